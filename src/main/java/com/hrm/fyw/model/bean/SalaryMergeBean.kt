/*
 * Holds one name and value pair, both kept as plain strings.
 */
package com.hrm.fyw.model.bean

data class SalaryMergeBean(
    val name: String,
    val value: String
)
