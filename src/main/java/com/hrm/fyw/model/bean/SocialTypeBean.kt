/*
 * Immutable holder for one insurance item's figures on the enterprise side and the person side:
 * bases, upper and lower limits, percentages and money amounts, all as Double.
 */
package com.hrm.fyw.model.bean

/**
 * No serialized-name annotations here, so any name-based JSON mapping uses these exact spellings,
 * enteperiseUpperLimit included.
 */
data class SocialTypeBean(
    val enteperiseUpperLimit: Double,
    val enterpriseBase: Double,
    val enterpriseLowerLimit: Double,
    val enterpriseMoney: Double,
    val enterprisePercent: Double,
    val insuranceName: String,
    val isSocial: Boolean,
    val personLowerLimit: Double,
    val personPaymentBase: Double,
    val personPercent: Double,
    val personNumber: Double,
    val personMoney: Double,
    val enterpriseNumber: Double,
    val insuredBase: Double,
    val insuredRatio: Double,
    val insuredMoney: Double,
    val personUpperLimit: Double
)
