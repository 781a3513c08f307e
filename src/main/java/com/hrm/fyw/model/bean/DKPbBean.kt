package com.hrm.fyw.model.bean

/**
 * Shift is non-null here, though every field inside DKPbContentBean may be null.
 */
data class DKPbBean(
    val Time: String,
    val ShowContent: String,
    val Shift: DKPbContentBean
)
