/*
 * Shows one paged list of holiday requests in a pull-to-refresh recycler view, where index picks
 * the keyword passed to DkViewModel.getHolidayList with a 1-based page. On first visibility it
 * builds the adapter, the empty status view and the listeners. It then subscribes
 * HolidayListObserver to the holiday_detail_finish bus event and to mHolidayList, and starts a
 * refresh. Refresh resets paging to page 1, load-more requests the current page, and both show a
 * toast when offline.
 */
package app.clockin.calendar

import android.os.Bundle
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ck.baseresoure.view.AutoSwipeRefreshLayout
import com.ck.baseresoure.view.LoadingLayout
import com.hrm.fyw.R
import com.hrm.fyw.model.bean.DataHoliday
import com.hrm.fyw.ui.dk.DkViewModel
import com.jeremyliao.liveeventbus.LiveEventBus
import app.listener.EventRouter
import app.ui.adapter.HolidayCheckAdapter
import app.ui.adapter.ItemEventListener
import app.util.CommonUtils
import util.ViewIds

class HolidayListFragment(var type: String, var index: Int) : BaseFragment<DkViewModel>(), SwipeRefreshLayout.OnRefreshListener,
    BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * 1-based page number sent with every request; onRefresh resets it to 1, and this class never
     * increments it.
     */
    @JvmField var page = 1
    var url = ""
    lateinit var adapter: HolidayCheckAdapter
    var datas: MutableList<DataHoliday> = arrayListOf()
    /**
     * When true, load-more shows the end footer instead of requesting; onRefresh clears it.
     */
    @JvmField var isLastPage = false
    /**
     * Status widget inside the adapter's empty view, assigned in onFragmentFirstVisible; onRefresh
     * needs it when offline, so it must be set first.
     */
    lateinit var statusLayout: LoadingLayout

    fun autoRefresh() {
        view?.findViewById<AutoSwipeRefreshLayout>(ViewIds.refreshLayout)?.run {
            // A refresh already in progress is left alone, so the list is not scrolled back or
            // asked for again.
            if (isRefreshing) {
                return
            }
            requireView().findViewById<RecyclerView>(ViewIds.rv).run {
                scrollToPosition(0)
            }
            autoRefresh()
        }
    }

    fun finishRefreshAndLoad() {
        view?.findViewById<AutoSwipeRefreshLayout>(ViewIds.refreshLayout)?.run {
            if (isRefreshing) {
                isRefreshing = false
            }
        }
        // adapter is lateinit, so this may only run after onFragmentFirstVisible has created it.
        adapter.loadMoreComplete()
    }

    override fun onFragmentFirstVisible() {
        // Maps the tab index to the list keyword, for example index 2 gives Done; an index outside
        // 0 to 3 leaves url empty.
        when (index) {
            0 -> url = "Created"
            1 -> url = "Todo"
            2 -> url = "Done"
            3 -> url = "Cc"
        }
        requireView().findViewById<RecyclerView>(ViewIds.rv).run {
            layoutManager =
                LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)

            this@HolidayListFragment.adapter =
                HolidayCheckAdapter(index)
                        .apply {
                            bindToRecyclerView(this@run)
                            setOnLoadMoreListener(this@HolidayListFragment, this@run)
                            setEmptyView(R.layout.list_status_layout, this@run.parent as ViewGroup)
                            statusLayout = emptyView.findViewById(R.id.status)
                            statusLayout.setOnReloadListener(EventRouter(this@HolidayListFragment))
                            setOnItemClickListener(ItemEventListener(this, this@HolidayListFragment))
                        }
            requireView().findViewById<AutoSwipeRefreshLayout>(ViewIds.refreshLayout).setOnRefreshListener(this@HolidayListFragment)

            //监听审批刷新
            LiveEventBus.get("holiday_detail_finish").observe(this@HolidayListFragment, HolidayListObserver(this@HolidayListFragment,0))
            //监听当前列表刷新
            mViewModel.mHolidayList.observe(this@HolidayListFragment, HolidayListObserver(this@HolidayListFragment,1))
            autoRefresh()
        }

    }



    override fun onLoadMoreRequested() {
        if (isLastPage) {
            adapter.loadMoreEnd()
        } else {
            if (CommonUtils.isNetworkAvailable(mContext)) {
                // The footer stays in its loading state until something calls loadMoreComplete or
                // loadMoreEnd.
                mViewModel.getHolidayList(url, page)
            } else {
                showToast(R.string.network_error)
                adapter.loadMoreComplete()
            }
        }
    }

    override fun onRefresh() {
        if (CommonUtils.isNetworkAvailable(mContext)) {
            // Paging is reset before the request, so it asks for page 1 and a stale last-page flag
            // cannot block later load-more.
            isLastPage = false
            page = 1
            mViewModel.getHolidayList(url, page)
        } else {
            showToast(R.string.network_error)
            finishRefreshAndLoad()
            // When offline, this stops the spinner and the footer and shows the no-network state
            // in the empty view.
            statusLayout.setStatus(LoadingLayout.NO_NETWORK)
        }

    }

    override fun layoutRes() = R.layout.fragment_holiday_center_list

    override fun providerVMClass() = DkViewModel::class.java

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only the spinner is stopped when state is saved; a request already sent is not cancelled
        // here.
        view?.findViewById<AutoSwipeRefreshLayout>(ViewIds.refreshLayout)?.run {
            if (this.isRefreshing) {
                this.isRefreshing = false
            }
        }
    }
}
