/*
 * Lets the user add a shipping address, edit a saved one, or change the delivery address of an
 * order; which of these applies comes from two intent flags. initView reads those flags, fills the
 * form from the passed address when editing, and wires the confirm, back, default-switch and
 * region-picker clicks. Confirm checks the fields in a fixed order, then serializes the address
 * with Gson and sends it through ScoreViewModel. Saving a saved address reports back through the
 * mUiAddAddress observer registered in initData. An order change reports back through a local
 * LiveData that closes the screen.
 */
package com.hrm.fyw.ui.shop

import android.view.View
import android.widget.Button
import android.widget.Checkable
import android.widget.EditText
import android.widget.FrameLayout

import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import app.clockin.calendar.AddressPickerDialog
import app.shop.listeners.AddressEditObserver
import app.shop.listeners.CheckedChangeListener
import app.util.CommonUtils
import util.ViewIds

import com.google.gson.Gson
import com.hrm.fyw.R
import com.hrm.fyw.model.bean.CommonUiBean
import com.hrm.fyw.model.bean.FywResponse
import com.hrm.fyw.model.bean.GoodAddressBean
import com.hrm.fyw.model.bean.GoodDetailAddressBean
import com.hrm.fyw.model.bean.PostAddressBean
import com.hrm.fyw.model.bean.ProvinceBean
import com.hrm.fyw.ui.base.BaseVMActivity
import com.hrm.fyw.ui.view.FywTextView
import com.hrm.fyw.util.GsonUtils
import com.jeremyliao.liveeventbus.LiveEventBus

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AddressEditActivity : BaseVMActivity<ScoreViewModel>() {

    /**
     * isEdit pre-fills the form from the "address" extra, and isEditOrder switches confirm to the
     * order-change request. Both are read once in initView.
     */
    var isEdit = false
    var isEditOrder = false
    /**
     * Stays 0 for a new address; in edit mode it takes the id of the passed bean, and it is sent
     * as the id of the posted address.
     */
    var addressId = 0

    /**
     * The chosen region parts. In edit mode they come from the parsed receiveAddress; otherwise
     * they start empty. They are passed to the picker dialog and copied into the
     * GoodDetailAddressBean built on confirm.
     */
    var province = ""
    var city = ""
    var region = ""
    var town = ""
    private lateinit var goodAddressBean: GoodAddressBean
    private var addressDialog: AddressPickerDialog? = null

    override fun initData() {
        super.initData()

        // Both observers are tied to this activity's lifecycle and differ only by the integer
        // argument: one watches the save result from the view model, the other the
        // "PROVINCEFINISHED" bus event.
        mViewModel.mUiAddAddress.observe(this, AddressEditObserver(this, 0))
        LiveEventBus.get("PROVINCEFINISHED").observe(this,
            AddressEditObserver(
                this,
                1
            )
        )
    }

    override fun initView() {
        super.initView()

        isEdit = intent.getBooleanExtra("isEdit", false)
        isEditOrder = intent.getBooleanExtra("isEditOrder", false)

        if (isEdit) {
            findViewById<FywTextView>(ViewIds.tv_title).text = "编辑地址"
        } else {
            findViewById<FywTextView>(ViewIds.tv_title).text = "新增地址"
        }

        // An order-address change has no default flag, so the default label and switch are hidden
        // for it.
        if (isEditOrder) {
            findViewById<FywTextView>(ViewIds.defaults).visibility = View.GONE
            findViewById<SwitchCompat>(ViewIds.switch_view).visibility = View.GONE
        } else {
            findViewById<FywTextView>(ViewIds.defaults).visibility = View.VISIBLE
            findViewById<SwitchCompat>(ViewIds.switch_view).visibility = View.VISIBLE
        }

        // The switch first gets the closed drawables; the edit branch below swaps in the open ones
        // only when the saved address is the default.
        findViewById<SwitchCompat>(ViewIds.switch_view).setTrackResource(
            R.drawable.switch_view_track_close)
        findViewById<SwitchCompat>(ViewIds.switch_view).setThumbResource(
            R.drawable.switch_view_thumb_close)

        if (isEdit) {
            // Edit mode needs the "address" extra; the non-null assertion throws if it is absent.
            goodAddressBean = intent.getParcelableExtra<GoodAddressBean>("address")!!

            if (goodAddressBean.isDefault) {
                findViewById<SwitchCompat>(ViewIds.switch_view).isChecked = true
                findViewById<SwitchCompat>(ViewIds.switch_view).setTrackResource(
                    R.drawable.switch_view_track_open)
                findViewById<SwitchCompat>(ViewIds.switch_view).setThumbResource(
                    R.drawable.switch_view_thumb_open)
            } else {
                findViewById<SwitchCompat>(ViewIds.switch_view).setTrackResource(
                    R.drawable.switch_view_track_close)
                findViewById<SwitchCompat>(ViewIds.switch_view).setThumbResource(
                    R.drawable.switch_view_thumb_close)
            }
            addressId = goodAddressBean.id
            findViewById<EditText>(ViewIds.et_name).setText(goodAddressBean.peopleName)
            findViewById<EditText>(ViewIds.et_contact).setText(goodAddressBean.telephone)
            val gson = Gson()
            // receiveAddress holds the region parts and street as a JSON string. When parsing
            // gives null, the region fields stay empty, so confirm will stop at the region check.
            val bean = gson.fromJson(
                goodAddressBean.receiveAddress,
                GoodDetailAddressBean::class.java
            )
            if (bean != null) {
                // The region text is the four parts joined with no separator, e.g. province "A",
                // city "B", region "C", town "" shows "ABC".
                findViewById<FywTextView>(ViewIds.et_address).text =
                    bean.province + bean.city + bean.region + bean.town
                findViewById<EditText>(ViewIds.et_address_detail).setText(bean.detailAddress)
                province = bean.province
                city = bean.city
                region = bean.region
                town = bean.town
            }
        }

        val confirmView = findViewById<Button>(ViewIds.btn_confirm)
        confirmView.setOnClickListener {
            // Ignore repeated clicks within 300 ms
            val currentTimeMillis = System.currentTimeMillis()
            // The last-click time is shared through CommonUtils by the confirm, back and region
            // listeners. A click within 300 ms of any of them is dropped unless the view
            // implements Checkable.
            if (currentTimeMillis - CommonUtils.getLastClickTime() > 300L || confirmView is Checkable) {
                CommonUtils.setLastClickTime(currentTimeMillis)
                // Each check shows a toast and returns at the first failure, in this order: name,
                // contact blank, phone format, region, street detail.
                if (findViewById<EditText>(ViewIds.et_name).text.toString().isBlank()) {
                    showToast("请填写收货人姓名")
                    return@setOnClickListener
                }
                if (findViewById<EditText>(ViewIds.et_contact).text.toString().isBlank()) {
                    showToast("请填写收货人联系方式")
                    return@setOnClickListener
                } else if (!with(CommonUtils) {
                        findViewById<EditText>(ViewIds.et_contact).text.toString().isPhone()
                    }
                ) {
                    showToast("手机号格式不合法")
                    return@setOnClickListener
                }

                // Only the displayed region text is checked, not the province/city/region/town
                // fields that are actually posted.
                if (findViewById<FywTextView>(ViewIds.et_address).text.toString().isBlank()) {
                    showToast("请选择省份、城市、区县")
                    return@setOnClickListener
                }

                if (findViewById<EditText>(ViewIds.et_address_detail).text.toString().isBlank()) {
                    showToast("请填写详细街道地址")
                    return@setOnClickListener
                }

                // Loading is dismissed only by the order-change observer below, or by code
                // handling the add/edit result.
                showLoading()
                val bean = GoodDetailAddressBean(
                    province,
                    city,
                    region,
                    town,
                    findViewById<EditText>(ViewIds.et_address_detail).text.toString()
                )
                if (isEditOrder) {
                    val gson = Gson()
                    // For an order the posted bean carries id -1 and default false, the order code
                    // from "fyoOrderCode" (empty if missing), and the address as a nested JSON
                    // string. This makes it JSON inside JSON.
                    val addressStr = gson.toJson(
                        PostAddressBean(
                            -1,
                            false,
                            "",
                            "",
                            null,
                            findViewById<EditText>(ViewIds.et_name).text.toString(),
                            findViewById<EditText>(ViewIds.et_contact).text.toString(),
                            intent.getStringExtra("fyoOrderCode") ?: "",
                            Gson().toJson(bean),
                        )
                    )

                    val id = intent.getStringExtra("code")
                    // A fresh LiveData for each click carries this one request's result. Success
                    // or failure both close the screen after the toast, and only code 200 counts
                    // as success.
                    val uiChange = MutableLiveData<CommonUiBean<FywResponse<Any>>>()
                    uiChange.observe(
                        this@AddressEditActivity,
                        Observer<CommonUiBean<FywResponse<Any>>> {
                            dismissLoading()
                            // data may be null when the request failed, so it is checked before
                            // reading code.
                            if (it.data != null && it.data!!.code == 200) {
                                showToast("修改成功")
                            } else {
                                showToast(it.errorMsg)
                            }
                            finish()
                        })
                    mViewModel.changeOrderAddress(id, addressStr, uiChange)
                } else {
                    val gson = Gson()
                    // For a saved address the bean carries addressId (0 when new), the switch
                    // state and the detail bean as an object rather than a string.
                    val addressStr =
                        gson.toJson(
                            PostAddressBean(
                                addressId,
                                findViewById<SwitchCompat>(ViewIds.switch_view).isChecked,
                                findViewById<EditText>(ViewIds.et_name).text.toString(),
                                findViewById<EditText>(ViewIds.et_contact).text.toString(),
                                bean
                            )
                        )
                    mViewModel.addAddressList(addressStr)
                }
            }
        }
        val backView = findViewById<FrameLayout>(ViewIds.back)
        backView.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - CommonUtils.getLastClickTime() > 300L || backView is Checkable) {
                CommonUtils.setLastClickTime(currentTimeMillis)
                finish()
            }
        }
        // Toggling is handled by CheckedChangeListener, which is given this activity.
        findViewById<SwitchCompat>(ViewIds.switch_view).setOnCheckedChangeListener(
            CheckedChangeListener(this)
        )
        val addressView = findViewById<FywTextView>(ViewIds.et_address)
        addressView.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - CommonUtils.getLastClickTime() > 300L || addressView is Checkable) {
                CommonUtils.setLastClickTime(currentTimeMillis)
                // The province list is parsed from "pcas-code.json" only while provinceList is
                // empty, so it normally loads once per activity. An empty parse result means it
                // loads again on the next click.
                if (provinceList.isEmpty()) {
                    showLoading()
                    // Load the province data off the main thread before showing the picker
                    launch {
                        // Reading and parsing run on Dispatchers.IO; the code after withContext
                        // runs back in the launching context, so the loading dialog and picker are
                        // handled after parsing finishes.
                        withContext(Dispatchers.IO) {
                            val json =
                                GsonUtils.getJson(
                                    "pcas-code.json",
                                    this@AddressEditActivity
                                )
                            provinceList.addAll(
                                GsonUtils.parseJsonToList(
                                    json,
                                    ProvinceBean::class.java
                                )
                            )
                        }
                        dismissLoading()
                        addressDialog =
                            AddressPickerDialog(
                                province,
                                city,
                                region,
                                town,
                                provinceList
                            )
                        addressDialog?.show(supportFragmentManager, "address")
                    }
                } else {
                    // Each click makes a new dialog with the current region fields, replacing the
                    // earlier addressDialog reference.
                    addressDialog = AddressPickerDialog(
                        province,
                        city,
                        region,
                        town,
                        provinceList
                    )
                    addressDialog?.show(supportFragmentManager, "address")
                }
            }
        }
    }

    override fun providerVMClass(): Class<ScoreViewModel> = ScoreViewModel::class.java
    override fun getLayoutResId(): Int = R.layout.activity_add_edit_address

    /**
     * Filled in place by the region listener and handed to every AddressPickerDialog it creates.
     */
    var provinceList = ArrayList<ProvinceBean>()
}
