/*
 * Moves one material upload onto the IO dispatcher and runs it there. The caller suspends until
 * the upload, and any main-thread toast it triggers, finishes.
 */
package app.clockin.calendar

import com.hrm.fyw.model.bean.MaterialBean
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class UploadMaterialsCoroutine(
        private val tempBean: Ref.ObjectRef<MaterialBean>,
        private val successCount: Ref.IntRef,
        private val fragment: DocPicFragment
) {

    suspend operator fun invoke() = withContext(Dispatchers.IO) {
        val uploadFileCoroutine = UploadFileCoroutine(tempBean, successCount, fragment)
        uploadFileCoroutine()
    }

}
