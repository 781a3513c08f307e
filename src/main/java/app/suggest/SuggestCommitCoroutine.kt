/*
 * Runs uploadSuggest on the IO dispatcher so file reads and the request stay off the main thread.
 */
package app.suggest

import com.hrm.fyw.ui.person.SuggestActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun SuggestActivity.commitCoroutine() {
    withContext(Dispatchers.IO) {
        uploadSuggest()
    }
}
