/*
 * Makes a key with its list of value entries Parcelable so it can travel in an Android Parcel.
 * writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.hrm.fyw.model.bean

import android.os.Parcel
import android.os.Parcelable

data class AttributeBean(val Key:String,val Value : List<AttributeValueBean>):Parcelable{
    /**
     * Reads Key, then the typed list. A null read for either one throws instead of falling back to
     * a default.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.createTypedArrayList(AttributeValueBean.CREATOR)!!)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(Key)
        parcel.writeTypedList(Value)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AttributeBean> {
        override fun createFromParcel(parcel: Parcel): AttributeBean {
            return AttributeBean(parcel)
        }

        override fun newArray(size: Int): Array<AttributeBean?> {
            return arrayOfNulls(size)
        }
    }
}
