/*
 * Requests one page of the home top-product components through the view model's repository, eight
 * per page, and returns the wrapped result unchanged.
 */
package com.hrm.fyw.ui.shop

import com.hrm.fyw.model.bean.FywResult
import com.hrm.fyw.model.bean.ShopHomeComponentBean

class HomeEightTopFetch(
    private val viewModel: ScoreViewModel,
    private val pageIndex: Int
) {
    suspend operator fun invoke(): FywResult<List<ShopHomeComponentBean>> {
        return viewModel.repository.getHomeComponent(
            "https://api.shop.example/api/component/yd_products_top?pageIndex=" + pageIndex + "&pageSize=8"
        )
    }
}
