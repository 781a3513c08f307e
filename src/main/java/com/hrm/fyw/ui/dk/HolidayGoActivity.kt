/*
 * Collects a leave application (work place, leave type, start and end date and time, reason,
 * pictures and copied people) and submits it through DkViewModel. All click listeners share a
 * debounce through CommonUtils.lastClickTime. They open bottom wheel dialogs or other screens that
 * write into this activity's public fields, while HolidayGoObserver instances registered in
 * initData react to view model LiveData and to the holiday_del_pic event. The leave type must be
 * chosen first: currentType indexes holidayBalances, and that entry's unit decides whether hours
 * and minutes are shown, whether the end time can be edited and how times are formatted.
 * Submitting validates the form, may ask for confirmation, and then either uploads pictures or
 * posts the JSON body at once.
 */
package com.hrm.fyw.ui.dk

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.text.InputFilter
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.Checkable
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import app.attendance.DateWheelListener
import app.attendance.DismissDialogListener
import app.attendance.EndTimeClickListener as EndTimeSaveListener
import app.attendance.HolidayActivityCallback
import app.attendance.HolidayGoObserver
import app.attendance.HolidayWheelUtils
import app.attendance.LaunchCameraAction
import app.attendance.LoadProvincesTask
import app.attendance.OpenGalleryAction
import app.attendance.ShowPermissionTipAction
import app.attendance.StartTimeClickListener as StartTimeSaveListener
import app.attendance.StoragePermissionTipAction
import app.attendance.WheelIndexListener
import app.listener.BackKeyListener
import app.ui.adapter.HolidayPicAdapter
import app.ui.adapter.HolidayProcessAdapter2
import app.util.CommonUtils
import app.util.DaoUtilsKt.getUserBean
import com.ck.baseresoure.AndroidBug5497Workaround
import com.ck.baseresoure.PathUtils
import com.ck.baseresoure.view.dialog.BaseDialog
import com.ck.baseresoure.view.shape.SuperTextView
import com.ck.baseresoure.view.wheel.adapter.ArrayWheelAdapter
import com.ck.baseresoure.view.wheel.view.WheelView
import com.hrm.fyw.R
import com.hrm.fyw.model.bean.HolidayBalanceBean
import com.hrm.fyw.model.bean.HolidayWheelBean
import com.hrm.fyw.model.bean.NodeBean
import com.hrm.fyw.model.bean.ProvinceBean
import com.hrm.fyw.model.bean.StatusDKBean
import com.hrm.fyw.ui.base.BaseVMActivity
import com.hrm.fyw.ui.view.FywTextView
import com.hrm.fyw.util.Utils
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.android.synthetic.main.activity_go_holiday.*
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.util.ArrayList
import java.util.Calendar
import kotlin.jvm.internal.Ref

@Suppress("DEPRECATION")
class HolidayGoActivity : BaseVMActivity<DkViewModel>() {
    /**
     * Supplies DkViewModel as the view model class to the base activity; every mViewModel call in
     * this class targets this type.
     */
    override fun providerVMClass(): Class<DkViewModel> = DkViewModel::class.java

    /**
     * Layout whose views are reached through synthetic properties such as rv_status, rv_pic and
     * et_reason, and through findViewById.
     */
    override fun getLayoutResId(): Int = R.layout.activity_go_holiday

    /**
     * Shows approval steps in rv_status; it is created and bound in initData, so it must not be
     * touched before that runs.
     */
    lateinit var holidayGoProcessAdapter: HolidayProcessAdapter2
    /**
     * Read by SubmitClickListener: when false, the user must confirm a submission that will be
     * approved automatically. Its value is also passed to postHoliday with the request.
     */
    var hasApproverSteps: Boolean = false  // 默认false

    /**
     * Wires the adapters, builds the fixed wheel option lists and registers the observers. Each of
     * the six sources gets the same HolidayGoObserver class, distinguished only by the index 0 to
     * 5 it is built with. Keep each index paired with its source when adding or reordering
     * registrations.
     */
    override fun initData() {
        super.initData()
        holidayGoProcessAdapter = HolidayProcessAdapter2()
        holidayGoProcessAdapter.bindToRecyclerView(rv_status)

        // Picture strip for attachments, seeded with picDatas. handlePickedImage appends to
        // picDatas and then calls notifyDataSetChanged on this adapter. Item taps go to
        // HolidayActivityCallback in mode 0.
        adapter = HolidayPicAdapter(true)
        adapter.setNewData(picDatas)
        adapter.bindToRecyclerView(rv_pic)
        adapter.onItemClickListener = HolidayActivityCallback(this, 0)

        // Applies the keyboard resize workaround using the base class's isSwipe flag. The loops
        // below fill the fixed wheel lists once: 2000..2121 gives 122 years, plus 12 months, 24
        // hours and 60 minutes, each labeled with its unit suffix. Days are not built here because
        // their count depends on the chosen month; each time dialog rebuilds dayDatas when it
        // opens.
        AndroidBug5497Workaround.assistActivity(this, isSwipe)
        (2000..2121).forEach { year ->
            HolidayWheelUtils.addWheelItem(year, "年", yearDatas)
        }
        (1..12).forEach { month ->
            HolidayWheelUtils.addWheelItem(month, "月", monthDatas)
        }
        (0..23).forEach { hour ->
            HolidayWheelUtils.addWheelItem(hour, "时", hourDatas)
        }
        (0..59).forEach { minute ->
            HolidayWheelUtils.addWheelItem(minute, "分", minuteDatas)
        }
        mViewModel.mHolidayTypeModel.observe(this, HolidayGoObserver(this, 0))

        mViewModel.mHolidayTypeDistance.observe(this, HolidayGoObserver(this, 1))


        // The picture delete event arrives through LiveEventBus under the key holiday_del_pic
        // rather than from the view model, but it is tied to this activity's lifecycle like the
        // other sources.
        LiveEventBus.get("holiday_del_pic").observe(this, HolidayGoObserver(this, 2))

        mViewModel.mHolidayPostModel.observe(this,HolidayGoObserver(this,3))

        mViewModel.mHolidayPostPicModel.observe(this, HolidayGoObserver(this, 4))

        // 监听审批人数据
        mViewModel.mStepApproversData.observe(this, HolidayGoObserver(this,5))
    }

    /**
     * Sets the title, caps the reason field and attaches a listener with a 300 ms debounce to each
     * tappable field. The picture list scrolls horizontally and the approval list vertically.
     */
    override fun initView() {
        super.initView()
        tv_title.text = "请假申请"
        tv_title.paint.isFakeBoldText = true
        back.setOnClickListener(BackClickListener(300L, back, this))
        // A one-element filter array, so et_reason accepts at most 500 characters; LengthFilter
        // cuts off typed or pasted text beyond that.
        val filters = arrayOfNulls<InputFilter>(1)
        for (i in 0 until 1) {
            filters[i] = InputFilter.LengthFilter(500)
        }
        et_reason.filters = filters
        val workPlace = findViewById<FywTextView>(R.id.tv_work_place)
        workPlace.setOnClickListener(WorkPlaceClickListener(300L, workPlace, this))
        val holidayType = findViewById<FywTextView>(R.id.tv_holiday_type)
        holidayType.setOnClickListener(HolidayTypeClickListener(300L, holidayType, this))
        val holidayStart = findViewById<FywTextView>(R.id.tv_holiday_start)
        holidayStart.setOnClickListener(StartTimeClickListener(300L, holidayStart, this))
        val holidayEnd = findViewById<FywTextView>(R.id.tv_holiday_end)
        holidayEnd.setOnClickListener(EndTimeClickListener(300L, holidayEnd, this))
        rv_pic.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        rv_status.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        val iv_add = findViewById<ImageView>(R.id.iv_add)
        iv_add.setOnClickListener(AddPicClickListener(300L, iv_add, this))
        val holidaySubmit = findViewById<SuperTextView>(R.id.tv_commit)
        holidaySubmit.setOnClickListener(SubmitClickListener(300L, holidaySubmit, this))
        val treePerson = findViewById<FywTextView>(R.id.tv_tree_person)
        treePerson.setOnClickListener(TreePersonClickListener(300L, treePerson, this))
    }

    var currentBalance = 0.0

    /**
     * Finishes the activity. Like every listener here, it enforces a 300 ms debounce shared
     * through CommonUtils.lastClickTime. A tap at 1000 ms is accepted and stored. A tap on any
     * guarded view at 1200 ms gives 200, which is not above 300, so it is dropped. A tap at 1400
     * ms passes. A Checkable target skips the time check.
     */
    class BackClickListener(
        private val delayMs: Long, private val target: View,
        private val activity: HolidayGoActivity
    ) : View.OnClickListener {
        override fun onClick(view: View) {
            val nowTime = System.currentTimeMillis()
            if ((nowTime - CommonUtils.lastClickTime > delayMs) || target is Checkable) {
                // The time is stored only for accepted clicks, so a burst of rapid taps is
                // measured from the last accepted one, not from the last tap.
                CommonUtils.lastClickTime = nowTime
                val back = target as FrameLayout
                activity.finish()
            }
        }
    }

    /**
     * Compared with HolidayBalanceBean.unit of the selected type. The day unit hides the hour and
     * minute wheels and drops the time from posted dates. The count unit locks the end time.
     */
    var unitDay = "天"
    var unitTime = "次"
    var unitHour = "小时"
    var currentProvince: String = ""
    var currentCity: String = ""
    /**
     * Index into holidayBalances of the chosen leave type; -1 means none is chosen. The time
     * pickers and submit check for -1 before indexing.
     */
    var currentType = -1
    var currentLevelType:String = ""

    /**
     * Loads provinces lazily. While provinces is empty, a tap shows loading and launches
     * LoadProvincesTask in the activity's coroutine scope; once the list is non-empty, taps show
     * placeDialog. placeDialog is lateinit, so whatever fills provinces must also have assigned
     * it, or showing the dialog throws.
     */
    class WorkPlaceClickListener(
        private val delayMs: Long, private val target: View,
        private val activity: HolidayGoActivity
    ) : View.OnClickListener {
        override fun onClick(view: View) {
            val nowTime = System.currentTimeMillis()
            if ((nowTime - CommonUtils.lastClickTime > delayMs) || target is Checkable) {
                CommonUtils.lastClickTime = nowTime
                val workPlace = target as FywTextView
                if (activity.provinces.isEmpty()) {
                    activity.showLoading()
                    activity.launch(block = LoadProvincesTask(activity))
                } else {
                    activity.placeDialog.show()
                }
            }
        }

    }


    /**
     * Shows loading and asks the view model for leave balances using the user's ID number, which
     * is null when getUserBean returns null. This listener opens no picker itself; it only starts
     * the request.
     */
    class HolidayTypeClickListener(
        private val delayMs: Long,
        private val target: View,
        private val activity: HolidayGoActivity
    ) : View.OnClickListener {
        override fun onClick(view: View) {
            val nowTime = System.currentTimeMillis()
            if ((nowTime - CommonUtils.lastClickTime > delayMs) || target is Checkable) {
                CommonUtils.lastClickTime = nowTime
                val holidayStart = target as FywTextView
                activity.showLoading()
                activity.mViewModel.getHolidayBalanceList(getUserBean()?.idNumber) //获取假期余额
            }
        }
    }

    /**
     * Opens a full-screen bottom dialog for the start date and time. It reuses the chooseaddress
     * layout: the province, city and district wheels serve as year, month and day, and fourView
     * and fiveView as hour and minute. Each wheel starts at the saved start value, or at the
     * current date and time when that field is still -1. Save passes all five wheels and the
     * dialog to StartTimeSaveListener.
     */
    class StartTimeClickListener(
        private val delayMs: Long, private val target: View,
        private val activity: HolidayGoActivity
    ) : View.OnClickListener {
        override fun onClick(view: View) {
            val nowTime = System.currentTimeMillis()
            if ((nowTime - CommonUtils.lastClickTime > delayMs) || target is Checkable) {
                CommonUtils.lastClickTime = nowTime
                val holidayStart = target as FywTextView
                // currentType must be set before holidayBalances is indexed below; a value of -1
                // would be an invalid index.
                if (activity.currentType == -1) {
                    activity.showToast("请选择请假类型")
                    return
                }
                val v = LayoutInflater.from(activity).inflate(R.layout.chooseaddress, null)
                val choose = BaseDialog.with(activity).setAnimation(R.style.BottomShow).setView(v)
                    .setHeight(CommonUtils.getScreenHeight(activity))
                    .setWidth(CommonUtils.getScreenWidth(activity))
                    .create()
                choose.show()
                val provinceWheel = v.findViewById<WheelView>(R.id.provinceView)
                val cityWheel = v.findViewById<WheelView>(R.id.cityView)
                cityWheel.visibility = View.VISIBLE
                val districtWheel = v.findViewById<WheelView>(com.hrm.fyw.R.id.districtView)
                districtWheel.visibility = View.VISIBLE
                val hourWheel = v.findViewById<WheelView>(R.id.fourView)
                val minuteWheel = v.findViewById<WheelView>(R.id.fiveView)
                // The hour and minute wheels appear only when the type's unit is not the day unit.
                // An hour-based type shows five wheels and a day-based type shows three.
                if (activity.holidayBalances[activity.currentType].unit != activity.unitDay) {
                    hourWheel.visibility = View.VISIBLE
                    minuteWheel.visibility = View.VISIBLE
                }
                val save = v.findViewById<TextView>(com.hrm.fyw.R.id.btn_save)
                val cancel = v.findViewById<TextView>(com.hrm.fyw.R.id.btn_cancle)
                // Cancel mode 2 belongs to the start dialog; the end dialog uses mode 3.
                cancel.setOnClickListener(DismissDialogListener(ref(choose), 2))
                val title = v.findViewById<TextView>(com.hrm.fyw.R.id.tv_address)
                title.setTextColor(activity.resources.getColor(R.color.color_181B24))
                title.paint.isFakeBoldText = true
                title.text = "选择日期和时间"

                save.setOnClickListener(StartTimeSaveListener(300L, save, activity, ref(provinceWheel), ref(cityWheel), ref(districtWheel), ref(hourWheel), ref(minuteWheel), ref(choose)))

                activity.setupWheelView(provinceWheel)
                // Preselection scans yearDatas for a matching value. A year outside 2000..2121
                // matches nothing and leaves the wheel at its default item.
                if (activity.startYear == -1) {
                    activity.yearDatas.forEachIndexed { idx, item ->
                        if (activity.currentYear == item.value) {
                            provinceWheel.currentItem = idx
                        }
                    }
                } else {
                    activity.yearDatas.forEachIndexed { idx, item ->
                        if (activity.startYear == item.value) {
                            provinceWheel.currentItem = idx
                        }
                    }
                }
                provinceWheel.adapter = ArrayWheelAdapter(activity.yearDatas)
                // The year and month wheels each get DateWheelListener along with the other two
                // date wheels. Modes 0 and 1 mark the start dialog; modes 2 and 3 mark the end
                // dialog.
                provinceWheel.setOnItemSelectedListener(
                    DateWheelListener(activity, ref(cityWheel), ref(districtWheel), 0))

                activity.setupWheelView(cityWheel)
                if (activity.startMonth == -1) {
                    activity.monthDatas.forEachIndexed { idx, item ->
                        if (activity.currentMonth == item.value) {
                            cityWheel.currentItem = idx
                        }
                    }
                } else {
                    activity.monthDatas.forEachIndexed { idx, item ->
                        if (activity.startMonth == item.value) {
                            cityWheel.currentItem = idx
                        }
                    }
                }
                cityWheel.adapter = ArrayWheelAdapter(activity.monthDatas)
                cityWheel.setOnItemSelectedListener(
                    DateWheelListener(activity, ref(provinceWheel), ref(districtWheel), 1))

                // The day list is sized from the preselected year and month: today's when no start
                // has been saved, otherwise the stored start. dayDatas is shared by both dialogs
                // and is cleared first, so it holds only the open dialog's days. For example, if
                // getMaxDayByYearMonth returns 30, entries 1 to 30 are added.
                val year1 = if (activity.startYear == -1) activity.currentYear else activity.startYear
                val month1 = if (activity.startYear == -1) activity.currentMonth else activity.startMonth
                activity.dayDatas.clear()
                (1..CommonUtils.getMaxDayByYearMonth(year1, month1)).forEach {
                    HolidayWheelUtils.addWheelItem(it, "日", activity.dayDatas)
                }
                activity.setupWheelView(districtWheel)
                if (activity.startDay == -1) {
                    activity.dayDatas.forEachIndexed { idx, item ->
                        if (activity.currentDay == item.value) {
                            districtWheel.currentItem = idx
                        }
                    }
                } else {
                    activity.dayDatas.forEachIndexed { idx, item ->
                        if (activity.startDay == item.value) {
                            districtWheel.currentItem = idx
                        }
                    }
                }
                districtWheel.adapter = ArrayWheelAdapter(activity.dayDatas)
                // WheelIndexListener modes 0, 1 and 2 tag the start day, hour and minute wheels;
                // modes 3 to 5 tag the end wheels.
                districtWheel.setOnItemSelectedListener(WheelIndexListener(districtWheel, 0))
                activity.setupWheelView(hourWheel)
                if (activity.startHour == -1) {
                    activity.hourDatas.forEachIndexed { idx, item ->
                        if (activity.currentHour == item.value) {
                            hourWheel.currentItem = idx
                        }
                    }
                } else {
                    activity.hourDatas.forEachIndexed { idx, item ->
                        if (activity.startHour == item.value) {
                            hourWheel.currentItem = idx
                        }
                    }
                }
                hourWheel.adapter = ArrayWheelAdapter(activity.hourDatas)
                hourWheel.setOnItemSelectedListener(WheelIndexListener(hourWheel, 1))
                activity.setupWheelView(minuteWheel)
                if (activity.startMin == -1) {
                    activity.minuteDatas.forEachIndexed { idx, item ->
                        if (activity.currentMinute == item.value) {
                            minuteWheel.currentItem = idx
                        }
                    }
                } else {
                    activity.minuteDatas.forEachIndexed { idx, item ->
                        if (activity.startMin == item.value) {
                            minuteWheel.currentItem = idx
                        }
                    }
                }
                minuteWheel.adapter = ArrayWheelAdapter(activity.minuteDatas)
                minuteWheel.setOnItemSelectedListener(WheelIndexListener(minuteWheel, 2))
            }
        }
    }

    /**
     * Same dialog as the start picker, used for the end date and time, with three preconditions
     * checked in order. A leave type must be chosen, a start must be saved (startYear not -1), and
     * the type's unit must not be the count unit, because that unit has a fixed end. Any unset end
     * field falls back to the matching start value, so the dialog opens at the start rather than
     * today.
     */
    class EndTimeClickListener(
        private val delayMs: Long, private val target: View,
        private val activity: HolidayGoActivity
    ) : View.OnClickListener {
        override fun onClick(view: View) {
            val nowTime = System.currentTimeMillis()
            if ((nowTime - CommonUtils.lastClickTime > delayMs) || target is Checkable) {
                CommonUtils.lastClickTime = nowTime
                val holidayEnd = target as FywTextView
                if (activity.currentType == -1) {
                    activity.showToast("请选择请假类型")
                    return
                }
                if (activity.startYear == -1) {
                    activity.showToast("请选择开始时间")
                    return
                }
                if (activity.holidayBalances[activity.currentType].unit == activity.unitTime) {
                    activity.showToast("该假期类型结束时间已固定")
                    return
                }
                val v = LayoutInflater.from(activity).inflate(R.layout.chooseaddress, null)
                val choose = BaseDialog.with(activity).setAnimation(R.style.BottomShow).setView(v)
                    .setHeight(CommonUtils.getScreenHeight(activity))
                    .setWidth(CommonUtils.getScreenWidth(activity))
                    .create()
                choose.show()
                val provinceWheel = v.findViewById<WheelView>(R.id.provinceView)
                val cityWheel = v.findViewById<WheelView>(R.id.cityView)
                cityWheel.visibility = View.VISIBLE
                val districtWheel = v.findViewById<WheelView>(R.id.districtView)
                districtWheel.visibility = View.VISIBLE
                val hourWheel = v.findViewById<WheelView>(R.id.fourView)
                val minuteWheel = v.findViewById<WheelView>(R.id.fiveView)
                if (activity.holidayBalances[activity.currentType].unit != activity.unitDay) {
                    hourWheel.visibility = View.VISIBLE
                    minuteWheel.visibility = View.VISIBLE
                }
                val save = v.findViewById<TextView>(R.id.btn_save)
                val cancel = v.findViewById<TextView>(R.id.btn_cancle)
                cancel.setOnClickListener(DismissDialogListener(ref(choose), 3))
                val title = v.findViewById<TextView>(R.id.tv_address)
                title.setTextColor(activity.resources.getColor(R.color.color_181B24))
                title.paint.isFakeBoldText = true
                title.text = "选择日期和时间"

                save.setOnClickListener(EndTimeSaveListener(300L, save, activity, ref(provinceWheel), ref(cityWheel), ref(districtWheel), ref(hourWheel), ref(minuteWheel), ref(choose)))

                activity.setupWheelView(provinceWheel)
                // With no end saved, the wheels preselect the start values. A start of 2024-05-10
                // 09:30 opens this dialog at that same date and time.
                if (activity.endYear == -1) {
                    activity.yearDatas.forEachIndexed { idx, item ->
                        if (activity.startYear == item.value) {
                            provinceWheel.currentItem = idx
                        }
                    }
                } else {
                    activity.yearDatas.forEachIndexed { idx, item ->
                        if (activity.endYear == item.value) {
                            provinceWheel.currentItem = idx
                        }
                    }
                }
                provinceWheel.adapter = ArrayWheelAdapter(activity.yearDatas)
                provinceWheel.setOnItemSelectedListener(
                    DateWheelListener(activity, ref(cityWheel), ref(districtWheel), 2))

                activity.setupWheelView(cityWheel)
                if (activity.endMonth == -1) {
                    activity.monthDatas.forEachIndexed { idx, item ->
                        if (activity.startMonth == item.value) {
                            cityWheel.currentItem = idx
                        }
                    }
                } else {
                    activity.monthDatas.forEachIndexed { idx, item ->
                        if (activity.endMonth == item.value) {
                            cityWheel.currentItem = idx
                        }
                    }
                }
                cityWheel.adapter = ArrayWheelAdapter(activity.monthDatas)
                cityWheel.setOnItemSelectedListener(
                    DateWheelListener(activity, ref(provinceWheel), ref(districtWheel), 3))

                // End-dialog days are counted from the stored end year and month, or from the
                // start when no end has been saved.
                val year2 = if (activity.endYear == -1) activity.startYear else activity.endYear
                val month2 = if (activity.endYear == -1) activity.startMonth else activity.endMonth
                activity.dayDatas.clear()
                (1..CommonUtils.getMaxDayByYearMonth(year2, month2)).forEach {
                    HolidayWheelUtils.addWheelItem(it, "日", activity.dayDatas)
                }
                activity.setupWheelView(districtWheel)
                if (activity.endDay == -1) {
                    activity.dayDatas.forEachIndexed { idx, item ->
                        if (activity.startDay == item.value) {
                            districtWheel.currentItem = idx
                        }
                    }
                } else {
                    activity.dayDatas.forEachIndexed { idx, item ->
                        if (activity.endDay == item.value) {
                            districtWheel.currentItem = idx
                        }
                    }
                }
                districtWheel.adapter = ArrayWheelAdapter(activity.dayDatas)
                districtWheel.setOnItemSelectedListener(WheelIndexListener(districtWheel, 3))
                activity.setupWheelView(hourWheel)
                if (activity.endHour == -1) {
                    activity.hourDatas.forEachIndexed { idx, item ->
                        if (activity.startHour == item.value) {
                            hourWheel.currentItem = idx
                        }
                    }
                } else {
                    activity.hourDatas.forEachIndexed { idx, item ->
                        if (activity.endHour == item.value) {
                            hourWheel.currentItem = idx
                        }
                    }
                }
                hourWheel.adapter = ArrayWheelAdapter(activity.hourDatas)
                hourWheel.setOnItemSelectedListener(WheelIndexListener(hourWheel, 4))
                activity.setupWheelView(minuteWheel)
                if (activity.endMin == -1) {
                    activity.minuteDatas.forEachIndexed { idx, item ->
                        if (activity.startMin == item.value) {
                            minuteWheel.currentItem = idx
                        }
                    }
                } else {
                    activity.minuteDatas.forEachIndexed { idx, item ->
                        if (activity.endMin == item.value) {
                            minuteWheel.currentItem = idx
                        }
                    }
                }
                minuteWheel.adapter = ArrayWheelAdapter(activity.minuteDatas)
                minuteWheel.setOnItemSelectedListener(WheelIndexListener(minuteWheel, 5))
            }
        }
    }


    /**
     * Caps attachments at MAXPIC (3). When the adapter already holds 3 items, it shows a limit
     * message instead of the chooser. Otherwise the chooser gets three callbacks. The first does
     * nothing. The second requests camera and storage permissions and passes LaunchCameraAction
     * and ShowPermissionTipAction. The third requests storage permissions and passes
     * OpenGalleryAction and StoragePermissionTipAction.
     */
    class AddPicClickListener(
        private val delayMs: Long, private val target: View,
        private val activity: HolidayGoActivity
    ) : View.OnClickListener {
        override fun onClick(view: View) {
            val nowTime = System.currentTimeMillis()
            if ((nowTime - CommonUtils.lastClickTime > delayMs) || target is Checkable) {
                CommonUtils.lastClickTime = nowTime
                val add = target as ImageView
                if (activity.adapter.data.size == activity.MAXPIC) {
                    activity.showToast("最多上传" + activity.MAXPIC + "张图片")
                } else {
                    activity.showCameraAndGalleryDialog(
                        {},
                        {
                            activity.requestPermissionWithTip(
                                arrayOf(
                                    Manifest.permission.CAMERA,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE
                                ),
                                "拍照需要获得相机和存储权限",
                                LaunchCameraAction(activity),
                                ShowPermissionTipAction(activity)
                            )
                        },
                        {
                            activity.requestPermissionWithTip(
                                arrayOf(
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE
                                ),
                                "浏览相册需要获得存储权限",
                                OpenGalleryAction(activity),
                                StoragePermissionTipAction(activity)
                            )
                        }
                    )
                }
            }
        }
    }


    /**
     * Validates the form before posting. With no network it shows a network error. It then checks
     * work place, leave type, start, end and reason in that order, and the first empty one shows a
     * message and stops. Mobile number and work agent are not checked. Without approver steps, the
     * user must confirm a dialog saying the leave will be approved automatically; Cancel leaves
     * the form as it is. Both paths show loading and call startPost.
     */
    class SubmitClickListener(
        private val delayMs: Long, private val target: View,
        private val activity: HolidayGoActivity
    ) : View.OnClickListener {
        override fun onClick(view: View) {
            val nowTime = System.currentTimeMillis()
            if ((nowTime - CommonUtils.lastClickTime > delayMs) || target is Checkable) {
                CommonUtils.lastClickTime = nowTime
                val holidaySubmit = target as SuperTextView
                if (!CommonUtils.isNetworkAvailable(activity)) {
                    activity.showToast(com.hrm.fyw.R.string.net_work_error)
                } else {
                    // Work place, start and end are checked through the text shown in their views,
                    // not through currentProvince or the start and end fields.
                    if (activity.findViewById<FywTextView>(R.id.tv_work_place).text.isNullOrBlank()) {
                        activity.showToast("请选择工作地")
                        return
                    }
                    if (activity.currentType == -1) {
                        activity.showToast("请选择假期类型")
                        return
                    }
                    if (activity.findViewById<FywTextView>(R.id.tv_holiday_start).text.isNullOrBlank()) {
                        activity.showToast("请选择开始时间")
                        return
                    }
                    if (activity.findViewById<FywTextView>(R.id.tv_holiday_end).text.isNullOrBlank()) {
                        activity.showToast("请选择结束时间")
                        return
                    }
                    if (activity.findViewById<EditText>(R.id.et_reason).text.isNullOrBlank()) {
                        activity.showToast("请输入请假事由")
                        return
                    }
                    // 检查审批人数据
                    if (!activity.hasApproverSteps) {
                        // 显示 Dialog
                        val tipView = TextView(activity).apply {
                            text = "未匹配到审批人，提交后将自动审批通过，请确认是否提交！"
                            setTextColor(CommonUtils.colorInApp(activity, R.color.color_c8c9ce))
                            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
                            setPadding(
                                CommonUtils.dp2px(activity, 15),
                                0,
                                CommonUtils.dp2px(activity, 15),
                                0
                            )
                        }
                        val mDialog = BaseDialog.with(activity)
                            .setTipMsg("审批确认")
                            .setExtraContentViewTop(tipView)
                            .setContentMsg("", Gravity.CENTER, intArrayOf(0, 0, 0, 0))
                            .setNegativeMsg("取消")
                            .setPositiveMsg("确定") {
                                activity.showLoading()  // 仍然执行提交
                                activity.startPost()
                            }.create()
                        mDialog.show()
                    } else {
                        // 有审批人，正常提交
                        activity.showLoading()
                        activity.startPost()
                    }
                }
            }
        }
    }

    /**
     * Bound in initData; AddPicClickListener reads its data size to enforce the picture limit.
     */
    lateinit var adapter: HolidayPicAdapter
    val MAXPIC = 3
    @JvmField var startCalendar: Calendar = Calendar.getInstance()
    @JvmField var endCalendar: Calendar = Calendar.getInstance()
    /**
     * Snapshot taken once when the activity is constructed. The current* values below are the
     * picker defaults and are never refreshed, so a screen left open past midnight still
     * preselects the earlier date. Month adds 1 because Calendar.MONTH is zero-based: March gives
     * 2, stored as 3 to match the 1..12 values in monthDatas.
     */
    private var nowCalendar: Calendar = Calendar.getInstance()
    private var currentYear: Int = nowCalendar.get(Calendar.YEAR)
    private var currentMonth: Int = nowCalendar.get(Calendar.MONTH) + 1
    private var currentDay: Int = nowCalendar.get(Calendar.DAY_OF_MONTH)
    private var currentHour: Int = nowCalendar.get(Calendar.HOUR_OF_DAY)
    private var currentMinute: Int = nowCalendar.get(Calendar.MINUTE)
    /**
     * Clears earlier upload results so a retried submission carries no old entries. With no
     * pictures, it posts right away. Otherwise it starts one upload per path in picDatas and does
     * not post from that branch. postHolidayRequest reads picUploadDatas, so upload results must
     * be collected there before it runs.
     */
    private fun startPost() {
        picUploadDatas.clear()
        if (picDatas.size == 0) {
            postHolidayRequest()
        } else {
            for (i in picDatas.indices) {
                mViewModel.uploadHolidayPic(picDatas[i])
            }
        }
    }

    /**
     * Builds the JSON body and posts it with hasApproverSteps. When present, UploadPhotos is the
     * photo array serialized to a string, while CustomCCSender is a nested array. The two fields
     * therefore have different JSON types.
     */
    fun postHolidayRequest() {
        val paramMap = JSONObject()
        if (picUploadDatas.isNotEmpty()) {
            val picUploadArr = JSONArray()
            for (i in picUploadDatas.indices) {
                picUploadArr.put(picUploadDatas[i])
            }
            paramMap.put("UploadPhotos", picUploadArr.toString())
        }
        // Identity fields are added only when a user bean exists. Without one, the body has no
        // IDCard, Name or company fields.
        val userBean = getUserBean()
        if (userBean != null) {
            paramMap.put("IDCard", getUserBean()?.idNumber)
            paramMap.put("Name", userBean.realName)
            paramMap.put("CompanyID", userBean.customerId)
            paramMap.put("CompanyName", userBean.customerName)
        }
        // currentType must still be a valid index here; submit has already checked that it is not
        // -1.
        paramMap.put("LeaveTypeID", holidayBalances[currentType].leaveTypeID)
        // Non-day units send year-month-day hour:minute, with every part after the year passed
        // through CommonUtils.fillZero. Day units send only year-month-day, so saved hour and
        // minute values are ignored.
        if (holidayBalances[currentType].unit != unitDay) {
            paramMap.put("LeaveApplyStartTime",
                startYear.toString() + "-" + CommonUtils.fillZero(startMonth) + "-" + CommonUtils.fillZero(
                    startDay
                ) + " " + CommonUtils.fillZero(startHour) + ":" + CommonUtils.fillZero(startMin))
            paramMap.put("LeaveApplyEndTime",
                endYear.toString() + "-" + CommonUtils.fillZero(endMonth) + "-" + CommonUtils.fillZero(
                    endDay
                ) + " " + CommonUtils.fillZero(endHour) + ":" + CommonUtils.fillZero(endMin))
        } else {
            paramMap.put("LeaveApplyStartTime",
                startYear.toString() + "-" + CommonUtils.fillZero(startMonth) + "-" + CommonUtils.fillZero(
                    startDay
                ))
            paramMap.put("LeaveApplyEndTime",
                endYear.toString() + "-" + CommonUtils.fillZero(endMonth) + "-" + CommonUtils.fillZero(
                    endDay
                ))
        }
        paramMap.put("LeaveType", holidayBalances[currentType].leaveType)
        paramMap.put("LeaveReasons", findViewById<EditText>(R.id.et_reason).text.toString())
        paramMap.put("WorkCity", findViewById<FywTextView>(R.id.tv_work_place).text.toString())
        paramMap.put("MobilePhone", findViewById<EditText>(R.id.et_mobile).text.toString())
        paramMap.put("WorkAgent", findViewById<EditText>(R.id.et_person).text.toString())
        // Each copied node becomes one entry: a department gives Type 2 with OrgId and OrgName,
        // and a person gives Type 1 with IdCard and PersonName. An empty selection leaves
        // CustomCCSender out of the body.
        if (selectedDatas.isNotEmpty()) {
            val customCCArr = JSONArray()
            var newData: JSONObject
            for (i in selectedDatas.indices) {
                newData = JSONObject()
                if (selectedDatas[i].department) {
                    newData.put("Type", 2)
                    newData.put("OrgId", selectedDatas[i].id)
                    newData.put("OrgName", selectedDatas[i].name)
                } else {
                    newData.put("Type", 1)
                    newData.put("IdCard", selectedDatas[i].idCard)
                    newData.put("PersonName", selectedDatas[i].name)
                }
                customCCArr.put(newData)
            }
            paramMap.put("CustomCCSender", customCCArr)
        }
        mViewModel.postHoliday(paramMap.toString(),hasApproverSteps)
    }


    /**
     * Work-place picker dialog and its wheels. They are lateinit, so they must be assigned before
     * WorkPlaceClickListener shows the dialog.
     */
    lateinit var placeDialog: BaseDialog
    lateinit var provinceWheel: WheelView
    lateinit var cityWheel: WheelView
    /**
     * Province data. It stays empty until loaded, and while it is empty, a work-place tap launches
     * LoadProvincesTask instead of showing the dialog.
     */
    @JvmField var provinces: MutableList<ProvinceBean> = ArrayList()
    var cityNames: List<String> = mutableListOf("北京市","上海市","天津市","重庆市")


    /**
     * Common styling for each wheel in the time dialogs: non-cyclic so scrolling stops at the
     * first and last item, white background, dark center text, grey outer text, text size 15 and
     * 12 visible items. The dialogs call it before setting each wheel's adapter.
     */
    fun setupWheelView(wheelView: WheelView) {
        wheelView.setCyclic(false) // 禁止滚动循环
        wheelView.setBackgroundColor(wheelView.resources.getColor(R.color.white))
        wheelView.setTextColorCenter(wheelView.resources.getColor(R.color.color_181B24))
        wheelView.setTextColorOut(wheelView.resources.getColor(R.color.color_707279))
        wheelView.setTextSize(15f)
        wheelView.setItemsVisibleCount(12)
    }



    /**
     * Shows the submission outcome in a dialog that touches outside or inside the content do not
     * close, with the back key routed to BackKeyListener.INSTANCE. A null status shows a generic
     * failure and only closes the dialog. Success finishes the whole activity on confirm. Any
     * other status shows the status message and closes the dialog, keeping the form for another
     * attempt.
     */
    fun showResultDialog(status: StatusDKBean?) {
        val layoutResult = View.inflate(this, R.layout.layout_holiday_result, null)
        val ivResult = layoutResult.findViewById<ImageView>(R.id.iv_result)
        val tvResult = layoutResult.findViewById<TextView>(R.id.tv_result)
        val tvResultTip = layoutResult.findViewById<TextView>(R.id.tv_result_tip)
        val tvConfirm = layoutResult.findViewById<TextView>(R.id.tv_confirm)
        val resultDialog = BaseDialog.with(this)
            .setView(layoutResult)
            .setWidth(CommonUtils.getScreenWidth(this))
            .setCanceledOnTouchOutside(false)
            .setCanceledInContentView(false)
            .setListener(BackKeyListener.INSTANCE)
            .create()
        resultDialog.show()
        // The null case comes first, so the later branches read isSuccess and message only on a
        // non-null status through a smart cast.
        when {
            status == null -> {
                ivResult.setImageResource(R.mipmap.icon_holiday_fail)
                tvResult.text = "审批提交失败"
                tvResultTip.text = "提交请假失败"
                tvConfirm.setOnClickListener(DismissClickListener(300L, tvConfirm, resultDialog))
            }
            status.isSuccess -> {
                ivResult.setImageResource(R.mipmap.icon_holiday_success)
                tvResult.text = "审批提交成功"
                tvResultTip.text = "用户可移至审批中心查看详情"
                tvConfirm.setOnClickListener(FinishClickListener(300L, tvConfirm, this))
            }
            else -> {
                ivResult.setImageResource(R.mipmap.icon_holiday_fail)
                tvResult.text = "审批提交失败"
                tvResultTip.text = status.message
                tvConfirm.setOnClickListener(DismissResultDialogListener(300L, tvConfirm, resultDialog))
            }
        }
    }

    /**
     * Closes the result dialog after a null status, leaving the form filled in.
     */
    class DismissClickListener(
        private val delayMs: Long,
        private val target: View,
        private val dialog: BaseDialog
    ) : View.OnClickListener {
        override fun onClick(view: View) {
            val nowTime = System.currentTimeMillis()
            if ((nowTime - CommonUtils.lastClickTime > delayMs) || target is Checkable) {
                CommonUtils.lastClickTime = nowTime
                val cancel = target as TextView
                dialog.dismiss()
            }
        }
    }

    /**
     * Finishes the activity once a submission has succeeded.
     */
    class FinishClickListener(
        private val delayMs: Long, private val target: View,
        private val activity: HolidayGoActivity
    ) : View.OnClickListener {
        override fun onClick(view: View) {
            val nowTime = System.currentTimeMillis()
            if ((nowTime - CommonUtils.lastClickTime > delayMs) || target is Checkable) {
                CommonUtils.lastClickTime = nowTime
                val finish = target as TextView
                activity.finish()
            }
        }
    }

    /**
     * Closes the result dialog after a failure that carried a message.
     */
    class DismissResultDialogListener(
        private val delayMs: Long,
        private val target: View,
        private val dialog: BaseDialog
    ) : View.OnClickListener {
        override fun onClick(view: View) {
            val nowTime = System.currentTimeMillis()
            if ((nowTime - CommonUtils.lastClickTime > delayMs) || target is Checkable) {
                CommonUtils.lastClickTime = nowTime
                val confirm = target as TextView
                dialog.dismiss()
            }
        }
    }

    /**
     * Leave types with their balances. currentType indexes this list, and the chosen entry's unit
     * controls the picker layout and the date format.
     */
    @JvmField var holidayBalances: MutableList<HolidayBalanceBean> = ArrayList()
    /**
     * Wheel options. The year, month, hour and minute lists are filled once in initData; dayDatas
     * is cleared and refilled each time a time dialog opens.
     */
    var yearDatas: MutableList<HolidayWheelBean> = ArrayList()
    var monthDatas: MutableList<HolidayWheelBean> = ArrayList()
    var dayDatas: MutableList<HolidayWheelBean> = ArrayList()
    var hourDatas: MutableList<HolidayWheelBean> = ArrayList()
    var minuteDatas: MutableList<HolidayWheelBean> = ArrayList()


    /**
     * Chosen start and end parts; -1 means not chosen. The pickers preselect from them,
     * EndTimeClickListener requires startYear, and postHolidayRequest formats them.
     */
    var startYear = -1
    var startMonth = -1
    var startDay = -1
    var startHour = -1
    var startMin = -1
    var endYear = -1
    var endMonth = -1
    var endDay = -1
    var endHour = -1
    var endMin = -1

    /**
     * Turns a picked or captured image into an attachment. The URI is resolved to a file path; a
     * null or empty path, or a non-picture extension, shows a format error and stops. The bitmap
     * goes through Utils.getSmallBitmap and Utils.rotateBitmapInNeeded. It is then saved under the
     * original name in the app's external picture directory. If saving returns null, the original
     * file is used instead. The resulting path is appended to picDatas.
     */
    fun handlePickedImage(uri: Uri?) {
        val filePath = PathUtils.getPath(this, uri)
        if (filePath == null || filePath.isEmpty() || !CommonUtils.isValidPictureFile(
                CommonUtils.getExtensionName(
                    filePath
                )
            )
        ) {
            showToast("文件格式错误")
            return
        }
        val originFile: File? = File(filePath)
        var newFile: File? = null
        var rotatedBitmap: Bitmap? = Utils.getSmallBitmap(filePath)
        rotatedBitmap = Utils.rotateBitmapInNeeded(filePath, rotatedBitmap)
        newFile = File(CommonUtils.getExternalPicDir(this), originFile?.name)
        // A file already at that name is deleted first, so the newly saved file replaces it.
        if (newFile.exists()) newFile.delete()
        newFile = Utils.saveBitmapToImgFile(rotatedBitmap, newFile)
        if (newFile == null) newFile = originFile
        picDatas.add(picDatas.size, newFile!!.absolutePath)
        adapter.notifyDataSetChanged()
    }

    /**
     * Local paths of attachments in display order; startPost starts one upload per entry.
     */
    @JvmField var picDatas: ArrayList<String> = ArrayList()
    /**
     * Server-side results of uploads. startPost clears it and postHolidayRequest reads it.
     */
    var picUploadDatas: ArrayList<String> = ArrayList()
    /**
     * People and departments copied on the request, picked in HolidayPersonTreeActivity. They are
     * sent as CustomCCSender and passed back in when the picker reopens.
     */
    var selectedDatas: ArrayList<NodeBean> = ArrayList()
    var sb: StringBuilder = StringBuilder()


    /**
     * Both launchers are registered as field initializers during construction, which meets the
     * Activity Result API rule that registration happens before the activity starts. The camera
     * contract reports success as a Boolean and is handled by HolidayActivityCallback mode 1. The
     * tree picker's result goes to mode 2.
     */
    @JvmField val cameraLauncher = registerForActivityResult(ActivityResultContracts.TakePicture(), HolidayActivityCallback(this,1) as ActivityResultCallback<Boolean>)
    private val treePersonLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), HolidayActivityCallback(this,2) as ActivityResultCallback<ActivityResult>)

    /**
     * Opens the person tree picker. An empty selection sends hasData as false. Otherwise it sends
     * hasData as true plus the current selection under selected.
     */
    class TreePersonClickListener(
        private val delayMs: Long, private val target: View,
        private val activity: HolidayGoActivity
    ) : View.OnClickListener {
        override fun onClick(view: View) {
            val nowTime = System.currentTimeMillis()
            if ((nowTime - CommonUtils.lastClickTime > delayMs) || target is Checkable) {
                CommonUtils.lastClickTime = nowTime
                val treePerson = target as FywTextView
                val intent = Intent(activity, HolidayPersonTreeActivity::class.java)
                if (activity.selectedDatas.isEmpty()) {
                    intent.putExtra("hasData", false)
                } else {
                    intent.putExtra("hasData", true)
                    intent.putParcelableArrayListExtra("selected", activity.selectedDatas)
                }
                activity.treePersonLauncher.launch(intent)
            }
        }
    }

    companion object {
        const val initialFlag = 0
    }
}

/** 监听器按引用持有滚轮和对话框 */
private fun <T> ref(value: T) = Ref.ObjectRef<T>().also { it.element = value }
