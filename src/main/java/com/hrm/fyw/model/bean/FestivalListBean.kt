package com.hrm.fyw.model.bean

/**
 * 问候卡素材包
 */
data class FestivalListBean(
    val blessingWord: String,
    val couponRemainPrice: Int,//剩余代金券
    val couponTotalPrice: Int,//代金券总金额
    val customerName: String,//商家名称
    val exchangeDeadline: String,//兑换截至时间
    val grantTime: String,//发放时间
    val id: Int,
    val packageId: String,
    val packageIsCompose: Boolean,//是否合成
    val packageName: String,//物品名
    val packagePrice: String,//物品价格
    val packageType: String,// 物品类型
    val peopleName: String,//加入人员
    val pictureName: String,
    val greetingCardInfo: FestivalHeaderBean,//实体
    val state: String,
    val validDay: String//失效时间
)
