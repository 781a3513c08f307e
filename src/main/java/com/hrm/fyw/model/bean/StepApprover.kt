package com.hrm.fyw.model.bean

/**
 * Every field is non-null and read-only, so changing one needs copy().
 */
data class StepApprover(
	val CurrentApprover: String,
	val CurrentApproverIDCard: String,
	val Order: Int,
	val State: String,//审批状态
	val Title: String,
	val PersonName: String,
	val StateEnum: Int,
	val SuperiorApprover: String,
	val SuperiorApproverIDCard: String
)
