package com.hrm.fyw.ui.notify

import android.view.View
import android.widget.Checkable
import app.util.CommonUtils

/**
 * 返回按钮点击监听，间隔时间内的重复点击不处理
 */
class BackClickListener(private val interval: Long,private val view:View,private val activity: BrowserTbsActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        val currentTime = System.currentTimeMillis()
        // lastClickTime is shared in CommonUtils. With a 300 ms interval and a last click at 1000,
        // a click at 1200 is dropped.
        if ((currentTime - CommonUtils.lastClickTime) > interval || view is Checkable) {
            CommonUtils.lastClickTime = currentTime
            activity.finish()
        }
    }
}
