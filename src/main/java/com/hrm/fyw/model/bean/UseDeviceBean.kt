/*
 * Bound device record with capitalized property names and no serialization annotations.
 */
package com.hrm.fyw.model.bean

data class UseDeviceBean(
    val BindingTime: String,
    val PhoneName: String,
    val DeviceId: String,
    val PhoneType: String
)
