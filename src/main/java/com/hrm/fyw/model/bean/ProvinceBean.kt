package com.hrm.fyw.model.bean

import com.ck.baseresoure.view.wheel.interfaces.IPickerViewData

data class ProvinceBean(var selected: Boolean,
                        var code: String,
                        var Ext_Name: String,
                        var Children: MutableList<ProvinceBean>) : IPickerViewData {
    /**
     * The picker text is Ext_Name, and Children holds nested ProvinceBean levels of the same type.
     */
    override fun getPickerViewText(): String {
        return Ext_Name
    }
}
