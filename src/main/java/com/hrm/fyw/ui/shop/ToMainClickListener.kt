/*
 * Opens MainActivity with the integer extra "tab" set to 1 when the header's shop text is clicked,
 * throttled by the shared last-click time. The score activity is not finished here.
 */
package com.hrm.fyw.ui.shop

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Checkable
import android.widget.TextView

import com.hrm.fyw.ui.home.MainActivity

import app.util.CommonUtils

class ToMainClickListener(
    private val interval: Long = 300,
    private val target: View,
    private val activity: ScoreActivity
) : View.OnClickListener {

    override fun onClick(view: View) {
        val currentTime = System.currentTimeMillis()
        // The last-click time is shared through CommonUtils, so a click accepted by either back
        // listener also blocks this one. For example, with the last click at 1000 ms and this one
        // at 1250 ms, 250 is not above 300, so nothing starts.
        if (currentTime - CommonUtils.getLastClickTime() > interval || target is Checkable) {
            CommonUtils.setLastClickTime(currentTime)

            val tv = target as TextView
            (activity as Activity).startActivity(
                Intent(activity, MainActivity::class.java).apply {
                    putExtra(
                        "tab",
                        1
                    )
                }
            )
        }
    }
}
