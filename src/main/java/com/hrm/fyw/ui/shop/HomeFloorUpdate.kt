/*
 * Loads one page of floor products and pushes the outcome into the view model's mUiFloorList. It
 * runs HomeFloorFetch on the IO dispatcher, then fills the caller's CommonUiBean with either the
 * floor list or the HTTP error message. It clears the bean's dialog flag and assigns the bean to
 * mUiFloorList.value.
 */
package com.hrm.fyw.ui.shop

import com.hrm.fyw.model.bean.CommonUiBean
import com.hrm.fyw.model.bean.FywResult
import com.hrm.fyw.model.bean.ShopFloorBean
import com.hrm.fyw.model.bean.ShopHomeBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class HomeFloorUpdate(
    private val uiFloorList: CommonUiBean<List<ShopFloorBean>>,
    private val viewModel: ScoreViewModel,
    private val pageIndex: Int
) {
    suspend operator fun invoke() {
        // The request runs on the IO dispatcher; the UI state is updated afterwards
        val result: FywResult<ShopHomeBean> = withContext(Dispatchers.IO) {
            HomeFloorFetch(
                viewModel,
                pageIndex
            ).invoke()
        }
        if (result is FywResult.Success) {
            // Success replaces data but leaves any earlier errorMsg in place, and an error keeps
            // any earlier data.
            this.uiFloorList.data = (result.data as ShopHomeBean).data
        } else if (result is FywResult.Error) {
            this.uiFloorList.errorMsg = (result as FywResult.Error).exception.httpErrorMsg
        }
        // Cleared for success and error alike.
        this.uiFloorList.showDialog = false
        // The caller's own bean instance is assigned, so the caller and the view model share it.
        viewModel.mUiFloorList.value = this.uiFloorList
    }
}
