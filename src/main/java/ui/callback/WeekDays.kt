/*
 * One shared seven-label list; @JvmStatic lets Java code read it as WeekDays.getWeeks() without
 * going through INSTANCE.
 */
package ui.callback

/**
 * 日历表头的星期标签，从周日开始，与Calendar.DAY_OF_WEEK减一对应
 */
object WeekDays {
    @JvmStatic
    val weeks: List<String> = listOf("日", "一", "二", "三", "四", "五", "六")
}
