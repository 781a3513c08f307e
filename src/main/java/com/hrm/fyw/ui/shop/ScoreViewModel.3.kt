package com.hrm.fyw.ui.shop

import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.hrm.fyw.http.BaseViewModel
import com.hrm.fyw.model.bean.BannerBean
import com.hrm.fyw.model.bean.BirthTimeData
import com.hrm.fyw.model.bean.CommonExceptionBean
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
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import app.api.HttpException
import app.repository.ScoreRepository

/**
 * Holds one LiveData per shop request. Each method launches a coroutine, runs the request and
 * posts the outcome, often with a fallback value on failure, so observers are notified either way.
 */
class ScoreViewModel : BaseViewModel() {

    /**
     * The repository is created on first use and shared by all requests of this ViewModel.
     */
    private val repository : ScoreRepository by lazy {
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

    //提交收货地址返回结果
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

    //发送验证码
    val mSendPhoneCode = MutableLiveData<String>()

    //是否需要设置支付密码
    val mIsShouldPwd = MutableLiveData<String>()

    //支付密码设置结果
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
        launch {

            //在子协程请求网络
            var result = withContext(Dispatchers.IO) {
                repository.getHomeComponent(pageIndex)
            }
            // LiveData.value may only be set on the main thread, so the result is applied inside
            // Dispatchers.Main after the IO call.
            withContext(Dispatchers.Main) {
                if (result is FywResult.Success) {
                    // The cast to the list type is unchecked. On Error an empty list is posted so
                    // observers are still notified.
                    mHomeComponent.value = (result as FywResult.Success).data as List<ShopHomeComponentBean>
                } else if (result is FywResult.Error) {
                    mHomeComponent.value = emptyList()
                }
            }
        }
    }

    /**
     * 首页积分账户
     */
    fun getScoreDetail() {
        launch {
            // A fresh bean per call, so values posted earlier are never mutated.
            val uiBean = CommonUiBean<ScoreDetailBean>()
            //在子协程请求网络
            val result = withContext(Dispatchers.IO) {
                repository.getScoreDetail()
            }
            if (result is FywResult.Success) {
                uiBean.data = result.data
            } else if (result is FywResult.Error) {
                uiBean.errorCode = result.exception.httpErrorCode
            }
            mScoreDetailBean.value = uiBean
        }
    }

    /**
     * 首页  广告列表
     */
    fun getHomeAd(pageIndex: Int) {

        launch {
            var result = withContext(Dispatchers.IO) {
                repository.getHomAdList(pageIndex)
            }

            withContext(Dispatchers.Main) {
                if (result is FywResult.Success) {
                    mHomeAd.value = (result as FywResult.Success).data as List<ShopHomeComponentBean>
                } else if (result is FywResult.Error) {
                    mHomeAd.value = emptyList()
                }
            }
        }
    }


    /**
     * 首页八格布局
     */
    fun getHomeEightTop(pageIndex: Int) {
        launch {
            var result = withContext(Dispatchers.IO) {
                // This makes the same repository call as getHomeAd and differs only in which
                // LiveData receives the list, so pageIndex alone selects the content.
                repository.getHomAdList(pageIndex)
            }

            withContext(Dispatchers.Main) {
                if (result is FywResult.Success) {
                    mHomeEightTop.value = (result as FywResult.Success).data as List<ShopHomeComponentBean>
                } else if (result is FywResult.Error) {
                    mHomeEightTop.value = emptyList()
                }
            }
        }
    }

    /**
     * 排行榜 积分列表
     */
    fun getScoreList(pageIndex : Int) {
        // A fresh bean per call, captured by the coroutine, so values posted earlier are never
        // mutated.
        var uiBean = CommonUiBean<ScoreListBean>()
        launch {
            val result = safeApiCall({ repository.getScoreList(pageIndex) })
            if (result is FywResult.Success) {
                // Success carries the response envelope, whose data field is the payload.
                uiBean.data = result.data.data
            } else if (result is FywResult.Error) {
                uiBean.errorCode = result.exception.httpErrorCode
            }
            mUiScoreList.value = uiBean
        }
    }

    /**
     * 第一层级，商品列表
     */
    fun getFirstClassify() {
        launch {
            val result = withContext(Dispatchers.IO) {
                repository.getFirstClassify()
            }
            if (result is FywResult.Success) {
                mFirstClassifyBean.value = result.data
            } else if (result is FywResult.Error) {
                mFirstClassifyBean.value = emptyList()
            }
        }
    }

    /**
     * 获取商品楼层
     */
    fun getHomeFloor(componentId: Int) {
        // This starts as an empty list, and failure posts an empty list with no error code. An
        // error therefore looks the same as an empty floor to observers.
        var uiBean = CommonUiBean(emptyList<ShopFloorBean>())
        launch {
            val result = safeApiCall({
                repository.getComponentFloor(componentId)
            })
            if (result is FywResult.Success) {
                // The nested data is forced with !!, so a Success without an inner payload throws
                // here.
                uiBean.data = result.data.data!!.data
            } else {
                uiBean.data = emptyList()
            }
            mUiFloorList.value = uiBean
        }
    }

    /**
     * Banner
     */
    fun getBanner() {
        launch {
            //在子协程请求网络
            var result = withContext(Dispatchers.IO) {
                repository.getBanner()
            }
            withContext(Dispatchers.Main) {
                if (result is FywResult.Success) {
                    mBannerList.value = (result as FywResult.Success).data as List<BannerBean>
                } else if (result is FywResult.Error) {
                    mBannerList.value = emptyList()
                }
            }
        }
    }

    /**
     * 二三级层级
     */
    fun getSecondClassify(parentGuid: String) {
        // This starts as an empty list, so on failure observers get an empty list plus the
        // errorCode.
        var uiBean = CommonUiBean(emptyList<FirstClassifyBean>())
        launch {
            val result = safeApiCall({
                repository.getSecondList(parentGuid)
            })
            if (result is FywResult.Success) {
                uiBean.data = result.data.data!!.listEntities
            } else if (result is FywResult.Error) {
                uiBean.errorCode = result.exception.httpErrorCode
            }
            mUiClassifyList.value = uiBean
        }
    }

    /**
     * 商品列表
     */
    fun getClassifyList(
        hasSearch: Boolean,
        sort: String,
        keyWord: String,
        goodsGuid : String?,
        categoryType : Int
    ) {
        var uiBean = CommonUiBean<List<ProductItemBean>>()
        uiBean.data = emptyList()
        // hasSearch picks the search endpoints; otherwise the product list endpoints are used.
        // keyWord is passed only in the non-search branch.
        if (hasSearch) {
            //搜索商品
            launch {
                val result = safeApiCall({
                    // isNullOrEmpty treats "" the same as null, so either one falls back to the
                    // recommend search by category and sort.
                    if (goodsGuid.isNullOrEmpty()) {
                        return@safeApiCall repository.searchGoodsByRecommend(categoryType, sort)
                    } else {
                        return@safeApiCall repository.searchGoods(goodsGuid!!)
                    }
                })
                if (result is FywResult.Success) {
                    uiBean.data = result.data.data!!.listEntityList
                } else if (result is FywResult.Error) {
                    uiBean.errorCode = result.exception.httpErrorCode
                }
                mUiProductList.value = uiBean
            }
        } else {
            //获取商品列表
            launch {
                val result = safeApiCall({
                    if (goodsGuid.isNullOrEmpty()) {
                        repository.getProductList(keyWord, categoryType, sort)
                    } else {
                        repository.getProductList(goodsGuid, keyWord, categoryType, sort)
                    }
                })
                if (result is FywResult.Success) {
                    uiBean.data = result.data.data
                } else if (result is FywResult.Error) {
                    uiBean.errorCode = result.exception.httpErrorCode
                }
                mUiProductList.value = uiBean
            }
        }
    }

    /**
     * 获取商品详情
     */
    fun getProductDetail(productGuid: String?) {
        // Without usable data, the bean is posted with only its constructor values, so observers
        // get a callback on every outcome.
        var uiBean = CommonUiBean<ProductDetailBean>(true)
        launch {
            val result = safeApiCall({
                repository.getProductDetail(productGuid)
            })

            if (result is FywResult.Success) {
                val data  = result.data.data
                if (data != null)
                    uiBean.data = data
            }
            mUiProductDetail.value = uiBean
        }
    }

    /**
     * 提交兑换请求
     */
    fun commitCard(json: String, url: String) {
       // Success and failure go to different LiveData: the server string goes to mCommitString and
       // the exception to mCommit, so callers must observe both.
       launch {

           val result = safeApiCall({
               repository.commitCard(json, url)
           })

           if (result is FywResult.Success) {
               mCommitString.value = result.data
           } else if (result is FywResult.Error) {
               mCommit.value = result.exception
           }
       }
    }

    /**
     * 获取默认地址
     */
    fun getHasAddress() {
        // Without usable data, the bean is posted with only its constructor values, so observers
        // get a callback on every outcome.
        var uiBean = CommonUiBean<GoodAddressBean>(true)
        launch {
            val result = safeApiCall({
                repository.getHasAddress()
            })

            if (result is FywResult.Success) {
               val  data = result.data.data
                if (data != null)
                uiBean.data = result.data.data
            }
            mUiGoodAddressBean.value = uiBean
        }
    }

    /**
     * 地址列表
     */
    fun getAddressList() {
        // This starts as an empty list, so on failure observers get an empty list plus the
        // errorCode.
        var uiBean = CommonUiBean<List<GoodAddressBean>>(true, emptyList())
        launch {
            val result = safeApiCall({
                repository.getAddressList()
            })
            if (result is FywResult.Success) {
                uiBean.data = result.data.data!!.listEntityList
            } else if (result is FywResult.Error) {
                uiBean.errorCode = result.exception.httpErrorCode
            }
            mUiAddressList.value = uiBean
        }
    }

    /**
     * 添加地址列表
     */
    fun addAddressList(json: String) {
        var uiBean = CommonUiBean<GoodAddressBean>(true)
        launch {
            val result = safeApiCall({
                repository.addAddressList(json)
            })

            if (result is FywResult.Success) {
                // A transport-level Success can carry isSuccess false. Then only the server msg is
                // set and data stays at its default. A null isSuccess throws at the !!.
                if (result.data.isSuccess!!) {
                    uiBean.data = result.data.data
                } else {
                    uiBean.errorMsg = result.data.msg
                }
            } else if (result is FywResult.Error) {
                uiBean.errorCode = result.exception.httpErrorCode
            }
            mUiAddAddress.value = uiBean
        }
    }

    /**
     * 删除地址
     */
    fun delAddress(addressId : Int) {
       launch {
           //在子协程里执行
           var result = withContext(Dispatchers.IO) {
               repository.delAddress(addressId)
           }
           //在主线程里执行
           withContext(Dispatchers.Main) {
               if (result is FywResult.Success) {
                   // Both outcomes reload the default address, so mUiGoodAddressBean reflects the
                   // server after a delete. The delete itself posts nothing.
                   getHasAddress()
               } else if (result is FywResult.Error) {
                   getHasAddress()
               }
           }
       }
    }

    /**
     * 查询商品配送地址费用
     */
    fun getExpressPrice(uuid : String?) {
       launch {
           var result = withContext(Dispatchers.IO) {
               repository.getExpressPrice(uuid)
           }
           withContext(Dispatchers.Main) {
               if (result is FywResult.Success) {
                   val errorBean =  (result as FywResult.Success).data as CommonExceptionBean
                   // A delivered response can still report failure. The server code and msg are
                   // wrapped in a fresh HttpException so observers get the same type as on a
                   // transport error. A successful lookup posts nothing.
                   if (errorBean.isSuccess!!) {
                        //查询成功
                   } else {
                       val ret = HttpException()
                       ret.httpErrorCode = errorBean.code
                       ret.httpErrorMsg = errorBean.msg
                       mGoodAddressPriceBean.value = ret
                   }
               } else {
                   // Any result that is not Success is cast to Error here.
                   mGoodAddressPriceBean.value = (result as FywResult.Error).exception
               }
           }
       }
    }

    /**
     * 订单统计
     */
    fun getOrderStatistic() {
        launch {
            //在子协程请求网络
            var result = withContext(Dispatchers.IO) {
                repository.getOrderStatistic()
            }
            withContext(Dispatchers.Main) {
                if (result is FywResult.Success) {
                    mOrderStatisticList.value = (result as FywResult.Success).data as List<OrderStatisticItemBean>
                } else if (result is FywResult.Error) {
                    mOrderStatisticList.value = emptyList()
                }
            }
        }
    }

    /**
     * 全部订单列表
     */
    fun getOrderList(state: String, pageIndex: Int) {
        launch {
            //发起网络请求
            var result = withContext(Dispatchers.IO) {
                repository.getOrderList(state, pageIndex)
            }

            //数据处理，在主线程
            withContext(Dispatchers.Main) {
                if (result is FywResult.Success) {
                    mOrderList.value = (result as FywResult.Success).data as List<OrderListItemBean>
                } else if (result is FywResult.Error) {
                    mOrderList.value = emptyList()
                }
            }
        }
    }


    /**
     * 取消订单
     */
    fun cancelOrder(guid: String?) {
        launch {
            //在子协程里执行
            var result = withContext(Dispatchers.IO) {
                repository.cancelOrder(guid)
            }
            //数据处理，在主线程
            withContext(Dispatchers.Main) {
                if(result is FywResult.Success) {
                    // The outcome is reduced to a Boolean, and the error detail is dropped.
                    mCancleOrder.value = true
                } else if (result is FywResult.Error) {
                    mCancleOrder.value = false
                }
            }
        }
    }

    /**
     * 订单详情
     */
    fun getOrderDetail(url: String, id: String?) {
        launch {
            //在子协程里执行
            var result = withContext(Dispatchers.IO) {
                repository.getOrderDetail(url, id)
            }

            //数据处理，在主线程
            withContext(Dispatchers.Main) {
                if (result is FywResult.Success) {
                    mOrderDetail.value = (result as FywResult.Success).data as OrderDetailBean
                } else if (result is FywResult.Error) {
                    // Failure posts null, so observers must accept a null OrderDetailBean.
                    mOrderDetail.value = null
                }
            }
        }
    }

    /**
     * 发送验证码
     */
    fun payCodeSend() {
        launch {
            //耗时操作，请求网络
            var result = withContext(Dispatchers.IO) {
                repository.sendPhoneCode()
            }

            //数据处理，在主线程
            withContext(Dispatchers.Main) {
                if (result is FywResult.Success) {
                    mSendPhoneCode.value = (result as FywResult.Success).data as String
                } else {
                    // Any non-Success result posts null.
                    mSendPhoneCode.value = null
                }
            }
        }
    }

    /**
     * 是否需要设置支付密码
     */
    fun isShouldPwd() {
        launch {
            //耗时操作，请求网络
            var result = withContext(Dispatchers.IO) {
                repository.isShouldPwd()
            }

            //数据处理，在主线程
            withContext(Dispatchers.Main) {
                if (result is FywResult.Success) {
                   val data = (result as FywResult.Success).data as String
                    // Only an exact, case-sensitive "Y" asks for a password to be set.
                    if (data == "Y") {
                        //需要设置支付密码
                        mIsShouldPwd.value = "Y"
                    } else if (data == "N") {
                        //不需要设置
                        mIsShouldPwd.value = "N"
                    } else {
                        //出现了不是Y和N的的情况，按照N处理
                        mIsShouldPwd.value = "N"
                    }
                } else if (result is FywResult.Error) {
                    //出现错误，按照N处理
                    mIsShouldPwd.value = "N"
                }
            }
        }
    }

    /**
     * 设置支付密码
     */
    fun setPayPwd(url: String, safePhone: String?, pwd: String) {
        launch {
           // The call is not wrapped in safeApiCall, so a thrown exception is not turned into
           // FywResult.Error. The posted value is the server's isSuccess flag, and a null flag
           // throws at the !!.
           val ret =  repository.setPayPwd(url, safePhone, pwd)
            msetPayPassword.value = ret.isSuccess!!
        }
    }

    /**
     * 检查支付密码是否正确
     */
    fun checkPayPwd(url: String) {
       launch {
           var result = withContext(Dispatchers.IO) {
               repository.checkPayPwd(url)
           }

           // This holds the code and msg of a failed check; on a transport error it is replaced by
           // the returned exception.
           var ret = HttpException()
           withContext(Dispatchers.Main) {
                if(result is FywResult.Success) {
                    val data = (result as FywResult.Success).data as String
                    // The Success payload is raw JSON text, parsed here into CommonExceptionBean.
                    // Only a failed check posts to mcheckPayPwd, and a passing check leaves it
                    // unchanged.
                    val commonBean = Gson().fromJson(data, CommonExceptionBean::class.java)
                    if (!commonBean.isSuccess!!) {
                        ret.httpErrorCode = commonBean.code
                        ret.httpErrorMsg = commonBean.msg
                        mcheckPayPwd.value = ret
                    }
                } else if (result is FywResult.Error) {
                   ret = (result as FywResult.Error).exception
                   mcheckPayPwd.value = ret
                }
           }
       }
    }

    /**
     * 获取充值结果
     */
    fun getRechargeResult(order: String?) {
        launch {
            val result = withContext(Dispatchers.IO) {
                repository.getRechargeResult(order)
            }
            if (result is FywResult.Success) {
                // Both branches post a String, the server data or the error message, so observers
                // can't tell them apart by type.
                mRechargeResult.value = result.data
            } else if (result is FywResult.Error) {
                mRechargeResult.value = result.exception.httpErrorMsg
            }
        }
    }

    /**
     * 提交充值
     */
    fun addRecharge(json: String) {
        launch {
            var result = withContext(Dispatchers.IO) {
                repository.addRecharge(json)
            }

            withContext(Dispatchers.Main) {
                if (result is FywResult.Success) {
                    mRechargeData.value = (result as FywResult.Success).data as RechargeResultBean
                } else {
                    // Any non-Success result posts null.
                    mRechargeData.value = null
                }
            }
        }
    }

    /**
     * 获取充值历史列表
     */
    fun getRechargeHistory(pageIndex: Int) {
        launch {
            val uiBean = CommonUiBean<List<RechargeHistoryItemBean>>()
            val result = withContext(Dispatchers.IO) {
                repository.getRechargeHistory(pageIndex)
            }
            if (result is FywResult.Success) {
                uiBean.data = result.data
            } else if (result is FywResult.Error) {
                // Failure fills errorMsg rather than errorCode.
                uiBean.errorMsg = result.exception.httpErrorMsg
            }
            mRechargeHistory.value = uiBean
        }
    }

    /**
     * 验证码是否正确
     */
    fun isCorrectCode(code: String) {
        launch {
            var result = withContext(Dispatchers.IO) {
               repository.isCorrectCode(code)
            }

            withContext(Dispatchers.Main) {
                if (result is FywResult.Success) {
                    mIsPayCodeCorrect.value = (result as FywResult.Success).data as PayTokenBean
                } else {
                    // Any non-Success result posts null.
                    mIsPayCodeCorrect.value = null
                }
            }
        }
    }

    /**
     * 获取积分充值档位
     */
    fun getRechargeList() {
        launch {
            var uiBean = CommonUiBean<List<RechargeDataBean>>()
            var result = withContext(Dispatchers.IO) {
                repository.getRechargeList()
            }

            withContext(Dispatchers.Main) {
                if (result is FywResult.Success) {
                    // Failure yields an empty list with no error code or message.
                    uiBean.data = (result as FywResult.Success).data as List<RechargeDataBean>
                } else {
                    uiBean.data = emptyList()
                }
                mRechargeList.value = uiBean
            }
        }
    }

    /**
     * 获取出生日期对应的小时
     */
    fun getBirthTime(json: String) {
        // The JSON body is built once, before the coroutine starts, with an application/json media
        // type.
        var requestBody = json.toRequestBody("application/json".toMediaType())
        var uiBean = CommonUiBean<List<BirthTimeData>>()
        launch {
            var commonResult = safeApiCall({ repository.getBirthTime(requestBody) })
            if (commonResult is FywResult.Success) {
                uiBean.data = (commonResult as FywResult.Success).data.data
                // msg is copied even on success, so errorMsg may be non-null while data is
                // present.
                uiBean.errorMsg =  (commonResult as FywResult.Success).data.msg
            } else if (commonResult is FywResult.Error) {
                uiBean.errorMsg = (commonResult as FywResult.Error).exception.httpErrorMsg
            }
            mBirthTime.value = uiBean
        }
    }
}
