/*
 * Folds one leave-list result into the supplied CommonUiBean and publishes it on the model.
 * Success sets only data and Error sets only errorMsg, so the untouched field keeps its earlier
 * value.
 */
package com.hrm.fyw.ui.dk

import com.hrm.fyw.model.bean.CommonUiBean
import com.hrm.fyw.model.bean.FywResult
import com.hrm.fyw.model.bean.HolidayListBean

/**将请假列表结果写入[DkViewModel.mHolidayList]*/
class HolidayListUpdate(
    private val result: FywResult<HolidayListBean>,
    private val commonUiBean: CommonUiBean<HolidayListBean>,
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
        // The bean is published whichever branch ran, so observers are also told about failures.
        model.mHolidayList.value = commonUiBean
    }

}
