/*
 * Posts an already built request body to the outside-clock endpoint and returns the repository's
 * typed result; the caller chooses the thread.
 */
package com.hrm.fyw.ui.dk

import com.hrm.fyw.model.bean.FywResult
import com.hrm.fyw.model.bean.StatusDKBean
import okhttp3.RequestBody

class OutClockRequestCoroutine(
    private val viewModel: DkViewModel,
    private val body: RequestBody,
) {
    suspend operator fun invoke(): FywResult<StatusDKBean> {
        return viewModel.repository.outClock("https://attendance-api.example/api/App/OutsideClock", body)
    }
}
