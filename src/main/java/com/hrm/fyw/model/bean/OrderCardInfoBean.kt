package com.hrm.fyw.model.bean

/**
 * cardType is a plain Int; no allowed values are enforced here.
 */
data class OrderCardInfoBean(
    val cardCode: String, //卡号
    val cardSecret: String, //安全码
    val shortUrl: String, //短链接
    val cardType: Int, //卡类型
    val validDate: String //有效日期
)
