package com.hrm.fyw.model.bean

/**
 * The plain result of a shop call that answers in text: whether it succeeded, with the server's
 * code and message.
 */
data class CommonExceptionBean(
    val code: Int,
    val msg: String?,
    val isSuccess: Boolean?
)
