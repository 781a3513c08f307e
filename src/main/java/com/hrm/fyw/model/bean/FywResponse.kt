/*
 * Generic Gson response wrapper; the payload key may be executeResult, data or dataUrl.
 */
package com.hrm.fyw.model.bean

import com.google.gson.annotations.SerializedName

data class FywResponse<T>(
    var code: Int,
    var msg: String,
    var dataTotal: Int,
    var isSuccess: Boolean,
    @SerializedName(value = "executeResult", alternate = ["data", "dataUrl"])
    var executeResult: T
)
