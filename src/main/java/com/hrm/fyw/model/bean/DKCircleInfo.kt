/*
 * Gson fills these properties from capitalised JSON keys named in SerializedName.
 */
package com.hrm.fyw.model.bean

import com.google.gson.annotations.SerializedName

data class DKCircleInfo(
    @SerializedName("IsSuccess") @get:JvmName("getIsSuccess") val isSuccess: Boolean,
    @SerializedName("JsonContent") val jsonContent: JsonContent,
    @SerializedName("Message") val message: String,
    @SerializedName("StatusCode") val statusCode: Int
)
