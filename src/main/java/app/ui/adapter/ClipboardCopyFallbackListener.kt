/*
 * Copies the text of a given TextView to the system clipboard when a view is clicked, then
 * confirms with a toast. Clicks are throttled against a last-click time read from and written to
 * CommonUtils, so every caller using that time shares one window.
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

class ClipboardCopyFallbackListener(private val msActionStart: Long,
                                    private val view: View,
                                    private val mContext: CardDetailAdapter,
                                    private val tvContent: View)
        : View.OnClickListener {
    override fun onClick(v: View) {
        val cur = System.currentTimeMillis()
        // The copy runs only when more than msActionStart ms have passed since the stored click
        // time, or when view is Checkable, which skips the throttle. For example, with 300, a
        // click 200 ms after the last one does nothing.
        if (cur - CommonUtils.getLastClickTime() > msActionStart || view is Checkable) {
            CommonUtils.setLastClickTime(cur)
            val tv = view as TextView
            // The clipboard service comes from the context held by the CardDetailAdapter passed
            // in.
            val clip = CardDetailAdapter.getMContext(mContext).getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val textView = tvContent as TextView
            // The clip holds tvContent's text, not the text of the clicked view.
            val clipData = ClipData.newPlainText("Label", textView.text.toString())
            clip.setPrimaryClip(clipData)
            CustomToast.showToast(SampleApplicationLike.instance, "复制成功")
        }
    }
}
