/*
 * Loads one page of history info through the repository and publishes the outcome as a single
 * HistoryInfoModel on a LiveData. The request runs on the IO dispatcher inside launch, and
 * observers read the result through mHistoryInfoModel.
 */
package com.hrm.fyw.ui.person

import androidx.lifecycle.MutableLiveData
import com.hrm.fyw.http.BaseViewModel
import com.hrm.fyw.model.repository.PersonalRepository
import com.hrm.fyw.model.bean.BannerBean
import com.hrm.fyw.model.bean.FywResult
import com.hrm.fyw.model.bean.HistoryInfoBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PersonalViewModel : BaseViewModel() {

    private val historyInfoModel: MutableLiveData<HistoryInfoModel> = MutableLiveData()
    private val bannerList = MutableLiveData<List<BannerBean>>()
    /**
     * Built on first use.
     */
    private val repository: PersonalRepository by lazy {
        PersonalRepository()
    }

    val mHistoryInfoModel : MutableLiveData<HistoryInfoModel>
        get() = historyInfoModel

    fun getHistoryInfo(pageIndex: Int) {
        // This local model shadows the LiveData field and starts with showDialog true and neither
        // data nor error.
        val historyInfoModel =
            HistoryInfoModel(true, null, null)
        launch {

            val unitDataResult = withContext(Dispatchers.IO) {
                // The page size is fixed at 10, so only pageIndex changes which rows come back.
                val url =
                    "https://api.example/api/App/VersionUpdate?pageIndex=$pageIndex&pageSize=10"
                repository.getHistoryInfo(url)
            }

            // Only one of mData or errorMsg is set; any other result type leaves both null.
            if (unitDataResult is FywResult.Success) {
                historyInfoModel.mData = unitDataResult.data
            } else if (unitDataResult is FywResult.Error) {
                historyInfoModel.errorMsg = unitDataResult.exception.message
            }
            // The dialog flag is cleared in every case before publishing.
            historyInfoModel.showDialog = false
            this@PersonalViewModel.historyInfoModel.value = historyInfoModel
        }
    }

    data class HistoryInfoModel(
        var showDialog: Boolean,
        var errorMsg: String?,
        var mData: HistoryInfoBean?
    )

    val mBannerList : MutableLiveData<List<BannerBean>>
        get() = bannerList
}
