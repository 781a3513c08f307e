package com.hrm.fyw.model.bean

/**
 * Data holds one page of entries, and the four numbers beside it describe the paging.
 */
data class HolidayListBean(
    val Data: List<DataHoliday>,
    val PageIndex: Int,
    val PageSize: Int,
    val TotalNumber: Int,
    val TotalPage: Int
)
