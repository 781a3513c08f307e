/*
 * Hands a prebuilt request body and a fixed address endpoint to the repository's addAddress and
 * returns its FywResult unchanged.
 */
package com.hrm.fyw.ui.shop

import com.hrm.fyw.model.bean.FywResult
import com.hrm.fyw.model.bean.GoodAddressBean
import okhttp3.RequestBody

internal class AddAddressRequest(
    private val viewModel: ScoreViewModel,
    private val body: RequestBody,
) {
    suspend operator fun invoke(): FywResult<GoodAddressBean> {
        return viewModel.repository.addAddress(body, "https://fg.shop-service.example/api/address")
    }
}
