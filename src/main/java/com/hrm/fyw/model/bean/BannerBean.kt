package com.hrm.fyw.model.bean

/**
 * A banner picture; a tap opens targetLink (titled title) when it is set.
 */
data class BannerBean(
    val imgPath: String,
    val targetLink: String?,
    val title: String?
)
