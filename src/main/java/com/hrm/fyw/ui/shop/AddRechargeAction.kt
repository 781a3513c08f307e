/*
 * Creates a recharge order: the JSON is posted through AddRechargeRequest on the IO dispatcher.
 * AddRechargeResultUpdate then runs on the Main dispatcher to publish the outcome, whichever
 * dispatcher the caller uses.
 */
package com.hrm.fyw.ui.shop

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

internal class AddRechargeAction(
    private val json: String,
    private val viewModel: ScoreViewModel,
) {
    //充值
    suspend fun run() {
        val toRequestBody = json.toRequestBody("application/json".toMediaType())
        val result = withContext(Dispatchers.IO) {
            AddRechargeRequest(viewModel, toRequestBody).invoke()
        }
        withContext(Dispatchers.Main) {
            AddRechargeResultUpdate(result, viewModel).run()
        }
    }
}
