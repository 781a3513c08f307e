package com.hrm.fyw.model.bean

/**
 * Every field is a non-null type, and StepApprovers holds one StepApproverDetail rather than a
 * list.
 */
data class HolidayDetailBean(
        val AuditState: Int,
        val BusinessKey: String,
        val BusinessType: String,
        val CompletedDate: String,
        val FormDataJson: String,
        val Id: String,
        val Initiator: String,
        val Name: String,
        val RejectReason: String,
        val StartDate: String,
        val StepApprovers: StepApproverDetail
)
