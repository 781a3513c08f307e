package com.hrm.fyw.model.bean

/**
 * A weekday of a reminder: str is "1" (Monday) to "7" (Sunday).
 */
data class AlarmWeekBean(
    var selected: Boolean,
    var str: String
)
