/*
 * Shows a vertical list of materials loaded for the current user, with pull-to-refresh and a
 * status view for empty or offline states. initView wires the back button, registers observers on
 * three view model LiveData values, and builds the adapter whose empty view supplies statusLayout.
 * It then starts a refresh. onRefresh either asks the view model to load or, offline, stops the
 * spinner and shows the no-network status.
 */
package com.hrm.fyw.ui.social

import android.view.ViewGroup
import android.widget.Checkable
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ck.baseresoure.view.AutoSwipeRefreshLayout
import com.ck.baseresoure.view.LoadingLayout
import com.hrm.fyw.R
import com.hrm.fyw.ui.base.BaseVMActivity
import kotlinx.android.synthetic.main.activity_social_see.*
import app.listener.EventRouter
import app.social.SocialDocSeeObserver
import app.ui.adapter.MaterialAdapter2
import app.util.DaoUtilsKt.getUserBean
import app.util.CommonUtils.isNetworkAvailable
import app.util.CommonUtils.lastClickTime

class SocialDocSeeActivity : BaseVMActivity<SocialDocViewModel>(), SwipeRefreshLayout.OnRefreshListener {

    /**
     * Assigned in initView; touching it earlier throws.
     */
    lateinit var adapterPic: MaterialAdapter2
    lateinit var statusLayout: LoadingLayout

    /**
     * The status layout's reload (EventRouter): the same refresh from the top.
     */
    fun loadData() = scrollToTopAndRefresh()

    /**
     * Does nothing while a refresh is already running, so repeated calls cannot stack loads.
     * Otherwise it jumps the list to item 0 and starts the layout's auto refresh.
     */
    fun scrollToTopAndRefresh() {
        val swipeRefreshLayout: AutoSwipeRefreshLayout? = refreshLayout
        if (swipeRefreshLayout != null) {
            if (!swipeRefreshLayout.isRefreshing) {
                rv_pic.scrollToPosition(0)
                swipeRefreshLayout.autoRefresh()
            }
        }
    }

    /**
     * Clears the spinner only when it is showing.
     */
    fun hideRefreshing() {
        val swipeRefreshLayout: AutoSwipeRefreshLayout? = refreshLayout
        if (swipeRefreshLayout != null) {
            if (swipeRefreshLayout.isRefreshing) {
                swipeRefreshLayout.setRefreshing(false)
            }
        }
    }

    override fun initView() {
        super.initView()
        tv_title.text = "\u4e2a\u4eba\u8d44\u6599\u5e93"
        val backView = back
        backView.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // ignore repeated clicks within 300 ms
            if (currentTimeMillis - lastClickTime > 300L || backView is Checkable) {
                lastClickTime = currentTimeMillis
                finish()
            }
        }
        refreshLayout.setOnRefreshListener(this)
        // The same observer class is registered for each LiveData, with a distinct second argument
        // for each one.
        mViewModel.mMaterialList.observe(this, SocialDocSeeObserver(this, 0))
        mViewModel.mFinished.observe(this, SocialDocSeeObserver(this, 1))
        mViewModel.mException.observe(this, SocialDocSeeObserver(this, 2))

        rv_pic.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        adapterPic = MaterialAdapter2(this, rxPermissions)
        adapterPic.bindToRecyclerView(rv_pic)
        // The empty view is placed in the RecyclerView's parent.
        adapterPic.setEmptyView(R.layout.list_status_layout, rv_pic.parent as ViewGroup)
        statusLayout = adapterPic.emptyView.findViewById(R.id.status)
        statusLayout.setOnReloadListener(EventRouter(this))
        // This must come after statusLayout is assigned, because an offline onRefresh writes to
        // it.
        scrollToTopAndRefresh()
    }



    override fun onRefresh() {
        if (isNetworkAvailable(this)) {
            // The current user's employeeID is appended as the final path segment.
            mViewModel.getCommitMaterial("https://social.service.example/ApplyingMaterials/MaterialWrited/ByEmployee/${getUserBean()?.employeeID}")
        } else {
            showToast(R.string.network_error)
            hideRefreshing()
            statusLayout.setStatus(LoadingLayout.NO_NETWORK)
        }
    }


    companion object {
        const val DEFAULT_POS = 0

    }

    /**
     * Supplies the view model class used for mViewModel.
     */
    override fun providerVMClass(): Class<SocialDocViewModel>? {
        return SocialDocViewModel::class.java
    }


    override fun getLayoutResId(): Int {
        return R.layout.activity_social_see
    }



}
