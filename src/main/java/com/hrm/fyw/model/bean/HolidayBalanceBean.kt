/*
 * Leave balance for one leave type, mapped from capitalised JSON keys and listed in a wheel
 * picker.
 */
package com.hrm.fyw.model.bean

import com.google.gson.annotations.SerializedName

import com.ck.baseresoure.view.wheel.interfaces.IPickerViewData

data class HolidayBalanceBean(
    @SerializedName("Balance") val balance: Double,
    @SerializedName("LeaveType") val leaveType: String,
    @SerializedName("LeaveTypeID") val leaveTypeID: String,
    @SerializedName("Unit") val unit: String,
    @SerializedName("CalcType") val calcType: Int,
    @SerializedName("WorkDayHour") val workDayHour: Double
) : IPickerViewData {
    /**
     * The picker shows the leave type name as this item's text.
     */
    override fun getPickerViewText(): String = leaveType
}
