/*
 * Switches to the main thread to hide the loading indicator and toast a feedback failure.
 */
package app.suggest

import com.hrm.fyw.ui.person.SuggestActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun SuggestActivity.commitFailMain() {
    withContext(Dispatchers.Main) {
        dismissLoading()
        showToast("提交反馈失败")
    }
}
