package com.hrm.fyw.ui.home

import com.hrm.fyw.model.bean.FestivalListBean
import com.hrm.fyw.model.bean.FywResult

    class FestivalListResult(
        private val model: HomeViewModel,
        private val type: String
    ) {
        suspend operator fun invoke(): FywResult<List<FestivalListBean>> {
            // The type is passed straight into the query string.
            return model.repository
                .getFestivalList("https://fg.hrapp.example/api/coupon/my_coupons?type=" + type)
        }
    }
