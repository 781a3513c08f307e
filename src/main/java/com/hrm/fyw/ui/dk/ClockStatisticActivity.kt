/*
 * Shows a month-by-month attendance calendar in a ViewPager, with one FywStatisticMonthView page
 * per month index from CalendarConfig, plus summary panels for the month or the tapped day. Each
 * page loads its own month through setYearAndMonth. Results are dropped unless that page still
 * matches currentYear/currentMonth; otherwise a MonthFillRunnable is posted to the UI thread.
 * While the user swipes, the pager container's height is interpolated between the two months'
 * week-row heights. Tapping a day records selectedDate and asks the view model for that day's
 * record. Pull-to-refresh reloads the visible page, and data errors stop the refresh spinner.
 */
package com.hrm.fyw.ui.dk

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.attendance.CalendarConfig
import app.attendance.ClickRouter
import app.attendance.MonthFillRunnable
import app.listener.ActivityObserver
import app.listener.EventRouter
import app.ui.adapter.DayRecordAdapter
import app.util.CommonUtils.dp2px
import app.util.CommonUtils.fillZero
import app.util.CommonUtils.getMaxDayByYearMonth
import app.util.CommonUtils.getScreenWidth
import app.util.CommonUtils.isNetworkAvailable
import app.util.CommonUtils.lastClickTime
import com.ck.baseresoure.view.wheel.view.WheelView
import com.hrm.fyw.R
import com.hrm.fyw.model.bean.DkTjCalendarBean
import com.hrm.fyw.model.bean.MonthTjBean
import com.hrm.fyw.ui.base.BaseVMActivity
import com.hrm.fyw.ui.view.FywStatisticMonthView
import kotlinx.android.synthetic.main.activity_statistic.*
import java.text.SimpleDateFormat
import java.util.Calendar
import kotlin.math.roundToInt

class ClockStatisticActivity : BaseVMActivity<DkViewModel>(), SwipeRefreshLayout.OnRefreshListener {
    companion object {
        const val DEFAULT_INDEX = 0
    }

    lateinit var dayAdapter: DayRecordAdapter
    /**
     * Remembers whether the last filled month had statistics, so that tapping a day without its
     * own data can fall back to the month panel instead of the no-data panel.
     */
    private var hasMonthStatistics = false
    /**
     * Pixel height of the currently selected month's grid; onPageScrolled uses it as the start
     * value when interpolating toward the neighbouring month.
     */
    private var vpHeight = 0

    lateinit var yearWheel: WheelView
    lateinit var monthWheel: WheelView
    /**
     * Built as "year-month-day" without zero padding and handed to every month page. If the "day"
     * extra is absent, Kotlin's string template puts the text "null" in the day position.
     */
    private var initialDate: String? = null
    private lateinit var statisticAdapter: MonthPagerAdapter
    private var calendar: Calendar = Calendar.getInstance()
    @JvmField var currentYear: Int = calendar.get(Calendar.YEAR)
    /**
     * Calendar.MONTH is zero-based, so adding 1 keeps currentMonth in the range 1–12 used
     * throughout.
     */
    @JvmField var currentMonth: Int = calendar.get(Calendar.MONTH) + 1

    @JvmField val monthNames: List<String> =
        listOf("01月", "02月", "03月", "04月", "05月", "06月", "07月", "08月", "09月", "10月", "11月", "12月")
    @JvmField var yearNames: MutableList<String> = ArrayList()
       var datas: MutableList<DkTjCalendarBean> = ArrayList()
    private var time: String? = null
    /**
     * Filled by itemClick as year, zero-padded month and the day string from the view, joined with
     * dashes; it is the key passed to getDayTj.
     */
    @JvmField var selectedDate: String = ""
    /**
     * Also parses unpadded strings such as "year-3-1", because numeric fields accept fewer digits
     * when parsing.
     */
    private var dateFormat: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
    override fun getLayoutResId(): Int {
        return R.layout.activity_statistic
    }

    override fun providerVMClass(): Class<DkViewModel> {
        return DkViewModel::class.java
    }

    /**
     * Month, day and no-data panels are shown one at a time; this helper and showNoDataView each
     * set all three visibilities.
     */
    private fun showMonthView() {
        cl_month_tj.visibility= View.VISIBLE
        cl_day_tj.visibility= View.GONE
        cl_no_tj.visibility= View.GONE

    }

    private fun showNoDataView() {
        cl_month_tj.visibility= View.GONE
        cl_day_tj.visibility= View.GONE
        cl_no_tj.visibility= View.VISIBLE
    }

    fun stopRefreshing() {
        if (refreshLayout != null) {
            if (refreshLayout!!.isRefreshing) {
                refreshLayout!!.isRefreshing = false
            }
        }
    }

    /**
     * The flag only chooses the panel. The summary texts are always rewritten, and a null bean
     * shows "0" in every field.
     */
    fun fillMonthViewData(hasStatistics: Boolean, monthStatistics: MonthTjBean?) {
        if (hasStatistics) {
            hasMonthStatistics = true
            showMonthView()
        } else {
            hasMonthStatistics = false
            showNoDataView()
        }
        //填充月度考勤数据
        monthStatistics?.let {
            showMonthSummary(
                it.attendanceDays,
                it.avgWorkHours,
                it.lateTimes, it.earlyLeaveTimes,
                it.notClockTimes, it.overtimeHours
            )
        } ?: showMonthSummary("0", "0", "0", "0", "0", "0")
    }

    /**
     * Updates the header and selectedDate for the tapped day. It fetches the day record only when
     * that day has statistics; otherwise it shows the month panel or the no-data panel, depending
     * on the last month result.
     */
    private fun itemClick(hasStatistics: Boolean, day: String, week: String) {
        tv_today.text=currentYear.toString() + "年" + fillZero(currentMonth) + "月" + day + "日  星期" + week
        selectedDate = currentYear.toString() + "-" + fillZero(currentMonth) + "-" + day
        if (hasStatistics) {
            showLoading("请稍候...", true)
            mViewModel.getDayTj(selectedDate)
        } else if (hasMonthStatistics) {
            showMonthView()
        } else {
            showNoDataView()
        }
    }

    /**
     * The arguments are nullable and are joined with string concatenation, so a null value appears
     * as the text "null" before its unit.
     */
    private fun showMonthSummary(
        days: String?,
        times: String?,
        lates: String?,
        early: String?,
        not: String?,
        over: String?
    ) {
        tv_des.text = "您的" + this.currentYear + "年" + fillZero(
            this.currentMonth
        ) + "月月度统计"
        tv_day.text = days + "天"
        tv_times.text = times + "小时"
        tv_lates.text = lates + "次"
        tv_early.text = early + "次"
        tv_not.text = not + "次"
        tv_over.text = over + "小时"
    }


    override fun getDataError() {
        super.getDataError()
        stopRefreshing()
    }

    /**
     * Counts grid cells for the month and converts them to rows times the configured item height.
     * Example: the 1st falls on a Wednesday (DAY_OF_WEEK 4, so 3 leading cells), the month has 31
     * days, and the last day is a Friday (5, so 1 trailing cell). That gives 3+31+1 = 35 cells,
     * which is 5 rows.
     */
    fun getVPHeightFromYearMonth(year: Int, month: Int): Int {
        var total = 0
        val parse = dateFormat.parse("$year-$month-1")
        val calendar = Calendar.getInstance()

        //获取当月第一天日期是周几，从周日开始：0
        calendar.time = parse
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 gives a Sunday-first
        // index from 0 to 6.
        val i = calendar.get(Calendar.DAY_OF_WEEK)
        val weekDay = i - 1
        total = 0 + weekDay
        // 获取本月最大天数
        val maxDayByYearMonth = getMaxDayByYearMonth(year, month)
        total += maxDayByYearMonth
        //获取本月最后一天日期是周几，从周日开始：0
        calendar.time = dateFormat.parse("$year-$month-$maxDayByYearMonth")
        val i1 = calendar.get(Calendar.DAY_OF_WEEK) - 1
        // Adds the blank cells needed after the last day to complete its week through Saturday.
        total = (total + (6 - i1));

        if (total % 7 == 0) {
            return dp2px(this, CalendarConfig.getMItemHeightDP()) * (total / 7)
        } else {
            return dp2px(this, CalendarConfig.getMItemHeightDP()) * ((total / 7).toDouble() + 0.5).roundToInt()
        }
    }


    override fun initView() {
        super.initView()
        tv_title.text = "考勤统计"
        tv_title.paint.isFakeBoldText = true
        val backView: View = back
        // 300毫秒内防止重复点击
        backView.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // lastClickTime is a shared utility field, so any recent click recorded there also
            // blocks this back press for 300 ms. Checkable views skip the debounce.
            if (currentTimeMillis - lastClickTime > 300L || backView is Checkable) {
                lastClickTime = currentTimeMillis
                finish()
            }
        }
        // The year labels cover the configured range, with both ends included.
        for (i in CalendarConfig.startYear..CalendarConfig.endYear) {
            yearNames.add(i.toString() + "年")
        }

        val intent = getIntent()
        /**
         * 传递过来的参数
         */
        currentYear = intent.getIntExtra("year", Calendar.getInstance().get(Calendar.YEAR))
        // The intent extras override the current date; when they are missing, the fields fall back
        // to today's year and month again.
        currentMonth = intent.getIntExtra("month", Calendar.getInstance().get(Calendar.MONTH) + 1)
        val day = intent.getStringExtra("day")
        initialDate = "$currentYear-$currentMonth-$day"

        statisticAdapter = MonthPagerAdapter()

        viewPager.setAdapter(statisticAdapter)
        viewPager.setOffscreenPageLimit(1)
        // Opens on the requested month without a scroll animation. This also positions the pager
        // before the height listener is added.
        viewPager.setCurrentItem(
            CalendarConfig.getIndexFromYearAndMonth(
                currentYear, currentMonth
            ), false
        )

        // The initial height is set only when the container sits in a LinearLayout; otherwise the
        // original params are reassigned unchanged.
        val layoutParams: LinearLayout.LayoutParams? = fl_vp.layoutParams as? LinearLayout.LayoutParams
        if (layoutParams != null) {
            layoutParams.height =
                getVPHeightFromYearMonth(currentYear, currentMonth)
        }
        fl_vp.setLayoutParams(layoutParams)
        vpHeight = getVPHeightFromYearMonth(currentYear, currentMonth)
        tv_time.text = currentYear.toString() + "年" + fillZero(currentMonth) + "月"

        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(i: Int, psf: Float, psp: Int) {
                // When the reported position is left of the current item, the user is dragging
                // toward the previous month, and the height moves by (1 - offset). Example:
                // vpHeight 600 and a previous month of 500 with offset 0.25 give 600 + (-100 ×
                // 0.75) = 525.
                if (i < viewPager.getCurrentItem())
                    run {
                        val nextYear = CalendarConfig.getYearFromIndex(i)
                        val nextMonth = CalendarConfig.getMonthFromIndex(i)
                        val measuredHeight =
                            getVPHeightFromYearMonth(nextYear, nextMonth)
                        val i1 = vpHeight + (measuredHeight - vpHeight) * (1 - psf)
                        fl_vp.setLayoutParams(
                            LinearLayout.LayoutParams(
                                getScreenWidth(this@ClockStatisticActivity),
                                i1.toInt()
                            )
                        )
                    }
                else
                    run {
                        val i1 = i + 1
                        // On the last page there is no following month to measure, so the height
                        // is left unchanged.
                        if (i1 == statisticAdapter.getCount()) run {
                            return
                        }

                        val nextYear = CalendarConfig.getYearFromIndex(i1)
                        val nextMonth = CalendarConfig.getMonthFromIndex(i1)
                        val measuredHeight =
                            getVPHeightFromYearMonth(nextYear, nextMonth)
                        // When dragging forward, the height grows with the offset. Example: 500
                        // toward 600 at offset 0.4 gives 500 + 100 × 0.4 = 540.
                        val i2 = vpHeight + (measuredHeight - vpHeight) * psf
                        fl_vp.setLayoutParams(
                            LinearLayout.LayoutParams(
                                getScreenWidth(this@ClockStatisticActivity),
                                i2.toInt()
                            )
                        )
                    }
            }

            @SuppressLint("SetTextI18n")
            override fun onPageSelected(i: Int) {
                // Makes the selected page's month the current one, which the loading callbacks
                // compare against before filling any data.
                currentYear = CalendarConfig.getYearFromIndex(i)
                currentMonth = CalendarConfig.getMonthFromIndex(i)
                vpHeight = getVPHeightFromYearMonth(currentYear, currentMonth)
                tv_time.text = currentYear.toString() + "年" + fillZero(currentMonth) + "月"
                time = currentYear.toString() + "-" + currentMonth
                val currentView = viewPager.getCurrentView(viewPager)
                if (currentView is FywStatisticMonthView) {
                    val calendarView: FywStatisticMonthView = currentView
                    // A page whose loaded month differs from the selection is ignored, so the
                    // panels are left as they were.
                    if (calendarView.currentYear != currentYear || calendarView.currentMonth != currentMonth) {
                        return
                    }
                    val monthStatistics = calendarView.monthStatistics
                    if (monthStatistics != null) {
                        fillMonthViewData(calendarView.hasStatistics, monthStatistics)
                    }
                    // The month summary is refilled only when the page already holds statistics,
                    // and any previous day selection on the page is cleared.
                    calendarView.clearSelected()
                }
            }

            override fun onPageScrollStateChanged(i: Int) {
            }
        })

        tv_time.setOnClickListener(ClickRouter(this))

        dayAdapter = DayRecordAdapter()
        rv_day.layoutManager=LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false)
        dayAdapter.bindToRecyclerView(rv_day)
        dayAdapter.setOnItemClickListener(EventRouter(this))
        this.cl_month_tj.visibility = View.GONE
        this.cl_day_tj.visibility = View.GONE
        this.cl_no_tj.visibility = View.GONE

        mViewModel.mDayTjModel.observe(this, ActivityObserver(this))

        refreshLayout.setOnRefreshListener(this)
    }


    /**
     * Reloads only the visible page's month. Without a network, it shows a toast and stops the
     * spinner right away.
     */
    override fun onRefresh() {
        if (isNetworkAvailable(this)) {
            val currentView = viewPager.getCurrentView(viewPager)
            if (currentView is FywStatisticMonthView) {
                val calendarView: FywStatisticMonthView = currentView
                calendarView.setYearAndMonth(
                    currentYear, currentMonth,
                    { hasStatistics, monthStatistics ->
                        if (calendarView.currentYear != currentYear || calendarView.currentMonth != currentMonth) {
                            return@setYearAndMonth
                        }
                        this@ClockStatisticActivity.runOnUiThread(
                            MonthFillRunnable(
                                this@ClockStatisticActivity,
                                hasStatistics,
                                monthStatistics,
                                calendarView
                            )
                        )
                    },
                    initialDate!!, true
                )
            }
        } else {
            showToast(R.string.network_error)
            stopRefreshing()
        }
    }


    /**
     * Creates a fresh month view for each position. Each view's loading callback fills the screen
     * only while its month is the selected one.
     */
    inner class MonthPagerAdapter : PagerAdapter() {
        var currentView: FywStatisticMonthView? = null

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            // Removes the page only if the stored object is a View; the page object is the view
            // itself.
            container.removeView( obj as? View)
        }

        override fun getCount(): Int {
            return CalendarConfig.getMonthCount()
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val calendarView = FywStatisticMonthView(this@ClockStatisticActivity)
            calendarView.itemClick { hasStatistics, day, week ->
                itemClick(hasStatistics, day, week)
            }
            val nextYear = CalendarConfig.getYearFromIndex(position)
            val nextMonth = CalendarConfig.getMonthFromIndex(position)
            calendarView.setYearAndMonth(
                nextYear, nextMonth,
                { hasStatistics, monthStatistics ->
                    if (calendarView.currentYear != currentYear || calendarView.currentMonth != currentMonth) {
                        return@setYearAndMonth
                    }
                    this@ClockStatisticActivity.runOnUiThread(
                        MonthFillRunnable(
                            this@ClockStatisticActivity,
                            hasStatistics,
                            monthStatistics,
                            calendarView
                        )
                    )
                },
                initialDate!!
            )
            container.addView(calendarView)
            return calendarView
        }

        override fun setPrimaryItem(container: ViewGroup, position: Int, obj: Any) {
            super.setPrimaryItem(container, position, obj)
            // Tracks the page the pager currently treats as primary, or null if the object is not
            // a month view.
            this.currentView = obj as? FywStatisticMonthView
        }

        override fun isViewFromObject(view: View, objects: Any): Boolean {
            // Each page's key object is its own view, so identity comparison is enough.
            return objects === view
        }
    }


}
