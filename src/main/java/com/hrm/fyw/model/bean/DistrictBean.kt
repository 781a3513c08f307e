/*
 * Mutable holder that pairs a code and name with a selection flag and a StreetBean list.
 */
package com.hrm.fyw.model.bean

data class DistrictBean(
    var selected: Boolean,
    var code: String,
    var name: String,
    var street: List<StreetBean>
)
