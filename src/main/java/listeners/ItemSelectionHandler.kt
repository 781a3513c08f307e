package listeners

import android.content.Intent
import androidx.lifecycle.Observer
import app.clockin.calendar.SocialDocPositiveListener
import app.util.DaoUtilsKt
import com.ck.baseresoure.view.dialog.BaseDialog
import com.hrm.fyw.model.bean.CommonUiBean
import com.hrm.fyw.model.bean.SelfDocTotalBean
import com.hrm.fyw.ui.home.MsgDetailActivity
import com.hrm.fyw.ui.social.SocialDocSeeActivity

/**
 * The social-document checks of the message detail screen, as SelfFragment's PersonCenterObserver
 * does them: kind 0 (NONE) gets the SelfDocTotalBean of shouldShowDialog, kind 1 the
 * CommonUiBean<Boolean> of checkMaterialFinish.
 */
class ItemSelectionHandler(private val activity: MsgDetailActivity, private val kind: Int) : Observer<Any?> {

    override fun onChanged(t: Any?) {
        when (kind) {
            MsgDetailActivity.NONE -> {
                val bean = t as SelfDocTotalBean
                activity.dismissLoading()
                // Anything still to supply gets the prompt; otherwise the documents are shown.
                if (bean.docData.isNotEmpty() || bean.history.isNotEmpty()) {
                    BaseDialog.with(activity).setContentMsg("您的社保资料尚未补充", 17)
                        .setSingleButtonNormal()
                        .setPositiveMsg("去补充", SocialDocPositiveListener(bean, activity))
                        .create().show()
                } else {
                    activity.startActivity(Intent(activity, SocialDocSeeActivity::class.java))
                }
            }
            else -> {
                val data = (t as CommonUiBean<*>).data as Boolean?
                if (data != true) {
                    activity.dismissLoading()
                    activity.startActivity(Intent(activity, SocialDocSeeActivity::class.java))
                    return
                }
                // Loading stays up until the kind 0 answer dismisses it.
                val employeeId = DaoUtilsKt.getUserBean()?.employeeID
                activity.mViewModel.shouldShowDialog(
                    "https://portal.example/ApplyingMaterials/MaterialsNeeded/ByEmployee/$employeeId",
                    "https://portal.example/InsuredApply/BusinessTypesNeedToConfirm/$employeeId"
                )
            }
        }
    }
}
