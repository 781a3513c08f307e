package app.ui.adapter

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.util.CommonUtils
import com.hrm.fyw.model.bean.MaterialBean
import kotlin.jvm.internal.Ref

/**
 * The choice field of a MaterialAdapter row: a tap (debounced through the shared last-click time)
 * opens a single-choice list of typeList, with typeIndex checked. The picked option is shown in
 * tvType and stored as itemData.writedValue by DialogChoiceListener.
 */
class ThrottleClickListener(
    private val msActionStart: Long,
    private val view1: View,
    private val adapter: MaterialAdapter,
    private val typeList: Array<String>?,
    private val typeIndex: Int,
    private val tvType: TextView,
    private val itemData: MaterialBean?
) : View.OnClickListener {

    override fun onClick(v: View) {
        val now = System.currentTimeMillis()
        if (now - CommonUtils.getLastClickTime() > msActionStart || view1 is Checkable) {
            CommonUtils.setLastClickTime(now)
            // A row without options has nothing to pick.
            if (typeList.isNullOrEmpty()) return
            val textRef = Ref.ObjectRef<TextView>()
            textRef.element = tvType
            val optionsRef = Ref.ObjectRef<Array<String>>()
            optionsRef.element = typeList
            val indexRef = Ref.IntRef()
            indexRef.element = typeIndex
            AlertDialog.Builder(tvType.context)
                .setSingleChoiceItems(typeList, typeIndex, DialogChoiceListener(textRef, optionsRef, indexRef, itemData))
                .show()
        }
    }
}
