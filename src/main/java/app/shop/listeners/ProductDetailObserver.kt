/*
 * Applies LiveData values to the product detail screen, and the constructor's mode decides which
 * kind of value onChanged expects. Mode 0 renders a loaded product: it resets selection state,
 * decides from storage, category and attributes whether the redeem button is enabled, fills the
 * banner, and shows either the physical or the virtual section with its click listeners. Mode 1
 * maps an order HttpException's code to a toast, a refresh, an error dialog, a failure screen or,
 * for code 200, the payment screen. Mode 2 uses a fetched address to go to order writing, or opens
 * AddressEditActivity to create one, and any other mode refreshes on a Boolean.
 */
package app.shop.listeners

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import app.api.HttpException
import app.util.CommonUtils
import util.ViewIds
import com.ck.baseresoure.view.LoadingLayout
import com.ck.baseresoure.view.edittext.NumberEditText
import com.ck.baseresoure.view.rollviewpager.RollPagerView
import com.hrm.fyw.R
import com.hrm.fyw.model.bean.CommonUiBean
import com.hrm.fyw.model.bean.GoodAddressBean
import com.hrm.fyw.model.bean.ProductDetailBean
import com.hrm.fyw.ui.shop.AddressEditActivity
import com.hrm.fyw.ui.shop.ProductDetailActivity
import com.hrm.fyw.ui.shop.pay.PayRemainScoreActivity
import com.hrm.fyw.ui.view.FywTextView
import com.hrm.fyw.ui.view.X5FywWebView
import com.hrm.fyw.util.Constants
import org.json.JSONObject

class ProductDetailObserver(val activity: ProductDetailActivity, val mode: Int) : Observer<Any?> {

    override fun onChanged(t: Any?) {
        when (mode) {
            0 -> {
                var a = activity
                var k = t as CommonUiBean<ProductDetailBean>
                // The button is made visible before any branch runs, so it stays visible on error
                // results too; only the off-shelf branch hides it again.
                a.findViewById<Button>(ViewIds.btn_commit).visibility = View.VISIBLE
                if (k.errorMsg != null) {
                    a.showToast(k.errorMsg)
                }
                if (k.data != null) {
                    a.findViewById<FywTextView>(ViewIds.tv_guige).text = ""
                    // Selection state is reset on every load that returns data, before validity is
                    // checked: the spec text is cleared, both the real and card counters are set
                    // to quantity 1, and no SKU is chosen.
                    a.scoreRealCurrentTotal = 1
                    a.scoreCardCurrentTotal = 1
                    a.skuCurrent = null
                    // data is known non-null here. When isValide is false, the screen switches to
                    // the off-shelf empty state below instead.
                    if (k.data!!.isValide) {
                        a.findViewById<LoadingLayout>(ViewIds.statusLayout).setStatus(LoadingLayout.SUCCESS)
                        a.avaidUi()
                        var productDetail = k.data
                        if (productDetail != null) {
                            a.productDetail = productDetail
                            a.guid = productDetail.guid

                            a.findViewById<X5FywWebView>(ViewIds.mWebView).loadFywUrl(a, "https://mall.example/admin/product_detail.html?guid=" + a.guid)

                            // Any non-zero storage enables redemption and becomes the upper total
                            // for both counters. For example, storage 5 sets scoreRealTotal and
                            // scoreCardTotal to 5, while the current counters stay at the 1 set
                            // above.
                            if (productDetail.storage != 0) {
                                a.findViewById<Button>(ViewIds.btn_commit).background = a.resources.getDrawable(R.drawable.gradient_theme_color)
                                a.findViewById<Button>(ViewIds.btn_commit).text = "立即兑换"
                                a.findViewById<Button>(ViewIds.btn_commit).isEnabled = true
                                a.findViewById<FywTextView>(ViewIds.tv_guige).isEnabled = true
                                a.scoreRealTotal = productDetail.storage
                                a.scoreCardTotal = productDetail.storage

                            } else {
                                // With zero storage, only a physical product (rootCategory 1) can
                                // still be enabled, and only when its attribute JSON has a
                                // non-empty Attribute array. The totals are not updated in that
                                // case and keep their earlier values.
                                if (productDetail.rootCategory == 1) {//实物
                                    var content = productDetail.attribute
                                    if (content == null || content.isBlank()) {
                                        a.findViewById<Button>(ViewIds.btn_commit).setBackgroundColor(a.resources.getColor(R.color.color_cccccc))
                                        a.findViewById<Button>(ViewIds.btn_commit).text = "暂时缺货"
                                        a.findViewById<Button>(ViewIds.btn_commit).isEnabled = false
                                        a.findViewById<FywTextView>(ViewIds.tv_guige).isEnabled = false
                                    } else {
                                        // content must be a JSON object string, because JSONObject
                                        // throws JSONException on malformed text. A missing or
                                        // non-array Attribute counts as length 0.
                                        var att = JSONObject(content)
                                        if ((att.optJSONArray("Attribute")?.length() ?: 0) == 0) {
                                            a.findViewById<Button>(ViewIds.btn_commit).setBackgroundColor(a.resources.getColor(R.color.color_cccccc))
                                            a.findViewById<Button>(ViewIds.btn_commit).text = "暂时缺货"
                                            a.findViewById<Button>(ViewIds.btn_commit).isEnabled = false
                                            a.findViewById<FywTextView>(ViewIds.tv_guige).isEnabled = false
                                        } else {
                                            a.findViewById<Button>(ViewIds.btn_commit).background = a.resources.getDrawable(R.drawable.gradient_theme_color)
                                            a.findViewById<Button>(ViewIds.btn_commit).text = "立即兑换"
                                            a.findViewById<Button>(ViewIds.btn_commit).isEnabled = true
                                            a.findViewById<FywTextView>(ViewIds.tv_guige).isEnabled = true
                                        }
                                    }
                                } else {
                                    // Non-physical products with zero storage are disabled, but
                                    // tv_guige keeps whatever enabled state it had.
                                    a.findViewById<Button>(ViewIds.btn_commit).setBackgroundColor(a.resources.getColor(R.color.color_cccccc))
                                    a.findViewById<Button>(ViewIds.btn_commit).text = "暂时缺货"
                                    a.findViewById<Button>(ViewIds.btn_commit).isEnabled = false
                                }
                            }


                            //轮播
                            if (productDetail.pictureUrls != null && !productDetail.pictureUrls.isBlank()) {
                                // The banner list is replaced only when pictureUrls has text;
                                // otherwise the previous pictures stay. Splitting "a.jpg;b.jpg"
                                // gives two entries, and a trailing separator yields an empty last
                                // entry.
                                a.datasBanner.clear()
                                if (productDetail.pictureUrls.contains(";")) {
                                    var tp = productDetail.pictureUrls.split(";")
                                    a.datasBanner.addAll(tp)
                                } else {
                                    a.datasBanner.add(productDetail.pictureUrls)
                                }
                                a.bannerAdapter?.notifyDataSetChanged()

                                a.findViewById<RollPagerView>(ViewIds.vp_roll).pause()
                            }


                            if (productDetail.rootCategory == 1) {//实物
                                a.findViewById<ConstraintLayout>(ViewIds.cl_real).visibility = View.VISIBLE
                                a.findViewById<ConstraintLayout>(ViewIds.cl_card).visibility = View.GONE
                                a.findViewById<FywTextView>(ViewIds.tv_express).text = productDetail.logisticDistribution.distribution
                                a.findViewById<FywTextView>(ViewIds.tv_express).isEnabled
                                productDetail.logisticDistribution.excludeArea?.isEmpty()
                                val expressView = a.findViewById<FywTextView>(ViewIds.tv_express)
                                // These listeners are created on each load with the current
                                // productDetail, so a reload replaces them with ones bound to the
                                // new product. The same 300L is passed to every listener.
                                expressView.setOnClickListener(ExcludeAreaClickListener(300L, expressView, productDetail, a))
                                val serverView = a.findViewById<FywTextView>(ViewIds.tv_server)
                                serverView.setOnClickListener(ProtocolOpenClickListener(300L, serverView, a))
                                val guigeView = a.findViewById<FywTextView>(ViewIds.tv_guige)
                                guigeView.setOnClickListener(SkuDialogClickListener(300L, guigeView, a, productDetail))

                            } else {//虚拟
                                // Virtual products show only the card section and get a listener
                                // on tv_server_card. tv_express, tv_server and tv_guige keep any
                                // listeners an earlier physical load set.
                                a.findViewById<ConstraintLayout>(ViewIds.cl_real).visibility = View.GONE
                                a.findViewById<ConstraintLayout>(ViewIds.cl_card).visibility = View.VISIBLE
                                val serverCardView = a.findViewById<FywTextView>(ViewIds.tv_server_card)
                                serverCardView.setOnClickListener(ProtocolLinkClickListener(300L, serverCardView, a))

                            }

                            a.findViewById<FywTextView>(ViewIds.tv_score).text = CommonUtils.thousand(productDetail.fyuPrice)
                            a.findViewById<FywTextView>(ViewIds.tv_product_name).text = productDetail.fyuName
                        }
                    } else {
                        // Off-shelf products hide the button and the skeleton layout, and show the
                        // empty state with its own text and image.
                        a.findViewById<FywTextView>(ViewIds.tv_title).text = "商品已下架"
                        a.findViewById<Button>(ViewIds.btn_commit).visibility = View.GONE
                        a.findViewById<LinearLayout>(ViewIds.ll_ske).visibility = View.GONE
                        a.findViewById<LoadingLayout>(ViewIds.statusLayout).setEmptyText(R.string.no_product_down)
                        a.findViewById<LoadingLayout>(ViewIds.statusLayout).setEmptyImage(R.mipmap.icon_no_product)
                        a.findViewById<LoadingLayout>(ViewIds.statusLayout).setStatus(LoadingLayout.EMPTY)
                    }
                } else {
                    // A null data disables the button with an error label and puts the status
                    // layout in its error state. The selection state is left untouched in this
                    // case.
                    a.findViewById<Button>(ViewIds.btn_commit).setBackgroundColor(a.resources.getColor(R.color.color_cccccc))
                    a.findViewById<Button>(ViewIds.btn_commit).text = "请求出错"
                    a.findViewById<Button>(ViewIds.btn_commit).isEnabled = false
                    a.findViewById<LoadingLayout>(ViewIds.statusLayout).setStatus(LoadingLayout.ERROR)
                }
            }
            1 -> {
                var a = activity
                var k = t as HttpException
                // Loading is dismissed for every code before the code is dispatched.
                a.dismissLoading()
                // The codes fall into groups. 5000 only toasts the server message. 47104 and 47105
                // toast a fixed retry message and refresh, while 47107 and 47112 toast the server
                // message and refresh. 47106, 47109 and 47111 open the error dialog, and 47110,
                // 47113, 47201 and 47202 go to the failure screen with the exception itself. Any
                // other code goes to the failure screen with a new exception that carries 5000 and
                // a fixed message.
                when (k.httpErrorCode) {
                    5000 -> {
                        a.showToast(k.httpErrorMsg)
                    }
                    47104 -> {
                        a.showToast("订单提交异常请重试")
                        a.onRefresh()
                    }
                    47105 -> {
                        a.showToast("订单提交异常请重试")
                        a.onRefresh()
                    }
                    47107 -> {
                        a.showToast(k.httpErrorMsg)
                        a.onRefresh()
                    }
                    47112 -> {
                        a.showToast(k.httpErrorMsg)
                        a.onRefresh()
                    }
                    47106 -> {
                        a.showErrorDialog(k)
                    }
                    47109 -> {
                        a.showErrorDialog(k)
                    }
                    47111 -> {
                        a.showErrorDialog(k)
                    }

                    47110 -> {
                        a.goOrderConfirmFail(k)
                    }
                    47113 -> {
                        a.goOrderConfirmFail(k)
                    }
                    47201 -> {
                        a.goOrderConfirmFail(k)
                    }
                    47202 -> {
                        a.goOrderConfirmFail(k)
                    }

                    200 -> {
                        var card: Double = a.productDetail?.fyuPrice!! * a.findViewById<NumberEditText>(ViewIds.tv_num).text.toString().toDouble()
                        // This needs productDetail to be set, because the !! throws otherwise; with
                        // no banner URL the picture is empty. httpErrorMsg is passed on as the third
                        // argument.
                        PayRemainScoreActivity.start(a, card, Constants.CARD, k.httpErrorMsg, a.findViewById<NumberEditText>(ViewIds.tv_num).text.toString(), a.datasBanner.getOrNull(0) ?: "", a.productDetail?.fyuName!!)
                    }

                    else -> {
                        //系统异常,请联系在线客服
                        a.goOrderConfirmFail(HttpException(5000, "系统异常，请联系在线客服"))
                    }
                }
            }
            2 -> {
                var a = activity
                var k = t as CommonUiBean<GoodAddressBean>
                a.dismissLoading()
                // A non-blank errorMsg only shows a toast. A null or blank one moves on to data,
                // where a saved address leads straight to order writing.
                if (k.errorMsg.isNullOrBlank()) {
                    if (k.data != null) {
                        // hasAttribute decides whether the chosen attribute and the spec text
                        // shown in tv_guige go with the order, or two empty strings instead.
                        if (a.hasAttribute) {
                            a.goOrderWrite(a.attributeSelected, a.findViewById<FywTextView>(ViewIds.tv_guige).text.toString(), k.data!!)
                        } else {
                            a.goOrderWrite("", "", k.data!!)
                        }
                    } else {
                        // With no saved address, AddressEditActivity is opened with the extras
                        // that AddressEditObserver mode 0 forwards to OrderWriteActivity. Because
                        // isList is not put, that observer takes its order-writing branch.
                        var intent = Intent(a, AddressEditActivity::class.java)
                        intent.putExtra("name", a.productDetail?.fyuName)
                        // num is sent as a String because AddressEditObserver reads it with
                        // getStringExtra. guid is the loaded product's guid, while guidOrigin is
                        // the guid this screen was started with.
                        intent.putExtra("num", a.scoreRealCurrentTotal.toString())
                        intent.putExtra("price", a.productDetail?.fyuPrice)
                        intent.putExtra("url", a.datasBanner.getOrNull(0) ?: "")
                        intent.putExtra("guid", a.guid)
                        intent.putExtra("type", a.productDetail?.type)
                        intent.putExtra("guidOrigin", a.intent.getStringExtra("guid"))

                        if (a.hasAttribute) {
                            intent.putExtra("attribute", a.attributeSelected)
                            intent.putExtra("attributeStr", a.findViewById<FywTextView>(ViewIds.tv_guige).text.toString())
                        } else {
                            intent.putExtra("attribute", "")
                            intent.putExtra("attributeStr", "")
                        }

                        a.startActivityForResult(intent, 101)
                    }
                } else {
                    a.showToast(k.errorMsg)
                }
            }
            else -> {
                var a = activity
                // Any Boolean, true or false, triggers a refresh; values of other types are
                // ignored.
                if (t is Boolean) {
                    a.onRefresh()
                }
            }
        }
    }
}
