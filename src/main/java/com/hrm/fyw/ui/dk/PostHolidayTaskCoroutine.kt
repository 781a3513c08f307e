/*
 * Submits a leave application as JSON. When the server accepts it, a second workflow call follows,
 * keyed by the jsonContent returned from the first. Both network calls run on the IO dispatcher,
 * and the model assignments happen back on the caller's context after each withContext returns.
 * Each path ends with exactly one assignment of mHolidayPostModel, carrying either data or an
 * error message.
 */
package com.hrm.fyw.ui.dk

import com.hrm.fyw.model.bean.CommonUiBean
import com.hrm.fyw.model.bean.FywResult
import com.hrm.fyw.model.bean.StatusDKBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

class PostHolidayTaskCoroutine(
    private val json: String,
    private val viewModel: DkViewModel,
    private val hasStep: Boolean,
) {
    // Submits the leave form, then starts or completes its workflow using the returned key.
    suspend operator fun invoke() {
        val commonUiBean = CommonUiBean<StatusDKBean>()
        // The caller's JSON string is sent unchanged as the body, tagged with a UTF-8 JSON media
        // type.
        val body = json.toRequestBody(
            "application/json;charset=UTF-8".toMediaType()
        )
        val result = withContext(Dispatchers.IO) {
            viewModel.repository.postHoliday("https://attendance-api.example/api/HolidayTypeLeaveApply/LeaveApply", body)
        }
        when (result) {
            is FywResult.Success -> if (result.data.isSuccess) {
                val result1: FywResult<StatusDKBean> = withContext(Dispatchers.IO) {
                    // When hasStep is true the Start endpoint is called, otherwise
                    // CompleteNoApprover. Both go through postHolidayStart, with jsonContent as
                    // the businessKey.
                    if (hasStep) {
                        viewModel.repository.postHolidayStart(
                            "https://attendance-api.example/api/WorkflowMobile/Start?businessKey=${result.data.jsonContent}&businessType=请假表单"
                        )
                    } else {
                        viewModel.repository.postHolidayStart(
                             "https://attendance-api.example/api/WorkflowMobile/CompleteNoApprover?businessKey=${result.data.jsonContent}&businessType=请假表单"
                        )
                    }
                }
                // What the UI receives comes from this second result, not from the submission's
                // own data.
                when (result1) {
                    is FywResult.Success -> {
                        commonUiBean.data = result1.data
                        viewModel.mHolidayPostModel.value = commonUiBean
                    }
                    is FywResult.Error -> {
                        commonUiBean.errorMsg = result1.exception.httpErrorMsg
                        viewModel.mHolidayPostModel.value = commonUiBean
                    }
                }
            } else {
                commonUiBean.errorMsg = result.data.message
                viewModel.mHolidayPostModel.value = commonUiBean
            }
            is FywResult.Error -> {
                // A failed submission reports its httpErrorMsg and skips the workflow step
                // entirely.
                commonUiBean.errorMsg = result.exception.httpErrorMsg
                viewModel.mHolidayPostModel.value = commonUiBean
            }
        }
    }
}
