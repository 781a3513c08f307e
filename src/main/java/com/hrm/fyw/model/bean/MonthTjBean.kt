package com.hrm.fyw.model.bean

import com.google.gson.annotations.SerializedName

/**
 * Month attendance statistics (api/App/AppStatics). The attendance API names its fields in
 * PascalCase; the numbers come as text.
 */
data class MonthTjBean(
    @SerializedName("AttendanceDays", alternate = ["attendanceDays"]) val attendanceDays: String?,
    @SerializedName("AvgWorkHours", alternate = ["avgWorkHours"]) val avgWorkHours: String?,
    @SerializedName("LateTimes", alternate = ["lateTimes"]) val lateTimes: String?,
    @SerializedName("EarlyLeaveTimes", alternate = ["earlyLeaveTimes"]) val earlyLeaveTimes: String?,
    @SerializedName("NotClockTimes", alternate = ["notClockTimes"]) val notClockTimes: String?,
    @SerializedName("OvertimeHours", alternate = ["overtimeHours"]) val overtimeHours: String?
)
