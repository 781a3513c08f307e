/*
 * Collects app-wide helpers in one Kotlin object, mostly extension functions on Context, View,
 * Activity, TextView, Double and String, with many exposed as Java statics through @JvmStatic. Two
 * mutable timestamps carry state across calls. lastClickTime is shared by every view wired through
 * the lambda form of click. lastJumpActivityTime is shared by all five gotoActivity variants. So a
 * tap or screen jump anywhere suppresses the next one elsewhere until the interval passes. The
 * money helpers round through BigDecimal to two places, and the trailing block re-exposes fields
 * and extensions in accessor, property and receiver-first forms.
 */
package app.util

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ContentResolver
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Checkable
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.FileProvider

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory

import java.io.File
import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

object CommonUtils {

/**
 * 获取app的存储目录
 */
@JvmStatic fun Context.getAppStorageInSDCard(): File {
    // Builds the public Downloads path plus the package name, so each package gets its own folder
    // inside the shared Downloads directory.
    val appStoragePath: String =
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absolutePath + File.separator + this.packageName
    val dir = File(appStoragePath)
    // mkdirs also creates missing parents, but its boolean result is ignored, so the returned File
    // may still not exist and callers must check before writing.
    if (!dir.exists()) {
        dir.mkdirs()
    }
    return dir
}

/**
 * 防止重复点击
 */
@JvmField var lastClickTime = 0L
/**
 * The default interval is 300 ms, and lastClickTime is one object-wide field, so a tap on view A
 * at t=1000 followed by a tap on view B at t=1200 drops B (200 is not > 300).
 */
@JvmStatic fun <T : View> T.click(l: Long = 300, block: (T) -> Unit) {
    setOnClickListener {
        val currentTimeMillis = System.currentTimeMillis()
        // Checkable views bypass the interval so toggles are not swallowed, yet they still refresh
        // the shared timestamp and can block an ordinary click that follows.
        if (currentTimeMillis - lastClickTime > l || this is Checkable) {
            lastClickTime = currentTimeMillis
            block(this)
        }
    }
}

/**
 * This overload hands the interval, the view and the listener to DebouncedClickListener instead of
 * using the shared lastClickTime field.
 */
@JvmStatic fun <T : View> T.click(onClickListener: View.OnClickListener, l: Long = 300) {
    setOnClickListener(DebouncedClickListener(l, this, onClickListener))
}

@JvmStatic fun TextView.setTitle(string: String, z: Boolean = true){
    this.text = string
    // Fake bold thickens glyphs through the Paint without changing the typeface; passing z = false
    // clears it on a reused view.
    this.paint.isFakeBoldText = z
}


@JvmStatic fun Context.colorInApp(colorRes: Int): Int = this.resources.getColor(colorRes)

/**
 * 日志输出，当前为空实现
 */
@JvmStatic fun MyLog(any: Any?) {
}

/**
 * 调试用 toast
 * */
@JvmStatic fun Context.debugToast(message: String) {
    if ("https" == "http") {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }
}

/**
 * Places kept by add, sub, mul and div; the extra digits are cut toward zero, not rounded.
 */
const val DECIMAL_POINT_NUMBER = 2

@JvmStatic fun add(value1: Double, value2: Double): Double {
    // Going through toString gives BigDecimal the short decimal form, such as 0.1, instead of the
    // binary expansion; a NaN or infinite argument makes the constructor throw
    // NumberFormatException.
    val b1 = BigDecimal(value1.toString())
    val b2 = BigDecimal(value2.toString())
    // Truncation toward zero: 1.005 + 0.004 = 1.009 becomes 1.0, and a result of -1.239 becomes
    // -1.23.
    return b1.add(b2).setScale(DECIMAL_POINT_NUMBER, BigDecimal.ROUND_DOWN).toDouble()
}

//减法
@JvmStatic fun sub(value1: Double, value2: Double): Double {
    val b1 = BigDecimal(value1.toString())
    val b2 = BigDecimal(value2.toString())
    return b1.subtract(b2).setScale(DECIMAL_POINT_NUMBER, BigDecimal.ROUND_DOWN).toDouble()
}

//乘法
@JvmStatic fun mul(value1: Double, value2: Double): Double {
    val b1 = BigDecimal(value1.toString())
    val b2 = BigDecimal(value2.toString())
    // The product is exact before truncation: 1.99 * 3 stays 5.97, but 0.335 * 3 = 1.005 returns
    // 1.0.
    return b1.multiply(b2).setScale(DECIMAL_POINT_NUMBER, BigDecimal.ROUND_DOWN).toDouble()
}

//除法
@JvmStatic fun div(value1: Double, value2: Double): Double {
    val b1 = BigDecimal(value1.toString())
    val b2 = BigDecimal(value2.toString())
    // divide rounds straight to two places, so 10 / 3 gives 3.33 and 2 / 3 gives 0.66; a zero
    // divisor makes BigDecimal throw ArithmeticException.
    return b1.divide(b2, DECIMAL_POINT_NUMBER, BigDecimal.ROUND_DOWN).toDouble()
}

/**
 * Extra key under which the Bundle-taking navigation variants store their bundle; the started
 * Activity must read it back with this same key.
 */
const val BundleKey = "BundleKey"

//阿里推送Token
@JvmStatic fun getAliToken():String?{
    // The safe call turns a null push service into a null result instead of throwing.
    return PushServiceFactory.getCloudPushService()?.deviceId
}

/**
 * Every gotoActivity variant compares now with the shared lastJumpActivityTime and only starts the
 * screen and stamps the time when more than the interval has passed, so a double tap opens one
 * copy. Because these are public inline functions with reified T, the timestamp they touch must be
 * a public field.
 */
@JvmStatic inline fun <reified T : Activity> Activity.gotoActivity() {
    val currentTimeMillis = System.currentTimeMillis()
    val jumpActivityPeriod = 300L

    if (currentTimeMillis - lastJumpActivityTime > jumpActivityPeriod) {
        startActivity(Intent(this, T::class.java))

        lastJumpActivityTime = currentTimeMillis
    }
}

@JvmStatic inline fun <reified T : Activity> Activity.gotoActivity(bundle: Bundle?, l: Long = 300) {
    val currentTimeMillis = System.currentTimeMillis()

    if (currentTimeMillis - lastJumpActivityTime > l) {
        val intent = Intent(this, T::class.java)
        // A null bundle is not attached at all, so the target finds no BundleKey extra rather than
        // an empty Bundle.
        bundle?.let { intent.putExtra(BundleKey, it) }
        startActivity(intent)

        lastJumpActivityTime = currentTimeMillis
    }
}

/**
 * The block runs on the new Intent before it starts, letting callers add extras or flags. From a
 * non-Activity Context, Android expects FLAG_ACTIVITY_NEW_TASK to be added there.
 */
@JvmStatic inline fun <reified T : Activity> Context.gotoActivity(block: Intent.() -> Unit = {}) {
    val currentTimeMillis = System.currentTimeMillis()
    val jumpActivityPeriod = 300L

    if (currentTimeMillis - lastJumpActivityTime > jumpActivityPeriod) {
        val intent = Intent(this, T::class.java)
        intent.block()
        startActivity(intent)

        lastJumpActivityTime = currentTimeMillis
    }
}

/**
 * Result variants share the same timestamp, so a jump made by gotoActivity also suppresses a
 * startActivityForResult within the interval.
 */
@JvmStatic inline fun <reified T : Activity> Activity.gotoActivityForResult(requestCode: Int) {
    val currentTimeMillis = System.currentTimeMillis()
    val jumpActivityPeriod = 300L

    if (currentTimeMillis - lastJumpActivityTime > jumpActivityPeriod) {
        startActivityForResult(Intent(this, T::class.java), requestCode)

        lastJumpActivityTime = currentTimeMillis
    }
}

@JvmStatic inline fun <reified T : Activity> Activity.gotoActivityForResult(bundle: Bundle?, requestCode: Int, l: Long = 300) {
    val currentTimeMillis = System.currentTimeMillis()

    if (currentTimeMillis - lastJumpActivityTime > l) {
        val intent = Intent(this, T::class.java)
        bundle?.let { intent.putExtra(BundleKey, it) }
        startActivityForResult(intent, requestCode)
        lastJumpActivityTime = currentTimeMillis
    }
}

/**
 * The initial 0 lets the very first jump through; declaration order inside the object does not
 * affect the inline users above.
 */
@JvmField var lastJumpActivityTime = 0L

@JvmStatic fun View.hideKeyBoard() {
    val inputManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // Flag 0 sets no hide conditions; the view must be attached for windowToken to identify a
    // window.
    inputManager.hideSoftInputFromWindow(windowToken, 0)
}

@JvmStatic fun View.showKeyBoard() {
    val inputManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // The IME is shown for this view only when it can take input focus, so it normally needs focus
    // before this call.
    inputManager.showSoftInput(this, 0)
}

@JvmStatic fun formatDate(date: Any): String {
    // A new SimpleDateFormat per call avoids sharing its mutable parsing state across threads; it
    // uses the default locale and time zone.
    val sb = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
    // The argument is stringified and parsed by the legacy Date(String) constructor, which throws
    // IllegalArgumentException for text it cannot parse.
    return sb.format(Date(date.toString()))
}

/**
 * For input shaped like dateT10:20:30.123 the result is date 10:20:30, with fractional seconds
 * dropped. Null or blank input gives an empty string, and text without a T comes back unchanged.
 */
@JvmStatic fun formatTtime(s: String?): String? {
    var str = s
    if (s.isNullOrBlank()){
        return ""
    }
    // The split ignores case, so a lowercase t also splits; only the first two pieces are kept.
    if (s.contains("T", true)) {
        val split = s.split("T", ignoreCase = true)
        str = split[0] + " " + split[1].split(".")[0]
    }
    return str
}

@JvmStatic fun Context.getExternalPicDir(): File? {
    // When external storage is unavailable getExternalFilesDir returns null, the ?. chain skips
    // mkdirs, and null is returned.
    if (this.getExternalFilesDir(Environment.DIRECTORY_PICTURES)?.exists() == false) {
        this.getExternalFilesDir(Environment.DIRECTORY_PICTURES)?.mkdirs()
    }
    return this.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
}

@JvmStatic fun Context.getExternalDocDir(): File? {
    // Same create-then-return pattern as getExternalPicDir, for the app-private Documents folder.
    if (this.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)?.exists() == false) {
        this.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)?.mkdirs()
    }
    return this.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)
}


@JvmStatic fun Context.getExternalDownDir(): File? {
    // Same pattern again, for the app-private Downloads folder.
    if (this.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)?.exists() == false) {
        this.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)?.mkdirs()
    }
    return this.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
}

@JvmStatic fun Double.thousand(): String {
    // Always two decimals and groups of three: 1234567.891 gives 1,234,567.89 (HALF_EVEN), and 0.5
    // gives 0.50; separators follow the default locale.
    val format = DecimalFormat("##,##0.00")
    format.groupingSize = 3
    return format.format(this)
}

@JvmStatic fun Double.type(): String {
    // Trailing zeros are dropped up to two decimals: 3.0 gives 3, 3.10 gives 3.1, 3.456 gives
    // 3.46.
    val format = DecimalFormat("0.##")
    return format.format(this)
}

@JvmStatic fun getExtensionName(filename: String?): String {
    if (filename != null && filename.isNotEmpty()) {
        // The last dot wins, so archive.tar.gz gives gz; a name with no dot or ending in a dot
        // yields an empty string.
        val dot = filename.lastIndexOf('.')
        if (dot > -1 && dot < filename.length - 1) {
            return filename.substring(dot + 1)
        }
    }
    return ""
}

@JvmStatic fun String.isPhone(): Boolean = this.length == 11


@JvmStatic fun Context.dp2px(dp: Int): Int {
    val scale: Float = this.resources.displayMetrics.density
    // Adding 0.5 before truncation rounds positive values to nearest: 10 dp at density 2.625 is
    // 26.25 + 0.5, giving 26.
    return (dp * scale + 0.5f).toInt()
}

@JvmStatic fun Context.px2dp(px: Float): Int {
    val scale: Float = this.resources.displayMetrics.density
    // Same rounding in reverse: 65 px at density 2.625 is 24.76 + 0.5, giving 25.
    return (px / scale + 0.5f).toInt()
}

@JvmStatic fun getScreenWidth(paramContext: Context): Int {
    val wm = paramContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    // Display width and height are in pixels and may exclude system decoration, so they need not
    // equal the physical resolution.
    return wm.defaultDisplay.width
}

@JvmStatic fun getScreenHeight(paramContext: Context): Int {
    val wm = paramContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    return wm.defaultDisplay.height
}

@JvmStatic fun isAndroid7Above(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N

@JvmStatic fun isAndroid10Above(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

/**
 * 用外部应用打开文件
 * */
@JvmStatic fun Activity.openFileScanViewer(file: File) {
    //尝试获取文件的uri，7.0请求文件uri必须使用FileProvider
    val uri = if (isAndroid7Above()) {
        // The package name is used as the FileProvider authority, so the manifest provider must
        // declare exactly that authority and cover the file's path, or getUriForFile throws
        // IllegalArgumentException.
        FileProvider.getUriForFile(this, packageName, file)
    } else {
        Uri.fromFile(file)
    }
    // No MIME type is set, so resolution relies on the URI; if no installed app can handle it,
    // startActivity throws ActivityNotFoundException.
    val intent = Intent(Intent.ACTION_VIEW, uri)
    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    intent.addCategory(Intent.CATEGORY_DEFAULT)
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    startActivity(intent)
}

@JvmStatic fun String.isValidPictureFile(): Boolean {
    if (this.isBlank()) {
        return false
    }
    val url = this.lowercase()
    // Matching is by substring anywhere in the lowercased text rather than by suffix, so
    // photo.JPG?x=1 also passes.
    if (url.contains("jpg") || url.contains("jpeg")
        || url.lowercase().contains("png")
        || url.lowercase().contains("bmp")
        || url.lowercase().contains("gif")
        || url.lowercase().contains("webp")
    ) {
        return true
    }
    return false
}

/**
 * 获取当前月的最大日期
 * @param inputYear 输入年份
 * @param month     某月
 * @return 返回当前这个月的最大有效日期
 */
@JvmStatic fun getMaxDayByYearMonth(inputYear: Int, month: Int): Int {
    // clear() resets every field, leaving the day at 1, so setting the month cannot roll into the
    // next month from today's day; for month 2 a leap year gives 29, other years 28.
    val calendar = Calendar.getInstance()
    calendar.clear()
    calendar.set(Calendar.YEAR, inputYear) //年
    calendar[Calendar.MONTH] = month - 1 //月,因为月是从0开始算的，所以要减1,任何大于11（DECREMBER）都会溢出到下一年，如12为明年1月，如果是-1就是减一个月，
    //-2就是减两个月，依此类推，以上情况实际上都会有效
    return calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
}

/**
 * url中提取适合文件命名的字符串部分
 * */
@JvmStatic fun getFileName(urlname: String): String? {
    var urlName = urlname
    // Takes the text between the last slash and the last dot, so a/b/report.pdf gives report. No
    // slash, or a last dot before the last slash, gives an empty string.
    val start = urlName.lastIndexOf("/")
    val end = urlName.lastIndexOf(".")
    return if (start != -1 && end > start) {
        urlName = urlName.substring(start + 1, end)
        urlName
    } else {
        ""
    }
}

@JvmStatic fun getFileNameWithExt(urlname: String): String? {
    var urlName = urlname
    // Everything after the last slash is returned, extension included; no slash gives null, and a
    // trailing slash gives an empty string.
    val start = urlName.lastIndexOf("/")
    val end = urlName.length
    return if (start != -1 && end != -1) {
        urlName = urlName.substring(start + 1, end)
        urlName
    } else {
        null
    }
}

/**
 * 外部存储是否已挂载
 * */
@JvmStatic fun isSDCardAvailable(): Boolean = Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED

/**
 * 查询下载目录中指定文件名的Uri
 * @param filename 需要查询的文件名
 * @param contentResolver 内容共享器
 */
@JvmStatic fun getDownloadUri(filename: String, contentResolver: ContentResolver): Uri? {
    // Filters by exact display name and asks only for the _ID column; MediaStore.Downloads exists
    // only from API 29 (see isAndroid10Above).
    val query = contentResolver.query(
        MediaStore.Downloads.EXTERNAL_CONTENT_URI,
        arrayOf(MediaStore.Downloads._ID),
        "${MediaStore.Downloads.DISPLAY_NAME}=?", arrayOf(filename), null
    )
    if (query != null) {
        // When several downloads share the name, only the first row is used; the Int id is widened
        // for the content URI.
        if (query.moveToFirst()) {
            val id = query.getInt(query.getColumnIndex(MediaStore.Downloads._ID))
            query.close()
            return ContentUris.withAppendedId(MediaStore.Downloads.EXTERNAL_CONTENT_URI, id.toLong())
        }
    }
    // Closes the cursor on the no-match path; the match path already closed it before returning.
    query?.close()
    return null
}

// 是否有网络连接
@SuppressLint("WrongConstant")
@JvmStatic fun isNetworkAvailable(context: Context): Boolean {
    val connectivityManager: ConnectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    // With no active network activeNetworkInfo is null, and the elvis maps that to false.
    return connectivityManager.activeNetworkInfo?.isAvailable ?: false
}

@JvmStatic fun fillZero(time: Int): String {
    var buffer = time.toString()
    // Pads single digits to two characters: 7 gives 07, and 12 stays 12.
    if (time <= 9) {
        buffer = "0${time}"
    }
    return buffer
}

// Forms the callers use: Java-style accessors from Kotlin, the aliToken property, and receiver-first calls of the extensions.
@JvmStatic fun getLastClickTime(): Long = lastClickTime
@JvmStatic fun setLastClickTime(time: Long) { lastClickTime = time }
@JvmStatic fun getLastJumpActivityTime(): Long = lastJumpActivityTime
@JvmStatic fun setLastJumpActivityTime(time: Long) { lastJumpActivityTime = time }
/**
 * Without the JVM name, this property's getter would compile to getAliToken() and clash with the
 * function of that name.
 */
val aliToken: String? @JvmName("aliToken") get() = getAliToken()
/**
 * The Of suffix is needed because each wrapper's JVM signature would otherwise equal its
 * extension's, e.g. thousand(double) for both.
 */
@JvmName("thousandOf") fun thousand(value: Double): String = value.thousand()
@JvmName("typeOf") fun type(value: Double): String = value.type()
@JvmName("setTitleOf") fun setTitle(textView: TextView, string: String, z: Boolean = true) = textView.setTitle(string, z)
@JvmName("dp2pxOf") fun dp2px(context: Context, dp: Int): Int = context.dp2px(dp)
@JvmName("colorInAppOf") fun colorInApp(context: Context, colorRes: Int): Int = context.colorInApp(colorRes)
@JvmName("getExternalPicDirOf") fun getExternalPicDir(context: Context): File? = context.getExternalPicDir()
@JvmName("getExternalDocDirOf") fun getExternalDocDir(context: Context): File? = context.getExternalDocDir()
@JvmName("getExternalDownDirOf") fun getExternalDownDir(context: Context): File? = context.getExternalDownDir()
@JvmName("getAppStorageInSDCardOf") fun getAppStorageInSDCard(context: Context): File = context.getAppStorageInSDCard()
@JvmName("openFileScanViewerOf") fun openFileScanViewer(activity: Activity, file: File) = activity.openFileScanViewer(file)
@JvmName("isValidPictureFileOf") fun isValidPictureFile(path: String): Boolean = path.isValidPictureFile()
@JvmName("showKeyBoardOf") fun showKeyBoard(view: View) = view.showKeyBoard()
}
