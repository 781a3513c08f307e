/*
 * Reads a cancel-order result from a shared reference and publishes a boolean on the view model.
 * The value is true only when the call succeeded with an empty body.
 */
package com.hrm.fyw.ui.shop

import okhttp3.ResponseBody
import com.hrm.fyw.model.bean.FywResult
import kotlin.jvm.internal.Ref

class CancelOrderResultHandler(
    private val result: Ref.ObjectRef<FywResult<ResponseBody>>,
    private val model: ScoreViewModel
) {

    suspend operator fun invoke() {

        when (result.element) {
            is FywResult.Success -> {

                // A successful reply with a body of any nonzero length, such as 12 bytes, is
                // reported as false.
                model.mCancleOrder.value =
                    (result.element as FywResult.Success<ResponseBody>).data.contentLength()
                        .toInt() == 0

            }
            is FywResult.Error -> {

                model.mCancleOrder.value=false
            }
        }
    }
}
