/*
 * Fetches one page of home picture components through the view model's repository, ten items per
 * page, and returns the wrapped result unchanged.
 */
package com.hrm.fyw.ui.shop

import com.hrm.fyw.model.bean.FywResult
import com.hrm.fyw.model.bean.ShopHomeComponentBean

class HomeComponentPageFetch(
    private val viewModel: ScoreViewModel,
    private val pageIndex: Int
) {
    suspend operator fun invoke(): FywResult<List<ShopHomeComponentBean>> {
        return viewModel.repository.getHomeComponent(
            "https://api.shop.example/api/component/yd_pic?pageIndex=" + pageIndex + "&pageSize=10"
        )
    }
}
