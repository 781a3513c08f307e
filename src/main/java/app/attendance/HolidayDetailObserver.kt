/*
 * Handles one of two results, chosen by the type passed at construction: type 0 is the outcome of
 * submitting an approval, and any other type is the loaded leave-request detail. A submission
 * result hides the loading indicator and shows the returned message. On success it also posts to
 * "holiday_detail_finish" and closes the activity. A detail result switches the LoadingLayout to
 * error or success, binds the agree and refuse buttons to the loaded bean, and fills the views
 * from the bean and from its formDataJson. Along the way it refills the activity's shared
 * picDatas, ccDatas and sb, which the adapters and the CC view then read.
 */
package app.attendance

import android.view.View
import android.widget.ImageView
import androidx.lifecycle.Observer
import com.ck.baseresoure.view.LoadingLayout
import com.ck.baseresoure.view.shape.SuperTextView
import com.hrm.fyw.R
import com.hrm.fyw.model.bean.CommonUiBean
import com.hrm.fyw.model.bean.HolidayDetailBean
import com.hrm.fyw.model.bean.NodeBean
import com.hrm.fyw.model.bean.StatusDKBean
import com.hrm.fyw.ui.dk.HolidayDetailActivity
import com.hrm.fyw.ui.view.FywTextView
import com.jeremyliao.liveeventbus.LiveEventBus
import java.net.URLEncoder
import org.json.JSONObject

class HolidayDetailObserver(val activity: HolidayDetailActivity, val type: Int) : Observer<Any> {
    override fun onChanged(t: Any?) {
       when (type) {
           0 -> { //提交审批结果
               // Both branches hard-cast to CommonUiBean, so any other emission throws
               // ClassCastException. A null data is tolerated by the nullable cast that follows.
               val bean = t as CommonUiBean<*>
               // The loading indicator is dismissed before the status check, so a null status
               // still clears it but shows no toast.
               activity.dismissLoading()
               val status = bean.data as StatusDKBean?
               if (status != null) {
                   activity.showToast(status.message)
                   if (status.isSuccess) {
                       // The event is posted before finish(), so subscribers to
                       // "holiday_detail_finish" are notified while this activity is still alive.
                       LiveEventBus.get("holiday_detail_finish")
                           .post(true)
                       activity.finish()
                   }
               }
           }
           else -> { //请假数据
               val bean = t as CommonUiBean<*>
               val data = bean.data as HolidayDetailBean?
               if (data == null) {
                   // A null detail shows the error state and skips all view filling, including the
                   // button listeners.
                   activity.findViewById<LoadingLayout>(R.id.loadLayout).setStatus(LoadingLayout.ERROR)
               } else {
                   activity.findViewById<LoadingLayout>(R.id.loadLayout).setStatus(LoadingLayout.SUCCESS)
                   val tvAgree = activity.findViewById<SuperTextView>(R.id.tv_agree)
                   // Each detail emission rebinds both buttons to listeners holding the newest
                   // bean.
                   tvAgree.setOnClickListener(ApproveHolidayClickListener(300L, tvAgree, activity, data))
                   val tvRefuse = activity.findViewById<SuperTextView>(R.id.tv_refuse)
                   tvRefuse.setOnClickListener(RejectDialogClickListener(300L, tvRefuse, activity, data))
                   activity.findViewById<FywTextView>(R.id.tv_name).text = data.initiator
                   // auditState 1 to 5 picks the status icon. Only 4 also reveals the divider, the
                   // label and the reject reason. State 5 reuses the refuse icon without the
                   // reason, and any other value leaves the icon untouched.
                   when (data.auditState) {
                       1 -> {
                           activity.findViewById<ImageView>(R.id.iv_status).setImageResource(R.mipmap.icon_holiday_detail_ready)
                       }
                       2 -> {
                           activity.findViewById<ImageView>(R.id.iv_status).setImageResource(R.mipmap.icon_holiday_detail_ing)
                       }
                       3 -> {
                           activity.findViewById<ImageView>(R.id.iv_status).setImageResource(R.mipmap.icon_holiday_detail_agree)
                       }
                       4 -> {
                           activity.findViewById<ImageView>(R.id.iv_status).setImageResource(R.mipmap.icon_holiday_detail_refuse)
                           activity.findViewById<View>(R.id.view2).visibility = View.VISIBLE
                           activity.findViewById<FywTextView>(R.id.refuse).visibility = View.VISIBLE
                           val tvRefuseReason = activity.findViewById<FywTextView>(R.id.tv_refuse_reason)
                           tvRefuseReason.visibility = View.VISIBLE
                           tvRefuseReason.text = data.rejectReason
                       }
                       5 -> {
                           activity.findViewById<ImageView>(R.id.iv_status).setImageResource(R.mipmap.icon_holiday_detail_refuse)
                       }
                   }
                   // A null or blank formDataJson skips every form field, the photos and the CC
                   // section, but the approval steps below are still set. Malformed JSON makes
                   // JSONObject throw JSONException, which is not caught here.
                   if (!data.formDataJson.isNullOrBlank()) {
                       val jsonObj = JSONObject(data.formDataJson)
                       // optString returns "" for a missing key, so absent fields blank these
                       // views.
                       activity.findViewById<FywTextView>(R.id.tv_place).text = jsonObj.optString("WorkCity")
                       activity.findViewById<FywTextView>(R.id.tv_type).text = jsonObj.optString("LeaveType")
                       activity.findViewById<FywTextView>(R.id.tv_start).text = jsonObj.optString("LeaveApplyStartTime")
                       activity.findViewById<FywTextView>(R.id.tv_end).text = jsonObj.optString("LeaveApplyEndTime")
                       activity.findViewById<FywTextView>(R.id.tv_reason).text = jsonObj.optString("LeaveReasons")
                       // Agent and phone are written only when non-empty, so a missing value keeps
                       // whatever the view already shows.
                       var tvAgent = jsonObj.optString("WorkAgent")
                       if (tvAgent.isNotEmpty()) activity.findViewById<FywTextView>(R.id.tv_agent).text =
                           jsonObj.optString("WorkAgent")
                       tvAgent = jsonObj.optString("MobilePhone")  //tv_way //mobilePhone
                       if (tvAgent.isNotEmpty()) activity.findViewById<FywTextView>(R.id.tv_way).text =
                           jsonObj.optString("MobilePhone")
                       // The two values are joined with no separator; for example, Duration "1.5"
                       // and Unit "h" give "1.5h".
                       activity.findViewById<FywTextView>(R.id.tv_distance).text =
                           jsonObj.optString("Duration") + jsonObj.optString("Unit")
                       // optJSONArray returns null when the key is missing or not an array, and
                       // that case skips the matching block below.
                       val pics = jsonObj.optJSONArray("UploadPhotos")
                       val ccs = jsonObj.optJSONArray("CustomCCSender")
                       if (pics != null) {
                           // The list is cleared first so repeated emissions do not duplicate
                           // photos. Each path is UTF-8 URL-encoded into the download query, and a
                           // non-string element makes the cast throw.
                           activity.picDatas.clear()
                           (0 until pics.length()).forEach { i ->
                               activity.picDatas.add("https://attendanceapi.example/api/WorkflowMobile/Download?fullPath=${
                                   URLEncoder.encode(
                                       pics.get(i) as String, "UTF-8"
                                   )
                               }")
                           }
                           activity.adapterPic.setNewData(activity.picDatas)
                       }
                       if (ccs != null) {
                           activity.ccDatas.clear()
                           // sb is rebuilt together with ccDatas. Names are joined with "、", so
                           // entries A and B give "A、B".
                           activity.sb.clear()
                           (0 until ccs.length()).forEach { i ->
                               val item = NodeBean()
                               val obj = ccs.get(i) as JSONObject
                               // Type 2 marks an organisation entry named by OrgName; every other
                               // type is read as a person named by PersonName.
                               item.department = obj.optInt("Type") == 2
                               if (item.department) {
                                   item.name = obj.optString("OrgName")
                               } else {
                                   item.name = obj.optString("PersonName")
                               }
                               activity.ccDatas.add(item)
                               // The first name goes in bare so the text never starts with a
                               // separator.
                               if (activity.sb.isEmpty()) {
                                   activity.sb.append(item.name)
                               } else {
                                   val string = "、" + item.name
                                   activity.sb.append(string)
                               }
                           }
                       }
                       // When CustomCCSender is absent, sb is not cleared, so this view shows
                       // whatever sb held before.
                       val tvCc = activity.findViewById<FywTextView>(R.id.tv_cc)
                       tvCc.setText(activity.sb.toString())
                       // The listener is attached only when entries exist, and it is not removed
                       // if a later emission has none.
                       if (activity.ccDatas.isNotEmpty()) {
                           tvCc.setOnClickListener(SelectedListClickListener(300L, tvCc, activity))
                       }
                   }
                   // Approval steps are set whether or not formDataJson was present.
                   activity.adapterDetailProcess.setNewData(data.stepApprovers.steps)
               }
           }
       }
    }
}
