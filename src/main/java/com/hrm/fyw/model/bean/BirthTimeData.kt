package com.hrm.fyw.model.bean

import com.ck.baseresoure.view.wheel.interfaces.IPickerViewData

/**
 * A cake delivery day and its time slots.
 */
data class BirthTimeData(
    val sendDate: String,
    val cakesSendTimeSlotOutput: List<CakesSendTimeSlotOutput>
) : IPickerViewData {
    override fun getPickerViewText(): String = sendDate
}
