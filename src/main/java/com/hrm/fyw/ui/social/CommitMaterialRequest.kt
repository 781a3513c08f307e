/*
 * Passes the stored URL to the repository's committed-material lookup, without switching
 * dispatcher first.
 */
package com.hrm.fyw.ui.social

import com.hrm.fyw.model.bean.FywResult
import com.hrm.fyw.model.bean.MaterialBean

class CommitMaterialRequest(private val viewModel: SocialDocViewModel, private val urlCommited: String) {
    suspend operator fun invoke(): FywResult<List<MaterialBean>> = viewModel.repository.getCommitMaterial(urlCommited)
}
