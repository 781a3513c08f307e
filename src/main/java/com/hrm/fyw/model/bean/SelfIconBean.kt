/*
 * Pairs a name string with an integer id.
 */
package com.hrm.fyw.model.bean

data class SelfIconBean(
    val name:String,
    val id:Int
)
