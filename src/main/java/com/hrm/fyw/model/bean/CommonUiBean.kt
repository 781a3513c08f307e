package com.hrm.fyw.model.bean

/**
 * What a ViewModel posts to its screen: the loaded data or the error, with the loading-dialog flags.
 */
class CommonUiBean<T>(@JvmField var data: T? = null, @JvmField var errorMsg: String? = null) {
    @JvmField var errorCode: Int = 0
    var showDialog: Boolean = false
    @set:JvmName("setIsShowDialog")
    var isShowDialog: Boolean = false

    constructor(showDialog: Boolean) : this() {
        this.showDialog = showDialog
    }

    constructor(showDialog: Boolean, data: T?, errorMsg: String?) : this(data, errorMsg) {
        this.showDialog = showDialog
    }

    // Java reads data and errorMsg both as fields and through these accessors.
    fun getData(): T? = data
    fun setData(value: T?) { data = value }
    fun getErrorMsg(): String? = errorMsg
    fun setErrorMsg(value: String?) { errorMsg = value }

    fun showDialog(show: Boolean) {
        showDialog = show
    }
}
