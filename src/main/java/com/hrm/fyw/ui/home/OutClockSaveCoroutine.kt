package com.hrm.fyw.ui.home

import com.hrm.fyw.model.bean.FywResult
import com.hrm.fyw.model.bean.StatusDKBean
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlin.jvm.internal.Ref

fun outClockSaveCoroutine(result: Ref.ObjectRef<FywResult<StatusDKBean>>, dbId: Long) {
    val element = result.element
    if (element is FywResult.Success) {
        val data = element.data
        // Unlike the inside clock, no model is updated; only a successful result posts dbId.
        if (data != null && data.isSuccess)
            LiveEventBus.get<Long>("changeclockdb").post(dbId)
    }
}
