package com.hrm.fyw.model.bean

/**
 * 用户-薪资明细
 */
data class SalaryContentBean(
    val DataProjects: List<String>,
    val IDCard: String,
    val Month: Int,
    val Name: String,
    val Payroll: Double,
    val Year: Int
)
