package com.hrm.fyw.ui.home

import com.hrm.fyw.model.bean.FywResult
import com.hrm.fyw.model.bean.OrderStatisticItemBean

suspend fun HomeViewModel.getOrderStatisticSuspend(): FywResult<List<OrderStatisticItemBean>> {
    // Unlike the check-in calls, this URL carries no user identifier.
    val url = "https://points.example/api/order/wx/statistic"
    return scoreRepository.getOrderStatistic(url)
}
