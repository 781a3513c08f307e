/*
 * Immutable product commit payload with receiver details, where four String fields accept null and
 * distributionInfo defaults to null.
 */
package com.hrm.fyw.model.bean

data class RealProductCommitBean(
    val productAttribute: String?,
    val productGuid: String,
    val productPrice: Double,
    val productNum: Int,
    val receiveAddress: String,
    val receiveName: String?,
    val remark: String?,
    val requestType: String,
    val telphone: String?,
    val distributionInfo:PostBirthData? = null
)
