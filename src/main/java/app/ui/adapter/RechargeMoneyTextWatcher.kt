/*
 * Cleans up and mirrors the text of one recharge amount field. It drops a leading zero or dot,
 * sends the text to the adapter's listener while this option is selected, and shows the clear
 * button or the hint depending on whether the field is empty.
 */
package app.ui.adapter

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import com.hrm.fyw.model.bean.RechargeMoneySelectBean

class RechargeMoneyTextWatcher(private val etView: TextView,
                               private val read: RechargeMoneySelectBean,
                               private val helper: RechargeMoneyAdapter,
                               private val clearView: TextView) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
        val text = s.toString()
        val textLength = s.toString().length
        if (textLength > 1 && text.startsWith("0")) {
            // Editing the Editable inside afterTextChanged calls the watcher again, so each pass
            // strips one leading character. For example, "007" becomes "07" and then "7". A lone
            // "0" or "." is kept because the length must exceed 1.
            s!!.replace(0, 1, "")
        } else if (textLength > 1 && text.startsWith(".")) {
            s!!.replace(0, 1, "")
        }
        etView.hint = ""
        if (read.selected) {
            // Only the selected option reports its amount.
            helper.etChangeListener?.getString(s!!.toString())
        }
        if (s!!.toString().isNotEmpty()) {
            clearView.visibility = View.VISIBLE
        } else {
            clearView.visibility = View.INVISIBLE
            // The hint comes back only when the field is empty.
            etView.hint = "1-1000整数"
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }
}
