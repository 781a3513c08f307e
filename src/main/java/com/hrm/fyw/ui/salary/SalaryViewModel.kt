/*
 * Loads a salary list, merged salary detail rows and a salary confirmation through
 * SalaryRepository, and publishes each outcome as a CommonUiBean in its own LiveData. Each public
 * method starts a coroutine with launch and runs the repository call on Dispatchers.IO. It then
 * fills either data or errorMsg from the FywResult and assigns the bean to the matching LiveData.
 * getSalaryHeadList fetches headers and contents at the same time and pairs them by each header's
 * SortNumber.
 */
package com.hrm.fyw.ui.salary

import androidx.lifecycle.MutableLiveData
import app.repository.SalaryRepository
import com.hrm.fyw.http.BaseViewModel
import com.hrm.fyw.model.bean.CommonUiBean
import com.hrm.fyw.model.bean.FywResult
import com.hrm.fyw.model.bean.SalaryDataBean
import com.hrm.fyw.model.bean.SalaryMergeBean
import com.hrm.fyw.model.bean.StatusDKBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

class SalaryViewModel : BaseViewModel() {

    /**
     * Receives one new bean per getSalaryList call, holding either the fetched data or the error
     * message.
     */
    val mSalaryList = MutableLiveData<CommonUiBean<SalaryDataBean>>()

    val mSalaryContentList = MutableLiveData<CommonUiBean<List<SalaryMergeBean>>>()

    val mSalaryConfirm = MutableLiveData<CommonUiBean<StatusDKBean>>()

    /**
     * Created on first use by whichever of the three loaders runs first, then shared by all of
     * them.
     */
    private val repository: SalaryRepository by lazy { SalaryRepository() }

    /***获取工资列表***/
    fun getSalaryList(url: String) {
        launch {
            val salaryListBean = CommonUiBean<SalaryDataBean>()
            when (val result = withContext(Dispatchers.IO) {
                repository.getSalaryList(url)
            }) {
                is FywResult.Success -> {
                    //成功
                    salaryListBean.data = result.data
                }
                is FywResult.Error -> {
                    //失败
                    salaryListBean.errorMsg = result.exception.httpErrorMsg
                }
            }
            mSalaryList.value = salaryListBean
        }
    }

    /***获取工资内容列表  合并工资项目类型和工资内容信息***/
    fun getSalaryHeadList(urlHead: String, urlContent: String) {
        launch {
            val salaryContentListBean = CommonUiBean<List<SalaryMergeBean>>()
            var salaryList: ArrayList<SalaryMergeBean> = ArrayList()
            salaryList.clear()
            // Both requests start before either await, so they run concurrently, and merging waits
            // until both have finished.
            val headType = async { withContext(Dispatchers.IO) { repository.getSalaryHeadList(urlHead) } }
            val headContent = async { withContext(Dispatchers.IO) { repository.getSalaryContentList(urlContent) } }
            val result = headType.await()
            val resultContent = headContent.await()
            // Rows are merged only when both calls succeed; when both fail, the contents error is
            // the one reported because it is checked first.
            if (result is FywResult.Success && resultContent is FywResult.Success) {
                // SortNumber counts from 1, so a header named "Base" with SortNumber 3 is paired
                // with the contents element at index 2, and the output follows header order rather
                // than contents order.
                for (i in result.data.indices) {
                    salaryList.add(
                        SalaryMergeBean(
                            result.data[i].Name,
                            resultContent.data[result.data[i].SortNumber.toInt() - 1]
                        )
                    )
                }
                salaryContentListBean.data = salaryList
            } else if (resultContent is FywResult.Error) {
                //失败
                salaryContentListBean.errorMsg =
                    resultContent.exception.httpErrorMsg
            } else if (result is FywResult.Error) {
                //失败
                salaryContentListBean.errorMsg = result.exception.httpErrorMsg
            }
            mSalaryContentList.value = salaryContentListBean
        }


    }

    /***确认工资***/
    fun confirmSalary(url: String) {
        launch {
            // errorMsg is set only in the Error branch, so it stays null exactly when the call
            // succeeded, which decides what is published below.
            val salaryContentListBean = CommonUiBean<StatusDKBean>()

            when (val result = withContext(Dispatchers.IO) {
                repository.confirmSalary(url)
            }) {
                is FywResult.Success -> {
                    //成功
                    salaryContentListBean.data = result.data
                }
                is FywResult.Error -> {
                    //失败
                    salaryContentListBean.errorMsg = result.exception.httpErrorMsg
                }
            }
            // The observer takes null as a refusal and any bean as confirmed.
            mSalaryConfirm.value = if (salaryContentListBean.errorMsg == null) salaryContentListBean else null
        }


    }
}
