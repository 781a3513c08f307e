/*
 * Shows a paged month calendar of work shifts with a detail panel for the chosen day.
 * ArrangeAdapter creates one FywArrangeMonthView per month index from CalendarConfig, and each
 * page loads its own data. A page's callback updates the panel only when its year and month match
 * currentYear and currentMonth, which onPageSelected keeps in step with the selected page. While
 * the user swipes, onPageScrolled blends the calendar container's height between the heights of
 * the two months involved, which getVPHeightFromYearMonth computes from the number of week rows.
 * bindShiftInfo fills the shift fields, and applyShiftState chooses which of the work, rest or
 * holiday panels is shown.
 */
package com.hrm.fyw.ui.dk

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.attendance.CalendarConfig
import app.attendance.ClickRouter
import app.attendance.UiActionRunnable
import app.attendance.ArrangeHeightsKt.mArrangeStatusHeight
import app.attendance.ArrangeHeightsKt.mArrangeTextHeight
import app.attendance.ArrangeHeightsKt.mArrangeTopHeight
import app.clockin.calendar.StatusConstants
import app.task2.ArgTask
import app.util.CommonUtils
import util.ViewIds
import com.ck.baseresoure.view.AutoSwipeRefreshLayout
import com.ck.baseresoure.view.CustomInterceptWithHeightViewPager
import com.ck.baseresoure.view.wheel.view.WheelView
import com.hrm.fyw.R
import com.hrm.fyw.model.bean.DKPbBean
import com.hrm.fyw.model.bean.DkTjCalendarBean
import com.hrm.fyw.ui.base.BaseVMActivity
import com.hrm.fyw.ui.view.FywArrangeMonthView
import com.hrm.fyw.ui.view.FywTextView
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import kotlin.math.roundToInt

class ClockArrangeActivity : BaseVMActivity<DkViewModel>(), SwipeRefreshLayout.OnRefreshListener {
    /**
     * The year and month wheels are not assigned in the code shown here, so reading either before
     * it is set throws.
     */
    lateinit var yearWheel: WheelView
    lateinit var monthWheel: WheelView
    /**
     * Filled once in initView with one "年"-suffixed label per year from CalendarConfig.startYear
     * to endYear.
     */
    @JvmField val yearList: MutableList<String> = ArrayList()
    @JvmField val monthList: List<String> =
        listOf("01月", "02月", "03月", "04月", "05月", "06月", "07月", "08月", "09月", "10月", "11月", "12月")
    var datas: List<DkTjCalendarBean> = ArrayList()
    /**
     * Pixel height of the selected month's calendar, used as the start height when a swipe blends
     * toward a neighbouring month.
     */
    private var vpHeight = 0
    lateinit var arrangeAdapter: ArrangeAdapter
    val calendar: Calendar = Calendar.getInstance()
    @JvmField var currentYear = calendar.get((Calendar.YEAR))
    /**
     * Calendar.MONTH is zero-based, so adding 1 makes currentMonth run from 1 to 12, the range
     * CalendarConfig and getVPHeightFromYearMonth are given.
     */
    @JvmField var currentMonth = calendar.get((Calendar.MONTH) ) + 1
    val currentDay = calendar.get(Calendar.DAY_OF_MONTH)
    val dateFormat = SimpleDateFormat("yyyy-MM-dd")
    private var time = ""
    /**
     * Hides the pull-to-refresh spinner only when it is showing. onRefresh calls it when there is
     * no network.
     */
    fun stopRefreshing() {
        val refreshLayout = findViewById<AutoSwipeRefreshLayout>(ViewIds.refreshLayout)
        if (refreshLayout != null && refreshLayout.isRefreshing) {
            refreshLayout.isRefreshing = false
        }
    }

    /**
     * With bean null, the panel is filled from a single calendar day (bean1) and the panel choice
     * uses that day's status. Otherwise the fields come from bean.shift and the panel choice uses
     * bean.showContent. If bean.shift is null, the text fields keep their earlier values.
     */
    fun bindShiftInfo(bean: DKPbBean?, bean1: DkTjCalendarBean?) {
        if (bean == null) {
            findViewById<FywTextView>(ViewIds.tv_start).text = bean1?.startWorkTime
            findViewById<FywTextView>(ViewIds.tv_bc).text = bean1?.shiftName
            findViewById<FywTextView>(ViewIds.tv_end).text = bean1?.endWorkTime
            findViewById<FywTextView>(ViewIds.tv_hours).text = bean1?.workHours + "小时"
            val text = "人性化班次设置       " + bean1?.humanizedSetting
            // The first span colours the label's 7 characters black, and the second colours the
            // padding spaces and the setting text grey.
            val result = SpannableString(text)
            // "人性化班次设置" 使用黑色字体
            result.setSpan(
                ForegroundColorSpan(resources.getColor(R.color.black)),
                0,
                "人性化班次设置".length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            // 其余字体灰色
            result.setSpan(
                ForegroundColorSpan(resources.getColor(R.color.color_555555)),
                "人性化班次设置".length,
                text.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            findViewById<FywTextView>(ViewIds.tv_humanized).text = result
            // showContent is left at its default here, so only the status decides the panel. A
            // null bean1 or a null status falls back to FywArrangeMonthView.NOCLOCK.
            applyShiftState(this, status = bean1?.statue ?: FywArrangeMonthView.NOCLOCK)
        } else {
            bean.shift?.let {
                findViewById<FywTextView>(ViewIds.tv_start).text = it.startWorkTime
                findViewById<FywTextView>(ViewIds.tv_bc).text = it.shiftName
                findViewById<FywTextView>(ViewIds.tv_end).text = it.endWorkTime
                findViewById<FywTextView>(ViewIds.tv_hours).text = it.workHours + "小时"
                val text = "人性化班次设置       " + it.humanizedSetting
                val result = SpannableString(text)
                // "人性化班次设置" 使用黑色字体
                result.setSpan(
                    ForegroundColorSpan(resources.getColor(R.color.black)),
                    0,
                    "人性化班次设置".length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
                // 其余字体灰色
                result.setSpan(
                    ForegroundColorSpan(resources.getColor(R.color.color_555555)),
                    "人性化班次设置".length,
                    text.length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
                findViewById<FywTextView>(ViewIds.tv_humanized).text = result
            }

            // Only showContent is passed, so status takes its default and mainly the content
            // string picks the panel.
            applyShiftState(this, bean.showContent)
        }
    }


    /**
     * Counts the week rows a month needs, Sunday to Saturday, and multiplies by one row's pixel
     * height. Example: a 31-day month whose first day is a Wednesday gives weekIndex 3. The last
     * day falls on (3 + 30) mod 7 = 5, a Friday, so the count is 3 + 31 + (6 - 5) = 35, giving 35
     * / 7 = 5 rows.
     */
    fun getVPHeightFromYearMonth(year: Int, month: Int): Int {
        val date = dateFormat.parse(year.toString() + "-" + month + "-1")
        val cal = Calendar.getInstance()
        cal.time = date
        val dayOfWeek = cal[Calendar.DAY_OF_WEEK]
        // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so subtracting 1 gives the number of
        // blank cells before day 1 in a Sunday-first row.
        val weekIndex = dayOfWeek - 1
        var realDayCount = weekIndex + ZERO
        val maxDay = CommonUtils.getMaxDayByYearMonth(year, month)
        realDayCount += maxDay
        cal.time = dateFormat.parse("$year-$month-$maxDay")
        val weekIndexLast = cal[Calendar.DAY_OF_WEEK] - 1
        realDayCount += 6 - weekIndexLast //补齐到周六
        val weekCount = if (realDayCount % 7 == 0) realDayCount / 7 else (realDayCount / 7 + 0.5).roundToInt()

        // 每一周的行高
        val statusHeight = mArrangeStatusHeight
        val titleHeight = CommonUtils.dp2px(
            this,
            statusHeight + mArrangeTopHeight + mArrangeTextHeight
        ).toFloat()
        // The row height is truncated to whole pixels before it is multiplied, so the total is a
        // whole number of integer-height rows.
        return  titleHeight.toInt() * weekCount

    }

    override fun initView() {
        super.initView()

        val tvTitle = findViewById<FywTextView>(ViewIds.tv_title)
        tvTitle.text = "考勤排班"
        tvTitle.paint.isFakeBoldText = true
        val back = findViewById<FrameLayout>(ViewIds.back)
        // 防止重复点击
        back.setOnClickListener {
            val currentTime = System.currentTimeMillis();
            if ((currentTime - CommonUtils.lastClickTime) > 300 || back is (Checkable)) {
                CommonUtils.lastClickTime = currentTime
                finish()
            }
        }
        for (year in CalendarConfig.startYear..CalendarConfig.endYear) {
            yearList.add("$year" + "年")
        }
        arrangeAdapter = ArrangeAdapter()
        val viewPager = findViewById<CustomInterceptWithHeightViewPager>(ViewIds.viewPager)
        viewPager.setAdapter(arrangeAdapter)
        // One page on each side is kept alive. Those neighbouring pages also load data, which is
        // why their callbacks check the month before touching the panel.
        viewPager.setOffscreenPageLimit(1)
        // Opens on the page for today's month, without animation, so the first frame already shows
        // that month.
        viewPager.setCurrentItem(
            CalendarConfig.getIndexFromYearAndMonth(
                currentYear,
                currentMonth
            ), false
        )

        var flVp = findViewById<FrameLayout>(ViewIds.fl_vp)
        var lp: LinearLayout.LayoutParams? = null
        val layoutParams = flVp.layoutParams
        // The height is applied only when the container sits in a LinearLayout, because only then
        // can the params be used as LinearLayout.LayoutParams.
        if (layoutParams is LinearLayout.LayoutParams) {
            lp = layoutParams
        }
        lp?.height = getVPHeightFromYearMonth(currentYear, currentMonth)
        flVp.layoutParams = lp
        // vpHeight must match the height just applied, because onPageScrolled measures from it.
        vpHeight = getVPHeightFromYearMonth(currentYear, currentMonth)
        val tvTime = findViewById<FywTextView>(ViewIds.tv_time)
        tvTime.text = "${currentYear}年${CommonUtils.fillZero(currentMonth)}月"

        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            // 按滑动进度调整日历高度
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // A position below the current item means the earlier page is coming in.
                // positionOffset falls from 1 toward 0 as that page fills the screen, so 1 -
                // positionOffset grows toward the target. Example: vpHeight 500, target 600,
                // offset 0.25 gives 0.75 × 100 + 500 = 575.
                if (position < viewPager.getCurrentItem()) {
                    val year2 = CalendarConfig.getYearFromIndex(position)
                    val month2 = CalendarConfig.getMonthFromIndex(position)
                    val height = vpHeight
                    val targetHeight = getVPHeightFromYearMonth(year2, month2)
                    val h = (1 - positionOffset) * (targetHeight - height) + height
                    val params = LinearLayout.LayoutParams(
                        CommonUtils.getScreenWidth(this@ClockArrangeActivity),
                        h.toInt()
                    )
                    val flVp = findViewById<FrameLayout>(ViewIds.fl_vp)
                    flVp.layoutParams = params
                } else {
                    // On the last page there is no next month to blend toward, so the height is
                    // left unchanged.
                    if (position + 1 == arrangeAdapter.count) {
                        return
                    }
                    val year2 = CalendarConfig.getYearFromIndex(position + 1)
                    val month2 = CalendarConfig.getMonthFromIndex(position + 1)
                    val height = vpHeight
                    val targetHeight = getVPHeightFromYearMonth(year2, month2)
                    // Linear blend toward the next month. Example: vpHeight 500, target 600,
                    // offset 0.5 gives 550.
                    val h = (targetHeight - height) * positionOffset + height
                    val params = LinearLayout.LayoutParams(
                        CommonUtils.getScreenWidth(this@ClockArrangeActivity),
                        h.toInt()
                    )

                    val flVp = findViewById<FrameLayout>(ViewIds.fl_vp)
                    flVp.layoutParams = params
                }
            }

            override fun onPageSelected(position: Int) {
                //滑动ViewPager的时候
                currentYear = CalendarConfig.getYearFromIndex(position)
                currentMonth = CalendarConfig.getMonthFromIndex(position)
                // vpHeight is reset here so the next swipe starts from the new month's height.
                vpHeight = getVPHeightFromYearMonth(currentYear, currentMonth)
                val tvTime = findViewById<FywTextView>(ViewIds.tv_time)

                tvTime.text = "${currentYear}年${CommonUtils.fillZero(currentMonth)}月"
                // The month is not zero-padded here, unlike the title text.
                time = "$currentYear-$currentMonth"
                val currentView = viewPager.getCurrentView(viewPager) as? FywArrangeMonthView
                // The panel is filled only when the current page has already loaded this month.
                // Otherwise the page's own load callback fills it later.
                if (currentView is FywArrangeMonthView && currentView.currentYear == currentYear
                    && currentView.currentMonth == currentMonth
                ) {
                    findViewById<FywTextView>(ViewIds.tv_date).text = currentView.dayInfo
                    currentView.arrangeData?.let {
                        bindShiftInfo(it, null)
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}
        });
        tvTime.setOnClickListener(ClickRouter(this))
        val refreshLayout = findViewById<AutoSwipeRefreshLayout>(ViewIds.refreshLayout)
        refreshLayout.setOnRefreshListener(this)
    }

    override fun onRefresh() {
        if (CommonUtils.isNetworkAvailable(this)) {
            val viewPager = findViewById<CustomInterceptWithHeightViewPager>(ViewIds.viewPager)
            val currentView = viewPager.getCurrentView(viewPager) as? FywArrangeMonthView
            if (currentView is FywArrangeMonthView)
                // The third argument true is passed only on refresh, and the callback is dropped
                // if the user has moved to another month in the meantime.
                currentView.setYearAndMonth(currentYear, currentMonth, { _, bean ->
                    if (currentView.currentYear == currentYear
                        && currentView.currentMonth == currentMonth
                    ) {
                        runOnUiThread(UiActionRunnable(this@ClockArrangeActivity, bean))
                    }


                }, true)
        } else {
            // The spinner is stopped here because no load was started, so no callback will stop
            // it.
            showToast(R.string.network_error)
            stopRefreshing()
        }
    }

    /**
     * Builds a new month view for each page index. The view itself is the page object, which
     * isViewFromObject relies on.
     */
    inner class ArrangeAdapter internal constructor() : PagerAdapter() {
        var currentView: FywArrangeMonthView? = null

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as? View)
        }

        override fun getCount(): Int {
            return CalendarConfig.getMonthCount()
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val view = FywArrangeMonthView(this@ClockArrangeActivity)
            // Tapping a day shows its date and fills the panel from that day's data alone.
            view.itemClick { day, content ->
                findViewById<FywTextView>(ViewIds.tv_date).text = day
                bindShiftInfo(null, content)
            }

            val year = CalendarConfig.getYearFromIndex(position)
            val month = CalendarConfig.getMonthFromIndex(position)
            view.setYearAndMonth(year, month, { dayInfo, bean ->
                if (view.currentYear == currentYear
                    && view.currentMonth == currentMonth
                ) {
                    // Only the page for the selected month may update the panel, so the preloaded
                    // neighbour pages cannot overwrite it.
                    runOnUiThread(ArgTask(this@ClockArrangeActivity, dayInfo, bean))
                }

            })
            container.addView(view)
            return view
        }

        override fun setPrimaryItem(container: ViewGroup, position: Int, `object`: Any) {
            super.setPrimaryItem(container, position, `object`)
            // Keeps a reference to the page the ViewPager currently treats as primary, or null if
            // that page is not a FywArrangeMonthView.
            currentView = `object` as? FywArrangeMonthView
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return `object` === view
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_arrange
    }

    override fun providerVMClass(): Class<DkViewModel> {
        return DkViewModel::class.java
    }


    companion object {
        const val ZERO = 0
        // 根据排班内容或状态切换上班、休息日、无排班/节假日的显示
        fun applyShiftState(activity: ClockArrangeActivity, showContent: String? = "无排班", status: Int = FywArrangeMonthView.NOCLOCK) {
            when {
                "班" == showContent -> {
                    activity.findViewById<ConstraintLayout>(ViewIds.cl_content).visibility = View.VISIBLE
                    activity.findViewById<LinearLayout>(ViewIds.ll_rest).visibility = View.GONE
                    activity.findViewById<LinearLayout>(ViewIds.ll_holiday).visibility = View.GONE
                }

                StatusConstants.WORK == status -> {
                    activity.findViewById<ConstraintLayout>(ViewIds.cl_content).visibility = View.VISIBLE
                    activity.findViewById<LinearLayout>(ViewIds.ll_rest).visibility = View.GONE
                    activity.findViewById<LinearLayout>(ViewIds.ll_holiday).visibility = View.GONE
                }

                "休息日" == showContent || StatusConstants.REST == status -> {
                    activity.findViewById<ConstraintLayout>(ViewIds.cl_content).visibility = View.GONE
                    activity.findViewById<LinearLayout>(ViewIds.ll_rest).visibility = View.VISIBLE
                    activity.findViewById<LinearLayout>(ViewIds.ll_holiday).visibility = View.GONE
                }

                "无" == showContent || StatusConstants.NOCLOCK == status -> {
                    activity.findViewById<ConstraintLayout>(ViewIds.cl_content).visibility = View.GONE
                    activity.findViewById<LinearLayout>(ViewIds.ll_rest).visibility = View.GONE
                    activity.findViewById<LinearLayout>(ViewIds.ll_holiday).visibility = View.VISIBLE
                    // The no-shift and holiday cases share one panel and differ only in this
                    // label.
                    activity.findViewById<FywTextView>(ViewIds.tv_holiday).text = "无排班"
                }

                else -> {
                    activity.findViewById<ConstraintLayout>(ViewIds.cl_content).visibility = View.GONE
                    activity.findViewById<LinearLayout>(ViewIds.ll_rest).visibility = View.GONE
                    activity.findViewById<LinearLayout>(ViewIds.ll_holiday).visibility = View.VISIBLE
                    activity.findViewById<FywTextView>(ViewIds.tv_holiday).text = "节假日"
                }


            }

        }
    }
}
