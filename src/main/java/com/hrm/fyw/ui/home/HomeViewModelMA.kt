package com.hrm.fyw.ui.home

import com.hrm.fyw.model.bean.CommonUiBean
import com.hrm.fyw.model.bean.FywResult
import com.hrm.fyw.model.bean.StatusDKBean
import kotlin.jvm.internal.Ref

fun HomeViewModel.getNeiQingClockHandleRes(
    result: Ref.ObjectRef<FywResult<StatusDKBean>>,
    neiQinClockModel: Ref.ObjectRef<CommonUiBean<StatusDKBean>>,
    clockType: Int
) {
    // Error uses httpErrorMsg rather than the exception message.
    when (val res = result.element) {
        is FywResult.Success -> {
            neiQinClockModel.element.data = res.data
        }
        is FywResult.Error ->    neiQinClockModel.element.errorMsg = res.exception.httpErrorMsg
    }
    // errorCode carries clockType on both outcomes, so observers know which clock action replied.
    neiQinClockModel.element.errorCode = clockType
    mNeiQinModel.value = neiQinClockModel.element
}
