package com.hrm.fyw.model.bean

/**
 * Java callers read data/errorMsg/errorCode/showDialog as fields.
 * What a ViewModel posts to its screen: the loaded data or the error, with the loading-dialog flags.
 */
class CommonUiBean<T>(@JvmField var data: T? = null, @JvmField var errorMsg: String? = null) {
    @JvmField
    var errorCode: Int = 0
    @JvmField
    var showDialog: Boolean = false
    @set:JvmName("setIsShowDialog")
    var isShowDialog: Boolean = false

    constructor(showDialog: Boolean) : this() {
        this.showDialog = showDialog
    }

    constructor(showDialog: Boolean, data: T?, errorMsg: String?) : this(data, errorMsg) {
        this.showDialog = showDialog
    }

    // Some Java readers go through accessors instead of the fields.
    fun getData(): T? = data
    fun getErrorMsg(): String? = errorMsg
    fun getShowDialog(): Boolean = showDialog

    /** The shop ViewModels close the loading dialog with showDialog(false). */
    fun showDialog(show: Boolean) {
        showDialog = show
    }
}
