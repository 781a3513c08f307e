/*
 * Reads and submits data for points, products and their categories, orders, recharges, delivery
 * addresses, payment passwords and home-page floors, components and banners, each through the
 * matching method on ApiClient.service. Every method runs its service call inside safeApiCall from
 * BaseRepository, passing the call as a lambda plus a fixed fallback message, and returns the
 * outcome as a FywResult of the expected bean type. Inside each lambda the raw response goes to
 * executeResponseNoData, except for order lists, recharge history and banners, which go to
 * executeResponse. The class keeps no fields, so calls share no state and may run in any order;
 * the caller supplies each endpoint URL, and any request body or header, ready-made.
 */
package app.repository

import app.api.ApiClient
import okhttp3.RequestBody
import okhttp3.ResponseBody
import com.hrm.fyw.model.bean.BannerBean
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
import com.hrm.fyw.model.bean.ShopClassifySortBean
import com.hrm.fyw.model.bean.ShopHomeBean
import com.hrm.fyw.model.bean.ShopHomeComponentBean

/**
 * Every method is a suspend function, so it must be called from a coroutine or another suspend
 * function, and none of them builds, checks or rewrites the URL it is given.
 */
class ScoreRepository : BaseRepository() {

    /**
     * 获取积分明细
     */
    suspend fun getScoreDetail(url: String): FywResult<ScoreDetailBean> = safeApiCall({
        val response = ApiClient.service.getScoreDetail(url)
        // The string after this lambda is the second argument to safeApiCall, and each method
        // pairs its call with its own message in the same way.
        executeResponseNoData(response)
    }, "未查询到积分明细")

    /**
     * 获取积分列表
     */
    suspend fun getScoreList(url: String): FywResult<ScoreListBean> = safeApiCall({
        val response = ApiClient.service.getScoreList(url)
        // Same shape as getScoreDetail: only the service method and the bean type inside FywResult
        // differ.
        executeResponseNoData(response)
    }, "未查询到积分列表")

    /**
     *获取商品列表
     */
    suspend fun getProductList(url: String): FywResult<List<ProductItemBean>> = safeApiCall({
        val response = ApiClient.service.getProductList(url)
        executeResponseNoData(response)
    }, "获取商品列表失败")

    /**
     * 获取商品详情
     */
    suspend fun getProductDetail(url: String): FywResult<ProductDetailBean> = safeApiCall({
        val response = ApiClient.service.getProductDetail(url)
        executeResponseNoData(response)
    }, "获取商品详情失败")

    /**
     * 获取商品分类一级
     */
    suspend fun getFirstClassify(url: String): FywResult<List<FirstClassifyBean>> = safeApiCall({
        val response = ApiClient.service.getFirstClassify(url)
        // Shares its fallback message with getSecondClassify, so the message alone does not tell
        // which classification level failed.
        executeResponseNoData(response)
    }, "获取分类失败")

    /**
     * 获取商品分类二级
     */
    suspend fun getSecondClassify(url: String): FywResult<List<FirstClassifyBean>> = safeApiCall({
        val response = ApiClient.service.getSecondClassify(url)
        // Returns the same FirstClassifyBean list type as the first level, so callers can treat
        // both levels alike.
        executeResponseNoData(response)
    }, "获取分类失败")
    /**
     * 获取订单
     */
    suspend fun getOrderList(url: String): FywResult<List<OrderListItemBean>> = safeApiCall({
        val response = ApiClient.service.getOrderList(url)
        // Unlike most methods here, order lists go through executeResponse rather than
        // executeResponseNoData; getRechargeHistory and requestBannerList do the same.
        executeResponse(response)
    }, "获取订单失败")
    /**
     * 获取订单详情
     */
    suspend fun getOrderDetail(url: String): FywResult<OrderDetailBean> = safeApiCall({
        val response = ApiClient.service.getOrderDetail(url)
        executeResponseNoData(response)
    }, "获取订单详情失败")
    /**
     * 获取订单统计
     */
    suspend fun getOrderStatistic(url: String): FywResult<List<OrderStatisticItemBean>> = safeApiCall({
        val response = ApiClient.service.getOrderStatistic(url)
        executeResponseNoData(response)
    }, "获取订单统计失败")
    /**
     * 判断是否需要密码
     */
    suspend fun isShouldPwd(url: String): FywResult<String> = safeApiCall({
        val response = ApiClient.service.isShouldPwd(url)
        executeResponseNoData(response)
    }, "操作失败")
    /**
     * 设置交易密码
     */
    suspend fun setPayPwd(body: RequestBody, url: String, header: String): FywResult<ResponseBody> = safeApiCall({
        // Only this call forwards a header string; it is passed to the service unchanged, together
        // with the body and URL.
        val response = ApiClient.service.setPayPwd(body, url, header)
        executeResponseNoData(response)
    }, "设置密码失败")
    /**
     * 校验验证码
     */
    suspend fun isCorrectCode(url: String): FywResult<PayTokenBean> = safeApiCall({
        val response = ApiClient.service.isCorrectCode(url)
        // A successful check yields a PayTokenBean rather than a plain flag.
        executeResponseNoData(response)
    }, "验证码错误")

    /** 获取充值列表*/
    suspend fun getRechargeList(url: String): FywResult<List<RechargeDataBean>> = safeApiCall({
        val response = ApiClient.service.getRechargeList(url)
        executeResponseNoData(response)
    }, "获取充值信息失败")

    /**
     * 获取首页楼层
     */
    suspend fun getHomeFloor(url: String): FywResult<ShopHomeBean> = safeApiCall({
        val response = ApiClient.service.getHomeFloor(url)
        // Uses the same fallback message as getProductList and getFloorSort, so these three
        // failures read alike to the user.
        executeResponseNoData(response)
    }, "获取商品列表失败")

    /**
     * 获取楼层排序
     */
    suspend fun getFloorSort(url: String): FywResult<ShopClassifySortBean> = safeApiCall({
        val response = ApiClient.service.getFloorSort(url)
        executeResponseNoData(response)
    }, "获取商品列表失败")

    /**
     * 获取充值记录
     */
    suspend fun getRechargeHistory(url: String): FywResult<List<RechargeHistoryItemBean>> = safeApiCall({
        val response = ApiClient.service.getRechargeHistory(url)
        // Like getOrderList, this list is read through executeResponse.
        executeResponse(response)
    }, "获取充值记录失败")

    suspend fun commitCard(body: RequestBody, url: String?): FywResult<String> = safeApiCall({
        // The url parameter is nullable here and is handed to the service as-is.
        val response = ApiClient.service.commitCard(body, url)
        // Its fallback message speaks of insufficient stock rather than a generic failure, unlike
        // the other calls.
        executeResponseNoData(response)
    }, "该商品库存不足")

    /**
     * 添加收货地址
     */
    suspend fun addAddress(body: RequestBody, url: String): FywResult<GoodAddressBean> = safeApiCall({
        val response = ApiClient.service.addAddress(body, url)
        executeResponseNoData(response)
    }, "操作失败")

    /**
     * 获取充值结果
     */
    suspend fun getRechargeResult(url: String): FywResult<String> = safeApiCall({
        val response = ApiClient.service.getRechargeResult(url)
        executeResponseNoData(response)
    }, "充值失败")

    /**
     * 获取邮费
     */
    suspend fun getPostPrice(body: RequestBody?, url: String): FywResult<String> = safeApiCall({
        // The body may be null here and is forwarded without a check, as with the url in
        // commitCard.
        val response = ApiClient.service.getPostPrice(body, url)
        executeResponseNoData(response)
    }, "所选地区暂时无货")
    /**
     * 获取地址列表
     */
    suspend fun getAddressList(url: String): FywResult<List<GoodAddressBean>> = safeApiCall({
        val response = ApiClient.service.getAddressList(url)
        executeResponseNoData(response)
    }, "获取地址列表失败")
    /**
     * 删除地址
     */
    suspend fun delAddress(url: String): FywResult<ResponseBody> = safeApiCall({
        val response = ApiClient.service.delAddress(url)
        // Yields the raw ResponseBody instead of a parsed bean, as do setPayPwd, cancelOrder and
        // checkPayPwd.
        executeResponseNoData(response)
    }, "删除地址失败")

    /**
     * 获取收货地址
     */
    suspend fun getHasAddress(url: String): FywResult<GoodAddressBean> = safeApiCall({
        val response = ApiClient.service.getHasAddress(url)
        executeResponseNoData(response)
    }, "获取收货地址失败")
    /**
     * 取消订单
     */
    suspend fun cancelOrder(url: String): FywResult<ResponseBody> = safeApiCall({
        val response = ApiClient.service.cancelOrder(url)
        executeResponseNoData(response)
    }, "取消支付失败")

    /**
     * 校验支付密码
     */
    suspend fun checkPayPwd(url: String): FywResult<ResponseBody> = safeApiCall({
        val response = ApiClient.service.checkPayPwd(url)
        // The URL is the only input, so whatever the check needs must already be encoded in it by
        // the caller.
        executeResponseNoData(response)
    }, "支付失败")

    /**
     * 获取首页组件
     */
    suspend fun getHomeComponent(url: String): FywResult<List<ShopHomeComponentBean>> = safeApiCall({
        val response = ApiClient.service.getHomeComponent(url)
        executeResponseNoData(response)
    }, "操作失败")
    /**
     * 获取首页Banner
     */
    suspend fun requestBannerList(banner: RequestBody): FywResult<List<BannerBean>> = safeApiCall({
        // The only call without a URL parameter: the request is carried entirely by the body, and
        // the service method is getHomeBanner.
        val response = ApiClient.service.getHomeBanner(banner)
        executeResponse(response)
    }, "请求数据出错")
    /**
     * Submits a recharge body to the caller's URL and yields a RechargeResultBean; its failures
     * carry the same fallback message as getRechargeResult.
     */
    suspend fun addRecharge(body: RequestBody, url: String): FywResult<RechargeResultBean> = safeApiCall({
        val response = ApiClient.service.addRecharge(body, url)
        // Read through executeResponseNoData, like every other method outside the three list calls
        // noted above.
        executeResponseNoData(response)
    }, "充值失败")

    /**
     * 积分明细（首页）
     */
    suspend fun loadScoreDetail(): FywResult<ScoreDetailBean> = getScoreDetail("https://points.example/api/Purse/wx")
}
