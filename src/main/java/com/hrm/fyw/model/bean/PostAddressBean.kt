/*
 * Mutable address record: construction needs only id and isDefault, other strings default to
 * empty, receiveAddress to null.
 */
package com.hrm.fyw.model.bean

data class PostAddressBean(
    var id: Int,
    var isDefault:Boolean,
    var peopleName: String = "",
    var telephone: String = "",
    var receiveAddress: GoodDetailAddressBean? = null,
    var receiveName: String = "",
    var telphone: String = "",
    var fyoOrderCode: String = "",
    var address: String = "",
)
