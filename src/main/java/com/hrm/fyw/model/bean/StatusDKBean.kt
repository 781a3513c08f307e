package com.hrm.fyw.model.bean

/**
 * StatusCode is the only var, so it can change after construction.
 */
data class StatusDKBean(val IsSuccess: Boolean,
                        val Message: String,
                        val JsonContent: String,
                        var  StatusCode:Int)
