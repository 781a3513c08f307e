/*
 * Publishes one string on the view model for both outcomes: the server's data on success or the
 * error message on failure. Observers must tell these apart by their content.
 */
package com.hrm.fyw.ui.shop

import com.hrm.fyw.model.bean.FywResult
import kotlin.jvm.internal.Ref

class ShouldPwdResultHandler(
    private val result: Ref.ObjectRef<FywResult<String>>,
    private val model: ScoreViewModel
) {

    suspend operator fun invoke() {

        when (result.element) {

            is FywResult.Success -> {

                model.mIsShouldPwd.value = (result.element as FywResult.Success<String>).data
            }

            is FywResult.Error -> {

                model.mIsShouldPwd.value = (result.element as FywResult.Error).exception.httpErrorMsg
            }

        }
    }


}
