package com.hrm.fyw.model.bean

/**
 * Steps is kept in the order given; nothing here sorts by Order.
 */
data class StepApproverDetail(
	val Steps: List<StepApprover>
)
