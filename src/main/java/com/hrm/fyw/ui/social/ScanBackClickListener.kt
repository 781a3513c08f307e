/*
 * Closes the image viewer when its back button is clicked, ignoring clicks that come within
 * interval milliseconds of the last accepted one. The timestamp lastClickTime is shared with the
 * other listeners here, so a recent click on any of them also blocks this one.
 */
package com.hrm.fyw.ui.social

import android.view.View
import android.widget.Checkable
import android.widget.FrameLayout
import app.util.CommonUtils.lastClickTime

class ScanBackClickListener internal constructor(
    private val interval: Long,
    private val target: FrameLayout,
    private val activity: ScanPhotoActivity,
) : View.OnClickListener {
    override fun onClick(v: View) {
        val currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis - lastClickTime > interval || target is Checkable
        ) {
            lastClickTime = currentTimeMillis
            activity.finish()
        }
    }
}
