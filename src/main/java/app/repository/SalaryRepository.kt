/*
 * Salary requests: each method passes its URL to the ApiClient service and reads the reply with
 * executeResponseNoData, typed where given to a bean or list. Each call runs inside safeApiCall,
 * paired with an error message.
 */
package app.repository

import app.api.ApiClient
import com.hrm.fyw.model.bean.SalaryHeadBean
import com.hrm.fyw.model.bean.StatusDKBean

class SalaryRepository : BaseRepository() {

    /**
    确认薪资
     */
    suspend fun confirmSalary(url: String) = safeApiCall(
        call = { executeResponseNoData<StatusDKBean>(ApiClient.service.confirmSalary(url)) },
        "确认薪资失败"
    )

    /**
     * 获取薪资内容列表
     */
    suspend fun getSalaryContentList(url: String) = safeApiCall(call = {
        executeResponseNoData<List<String>>(ApiClient.service.getSalaryContentList(url))
    }, errorMessage = "获取薪资详情失败")


    /**
     * Fetches salary header entries as SalaryHeadBean items, using the same error message as
     * getSalaryContentList.
     */
    suspend fun getSalaryHeadList(url: String) = safeApiCall(call = {
        executeResponseNoData<List<SalaryHeadBean>>(ApiClient.service.getSalaryHeadList(url))
    }, errorMessage = "获取薪资详情失败")

    /**
     获取薪资的数据
     */
    suspend fun getSalaryList(url: String) = safeApiCall(call = {
        executeResponseNoData(ApiClient.service.getSalaryList(url))
    }, errorMessage = "获取失败")
}
