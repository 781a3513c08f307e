package com.hrm.fyw.model.bean

/**
 * Every field is a var, so editing one changes equals and hashCode after insertion.
 */
data class StepApproversItemData(
    var PersonName: String,
    var IDCard: String,
    var Title: String,
    var Type: Int,
    var Order: Int,
    var IsCustomCC: Boolean
)
