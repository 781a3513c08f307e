/*
 * Publishes the verification outcome on the view model. Observers get the returned PayTokenBean on
 * success and null on error.
 */
package com.hrm.fyw.ui.shop

import com.hrm.fyw.model.bean.FywResult
import com.hrm.fyw.model.bean.PayTokenBean
import kotlin.jvm.internal.Ref

class PayCodeCheckResultHandler(
    private val result: Ref.ObjectRef<FywResult<PayTokenBean>>,
    private val model: ScoreViewModel
) {

    suspend operator fun invoke() {

        when (result.element) {

            is FywResult.Success -> {

                model.mIsPayCodeCorrect.value =
                    (result.element as FywResult.Success<PayTokenBean>).data

            }

            is FywResult.Error -> {
                // Observers must treat null as a failed or rejected check.
                model.mIsPayCodeCorrect.value = null
            }

        }
    }
}
