/*
 * Describes one product line of an order and makes it Parcelable, so it can be carried in an
 * Android Parcel. writeToParcel writes the six fields in declaration order, and CREATOR rebuilds
 * the object through the Parcel constructor, which reads them back in that same order.
 */
package com.hrm.fyw.model.bean

import android.os.Parcel
import android.os.Parcelable

data class OrderItemProductBean(
        val productCode: String,
        val pictureUrls: String,
        val productAttribute: String,
        val productName: String,
        val productPrice: Double,
        val productQuantity: Int
) : Parcelable {
    /**
     * The reads must follow the order of writeToParcel; the !! throws if a string slot reads back
     * null.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readDouble(),
            parcel.readInt()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(productCode)
        parcel.writeString(pictureUrls)
        parcel.writeString(productAttribute)
        parcel.writeString(productName)
        parcel.writeDouble(productPrice)
        parcel.writeInt(productQuantity)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OrderItemProductBean> {
        override fun createFromParcel(parcel: Parcel): OrderItemProductBean {
            return OrderItemProductBean(parcel)
        }

        override fun newArray(size: Int): Array<OrderItemProductBean?> {
            return arrayOfNulls(size)
        }
    }
}
