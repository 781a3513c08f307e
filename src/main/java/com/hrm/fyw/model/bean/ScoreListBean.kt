/*
 * Wraps one page of ScoreItemBean records with a code, a message, a total count and paging fields.
 */
package com.hrm.fyw.model.bean

data class ScoreListBean(
    val code: Int,
    val count: Int,
    val `data`: List<ScoreItemBean>,
    val msg: String,
    val pageIndex: Int,
    val pageSize: Int
)
