package com.hrm.fyw.model.bean

/**
 * copy() shares the same Steps list, so edits to it show in both copies.
 */
data class StepApproversData(
    var HasApproverSteps: Boolean,
    var Steps: MutableList<StepApproversItemData>
)
