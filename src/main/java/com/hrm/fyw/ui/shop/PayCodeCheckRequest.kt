/*
 * Appends the entered verification code to the check endpoint as a query parameter, then returns
 * the repository's PayTokenBean result.
 */
package com.hrm.fyw.ui.shop

import com.hrm.fyw.model.bean.FywResult
import com.hrm.fyw.model.bean.PayTokenBean

class PayCodeCheckRequest(
    private val model: ScoreViewModel,
    private val code: String
) {

    suspend operator fun invoke(): FywResult<PayTokenBean> {

        val requestUrl = "https://api.shop.example/api/UnionPay/IsVerificationCode?verificationCode=" +
                code

        return model.repository.isCorrectCode(
            requestUrl
        )
    }
}
