/*
 * Pairs a customer id with a phone number, both as strings.
 */
package com.hrm.fyw.model.bean

data class Data(
        val customerId: String,
        val phone: String
)
