/*
 * Shows the outcome of a points recharge order, choosing a failed, succeeded or pending screen
 * from the launching intent's "code" extra. The pending screen polls the view model once a second
 * through a Handler and CountdownRunnable until remainTime reaches zero, and results come back
 * through an ActivityObserver on mRechargeResult. Before any screen is picked, the saved recharge
 * entry whose productCode matches the "product" extra is renamed to the "account" extra and the
 * user record is stored again. Every click listener reads and writes the one shared lastClickTime,
 * so a click is ignored if it comes within 300 ms of the last accepted one, unless the view is
 * Checkable.
 */
package com.hrm.fyw.ui.shop

import android.os.Handler
import android.view.View
import android.widget.Button
import android.widget.Checkable
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import app.listener.ActivityObserver
import util.ViewIds
import app.util.CommonUtils.dp2px
import app.util.CommonUtils.getScreenWidth
import app.util.DaoUtilsKt.getUserBean
import app.util.CommonUtils.lastClickTime
import app.util.CommonUtils.setTitle
import app.util.DaoUtilsKt.updateUser

import com.ck.baseresoure.ImageLoaderHelper
import com.ck.baseresoure.listener.DownLoadPicListener
import com.ck.baseresoure.view.dialog.BaseDialog
import com.ck.baseresoure.view.shape.SuperTextView
import com.hrm.fyw.R
import com.hrm.fyw.ui.base.BaseVMActivity
import com.hrm.fyw.ui.view.FywTextView
import com.shizhefei.view.largeimage.LargeImageView

import com.shizhefei.view.largeimage.factory.FileBitmapDecoderFactory

import java.io.File

class ShopRechargeResultActivity : BaseVMActivity<ScoreViewModel>() {

    /**
     * Built with no Looper argument while the activity is constructed, so the posted runnables run
     * on that same thread and may touch views.
     */
    var handler = Handler()
    /**
     * Assigned only in the pending branch of initView, so onDestroy must check isInitialized
     * before removing it.
     */
    lateinit var myRunnable: CountdownRunnable
    /**
     * Milliseconds left in the countdown; the label shows remainTime / 1000, so it starts at "5s".
     */
    var remainTime = 5 * 1000L

    /**
     * Each call asks the view model for the order named by the "order" extra. The answer arrives
     * later through the mRechargeResult observer that initData registers.
     */
    fun getResult() {
        mViewModel.getRechargeResult(intent.getStringExtra("order"))
    }

    override fun initData() {
        super.initData()
        // The observer is bound to this activity's lifecycle, so it gets no updates after the
        // activity is destroyed.
        mViewModel.mRechargeResult.observe(this, ActivityObserver(this))
    }

    override fun initView() {
        super.initView()
        setTitle(findViewById(ViewIds.tv_title), "支付结果")
        findViewById<FrameLayout>(ViewIds.back).setOnClickListener(
            FinishClickListener(mActivity = this)
        )
        findViewById<FywTextView>(ViewIds.tv_pay_score).text = "支付积分：${intent.getStringExtra("score")}"
        // A missing extra gives -1, which falls through to the pending branch.
        val code = intent.getIntExtra("code", -1)
        val rechargeDataList = getUserBean()?.rechargeSaveList
        // Every matching entry is renamed and saved, and each match reads the user again and
        // writes the whole list back. The "account" extra must be present whenever a match exists,
        // because the !! operator throws on null.
        rechargeDataList?.forEachIndexed { _, bean ->
            if (bean.productCode == intent.getStringExtra("product")) {
                bean.name = intent.getStringExtra("account")!!
                val userBean = getUserBean()
                if (userBean != null) {
                    userBean.rechargeSaveList = rechargeDataList
                    updateUser(userBean)
                }
            }
        }
        when (code) {
            121 -> {
                showError()
            }
            100 -> {
                showSuccess()
            }
            else -> {
                showLoadingRecharge()
                myRunnable = CountdownRunnable()
                // The first tick comes one second after the screen opens, so "5s" stays visible
                // until then.
                handler.postDelayed(myRunnable, 1000)
            }
        }
        findViewById<Button>(ViewIds.tv_pic_see).setOnClickListener(
            DownloadPicClickListener(
                this
            )
        )
        findViewById<SuperTextView>(ViewIds.tv_home).setOnClickListener(
            HomeClickListener(
                this
            )
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // The countdown only runs while the result is still pending
        if (::myRunnable.isInitialized) {
            handler.removeCallbacks(myRunnable)
        }
    }

    fun showError() {
        findViewById<ImageView>(ViewIds.iv_result).setVisibility(View.VISIBLE)
        findViewById<ImageView>(ViewIds.iv_result).setImageResource(R.mipmap.icon_order_fail)
        findViewById<ProgressBar>(ViewIds.pb_progress).setVisibility(View.GONE)
        findViewById<FywTextView>(ViewIds.tv_result).text = "充值失败"
        findViewById<FywTextView>(ViewIds.tv_result_tip).visibility = View.VISIBLE
        findViewById<FywTextView>(ViewIds.tv_result_tip).text = "消费积分已退回至您的账户中"
        findViewById<Button>(ViewIds.tv_pic_see).setVisibility(View.GONE)
        findViewById<SuperTextView>(ViewIds.tv_home).setVisibility(View.VISIBLE)
    }

    fun showLoadingRecharge() {
        findViewById<ImageView>(ViewIds.iv_result).setVisibility(View.GONE)
        findViewById<ProgressBar>(ViewIds.pb_progress).setVisibility(View.VISIBLE)
        // Example: after three ticks, remainTime is 2000 and the label reads "努力充值中(2s)".
        findViewById<FywTextView>(ViewIds.tv_result).text = "努力充值中(${remainTime / 1000}s)"
        findViewById<FywTextView>(ViewIds.tv_result_tip).visibility = View.VISIBLE
        // Once the countdown reaches 0, the tip text switches to the second color. The text itself
        // does not change.
        if (remainTime > 0) {
            findViewById<FywTextView>(ViewIds.tv_result_tip).setTextColor(resources.getColor(R.color.color_666666))
        } else {
            findViewById<FywTextView>(ViewIds.tv_result_tip).setTextColor(resources.getColor(R.color.color_f43d2a))
        }
        findViewById<FywTextView>(ViewIds.tv_result_tip).text = "正在努力充值中...充值结果将推送至消息通知，可安全返回至上一级。"
        findViewById<Button>(ViewIds.tv_pic_see).setVisibility(View.GONE)
        findViewById<SuperTextView>(ViewIds.tv_home).setVisibility(View.GONE)
    }

    fun showSuccess() {
        findViewById<ImageView>(ViewIds.iv_result).setVisibility(View.VISIBLE)
        findViewById<ImageView>(ViewIds.iv_result).setImageResource(R.mipmap.icon_recharge_success)
        findViewById<ProgressBar>(ViewIds.pb_progress).setVisibility(View.GONE)
        findViewById<FywTextView>(ViewIds.tv_result).text = "充值成功"
        findViewById<FywTextView>(ViewIds.tv_result_tip).visibility = View.GONE
        findViewById<Button>(ViewIds.tv_pic_see).setVisibility(View.VISIBLE)
        findViewById<SuperTextView>(ViewIds.tv_home).setVisibility(View.VISIBLE)
    }

    override fun getLayoutResId(): Int = R.layout.activity_recharge_result

    override fun providerVMClass(): Class<ScoreViewModel> = ScoreViewModel::class.java

    private class DownloadPicClickListener(private val activity: ShopRechargeResultActivity) :
        View.OnClickListener {
        override fun onClick(v: View?) {
            val currTime = System.currentTimeMillis()
            // Example: if lastClickTime is 1000 and a click comes at 1200, the gap of 200 is not
            // over 300, so the click is ignored. A click at 1400 is accepted and moves
            // lastClickTime to 1400.
            if (currTime - lastClickTime > 300L || v is Checkable) {
                lastClickTime = currTime
                val targetView = v as Button
                // Downloads the image at the "pic" extra URL. On success, it shows the file in a
                // LargeImageView inside a dialog as wide as the screen minus 30 dp.
                ImageLoaderHelper.downloadPic(activity, activity.intent.getStringExtra("pic"),
                    object : DownLoadPicListener {
                        override fun success(picFile: File?) {
                            if (picFile != null) {
                                val successView =
                                    View.inflate(activity, R.layout.layout_recharge_succress, null)
                                val photoView = successView.findViewById<LargeImageView>(R.id.iv)
                                val view_know =
                                    successView.findViewById<TextView>(R.id.tv_know)
                                // FileBitmapDecoderFactory decodes the downloaded file, so large
                                // images can be shown without loading them whole.
                                photoView.setImage(FileBitmapDecoderFactory(picFile))
                                val dialog =
                                    BaseDialog.with(activity).setView(successView).setWidth(
                                        (getScreenWidth(activity)) - dp2px(
                                            activity,
                                            30
                                        )
                                    )
                                        .create().show()
                                // The listener is attached after show() because it needs the
                                // dialog instance that show() returns.
                                view_know.setOnClickListener(DismissDialogClickListener(dialog))
                            }

                        }

                        override fun fail() {
                        }

                    })
            }
        }

        /**
         * Uses the same shared lastClickTime, so a dismiss tap right after the download tap can be
         * ignored.
         */
        private class DismissDialogClickListener(private val dialog: BaseDialog) : View.OnClickListener {
            override fun onClick(v: View?) {
                val currTime = System.currentTimeMillis()
                if (currTime - lastClickTime > 300L || v is Checkable) {
                    lastClickTime = currTime
                    val targetView = v as TextView
                    dialog.dismiss()
                }
            }
        }
    }

    private class HomeClickListener(private val activity: ShopRechargeResultActivity) :
        View.OnClickListener {
        override fun onClick(v: View?) {
            val currTime = System.currentTimeMillis()
            if (currTime - lastClickTime > 300L || v is Checkable) {
                lastClickTime = currTime
                val targetView = v as SuperTextView
                activity.finish()
            }
        }
    }

    /**
     * Constructed with a named argument, so the default 300 ms interval applies, the same as the
     * other listeners.
     */
    private class FinishClickListener(
        private val interval: Long = 300L,
        private val mActivity: ShopRechargeResultActivity
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            val currTime = System.currentTimeMillis()
            if (currTime - lastClickTime > interval || v is Checkable) {
                lastClickTime = currTime
                val targetView = v as FrameLayout
                mActivity.finish()
            }
        }
    }

    /**
     * An inner class, so it can reach remainTime, handler and the view methods of the activity.
     */
    inner class CountdownRunnable : Runnable {
        override fun run() {
            // The first run drops 5000 to 4000. The fifth run reaches 0 after the label has shown
            // 4, 3, 2, 1 and then 0, and by then the result has been requested five times.
            remainTime -= 1000
            showLoadingRecharge()
            getResult()
            // Reposting only while time remains stops the loop after the fifth tick. The else
            // branch only clears any other pending copy.
            if (remainTime > 0L) {
                handler.postDelayed(this, 1000)
            } else {
                handler.removeCallbacks(myRunnable)
            }
        }
    }
}
