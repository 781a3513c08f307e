/*
 * Shows the signed-in user's salary records in a pull-to-refresh list. initView builds the year
 * options, binds the adapter to the shared datas list and sets up the status view, then calls
 * refreshFromTop. onRefresh asks the view model for the list when the network is up. The
 * mSalaryList observer replaces or appends rows in place and redraws. A SALARYCONFIRMCHANGE event
 * resets page to 1 and refreshes again.
 */
package com.hrm.fyw.ui.salary

import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ck.baseresoure.view.AutoSwipeRefreshLayout
import com.ck.baseresoure.view.LoadingLayout
import com.ck.baseresoure.view.wheel.view.WheelView
import com.hrm.fyw.R
import com.hrm.fyw.model.bean.SalaryBean
import com.hrm.fyw.ui.base.BaseVMActivity
import com.hrm.fyw.ui.view.FywTextView
import com.jeremyliao.liveeventbus.LiveEventBus

import app.attendance.ClickRouter
import app.attendance.ItemClickRunnable
import app.ui.adapter.SalaryAdapter
import app.util.CommonUtils
import app.util.DaoUtilsKt.getUserBean

import java.util.Calendar

@Route(path = "/fyw/app/salary_list", extras = 888)
class SalaryListActivity : BaseVMActivity<SalaryViewModel>(), SwipeRefreshLayout.OnRefreshListener,
    BaseQuickAdapter.RequestLoadMoreListener {
    lateinit var wheelView: WheelView
    val yearWheel: WheelView get() = wheelView
    private lateinit var statusLayout: LoadingLayout
    lateinit var adapter: SalaryAdapter

    var page: Int = 1
    /**
     * Sent as the year query parameter of every request built in onRefresh.
     */
    var year: String = (-1).toString()
    var datas: MutableList<SalaryBean> = mutableListOf()
    @JvmField val yearOptions = mutableListOf<String>()
    private val startYear = "2019"
    private val yearSpan = 3  // 从2019起始回移3年，包含2019本年共4个年份
    private val currentYear = Calendar.getInstance().get(Calendar.YEAR)

    override fun providerVMClass(): Class<SalaryViewModel>? {
        return SalaryViewModel::class.java
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_salary_list
    }

    override fun initData() {
        super.initData()
        // The observer uses adapter and statusLayout, which are assigned in initView, so no value
        // may arrive before initView has run.
        mViewModel.mSalaryList.observe(this, { response ->
            // The salary rows are the list inside the bean's SalaryDataBean.
            val bean = response?.data?.data
            // Each response, empty or not, first clears the refresh indicator and the adapter's
            // load-more state.
            finishRefreshAndLoadMore()
            if (bean.isNullOrEmpty()) {
                // With no rows loaded, the empty view shows ERROR. With rows already shown, they
                // stay and only load-more is ended.
                if (datas.size == 0) {
                    statusLayout.setStatus(LoadingLayout.ERROR)
                }
                adapter.loadMoreEnd()
            } else {
                // Page 1 replaces the list and any other page appends. The adapter holds this same
                // datas list, so it is changed in place and then redrawn.
                if (page == 1) { // 下拉刷新
                    datas.clear()
                }
                datas.addAll(bean)
                adapter.notifyDataSetChanged()
            }
        })

        LiveEventBus.get("SALARYCONFIRMCHANGE").observe(this, {
            page = 1
            refreshFromTop()
        })
    }

    /**
     * Jumps back to the first row and starts an automatic refresh. If a refresh is already
     * running, nothing happens, so overlapping requests are not started.
     */
    fun refreshFromTop() {
        findViewById<AutoSwipeRefreshLayout>(R.id.refreshLayout)?.run {
            if (this.isRefreshing.not()) {
                this@SalaryListActivity.findViewById<RecyclerView>(R.id.rv).scrollToPosition(0)
                autoRefresh()
            }
        }
    }

    fun finishRefreshAndLoadMore() {
        findViewById<AutoSwipeRefreshLayout>(R.id.refreshLayout)?.run {
            if (this.isRefreshing) {
                isRefreshing = false
            }
        }
        adapter.loadMoreComplete()
    }


    override fun initView() {
        super.initView()

        this.findViewById<FywTextView>(R.id.tv_title).text = this.getString(R.string.home_salary)
        val back = findViewById<FrameLayout>(R.id.back)
        back.setOnClickListener(ClickDebounceListener(300L, back, this))

        // 添加年份选项：全部 + 各年份
        yearOptions.add("全部")
        // With startYear 2019 and the current year no later, i runs 3, 2, 1, 0 and gives 2016年 to
        // 2019年. Two years later, the else branch gives 2019年, 2020年 and 2021年. "全部" always comes
        // first.
        if (currentYear <= startYear.toInt()){
            // 当前年份不晚于起始年份：从起始年份往前推 yearSpan 年，升序添加到起始年份
            for (i in yearSpan downTo 0) {
                yearOptions.add("${startYear.toInt() - (i)}年")
            }
        }else{
            // 否则，升序：从起始年份到当前年份
            for (i in startYear.toInt()..currentYear) {
                yearOptions.add("${i}年")
            }
        }

        findViewById<RecyclerView>(R.id.rv).layoutManager =
             LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        adapter = SalaryAdapter(datas)
        adapter.bindToRecyclerView(findViewById(R.id.rv))
        adapter.setOnLoadMoreListener(this, findViewById(R.id.rv))
        // statusLayout can only be looked up after this call, because it lives inside the inflated
        // empty view.
        adapter.setEmptyView(R.layout.list_status_layout, findViewById<RecyclerView>(R.id.rv).parent as ViewGroup)
        statusLayout = adapter.emptyView.findViewById(R.id.status)
        statusLayout.setOnReloadListener() {
            refreshFromTop()
        }

        // A row opens its slip (ItemClickRunnable kind 7: route "/fyw/app/salary_content"); the year is picked on the wheel.
        adapter.setOnItemClickListener { _, view, position ->
            view.isEnabled = false
            // The row is disabled before the delayed runnable is posted, so more taps within the
            // 300 ms are not taken.
            view.postDelayed(ItemClickRunnable(view, position, this), 300L)
        }
        findViewById<AutoSwipeRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(this)

        findViewById<LinearLayout>(R.id.all).setOnClickListener(ClickRouter(this))

        refreshFromTop()
    }

    override fun onLoadMoreRequested() {
    }

    override fun onRefresh() {
        // Offline, the request is skipped. The indicators are cleared so the spinner doesn't hang,
        // and the empty view shows NO_NETWORK.
        if (CommonUtils.isNetworkAvailable(this)) {
            mViewModel.getSalaryList("https://api.example/api/SalaryCommon/GetSalaryDataListNew?idCard=${getUserBean()?.idNumber}&year=$year")
        } else {
            showToast(R.string.network_error)
            finishRefreshAndLoadMore()
            statusLayout.setStatus(LoadingLayout.NO_NETWORK)
        }
    }

    companion object {
        const val ZERO_VALUE = 0
    }

    // 防抖点击：间隔内的重复点击被忽略，点击后关闭页面
    private class ClickDebounceListener(
        private val delay: Long = 300,
        private val target: View,
        private val activity: SalaryListActivity
    ) :
        View.OnClickListener {
        override fun onClick(v: View?) {
            val currentTimeMillis = System.currentTimeMillis()
            // lastClickTime is a shared field in CommonUtils, so a click recorded elsewhere also
            // counts. For example, with the last click at 800 ms and this one at 1000 ms, 200 is
            // not above 300 and the click is ignored. A Checkable target skips the time check.
            if (currentTimeMillis - CommonUtils.lastClickTime > delay || target is Checkable) {
                CommonUtils.lastClickTime = currentTimeMillis
                (target as FrameLayout).run {
                    activity.finish()
                }
            }
        }
    }

}
