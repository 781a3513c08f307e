/*
 * Screen that lists festival benefits with pull-to-refresh. initView wires the title bar, the
 * history link, the adapter with its empty-state LoadingLayout, and this activity as the refresh
 * listener. It then starts observing mFestivalListData through ActivityObserver and calls
 * autoRefreshList. onRefresh asks the view model for the list when the network is up; otherwise it
 * ends the refresh state and shows the no-network status. Both click listeners debounce through
 * the last-click time kept in CommonUtils, so one shared window covers the back and history
 * buttons.
 */
package com.hrm.fyw.ui.home

import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.listener.EventRouter
import app.listener.ActivityObserver
import app.ui.adapter.FestivalListAdapter2
import app.ui.adapter.ItemEventListener
import app.util.CommonUtils
import util.ViewIds
import com.ck.baseresoure.view.AutoSwipeRefreshLayout
import com.ck.baseresoure.view.LoadingLayout
import com.hrm.fyw.R
import com.hrm.fyw.ui.base.BaseVMActivity
import com.hrm.fyw.ui.view.FywTextView
import com.hrm.fyw.ui.web.WebActivity

class FestivalAllActivity : BaseVMActivity<HomeViewModel>(), SwipeRefreshLayout.OnRefreshListener {
    /**
     * Lives inside the adapter's empty view and is assigned only in initView, so onRefresh must
     * not run before initView.
     */
    lateinit var statusLayout: LoadingLayout
    lateinit var adapter: FestivalListAdapter2

    fun autoRefreshList() {
        findViewById<AutoSwipeRefreshLayout>(ViewIds.refreshLayout)?.apply {
            // A second refresh is skipped while one is running; otherwise the list jumps to the
            // top before the layout's automatic refresh starts.
            if (!isRefreshing) {
                this@FestivalAllActivity.findViewById<RecyclerView>(ViewIds.rv).scrollToPosition(0)
                autoRefresh()
            }
        }
    }

    //刷新
    fun stopRefreshAndLoadMore() {
        // Ends the spinner only if it is showing, then marks the adapter's load-more as finished;
        // onRefresh calls this on its no-network path.
        findViewById<SwipeRefreshLayout>(ViewIds.refreshLayout)?.apply {
            if (isRefreshing) isRefreshing = false
        }
        adapter.loadMoreComplete()
    }

    override fun initView() {
        super.initView()
        CommonUtils.setTitle(findViewById(ViewIds.tv_title), "节日福利")

        findViewById<FrameLayout>(ViewIds.back).setOnClickListener(
            BackClickListener(300, findViewById<FrameLayout>(ViewIds.back), this)
        )
        findViewById<FywTextView>(ViewIds.tv_right).visibility = View.VISIBLE
        findViewById<FywTextView>(ViewIds.tv_right).text = "领取历史"
        findViewById<FywTextView>(ViewIds.tv_right).setTextColor(
            CommonUtils.colorInApp(
                this,
                R.color.color_blue_3195fa
            )
        )
        findViewById<FywTextView>(ViewIds.tv_right).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f)
        findViewById<FywTextView>(ViewIds.tv_right).setOnClickListener(
            HistoryClickListener(
                300,
                findViewById<FywTextView>(ViewIds.tv_right), this
            )
        )

        findViewById<RecyclerView>(ViewIds.rv).layoutManager = LinearLayoutManager(this)
        adapter = FestivalListAdapter2()
        adapter.bindToRecyclerView(findViewById(ViewIds.rv))
        // The empty view is inflated into the RecyclerView's parent, and the status LoadingLayout
        // is looked up inside it next, so this call must come first.
        adapter.setEmptyView(R.layout.list_status_layout, findViewById<RecyclerView>(ViewIds.rv).parent as ViewGroup)
        //获取状态切换控件LoadingLayout
        statusLayout = adapter.emptyView.findViewById<View>(R.id.status) as LoadingLayout
        //设置点击超链接回调
        statusLayout.setOnReloadListener(EventRouter(this))
        //设置空视图文字
        statusLayout.setEmptyText("暂无可领取节日福利")
        adapter.onItemClickListener = ItemEventListener(adapter, this)
        findViewById<AutoSwipeRefreshLayout>(ViewIds.refreshLayout).setOnRefreshListener(this)

        // Registered before the first refresh is started in the next step.
        mViewModel.mFestivalListData.observe(this, ActivityObserver(this))
        //主动去刷新列表
        autoRefreshList()
    }

    override fun onRefresh() {
        // Without network no request is made: a toast is shown, the refresh state is closed and
        // the empty view switches to NO_NETWORK.
        if (CommonUtils.isNetworkAvailable(this))
            mViewModel.getFestivalLists()
        else {
            showToast(R.string.network_error)
            stopRefreshAndLoadMore()
            statusLayout.setStatus(LoadingLayout.NO_NETWORK)
        }
    }

    override fun getLayoutResId(): Int = R.layout.activity_festival_all

    override fun providerVMClass(): Class<HomeViewModel> = HomeViewModel::class.java

    /**
     * 返回键
     */
    class BackClickListener(
        private val interval: Long, //最少间隔
        private val clickedView: View, //被点击的View
        private val activity: FestivalAllActivity
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            val currentTime = System.currentTimeMillis()
            // Debounce: with interval 300 and a last click at 1000 ms, a click at 1200 (200
            // elapsed) is ignored and one at 1301 passes; Checkable views always pass. The stored
            // time is shared through CommonUtils.
            if ((currentTime - CommonUtils.getLastClickTime() > interval) || clickedView is Checkable) {
                CommonUtils.setLastClickTime(currentTime)
                activity.finish()
            }
        }
    }

    /**
     * 领取历史
     */
    class HistoryClickListener(
        private val interval: Long, //最少间隔
        private val clickedView: View, //被点击的View
        private val activity: FestivalAllActivity
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            val currentTime = System.currentTimeMillis()
            if ((currentTime - CommonUtils.getLastClickTime() > interval) || clickedView is Checkable) {
                CommonUtils.setLastClickTime(currentTime)
                // The history page URL is opened with an empty type parameter.
                WebActivity.start(
                    activity,
                    "历史记录",
                    "https://fg.company.example/wx/index.html#/myorder?source=app&type="
                )
            }
        }
    }
}
