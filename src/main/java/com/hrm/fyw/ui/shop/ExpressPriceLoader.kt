package com.hrm.fyw.ui.shop

import app.api.HttpException
import bb.c0_2
import bb.x_2
import com.hrm.fyw.model.bean.FywResult
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ScoreViewModel.loadExpressPrice(json: String?) {
    val body = Ref.ObjectRef<c0_2?>()
    // A null json leaves the body null.
    json?.let {
        body.element = c0_2.Companion.create(json, x_2.Companion.get("application/json"))
    }
    val result = withContext(Dispatchers.IO) {
        expressPriceFetcher(body)
    }
    when (result) {
        is FywResult.Success -> {
            // Success is wrapped as an HttpException with code 200, so both outcomes publish the
            // same type.
            mGoodAddressPriceBean.value = HttpException(200, result.data)
        }
        is FywResult.Error -> {
            mGoodAddressPriceBean.value = result.exception
        }
    }
}
