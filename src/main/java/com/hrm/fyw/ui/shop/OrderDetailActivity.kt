/*
 * Shows one order's detail screen. On start it pads the title areas by the status bar height,
 * wires the back, customer-service and copy buttons, and asks ScoreViewModel for the order,
 * choosing the endpoint from the "type" extra. The result comes back through mOrderDetail, which
 * is watched by an ActivityObserver. While the content scrolls, the offset is kept in totalDy, and
 * updateTitleBar fades a white title bar in over the header and switches the status bar mode to
 * match.
 */
package com.hrm.fyw.ui.shop

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.Checkable
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import com.ck.baseresoure.StatusBarUtil
import com.ck.baseresoure.view.LoadingLayout
import com.hrm.fyw.R
import com.hrm.fyw.ui.base.BaseVMActivity
import com.hrm.fyw.util.Constants
import com.hrm.fyw.util.LoginUtils
import com.hrm.fyw.util.Utils
import java.text.SimpleDateFormat
import kotlin.math.abs
import kotlinx.android.synthetic.main.activity_card_order_detail.*
import app.listener.ActivityObserver
import app.util.CommonUtils.isNetworkAvailable
import app.util.CommonUtils.lastClickTime
import app.util.CommonUtils.setTitle

class OrderDetailActivity : BaseVMActivity<ScoreViewModel>() {

    override fun getLayoutResId() = R.layout.activity_card_order_detail
    override fun isFullTransparent(): Boolean = true
    override fun isDarkMode(): Boolean {
        return true
    }

    override fun providerVMClass(): Class<ScoreViewModel>? = ScoreViewModel::class.java
    /**
     * Latest vertical scroll offset of nestScrollView in pixels; the scroll listener writes it and
     * updateTitleBar reads it.
     */
    var totalDy = 0
    @JvmField var simpleDateFormat: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")

    companion object {
        // Scroll offset at which the page is at its top and the title bar is fully transparent.
        const val DEFAULT_OFFSET = 0
    }

    override fun initView() {
        super.initView()
        StatusBarUtil.setStatusBarFullTransparent(this)
        setTitle(tv_title, "订单详情")
        // The activity draws under a transparent status bar, so both spacer views are set to the
        // status bar height to push the title rows below it.
        val layoutParams = view_offset.layoutParams as LinearLayout.LayoutParams
        layoutParams.height = StatusBarUtil.getStatusBarHeight(this)
        view_offset.layoutParams = layoutParams
        val lp = view_offset_title.layoutParams as ConstraintLayout.LayoutParams
        lp.height = StatusBarUtil.getStatusBarHeight(this)
        view_offset_title.layoutParams = lp

        // Clicks within 300 ms of the previous one are ignored
        back.setOnClickListener {
            // lastClickTime is one shared value, so a click on any debounced button here also
            // blocks the others for 300 ms.
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - lastClickTime > 300L || back is Checkable) {
                lastClickTime = currentTimeMillis
                finish()
            }
        }
        back_detail.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - lastClickTime > 300L || back_detail is Checkable) {
                lastClickTime = currentTimeMillis
                finish()
            }
        }

        // Both customer-service buttons open the same "welfare" session through LoginUtils.
        tv_kf_card.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - lastClickTime > 300L || tv_kf_card is Checkable) {
                lastClickTime = currentTimeMillis
                LoginUtils.loginKf(this, "welfare")
            }
        }

        tv_kf_real.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - lastClickTime > 300L || tv_kf_real is Checkable) {
                lastClickTime = currentTimeMillis
                LoginUtils.loginKf(this, "welfare")
            }
        }

        tv_copy_num.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - lastClickTime > 300L || tv_copy_num is Checkable) {
                lastClickTime = currentTimeMillis
                // Copies whatever text tv_num shows at the moment of the click.
                val cm = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val mClipData = ClipData.newPlainText("Label", tv_num.text.toString())
                cm.setPrimaryClip(mClipData)
                showToast("订单号复制成功")
            }
        }
        // errorUi runs before the first load, so the title and back button sit on an opaque bar
        // while loading shows; the reload listener repeats the same request.
        errorUi()
        statusLayout.setOnReloadListener { onRefresh() }
        onRefresh()
        nestScrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
            totalDy = scrollY
            updateTitleBar()
        })
    }

    /**
     * Puts the title bar into its fully opaque state. It is used at start and when there is no
     * network, because updateTitleBar only runs on scroll.
     */
    fun errorUi() {
        ll_offset.setBackgroundColor(Color.WHITE)
        ll_offset.alpha = 1f
        tv_title.visibility = View.VISIBLE
        back.visibility = View.VISIBLE
        StatusBarUtil.setLightMode(this)
    }

    /**
     * Shows the loading state, then requests the detail for the "id" extra; with no network it
     * shows a toast, the no-network state and the opaque bar instead.
     */
    fun onRefresh() {
        statusLayout.setStatus(LoadingLayout.LOADING)
        if (isNetworkAvailable(this)) {
            // A missing "type" extra counts as Constants.SUNING; CARD and REAL orders use the
            // submit_detail endpoint and every other type uses order_detail.
            val type = intent.getIntExtra("type", Constants.SUNING)

            if (type == Constants.CARD || type == Constants.REAL) {
                mViewModel.getOrderDetail("https://pm.mall.example/api/order/wx/submit_detail/", intent.getStringExtra("id"))
            } else {
                mViewModel.getOrderDetail("https://pm.mall.example/api/order/wx/order_detail/", intent.getStringExtra("id"))
            }

        } else {
            showToast(R.string.network_error)
            statusLayout.setStatus(LoadingLayout.NO_NETWORK)
            errorUi()
        }
    }

    override fun canSwipe(): Boolean = false

    override fun initData() {
        super.initData()
        // Detail results posted to mOrderDetail are handled by an ActivityObserver built on this
        // activity.
        mViewModel.mOrderDetail.observe(this, ActivityObserver(this))
    }

    /**
     * Opens ProductDetailActivity for the given guid; a null guid is passed on as a null extra.
     */
    fun go2ProductDetail(guid: String?) {
        val intent = Intent(this, ProductDetailActivity::class.java)
        intent.putExtra("guid", guid)
        startActivity(intent)
    }

    /**
     * Title and back are hidden first and are shown again only when the bar is at least half
     * opaque.
     */
    fun updateTitleBar() {
        tv_title.visibility = View.INVISIBLE
        back.visibility = View.INVISIBLE
        if (totalDy == DEFAULT_OFFSET) {
            ll_offset.setBackgroundColor(Color.TRANSPARENT)
            ll_offset.alpha = 0f
            title_detail.alpha = 1f
            StatusBarUtil.setDarkMode(this)
        } else if (abs(totalDy) > Utils.dp2px(this, 75) - ll_offset.height) {
            ll_offset.setBackgroundColor(Color.WHITE)
            ll_offset.alpha =
                (abs(totalDy) - Utils.dp2px(this, 75) + ll_offset.height) * 1.0f / ll_offset.height
            if (ll_offset.alpha >= 0.5f) {
                tv_title.visibility = View.VISIBLE
                back.visibility = View.VISIBLE
                StatusBarUtil.setLightMode(this)
            } else {
                StatusBarUtil.setDarkMode(this)
            }
            title_detail.alpha = 1 - ll_offset.alpha * 2
        }
    }

}
