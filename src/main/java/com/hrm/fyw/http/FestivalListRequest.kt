package com.hrm.fyw.http

import app.api.ApiClient
import com.hrm.fyw.model.bean.FestivalItemBean

/**
 * Requests the festival gift list from a fixed endpoint with no parameters, returning the
 * deserialized items.
 */
suspend fun festivalListRequest(): List<FestivalItemBean> {
    val url = "https://gifts.example/api/CustomFestivalGifts/app/list"

    return ApiClient.service.getFestivalLists(url)
}
