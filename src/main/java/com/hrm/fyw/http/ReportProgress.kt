/*
 * Forwards a progress value to the given callback unchanged.
 */
package com.hrm.fyw.http

fun reportProgress(progressCall: (Int) -> Unit, progress: Int) {
    progressCall.invoke(progress)
}
