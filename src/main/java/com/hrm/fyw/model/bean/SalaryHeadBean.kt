/*
 * Pairs a Name with a SortNumber, which is held as text rather than a number.
 */
package com.hrm.fyw.model.bean

data class SalaryHeadBean(
    val Name: String,
    val SortNumber: String
)
