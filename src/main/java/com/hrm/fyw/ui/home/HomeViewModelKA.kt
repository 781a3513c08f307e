package com.hrm.fyw.ui.home

import com.hrm.fyw.model.bean.CommonUiBean
import com.hrm.fyw.model.bean.FywResult
import com.hrm.fyw.model.bean.TodayClockBean
import kotlin.jvm.internal.Ref

fun HomeViewModel.getTodayDKHandleRes(
    todayRes: Ref.ObjectRef<FywResult<List<TodayClockBean>>>,
    tempDKAllModel: Ref.ObjectRef<CommonUiBean<List<TodayClockBean>>>
) {
    when (val result = todayRes.element) {
        is FywResult.Success<List<TodayClockBean>> -> {
            val data = result.data
            tempDKAllModel.element.data = data
        }
        is FywResult.Error -> {
            // errorMsg is set only here and may be null when the exception has no message.
            tempDKAllModel.element.data = emptyList()
            tempDKAllModel.element.errorMsg = result.exception.message
        }
    }
    // The dialog flag is cleared on both outcomes before the shared model is published.
    tempDKAllModel.element.showDialog = false
    mDkAllModel.value = tempDKAllModel.element
}
