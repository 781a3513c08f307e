/*
 * Wraps one page of SalaryBean records with a status code, a message and the total page count.
 */
package com.hrm.fyw.model.bean

data class SalaryDataBean(
    val code: Int,
    val data: List<SalaryBean>,
    val msg: String,
    val totalPage: Int
)
