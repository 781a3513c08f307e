/*
 * Shows one salary sheet's rows in a list under a header with the user's name, ID number, avatar,
 * payroll total and task name, and lets the user confirm the sheet. resetAndRefresh starts the
 * first load, and pulling to refresh runs onRefresh, which asks the view model using the taskID
 * and dataID extras. The mSalaryContentList observer then stops the spinners, fills the adapter
 * and sets the empty-view status. Confirmation runs through ConfirmButtonListener and
 * ConfirmDialogListener, and the mSalaryConfirm observer then disables the button. A scroll
 * listener sums totalDy, which updateTitleAlpha turns into the top bar's fade.
 */
package com.hrm.fyw.ui.salary

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.attendance.ActionDispatcher
import app.listener.EventRouter
import app.ui.adapter.SalaryContentAdapter
import app.util.CommonUtils.dp2px
import app.util.DaoUtilsKt.getUserBean
import app.util.CommonUtils.isNetworkAvailable
import app.util.CommonUtils.thousand
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ck.baseresoure.ImageLoaderHelper
import com.ck.baseresoure.StatusBarUtil
import com.ck.baseresoure.view.LoadingLayout
import com.facebook.drawee.view.SimpleDraweeView
import com.hrm.fyw.R
import com.hrm.fyw.model.bean.SalaryMergeBean
import com.hrm.fyw.ui.base.BaseVMActivity
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.android.synthetic.main.activity_salary_content.*
import kotlin.math.abs

@Route(path = "/fyw/app/salary_content", extras = 888)
class SalaryContentListActivity : BaseVMActivity<SalaryViewModel>(), SwipeRefreshLayout.OnRefreshListener,
    BaseQuickAdapter.RequestLoadMoreListener {

    lateinit var adapter: SalaryContentAdapter
    var page = 1
    /**
     * Starts as an empty list so the adapter can be built in initView before any data arrives;
     * each response replaces it whole.
     */
    var datas: List<SalaryMergeBean> = ArrayList()
    /**
     * Found inside the adapter's empty view in initView; onRefresh's offline branch and the list
     * observer both rely on it being set by then.
     */
    lateinit var statusLayout: LoadingLayout
    /**
     * Net sum of scroll deltas since the last resetAndRefresh, which is the only place it is set
     * back to 0.
     */
    var totalDy = 0
    lateinit var title_detail: TextView
    var year = "-1"

    companion object {
        const val DEFAULT_OFFSET = 0
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_salary_content
    }

    override fun onLoadMoreRequested() {
    }

    override fun canSwipe(): Boolean {
        return false
    }

    override fun isDarkMode(): Boolean {
        return true
    }

    override fun isFullTransparent(): Boolean {
        return true
    }

    override fun providerVMClass(): Class<SalaryViewModel>? {
        return SalaryViewModel::class.java
    }

    override fun initData() {
        super.initData()
        mViewModel.mSalaryContentList.observe(
            this,
            start@{ response ->
                stopLoading()
                // A null response or null data shows the no-network status and leaves any earlier
                // rows in the adapter.
                if (response?.data == null) {
                    statusLayout.setStatus(LoadingLayout.NO_NETWORK)
                    return@start
                }
                datas = response.data as ArrayList<SalaryMergeBean>
                adapter.setNewData(datas)
                // Every result ends load-more, so the footer stops asking for more, since nothing
                // here appends pages.
                if (datas.isEmpty()) {
                    adapter.loadMoreEnd()
                } else {
                    adapter.loadMoreEnd()
                }
                // An empty list shows the EMPTY status in the empty view, which appears together
                // with the header because setHeaderAndEmpty(true) is set in initView.
                if (datas.isEmpty()) {
                    statusLayout.setStatus(LoadingLayout.EMPTY)
                    return@start
                }
                statusLayout.setStatus(LoadingLayout.SUCCESS)
            })
        mViewModel.mSalaryConfirm.observe(this, start@{ t ->
            dismissLoading()
            // A null confirmation result only dismisses loading, so the button stays enabled and
            // the user can try again.
            if (t == null) {
                return@start
            }
            btn_confirm.text = "已确认工资"
            btn_confirm.isEnabled = false
            // Posts true on the SALARYCONFIRMCHANGE key for any LiveEventBus observers of that
            // key.
            LiveEventBus.get("SALARYCONFIRMCHANGE").post(true)
        })
    }

    override fun initView() {
        super.initView()
        tv_title.text = "工资明细"
        tv_title.paint.isFakeBoldText = true
        // The button starts disabled only when the confirm extra matches the confirmed label; any
        // other value, including a missing extra, leaves it enabled.
        if (intent.getStringExtra("confirm") == "已确认") {
            btn_confirm.text = "已确认工资"
            btn_confirm.isEnabled = false
        } else {
            btn_confirm.text = "确认工资无异常"
            btn_confirm.isEnabled = true
        }
        back.setOnClickListener(BackButtonListener(300, back ,this))
        val header = View.inflate(this, R.layout.layout_salary_content_header, null)
        val view_offset = header.findViewById<View>(R.id.view_offset)
        val back_detail = header.findViewById<View>(R.id.back_detail)
        val tv_name = header.findViewById<View>(R.id.tv_name)
        val tv_card = header.findViewById<View>(R.id.tv_card)
        val iv_avater = header.findViewById<View>(R.id.iv_avater)
        getUserBean()?.apply {
            (tv_name as TextView).text = realName
            (tv_card as TextView).text = idNumber
            ImageLoaderHelper.loadFrescoNetImg(iv_avater as SimpleDraweeView,this@apply.avatarURL,dp2px(60),dp2px(60))

        }
        title_detail = header.findViewById<TextView>(R.id.title_detail)
        back_detail.setOnClickListener(DetailBackListener(300, back_detail ,this))
        // Both offset views take the status bar height so the content clears the status bar once
        // it is made fully transparent below.
        val view_offset_params = view_offset.layoutParams as ConstraintLayout.LayoutParams
        view_offset_params.height =
            StatusBarUtil.getStatusBarHeight(this)
        view_offset.layoutParams = view_offset_params
        val view_offset_title_params = view_offset_title.layoutParams as LinearLayout.LayoutParams
        view_offset_title_params.height =
            StatusBarUtil.getStatusBarHeight(this)
        view_offset_title.layoutParams = view_offset_title_params
        StatusBarUtil.setStatusBarFullTransparent(this)
        header.findViewById<TextView>(R.id.tv_salary_count).text =
            intent.getDoubleExtra("payroll", 0.0).thousand()
        header.findViewById<TextView>(R.id.tv_salary).text =
            intent.getStringExtra("taskname")

        rv.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        adapter = SalaryContentAdapter(datas)
        adapter.bindToRecyclerView(rv)
        adapter.setHeaderAndEmpty(true)
        adapter.addHeaderView(header)
        adapter.setOnLoadMoreListener(this, rv)
        adapter.setEmptyView(R.layout.list_status_layout, rv.parent as ViewGroup)
        // This lookup must come after setEmptyView, because the LoadingLayout lives in the
        // inflated empty view.
        statusLayout = (adapter.emptyView.findViewById<View>(R.id.status)) as LoadingLayout
        statusLayout.setOnReloadListener(EventRouter(this))
        statusLayout.setStatus(LoadingLayout.SUCCESS)
        adapter.setOnItemClickListener(ActionDispatcher.KIND_10)
        refreshLayout.setOnRefreshListener(this)
        // Runs only after the adapter, statusLayout and refresh listener are set, because the load
        // it starts uses all three.
        resetAndRefresh()
        btn_confirm.setOnClickListener(ConfirmButtonListener(300, btn_confirm , this))

        rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // dy is positive when scrolling toward the end and negative when scrolling back,
                // so totalDy tracks net movement.
                totalDy += dy
                updateTitleAlpha()
            }
        })
    }

    // Fades the top bar in once the header has scrolled past its 75dp area
    fun updateTitleAlpha() {
        // Title and back are hidden on every call and shown again only when the bar's alpha
        // reaches 0.5.
        tv_title.visibility = View.INVISIBLE
        back.visibility = View.INVISIBLE
        if (totalDy == 0) {
            ll_offset.setBackgroundColor(0)
            ll_offset.alpha = 0f
            title_detail.alpha = 1f
            StatusBarUtil.setDarkMode(this)
        } else {
            // Example: if dp2px(75) is 225 and ll_offset is 75 px tall, the fade starts past 150.
            // At totalDy 180 the alpha is (180-225+75)/75 = 0.4, which keeps dark mode. At 200 it
            // is about 0.67, which shows the title and switches to light mode.
            if (abs(totalDy) > dp2px(75) - ll_offset.height) {
                ll_offset.setBackgroundColor(Color.WHITE)
                ll_offset.alpha = (abs(totalDy) - dp2px(75) + ll_offset.height).toFloat() / ll_offset.height
                if (ll_offset.alpha >= 0.5) {
                    tv_title.visibility = View.VISIBLE
                    back.visibility = View.VISIBLE
                    StatusBarUtil.setLightMode(this)
                } else {
                    StatusBarUtil.setDarkMode(this)
                }
                // title_detail fades twice as fast, reaching 0 at bar alpha 0.5, the same point
                // where the top title appears.
                title_detail.alpha = 1f - ll_offset.alpha * 2
            } else {
                ll_offset.setBackgroundColor(0)
                ll_offset.alpha = 0f
                title_detail.alpha = 1f
                StatusBarUtil.setDarkMode(this)
            }
        }
    }

    fun resetAndRefresh() {
        if (refreshLayout != null) {
            // Skipped while a refresh is already running so that a second request is not started;
            // otherwise it scrolls to the top and resets the fade before refreshing.
            if (!refreshLayout.isRefreshing) {
                rv.scrollToPosition(0)
                // 初始化已经加载的距离
                totalDy = 0
                updateTitleAlpha()
                refreshLayout.autoRefresh()
            }
        }
    }

    fun stopLoading() {
        if (refreshLayout != null) {
            if (refreshLayout.isRefreshing) {
                refreshLayout.isRefreshing = false
            }
        }
        // Also resets the adapter's load-more footer, so every response and the offline path leave
        // both loaders idle.
        adapter.loadMoreComplete()
    }

    override fun onRefresh() {
        // When offline, no request is made: a toast shows, the spinners stop and the empty view
        // shows NO_NETWORK.
        if (isNetworkAvailable(this)) {
            mViewModel.getSalaryHeadList(
                "https://salary.example/api/SalaryCommon/GetSalarySheetHeadNew?taskID=" + intent.getStringExtra("taskID"),
                "https://salary.example/api/SalaryCommon/GetSalaryContentNew?dataID=${intent.getStringExtra("dataID")}"
            )
        } else {
            showToast(R.string.network_error)
            stopLoading()
            statusLayout.setStatus(LoadingLayout.NO_NETWORK)
        }
    }
}
