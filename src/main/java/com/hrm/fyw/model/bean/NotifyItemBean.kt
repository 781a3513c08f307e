package com.hrm.fyw.model.bean

/**
 * Three fields are typed Any, so callers must check types before use.
 */
data class NotifyItemBean(
    val createTime: String,
    val customerId: Any,
    val editTime: Any,
    val guid: String,
    val name: String,
    val operationUserId: Any
)
