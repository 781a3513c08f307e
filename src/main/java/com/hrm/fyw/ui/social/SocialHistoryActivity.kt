/*
 * Shows a screen listing payment history records, with a footer of totals and pickers for the
 * record type and for the year and month. The swipe refresh drives loading. The first refresh asks
 * the view model for the available months. Each later refresh asks for the records of the selected
 * date and type. The view model's LiveData streams feed observer objects that fill the footer and
 * the activity's state, and three debounced click listeners open the pickers or close the screen.
 * The year and month picker reads years and dateData, and the type picker reads type and typeData.
 */
package com.hrm.fyw.ui.social

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.attendance.ClickBinder
import app.attendance.ClickDispatcher
import app.attendance.PickerConfirmClickListener
import app.listener.EventRouter
import app.shop.listeners.DataObserver
import app.social.SocialObserver
import app.social.WheelSelectedListener
import app.ui.adapter.SocialTypeAdapter
import app.util.CommonUtils
import util.ViewIds
import app.util.DaoUtilsKt.getUserBean
import com.ck.baseresoure.view.AutoSwipeRefreshLayout
import com.ck.baseresoure.view.LoadingLayout
import com.ck.baseresoure.view.dialog.BaseDialog
import com.ck.baseresoure.view.wheel.adapter.ArrayWheelAdapter
import com.ck.baseresoure.view.wheel.view.WheelView
import com.hrm.fyw.R
import com.hrm.fyw.model.bean.SocialDateBean
import com.hrm.fyw.ui.base.BaseVMActivity
import com.hrm.fyw.ui.view.FywTextView
import kotlin.jvm.internal.Ref.ObjectRef

/**
 * 缴费记录
 */
class SocialHistoryActivity : BaseVMActivity<SocialViewModel>(), SwipeRefreshLayout.OnRefreshListener {

    companion object {
        const val INITIAL_INDEX = 0
    }

    lateinit var adapter: SocialTypeAdapter
    /**
     * Found inside the adapter's empty view in initView. onRefresh sets it to the no-network
     * state.
     */
    lateinit var statusLayout: LoadingLayout
    lateinit var provinceView: WheelView
    lateinit var cityView: WheelView
    /**
     * Must equal an entry of typeData for showType to preselect it on the wheel. It is also sent
     * as the operateType query value.
     */
    var type: String = "正常"
    var currentYear: String="2019"
    var currentMonth: String="01"
    /**
     * Computed once, when the activity is constructed, by joining the initial currentYear and
     * currentMonth with a hyphen. Later changes to currentYear or currentMonth do not update it,
     * so it must be reassigned for a new month to reach the history request.
     */
    var date: String="$currentYear-$currentMonth"
    /**
     * MonthTypeClickListener opens the type picker only when this holds more than one entry.
     */
    var dataAll:List<SocialDateBean>?=null
    /**
     * A mutableSetOf keeps insertion order, so the indexes seen by forEachIndexed in showYears
     * match the positions in years.toList() given to the wheel adapter.
     */
    var years: MutableSet<String> = mutableSetOf()
    /**
     * Switches the first onRefresh call to the month request. Every later call requests history.
     */
    var isFirst=true
    var typeData = listOf("正常","补缴")
    /**
     * Maps a year to its month strings. It feeds the second wheel in showYears and gates the
     * history request in onRefresh.
     */
    var dateData: MutableMap<String, List<String>> = mutableMapOf()
    /**
     * 选择缴费类型
     */
    private fun showType() {
        // Inflated without a parent, so the dialog's own sizing applies to it.
        val view = LayoutInflater.from(this).inflate(R.layout.chooseaddress, null)
        // ObjectRef holders let the listener objects built below share these references with this
        // method.
        val dialog = ObjectRef<BaseDialog>()
        dialog.element = BaseDialog.with(this)
                .setAnimation(R.style.BottomShow)
                .setView(view)
                .setHeight(CommonUtils.getScreenHeight(this))
                .setWidth(CommonUtils.getScreenWidth(this))
                .create().show()
        val typeWheel = ObjectRef<WheelView>()
        typeWheel.element = view.findViewById(R.id.provinceView)
        val save = view.findViewById<TextView>(R.id.btn_save)
        val tvCancle = view.findViewById<TextView>(R.id.btn_cancle)
        // the cancel button is bound here, the returned holder then receives the title view
        val tvAddress: ObjectRef<TextView> = ClickBinder.bindClick(dialog, 9, tvCancle)
        tvAddress.element = view.findViewById(R.id.tv_address)
        save.setOnClickListener(ClickDispatcher(dialog, this, typeWheel))
        // The title starts from the first type, whatever type is currently selected.
        tvAddress.element.text=typeData[0]
        val wheel = typeWheel.element
        wheel.setCyclic(false)
        // Selects the wheel row matching the current type. When nothing matches, the wheel keeps
        // its default position.
        typeData.forEachIndexed { index, s ->
            if (type == s) {
                wheel.currentItem = index
            }
        }
        wheel.setBackgroundColor(wheel.resources.getColor(R.color.white))
        wheel.adapter = ArrayWheelAdapter(typeData)
        wheel.setOnItemSelectedListener(WheelSelectedListener(tvAddress,this))

    }

    /**
     * 选择缴费日期
     */
    private fun showYears() {
        val view = LayoutInflater.from(this).inflate(R.layout.chooseaddress, null)
        val dialog = ObjectRef<BaseDialog?>()
        dialog.element = BaseDialog.with(this)
                .setAnimation(R.style.BottomShow)
                .setView(view)
                .setHeight(CommonUtils.getScreenHeight(this))
                .setWidth(CommonUtils.getScreenWidth(this))
                .create().show()
        // These lateinit fields are assigned only here, so any read of them before this dialog is
        // first shown throws UninitializedPropertyAccessException.
        provinceView = view.findViewById(R.id.provinceView)
        cityView = view.findViewById(R.id.cityView)
        cityView.visibility= View.VISIBLE
        val save = view.findViewById<TextView>(R.id.btn_save)
        val tvCancle = view.findViewById<TextView>(R.id.btn_cancle)
        val tvAddress: ObjectRef<TextView> = ClickBinder.bindClick(dialog, 10, tvCancle)
        tvAddress.element = view.findViewById(R.id.tv_address)
        save.setOnClickListener(PickerConfirmClickListener(dialog, this))
        // Year and month are concatenated with no separator, unlike the hyphenated date field.
        tvAddress.element.text="$currentYear$currentMonth"
        provinceView.setCyclic(false)
        provinceView.setBackgroundColor(provinceView.resources.getColor(R.color.white))
        years.forEachIndexed { index, s ->
            if (s==currentYear){
                provinceView.currentItem=index
            }
        }
        provinceView.adapter = ArrayWheelAdapter(years.toList())
        provinceView.setOnItemSelectedListener(WheelSelectedListener(this,tvAddress, 1))
        cityView.setCyclic(false)
        cityView.setBackgroundColor(cityView.resources.getColor(R.color.white))
        // When currentYear has no entry in dateData, the safe call skips preselection and the
        // month wheel gets a null list.
        dateData[currentYear]?.forEachIndexed { index, s ->
            if (currentMonth==s){
                cityView.currentItem=index
            }
        }
        cityView.adapter = ArrayWheelAdapter(dateData[currentYear])
        cityView.setOnItemSelectedListener(WheelSelectedListener(this,tvAddress, 2))
    }

    /**
     * The status layout's reload (EventRouter): the same refresh from the top.
     */
    fun loadData() = scrollToTopAndRefresh()

    fun scrollToTopAndRefresh() {
        // Acts only when the refresh layout exists and is not already refreshing, so repeated
        // calls do not restart a refresh in progress.
        if (findViewById<AutoSwipeRefreshLayout>(ViewIds.refreshLayout) != null) {
            if (!findViewById<AutoSwipeRefreshLayout>(ViewIds.refreshLayout).isRefreshing) {
                findViewById<RecyclerView>(ViewIds.rv).scrollToPosition(0)
                findViewById<AutoSwipeRefreshLayout>(ViewIds.refreshLayout).autoRefresh()
            }
        }
    }
    /**
     * Stops the spinner if it is running and tells the adapter that its load-more has finished.
     * The adapter call runs even when the refresh layout is absent.
     */
    fun finishRefreshAndLoadMore() {
        if (findViewById<AutoSwipeRefreshLayout>(ViewIds.refreshLayout) != null) {
            if (findViewById<AutoSwipeRefreshLayout>(ViewIds.refreshLayout).isRefreshing) {
                findViewById<AutoSwipeRefreshLayout>(ViewIds.refreshLayout).isRefreshing = false
            }
        }
        adapter.loadMoreComplete()
    }

    override fun providerVMClass(): Class<SocialViewModel> = SocialViewModel::class.java

    override fun getLayoutResId(): Int = R.layout.activity_social_history

    /**
     * The refresh listener is registered before the first refresh is started, and the footer text
     * views are wrapped in ObjectRefs handed to the history observer.
     */
    override fun initView() {
        super.initView()
        findViewById<FywTextView>(ViewIds.tv_title).text = "缴费记录"
        val view=findViewById<FrameLayout>(ViewIds.back)
        view.setOnClickListener(BackClickListener(300,view,this))
        val viewById = findViewById<LinearLayout>(ViewIds.ll_month_type)
        viewById.setOnClickListener(MonthTypeClickListener(300,viewById,this))
        val viewById1 = findViewById<LinearLayout>(ViewIds.ll_month)
        viewById1.setOnClickListener(MonthClickListener(300,viewById1,this))
        findViewById<RecyclerView>(ViewIds.rv).layoutManager = LinearLayoutManager(this, OrientationHelper.VERTICAL, false)
        val footView=View.inflate(this,R.layout.layout_social_history_footer,null)
        val rvPersonal = ObjectRef<TextView>()
        rvPersonal.element = footView.findViewById(R.id.rv_personal)
        val tvCompany = ObjectRef<TextView>()
        tvCompany.element = footView.findViewById(R.id.tv_company)
        val tvTotal = ObjectRef<TextView>()
        tvTotal.element = footView.findViewById(R.id.tv_total)
        adapter = SocialTypeAdapter()
        adapter.bindToRecyclerView(findViewById(ViewIds.rv))
        adapter.addFooterView(footView)
        val pa = findViewById<RecyclerView>(ViewIds.rv).parent as ViewGroup
        // The empty view is inflated against the list's parent, and the status layout is then
        // looked up inside it.
        adapter.setEmptyView(R.layout.list_status_layout, pa)
        statusLayout = adapter.emptyView.findViewById(R.id.status)
        statusLayout.let {
            it.setOnReloadListener(EventRouter(this))
            // The empty and error states show the same message.
            it.setEmptyText(getString(R.string.social_empty))
            it.setErrorText(getString(R.string.social_empty))
        }

        findViewById<AutoSwipeRefreshLayout>(ViewIds.refreshLayout).setOnRefreshListener(this)
       scrollToTopAndRefresh()
        mViewModel.mSocialHistory.observe(this, DataObserver(this,rvPersonal,tvCompany,tvTotal))
        // A single observer class serves three streams, told apart by the codes 0, 1 and 2.
        mViewModel.mSocialDate.observe(this, SocialObserver(this,0))
        mViewModel.mFinished.observe(this, SocialObserver(this,1))
        mViewModel.mException.observe(this, SocialObserver(this,2))
    }

    /**
     * Without a network connection, the spinner is stopped and the status layout switches to its
     * no-network state. With a connection, the first call fetches the month list and clears
     * isFirst.
     */
    override fun onRefresh() {
        if (CommonUtils.isNetworkAvailable(this)) {
            if (isFirst){
                isFirst=false
                // When getUserBean or its idNumber is null, the string template inserts the text
                // null into the URL.
                mViewModel.getSocialDate("https://social.portal.example/Ledger/GetLedgerMonths/${getUserBean()?.idNumber}")
            }else{
                // History is requested only once dateData has entries. Otherwise a toast is shown
                // and the spinner is stopped, so it does not keep spinning.
                if (dateData.isNotEmpty()){
                    mViewModel.getSocialHistory("https://social.portal.example/Ledger/GetLedgerDetailByMonth?idNumber=${getUserBean()?.idNumber}&&month=${date}&&isInsurance=true&&operateType=${type}")
                }else{
                    showToast(getString(R.string.social_empty))
                    finishRefreshAndLoadMore()
                }
            }
        } else {
            showToast(R.string.network_error)
            finishRefreshAndLoadMore()
            statusLayout.setStatus(LoadingLayout.NO_NETWORK)
        }
    }

    /**
     * Opens the year and month picker only when years is not empty.
     */
    class MonthClickListener(private val delay: Long, private val target: View,private val activity: SocialHistoryActivity) : View.OnClickListener {
        override fun onClick(v: View?) {
            val ts: Long = System.currentTimeMillis()
            // Debounce shared by all three listeners, which read and write the same CommonUtils
            // click time. For example, with delay 300 and a last click at 1000, a click at 1200
            // (200 ms later) is ignored, while one at 1400 passes and records 1400. A Checkable
            // target always passes.
            if (ts - CommonUtils.getLastClickTime() > delay || target is Checkable) {
                CommonUtils.setLastClickTime(ts)
                val targetView= target as LinearLayout?
                if (activity.years.isNotEmpty()){
                    activity.showYears()
                }
            }

        }
    }
    /**
     * Closes the activity once the debounce check passes.
     */
    class BackClickListener(private val delay: Long, private val target: View,private val activity: SocialHistoryActivity) : View.OnClickListener {
        override fun onClick(v: View?) {
            val ts: Long = System.currentTimeMillis()
            if (ts - CommonUtils.getLastClickTime() > delay || target is Checkable) {
                CommonUtils.setLastClickTime(ts)
                val targetView= target as FrameLayout?
                activity.finish()
            }

        }
    }

    /**
     * Opens the type picker only when dataAll is non-null and holds at least two entries. A null,
     * empty or single-entry list leaves the click with no effect.
     */
    class MonthTypeClickListener(private val delay: Long, private val target: View,private val activity: SocialHistoryActivity) : View.OnClickListener {
        override fun onClick(v: View?) {
            val ts: Long = System.currentTimeMillis()
            if (ts - CommonUtils.getLastClickTime() > delay || target is Checkable) {
                CommonUtils.setLastClickTime(ts)
                val targetView= target as LinearLayout?
                if (activity.dataAll!=null&&activity.dataAll!!.size>1){
                    activity.showType()
                }
            }

        }
    }
}
