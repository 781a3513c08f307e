/*
 * Binds each OrderListItemBean to an order row showing creation time, state, the first product's
 * details and the formatted order total. The first product's details are quantity, price, name,
 * chosen attributes and image. Only the first entry of wxOrderProducts is read, and that block is
 * skipped when the list is empty. An address view is shown only for state "待确认" with a type
 * lacking "卡券". Its click goes to an OrderClickListener given this adapter and the item. The block
 * passed to the constructor is held as a property, and convert doesn't call it.
 */
package app.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.util.CommonUtils.formatTtime
import app.util.CommonUtils.thousand
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ck.baseresoure.ImageLoaderHelper
import com.hrm.fyw.R
import com.hrm.fyw.model.bean.OrderListItemBean
import com.hrm.fyw.util.Utils
import org.json.JSONArray
import org.json.JSONObject

/**
 * 订单列表适配器
 */
class OrderListAdapter(var block: (code: String, nid: String) -> Unit) :
    BaseQuickAdapter<OrderListItemBean, BaseViewHolder>(R.layout.item_order_list) {

    override fun convert(helper: BaseViewHolder, item: OrderListItemBean?) {
        item?.let {
            helper.getView<TextView>(R.id.tv_time).text = formatTtime(it.createTime)
            helper.getView<TextView>(R.id.tv_status).text = it.state
            if (it.wxOrderProducts.isNotEmpty()) {
                // One quantity feeds both labels: 3 gives "共3件商品   合计：" and "x3", and later
                // products aren't counted.
                val num = it.wxOrderProducts[0].productQuantity
                helper.getView<TextView>(R.id.tv_product_num_des).text = "共${num}件商品   合计："
                helper.getView<TextView>(R.id.tv_product_num).text = "x$num"
                helper.getView<TextView>(R.id.tv_product_score).text =
                    it.wxOrderProducts[0].productPrice.thousand()
                helper.getView<TextView>(R.id.tv_product_name).text =
                    it.wxOrderProducts[0].productName
                val attr = it.wxOrderProducts[0].productAttribute
                // Cleared first so a reused row doesn't keep another order's attributes when attr
                // is null or blank.
                helper.getView<TextView>(R.id.tv_product_standard).text = ""
                if (!attr.isNullOrBlank()) {
                    attr?.let {
                        val sb = StringBuilder()
                        // attr must be a JSON array of objects, and their "value" fields are
                        // joined with "、". For example, [{"value":"红"},{"value":"L"}] gives
                        // "已选：红、L". Non-array text throws JSONException, and a non-object element
                        // throws ClassCastException. A missing "value" appends "null".
                        val jsonArray = JSONArray(it)
                        for (index in 0 until jsonArray.length()) {
                            val job = jsonArray[index] as JSONObject
                            if (sb.isEmpty()) sb.append(job.opt("value")) else sb.append("、" + job.opt(
                                "value"
                            ))
                        }
                        helper.getView<TextView>(R.id.tv_product_standard).text = "已选：$sb"
                    }
                }
                val img = helper.getView<ImageView>(R.id.iv_product)
                // The first product's pictureUrls is passed with 4 dp in pixels and the default
                // square drawable.
                ImageLoaderHelper.loadGlideNetImg(
                    mContext,
                    img,
                    it.wxOrderProducts[0].pictureUrls,
                    Utils.dp2px(mContext, 4),
                    mContext.resources.getDrawable(R.mipmap.icon_default_square)
                )
            }
            helper.getView<TextView>(R.id.tv_total).text = it.productTotalPrice.thousand()
            val fixAddress = helper.getView<View>(R.id.tv_fix_address)
            if (it.state == "待确认") {
                // A null type fails the == true test, so the address view stays visible for such
                // orders.
                if (it?.type?.contains("卡券") == true) {
                    fixAddress.visibility = View.GONE
                } else {
                    fixAddress.visibility = View.VISIBLE
                }
            } else {
                fixAddress.visibility = View.GONE
            }

            // The listener is attached on every bind, including rows where the view is gone.
            fixAddress.setOnClickListener(
                OrderClickListener(
                    300L,
                    fixAddress,
                    this,
                    it
                )
            )
        }
    }
}
