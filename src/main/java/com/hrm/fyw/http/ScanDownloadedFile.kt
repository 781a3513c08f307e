/*
 * Runs the success callback before asking the media scanner to index the file, so the callback
 * does not wait for scanning to finish.
 */
package com.hrm.fyw.http

import android.media.MediaScannerConnection
import com.hrm.fyw.SampleApplicationLike
import java.io.File
import app.ui.adapter.ScanCompletedListener

fun scanDownloadedFile(success: () -> Unit, file: File) {
    success()
    MediaScannerConnection.scanFile(
        SampleApplicationLike.getInstance(), arrayOf(
            file.absolutePath
        ), null, ScanCompletedListener.DOWNLOAD_SCANNED
    )
}
