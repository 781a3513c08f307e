/*
 * Integer status codes shared through a companion object; WORK to NOCLOCK take 0 to 3, the other
 * two are negative.
 */
package app.clockin.calendar

/**
 * 日历格子的状态值，与ClockCalendarFragment的companion一致
 */
class StatusConstants {
    companion object {
        val WORK: Int = 0
        val REST: Int = 1
        val HOLIDAY: Int = 2
        val NOCLOCK: Int = 3
        val WEEKSTATUS = -1
        val PRENEXTSTATUS = -2
    }
}
