package com.hrm.fyw.ui.home

import androidx.lifecycle.MutableLiveData
import com.hrm.fyw.model.bean.BannerBean
import com.hrm.fyw.model.bean.FywResult
import kotlin.jvm.internal.Ref

    class BannerResult(
        private val result: Ref.ObjectRef<FywResult<List<BannerBean>>>,
        private val model: HomeViewModel
    ) {
        suspend operator fun invoke() {
            // Only Success and Error are handled; any other result leaves both LiveData values
            // unchanged.
            if (result.element is FywResult.Success) {
                (model.mBannerList as MutableLiveData<List<BannerBean>>).value =
                    ((result.element) as (FywResult.Success<List<BannerBean>>)).data
            } else if (result.element is FywResult.Error) {
                // Errors go to the shared mException; the banner list keeps its old value.
                model.mException.value =
                    ((result.element) as (FywResult.Error)).exception
            }
        }
    }
