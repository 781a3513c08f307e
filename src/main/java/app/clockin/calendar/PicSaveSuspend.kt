/*
 * Uploads one material's local image on the IO dispatcher and, on a success reply, marks the bean
 * uploaded and stores the returned result. A counter shared by concurrent calls is raised under
 * its lock. The call that brings it to mShouldData's size merges mShouldData and mSuccessData into
 * mTempUploadList and saves them as JSON. Any failure hides loading, shows a toast on the main
 * thread and lowers the counter.
 */
package app.clockin.calendar

import app.api.ApiClient
import com.google.gson.Gson
import com.hrm.fyw.model.bean.MaterialBean
import java.io.File
import java.net.URLEncoder
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * Ref holders let every concurrent call mutate the same bean and the same counter.
 */
suspend fun DocPicFragment.picSaveSuspend(tempBean: Ref.ObjectRef<MaterialBean>, shouldSuccessCount: Ref.IntRef) {
    withContext(Dispatchers.IO) {
        val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
        val file = File(tempBean.element.localPath)
        // The part's file name is URL-encoded as UTF-8, so "a b.jpg" is sent as "a+b.jpg".
        builder.addFormDataPart("file", URLEncoder.encode(file.name, "UTF-8"),
            file.asRequestBody("image/*".toMediaType()))
        try {
            var uploadFile = ApiClient.service.uploadFile("https://social.portal.example/api/UploadImg", builder.build())
            // Success is judged only by exact equality of msg with this text; any other msg takes
            // the failure branch.
            if ("上传成功" == uploadFile.msg) {
                tempBean.element.upload = true
                tempBean.element.writedValue = uploadFile.executeResult
                // Uploads run at once on IO threads: the count is raised under its lock.
                if (synchronized(shouldSuccessCount) { ++shouldSuccessCount.element } == mShouldData.size) {
                    // With three entries in mShouldData, only the call whose increment returns 3
                    // merges and saves.
                    mTempUploadList.addAll(mShouldData)
                    mTempUploadList.addAll(mSuccessData)
                    val string = Gson().toJson(mTempUploadList)
                    mViewModel.tempSaveMaterials(string)
                }
            } else {
                // Loading and toast calls are switched to the main thread.
                withContext(Dispatchers.Main) {
                    dismissLoading()
                    showToast("${tempBean.element.name}上传失败")
                    synchronized(shouldSuccessCount) { shouldSuccessCount.element-- }
                }
            }
        } catch (e: Exception) {
            withContext(Dispatchers.Main) {
                dismissLoading()
                showToast("${tempBean.element.name}上传失败")
                synchronized(shouldSuccessCount) { shouldSuccessCount.element-- }
            }
        }
    }
}
