/*
 * Handles the confirm button with the same lastClickTime debounce as the back listeners. It then
 * opens a confirmation dialog, and that dialog's positive button hands off to
 * ConfirmDialogListener, which sends the payroll confirmation.
 */
package com.hrm.fyw.ui.salary

import android.view.View
import android.widget.Button
import android.widget.Checkable
import app.util.CommonUtils.lastClickTime
import com.ck.baseresoure.view.dialog.BaseDialog

class ConfirmButtonListener(private val delay:Long,private val clickTarget:View, private val activity: SalaryContentListActivity): View.OnClickListener {
    override fun onClick(v: View) {
        val thisTime = System.currentTimeMillis()
        if (thisTime - lastClickTime > delay || clickTarget is Checkable) {
            lastClickTime = thisTime
            (clickTarget as Button).run {
                // No dialog appears while the list has no rows, so an empty or failed load cannot
                // be confirmed.
                if (activity.adapter.data.isNotEmpty()) {
                    BaseDialog.with(activity)
                        .setContentMsg("请确定工资是否无异常")
                        .setPositiveMsg("确定", ConfirmDialogListener(activity))
                        .setNegativeMsg("取消")
                        .create().show()
                }
            }
        }
    }
}
