/*
 * Shows a month calendar of shifts in a seven-column grid, with a footer that shows the details of
 * a selected day. onFragmentFirstVisible builds the year range and the query month, binds the
 * views and adapter, lays out the grid, and registers observers on the view model. Each refresh
 * rebuilds the grid for currentYear/currentMonth, hands it to the adapter, and calls getDkPb with
 * queryMonth. The view model's mFinished signal ends the refresh. The month buttons move
 * currentYear/currentMonth one step within the year range and request a new refresh. A
 * pendingRefresh flag ties scrollToTopAndRefresh and finishRefreshAndLoad together so that a
 * request made during a refresh is run afterwards.
 */
package app.clockin.calendar

import android.annotation.SuppressLint
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.attendance.ClickRouter
import app.listener.EventRouter
import app.ui.adapter.CalendarAdapter
import app.ui.adapter.ItemEventListener
import app.util.CommonUtils
import util.ViewIds
import com.ck.baseresoure.view.AutoSwipeRefreshLayout
import com.ck.baseresoure.view.LoadingLayout
import com.ck.baseresoure.view.wheel.view.WheelView
import com.hrm.fyw.R
import com.hrm.fyw.model.bean.DKPbBean
import com.hrm.fyw.model.bean.DkTjCalendarBean
import com.hrm.fyw.ui.dk.DkViewModel
import com.hrm.fyw.ui.view.FywTextView
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * 日历
 */
class ClockCalendarFragment : BaseFragment<DkViewModel>(), SwipeRefreshLayout.OnRefreshListener {
    companion object {
        val WORK: Int = 0
        val NORMALSTATUS = -3
        val PRENEXTSTATUS = -2
        const val REST: Int = 1
        const val HOLIDAY: Int = 2
        val NOCLOCK: Int = 3
        val STRWORK = "班"
        val STRREST = "休"
        val STRHOLIDAY = "假"
        val WEEKSTATUS = -1
        @JvmField val WEEK_STATUS = WEEKSTATUS
        @JvmField val PRENEXT_STATUS = PRENEXTSTATUS
        @JvmField val NORMAL_STATUS = NORMALSTATUS
        @JvmField val NO_CLOCK = NOCLOCK
    }

    override fun providerVMClass(): Class<DkViewModel>? {
        return DkViewModel::class.java
    }

    override fun layoutRes(): Int {
        return R.layout.fragment_clock_pb
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }


    /**
     * 滑动滚动到顶部
     */
    fun scrollToTopAndRefresh() {
        // While a refresh is in progress, another refresh is queued and runs once the current
        // one finishes, so a month switched during a refresh is still fetched.
        val refreshLayout = view?.findViewById<AutoSwipeRefreshLayout>(ViewIds.refreshLayout)
        if (refreshLayout != null
            && !refreshLayout.isRefreshing
        ) {
            requireView().findViewById<RecyclerView>(ViewIds.rv).scrollToPosition(0)
            requireView().findViewById<AutoSwipeRefreshLayout>(ViewIds.refreshLayout).autoRefresh()
        } else if (refreshLayout != null) {
            pendingRefresh = true
        }
    }


    @JvmField var hasLoaded = false

    /**
     * Set only when a refresh is requested while the layout is already refreshing.
     * finishRefreshAndLoad clears it and runs the refresh it stands for.
     */
    private var pendingRefresh = false

    //滚轮（日期选择）
    lateinit var yearWheel: WheelView
    lateinit var monthWheel: WheelView

    //排班详情
    lateinit var tvDate: TextView
    lateinit var tvBc: TextView
    lateinit var tvStart: TextView
    lateinit var tvEnd: TextView
    lateinit var tvHours: TextView
    lateinit var tvHumanized: TextView
    private lateinit var llHoliday: View
    private lateinit var tvHoliday: TextView
    private lateinit var llRest: View
    private lateinit var clContent: View

    private lateinit var statusLayout: LoadingLayout

    lateinit var adapter: CalendarAdapter
    /**
     * Built as year, dash, unpadded month, for example "2024-3", and passed as is to getDkPb. It
     * is set together with currentYear/currentMonth before each refresh.
     */
    @JvmField var queryMonth = ""

    /**
     * Cells for the grid in row order: seven header cells, the leading blanks, the days, then the
     * trailing blanks. fillCalendar clears and refills this list, and onRefresh passes it to the
     * adapter.
     */
    var datas = mutableListOf<DkTjCalendarBean>()
    /**
     * A shared working calendar. fillCalendar, preMonth and nextMonth all overwrite its fields, so
     * its value is only meaningful right after the call that set it.
     */
    @JvmField val calendar = Calendar.getInstance()
    @JvmField var currentYear = calendar.get(Calendar.YEAR)
    /**
     * Calendar.MONTH is zero-based, so 1 is added; currentMonth runs from 1 to 12 throughout this
     * class.
     */
    @JvmField var currentMonth = calendar.get(Calendar.MONTH) + 1
    @JvmField var currentDay = calendar.get(Calendar.DAY_OF_MONTH)
    @JvmField val monthNames: List<String> =
        listOf("01月", "02月", "03月", "04月", "05月", "06月", "07月", "08月", "09月", "10月", "11月", "12月")
    var format: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
    /**
     * Outputs of preMonth and nextMonth, which the callers read right after each call.
     */
    private var preYear = 0
    private var preMonthIndex = 0
    private var nextYear = 0
    private var nextMonthIndex = 0
    /**
     * How many years past the current one are offered. It also fixes the last month the next
     * button accepts.
     */
    private var frontYears = 3
    /**
     * Runs the setup once. yearOptions and queryMonth are filled before initView, because initView
     * ends by requesting the first refresh. fillCalendar needs the views that initView binds.
     */
    override fun onFragmentFirstVisible() {
        val year = currentYear
        // For example, in 2024 the else branch yields "2019年" through "2027年". In 2019 or earlier
        // the list holds the current year and the three years before it.
        if (year <= 2019) {
            for (i in frontYears downTo 0) {
                yearOptions.add((currentYear - i).toString() + "年")
            }
        } else {
            for (i in 2019..(year + frontYears)) {
                yearOptions.add("$i" + "年")
            }
        }

        queryMonth = currentYear.toString() + "-" + currentMonth.toString()

        initView()
        fillCalendar()
        initLiveData()
    }

    fun initLiveData() {
        mViewModel.mFinished.observe(this, Observer {
            finishRefreshAndLoad()
        })
        // mFinished only ends the refresh indicator. Results in mDkPbModel are handled by
        // CalendarDataObserver.
        mViewModel.mDkPbModel.observe(this, CalendarDataObserver(this, 1))
    }

    /**
     * Fills datas for currentYear/currentMonth. For example, if the month starts on a Wednesday
     * (DAY_OF_WEEK 4), firstDayWeek is 3 and three blank cells come before day "01". If it ends on
     * a Friday (index 5), one blank follows, so the grid ends at the end of a seven-day row.
     */
    private fun fillCalendar() {
        datas.clear()
        calendar.time = format.parse("$currentYear-$currentMonth-1")
        //这一个月第一天的索引
        val firstDayWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1


        // The first row of the seven-column grid is the weekday names, marked with status -1.
        for (week in weekNames.indices) {
            val weekBean = DkTjCalendarBean(weekNames[week], false, -1)
            datas.add(weekBean)

        }
        //前一个月的年份和月份
        preMonth(currentYear, currentMonth)
        calendar.time = format.parse("$preYear-$preMonthIndex-1")

        //填充上个月
        CommonUtils.getMaxDayByYearMonth(preYear, preMonthIndex)

        // Counts down from firstDayWeek - 1 to 0, so it adds firstDayWeek blank cells. When the
        // month starts on a Sunday it adds none.
        for (preIndex in firstDayWeek - 1 downTo 0) {
            val preDateBean = DkTjCalendarBean(
                "",
                false, PRENEXTSTATUS
            )
            datas.add(preDateBean)
        }

        //填充当前月
        val nowMonthDays = CommonUtils.getMaxDayByYearMonth(currentYear, currentMonth)
        // Day labels are zero-padded, for example "01" through "31", using the length that
        // getMaxDayByYearMonth gives.
        for (day in 1..nowMonthDays) {
            val caclendarBean =
                DkTjCalendarBean(fillZero(day), false, NORMALSTATUS)
            datas.add(caclendarBean)
        }

        //填充下一个月
        nextMonth(currentYear, currentMonth)
        // The calendar must be set to the month's last day again, because preMonth and nextMonth
        // moved it.
        calendar.time = format.parse("$currentYear-$currentMonth-$nowMonthDays")
        //当前月最后一天的索引
        var lastDayWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1


        // For a month ending on a Saturday, lastDayWeek is 6 and the range 1..0 is empty, so no
        // trailing blanks are added.
        for (i in 1..(6 - lastDayWeek)) {
            val dateBean = DkTjCalendarBean(
                "",
                false, PRENEXTSTATUS
            )
            datas.add(dateBean)
        }

        // The header label, for example "2024年03月".
        requireView().findViewById<FywTextView>(ViewIds.tv_time).text =
            "$currentYear" + "年" + fillZero(currentMonth) + "月"

    }

    /**
     *
     * 底部选中逻辑  0 正常班次  1 休息日 2 节假日 3 无班次
     */
    fun showShift(bean: DKPbBean) {
        // With no shift, the time fields keep whatever the previous selection showed. Only the
        // footer section chosen by updateFooter changes.
        if (bean.shift != null) {
            tvStart.text = bean.shift.startWorkTime
            tvBc.text = bean.shift.shiftName
            tvEnd.text = bean.shift.endWorkTime
            tvHours.text = "${bean.shift.workHours}小时"
            val text = "人性化班次设置       ${bean.shift.humanizedSetting}"
            val spanText = SpannableString(text)
            // The first seven characters are the label "人性化班次设置" and are drawn in black. The
            // spaces and the setting value after it use color_555555.
            spanText.setSpan(
                ForegroundColorSpan(resources.getColor(R.color.black)),
                0, 7, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            spanText.setSpan(
                ForegroundColorSpan(resources.getColor(R.color.color_555555)),
                7, text.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )


            tvHumanized.text = spanText

        }


        // Visibility depends only on showContent, whether or not a shift was present.
        updateFooter(this, bean.showContent)
    }

    /**
     * 结束刷新
     */
    fun finishRefreshAndLoad() {
        // The indicator is turned off and the list scrolled to the top only while a refresh is
        // showing. loadMoreEnd runs in every case.
        val refreshLayout = view?.findViewById<AutoSwipeRefreshLayout>(ViewIds.refreshLayout)
        if (refreshLayout != null
            && refreshLayout.isRefreshing
        ) {
            requireView().findViewById<AutoSwipeRefreshLayout>(ViewIds.refreshLayout).isRefreshing = false
            requireView().findViewById<RecyclerView>(ViewIds.rv).scrollToPosition(0)
        }
        adapter.loadMoreEnd(true)
        // The flag is cleared before the call. Because isRefreshing was already set to false,
        // scrollToTopAndRefresh takes its refresh branch instead of queueing again.
        if (pendingRefresh) {
            pendingRefresh = false
            scrollToTopAndRefresh()
        }
    }

    /**
     * showShift passes only the content string, so i stays at its default, which matches no
     * status: "无" shows "无排班", and any other value than "班" or "休息日" shows "节假日".
     */
    fun updateFooter(f: ClockCalendarFragment, s: String? = "无排班", i: Int = -1) {
        // Branches are checked in order, so a string match wins over a conflicting status code.
        // For example, s "休息日" with i 0 shows the work section.
        when {
            "班" == s || 0 == i -> {
                f.clContent.visibility = View.VISIBLE
                f.llRest.visibility = View.GONE
                f.llHoliday.visibility = View.GONE
            }
            "休息日" == s || REST == i -> {
                f.clContent.visibility = View.GONE
                f.llRest.visibility = View.VISIBLE
                f.llHoliday.visibility = View.GONE

            }
            "无" == s || NOCLOCK == i -> {
                f.clContent.visibility = View.GONE
                f.llRest.visibility = View.GONE
                f.llHoliday.visibility = View.VISIBLE
                f.tvHoliday.text = "无排班"

            }
            else -> {
                f.clContent.visibility = View.GONE
                f.llRest.visibility = View.GONE
                f.llHoliday.visibility = View.VISIBLE
                f.tvHoliday.text = "节假日"
            }
        }
    }

    /**
     * Ordered from Sunday, so index DAY_OF_WEEK - 1 gives the column that fillCalendar uses for
     * the first and last day.
     */
    @JvmField val weekNames: List<String> = listOf("日", "一", "二", "三", "四", "五", "六")

    /**
     * Entries look like "2027年". NextMonthClickListener splits the last entry on "年" to get the
     * upper year limit.
     */
    @JvmField var yearOptions = mutableListOf<String>()


    /**
     * Uses the shared calendar to step one month forward, carrying into the next year. For
     * example, (2024, 12) gives nextYear 2025 and nextMonthIndex 1.
     */
    fun nextMonth(year: Int, month: Int) {
        calendar.set(Calendar.YEAR, year)
        calendar.set(Calendar.MONTH, month - 1)

        calendar.add(Calendar.MONTH, 1)
        nextYear = calendar.get(Calendar.YEAR)
        nextMonthIndex = calendar.get(Calendar.MONTH) + 1
    }

    /**
     * Steps one month back. For example, (2024, 1) gives preYear 2023 and preMonthIndex 12.
     */
    fun preMonth(year: Int, month: Int) {
        calendar.set(Calendar.YEAR, year)

        calendar.set(Calendar.MONTH, month - 1)
        calendar.add(Calendar.MONTH, -1)
        preYear = calendar.get(Calendar.YEAR)
        preMonthIndex = calendar.get(Calendar.MONTH) + 1
    }

    /**
     * Pads single-digit values to two characters, for example 3 → "03" and 12 → "12".
     */
    fun fillZero(i: Int): String {
        return if (i <= 9) {
            "0$i"
        } else {
            "$i"
        }
    }

    @SuppressLint("SetTextI18n")
    fun initView() {
        val f = this
        // The footer is inflated once and added to the adapter. Its sub-views are kept in fields
        // so that showShift and updateFooter can change them, and all three sections start hidden
        // until a day is shown.
        val footerLayout =
            View.inflate(mContext, R.layout.layout_dk_pb_footer, null)
        f.apply {
            clContent = footerLayout.findViewById<View>(R.id.cl_content)
            llHoliday = footerLayout.findViewById<View>(R.id.ll_holiday)
            tvHoliday = footerLayout.findViewById<TextView>(R.id.tv_holiday)
            llRest = footerLayout.findViewById<View>(R.id.ll_rest)
            tvDate = footerLayout.findViewById<TextView>(R.id.tv_date)
            tvStart = footerLayout.findViewById<TextView>(R.id.tv_start)
            tvEnd = footerLayout.findViewById<TextView>(R.id.tv_end)
            tvBc = footerLayout.findViewById<TextView>(R.id.tv_bc)
            tvHumanized = footerLayout.findViewById<TextView>(R.id.tv_humanized)
            tvHours = footerLayout.findViewById<TextView>(R.id.tv_hours)
            f.clContent.visibility = View.GONE
            f.llHoliday.visibility = View.GONE
            f.llRest.visibility = View.GONE


            // Seven columns, one per weekday, matching the rows that fillCalendar builds.
            requireView().findViewById<RecyclerView>(ViewIds.rv).layoutManager = GridLayoutManager(mContext, 7)

            adapter = CalendarAdapter()
            adapter.apply {
                bindToRecyclerView(requireView().findViewById<RecyclerView>(ViewIds.rv))
                setEnableLoadMore(false)
                addFooterView(footerLayout)
                // The empty view is placed in the RecyclerView's parent. Its LoadingLayout is kept
                // so that onRefresh can switch it to NO_NETWORK.
                setEmptyView(R.layout.list_status_layout, requireView().findViewById<RecyclerView>(ViewIds.rv).parent as ViewGroup)
                statusLayout = emptyView.findViewById<LoadingLayout>(R.id.status)
                statusLayout.setOnReloadListener(EventRouter(f))

                setOnItemClickListener(ItemEventListener(f, adapter))
            }
            requireView().findViewById<AutoSwipeRefreshLayout>(ViewIds.refreshLayout).setOnRefreshListener(this)
            // Requests the first refresh right after the listener is attached. onRefresh then
            // builds the grid and calls getDkPb.
            scrollToTopAndRefresh()


            //上一个月
            requireView().findViewById<FywTextView>(ViewIds.tv_pre).apply {
                setOnClickListener(
                    PreMonthClickListener(
                        300, this,
                        f
                    )
                )
            }
            //下一个月
            requireView().findViewById<FywTextView>(ViewIds.tv_next).apply {
                setOnClickListener(
                    NextMonthClickListener(
                        300, this,
                        f
                    )
                )
            }
            //选择时间
            requireView().findViewById<FywTextView>(ViewIds.tv_time).apply {
                setOnClickListener(ClickRouter(f))
            }
        }

    }


    /**
     * Only with a network does it rebuild datas for the current month and call getDkPb with
     * queryMonth. Without one, it ends the refresh at once and shows the no-network status in the
     * empty view.
     */
    override fun onRefresh() {
        if (CommonUtils.isNetworkAvailable(mContext)) {
            fillCalendar()
            adapter.setNewData(datas)
            mViewModel.getDkPb(queryMonth)
        } else {
            showToast(R.string.network_error)
            finishRefreshAndLoad()
            statusLayout.setStatus(LoadingLayout.NO_NETWORK)
        }
    }


    /**
     * Moves one month back unless currentYear/currentMonth is already 2019-01, which is the lower
     * limit of the range. After moving, it updates queryMonth and refreshes.
     */
    private class PreMonthClickListener(
        private val delayMillis: Long,
        private val v: View,
        private val f: ClockCalendarFragment
    ) :
        View.OnClickListener {
        override fun onClick(sv: View?) {
            val curentTime = System.currentTimeMillis()
            // Clicks within 300 ms of the last recorded click are ignored. Both month listeners
            // read and write the same CommonUtils.lastClickTime, so a fast press on either button
            // blocks the other.
            if (curentTime - CommonUtils.lastClickTime <= delayMillis && v !is Checkable) {

            } else {
                CommonUtils.lastClickTime = curentTime
                v as FywTextView
                if (f.currentYear == 2019 && f.currentMonth == 1) {
                    f.showToast("超出选择范围")
                } else {
                    f.preMonth(f.currentYear, f.currentMonth)
                    f.currentYear = f.preYear
                    f.currentMonth = f.preMonthIndex
                    f.queryMonth = f.currentYear.toString() + "-" + f.currentMonth.toString()
                    f.scrollToTopAndRefresh()

                }
            }
        }
    }

    /**
     * Moves one month forward unless currentYear is the last year in yearOptions and currentMonth
     * is 12. For example, in 2024 the limit is 2027-12.
     */
    private class NextMonthClickListener(
        private val delayMillis: Long,
        private val v: View,
        private val f: ClockCalendarFragment
    ) :
        View.OnClickListener {
        override fun onClick(sv: View?) {
            val curentTime = System.currentTimeMillis()
            if (curentTime - CommonUtils.lastClickTime <= delayMillis && v !is Checkable) {

            } else {
                CommonUtils.lastClickTime = curentTime
                v as FywTextView
                // Turns "2027年" into ["2027", ""], so element 0 is the year number used in the
                // limit check.
                val lastYear = f.yearOptions[f.yearOptions.size - 1].split("年")
                if (f.currentYear == lastYear[0].toInt() && f.currentMonth == 12) {
                    f.showToast("超出选择范围")
                } else {
                    f.nextMonth(f.currentYear, f.currentMonth)
                    f.currentYear = f.nextYear
                    f.currentMonth = f.nextMonthIndex
                    f.queryMonth = f.currentYear.toString() + "-" + f.currentMonth.toString()

                    f.scrollToTopAndRefresh()
                }

            }
        }
    }


}
