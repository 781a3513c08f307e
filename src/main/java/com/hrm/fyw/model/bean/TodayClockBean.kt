/*
 * Gson model of one clock record read from capitalized JSON keys.
 */
package com.hrm.fyw.model.bean

import com.google.gson.annotations.SerializedName

/**
 * JvmName pins the Boolean getters to getIsFieldAudit and getIsInRange instead of Kotlin's
 * isFieldAudit and isInRange.
 */
data class TodayClockBean(
    @SerializedName("ClockResult") val clockResult: String,
    @SerializedName("ClockTime") val clockTime: String,
    @SerializedName("ClockWay") val clockWay: Int,
    @SerializedName("ClockType") val clockType: Int,
    @SerializedName("IsFieldAudit") @get:JvmName("getIsFieldAudit") val isFieldAudit: Boolean,
    @SerializedName("IsInRange") @get:JvmName("getIsInRange") val isInRange: Boolean,
    @SerializedName("Location") val location: String
)
