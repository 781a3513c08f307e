/*
 * Wraps a single token string, with no logic of its own.
 */
package com.hrm.fyw.model.bean

data class PayTokenBean(
    val token: String
)
