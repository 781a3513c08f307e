package com.hrm.fyw.model.bean

import com.chad.library.adapter.base.entity.AbstractExpandableItem
import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * Generated equals and hashCode cover only these three values, not inherited AbstractExpandableItem
 * state.
 */
data class TreeGroupBean(val TreeLevel: Int, val TreeType: Int, val Name: String) : AbstractExpandableItem<TreeGroupBean>(),
    MultiItemEntity {

    override fun getItemType(): Int = TreeType
    override fun getLevel(): Int = TreeLevel
}
