/*
 * Holds the identifier, code, name, picture URL and price of one product.
 */
package com.hrm.fyw.model.bean

data class WxFloorProduct(
    val productGuid: String,
    val productCode: String,
    val productName: String,
    val productPictureUrl: String,
    val productPrice: Double
)
