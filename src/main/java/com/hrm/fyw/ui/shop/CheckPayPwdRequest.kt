/*
 * Passes a caller-built payment-password check address to the repository and returns its result as
 * is.
 */
package com.hrm.fyw.ui.shop

import okhttp3.ResponseBody
import com.hrm.fyw.model.bean.FywResult

class CheckPayPwdRequest(
    private val model: ScoreViewModel,
    private val url: String
) {

    suspend operator fun invoke(): FywResult<ResponseBody> {

        return model.repository.checkPayPwd(
            url
        )
    }
}
