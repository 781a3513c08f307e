/*
 * Carries one holiday grant rule as immutable data, pairing each numeric type code with its
 * display-name string.
 */
package com.hrm.fyw.model.bean

/**
 * The generated equals and hashCode use all thirteen fields, so two rules are equal only when
 * every field, including the GrantDate list, matches.
 */
data class Rule(
        val GrantConditionType: Int,
        val GrantConditionTypeName: String,
        val GrantDate: List<GrantDate>,
        val GrantPeriodNum: Int,
        val GrantPeriodNumPerUnit: Int,
        val GrantPeriodType: Int,
        val GrantPeriodTypeName: String,
        val GrantRuleType: Int,
        val GrantRuleTypeName: String,
        val GrantWorkYear: Int,
        val HolidayTypeDetailID: String,
        val HolidayTypeID: String,
        val IsNextPeriodRefreshQuota: Boolean
)
