package com.hrm.fyw.model.bean

import android.os.Parcel
import android.os.Parcelable

data class DataHoliday constructor(
    val Assignee: String,
    val CompletedDate: String,
    val StartDate: String,
    val CreatedDate: String,
    val Description: String,
    val FormNo: String,
    val Id: String,
    val TaskId: String,
    val Name: String,
    val Owner: String,
    val ParentTaskId: String,
    val Priority: Int,
    val ProcessInstanceId: String,
    val Status: Int
) : Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them. Any null string throws here,
     * since every field is non-null.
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
        parcel.readString()!!,
        parcel.readInt()
    )

    /**
     * Order must mirror the parcel constructor; changing one without the other misreads every
     * later field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(Assignee)
        parcel.writeString(CompletedDate)
        parcel.writeString(StartDate)
        parcel.writeString(CreatedDate)
        parcel.writeString(Description)
        parcel.writeString(FormNo)
        parcel.writeString(Id)
        parcel.writeString(TaskId)
        parcel.writeString(Name)
        parcel.writeString(Owner)
        parcel.writeString(ParentTaskId)
        parcel.writeInt(Priority)
        parcel.writeString(ProcessInstanceId)
        parcel.writeInt(Status)
    }

    /**
     * No file descriptors are written, so no content flags.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so Android finds it as the required static Parcelable creator field.
     */
    companion object CREATOR : Parcelable.Creator<DataHoliday> {
        override fun createFromParcel(parcel: Parcel): DataHoliday {
            return DataHoliday(parcel)
        }

        override fun newArray(size: Int): Array<DataHoliday?> {
            return arrayOfNulls(size)
        }
    }
}
