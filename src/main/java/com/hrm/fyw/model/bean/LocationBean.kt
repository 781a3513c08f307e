package com.hrm.fyw.model.bean

/**
 * Equality covers all three fields, so identical IsRange and NowLocation values with different
 * NowTime are unequal.
 */
data class LocationBean(
    val IsRange: Boolean,
    val NowLocation: String,
    val NowTime: String
)
