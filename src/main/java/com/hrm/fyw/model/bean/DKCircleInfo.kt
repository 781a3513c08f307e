package com.hrm.fyw.model.bean

/**
 * Property JsonContent shares its name with its type; Kotlin resolves each by context.
 */
data class DKCircleInfo(
    val IsSuccess: Boolean,
    val JsonContent: JsonContent,
    val Message: String,
    val StatusCode: Int
)
