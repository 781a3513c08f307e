/*
 * Requests one advert page, ten items per page, and returns the repository's result unchanged.
 */
package com.hrm.fyw.ui.shop

import com.hrm.fyw.model.bean.FywResult
import com.hrm.fyw.model.bean.ShopHomeComponentBean

suspend fun ScoreViewModel.fetchHomeAd(pageIndex: Int): FywResult<List<ShopHomeComponentBean>> {
    val url = "https://pm.mall.example/api/component/yd_advertise?pageIndex=$pageIndex&pageSize=10"
    return repository.getHomeComponent(url)
}
