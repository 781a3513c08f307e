package app.ui.adapter

import android.text.Editable
import android.text.TextWatcher
import com.hrm.fyw.model.bean.MaterialBean

/**
 * The text field of a MaterialAdapter row: every edit is stored as the material's writedValue.
 */
class InputTextWatcher(private val item: MaterialBean) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        item.writedValue = s?.toString()
    }
}
