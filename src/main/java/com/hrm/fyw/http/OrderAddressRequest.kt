package com.hrm.fyw.http

import app.api.ApiClient
import com.hrm.fyw.model.bean.GoodAddressBean

/**
 * Forwards code unchanged to ApiClient.service.getOrderAddress and returns the GoodAddressBean.
 */
suspend fun orderAddressRequest(code: String): GoodAddressBean {
    return ApiClient.service.getOrderAddress(code)
}
