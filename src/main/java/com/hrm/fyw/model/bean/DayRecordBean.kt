package com.hrm.fyw.model.bean

/**
 * All four fields are required and read-only; WorkHours is text, not a number.
 */
data class DayRecordBean(
    val ClockList: List<DayClock>,
    val NowDay: String,
    val Shift: String,
    val WorkHours: String
)
