/*
 * Builds the cancel-payment address for one order from its guid, then returns the repository's
 * result for that address unchanged.
 */
package com.hrm.fyw.ui.shop

import okhttp3.ResponseBody
import com.hrm.fyw.model.bean.FywResult

class CancelOrderRequest(
    private val model: ScoreViewModel,
    private val guid: String
) {

    suspend operator fun invoke(): FywResult<ResponseBody> {

        val requestUrl = "https://api.shop.example/api/order/wx/cancel_payment/" + guid

        return model.repository.cancelOrder(
            requestUrl
        )
    }
}
