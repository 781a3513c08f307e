package com.hrm.fyw.ui.shop

import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.util.CommonUtils
import com.hrm.fyw.R
import com.hrm.fyw.http.BaseViewModel
import com.hrm.fyw.ui.base.BaseVMActivity
import com.hrm.fyw.util.Constants
import util.ViewIds

/**
 * Shown after a coupon or card was paid with points (extras "id", "name", "num", "price", "pic"):
 * what was bought, for how many points, and a way to the order, where the card codes are shown.
 */
class OrderCardSuccessActivity : BaseVMActivity<BaseViewModel>() {

    override fun getLayoutResId(): Int = R.layout.activity_order_result

    override fun providerVMClass(): Class<BaseViewModel> = BaseViewModel::class.java

    override fun initView() {
        super.initView()
        findViewById<TextView>(ViewIds.tv_title).text = "兑换成功"
        findViewById<ImageView>(ViewIds.iv_result).setImageResource(R.mipmap.icon_recharge_success)
        findViewById<TextView>(ViewIds.tv_result).text = "兑换成功"
        findViewById<TextView>(ViewIds.tv_result_tip).text =
            "${intent.getStringExtra("name")} x${intent.getStringExtra("num")}\n消耗积分：${CommonUtils.thousand(intent.getDoubleExtra("price", 0.0))}"
        val see = findViewById<Button>(ViewIds.tv_see)
        see.setOnClickListener(OrderResultClickListener(see, this, 1, intent.getStringExtra("id"), Constants.CARD))
        val home = findViewById<Button>(ViewIds.tv_home)
        home.setOnClickListener(OrderResultClickListener(home, this, 0))
        val back = findViewById<FrameLayout>(ViewIds.back)
        back.setOnClickListener(OrderResultClickListener(back, this, 2))
    }
}
