package com.hrm.fyw.model.bean

/**
 * All fields are non-null vals, so a changed value needs copy().
 */
data class TodayClockBean(
    val ClockResult: String,
    val ClockTime: String,
    val ClockWay: Int,
    val ClockType: Int,
    val IsFieldAudit: Boolean,
    val IsInRange: Boolean,
    val Location: String
)
