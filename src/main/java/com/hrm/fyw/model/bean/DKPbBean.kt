/*
 * Gson reads Time, ShowContent and a nested Shift object, parsed as DKPbContentBean.
 */
package com.hrm.fyw.model.bean

import com.google.gson.annotations.SerializedName

data class DKPbBean(
    @SerializedName("Time") val time: String,
    @SerializedName("ShowContent") val showContent: String,
    @SerializedName("Shift") val shift: DKPbContentBean
)
