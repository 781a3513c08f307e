package com.hrm.fyw.ui.home

import okhttp3.ResponseBody
import app.util.DaoUtilsKt.getUserBean
import com.hrm.fyw.model.bean.FywResult

suspend fun HomeViewModel.getUnReadCountSuspend(): FywResult<ResponseBody> {
    // A missing user bean puts the text "null" into the path.
    val idCard = getUserBean()?.idNumber
    val url = "https://messages.example/api/AppMsg/getCount/$idCard"
    return selfRepository.getUnReadCount(url)
}
