package com.hrm.fyw.ui.shop

import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.hrm.fyw.R
import com.hrm.fyw.http.BaseViewModel
import com.hrm.fyw.ui.base.BaseVMActivity
import util.ViewIds

/**
 * Shown when a payment fails for a reason the pay screen does not handle itself (extra
 * "errormsg"): the message and a way back to the shop, where the order can be placed again.
 */
class OrderFeedBackFailActivity : BaseVMActivity<BaseViewModel>() {

    override fun getLayoutResId(): Int = R.layout.activity_order_result

    override fun providerVMClass(): Class<BaseViewModel> = BaseViewModel::class.java

    override fun initView() {
        super.initView()
        findViewById<TextView>(ViewIds.tv_title).text = "支付失败"
        findViewById<ImageView>(ViewIds.iv_result).setImageResource(R.mipmap.icon_order_fail)
        findViewById<TextView>(ViewIds.tv_result).text = "支付失败"
        findViewById<TextView>(ViewIds.tv_result_tip).text = intent.getStringExtra("errormsg")
        findViewById<Button>(ViewIds.tv_see).visibility = View.GONE
        val home = findViewById<Button>(ViewIds.tv_home)
        home.setOnClickListener(OrderResultClickListener(home, this, 0))
        val back = findViewById<FrameLayout>(ViewIds.back)
        back.setOnClickListener(OrderResultClickListener(back, this, 2))
    }
}
