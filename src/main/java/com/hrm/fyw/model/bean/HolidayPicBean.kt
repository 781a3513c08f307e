/*
 * Wraps one string field; without SerializedName, Gson matches its JSON key by field name.
 */
package com.hrm.fyw.model.bean

data class HolidayPicBean(
    val ClockInAddressID: String
)
