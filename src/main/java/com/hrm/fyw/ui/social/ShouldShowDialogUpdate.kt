/*
 * Fills the shared SelfDocTotalBean from two fetched results and then publishes it through
 * mShouldShowDialog.
 */
package com.hrm.fyw.ui.social

import com.hrm.fyw.model.bean.FywResult
import com.hrm.fyw.model.bean.MaterialBean
import com.hrm.fyw.model.bean.SelfDocTotalBean
import com.hrm.fyw.model.bean.SocialHistoryArrayBean
import kotlin.jvm.internal.Ref

class ShouldShowDialogUpdate(
    private val aa: Ref.ObjectRef<FywResult<List<MaterialBean>>>,
    private val selfDocTotalBean: Ref.ObjectRef<SelfDocTotalBean>,
    private val bb: Ref.ObjectRef<FywResult<List<SocialHistoryArrayBean>>>,
    private val viewModel: SocialDocViewModel
) {

    /**
     * A result that is not a success leaves its field as it was instead of clearing it. The bean
     * is still published, so observers may get partial data.
     */
    fun update() {
        when (aa.element) {
            is FywResult.Success    -> {
                // toMutableList makes a copy, so later edits to the bean's list do not change the
                // result's list.
                selfDocTotalBean.element.docData = (aa.element as FywResult.Success<List<MaterialBean>>).data.toMutableList()
            }
            else -> {}
        }
        when (bb.element) {
            is FywResult.Success    -> {
                selfDocTotalBean.element.history = (bb.element as FywResult.Success<List<SocialHistoryArrayBean>>).data.toMutableList()
            }
            else -> {}
        }
        viewModel.mShouldShowDialog.value = selfDocTotalBean.element
    }
}
