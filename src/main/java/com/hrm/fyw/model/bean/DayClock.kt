package com.hrm.fyw.model.bean

/**
 * 今日已打卡Bean实体
 */
data class DayClock(
    val ClockResult: String,
    val ClockTime: String,
    val Remark: String,
    val ImageUrl: String,
    val ClockType: Int,
    val ClockWay: Int,
    val IsFieldAudit: Boolean,
    val IsInRange: Boolean,
    val Location: String
)
