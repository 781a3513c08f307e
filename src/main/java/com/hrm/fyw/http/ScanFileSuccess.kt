package com.hrm.fyw.http

import android.media.MediaScannerConnection
import com.hrm.fyw.SampleApplicationLike
import java.io.File
import app.ui.adapter.ScanCompletedListener

/**
 * Runs the success callback first, then hands the optional file's path to the media scanner.
 */
fun scanFileSuccess(success: () -> Unit, file: File?) {
    success.invoke()
    MediaScannerConnection.scanFile(
        SampleApplicationLike.getInstance(), arrayOf(
            file?.absolutePath
        ), null, ScanCompletedListener.FILE_SCANNED
    )
}
