/*
 * Immutable record holding an id, title, picture and jump URLs and popupRules.
 */
package com.hrm.fyw.model.bean

data class PopHomeBean(
    val id: Int,
    val jumpUrl: String,
    val picsUrl: String,
    val popupRules: Int,
    val title: String
)
