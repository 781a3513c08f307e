/*
 * After a rejected upload, this hides the loading view, shows a toast of the item's name with a
 * failure suffix, and lowers the shared success count.
 */
package app.clockin.calendar

import com.hrm.fyw.model.bean.MaterialBean
import kotlin.jvm.internal.Ref

internal class ShowUploadFailureCoroutine(
        private val fragment: DocPicFragment,
        private val tempBean: Ref.ObjectRef<MaterialBean>,
        private val successCount: Ref.IntRef
) {

    suspend operator fun invoke() {
        fragment.dismissLoading()
        fragment.showToast(tempBean.element.name + "上传失败")
        successCount.element--
    }

}
