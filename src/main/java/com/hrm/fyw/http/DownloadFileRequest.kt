package com.hrm.fyw.http

import app.api.ApiClient
import okhttp3.ResponseBody

/**
 * Forwards the possibly null URL unchanged to ApiClient.service.downloadFile and returns the
 * unparsed body.
 */
suspend fun downloadFileRequest(url: String?): ResponseBody {
    return ApiClient.service.downloadFile(url)
}
