/*
 * Pairs a type string with its list of month strings.
 */
package com.hrm.fyw.model.bean

data class SocialDateBean(
    val months: List<String>,
    val type: String
)
