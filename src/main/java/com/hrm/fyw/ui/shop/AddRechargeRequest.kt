/*
 * Sends the order-creation body to the repository's addRecharge with a fixed create-order endpoint
 * and returns the FywResult unchanged.
 */
package com.hrm.fyw.ui.shop

import com.hrm.fyw.model.bean.FywResult
import com.hrm.fyw.model.bean.RechargeResultBean
import okhttp3.RequestBody

internal class AddRechargeRequest(
    private val viewModel: ScoreViewModel,
    private val body: RequestBody,
) {
    //充值生成订单
    suspend operator fun invoke(): FywResult<RechargeResultBean> {
        return viewModel.repository.addRecharge(body, "https://pm.shop-service.example/api/PropertyCredit/create_order")
    }
}
