/*
 * Describes one approval step as read from JSON: the current approver and their superior with ID
 * cards, the step's order, title and state.
 */
package com.hrm.fyw.model.bean

import com.google.gson.annotations.SerializedName

/**
 * Properties are non-null in Kotlin, yet Gson sets fields reflectively, so a missing JSON key can
 * still leave one null.
 */
data class StepApprover(
	@SerializedName("CurrentApprover") val currentApprover: String,
	@SerializedName("CurrentApproverIDCard") val currentApproverIDCard: String,
	@SerializedName("Order") val order: Int,
	@SerializedName("State") val state: String,//审批状态
	@SerializedName("Title") val title: String,
	@SerializedName("PersonName") val personName: String,
	@SerializedName("StateEnum") val stateEnum: Int,
	@SerializedName("SuperiorApprover") val superiorApprover: String,
	@SerializedName("SuperiorApproverIDCard") val superiorApproverIDCard: String
)
