package com.hrm.fyw.ui.home

import app.repository.DkRepository
import okhttp3.RequestBody
import com.hrm.fyw.model.bean.FywResult
import com.hrm.fyw.model.bean.StatusDKBean

suspend fun outClockRequestCoroutine(
    dkRepository: DkRepository,
    body: RequestBody
): FywResult<StatusDKBean> {
    // The clock data travels in the request body, not in the query string.
    return dkRepository.outClock(
        "https://attendance.example/api/App/OutsideClock",
        body
    )
}
