/*
 * Closes the salary content activity when its back view is clicked. A click counts only if more
 * than delay ms have passed since the lastClickTime shared with the other listeners, or if the
 * target is Checkable.
 */
package com.hrm.fyw.ui.salary

import android.view.View
import android.widget.Checkable
import android.widget.FrameLayout
import app.util.CommonUtils.lastClickTime

class BackButtonListener(private val delay:Long,private val clickTarget:View, private val activity: SalaryContentListActivity): View.OnClickListener {
    override fun onClick(v: View) {
        val thisTime = System.currentTimeMillis()
        if (thisTime - lastClickTime > delay || clickTarget is Checkable) {
            lastClickTime = thisTime
            (clickTarget as FrameLayout).apply {
                activity.finish()
            }
        }
    }
}
