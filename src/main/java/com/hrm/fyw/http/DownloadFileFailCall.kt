package com.hrm.fyw.http

/**
 * Suspending wrapper that only invokes the given callback once, immediately.
 */
suspend fun downloadFileFailCall(failCall: () -> Unit) {
    failCall()
}
