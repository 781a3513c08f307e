/*
 * Runs the repository's apply-material lookup for the stored URL on the IO dispatcher, so callers
 * suspend without blocking their own thread.
 */
package com.hrm.fyw.ui.social

import com.hrm.fyw.model.bean.FywResult
import com.hrm.fyw.model.bean.MaterialBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ApplyMaterialFetch(private val viewModel: SocialDocViewModel, private val urlGet: String) {
    suspend operator fun invoke(): FywResult<List<MaterialBean>> =
        withContext(Dispatchers.IO) {
            viewModel.repository.getApplyMaterial(urlGet)
        }
}
