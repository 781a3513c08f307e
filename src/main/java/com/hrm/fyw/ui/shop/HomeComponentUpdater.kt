/*
 * Publishes the loaded component list to mHomeComponent, or an empty list on error; the cast is
 * needed because Kotlin cannot smart-cast Ref's mutable element.
 */
package com.hrm.fyw.ui.shop

import com.hrm.fyw.model.bean.FywResult
import com.hrm.fyw.model.bean.ShopHomeComponentBean
import kotlin.jvm.internal.Ref

suspend fun ScoreViewModel.updateHomeComponent(result: Ref.ObjectRef<FywResult<List<ShopHomeComponentBean>>>) {
    when (result.element) {
        is FywResult.Success -> {
            mHomeComponent.value = (result.element as FywResult.Success).data
        }
        is FywResult.Error -> {
            mHomeComponent.value = emptyList()
        }
    }
}
