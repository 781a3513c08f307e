/*
 * Mutable pair holding an index named preIndex and a string.
 */
package com.hrm.fyw.model.bean

data class ProvinceClickBean(var preIndex:Int,var str:String)
