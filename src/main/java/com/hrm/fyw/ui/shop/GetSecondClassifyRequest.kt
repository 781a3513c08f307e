/*
 * Asks the repository for the child categories of parentGuid, which is appended to the endpoint
 * path; a null parentGuid is appended as the text null.
 */
package com.hrm.fyw.ui.shop

import com.hrm.fyw.model.bean.FirstClassifyBean
import com.hrm.fyw.model.bean.FywResult

internal class GetSecondClassifyRequest(
    private val viewModel: ScoreViewModel,
    private val parentGuid: String?,
) {
    //二级分类
    suspend operator fun invoke(): FywResult<List<FirstClassifyBean>> {
        return viewModel.repository.getSecondClassify("https://pm.shop-service.example/api/category/wx_child/" + parentGuid)
    }
}
