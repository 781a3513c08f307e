/*
 * Posts JSON for an express shipping price off the main thread and publishes the outcome as an
 * HttpException: code 200 wrapping the returned string, or the repository's own exception.
 */
package com.hrm.fyw.ui.shop

import app.api.HttpException
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.MediaType.Companion.toMediaType
import com.hrm.fyw.model.bean.FywResult
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ScoreViewModel.loadExpressPrice(json: String?) {
    val body = Ref.ObjectRef<RequestBody?>()
    // Null json leaves body.element null, which the fetcher does not accept.
    json?.let {
        body.element = json.toRequestBody("application/json".toMediaType())
    }
    val result = withContext(Dispatchers.IO) {
        expressPriceFetcher(body)
    }
    when (result) {
        is FywResult.Success -> {
            mGoodAddressPriceBean.value = HttpException(200, result.data)
        }
        is FywResult.Error -> {
            mGoodAddressPriceBean.value = result.exception
        }
    }
}
