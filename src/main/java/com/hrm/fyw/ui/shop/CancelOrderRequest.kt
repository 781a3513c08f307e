package com.hrm.fyw.ui.shop

import bb.e0_2
import com.hrm.fyw.model.bean.FywResult

class CancelOrderRequest(
    private val model: ScoreViewModel,
    private val guid: String
) {

    suspend operator fun invoke(): FywResult<e0_2> {

        // The order guid is appended as-is as the last path segment.
        val requestUrl = "https://api.shop.example/api/order/wx/cancel_payment/" + guid

        return model.repository.cancelOrder(
            requestUrl
        )
    }
}
