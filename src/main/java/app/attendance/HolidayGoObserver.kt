/*
 * Reacts to LiveData emissions for the leave-request screen, with one observer class whose
 * constructor kind decides how the untyped value is cast and handled. Kind 2 expects an Int index,
 * and every other kind expects a CommonUiBean whose data is cast per kind. The handlers read and
 * write state owned by HolidayGoActivity, chiefly holidayBalances, currentType, picDatas and
 * picUploadDatas. Kind 0 must have filled holidayBalances and a type must be chosen before kind 1
 * can index it. Kind 4 counts successful picture uploads and starts the final submission once
 * every picture is uploaded.
 */
package app.attendance

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.util.CommonUtils
import util.ViewIds
import com.ck.baseresoure.view.dialog.BaseDialog
import com.ck.baseresoure.view.wheel.adapter.ArrayWheelAdapter
import com.ck.baseresoure.view.wheel.view.WheelView
import com.hrm.fyw.R
import com.hrm.fyw.model.bean.CommonUiBean
import com.hrm.fyw.model.bean.HolidayBalanceBean
import com.hrm.fyw.model.bean.StatusDKBean
import com.hrm.fyw.model.bean.StepApproversData
import com.hrm.fyw.ui.dk.HolidayGoActivity
import com.hrm.fyw.ui.view.FywTextView
import kotlin.jvm.internal.Ref.ObjectRef

/**
 * A kind outside 0 to 4 falls to the else branch, which treats the value as approver-step data; a
 * value of the wrong runtime type for the chosen kind throws ClassCastException at its cast.
 */
class HolidayGoObserver(
    val activity: HolidayGoActivity,
    val kind: Int,
) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                // Kind 0: the balance list arrives; a null or empty list only shows a toast,
                // otherwise the list replaces holidayBalances and a bottom type-picker dialog
                // opens.
                val it = value as CommonUiBean<*>
                val flag = HolidayGoActivity.initialFlag
                activity.dismissLoading()
                if (!(it.data as Collection<*>?).isNullOrEmpty()) {
                    // Cleared before refilling so repeated emissions don't append duplicates; the
                    // wheel adapter and currentType both index into this list.
                    activity.holidayBalances.clear()
                    activity.holidayBalances.addAll(it.data as Collection<HolidayBalanceBean>)
                    val wheelContent = LayoutInflater.from(activity).inflate(R.layout.chooseaddress, null)
                    // The dialog sits in a shared holder so the cancel and save listeners can
                    // reach the same instance later.
                    val baseDialog = ObjectRef<BaseDialog?>()
                    baseDialog.element = BaseDialog.with(activity)
                            .setAnimation(R.style.BottomShow)
                            .setView(wheelContent)
                            .setHeight(CommonUtils.getScreenHeight(activity))
                            .setWidth(CommonUtils.getScreenWidth(activity))
                            .create().show()
                    val provinceView = ObjectRef<WheelView>()
                    provinceView.element = wheelContent.findViewById<View>(R.id.provinceView) as WheelView
                    val btn_save = wheelContent.findViewById<TextView>(R.id.btn_save)
                    val btn_cancle = wheelContent.findViewById<TextView>(R.id.btn_cancle)
                    // Cancel is wired to a listener that holds the same dialog holder.
                    btn_cancle.setOnClickListener(DismissDialogListener(baseDialog, 4))
                    val tv_address = ObjectRef<TextView>()
                    tv_address.element = wheelContent.findViewById<TextView>(R.id.tv_address)
                    tv_address.element.setTextColor(activity.resources.getColor(R.color.color_181B24))
                    tv_address.element.paint.isFakeBoldText = true
                    tv_address.element.text = "选择类型"
                    // Save goes to ClickDispatcher with the wheel and dialog holders, so the
                    // choice is read from the wheel when tapped, not now.
                    btn_save.setOnClickListener(ClickDispatcher(activity, provinceView, baseDialog))
                    // A currentType of -1 means no type is picked yet, so the title shows the
                    // first entry; otherwise currentType must still be a valid index into the
                    // refreshed list.
                    if (activity.currentType == -1) {
                        tv_address.element.text = activity.holidayBalances[0].leaveType
                    } else {
                        tv_address.element.text = activity.holidayBalances[activity.currentType].leaveType
                    }
                    val wheelView = provinceView.element
                    activity.setupWheelView(wheelView)
                    // Same fallback as the title: with currentType 2 the wheel starts on the third
                    // entry, with -1 on the first.
                    wheelView.currentItem = if (activity.currentType != -1) activity.currentType else 0//初始化时显示的数据
                    wheelView.adapter = ArrayWheelAdapter(activity.holidayBalances)
                    // Scrolling the wheel updates the title through the shared tv_address holder.
                    wheelView.setOnItemSelectedListener(HolidayWheelListener(tv_address, activity))
                } else {
                    activity.showToast("暂无假期列表数据")
                }
            }

            1 -> {
                // Kind 1: the computed leave length arrives as a string and is shown with a suffix
                // for the selected type's unit; text that doesn't parse as a number blanks the
                // field, and a unit matching none of the three leaves it unchanged.
                val it = value as CommonUiBean<*>
                val flag = HolidayGoActivity.initialFlag
                activity.dismissLoading()
                //需要显示当前假期单位
                val unit = activity.holidayBalances[activity.currentType].unit
                if (unit == activity.unitDay) {
                    activity.findViewById<FywTextView>(ViewIds.tv_holiday_distance).text =
                            (it.data as String?)?.toDoubleOrNull()?.let { d -> CommonUtils.type(d) + "天" } ?: ""
                } else if (unit == activity.unitHour) {
                    activity.findViewById<FywTextView>(ViewIds.tv_holiday_distance).text =
                            (it.data as String?)?.toDoubleOrNull()?.let { d -> CommonUtils.type(d) + "小时" } ?: ""
                } else if (unit == activity.unitTime) {
                    val workDayHour = activity.holidayBalances[activity.currentType].workDayHour
                    activity.findViewById<FywTextView>(ViewIds.tv_holiday_distance).text =
                            (it.data as String?)?.toDoubleOrNull()?.let { d -> CommonUtils.type(d) + "小时/0.5天" } ?: ""
                }
            }

            2 -> {
                val flag = HolidayGoActivity.initialFlag
                // Kind 2: the value is a picture index to remove, or -1 to clear every picture;
                // the whole adapter is refreshed afterwards.
                val it = value as Int
                if (it == -1) {
                    activity.picDatas.clear()
                } else {
                    activity.picDatas.removeAt(it)
                }
                activity.adapter.notifyDataSetChanged()
            }

            3 -> {
                // Kind 3 passes the submission status straight to the result dialog, null
                // included.
                val it = value as CommonUiBean<*>
                val flag = HolidayGoActivity.initialFlag
                activity.dismissLoading()
                activity.showResultDialog(it.data as StatusDKBean?)
            }

            4 -> {
                // Kind 4 runs once per picture upload result.
                val it = value as CommonUiBean<*>
                val flag = HolidayGoActivity.initialFlag
                val dataValue = it.data as StatusDKBean?
                if (dataValue == null) {
                    activity.dismissLoading()
                    activity.showResultDialog(it.data as StatusDKBean?)
                } else {
                    // isSuccess is forced non-null, so a status without it throws.
                    if (dataValue.isSuccess!!) {
                        activity.picUploadDatas.add((it.data as StatusDKBean?)!!.jsonContent)
                        // Submission starts when the count of uploaded results equals the picture
                        // count: with 3 pictures, the third success makes both sizes 3 and calls
                        // postHolidayRequest.
                        if (activity.picUploadDatas.size == activity.picDatas.size) {
                            activity.postHolidayRequest()
                        }
                    } else {
                        activity.dismissLoading()
                        activity.showResultDialog(it.data as StatusDKBean?)
                    }
                }
            }

            else -> {
                // Default kind: approver steps; hasApproverSteps is copied to the activity before
                // the step list decides what is shown.
                val it = value as CommonUiBean<*>
                val flag = HolidayGoActivity.initialFlag
                activity.dismissLoading()
                (it.data as StepApproversData?)?.let { data ->
                    activity.hasApproverSteps = data.hasApproverSteps
                    // No steps: the list is hidden and a tip says the request will be approved
                    // automatically on submit.
                    if (data.steps.isNullOrEmpty()) {
                        activity.findViewById<RecyclerView>(ViewIds.rv_status).visibility = View.GONE
                        activity.findViewById<FywTextView>(ViewIds.step_tip).visibility = View.VISIBLE
                        activity.findViewById<FywTextView>(ViewIds.step_tip).text = "未匹配到审批人，提交后将自动审批通过"
                    } else {
                        activity.findViewById<RecyclerView>(ViewIds.rv_status).visibility = View.VISIBLE
                        activity.findViewById<FywTextView>(ViewIds.step_tip).visibility = View.GONE
                        // With steps, the list is shown and the adapter's data is replaced by
                        // them.
                        activity.holidayGoProcessAdapter.setNewData(data.steps)
                    }
                } ?: run {
                    // A null payload also hides the list, but the tip omits the automatic-approval
                    // note.
                    activity.findViewById<RecyclerView>(ViewIds.rv_status).visibility = View.GONE
                    activity.findViewById<FywTextView>(ViewIds.step_tip).visibility = View.VISIBLE
                    activity.findViewById<FywTextView>(ViewIds.step_tip).text = "未匹配到审批人"
                }
            }
        }
    }
}
