package com.hrm.fyw.http

import app.api.ApiClient
import com.hrm.fyw.model.bean.PopHomeBean

/**
 * Forwards the nullable customerId unchanged to ApiClient.service.getPop, returning PopHomeBean.
 */
suspend fun popRequest(customerId: String?): PopHomeBean {
    return ApiClient.service.getPop(customerId)
}
