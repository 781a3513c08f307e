/*
 * Shows a screen for creating or editing an alarm, with two wheels for hour and minute and a list
 * of seven weekday toggles. The "add" intent extra picks the mode; in edit mode the ClockItemBean
 * from the "data" extra fills the wheels and the weekday selection. Tapping the right title button
 * joins the selected weekdays into a comma-separated string and passes it, with the wheel values,
 * to DkViewModel.addAlarm or modifyAlarm. The hours, minutes and datas lists must be filled before
 * their adapters are attached and the wheels are preselected.
 */
package com.hrm.fyw.ui.dk

import app.ui.adapter.AlarmWeekAdapter
import android.view.Gravity
import android.view.View
import android.widget.Checkable
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ck.baseresoure.view.wheel.adapter.ArrayWheelAdapter
import com.ck.baseresoure.view.wheel.view.WheelView
import com.hrm.fyw.R
import com.hrm.fyw.model.bean.AlarmWeekBean
import com.hrm.fyw.model.bean.ClockItemBean
import com.hrm.fyw.ui.base.BaseVMActivity
import com.hrm.fyw.ui.view.FywTextView
import app.util.CommonUtils.lastClickTime
import app.listener.ActivityObserver
import java.util.ArrayList
import java.util.Calendar

class AlarmClockSettingActivity : BaseVMActivity<DkViewModel>() {
    private lateinit var alarmAdapter: AlarmWeekAdapter
    /**
     * Stays null in add mode; in edit mode it holds the alarm read from the intent, which seeds
     * the wheels, the weekdays and the id passed to modifyAlarm.
     */
    private var alarmItem: ClockItemBean? = null
    /**
     * The same list instance is handed to the adapter, so changing its selected flags changes what
     * the adapter shows and what the save handler reads.
     */
    var datas = mutableListOf<AlarmWeekBean>()

    /**
     * Holds "0".."23" and "0".."59", so a wheel index equals the numeric value it shows.
     */
    val hours = ArrayList<String>()
    val minutes = ArrayList<String>()

    override fun getLayoutResId(): Int {
        return R.layout.activity_alarm_setting
    }

    override fun providerVMClass(): Class<DkViewModel> {
        return DkViewModel::class.java
    }

    override fun initData() {
        super.initData()
        mViewModel.run {
            // Observes mAlarmChangeModel for this activity's lifecycle through ActivityObserver.
            mAlarmChangeModel.observe(this@AlarmClockSettingActivity, ActivityObserver(this@AlarmClockSettingActivity))
        }
    }

    override fun initView() {
        super.initView()
        findViewById<FywTextView>(R.id.tv_title).text = "设置闹钟"
        findViewById<FrameLayout>(R.id.back).run {
            setOnClickListener {
                // ignore clicks within 300 ms of the previous one
                val currentTimeMillis = System.currentTimeMillis()
                // lastClickTime is shared through CommonUtils, so a tap here within 300 ms of a
                // tap on any other control using it is ignored.
                if (currentTimeMillis - lastClickTime > 300L || this is Checkable) {
                    lastClickTime = currentTimeMillis
                    finish()
                }
            }
        }
        val isAdd = intent.getBooleanExtra("add", false)
        // Must run before the wheels and weekday list are set up, since both read alarmItem in
        // edit mode.
        if (!isAdd) alarmItem = intent.getParcelableExtra("data")
        findViewById<FywTextView>(R.id.tv_right).run {
            visibility = View.VISIBLE
            setOnClickListener {
                // ignore clicks within 300 ms of the previous one
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - lastClickTime > 300L || this is Checkable) {
                    lastClickTime = currentTimeMillis
                    val sb = StringBuilder()
                    var count = 0
                    (alarmAdapter.data as List<AlarmWeekBean>).forEachIndexed { index, alarmWeek ->
                        if (alarmWeek.selected) {
                            count += 1
                            if (sb.isEmpty()) {
                                sb.append(alarmWeek.str)
                            } else {
                                sb.append(",${alarmWeek.str}")
                            }
                        }
                    }
                    // With no weekday selected, the handler shows a toast and returns before
                    // showLoading, so nothing is sent.
                    if (count == 0) {
                        showToast("请选择重复周期")
                        return@setOnClickListener
                    }
                    showLoading()
                    if (isAdd) {
                        // The wheel index maps straight to its value: index 7 gives "7", which
                        // becomes 7.
                        val fbfHour = hours[this@AlarmClockSettingActivity.findViewById<WheelView>(R.id.provinceView).currentItem].toInt()
                        val fbfminutes = minutes[this@AlarmClockSettingActivity.findViewById<WheelView>(R.id.cityView).currentItem].toInt()
                        mViewModel.addAlarm(fbfHour, fbfminutes, sb.toString())
                    } else {
                        val fbfHour = hours[this@AlarmClockSettingActivity.findViewById<WheelView>(R.id.provinceView).currentItem].toInt()
                        val fbfminutes = minutes[this@AlarmClockSettingActivity.findViewById<WheelView>(R.id.cityView).currentItem].toInt()
                        // Edit mode sends the existing alarm id with the new time and repeat
                        // string.
                        mViewModel.modifyAlarm(alarmItem?.alarmSettingID!!, fbfHour, fbfminutes, sb.toString())
                    }
                }
            }
        }

        for (index in 0..23) {
            hours.add(index.toString())
        }


        for (index in 0..59) {
            minutes.add(index.toString())
        }
        // One entry per weekday, keyed "1" to "7"; these str values are what the save string
        // carries and what edit mode matches against.
        datas.run {
            add(AlarmWeekBean(false, "1"))
            add(AlarmWeekBean(false, "2"))
            add(AlarmWeekBean(false, "3"))
            add(AlarmWeekBean(false, "4"))
            add(AlarmWeekBean(false, "5"))
            add(AlarmWeekBean(false, "6"))
            add(AlarmWeekBean(false, "7"))
        }
        findViewById<RecyclerView>(R.id.rv).run {
            // A grid with span 1 lays the weekdays out as a single vertical column.
            layoutManager = GridLayoutManager(this@AlarmClockSettingActivity, 1, GridLayoutManager.VERTICAL, false)
            alarmAdapter = AlarmWeekAdapter().also {
                it.bindToRecyclerView(this)
                it.setNewData(datas)
                // Tapping a day flips its selected flag and redraws the whole list.
                it.setOnItemClickListener { adapter, _, position ->
                    val week = adapter.data[position] as AlarmWeekBean
                    week.selected = !week.selected
                    adapter.notifyDataSetChanged()
                }
            }
        }


        findViewById<WheelView>(R.id.provinceView).run {
            setItemsVisibleCount(4)
            setTextSize(22f)
            setGravity(Gravity.RIGHT)
            setDividerColor(resources.getColor(R.color.white))
            setTextColorCenter(resources.getColor(R.color.black))
            setBackgroundColor(resources.getColor(R.color.white))
            adapter = ArrayWheelAdapter(hours)

            // Add mode starts on the current hour from Calendar; edit mode starts on the alarm's
            // saved hour.
            hours.forEachIndexed { index, s ->
                if (isAdd) {
                    if (s.toInt() == Calendar.getInstance().get(Calendar.HOUR_OF_DAY)) currentItem = index
                } else {
                    // If alarmItem were null the template would yield "null", which matches no
                    // entry, so the wheel keeps its default position.
                    if (s == "${alarmItem?.hour}") currentItem = index
                }

            }
            setOnItemSelectedListener { index ->

            }
        }
        findViewById<WheelView>(R.id.cityView).run {
            setTextSize(22f)
            setItemsVisibleCount(4)
            setGravity(Gravity.RIGHT)
            setDividerColor(resources.getColor(R.color.white))
            setTextColorCenter(resources.getColor(R.color.black))
            setBackgroundColor(resources.getColor(R.color.white))
            adapter = ArrayWheelAdapter(minutes)
            minutes.forEachIndexed { index, s ->
                if (isAdd) {
                    if (s.toInt() == Calendar.getInstance().get(Calendar.MINUTE)) currentItem = index
                } else {
                    if (s == "${alarmItem?.minutes}") currentItem = index
                }

            }
            setOnItemSelectedListener { selectPosition ->

            }
        }

        // A saved week such as "2,4" is split and each part marks the weekday with the same str,
        // so days 2 and 4 start selected.
        if (!isAdd) {
            alarmItem?.week?.let {
                if (it.contains(",")) {
                    val weekArr = it.split(",")
                    for (temp in weekArr) {
                        for ((index, week) in datas.withIndex()) {
                            if (temp == week.str) {
                                datas[index].selected = true
                            }
                        }
                    }
                } else {
                    // A single day without a comma, such as "6", is compared whole against each
                    // weekday.
                    for ((_index, _week) in datas.withIndex()) {
                        if (it == _week.str) {
                            datas[_index].selected = true
                        }
                    }
                }
            }
        }
    }


    companion object {
        const val DEFAULT_VALUE = 0
    }
}
