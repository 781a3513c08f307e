/*
 * Shows one row per FestivalListBean with its package name, a time line, a 48 dp image and an
 * action button. The time line and name are drawn in the colour held by colorStr, and the button's
 * text and click listener follow the item's state. The constructor's name picks the time line: for
 * "生日福利" it shows validDay, for any other name the formatted exchangeDeadline. Because convert
 * reads colorStr on every bind, a colour set through setColor reaches only rows bound after the
 * call. getMContext hands the adapter's context to row listeners.
 */
package app.ui.adapter

import android.graphics.Color
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ck.baseresoure.ImageLoaderHelper
import com.ck.baseresoure.view.shape.SuperTextView
import com.facebook.drawee.view.SimpleDraweeView
import com.hrm.fyw.R
import com.hrm.fyw.model.bean.FestivalListBean
import com.hrm.fyw.util.Utils
import app.util.CommonUtils.formatTtime

class FestivalListAdapter(val name: String) :
    BaseQuickAdapter<FestivalListBean, BaseViewHolder>(R.layout.item_festival_list) {
    /**
     * Color.parseColor must accept this string. The default "#ffffffff" is opaque white, and a
     * string it can't parse throws IllegalArgumentException when a row binds.
     */
    var colorStr: String = "#ffffffff"

    override fun convert(helper: BaseViewHolder, item: FestivalListBean?) {
        item?.let {
            val tvName = helper.getView<TextView>(R.id.tv_name)
            val tvTime = helper.getView<TextView>(R.id.tv_time)
            tvTime.setTextColor(Color.parseColor(colorStr))
            tvName.setTextColor(Color.parseColor(colorStr))
            tvName.text = it.packageName
            if ("生日福利" == name) {
                // A validDay containing ":" is shown as it stands. Otherwise it is read as a
                // count, so "30" becomes "有效期：30天".
                if (it.validDay.contains(":"))
                    tvTime.text = "有效期：" + it.validDay
                else
                    tvTime.text = "有效期：" + "${it.validDay}天"
            } else {
                tvTime.text = "截止日：" + formatTtime(it.exchangeDeadline)
            }
            val ivTag = helper.getView<SimpleDraweeView>(R.id.iv)
            val tvSubmit = helper.getView<SuperTextView>(R.id.tv_submit)
            // Only "已领取" and "未领取" set the button, pairing it with CouponClickListener or
            // CouponItemClickListener. Any other state leaves the button's text and listener as
            // they were.
            if (it.state == "已领取") {
                tvSubmit.text = "兑换详情"
                tvSubmit.setOnClickListener(
                    CouponClickListener(
                        300L,
                        tvSubmit,
                        this,
                        it
                    )
                )
            } else if (it.state == "未领取") {
                tvSubmit.text = "立即领取"
                tvSubmit.setOnClickListener(
                    CouponItemClickListener(
                        300L,
                        tvSubmit,
                        it,
                        this
                    )
                )
            }
            // The "http" check ignores case. A full URL is loaded as it is, and any other
            // pictureName is appended to a fixed host prefix. Both paths request 48 dp converted
            // to pixels for width and height.
            if (it.pictureName.contains("http", true)) {
                ImageLoaderHelper.loadFrescoNetImg(ivTag, it.pictureName, Utils.dp2px(mContext, 48), Utils.dp2px(mContext, 48))
            } else {
                ImageLoaderHelper.loadFrescoNetImg(
                    ivTag,
                    "https://img.example" + it.pictureName,
                    Utils.dp2px(mContext, 48),
                    Utils.dp2px(mContext, 48)
                )
            }
        }
    }

    fun setColor(color: String) {
        colorStr = color
    }

    companion object {
        /**
         * The adapter's context, for the click listeners of its rows.
         */
        @JvmStatic
        fun getMContext(adapter: FestivalListAdapter): android.content.Context = adapter.mContext
    }
}
