/*
 * Sums up one user's points: balance, consumed and obtained totals, obtain times, people count,
 * type and validity.
 */
package com.hrm.fyw.model.bean

data class ScoreDetailBean(
    val balancePoints: Double,
    val consumePoints: Double,
    val createTime: String,
    val guid: String,
    val isValid: Boolean,
    val obtainPoints: Double,//获得积分
    val obtainTimes: Int,
    val peopleCount: Int,//积分人数
    val type: String,
    val userId: String,
    val userName: String
)
