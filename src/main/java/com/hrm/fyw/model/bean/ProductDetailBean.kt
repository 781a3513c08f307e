/*
 * Holds one product's detail values, with a nested LogisticDistributionBean, and keeps both prices
 * as Double rather than BigDecimal.
 */
package com.hrm.fyw.model.bean

/**
 * Every property is read-only except isValide, which can change after construction; equals and
 * hashCode still include it, so changing it changes equality.
 */
data class ProductDetailBean(
    val attribute: String,
    val channel: String,
    val details: String,
    val fyuName: String,
    val fyuPrice: Double,
    val guid: String,
    val logisticDistribution: LogisticDistributionBean,
    val originalPrice: Double,
    val pictureUrls: String,
    val refundNotice: String,
    val returnConditions: String,
    val type: String,
    val rootCategory: Int,
    var isValide:Boolean,
    val storage: Int
)
