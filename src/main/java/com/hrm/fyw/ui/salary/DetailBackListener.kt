/*
 * Finishes the activity when the header's back view is clicked. It uses the shared lastClickTime
 * debounce, so a click counts only if more than delay ms passed since the last accepted click.
 */
package com.hrm.fyw.ui.salary

import android.view.View
import android.widget.Checkable
import app.util.CommonUtils.lastClickTime

class DetailBackListener(private val delay:Long,private val clickTarget:View, private val activity: SalaryContentListActivity): View.OnClickListener {
    override fun onClick(v: View) {
        val thisTime = System.currentTimeMillis()
        if (thisTime - lastClickTime > delay || clickTarget is Checkable) {
            lastClickTime = thisTime
                activity.finish()
        }
    }
}
