package com.hrm.fyw.ui.home

import com.hrm.fyw.model.bean.FywResult
import com.hrm.fyw.model.bean.ShopHomeComponentBean

    class HomeComponentResult(
        private val model: HomeViewModel,
        private val pageIndex: Int
    ) {
        suspend operator fun invoke(): FywResult<List<ShopHomeComponentBean>> {
            // Page size is fixed at 10; only pageIndex varies between calls.
            return model.scoreRepository
                .getHomeComponent("https://pm.hrapp.example/api/component/yd_pic?pageIndex=${pageIndex}&pageSize=10")
        }
    }
