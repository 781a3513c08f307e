/*
 * Wraps each social-insurance document endpoint on ApiClient.service in a suspend function that
 * returns a FywResult. Every method takes a url from the caller, plus a RequestBody for the two
 * save calls. Each builds its service call inside a lambda and passes that lambda, with a fixed
 * Chinese message, to the inherited safeApiCall. The class keeps no state of its own.
 */
package app.repository

import app.api.ApiClient
import okhttp3.RequestBody
import okhttp3.ResponseBody
import com.hrm.fyw.model.bean.FywResult
import com.hrm.fyw.model.bean.MaterialBean
import com.hrm.fyw.model.bean.MsgBean
import com.hrm.fyw.model.bean.SocialHistoryArrayBean
import com.hrm.fyw.model.bean.SocialInfoBean

/**
 * 报名资料
 */
class SocialDocRepository : BaseRepository() {

    suspend fun getSocialCity(url: String): FywResult<SocialInfoBean> {
        // The service call is passed as a lambda rather than invoked here, so it runs only when
        // safeApiCall executes it.
        return safeApiCall(
            { executeResponseNoData(ApiClient.service.getSocialCity(url)) },
            "未查询到参保数据,请联系客服"
        )
    }

    suspend fun getCommitMaterial(url: String): FywResult<List<MaterialBean>> {
        return safeApiCall(
            { executeResponseNoData(ApiClient.service.getCommitMaterial(url)) },
            "获取申报资料失败"
        )
    }

    /**
     * Same return type and message as getCommitMaterial; only the service method called differs.
     */
    suspend fun getApplyMaterial(url: String): FywResult<List<MaterialBean>> {
        return safeApiCall(
            { executeResponseNoData(ApiClient.service.getApplyMaterial(url)) },
            "获取申报资料失败"
        )
    }

    suspend fun commitMaterial(url : String,body: RequestBody): FywResult<String> {
        return safeApiCall(
            { executeResponseNoData(ApiClient.service.commitMaterial(url,body)) },
            "提交申报资料失败"
        )
    }

    suspend fun tempSaveMaterials(url: String,body: RequestBody): FywResult<String> {
        return safeApiCall(
            { executeResponseNoData(ApiClient.service.tempSaveMaterials(url,body)) },
            "提交申报资料失败"
        )
    }

    suspend fun getMsgById(url: String): FywResult<MsgBean> {
        return safeApiCall(
            { executeResponseNoData(ApiClient.service.getMsgById(url)) },
            "请求数据出错"
        )
    }

    /**
     * 该申报类型,用户应该填写的缴费记录
     */
    suspend fun shouldWriteInfo(url: String): FywResult<List<SocialHistoryArrayBean>> {
        return safeApiCall(
            { executeResponseNoData(ApiClient.service.shouldWriteInfo(url)) },
            "请求失败"
        )
    }

    /**
     * The type argument is the raw ResponseBody rather than a parsed bean, so callers must read
     * the body themselves.
     */
    suspend fun changeMsgStatus(url: String): FywResult<ResponseBody> {
        return safeApiCall(
            { executeResponseNoData(ApiClient.service.changeMsgStatus(url)) },
            "请求数据出错"
        )
    }

    suspend fun confirmApplyType(url: String): FywResult<String> {
        return safeApiCall(
            {
                // This is the only method here that goes through executeResponse instead of
                // executeResponseNoData.
                executeResponse(ApiClient.service.confirmApplyType(url))
            },
            "提交失败"
        )
    }

}
