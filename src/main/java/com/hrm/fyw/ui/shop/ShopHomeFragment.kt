/*
 * Builds a points-shop home screen: one vertical RecyclerView run by ShopFloorAdapter shows the
 * floor items as rows and carries a banner pager plus three nested lists as header views. Setup
 * starts in onFragmentFirstVisible, which sizes the status-bar spacer, sets the title and then
 * calls initViewTab. initViewTab must finish before onRefresh, onLoadMoreRequested or stopLoading
 * run, since they use the lateinit adapters and statusLayout. A swipe refresh resets paging and
 * asks ScoreViewModel for banner, grid, ad, component and floor data, and LiveData observers
 * registered in initViewTab receive the results.
 */
package com.hrm.fyw.ui.shop

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ck.baseresoure.StatusBarUtil
import com.ck.baseresoure.view.AutoSwipeRefreshLayout
import com.ck.baseresoure.view.LoadingLayout
import com.ck.baseresoure.view.rollviewpager.RollPagerView
import com.ck.baseresoure.view.rollviewpager.hintview.ColorPointHintView
import com.hrm.fyw.R
import com.hrm.fyw.model.bean.BannerBean
import com.hrm.fyw.ui.web.WebActivity
import app.shop.listeners.DownloadFragment
import app.shop.listeners.DownloadPermissionCallback
import app.shop.listeners.ShopHomeClickListener
import app.ui.adapter.BannerAdapter
import app.ui.adapter.ComponentAdAdapter
import app.ui.adapter.HomeTopEightAdapter
import app.ui.adapter.ItemEventListener
import app.ui.adapter.ShopFloorAdapter
import app.ui.adapter.ShopHomeComponentAdapter
import app.util.CommonUtils
import util.ViewIds
import app.attendance.ActionDispatcher
import app.clockin.calendar.BaseFragment

//积分主页
class ShopHomeFragment : BaseFragment<ScoreViewModel>(), SwipeRefreshLayout.OnRefreshListener,
    BaseQuickAdapter.RequestLoadMoreListener {
    //首页数据
    lateinit var adapter: ShopFloorAdapter
    lateinit var adapterComponent: ShopHomeComponentAdapter
    lateinit var adapterEight: HomeTopEightAdapter
    lateinit var adapterAd: ComponentAdAdapter
    /**
     * Floor page number sent to the ViewModel by both refresh and load-more; onRefresh sets it
     * back to 1.
     */
    var page = 1
    /**
     * When true, load-more closes the footer instead of fetching; onRefresh clears it.
     */
    var hasNoMoreData = false

    var currentTab = DEFAULT_VALUE
    /**
     * LoadingLayout taken from the adapter's empty view; onRefresh uses it to show the no-network
     * state.
     */
    lateinit var statusLayout: LoadingLayout

    lateinit var rollPager: RollPagerView
    /**
     * The same list object is handed to BannerAdapter in initViewTab.
     */
    var datasBanner: MutableList<BannerBean> = mutableListOf()
    lateinit var bannerAdapter: BannerAdapter

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Wires every list, adapter, listener and observer in one pass, so it should run once per
     * view; calling it again would build a second set of headers and observers.
     */
    fun initViewTab() {
        //头部广告布局
        val headView = View.inflate(mContext, R.layout.layout_shop_home_header, null)
        rollPager = headView.findViewById(R.id.vp_roll)
        rollPager.setHintView(
            ColorPointHintView(
                mContext, mContext.resources.getColor(
                    R.color.white
                ), mContext.resources.getColor(R.color.color_e2e2e2)
            )
        )
        rollPager.setOnItemClickListener(ShopHomeClickListener(this, 0))
        bannerAdapter = BannerAdapter(mContext, datasBanner, R.layout.banner_shop_item, rollPager)
        rollPager.setAdapter(bannerAdapter)

        // The three header lists are created in code rather than inflated, so each needs its own
        // layout manager below.
        val rvComponent = RecyclerView(mContext)
        val rvEight = RecyclerView(mContext)
        val rvAd = RecyclerView(mContext)

        val rv = requireView().findViewById<RecyclerView>(ViewIds.rv)

        rv.layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
        rvComponent.layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
        rvAd.layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
        // Four columns, so eight items fill two rows.
        rvEight.layoutManager =
            GridLayoutManager(mContext, 4, RecyclerView.VERTICAL, false)
        // Nested scrolling is off so these header lists move with the outer list instead of
        // scrolling on their own.
        rvComponent.isNestedScrollingEnabled = false
        rvEight.isNestedScrollingEnabled = false
        rvAd.isNestedScrollingEnabled = false

        adapter = ShopFloorAdapter()
        adapterComponent = ShopHomeComponentAdapter(false)
        adapterEight = HomeTopEightAdapter()
        adapterAd = ComponentAdAdapter()

        adapterComponent.bindToRecyclerView(rvComponent)
        adapterComponent.setOnItemClickListener(object :
            ShopHomeComponentAdapter.ComponentClickListener {
            override fun onClick(routeType: String, linkUrl: String, picTitle: String) {

                // routeType is compared with a fixed string; on a match linkUrl is opened as a web
                // page titled picTitle, otherwise linkUrl is passed on as a guid.
                if (routeType == "站外链接") {
                    WebActivity.start(mContext, picTitle, linkUrl)
                } else {
                    // A linkUrl containing PBQ opens the classify list with home=true and the
                    // title; any other value opens the product detail with only the guid.
                    if (linkUrl.contains("PBQ")) {
                        mContext.startActivity(Intent(mContext, ClassifySortListActivity::class.java)
                            .apply {
                                putExtra("guid", linkUrl)
                                putExtra("home", true)
                                putExtra("title", picTitle)
                            })
                    } else {
                        mContext.startActivity(Intent(mContext, ProductDetailActivity::class.java)
                            .apply {
                                putExtra("guid", linkUrl)
                            })
                    }
                }

            }

        })
        adapterEight.bindToRecyclerView(rvEight)
        adapterEight.setOnItemClickListener(ItemEventListener(adapterEight, this))

        adapterAd.bindToRecyclerView(rvAd)
        adapterAd.setOnItemClickListener(ItemEventListener(this, adapterAd))

        adapter.bindToRecyclerView(rv)
        // Keeps the header views visible while the empty view is shown, so an empty floor list
        // does not hide the banner and header lists.
        adapter.setHeaderAndEmpty(true)
        // The order of these calls sets the on-screen order: banner, grid, ad list, component
        // list.
        adapter.addHeaderView(headView)
        adapter.addHeaderView(rvEight)
        adapter.addHeaderView(rvAd)
        adapter.addHeaderView(rvComponent)
        adapter.setOnLoadMoreListener(this, rv)
        adapter.setEmptyView(R.layout.list_status_layout, rv.parent as ViewGroup)
        // Must follow setEmptyView, because the empty view does not exist before it is set.
        statusLayout = adapter.emptyView.findViewById(R.id.status)
        statusLayout.setOnReloadListener(ShopHomeClickListener(this, 1))
        statusLayout.setEmptyText(R.string.no_product)
        statusLayout.setEmptyImage(R.mipmap.icon_no_product)
        adapter.onItemClickListener = ActionDispatcher.KIND_13
        val refreshLayout = requireView().findViewById<AutoSwipeRefreshLayout>(ViewIds.refreshLayout)
        refreshLayout.setOnRefreshListener(this)
        // LiveData gives an observer its latest value once it becomes active, so results set
        // before the registrations below still arrive.
        refreshFromTop()
        mViewModel.mUiFloorList.observe(
            this,
            DownloadPermissionCallback(this, 0)
        )
        mViewModel.mBannerList.observe(
            this,
            DownloadPermissionCallback(this, 1)
        )
        mViewModel.mHomeComponent.observe(
            this,
            DownloadFragment(this, rvComponent, 0)
        )
        mViewModel.mHomeEightTop.observe(
            this,
            DownloadFragment(this, rvEight, 1)
        )
        mViewModel.mHomeAd.observe(
            this,
            DownloadPermissionCallback(this, 2)
        )


    }

    override fun onFragmentFirstVisible() {
        //设置状态栏高度
        val offSet = requireView().findViewById<View>(ViewIds.view_offset)
        // The cast assumes the spacer's parent is a LinearLayout and throws ClassCastException
        // otherwise.
        val layoutParams = offSet.layoutParams as LinearLayout.LayoutParams
        // The spacer height equals the status bar height, which pushes the title below the status
        // bar.
        layoutParams.height = StatusBarUtil.getStatusBarHeight(mContext)
        offSet.layoutParams = layoutParams

        val tv = requireView().findViewById<TextView>(ViewIds.tv_title)
        CommonUtils.setTitle(tv, "积分商城", true)
        // initViewTab runs last, after the spacer and title are set.
        initViewTab()
    }


    override fun onLoadMoreRequested() {
        if (hasNoMoreData) {
            adapter.loadMoreEnd()
            return
        } else {
            // Asks the ViewModel for the floor page held in page.
            mViewModel.getHomeFloor(page)
        }
    }

    override fun onRefresh() {
        // Paging state is reset before any request, so a true left from an earlier load cannot
        // block load-more after this refresh.
        hasNoMoreData = false
        page = 1
        // When online, all five requests go out with page 1; when offline, none are sent.
        if (CommonUtils.isNetworkAvailable(mContext)) {
            mViewModel.getBanner()
            mViewModel.getHomeEightTop(page)
            mViewModel.getHomeAd(page)
            mViewModel.getHomeComponent(page)
            mViewModel.getHomeFloor(page)
        } else {
            showToast(R.string.network_error)
            // Clears the spinner and load-more footer before the no-network status is shown.
            stopLoading()
            // show the no-network state
            statusLayout.setStatus(LoadingLayout.NO_NETWORK)
        }
    }

    /**
     * Scrolls to the top and starts the refresh animation; does nothing when the view is gone or a
     * refresh is already running.
     */
    fun refreshFromTop() {
        val refreshLayout = view?.findViewById<AutoSwipeRefreshLayout>(ViewIds.refreshLayout)
        if (refreshLayout != null && !refreshLayout.isRefreshing) {
            requireView().findViewById<RecyclerView>(ViewIds.rv).scrollToPosition(0)
            refreshLayout.autoRefresh()
        }
    }

    fun stopLoading() {
        val refreshLayout = view?.findViewById<AutoSwipeRefreshLayout>(ViewIds.refreshLayout)
        // Checks isRefreshing first, so calling this when no refresh is running leaves the layout
        // alone.
        if (refreshLayout != null && refreshLayout.isRefreshing) {
            refreshLayout.isRefreshing = false
        }
        // Runs even when no refresh was active, and throws if adapter has not yet been set by
        // initViewTab.
        adapter.loadMoreComplete()
    }

    /**
     * Supplies the layout and the ViewModel class to BaseFragment; mViewModel is of this type.
     */
    override fun layoutRes(): Int = R.layout.fragment_shop_home
    override fun providerVMClass(): Class<ScoreViewModel> = ScoreViewModel::class.java
    var fragments: MutableList<Fragment> = mutableListOf()
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
