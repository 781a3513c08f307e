package com.hrm.fyw.http

import app.api.ApiClient
import bb.e0_2

/**
 * url is handed to ApiClient.service.downloadFile as given, with no checks.
 */
suspend fun downloadFileRequest(url: String): e0_2 {
    return ApiClient.service.downloadFile(url)
}
