/*
 * Binds ScoreItemBean rows in a points history. Each row shows the type, remark, formatted time
 * and a signed, colour-coded points value.
 */
package app.ui.adapter

import android.view.View
import android.widget.TextView
import app.util.CommonUtils
import com.hrm.fyw.R
import com.hrm.fyw.model.bean.ScoreItemBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class ScoreAdapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_score_list_self) {


    override fun convert(helper: BaseViewHolder, read: Any?) {
        val item = read as ScoreItemBean?
        if (item != null) {
            val remark = helper.getView<TextView>(R.id.tv_remark)
            helper.getView<TextView>(R.id.tv_name).text = item.type
            remark.text = item.remark
            helper.getView<TextView>(R.id.tv_time).text = CommonUtils.formatTtime(item.createTime)
            val scoreTv = helper.getView<TextView>(R.id.tv_score)
            // The remark is hidden only when the type equals this exact string. Every other type
            // shows it.
            if ("订单消费" == item.type) {
                remark.visibility = View.GONE
            } else {
                remark.visibility = View.VISIBLE
            }
            // Values that contain "-" are shown as given in color_07c160. Any other value is
            // prefixed with "+" and shown in colorAccent. For example, "-15" stays "-15", and "15"
            // becomes "+15".
            if (item.operatePoints.contains("-")) {
                scoreTv.text = item.operatePoints
                TextViewColorUtils.setTextColorRes(mContext, R.color.color_07c160, scoreTv)
            } else {
                scoreTv.text = "+${item.operatePoints}"
                TextViewColorUtils.setTextColorRes(mContext, R.color.colorAccent, scoreTv)
            }
        }
    }
}
