/*
 * Holds four strings (city, contact, employeeName and manCard), with equality by value.
 */
package com.hrm.fyw.model.bean

data class SocialInfoBean(
    val city : String,  //加入城市
    val contact : String,
    val employeeName : String,
    val manCard : String
)
