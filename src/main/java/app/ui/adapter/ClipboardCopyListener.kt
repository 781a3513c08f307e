/*
 * Copies one TextView's text to the system clipboard when a view is clicked, and shows a
 * confirmation toast. A time gap read from and stored through CommonUtils keeps quick repeated
 * clicks from copying again.
 */
package app.ui.adapter

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.Checkable
import android.widget.TextView
import app.util.CommonUtils
import com.ck.baseresoure.view.toast.CustomToast
import com.hrm.fyw.SampleApplicationLike

class ClipboardCopyListener(private val msActionStart: Long,
                            private val view: View,
                            private val mContext: CardDetailAdapter,
                            private val tvContent: View)
        : View.OnClickListener {
    override fun onClick(v: View) {
        val cur = System.currentTimeMillis()
        // The click counts only if the gap since the stored time exceeds msActionStart ms, or if
        // view is Checkable. For example, with 500 ms, clicks at 0 and 400 copy once, and a third
        // click at 1000 copies again.
        if (cur - CommonUtils.getLastClickTime() > msActionStart || view is Checkable) {
            // The new time is stored before copying, so the next click is measured from this one.
            CommonUtils.setLastClickTime(cur)
            val tv = view as TextView
            val clip = CardDetailAdapter.getMContext(mContext).getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val textView = tvContent as TextView
            // tvContent supplies the copied text, and its text is copied as a plain string.
            val clipData = ClipData.newPlainText("Label", textView.text.toString())
            clip.setPrimaryClip(clipData)
            CustomToast.showToast(SampleApplicationLike.instance, "复制成功")
        }
    }
}
