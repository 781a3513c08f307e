/*
 * Shows a two-column product grid for one classify guid, loaded page by page through
 * ScoreViewModel.getClassifyList with the current sort. On first visibility it takes sort from a
 * hosting ClassifySortListActivity, builds the adapter and the empty status view, and requests
 * page 1 through onRefresh. It then observes mUiProductList with an ActivityObserver. onRefresh
 * can also be called with a new sort: it shows the ske skeleton and resets paging, and
 * hideLoadingState hides the skeleton again.
 */
package app.clockin.calendar

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ck.baseresoure.view.LoadingLayout
import com.hrm.fyw.R
import com.hrm.fyw.ui.shop.ClassifySortListActivity
import com.hrm.fyw.ui.shop.ScoreViewModel
import app.listener.ActivityObserver
import app.ui.adapter.ProductListAdapter2
import app.util.CommonUtils
import util.ViewIds

/**
 * guid and home are passed unchanged to every getClassifyList call.
 */
class ShopClassifyListFragment(var guid: String? = "", var home: Boolean = false) : BaseFragment<ScoreViewModel>(),
    BaseQuickAdapter.RequestLoadMoreListener {
    companion object { const val DEFAULT_PAGE = 1 }
    var adapter: ProductListAdapter2? = null
    /**
     * 1-based page number; onRefresh resets it to 1, and this class does not advance it.
     */
    var page = 1
    var isLastPage = false
    lateinit var statusLayout: LoadingLayout
    /**
     * Sort key sent with every request; onRefresh overwrites it, so load-more pages keep the sort
     * of the last refresh.
     */
    @JvmField var sort = ""

    fun hideLoadingState() {
        requireView().findViewById<LinearLayout>(ViewIds.ske).visibility = View.GONE
        adapter?.loadMoreComplete()
    }

    override fun onFragmentFirstVisible() {
        (mContext as? ClassifySortListActivity)?.let {
            sort = it.sort
        }

        // If there is no view yet, nothing is built and statusLayout stays unset.
        view?.findViewById<RecyclerView>(ViewIds.rv)?.run {
            layoutManager =
                GridLayoutManager(mContext, 2, LinearLayoutManager.VERTICAL, false)
            val productAdapter = ProductListAdapter2()
            this@ShopClassifyListFragment.adapter = productAdapter
            productAdapter
                    .apply {
                        bindToRecyclerView(this@run)
                        setOnLoadMoreListener(this@ShopClassifyListFragment, this@run)
                        setEmptyView(R.layout.list_status_layout, this@run.parent as ViewGroup)
                        statusLayout = emptyView.findViewById(R.id.status)
                        statusLayout.setOnReloadListener(ReloadAndItemClickListener(this@ShopClassifyListFragment, 0))
                        statusLayout.setEmptyText(R.string.no_product)
                        statusLayout.setEmptyImage(R.mipmap.icon_no_product)
                        setOnItemClickListener(ReloadAndItemClickListener(this@ShopClassifyListFragment, 1))
                        // This is called last inside apply, after statusLayout is set, because its
                        // offline branch writes to statusLayout.
                        onRefresh(sort)
                    }

        }
        mViewModel.mUiProductList.observe(this, ActivityObserver(this))
    }

    override fun onLoadMoreRequested() {
        if (isLastPage) {
            // Passing true hides the end footer rather than showing a no-more-data row.
            adapter?.loadMoreEnd(true)
        } else {
            mViewModel.getClassifyList(home,sort, "",guid,page)
        }
    }

    fun onRefresh(sort:String) {
        this.sort = sort
        requireView().findViewById<LinearLayout>(ViewIds.ske).visibility = View.VISIBLE
        requireView().findViewById<RecyclerView>(ViewIds.rv).run {
            scrollToPosition(0)
        }
        isLastPage = false
        page = 1
        // No load-more until the new first page arrives (setNewData turns it back on): a
        // load-more answered meanwhile would otherwise ask for page 1 a second time.
        adapter?.setEnableLoadMore(false)
        if (CommonUtils.isNetworkAvailable(mContext)) {
            mViewModel.getClassifyList(home,sort, "",guid,page)
        } else {
            showToast(R.string.network_error)
            hideLoadingState()
            // When offline, the skeleton is hidden, load-more is completed and the empty view
            // shows the no-network state.
            statusLayout.setStatus(LoadingLayout.NO_NETWORK)
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun layoutRes() = R.layout.fragment_shop_classify_list

    override fun providerVMClass() = ScoreViewModel::class.java

}
