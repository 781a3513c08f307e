/*
 * Device-management screen that loads device usage through SelfViewModel and can show a binding
 * confirmation dialog. initView sets the title, the debounced back button, the Bluetooth name and
 * a reload handler, then starts the first load. initData attaches a DeviceBindObserver to
 * mBindDevice with 0 and another to mDeviceUse with 1, so each observer is told which LiveData
 * feeds it. loadDeviceUsage chooses between a loading state with a request and a no-network state
 * without one.
 */
package com.hrm.fyw.ui.person

import android.annotation.SuppressLint
import android.os.Build
import android.provider.Settings
import android.widget.Checkable
import android.widget.FrameLayout
import com.ck.baseresoure.view.LoadingLayout
import com.ck.baseresoure.view.dialog.BaseDialog
import com.hrm.fyw.R
import com.hrm.fyw.ui.base.BaseVMActivity
import com.hrm.fyw.ui.view.FywTextView
import app.attendance.ActionDispatcher
import app.attendance.PositiveActionListener
import app.listener.EventRouter
import app.suggest.DeviceBindObserver
import app.util.CommonUtils
import util.ViewIds

class DeviceActivity : BaseVMActivity<SelfViewModel>() {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_device
    }

    override fun providerVMClass(): Class<SelfViewModel> {
        return SelfViewModel::class.java
    }

    /**
     * Starts as Build.MODEL, but initView overwrites it with the secure setting. That setting can
     * be null when the key is absent, which is why the type is nullable.
     */
    @JvmField
    var bluetoothName: String? = Build.MODEL

    /**
     * "否" is wired to ActionDispatcher.KIND_0 and "是" to a PositiveActionListener that holds this
     * activity. The four dp values are converted to pixels for this screen's density before they
     * are passed.
     */
    fun showDeviceDialog(content: CharSequence) {
        BaseDialog.with(this).setTipMsg("常用设备绑定")
            .setContentMsg(
                content, 3,
                intArrayOf(
                    CommonUtils.dp2px(this, 15), CommonUtils.dp2px(this, 0),
                    CommonUtils.dp2px(this, 15), CommonUtils.dp2px(this, 10)
                ), false
            ).setNegativeMsg("否", ActionDispatcher.KIND_0)
            .setPositiveMsg("是", PositiveActionListener(this)).create().show()
    }

    fun loadDeviceUsage() {
        // Without a network no request is sent; the layout shows NO_NETWORK and a toast says why.
        if (CommonUtils.isNetworkAvailable(this)) {
            findViewById<LoadingLayout>(ViewIds.loadLayout).setStatus(LoadingLayout.LOADING)
            getMViewModel().getUseDeviceBean()
        } else {
            findViewById<LoadingLayout>(ViewIds.loadLayout).setStatus(LoadingLayout.NO_NETWORK)
            showToast(R.string.network_error)
        }
    }

    override fun initData() {
        super.initData()
        getMViewModel().mBindDevice.observe(this, DeviceBindObserver(this, 0))
        getMViewModel().mDeviceUse.observe(this, DeviceBindObserver(this, 1))
    }

    @SuppressLint("HardwareIds")
    override fun initView() {
        super.initView()
        findViewById<FywTextView>(ViewIds.tv_title).also {
            CommonUtils.setTitle(it, "设备管理")
        }
        val back = findViewById<FrameLayout>(ViewIds.back)
        // clicks within 300 ms of the previous one are ignored
        back.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - CommonUtils.lastClickTime > 300L || back is Checkable) {
                CommonUtils.lastClickTime = currentTimeMillis
                finish()
            }
        }
        bluetoothName = Settings.Secure.getString(contentResolver, "bluetooth_name")

        findViewById<LoadingLayout>(ViewIds.loadLayout).apply {
            setOnReloadListener(
                EventRouter(
                    this@DeviceActivity
                )
            )
        }

        loadDeviceUsage()

    }
}
