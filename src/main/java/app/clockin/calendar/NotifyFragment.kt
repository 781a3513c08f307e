/*
 * Shows one page after another of notifications filtered by `states`, with pull-to-refresh and
 * load-more. `onFragmentFirstVisible` builds the list, the adapter, the status view and the
 * listeners, observes two view model streams, and then starts the first refresh. `onRefresh`
 * resets `page` and `noMoreData` before it requests data. `onLoadMoreRequested` requests the
 * current `page` unless `noMoreData` is set. `adapter` and `statusLayout` are lateinit, so
 * anything that touches them must run after `onFragmentFirstVisible`.
 */
package app.clockin.calendar

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.listener.EventRouter
import app.ui.adapter.ItemEventListener
import app.ui.adapter.NotifyListAdapter
import app.util.CommonUtils
import util.ViewIds
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ck.baseresoure.view.AutoSwipeRefreshLayout
import com.ck.baseresoure.view.LoadingLayout
import com.hrm.fyw.R
import com.hrm.fyw.ui.notify.NotifyViewModel

/**
 * 通知列表，按状态分页加载
 */
class NotifyFragment(var states: String = "") : BaseVmFragment<NotifyViewModel>(), BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    // states travels in the arguments, which the framework gives back to a recreated fragment.
    init {
        // The key "states" written here must match the key that `onCreate` reads back.
        arguments = Bundle().apply { putString("states", states) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // `getString` with a default returns the current `states` when the key is absent or null,
        // so a fragment built without arguments keeps its constructor value, which defaults to "".
        states = requireArguments().getString("states", states)
    }

    // paging params
    var page = 1
    /**
     * While this is true, `onLoadMoreRequested` ends load-more without a request. In this class
     * only `onRefresh` sets it back to false.
     */
    @JvmField var noMoreData = false

    @JvmField var pendingTag: String? = null


    override fun layoutRes() = R.layout.fragment_order_list

    /**
     * Both lateinit fields are assigned only in `onFragmentFirstVisible`. Reading either one
     * earlier throws `UninitializedPropertyAccessException`.
     */
    lateinit var statusLayout: LoadingLayout
    lateinit var adapter: NotifyListAdapter
    /**
     * 重置并刷新列表
     */
     fun scrollToTopAndRefresh() {
        // `view` is null outside the view's lifetime, so the null check stops calls made before
        // the view exists or after it is gone. The `isRefreshing` check stops a second refresh
        // from starting while one is already running.
        if (view?.findViewById<AutoSwipeRefreshLayout>(ViewIds.refreshLayout) != null) {
            if (view?.findViewById<SwipeRefreshLayout>(ViewIds.refreshLayout)?.isRefreshing != true) {
                view?.findViewById<RecyclerView>(ViewIds.rv)?.scrollToPosition(0)
                view?.findViewById<AutoSwipeRefreshLayout>(ViewIds.refreshLayout)?.autoRefresh()
            }
        }

    }

    /**
     * 终止刷新.加载更多
     */
     fun finishLoading() {
        if (view?.findViewById<AutoSwipeRefreshLayout>(ViewIds.refreshLayout) != null) {
            // Refresh is turned off only when it is on. The adapter's load-more spinner is
            // completed in every case.
            if (view?.findViewById<SwipeRefreshLayout>(ViewIds.refreshLayout)?.isRefreshing == true) {
                view?.findViewById<SwipeRefreshLayout>(ViewIds.refreshLayout)?.isRefreshing = false
            }
        }
        if (adapter != null) {
            adapter.loadMoreComplete()
        }
    }


    companion object {
        const val DEFAULT_VALUE = 0
    }


    /**
     * fragment第一次可见时调用
     */
    override fun onFragmentFirstVisible() {
        // The `!!` needs the view to exist, which holds when the fragment first becomes visible.
        view!!.findViewById<RecyclerView>(ViewIds.rv).layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        adapter = NotifyListAdapter()
        adapter.run {
            bindToRecyclerView(view?.findViewById(ViewIds.rv))
            setOnLoadMoreListener(this@NotifyFragment, view?.findViewById(ViewIds.rv))
            // The empty view is inflated into the RecyclerView's parent, and the status layout is
            // then found inside it.
            setEmptyView(R.layout.list_status_layout, view!!.findViewById<RecyclerView>(ViewIds.rv).parent as ViewGroup)
            // `statusLayout` must be set here before `onRefresh` can reach its offline branch,
            // which calls `setStatus` on it.
            statusLayout = adapter.emptyView.findViewById<View>(R.id.status) as LoadingLayout
            statusLayout.setOnReloadListener(EventRouter(this@NotifyFragment
            ))
            setOnItemClickListener(ItemEventListener(this@NotifyFragment, adapter))
        }
        view!!.findViewById<AutoSwipeRefreshLayout>(ViewIds.refreshLayout).setOnRefreshListener(this)
        // Both streams share one observer class. The second argument (0 for the list data, 1 for
        // the H5 data) tells the two instances apart.
        mViewModel.mNotifyListData.observe(this, ListDataObserver(this, 0))
        mViewModel.mNotifyH5Data.observe(this, ListDataObserver(this,1))

        // Runs last, so the adapter, listeners and observers are all in place before the first
        // load.
        scrollToTopAndRefresh()

    }

    /**
     * 加载更多
     */
    override fun onLoadMoreRequested() {
        if (noMoreData) adapter.loadMoreEnd()
        else {
            if (CommonUtils.isNetworkAvailable(mContext)) {
                // Sends an empty first argument and the current `page`. The paging value is not
                // advanced anywhere in this class.
                mViewModel.getNotifyList( "",states, page)
            } else {
                showToast(R.string.network_error)
                // With no network the load-more spinner is completed rather than ended, so
                // load-more can fire again later.
                if (adapter != null) adapter.loadMoreComplete()
            }
        }

    }

    /**
     * 刷新数据
     */
    override fun onRefresh() {
        // Clearing `noMoreData` and resetting `page` to 1 before the request makes a refresh
        // always start again from the first page.
        noMoreData = false
        page = 1
        if (CommonUtils.isNetworkAvailable(mContext)) {
            mViewModel.getNotifyList( "",states, page)
        } else {
            showToast(R.string.network_error)
            finishLoading()
            // When there is no network, refresh and load-more are stopped first, and then the
            // empty view shows the no-network state.
            statusLayout.setStatus(LoadingLayout.NO_NETWORK)
        }
    }

    override fun providerVMClass(): Class<NotifyViewModel>? = NotifyViewModel::class.java

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
