/*
 * Flat record of one past recharge order, with every field, even time and amount, kept as a
 * string.
 */
package com.hrm.fyw.model.bean

data class RechargeHistoryItemBean(
    val createTime: String,
    val orderNo: String,
    val orderState: String,//订单状态
    val rechargeAccount: String,//充值账户
    val rechargeAmount: String,//充值金额
    val rechargeProduct: String,//充值面额
    val rechargeType: String//充值类型
)
