/*
 * Shows the settings screen, whose rows open the history, suggestion, about and rating screens,
 * check for updates or ask before logging out. Every row, and the back button, uses the same 300
 * ms repeat-tap guard, and all of them share CommonUtils.lastClickTime. initView wires the clicks
 * and starts an update request built from the installed version name. initData then observes
 * mUpdateInfoLiveData through an ActivityObserver that is given this activity. install hands a
 * downloaded APK file to the system installer.
 */
package com.hrm.fyw.ui.person

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View
import android.widget.Checkable
import android.widget.FrameLayout
import androidx.core.content.FileProvider
import app.listener.ActivityObserver
import app.util.CommonUtils.lastClickTime
import app.util.CommonUtils.setTitle
import com.ck.baseresoure.view.dialog.BaseDialog
import com.ck.baseresoure.view.dialog.Builder
import com.hrm.fyw.R
import com.hrm.fyw.http.BaseViewModel
import com.hrm.fyw.ui.base.BaseVMActivity
import com.hrm.fyw.ui.login.LoginVerifyAccountActivity
import com.hrm.fyw.ui.view.FywTextView
import com.hrm.fyw.util.LoginUtils
import com.hrm.fyw.util.Utils
import java.io.File

/**
 * 设置页面
 */
class SettingActivity : BaseVMActivity<BaseViewModel>() {

    companion object {
        const val DEFAULT_CODE = 0
    }

    @JvmField
    var autoCheckUpdate = false

    /**
     * Starts true; only the update row's click sets it, to false, just before its own request.
     */
    @JvmField
    var showUpdateResult = true

    override fun initView() {
        super.initView()
        val titleText = findView<FywTextView>(R.id.tv_title)
        titleText.setTitle("设置")

        findView<FrameLayout>(R.id.back).apply {
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val curTime = System.currentTimeMillis()
                    // The tap passes only when more than 300 ms have gone by since the last
                    // accepted tap on any guarded view. For example, a tap at 1000 ms followed by
                    // one at 1200 ms gives 200, which is not over 300, so the second tap is
                    // ignored. A Checkable view always passes.
                    if ((curTime - lastClickTime > 300L)
                        || this@apply is Checkable
                    ) {
                        // The time is stored only for accepted taps, so the 300 ms window is
                        // counted from the last tap that did something.
                        lastClickTime = curTime
                        finish()
                    }
                }
            })
        }

        val historyView = findView<FywTextView>(R.id.tv_history)
        historyView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val curTime = System.currentTimeMillis()
                if ((curTime - lastClickTime > 300L)
                    || historyView is Checkable
                ) {
                    lastClickTime = curTime
                    val intent = Intent(this@SettingActivity, HistoryInfoActivity::class.java)
                    startActivity(intent)
                }
            }
        })
        val suggestView = findView<FywTextView>(R.id.tv_suggest)
        suggestView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val curTime = System.currentTimeMillis()
                if ((curTime - lastClickTime > 300L)
                    || suggestView is Checkable
                ) {
                    lastClickTime = curTime
                    val intent = Intent(this@SettingActivity, SuggestActivity::class.java)
                    startActivity(intent)
                }
            }
        })
        val aboutView = findView<FywTextView>(R.id.tv_about)
        aboutView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val curTime = System.currentTimeMillis()
                if ((curTime - lastClickTime > 300L)
                    || aboutView is Checkable
                ) {
                    lastClickTime = curTime
                    val intent = Intent(this@SettingActivity, AboutActivity::class.java)
                    startActivity(intent)
                }
            }
        })

        // The label reads 版本 followed by the name that Utils.getVersionName returns for this
        // context.
        findView<FywTextView>(R.id.tv_version).setText("版本" + Utils.getVersionName(this@SettingActivity) + "")
        val exitView = findView<FywTextView>(R.id.tv_exit)
        exitView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val curTime = System.currentTimeMillis()
                if ((curTime - lastClickTime > 300L)
                    || exitView is Checkable
                ) {
                    lastClickTime = curTime
                    // Logging out happens only in the positive callback; the 取消 button is given no
                    // listener here.
                    BaseDialog.with(this@SettingActivity)
                        .setContentMsg("确定退出吗？")
                        .setPositiveMsg("确定", object : Builder.PositiveClickListener {
                            override fun positive() {
                                LoginUtils.logOut(this@SettingActivity)
                                val intent = Intent(this@SettingActivity, LoginVerifyAccountActivity::class.java)
                                // CLEAR_TASK together with NEW_TASK empties the current task, so
                                // the login screen becomes its root and Back cannot return to
                                // settings after logout.
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                                startActivity(intent)
                                finish()
                            }
                        }).setNegativeMsg("取消")
                        .create()
                        .show()
                }
            }
        })

        /**评分*/
        val rateView = findView<FywTextView>(R.id.tv_rate)
        rateView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val curTime = System.currentTimeMillis()
                if ((curTime - lastClickTime > 300L)
                    || rateView is Checkable
                ) {
                    lastClickTime = curTime
                    val intent = Intent(this@SettingActivity, AppRateActivity::class.java)
                    startActivity(intent)
                }
            }
        })
        /**检查更新*/
        val updateView = findView<FywTextView>(R.id.tv_update_infos)
        updateView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val curTime = System.currentTimeMillis()
                if ((curTime - lastClickTime > 300L)
                    || updateView is Checkable
                ) {
                    lastClickTime = curTime
                    // This is cleared before the manual request, which asks for the same version
                    // name as the automatic check below.
                    showUpdateResult = false
                    mViewModel.getUpdateInfo(Utils.getVersionName(this@SettingActivity))
                }
            }
        })

        // This automatic check is sent each time initView runs, with no tap needed.
        mViewModel.getUpdateInfo(Utils.getVersionName(this))
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_setting
    }

    override fun initData() {
        super.initData()
        // The observer is tied to this activity's lifecycle, so it gets updates only while the
        // activity is active, and it is removed once the activity is destroyed.
        mViewModel.mUpdateInfoLiveData.observe(this, ActivityObserver(this))
    }

    override fun providerVMClass(): Class<BaseViewModel>? {
        return BaseViewModel::class.java
    }

    // 打开系统安装界面安装下载好的apk
    fun install(file: File) {
        val intent = Intent(Intent.ACTION_VIEW)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.setDataAndType(
                FileProvider.getUriForFile(this, packageName, file),
                "application/vnd.android.package-archive"
            )
        } else {
            // Assigning flags replaces any earlier flags, so NEW_TASK is the only one set on this
            // path, and no URI permission is needed for a plain file URI.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive")
        }
        startActivity(intent)
    }

    //直接获取View
    private fun <T : View> findView(viewId: Int): T {
        // T is inferred from the caller's type argument, so no cast is written at the call sites.
        return findViewById(viewId)
    }
}
