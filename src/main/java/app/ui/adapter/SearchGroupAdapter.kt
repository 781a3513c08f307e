/*
 * Lists search results from NodeBean and paints every occurrence of the item's searchKey in the
 * accent colour. When the name contains the key, only the name is highlighted and the group views
 * stay hidden. Otherwise the department icon and group labels appear, and the department name is
 * highlighted. findIndex appends match offsets to the shared indexData, so convert clears it right
 * before the single call and reads it right after. The select icon follows isSelected, and a click
 * goes to NodeSelectClickListener2 with the item, the icon inside a Ref, this adapter and the
 * holder.
 */
package app.ui.adapter

import kotlin.jvm.internal.Ref
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.util.CommonUtils.colorInApp
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.hrm.fyw.R
import com.hrm.fyw.model.bean.NodeBean

class SearchGroupAdapter : BaseQuickAdapter<NodeBean, BaseViewHolder>(R.layout.item_search_group_list) {
    var onItemChangeListener: OnItemChangeListener? = null
    /**
     * Holds match offsets for one string at a time. The list is shared by all rows, so it is
     * meaningful only between a findIndex call and the loop that reads it.
     */
    var indexData = mutableListOf<Int>()

    interface OnItemChangeListener {
        fun getData()
    }

    override fun convert(helper: BaseViewHolder, item: NodeBean?) {
        item?.let {
            val name = helper.getView<TextView>(R.id.tv_person_name)
            val groupName = helper.getView<TextView>(R.id.tv_group_name)
            val group = helper.getView<TextView>(R.id.tv_group)
            val partName = helper.getView<TextView>(R.id.tv_part_name)
            val partIcon = helper.getView<ImageView>(R.id.iv_group)
            var selectImg = helper.getView<ImageView>(R.id.iv_select)
            name.text = it.name
            partName.text = it.deptFullName
            // Colours and visibilities are reset on every bind because holders are reused across
            // rows.
            name.setTextColor(colorInApp(mContext, R.color.color_181B24))
            groupName.setTextColor(colorInApp(mContext, R.color.color_181B24))
            val key = it.searchKey
            indexData.clear()
            partIcon.visibility = View.GONE
            groupName.visibility = View.GONE //部门
            group.visibility = View.GONE //集团
            // An empty key counts as contained, so this branch runs. findIndex then adds nothing,
            // and the name shows without highlights.
            if (it.name.contains(key)) {
                val spannableString = SpannableString(it.name)
                findIndex(it.name, key)
                indexData.forEach { item ->
                    val colorSpan = ForegroundColorSpan(colorInApp(mContext, R.color.colorAccent))
                    // Each span runs from the match start to start plus key length. Overlapping
                    // matches overlap: "aaa" with key "aa" colours [0,2) and [1,3).
                    spannableString.setSpan(
                        colorSpan,
                        item,
                        item + key.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                // The text is cleared and the spannable appended, so only the freshly built spans
                // show.
                name.text = ""
                name.append(spannableString)
            } else {
                partIcon.visibility = View.VISIBLE
                group.visibility = View.VISIBLE //集团
                groupName.visibility = View.VISIBLE //部门
                // deptName need not contain the key. In that case indexData stays empty and the
                // department name appears uncoloured.
                val spannableString = SpannableString(it.deptName)
                findIndex(it.deptName, key)
                indexData.forEach { item ->
                    val colorSpan = ForegroundColorSpan(colorInApp(mContext, R.color.colorAccent))
                    spannableString.setSpan(
                        colorSpan,
                        item,
                        item + key.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                groupName.text = ""
                groupName.append(spannableString)
            }
            if (it.isSelected) {
                selectImg.setImageResource(R.mipmap.icon_group_selected)
            } else
                selectImg.setImageResource(R.mipmap.icon_person_unselected)
            helper.itemView.setOnClickListener(
                NodeSelectClickListener2(
                    300L,
                    helper.itemView,
                    it,
                    Ref.ObjectRef<ImageView>().apply { element = selectImg },
                    this,
                    helper
                )
            )
        }
    }

    /**
     * Searching restarts one character after each hit, so overlapping matches are all recorded.
     * For "banana" with key "ana", indexData gets 1 and 3.
     */
    fun findIndex(string: String, key: String) {
        // An empty key, or a key longer than the string, adds nothing.
        if (key.isEmpty() || string.length < key.length) return
        var index = string.indexOf(key, 0)
        while (index != -1) {
            indexData.add(index)
            index = string.indexOf(key, index + 1)
        }
    }
}
