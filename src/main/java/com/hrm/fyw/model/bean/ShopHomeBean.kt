package com.hrm.fyw.model.bean

//楼层
data class ShopHomeBean(
    val code: Int,
    val count: Int,
    val data: List<ShopFloorBean>,
    val msg: String,
    val pageIndex: Int,
    val pageSize: Int
)
