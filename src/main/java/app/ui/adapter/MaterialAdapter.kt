/*
 * Binds MaterialBean rows in which the user either types a value or picks one option. The name
 * becomes the label, and materialType chooses between an EditText bound to the item through a text
 * watcher and a TextView whose click handler gets the option list and the current choice.
 */
package app.ui.adapter

import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.hrm.fyw.R
import com.hrm.fyw.model.bean.MaterialBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * 物料列表
 */
class MaterialAdapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_doc_one_text) {

    override fun convert(helper: BaseViewHolder, read: Any?) {
        val item = read as MaterialBean?
        if (item != null) {
            val tvTile = helper.getView<TextView>(R.id.tv_name)
            // A label longer than 15 characters is broken after character 15. For example, a
            // 20-character name plus ":" gives 21 characters, shown as 15 characters, a newline,
            // and then the last 6.
            tvTile.text = item.name + ":"
            if(tvTile.text.length>15){
                var str = tvTile.text
                var str1 = str.subSequence(0,15)
                var str2 = str.subSequence(15,str.length)
                tvTile.text = "$str1\n$str2"
            }
            val etInput = helper.getView<EditText>(R.id.et_social_choice)
            val tvType = helper.getView<TextView>(R.id.tv_social_choice)
            if (item.materialType == 0) {//文本
                etInput.visibility = View.VISIBLE
                tvType.visibility = View.GONE
                (etInput.getTag(R.id.et_social_choice) as? TextWatcher)?.let { etInput.removeTextChangedListener(it) }
                // A blank writedValue shows as an empty field.
                if (item.writedValue!=null && !item.writedValue.isNullOrBlank()) {
                    etInput.setText(item.writedValue)
                } else {
                    etInput.setText("")
                }
                etInput.clearFocus()
                // The new watcher is stored in the tag so the next bind of this view can remove
                // it.
                val watcher = InputTextWatcher(item)
                etInput.addTextChangedListener(watcher)
                etInput.setTag(R.id.et_social_choice, watcher)
            } else {
                tvType.visibility = View.VISIBLE
                etInput.visibility = View.GONE
                var typeList:Array<String>? = null
                var typeIndex:Int = -1
                if (item.requirement!=null) {
                    // Options are split on the full-width semicolon. For example, "A；B；C" gives
                    // three options.
                    typeList = item.requirement!!.split("；").toTypedArray()
                }
                // typeIndex ends at the last option equal to writedValue, or stays -1 and the
                // label text is cleared.
                if(typeIndex == -1 && typeList!=null) {
                    // With options A, B, C and writedValue "B", typeIndex becomes 1 and the label
                    // shows "B". A null writedValue matches nothing.
                    typeList.forEachIndexed{ index, s ->
                        if (s == item.writedValue) {
                            typeIndex = index
                        }
                    }
                }
                if (typeIndex != -1) {
                    tvType.text = typeList!![typeIndex]
                } else {
                    tvType.text = ""
                }

                // The handler gets the current options and index, plus a 300 ms throttle value.
                tvType.setOnClickListener(ThrottleClickListener(msActionStart = 300, view1 = tvType, adapter = this, typeList = typeList, typeIndex = typeIndex, tvType = tvType, itemData = item))
            }
        }
    }

}
