package com.hrm.fyw.http

import kotlinx.coroutines.CoroutineScope

/**
 * Neither scope nor e is read, so nothing is rethrown or logged here.
 */
suspend fun launchErrorHandler(scope: CoroutineScope, e: Throwable) {
    // Default error handler: does nothing
}
