/*
 * Requests one page of the current user's leave list, ten items per page, and returns the
 * repository's result unchanged.
 */
package com.hrm.fyw.ui.dk

import app.util.DaoUtilsKt.getUserBean
import com.hrm.fyw.model.bean.FywResult
import com.hrm.fyw.model.bean.HolidayListBean

/**分页拉取当前用户的请假列表*/
class HolidayListFetch(private val model: DkViewModel, private val url: String, private val page:Int) {

    suspend fun fetch(): FywResult<HolidayListBean> {
        // Inside this initializer, url still refers to the constructor's path segment. For
        // example, page 2 gives pageIndex=2&pageSize=10. If there is no user bean, idCard gets the
        // text null.
        val url =
            "https://attendance-api.example/api/WorkflowMobile/${url}?pageIndex=$page&pageSize=10&idCard=${getUserBean()?.idNumber}"
        return model.repository.getHolidayList(url)
    }

}
