package com.hrm.fyw.ui.home

import com.hrm.fyw.model.bean.BannerBean
import com.hrm.fyw.model.bean.FywResult
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

    class Request(
        private val model: HomeViewModel
    ) {
        suspend operator fun invoke(): FywResult<List<BannerBean>> {
            // The body is the literal JSON array [1], sent as application/json.
            val bodyPairs = "[1]".toRequestBody("application/json".toMediaType())
            return model.repository
                .requestBannerList(bodyPairs)
        }
    }
