package com.hrm.fyw.model.bean

/**
 * The employee record read after a name/password login; the token and the company name are filled
 * in from the other login replies.
 */
data class LoginUserBean(
    var access_token: String?,
    var expires_in: String?,
    var customerName: String?,
    var employeeID: String? = null,
    var city: String? = null,
    var avatarURL: String? = null
)
