/*
 * One approver step, read by Gson.
 */
package com.hrm.fyw.model.bean

import com.google.gson.annotations.SerializedName

/**
 * IDCard lacks SerializedName, so its JSON key must be exactly IDCard; JvmName keeps getIsCustomCC
 * accessors.
 */
data class StepApproversItemData(
    @SerializedName("PersonName") var personName: String,
    var IDCard: String,
    @SerializedName("Title") var title: String,
    @SerializedName("Type") var type: Int,
    @SerializedName("Order") var order: Int,
    @SerializedName("IsCustomCC") @get:JvmName("getIsCustomCC") @set:JvmName("setIsCustomCC") var isCustomCC: Boolean
)
