/*
 * Runs tryBlock, reports any caught throwable to the model before catchBlock, then sets mFinished
 * and runs finallyBlock on every exit path.
 */
package app.api

import com.hrm.fyw.http.BaseViewModel

import kotlinx.coroutines.CoroutineScope

import java.util.concurrent.CancellationException

suspend fun CoroutineScope.TryCatchCoroutine(
    tryBlock: suspend CoroutineScope.() -> Unit,
    handleCancellationExceptionManually: Boolean,
    model: BaseViewModel,
    catchBlock: suspend CoroutineScope.(Throwable) -> Unit,
    finallyBlock: suspend CoroutineScope.() -> Unit,
) {
    try {
        tryBlock()
    } catch (e: Throwable) {
        // Cancellation is rethrown untouched unless the caller opts in, so mException is not set
        // for it.
        if (e is CancellationException && !handleCancellationExceptionManually) {
            throw e
        } else {
            model.mException.value = e
            catchBlock(e)
        }
    } finally {
        model.mFinished.value = true
        finallyBlock()
    }
}
