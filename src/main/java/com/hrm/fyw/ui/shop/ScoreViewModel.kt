/*
 * Backs the points-mall screens: every public method starts a coroutine through BaseViewModel's
 * launch and later delivers a value on one of the MutableLiveData fields below. Most methods run
 * the request inside withContext(Dispatchers.IO) through the lazily built ScoreRepository or
 * through a helper invoked with this ViewModel. The resulting FywResult is split into Success,
 * which copies data, and Error, which copies an HTTP message or code, often into a CommonUiBean.
 * Several methods keep state in Ref.ObjectRef boxes so a helper can fill the same holder the
 * method created. The top-level productListRequestCoroutine builds the category product query with
 * a URL-encoded keyword.
 */
package com.hrm.fyw.ui.shop

import androidx.lifecycle.MutableLiveData
import app.api.ApiClient
import app.api.HttpException
import app.repository.ScoreRepository
import com.hrm.fyw.http.BaseViewModel
import com.hrm.fyw.model.bean.BannerBean
import com.hrm.fyw.model.bean.BirthTimeData
import com.hrm.fyw.model.bean.CommonUiBean
import com.hrm.fyw.model.bean.FirstClassifyBean
import com.hrm.fyw.model.bean.FywResult
import com.hrm.fyw.model.bean.GoodAddressBean
import com.hrm.fyw.model.bean.OrderDetailBean
import com.hrm.fyw.model.bean.OrderListItemBean
import com.hrm.fyw.model.bean.OrderStatisticItemBean
import com.hrm.fyw.model.bean.PayTokenBean
import com.hrm.fyw.model.bean.ProductDetailBean
import com.hrm.fyw.model.bean.ProductItemBean
import com.hrm.fyw.model.bean.RechargeDataBean
import com.hrm.fyw.model.bean.RechargeHistoryItemBean
import com.hrm.fyw.model.bean.RechargeResultBean
import com.hrm.fyw.model.bean.ScoreDetailBean
import com.hrm.fyw.model.bean.ScoreListBean
import com.hrm.fyw.model.bean.ShopFloorBean
import com.hrm.fyw.model.bean.ShopHomeComponentBean
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import org.json.JSONObject
import java.net.URLEncoder

/**
 * Request methods return at once and report only through the LiveData fields; LiveData keeps just
 * the latest value, so when two calls to one method overlap, whichever finishes last is what
 * observers keep.
 */
class ScoreViewModel : BaseViewModel() {

    /**
     * The repository is created on first access, which may happen inside an IO block or from
     * productListRequestCoroutine. Kotlin's default lazy is synchronized, so concurrent first
     * accesses share one instance.
     */
    val repository : ScoreRepository by lazy {
        ScoreRepository()
    }

    //我的积分，积分记录
    val mUiScoreList = MutableLiveData<CommonUiBean<ScoreListBean>>()

    //获取积分具体信息
    val mScoreDetailBean = MutableLiveData<CommonUiBean<ScoreDetailBean>>()

    //商品 classify list,第一层级
    val mFirstClassifyBean = MutableLiveData<List<FirstClassifyBean>>()

    //获取具体的商品列表 最终层级
    val mUiProductList = MutableLiveData<CommonUiBean<List<ProductItemBean>>>()

    //二级和三级层级
    val mUiClassifyList = MutableLiveData<CommonUiBean<List<FirstClassifyBean>>>()

    //商品楼层
    val mUiFloorList = MutableLiveData<CommonUiBean<List<ShopFloorBean>>>()

    //获取首页banner
    val mBannerList = MutableLiveData<List<BannerBean>>()

    //商品详情
    val mUiProductDetail = MutableLiveData<CommonUiBean<ProductDetailBean>>()

    //商品提交兑换结果
    val mCommit = MutableLiveData<HttpException>()

    /**
     * Carries delAddress's outcome: "" when the address was deleted, otherwise a message to show.
     */
    val mCommitString = MutableLiveData<String>()

    //获取默认地址
    val mUiGoodAddressBean = MutableLiveData<CommonUiBean<GoodAddressBean>>()

    //地址列表
    val mUiAddressList = MutableLiveData<CommonUiBean<List<GoodAddressBean>>>()

    //添加地址
    val mUiAddAddress = MutableLiveData<CommonUiBean<GoodAddressBean>>()

    //获取地址价格
    val mGoodAddressPriceBean = MutableLiveData<HttpException>()

    //订单详情
    val mOrderDetail = MutableLiveData<OrderDetailBean>()

    //全部订单列表
    val mOrderList = MutableLiveData<List<OrderListItemBean>>()

    //全部订单统计
    val mOrderStatisticList = MutableLiveData<List<OrderStatisticItemBean>>()

    /**
     * Receives payCodeSend's outcome: the server text on success or the HTTP error message on
     * failure, both as plain strings of the same type.
     */
    val mSendPhoneCode = MutableLiveData<String>()

    //是否需要设置支付密码
    val mIsShouldPwd = MutableLiveData<String>()

    /**
     * True only when setPayPwd got a success result with an empty body; an error result or a
     * non-empty body posts false.
     */
    val msetPayPassword = MutableLiveData<Boolean>()

    //检查支付密码是否正确
    val mcheckPayPwd = MutableLiveData<HttpException>()

    //充值数据
    val mRechargeData = MutableLiveData<RechargeResultBean>()

    //充值结果
    val mRechargeResult = MutableLiveData<String>()

    //充值历史
    val mRechargeHistory = MutableLiveData<CommonUiBean<List<RechargeHistoryItemBean>>>()

    //取消订单
    val mCancleOrder = MutableLiveData<Boolean>()

    //验证支付验证码是否正确 token
    val mIsPayCodeCorrect = MutableLiveData<PayTokenBean>()

    //首页楼层信息
    val mHomeComponent = MutableLiveData<List<ShopHomeComponentBean>>()

    //首页八格
    val mHomeEightTop = MutableLiveData<List<ShopHomeComponentBean>>()

    //首页广告
    val mHomeAd = MutableLiveData<List<ShopHomeComponentBean>>()

    //充值档位
    val mRechargeList = MutableLiveData<CommonUiBean<List<RechargeDataBean>>>()

    //出生具体时间
    val mBirthTime = MutableLiveData<CommonUiBean<List<BirthTimeData>>>()

    /**
     * 首页component
     */
    fun getHomeComponent(pageIndex : Int) {
        // The result is boxed so updateHomeComponent receives the holder itself once the IO work
        // has filled it.
        launch({
            val result = Ref.ObjectRef<FywResult<List<ShopHomeComponentBean>>>()
            result.element = withContext(Dispatchers.IO) {
                // The fetch object is built with this ViewModel and the page and invoked at once;
                // its return value becomes the boxed result.
                HomeComponentPageFetch(this@ScoreViewModel, pageIndex)()
            }
            updateHomeComponent(result)
        })
    }

    /**
     * 首页积分账户
     */
    fun getScoreDetail() {
        launch({
            val uiBean = CommonUiBean<ScoreDetailBean>()
            //在子协程请求网络
            val result = withContext(Dispatchers.IO) {
                // ScoreDetailFetcher is invoked on IO; its FywResult is then split below.
                ScoreDetailFetcher(this@ScoreViewModel)()
            }
            if (result is FywResult.Success) {
                uiBean.data = result.data
            } else if (result is FywResult.Error) {
                // Failure fills only errorCode from httpErrorCode and leaves errorMsg untouched,
                // so observers of this field need to check the code.
                uiBean.errorCode = result.exception.httpErrorCode
            }
            // A fresh uiBean is posted on each call; if result is neither Success nor Error, data
            // and errorCode keep CommonUiBean's defaults.
            mScoreDetailBean.value = uiBean
        })
    }

    /**
     * 首页  广告列表
     */
    fun getHomeAd(pageIndex: Int) {
        launch({
            val result = Ref.ObjectRef<FywResult<List<ShopHomeComponentBean>>>()
            result.element = withContext(Dispatchers.IO) {
                // fetchHomeAd runs on IO, and its result is passed boxed to updateHomeAd.
                fetchHomeAd(pageIndex)
            }
            updateHomeAd(result)
        })
    }

    /**
     * 首页八格布局
     */
    fun getHomeEightTop(pageIndex: Int) {
        launch({
            val result = withContext(Dispatchers.IO) {
                HomeEightTopFetch(this@ScoreViewModel, pageIndex)()
            }
            // The fetched result goes straight to HomeEightTopUpdate, which is given this
            // ViewModel to post through.
            HomeEightTopUpdate(this@ScoreViewModel, result)()
        })
    }

    /**
     * 排行榜 积分列表
     */
    fun getScoreList(pageIndex : Int) {
        // The bean is created on the caller's thread before launch, so each call hands its own
        // instance to GetScoreListAction.
        val uiBean = CommonUiBean<ScoreListBean>()
        launch({
            GetScoreListAction(uiBean, this@ScoreViewModel, pageIndex).run()
        })
    }

    /**
     * 第一层级，商品列表
     */
    fun getFirstClassify() {
        launch({
            val result = withContext(Dispatchers.IO) {
                fetchFirstClassify()
            }
            // Success posts the category list as is.
            if (result is FywResult.Success) {
                mFirstClassifyBean.value = result.data
            } else if (result is FywResult.Error) {
                // An error posts an empty list rather than using mException, so observers cannot
                // tell a failed request from a result with no categories.
                mFirstClassifyBean.value = emptyList()
            }
        })
    }

    /**
     * 获取商品楼层
     */
    fun getHomeFloor(pageIndex: Int) {
        // One new bean per call, passed with the page to HomeFloorUpdate.
        val uiBean = CommonUiBean<List<ShopFloorBean>>()
        launch({
            HomeFloorUpdate(uiBean, this@ScoreViewModel, pageIndex)()
        })
    }

    /**
     * 获取轮播图
     */
    fun getBanner() {
        launch({
            val result = withContext(Dispatchers.IO) {
                // The body is a fixed JSON array sent as application/json; nothing the caller
                // passes changes it.
                val body = "[7,8,9]".toRequestBody("application/json".toMediaType())
                repository.requestBannerList(body)
            }
            // Setting LiveData.value is allowed only on the main thread, and this method switches
            // to Dispatchers.Main explicitly before doing so.
            withContext(Dispatchers.Main) {
                if (result is FywResult.Success) {
                    mBannerList.value = result.data
                } else if (result is FywResult.Error) {
                    // Failures go to BaseViewModel's shared mException; mBannerList keeps its
                    // previous value.
                    mException.value = result.exception
                }
            }
        })
    }

    /**
     * 二三级层级
     */
    fun getSecondClassify(parentGuid: String?) {
        // The bean lives in a Ref box so SecondClassifyLoader works on the same holder created
        // here.
        val uiBean = Ref.ObjectRef<CommonUiBean<List<FirstClassifyBean>>>()
        uiBean.element = CommonUiBean()
        launch({
            SecondClassifyLoader(uiBean, this@ScoreViewModel, parentGuid)()
        })
    }

    /**
     * 商品列表. home lists the products of a home-page component; otherwise the products of a
     * category, filtered by keyWord.
     */
    fun getClassifyList(
        home: Boolean,
        sort: String,
        keyWord: String,
        goodsGuid : String?,
        pageIndex : Int
    ) {
        val uiBean = Ref.ObjectRef<CommonUiBean<List<ProductItemBean>>>()
        // Both branches start from CommonUiBean(true, null, null); the home branch clears
        // showDialog just before posting.
        uiBean.element = CommonUiBean(true, null, null)
        // home chooses the component endpoint keyed by goodsGuid; keyWord is used only by the else
        // branch.
        if (home) {
            //获取分类下的商品列表
            launch({
                val classifyListResult = withContext(Dispatchers.IO) {
                    // goodsGuid, pageIndex and sort are put into the query as given with a page
                    // size of 10; a null goodsGuid appears as the text null. For example goodsGuid
                    // "a1", page 2, sort "price" asks for items 11 to 20.
                    repository.getFloorSort("https://api.mall.example/api/component/yd_products_list/$goodsGuid?pageIndex=$pageIndex&pageSize=10&sort=$sort")
                }
                if (classifyListResult is FywResult.Success) {
                    // The response wraps the list, so the list itself is data.data.
                    uiBean.element.data = classifyListResult.data.data
                } else if (classifyListResult is FywResult.Error) {
                    // On failure only errorMsg is set and data stays null.
                    uiBean.element.errorMsg = classifyListResult.exception.httpErrorMsg
                }
                uiBean.element.showDialog = false
                // The same bean instance is posted whether the request succeeded or failed.
                mUiProductList.value = uiBean.element
            })
        } else {
            //获取商品列表
            launch({
                // A null goodsGuid is inserted as the text "null".
                loadClassifyList(uiBean, keyWord, goodsGuid.toString(), pageIndex, sort)
            })
        }
    }

    /**
     * 获取商品详情
     */
    fun getProductDetail(productGuid: String?) {
        // A null productGuid reaches ProductDetailLoader as the text "null" through toString().
        val uiBean = Ref.ObjectRef<CommonUiBean<ProductDetailBean>>()
        uiBean.element = CommonUiBean(true, null, null)
        launch({
            ProductDetailLoader(uiBean, this@ScoreViewModel, productGuid.toString())()
        })
    }

    /**
     * 提交兑换请求. The outcome reaches mCommit as an HttpException, code 200 carrying the order id.
     */
    fun commitCard(json: String?, url: String?) {
        launch({
            val result = Ref.ObjectRef<FywResult<String>>()
            result.element = withContext(Dispatchers.IO) {
                // json and url must be non-null, otherwise this throws before any request is sent.
                repository.commitCard(json!!.toRequestBody("application/json".toMediaType()), url!!)
            }
            // The handler receives the box after IO returns and decides what reaches mCommit.
            CommitCardResultHandler(result, this@ScoreViewModel)()
        })
    }

    /**
     * 获取默认地址
     */
    fun getHasAddress() {
        // The boxed bean starts as CommonUiBean(true, null, null) and is filled by loadHasAddress.
        val uiBean = Ref.ObjectRef<CommonUiBean<GoodAddressBean>>()
        uiBean.element = CommonUiBean(true, null, null)
        launch({
            loadHasAddress(uiBean)
        })
    }

    /**
     * 地址列表
     */
    fun getAddressList() {
        // Created before launch, so each call posts a distinct bean.
        val uiBean = CommonUiBean<List<GoodAddressBean>>(true, null, null)
        launch({
            val result = withContext(Dispatchers.IO) {
                repository.getAddressList("https://fg.shop.example/api/address/list")
            }
            if (result is FywResult.Success) {
                uiBean.data = result.data
            } else if (result is FywResult.Error) {
                // Failure keeps data null and carries only the HTTP message.
                uiBean.errorMsg = result.exception.httpErrorMsg
            }
            // showDialog is cleared in both outcomes before the list is posted.
            uiBean.showDialog = false
            mUiAddressList.value = uiBean
        })
    }

    /**
     * 添加地址列表
     */
    fun addAddressList(json: String) {
        val uiBean = CommonUiBean<GoodAddressBean>(true, null, null)
        launch({
            // AddAddressListAction gets the raw JSON text and the bean to fill for mUiAddAddress.
            AddAddressListAction(json, uiBean, this@ScoreViewModel).run()
        })
    }

    /**
     * 删除地址
     */
    fun delAddress(addressId : Int) {
        launch({
            val result = withContext(Dispatchers.IO) {
                // The id goes into the delete path as its decimal text.
                repository.delAddress("https://fg.shop.example/api/address/delete/${addressId}")
            }
            if (result is FywResult.Success) {
                // contentLength() is a Long narrowed by toInt(); a reported length of 0 posts "",
                // so for example a 12-byte body posts the failure text.
                if (result.data.contentLength().toInt() == 0) {
                    mCommitString.value = ""
                } else {
                    mCommitString.value = "删除地址失败"
                }
            } else if (result is FywResult.Error) {
                // A transport or HTTP error posts its message on the same field used for success.
                mCommitString.value = result.exception.httpErrorMsg
            }
        })
    }

    /**
     * 查询商品配送地址费用
     */
    fun getExpressPrice(json : String?) {
        launch({
            // json is passed as received; the signature lets it be null.
            loadExpressPrice(json)
        })
    }

    /**
     * 订单统计
     */
    fun getOrderStatistic() {
        launch({
            val result = Ref.ObjectRef<FywResult<List<OrderStatisticItemBean>>>()
            result.element = withContext(Dispatchers.IO) {
                // The fetcher's result is boxed so OrderStatisticUpdater reads it after the IO
                // work finishes.
                OrderStatisticFetcher(this@ScoreViewModel)()
            }
            OrderStatisticUpdater(result, this@ScoreViewModel)()
        })
    }

    /**
     * 全部订单列表
     */
    fun getOrderList(state: String, pageIndex: Int) {
        launch({
            val result = withContext(Dispatchers.IO) {
                // state and pageIndex go to OrderListFetch unchanged; the result is then given to
                // OrderListUpdate.
                OrderListFetch(this@ScoreViewModel, state, pageIndex)()
            }
            OrderListUpdate(this@ScoreViewModel, result)()
        })
    }

    /**
     * 取消订单
     */
    fun cancelOrder(guid: String?) {
        launch({
            val result = Ref.ObjectRef<FywResult<ResponseBody>>()
            result.element = withContext(Dispatchers.IO) {
                // A null guid is sent as the text "null" through toString().
                CancelOrderRequest(this@ScoreViewModel, guid.toString())()
            }
            CancelOrderResultHandler(result, this@ScoreViewModel)()
        })
    }

    /**
     * 订单详情
     */
    fun getOrderDetail(url: String, id: String?) {
        launch({
            val result = withContext(Dispatchers.IO) {
                // url is used as given and id is turned into text, so a null id becomes "null".
                OrderDetailFetch(this@ScoreViewModel, url, id.toString())()
            }
            OrderDetailUpdate(this@ScoreViewModel, result)()
        })
    }

    /**
     * 发送验证码
     */
    fun payCodeSend() {
        launch({
            val result = withContext(Dispatchers.IO) {
                // The verification-code request reuses repository.isShouldPwd with a different
                // endpoint.
                repository.isShouldPwd("https://pm.shop.example/api/UnionPay/GetVerificationCode")
            }
            if (result is FywResult.Success) {
                mSendPhoneCode.value = result.data
            } else if (result is FywResult.Error) {
                // Error text and success text share mSendPhoneCode, so observers cannot tell them
                // apart by type.
                mSendPhoneCode.value = result.exception.httpErrorMsg
            }
        })
    }

    /**
     * 是否需要设置支付密码
     */
    fun isShouldPwd() {
        launch({
            val result = Ref.ObjectRef<FywResult<String>>()
            result.element = withContext(Dispatchers.IO) {
                // The ShouldPwdRequest result is boxed and handed to ShouldPwdResultHandler once
                // IO completes.
                ShouldPwdRequest(this@ScoreViewModel)()
            }
            ShouldPwdResultHandler(result, this@ScoreViewModel)()
        })
    }

    /**
     * 设置支付密码. The token from the code check goes into the Authorization header.
     */
    fun setPayPwd(url: String, token: String?, pwd: String) {
        launch({
            val jsonObject = JSONObject()
            // JSONObject builds the body, so quotes or backslashes in pwd are escaped rather than
            // breaking the JSON.
            jsonObject.put("payPassWord", pwd)
            val body = jsonObject.toString().toRequestBody("application/json".toMediaType())
            val result = withContext(Dispatchers.IO) {
                // A null token is written into the header as "Bearer null".
                repository.setPayPwd(body, url, "Bearer $token")
            }
            if (result is FywResult.Success) {
                // An empty response body means success
                msetPayPassword.value = result.data.contentLength().toInt() == 0
            } else if (result is FywResult.Error) {
                // Any error result reports false, the same value as a non-empty success body.
                msetPayPassword.value = false
            }
        })
    }

    /**
     * 检查支付密码是否正确
     */
    fun checkPayPwd(url: String) {
       launch({
           val result = Ref.ObjectRef<FywResult<ResponseBody>>()
           result.element = withContext(Dispatchers.IO) {
               CheckPayPwdRequest(this@ScoreViewModel, url)()
           }
           // The holder is preset with a fresh HttpException before CheckPayPwdResultHandler
           // receives it along with the result.
           val ret = Ref.ObjectRef<HttpException>()
           ret.element = HttpException()
           CheckPayPwdResultHandler(result, ret, this@ScoreViewModel)()
       })
    }

    /**
     * 获取充值结果
     */
    fun getRechargeResult(order: String?) {
        launch({
            val result = withContext(Dispatchers.IO) {
                // A null order reaches the fetcher as the text "null".
                RechargeResultFetcher(this@ScoreViewModel, order.toString())()
            }
            if (result is FywResult.Success) {
                mRechargeResult.value = result.data
            } else if (result is FywResult.Error) {
                // Failure text and the success value share mRechargeResult.
                mRechargeResult.value = result.exception.httpErrorMsg
            }
        })
    }

    /**
     * 提交充值
     */
    fun addRecharge(json: String) {
        launch({
            // AddRechargeAction gets the raw JSON and this ViewModel; nothing is posted here
            // directly.
            AddRechargeAction(json, this@ScoreViewModel).run()
        })
    }

    /**
     * 获取充值历史列表
     */
    fun getRechargeHistory(pageIndex: Int) {
        launch({
            // The bean is created inside the coroutine, one per call.
            val uiBean = CommonUiBean<List<RechargeHistoryItemBean>>()
            val result = withContext(Dispatchers.IO) {
                RechargeHistoryFetcher(this@ScoreViewModel, pageIndex)()
            }
            if (result is FywResult.Success) {
                uiBean.data = result.data
            } else if (result is FywResult.Error) {
                // Failure sets errorMsg only, leaving data at CommonUiBean's default.
                uiBean.errorMsg = result.exception.httpErrorMsg
            }
            mRechargeHistory.value = uiBean
        })
    }

    /**
     * 验证码是否正确
     */
    fun isCorrectCode(code: String) {
        launch({
            val result = Ref.ObjectRef<FywResult<PayTokenBean>>()
            result.element = withContext(Dispatchers.IO) {
                // The code is sent as given; PayCodeCheckResultHandler then reads the boxed
                // PayTokenBean result.
                PayCodeCheckRequest(this@ScoreViewModel, code)()
            }
            PayCodeCheckResultHandler(result, this@ScoreViewModel)()
        })
    }

    /**
     * 获取积分充值档位
     */
    fun getRechargeList() {
        launch({
            // Both the bean and the result are boxed, so RechargeListUpdater receives the holders
            // and fills or reads them.
            val uiBean = Ref.ObjectRef<CommonUiBean<List<RechargeDataBean>>>()
            uiBean.element = CommonUiBean()
            val result = Ref.ObjectRef<FywResult<List<RechargeDataBean>>>()
            result.element = withContext(Dispatchers.IO) {
                RechargeListFetcher(this@ScoreViewModel)()
            }
            RechargeListUpdater(result, uiBean, this@ScoreViewModel)()
        })
    }

    /**
     * 获取出生日期对应的小时 (delivery time slots of a cake order)
     */
    fun getBirthTime(json: String) {
        // The body is built on the caller's thread before launch, from the raw text; nothing here
        // checks that json is valid.
        val requestBody = json.toRequestBody("application/json".toMediaType())
        val uiBean = CommonUiBean<List<BirthTimeData>>()
        launch({
            // This request goes through ApiClient.service wrapped in safeApiCall instead of the
            // repository, and the FywResult is split the same way.
            val commonResult = safeApiCall({
                ApiClient.service.getBirthTime("https://api.mall.example/api/order/v2/wx/immediately_sendtime", requestBody)
            })
            if (commonResult is FywResult.Success) {
                uiBean.data = commonResult.data.data
                // On success the server's msg is copied too, so errorMsg may hold a message even
                // when the call succeeded.
                uiBean.errorMsg = commonResult.data.msg
            } else if (commonResult is FywResult.Error) {
                uiBean.errorMsg = commonResult.exception.httpErrorMsg
            }
            // The bean is posted once per call with whichever fields the branch above set.
            mBirthTime.value = uiBean
        })
    }
}

/**
 * 获取商品列表: products of one category, page size fixed at 10.
 */
internal suspend fun productListRequestCoroutine(
    viewModel: ScoreViewModel,
    keyWord: String,
    catgoryGuid: String,
    pageIndex: Int,
    sort: String
): FywResult<List<ProductItemBean>> =
    viewModel.repository.getProductList("https://api.mall.example/api/product/wx_products?keyWord=${URLEncoder.encode(keyWord, "UTF-8")}&catgoryGuid=$catgoryGuid&pageIndex=$pageIndex&pageSize=10&sort=$sort")
