/*
 * One page of DataHistory records with paging position and totals.
 */
package com.hrm.fyw.model.bean

data class HistoryInfoBean(
    val Data: List<DataHistory>,
    val PageIndex: Int,
    val PageSize: Int,
    val TotalNumber: Int,
    val TotalPage: Int
)
