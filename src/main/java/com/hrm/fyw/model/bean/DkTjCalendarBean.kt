package com.hrm.fyw.model.bean

/**
 * Optional text fields default to empty but still accept null; Selected is separate from IsSelect.
 */
data class DkTjCalendarBean(
    var DateTime:String,
    var IsSelect:Boolean,
    var Statue:Int,
    var Selected:Boolean=false,
    var ShiftName:String? = "",
    var StartWorkTime:String? = "",
    var EndWorkTime:String? = "",
    var WorkHours:String? = "",
    var HumanizedSetting:String? = ""
)
