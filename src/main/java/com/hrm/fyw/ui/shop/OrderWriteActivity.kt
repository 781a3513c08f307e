package com.hrm.fyw.ui.shop

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.api.HttpException
import app.listener.BackKeyListener
import app.shop.listeners.OrderWriteObserver
import app.util.CommonUtils
import com.ck.baseresoure.view.dialog.BaseDialog
import com.ck.baseresoure.view.dialog.Builder
import com.ck.baseresoure.view.wheel.view.WheelView
import com.facebook.drawee.view.SimpleDraweeView
import com.google.gson.Gson
import com.hrm.fyw.R
import com.hrm.fyw.model.bean.GoodAddressBean
import com.hrm.fyw.model.bean.GoodDetailAddressBean
import com.hrm.fyw.model.bean.PostBirthData
import com.hrm.fyw.model.bean.RealProductCommitBean
import com.hrm.fyw.ui.base.BaseVMActivity
import util.ViewIds

/**
 * Order confirmation for physical goods, opened from the product detail page (or from the address
 * editor when the user had no address). Shows the address, the product, spec and count, asks the
 * server for the delivery fee, lets cake orders pick a delivery time, and submits the order; a
 * placed order goes on to PayRemainScoreActivity. The results arrive through OrderWriteObserver:
 * 0 delivery fee, 1 submit, 2 product detail (reloaded to build the order), 3 delivery times.
 */
class OrderWriteActivity : BaseVMActivity<ScoreViewModel>() {

    companion object {
        const val DEFAULT_VALUE = 0
        const val REQUEST_ADDRESS = 102
        /** The product type whose orders need a delivery time. */
        const val TYPE_CAKE = "即时配送蛋糕"
    }

    /** The count ordered, as the "num" extra carries it. */
    @JvmField var count: String = "1"
    @JvmField var unitScore: Double = 0.0
    @JvmField var totalScore: Double = 0.0
    @JvmField var addressBean: GoodAddressBean? = null
    /** The chosen spec (attribute JSON); first field of RealProductCommitBean. */
    @JvmField var productGuid: String? = null
    /** The product's guid; second field of RealProductCommitBean. */
    @JvmField var specGuid: String? = null
    /** The order as last priced by the server, submitted as is. */
    @JvmField var commitJson: String? = null
    @JvmField var expressTimeIndex: Int = 0
    @JvmField var expressTimeSubIndex: Int = 0
    @JvmField var birthdayDate: String? = null
    /** Start of the chosen delivery slot. */
    @JvmField var birthdayType: String? = null
    /** End of the chosen delivery slot. */
    @JvmField var birthdayYear: String? = null

    override fun getLayoutResId(): Int = R.layout.activity_order_write

    override fun providerVMClass(): Class<ScoreViewModel> = ScoreViewModel::class.java

    override fun initView() {
        super.initView()
        findViewById<TextView>(ViewIds.tv_title).text = "确认订单"
        val back = findViewById<FrameLayout>(ViewIds.back)
        back.setOnClickListener(OrderResultClickListener(back, this, 2))

        count = intent.getStringExtra("num") ?: "1"
        unitScore = intent.getDoubleExtra("price", 0.0)
        totalScore = count.toDouble() * unitScore
        productGuid = intent.getStringExtra("attribute")
        specGuid = intent.getStringExtra("guid")
        addressBean = intent.getParcelableExtra("address")
        showAddress()

        findViewById<SimpleDraweeView>(ViewIds.iv_product).setImageURI(intent.getStringExtra("url"))
        findViewById<TextView>(ViewIds.tv_product_name).text = intent.getStringExtra("name")
        findViewById<TextView>(ViewIds.tv_attribute).text = intent.getStringExtra("attributeStr")
        findViewById<TextView>(ViewIds.tv_num).text = "x$count"
        findViewById<TextView>(ViewIds.tv_score).text = CommonUtils.thousand(unitScore) + "积分"
        findViewById<TextView>(ViewIds.tv_product_price).text = CommonUtils.thousand(totalScore) + "积分"
        findViewById<TextView>(ViewIds.tv_total).text = CommonUtils.thousand(totalScore)

        // Another address can be picked from the address list; it comes back in onActivityResult.
        findViewById<LinearLayout>(ViewIds.cl_address).setOnClickListener {
            startActivityForResult(Intent(this, AddressListActivity::class.java), REQUEST_ADDRESS)
        }
        // Cakes are delivered at a chosen time; the server lists the slots.
        if (TYPE_CAKE == intent.getStringExtra("type")) {
            val timeRow = findViewById<LinearLayout>(ViewIds.ll_time)
            timeRow.visibility = View.VISIBLE
            timeRow.setOnClickListener {
                if (commitJson != null) {
                    showLoading()
                    mViewModel.getBirthTime(commitJson!!)
                }
            }
        }
        val confirm = findViewById<Button>(ViewIds.btn_confirm)
        confirm.setOnClickListener { commit() }
    }

    override fun initData() {
        super.initData()
        mViewModel.mGoodAddressPriceBean.observe(this, OrderWriteObserver(this, 0))
        mViewModel.mCommit.observe(this, OrderWriteObserver(this, 1))
        mViewModel.mUiProductDetail.observe(this, OrderWriteObserver(this, 2))
        mViewModel.mBirthTime.observe(this, OrderWriteObserver(this, 3))
        reprice()
    }

    /**
     * Reloads the product (for its current price) and then the delivery fee to the chosen address.
     */
    fun reprice() {
        if (CommonUtils.isNetworkAvailable(this)) {
            showLoading()
            mViewModel.getProductDetail(intent.getStringExtra("guidOrigin"))
        } else {
            showToast(R.string.network_error)
        }
    }

    private fun showAddress() {
        val address = addressBean ?: return
        findViewById<TextView>(ViewIds.tv_name).text = address.peopleName
        findViewById<TextView>(ViewIds.tv_phone).text = address.telephone
        val detail = Gson().fromJson(address.receiveAddress, GoodDetailAddressBean::class.java)
        if (detail != null) {
            findViewById<TextView>(ViewIds.tv_address).text =
                detail.province + detail.city + detail.region + detail.town + detail.detailAddress
        }
    }

    private fun commit() {
        val json = commitJson ?: return
        if (TYPE_CAKE == intent.getStringExtra("type") && birthdayDate == null) {
            showToast("请选择预计送达时间")
            return
        }
        if (!CommonUtils.isNetworkAvailable(this)) {
            showToast(R.string.network_error)
            return
        }
        // The priced order is sent again with the note as typed now and, for cakes, the slot.
        var bean = Gson().fromJson(json, RealProductCommitBean::class.java)
        bean = bean.copy(remark = findViewById<EditText>(ViewIds.et_msg).text.toString())
        if (birthdayDate != null) {
            bean = bean.copy(distributionInfo = PostBirthData(null, birthdayYear ?: "", birthdayDate ?: "", birthdayType ?: ""))
        }
        showLoading()
        mViewModel.commitCard(Gson().toJson(bean), "https://pm.mall.example/api/order/v2/wx/order_material")
    }

    /**
     * An order that cannot be placed as it stands: the reason shows above the disabled button.
     */
    fun showOrderError(msg: String?) {
        findViewById<TextView>(ViewIds.tv_error).text = msg
        val confirm = findViewById<Button>(ViewIds.btn_confirm)
        confirm.isEnabled = false
        confirm.setBackgroundResource(R.drawable.common_19r_disable_shape)
    }

    /**
     * An error the user has to acknowledge; its button closes the dialog and this screen.
     */
    fun showErrorDialog(exception: HttpException) {
        BaseDialog.with(this)
            .setAnimation(0)
            .setCanceledOnTouchOutside(false)
            .setCanceledInContentView(false)
            .setSingleButtonNormal()
            .setContentMsg(exception.httpErrorMsg)
            .setPositiveMsg("我知道了", Builder.PositiveClickListener { finish() })
            .setListener(BackKeyListener.INSTANCE)
            .create()
            .show()
    }

    fun initWheelView(wheelView: WheelView) {
        wheelView.setCyclic(false)
        wheelView.setBackgroundColor(Color.WHITE)
        wheelView.setTextColorCenter(resources.getColor(R.color.color_333333))
        wheelView.setTextColorOut(resources.getColor(R.color.color_999999))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_ADDRESS && resultCode == Activity.RESULT_OK) {
            val address = data?.getParcelableExtra<GoodAddressBean>("address")
            if (address != null) {
                addressBean = address
                showAddress()
                // The delivery fee depends on the address.
                reprice()
            }
        }
    }
}
