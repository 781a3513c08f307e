/*
 * Folds an organization-tree result into the supplied CommonUiBean and publishes it on
 * mTreeGroupBean. HolidayPersonSearchUpdate shares that field, so a later search result replaces
 * the tree, and the reverse.
 */
package com.hrm.fyw.ui.dk

import com.hrm.fyw.model.bean.CommonUiBean
import com.hrm.fyw.model.bean.FywResult
import com.hrm.fyw.model.bean.NodeBean

/**将组织树结果写入[DkViewModel.mTreeGroupBean]*/
class HolidayPersonTreeUpdate(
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
        // The bean is published after either branch, carrying data or errorMsg.
        model.mTreeGroupBean.value = commonUiBean
    }

}
