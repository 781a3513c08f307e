/*
 * Immutable data class holding one product record's names, prices, identifiers, stock, category
 * and picture URLs as plain values.
 */
package com.hrm.fyw.model.bean

/**
 * Identifier fields are Doubles, not integers.
 */
data class ProductItemBean(
    val fyuName: String,
    val fyuPrice: Double,
    val fyoPrice: Double,
    val guid: String,
    val originalPrice: Double,
    val id: Double,
    val categoryId: Double,
    val storage: Double,
    val fyuCode: String,
    val channel: String,
    val isValid: Boolean,
    val categoryName: String,
    val type: String,
    val useTo: String,
    val checked: Boolean,
    val pictureUrls: String
)
