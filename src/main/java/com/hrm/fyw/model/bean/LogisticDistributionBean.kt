/*
 * Pairs one distribution string with a list of excluded area strings.
 */
package com.hrm.fyw.model.bean

data class LogisticDistributionBean(
    val distribution: String,
    val excludeArea: List<String>
)
