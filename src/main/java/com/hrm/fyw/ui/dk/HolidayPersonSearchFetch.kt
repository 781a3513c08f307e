package com.hrm.fyw.ui.dk

import com.hrm.fyw.model.bean.FywResult
import com.hrm.fyw.model.bean.NodeBean
import java.net.URLEncoder

/**按关键字搜索组织人员*/
class HolidayPersonSearchFetch(private val model: DkViewModel, private val key: String) {

    suspend fun fetch(): FywResult<List<NodeBean>> {
        // The key is URL-encoded, so an empty key still sends searchKey=.
        val url = "https://attendance-api.example/api/WorkflowMobile/GetOrganizationList?searchKey=${URLEncoder.encode(key, "UTF-8")}"
        return model.repository.getHolidayPersonSearch(url)
    }

}
