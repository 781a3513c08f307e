/*
 * Asks the repository for the location matching the user's ID number and the given coordinates;
 * with no user bean, the IDCard parameter reads null.
 */
package com.hrm.fyw.ui.dk

import app.util.DaoUtilsKt.getUserBean
import com.hrm.fyw.model.bean.FywResult
import com.hrm.fyw.model.bean.LocationBean

/**
 * 请求定位
 */
suspend fun DkViewModel.requestLocation(
    latitude: Double,
    longitude: Double
): FywResult<LocationBean> {
    return repository.getLocation("https://attendanceapi.hr-service.example/api/App/Location?IDCard=${getUserBean()?.idNumber}&latitude=$latitude&longitude=$longitude")
}
