/*
 * Uploads one material's local file as a multipart form and records the server's result on the
 * shared bean. Each accepted upload raises the shared count. When the count matches the adapter's
 * item count, every adapter item is appended to the fragment's pending list and committed as one
 * JSON payload. Rejections and exceptions switch to the main thread and go to the failure or error
 * toast classes.
 */
package app.clockin.calendar

import app.api.ApiClient
import com.google.gson.Gson
import com.hrm.fyw.model.bean.FywResponse
import com.hrm.fyw.model.bean.MaterialBean
import java.io.File
import java.net.URLEncoder
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

internal class UploadFileCoroutine(
    private val tempBean: Ref.ObjectRef<MaterialBean>,
    private val successCount: Ref.IntRef,
    private val fragment: DocPicFragment
) {

    suspend operator fun invoke() {
        val builder =
            MultipartBody.Builder().setType(MultipartBody.FORM)
        // The file is opened only when the request body is written, and that happens inside the
        // try below.
        val file = File(tempBean.element.localPath)
        builder.addFormDataPart(
            "file",//服务器端字段名
            URLEncoder.encode(file.name, "UTF-8"),//文件名
            file.asRequestBody("image/*".toMediaType())
        )
        try {
            val response = ApiClient.service.uploadFile(
                "https://upload.example/api/UploadImg",
                builder.build()
            ) as FywResponse
            // Success depends on an exact match of the message text. Any other text takes the
            // rejection branch.
            if (response.msg == "上传成功") {
                tempBean.element.upload = true
                // The cast throws ClassCastException for a non-string result, and the catch below
                // handles it.
                tempBean.element.writedValue = response.executeResult as String?
                // The commit runs once, when the count equals the adapter's item count; with 3
                // items, the third success triggers it.
                // Uploads run at once on IO threads: the count is raised under its lock.
                if (synchronized(successCount) { ++successCount.element } == fragment.adapter.data.size) { //如果全部成功 开始提交上传数据
                    fragment.mTempUploadList.addAll(fragment.adapter.data)
                    fragment.mViewModel.commitMaterials(
                        Gson().toJson(
                            fragment.mTempUploadList
                        )
                    )
                }
            } else {
                // Toasts and the loading view need the main thread, because this code runs on the
                // IO dispatcher chosen by UploadMaterialsCoroutine.
                withContext(Dispatchers.Main) {
                    val showUploadFailureCoroutine =
                        ShowUploadFailureCoroutine(fragment, tempBean, successCount)
                    showUploadFailureCoroutine()
                }
            }
        } catch (e: Exception) {
            withContext(Dispatchers.Main) {
                val showUploadErrorCoroutine = ShowUploadErrorCoroutine(fragment, tempBean, successCount)
                showUploadErrorCoroutine()
            }
        }
    }
}
