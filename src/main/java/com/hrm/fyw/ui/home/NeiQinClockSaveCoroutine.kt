package com.hrm.fyw.ui.home

import com.hrm.fyw.model.bean.CommonUiBean
import com.hrm.fyw.model.bean.FywResult
import com.hrm.fyw.model.bean.StatusDKBean
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlin.jvm.internal.Ref

fun neiQinClockSaveCoroutine(
    result: Ref.ObjectRef<FywResult<StatusDKBean>>,
    neiQinClockModel: Ref.ObjectRef<CommonUiBean<StatusDKBean>>,
    dbId: Long
) {
    val element = result.element
    if (element is FywResult.Success) {
        val data = element.data
        // Data is stored on any Success, even when null or unsuccessful, so observers also see
        // failed results.
        neiQinClockModel.element.data = data
        if (data != null && data.isSuccess)
            // Only a successful clock tells "changeclockdb" listeners which stored record, dbId,
            // to update.
            LiveEventBus.get<Long>("changeclockdb").post(dbId)
    }
}
