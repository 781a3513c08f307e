/*
 * Carries the full details of one notification and lets Android pass it between components as a
 * Parcelable. writeToParcel flattens the fields in declaration order. The Parcel constructor reads
 * them back in that same order, and CREATOR hands that constructor to the framework.
 */
package com.hrm.fyw.model.bean

import android.os.Parcel
import android.os.Parcelable

data class NotifyDetailBean(
    val attachments: String,
    val body: String,
    val categoryGuid: String,
    val categoryName: String,
    val coverPicPath: String,
    val coverPicText: String,
    val createTime: String,
    val customerId: String,
    val customerName: String,
    val editTime: String,
    val guid: String,
    val hits: Int,
    val isSent: Boolean,
    val isUseCoverPic: Boolean,
    val isTop: Boolean,
    val operationUserId: String,
    val pushRange: String,
    val pushTime: String,
    val title: String
) : Parcelable {
    /**
     * Reads in exactly the order writeToParcel writes: eleven strings, hits, three flag bytes,
     * then four strings. Any mismatch shifts every later field, and a null string read here throws
     * at its !!.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(attachments)
        parcel.writeString(body)
        parcel.writeString(categoryGuid)
        parcel.writeString(categoryName)
        parcel.writeString(coverPicPath)
        parcel.writeString(coverPicText)
        parcel.writeString(createTime)
        parcel.writeString(customerId)
        parcel.writeString(customerName)
        parcel.writeString(editTime)
        parcel.writeString(guid)
        parcel.writeInt(hits)
        // Each boolean travels as one byte, 1 for true and 0 for false, and the reader treats any
        // nonzero byte as true.
        parcel.writeByte(if (isSent) 1 else 0)
        parcel.writeByte(if (isUseCoverPic) 1 else 0)
        parcel.writeByte(if (isTop) 1 else 0)
        parcel.writeString(operationUserId)
        parcel.writeString(pushRange)
        parcel.writeString(pushTime)
        parcel.writeString(title)
    }

    /**
     * Returning 0 declares that no contents need special marshalling, such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this object through the static field named CREATOR, so the name must stay.
     */
    companion object CREATOR : Parcelable.Creator<NotifyDetailBean> {
        override fun createFromParcel(parcel: Parcel): NotifyDetailBean {
            return NotifyDetailBean(parcel)
        }

        override fun newArray(size: Int): Array<NotifyDetailBean?> {
            return arrayOfNulls(size)
        }
    }

}
