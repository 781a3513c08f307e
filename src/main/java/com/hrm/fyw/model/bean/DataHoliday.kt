/*
 * Holds one task record that Gson fills from JSON with capitalized keys, which SerializedName maps
 * onto camelCase properties. It implements Parcelable so it can travel in Intents or Bundles.
 * writeToParcel writes every field in declaration order, and the Parcel constructor, invoked by
 * CREATOR, reads them back in that same order.
 */
package com.hrm.fyw.model.bean

import com.google.gson.annotations.SerializedName

import android.os.Parcel
import android.os.Parcelable

data class DataHoliday constructor(
    @SerializedName("Assignee") val assignee: String,
    @SerializedName("CompletedDate") val completedDate: String,
    @SerializedName("StartDate") val startDate: String,
    @SerializedName("CreatedDate") val createdDate: String,
    @SerializedName("Description") val description: String,
    @SerializedName("FormNo") val formNo: String,
    @SerializedName("Id") val id: String,
    @SerializedName("TaskId") val taskId: String,
    @SerializedName("Name") val name: String,
    @SerializedName("Owner") val owner: String,
    @SerializedName("ParentTaskId") val parentTaskId: String,
    @SerializedName("Priority") val priority: Int,
    @SerializedName("ProcessInstanceId") val processInstanceId: String,
    @SerializedName("Status") val status: Int
) : Parcelable {
    /**
     * Reads the fields in exactly the order writeToParcel wrote them. Any reordered or added field
     * must change in both places, or values shift into the wrong properties. The !! throws if a
     * string slot holds null.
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

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(assignee)
        parcel.writeString(completedDate)
        parcel.writeString(startDate)
        parcel.writeString(createdDate)
        parcel.writeString(description)
        parcel.writeString(formNo)
        parcel.writeString(id)
        parcel.writeString(taskId)
        parcel.writeString(name)
        parcel.writeString(owner)
        parcel.writeString(parentTaskId)
        // Priority and status are written as ints, matching the readInt calls at the same
        // positions in the constructor.
        parcel.writeInt(priority)
        parcel.writeString(processInstanceId)
        parcel.writeInt(status)
    }

    /**
     * Zero means no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DataHoliday> {
        override fun createFromParcel(parcel: Parcel): DataHoliday {
            return DataHoliday(parcel)
        }

        /**
         * Returns a null-filled array of the requested size for the platform to populate.
         */
        override fun newArray(size: Int): Array<DataHoliday?> {
            return arrayOfNulls(size)
        }
    }
}
