/*
 * Uses the same click throttle as BackClickListener and is set on the back control inside the list
 * header. With the default 300, a click 200 ms after the previous accepted click is dropped.
 */
package com.hrm.fyw.ui.shop

import android.view.View
import android.widget.Checkable

import app.util.CommonUtils

class DetailBackClickListener(
    private val interval: Long = 300,
    private val target: View,
    private val activity: ScoreActivity
) : View.OnClickListener {

    override fun onClick(view: View) {
        val currentTime = System.currentTimeMillis()
        if (currentTime - CommonUtils.getLastClickTime() > interval || target is Checkable) {
            CommonUtils.setLastClickTime(currentTime)
            activity.finish()
        }
    }
}
