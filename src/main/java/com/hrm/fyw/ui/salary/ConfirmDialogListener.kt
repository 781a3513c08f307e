/*
 * On the dialog's positive button, shows loading and asks the view model to confirm payroll for
 * the intent's taskID and the stored user's idNumber; the activity's mSalaryConfirm observer
 * handles the reply.
 */
package com.hrm.fyw.ui.salary

import com.ck.baseresoure.view.dialog.Builder
import app.util.DaoUtilsKt.getUserBean

class ConfirmDialogListener(private val activity: SalaryContentListActivity) : Builder.PositiveClickListener {
    override fun positive() {
        activity.showLoading()
        activity.run {
            this.mViewModel.confirmSalary(
                "https://salary.example/api/SalaryCommon/ConfirmPayroll/${intent.getStringExtra("taskID")}/${getUserBean()?.idNumber}"
            )
        }
    }
}
