/*
 * Switches to the main thread to hide the loading indicator and report failure when uploadSuggest
 * catches an exception.
 */
package app.suggest

import com.hrm.fyw.ui.person.SuggestActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun SuggestActivity.commitFailRetry() {
    withContext(Dispatchers.Main) {
        dismissLoading()
        showToast("提交反馈失败")
    }
}
