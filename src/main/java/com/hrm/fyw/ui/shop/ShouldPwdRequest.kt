/*
 * Calls the repository's isShouldPwd against a fixed endpoint and returns its string result
 * unchanged.
 */
package com.hrm.fyw.ui.shop

import com.hrm.fyw.model.bean.FywResult

class ShouldPwdRequest(
    private val model: ScoreViewModel
) {

    suspend operator fun invoke(): FywResult<String> {

        return model.repository.isShouldPwd(
            "https://api.shop.example/api/UnionPay/IsResetPayPassword"
        )
    }
}
