package com.hrm.fyw.model.bean

/**
 * copy() is shallow, so copies share one mutable Address list and a change shows in both.
 */
data class JsonContent(
    val Address: ArrayList<Address>,
    val IsMissingCards: Int,
    val Shift: String,
    val IsFreeClock: String,
    val TodayDate: String,
    val Week: String,
    val IsNormalDevice: Boolean,
    val UpStartClockTime: String,
    val UpEndClockTime: String,
    val DownStartClockTime: String,
    val DownEndClockTime: String,
    val WorkedContent: String,
    val WorkingContent: String
)
