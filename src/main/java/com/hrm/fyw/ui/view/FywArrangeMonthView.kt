/*
 * Draws a month calendar as a 7-column grid whose first column is Sunday. Each day cell shows its
 * number over a circle and, once shift data arrives, a colored strip along its bottom with a
 * one-character status label. setYearAndMonth rebuilds the shared datas list (leading fillers, one
 * cell per day, trailing fillers) and sets the row count that onMeasure turns into the height. It
 * then fetches the month's shifts on an IO thread and, on the main thread, writes statuses and
 * today's selection back into datas. onDraw walks datas row-major and hands each status cell to
 * drawDayCell, which joins runs of equal statuses into one band; onTouchEvent stores the touch
 * point, and onClick turns it into a cell index using the cellWidth that onDraw last computed.
 */
package com.hrm.fyw.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import app.api.ApiClient
import com.hrm.fyw.R
import com.hrm.fyw.model.bean.DKPbBean
import com.hrm.fyw.model.bean.DKPbContentBean
import com.hrm.fyw.model.bean.DkTjCalendarBean
import app.attendance.ArrangeHeightsKt.getMArrangeStatusHeight
import app.attendance.ArrangeHeightsKt.getMArrangeTextHeight
import app.attendance.ArrangeHeightsKt.getMArrangeTopHeight
import ui.callback.WeekDays
import java.text.SimpleDateFormat
import java.util.Calendar
import kotlin.coroutines.CoroutineContext
import kotlin.math.abs
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.util.CommonUtils.MyLog
import app.util.CommonUtils.colorInApp
import app.util.CommonUtils.dp2px
import app.util.CommonUtils.fillZero
import app.util.CommonUtils.getMaxDayByYearMonth
import app.util.CommonUtils.getScreenWidth
import app.util.DaoUtilsKt.getUserBean

/**
 * The primary constructor takes all three View arguments; init registers the view as its own click
 * listener, so onClick receives every click that View's touch handling reports.
 */
class FywArrangeMonthView(
    mContext: Context,
    attr: AttributeSet?,
    defStyleAttr: Int
) :
    View(mContext, attr, defStyleAttr), View.OnClickListener {

    /**
     * Position of the last ACTION_DOWN or ACTION_UP in view pixels; onClick divides it by the cell
     * size to find the tapped cell.
     */
    private var touchX = 0f
    private var touchY = 0f
    /**
     * Set true on ACTION_DOWN and cleared once the finger moves more than 50 pixels vertically, so
     * a vertical drag does not select a day.
     */
    private var touchActive = false
    /**
     * Scratch bounds used once in init to measure the day-number text; textBaselineOffset is the
     * resulting gap that places the number's baseline inside the date band.
     */
    private var textBounds = Rect()
    private var textBaselineOffset = 0
    /**
     * Written after every successful fetch, true when the service returned at least one entry.
     */
    var hasArrageData = false //是否有排班结果
    /**
     * Display string for the selected day: year年MM月dd日, two spaces, then 星期 with an entry of
     * WeekDays.weeks. onClick and the fetch write it, and the failure handler reads it to decide
     * whether to pick a default day.
     */
    var dayInfo: String? = null
    /**
     * Shift bean of the selected day: the fetched entry when the fetch selects a day, or one
     * rebuilt from the cell's fields in onClick.
     */
    var arrangeData: DKPbBean? = null

    /**
     * One entry per grid cell in row-major order, so index = row * 7 + col. setYearAndMonth fills
     * it, the fetch and onClick change statuses and selection, and onDraw and onClick read it.
     */
    var datas = mutableListOf<DkTjCalendarBean>()
    /**
     * Shared scratch Calendar whose time onClick and setYearAndMonth overwrite; the year, month
     * and day fields below read system time only because they are initialized before any such
     * call.
     */
    private val calendar = Calendar.getInstance()//拿系统时间

    //用来画日期文字
    private val textPaint = Paint()

    //用来画状态文字
    private val smallTextPaint = Paint()
    /**
     * X center of the column being drawn; onDraw sets it for each cell before calling drawDayCell,
     * which draws the status label there.
     */
    private var textX = 0f
    // 常量定义
    companion object {
        val WORK = 0//班
        val REST = 1//休
        val HOLIDAY = 2//假
        val NOCLOCK = 3//无
        val WEEKSTATUS = -1//不为当月
        val NORMALSTATUS = -3//当月
        val PRENEXTSTATUS = -2//上下月
    }

    /**
     * Pixel heights of a cell's three bands, converted from dp in init; cellHeight is their sum.
     */
    private var textHeight = 0
    private var statusHeight = 0
    private var topHeight = 0
    /**
     * Read as dp in init to give circleRadius its pixel value.
     */
    private var textSize = 15//小圆点的大小事15dp
    /**
     * Holds 10 while init reads it as dp for smallTextOffset; init then replaces it with the pixel
     * radius derived from textSize.
     */
    private var circleRadius = 10
    /**
     * Integer width of one column, recomputed as width / 7 in every onDraw, so up to 6 pixels at
     * the right edge belong to no column.
     */
    private var cellWidth = 0//每天所占的宽度
    private var cellHeight = 0//每天所占的高度
    private var circlePaint = Paint()

    //用来上下月分割线和 状态上线
    private var borderPaint = Paint()
    private var cellPaint = Paint()
    /**
     * In pixels: barInset is the white gap at the left end of a status run and barWidth the accent
     * bar after it. The right end of a run is closed by a white block barWidth + barInset wide.
     */
    private var barWidth = 0
    private var barInset = 0

    private var smallTextOffset = 0

    /**
     * Number of grid rows. setYearAndMonth recomputes it and onMeasure multiplies it by
     * cellHeight, so it must be set before requestLayout.
     */
    var mLineCount = 5

    /**
     * Days in the shown month, kept from the last grid rebuild and used to find the weekday of the
     * month's last day.
     */
    private var dayCount: Int = 0

    var currentYear: Int = calendar.get(Calendar.YEAR) //当前选中年份
    /**
     * 1-based month, unlike Calendar.MONTH; it is written unpadded into parse strings such as
     * 2024-3-1.
     */
    var currentMonth: Int = calendar.get(Calendar.MONTH) + 1 //当前选中的月，
    /**
     * The failure handler uses this day to pick a default selection, and the fetch falls back to
     * another cell when it exceeds a month's length.
     */
    var currentDay: Int = calendar.get(Calendar.DAY_OF_MONTH) //当前选中的天
    /**
     * Today's zero-padded day, compared with cell dateTime strings to select today after a fetch;
     * changing currentDay does not update it.
     */
    var curDay = fillZero(calendar.get(Calendar.DAY_OF_MONTH)) //当天日期
    /**
     * Separate Calendar for parsing fetched dates and for the failure handler; init creates it, so
     * its !! reads do not throw.
     */
    var tempCalendar: Calendar? = null
    /**
     * Used only for parsing. DateFormat parsing accepts unpadded fields like 2024-3-1 and is
     * lenient by default, so an out-of-range day rolls into the next month instead of failing.
     */
    @SuppressLint("SimpleDateFormat")
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd")

    /**
     * Invoked from onClick when an unselected day is tapped, with the dayInfo string and the
     * tapped cell.
     */
    var itemClick: ((day: String, bean: DkTjCalendarBean) -> Unit)? = null
    /**
     * Parent of every fetch launched by setYearAndMonth. As a SupervisorJob it is not cancelled by
     * a failed child, and onDetachedFromWindow cancels only its children, so the scope can still
     * launch later.
     */
    var parentJob: CoroutineContext = SupervisorJob()

    var scope = CoroutineScope(parentJob)

    /**
     * Logs the message of any throwable it receives.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        MyLog(throwable.message)
    }

    /**
     * Constructor for creating the view in code; it delegates with no attributes.
     */
    constructor(mContext: Context) : this(mContext, null)

    /**
     * Constructor for inflation from layout; it delegates with default style 0.
     */
    constructor(mContext: Context, attr: AttributeSet?) : this(mContext, attr, 0)

    init {
        tempCalendar = Calendar.getInstance()
        textPaint.isAntiAlias = true
        textPaint.textAlign = Paint.Align.CENTER
        textPaint.color = colorInApp(mContext, R.color.c_010101)
        textPaint.textSize = dp2px(mContext, 15).toFloat()
        smallTextPaint.isAntiAlias = true
        smallTextPaint.textSize = dp2px(mContext, 10).toFloat()
        smallTextPaint.textAlign = Paint.Align.CENTER
        smallTextPaint.color = colorInApp(mContext, R.color.white)

        circlePaint.isAntiAlias = true
        circlePaint.style = Paint.Style.FILL
        circlePaint.strokeWidth = dp2px(mContext, 2).toFloat()
        circlePaint.color = colorInApp(mContext, R.color.white)

        cellPaint.isAntiAlias = true
        cellPaint.color = colorInApp(mContext, R.color.white)

        borderPaint.isAntiAlias = true
        borderPaint.color = colorInApp(mContext, R.color.white)
        // Cell height = top offset + date band + status strip, each converted from the dp values
        // the arrange-height helpers return.
        textHeight = dp2px(mContext, getMArrangeTextHeight())
        topHeight = dp2px(mContext, getMArrangeTopHeight())
        statusHeight = dp2px(mContext, getMArrangeStatusHeight())
        cellHeight = textHeight + topHeight + statusHeight
        barWidth = dp2px(mContext, 2)
        barInset = dp2px(mContext, 6)
        // Runs while circleRadius still holds 10, so smallTextOffset is 10dp in pixels; moving
        // this below the next assignment would shift every vertical position.
        smallTextOffset = dp2px(mContext, circleRadius)
        dp2px(mContext, textSize)
        circleRadius = dp2px(mContext, textSize)
        // textBaselineOffset is still 0 here, so this runs once, with "31" as a two-digit sample.
        // With textHeight 120, smallTextOffset 30 and a text height of 40 px, the offset is (120 -
        // 30 - 40) / 2 = 25, and onDraw puts the baseline 95 px below the row top.
        if (textBaselineOffset == 0) {
            val bW = "31"
            textPaint.getTextBounds(bW, 0, bW.length, textBounds)
            textBaselineOffset =
                (textHeight - smallTextOffset - textBounds.height()) / 2
        }

        // Clicks reach onClick only after onTouchEvent has stored the touch point.
        setOnClickListener(this)

    }

    /**
     * Assigns the same callback as setting itemClick directly.
     */
    fun itemClick(call: (day: String, bean: DkTjCalendarBean) -> Unit) {
        itemClick = call
    }

    /**
     * Maps the stored touch point to a cell. With cellWidth 154 and cellHeight 200, a touch at
     * (500, 450) gives column 3, row 2 and position 17. Taps outside the seven columns, past the
     * end of the list or on filler cells are ignored and cause no redraw.
     */
    override fun onClick(v: View?) {
        if (touchActive) {
            val indexX = (touchX / cellWidth).toInt()
            val indexY = (touchY / cellHeight).toInt()
            val position = indexY * 7 + indexX
            MyLog("indexX:$indexX,indexY:$indexY,position:$position")
            if (indexX in 0..6 && position in datas.indices && datas[position].statue != WEEKSTATUS && datas[position].statue != PRENEXTSTATUS) {
                // Makes the tapped cell the only selection; tapping the already selected cell
                // keeps it selected but fires no callback.
                datas.forEachIndexed { index, bean ->
                    if (position == index) {
                        if (!bean.isSelect) {
                            bean.isSelect = true
                            // The month is unpadded and dateTime zero-padded, e.g. 2024-3-05; the
                            // parsed date only supplies the weekday.
                            calendar.time =
                                dateFormat.parse("$currentYear-$currentMonth-${datas[position].dateTime}")
                            // Used as weeks[week - 1], the same indexing the fetch path uses.
                            val week = calendar.get(Calendar.DAY_OF_WEEK)

                            // Reverses the fetch mapping: REST becomes 休息日, the same text the
                            // fetch turns into REST. NORMALSTATUS and other codes give an empty
                            // label.
                            val arrageStatue = when (bean.statue) {
                                WORK -> "班"
                                REST -> "休息日"
                                HOLIDAY -> "假"
                                NOCLOCK -> "无"
                                else -> ""
                            }
                            dayInfo =
                                "${currentYear}年${fillZero(currentMonth)}月${datas[position].dateTime}日  星期${WeekDays.weeks[week - 1]}"
                            // Rebuilt from the shift fields copied into the cell, with an empty
                            // time and an empty third content field; the fetch copies shift fields
                            // only into WORK cells.
                            arrangeData =
                                DKPbBean(
                                    time = "",
                                    showContent = arrageStatue,
                                    shift = DKPbContentBean(
                                        bean.shiftName,
                                        bean.workHours,
                                        "",
                                        bean.startWorkTime,
                                        bean.endWorkTime,
                                        bean.humanizedSetting
                                    )
                                )
                            itemClick?.invoke(
                                dayInfo ?: "",
                                bean
                            )
                        }
                    } else {
                        bean.isSelect = false
                    }
                }
                // Redraws so the selection circle moves to the tapped cell.
                invalidate()
            }
        }
    }

    /**
     * Cancels any running fetch so it stops updating datas and calling back once the view is
     * detached.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        parentJob.cancelChildren()
    }

    /**
     * Each cell is drawn in order: circle, then status strip, then the day number on top. Filler
     * cells get only their empty text.
     */
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (datas.isNotEmpty()) {
            // Integer division; onClick divides by this same value.
            cellWidth = width / 7

            datas.forEachIndexed { index, bean ->
                val row = index / 7
                val col = index % 7
                textX = ((cellWidth * col) + (cellWidth / 2)).toFloat()
                canvas?.run {
                    if (bean.statue != WEEKSTATUS && bean.statue != PRENEXTSTATUS) {
                        // Index of the previous cell, -1 for the first cell. drawDayCell compares
                        // its status and the next cell's to join runs.
                        val temp = index - 1
                        if (bean.isSelect) {
                            circlePaint.color = colorInApp(context, R.color.color_e5e7f4)
                        } else {
                            circlePaint.color = colorInApp(context, R.color.white)
                        }
                        // The circle's center sits below the top offset, halfway through the rest
                        // of the date band, and the day number is drawn over it.
                        this.drawCircle(
                            textX,
                            ((row * cellHeight) + smallTextOffset + (textHeight - smallTextOffset) / 2).toFloat(),
                            circleRadius.toFloat(),
                            circlePaint
                        )
                        // NORMALSTATUS days, which have no fetched entry, fall to the empty branch
                        // and draw no strip.
                        when (bean.statue) {
                            REST -> {
                                drawDayCell(
                                    REST,
                                    "休",
                                    temp,
                                    index,
                                    index + 1,
                                    this,
                                    col,
                                    row,
                                    R.color.color_d4e6ff,
                                    R.color.color_3c85ed
                                )
                            }

                            HOLIDAY -> {
                                drawDayCell(
                                    HOLIDAY,
                                    "假",
                                    temp,
                                    index,
                                    index + 1,
                                    this,
                                    col,
                                    row,
                                    R.color.color_ffd7d7,
                                    R.color.color_eb4e4e
                                )
                            }

                            WORK -> {

                                drawDayCell(
                                    WORK,
                                    "班",
                                    temp,
                                    index,
                                    index + 1,
                                    this,
                                    col,
                                    row,
                                    R.color.color_ffe5cb,
                                    R.color.colorAccent
                                )

                            }

                            NOCLOCK -> {

                                drawDayCell(
                                    NOCLOCK,
                                    "无",
                                    temp,
                                    index,
                                    index + 1,
                                    this,
                                    col,
                                    row,
                                    R.color.color_F0F3FA,
                                    R.color.color_909399
                                )
                            }

                            else -> {

                            }
                        }
                    }
                    // The baseline is textHeight - textBaselineOffset below the row top, so the
                    // number sits over the circle.
                    this.drawText(
                        bean.dateTime,
                        textX,
                        row * cellHeight + (textHeight - textBaselineOffset).toFloat(),
                        textPaint
                    )
                }
            }
        }
    }

    /**
     * Ignores the parent's constraints: width is the screen width and height is cellHeight times
     * mLineCount, e.g. 6 rows of 200 px give 1200 px.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {

        //重新计算出实际宽高
        val widthSize = getScreenWidth(context)
        val heightSize = cellHeight * mLineCount
        val childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY)
        val childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY)

        super.onMeasure(childWidthMeasureSpec, childHeightMeasureSpec)
    }

    /**
     * Stores the tap for onClick and returns super's result, so View's own click detection still
     * fires onClick on release.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event != null) {
            // Multi-finger events return false without reaching super.
            if (event.pointerCount > 1) {
                //多个手指头点击

                return false
            }
            //如果是单指操作，则寻找点击的天

            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    touchX = event.x
                    touchY = event.y

                    touchActive = true
                }

                // onClick uses this lift point, not the down point.
                MotionEvent.ACTION_UP -> {
                    touchX = event.x
                    touchY = event.y

                }

                MotionEvent.ACTION_MOVE -> {

                    // Measured from the stored y, which is the down point during a gesture.
                    // Horizontal movement is ignored, and 50 is in raw pixels.
                    val dy = abs(event.y - touchY)

                    touchActive = dy <= 50.0f

                }

                else -> {

                }
            }
        }
        return super.onTouchEvent(event)
    }

    /**
     * Shows the given year and month and starts a fetch. call receives dayInfo and arrangement
     * when the fetch selects a day and on every failure. With isUpdataCell true the grid is kept
     * and only statuses and selection are refetched.
     */
    fun setYearAndMonth(
        year: Int,
        month: Int,
        call: (day: String, arrageData: DKPbBean?) -> Unit,
        isUpdataCell: Boolean = false
    ) {
        currentMonth = month
        currentYear = year
        if (!isUpdataCell) {
            datas.clear()
            // Parsing the unpadded string, e.g. 2024-3-1, moves calendar to the first day of the
            // month.
            var date = dateFormat.parse("$currentYear-$currentMonth-1")
            calendar.time = date

            val mFirstDayWeek = calendar.get(Calendar.DAY_OF_WEEK) // 先获取当月第一天
            val mDayCount = getMaxDayByYearMonth(currentYear, currentMonth)
            dayCount = mDayCount

            // The range from firstDow - 2 down to 0 adds firstDow - 1 fillers: a month starting
            // Wednesday (4) gets 3 for Sunday to Tuesday, and one starting Sunday (1) gets none.
            for (i in mFirstDayWeek-1-1 downTo 0) {
                datas.add(
                    DkTjCalendarBean(
                        "",
                        isSelect = false,
                        statue = PRENEXTSTATUS
                    )
                )

            }

            // Day cells hold zero-padded text 01 to 31; the fetch and onClick match on these
            // strings.
            for (i in 1..mDayCount) {
                datas.add(
                    DkTjCalendarBean(
                        fillZero(i),
                        isSelect = false,
                        statue = NORMALSTATUS
                    )
                )
            }

            // nextCalendar is the same object as calendar, so these calls move calendar itself;
            // the parse below sets it again before it is read.
            val nextCalendar = calendar
            nextCalendar.set(Calendar.YEAR, currentYear)
            nextCalendar.set(Calendar.MONTH, currentMonth - 1) // 设置为当前月
            nextCalendar.add(Calendar.MONTH, 1) // 加一个月得到下个月

            val nextYear = nextCalendar.get(Calendar.YEAR)
            // Calendar.MONTH is 0-based.
            val nextMonth = nextCalendar.get(Calendar.MONTH)

            // 获取当前月的最后一天
            date = dateFormat.parse("$currentYear-$currentMonth-$dayCount")
            calendar.time = date

            // 获取最后一天是星期几
            val lastDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)
            val mLastDay = lastDayOfWeek - 1 // 转换为0(周日)-6(周六)格式

            // 补全最后一行：需要添加 (6 - mLastDay) 个空白项
            // 例如：如果最后一天是周日(0)，需要添加6个空白项
            //       如果最后一天是周六(6)，需要添加0个空白项
            val blanksToAdd = 6 - mLastDay

            if (blanksToAdd >= 1) {
                for (i in 1..blanksToAdd) { // 从1开始，避免添加0个空白项
                    datas.add(
                        DkTjCalendarBean(
                            "",
                            isSelect = false,
                            statue = PRENEXTSTATUS
                        )
                    )
                }
            }
            // Leading fillers, days and trailing fillers add up to full weeks, so the first branch
            // applies. A 31-day month starting Saturday gives 6 + 31 + 5 = 42 cells, 6 rows. The
            // other branch rounds a partial row up, so 36 cells would give 6.
            if (datas.size % 7 == 0) {
                mLineCount = datas.size / 7
            } else {
                mLineCount = ((datas.size / 7).toDouble() + 0.5).roundToInt()
            }
            // The new row count takes effect only after a new measure pass.
            requestLayout()
        }
        // This block starts on the main thread, so the handler runs there too. The launch is a
        // direct child of a SupervisorJob, so this handler receives its uncaught failure.
        scope.launch(Dispatchers.Main + CoroutineExceptionHandler { _, throwable ->
            if (dayInfo.isNullOrEmpty()) {
                // Runs in the failure handler when no day has been chosen yet: it selects
                // currentDay in the new month and builds dayInfo for it. A currentDay past the
                // month's end rolls the parse into the next month and matches no cell.
                tempCalendar!!.time =
                    dateFormat.parse("$year-${fillZero(month)}-${fillZero(currentDay)}")
                val week = tempCalendar!!.get(Calendar.DAY_OF_WEEK)
                for (i in datas.indices) {
                    // Only the cell whose text equals the padded currentDay stays selected.
                    datas[i].isSelect = datas[i].dateTime == fillZero(currentDay)
                }
                postInvalidate()
                dayInfo =
                    "${year}年${fillZero(month)}月${fillZero(currentDay)}日  星期${WeekDays.weeks[week - 1]}"

            }
            // Called on every failure, possibly with an arrangeData left from an earlier
            // selection.
            call(
                dayInfo ?: "",
                arrangeData
            )
        }) {
            // Keeps the requested month for the padded month comparison below.
            val tempMonth = month
            // Runs the request on the IO dispatcher and suspends the main-thread coroutine until
            // it returns; a thrown error fails the launch and reaches the handler above.
            val result = async(Dispatchers.IO) {
                // Requests the user's shifts for year-month, with the month unpadded, keyed by the
                // id number from the stored user bean.
                ApiClient.service.getDkPb("https://api.example/api/App/MonthShift?IDCard=${getUserBean()?.idNumber}&time=$year-$month")
            }.await()
            // Set before any cell is updated, including when the list is empty.
            hasArrageData = result.isNotEmpty()
            withContext(Dispatchers.Main) {
                val dMonth = fillZero(tempMonth)
                // Each entry's time is parsed to get its zero-padded day, its padded month and
                // that month's length.
                for (i in result.indices) {
                    tempCalendar!!.time = dateFormat.parse(result[i].time)
                    val time = fillZero(tempCalendar!!.get(Calendar.DAY_OF_MONTH))
                    val yearMonth = fillZero(tempCalendar!!.get(Calendar.MONTH) + 1)
                    val rMonthDay = getMaxDayByYearMonth(
                        tempCalendar!!.get(Calendar.YEAR),
                        tempCalendar!!.get(Calendar.MONTH) + 1
                    )

                    // Cells are matched by day text only, so an entry's status lands on the cell
                    // with the same day number.
                    for (j in datas.indices) {
                        if (time == datas[j].dateTime) {
                            var week0 = 0
                            // Both branches apply the same rules. The cell for today's day
                            // (curDay) becomes the only selection and triggers call. Otherwise,
                            // when currentDay exceeds the entry month's length, the cell of the
                            // last entry is selected; e.g. currentDay 31 in a 30-day month selects
                            // the final entry's day.
                            if (dMonth == yearMonth) {
                                if (curDay == time) {
                                    datas.forEachIndexed { k, cell -> cell.isSelect = k == j }
                                    // DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1
                                    // gives the 0-based index into WeekDays.weeks.
                                    week0 = tempCalendar!!.get(Calendar.DAY_OF_WEEK)
                                    week0 -= 1
                                    arrangeData = result[i]
                                    dayInfo =
                                        "${year}年${dMonth}月${time}日  星期${WeekDays.weeks[week0]}"
                                    call.invoke(dayInfo ?: "", result[i])
                                } else if (currentDay > rMonthDay && i == result.size - 1) {
                                    datas.forEachIndexed { k, cell -> cell.isSelect = k == j }
                                    week0 = tempCalendar!!.get(Calendar.DAY_OF_WEEK)
                                    week0 -= 1
                                    arrangeData = result[i]
                                    dayInfo =
                                        "${year}年${dMonth}月${time}日  星期${WeekDays.weeks[week0]}"
                                    call.invoke(dayInfo ?: "", result[i])
                                }
                            } else {
                                if (curDay == time) {
                                    datas.forEachIndexed { k, cell -> cell.isSelect = k == j }
                                    week0 = tempCalendar!!.get(Calendar.DAY_OF_WEEK)
                                    week0 -= 1
                                    arrangeData = result[i]
                                    dayInfo =
                                        "${year}年${dMonth}月${time}日  星期${WeekDays.weeks[week0]}"
                                    call.invoke(dayInfo ?: "", result[i])
                                } else if (currentDay > rMonthDay && i == result.size - 1) {
                                    datas.forEachIndexed { k, cell -> cell.isSelect = k == j }
                                    week0 = tempCalendar!!.get(Calendar.DAY_OF_WEEK)
                                    week0 -= 1
                                    arrangeData = result[i]
                                    dayInfo =
                                        "${year}年${dMonth}月${time}日  星期${WeekDays.weeks[week0]}"
                                    call.invoke(dayInfo ?: "", result[i])
                                }
                            }
                            // Maps the service text to a status code: 休息日 to REST, 班 to WORK with
                            // the shift fields copied, 无 to NOCLOCK, and any other text to
                            // HOLIDAY.
                            when (result[i].showContent) {
                                "休息日" -> {
                                    datas[j].statue = REST
                                }

                                "班" -> {
                                    datas[j].statue = WORK
                                    // A null shift leaves the cell's shift fields unchanged.
                                    result[i].shift?.run {
                                        datas[j].shiftName = shiftName
                                        datas[j].startWorkTime = startWorkTime
                                        datas[j].endWorkTime = endWorkTime
                                        datas[j].workHours = workHours
                                        datas[j].humanizedSetting = humanizedSetting
                                    }
                                }

                                "无" -> {
                                    datas[j].statue = NOCLOCK
                                }

                                else -> {
                                    datas[j].statue = HOLIDAY
                                }
                            }
                        }
                    }
                }
                // Redraws once, after all entries are applied.
                postInvalidate()
            }

        }


    }

    /**
     * Draws one cell's bottom status strip so that consecutive cells of the same status in a row
     * form one band. temp and next are the neighbors' indices; bgColor fills the strip, and
     * drawColor colors the label and the accent bar. Example: REST at 8, 9 and 10 draws 休 once at
     * 8 and bgColor right edges at 8 and 9, and 10 gets a white edge if 11 differs.
     */
    private fun drawDayCell(
        status: Int,
        statusText: String,
        temp: Int,
        index: Int,
        next: Int,
        canvas: Canvas,
        col: Int,
        row: Int,
        bgColor: Int,
        drawColor: Int
    ) {
        // Full-width strip whose ends the caps below paint over; later steps change cellPaint, so
        // its color is reset here on each call.
        cellPaint.color = colorInApp(context, bgColor)
        val weekendRect = Rect(
            col * cellWidth, (row + 1) * cellHeight - statusHeight,
            (col + 1) * cellWidth, (row + 1) * cellHeight
        )
        canvas.drawRect(weekendRect, cellPaint)

        smallTextPaint.color = colorInApp(context, drawColor)
        // Center of the strip minus the midpoint of the font's top and bottom, which centers the
        // label vertically on the strip.
        val textY: Float =
            ((row + 1) * cellHeight - statusHeight / 2).toFloat() + (smallTextPaint.fontMetrics.bottom - smallTextPaint.fontMetrics.top) / 2 - smallTextPaint.fontMetrics.bottom
        //假日 //休息日
        if (temp > -1) {
            if (datas[temp].statue == status) {
                // Same status as the previous cell but first in its row, so the run restarts with
                // a label and a left cap.
                if (index % 7 == 0) {
                    canvas.drawText(statusText, textX, textY, smallTextPaint)
                    // REST starts with a plain white cap barWidth + barInset wide; other statuses
                    // get a white barInset gap followed by a drawColor bar.
                    if (status == REST) {
                        borderPaint.color = colorInApp(context, R.color.white)
                        val leftRect = Rect(
                            col * cellWidth, (row + 1) * cellHeight - statusHeight,
                            col * cellWidth + barWidth + barInset, (row + 1) * cellHeight
                        )
                        canvas.drawRect(leftRect, borderPaint)
                    } else {
                        cellPaint.color = colorInApp(context, R.color.white)
                        val leftRect = Rect(
                            col * cellWidth, (row + 1) * cellHeight - statusHeight,
                            col * cellWidth + barInset, (row + 1) * cellHeight
                        )
                        canvas.drawRect(leftRect, cellPaint)
                        cellPaint.color = colorInApp(context, drawColor)
                        val leftRect1 = Rect(
                            col * cellWidth + barInset, (row + 1) * cellHeight - statusHeight,
                            col * cellWidth + barWidth + barInset, (row + 1) * cellHeight
                        )
                        canvas.drawRect(leftRect1, cellPaint)
                    }
                    // next % 7 == 0 means the next cell starts a new row, so the band is closed in
                    // white even when the statuses match.
                    if (next < datas.size) {
                        if (datas[next].statue == status && next % 7 != 0) {
                            borderPaint.color = colorInApp(context, bgColor)
                        } else {
                            borderPaint.color = colorInApp(context, R.color.white)
                        }
                    } else {
                        borderPaint.color = colorInApp(context, R.color.white)
                    }
                    val rightRect = Rect(
                        (col + 1) * cellWidth - (barWidth + barInset),
                        (row + 1) * cellHeight - statusHeight,
                        (col + 1) * cellWidth, (row + 1) * cellHeight
                    )
                    canvas.drawRect(rightRect, borderPaint)

                } else {
                    // Middle of a run: no label and no left cap, only the right-edge choice.
                    if (next < datas.size) {

                        if (datas[next].statue == status && next % 7 != 0) {
                            borderPaint.color = colorInApp(context, bgColor)
                        } else {
                            borderPaint.color = colorInApp(context, R.color.white)
                        }

                    } else {
                        borderPaint.color = colorInApp(context, R.color.white)
                    }
                    val rightRect = Rect(
                        (col + 1) * cellWidth - (barWidth + barInset),
                        (row + 1) * cellHeight - statusHeight,
                        (col + 1) * cellWidth, (row + 1) * cellHeight
                    )
                    canvas.drawRect(rightRect, borderPaint)
                }
            } else {
                // The previous cell has another status, so this cell starts a run.
                canvas.drawText(statusText, textX, textY, smallTextPaint)
                if (status == REST) {
                    borderPaint.color = colorInApp(context, R.color.white)
                    val leftRect = Rect(
                        col * cellWidth, (row + 1) * cellHeight - statusHeight,
                        col * cellWidth + barWidth + barInset, (row + 1) * cellHeight
                    )
                    canvas.drawRect(leftRect, borderPaint)
                } else {
                    cellPaint.color = colorInApp(context, R.color.white)
                    val leftRect = Rect(
                        col * cellWidth, (row + 1) * cellHeight - statusHeight,
                        col * cellWidth + barInset, (row + 1) * cellHeight
                    )
                    canvas.drawRect(leftRect, cellPaint)
                    cellPaint.color = colorInApp(context, drawColor)
                    val leftRect1 = Rect(
                        col * cellWidth + barInset, (row + 1) * cellHeight - statusHeight,
                        col * cellWidth + barWidth + barInset, (row + 1) * cellHeight
                    )
                    canvas.drawRect(leftRect1, cellPaint)
                }

                if (next < datas.size) {
                    if (datas[next].statue == status && next % 7 != 0) {
                        borderPaint.color = colorInApp(context, bgColor)
                    } else {
                        borderPaint.color = colorInApp(context, R.color.white)
                    }
                } else {
                    borderPaint.color = colorInApp(context, R.color.white)
                }
                val rightRect = Rect(
                    (col + 1) * cellWidth - (barWidth + barInset),
                    (row + 1) * cellHeight - statusHeight,
                    (col + 1) * cellWidth, (row + 1) * cellHeight
                )
                canvas.drawRect(rightRect, borderPaint)
            }
        } else {
            // First cell of the grid: the left cap is always the white gap plus a drawColor bar,
            // including for REST, and the label is drawn last.
            cellPaint.color = colorInApp(context, R.color.white)
            val leftRect = Rect(
                col * cellWidth, (row + 1) * cellHeight - statusHeight,
                col * cellWidth + barInset, (row + 1) * cellHeight
            )
            canvas.drawRect(leftRect, cellPaint)
            cellPaint.color = colorInApp(context, drawColor)
            val leftRect1 = Rect(
                col * cellWidth + barInset, (row + 1) * cellHeight - statusHeight,
                col * cellWidth + barWidth + barInset, (row + 1) * cellHeight
            )
            canvas.drawRect(leftRect1, cellPaint)

            if (next < datas.size) {

                if (datas[next].statue == status && next % 7 != 0) {
                    borderPaint.color = colorInApp(context, bgColor)
                } else {
                    borderPaint.color = colorInApp(context, R.color.white)
                }
            } else {
                borderPaint.color = colorInApp(context, R.color.white)
            }

            val rightRect = Rect(
                (col + 1) * cellWidth - (barWidth + barInset),
                (row + 1) * cellHeight - statusHeight,
                (col + 1) * cellWidth, (row + 1) * cellHeight
            )
            canvas.drawRect(rightRect, borderPaint)
            canvas.drawText(statusText, textX, textY, smallTextPaint)
        }
    }


}
