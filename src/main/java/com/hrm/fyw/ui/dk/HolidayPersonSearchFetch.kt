package com.hrm.fyw.ui.dk

import com.hrm.fyw.model.bean.FywResult
import com.hrm.fyw.model.bean.NodeBean

/**按关键字搜索组织人员*/
class HolidayPersonSearchFetch(private val model: DkViewModel, private val key: String) {

    suspend fun fetch(): FywResult<List<NodeBean>> {
        // The key is inserted as given, so an empty key still sends searchKey=.
        val url = "https://attendance-api.example/api/WorkflowMobile/GetOrganizationList?searchKey=$key"
        return model.repository.getHolidayPersonSearch(url)
    }

}
