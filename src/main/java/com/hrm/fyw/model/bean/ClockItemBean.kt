package com.hrm.fyw.model.bean

import android.os.Parcel
import android.os.Parcelable

data class ClockItemBean(
        val AlarmSettingID: Int,
        val Hour: Int,
        val IDCard: String,
        var IsEnable: Boolean,
        val Minutes: Int,
        val Week: String
) : Parcelable {
    /**
     * Reads fields in the same order writeToParcel writes them; changing either order alone shifts
     * every later field.
     */
    constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readByte() != 0.toByte(),
            parcel.readInt(),
            parcel.readString()!!) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(AlarmSettingID)
        parcel.writeInt(Hour)
        parcel.writeString(IDCard)
        // The flag is stored as one byte, 1 or 0; any non-zero byte reads back as true.
        parcel.writeByte(if (IsEnable) 1 else 0)
        parcel.writeInt(Minutes)
        parcel.writeString(Week)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ClockItemBean> {
        override fun createFromParcel(parcel: Parcel): ClockItemBean {
            return ClockItemBean(parcel)
        }

        override fun newArray(size: Int): Array<ClockItemBean?> {
            return arrayOfNulls(size)
        }
    }
}
