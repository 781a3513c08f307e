/*
 * Three read-only strings: a code, a company and a message.
 */
package com.hrm.fyw.model.bean

data class LogisticInfo(
    val logisticCode: String,
    val logisticCompany: String,
    val logisticMsg: String
)
