/*
 * Immutable holder for one festival item's content, picture, owner and flags.
 */
package com.hrm.fyw.model.bean

data class FestivalItemBean(
    val content: String,
    val createTime: String,
    val customerId: Any,
    val guid: String,
    val isDeleted: Boolean,
    val isTemplate: Boolean,
    val name: String,
    val pictureUrl: String
)
