/*
 * Builds a multipart form from the selected image paths, the feedback text, the feedback type and
 * the stored user's details, and posts it to the feedback endpoint. A successful response opens
 * the success screen. An unsuccessful response or any exception is reported through the
 * main-thread failure helpers.
 */
package app.suggest

import android.content.Intent
import android.widget.EditText
import app.api.ApiClient
import util.ViewIds
import app.util.DaoUtilsKt.getUserBean
import com.hrm.fyw.ui.person.SuggestActivity
import com.hrm.fyw.ui.person.SuggestSuccessActivity
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File
import java.net.URLEncoder

/**
 * 建议提交的上传实现（在 IO 线程协程中执行）
 */
internal suspend fun SuggestActivity.uploadSuggest() {
    val bodyBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)
    // An empty dataTemp yields a form with text fields only.
    for (item in dataTemp) {
        val file = File(item)
        // Each file name is URL-encoded so that non-ASCII names survive in the part header.
        bodyBuilder.addFormDataPart(
            "files[]",
            URLEncoder.encode(file.name, "UTF-8"),
            file.asRequestBody("image/*".toMediaType())
        )
    }
    bodyBuilder.addFormDataPart("content", findViewById<EditText>(ViewIds.et_suggest).text.toString())
    bodyBuilder.addFormDataPart("feedbackType", "$suggest")
    // With no stored user, these three fields are sent as the literal text "null".
    bodyBuilder.addFormDataPart("name", "${getUserBean()?.realName}")
    bodyBuilder.addFormDataPart("companyID", "${getUserBean()?.customerId}")
    bodyBuilder.addFormDataPart("IDCard", "${getUserBean()?.idNumber}")
    try {
        val result = ApiClient.service.commitSuggest(
            "https://attendance.example/api/App/Feedback",
            bodyBuilder.build()
        )
        if (result.isSuccess) {
            dismissLoading()
            startActivityForResult(Intent(this, SuggestSuccessActivity::class.java), SUCCESS)
        } else {
            commitFailMain()
        }
    } catch (e: Exception) {
        commitFailRetry()
    }
}
