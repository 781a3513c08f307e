/*
 * Makes a value-and-unit pair usable as an entry in a wheel picker.
 */
package com.hrm.fyw.model.bean

import com.ck.baseresoure.view.wheel.interfaces.IPickerViewData

data class HolidayWheelBean(var value: Int, var unit: String) : IPickerViewData {
    /**
     * Single digits get a leading zero, so 5 with "h" gives "05h" and 12 gives "12h".
     */
    override fun getPickerViewText(): String =
            if (value <= 9) StringBuilder().append('0').append(value).append(unit).toString() else "$value$unit"
}
