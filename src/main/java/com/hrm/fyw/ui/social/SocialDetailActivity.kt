/*
 * Shows the signed-in user's social insurance details as a refreshable list whose header holds
 * personal fields and a nested list. initView builds the header and the empty status view,
 * attaches a data observer and two error observers to SocialViewModel, then starts a refresh.
 * onRefresh fetches the details when the network is up; otherwise it switches the list to a
 * full-screen no-network status. stopRefresh ends the spinner on either path.
 */
package com.hrm.fyw.ui.social

import kotlin.jvm.internal.Ref
import app.ui.adapter.SocialTypeAdapter2
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alibaba.android.arouter.facade.annotation.Route
import com.ck.baseresoure.view.LoadingLayout
import com.hrm.fyw.R
import com.hrm.fyw.model.bean.SocialTypeBean
import com.hrm.fyw.ui.base.BaseVMActivity
import com.hrm.fyw.util.Utils
import kotlinx.android.synthetic.main.activity_social_free.*
import app.listener.EventRouter
import app.social.SocialDetailDataObserver
import app.social.SocialDetailErrorObserver
import app.util.DaoUtilsKt.getUserBean
import app.util.CommonUtils.isNetworkAvailable

@Route(path = "/fyw/app/sb", extras = 888)
class SocialDetailActivity : BaseVMActivity<SocialViewModel>(),
    SwipeRefreshLayout.OnRefreshListener {

    /**
     * Drives the nested list inside the header. It is separate from adapter, which drives the
     * outer list.
     */
    lateinit var innerAdapter: SocialTypeAdapter2
    lateinit var adapter: SocialTypeAdapter2
    var page = 1
    var datas: MutableList<SocialTypeBean> = mutableListOf()
    lateinit var statusLayout: LoadingLayout

    override fun getLayoutResId(): Int = R.layout.activity_social_free

    override fun providerVMClass() = SocialViewModel::class.java

    override fun initView() {
        super.initView()
        tv_title.text = "社保"

        back.setOnClickListener(SocialBackClickListener(300, back, this))

        // Inflated with no parent because the adapter adds it as a header itself.
        val headerView = View.inflate(this, R.layout.layout_social_detail_header, null)
        val tv_history = headerView.findViewById<TextView>(R.id.tv_history)
        tv_history.setOnClickListener(SocialHistoryClickListener(300, tv_history, this))
        val rvPersonals = headerView.findViewById<RecyclerView>(R.id.rv)
        val tvCard = headerView.findViewById<View>(R.id.tv_card)
        val tvName = headerView.findViewById<View>(R.id.tv_name)
        val tvCity = headerView.findViewById<View>(R.id.tv_city)
        val tvType = headerView.findViewById<View>(R.id.tv_type)
        val sb1 = headerView.findViewById<View>(R.id.sb1)
        val sb2 = headerView.findViewById<View>(R.id.sb2)
        val sb3 = headerView.findViewById<View>(R.id.sb3)
        val gjj1 = headerView.findViewById<View>(R.id.gjj1)
        val gjj2 = headerView.findViewById<View>(R.id.gjj2)
        val gjj3 = headerView.findViewById<View>(R.id.gjj3)
        val rvCompanies = headerView.findViewById<View>(R.id.rv_personal)
        val tvCompany = headerView.findViewById<View>(R.id.tv_company)
        val tvTotal = headerView.findViewById<View>(R.id.tv_total)
        rv.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rvPersonals.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        adapter = SocialTypeAdapter2()
        innerAdapter = SocialTypeAdapter2()
        innerAdapter.bindToRecyclerView(rvPersonals)
        adapter.bindToRecyclerView(rv)
        adapter.addHeaderView(headerView, -1, 1)

        // The empty view is inflated against the list's parent. Its LoadingLayout shows the same
        // message for both the error and the empty states.
        adapter.setEmptyView(R.layout.list_status_layout, rv.parent as ViewGroup)
        statusLayout = adapter.emptyView.findViewById(R.id.status)
        statusLayout.setOnReloadListener(EventRouter(this))
        statusLayout.setErrorText(getString(R.string.social_empty))
        statusLayout.setEmptyText(getString(R.string.social_empty))
        refreshLayout.setOnRefreshListener(this)

        // A single observer fills every header field from the detail result; it takes the views in
        // Ref holders.
        val ref = { v: View -> Ref.ObjectRef<View>().also { it.element = v } }
        mViewModel.mSocialDetail.observe(this,
            SocialDetailDataObserver(ref(tvCity),
                ref(tvType),
                ref(gjj3),
                ref(sb3),
                this,
                ref(gjj1),
                ref(gjj2),
                ref(sb1),
                ref(sb2),
                ref(rvCompanies),
                ref(tvCompany),
                ref(tvTotal),
                ref(tvCard),
                ref(tvName)))
        // Both error streams use one observer type, told apart by the second argument: 0 for
        // mFinished and 1 for mException.
        mViewModel.mFinished.observe(this, SocialDetailErrorObserver(this, 0))
        mViewModel.mException.observe(this, SocialDetailErrorObserver(this, 1))
        // Runs last, so every observer is attached before the first result can arrive.
        startRefresh()
    }

    /**
     * The status layout's reload (EventRouter): the same refresh from the top.
     */
    fun loadData() = startRefresh()

    /**
     * Skips the call while a refresh is already running, so repeated requests do not start a
     * second load. The null check guards against the layout view not being available.
     */
    fun startRefresh() {
        if (refreshLayout != null) {
            if (!refreshLayout.isRefreshing) refreshLayout.autoRefresh()
        }
    }

    /**
     * Clears the flag only if it is set, and does nothing when the layout view is null.
     */
    fun stopRefresh() {
        if (refreshLayout != null) {
            if (refreshLayout.isRefreshing) refreshLayout.isRefreshing = false
        }
    }

    override fun onRefresh() {
        // 获取网络状态
        if (isNetworkAvailable(this)) mViewModel.getSocialDetail("https://hr-portal.example/api/SocialSecurity/GetSocialApplysByIDnumber/${getUserBean()?.idNumber}",
        ) else {
            showToast(R.string.network_error)
            //网络错误
            stopRefresh()
            // Without a header, the empty view stands alone. It is stretched to the full screen
            // height so the no-network status fills the page.
            adapter.setHeaderAndEmpty(false)
            adapter.emptyView.layoutParams.height = Utils.getScreenHeight(this)
            statusLayout.setStatus(LoadingLayout.NO_NETWORK)
        }
    }

    companion object {
        const val initialValue = 0
    }
}
