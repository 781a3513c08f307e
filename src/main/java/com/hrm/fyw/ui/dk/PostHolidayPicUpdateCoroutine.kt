/*
 * Copies a finished holiday-picture upload result into a shared UI bean and publishes it. The
 * error text comes from httpErrorMsg, where the outside-clock update uses message.
 */
package com.hrm.fyw.ui.dk

import com.hrm.fyw.model.bean.CommonUiBean
import com.hrm.fyw.model.bean.FywResult
import com.hrm.fyw.model.bean.StatusDKBean
import kotlin.jvm.internal.Ref

class PostHolidayPicUpdateCoroutine(
    private val result: Ref.ObjectRef<FywResult<StatusDKBean>>,
    private val commonUiBean: Ref.ObjectRef<CommonUiBean<StatusDKBean>>,
    private val viewModel: DkViewModel,
) {
    operator fun invoke() {
        when (result.element) {
            is FywResult.Success<*> -> {
                commonUiBean.element.data =
                    (result.element as (FywResult.Success<StatusDKBean>)).data
            }
            is FywResult.Error -> commonUiBean.element.errorMsg =
                (result.element as (FywResult.Error)).exception.httpErrorMsg
        }
        // The assignment is unconditional, so mHolidayPostPicModel observers are notified for both
        // outcomes, with either data or errorMsg filled.
        viewModel.mHolidayPostPicModel.value = commonUiBean.element
    }
}
