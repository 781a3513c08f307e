/*
 * Mutable holder of two non-null strings, AcceptStation and AcceptTime.
 */
package com.hrm.fyw.model.bean

data class ExpressItemBean(
    var AcceptStation: String,
    var AcceptTime: String
)
