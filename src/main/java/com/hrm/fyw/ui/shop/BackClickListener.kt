/*
 * Closes the score activity when its target is clicked, unless the last click recorded in
 * CommonUtils was at most interval milliseconds ago. Checkable targets skip that check.
 */
package com.hrm.fyw.ui.shop

import android.view.View
import android.widget.Checkable
import android.widget.FrameLayout

import app.util.CommonUtils

class BackClickListener(
    private val interval: Long = 300,
    private val target: View,
    private val activity: ScoreActivity
) : View.OnClickListener {

    override fun onClick(view: View) {
        val currentTime = System.currentTimeMillis()
        if (currentTime - CommonUtils.getLastClickTime() > interval || target is Checkable) {
            CommonUtils.setLastClickTime(currentTime)
            val fl = target as FrameLayout
            activity.finish()
        }
    }
}
