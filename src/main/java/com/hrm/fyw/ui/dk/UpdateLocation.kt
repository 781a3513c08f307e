/*
 * Splits a location result: success data goes to mLocation, a failure's exception goes to
 * mException, and each call sets only one of them.
 */
package com.hrm.fyw.ui.dk

import com.hrm.fyw.model.bean.FywResult
import com.hrm.fyw.model.bean.LocationBean

/**
 * 更新定位
 */
suspend fun DkViewModel.updateLocation(result: FywResult<LocationBean>) {
    when (result) {
        is FywResult.Success -> {
            mLocation.value = result.data
        }
        is FywResult.Error -> {
            mException.value = result.exception
        }
    }
}
