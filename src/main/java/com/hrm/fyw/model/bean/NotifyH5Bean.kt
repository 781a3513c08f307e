/*
 * Wraps a single url string as an immutable data class.
 */
package com.hrm.fyw.model.bean

data class NotifyH5Bean(
    val url: String
)
