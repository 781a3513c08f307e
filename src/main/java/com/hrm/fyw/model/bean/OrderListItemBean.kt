/*
 * Carries one order-list entry and implements Parcelable so it can be passed between Android
 * components; the product list is nested through OrderItemProductBean's own CREATOR.
 */
package com.hrm.fyw.model.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * 我的订单 列表项 实体类
 */

data class OrderListItemBean(
    val createTime : String, //创建时间
    val guid : String, //订单前缀
    val productTotalPrice : Double, //总价
    val state : String, //订单状态名
    val code : String, //商城订单号
    val fyoOrderCode: String, //订单号
    val type : String, //订单类型
    val receiveAddress : String, //地址
    val wxOrderProducts : MutableList<OrderItemProductBean> //商品列表
) :Parcelable{
    /**
     * Reads values in the exact order writeToParcel wrote them; each !! throws if the parcel holds
     * null at that slot.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readDouble(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.createTypedArrayList(OrderItemProductBean.CREATOR)!!
    )

    /**
     * The write order here must match the Parcel constructor; adding or reordering a field on only
     * one side misaligns every later read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(createTime)
        parcel.writeString(guid)
        parcel.writeDouble(productTotalPrice)
        parcel.writeString(state)
        parcel.writeString(code)
        parcel.writeString(fyoOrderCode)
        parcel.writeString(type)
        parcel.writeString(receiveAddress)
        parcel.writeTypedList(wxOrderProducts)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this CREATOR field to rebuild instances.
     */
    companion object CREATOR : Parcelable.Creator<OrderListItemBean> {
        override fun createFromParcel(parcel: Parcel): OrderListItemBean {
            return OrderListItemBean(parcel)
        }

        override fun newArray(size: Int): Array<OrderListItemBean?> {
            return arrayOfNulls(size)
        }
    }
}
