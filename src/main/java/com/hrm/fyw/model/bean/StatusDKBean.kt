/*
 * Carries a server reply's success flag, message, raw JSON payload string and status code, read
 * from PascalCase keys.
 */
package com.hrm.fyw.model.bean

import com.google.gson.annotations.SerializedName

/**
 * JvmName makes the Java getter getIsSuccess instead of Kotlin's default isSuccess.
 */
data class StatusDKBean(@SerializedName("IsSuccess") @get:JvmName("getIsSuccess") val isSuccess: Boolean,
                        @SerializedName("Message") val message: String,
                        @SerializedName("JsonContent") val jsonContent: String,
                        @SerializedName("StatusCode") var  statusCode:Int)
