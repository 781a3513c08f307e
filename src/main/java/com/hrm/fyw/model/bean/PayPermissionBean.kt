package com.hrm.fyw.model.bean

/**
 * Both fields are var, so an instance can change after creation.
 */
data class PayPermissionBean(
    var Title: String,     //流程的名称
    var Content: String       //点击流程详情 的 描述
)
