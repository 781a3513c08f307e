/*
 * Fetches one message by appending the given id to a fixed message endpoint and asking the
 * repository for it.
 */
package com.hrm.fyw.ui.social

import com.hrm.fyw.model.bean.FywResult
import com.hrm.fyw.model.bean.MsgBean

class MsgByIdRequest(private val viewModel: SocialDocViewModel, private val id: String) {
    suspend operator fun invoke(): FywResult<MsgBean> {
        return viewModel.repository.getMsgById("https://messages.company.example/api/AppMsg/" + id)
    }
}
