/*
 * Builds one month of a clock-in calendar as a seven-column grid, with monthly and daily
 * statistics panels in a footer below it. onFragmentFirstVisible must run first, because it fills
 * the year labels, sets monthKey and creates the adapters, footer and status layout that the other
 * methods use. Each refresh rebuilds datas from currentYear and currentMonth, hands it to the
 * adapter and asks the view model for the month named by monthKey. The observers registered at the
 * end of setup handle the view model's results. refreshIfIdle and finishRefreshAndLoadMore
 * together hold back at most one refresh that is asked for while another is running.
 */
package app.clockin.calendar

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.attendance.ClickRouter
import app.ui.adapter.DayRecordAdapter
import app.ui.adapter.EveryDayCalendarAdapter
import app.ui.adapter.ItemEventListener
import app.util.CommonUtils
import util.ViewIds
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ck.baseresoure.view.AutoSwipeRefreshLayout
import com.ck.baseresoure.view.LoadingLayout
import com.ck.baseresoure.view.wheel.view.WheelView
import com.hrm.fyw.R
import com.hrm.fyw.model.bean.DkTjCalendarBean
import com.hrm.fyw.ui.dk.DkViewModel
import com.hrm.fyw.ui.view.FywTextView
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar

/**
 * currentYear and currentMonth (1 to 12) pick the month shown, and the month buttons change them
 * in place. Whoever changes them also has to update monthKey.
 */
class ClockCalendarFragment2(@JvmField var currentYear: Int, @JvmField var currentMonth: Int, @JvmField var day: String?) :
    BaseVmFragment<DkViewModel>(),
    SwipeRefreshLayout.OnRefreshListener,
    BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Negative codes tell the grid adapter what kind of cell a bean is: a weekday header, a blank
     * filler outside the month, or a real day. The getters below return the same three values.
     */
    companion object {
        //周
        @JvmField val WEEK_STATUS = -1

        //前后月
        @JvmField val PRE_NEXT_STATUS = -2

        //正常
        @JvmField val NORMAL_STATUS = -3

        val WEEKSTATUS: Int
            get() {
                return WEEK_STATUS
            }

        val PRENEXTSTATUS: Int
            get() {
                return PRE_NEXT_STATUS
            }


        val NORMALSTATUS: Int
            get() {
                return NORMAL_STATUS
            }


    }


    var page = 1

    lateinit var adapter: EveryDayCalendarAdapter

    //Adapter for the day statistics list in the footer
    lateinit var dayListAdapter: DayRecordAdapter

    //    Adapter 用于驱动日历视图的数据填充
    @JvmField var datas: MutableList<DkTjCalendarBean> = ArrayList()

    //本月的总天数
    private var daysInMonth = 0

    //第一周的前一个月
    @JvmField var preYear = 0
    @JvmField var preMonthValue = 0

    //    本月、本月的下一个月
    var nextYear = 0
    var nextMonthValue = 0

    //    查询日历接口所用的年月
    @JvmField var monthKey: String = ""

    @JvmField var pending = false

    //月统计、日统计、无数据的三个标签
    private lateinit var cl_month_tj: View
    private lateinit var cl_day_tj: View
    private lateinit var cl_no_tj: View

    //月统计
    lateinit var desText: TextView
    lateinit var dayText:TextView
    lateinit var timesText: TextView
    lateinit var latesText: TextView
    lateinit var earlyText: TextView
    lateinit var notText: TextView
    lateinit var overText: TextView

    //日统计
    lateinit var todayText:TextView
    lateinit var todayTimesText: TextView
    lateinit var banText: TextView

    /**
     * onRefresh, preMonth and nextMonth share this instance, and each of them overwrites its date.
     * today is read from it when the fragment is built, before any of them runs.
     */
    @JvmField val calendar = Calendar.getInstance()
    private val today = calendar.get(Calendar.DAY_OF_MONTH)

    private lateinit var rv_day: RecyclerView
    @JvmField var emptyText = ""

    //月份的标签
    @JvmField val monthLabels = listOf("01月", "02月", "03月", "04月", "05月", "06月", "07月", "08月", "09月", "10月", "11月", "12月")

    //日期格式化工具
    @JvmField var format: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd")

    //定义adapter展示的每周标签
    @JvmField val weekLabels = listOf("日", "一", "二", "三", "四", "五", "六")

    //可选择的年份标签
    @JvmField var yearLabels = mutableListOf<String>()

    //年份标签向前或向后延伸的年数
    private var yearRange = 3

    lateinit var yearWheel: WheelView

    lateinit var monthWheel: WheelView

    /**
     * Cells are added in a fixed order so the seven-column grid lines up: seven weekday labels,
     * blanks before day 1, one cell per day, then blanks to finish the last week. Without a
     * network nothing is rebuilt, and the no-network status is shown instead.
     */
    override fun onRefresh() {
        if (CommonUtils.isNetworkAvailable(mContext)) {
            datas.clear()
            val firstDayDate = format.parse("$currentYear-$currentMonth-1")
            calendar.time = firstDayDate
            val firstDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)
            weekLabels.forEach {
                //表头的“日一二三四五六”
                val bean = DkTjCalendarBean(it, false, WEEK_STATUS)
                datas.add(bean)
            }
            //            上个月
            preMonth(currentYear, currentMonth)
            calendar.time = format.parse("$preYear-$preMonthValue-1")
            val lastDayOfPreMonth = CommonUtils.getMaxDayByYearMonth(preYear,preMonthValue)
            // Sunday is 1, and index-- > 0 compares before it decrements, so the loop runs
            // DAY_OF_WEEK minus one times. A month that starts on Wednesday (4) gets three blanks;
            // one that starts on Sunday gets none.
            var index = firstDayOfWeek - 1
            while (index-- > 0) {
                val bean = DkTjCalendarBean("", false, PRE_NEXT_STATUS)
                datas.add(bean)
            }
            val maxDayByYearMonth = CommonUtils.getMaxDayByYearMonth(currentYear, currentMonth)
            daysInMonth = maxDayByYearMonth
            for (date in 1..maxDayByYearMonth) {
                // Day labels have two digits, running from "01" to the last day that CommonUtils
                // gives for the month.
                val bean = DkTjCalendarBean(fillZero(date), false, NORMAL_STATUS)
                datas.add(bean)
            }
            //            下个月
            nextMonth(currentYear, currentMonth)
            calendar.time = format.parse("$currentYear-$currentMonth-$daysInMonth")
            val lastDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)
            // Blanks after the last day fill the week up to Saturday. A month ending on Friday (6)
            // gets 6 - 5 = 1 blank, one ending on Saturday gets none, and one ending on Sunday
            // gets six.
            var index2 = 6 - (lastDayOfWeek - 1)
            while (index2-- > 0) {
                val bean = DkTjCalendarBean("", false, PRE_NEXT_STATUS)
                datas.add(bean)
            }

            requireView().findViewById<FywTextView>(ViewIds.tv_time).text = "${currentYear}年${fillZero(currentMonth)}月"
            adapter.setNewData(datas)
            // The request uses monthKey, not currentYear and currentMonth, so a caller that
            // changes the month must update monthKey before it refreshes.
            mViewModel.getCalendar(monthKey)

        } else {
            showToast(R.string.network_error)
            finishRefreshAndLoadMore()
            statusLayout.setStatus(LoadingLayout.NO_NETWORK)
        }
    }

    /**
     * Load-more is switched off in onFragmentFirstVisible, so this has nothing to do.
     */
    override fun onLoadMoreRequested() {

    }

    /**
     * Pads one-digit numbers with a leading zero: 3 gives "03", while 12 stays "12".
     */
    fun fillZero(int: Int): String {
        return when {
            int <= 9 -> "0$int"
            else -> int.toString()
        }
    }

    /**
     * Runs when a refresh ends. The spinner is turned off before the held-back refresh is started,
     * because otherwise refreshIfIdle would see a refresh still running and hold it back again.
     */
    fun finishRefreshAndLoadMore() {
        val refreshLayout = view?.findViewById<AutoSwipeRefreshLayout>(ViewIds.refreshLayout)
        if (refreshLayout != null && refreshLayout.isRefreshing) {
            refreshLayout.isRefreshing = false
            requireView().findViewById<RecyclerView>(ViewIds.rv).scrollToPosition(0)
        }
        adapter.loadMoreEnd(true)
        if (pendingRefresh) {
            pendingRefresh = false
            refreshIfIdle()
        }
    }

    /**
     * refreshIfIdle sets this when it is asked to refresh while a refresh is running.
     * finishRefreshAndLoadMore reads it and clears it.
     */
    private var pendingRefresh = false

    /**
     * Works on the shared calendar and gives its result through nextYear and nextMonthValue. add
     * rolls the year over: year 2023 with month 12 gives 2024 and 1.
     */
    fun nextMonth(year: Int, month: Int) {
        //        设置新的年、月
        calendar.set(Calendar.YEAR, year)
        calendar.set(Calendar.MONTH, month - 1)
        calendar.add(Calendar.MONTH, 1)
//        返回月份用于刷新
        nextYear = calendar.get(Calendar.YEAR)
        nextMonthValue = calendar.get(Calendar.MONTH) + 1
    }

    /**
     * Works like nextMonth but writes preYear and preMonthValue: year 2024 with month 1 gives 2023
     * and 12.
     */
    fun preMonth(year: Int, month: Int) {
        //        设置新的年、月
        calendar.set(Calendar.YEAR, year)
        calendar.set(Calendar.MONTH, month - 1)
        calendar.add(Calendar.MONTH, -1)
//        返回月份用于刷新
        preYear = calendar.get(Calendar.YEAR)
        preMonthValue = calendar.get(Calendar.MONTH) + 1
    }

    override fun layoutRes(): Int {
        return R.layout.fragment_clock_tj
    }

    override fun providerVMClass(): Class<DkViewModel> {
        return DkViewModel::class.java
    }

    override fun onFragmentFirstVisible() {
        // Up to 2019, the labels run from yearRange years back up to the current year, for example
        // 2015年 to 2018年 for 2018. For later years they run from 2019 to yearRange years ahead,
        // for example 2019年 to 2027年 for 2024. The last label is the limit for the next-month
        // button.
        if (currentYear <= 2019) {
            for (i in yearRange downTo 0) {
                yearLabels.add("${currentYear - i}年")
            }
        } else {
            for (i in 2019..currentYear + yearRange) {
                yearLabels.add("${i}年")
            }
        }
        // Not zero-padded, for example "2024-3". ThrottledClickListener builds it the same way.
        monthKey = "${currentYear}-${currentMonth}"
//        初始化底部的footer
        val footerView = View.inflate(mContext, R.layout.layout_calendar_footer, null)
        cl_month_tj = footerView.findViewById(R.id.cl_month_tj)
        cl_day_tj = footerView.findViewById(R.id.cl_day_tj)
        cl_no_tj = footerView.findViewById(R.id.cl_no_tj)
//        月统计
        desText = footerView.findViewById(R.id.tv_des)
        dayText = footerView.findViewById(R.id.tv_day)
        timesText = footerView.findViewById(R.id.tv_times)
        latesText = footerView.findViewById(R.id.tv_lates)
        earlyText = footerView.findViewById(R.id.tv_early)
        notText = footerView.findViewById(R.id.tv_not)
        overText = footerView.findViewById(R.id.tv_over)
//      日统计
        todayText = footerView.findViewById(R.id.tv_today)
        todayTimesText = footerView.findViewById(R.id.tv_today_times)
        banText = footerView.findViewById(R.id.tv_ban)
        rv_day = footerView.findViewById(R.id.rv_day)
        rv_day.layoutManager = LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false)
        dayListAdapter = DayRecordAdapter()
        dayListAdapter.bindToRecyclerView(rv_day)
        dayListAdapter.setOnItemClickListener(ItemAndReloadListener(this, 0))
        cl_month_tj.visibility = View.GONE
        cl_day_tj.visibility = View.GONE
        cl_no_tj.visibility = View.GONE
        val rv = requireView().findViewById<RecyclerView>(ViewIds.rv)
        // Seven columns, one for each weekday, matching the seven header cells and the blank
        // fillers that onRefresh builds.
        rv.layoutManager = GridLayoutManager(mContext, 7, RecyclerView.VERTICAL, false)
        adapter = EveryDayCalendarAdapter()
        adapter.bindToRecyclerView(rv)
        adapter.setEnableLoadMore(false)
        adapter.addFooterView(footerView)
        adapter.setEmptyView(R.layout.list_status_layout, rv.parent as ViewGroup)
        // statusLayout is only set here, so the no-network branch in onRefresh relies on this
        // setup having run.
        statusLayout = adapter.emptyView.findViewById(R.id.status)
        statusLayout.setOnReloadListener(ItemAndReloadListener(this, 1))
        adapter.setOnItemClickListener(ItemEventListener(this, adapter))
        requireView().findViewById<AutoSwipeRefreshLayout>(ViewIds.refreshLayout).setOnRefreshListener(this)

        refreshIfIdle()
        val preButton = requireView().findViewById<FywTextView>(ViewIds.tv_pre)
        preButton.setOnClickListener(PreviousMonthClickListener(300L, preButton, this))
        val nextButton = requireView().findViewById<FywTextView>(ViewIds.tv_next)
        nextButton.setOnClickListener(ThrottledClickListener(300L, nextButton, this))
        requireView().findViewById<FywTextView>(ViewIds.tv_time).setOnClickListener(ClickRouter(this))
        mViewModel.mCalendarModel.observe(this, DkViewModelObserver(this, 0))
        mViewModel.mFinished.observe(this, DkViewModelObserver(this, 1))

        mViewModel.mDayTjModel.observe(this, DkViewModelObserver(this, 2))
    }

    /**
     * Each of the four methods below sets all three footer panels at once, so the last one called
     * decides what is visible.
     */
    fun dayShowData() {
        cl_month_tj.visibility = View.GONE
        cl_day_tj.visibility = View.VISIBLE
        cl_no_tj.visibility = View.GONE
    }

    fun monthShowData() {
        cl_month_tj.visibility = View.VISIBLE
        cl_day_tj.visibility = View.GONE
        cl_no_tj.visibility = View.GONE
    }

    fun noDayData() {
        cl_month_tj.visibility = View.GONE
        cl_day_tj.visibility = View.VISIBLE
        cl_no_tj.visibility = View.VISIBLE
    }

    fun noMonthData() {
        cl_month_tj.visibility = View.GONE
        cl_day_tj.visibility = View.GONE
        cl_no_tj.visibility = View.VISIBLE
    }

    /**
     * Does nothing if the view is gone. While a refresh is running, another one is queued and runs
     * once it finishes, so a month changed during a refresh is still fetched.
     */
    fun refreshIfIdle() {
        val refreshLayout = view?.findViewById<AutoSwipeRefreshLayout>(ViewIds.refreshLayout)
        if (refreshLayout?.isRefreshing == true) pendingRefresh = true
        if (refreshLayout == null || refreshLayout.isRefreshing) return
        requireView().findViewById<RecyclerView>(ViewIds.rv).scrollToPosition(0)
        refreshLayout.autoRefresh()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    private lateinit var statusLayout: LoadingLayout
}
