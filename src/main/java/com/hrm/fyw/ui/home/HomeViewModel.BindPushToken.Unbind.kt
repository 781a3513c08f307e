package com.hrm.fyw.ui.home

import com.hrm.fyw.model.bean.FywResponse
import com.hrm.fyw.model.bean.FywResult

    /**
     * Reuses bindPushToken with the unbind URL and returns its result to the caller.
     */
    class Unbind(
        private val model: HomeViewModel,
        private val id: String
    ) {
        suspend operator fun invoke(): FywResult<FywResponse<Any>> {
            return model.repository
                .bindPushToken("https://api.hrapp.example/api/Login/unbindDeviceInfo?employeeId=" + id)
        }
    }
