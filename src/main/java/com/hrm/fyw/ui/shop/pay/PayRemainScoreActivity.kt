/*
 * Shows the score amount an order needs and runs a ten-minute payment countdown. Opening the
 * screen loads score details, and tapping pay asks the view model whether a password is needed.
 * Each LiveData result goes to a PayRemainScoreObserver whose index (0–4) identifies the source.
 * CountdownTask reposts itself on the handler every second; onPause stops it, and onResume takes
 * off the wall-clock time spent away. Pressing back asks for confirmation while the pay button is
 * visible; otherwise it cancels the order at once.
 */
package com.hrm.fyw.ui.shop.pay

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.view.View
import android.widget.Checkable

import androidx.constraintlayout.widget.ConstraintLayout

import app.api.HttpException
import app.pay.dialog.PayRemainScoreObserver
import app.pay.dialog.RemainScoreNegativeListener
import app.pay.dialog.RemainScorePositiveListener
import app.listener.BackKeyListener
import app.task2.DispatchTask
import app.util.CommonUtils.lastClickTime
import app.util.CommonUtils.thousand

import com.ck.baseresoure.StatusBarUtil
import com.ck.baseresoure.view.dialog.BaseDialog
import com.hrm.fyw.R
import com.hrm.fyw.ui.base.BaseVMActivity
import com.hrm.fyw.ui.shop.OrderConfirmFailActivity
import com.hrm.fyw.ui.shop.ScoreViewModel
import com.hrm.fyw.util.Constants

import kotlinx.android.synthetic.main.activity_pay_remain_score.*

import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

class PayRemainScoreActivity : BaseVMActivity<ScoreViewModel>() {
    /**
     * When true, CountdownTask does not schedule its next tick; onPause and the timeout branch set
     * it.
     */
    var isPause = false
    var closeTime: Long = 0L
    var openTime: Long = 0L
    private lateinit var myRunnable: CountdownTask
    @JvmField var orderId: String? = null
    @JvmField var orderNum: String? = null
    @JvmField var orderPic: String? = null
    @JvmField var orderName: String? = null
    @JvmField var payType: Int = 0

    val min = 10
    var handler = Handler()
    /**
     * Starts at 10 * 60 * 1000 = 600000 ms and is lowered by CountdownTask and by the resume
     * adjustment.
     */
    var remainTime = (min * 60 * 1000).toLong()

    /**
     * Sends the HTTP error message and code to the failure screen, then closes this one.
     */
    fun onRequestError(e: HttpException) {
        val intent = Intent(this@PayRemainScoreActivity, OrderConfirmFailActivity::class.java)
        intent.putExtra("errormsg", e.httpErrorMsg)
        intent.putExtra("code", e.httpErrorCode)
        this@PayRemainScoreActivity.startActivity(intent)
        finish()
    }

    /**
     * Recharge orders skip the view model and post DispatchTask on tv_commit after 2000 ms. Other
     * types ask the view model to cancel orderId, and the result comes back through the
     * mCancleOrder observer (index 4).
     */
    fun cancelOrder() {
        when (payType) {
            Constants.RECHARGE -> {
                tv_commit.postDelayed(DispatchTask(this@PayRemainScoreActivity), 2000)
            }
            else -> {
                mViewModel.cancelOrder(orderId)
            }

        }
    }

    companion object {
        fun start(context: Context, amount: Double, type: Int, id: String) {
            val intent = Intent(context, PayRemainScoreActivity::class.java)
            intent.putExtra("price", amount)
            intent.putExtra("id", id)
            intent.putExtra("type", type)
            context.startActivity(intent)
        }

        /**
         * Same as the shorter overload, plus "num", "pic" and "name" extras.
         */
        fun start(context: Context, amount: Double, type: Int, id: String, num: String, pic: String, name: String) {
            val intent = Intent(context, PayRemainScoreActivity::class.java)
            intent.putExtra("price", amount)
            intent.putExtra("id", id)
            intent.putExtra("type", type)
            intent.putExtra("num", num)
            intent.putExtra("pic", pic)
            intent.putExtra("name", name)
            context.startActivity(intent)
        }
    }

    override fun initData() {
        super.initData()
        // The same observer class is used for every stream; the second argument tells it which
        // result arrived.
        mViewModel.mIsShouldPwd.observe(this, PayRemainScoreObserver(this, 0))
        mViewModel.mcheckPayPwd.observe(this, PayRemainScoreObserver(this, 1))
        mViewModel.mScoreDetailBean.observe(this, PayRemainScoreObserver(this, 2))
        mViewModel.mRechargeData.observe(this, PayRemainScoreObserver(this, 3))
        mViewModel.mCancleOrder.observe(this, PayRemainScoreObserver(this, 4))

    }

    override fun initView() {
        super.initView()
        // The spacer view gets the status bar's height because the status bar is made fully
        // transparent below.
        val layoutParams = view_offset.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.height = StatusBarUtil.getStatusBarHeight(this)
        view_offset.layoutParams = layoutParams
        back_detail.setOnClickListener {
            // ignore repeated taps within 300 ms
            val currentTimeMillis = System.currentTimeMillis()
            // lastClickTime is shared through CommonUtils, so a tap on any of these buttons blocks
            // the others for 300 ms. Taps on Checkable views always pass.
            if (currentTimeMillis - lastClickTime > 300L || it is Checkable) {
                lastClickTime = currentTimeMillis
                onBackPressed()
            }
        }
        // The first run subtracts 1000 at once, so the timer first shows 09:59.
        myRunnable = CountdownTask()
        handler.post(myRunnable)
        StatusBarUtil.setStatusBarFullTransparent(this)
        tv_commit.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - lastClickTime > 300L || it is Checkable) {
                lastClickTime = currentTimeMillis
                showLoading()
                mViewModel.isShouldPwd()
            }
        }
        tv_commit_disable.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - lastClickTime > 300L || it is Checkable) {
                lastClickTime = currentTimeMillis
                onBackPressed()
            }
        }
        orderId = intent.getStringExtra("id")
        payType = intent.getIntExtra("type", 0)
        // Shows 0.0, formatted, if no price extra was passed.
        tv_need_score.text = thousand(intent.getDoubleExtra("price", 0.0))
        showLoading()
        mViewModel.getScoreDetail()
    }

    override fun onBackPressed() {
        // A visible pay button means payment is still possible, so the user must confirm giving
        // up. Otherwise the order is cancelled straight away under a loading indicator.
        when (tv_commit.visibility) {
            View.VISIBLE -> {
                BaseDialog.with(this@PayRemainScoreActivity)
                    .setCancelIconEnable(false)
                    .setContentMsg("确认要放弃付款？")
                    .setNegativeMsg("放弃付款", RemainScoreNegativeListener(this@PayRemainScoreActivity, 0))
                    .setPositiveMsg("继续付款")
                    .create()
                    .show()
            }
            else -> {
                showLoading()
                cancelOrder()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the countdown so it does not touch views after the activity is destroyed.
        handler.removeCallbacks(myRunnable)
    }


    override fun onPause() {
        super.onPause()
        // Saved so onResume can measure how long the screen was away.
        closeTime = System.currentTimeMillis()
        isPause = true
        handler.removeCallbacks(myRunnable)
    }

    var isFirst = true
    private var isTimeout = false
    override fun onResume() {
        super.onResume()
        // The first resume is skipped because initView has already posted the countdown. After a
        // timeout the countdown stays stopped.
        if (!isFirst && !isTimeout) {
            isPause = false
            openTime = System.currentTimeMillis()

            val temp = remainTime

            // Example: with 300000 ms left and 120000 ms away, remainTime becomes 180000. After
            // 400000 ms away it becomes 0, and the next tick goes to the timeout branch.
            if (openTime - closeTime > temp) {
                remainTime = 0
            } else {
                remainTime = temp - openTime + closeTime
            }
            handler.post(myRunnable)
        }
        isFirst = false
    }

    override fun canSwipe(): Boolean {
        return false
    }

    override fun getLayoutResId(): Int = R.layout.activity_pay_remain_score
    override fun providerVMClass(): Class<ScoreViewModel>? = ScoreViewModel::class.java

    override fun isDarkMode(): Boolean {
        return true
    }

    override fun isFullTransparent(): Boolean {
        return true
    }

    inner class CountdownTask : Runnable {
        override fun run() {
            // A value of 1000 or less counts as expired. For example, 1500 falls to 500 and shows
            // 00:00, and the next tick times out.
            if (remainTime > 1000) {
                remainTime -= 1000
                // The UTC time zone lets mm:ss format the remaining milliseconds as a duration.
                // For example, Date(599000) shows 09:59.
                tv_time.text = StringBuilder("(支付剩余时间 ").append(SimpleDateFormat("mm:ss").apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date(remainTime))).append(')').toString()
            } else {
                // Setting isPause stops the reschedule at the end of run.
                isPause = true
                isTimeout = true
                handler.removeCallbacks(myRunnable)
                tv_time.text = "(支付剩余时间 00:00)"
                // The dialog cannot be dismissed by touch or the back key. Its only button goes to
                // RemainScorePositiveListener with index 4.
                BaseDialog.with(this@PayRemainScoreActivity)
                    .setSingleButtonNormal()
                    .setContentMsg("支付超时，请重新下单")
                    .setAnimation(0)
                    .setCanceledOnTouchOutside(false)
                    .setCanceledInContentView(false)
                    .setListener(BackKeyListener.INSTANCE)
                    .setPositiveMsg("我知道了", RemainScorePositiveListener(this@PayRemainScoreActivity, 4))
                    .create()
                    .show()
            }
            // Each tick schedules the next one 1000 ms later until the screen is paused or time
            // runs out.
            if (!isPause) {
                handler.postDelayed(this, 1000)
            }
        }
    }
}
