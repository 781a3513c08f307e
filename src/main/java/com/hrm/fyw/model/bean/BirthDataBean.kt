package com.hrm.fyw.model.bean

/**
 * Reply of order/v2/wx/immediately_sendtime: the delivery days of a cake order.
 */
data class BirthDataBean(
    val code: Int,
    val msg: String?,
    val data: List<BirthTimeData>?
)
