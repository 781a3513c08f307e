/*
 * Wraps a status code, count and message around DataCustomer entries.
 */
package com.hrm.fyw.model.bean

data class CustomerNameBean(
    val code: Int,
    val count: Int,
    val `data`: List<DataCustomer>,
    val msg: String
)
