package com.hrm.fyw.model.bean

import v2.ExpandableTreeItem
import v2.ItemTypeEntity

/**
 * Generated equals and hashCode cover only these three values, not inherited ExpandableTreeItem
 * state.
 */
data class TreeGroupBean(val TreeLevel: Int, val TreeType: Int, val Name: String) : ExpandableTreeItem<TreeGroupBean>(),
    ItemTypeEntity {

    override fun getItemType(): Int = TreeType
    override fun getLevel(): Int = TreeLevel
}
