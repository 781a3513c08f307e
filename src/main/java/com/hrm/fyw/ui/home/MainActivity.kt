/*
 * Main screen shown after login. It hosts three tab fragments in a pager that a bottom bar
 * switches between. On creation it runs a chain of one-time setup steps: a login gate, push-notice
 * routing, web engine and notification-channel setup, a server-address check, device environment
 * checks, push alias binding, notification-permission prompts and a periodic rating dialog.
 * Event-bus messages and view-model update info are handed to MainActivityObserver instances, each
 * built with an int code. The alarm player, its asset descriptor and the vibrator are shared by
 * showAlarmDialog, stopMusicAndVibrator and onDestroy. currentTab drives both the bar styling and
 * the pager page.
 */
package com.hrm.fyw.ui.home

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Intent
import android.content.res.AssetFileDescriptor
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.os.Vibrator
import android.provider.Settings
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.widget.Checkable
import android.widget.TextView

import androidx.annotation.RequiresApi
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment

import app.attendance.ActionDispatcher
import app.clockin.calendar.HomeFragment
import app.clockin.calendar.SelfFragment
import app.home.listeners.AliasBindCallback
import app.home.listeners.MainActivityObserver
import app.home.listeners.MusicCompletionListener
import app.home.listeners.MusicPreparedListener
import app.home.listeners.PermissionDialogListener
import app.home.listeners.PositiveDialogListener
import app.listener.BackKeyListener
import app.task2.DispatchTask
import app.ui.adapter.FragmentPagerListAdapter
import app.util.CommonUtils
import app.util.DaoUtilsKt.getUserBean
import app.util.DaoUtilsKt.isLogin

import com.alibaba.sdk.android.push.CommonCallback
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory
import com.alibaba.sdk.android.push.popup.PopupNotifyClick
import com.alibaba.sdk.android.push.popup.PopupNotifyClickListener
import com.ck.baseresoure.StatusBarUtil
import com.ck.baseresoure.view.dialog.BaseDialog
import com.hrm.fyw.R
import com.hrm.fyw.SampleApplicationLike
import com.hrm.fyw.http.BaseViewModel
import com.hrm.fyw.ui.base.BaseVMActivity
import com.hrm.fyw.ui.dk.AlarmClockActivity
import com.hrm.fyw.ui.login.LoginVerifyAccountActivity
import com.hrm.fyw.ui.shop.ShopHomeFragment
import com.hrm.fyw.ui.web.WebActivity
import com.hrm.fyw.util.Constants
import com.hrm.fyw.util.DeviceUtil
import com.hrm.fyw.util.UserSpUtil
import com.hrm.fyw.util.Utils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.jeremyliao.liveeventbus.core.Observable
import com.tencent.smtt.sdk.QbSdk
import com.tencent.tencentmap.mapsdk.maps.TencentMapInitializer

import kotlinx.android.synthetic.main.activity_main.*

import com.lahm.library.EasyProtectorLib as DeviceCheckUtil

import java.io.File
import kotlin.jvm.internal.Ref

class MainActivity : BaseVMActivity<BaseViewModel>() {
    @JvmField
    var hasAlarmPending = false
    /**
     * Index of the selected tab: 0 is home, 1 is shop, 2 is self. It starts at 0, matching the
     * home styling applied in initView.
     */
    var currentTab = 0
    @JvmField
    var mediaPlayer: MediaPlayer? = null
    var mVibrator: Vibrator? = null
    /**
     * Descriptor of the raw alarm sound, kept so it can be closed when the player is replaced or
     * the activity is destroyed.
     */
    var alarmAfd: AssetFileDescriptor? = null
    var fragments = mutableListOf<Fragment>()
    var distanceRate = 100
    /**
     * Launch count at which the rating dialog first appears. It then reappears every 100 launches
     * after that.
     */
    var showDialogCount = 40
    override fun initData() {
        super.initData()
        // Asks for update info using the installed version name. The observer with code 2 receives
        // the result through the live data below.
        mViewModel.getUpdateInfo(Utils.getVersionName(this))
        mViewModel.mUpdateInfoLiveData.observe(this, MainActivityObserver(this, 2))
    }

    override fun initView() {
        super.initView()
        fragments.add(HomeFragment())
        fragments.add(ShopHomeFragment())
        fragments.add(SelfFragment())
        // A limit of 3 keeps all three tab fragments alive, so switching tabs does not rebuild
        // them.
        viewpager.setOffscreenPageLimit(3)
        viewpager.setNoScroll(true)
        viewpager.adapter = FragmentPagerListAdapter(supportFragmentManager,fragments)
        // Styles the home tab directly, because setTabSelected(0) would return early while
        // currentTab is already 0.
        tv_home.setTextColor(resources.getColor(R.color.color_506FFF))
        viewpager.currentItem = currentTab
        StatusBarUtil.setStatusBarFullTransparent(this)
        // Posted, so DispatchTask runs later on the main thread, after initView has returned.
        viewpager.post(DispatchTask(this))
        ll_home.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val currentTime = System.currentTimeMillis()
                // Click debounce: the click is ignored if the previous recorded click, shared
                // app-wide through CommonUtils, was 300 ms or less ago. Checkable views bypass the
                // check.
                if(currentTime -CommonUtils.getLastClickTime()>300 || v is Checkable) {
                    CommonUtils.setLastClickTime(currentTime)
                    setTabSelected(0)
                }
            }
        })
        ll_shop.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val currentTime = System.currentTimeMillis()
                if(currentTime -CommonUtils.getLastClickTime()>300 || v is Checkable) {
                    CommonUtils.setLastClickTime(currentTime)
                    setTabSelected(1)
                }
            }
        })
        ll_self.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val currentTime = System.currentTimeMillis()
                if(currentTime -CommonUtils.getLastClickTime()>300 || v is Checkable) {
                    CommonUtils.setLastClickTime(currentTime)
                    setTabSelected(2)
                }
            }
        })
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 100 is the one used by requestIgnoreBatteryOptimizations, so this branch
        // handles the user returning from that system screen.
        if (requestCode == 100) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val powerManager = getSystemService(POWER_SERVICE) as PowerManager
                val isIgnoring = powerManager.isIgnoringBatteryOptimizations(
                    packageName
                )
                var tipContent = ""
                // If the app is still not exempt from battery optimization, a dialog is shown
                // whose extra view holds a vendor-specific settings path. Unrecognized vendors get
                // an empty path.
                if (!isIgnoring) {
                    tipContent = if (DeviceUtil.isHuawei()) {
                        "应用启动管理 -> 关闭应用开关 -> 打开允许自启动"
                    } else if (DeviceUtil.isLeTV()) {
                        "自启动管理 -> 允许应用自启动"
                    } else if (DeviceUtil.isMeizu()) {
                        "权限管理 -> 后台管理 -> 点击应用 -> 允许后台运行"
                    } else if (DeviceUtil.isOPPO()) {
                        "权限隐私 -> 自启动管理 -> 允许应用自启动"
                    } else if (DeviceUtil.isSamsung()) {
                        "自动运行应用程序 -> 打开应用开关 -> 电池管理 -> 未监视的应用程序 -> 添加应用"
                    } else if (DeviceUtil.isVIVO()) {
                        "权限管理 -> 自启动 -> 允许应用自启动"
                    } else if (DeviceUtil.isSmartisan()) {
                        "权限管理 -> 自启动权限管理 -> 点击应用 -> 允许被系统启动"
                    } else if (DeviceUtil.isXiaomi()) {
                        "授权管理 -> 自启动管理 -> 允许应用自启动"
                    } else {
                        ""
                    }
                    val tip = View.inflate(this, R.layout.layout_tip_device_permission, null)
                    tip.findViewById<TextView>(R.id.tip).text = tipContent
                    BaseDialog.with(this)
                        .setContentMsg("考勤打卡提醒通知需要后台运行权限",
                            Gravity.CENTER,
                            intArrayOf(0, Utils.dp2px(this, 30), 0, Utils.dp2px(this, 15)))
                        .setNegativeMsg("不再提醒",
                            PermissionDialogListener(this, 1)).setExtraContentViewBottom(tip)
                        .setPositiveMsg("立即设置", PositiveDialogListener(this, 0)).create()
                        .show()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Login gate. NEW_TASK with CLEAR_TASK makes the login screen the only activity in a fresh
        // task, and the return skips all setup below.
        if (!isLogin()) {
            val intent = Intent(this, LoginVerifyAccountActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(intent)
            finish()
            return
        }
        // Lets the push library deliver a notification click that launched this activity to
        // NoticeOpenedListener.
        PopupNotifyClick(NoticeOpenedListener()).onCreate(this, intent);
        val observable: Observable<Any> = LiveEventBus.get("login_finish")
        // Posting true on "login_finish" notifies any observers of that key that the main screen
        // has been reached.
        observable.post(true)
        // Alarm-dialog and stop-music events go to observers with codes 0 and 1.
        LiveEventBus.get("showalarmdialog").observe(this, MainActivityObserver(this, 0))
        LiveEventBus.get("stopmusic").observe(this, MainActivityObserver(this, 1))
        TencentMapInitializer.setAgreePrivacy(true);
        val map: MutableMap<String, Any> = HashMap()
        // Both options are passed to QbSdk.initTbsSettings before the engine is initialized, so
        // they apply to that initialization.
        map["use_speedy_classloader"] = true
        map["use_dexloader_service"] = true
        QbSdk.initTbsSettings(map);
        QbSdk.initX5Environment(application, object : QbSdk.PreInitCallback {
            override fun onViewInitFinished(b: Boolean) {
                CommonUtils.MyLog("onViewInitFinished: $b")
            }

            override fun onCoreInitFinished() {
            }
        })
        // Notification channels exist only from API 26. Creating a channel that already exists
        // does not reset the importance the user chose, so it is fine to repeat this on every
        // launch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager =
                getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            val notificationChannel1 =
                NotificationChannel(Constants.CHANNELID, Constants.CHANNELNAME,
                    NotificationManager.IMPORTANCE_HIGH)
            notificationChannel1.enableVibration(true)
            val notificationChannel2 =
                NotificationChannel(Constants.CHANNELID2, Constants.CHANNELNAME2,
                    NotificationManager.IMPORTANCE_HIGH)
            notificationChannel1.description = "闹钟、公告、消息等通知"
            notificationChannel2.description = "假期管理通知"
            notificationChannel2.enableVibration(true)
            val audioAttributes = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build()
            val soundUri = Uri.parse("android.resource://" + getPackageName() + "/raw/alarm_sound")
            notificationManager.createNotificationChannel(
                notificationChannel1
            )
            notificationManager.createNotificationChannel(
                notificationChannel2
            )
        }
        val sp = UserSpUtil.getSP(this, "httpurl")
        // A stored value other than "0" or "https" is treated as a changed server address. The
        // user gets a dialog with no cancel icon asking them to log in again. Otherwise "https" is
        // stored so later launches skip this dialog.
        if (sp != "0" && sp != "https" && isLogin()) { //设置过服务器地址
            BaseDialog.with(this).setContentMsg("服务器地址改变，请重新登录")
                .setCancelIconEnable(false)
                .setSingleButtonNormal().setListener(BackKeyListener.mainSecond)
                .setPositiveMsg("知道了", PositiveDialogListener(this, 1)).create()
                .afterShow()
        } else {
            UserSpUtil.putSP(this, "httpurl", "https")
        }


        //是否虚拟框是否安装
        Constants.findSuspect =DeviceCheckUtil.checkIsRunningInVirtualApk(packageName,ActionDispatcher.KIND_6)
        //是否模拟器是否安装
        Constants.findSuspect=DeviceCheckUtil.checkIsRunningInEmulator(this,ActionDispatcher.KIND_7) || Constants.findSuspect
        // Turns on the push channel. Both outcomes are only logged.
        PushServiceFactory.getCloudPushService().turnOnPushChannel(object : CommonCallback {
                override fun onSuccess(response: String?) {
                    CommonUtils.MyLog("打开" + "success" + response)
                }

                override fun onFailed(errorCode: String?, errorMessage: String?) {
                    CommonUtils.MyLog("打开" + "fail")
                }
            })
        // Any existing alias is removed first. addAlias runs from both callbacks, so the alias is
        // bound again whether removal succeeds or fails.
        PushServiceFactory.getCloudPushService().removeAlias(null,object:CommonCallback{
            override fun onSuccess(response: String?) {
                CommonUtils.MyLog("移除别名"+"success"+response)
                //绑定别名
                addAlias()
            }

            override fun onFailed(errorCode: String?, errorMessage: String?) {
                CommonUtils.MyLog("移除别名"+"fail"+errorCode)
                //绑定别名
                addAlias()
            }
        })
        // Runs only while the stored launch count is "0", before it is incremented below.
        if(UserSpUtil.getSP(this, "ratecount")=="0"){
            if(! NotificationManagerCompat.from(this).areNotificationsEnabled()) {//提示打开通知
                BaseDialog.with(this).setContentMsg("需要开启通知栏权限")
                    .setNegativeMsg("不再提醒", PermissionDialogListener(this, 2))
                    .setPositiveMsg("立即开启", PositiveDialogListener(this, 2)).create()
                    .show()
            }else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val notificationManager  =getSystemService(NOTIFICATION_SERVICE) as NotificationManager
                val channel1=notificationManager.getNotificationChannel(Constants.CHANNELID)
                val channel2=notificationManager.getNotificationChannel(Constants.CHANNELID2)
                // Reads the channels created earlier in this method, so channel creation must stay
                // above this point. IMPORTANCE_NONE means the user blocked the channel, so that
                // channel's system settings page is opened.
                if(channel1.importance==NotificationManager.IMPORTANCE_NONE) { //跳转渠道通知栏权限开启
                    val intent =  Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
                    .putExtra(Settings.EXTRA_CHANNEL_ID, channel1.getId())
                    startActivity(intent)
                    showToast("需要开启\"" + Constants.CHANNELNAME + "\"通知栏权限")
                }
               if(channel2.importance==NotificationManager.IMPORTANCE_NONE){
                   val intent = Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS)
                       .putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
                       .putExtra(Settings.EXTRA_CHANNEL_ID, channel2.getId())
                   startActivity(intent)
                   showToast("需要开启\"" + Constants.CHANNELNAME2 + "\"通知栏权限")
               }
            }
        }
        // Counts launches. With showDialogCount 40 the dialog shows at 40, 140, 240 and so on. For
        // example, 140 passes because 140 > 40 and (140 - 40) % 100 == 0, while 90 fails both
        // tests.
        val rateCount = UserSpUtil.getSP(this, "ratecount").toInt()+1
        UserSpUtil.putSP(this, "ratecount", rateCount.toString())
        val rateView = View.inflate(this, R.layout.layout_dialog_rate, null)
        if(rateCount==showDialogCount||rateCount>showDialogCount&&(rateCount-showDialogCount)%100==0){
                // The dialog is sized to the full screen width and height. Its buttons are wired
                // after show() through the inflated rateView.
                var dialog = BaseDialog.with(this)
                    .setView(rateView)
                    .setWidth(CommonUtils.getScreenWidth(this))
                    .setHeight(CommonUtils.getScreenHeight(this))
                    .create()
                    .show()
                rateView.findViewById<View>(R.id.tv_refuse).setOnClickListener(object :View.OnClickListener{
                    override fun onClick(v: View?) {
                        val currentTime = System.currentTimeMillis()
                        if(currentTime - CommonUtils.getLastClickTime() > 300 || v is Checkable) {
                            CommonUtils.setLastClickTime(currentTime)
                            dialog.dismiss()
                        }
                    }
                })
        // The second rate button closes the dialog and then opens the app's detail page through
        // DeviceUtil.
        rateView.findViewById<View>(R.id.tv_go_bg).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                val currentTime = System.currentTimeMillis()
                if(currentTime - CommonUtils.getLastClickTime() > 300 || v is Checkable) {
                    CommonUtils.setLastClickTime(currentTime)
                    dialog.dismiss()
                    DeviceUtil.launchAppDetail(this@MainActivity)
                }
            }
        })
            }
    }

    private fun addAlias() {
        // Binds the logged-in user's mobile phone as the push alias. AliasBindCallback receives
        // the result.
        PushServiceFactory.getCloudPushService().addAlias(getUserBean()?.mobilePhone,AliasBindCallback())
    }

    // Opens the given APK with the system package installer
    fun install(file: File) {
        val intent = Intent(Intent.ACTION_VIEW)
        // From API 24 the file is exposed through a FileProvider with read permission granted.
        // That requires a provider declared with the package name as its authority. Older versions
        // use a raw file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.setDataAndType(FileProvider.getUriForFile(this, packageName, file),
                "application/vnd.android.package-archive")
        } else {
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive")
        }
        startActivity(intent)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        val backStackEntryCount = supportFragmentManager.backStackEntryCount
       // The back key on key-down sends the user to the home screen instead of finishing this
       // activity, so the main screen stays in memory.
       if(event.keyCode==KeyEvent.KEYCODE_BACK&&event.action==KeyEvent.ACTION_DOWN){
            val home = Intent(Intent.ACTION_MAIN)
            home.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            home.addCategory(Intent.CATEGORY_HOME)
            startActivity(home)
            return true
        }
        return super.onKeyDown(keyCode, event)
    }


    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Tab extra defaults to 0 (home) when absent. Switching happens before the push library
        // gets the new intent.
        val tab=intent?.getIntExtra("tab",0)!!
        setTabSelected(tab)
        PopupNotifyClick(NoticeOpenedListener()).onNewIntent(intent);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    fun requestIgnoreBatteryOptimizations() {
        try {
            val intent = Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)
            intent.data = Uri.parse("package:$packageName")
            // The result returns to onActivityResult with request code 100. Any exception from
            // starting the system screen is caught and printed.
            startActivityForResult(intent, 100)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setTabSelected(tab: Int) {
        // Reselecting the current tab does nothing.
        if(currentTab == tab){
            return
        }
        currentTab = tab
        // Resets all three tabs to the unselected style, then highlights only the one matching
        // currentTab.
        tv_home.setTextColor(resources.getColor(R.color.color_44474F))
        tv_shop.setTextColor(resources.getColor(R.color.color_44474F))
        tv_self.setTextColor(resources.getColor(R.color.color_44474F))
        cl_icon_home.visibility = View.GONE
        cl_icon_shop.visibility = View.GONE
        cl_icon_self.visibility = View.GONE
        iv_home_nor.visibility = View.VISIBLE
        iv_shop_nor.visibility = View.VISIBLE
        iv_self_nor.visibility = View.VISIBLE
        when (currentTab) {
            0 -> {
                tv_home.setTextColor(resources.getColor(R.color.color_506FFF))
                cl_icon_home.visibility =View.VISIBLE
                iv_home_nor.visibility = View.GONE
            }
            1 -> {
                tv_shop.setTextColor(resources.getColor(R.color.color_506FFF))
                cl_icon_shop.visibility =View.VISIBLE
                iv_shop_nor.visibility = View.GONE
            }
            2 -> {
                tv_self.setTextColor(resources.getColor(R.color.color_506FFF))
                cl_icon_self.visibility =View.VISIBLE
                iv_self_nor.visibility = View.GONE
            }
        }
        // Moves the pager last, so page and bar styling always match currentTab.
        viewpager.currentItem = currentTab
    }

    /**
     * @param showdialog 是否弹出dialog显示部分是否显示
     */
    fun showAlarmDialog(showdialog: Boolean) {
        try {
            // Any running alarm is stopped and its player and descriptor freed before a new one is
            // built, so at most one player and one descriptor are held at a time.
            stopMusicAndVibrator()
            mediaPlayer?.release()
            alarmAfd?.close()
            //设置音乐
            mediaPlayer = MediaPlayer()
            var mp3Afd = resources.openRawResourceFd(R.raw.alarm_sound)
            alarmAfd = mp3Afd
            // Plays only the sound's slice of the asset via offset and length, since a raw
            // resource descriptor points into the packaged file.
            mediaPlayer?.setDataSource(
                mp3Afd.fileDescriptor,
                mp3Afd.startOffset,
                mp3Afd.length
            )
            mediaPlayer?.setOnPreparedListener(MusicPreparedListener(this@MainActivity))
            mediaPlayer?.setOnCompletionListener(
                MusicCompletionListener(
                    this@MainActivity,
                    Ref.ObjectRef<Any>().also { it.element = mp3Afd }
                )
            )
            // Prepares asynchronously, so the call returns at once. MusicPreparedListener is
            // notified when preparation finishes.
            mediaPlayer?.prepareAsync()
            //负责震动
            mVibrator = getSystemService(VIBRATOR_SERVICE) as Vibrator
            // Pattern {500, 500} with repeat index 0: wait 500 ms, vibrate 500 ms, then loop from
            // the start until stopMusicAndVibrator cancels it.
            mVibrator?.vibrate(
                longArrayOf(500, 500),
                0
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        //显示dialog
        if(showdialog ){
            val inflate = View.inflate(this, R.layout.layout_clock_alarm, null)
            // The dialog is attached to the current top activity, so it can appear over whichever
            // screen is in front. If there is none, no dialog is shown.
            val activity = SampleApplicationLike.topActivity
            activity?.run {
                // Declared before the builder chain so the button listeners below can capture it.
                var dialog :BaseDialog? = null
                // The dialog cannot be closed by touching outside it or its content.
                // PermissionDialogListener with code 0 is notified on dismiss.
                dialog =
                    BaseDialog.with(this)
                        .setView(inflate)
                        .setCanceledOnTouchOutside(false)
                        .setCanceledInContentView(false)
                        .setmDialogDismissListener(
                            PermissionDialogListener(
                                this@MainActivity,
                                0
                            )
                        ).setListener(BackKeyListener.mainFirst)
                        .create().show()
                inflate.findViewById<View>(R.id.tv_cancel).setOnClickListener(object :View.OnClickListener{
                    override fun onClick(v: View?) {
                        val currentTime = System.currentTimeMillis()
                        if(currentTime - CommonUtils.getLastClickTime() > 300 || v is Checkable) {
                            CommonUtils.setLastClickTime(currentTime)
                            dialog?.dismiss()
                        }
                    }

                })
                inflate.findViewById<View>(R.id.tv_go).setOnClickListener(object :View.OnClickListener{
                    override fun onClick(v: View?) {
                        val currentTime = System.currentTimeMillis()
                        if(currentTime - CommonUtils.getLastClickTime() > 300 || v is Checkable) {
                            CommonUtils.setLastClickTime(currentTime)
                            dialog?.dismiss()
                            // NEW_TASK is added because the dialog may belong to another activity.
                            this@MainActivity.startActivity(Intent(this@MainActivity,AlarmClockActivity::class.java).apply {
                                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            })
                        }
                    }
                })
            }
        }
    }

    fun stopMusicAndVibrator() {
        // Leaves the player allocated. showAlarmDialog or onDestroy releases it.
        mediaPlayer?.stop()
        mVibrator?.cancel()
    }

    override fun onDestroy() {
        // Frees the player and closes the descriptor before the base teardown.
        mediaPlayer?.release()
        alarmAfd?.close()
        super.onDestroy()
    }

    override fun getLayoutResId(): Int = R.layout.activity_main

    /**
     * Does not call super, so no state, including fragment state, is saved for recreation.
     */
    override fun onSaveInstanceState(outState: Bundle) {

    }

    override fun canSwipe(): Boolean {
        return false
    }

    override fun isFullTransparent(): Boolean {
        return true
    }
    override fun providerVMClass(): Class<BaseViewModel>? {
        return BaseViewModel::class.java
    }

    companion object {
        const val ZERO_VALUE = 0
    }
    /**
     * Handles clicks on push notifications, routing by the "type" entry of the extra map.
     */
    inner class NoticeOpenedListener : PopupNotifyClickListener{
        /**
         * @param title   通知的标题
         * @param content 通知的内容
         * @param extraMap 通知的extargs
         */
        override fun onSysNoticeOpened(title: String?, content: String?, extraMap: MutableMap<String, String>?) {
            extraMap?.run {
                // toString() on a missing entry yields "null", so a map without "type" falls
                // through to the empty else branch.
                when(this["type"].toString()){
                    "0"->{ //公告
                        // Type "0" opens the given URL in WebActivity.
                        val url = this["url"].toString()
                       WebActivity.start(this@MainActivity,"公告详情",url)
                    }
                    "1"->{ //消息
                        val msgId = this["msgId"].toString()
                        // Type "1" opens MsgDetailActivity with the message id and a notify flag.
                        startActivity(Intent(this@MainActivity,MsgDetailActivity::class.java).apply {
                            putExtra("id",msgId)
                            putExtra("notify",true)
                        })
                    }
                    "11","12","13","14","41"->{
                    }
                    "31"->{
                        val extData = this["extData"].toString()
                        // Types "31" and "81" open FestivalHomeActivity with extData as both name
                        // and title. "81" also marks the screen as opened from a message and
                        // unread.
                        startActivity(Intent(this@MainActivity, FestivalHomeActivity::class.java).apply {
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            putExtra("name", extData)
                            putExtra("titleName", extData)
                        })
                    }
                    "81"->{
                        val extData = this["extData"].toString()
                        val msgId = this["msgId"].toString()
                        startActivity(Intent(this@MainActivity, FestivalHomeActivity::class.java).apply {
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            putExtra("isMsgFrom", true)
                            putExtra("name", extData)
                            putExtra("titleName", extData)
                            putExtra("isRead", false)
                        })
                    }
                    else->{

                    }
                }
            }
            // Logged for every opened notice, whatever its type, including when extraMap is null.
            CommonUtils.MyLog("Receive onSysNoticeOpened, title: " + title + ", content: " + content +", extraMap: " + extraMap);
        }
    }
}
