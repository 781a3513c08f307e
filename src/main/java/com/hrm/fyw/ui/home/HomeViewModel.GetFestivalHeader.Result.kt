package com.hrm.fyw.ui.home

import com.hrm.fyw.model.bean.FestivalHeaderBean
import com.hrm.fyw.model.bean.FywResult

    class FestivalHeaderResult(
        private val model: HomeViewModel,
        private val name: String
    ) {
        suspend operator fun invoke(): FywResult<FestivalHeaderBean> {
            // The name becomes the last path segment of the greeting-card URL.
            return model.repository
                .getFestivalHeader("https://fg.hrapp.example/api/greetingcard/app/" + name)
        }
    }
