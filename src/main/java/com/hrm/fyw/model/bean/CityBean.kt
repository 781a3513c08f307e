/*
 * Holds a selectable city with its code, name and editable district list.
 */
package com.hrm.fyw.model.bean

data class CityBean(
        var selected: Boolean,
        var code: String,
        var name: String,
        var district: MutableList<DistrictBean>
)
