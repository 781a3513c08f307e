/*
 * Carries one page of DataHoliday entries with its paging counters, read from the JSON keys named
 * by SerializedName.
 */
package com.hrm.fyw.model.bean

import com.google.gson.annotations.SerializedName

data class HolidayListBean(
    @SerializedName("Data") val data: List<DataHoliday>,
    @SerializedName("PageIndex") val pageIndex: Int,
    @SerializedName("PageSize") val pageSize: Int,
    @SerializedName("TotalNumber") val totalNumber: Int,
    @SerializedName("TotalPage") val totalPage: Int
)
