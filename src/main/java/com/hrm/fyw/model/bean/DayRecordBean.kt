/*
 * Gson fills these four read-only fields from the capitalised JSON keys named in each
 * SerializedName annotation.
 */
package com.hrm.fyw.model.bean

import com.google.gson.annotations.SerializedName

data class DayRecordBean(
    @SerializedName("ClockList") val clockList: List<DayClock>,
    @SerializedName("NowDay") val nowDay: String,
    @SerializedName("Shift") val shift: String,
    @SerializedName("WorkHours") val workHours: String
)
