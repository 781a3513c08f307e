/*
 * Groups the values of one recharge request into a data class, with both amounts held as
 * BigDecimal for exact decimal arithmetic.
 */
package com.hrm.fyw.model.bean

import java.math.BigDecimal

/**
 * Only payPassWord is a var, so it alone can be changed after the object is built.
 */
data class PostRechargeBean(
    val merchantID: String,
    var payPassWord: String,
    val rechargeAccount: String,
    val rechargeAmount: BigDecimal,
    val payAmount: BigDecimal,
    val rechargeProduct: String,
    val rechargeProductCode: String,
    val rechargeType: String,
    val rechargeTypeCode: String,
    val SuccessPic: String
)
