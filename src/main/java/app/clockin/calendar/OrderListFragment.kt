/*
 * Shows one page after another of orders filtered by `states`, backed by `ScoreViewModel`, with
 * pull-to-refresh and load-more. `onFragmentFirstVisible` sets up the list, the adapter and the
 * empty state, then starts a refresh and observes `mOrderList`. `onRefresh` resets `page` and
 * `noMoreData` and fetches page 1. `onLoadMoreRequested` fetches the current `page` unless
 * `noMoreData` is set. Tapping an order row's address action fetches that order's address through
 * a LiveData created just for that request.
 */
package app.clockin.calendar

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import com.hrm.fyw.model.bean.GoodAddressBean
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.listener.ActivityObserver
import app.msg.FragmentOrderListBinding
import app.ui.adapter.OrderListAdapter
import app.util.CommonUtils
import util.ViewIds
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ck.baseresoure.view.AutoSwipeRefreshLayout
import com.ck.baseresoure.view.LoadingLayout
import com.hrm.fyw.R
import com.hrm.fyw.ui.shop.ScoreViewModel

/**
 * 订单列表，按状态分页加载
 */
class OrderListFragment(var states: String = "") : BaseVmFragment<ScoreViewModel>(), BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    // paging params
    var page = 1
    /**
     * Checked by `onLoadMoreRequested`. In this class only `onRefresh` clears it.
     */
    var noMoreData = false


    override fun layoutRes() = R.layout.fragment_order_list

    lateinit var statusLayout: LoadingLayout
    /**
     * Assigned in `onFragmentFirstVisible`, and `statusLayout` is assigned from its empty view.
     * Using either one before that throws `UninitializedPropertyAccessException`.
     */
    lateinit var adapter: OrderListAdapter
    /**
     * 重置并刷新列表
     */
    fun scrollToTopAndRefresh() {
        // Does nothing when there is no view or when a refresh is already running. Otherwise it
        // scrolls to the top and starts the auto refresh.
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
            // Refresh is turned off only when it is on. The adapter's load-more is then completed.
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
        var dataBinding = bindVDB() as FragmentOrderListBinding
        view!!.findViewById<RecyclerView>(ViewIds.rv).layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        // Each callback creates its own `MutableLiveData`, observed with this fragment as the
        // lifecycle owner, and passes it to `getOrderAddress`. Because of this, every click
        // carries its own `orderNo` and `shopOrderNo` to its own observer, and clicks on different
        // rows do not share a result.
        adapter = OrderListAdapter { orderNo, shopOrderNo ->

            mViewModel.getOrderAddress(orderNo, MutableLiveData<GoodAddressBean>().apply {
                observe(this@OrderListFragment, AddressNavigateObserver(this@OrderListFragment, orderNo, shopOrderNo))
            })
        }
        adapter.run {
            bindToRecyclerView(view?.findViewById(ViewIds.rv))
            setOnLoadMoreListener(this@OrderListFragment, view?.findViewById(ViewIds.rv))
            setEmptyView(R.layout.list_status_layout, view!!.findViewById<RecyclerView>(ViewIds.rv).parent as ViewGroup)
            // The status layout is taken from the empty view set just above, so it exists only
            // after `setEmptyView`.
            statusLayout = adapter.emptyView.findViewById<View>(R.id.status) as LoadingLayout

            statusLayout.run {
                // One listener class does both jobs. Code 0 is used for the status layout's reload
                // and code 1 for row clicks, below.
                setOnReloadListener(ReloadAndItemClickListener2(this@OrderListFragment, 0))
                // Sets the empty state text and image shown when there are no orders.
                setEmptyText(R.string.no_order)
                setEmptyImage(R.mipmap.icon_no_order)
            }

            setOnItemClickListener(ReloadAndItemClickListener2(this@OrderListFragment, 1))

        }



        // The refresh listener is attached before `scrollToTopAndRefresh` starts the first
        // refresh.
        view!!.findViewById<AutoSwipeRefreshLayout>(ViewIds.refreshLayout).setOnRefreshListener(this)

        scrollToTopAndRefresh()
        // LiveData delivers its latest value when the observer becomes active, so a result set
        // before this line still reaches `ActivityObserver`.
        mViewModel.mOrderList.observe(this, ActivityObserver(this))
    }
    /**
     * 加载更多
     */
    override fun onLoadMoreRequested() {
        if (noMoreData) adapter.loadMoreEnd()
        else {
            if (CommonUtils.isNetworkAvailable(mContext)) {
                // Requests the current `page` for `states`. No paging value is advanced in this
                // class.
                mViewModel.getOrderList(states, page)
            } else {
                showToast(R.string.network_error)
                // Offline: completes load-more without ending it, so scrolling to the bottom can
                // try again.
                if (adapter != null) adapter.loadMoreComplete()
            }
        }

    }

    /**
     * 刷新数据
     */
    override fun onRefresh() {
        // Resets the paging state so a refresh reloads from page 1.
        noMoreData = false
        page = 1
        if (CommonUtils.isNetworkAvailable(mContext)) {
            mViewModel.getOrderList(states, page)
        } else {
            showToast(R.string.network_error)
            finishLoading()
            // Offline: stops both spinners and shows the no-network state in the empty view.
            statusLayout.setStatus(LoadingLayout.NO_NETWORK)
        }
    }

    override fun providerVMClass(): Class<ScoreViewModel>? = ScoreViewModel::class.java

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
