/*
 * Holds one statistic as a key name with its integer count.
 */
package com.hrm.fyw.model.bean

data class OrderStatisticItemBean(
    val key: String, //英文名称
    val value: Int  //数量
)
