/*
 * Wraps one Name string so lists of it can be written with writeTypedList and rebuilt through the
 * CREATOR companion, as AttributeBean does.
 */
package com.hrm.fyw.model.bean

import android.os.Parcel
import android.os.Parcelable

data class AttributeValueBean(val Name:String):Parcelable{
    /**
     * A null Name in the parcel throws through the !! assertion.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()!!)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(Name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AttributeValueBean> {
        override fun createFromParcel(parcel: Parcel): AttributeValueBean {
            return AttributeValueBean(parcel)
        }

        override fun newArray(size: Int): Array<AttributeValueBean?> {
            return arrayOfNulls(size)
        }
    }
}
