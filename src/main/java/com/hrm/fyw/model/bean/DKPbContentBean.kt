package com.hrm.fyw.model.bean

/**
 * Every field is a nullable var, so readers must handle null and later changes.
 */
data class DKPbContentBean(
    var ShiftName: String?,
    var WorkHours: String?,
    var AttendanceTime: String?,
    var StartWorkTime: String?,
    var EndWorkTime: String?,
    var HumanizedSetting: String?
)
