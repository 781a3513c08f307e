/*
 * Immutable data class whose equals, hashCode and copy cover all five properties.
 */
package com.hrm.fyw.model.bean

data class ComponentItemBean (
    val linkUrl: String,
    val picSort: Int,
    val picTitle: String,
    val pictureUrls: String,
    val routeType: String
)
