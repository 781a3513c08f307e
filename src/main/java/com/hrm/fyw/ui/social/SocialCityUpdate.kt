/*
 * Publishes a successful social-city result to mCity. Any other result is dropped, so mCity keeps
 * its last value.
 */
package com.hrm.fyw.ui.social

import androidx.lifecycle.MutableLiveData
import com.hrm.fyw.model.bean.FywResult
import com.hrm.fyw.model.bean.SocialInfoBean
import kotlin.jvm.internal.Ref

class SocialCityUpdate(private val result: Ref.ObjectRef<FywResult<SocialInfoBean>>, private val viewModel: SocialDocViewModel) {

    /**
     * Call this on the main thread, because it sets LiveData.value directly.
     */
    fun update() {
        when (result.element) {
            is FywResult.Success    -> {
                (viewModel.mCity as MutableLiveData<SocialInfoBean>).value = (result.element as FywResult.Success<SocialInfoBean>).data
            }
            else -> {}
        }
    }
}
