/*
 * Delivery address bean that Gson fills from peopleName/receiveName and telephone/receiveTelephone
 * keys, and that Parcelable lets move between Android components.
 */
package com.hrm.fyw.model.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class GoodAddressBean(
    val id: Int,
    val isDefault: Boolean,
    @SerializedName(value = "peopleName", alternate = ["receiveName"])
    var peopleName: String,
    var receiveAddress: String,
    @SerializedName(value = "telephone", alternate = ["receiveTelephone"])
    val telephone: String
) : Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them; a null string fails the
     * non-null assertion.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readByte() != 0.toByte(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        // The Boolean is stored as one byte, 1 for true and 0 for false.
        parcel.writeByte(if (isDefault) 1 else 0)
        parcel.writeString(peopleName)
        parcel.writeString(receiveAddress)
        parcel.writeString(telephone)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<GoodAddressBean> {
        override fun createFromParcel(parcel: Parcel): GoodAddressBean {
            return GoodAddressBean(parcel)
        }

        override fun newArray(size: Int): Array<GoodAddressBean?> {
            return arrayOfNulls(size)
        }
    }
}
