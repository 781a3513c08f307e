/*
 * Shows the paged recharge history with pull-to-refresh and load-more. initView builds the list
 * with a 10 dp header and a status empty view, then calls refreshFromTop to start the first load.
 * onRefresh resets page and noMoreData and requests the page from ScoreViewModel.
 * onLoadMoreRequested requests the current page unless noMoreData is set. Results arrive through
 * mRechargeHistory to the ActivityObserver registered in initData; page is only ever reset to 1
 * here.
 */
package com.hrm.fyw.ui.shop

import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ck.baseresoure.view.AutoSwipeRefreshLayout
import com.ck.baseresoure.view.LoadingLayout
import com.hrm.fyw.R
import com.hrm.fyw.model.bean.RechargeHistoryItemBean
import com.hrm.fyw.ui.base.BaseVMActivity
import com.hrm.fyw.ui.view.FywTextView
import app.attendance.ActionDispatcher
import app.listener.ActivityObserver
import app.listener.EventRouter
import app.ui.adapter.RechargeHistoryAdapter
import app.util.CommonUtils.dp2px
import app.util.CommonUtils.isNetworkAvailable
import app.util.CommonUtils.lastClickTime
import app.util.CommonUtils.setTitle

class ShopRechargeHistoryActivity : BaseVMActivity<ScoreViewModel>() ,
    BaseQuickAdapter.RequestLoadMoreListener ,
    SwipeRefreshLayout.OnRefreshListener{
    override fun providerVMClass() = ScoreViewModel::class.java

    override fun getLayoutResId() = R.layout.activity_recharge_history

    lateinit var adapter: RechargeHistoryAdapter

    lateinit var statusLayout: LoadingLayout

    /**
     * 1-based page number passed to getRechargeHistory. It is reset to 1 on refresh and not
     * advanced in this class.
     */
    var page = 1

    var datas = mutableListOf<RechargeHistoryItemBean>()

    override fun initView() {
        super.initView()
        setTitle(findViewById<FywTextView>(R.id.tv_title), "充值记录")
        // Same 300 ms debounce on the shared lastClickTime as the history icon, here finishing the
        // screen.
        findViewById<FrameLayout>(R.id.back).setOnClickListener(
            object : View.OnClickListener {
                // Ignores repeated clicks within 300 ms
                override fun onClick(v: View?) {
                    val currentLastClickTime = System.currentTimeMillis()
                    if ((currentLastClickTime - lastClickTime > 300L) || v is Checkable) {
                        lastClickTime = currentLastClickTime
                        finish()
                    }
                }
            }
        )
        with(findViewById<RecyclerView>(R.id.rv)) {
            layoutManager = LinearLayoutManager(this@ShopRechargeHistoryActivity, RecyclerView.VERTICAL, false)
            // The qualifier stores the adapter in the activity field rather than in
            // RecyclerView.adapter.
            this@ShopRechargeHistoryActivity.adapter = RechargeHistoryAdapter()
            // 添加一个 header
            val view = TextView(this@ShopRechargeHistoryActivity)
            // A full-width TextView 10 dp high, filled with a color, used as a spacer above the
            // items.
            view.setBackgroundColor(resources.getColor(R.color.color_ededed))
            view.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                dp2px(this@ShopRechargeHistoryActivity, 10)
            )
            this@ShopRechargeHistoryActivity.adapter.addHeaderView(view)
            this@ShopRechargeHistoryActivity.adapter.bindToRecyclerView(findViewById(R.id.rv))
            // Scrolling to the list end calls onLoadMoreRequested.
            this@ShopRechargeHistoryActivity.adapter.setOnLoadMoreListener(this@ShopRechargeHistoryActivity, findViewById(R.id.rv))
            // Inflated into the RecyclerView's parent. The lookup of the status LoadingLayout just
            // below depends on this empty view existing.
            this@ShopRechargeHistoryActivity.adapter.setEmptyView(
                R.layout.list_status_layout,
                findViewById<RecyclerView>(R.id.rv).parent as ViewGroup
            )
        }

        // statusLayout is set here, and onRefresh uses it when offline. This is why refreshFromTop
        // runs only at the end of initView.
        adapter.emptyView.findViewById<LoadingLayout>(R.id.status).apply {
            statusLayout = this
            setOnReloadListener(EventRouter(this@ShopRechargeHistoryActivity))
            setEmptyText("暂无记录")
            setEmptyImage(R.mipmap.icon_order_system_error)
        }
        adapter.setOnItemClickListener(ActionDispatcher.KIND_14)
        findViewById<AutoSwipeRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(this)
        refreshFromTop()
    }

    /**
     * The status layout's reload (EventRouter): the same refresh from the top.
     */
    fun loadData() = refreshFromTop()

    /**
     * 从顶部开始刷新
     */
    fun refreshFromTop() {
        // Does nothing while a refresh is already running, so repeated calls do not stack
        // requests.
        if (findViewById<AutoSwipeRefreshLayout>(R.id.refreshLayout) != null && !findViewById<AutoSwipeRefreshLayout>(R.id.refreshLayout).isRefreshing) {
            findViewById<RecyclerView>(R.id.rv).scrollToPosition(0)
            findViewById<AutoSwipeRefreshLayout>(R.id.refreshLayout).autoRefresh()
        }
    }

    override fun initData() {
        super.initData()
        with(mViewModel) {
            mRechargeHistory.observe(this@ShopRechargeHistoryActivity, ActivityObserver(this@ShopRechargeHistoryActivity))
        }
    }

    /**
     * 完成加载任务
     */
    fun finishLoading() {
        // Ends both the refresh spinner and the load-more footer, whichever one started the load.
        if (findViewById<AutoSwipeRefreshLayout>(R.id.refreshLayout) != null) {
            if (findViewById<AutoSwipeRefreshLayout>(R.id.refreshLayout).isRefreshing) {
                findViewById<AutoSwipeRefreshLayout>(R.id.refreshLayout).isRefreshing = false
            }
        }
        adapter.loadMoreComplete()
    }

    /**
     * Once true, load-more ends the list with loadMoreEnd instead of fetching. Only an online
     * refresh clears it.
     */
    @JvmField var noMoreData = false

    override fun onLoadMoreRequested() {
        if (noMoreData) {
            adapter.loadMoreEnd()
        } else {
            if (isNetworkAvailable(this)) {
                with(mViewModel) {
                    getRechargeHistory(page)
                }
            } else {
                // page is left unchanged, and loadMoreComplete lets the footer request the same
                // page again.
                showToast(R.string.network_error)
                adapter.loadMoreComplete()
            }
        }
    }

    override fun onRefresh() {
        if (isNetworkAvailable(this)) {
            // Resetting before the request means the first page is asked for: after reaching page
            // 4, a refresh requests page 1.
            noMoreData = false
            page = 1
            with(mViewModel) {
                getRechargeHistory(page)
            }
        } else {
            showToast(R.string.network_error)
            // Stops the spinner and shows NO_NETWORK. Its reload goes through loadData back to
            // refreshFromTop.
            finishLoading()
            statusLayout.setStatus(LoadingLayout.NO_NETWORK)
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
