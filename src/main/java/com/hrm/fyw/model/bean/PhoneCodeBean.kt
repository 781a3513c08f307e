/*
 * Response holder whose data field is typed Any, so callers must cast it before use.
 */
package com.hrm.fyw.model.bean

data class PhoneCodeBean(
    val code: Int,
    val count: Int,
    val data: Any,
    val msg: String
)
