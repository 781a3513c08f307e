/*
 * Turns a held recharge-list result into the shared UI bean, setting the data on success or the
 * HTTP error message on error. It then assigns that bean to the view model's recharge list.
 */
package com.hrm.fyw.ui.shop

import com.hrm.fyw.model.bean.CommonUiBean
import com.hrm.fyw.model.bean.FywResult
import com.hrm.fyw.model.bean.RechargeDataBean
import kotlin.jvm.internal.Ref

internal class RechargeListUpdater(
    private val result: Ref.ObjectRef<FywResult<List<RechargeDataBean>>>,
    private val commonUiBean: Ref.ObjectRef<CommonUiBean<List<RechargeDataBean>>>,
    private val viewModel: ScoreViewModel,
) {

    suspend operator fun invoke() {
        // Explicit casts are needed because the held element is a mutable field that cannot be
        // smart-cast.
        when (result.element) {
            is FywResult.Success -> {
                commonUiBean.element.data =
                    (result.element as FywResult.Success<List<RechargeDataBean>>).data
            }
            is FywResult.Error -> {
                commonUiBean.element.errorMsg =
                    (result.element as FywResult.Error).exception.httpErrorMsg
            }
        }
        viewModel.mRechargeList.value = commonUiBean.element
    }
}
