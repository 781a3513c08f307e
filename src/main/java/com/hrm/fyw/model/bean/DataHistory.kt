package com.hrm.fyw.model.bean

/**
 * 版本更新历史Bean实体
 */
data class DataHistory(
    val UpdateTime: String,
    val VersionContent: List<String>,
    val VersionNumber: String,
    val VersionTitle: String,
    var expend: Boolean,
    val VersionUpdateID: Int
)
