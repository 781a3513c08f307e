/*
 * Shows a two-pane category browser: a vertical list of first-level categories on the left and an
 * item grid on the right, each with its own adapter. onRefresh and onLoadMoreRequested choose
 * between getFirstClassify and getSecondClassify on ScoreViewModel. Two observers built with this
 * activity receive the first-level and item results. Left-list clicks, item clicks and
 * status-layout reloads are handed to listener objects that receive this activity; guid,
 * firstClassifyList, hasNoMore and the adapters are public, which lets those objects read and
 * change them. adapter and statusLayout are lateinit, and both are assigned before the refresh
 * listener is attached.
 */
package com.hrm.fyw.ui.shop

import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.shop.listeners.MoreClassifyListener
import app.shop.listeners.MoreClassifyObserver
import app.ui.adapter.FirstClassifyAdapter
import app.ui.adapter.ItemEventListener
import app.ui.adapter.ProductClassifyAdapter
import app.util.CommonUtils
import util.ViewIds
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ck.baseresoure.view.AutoSwipeRefreshLayout
import com.ck.baseresoure.view.LoadingLayout
import com.hrm.fyw.R
import com.hrm.fyw.model.bean.FirstClassifyBean
import com.hrm.fyw.ui.base.BaseVMActivity
import com.hrm.fyw.ui.view.FywTextView

/**
 * Left column lists first-level categories and the right is a 3-column grid. The first online
 * refresh, or any refresh while guid is still empty, loads first-level data; every other refresh
 * or load-more requests the second level for guid.
 */
class MoreClassifyActivity : BaseVMActivity<ScoreViewModel>(), SwipeRefreshLayout.OnRefreshListener,
    BaseQuickAdapter.RequestLoadMoreListener {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    lateinit var adapter: ProductClassifyAdapter
    lateinit var adapterLeft: FirstClassifyAdapter

    lateinit var statusLayout: LoadingLayout

    var page = 1
    @JvmField var hasNoMore = false

    /** 是否是第一次加载页面 */
    private var isFirstLoad = true
    @JvmField var firstClassifyList: ArrayList<FirstClassifyBean> = ArrayList()
    /**
     * Stays empty until other code sets it; while it is empty, every refresh loads the first level
     * instead of items.
     */
    var guid: String = ""
    var currentLeftIndex = 0

    /**
     * Does nothing if a refresh is already running; otherwise it scrolls the grid to the top
     * before starting the spinner.
     */
    fun scrollToTopAndAutoRefresh() {
        val layout = findViewById<AutoSwipeRefreshLayout>(ViewIds.refreshLayout)
        if (layout != null && !layout.isRefreshing) {
            findViewById<RecyclerView>(ViewIds.rv).scrollToPosition(0)
            layout.autoRefresh()
        }
    }

    /**
     * Ends both the pull-to-refresh spinner and the adapter's pending load-more.
     */
    fun stopRefreshAndLoadMore() {
        val layout = findViewById<AutoSwipeRefreshLayout>(ViewIds.refreshLayout)
        if (layout != null && layout.isRefreshing) {
            layout.isRefreshing = false
        }
        adapter?.loadMoreComplete()
    }

    override fun initView() {
        super.initView()
        CommonUtils.setTitle(findViewById<FywTextView>(ViewIds.tv_title), "商品分类")

        findViewById<FrameLayout>(ViewIds.back).apply {
            setOnClickListener(object: View.OnClickListener {
                override fun onClick(v: View?) {
                    // ignore repeated clicks within 300 ms
                    val currentTimeMillis = System.currentTimeMillis()
                    if (currentTimeMillis - CommonUtils.getLastClickTime() > 300 || this@apply is Checkable) {
                        CommonUtils.setLastClickTime(currentTimeMillis)
                        finish()
                    }
                }
            })
        }

        findViewById<RecyclerView>(ViewIds.rv_classify).apply {
            layoutManager = LinearLayoutManager(this@MoreClassifyActivity, RecyclerView.VERTICAL, false)
        }

        findViewById<RecyclerView>(ViewIds.rv).apply {
            // The right-hand list is a vertical grid with three columns.
            layoutManager = GridLayoutManager(this@MoreClassifyActivity, 3, GridLayoutManager.VERTICAL, false)
        }
        adapter = ProductClassifyAdapter()
        adapterLeft = FirstClassifyAdapter()
        adapterLeft.bindToRecyclerView(findViewById<RecyclerView>(ViewIds.rv_classify))
        adapterLeft.setOnItemClickListener(ItemEventListener(adapterLeft, this))
        // Called before binding and before any data is set; BaseQuickAdapter uses it to turn
        // load-more off when the items do not fill the visible area.
        adapter.disableLoadMoreIfNotFullPage(findViewById<RecyclerView>(ViewIds.rv))
        adapter.bindToRecyclerView(findViewById<RecyclerView>(ViewIds.rv))
        adapter.setEmptyView(
            R.layout.list_status_layout,
            findViewById<RecyclerView>(ViewIds.rv).parent as ViewGroup
        )
        // The empty state shows the no-product text and image; index 0 of MoreClassifyListener
        // handles reloads, and index 1 on the item click listener handles grid item clicks.
        statusLayout = adapter.emptyView.findViewById<LoadingLayout>(R.id.status).apply {
            setOnReloadListener(MoreClassifyListener(this@MoreClassifyActivity, 0))
            setEmptyText(R.string.no_product)
            setEmptyImage(R.mipmap.icon_no_product)
        }
        adapter.setOnItemClickListener(MoreClassifyListener(this@MoreClassifyActivity, 1))


        findViewById<AutoSwipeRefreshLayout>(ViewIds.refreshLayout).setOnRefreshListener(this)
        // The first refresh starts before the observers below are attached; observe hands the
        // latest value to an observer once the activity is active, so an early result still
        // arrives.
        scrollToTopAndAutoRefresh()
        mViewModel.mFirstClassifyBean.observe(this, MoreClassifyObserver(this, 0))
        mViewModel.mUiClassifyList.observe(this, MoreClassifyObserver(this, 1))
    }

    override fun onLoadMoreRequested() {
        // Load-more repeats getSecondClassify for the current guid; page is not passed.
        if (hasNoMore) return adapter.loadMoreEnd()

        mViewModel.getSecondClassify(guid)
    }

    override fun onRefresh() {
        hasNoMore = false
        page = 1
        if (CommonUtils.isNetworkAvailable(this)) {
            if (isFirstLoad || guid.isEmpty()) {
                // The flag is cleared before the request is sent; later refreshes call
                // getFirstClassify again only while no guid has been set.
                isFirstLoad = false
                mViewModel.getFirstClassify()
            } else {
                mViewModel.getSecondClassify(guid)
            }
        } else {
            // Offline, isFirstLoad is left unchanged, so the next refresh made with a network
            // still loads the first level.
            showToast(R.string.network_error)
            stopRefreshAndLoadMore()
            statusLayout.setStatus(LoadingLayout.NO_NETWORK)
        }
    }

    override fun getLayoutResId(): Int = R.layout.fragment_shop_classify

    override fun providerVMClass(): Class<ScoreViewModel> = ScoreViewModel::class.java
}
