/*
 * Plain holder for one person's profile fields, with gender kept both as an Int code and as a name
 * string.
 */
package com.hrm.fyw.model.bean

data class PersonalDataBean(
    val Age: Int,
    val BirthDate: String,
    val CompanyName: String,
    val DepartmentName: String,
    val EmployeeID: String,
    val EnglishName: String,
    val Gender: Int,
    val GenderName: String,
    val JobPositionName: String,
    val Mobile: String,
    val Name: String,
    val WorkEmail: String,
    val WorkNumber: String
)
