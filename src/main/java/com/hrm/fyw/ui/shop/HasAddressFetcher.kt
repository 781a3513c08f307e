/*
 * Asks the repository for the address bean and returns its FywResult unchanged.
 */
package com.hrm.fyw.ui.shop

import com.hrm.fyw.model.bean.FywResult
import com.hrm.fyw.model.bean.GoodAddressBean

suspend fun ScoreViewModel.fetchHasAddress(): FywResult<GoodAddressBean> =
    repository.getHasAddress("https://fg.mall.example/api/address?addressId=0")
