/*
 * Binds each ClockItemBean to an alarm row. The row shows the hour and minutes as a zero-padded
 * time, sets the switch from isEnable, and turns the comma-separated week codes into weekday
 * labels through exchange. Switch clicks go to a SwitchViewClickListener built with 300L, this
 * adapter and the row's holder, while switchStatusListener is only held here.
 */
package app.ui.adapter

import android.widget.TextView
import app.util.CommonUtils.fillZero
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ck.baseresoure.view.SwitchView
import com.hrm.fyw.R
import com.hrm.fyw.model.bean.ClockItemBean

class AlarmClockAdapter : BaseQuickAdapter<ClockItemBean, BaseViewHolder>(R.layout.item_alarm_clock) {
    var switchStatusListener: SwitchStatusListener? = null


    interface SwitchStatusListener {
        fun open(sw: SwitchView, position: Int)
    }

    override fun convert(helper: BaseViewHolder, item: ClockItemBean?) {
        val sw = helper.getView<SwitchView>(R.id.sw)
        val time = helper.getView<TextView>(R.id.tv_time)
        val week = helper.getView<TextView>(R.id.tv_week)
        // The listener is attached before the null check, so a row bound with a null item still
        // gets one.
        sw.setOnClickListener(
            SwitchViewClickListener(
                300L,
                sw,
                this,
                helper
            )
        )
        item?.let {
            time.text = "${fillZero(it.hour)}:${fillZero(it.minutes)}"
            if (it.isEnable) {
                sw.toggleSwitch(true)
            } else
                sw.toggleSwitch(false)
            // For example, week "1,3,7" becomes "周一,周三,周日", and a single code such as "5" goes
            // straight to exchange.
            if (it.week.contains(",")) {
                val arr = it.week.split(",")
                val sb = StringBuilder()
                for (i in 0 until arr.size) {
                    if (sb.isEmpty()) {
                        sb.append(exchange(arr[i]))
                    } else {
                        sb.append(",${exchange(arr[i])}")
                    }
                }
                week.text = sb.toString()
            } else
                week.text = exchange(it.week)

        }
    }

    /**
     * Only the exact strings "1" to "7" map to a label, and anything else returns "". A padded
     * code is one such case: "1, 2" gives "周一," because " 2" maps to "".
     */
    fun exchange(str: String): String {
        when (str) {
            "1" -> return "周一"
            "2" -> return "周二"
            "3" -> return "周三"
            "4" -> return "周四"
            "5" -> return "周五"
            "6" -> return "周六"
            "7" -> return "周日"
        }
        return ""
    }

}
