package com.hrm.fyw.ui.home

import app.util.DaoUtilsKt.getUserBean
import com.hrm.fyw.model.bean.DkTjCalendarBean
import com.hrm.fyw.model.bean.FywResult

    class ResultMonth(
        private val model: HomeViewModel,
        private val time: String
    ) {
        suspend operator fun invoke(): FywResult<List<DkTjCalendarBean>> {
            // The ID number comes from getUserBean on each call, not when this object is built.
            return model.dkRepository
                .getCalendar("https://attendanceapi.hrapp.example/api/App/AppMonthStatics?IDCard=" + getUserBean()?.idNumber + "&time=" + time)
        }
    }
