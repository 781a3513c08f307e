/*
 * Turns three notice requests into LiveData values: the categories, one page of notices, and the
 * H5 address of one notice. Each method launches a coroutine, runs its repository call on
 * Dispatchers.IO, folds the FywResult into a new CommonUiBean and assigns it to its own LiveData,
 * so every call posts exactly one value. Calls that overlap post in the order they finish, not the
 * order they were made.
 */
package com.hrm.fyw.ui.notify

import androidx.lifecycle.MutableLiveData
import app.repository.NotifyRepository
import com.hrm.fyw.http.BaseViewModel
import com.hrm.fyw.model.bean.CommonUiBean
import com.hrm.fyw.model.bean.FywResult
import com.hrm.fyw.model.bean.NotifyDetailBean
import com.hrm.fyw.model.bean.NotifyItemBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.URLEncoder

/**
 * Description: 通知公告（类别、列表、H5 详情）
 */
class NotifyViewModel : BaseViewModel() {

    /**
     * Built on first use and shared by all three requests.
     */
    private val repository by lazy { NotifyRepository() }

    /** 公告类别 */
    val mNotifyClassify = MutableLiveData<CommonUiBean<List<NotifyItemBean>>>()

    /** 公告列表（分页） */
    val mNotifyListData = MutableLiveData<CommonUiBean<List<NotifyDetailBean>>>()

    /** 公告 H5 地址 */
    val mNotifyH5Data = MutableLiveData<CommonUiBean<String>>()

    fun getNotifyClassify() {
        launch {
            val commonUiBean = CommonUiBean<List<NotifyItemBean>>()
            val result = withContext(Dispatchers.IO) {
                repository.getNotifyClassify("https://mp.company.example/api/noticeCategory/app")
            }
            when (result) {
                is FywResult.Success -> commonUiBean.data = result.data
                is FywResult.Error -> commonUiBean.errorMsg = result.exception.httpErrorMsg
            }
            // LiveData.setValue must run on the main thread, so this line relies on launch running
            // its block there, with only the network call moved to IO.
            mNotifyClassify.value = commonUiBean
        }
    }

    /**
     * @param keyWord 搜索词
     * @param categoryGuid 公告类别，空串为全部
     * @param pageIndex 页码，从 1 开始，每页 10 条
     */
    fun getNotifyList(keyWord: String, categoryGuid: String, pageIndex: Int) {
        launch {
            val commonUiBean = CommonUiBean<List<NotifyDetailBean>>()
            // Both text parameters are form-encoded so they cannot break the query: keyWord "a
            // b&c" becomes "a+b%26c". pageSize is always 10 and pageIndex is sent unchanged.
            val url = "https://mp.company.example/api/notice/app?keyWord=" + URLEncoder.encode(keyWord, "UTF-8") +
                    "&categoryGuid=" + URLEncoder.encode(categoryGuid, "UTF-8") +
                    "&pageIndex=" + pageIndex + "&pageSize=10"
            val result = withContext(Dispatchers.IO) { repository.getNotifyList(url) }
            when (result) {
                // Errors post an empty list, so the observer ends paging instead of failing.
                is FywResult.Success -> commonUiBean.data = result.data
                is FywResult.Error -> {
                    commonUiBean.data = emptyList()
                    commonUiBean.errorMsg = result.exception.httpErrorMsg
                }
            }
            mNotifyListData.value = commonUiBean
        }
    }

    /** The H5 address of one notice; on failure data stays null and errorMsg is set. */
    fun getNotifyH5(guid: String) {
        launch {
            val commonUiBean = CommonUiBean<String>()
            val result = withContext(Dispatchers.IO) {
                repository.getNotifyH5("https://mp.company.example/api/notice/app/h5/$guid")
            }
            // Only the url field of the response is kept, so observers get a plain string.
            when (result) {
                is FywResult.Success -> commonUiBean.data = result.data.url
                is FywResult.Error -> commonUiBean.errorMsg = result.exception.httpErrorMsg
            }
            mNotifyH5Data.value = commonUiBean
        }
    }
}
