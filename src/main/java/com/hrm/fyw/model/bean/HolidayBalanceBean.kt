package com.hrm.fyw.model.bean

import com.ck.baseresoure.view.wheel.interfaces.IPickerViewData

data class HolidayBalanceBean(
    val Balance: Double,
    val LeaveType: String,
    val LeaveTypeID: String,
    val Unit: String,
    val CalcType: Int,
    val WorkDayHour: Double
) : IPickerViewData {
    /**
     * The picker lists each balance by its LeaveType text.
     */
    override fun getPickerViewText(): String = LeaveType
}
