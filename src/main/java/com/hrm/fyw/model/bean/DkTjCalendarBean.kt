/*
 * Gson fills this mutable record from capitalised JSON keys. The selected flag defaults to false,
 * and the five nullable shift strings default to empty.
 */
package com.hrm.fyw.model.bean

import com.google.gson.annotations.SerializedName

/**
 * JvmName fixes the Java accessors of isSelect as getIsSelect and setIsSelect, in place of
 * Kotlin's default isSelect and setSelect.
 */
data class DkTjCalendarBean(
    @SerializedName("DateTime") var dateTime:String,
    @SerializedName("IsSelect") @get:JvmName("getIsSelect") @set:JvmName("setIsSelect") var isSelect:Boolean,
    @SerializedName("Statue") var statue:Int,
    @SerializedName("Selected") var selected:Boolean=false,
    @SerializedName("ShiftName") var shiftName:String? = "",
    @SerializedName("StartWorkTime") var startWorkTime:String? = "",
    @SerializedName("EndWorkTime") var endWorkTime:String? = "",
    @SerializedName("WorkHours") var workHours:String? = "",
    @SerializedName("HumanizedSetting") var humanizedSetting:String? = ""
)
