package com.hrm.fyw.http

/**
 * Suspending function that runs the supplied callback straight away and nothing more.
 */
suspend fun downloadFileFailNotify(failCall: () -> Unit) {
    //失败回调
    failCall()
}
