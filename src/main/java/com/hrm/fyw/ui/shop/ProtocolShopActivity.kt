package com.hrm.fyw.ui.shop

import android.widget.FrameLayout
import android.widget.TextView
import com.hrm.fyw.R
import com.hrm.fyw.http.BaseViewModel
import com.hrm.fyw.ui.base.BaseVMActivity
import util.ViewIds

/**
 * The points-shop service terms, opened from the service rows of the product detail page. Same
 * page as the member protocol screen, under the shop's title.
 */
class ProtocolShopActivity : BaseVMActivity<BaseViewModel>() {

    override fun getLayoutResId(): Int = R.layout.activity_protocol

    override fun providerVMClass(): Class<BaseViewModel> = BaseViewModel::class.java

    override fun initView() {
        super.initView()
        findViewById<TextView>(ViewIds.tv_title).text = "积分商城服务协议"
        val back = findViewById<FrameLayout>(ViewIds.back)
        back.setOnClickListener(OrderResultClickListener(back, this, 2))
    }
}
