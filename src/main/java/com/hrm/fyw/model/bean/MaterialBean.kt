package com.hrm.fyw.model.bean

import android.os.Parcel
import android.os.Parcelable
import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * A material the social-security application asks for. materialType: 0 free text, 1 one choice out of
 * requirement (split by "；"), 2 a picture or file (localPath once picked), 3 the express address
 * (address, receiver, contact). writedValue is what the employee entered.
 */
data class MaterialBean(
    var name: String?,
    var materialType: Int,
    var requirement: String?,
    var materialSampleLink: String?,
    var emptyMaterialSampleLink: String?,
    var writedValue: String?,
    var localPath: String?,
    var address: String?,
    var receiver: String?,
    var contact: String?
) : Parcelable, MultiItemEntity {

    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    /** Pictures and files use the picture row; the other kinds the text row. */
    override fun getItemType(): Int = if (materialType == 2) IMG else TEXT

    /** Set once the picture is uploaded (writedValue then holds its server path); not sent to the server. */
    @Transient
    var upload: Boolean = false

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeInt(materialType)
        parcel.writeString(requirement)
        parcel.writeString(materialSampleLink)
        parcel.writeString(emptyMaterialSampleLink)
        parcel.writeString(writedValue)
        parcel.writeString(localPath)
        parcel.writeString(address)
        parcel.writeString(receiver)
        parcel.writeString(contact)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MaterialBean> {
        val TEXT = 1
        val IMG = 2

        override fun createFromParcel(parcel: Parcel): MaterialBean {
            return MaterialBean(parcel)
        }

        override fun newArray(size: Int): Array<MaterialBean?> {
            return arrayOfNulls(size)
        }
    }
}
