package com.hrm.fyw.ui.home

import com.hrm.fyw.model.bean.FywResult
import com.hrm.fyw.model.bean.OrderStatisticItemBean
import kotlin.jvm.internal.Ref

fun HomeViewModel.getOrderStatisticHandleRes(res: Ref.ObjectRef<FywResult<List<OrderStatisticItemBean>>>) {
    // On error observers get an empty list, replacing any statistics shown before.
    when (val result = res.element) {
        is FywResult.Success<List<OrderStatisticItemBean>> -> {
            mOrderStatisticList.value = result.data
        }
        is FywResult.Error -> {
            mOrderStatisticList.value = emptyList()
        }
    }
}
