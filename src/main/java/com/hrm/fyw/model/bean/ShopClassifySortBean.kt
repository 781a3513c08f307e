package com.hrm.fyw.model.bean

//商品分类中的商品列表
data class ShopClassifySortBean(
    val code: Int,
    val count: Int,
    val data: List<ProductItemBean>,
    val msg: String,
    val pageIndex: Int,
    val pageSize: Int
)
