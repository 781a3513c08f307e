package app.device

import android.content.Context
import android.os.Build
import com.lahm.library.EasyProtectorLib
import com.lahm.library.EmulatorCheckCallback
import com.lahm.library.VirtualCheckCallback
import java.io.File

/**
 * 打卡前的运行环境检查
 */
object DeviceCheckUtil {
    private val suPaths = arrayOf(
        "/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sbin/su", "/vendor/bin/su",
        "/su/bin/su", "/data/local/su", "/data/local/bin/su", "/data/local/xbin/su"
    )

    /**
     * True when the system is signed with test keys or an su binary is present.
     */
    @JvmStatic
    fun checkIsRoot(): Boolean {
        if (Build.TAGS?.contains("test-keys") == true) {
            return true
        }
        return suPaths.any { File(it).exists() }
    }

    /**
     * True when another holder of [uniqueMsg] exists, i.e. the app runs cloned in a virtual app.
     */
    @JvmStatic
    fun checkIsRunningInVirtualApk(uniqueMsg: String, callback: VirtualCheckCallback?): Boolean =
        EasyProtectorLib.checkIsRunningInVirtualApk(uniqueMsg, callback)

    /**
     * True when the build fields are those of an emulator image.
     */
    @JvmStatic
    fun checkIsRunningInEmulator(context: Context, callback: EmulatorCheckCallback?): Boolean =
        EasyProtectorLib.checkIsRunningInEmulator(context, callback)
}
