/*
 * Shows the user's score screen: a RecyclerView whose header holds the score totals, paged by
 * load-more and reloaded by swipe refresh, under a title bar that fades in as the list scrolls.
 * initView builds the header and list, wires the click listeners, adapter, status layout and
 * observers, then starts the first refresh. onRefresh resets paging and asks the view model for
 * the score detail, and onLoadMoreRequested asks for the current page. Scroll deltas add up in
 * totalDy, which updateTitleBar turns into the bar's opacity and the status bar mode. noMoreData
 * and page are @JvmField, so Java code can read and set them directly.
 */
package com.hrm.fyw.ui.shop

import kotlin.jvm.internal.Ref
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.ck.baseresoure.StatusBarUtil
import com.ck.baseresoure.view.AutoSwipeRefreshLayout
import com.ck.baseresoure.view.LoadingLayout
import com.hrm.fyw.R
import com.hrm.fyw.ui.base.BaseVMActivity
import com.hrm.fyw.ui.view.FywTextView
import com.hrm.fyw.util.Utils

import app.shop.listeners.DataObserver
import app.util.CommonUtils
import util.ViewIds
import app.ui.adapter.ScoreAdapter
import app.listener.ActivityObserver
import app.listener.EventRouter
import app.attendance.ActionDispatcher

import kotlin.math.abs

class ScoreActivity : BaseVMActivity<ScoreViewModel>(), BaseQuickAdapter.RequestLoadMoreListener,
    SwipeRefreshLayout.OnRefreshListener {
    /**
     * Title text inside the list header, assigned in initView before the first updateTitleBar
     * call. updateTitleBar fades it out as the bar fades in.
     */
    private lateinit var titleDetail: TextView

    lateinit var adapter: ScoreAdapter
    lateinit var statusLayout: LoadingLayout
    /**
     * Once true, onLoadMoreRequested ends the load-more footer instead of asking for another page.
     * onRefresh sets it back to false.
     */
    @JvmField var noMoreData = false
    /**
     * Page number handed to getScoreList. onRefresh resets it to 1, and nothing in this class
     * advances it.
     */
    @JvmField var page = 1
    /**
     * Running sum of every dy from onScrolled since the last jump to the top. 0 means the list is
     * at its top.
     */
    var totalDy = DEFAULT_VALUE// 上滑的距离

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun canSwipe(): Boolean = false

    /**
     * The status layout's reload (EventRouter): the same refresh from the top.
     */
    fun loadData() = autoRefreshToTop()

    /**
     * 刷新动画
     */
    fun autoRefreshToTop() {
        // Does nothing while a refresh is already running or the layout is missing, so a repeat
        // call neither scrolls nor restarts the animation.
        if (findViewById<AutoSwipeRefreshLayout?>(ViewIds.refreshLayout) != null
            && !findViewById<AutoSwipeRefreshLayout>(ViewIds.refreshLayout).isRefreshing
        ) {
            findViewById<RecyclerView>(ViewIds.rv).scrollToPosition(0)
            // totalDy is zeroed by hand to match the jump to position 0, so updateTitleBar puts
            // the bar back in its transparent state.
            totalDy = DEFAULT_VALUE
            updateTitleBar()
            findViewById<AutoSwipeRefreshLayout>(ViewIds.refreshLayout).autoRefresh()
        }
    }

    override fun onLoadMoreRequested() {
        if (noMoreData) {
            adapter.loadMoreEnd()
        } else {
            mViewModel.getScoreList(page)
        }
    }

    override fun onRefresh() {
        // Paging state is reset before the network check, so even an offline refresh starts again
        // from page 1.
        noMoreData = false
        page = 1
        // 判断网络是否正常
        if (CommonUtils.isNetworkAvailable(this)) {
            mViewModel.getScoreDetail()
        } else {
            showToast(R.string.network_error)
            // When offline, the spinner and load-more footer are stopped and the status layout
            // switches to its NO_NETWORK state.
            stopLoading()
            statusLayout.setStatus(LoadingLayout.NO_NETWORK)
        }
    }

    /**
     * 根据滚动的距离更新标题栏
     */
    private fun updateTitleBar() {
        // Title and back are hidden first, and only the fade branch can show them again. A totalDy
        // between 0 and the threshold leaves the background as it was.
        findViewById<FywTextView>(ViewIds.tv_title).visibility = View.INVISIBLE
        findViewById<FrameLayout>(ViewIds.back).visibility = View.INVISIBLE
        when {
            totalDy == 0 -> {//滑动到顶部设置透明
                findViewById<LinearLayout>(ViewIds.ll_offset).setBackgroundColor(Color.TRANSPARENT)
                findViewById<LinearLayout>(ViewIds.ll_offset).alpha = 0f
                titleDetail.alpha = 1f
                StatusBarUtil.setDarkMode(this)
            }
            // The fade starts once the scroll passes 75 dp minus the bar height. For example, if
            // 75 dp is 225 px and the bar is 100 px, a totalDy of 200 gives an alpha of (200 - 225
            // + 100) / 100 = 0.75. Title and back then show, and titleDetail gets 1 - 1.5 = -0.5.
            abs(totalDy) > Utils.dp2px(this, 75) - findViewById<LinearLayout>(ViewIds.ll_offset).height -> {
                findViewById<LinearLayout>(ViewIds.ll_offset).setBackgroundColor(Color.WHITE)
                findViewById<LinearLayout>(ViewIds.ll_offset).alpha =
                    (abs(totalDy) - Utils.dp2px(this, 75) + findViewById<LinearLayout>(ViewIds.ll_offset).height).toFloat() / findViewById<LinearLayout>(
                        ViewIds.ll_offset
                    ).height
                // Status bar icons switch to light mode only once the bar is at least half opaque.
                if (findViewById<LinearLayout>(ViewIds.ll_offset).alpha >= 0.5) {
                    findViewById<FywTextView>(ViewIds.tv_title).visibility = View.VISIBLE
                    findViewById<FrameLayout>(ViewIds.back).visibility = View.VISIBLE
                    StatusBarUtil.setLightMode(this)
                } else {
                    StatusBarUtil.setDarkMode(this)
                }
                titleDetail.alpha = 1 - findViewById<LinearLayout>(ViewIds.ll_offset).alpha * 2
            }
        }
    }

    fun stopLoading() {
        // The spinner is cleared only if it is running, while the load-more footer is completed
        // either way.
        if (findViewById<AutoSwipeRefreshLayout?>(ViewIds.refreshLayout) != null && findViewById<AutoSwipeRefreshLayout>(
                ViewIds.refreshLayout
            ).isRefreshing
        ) {
            findViewById<AutoSwipeRefreshLayout>(ViewIds.refreshLayout).isRefreshing = false
        }
        if (adapter != null) {
            adapter.loadMoreComplete()
        }
    }

    override fun getLayoutResId(): Int = R.layout.activity_my_score

    override fun initView() {
        super.initView()
        findViewById<FywTextView>(ViewIds.tv_title).text = "我的积分"
        findViewById<FywTextView>(ViewIds.tv_title).paint.isFakeBoldText = true
        // 设置滚动视图头
        val header = View.inflate(this, R.layout.layout_score_header, null)
        val viewOffset = header.findViewById<View>(R.id.view_offset)
        val backDetail = header.findViewById<View>(R.id.back_detail)
        val tvTotal = header.findViewById<TextView>(R.id.tv_total)
        val tvGet = header.findViewById<TextView>(R.id.tv_get)
        val tvUse = header.findViewById<TextView>(R.id.tv_use)
        val tvShop = header.findViewById<TextView>(R.id.tv_shop)
        tvShop.setOnClickListener(ToMainClickListener(target = tvShop, activity = this))
        titleDetail = header.findViewById<TextView>(R.id.title_detail)

        (viewOffset.layoutParams as (ConstraintLayout.LayoutParams)).height =
            StatusBarUtil.getStatusBarHeight(this) // 适配状态栏
        // Assigning layoutParams back to the view makes it apply the changed height.
        viewOffset.layoutParams = viewOffset.layoutParams
        // 设置透明状态栏
        findViewById<View>(ViewIds.view_offset_title).layoutParams = (findViewById<View>(ViewIds.view_offset_title).layoutParams as (LinearLayout.LayoutParams)).apply {
            height = StatusBarUtil.getStatusBarHeight(this@ScoreActivity)
        }
        StatusBarUtil.setStatusBarFullTransparent(this)
        backDetail.setOnClickListener(DetailBackClickListener(target = backDetail, activity = this))
        // 设置返回
        findViewById<FrameLayout>(ViewIds.back).setOnClickListener(
            BackClickListener(
                target = findViewById(
                    ViewIds.back
                ), activity = this
            )
        )

        // 初始化列表
        findViewById<RecyclerView>(ViewIds.rv).layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        adapter = ScoreAdapter()
        adapter.apply {
            // The adapter is bound to the RecyclerView before the header, load-more and empty view
            // are set. setHeaderAndEmpty(true) keeps the header visible while the empty view
            // shows.
            bindToRecyclerView(findViewById<RecyclerView>(ViewIds.rv))
            addHeaderView(header)
            setHeaderAndEmpty(true)
            setOnLoadMoreListener(this@ScoreActivity, findViewById<RecyclerView>(ViewIds.rv))
            setEmptyView(
                R.layout.list_status_layout,
                findViewById<RecyclerView>(ViewIds.rv).parent as ViewGroup
            )
            // statusLayout comes from the empty view and shows the empty, no-network and reload
            // states. Its reload listener is the EventRouter.
            statusLayout =
                emptyView.findViewById(R.id.status) // 初始化 loadingLayout
            statusLayout.setOnReloadListener(EventRouter(this@ScoreActivity))
            statusLayout.setEmptyText(R.string.no_score)
            statusLayout.setEmptyImage(R.mipmap.icon_no_score)

            onItemClickListener =
                ActionDispatcher.KIND_12
        }
        // 设置刷新
        findViewById<AutoSwipeRefreshLayout>(ViewIds.refreshLayout).setOnRefreshListener(this)
        // The first refresh runs only after the refresh listener is set and titleDetail exists,
        // since autoRefreshToTop calls updateTitleBar.
        autoRefreshToTop()
        // 获取积分详情数据
        mViewModel.mScoreDetailBean.observe(this, DataObserver(Ref.ObjectRef<View>().also { it.element = tvTotal }, Ref.ObjectRef<View>().also { it.element = tvGet }, Ref.ObjectRef<View>().also { it.element = tvUse }, this))
        // 获取积分list
        mViewModel.mUiScoreList.observe(this, ActivityObserver(this))
        updateTitleBar()
        findViewById<RecyclerView>(ViewIds.rv).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // totalDy sums every scroll delta, so it tracks the distance from the top until
                // autoRefreshToTop zeroes it.
                totalDy += dy
                updateTitleBar()
            }
        })
    }

    override fun isFullTransparent(): Boolean = true
    override fun isDarkMode(): Boolean = true

    override fun providerVMClass(): Class<ScoreViewModel>? = ScoreViewModel::class.java
}
