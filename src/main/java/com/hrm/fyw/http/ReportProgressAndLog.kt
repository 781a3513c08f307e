package com.hrm.fyw.http

import app.util.CommonUtils

/**
 * Passes progress to the callback first, then logs the same value.
 */
fun reportProgressAndLog(progressCall: (Int) -> Unit, progress: Int) {
    progressCall.invoke(progress)
    CommonUtils.MyLog(progress)
}
