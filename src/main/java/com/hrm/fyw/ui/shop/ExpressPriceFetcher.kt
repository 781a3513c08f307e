package com.hrm.fyw.ui.shop

import okhttp3.RequestBody
import com.hrm.fyw.model.bean.FywResult
import kotlin.jvm.internal.Ref

/**
 * body.element must be set: the repository takes a non-null body.
 */
suspend fun ScoreViewModel.expressPriceFetcher(body: Ref.ObjectRef<RequestBody?>): FywResult<String> {
    return repository.getPostPrice(
        body.element!!,
        "https://pm.mall.example/api/order/wx/logistc_price"
    )
}
