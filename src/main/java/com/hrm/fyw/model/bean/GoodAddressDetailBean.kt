/*
 * Plain data holder for one delivery address entry; it is not Parcelable.
 */
package com.hrm.fyw.model.bean

data class GoodAddressDetailBean(val id:Int,val isDefault:Boolean,val peopleName:String,val receiveAddress:
GoodDetailAddressBean,val telephone:String)
