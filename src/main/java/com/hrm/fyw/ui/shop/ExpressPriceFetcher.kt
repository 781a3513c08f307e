package com.hrm.fyw.ui.shop

import bb.c0_2
import com.hrm.fyw.model.bean.FywResult
import kotlin.jvm.internal.Ref

/**
 * body.element may be null and is passed through unchanged.
 */
suspend fun ScoreViewModel.expressPriceFetcher(body: Ref.ObjectRef<c0_2?>): FywResult<String> {
    return repository.getPostPrice(
        body.element,
        "https://pm.mall.example/api/order/wx/logistc_price"
    )
}
