/*
 * Opens SocialHistoryActivity from the history link in the detail header. A click within interval
 * milliseconds of the last accepted one is ignored unless the target is Checkable, and the shared
 * lastClickTime is updated on each accepted click.
 */
package com.hrm.fyw.ui.social

import android.content.Intent
import android.view.View
import android.widget.Checkable
import android.widget.TextView
import app.util.CommonUtils.lastClickTime

class SocialHistoryClickListener internal constructor(
    private val interval: Long,
    private val target: TextView,
    private val activity: SocialDetailActivity,
) : View.OnClickListener {
    override fun onClick(v: View) {
        val currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis - lastClickTime > interval || target is Checkable
        ) {
            lastClickTime = currentTimeMillis
            activity.startActivity(Intent(activity, SocialHistoryActivity::class.java))
        }
    }
}
