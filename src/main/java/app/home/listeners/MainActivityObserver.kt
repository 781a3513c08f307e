/*
 * Handles observed values for the main screen, and the kind fixed at construction decides what
 * happens. Kind 0 reads the value as a Boolean for the alarm dialog. Kind 1 ignores the value and
 * stops music and vibration. Any other kind expects a CommonUiBean carrying update info. For that
 * case it builds a dialog that can't be dismissed by touch, fills in the version and change notes,
 * and uses stored preferences to decide whether to show it. It then wires the no-notify and
 * download buttons.
 */
package app.home.listeners

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.Observer
import app.listener.BackKeyListener
import app.util.CommonUtils
import com.ck.baseresoure.view.dialog.BaseDialog
import com.hrm.fyw.R
import com.hrm.fyw.model.bean.CommonUiBean
import com.hrm.fyw.model.bean.UpdateInfoBean
import com.hrm.fyw.ui.home.MainActivity
import com.hrm.fyw.util.UserSpUtil
import java.io.File
import kotlin.jvm.internal.Ref.ObjectRef
import org.json.JSONArray

class MainActivityObserver(private val activity: MainActivity, private val kind: Int): Observer<Any?> {

    /**
     * Casts depend on the kind, so a value of the wrong type throws ClassCastException.
     */
    override fun onChanged(t: Any?) {
        when (kind) {
            KIND_SHOW_ALARM -> {
                activity.showAlarmDialog(t as Boolean)
                return
            }

            KIND_STOP_MUSIC -> {
                activity.stopMusicAndVibrator()
                return
            }

            else -> {
                val commonUiBean = t as CommonUiBean<*>
                val updateInfoBean = commonUiBean.data as UpdateInfoBean?
                if (updateInfoBean != null) {
                    val inflate = View.inflate(activity, R.layout.layout_update_info, null)
                    val dialog = BaseDialog.with(activity).setCanceledOnTouchOutside(false).setCanceledInContentView(false)
                        .setWidth(CommonUtils.getScreenWidth(activity) - CommonUtils.dp2px(activity, 40))
                        .setListener(BackKeyListener.mainThird)
                        .setView(inflate).create()
                    val tv_version_name = inflate.findViewById<TextView>(R.id.tv_version_name)
                    val tv_update_info = inflate.findViewById<TextView>(R.id.tv_update_info)
                    val tv_progress = inflate.findViewById<TextView>(R.id.tv_progress)
                    val tv_no_notify = inflate.findViewById<TextView>(R.id.tv_no_notify)
                    val tv_update = inflate.findViewById<TextView>(R.id.tv_update)
                    val progressBar = inflate.findViewById<ProgressBar>(R.id.progressBar)
                    tv_version_name.text = "V${updateInfoBean.versionNo}"

                    // The dialog is shown in these cases, checked in order. A version that differs
                    // from the stored one shows with the opt-out link. A forced update hides the
                    // opt-out link. Otherwise it shows again only while the "showupdate" flag is
                    // "0". In any other case no dialog appears, but the views are still filled and
                    // wired below.
                    if (UserSpUtil.getSP(activity, "showupdateversion") != updateInfoBean.versionNo) {
                        dialog.show()
                        tv_no_notify.visibility = View.VISIBLE
                    } else if (updateInfoBean.isForce) {
                        dialog.show()
                        tv_no_notify.visibility = View.GONE
                    } else if (UserSpUtil.getSP(activity, "showupdate") == "0") {
                        dialog.show()
                        tv_no_notify.visibility = View.VISIBLE
                    }

                    // The content must be a JSON array string, and invalid text throws
                    // JSONException. For example, ["Fix A","Add B"] becomes "Fix A\nAdd B".
                    val rank = JSONArray(updateInfoBean.content)
                    val stringBuffer = StringBuilder()
                    for (realIndex in 0 until rank.length()) {
                        // A newline is added only once some text exists, so there is no leading
                        // break. An empty first entry leaves the next entry without a break as
                        // well.
                        if (stringBuffer.isEmpty()) {
                            stringBuffer.append(rank.optString(realIndex))
                        } else {
                            stringBuffer.append("\n" + rank.optString(realIndex))
                        }
                    }

                    tv_update_info.text = stringBuffer.toString()
                    tv_no_notify.setOnClickListener(UpdateDialogClickListener(300, tv_no_notify, activity, updateInfoBean, dialog))
                    val fileName = ObjectRef<String>()
                    // The timestamp keeps names distinct across calls. For example, versionNo 3
                    // gives FYZJ_V3_<millis>.apk in the external download directory.
                    fileName.element = "FYZJ_V${updateInfoBean.versionNo}_${System.currentTimeMillis()}.apk"
                    val file = ObjectRef<File>()
                    file.element = File(CommonUtils.getExternalDownDir(activity), fileName.element)
                    tv_update.setOnClickListener(
                            DownloadClickListener(
                                    300,
                                    tv_update,
                                    activity,
                                    updateInfoBean,
                                    file,
                                    fileName,
                                    progressBar,
                                    tv_progress
                            )
                    )
                }
            }
        }
    }

    private companion object {
        /**
         * Any kind other than these two takes the update-dialog branch.
         */
        const val KIND_SHOW_ALARM = 0
        const val KIND_STOP_MUSIC = 1
    }
}
