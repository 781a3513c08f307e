/*
 * Data holder for one recharge product. It carries the product's codes and name, its denominations
 * and pay amounts as parallel string lists, its guide and success pictures, its instructions and
 * the RechargeType entries it accepts.
 */
package com.hrm.fyw.model.bean

/**
 * The four var fields can be changed after construction. Because they sit in the primary
 * constructor, the generated equals, hashCode and copy still include them, so changing selcected
 * or showDialog changes equality.
 */
data class RechargeDataBean( val iscustomMoney:String,// 是否自定义充值面额
                             val merchantID:String,
                             val productCode:String,// 厂家产品码
                             val productName:String,// 产品名称
                             val rechargeGuidePictureUrl:List<String>,// 充值指引图片地址
                             val rechargeInstructions:List<String>,// 充值说明
                             val rechargeMoney:List<String>,// 充值面额
                             val payMoney:List<String>,
                             val rechargeObject:String,// 充值对象
                             val rechargeSuccessPictureUrl:String,// 充值成功示例图片地址
                             val rechargeTargetInstructions:String,// 充值帐号说明
                             var selcected: Boolean,
                             var rechargeTargetIsPhoneNum: Boolean,
                             val rechargeTypes:List<RechargeType>,// 充值方式
                             var name: String,
                             var showDialog: Boolean,
                             val userNameVariable:String)
