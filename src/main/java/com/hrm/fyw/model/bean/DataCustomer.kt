/*
 * Pairs a customer id with a short name, both kept as strings.
 */
package com.hrm.fyw.model.bean

data class DataCustomer(
        val customerId: String,
        val shortName: String
)
