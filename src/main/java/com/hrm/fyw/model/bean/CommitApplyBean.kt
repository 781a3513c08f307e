/*
 * Bundles a commit flag, a MaterialBean list and a text field so they can pass through a Parcel.
 * The Parcel constructor reads them back in write order: flag byte, typed list, string.
 */
package com.hrm.fyw.model.bean

import android.os.Parcel
import android.os.Parcelable

data class CommitApplyBean(
        var commitHistory: Boolean,
        var data: List<MaterialBean>,
        var commitEmptyMaterial: String
) : Parcelable {
    constructor(parcel: Parcel) : this(
            parcel.readByte() != 0.toByte(),
            parcel.createTypedArrayList(MaterialBean)!!,
            parcel.readString()!!) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeByte(if (commitHistory) 1 else 0)
        parcel.writeTypedList(data)
        parcel.writeString(commitEmptyMaterial)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CommitApplyBean> {
        override fun createFromParcel(parcel: Parcel): CommitApplyBean {
            return CommitApplyBean(parcel)
        }

        override fun newArray(size: Int): Array<CommitApplyBean?> {
            return arrayOfNulls(size)
        }
    }
}
