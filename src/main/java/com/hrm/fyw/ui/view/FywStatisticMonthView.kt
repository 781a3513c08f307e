/*
 * Draws a one-month attendance calendar as a Sunday-first grid of seven columns and lets the user
 * toggle one day at a time. setYearAndMonth rebuilds the cell list, padding it with blank cells
 * before the first day and after the last day. It also sets the row count that onMeasure turns
 * into the view height. It then loads per-day statuses and a month summary in a coroutine and
 * hands them to the caller's callback. onDraw places each cell by its list index, and onTouchEvent
 * records the point that onClick maps back to an index.
 */
package com.hrm.fyw.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import app.api.ApiClient
import app.attendance.CalendarConfig
import app.util.CommonUtils
import app.util.DaoUtilsKt.getUserBean
import com.hrm.fyw.R
import com.hrm.fyw.model.bean.DkTjCalendarBean
import com.hrm.fyw.model.bean.MonthTjBean
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ui.callback.WeekDays
import java.text.SimpleDateFormat
import java.util.Calendar
import kotlin.coroutines.CoroutineContext
import kotlin.math.roundToInt

class FywStatisticMonthView : View,View.OnClickListener{
    constructor(context:Context) : this(context,null)
    constructor(context:Context,attr:AttributeSet?) : this(context,attr,0)
    constructor(context:Context,attr:AttributeSet?,defStyleAttr:Int) : super(context,attr,defStyleAttr)
    /**
     * Month summary from the last successful load; a failed load leaves it unchanged and passes it
     * to the callback as is.
     */
    var monthStatistics:MonthTjBean? =null
    /**
     * True when the last day-status request returned at least one day.
     */
    var hasStatistics=false;
    private var daysInMonth=0
    /**
     * 日期点击事件
     */
    private var dayClickListener:((selected:Boolean,day:String,weekDay:String)->Unit)?=null
    /**
     * onTouchEvent的x坐标
     */
    private var touchDownX=0f
    /**
     * onTouchEvent的y坐标
     */
    private var touchDownY=0f
    /**
     * Set on ACTION_DOWN and cleared once the finger drifts more than 50 px vertically, so a
     * vertical drag does not become a day click.
     */
    private var touchValid:Boolean=false
    /**
     * Scratch values for the cell being drawn: centerX is the column's middle and centerY the
     * bottom edge of the row.
     */
    private var centerX=0
    private var centerY=0
    /**
     * Set to a seventh of the view width in onDraw and read by onClick to turn a touch x into a
     * column.
     */
    private var cellWidth=0
    /**
     * Status values stored in statue. Server data can replace NORMALSTATUS with 1, 2 or 3, which
     * onDraw turns into coloured rings. WEEKSTATUS and PRENEXTSTATUS cells get no circles and
     * ignore taps.
     */
    companion object {
        /**
         * 周六两天状态标示
         */
        val WEEKSTATUS=-1

        /**
         * 上个月和下个月的日期状态标示
         */
        val PRENEXTSTATUS=-2

        /**
         * 普通日期状态标示
         */
        val NORMALSTATUS=-3
    }
    /**
     * One cell per grid slot in row-major order from Sunday: index i sits in column i % 7 and row
     * i / 7, and onClick relies on this to find the tapped cell. Padding cells have an empty
     * dateTime; day cells hold the two-digit day.
     */
    var datas: MutableList<DkTjCalendarBean> =ArrayList()
    private var calendar=Calendar.getInstance()
    private var textPaint:Paint=Paint();
    private var strokePaint:Paint=Paint();
    private var fillPaint:Paint=Paint();
    var currentYear=calendar.get(Calendar.YEAR)
    var currentMonth=calendar.get(Calendar.MONTH)+ 1
    /**
     * Lenient numeric parsing also accepts the unpadded month and day in the strings built below.
     */
    private var dateFormat= SimpleDateFormat("yyyy-MM-dd")
    private var textBounds = Rect()

    /**
     * 图形半径
     */
    private var circleRadiusDP=16

    /**
     * 行数
     */
    var mLineCount = 5
    private val exception = CoroutineExceptionHandler { _, throwable ->
        CommonUtils.MyLog(throwable.message)
    }
    /**
     * Parent of every load launched by setYearAndMonth; as a SupervisorJob, one failed load does
     * not cancel the scope.
     */
    var parentJob: CoroutineContext = SupervisorJob()
    var scope: CoroutineScope = CoroutineScope(parentJob)

    private var cellHeight = 0
    private var statusRadius = 0
    private var selectRadius = 0
    private var textOffset = 0

    init {
        textPaint.apply {
            isAntiAlias=true
            textAlign= Paint.Align.CENTER
            color= CommonUtils.colorInApp(context, R.color.c_010101)
            textSize = CommonUtils.dp2px(context, 15).toFloat()
        }
        strokePaint.apply {
            isAntiAlias=true
            strokeWidth= CommonUtils.dp2px(context,2).toFloat()
            style= Paint.Style.STROKE
            color= CommonUtils.colorInApp(context, R.color.white)
        }
        fillPaint.apply {
            isAntiAlias = true
            style = Paint.Style.FILL
            strokeWidth = CommonUtils.dp2px(context, 2).toFloat()
            color = CommonUtils.colorInApp(context, R.color.white)

        }
        // Row height in pixels; onMeasure, onDraw and onClick all depend on it.
        cellHeight = CommonUtils.dp2px(context, CalendarConfig.getMItemHeightDP())
        statusRadius = CommonUtils.dp2px(context, circleRadiusDP)
        selectRadius = CommonUtils.dp2px(context, circleRadiusDP)
        // Half the space left in a row after the height of "31"; drawing the baseline this far
        // above the row bottom centres the digits. Example: a 120 px row and 40 px text give an
        // offset of 40.
        if (textOffset == 0) {
            textPaint.getTextBounds("31", 0, 2, textBounds)
            textOffset = (cellHeight - textBounds.height()) / 2
        }
        // Taps go through the View click mechanism, so onClick runs only when super.onTouchEvent
        // sees a completed tap.
        this.setOnClickListener(this)
    }
    /**
     * 清除选择
     */
    fun clearSelected() {
        val size = datas.size
        for (i in 0..<size) {
            datas[i].isSelect = false
        }
        invalidate()
    }
    /**
     * The callback gets the new selection state, the two-digit day and the weekday name, both on
     * taps and when a non-refresh load selects totalYMD.
     */
    fun itemClick(aa:(selected:Boolean,day:String,weekDay:String)->Unit){
        this.dayClickListener=aa
    }
    override fun onClick(v: View?) {
        if (!touchValid) return
        // Example: with 150 px columns and 120 px rows, a release at (400, 250) gives column 2,
        // row 2, position 16. The cap keeps a release at the right edge in column 6.
        val indexX = (touchDownX / cellWidth).toInt().coerceAtMost(6)
        val indexY = (touchDownY / cellHeight).toInt()
        val position = indexX + 7 * indexY
        CommonUtils.MyLog("indexX:$indexX,indexY:$indexY,position:$position")
        // Weekend and padding cells, and a release below the grid, cannot be selected.
        if (position !in datas.indices || datas[position].statue == WEEKSTATUS || datas[position].statue== PRENEXTSTATUS) {
            return
        }

        // Toggles the tapped cell and clears all others, so at most one day stays selected;
        // tapping a selected day deselects it and the listener gets false.
        for (i in datas.indices) {
            val calendarBean: DkTjCalendarBean=datas[i]
            if (position == i) {
                calendarBean.isSelect = !calendarBean.isSelect
                // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so weekDay - 1 indexes
                // WeekDays.weeks from Sunday.
                calendar.time = dateFormat.parse("$currentYear-$currentMonth-${datas[position].dateTime}")
                var weekDay = calendar.get(Calendar.DAY_OF_WEEK)
                dayClickListener?.invoke(calendarBean.isSelect,calendarBean.dateTime,WeekDays.weeks[weekDay-1])
            } else {
                calendarBean.isSelect = false
            }
        }
        invalidate()

    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancels running loads. The scope stays usable for launches after a reattach.
        parentJob.cancelChildren()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (datas.isNotEmpty()) {
            cellWidth = width / 7
            for (i in datas.indices) {
                var dkTjCalendarBean=datas[i]
                val positionX = i % 7
                val positionY = i / 7
                // Example: index 9 with 150 px columns and 120 px rows is column 2, row 1, so
                // centerX is 375, centerY is 240 and the circle centre is at y 180.
                centerY = (positionY + 1) * cellHeight
                centerX = positionX * cellWidth + cellWidth / 2

                // Every cell draws its text, weekend cells included; padding cells draw an empty
                // string.
                if (canvas!=null){
                    if (dkTjCalendarBean.statue == WEEKSTATUS || dkTjCalendarBean.statue == PRENEXTSTATUS) {
                        //周六两天和空白格没有绘制圆
                    } else  {
                        // The fill circle is drawn first so a ring for statue 1, 2 or 3 lands on
                        // top; NORMALSTATUS and other values get no ring.
                        if (dkTjCalendarBean.isSelect) {
                            fillPaint.color = CommonUtils.colorInApp(context, R.color.color_e5e7f4)
                        } else {
                            fillPaint.color = CommonUtils.colorInApp(context, R.color.white)
                        }
                        canvas.drawCircle(
                            centerX.toFloat(),
                            (centerY - cellHeight / 2).toFloat(),
                            selectRadius.toFloat(),
                            fillPaint
                        )
                        when (datas[i].statue) {
                            1 -> {
                                strokePaint.color =
                                    CommonUtils.colorInApp(context, R.color.color_6D7FFB)
                                canvas.drawCircle(
                                    centerX.toFloat(),
                                    (centerY - cellHeight / 2).toFloat(),
                                    statusRadius.toFloat(),
                                    strokePaint
                                )
                            }
                            2 -> {
                                strokePaint.color =
                                    CommonUtils.colorInApp(context, R.color.colorAccent)
                                canvas.drawCircle(
                                    centerX.toFloat(),
                                    (centerY - cellHeight / 2).toFloat(),
                                    statusRadius.toFloat(),
                                    strokePaint
                                )

                            }
                            3 -> {
                                strokePaint.color = CommonUtils.colorInApp(context, R.color.red)
                                canvas.drawCircle(
                                    centerX.toFloat(),
                                    (centerY - cellHeight / 2).toFloat(),
                                    statusRadius.toFloat(),
                                    strokePaint
                                )
                            }
                        }

                    }
                    //画文字
                    canvas.drawText(datas[i].dateTime, centerX.toFloat(), (centerY - textOffset).toFloat(), textPaint)

                }
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {

        // Parent constraints are ignored: the width is always the screen width and the height is
        // mLineCount rows, e.g. 6 rows of 120 px give 720 px. setYearAndMonth calls requestLayout
        // after changing mLineCount so this reruns.
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(CommonUtils.getScreenWidth(context), MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(
                mLineCount * cellHeight,
                MeasureSpec.EXACTLY
            )
        )
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event!=null){
            val touchCount = event.pointerCount
            // A second pointer makes this return false without calling super, so multi-finger
            // gestures never produce a click.
            if (touchCount > 1) {
                return false
            }
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    touchDownX = event.x
                    touchDownY = event.y
                    touchValid = true
                }
                // The release point overwrites the down point, so onClick maps the cell under the
                // finger at release.
                MotionEvent.ACTION_UP -> {
                    touchDownX = event.x
                    touchDownY = event.y
                }
                MotionEvent.ACTION_MOVE -> {
                    // Only vertical drift is checked, and each move re-measures it from the down
                    // point, so drifting back within 50 px makes the touch valid again.
                    touchValid = Math.abs(event.y - touchDownY) <= 50
                }
            }
        }

        // super handles press state and fires onClick after ACTION_UP, which is why the
        // coordinates are stored before this call.
        return super.onTouchEvent(event)
    }
    /**
     * 设置日期为选定状态
     *
     * @param selectedDay
     */
    fun setDaySelected(selectedDay: String) {
        val size = datas.size
        for (i in 0..<size) {
            datas[i].isSelect = false
            // Marks the matching cell. Every other cell is cleared.
            if ("$currentYear-${CommonUtils.fillZero(currentMonth)}-${datas[i].dateTime}"==selectedDay){
                datas[i].isSelect = true
                invalidate()
                continue
            }
        }
    }



    /**
     * Unless isRefresh is true, rebuilds the grid. A refresh only reloads statuses and the summary
     * over the existing cells and keeps the selection. Either way, call runs on the main thread:
     * with the status flag and summary on success, or with false and the previous summary on
     * failure.
     */
    fun setYearAndMonth(currentYear:Int,currentMonth:Int,call:(hasStatistics:Boolean, tadad:MonthTjBean?)->Unit, totalYMD:String,isRefresh:Boolean=false){
        this.currentMonth=currentMonth
        this.currentYear=currentYear
        if (!isRefresh){
            datas.clear()
            var date=dateFormat.parse("$currentYear-$currentMonth-1")
            calendar.time=date
            //第一天是星期几：周日~周六，依次1~7
            var firstWeekDay=calendar.get(Calendar.DAY_OF_WEEK)
            //第一天之前的空白格
            for (i in firstWeekDay -2 downTo  0 step 1){
                var  bean=DkTjCalendarBean("",false,PRENEXTSTATUS)
                datas.add(bean)
            }
            daysInMonth = CommonUtils.getMaxDayByYearMonth(currentYear,currentMonth)
            for (i in 1..daysInMonth){
                var  bean=DkTjCalendarBean(CommonUtils.fillZero(i),false,NORMALSTATUS)
                datas.add(bean)
            }
            calendar.set(Calendar.YEAR,currentYear)
            calendar.set(Calendar.MONTH,currentMonth-1)
            //增加一个月
            calendar.add(Calendar.MONTH, 1)
            //下一个月
            val nextYear=calendar.get(Calendar.YEAR)
            val nextMonth=calendar.get(Calendar.MONTH)
            //最后
            calendar.time = dateFormat.parse("$currentYear-$currentMonth-$daysInMonth")
            //这个月最后一天是星期几，周日为0
            val lastDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)-1
            //如果不是0，那么表示这一个月的最后一天不是周六
            val days=6-lastDayOfWeek
            // Example: a last day on Wednesday gives DAY_OF_WEEK 4, lastDayOfWeek 3 and three
            // blank cells for Thursday to Saturday.
            for (i in 1..days){
                var  bean=DkTjCalendarBean("",false, PRENEXTSTATUS)
                datas.add(bean)
            }
            // The padding fills whole weeks, so the first branch is taken; the second would round
            // a partial last row up. Example: a 30-day month starting on Friday has 5 + 30 = 35
            // cells, 5 rows.
            if (datas.size % 7 == 0) {
                mLineCount = datas.size / 7
            } else {
                mLineCount = (datas.size / 7 + 0.5).roundToInt()
            }
            requestLayout()
        }
        // An exception from either request lands here; post runs the callback on the main thread
        // with false and monthStatistics as the previous load left it.
        scope.launch(Dispatchers.Main + CoroutineExceptionHandler { _, throwable ->
            post { call(false,monthStatistics) }
        }) {
            // The request runs on IO while this coroutine waits on Main, so the parsing and cell
            // updates after it run on the main thread.
            val days=async(Dispatchers.IO) {
                ApiClient.service.getCalendar(
                    "https://attendanceapi.example/api/App/AppMonthStatics?IDCard=${getUserBean()?.idNumber}&time=$currentYear-$currentMonth"
                )
            }.await()
            // Each returned day is compared with every cell, matching on the two-digit day string.
            for (j in days.indices){
                calendar.time = dateFormat.parse(days[j].dateTime)
                var day=calendar.get(Calendar.YEAR)
                var dayOfMonth=calendar.get(Calendar.DAY_OF_MONTH)
                var dataMonth=calendar.get(Calendar.MONTH)+1
                for (i in datas.indices){
                    if (!isRefresh) datas[i].isSelect=false
                    // A server day only marks a cell when its year and month match the request, so
                    // days from other months are dropped. Outside a refresh every pass also clears all selections.
                    if ((CommonUtils.fillZero(dayOfMonth)) == datas[i].dateTime){
                        if (day==currentYear&&dataMonth==currentMonth)
                        datas[i].statue=days[j].statue
                    }
                }
            }
            // Redraws the status rings before the second request, so they show even if the summary
            // load fails.
            postInvalidate()
            hasStatistics= days.isNotEmpty()
            // Stored before the callback, so a later failure passes this summary on.
            monthStatistics=async(Dispatchers.IO) {
                ApiClient.service.getMonthTj(
                    "https://attendanceapi.example/api/App/AppStatics?IDCard=${getUserBean()?.idNumber}&time=$currentYear-$currentMonth"
                )
            }.await()
            withContext(Dispatchers.Main){
                call(hasStatistics, monthStatistics)
                // Selects the first cell whose year, unpadded month and padded day string equals
                // totalYMD, fires the listener as a tap would, and returns. If none matches, all
                // selections stay cleared.
                if (!isRefresh){
                    val size = datas.size
                    for (i in 0..<size) {
                        datas[i].isSelect = false
                        if ("$currentYear-$currentMonth-${datas[i].dateTime}"==totalYMD){
                            datas[i].isSelect = true
                             calendar.time = dateFormat.parse("$currentYear-$currentMonth-${datas[i].dateTime}")
                            var weekDay = calendar.get(Calendar.DAY_OF_WEEK)
                            dayClickListener?.invoke(datas[i].isSelect,datas[i].dateTime,WeekDays.weeks[weekDay-1])
                            invalidate()
                            return@withContext
                        }
                    }
                }
            }
        }

    }

}
