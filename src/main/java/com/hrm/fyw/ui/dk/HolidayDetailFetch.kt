/*
 * Builds the task-detail URL for one task ID and returns the repository's result unchanged.
 */
package com.hrm.fyw.ui.dk

import com.hrm.fyw.model.bean.FywResult
import com.hrm.fyw.model.bean.HolidayDetailBean

/**按任务ID拉取请假详情*/
class HolidayDetailFetch(private val model: DkViewModel, private val taskId: String) {

    suspend fun fetch(): FywResult<HolidayDetailBean> {
        // taskId goes into the query string as given.
        val url = "https://attendance-api.example/api/WorkflowMobile/DetailByTaskId?taskId=${taskId}"
        return model.repository.getHolidayDetail(url)
    }

}
