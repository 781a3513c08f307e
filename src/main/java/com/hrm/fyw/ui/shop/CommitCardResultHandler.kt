/*
 * Maps a commit result onto one HttpException value on the view model, so observers read a single
 * type for both outcomes.
 */
package com.hrm.fyw.ui.shop

import app.api.HttpException
import com.hrm.fyw.model.bean.FywResult
import kotlin.jvm.internal.Ref

class CommitCardResultHandler(
    private val result: Ref.ObjectRef<FywResult<String>>,
    private val model: ScoreViewModel
) {

    suspend operator fun invoke() {

        when (result.element) {

            is FywResult.Success -> {
                // A success is wrapped with code 200 and the returned string as the second
                // argument, so it looks like an exception that carries the server's text.
                val exception =
                    HttpException(200, (result.element as FywResult.Success<String>).data)
                model.mCommit.value = exception
            }

            is FywResult.Error -> {

                model.mCommit.value = (result.element as FywResult.Error).exception
            }

        }
    }
}
