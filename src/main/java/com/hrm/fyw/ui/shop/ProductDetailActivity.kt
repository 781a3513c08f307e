/*
 * Shows one product, fetched through ScoreViewModel by the "guid" intent extra, and lets the user
 * pick a quantity and place an order. Results come back through four ProductDetailObserver
 * instances that differ only by their int code (0 to 3). Products with rootCategory other than 1
 * use the on-page counter (scoreCardCurrentTotal, capped by scoreCardTotal) and post a card order.
 * All others go through a spec dialog built from the attribute JSON, or a plain count dialog when
 * there is none. Both paths then call getHasAddress with the dialog count in
 * scoreRealCurrentTotal. Every click listener here shares one last-click time in CommonUtils, so
 * any two debounced clicks less than 300 ms apart drop the second.
 */
package com.hrm.fyw.ui.shop

import app.attendance.PositiveActionListener
import app.ui.adapter.StringBannerAdapter
import android.animation.ValueAnimator
import android.content.Intent
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.Checkable
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import app.api.HttpException
import app.listener.BackKeyListener
import com.ck.baseresoure.ImageLoaderHelper
import com.ck.baseresoure.view.LoadingLayout
import com.ck.baseresoure.view.dialog.BaseDialog
import com.ck.baseresoure.view.edittext.NumberEditText
import com.ck.baseresoure.view.rollviewpager.RollPagerView
import com.ck.baseresoure.view.rollviewpager.hintview.NumberHintView
import com.facebook.drawee.view.SimpleDraweeView
import com.google.gson.Gson
import com.hrm.fyw.R
import com.hrm.fyw.model.bean.CommitCardBean
import com.hrm.fyw.model.bean.GoodAddressBean
import com.hrm.fyw.model.bean.ProductDetailBean
import com.hrm.fyw.ui.base.BaseVMActivity
import com.hrm.fyw.ui.shop.sku.ProductSkuDialog
import com.hrm.fyw.ui.shop.sku.Sku
import com.hrm.fyw.ui.shop.sku.SkuAttribute
import com.hrm.fyw.ui.view.FywTextView
import com.hrm.fyw.util.Utils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tencent.smtt.sdk.CookieManager
import app.shop.listeners.BackTopAnimationListener
import app.shop.listeners.BackTopScrollListener
import app.shop.listeners.ProductImageListener
import app.shop.listeners.ProductDetailAnimatorListener
import app.shop.listeners.ProductDetailObserver
import org.json.JSONArray
import org.json.JSONObject
import skudata.SkuDialogData
import app.util.CommonUtils
import util.ViewIds

class ProductDetailActivity : BaseVMActivity<ScoreViewModel>() {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Sku picked last in the spec dialog; it is passed back as the preselected sku each time
     * initGoodsDialog2 reopens the dialog.
     */
    var skuCurrent: Sku? = null
    /**
     * Cleared when the no-attribute dialog is confirmed and when SkuSelectListener sees a
     * different sku than before.
     */
    var hasAttribute = false
    var productDetail: ProductDetailBean? = null
    var bannerAdapter: StringBannerAdapter? = null
    /**
     * Backing list of the banner adapter built in initView; its first entry becomes the "url"
     * extra in goOrderWrite.
     */
    @JvmField var datasBanner = mutableListOf<String>()
    /**
     * Sent in CommitCardBean and as the "guid" extra to OrderWriteActivity. No method of this
     * class assigns it.
     */
    var guid = ""
    var attributeSelected = ""
    /**
     * Upper bound for the on-page counter. Starting at 1, an increase click only toasts until it
     * is raised.
     */
    var scoreCardTotal = 1
    var scoreCardCurrentTotal = 1
    /**
     * Upper bound for the dialog counter; scoreRealCurrentTotal is the count carried into
     * getHasAddress and goOrderWrite.
     */
    var scoreRealTotal = 1
    var scoreRealCurrentTotal = 1
    var isHide = true
    override fun canSwipe(): Boolean {
        return true
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_product_detail
    }

    /**
     * Runs a float from 0 to 40 dp over 200 ms and hands each frame to the back-to-top and detail
     * animator listeners, both built with mode 0.
     */
    fun hideWithAnimation() {
        CommonUtils.MyLog("hide")
        val valueAnimator = ValueAnimator.ofFloat(0f, Utils.dp2px(this@ProductDetailActivity, 40).toFloat())
        valueAnimator.start()
        valueAnimator.duration = 200L
        valueAnimator.addUpdateListener(BackTopAnimationListener(this@ProductDetailActivity, 0))
        valueAnimator.addUpdateListener(ProductDetailAnimatorListener(valueAnimator, this@ProductDetailActivity, 0))
    }

    /**
     * Bottom sheet whose title is the no-delivery-area text when type is 1 and the return-policy
     * text for any other type. Null or blank content shows "暂无" (none). Both the confirm button
     * and the close icon dismiss it through the shared debounce.
     */
    fun initBottomDialog(content: String?, type: Int) {
        val view = View.inflate(this, R.layout.layout_express_area, null)
        val tvArea = view.findViewById<TextView>(R.id.tv_area)
        val area = view.findViewById<TextView>(R.id.area)
        val ivCha = view.findViewById<View>(R.id.iv_cha)
        val btnConfirm = view.findViewById<Button>(R.id.btn_confirm)
        if (type == 1) {
            area.text = "不送地区"
        } else {
            area.text = "退货说明"
        }
        if (content.isNullOrBlank()) {
            tvArea.text = "暂无"
        } else {
            tvArea.text = content
        }
        val dialog = BaseDialog.with(this)
            .setView(view)
            .setAnimation(R.style.BottomShow)
            .setGravity(Gravity.BOTTOM)
            .setWidth(Utils.getScreenWidth(this))
            .create().show()
        btnConfirm.setOnClickListener(DismissDialogClickListener(300, btnConfirm, dialog))
        ivCha.setOnClickListener(DismissDialogClickListener(300, ivCha, dialog))
    }

    /**
     * Plain count dialog used when the product has no attribute data: the spec list is hidden and
     * only price, first picture and the quantity counter are shown.
     */
    fun showNoAttributeDialog(bean: ProductDetailBean) {
        val view = View.inflate(this, R.layout.layout_product_no_attribute, null)
        val tvprice = view.findViewById<TextView>(R.id.tv_price)
        val iv = view.findViewById<SimpleDraweeView>(R.id.iv)
        val tvattribute = view.findViewById<TextView>(R.id.tv_attribute)
        val tvadd = view.findViewById<View>(R.id.tv_add)
        val tv_num_dialog = view.findViewById<NumberEditText>(R.id.tv_num)
        val tvcut = view.findViewById<View>(R.id.tv_cut)
        val iv_cha = view.findViewById<View>(R.id.iv_cha)
        val rb = view.findViewById<RecyclerView>(R.id.rv)
        rb.visibility = View.GONE
        val btn_confirm = view.findViewById<Button>(R.id.btn_confirm)
        // pictureUrls holds semicolon-separated URLs: "a.jpg;b.jpg" gives a.jpg, and a string with
        // no semicolon is used whole.
        val picUrls = mutableListOf<String>()
        if (bean.pictureUrls.contains(";")) {
            picUrls.addAll(bean.pictureUrls.split(";"))
        } else {
            picUrls.add(bean.pictureUrls)
        }
        // Starts from the last chosen count, so reopening keeps the previous quantity.
        tv_num_dialog.setText("$scoreRealCurrentTotal")
        ImageLoaderHelper.loadFrescoNetImg(iv, picUrls[0], CommonUtils.dp2px(this, 80), CommonUtils.dp2px(this, 80))
        tvprice.text = CommonUtils.thousand(bean.fyuPrice)
        tvcut.setOnClickListener(DecreaseCountClickListener(300, tvcut, this@ProductDetailActivity, tv_num_dialog))
        tvadd.setOnClickListener(IncreaseCountClickListener(300, tvadd, this@ProductDetailActivity, tv_num_dialog))
        // A count in 1..scoreRealTotal is stored. Out-of-range input only toasts and keeps the old
        // count, with confirm still enabled. With scoreRealTotal 5, typing 8 leaves
        // scoreRealCurrentTotal at its previous value. Blank text disables confirm.
        tv_num_dialog.afterTextChanged = {
            if (it.isNotBlank()) {
                btn_confirm.isEnabled = true
                val number = it.toString().toInt()
                if (number in 1..scoreRealTotal) {
                    scoreRealCurrentTotal = number
                } else if (number < 1) {
                    showToast("请输入正确的数量")
                } else {
                    showToast("当前数量超过库存")
                }
            } else {
                showToast("请输入正确的数量")
                btn_confirm.isEnabled = false
            }
        }
        // The dialog is created first so the confirm and close listeners below can hold it and
        // dismiss it.
        val dialog = BaseDialog.with(this)
            .setView(view)

            .setAnimation(R.style.BottomShow)
            .setGravity(Gravity.BOTTOM)
            .setCanceledInContentView(false)
            .setWidth(Utils.getScreenWidth(this))
            .create().show()
        btn_confirm.setOnClickListener(ConfirmSpecDialogClickListener(300, btn_confirm, this@ProductDetailActivity, tv_num_dialog, dialog))
        iv_cha.setOnClickListener(DismissDialogClickListener(300, iv_cha, dialog))

    }

    /**
     * Confirm for the no-attribute dialog. It writes the count into tv_guige, dismisses, shows
     * loading and requests the address check. The answer arrives on mUiGoodAddressBean, observed
     * with code 2.
     */
    class ConfirmSpecDialogClickListener @JvmOverloads constructor(
        private val interval: Long,
        private val target: View,
        private val activity: ProductDetailActivity, private val tvnumDialog: NumberEditText, private val dialog: BaseDialog?
    ) : View.OnClickListener {

        override fun onClick(v: View?) {
            val currentTime = System.currentTimeMillis()
            if (currentTime - CommonUtils.getLastClickTime() > interval || target is Checkable) {
                CommonUtils.setLastClickTime(currentTime)
                // Requires target to be a Button; any other view makes this cast throw.
                target as Button
                activity.run {
                    findViewById<FywTextView>(ViewIds.tv_guige).text = "已选数量："+scoreRealCurrentTotal
                    dialog?.dismiss()
                    showLoading()
                    hasAttribute=false
                    mViewModel.getHasAddress()
                }

            }
        }
    }
    /**
     * Shared debounce: a click counts only when more than interval ms have passed since the last
     * recorded click anywhere, or when target is Checkable. With the last click at 1000 and
     * interval 300, a click at 1200 is ignored and one at 1301 passes.
     */
    class DismissDialogClickListener @JvmOverloads constructor(
        private val interval: Long,
        private val target: View,
        private val dialog: BaseDialog?
    ) : View.OnClickListener {

        override fun onClick(v: View?) {
            val currentTime = System.currentTimeMillis()
            if (currentTime - CommonUtils.getLastClickTime() > interval || target is Checkable) {
                CommonUtils.setLastClickTime(currentTime)
                dialog?.dismiss()
            }
        }
    }
    /**
     * Lowers the dialog count by one, never below 1. Setting the text also runs the dialog's
     * afterTextChanged, which stores the same number again.
     */
    class DecreaseCountClickListener @JvmOverloads constructor(
        private val interval: Long,
        private val target: View,
        private val activity: ProductDetailActivity, private val tv_num_dialog: NumberEditText
    ) : View.OnClickListener {

        override fun onClick(v: View?) {
            val currentTime = System.currentTimeMillis()
            if (currentTime - CommonUtils.getLastClickTime() > interval || target is Checkable) {
                CommonUtils.setLastClickTime(currentTime)
                activity.run {
                    if (scoreRealCurrentTotal > 1) {
                        scoreRealCurrentTotal -= 1
                        tv_num_dialog.setText("$scoreRealCurrentTotal") }
                }
            }
        }
    }
    /**
     * Raises the dialog count by one up to scoreRealTotal, and toasts the out-of-stock message at
     * the cap.
     */
    class IncreaseCountClickListener @JvmOverloads constructor(
        private val interval: Long,
        private val target: View,
        private val activity: ProductDetailActivity, private val tv_num_dialog: NumberEditText
    ) : View.OnClickListener {

        override fun onClick(v: View?) {
            val currentTime = System.currentTimeMillis()
            if (currentTime - CommonUtils.getLastClickTime() > interval || target is Checkable) {
                CommonUtils.setLastClickTime(currentTime)
                activity.run {
                    if (scoreRealCurrentTotal < scoreRealTotal) {
                        scoreRealCurrentTotal += 1
                        tv_num_dialog.setText("$scoreRealCurrentTotal")
                    } else {
                        showToast("当前数量超过库存")
                    }

                }
            }
        }
    }
    /**
     * Closes the screen. target must be a FrameLayout or the cast throws.
     */
    class BackClickListener @JvmOverloads constructor(
        private val interval: Long,
        private val target: View,
        private val activity: ProductDetailActivity
    ) : View.OnClickListener {

        override fun onClick(v: View?) {
            val currentTime = System.currentTimeMillis()
            if (currentTime - CommonUtils.getLastClickTime() > interval || target is Checkable) {
                CommonUtils.setLastClickTime(currentTime)
                target as FrameLayout
                activity.run {
                    finish()
                }

            }
        }
    }
    /**
     * Submit button. With rootCategory 1, both branches open the spec dialog, whether or not
     * tv_guige already has text. Any other category is checked and posted as a card order from the
     * on-page count.
     */
    class CommitClickListener @JvmOverloads constructor(
        private val interval: Long,
        private val target: View,
        private val activity: ProductDetailActivity
    ) : View.OnClickListener {

        override fun onClick(v: View?) {
            val currentTime = System.currentTimeMillis()
            if (currentTime - CommonUtils.getLastClickTime() > interval || target is Checkable) {
                CommonUtils.setLastClickTime(currentTime)
                target as Button
                activity.run {
                    if (productDetail != null) {
                        var selected = findViewById<FywTextView>(ViewIds.tv_guige).text.toString()
                        if (selected.isBlank() && productDetail!!.rootCategory == 1) {
                            initGoodsDialog2(productDetail!!)
                        } else {
                            if (productDetail!!.rootCategory != 1) {//非实物
                                // The count is re-read from tv_num rather than
                                // scoreCardCurrentTotal. A value of 0 typed on the page is stored
                                // by its afterTextChanged and is stopped here.
                                if (findViewById<NumberEditText>(ViewIds.tv_num).text.toString().toInt() <= 0) {
                                    showToast("请输入正确的数量")
                                } else if (productDetail!!.storage < findViewById<NumberEditText>(ViewIds.tv_num).text.toString().toInt()) {
                                    showToast("商品数量超出范围，仅剩${productDetail!!.storage}份")
                                } else {
                                    if (CommonUtils.isNetworkAvailable(this)) {
                                        showLoading()
                                        // The "create" order body is serialised with Gson and
                                        // posted. The reply comes through mCommit, observed with
                                        // code 1.
                                        val cardBean = CommitCardBean(
                                            guid,
                                            productDetail!!.fyuPrice,
                                            findViewById<NumberEditText>(ViewIds.tv_num).text.toString().toInt(),
                                            "create"
                                        )
                                        mViewModel.commitCard(
                                            Gson().toJson(cardBean),
                                            "https://pm.mall.example/api/order/v2/wx/order_card"
                                        )
                                    } else {
                                        showToast(R.string.net_work_error)
                                    }
                                }

                            } else {
                                initGoodsDialog2(productDetail!!)
                            }
                        }

                    }
                }

            }
        }
    }

    /**
     * Scrolls the NestedScrollView back to its top. target must be a FrameLayout.
     */
    private class BackToTopClickListener @JvmOverloads constructor(
        private val interval: Long,
        private val target: View,
        private val activity: ProductDetailActivity
    ) : View.OnClickListener {

        override fun onClick(v: View?) {
            val currentTime = System.currentTimeMillis()
            if (currentTime - CommonUtils.getLastClickTime() > interval || target is Checkable) {
                CommonUtils.setLastClickTime(currentTime)
                target as FrameLayout
                activity.run {
                    findViewById<NestedScrollView>(ViewIds.scrollView).fullScroll(View.FOCUS_UP)
                }
            }
        }
    }
    /**
     * On-page counter decrease, floored at 1. The new text also passes through the tv_num
     * afterTextChanged set in initView.
     */
    private class DecreaseCardCountClickListener @JvmOverloads constructor(
        private val interval: Long,
        private val target: View,
        private val activity: ProductDetailActivity
    ) : View.OnClickListener {

        override fun onClick(v: View?) {
            val currentTime = System.currentTimeMillis()
            if (currentTime - CommonUtils.getLastClickTime() > interval || target is Checkable) {
                CommonUtils.setLastClickTime(currentTime)
                target as FrameLayout
                activity.run {
                    if (scoreCardCurrentTotal > 1) {
                        scoreCardCurrentTotal -= 1
                        findViewById<NumberEditText>(ViewIds.tv_num).setText("$scoreCardCurrentTotal")
                    }
                }

            }
        }
    }
    /**
     * On-page counter increase, capped at scoreCardTotal, with a toast once the cap is reached.
     */
    private class IncreaseCardCountClickListener @JvmOverloads constructor(
        private val interval: Long,
        private val target: View,
        private val activity: ProductDetailActivity
    ) : View.OnClickListener {

        override fun onClick(v: View?) {
            val currentTime = System.currentTimeMillis()
            if (currentTime - CommonUtils.getLastClickTime() > interval || target is Checkable) {
                CommonUtils.setLastClickTime(currentTime)
                target as FrameLayout
                activity.run {
                    if (scoreCardCurrentTotal < scoreCardTotal) {
                        scoreCardCurrentTotal += 1
                        findViewById<NumberEditText>(ViewIds.tv_num).setText("$scoreCardCurrentTotal")
                    } else {
                        showToast("超出当前商品库存")
                    }

                }

            }
        }
    }

    /**
     * Sku-dialog callback. The first sku is stored as is. A different sku replaces it and clears
     * hasAttribute, while the same sku leaves hasAttribute as it was. Either way it stores the
     * count and requests the address check.
     */
    private class SkuSelectListener(private val productDetailActivity: ProductDetailActivity) : Function2<Sku, Int, Unit> {
        override fun invoke(sku: Sku, count: Int) {
            productDetailActivity.run {
                if (productDetailActivity.skuCurrent == null){
                    productDetailActivity.skuCurrent = sku
                }
                else if (productDetailActivity.skuCurrent!=sku){
                    hasAttribute = false
                    productDetailActivity.skuCurrent = sku
                }
                scoreRealCurrentTotal = count
                showLoading()
                mViewModel.getHasAddress()
            }

        }

    }

    /**
     * Builds the spec dialog from the attribute JSON, shaped like
     * {"Attribute":[{"Key":k,"Value":[{"Name":n},...]},...],"Store":[[n1,n2,...,stock],...]}. Each
     * Store row lists one value name per attribute and ends with a stock string.
     */
    fun initGoodsDialog2(bean: ProductDetailBean) {
        val attributes = bean.attribute
        if (attributes.isNullOrBlank()){
            showNoAttributeDialog(bean)
            return
        }
        val jsonObject = JSONObject(attributes)
        val store = jsonObject.optJSONArray("Store")
        val attribute = jsonObject.optJSONArray("Attribute")
        // Without an "Attribute" array there is no spec to choose, as with an empty one.
        if (attribute == null) {
            showNoAttributeDialog(bean)
            return
        }
        // One list of value names per attribute, in Attribute order.
        val list = mutableListOf<MutableList<String>>()
        // Each item's "Value" must be an array. Otherwise optJSONArray returns null and length()
        // throws.
        for (i in 0 until attribute.length()) {
            val item = attribute.get(i) as JSONObject
            val value = item.optJSONArray("Value")
            val key = item.optString("Key")
            val valueList = mutableListOf<String>()
            for (index in 0 until value.length()) {
                val valueItem = value.get(index) as JSONObject
                val nameValue = valueItem.optString("Name")
                valueList.add(nameValue)
            }
            list.add(valueList)
        }
        // Every combination of one name per attribute gets stock "0" appended. Two attributes with
        // [red, blue] and [S, M] give four entries such as [red, S, "0"].
        val result = Utils.cartesianProduct(list)
        result.forEach {
            it.add("0")
        }
        // Store must be present here, or store.length() throws. A row whose leading names all
        // appear in a combination copies its last element in as the stock. Combination [red, S,
        // "0"] and row [red, S, "3"] give a count of 2, equal to 3 - 1, so it becomes [red, S,
        // "3"]. Combinations with no matching row keep "0", and a later matching row overwrites an
        // earlier one.
        result.forEach {
            for (index in 0..(store.length() - 1)) {
                val jsonArray = store.get(index) as JSONArray
                var count = 0
                for (inner in 0..(jsonArray.length() - 2)) {
                    if (it.subList(0, it.size - 1).contains(jsonArray.get(inner) as String))
                        count += 1
                }
                if (count == jsonArray.length() - 1) {
                    it[it.size - 1] = jsonArray.get(jsonArray.length() - 1) as String
                }
            }
        }
        // Store is replaced by the full set of combinations and then read back from the serialised
        // JSON. The dialog therefore offers every combination, including the out-of-stock ones.
        jsonObject.put("Store", JSONArray(result))
        val newAttributeString = jsonObject.toString()
        val newJsonObject = JSONObject(newAttributeString)
        val newStore = newJsonObject.optJSONArray("Store")
        val newAttribute = newJsonObject.optJSONArray("Attribute")
        // An empty Attribute array falls back to the plain count dialog.
        if (newAttribute.length() == 0) {
            showNoAttributeDialog(bean)
            return
        }
        val productSkuDialog = ProductSkuDialog(this)
        val skuDialogData = SkuDialogData()
        skuDialogData.maxPrice = bean.fyuPrice
        val picUrls = mutableListOf<String>()
        if (bean.pictureUrls.contains(";")) {
            picUrls.addAll(bean.pictureUrls.split(";"))
        } else {
            picUrls.add(bean.pictureUrls)
        }
        skuDialogData.pictureUrl = picUrls[0]
        val skus = mutableListOf<Sku>()
        // For each row, position i is taken as the value of the i-th attribute key, and the last
        // position is parsed as stockQuantity. A stock string that is not an integer makes toInt
        // throw.
        for (index in 0 until newStore.length()) {
            val storeItem = newStore.get(index) as JSONArray
            val sku = Sku()
            val skuAttributeList = mutableListOf<SkuAttribute>()
            for (i in 0 until newAttribute.length()) {
                val skuAttribute = SkuAttribute()
                val jsonItem = newAttribute[i] as JSONObject
                skuAttribute.key = jsonItem.optString("Key")
                skuAttribute.value = storeItem[i] as String
                skuAttributeList.add(skuAttribute)
            }
            sku.attributes = skuAttributeList
            sku.stockQuantity = (storeItem[storeItem.length() - 1] as String).toInt()
            skus.add(sku)

        }
        skuDialogData.skus = skus
        // Restores the previous selection and count before the dialog is shown; the chosen sku and
        // count come back through onAdded.
        productSkuDialog.selectedSku = skuCurrent
        productSkuDialog.currentCount = scoreRealCurrentTotal
        productSkuDialog.setData(skuDialogData, app.shop.listeners.SkuSelectListener(this@ProductDetailActivity)::onAdded)
        productSkuDialog.show()
    }

    /**
     * Wires the view-model streams for product detail (0), commit result (1) and address check
     * (2), plus the "REFRESHDETAIL" event-bus key (3), to the same observer class distinguished by
     * code.
     */
    override fun initData() {
        super.initData()
        mViewModel.run {
            mUiProductDetail.observe(this@ProductDetailActivity, ProductDetailObserver(this@ProductDetailActivity, 0))
            mCommit.observe(this@ProductDetailActivity, ProductDetailObserver(this@ProductDetailActivity, 1))
            mUiGoodAddressBean.observe(this@ProductDetailActivity, ProductDetailObserver(this@ProductDetailActivity, 2))
        }
        LiveEventBus.get("REFRESHDETAIL").observe(this, ProductDetailObserver(this@ProductDetailActivity, 3))
    }

    override fun initView() {
        super.initView()
        // Sets the title to "商品详情" (product details).
        findViewById<FywTextView>(ViewIds.tv_title).text = "商品详情"
        val back = findViewById<FrameLayout>(ViewIds.back)
        back.setOnClickListener(BackClickListener(300, back, this@ProductDetailActivity))
        // Banner over datasBanner with a numeric page hint; item clicks use ProductImageListener
        // mode 1, and the status layout's reload uses mode 0.
        findViewById<RollPagerView>(ViewIds.vp_roll).apply {
            setHintView(NumberHintView(this@ProductDetailActivity))
            setOnItemClickListener(ProductImageListener(this@ProductDetailActivity, 1))
            bannerAdapter = StringBannerAdapter(this@ProductDetailActivity, datasBanner, R.layout.banner_shop_detail_item, this@apply)
            setAdapter(bannerAdapter)
        }
        findViewById<LoadingLayout>(ViewIds.statusLayout).setOnReloadListener(ProductImageListener(this@ProductDetailActivity, 0))
        val btnCommit = findViewById<Button>(ViewIds.btn_commit)
        btnCommit.setOnClickListener(CommitClickListener(300, btnCommit, this@ProductDetailActivity))
        val tvCut = findViewById<FrameLayout>(ViewIds.tv_cut)
        tvCut.setOnClickListener(DecreaseCardCountClickListener(300, tvCut, this@ProductDetailActivity))
        // Unlike the dialog counter there is no lower bound here, so 0 is stored and left for
        // CommitClickListener to reject. A value above scoreCardTotal only toasts and keeps the
        // previous count. Blank text disables the submit button.
        findViewById<NumberEditText>(ViewIds.tv_num).afterTextChanged = {
            if (it.isNotBlank()) {
                findViewById<Button>(ViewIds.btn_commit).isEnabled = true
                val number = it.toString().toInt()
                if (number <= scoreCardTotal) {
                    scoreCardCurrentTotal = number
                } else {
                    showToast("当前数量超过库存")
                }
            } else {
                showToast("请输入正确的数量")
                findViewById<Button>(ViewIds.btn_commit).isEnabled = false
            }
        }
        val tvAdd = findViewById<FrameLayout>(ViewIds.tv_add)
        tvAdd.setOnClickListener(IncreaseCardCountClickListener(300, tvAdd, this@ProductDetailActivity))
        findViewById<NestedScrollView>(ViewIds.scrollView).setOnScrollChangeListener(BackTopScrollListener(this@ProductDetailActivity))
        val backTop = findViewById<FrameLayout>(ViewIds.back_top)
        backTop.setOnClickListener(BackToTopClickListener(300, backTop, this@ProductDetailActivity))
        // Runs after every view is bound, because onRefresh immediately hides content and disables
        // the submit button.
        hideWithAnimation()
        onRefresh()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

    }

    override fun providerVMClass(): Class<ScoreViewModel> {
        return ScoreViewModel::class.java
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears every cookie held by the Tencent X5 CookieManager when the screen is destroyed.
        CookieManager.getInstance().removeAllCookie()
    }

    /**
     * Hides content behind the skeleton, then fetches the product by the "guid" extra. The result
     * arrives on mUiProductDetail. Offline, the skeleton is removed, submit turns grey with the
     * network-error text and stays disabled, and the status layout shows NO_NETWORK.
     */
    fun onRefresh() {
        forbidenUi()
        if (CommonUtils.isNetworkAvailable(this@ProductDetailActivity)) {
            mViewModel.getProductDetail(intent.getStringExtra("guid"))
        } else {
            findViewById<LinearLayout>(ViewIds.ll_ske).visibility = View.GONE
            findViewById<Button>(ViewIds.btn_commit).setBackgroundColor(resources.getColor(R.color.color_cccccc))
            findViewById<Button>(ViewIds.btn_commit).text = resources.getString(R.string.net_work_error)
            findViewById<Button>(ViewIds.btn_commit).isEnabled=false
            showToast(R.string.net_work_error)
            findViewById<LoadingLayout>(ViewIds.statusLayout).setStatus(LoadingLayout.NO_NETWORK)
        }
    }

    /**
     * Blocking error dialog: it cannot be dismissed by touch and has one "我知道了" (got it) button
     * handled by PositiveActionListener, plus a back-key listener.
     */
    fun showErrorDialog(exception: HttpException) {
        BaseDialog.with(this)
            .setAnimation(0)
            .setCanceledOnTouchOutside(false)
            .setCanceledInContentView(false)
            .setSingleButtonNormal()
            .setContentMsg(exception.httpErrorMsg)
            .setPositiveMsg("我知道了", PositiveActionListener(this))
            .setListener(BackKeyListener.INSTANCE)
            .create()
            .show()
    }

    /**
     * Opens the failure screen with the error message and code, then closes this screen.
     */
    fun goOrderConfirmFail(exception: HttpException) {
        Intent(this@ProductDetailActivity, OrderConfirmFailActivity::class.java).apply {
            putExtra("errormsg", exception.httpErrorMsg)
            putExtra("code", exception.httpErrorCode)
        }.also {
            startActivity(it)
        }
        finish()
    }

    /**
     * Opens the order form with the dialog count (scoreRealCurrentTotal, not the on-page count).
     * It passes both the guid field and the guid this screen was opened with, as "guidOrigin".
     */
    fun goOrderWrite(attribute: String,attributeStr: String,address: GoodAddressBean){
        val intent = Intent(this@ProductDetailActivity, OrderWriteActivity::class.java)
        intent.putExtra("name",productDetail?.fyuName)
        intent.putExtra("num",scoreRealCurrentTotal.toString())
        intent.putExtra("attribute",attribute)
        intent.putExtra("attributeStr",attributeStr)
        intent.putExtra("price",productDetail?.fyuPrice)
        // With no banner URL the picture is empty.
        intent.putExtra("url",datasBanner.getOrNull(0) ?: "")
        intent.putExtra("guid",guid)
        intent.putExtra("type",productDetail?.type)
        intent.putExtra("address",address)
        intent.putExtra("guidOrigin",this.intent.getStringExtra("guid"))
        startActivity(intent)
    }

    /**
     * Loading state: content hidden, skeleton shown, submit disabled. avaidUi below reverses
     * exactly these three settings.
     */
    fun forbidenUi() {
        findViewById<ConstraintLayout>(ViewIds.cl).visibility = View.GONE
        findViewById<LinearLayout>(ViewIds.ll_ske).visibility = View.VISIBLE
        findViewById<Button>(ViewIds.btn_commit).isEnabled=false
    }

    fun avaidUi() {
        findViewById<ConstraintLayout>(ViewIds.cl).visibility = View.VISIBLE
        findViewById<LinearLayout>(ViewIds.ll_ske).visibility = View.GONE
        findViewById<Button>(ViewIds.btn_commit).isEnabled=true
    }
}
