/*
 * Holds the full detail of one order as an immutable data class: its product lines, card entries,
 * delivery and logistics data, recipient contact, prices and state text.
 */
package com.hrm.fyw.model.bean

data class OrderDetailBean(
        val cardInfo: List<OrderCardInfoBean>,
        val distributionInfo: PostBirthData,
        val code: String,
        val createTime: String,
        val logisticInfo: LogisticInfo,
        val logisticPrice: Double,
        val orderType: String,
        val receiveAddress: String,
        val receiveName: String,
        val receiveTelephone: String,
        val refundTime: String,
        val state: String,
        val totalPrice: Double,
        val wxOrderProducts: List<OrderItemProductBean>
)
