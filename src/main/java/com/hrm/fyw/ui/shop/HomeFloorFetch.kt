/*
 * Requests one page of bottom-floor products, ten per page, via the repository; unlike the
 * component fetches, the result wraps a single ShopHomeBean.
 */
package com.hrm.fyw.ui.shop

import com.hrm.fyw.model.bean.FywResult
import com.hrm.fyw.model.bean.ShopHomeBean

class HomeFloorFetch(
    private val viewModel: ScoreViewModel,
    private val pageIndex: Int
) {
    suspend operator fun invoke(): FywResult<ShopHomeBean> {
        return viewModel.repository.getHomeFloor(
            "https://api.shop.example/api/component/yd_products_bottom?pageIndex=" + pageIndex + "&pageSize=10"
        )
    }
}
