/*
 * Builds the approval-steps URL for one leave type and returns the repository's result unchanged,
 * so the caller handles both success and error.
 */
package com.hrm.fyw.ui.dk

import com.hrm.fyw.model.bean.FywResult
import com.hrm.fyw.model.bean.StepApproversData

/**按请假类型拉取审批步骤*/
class HolidayHrStepFetch(private val model: DkViewModel, private val leaveTypeId: String) {

    suspend fun fetch(): FywResult<StepApproversData> {
        val url = "https://attendance-api.example/api/WorkflowMobile/GetApproverStepsByLeaveType?leaveTypeId=${leaveTypeId}"
        return model.repository.getHolidayHrStep(url)
    }

}
