/*
 * Shows the user's messages as a paged, pull-to-refresh list backed by HomeViewModel. initView
 * binds the layout and starts an automatic refresh. It also subscribes observers to the view
 * model's LiveData and to two event-bus keys, then sets up the adapter's footer, status view and
 * click handlers. onRefresh resets page and isLoadEnd and fetches the first page.
 * onLoadMoreRequested fetches the current page unless isLoadEnd is set. Both request 10 items for
 * the stored user's real name and id number.
 */
package com.hrm.fyw.ui.home

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.home.listeners.MessageListClickListener
import app.home.listeners.MessageObserver
import app.msg.FragmentMsgBinding
import app.ui.adapter.MsgAdapter
import util.ViewIds
import app.util.CommonUtils.isNetworkAvailable
import app.util.CommonUtils.lastClickTime
import app.util.CommonUtils.setTitle
import app.util.DaoUtilsKt.getUserBean
import com.ck.baseresoure.view.AutoSwipeRefreshLayout
import com.ck.baseresoure.view.LoadingLayout
import com.hrm.fyw.R
import com.hrm.fyw.model.bean.MsgBean
import com.hrm.fyw.ui.base.BaseVMActivity
import com.hrm.fyw.ui.view.FywTextView
import com.jeremyliao.liveeventbus.LiveEventBus
import org.json.JSONObject
import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * 消息通知
 */
class MsgActivity : BaseVMActivity<HomeViewModel>(), BaseQuickAdapter.RequestLoadMoreListener,
    SwipeRefreshLayout.OnRefreshListener {
    /**
     * Page number sent to getMsgList; this class only resets it to 1, in onRefresh.
     */
    @JvmField var page = 1
    /**
     * When true, a load-more request ends at once with loadMoreEnd instead of fetching; onRefresh
     * clears it.
     */
    @JvmField var isLoadEnd = false//是否要加载完
    /**
     * Taken from the adapter's empty view in initView, so onRefresh can switch it to NO_NETWORK
     * when offline.
     */
    lateinit var statusLayout: LoadingLayout//状态布局
    lateinit var adapter: MsgAdapter


    /**
     * 刷新，滚动到顶部
     */
    fun scrollToTopAndRefresh() {
        // Acts only when the refresh layout exists and is idle, so a second call does not restart
        // a refresh already running; the list scrolls to the top before the spinner shows.
        if (findViewById<AutoSwipeRefreshLayout>(ViewIds.refreshLayout) != null && !findViewById<AutoSwipeRefreshLayout>(
                ViewIds.refreshLayout
            ).isRefreshing
        ) {
            findViewById<RecyclerView>(ViewIds.rv).scrollToPosition(0)
            findViewById<AutoSwipeRefreshLayout>(ViewIds.refreshLayout).autoRefresh()
        }

    }

    /**
     * 完成刷新和加载
     */
    fun finishRefreshAndLoad() {
        // Stops the pull spinner and ends the adapter's load-more state, so either gesture can
        // fire again.
        if (findViewById<AutoSwipeRefreshLayout>(ViewIds.refreshLayout) != null && findViewById<AutoSwipeRefreshLayout>(
                ViewIds.refreshLayout
            ).isRefreshing
        ) {
            findViewById<AutoSwipeRefreshLayout>(ViewIds.refreshLayout).isRefreshing = false
        }
        if (adapter != null) {
            adapter.loadMoreComplete()
        }
    }

    override fun initView() {
        super.initView()
        val mBinding = bindVDB<FragmentMsgBinding>()

        findViewById<FywTextView>(ViewIds.tv_title).setTitle("消息通知")
        val back = findViewById<FrameLayout>(ViewIds.back)
        back.setOnClickListener {
            // 300 毫秒内的重复点击不处理
            val currentTimeMillis = System.currentTimeMillis()
            // For example, with lastClickTime at 800 ms, a click at 1000 ms is 200 ms later, which
            // is not over 300, so it is ignored unless back is Checkable.
            if (currentTimeMillis - lastClickTime > 300L || back is Checkable) {
                lastClickTime = currentTimeMillis
                finish()
            }
        }

        // Starts the first load as soon as the screen opens.
        scrollToTopAndRefresh()

        LiveEventBus
            .get<Int>("CHANGESTATUS")
            .observe(this, MessageObserver(this, 0))


        // Each observer receives this activity and a distinct integer code.
        getMViewModel().mMsgList.observe(
            this,
            MessageObserver(this, 1)
        )
        //核心通知刷新
        LiveEventBus
            .get<Int>("core_onrefresh")
            .observe(this, MessageObserver(this, 2))

        // 设置布局管理器
        findViewById<RecyclerView>(ViewIds.rv).layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // 设置Adapter

        adapter = MsgAdapter(R.layout.item_msg_list)
        val bottomView = View.inflate(this, R.layout.layout_common_bottom, null)
        adapter.bindToRecyclerView(findViewById(ViewIds.rv))
        adapter.addFooterView(bottomView)
        // Load-more is tied to the same RecyclerView the adapter was bound to.
        adapter.setOnLoadMoreListener(this, findViewById(ViewIds.rv))
        // The empty view is added to the RecyclerView's parent, and its status child becomes
        // statusLayout.
        adapter.setEmptyView(
            R.layout.list_status_layout,
            findViewById<RecyclerView>(ViewIds.rv).parent as ViewGroup
        )
        statusLayout = adapter.emptyView.findViewById(R.id.status)
        statusLayout.setOnReloadListener(MessageListClickListener(this, 0))
        adapter.onItemClickListener = MessageListClickListener(this, 1)

        getMViewModel().mMsgChange.observe(this, MessageObserver(this, 3))

        adapter.setMsgClickListener(object : MsgAdapter.MsgClickListener {
            override fun changeStatus(item: MsgBean) {
                getMViewModel().changeMsgStatus(item.guid)
            }

            override fun onItemClick(item: MsgBean) {
                //福利消息
                if (item.businessType == "福利积分-员工积分贺卡") {
                    JSONObject(item.extParameters).optString("extData").let {
                        FestivalHomeActivity.start(
                            this@MsgActivity,
                            it, item.guid, true,item.isRead
                        )
                    }
                } else {
                    //正常消息
                    startActivity(
                        Intent(this@MsgActivity, MsgDetailActivity::class.java)
                            .apply {
                                // The whole MsgBean goes to the detail screen under the key
                                // "data".
                                putExtra("data", item)
                            }
                    )
                }
            }

        })

        //注册监听器
        findViewById<AutoSwipeRefreshLayout>(ViewIds.refreshLayout).setOnRefreshListener(this)
    }


    override fun onLoadMoreRequested() {
        when {
            isLoadEnd -> {
                adapter.loadMoreEnd()
            }
            else -> {
                // With no stored user, no request is sent.
                getUserBean()?.let {
                    getMViewModel().getMsgList(
                        false,
                        false,
                        it.realName,
                        it.idNumber,
                        page,
                        10
                    )
                }
            }
        }
    }


    override fun onRefresh() {
        // Clearing these first makes the next request start from page 1 with load-more enabled
        // again.
        isLoadEnd = false
        page = 1

        if (isNetworkAvailable(this)) {
            getUserBean()?.let {
                getMViewModel().getMsgList(
                    false,
                    false,
                    it.realName,
                    it.idNumber,
                    page,
                    10
                )
            }
        } else {
            // When offline, no request is made: a toast shows, both indicators stop and the status
            // view shows the no-network state.
            showToast(R.string.network_error)
            //完成刷新事件
            finishRefreshAndLoad()
            //变成网络错误
            statusLayout.setStatus(LoadingLayout.NO_NETWORK)
        }
    }

    override fun providerVMClass(): Class<HomeViewModel>? = HomeViewModel::class.java


    override fun getLayoutResId() = R.layout.fragment_msg

    companion object {
        const val DEFAULT_VALUE = 0
    }




}
