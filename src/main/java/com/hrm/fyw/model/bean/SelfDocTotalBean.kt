/*
 * Bundles a list of social history entries and a list of material items so that both can travel in
 * one Parcel. The parcel constructor reads the lists in the same order that writeToParcel writes
 * them, history first and then docData. Swapping either order would hand each list the other's
 * data.
 */
package com.hrm.fyw.model.bean

import android.os.Parcel
import android.os.Parcelable

data class SelfDocTotalBean(var history: MutableList<SocialHistoryArrayBean>,
                        var docData : MutableList<MaterialBean>) : Parcelable {
    /**
     * The !! assertions throw if either list comes back null from the parcel.
     */
    constructor(parcel: Parcel) : this(
            parcel.createTypedArrayList(SocialHistoryArrayBean.CREATOR)!!,
            parcel.createTypedArrayList(MaterialBean.CREATOR)!!) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(history)
        parcel.writeTypedList(docData)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up this companion by the name CREATOR to rebuild instances.
     */
    companion object CREATOR : Parcelable.Creator<SelfDocTotalBean> {
        override fun createFromParcel(parcel: Parcel): SelfDocTotalBean {
            return SelfDocTotalBean(parcel)
        }

        override fun newArray(size: Int): Array<SelfDocTotalBean?> {
            return arrayOfNulls(size)
        }
    }

}
