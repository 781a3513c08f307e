/*
 * Shows a consent screen before a web service opens. The start helper passes a logo URL, a title,
 * a target URL and a JSON list as extras, and initView reads them back to fill the header text,
 * the logo and a list of PayPermissionBean rows. Confirming stores the title against the current
 * user's realName in the PaymissionBean store through getPayPermission, addPayPermisson and
 * updatePayPermisson. It then opens WebActivity with the title and URL and closes itself, while
 * back and cancel only close. All three buttons share the lastClickTime value from CommonUtils, so
 * a tap within 300 ms of a tap on any of them is ignored.
 */
package com.hrm.fyw.ui.shop.pay

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.Checkable
import android.widget.FrameLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.ui.adapter.PayPermissionAdapter
import app.util.DaoUtilsKt.addPayPermisson
import app.util.DaoUtilsKt.getPayPermission
import app.util.DaoUtilsKt.getUserBean
import app.util.CommonUtils.lastClickTime
import app.util.CommonUtils.setTitle
import app.util.DaoUtilsKt.updatePayPermisson

import com.ck.baseresoure.ImageLoaderHelper
import com.facebook.drawee.view.SimpleDraweeView
import com.hrm.fyw.R
import com.hrm.fyw.model.bean.PayPermissionBean
import com.hrm.fyw.model.bean.PaymissionBean
import com.hrm.fyw.ui.base.BaseVMActivity
import com.hrm.fyw.ui.shop.ScoreViewModel
import com.hrm.fyw.ui.view.FywTextView
import com.hrm.fyw.ui.web.WebActivity
import com.hrm.fyw.util.GsonUtils
import com.hrm.fyw.util.Utils

class PayPermissionActivity(
) : BaseVMActivity<ScoreViewModel>() {
    companion object {
        /**
         * The extra keys set here must match the ones read in initView, and json must be a JSON
         * array that GsonUtils can turn into PayPermissionBean items.
         */
        fun start(context: Context, logo:String,title: String, url: String,json:String) {
            val intent = Intent(context, PayPermissionActivity::class.java)
            intent.putExtra("logo",logo)
            intent.putExtra("title", title)
            intent.putExtra("url", url)
            intent.putExtra("json",json)
            context.startActivity(intent)
        }
    }

    override fun providerVMClass(): Class<ScoreViewModel> {
        return ScoreViewModel::class.java
    }

    override fun initData() {
        super.initData()
    }

    override fun initView() {
        super.initView()
        val title = intent.getStringExtra("title")
        findViewById<FywTextView>(R.id.tv_title).setTitle("服务授权")
        // If the title extra is missing, title is null and the Kotlin string template prints it as
        // the text "null".
        findViewById<FywTextView>(R.id.tv_tip).text="服务内容由${title}"+"提供，请确认授权以下信息："
        val back: View = findViewById<FrameLayout>(R.id.back)
        back.setOnClickListener {
            // ignore repeated clicks within 300 ms
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - lastClickTime > 300L || back is Checkable) {
                lastClickTime = currentTimeMillis
                finish()
            }
        }
        val confirm: View = findViewById<Button>(R.id.btn_confirm)
        confirm.setOnClickListener {
            // ignore repeated clicks within 300 ms
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - lastClickTime > 300L || confirm is Checkable) {
                lastClickTime = currentTimeMillis
                val userBean = getUserBean()
                if (userBean != null) {
                    // An empty store cannot hold a record for this user, so a new record is added
                    // at once without searching.
                    if(getPayPermission().isEmpty()){
                        val paymissionBean = PaymissionBean()
                        paymissionBean.realName = userBean.realName
                        paymissionBean.ads = title
                        addPayPermisson(paymissionBean)
                    }else{
                        var isHave = false
                        // Every record whose realName equals the current user's gets the title
                        // appended to its ads by plain concatenation, so confirming "A" and then
                        // "B" leaves ads as "AB". If several records share that realName, each one
                        // is updated.
                        for(permisson in getPayPermission()){
                            val currentUser = getUserBean()
                            if(currentUser!=null && permisson.realName == currentUser.realName){
                                isHave = true
                                permisson.ads = permisson.ads+title
                                updatePayPermisson(permisson)
                            }
                        }

                        // A new record is created only when no stored record matched the user, so
                        // a user normally ends up with a single record.
                        if(!isHave){
                            val paymissionBean = PaymissionBean()
                            paymissionBean.realName = userBean.realName
                            paymissionBean.ads = title
                            addPayPermisson(paymissionBean)
                        }
                    }
                }
                // WebActivity starts even when getUserBean returned null and nothing was stored.
                // The !! on title and url throws if either extra was not passed.
                WebActivity.start(
                    this, title = title!!,
                    url = intent.getStringExtra("url")!!
                )
                finish()
            }
        }
        val cancel: View = findViewById<FywTextView>(R.id.tv_cancel)
        cancel.setOnClickListener {
            // ignore repeated clicks within 300 ms
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - lastClickTime > 300L || cancel is Checkable) {
                lastClickTime = currentTimeMillis
                finish()
            }
        }
        val s = intent.getStringExtra("json")
        val list = GsonUtils.parseJsonWithTypeToList(s, PayPermissionBean::class.java)
        ImageLoaderHelper.loadFrescoNetImg(findViewById<SimpleDraweeView>(R.id.logo),intent.getStringExtra("logo"),Utils.dp2px(this,40),Utils.dp2px(this,40))
        findViewById<RecyclerView>(R.id.rv).layoutManager = LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false)
        adapter = PayPermissionAdapter()
        adapter.bindToRecyclerView(findViewById(R.id.rv))
        adapter.setNewData(list)
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_pay_permission
    }
    /**
     * Assigned only in initView, so reading it before initView runs throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adapter:PayPermissionAdapter
}
