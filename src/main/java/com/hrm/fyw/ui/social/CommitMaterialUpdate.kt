/*
 * Publishes a committed-material result held in a shared reference: a success list goes to
 * mMaterialList and an error's exception goes to mException.
 */
package com.hrm.fyw.ui.social

import androidx.lifecycle.MutableLiveData
import com.hrm.fyw.model.bean.FywResult
import com.hrm.fyw.model.bean.MaterialBean
import kotlin.jvm.internal.Ref

class CommitMaterialUpdate(private val result: Ref.ObjectRef<FywResult<List<MaterialBean>>>, private val viewModel: SocialDocViewModel) {

    /**
     * Call this on the main thread, because it sets LiveData.value directly.
     */
    fun update() {
        when (result.element) {
            is FywResult.Success   -> {
                (viewModel.mMaterialList as MutableLiveData<List<MaterialBean>>).value = (result.element as FywResult.Success<List<MaterialBean>>).data
            }
            is FywResult.Error     -> {
                viewModel.mException.value = (result.element as FywResult.Error).exception
            }
        }
    }
}
