package com.hrm.fyw.ui.shop

import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.hrm.fyw.R
import com.hrm.fyw.http.BaseViewModel
import com.hrm.fyw.ui.base.BaseVMActivity
import com.hrm.fyw.util.Constants
import util.ViewIds

/**
 * Shown after an order of goods was paid with points (extras "type", REAL or SUNING, and "id" for
 * REAL orders). A REAL order can be opened from here; SUNING orders live in the web shop.
 */
class OrderPaySuccessActivity : BaseVMActivity<BaseViewModel>() {

    override fun getLayoutResId(): Int = R.layout.activity_order_result

    override fun providerVMClass(): Class<BaseViewModel> = BaseViewModel::class.java

    override fun initView() {
        super.initView()
        val type = intent.getIntExtra("type", Constants.SUNING)
        findViewById<TextView>(ViewIds.tv_title).text = "支付成功"
        findViewById<ImageView>(ViewIds.iv_result).setImageResource(R.mipmap.icon_recharge_success)
        findViewById<TextView>(ViewIds.tv_result).text = "支付成功"
        findViewById<TextView>(ViewIds.tv_result_tip).text = "订单已提交，请耐心等待发货"
        val see = findViewById<Button>(ViewIds.tv_see)
        if (type == Constants.REAL) {
            see.setOnClickListener(OrderResultClickListener(see, this, 1, intent.getStringExtra("id"), type))
        } else {
            see.visibility = View.GONE
        }
        val home = findViewById<Button>(ViewIds.tv_home)
        home.setOnClickListener(OrderResultClickListener(home, this, 0))
        val back = findViewById<FrameLayout>(ViewIds.back)
        back.setOnClickListener(OrderResultClickListener(back, this, 2))
    }
}
