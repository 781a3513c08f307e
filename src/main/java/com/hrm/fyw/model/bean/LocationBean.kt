/*
 * Gson fills these from the keys IsRange, NowLocation and NowTime, and Java sees getIsRange.
 */
package com.hrm.fyw.model.bean

import com.google.gson.annotations.SerializedName

data class LocationBean(
    @SerializedName("IsRange") @get:JvmName("getIsRange") val isRange: Boolean,
    @SerializedName("NowLocation") val nowLocation: String,
    @SerializedName("NowTime") val nowTime: String
)
