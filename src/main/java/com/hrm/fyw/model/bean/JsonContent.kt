/*
 * Gson maps a JSON object with capitalized keys onto these read-only properties via
 * @SerializedName. The flag properties use @get:JvmName so Java callers get getIsX getters instead
 * of Kotlin's default isX accessor names.
 */
package com.hrm.fyw.model.bean

import com.google.gson.annotations.SerializedName

/**
 * The flags have different types (Int, String, Boolean), so callers must test each one according
 * to its own type.
 */
data class JsonContent(
    @SerializedName("Address") val address: ArrayList<Address>,
    @SerializedName("IsMissingCards") @get:JvmName("getIsMissingCards") val isMissingCards: Int,
    @SerializedName("Shift") val shift: String,
    @SerializedName("IsFreeClock") @get:JvmName("getIsFreeClock") val isFreeClock: String,
    @SerializedName("TodayDate") val todayDate: String,
    @SerializedName("Week") val week: String,
    @SerializedName("IsNormalDevice") @get:JvmName("getIsNormalDevice") val isNormalDevice: Boolean,
    @SerializedName("UpStartClockTime") val upStartClockTime: String,
    @SerializedName("UpEndClockTime") val upEndClockTime: String,
    @SerializedName("DownStartClockTime") val downStartClockTime: String,
    @SerializedName("DownEndClockTime") val downEndClockTime: String,
    @SerializedName("WorkedContent") val workedContent: String,
    @SerializedName("WorkingContent") val workingContent: String
)
