/*
 * Pairs a rechargeType string with its rechargeTypeCode; RechargeDataBean keeps a list of these.
 */
package com.hrm.fyw.model.bean

data class RechargeType(
    val rechargeType: String,
    val rechargeTypeCode: String,
)
