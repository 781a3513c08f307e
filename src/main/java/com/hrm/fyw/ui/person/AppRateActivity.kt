/*
 * Shows a rating screen titled "去评分" whose back button finishes the activity and whose rate button
 * hands this activity to DeviceUtil.launchAppDetail. Both buttons check and update the same
 * CommonUtils.lastClickTime, so a tap on one also blocks the other for 300 ms.
 */
package com.hrm.fyw.ui.person

import android.widget.Checkable
import android.widget.FrameLayout
import com.ck.baseresoure.view.shape.SuperTextView
import com.hrm.fyw.R
import com.hrm.fyw.http.BaseViewModel
import com.hrm.fyw.ui.base.BaseVMActivity
import com.hrm.fyw.ui.view.FywTextView
import com.hrm.fyw.util.DeviceUtil
import app.util.CommonUtils
import util.ViewIds

class AppRateActivity : BaseVMActivity<BaseViewModel>() {

    override fun getLayoutResId(): Int {
        return R.layout.activity_go_rate
    }

    override fun providerVMClass(): Class<BaseViewModel> {
        return BaseViewModel::class.java
    }

    override fun initView() {
        super.initView()
        findViewById<FywTextView>(ViewIds.tv_title).also {
            CommonUtils.setTitle(it, "去评分")
        }

        val back = findViewById<FrameLayout>(ViewIds.back)
        // clicks within 300 ms of the previous one are ignored
        back.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // The gap must be strictly over 300 ms: with lastClickTime at 1000, a tap at 1300 is
            // dropped, while one at 1301 passes and becomes the new mark.
            if (currentTimeMillis - CommonUtils.lastClickTime > 300L || back is Checkable) {
                CommonUtils.lastClickTime = currentTimeMillis
                finish()
            }
        }
        val rate = findViewById<SuperTextView>(ViewIds.tv_rate)
        rate.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - CommonUtils.lastClickTime > 300L || rate is Checkable) {
                CommonUtils.lastClickTime = currentTimeMillis
                DeviceUtil.launchAppDetail(this)
            }
        }
    }

}
