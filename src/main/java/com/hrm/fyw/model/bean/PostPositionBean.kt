/*
 * Mutable position record that Gson fills from capitalised JSON keys.
 */
package com.hrm.fyw.model.bean

import com.google.gson.annotations.SerializedName

/**
 * Only city is nullable; the SerializedName keys must match the JSON names exactly.
 */
data class PostPositionBean(
    @SerializedName("Latitude") var latitude: Double,
    @SerializedName("Longitude") var longitude: Double,
    @SerializedName("Success") var success: Boolean,
    @SerializedName("Address") var address: String,
    @SerializedName("City") var city:String?
)
