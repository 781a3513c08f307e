/*
 * Read-only holder of five strings for colours, blessing text, festival type and a picture URL.
 */
package com.hrm.fyw.model.bean

data class FestivalHeaderBean(
    val backgroundColor: String,
    val customerBlessing: String,
    val festivalType: String,
    val headPicUrl: String,
    val fontColor: String
)
