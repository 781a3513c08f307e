/*
 * Grant date string paired with an integer GrantPeriodType code.
 */
package com.hrm.fyw.model.bean

data class GrantDate(
    val Date: String,
    val GrantPeriodType: Int
)
