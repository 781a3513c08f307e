/*
 * Routes clicks for a dozen attendance, login, salary and home screens through one listener type.
 * Each constructor records which screen it was built for as an integer kind, and stores the screen
 * itself. onClick switches on that kind, casts target back and runs that screen's action. Clock-in
 * branches check location, schedule or address and a root/environment test before calling into the
 * activity or showing a confirm dialog. Picker branches show a full-screen bottom dialog from the
 * shared chooseaddress layout, store its wheels on the screen, preselect the current year and
 * month, and wire save, cancel and wheel listeners through shared Ref holders. Other branches
 * toggle a stored show/hide flag for a points balance, or start a verification-code countdown and
 * request.
 */
package app.attendance

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.clockin.calendar.ClockCalendarFragment
import app.clockin.calendar.ClockCalendarFragment2
import app.clockin.calendar.HomeFragment
import app.clockin.calendar.SelfFragment
import app.clockin.calendar.WheelAddressSelectListener
import app.device.DeviceCheckUtil
import app.ui.adapter.ItemEventListener
import app.util.CommonUtils
import util.ViewIds
import com.ck.baseresoure.view.TimeCountButton
import com.ck.baseresoure.view.dialog.BaseDialog
import com.ck.baseresoure.view.wheel.adapter.ArrayWheelAdapter
import com.ck.baseresoure.view.wheel.view.WheelView
import com.hrm.fyw.R
import com.hrm.fyw.ui.dk.AlarmClockActivity
import com.hrm.fyw.ui.dk.ClockArrangeActivity
import com.hrm.fyw.ui.dk.ClockStatisticActivity
import com.hrm.fyw.ui.dk.OutClockActivity
import com.hrm.fyw.ui.login.LoginIdIdentifyActivity
import com.hrm.fyw.ui.login.LoginVerifyCodeActivity
import com.hrm.fyw.ui.login.LoginVerifyCodeOnlyActivity
import com.hrm.fyw.ui.salary.SalaryListActivity
import com.hrm.fyw.ui.view.FywTextView
import com.hrm.fyw.util.Constants
import com.hrm.fyw.util.UserSpUtil
import kotlin.jvm.internal.Ref

class ClickRouter : android.view.View.OnClickListener {

    /**
     * Selects the onClick branch; only the constructors set it, so it always matches target's
     * type, which each branch's unchecked cast relies on.
     */
    val kind: Int
    /**
     * Screen that owns the clicked view, held as Any and cast back in onClick; the router keeps a
     * strong reference to it for as long as a view holds this listener.
     */
    val target: Any

    /**
     * Kind values do not follow declaration order: activities take 0–3 and 8–11, fragments 4–7. No
     * branch matches 11, so SalaryListActivity is handled by the else branch; a new kind added
     * without its own branch would also land there and fail that cast.
     */
    constructor(t: AlarmClockActivity) { kind = 0; target = t }
    constructor(t: ClockArrangeActivity) { kind = 1; target = t }
    constructor(t: ClockStatisticActivity) { kind = 2; target = t }
    constructor(t: OutClockActivity) { kind = 3; target = t }
    constructor(t: LoginIdIdentifyActivity) { kind = 8; target = t }
    constructor(t: LoginVerifyCodeActivity) { kind = 9; target = t }
    constructor(t: LoginVerifyCodeOnlyActivity) { kind = 10; target = t }
    constructor(t: SalaryListActivity) { kind = 11; target = t }
    constructor(t: ClockCalendarFragment) { kind = 4; target = t }
    constructor(t: ClockCalendarFragment2) { kind = 5; target = t }
    constructor(t: HomeFragment) { kind = 6; target = t }
    constructor(t: SelfFragment) { kind = 7; target = t }

    /**
     * Each branch reads and writes public state on its screen, so the screen must already be set
     * up (and a fragment attached) when the click arrives; exactly one branch runs per click.
     */
    override fun onClick(it: android.view.View) {
        when (kind) {
            0 -> {
                val a = target as AlarmClockActivity
                // *** 正常的定位成功了，才执行操作的 ***
                if (a.locationResult) {
                    // The shift label is compared to the exact no-schedule text, so only that text
                    // blocks clock-in; any other label, including an empty one, continues.
                    if (a.findViewById<FywTextView>(ViewIds.tv_banci).text.toString() != "管理员未给您排班") {
                        // A clean device with no suspect flag clocks in directly; otherwise the
                        // user must confirm in the dialog, whose positive button hands the
                        // activity to PositiveActionListener.
                        if (!DeviceCheckUtil.checkIsRoot() && !Constants.findSuspect) {
                            // hasLocation is set false on the direct path and true on the dialog
                            // path, before either action runs, so code reading it later can tell
                            // which path was taken.
                            a.hasLocation = false
                            // isInside chooses between refreshing the circle info and starting the
                            // out-of-range clock flow.
                            if (a.isInside) {
                                a.refreshCircleInfo()
                            } else {
                                a.startOutClock()
                            }
                        } else {
                            a.hasLocation = true
                            BaseDialog.with(a)
                                    .setContentMsg("检测到手机已ROOT或运行环境异常将被后台记录\n（若无异常忽略此提示）")
                                    .setPositiveMsg("立即打卡", PositiveActionListener(a))
                                    .setNegativeMsg("暂不打卡")
                                    .create()
                                    .show()
                        }
                    } else {
                        a.showToast("管理员未给您排班")
                    }
                } else {
                    a.showToast("正在定位...")
                }
            }

            1 -> {
                // Picker steps shared with kinds 2, 4 and 5: show the dialog, publish the wheels
                // on the screen, wire the buttons, then fill and preselect each wheel; the wheels
                // must be assigned before anything below reads them.
                val a = target as ClockArrangeActivity
                val view = LayoutInflater.from(a).inflate(R.layout.chooseaddress, null)
                // Ref.ObjectRef holders let the cancel, save and wheel listeners share the same
                // dialog and label references that this branch fills in.
                val dialog = Ref.ObjectRef<BaseDialog?>()
                // The dialog is sized to the full screen height and width and uses the BottomShow
                // animation style; the holder keeps the value returned by the builder chain ending
                // in show().
                dialog.element = BaseDialog.with(a).setAnimation(R.style.BottomShow)
                        .setView(view)
                        .setHeight(CommonUtils.getScreenHeight(a))
                        .setWidth(CommonUtils.getScreenWidth(a))
                        .create()
                        .show()
                // cityView carries the months and provinceView the years; the month wheel is made
                // visible explicitly.
                a.monthWheel = view.findViewById<WheelView>(R.id.cityView)
                a.yearWheel = view.findViewById<WheelView>(R.id.provinceView)
                a.monthWheel.visibility = View.VISIBLE
                val btnSave = view.findViewById<TextView>(R.id.btn_save)
                val btnCancle = view.findViewById<TextView>(R.id.btn_cancle)
                // Each cancel listener gets the dialog holder and a per-branch code: 0 here, and
                // 1, 5, 6 and 7 in the other picker branches.
                btnCancle.setOnClickListener(DismissDialogListener(dialog, 0))
                val tvAddress = Ref.ObjectRef<TextView?>()
                tvAddress.element = view.findViewById<TextView>(R.id.tv_address)
                // Save receives the dialog holder and the screen, whose wheels it can read when
                // pressed.
                btnSave.setOnClickListener(PickerConfirmClickListener(dialog, a))

                // 初始化选择年
                a.yearWheel.setCyclic(false)//禁止循环滚动
                a.yearWheel.setBackgroundColor(a.yearWheel.resources.getColor(R.color.white))
                a.yearWheel.adapter = ArrayWheelAdapter(a.yearList)
                // Preselects by substring match, e.g. currentYear 2024 selects any entry
                // containing "2024"; forEachIndexed does not stop early, so the last match wins,
                // and with no match currentItem is left as it was.
                a.yearList.forEachIndexed { i, s ->
                    if (s.contains(a.currentYear.toString()))
                        a.yearWheel.currentItem = i
                }
                // The label is written here while the month wheel still has its earlier position,
                // then again after the month wheel is set, so the final text joins the year and
                // month entries at the chosen indices; both lists must be non-empty or the
                // indexing throws.
                tvAddress.element!!.text = "${a.yearList[a.yearWheel.currentItem]}${a.monthList[a.monthWheel.currentItem]}"
                // The trailing 0 and 1 tell the shared listener type whether the year or the month
                // wheel changed.
                a.yearWheel.setOnItemSelectedListener(AddressWheelListener(tvAddress, a, 0))
                // 初始化选择月
                a.monthWheel.setCyclic(false)//禁止循环滚动
                a.monthWheel.setBackgroundColor(a.monthWheel.resources.getColor(R.color.white))
                a.monthWheel.adapter = ArrayWheelAdapter(a.monthList)
                a.monthList.forEachIndexed { i, s ->
                    if (s.contains(CommonUtils.fillZero(a.currentMonth)))
                        a.monthWheel.currentItem = i
                }
                tvAddress.element!!.text = "${a.yearList[a.yearWheel.currentItem]}${a.monthList[a.monthWheel.currentItem]}"
                a.monthWheel.setOnItemSelectedListener(AddressWheelListener(tvAddress, a, 1))
            }

            2 -> {
                // Same steps as kind 1, using yearNames and monthNames and this package's
                // WheelSelectListener.
                val a = target as ClockStatisticActivity
                val view = LayoutInflater.from(a).inflate(R.layout.chooseaddress, null)
                val dialog = Ref.ObjectRef<BaseDialog?>()
                dialog.element = BaseDialog.with(a).setAnimation(R.style.BottomShow)
                        .setView(view)
                        .setHeight(CommonUtils.getScreenHeight(a))
                        .setWidth(CommonUtils.getScreenWidth(a))
                        .create()
                        .show()
                a.monthWheel = view.findViewById<WheelView>(R.id.cityView)
                a.yearWheel = view.findViewById<WheelView>(R.id.provinceView)
                a.monthWheel.visibility = View.VISIBLE
                val btnSave = view.findViewById<TextView>(R.id.btn_save)
                val btnCancle = view.findViewById<TextView>(R.id.btn_cancle)
                btnCancle.setOnClickListener(DismissDialogListener(dialog, 1))
                val tvAddress = Ref.ObjectRef<TextView?>()
                tvAddress.element = view.findViewById<TextView>(R.id.tv_address)
                btnSave.setOnClickListener(PickerConfirmClickListener(dialog, a))

                // 初始化选择年
                a.yearWheel.setCyclic(false)//禁止循环滚动
                a.yearWheel.setBackgroundColor(a.yearWheel.resources.getColor(R.color.white))
                a.yearWheel.adapter = ArrayWheelAdapter(a.yearNames)
                a.yearNames.forEachIndexed { i, s ->
                    if (s.contains(a.currentYear.toString()))
                        a.yearWheel.currentItem = i
                }
                tvAddress.element!!.text = "${a.yearNames[a.yearWheel.currentItem]}${a.monthNames[a.monthWheel.currentItem]}"
                a.yearWheel.setOnItemSelectedListener(WheelSelectListener(tvAddress, a, 0))

                // 初始化选择月
                a.monthWheel.setCyclic(false)//禁止循环滚动
                a.monthWheel.setBackgroundColor(a.monthWheel.resources.getColor(R.color.white))
                a.monthWheel.adapter = ArrayWheelAdapter(a.monthNames)
                a.monthNames.forEachIndexed { i, s ->
                    if (s.contains(CommonUtils.fillZero(a.currentMonth)))
                        a.monthWheel.currentItem = i
                }
                tvAddress.element!!.text = "${a.yearNames[a.yearWheel.currentItem]}${a.monthNames[a.monthWheel.currentItem]}"
                a.monthWheel.setOnItemSelectedListener(WheelSelectListener(tvAddress, a, 1))
            }

            3 -> {
                val a = target as OutClockActivity
                // Out-of-range clock-in needs both a location result and a non-blank addressName;
                // if either is missing, it shows the same locating toast.
                if (a.locationResult) {
                    if (a.addressName != null && !a.addressName.isNullOrBlank()) {
                        if (!DeviceCheckUtil.checkIsRoot() && !Constants.findSuspect) {
                            // isAnomaly records whether the environment check failed: false before
                            // checkAndSubmit on the direct path, true before the confirm dialog.
                            a.isAnomaly = false
                            a.checkAndSubmit()
                        } else {
                            a.isAnomaly = true
                            BaseDialog.with(a)
                                    .setContentMsg("检测到手机已ROOT或运行环境异常将被后台记录\n（若无异常忽略此提示）")
                                    .setPositiveMsg("立即打卡", PositiveActionListener(a))
                                    .setNegativeMsg("暂不打卡")
                                    .create()
                                    .show()
                        }
                    } else {
                        a.showToast("正在定位...")
                    }
                } else {
                    a.showToast("正在定位...")
                }
            }

            4 -> {
                // Fragment variant: the context comes from mContext rather than the screen itself,
                // the year list is yearOptions, and month preselection uses the fragment's own
                // fillZero.
                val f = target as ClockCalendarFragment
                val view = LayoutInflater.from(f.mContext).inflate(R.layout.chooseaddress, null)
                val dialog = Ref.ObjectRef<BaseDialog?>()
                dialog.element = BaseDialog.with(f.mContext).setAnimation(R.style.BottomShow)
                        .setView(view)
                        .setHeight(CommonUtils.getScreenHeight(f.mContext))
                        .setWidth(CommonUtils.getScreenWidth(f.mContext))
                        .create()
                        .show()
                f.monthWheel = view.findViewById<WheelView>(R.id.cityView)
                f.yearWheel = view.findViewById<WheelView>(R.id.provinceView)
                f.monthWheel.visibility = View.VISIBLE
                val btnSave = view.findViewById<TextView>(R.id.btn_save)
                val btnCancle = view.findViewById<TextView>(R.id.btn_cancle)
                btnCancle.setOnClickListener(DismissDialogListener(dialog, 5))
                val tvAddress = Ref.ObjectRef<TextView?>()
                tvAddress.element = view.findViewById<TextView>(R.id.tv_address)
                btnSave.setOnClickListener(PickerConfirmClickListener(dialog, f))

                // 初始化选择年
                f.yearWheel.setCyclic(false)//禁止循环滚动
                f.yearWheel.setBackgroundColor(f.yearWheel.resources.getColor(R.color.white))
                f.yearWheel.adapter = ArrayWheelAdapter(f.yearOptions)
                f.yearOptions.forEachIndexed { i, s ->
                    if (s.contains(f.currentYear.toString()))
                        f.yearWheel.currentItem = i
                }
                tvAddress.element!!.text = "${f.yearOptions[f.yearWheel.currentItem]}${f.monthNames[f.monthWheel.currentItem]}"
                f.yearWheel.setOnItemSelectedListener(WheelAddressSelectListener(tvAddress, f, 0))
                // 初始化选择月
                f.monthWheel.setCyclic(false)//禁止循环滚动
                f.monthWheel.setBackgroundColor(f.monthWheel.resources.getColor(R.color.white))
                f.monthWheel.adapter = ArrayWheelAdapter(f.monthNames)
                f.monthNames.forEachIndexed { i, s ->
                    if (s.contains(f.fillZero(f.currentMonth)))
                        f.monthWheel.currentItem = i
                }
                tvAddress.element!!.text = "${f.yearOptions[f.yearWheel.currentItem]}${f.monthNames[f.monthWheel.currentItem]}"
                f.monthWheel.setOnItemSelectedListener(WheelAddressSelectListener(tvAddress, f, 1))
            }
            5 -> {
                // Same steps as kind 4 with yearLabels and monthLabels; the fully qualified
                // WheelSelectListener picks the calendar package's class, not the one used for
                // kind 2.
                val f = target as ClockCalendarFragment2
                val view = LayoutInflater.from(f.mContext).inflate(R.layout.chooseaddress, null)
                val dialog = Ref.ObjectRef<BaseDialog?>()
                dialog.element = BaseDialog.with(f.mContext).setAnimation(R.style.BottomShow)
                        .setView(view)
                        .setHeight(CommonUtils.getScreenHeight(f.mContext))
                        .setWidth(CommonUtils.getScreenWidth(f.mContext))
                        .create()
                        .show()
                f.monthWheel = view.findViewById<WheelView>(R.id.cityView)
                f.yearWheel = view.findViewById<WheelView>(R.id.provinceView)
                f.monthWheel.visibility = View.VISIBLE
                val btnSave = view.findViewById<TextView>(R.id.btn_save)
                val btnCancle = view.findViewById<TextView>(R.id.btn_cancle)
                btnCancle.setOnClickListener(DismissDialogListener(dialog, 6))
                val tvAddress = Ref.ObjectRef<TextView?>()
                tvAddress.element = view.findViewById<TextView>(R.id.tv_address)
                btnSave.setOnClickListener(PickerConfirmClickListener(dialog, f))

                // 初始化选择年
                f.yearWheel.setCyclic(false)//禁止循环滚动
                f.yearWheel.setBackgroundColor(f.yearWheel.resources.getColor(R.color.white))
                f.yearWheel.adapter = ArrayWheelAdapter(f.yearLabels)
                f.yearLabels.forEachIndexed { i, s ->
                    if (s.contains(f.currentYear.toString()))
                        f.yearWheel.currentItem = i
                }
                tvAddress.element!!.text = "${f.yearLabels[f.yearWheel.currentItem]}${f.monthLabels[f.monthWheel.currentItem]}"
                f.yearWheel.setOnItemSelectedListener(app.clockin.calendar.WheelSelectListener(tvAddress, f, 0))
                // 初始化选择月
                f.monthWheel.setCyclic(false)//禁止循环滚动
                f.monthWheel.setBackgroundColor(f.monthWheel.resources.getColor(R.color.white))
                f.monthWheel.adapter = ArrayWheelAdapter(f.monthLabels)
                f.monthLabels.forEachIndexed { i, s ->
                    if (s.contains(f.fillZero(f.currentMonth)))
                        f.monthWheel.currentItem = i
                }
                tvAddress.element!!.text = "${f.yearLabels[f.yearWheel.currentItem]}${f.monthLabels[f.monthWheel.currentItem]}"
                f.monthWheel.setOnItemSelectedListener(app.clockin.calendar.WheelSelectListener(tvAddress, f, 1))
            }
            6 -> {
                // Toggles balance visibility stored under "scoreeye". A stored "1" means the
                // balance is shown, so the click hides it. Any other value, including none, counts
                // as hidden, so the click reveals it. The icon, stored flag and text change
                // together.
                val f = target as HomeFragment
                if (f.scoreDetailBean != null) {
                    if (UserSpUtil.getSP(f.mContext, "scoreeye") == "1") {
                        f.ivEye?.setImageResource(R.mipmap.icon_score_close)
                        UserSpUtil.putSP(f.mContext, "scoreeye", "0")
                        // The masked text is the same whether or not the score details are loaded.
                        f.tvScoreRemain?.text = "******"
                    } else {
                        f.ivEye?.setImageResource(R.mipmap.icon_score_open)
                        UserSpUtil.putSP(f.mContext, "scoreeye", "1")
                        // The revealed text is the balance formatted by thousand when details are
                        // loaded.
                        f.tvScoreRemain?.text = if (f.scoreDetailBean != null) CommonUtils.thousand(f.scoreDetailBean!!.balancePoints) else null
                    }
                } else {
                    if (UserSpUtil.getSP(f.mContext, "scoreeye") == "1") {
                        f.ivEye?.setImageResource(R.mipmap.icon_score_close)
                        UserSpUtil.putSP(f.mContext, "scoreeye", "0")
                        f.tvScoreRemain?.text = "******"
                    } else {
                        f.ivEye?.setImageResource(R.mipmap.icon_score_open)
                        UserSpUtil.putSP(f.mContext, "scoreeye", "1")
                        // Without loaded details, the revealed balance is the fixed "0.00".
                        f.tvScoreRemain?.text = "0.00"
                    }
                }
            }
            7 -> {
                // Same toggle as kind 6 under its own key "scoreeyeself", so the two screens keep
                // separate visibility; views are found through the fragment's view, and if that is
                // null only the stored flag changes.
                val f = target as SelfFragment
                if (f.scoreDetail != null) {
                    if (UserSpUtil.getSP(f.mContext, "scoreeyeself") == "1") {
                        f.view?.findViewById<ImageView>(ViewIds.iv_eye)?.setImageResource(R.mipmap.icon_score_close)
                        UserSpUtil.putSP(f.mContext, "scoreeyeself", "0")
                        f.view?.findViewById<FywTextView>(ViewIds.tv_score_remain)?.text = "******"
                    } else {
                        f.view?.findViewById<ImageView>(ViewIds.iv_eye)?.setImageResource(R.mipmap.icon_score_open)
                        UserSpUtil.putSP(f.mContext, "scoreeyeself", "1")
                        f.view?.findViewById<FywTextView>(ViewIds.tv_score_remain)?.text = if (f.scoreDetail != null) CommonUtils.thousand(f.scoreDetail!!.balancePoints) else null
                    }
                } else {
                    if (UserSpUtil.getSP(f.mContext, "scoreeyeself") == "1") {
                        f.view?.findViewById<ImageView>(ViewIds.iv_eye)?.setImageResource(R.mipmap.icon_score_close)
                        UserSpUtil.putSP(f.mContext, "scoreeyeself", "0")
                        f.view?.findViewById<FywTextView>(ViewIds.tv_score_remain)?.text = "******"
                    } else {
                        f.view?.findViewById<ImageView>(ViewIds.iv_eye)?.setImageResource(R.mipmap.icon_score_open)
                        UserSpUtil.putSP(f.mContext, "scoreeyeself", "1")
                        f.view?.findViewById<FywTextView>(ViewIds.tv_score_remain)?.text = "0.00"
                    }
                }
            }
            8 -> {
                val a = target as LoginIdIdentifyActivity
                // Delegates entirely to the activity.
                a.identify()
            }
            9 -> {
                val a = target as LoginVerifyCodeActivity
                // The countdown starts before the code request, so it runs whatever the request
                // returns; the phone is the text in tv_name and the name comes from companyBean,
                // which may be null.
                a.findViewById<TimeCountButton>(ViewIds.time_btn).start()
                a.mViewModel.getPhoneCode(a.findViewById<FywTextView>(ViewIds.tv_name).text.toString(), a.companyBean?.realName)
            }
            10 -> {
                val a = target as LoginVerifyCodeOnlyActivity
                a.findViewById<TimeCountButton>(ViewIds.time_btn).start()
                // Unlike kind 9, both phone and name come from companyBean; if it is null, both
                // arguments are null.
                a.mViewModel.getPhoneCode(a.companyBean?.phone, a.companyBean?.realName)
            }
            else -> {
                // Reached for kind 11 and any other unmatched value: a single-wheel picker over
                // yearOptions with no month wheel.
                val a = target as SalaryListActivity
                val view = LayoutInflater.from(a).inflate(R.layout.chooseaddress, null)
                val dialog = Ref.ObjectRef<BaseDialog?>()
                dialog.element = BaseDialog.with(a).setAnimation(R.style.BottomShow)
                        .setView(view)
                        .setHeight(CommonUtils.getScreenHeight(a))
                        .setWidth(CommonUtils.getScreenWidth(a))
                        .create()
                        .show()
                // Only provinceView is used; wheelView is nullable on the activity, hence the
                // repeated !! after this assignment.
                a.wheelView = view.findViewById<WheelView>(R.id.provinceView)
                val btnSave = view.findViewById<TextView>(R.id.btn_save)
                val btnCancle = view.findViewById<TextView>(R.id.btn_cancle)
                btnCancle.setOnClickListener(DismissDialogListener(dialog, 7))
                val tvAddress = Ref.ObjectRef<TextView?>()
                tvAddress.element = view.findViewById<TextView>(R.id.tv_address)
                btnSave.setOnClickListener(PickerConfirmClickListener(dialog, a))
                // 初始化选择
                a.wheelView!!.setCyclic(false)//禁止循环滚动
                a.wheelView!!.setBackgroundColor(a.wheelView!!.resources.getColor(R.color.white))
                a.wheelView!!.adapter = ArrayWheelAdapter(a.yearOptions)
                // Always starts at the first entry rather than matching the current year, so
                // yearOptions must be non-empty for the label line below.
                a.wheelView!!.currentItem = 0
                tvAddress.element!!.text = a.yearOptions[a.wheelView!!.currentItem]
                // ItemEventListener gets the label holder and the activity, so the label can
                // follow the wheel's selection.
                a.wheelView!!.setOnItemSelectedListener(ItemEventListener(tvAddress, a))
            }
        }
    }
}
