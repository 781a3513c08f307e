package com.hrm.fyw.model.bean

import com.google.gson.annotations.SerializedName

/**
 * A clock-in fence: its centre, radius in meters and names. The attendance API names its fields
 * in PascalCase.
 */
data class Address(
    @SerializedName("Latitude", alternate = ["latitude"]) val latitude: Double,
    @SerializedName("Longitude", alternate = ["longitude"]) val longitude: Double,
    @SerializedName("Distance", alternate = ["distance"]) val distance: Double,
    @SerializedName("ClockName", alternate = ["clockName"]) val clockName: String,
    @SerializedName("SiteName", alternate = ["siteName"]) val siteName: String
)
