/*
 * Holds one first-level classify entry with a mutable picture URL and selection state, and makes
 * it Parcelable by writing and reading its fields in one fixed order.
 */
package com.hrm.fyw.model.bean

import android.os.Parcel
import android.os.Parcelable

data class FirstClassifyBean(
    val code: String,
    val createTime: String,
    val guid: String,
    val name: String,
    var pictureUrl: String,
    var selected: Boolean //是否选中
) : Parcelable {
    /**
     * Reads in exactly the order writeToParcel writes; each !! throws on a null string, and any
     * nonzero byte means selected.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readByte() != 0.toByte()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        parcel.writeString(createTime)
        parcel.writeString(guid)
        parcel.writeString(name)
        parcel.writeString(pictureUrl)
        parcel.writeByte(if (selected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The name CREATOR lets the framework find this factory when unparceling.
     */
    companion object CREATOR : Parcelable.Creator<FirstClassifyBean> {
        override fun createFromParcel(parcel: Parcel): FirstClassifyBean {
            return FirstClassifyBean(parcel)
        }

        override fun newArray(size: Int): Array<FirstClassifyBean?> {
            return arrayOfNulls(size)
        }
    }
}
