/*
 * Carries a store and attribute string pair through an Android Parcel. Store is written before
 * Attribute, and both are read back in that order.
 */
package com.hrm.fyw.model.bean

import android.os.Parcel
import android.os.Parcelable

data class AttributeStoreBean(val Store:String,val Attribute:String):Parcelable{
    /**
     * A null string read from the parcel becomes an empty string, so this constructor does not
     * throw on missing text.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString() ?: "",
            parcel.readString() ?: "")

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(Store)
        parcel.writeString(Attribute)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AttributeStoreBean> {
        override fun createFromParcel(parcel: Parcel): AttributeStoreBean {
            return AttributeStoreBean(parcel)
        }

        override fun newArray(size: Int): Array<AttributeStoreBean?> {
            return arrayOfNulls(size)
        }
    }
}
