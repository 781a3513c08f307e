/*
 * Street option with code, display name and a mutable selection flag.
 */
package com.hrm.fyw.model.bean

data class StreetBean(var selected: Boolean, var code: String, var name: String)
