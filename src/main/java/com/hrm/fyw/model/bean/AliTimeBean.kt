package com.hrm.fyw.model.bean

/**
 * The "data" of Taobao's getTimestamp reply: t, the server time in milliseconds.
 */
data class AliTimeBean(
    val t: Long
)
