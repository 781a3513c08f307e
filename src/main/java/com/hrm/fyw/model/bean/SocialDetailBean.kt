package com.hrm.fyw.model.bean

/**
joinCity : 加入城市
enterpriseTotal : 企业缴费总计金额
 */
data class SocialDetailBean(
    val joinCity : String,
    val paymentType: String,
    val enterpriseTotal : Double,
    val perMoney :Double,
    val comMoney : Double,
    val gjjMoney :Double,
    val soMoney : Double,
    val allMoney : Double,
    val perPolicys : MutableList<SocialTypeBean>,
    val comPolicys : MutableList<SocialTypeBean>
)
