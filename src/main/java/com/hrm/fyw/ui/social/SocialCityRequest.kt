/*
 * Passes the given URL to the repository's social-city lookup on the caller's dispatcher.
 */
package com.hrm.fyw.ui.social

import com.hrm.fyw.model.bean.FywResult
import com.hrm.fyw.model.bean.SocialInfoBean

class SocialCityRequest(private val viewModel: SocialDocViewModel, private val url: String) {
    suspend operator fun invoke(): FywResult<SocialInfoBean> = viewModel.repository.getSocialCity(url)
}
