/*
 * Describes one shop component and reports its view type to a multi-item list adapter, chosen from
 * its style.
 */
package com.hrm.fyw.model.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

//商城组件
data class ShopHomeComponentBean(
    val code: String,
    val createTime: String,
    val guid: String,
    val picContentDatas: List<ComponentItemBean>,
    val sort: Int,
    val style: String,
    val pictureUrls: String,
    val title: String,
    val linkUrl: String,
    val logo: String,
    val applicationInfo: String,
    val type: String
) : MultiItemEntity {
    override fun getItemType(): Int {
        // The three known style values map to view types 1 to 3; any other style falls back to 1.
        return when (style) {
            "样式1" -> 1
            "样式2" -> 2
            "样式3" -> 3
            else -> 1
        }
    }
}
