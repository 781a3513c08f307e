/*
 * Requests the whole organization tree from a fixed URL with no parameters and returns the
 * repository's result unchanged.
 */
package com.hrm.fyw.ui.dk

import com.hrm.fyw.model.bean.FywResult
import com.hrm.fyw.model.bean.NodeBean

/**拉取组织树*/
class HolidayPersonTreeFetch(private val model: DkViewModel) {

    suspend fun fetch(): FywResult<List<NodeBean>> {
        val url = "https://attendance-api.example/api/WorkflowMobile/GetOrganization"
        return model.repository.getHolidayPersonTree(url)
    }

}
