/*
 * Records one points change with the balance before and after it, and the amount as text.
 */
package com.hrm.fyw.model.bean

data class ScoreItemBean(
    val afterBalance: Double,
    val beforeBalance: Double,
    val createTime: String,
    val operatePoints: String,
    val remark: String,
    val type: String
)
