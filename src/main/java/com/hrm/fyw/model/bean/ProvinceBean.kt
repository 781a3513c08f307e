/*
 * Province tree node for a wheel picker, where Gson fills Ext_Name and Children and each child is
 * another ProvinceBean.
 */
package com.hrm.fyw.model.bean

import com.google.gson.annotations.SerializedName

import com.ck.baseresoure.view.wheel.interfaces.IPickerViewData

data class ProvinceBean(var selected: Boolean,
                        var code: String,
                        @SerializedName("Ext_Name") var ext_Name: String,
                        @SerializedName("Children") var children: MutableList<ProvinceBean>) : IPickerViewData {
    /**
     * The picker shows ext_Name as the label.
     */
    override fun getPickerViewText(): String {
        return ext_Name
    }
}
