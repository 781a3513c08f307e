/*
 * Holds one record of string fields, where only selected and samePhoneCount can change after
 * construction.
 */
package com.hrm.fyw.model.bean

data class CompanyBean(
    val customerID: String,
    val id: String,
    val phone: String,
    val realName: String,
    val userName: String,
    val state: String,
    val idNumber: String,
    val headImgUrl: String,
    var selected: Boolean,
    var samePhoneCount: Int,
    val value: String,
)
