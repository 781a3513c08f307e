/*
 * Result of a recharge request, holding a numeric code, an order number and a message.
 */
package com.hrm.fyw.model.bean

data class RechargeResultBean(
    val code: Int, //	错误码
    val fyuOrderNo: String,
    val msg: String,
)
