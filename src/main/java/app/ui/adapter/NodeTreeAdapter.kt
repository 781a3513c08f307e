/*
 * Shows a tree of NodeBean rows in two layouts: group rows, which expand and carry a partial or
 * full selection state, and leaf rows, which are checked one by one. Click listeners call back
 * into this adapter. changeChildStatus pushes a selection down to descendants, findParentAndChange
 * pulls it up through expendData, and getSelectedAndNotify sends the topmost selected nodes to
 * onItemChangeListener. setExpendDatas must supply the flat node list before the upward walk or
 * the report can find anything.
 */
package app.ui.adapter

import kotlin.jvm.internal.Ref
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.util.CommonUtils
import com.hrm.fyw.R
import com.hrm.fyw.model.bean.NodeBean
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class NodeTreeAdapter(mData: List<NodeBean>) : BaseMultiItemQuickAdapter<NodeBean, BaseViewHolder>(mData) {
    var onItemChangeListener: OnItemChangeListener? = null
    /**
     * These are the item type values matched against NodeBean.itemType. Each is registered with
     * its layout in init.
     */
    var group = 1
    var single = 2

    /**
     * This is the indent in dp per tree level. For example, level 3 gives a 30 dp spacer,
     * converted to pixels by dp2px.
     */
    var block = 10

    /**
     * selectedData gathers selected nodes. selectedTempData is the pruned list reported to the
     * listener. expendData is the flat node list searched by id.
     */
    var selectedData: MutableList<NodeBean> = mutableListOf()
    var selectedTempData: MutableList<NodeBean> = mutableListOf()

    var expendData = mutableListOf<NodeBean>()

    init {
        addItemType(group, R.layout.item_tree_group_list)
        addItemType(single, R.layout.item_tree_single_list)
    }

    /**
     * Every descendant, at any depth, is given this node's isSelected value, with parentStatus 2
     * when selected and 0 when not. A node with no children ends the recursion.
     */
    fun changeChildStatus(nodeBean: NodeBean) {
        val mList = nodeBean.children
        if (mList.isEmpty()) return
        for (id in mList.indices) {
            mList[id].isSelected = nodeBean.isSelected
            if (nodeBean.isSelected) {
                mList[id].parentStatus = 2
            } else {
                mList[id].parentStatus = 0
            }
            changeChildStatus(mList[id])
        }
    }

    override fun convert(helper: BaseViewHolder, read: NodeBean?) {
        val item = read as NodeBean?
        if (item != null) {
            val type = item.itemType
            if (type == group) {
                val name = helper.getView<TextView>(R.id.tv_name)
                val dotView = helper.getView<View>(R.id.view_block)
                val view = helper.getView<View>(R.id.iv)
                val ivStatus = helper.getView<ImageView>(R.id.iv_select)
                val llClick = helper.getView<View>(R.id.fl_select)

                val clLp = dotView.layoutParams as ConstraintLayout.LayoutParams
                // The spacer width sets the row's indent from its level.
                clLp.width = CommonUtils.dp2px(mContext, block * item.level)
                dotView.layoutParams = clLp
                name.text = item.name

                if (item.isExpanded) {
                    (view as ImageView).setImageResource(R.mipmap.icon_group_down)
                } else {
                    (view as ImageView).setImageResource(R.mipmap.icon_group_right)
                }
                // A group with no subItems hides its arrow and cannot be clicked.
                if (item.subItems.isEmpty()) {
                    (view as ImageView).visibility = View.INVISIBLE
                    helper.itemView.isClickable = false
                } else {
                    (view as ImageView).visibility = View.VISIBLE
                    helper.itemView.isClickable = true
                }
                //0 空 1 部分 2选中
                if (item.parentStatus == 0) {
                    ivStatus.setImageResource(R.mipmap.icon_person_unselected)
                } else if (item.parentStatus == 2) {
                    ivStatus.setImageResource(R.mipmap.icon_group_selected)
                } else {
                    ivStatus.setImageResource(R.mipmap.icon_group_unselected)
                }
                // The arrow view is passed wrapped in an ObjectRef.
                helper.itemView.setOnClickListener(NodeExpandClickListener(300, helper.itemView, item, this, helper, Ref.ObjectRef<View>().apply { element = view }))
                // setOnClickListener makes a view clickable, so clickability is set again here to
                // keep childless groups from responding.
                helper.itemView.isClickable = item.subItems.isNotEmpty()
                llClick.setOnClickListener(NodeSelectClickListener(300, llClick, this, item))
            } else if (type == single) {
                val name = helper.getView<TextView>(R.id.tv_name)
                val ivStatus = helper.getView<ImageView>(R.id.iv_select)
                val llClick = helper.getView<View>(R.id.fl_select)
                val dotView = helper.getView<View>(R.id.view_block)

                val clLp = dotView.layoutParams as ConstraintLayout.LayoutParams
                clLp.width = CommonUtils.dp2px(mContext, block * item.level)
                dotView.layoutParams = clLp

                name.text = item.name

                // Leaf rows take their icon from isSelected alone, not from parentStatus.
                if (item.isSelected) {
                    ivStatus.setImageResource(R.mipmap.icon_group_selected)
                } else {
                    ivStatus.setImageResource(R.mipmap.icon_person_unselected)
                }
                llClick.setOnClickListener(NodeCheckClickListener(300, llClick, this, item))
            }
        }
    }

    /**
     * Receives the selection list itself, the same mutable instance the adapter keeps, not a copy.
     */
    fun interface OnItemChangeListener {
        fun getData(str: MutableList<NodeBean>)
    }

    /**
     * 找到父级并更新数据
     */
    fun findParentAndChange(nodeBean: NodeBean) {
        // This finds each node in expendData whose id equals nodeBean.pId and has children, then
        // recounts that node's selection. Any selected or partially selected child sets
        // parentStatus to 1. When all children are selected, they are replaced in selectedData by
        // the parent, which gets status 2 and isSelected true. For example, with 2 of 3 children
        // selected, the parent gets status 1 and isSelected false. With all 3 selected, the parent
        // gets status 2.
        for (p in expendData.indices) {
            val mList = expendData[p]
            if (nodeBean.pId == mList.id && mList.children.isNotEmpty()) {
                mList.parentStatus = 0
                var selectChildCount = 0
                for (c in mList.children.indices) {
                    if (mList.children[c].isSelected) {
                        selectChildCount++
                        if (!selectedData.contains(mList.children[c])) {
                            selectedData.add(mList.children[c])
                        }
                        mList.parentStatus = 1
                    } else if (mList.children[c].parentStatus > 0) {
                        mList.parentStatus = 1
                    }
                    // The count can equal the child total only at the last child, and only when
                    // every child is selected.
                    if (selectChildCount == mList.children.size) {
                        selectedData.removeAll(mList.children)
                        if (!selectedData.contains(mList)) {
                            selectedData.add(mList)
                        }
                        mList.parentStatus = 2
                    }
                    mList.isSelected = selectChildCount == mList.children.size
                    // The recursion moves the same update up to the grandparent and further
                    // ancestors.
                    findParentAndChange(mList)
                }
            }
        }
    }


    /**
     * Both lists are rebuilt from the selected nodes in expendData. When expendData is empty,
     * nothing is cleared, and the listener gets whatever selectedTempData already held.
     */
    fun getSelectedAndNotify() {
        if (expendData.isNotEmpty()) {
            selectedTempData.clear()
            selectedData.clear()
            for (i in expendData.indices) {
                val item = expendData[i]
                if (item.isSelected) {
                    if (!selectedData.contains(item)) {
                        selectedData.add(item)
                    }
                    if (!selectedTempData.contains(item)) {
                        selectedTempData.add(item)
                    }
                }
            }

            // This removes any selected node whose parent is also selected, so only the topmost
            // selections are reported. For example, with P and its child C both selected, only P
            // is left.
            for (m in selectedData.indices) {
                for (n in selectedData.indices) {
                    if (selectedData[m].pId == selectedData[n].id) {
                        selectedTempData.remove(selectedData[m])
                    }
                }
            }
        }
        onItemChangeListener?.getData(selectedTempData)
    }

    fun setExpendDatas(mRawData: MutableList<NodeBean>) {
        // The caller's list is kept by reference, so later changes to it show up here.
        expendData = mRawData
    }
}
