/*
 * Asks the service whether the stored user's supplementary material process is finished, passing
 * the employee id as a query parameter.
 */
package com.hrm.fyw.http

import okhttp3.ResponseBody
import app.util.DaoUtilsKt
import app.api.ApiClient

suspend fun checkMaterialFinishCall(): ResponseBody {
    val userBean = DaoUtilsKt.getUserBean()
    val url =
        "https://social.vendor.example/api/SocialSupplement/ValidateMaterialProcess?employeeId=" + userBean?.employeeID
    return ApiClient.getService().checkMaterialFinish(url)
}
