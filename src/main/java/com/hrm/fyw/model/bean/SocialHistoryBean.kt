package com.hrm.fyw.model.bean

/**
joinCity : 加入城市
insurances : 详情列表
accountType : 账户性质
personAccumulateFundMoney : 个人公积金
enterpriseAccumulateFundMoney : 企业公积金
socialApplyNumber : 社保申请个数
accumulatedFundApplyNumber : 公积金申请个数
personSocialMoney : 个人社保
enterpriseSocialMoney :企业社保
allMoney :    总计金额
 */
data class SocialHistoryBean(
    val accountType: String,
    val accumulatedFundApplyNumber: Double,
    val allMoney: Double,
    val enterpriseAccumulateFundMoney: Double,
    val enterpriseSocialMoney: Double,
    val joinCity: String,
    val personAccumulateFundMoney: Double,
    val personSocialMoney: Double,
    val socialApplyNumber: Double,
    val insurances : MutableList<SocialTypeBean>
)
