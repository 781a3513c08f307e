/*
 * Holds a Gson-parsed approval flow: a has-steps flag and its step list.
 */
package com.hrm.fyw.model.bean

import com.google.gson.annotations.SerializedName

data class StepApproversData(
    @SerializedName("HasApproverSteps") var hasApproverSteps: Boolean,
    @SerializedName("Steps") var steps: MutableList<StepApproversItemData>
)
