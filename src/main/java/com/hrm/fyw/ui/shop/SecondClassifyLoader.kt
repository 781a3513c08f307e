/*
 * Loads second-level classifications for a parent guid on the IO dispatcher. It records the
 * outcome in a shared CommonUiBean and publishes that bean on the view model.
 */
package com.hrm.fyw.ui.shop

import com.hrm.fyw.model.bean.CommonUiBean
import com.hrm.fyw.model.bean.FirstClassifyBean
import com.hrm.fyw.model.bean.FywResult
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SecondClassifyLoader(
    private val uiClassifyList: Ref.ObjectRef<CommonUiBean<List<FirstClassifyBean>>>,
    private val model: ScoreViewModel,
    private val parentGuid: String?
) {

    suspend operator fun invoke() {

        // Only the request runs on IO. The writes below run on the caller's context after it
        // returns.
        val result = withContext(Dispatchers.IO) {
            GetSecondClassifyRequest(model, parentGuid)()
        }

        when (result) {

            is FywResult.Success -> {
                uiClassifyList.element.data = result.data
            }
            is FywResult.Error -> {
                uiClassifyList.element.errorMsg = result.exception.httpErrorMsg
            }
        }

        // The dialog flag is cleared on both outcomes before publishing.
        uiClassifyList.element.showDialog=false
        model.mUiClassifyList.value =uiClassifyList.element

    }
}
