/*
 * Copies a finished outside-clock result into a shared UI bean and publishes it on the view model.
 * Success sets the bean's data, and an error sets the exception's message.
 */
package com.hrm.fyw.ui.dk

import com.hrm.fyw.model.bean.CommonUiBean
import com.hrm.fyw.model.bean.FywResult
import com.hrm.fyw.model.bean.StatusDKBean
import kotlin.jvm.internal.Ref

class OutClockUpdateCoroutine(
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
                (result.element as (FywResult.Error)).exception.message
        }
        // This runs after the branch whatever its outcome, so observers of mOutQinModel get an
        // update on success and on error.
        viewModel.mOutQinModel.value = commonUiBean.element
    }
}
