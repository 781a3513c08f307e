package com.hrm.fyw.model.bean

/**
 * Property names keep their capitalisation. Only City is nullable; Address is not.
 */
data class PostPositionBean(
    var Latitude: Double,
    var Longitude: Double,
    var Success: Boolean,
    var Address: String,
    var City:String?
)
