/*
 * Holds a response with a status code, count, message and nested Data payload.
 */
package com.hrm.fyw.model.bean

data class IdentifyPhoneBean(
    val code: Int,
    val count: Int,
    val data: Data,
    val msg: String
)
