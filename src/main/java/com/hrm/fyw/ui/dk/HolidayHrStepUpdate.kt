/*
 * Folds one approval-steps result into the supplied CommonUiBean and publishes that bean on the
 * model. Success sets only data and Error sets only errorMsg, so the other field keeps whatever
 * the bean already held.
 */
package com.hrm.fyw.ui.dk

import com.hrm.fyw.model.bean.CommonUiBean
import com.hrm.fyw.model.bean.FywResult
import com.hrm.fyw.model.bean.StepApproversData

/**将审批步骤结果写入[DkViewModel.mStepApproversData]*/
class HolidayHrStepUpdate(
    private val result: FywResult<StepApproversData>,
    private val commonUiBean: CommonUiBean<StepApproversData>,
    private val model: DkViewModel
) {

    fun update() {
        when (result) {
            is FywResult.Success -> {
                commonUiBean.data = result.data
            }
            is FywResult.Error -> {
                commonUiBean.errorMsg = result.exception.httpErrorMsg
            }
        }
        // This runs after both branches, so the bean is published for errors as well as successes.
        model.mStepApproversData.value = commonUiBean
    }

}
