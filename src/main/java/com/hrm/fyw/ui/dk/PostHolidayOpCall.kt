/*
 * Builds the workflow action URL for a leave-form task, hands it to the repository and returns the
 * repository's result unchanged.
 */
package com.hrm.fyw.ui.dk

import com.hrm.fyw.model.bean.FywResult
import com.hrm.fyw.model.bean.StatusDKBean
import java.net.URLEncoder

suspend fun DkViewModel.postHolidayOpCall(op: String, id: String, idCard: String?, rejectReason: String): FywResult<StatusDKBean> {
    // Only rejectReason is URL-encoded, with UTF-8.
    val url = "https://attendanceapi.company.example/api/WorkflowMobile/$op?taskId=$id" +
            "&businessType=" + "请假表单" + "&idCard=" + idCard + "&rejectReason=" + URLEncoder.encode(rejectReason, "UTF-8")
    return repository.postHolidayOp(url)
}
