package com.hrm.fyw.http

import kotlinx.coroutines.CoroutineScope

/**
 * scope is never read; calling this has no effect on the coroutine.
 */
suspend fun launchSuccessHandler(scope: CoroutineScope) {
    // Default handler: does nothing
}
