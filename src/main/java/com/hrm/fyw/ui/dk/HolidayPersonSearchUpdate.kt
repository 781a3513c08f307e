/*
 * Folds a person-search result into the supplied CommonUiBean and publishes it on mTreeGroupBean.
 * HolidayPersonTreeUpdate writes the same field, so whichever update publishes last is what
 * observers see.
 */
package com.hrm.fyw.ui.dk

import com.hrm.fyw.model.bean.CommonUiBean
import com.hrm.fyw.model.bean.FywResult
import com.hrm.fyw.model.bean.NodeBean

/**将人员搜索结果写入[DkViewModel.mTreeGroupBean]*/
class HolidayPersonSearchUpdate(
    private val result: FywResult<List<NodeBean>>,
    private val commonUiBean: CommonUiBean<List<NodeBean>>,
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
        // Publishing happens on both success and error.
        model.mTreeGroupBean.value = commonUiBean
    }

}
