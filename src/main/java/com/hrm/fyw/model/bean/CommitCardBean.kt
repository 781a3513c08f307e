/*
 * Groups a product GUID, price, quantity and request type in one immutable value.
 */
package com.hrm.fyw.model.bean

data class CommitCardBean(
        val productGuid: String,
        val productPrice: Double,
        val productNum: Int,
        val requestType: String
)
