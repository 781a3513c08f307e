/*
 * Carries one alarm setting, mapped from JSON by the Gson key names and passed between Android
 * components as a Parcelable. The Parcel constructor must read fields in exactly the order
 * writeToParcel writes them: ID, hour, ID card, enabled byte, minutes, week.
 */
package com.hrm.fyw.model.bean

import com.google.gson.annotations.SerializedName

import android.os.Parcel
import android.os.Parcelable

data class ClockItemBean(
        @SerializedName("AlarmSettingID") val alarmSettingID: Int,
        @SerializedName("Hour") val hour: Int,
        val IDCard: String,
        @SerializedName("IsEnable") @get:JvmName("getIsEnable") @set:JvmName("setIsEnable") var isEnable: Boolean,
        @SerializedName("Minutes") val minutes: Int,
        @SerializedName("Week") val week: String
) : Parcelable {
    constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readByte() != 0.toByte(),
            parcel.readInt(),
            parcel.readString()!!) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(alarmSettingID)
        parcel.writeInt(hour)
        parcel.writeString(IDCard)
        parcel.writeByte(if (isEnable) 1 else 0)
        parcel.writeInt(minutes)
        parcel.writeString(week)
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
