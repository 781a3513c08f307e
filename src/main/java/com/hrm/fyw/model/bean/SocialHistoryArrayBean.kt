/*
 * Carries a history flag and an integer type between Android components as a Parcelable; the
 * parcel constructor must read the fields in the same order that writeToParcel writes them.
 */
package com.hrm.fyw.model.bean

import android.os.Parcel
import android.os.Parcelable

data class SocialHistoryArrayBean(
    val isHistory : Boolean,
    val type : Int
    ):Parcelable{
    constructor(parcel: Parcel) : this(
        parcel.readByte() != 0.toByte(),
        parcel.readInt()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The Boolean travels as one byte, and any nonzero byte reads back as true.
        parcel.writeByte(if (isHistory) 1 else 0)
        parcel.writeInt(type)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SocialHistoryArrayBean> {
        override fun createFromParcel(parcel: Parcel): SocialHistoryArrayBean {
            return SocialHistoryArrayBean(parcel)
        }

        override fun newArray(size: Int): Array<SocialHistoryArrayBean?> {
            return arrayOfNulls(size)
        }
    }
}
