package com.hrm.fyw.ui.shop

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Checkable
import app.util.CommonUtils
import com.hrm.fyw.ui.home.MainActivity

/**
 * The buttons of the order result screens, debounced through the shared last-click time: mode 0
 * goes back to the shop tab of MainActivity, mode 1 opens the order's detail, mode 2 closes the
 * screen. The result screen closes in every mode.
 */
class OrderResultClickListener(
    private val target: View,
    private val activity: Activity,
    private val mode: Int,
    private val orderId: String? = null,
    private val type: Int = 0
) : View.OnClickListener {

    override fun onClick(view: View) {
        val currentTime = System.currentTimeMillis()
        if (currentTime - CommonUtils.getLastClickTime() > 300 || target is Checkable) {
            CommonUtils.setLastClickTime(currentTime)
            when (mode) {
                0 -> activity.startActivity(Intent(activity, MainActivity::class.java).putExtra("tab", 1))
                1 -> activity.startActivity(
                    Intent(activity, OrderDetailActivity::class.java)
                        .putExtra("id", orderId)
                        .putExtra("type", type)
                )
            }
            activity.finish()
        }
    }
}
