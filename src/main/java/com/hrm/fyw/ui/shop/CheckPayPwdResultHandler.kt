/*
 * Folds a password-check result into a shared HttpException holder, then publishes that holder on
 * the view model. The holder must already contain an exception, because both branches write into
 * it rather than replace it.
 */
package com.hrm.fyw.ui.shop

import app.api.HttpException
import okhttp3.ResponseBody
import com.hrm.fyw.model.bean.FywResult
import kotlin.jvm.internal.Ref

class CheckPayPwdResultHandler(
    private val result: Ref.ObjectRef<FywResult<ResponseBody>>,
    private val httpException: Ref.ObjectRef<HttpException>,
    private val model: ScoreViewModel
) {

    suspend operator fun invoke() {

        when (result.element) {

            is FywResult.Success -> {

                // Only an empty success body sets code 200. A non-empty success body leaves the
                // holder's earlier code and message as they were.
                if ((result.element as FywResult.Success<ResponseBody>).data.contentLength() == 0L) {
                    httpException.element.httpErrorCode = 200
                }
            }

            is FywResult.Error -> {

                httpException.element.httpErrorCode =
                    (result.element as FywResult.Error).exception.httpErrorCode

                httpException.element.httpErrorMsg =
                    (result.element as FywResult.Error).exception.httpErrorMsg

            }

        }
        // This runs after either branch, so observers always receive the holder's exception
        // object, whatever the outcome.
        model.mcheckPayPwd.value = httpException.element
    }


}
