/*
 * Pairs a start and end time as one picker wheel entry, shown like "9:00-11:00".
 */
package com.hrm.fyw.model.bean

import com.ck.baseresoure.view.wheel.interfaces.IPickerViewData

data class CakesSendTimeSlotOutput(
        val endTime: String,
        val startTime: String
) : IPickerViewData {
    override fun getPickerViewText(): String = "$startTime-$endTime"
}
