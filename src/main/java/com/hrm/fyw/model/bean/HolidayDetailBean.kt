/*
 * Holds one approval record that Gson fills from JSON keys named by each SerializedName, including
 * a nested StepApproverDetail object.
 */
package com.hrm.fyw.model.bean

import com.google.gson.annotations.SerializedName

/**
 * Dates arrive as plain strings rather than parsed types, so callers must parse startDate and
 * completedDate themselves.
 */
data class HolidayDetailBean(
        @SerializedName("AuditState") val auditState: Int,
        @SerializedName("BusinessKey") val businessKey: String,
        @SerializedName("BusinessType") val businessType: String,
        @SerializedName("CompletedDate") val completedDate: String,
        @SerializedName("FormDataJson") val formDataJson: String,
        @SerializedName("Id") val id: String,
        @SerializedName("Initiator") val initiator: String,
        @SerializedName("Name") val name: String,
        @SerializedName("RejectReason") val rejectReason: String,
        @SerializedName("StartDate") val startDate: String,
        @SerializedName("StepApprovers") val stepApprovers: StepApproverDetail
)
