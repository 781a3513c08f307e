package com.hrm.fyw.http

import app.api.ApiClient
import okhttp3.ResponseBody

/**
 * Puts the given version name as the last URL path segment and returns the unparsed body for the
 * caller to read.
 */
suspend fun updateInfoRequest(versionName: String): ResponseBody {
    val url = "https://api.example/api/AppVersion/ishave_last_version/Android/$versionName"

    return ApiClient.service.getUpdateInfo(url)
}
