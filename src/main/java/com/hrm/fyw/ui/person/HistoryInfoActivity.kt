/*
 * Paged version-history list driven by pull-to-refresh and the adapter's load-more callback, which
 * both call getHistoryInfo on the view model with the current page. initView must run before
 * either path, because it sets the lateinit adapter and statusLayout that they use. initData
 * registers ActivityObserver on mUpdateHistoryLiveData and then triggers the first refresh. page
 * and noMoreData are public; this class only resets them in onRefresh and reads them in
 * onLoadMoreRequested.
 */
package com.hrm.fyw.ui.person

import android.view.ViewGroup
import android.widget.Checkable
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ck.baseresoure.view.AutoSwipeRefreshLayout
import com.ck.baseresoure.view.LoadingLayout
import com.hrm.fyw.R
import com.hrm.fyw.http.BaseViewModel
import com.hrm.fyw.ui.base.BaseVMActivity
import com.hrm.fyw.ui.view.FywTextView
import com.chad.library.adapter.base.BaseQuickAdapter
import app.attendance.ActionDispatcher
import app.listener.ActivityObserver
import app.listener.EventRouter
import app.ui.adapter.UpdateHistoryAdapter
import app.util.CommonUtils
import util.ViewIds

class HistoryInfoActivity : BaseVMActivity<BaseViewModel>(),
    BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    override fun getLayoutResId(): Int {
        return R.layout.activity_history_info_list
    }

    override fun providerVMClass(): Class<BaseViewModel> {
        return BaseViewModel::class.java
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Starts at 1 (0 + 1), and onRefresh sets it back to 1.
     */
    var page: Int = DEFAULT_VALUE + 1

    /**
     * 0 > 1 is false, so loading more is allowed until something sets this to true.
     */
    var noMoreData: Boolean = DEFAULT_VALUE > 1

    lateinit var adapter: UpdateHistoryAdapter

    lateinit var statusLayout: LoadingLayout

    override fun initData() {
        super.initData()
        getMViewModel().mUpdateHistoryLiveData.observe(this, ActivityObserver(this))

        scrollToTopAndRefresh()
    }

    fun scrollToTopAndRefresh() {
        // Skips the call while a refresh is already running, so a second request is not started on
        // top of it. Otherwise the list jumps to the top before the refresh starts.
        if (findViewById<AutoSwipeRefreshLayout>(ViewIds.refreshLayout) != null && !findViewById<AutoSwipeRefreshLayout>(
                ViewIds.refreshLayout
            ).isRefreshing
        ) {
            findViewById<RecyclerView>(ViewIds.rv).scrollToPosition(0)
            findViewById<AutoSwipeRefreshLayout>(ViewIds.refreshLayout).autoRefresh()
        }
    }

    override fun initView() {
        super.initView()
        findViewById<FywTextView>(ViewIds.tv_title).setText("版本记录")
        val back = findViewById<FrameLayout>(ViewIds.back)
        // clicks within 300 ms of the previous one are ignored
        back.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - CommonUtils.lastClickTime > 300L || back is Checkable) {
                CommonUtils.lastClickTime = currentTimeMillis
                finish()
            }
        }
        findViewById<RecyclerView>(ViewIds.rv).layoutManager =
            LinearLayoutManager(this)
        adapter = UpdateHistoryAdapter()
        adapter.bindToRecyclerView(findViewById(ViewIds.rv))
        adapter.setOnLoadMoreListener(this, findViewById(ViewIds.rv))
        // The empty view is inflated into the RecyclerView's parent. Its LoadingLayout is kept as
        // statusLayout so that onRefresh can show NO_NETWORK there.
        adapter.setEmptyView(
            R.layout.list_status_layout,
            findViewById<RecyclerView>(ViewIds.rv).parent as ViewGroup
        )
        adapter.emptyView.findViewById<LoadingLayout>(R.id.status).apply {
            statusLayout = this
            setOnReloadListener(EventRouter(this@HistoryInfoActivity))
        }
        adapter.setOnItemClickListener(ActionDispatcher.KIND_9)
        findViewById<AutoSwipeRefreshLayout>(ViewIds.refreshLayout).setOnRefreshListener(
            this
        )
    }

    override fun onLoadMoreRequested() {
        // Once noMoreData is true, the adapter is told the list has ended and no request is sent.
        if (noMoreData) {
            adapter.loadMoreEnd()
            return
        }
        getMViewModel().getHistoryInfo(page)
    }

    override fun onRefresh() {
        noMoreData = false
        page = DEFAULT_VALUE + 1
        if (CommonUtils.isNetworkAvailable(this)) {
            getMViewModel().getHistoryInfo(page)
        } else {
            // An offline refresh must still stop the spinner and the load-more state, or both
            // would stay active with no response coming.
            showToast(R.string.network_error)
            finishRefreshAndLoadMore()
            statusLayout.setStatus(LoadingLayout.NO_NETWORK)
        }

    }

    fun finishRefreshAndLoadMore() {
        if (findViewById<AutoSwipeRefreshLayout>(ViewIds.refreshLayout) != null && findViewById<AutoSwipeRefreshLayout>(
                ViewIds.refreshLayout
            ).isRefreshing
        ) {
            findViewById<AutoSwipeRefreshLayout>(ViewIds.refreshLayout).isRefreshing =
                false
        }
        adapter.loadMoreComplete()

    }
}
