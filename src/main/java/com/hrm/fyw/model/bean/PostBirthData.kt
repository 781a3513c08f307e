/*
 * Immutable record of four strings, where only birthdayCard is nullable.
 */
package com.hrm.fyw.model.bean

data class PostBirthData(
    val birthdayCard: String?,
    val endTime: String,
    val sendDate: String,
    val startTime: String
)
