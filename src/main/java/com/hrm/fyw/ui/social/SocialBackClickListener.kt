/*
 * Closes SocialDetailActivity on a back click, dropping clicks made within interval milliseconds
 * of the last accepted one. lastClickTime is shared, so a recent click on another listener also
 * blocks this one.
 */
package com.hrm.fyw.ui.social

import android.view.View
import android.widget.Checkable
import android.widget.FrameLayout
import app.util.CommonUtils.lastClickTime

class SocialBackClickListener internal constructor(
    private val interval: Long,
    private val target: FrameLayout,
    private val activity: SocialDetailActivity,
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
