package com.hrm.fyw.model.bean

import com.google.gson.annotations.SerializedName

/**
 * 今日已打卡Bean实体
 */
data class DayClock(
    @SerializedName("ClockResult") val clockResult: String,
    @SerializedName("ClockTime") val clockTime: String,
    @SerializedName("Remark") val remark: String,
    @SerializedName("ImageUrl") val imageUrl: String,
    @SerializedName("ClockType") val clockType: Int,
    @SerializedName("ClockWay") val clockWay: Int,
    @SerializedName("IsFieldAudit") @get:JvmName("getIsFieldAudit") val isFieldAudit: Boolean,
    @SerializedName("IsInRange") @get:JvmName("getIsInRange") val isInRange: Boolean,
    @SerializedName("Location") val location: String
)
