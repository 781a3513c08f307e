/*
 * Moves the calendar fragment forward one month on a click, unless the grid already shows December
 * of the last year label. The year, month and monthKey are all updated before refreshIfIdle is
 * called.
 */
package app.clockin.calendar

import android.view.View
import android.widget.Checkable
import app.util.CommonUtils
import com.hrm.fyw.ui.view.FywTextView

class ThrottledClickListener(
    private val delayMillis: Long,
    private val clickedView: View,
    private val calendarFragment: ClockCalendarFragment2
) : View.OnClickListener {

    override fun onClick(view: View) {
        val currentTime = System.currentTimeMillis()
        // The last click time is kept in CommonUtils and only accepted clicks update it. With 300
        // ms, a click 250 ms after the last accepted one is ignored, but Checkable views skip this
        // check.
        if (currentTime - CommonUtils.lastClickTime > delayMillis
            || clickedView is Checkable
        ) {
            CommonUtils.lastClickTime = currentTime
            clickedView as FywTextView
            // The last label, for example "2027年", is split on 年 to get 2027.
            if (calendarFragment.currentYear == calendarFragment.yearLabels[calendarFragment.yearLabels.size - 1].split("年")[0].toInt() && calendarFragment.currentMonth == 12) {
                calendarFragment.showToast("超出选择范围")
            } else {
                calendarFragment.nextMonth(calendarFragment.currentYear, calendarFragment.currentMonth)
                calendarFragment.currentYear = calendarFragment.nextYear
                calendarFragment.currentMonth = calendarFragment.nextMonthValue
                calendarFragment.monthKey = "${calendarFragment.currentYear}-${calendarFragment.currentMonth}"
                calendarFragment.refreshIfIdle()
            }
        }
    }
}
