package com.hrm.fyw.model.bean

/**
 * What a ViewModel posts to its screen: the loaded data or the error, with the loading-dialog flags.
 */
class CommonUiBean<T>(var data: T? = null, var errorMsg: String? = null) {
    var errorCode: Int = 0
    var showDialog: Boolean = false
    @set:JvmName("setIsShowDialog")
    var isShowDialog: Boolean = false

    constructor(showDialog: Boolean, data: T?, errorMsg: String?) : this(data, errorMsg) {
        this.showDialog = showDialog
    }
}
