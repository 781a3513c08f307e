/*
 * Shows the user's shipping addresses in a vertical list with pull-to-refresh, a status view for
 * empty and offline states, and buttons to go back or add an address. A refresh starts on entry,
 * and again whenever the add or edit screen returns RESULT_OK. onRefresh resets paging state, then
 * either asks ScoreViewModel for the list or, when offline, shows a network error status. Results
 * come back through two ViewModel observers registered in initData, and reloads, item clicks and
 * long clicks go to listener objects built with this activity. adapter and statusLayout are
 * lateinit and assigned in initView, so stopRefreshAndLoadMore and onRefresh depend on initView
 * having run first.
 */
package com.hrm.fyw.ui.shop

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Checkable
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import listeners.AddressListListener
import listeners.ClockInConfirmListener
import app.ui.adapter.AddressListAdapter
import app.ui.adapter.ItemEventListener
import app.util.CommonUtils
import util.ViewIds
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ck.baseresoure.view.AutoSwipeRefreshLayout
import com.ck.baseresoure.view.LoadingLayout
import com.hrm.fyw.R
import com.hrm.fyw.model.bean.GoodAddressBean
import com.hrm.fyw.ui.base.BaseVMActivity
import com.hrm.fyw.ui.view.FywTextView

class AddressListActivity : BaseVMActivity<ScoreViewModel>(), SwipeRefreshLayout.OnRefreshListener,
    BaseQuickAdapter.RequestLoadMoreListener {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    lateinit var adapter: AddressListAdapter
    /**
     * Reset to 1 at the start of every refresh.
     */
    var page = 1
    /**
     * Cleared on every refresh; while true, a load-more request is ended at once.
     */
    private var hasNoMore = false
    /**
     * The LoadingLayout inside the adapter's empty view, assigned in initView.
     */
    lateinit var statusLayout: LoadingLayout

    /**
     * Acts only when the refresh layout is found and idle, so a second auto refresh is never
     * started over one already running; the list is scrolled to the top before the spinner starts.
     */
    fun scrollToTopAndAutoRefresh() {
        val layout = findViewById<AutoSwipeRefreshLayout>(ViewIds.refreshLayout)
        if (layout != null && !layout.isRefreshing) {
            findViewById<RecyclerView>(ViewIds.rv).scrollToPosition(0)
            layout.autoRefresh()
        }
    }

    /**
     * Stops the spinner if it is showing and marks the adapter's current load-more as complete, so
     * both indicators end after an offline refresh.
     */
    fun stopRefreshAndLoadMore() {
        val layout = findViewById<AutoSwipeRefreshLayout>(ViewIds.refreshLayout)
        if (layout != null && layout.isRefreshing) {
            layout.isRefreshing = false
        }
        adapter?.loadMoreComplete()
    }

    override fun initData() {
        super.initData()
        // Both observers use the same listener class and differ only by the index passed: 0 for
        // the address list, 1 for the commit string.
        mViewModel.mUiAddressList.observe(this, ClockInConfirmListener(this, 0))

        mViewModel.mCommitString.observe(this, ClockInConfirmListener(this, 1))
    }

    override fun initView() {
        super.initView()
        findViewById<FywTextView>(ViewIds.tv_title).text = "收货地址"

        findViewById<FrameLayout>(ViewIds.back).apply {
            setOnClickListener(object: View.OnClickListener {
                override fun onClick(view: View) {
                    // ignore repeated clicks within 300 ms
                    val currentTimeMillis = System.currentTimeMillis()
                    // A click passes only when more than 300 ms have passed since the stored last
                    // click time: clicks at 1000 then 1250 drop the second, while 1000 then 1301
                    // accept it. The stored time changes only for an accepted click.
                    if (currentTimeMillis - CommonUtils.getLastClickTime() > 300 || this@apply is Checkable) {
                        CommonUtils.setLastClickTime(currentTimeMillis)
                        finish()
                    }
                }
            })
        }

        findViewById<RecyclerView>(ViewIds.rv).apply {
            layoutManager = LinearLayoutManager(this@AddressListActivity, RecyclerView.VERTICAL, false)
        }
        adapter = AddressListAdapter().apply {
            bindToRecyclerView(findViewById<RecyclerView>(ViewIds.rv))
            // The empty view is inflated into the RecyclerView's parent, and statusLayout is read
            // from it on the next step, so that step must follow setEmptyView.
            setEmptyView(R.layout.list_status_layout, findViewById<RecyclerView>(ViewIds.rv).parent as ViewGroup)
            statusLayout = emptyView.findViewById<LoadingLayout>(R.id.status).apply {
                // Index 0 handles reloads from the status layout, and index 1 on the item click
                // listener below handles item clicks.
                setOnReloadListener(AddressListListener(this@AddressListActivity, 0))
            }
            setOnItemClickListener(AddressListListener(this@AddressListActivity, 1))
            setOnItemLongClickListener(ItemEventListener(this@AddressListActivity, this))
            this.setAddressEditorListener(object : AddressListAdapter.AddressEditor {
                override fun edit(goodAddressBean: GoodAddressBean) {
                    val intent = Intent(this@AddressListActivity, AddressEditActivity::class.java)
                    intent.putExtra("isEdit", true)
                    intent.putExtra("isList", true)
                    intent.putExtra("address", goodAddressBean)
                    // Edit opens with request code 100 and add with 101; onActivityResult does not
                    // check which one returned.
                    startActivityForResult(intent, 100)
                }
            })
        }

        // The refresh listener is attached before the first auto refresh below is started.
        findViewById<AutoSwipeRefreshLayout>(ViewIds.refreshLayout).setOnRefreshListener(this)
        scrollToTopAndAutoRefresh()

        findViewById<Button>(ViewIds.btn_add).apply {
            setOnClickListener(object: View.OnClickListener {
                override fun onClick(view: View) {
                    // ignore repeated clicks within 300 ms
                    val currentTimeMillis = System.currentTimeMillis()
                    if (currentTimeMillis - CommonUtils.getLastClickTime() > 300 || this@apply is Checkable) {
                        CommonUtils.setLastClickTime(currentTimeMillis)
                        val intent = Intent(this@AddressListActivity, AddressEditActivity::class.java)
                        intent.putExtra("isList", true)
                        startActivityForResult(intent, 101)
                    }
                }
            })
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any request code counts: RESULT_OK from either the add or the edit screen reloads the
        // list from the top, while a cancel leaves the list as it is.
        if (resultCode == Activity.RESULT_OK) scrollToTopAndAutoRefresh()
    }

    override fun onLoadMoreRequested() {
        // When hasNoMore is false, this returns without requesting anything.
        if (hasNoMore) return adapter.loadMoreEnd()
    }

    override fun onRefresh() {
        hasNoMore = false
        page = 1
        if (CommonUtils.isNetworkAvailable(this)) {
            mViewModel.getAddressList()
        } else {
            // Offline: a toast is shown, the spinner and load-more are stopped, and the empty view
            // switches to NO_NETWORK, from which the user can reload.
            showToast(R.string.network_error)
            stopRefreshAndLoadMore()
            statusLayout.setStatus(LoadingLayout.NO_NETWORK)
        }
    }

    override fun getLayoutResId(): Int = R.layout.activity_address_list

    override fun providerVMClass(): Class<ScoreViewModel> = ScoreViewModel::class.java
}
