/*
 * Carries one inbox message through an Android Parcel so it can travel in an Intent or Bundle. The
 * parcel constructor reads the fields in the order writeToParcel writes them: four strings, two
 * nullable strings, then one byte for isRead.
 */
package com.hrm.fyw.model.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * A message of the employee's inbox. extParameters is a JSON text whose "extData" carries the
 * business details (attachment url, picture urls...).
 */
data class MsgBean(
    var guid: String,
    var title: String,
    var content: String,
    var sendTime: String,
    var extParameters: String?,
    var businessType: String?,
    var isRead: Boolean
) : Parcelable {

    /**
     * A null string in the parcel becomes "" for the four non-null fields, while extParameters and
     * businessType stay null. Any nonzero byte reads back as isRead true.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString(),
        parcel.readString(),
        parcel.readByte() != 0.toByte()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(guid)
        parcel.writeString(title)
        parcel.writeString(content)
        parcel.writeString(sendTime)
        parcel.writeString(extParameters)
        parcel.writeString(businessType)
        // isRead is written as one byte, 1 or 0, because Parcel is read here with readByte.
        parcel.writeByte(if (isRead) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Parcelable requires the creator to be reachable as the static CREATOR field, which a
     * companion object named CREATOR provides.
     */
    companion object CREATOR : Parcelable.Creator<MsgBean> {
        override fun createFromParcel(parcel: Parcel): MsgBean {
            return MsgBean(parcel)
        }

        override fun newArray(size: Int): Array<MsgBean?> {
            return arrayOfNulls(size)
        }
    }
}
