/*
 * App update details; expend is the only mutable property, the rest are read-only.
 */
package com.hrm.fyw.model.bean

data class UpdateInfoBean(
    val appRange: String,
    val appUrl: String,
    val content: String,
    val guid: String,
    val isForce: Boolean,
    val title: String,
    val updateDate: String,
    val versionNo: String,var expend: Boolean
)
