/*
 * Shows the alarm clocks in a vertical list and routes add, edit, toggle and reload actions
 * through DkViewModel. initView sets up the adapter, the empty-state LoadingLayout and the
 * listeners, observes two view-model LiveData fields, then starts the first refresh. Add and edit
 * screens both return through request code 100.
 */
package com.hrm.fyw.ui.dk

import app.ui.adapter.AlarmClockAdapter
import app.ui.adapter.ItemEventListener as AlarmClockLongClickListener
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.attendance.AlarmClockObserver
import com.ck.baseresoure.view.LoadingLayout
import com.ck.baseresoure.view.SwitchView
import com.hrm.fyw.R
import com.hrm.fyw.model.bean.ClockItemBean
import com.hrm.fyw.ui.base.BaseVMActivity
import kotlinx.android.synthetic.main.activity_alarm_list.*
import app.util.CommonUtils.isNetworkAvailable
import app.util.CommonUtils.lastClickTime

class AlarmClockListActivity : BaseVMActivity<DkViewModel>(),
    SwipeRefreshLayout.OnRefreshListener {

    lateinit var adapter: AlarmClockAdapter
    var datas: MutableList<ClockItemBean> = mutableListOf()
    var page = 1
    /**
     * Status view inside the adapter's empty view. It is assigned in initView before the first
     * refresh, and onRefresh needs it when there is no network.
     */
    lateinit var statusLayout: LoadingLayout

    /**
     * Ends any running pull-to-refresh and calls loadMoreEnd on the adapter. The null checks allow
     * for refreshLayout being absent.
     */
    fun stopLoadingState() {
        if (refreshLayout != null) {
            if (refreshLayout!!.isRefreshing) {
                refreshLayout!!.isRefreshing = false
            }
        }
        adapter.loadMoreEnd(true)
    }

    /**
     * Does nothing while a refresh is already running, so a repeated trigger doesn't restart it.
     */
    fun scrollToTopAndRefresh() {
        if (refreshLayout != null) {
            if (!refreshLayout!!.isRefreshing) {
                rv.scrollToPosition(0)
                refreshLayout!!.autoRefresh()
            }
        }
    }

    override fun providerVMClass(): Class<DkViewModel> = DkViewModel::class.java

    override fun getLayoutResId(): Int = R.layout.activity_alarm_list

    override fun initView() {
        super.initView()
        tv_title.text = "提醒闹钟"
        // Ignore clicks that come within 300 ms of the previous one
        back.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - lastClickTime > 300L || back is Checkable) {
                lastClickTime = currentTimeMillis
                finish()
            }
        }
        iv_right.visibility = View.VISIBLE
        iv_right.setImageResource(R.mipmap.icon_add_right)
        iv_right.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // Uses the same shared lastClickTime as the back button, so a recent click on either
            // button blocks the other. For example, back at 1000 ms and add at 1200 ms differ by
            // 200, so the add click is dropped.
            if (currentTimeMillis - lastClickTime > 300L || iv_right is Checkable) {
                lastClickTime = currentTimeMillis
                // The "add" extra marks a new alarm. Row clicks send "data" and "position"
                // instead, under the same request code.
                startActivityForResult(Intent(this, AlarmClockSettingActivity::class.java).also {
                    it.putExtra(
                        "add",
                        true
                    )
                }, 100)
            }
        }

        rv.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        adapter = AlarmClockAdapter()
        adapter.bindToRecyclerView(rv)
        // The empty view is inflated into the RecyclerView's parent, so the cast throws if that
        // parent is not a ViewGroup.
        adapter.setEmptyView(
            R.layout.list_status_layout,
            rv.parent as ViewGroup
        )
        // With load-more off, the list changes only through refresh.
        adapter.setEnableLoadMore(false)
        (adapter.emptyView.findViewById(R.id.status) as LoadingLayout).also {
            statusLayout = it
            it.setOnReloadListener { //刷新
                showLoading()
                onRefresh()
            }
            it.setEmptyText("暂无闹钟")
        }
        adapter.setOnItemClickListener { _, _, position ->
            startActivityForResult(Intent(this, AlarmClockSettingActivity::class.java).also {
                it.putExtra(
                    "data",
                    adapter.data[position]
                )
                it.putExtra("position", position)
            }, 100)
        }
        adapter.setOnItemLongClickListener(AlarmClockLongClickListener(this, adapter))
        adapter.switchStatusListener = object : AlarmClockAdapter.SwitchStatusListener {
            // Reads the alarmSettingID from the row at the given position; the SwitchView argument
            // is not used.
            override fun open(checkStatus: SwitchView, position: Int) {
                showLoading()
                getMViewModel().switchAlarm(adapter.data[position].alarmSettingID)
            }
        }
        refreshLayout.setOnRefreshListener(this)

        getMViewModel().mAlarmChangeModel.observe(this, AlarmClockObserver(this, 0))
        getMViewModel().mAlarmClockModel.observe(this, AlarmClockObserver(this, 1))

        scrollToTopAndRefresh()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only result code 1 for request 100 reloads the list. Any other result leaves it
        // unchanged.
        when (requestCode) {
            100 -> {
                when (resultCode) {
                    1 -> {
                        //开始下拉刷新
                        scrollToTopAndRefresh()
                    }
                }
            }
        }
    }

    /**
     * With no network it never calls the view model. It stops loading at once and switches the
     * status view to NO_NETWORK.
     */
    override fun onRefresh() {
        if (isNetworkAvailable(this)) {
            getMViewModel().getAlarmList()
        } else {
            showToast(R.string.network_error)
            stopLoadingState()
            statusLayout.setStatus(LoadingLayout.NO_NETWORK)
        }
    }

    companion object {
        const val DEFAULT_CODE = 0
    }
}
