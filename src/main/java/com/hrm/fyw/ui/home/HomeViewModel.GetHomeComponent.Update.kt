package com.hrm.fyw.ui.home

import androidx.lifecycle.MutableLiveData
import com.hrm.fyw.model.bean.FywResult
import com.hrm.fyw.model.bean.ShopHomeComponentBean
import kotlin.jvm.internal.Ref

    class Update(
        private val result: Ref.ObjectRef<FywResult<List<ShopHomeComponentBean>>>,
        private val model: HomeViewModel
    ) {
        suspend operator fun invoke() {
            // On Error, observers get an empty list instead of an exception; unlike the banner
            // update, mException is not set.
            if (result.element is FywResult.Success) {
                (model.mHomeComponent as MutableLiveData<List<ShopHomeComponentBean>>).value =
                    (result.element as FywResult.Success<List<ShopHomeComponentBean>>).data
            } else if (result.element is FywResult.Error) {
                (model.mHomeComponent as MutableLiveData<List<ShopHomeComponentBean>>).value = emptyList()
            }
        }
    }
