package com.hrm.fyw.model.bean

/**
 * 用户-薪资明细
 */
data class SalaryBean(
        val CompanyName: String,
        val IDCard: String,
        val IsSend: Boolean,
        val Name: String,
        val Payroll: Double,
        val SalaryCalculateDataID: String,
        val SalaryCalculateTaskID: String,
        val TaskName: String,
        var IsConfirm: String,
        val SendDate: String,
        val SystemType: Int,
        val TaxType: String
)
