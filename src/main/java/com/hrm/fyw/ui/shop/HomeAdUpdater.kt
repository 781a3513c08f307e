/*
 * Publishes the advert list from a loaded result to mHomeAd; an error publishes an empty list
 * rather than leaving the old value.
 */
package com.hrm.fyw.ui.shop

import com.hrm.fyw.model.bean.FywResult
import com.hrm.fyw.model.bean.ShopHomeComponentBean
import kotlin.jvm.internal.Ref

suspend fun ScoreViewModel.updateHomeAd(result: Ref.ObjectRef<FywResult<List<ShopHomeComponentBean>>>) {
    when (result.element) {
        is FywResult.Success -> {
            mHomeAd.value = (result.element as FywResult.Success).data
        }
        is FywResult.Error -> {
            mHomeAd.value = emptyList()
        }
    }
}
