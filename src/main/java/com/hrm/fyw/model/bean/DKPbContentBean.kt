/*
 * Holds the shift details nested under DKPbBean's Shift key, mapped from JSON by Gson.
 */
package com.hrm.fyw.model.bean

import com.google.gson.annotations.SerializedName

data class DKPbContentBean(
    @SerializedName("ShiftName") var shiftName: String?,
    @SerializedName("WorkHours") var workHours: String?,
    @SerializedName("AttendanceTime") var attendanceTime: String?,
    @SerializedName("StartWorkTime") var startWorkTime: String?,
    @SerializedName("EndWorkTime") var endWorkTime: String?,
    @SerializedName("HumanizedSetting") var humanizedSetting: String?
)
