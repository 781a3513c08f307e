/*
 * Holds one shop floor: its picture, title, link and the products shown on it.
 */
package com.hrm.fyw.model.bean

data class ShopFloorBean(
    val floorGuid: String,
    val code: String,
    val floorPictureUrl: String,
    val title: String,
    val linkType: String,
    val linkUrl: Any,
    val productContentDatas: List<WxFloorProduct>
)
