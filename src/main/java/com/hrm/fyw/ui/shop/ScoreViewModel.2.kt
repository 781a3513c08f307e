package com.hrm.fyw.ui.shop

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.hrm.fyw.http.BaseViewModel
import com.hrm.fyw.model.bean.BannerBean
import com.hrm.fyw.model.bean.BirthDataBean
import com.hrm.fyw.model.bean.CommonUiBean
import com.hrm.fyw.model.bean.FywResult
import com.hrm.fyw.model.bean.ProductItemBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import network.RetrofitClient
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import org.json.JSONObject
import repository.ShopRepository

class ScoreViewModel : BaseViewModel() {
    private val repository = ShopRepository()

    /**
     * Exposed read-only; it is created as MutableLiveData, so the cast in getBanner always holds.
     */
    val mBannerList: LiveData<List<BannerBean>> = MutableLiveData()

    /**
     * Both getClassifyList overloads publish here, so observers get whichever request finishes
     * last.
     */
    val mUiProductList = MutableLiveData<CommonUiBean<List<ProductItemBean>>>()

    /**
     * 获取轮播图
     */
    fun getBanner() {
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) {
                // The same fixed JSON array is sent as the body on every call.
                val body = "[7,8,9]".toRequestBody("application/json".toMediaType())
                repository.requestBannerList(body)
            }
            // LiveData.value may only be set on the main thread.
            withContext(Dispatchers.Main) {
                if (result is FywResult.Success) {
                    (mBannerList as MutableLiveData<List<BannerBean>>).value = result.data
                } else if (result is FywResult.Error) {
                    mException.value = result.exception
                }
            }
        }
    }

    //获取商品列表
    fun getClassifyList(
        uiProductList: CommonUiBean<List<ProductItemBean>>,
        keyWord: String,
        catgoryGuid: String?,
        pageIndex: Int,
        sort: String
    ) {
        viewModelScope.launch {
            val productListResult = withContext(Dispatchers.IO) {
                // Page size is fixed at 10. A null catgoryGuid is inserted as the text "null".
                val url =
                    "https://api.mall.example/api/product/wx_products?keyWord=$keyWord&catgoryGuid=$catgoryGuid&pageIndex=$pageIndex&pageSize=10&sort=$sort"
                repository.getProductList(url)
            }
            // viewModelScope resumes on the main thread after withContext, so setting value here
            // needs no switch.
            if (productListResult is FywResult.Success) {
                // Only one of data or errorMsg is set; the other keeps whatever the passed bean
                // already held.
                uiProductList.data = productListResult.data
            } else if (productListResult is FywResult.Error) {
                uiProductList.errorMsg = productListResult.exception.httpErrorMsg
            }
            // The dialog is hidden on both success and error before the bean is published.
            uiProductList.showDialog(false)
            mUiProductList.value = uiProductList
        }
    }

    //获取分类下的商品列表
    fun getClassifyList(
        uiClassifyList: CommonUiBean<List<ProductItemBean>>,
        catgoryGuid: String?,
        pageIndex: Int,
        sort: String
    ) {
        viewModelScope.launch {
            val classifyListResult = withContext(Dispatchers.IO) {
                repository.getFloorSort("https://api.mall.example/api/component/yd_products_list/$catgoryGuid?pageIndex=$pageIndex&pageSize=10&sort=$sort")
            }
            if (classifyListResult is FywResult.Success) {
                // The payload is wrapped twice, so the list is the inner data.
                uiClassifyList.data = classifyListResult.data.data
            } else if (classifyListResult is FywResult.Error) {
                uiClassifyList.errorMsg = classifyListResult.exception.httpErrorMsg
            }
            uiClassifyList.showDialog(false)
            mUiProductList.value = uiClassifyList
        }
    }

    //获取发货时间
    suspend fun birthTimeRequest(body: RequestBody): BirthDataBean {
        // No dispatcher switch or FywResult wrapping; failures reach the caller as exceptions.
        return RetrofitClient.getService().getBirthTime(
            "https://api.mall.example/api/order/v2/wx/immediately_sendtime", body
        )
    }

    //设置支付密码
    private val mPayPwdResult = MutableLiveData<FywResult<ResponseBody>>()
    val payPwdResult: LiveData<FywResult<ResponseBody>>
        get() = mPayPwdResult

    //设置支付密码
    fun setPayPwd(payPwd: String, url: String, token: String) {
        viewModelScope.launch {
            val jsonObject = JSONObject()
            jsonObject.put("payPassWord", payPwd)
            val body = jsonObject
                .toString()
                .toRequestBody("application/json".toMediaType())

            val result = withContext(Dispatchers.IO) {
                // Pass the raw token; the Bearer prefix is added here.
                repository.setPayPwd(body, url, "Bearer $token")
            }

            withContext(Dispatchers.Main) {
                if (result is FywResult.Success) {
                    // Errors go to mException, so payPwdResult only ever holds Success.
                    mPayPwdResult.value = result
                } else if (result is FywResult.Error) {
                    mException.value = result.exception
                }
            }
        }
    }
}
