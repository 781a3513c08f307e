/*
 * Shared ViewModel base that runs network requests in viewModelScope and publishes their outcomes
 * through LiveData fields. Each request goes through safeApiCall, which runs the call on the IO
 * dispatcher and turns an HttpException into FywResult.Error. The caller then fills a fresh
 * CommonUiBean with data or errorMsg and posts it back on the main thread. Failures that escape
 * safeApiCall are caught by launchInScope or by launch/tryCatch and written to mException, and the
 * launch path also sets mFinished. downloadFile streams a response body to a plain file, or from
 * Android Q on into the MediaStore Downloads collection, reporting percent progress as it goes.
 */
package com.hrm.fyw.http

import android.content.ContentResolver
import android.content.ContentValues
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.HttpException
import app.util.CommonUtils
import app.util.DaoUtilsKt.getUserBean
import com.hrm.fyw.model.bean.CommonUiBean
import com.hrm.fyw.model.bean.DKCircleInfo
import com.hrm.fyw.model.bean.FestivalItemBean
import com.hrm.fyw.model.bean.FywResponse
import com.hrm.fyw.model.bean.FywResult
import com.hrm.fyw.model.bean.GoodAddressBean
import com.hrm.fyw.model.bean.PopHomeBean
import com.hrm.fyw.model.bean.UpdateInfoBean
import com.hrm.fyw.util.GsonUtils
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import org.json.JSONObject
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream


/**
 * It is also a LifecycleObserver, though it declares no lifecycle callbacks; subclasses inherit
 * every request method and LiveData field.
 */
open class BaseViewModel : ViewModel(), LifecycleObserver {
    /**
     * Receives throwables from launch/tryCatch and from launchInScope. It also receives them from
     * the Error branches of changeMsgStatus and getFestivalLists, which report here instead of in
     * errorMsg.
     */
    val mException = MutableLiveData<Throwable>()
    /**
     * Set to true in tryCatch's finally block, so only work started through launch signals it, on
     * success, failure or cancellation alike; launchInScope never touches it.
     */
    val mFinished = MutableLiveData<Boolean>()
    /**
     * No method of this class assigns it; bindDevice passes the ViewModel itself to
     * bindDeviceTask.
     */
    val mBindDevice = MutableLiveData<CommonUiBean<String>>()
    val mDKCircleInfo = MutableLiveData<CommonUiBean<DKCircleInfo>>()
    val mNormalDeviceBean = MutableLiveData<CommonUiBean<String>>()
    val mIsNeedMaterial = MutableLiveData<CommonUiBean<Boolean>>()
    val mMsgChange = MutableLiveData<CommonUiBean<String>>()
    val mFestivalListData = MutableLiveData<CommonUiBean<List<FestivalItemBean>>>()
    val mUpdateInfoLiveData = MutableLiveData<CommonUiBean<UpdateInfoBean>>()
    val mUpdateHistoryLiveData = MutableLiveData<CommonUiBean<List<UpdateInfoBean>>>()

    /**
     * Builds the request body from the stored user's ID number, the phone model, the given name
     * and a token from CommonUtils. If getUserBean() returns null, org.json's put with a null
     * value drops the IDCard key instead of storing null.
     */
    fun bindDevice(deviceName: String) {
        val map = JSONObject()
        map.put("IDCard", getUserBean()?.idNumber)
        map.put("PhoneType", Build.MODEL)
        map.put("PhoneName", deviceName)
        map.put("DeviceId", CommonUtils.getAliToken())
        val data = CommonUiBean<String>()
        // The empty CommonUiBean and this ViewModel are handed to bindDeviceTask inside
        // launchInScope, so its non-cancellation exceptions land in mException.
        launchInScope { bindDeviceTask(map, this@BaseViewModel, data) }
    }

    /**
     * 获取更新信息
     * @param versionName String
     */
    fun getUpdateInfo(versionName: String) {
        // A new bean per call, so observers never see fields left over from an earlier request.
        val data = CommonUiBean<UpdateInfoBean>()
        launchInScope {
            // With errorMessage empty, an HttpException from outside the recognised host reaches
            // errorMsg as an empty string.
            when (val result = safeApiCall(
                api = {
                    updateInfoRequest(
                        versionName = versionName
                    )
                }, errorMessage = "")) {
                is FywResult.Success -> {
                    // The body is read as text and parsed into UpdateInfoBean. Exceptions from
                    // reading or parsing bypass the Error branch and go to mException via
                    // launchInScope, and mUpdateInfoLiveData is then not posted.
                    data.data = GsonUtils.parseJsonWithGson(
                        result.data.string(),
                        UpdateInfoBean::class.java
                    )
                }

                is FywResult.Error -> data.errorMsg = result.exception.httpErrorMsg
            }
            // Runs after the when on viewModelScope's main dispatcher, so observers get one value
            // per call that succeeded or failed with an HttpException.
            mUpdateInfoLiveData.value = data
        }
    }

    /**
     * 判断是否需要提交材料
     */
    fun checkMaterialFinish() {
        val data = CommonUiBean<Boolean>()
        // Defaults to false so an HttpException failure still reports a Boolean alongside
        // errorMsg.
        data.data = false
        launchInScope {
            when (val result = safeApiCall(
                api = {
                    checkMaterialFinishCall()
                }, errorMessage = "")) {
                is FywResult.Success -> {
                    // Kotlin's toBoolean is true only for the text true in any letter case: a body
                    // of "TRUE" gives true, while "1" or an empty body gives false.
                    data.data = result.data?.string()?.toBoolean();
                }

                is FywResult.Error -> data.errorMsg = result.exception.httpErrorMsg
            }
            mIsNeedMaterial.value = data
        }
    }

    /**
     * 获取更新历史
     * @param pageIndex Int
     */
    fun getHistoryInfo(pageIndex: Int) {
        val data = CommonUiBean<List<UpdateInfoBean>>()
        launchInScope {
            when (val result = safeApiCall(
                api = {
                    historyInfoRequest(
                        pageIndex
                    )
                }, errorMessage = "")) {
                is FywResult.Success -> {
                    // Takes the list from the response wrapper's executeResult; a failed call
                    // leaves data null and sets errorMsg.
                    data.data = result.data.executeResult
                }

                is FywResult.Error -> data.errorMsg = result.exception.httpErrorMsg
            }
            mUpdateHistoryLiveData.value = data
        }
    }

    /**
     * 获取打卡信息
     * @param isCheckDialog Boolean 是否显示对话框
     */
    fun getDKCircleInfo(isCheckDialog: Boolean = false) {
        val data = CommonUiBean<DKCircleInfo>()
        launchInScope {
            // Unlike the other requests, an HttpException from outside the recognised host carries
            // the fixed attendance failure message as errorMsg.
            when (val result = safeApiCall(
                api = {
                    clockInfoRequest()
                }, errorMessage = "获取考勤信息失败"
            )
            ) {
                is FywResult.Success -> {
                    data.data = result.data
                }

                is FywResult.Error -> data.errorMsg = result.exception.httpErrorMsg
            }
            // Set on both outcomes, so the observer can decide whether to show a dialog even when
            // the call failed.
            data.isShowDialog = isCheckDialog
            mDKCircleInfo.value = data
        }
    }

    /**
     * 查询当前设备是否为正常设备
     * @param deviceName String 设备名
     */
    fun getIsNormalDevice(deviceName: String) {
        val data = CommonUiBean<String>()
        launchInScope {
            when (val result = safeApiCall(
                api = {
                    normalDeviceRequest(
                        deviceName
                    )
                }, errorMessage = "")) {
                is FywResult.Success -> {
                    // The whole body text becomes the result string; no parsing is done here.
                    data.data = result.data.string()
                }

                is FywResult.Error -> data.errorMsg = result.exception.httpErrorMsg
            }
            mNormalDeviceBean.value = data
        }
    }

    /**
     * 已读消息
     * @param id String
     */
    fun changeMsgStatus(id: String) {
        val data = CommonUiBean<String>()
        launchInScope {
            when (val result = safeApiCall(
                api = {
                    changeMsgStatusCall(
                        id
                    )
                }, errorMessage = "")) {
                is FywResult.Success -> {
                    // Only an empty body counts as success, and then the id is echoed back so the
                    // observer knows which message changed; a non-empty body leaves data null.
                    if (result.data.contentLength() == 0L) {
                        data.data = id
                    }
                }

                is FywResult.Error -> mException.value = result.exception
            }
            // Posted even on failure, with data null, after the exception has gone to mException.
            mMsgChange.value = data
        }
    }

    /**
     * 更改上传订单的收货地址及用户信息
     * @param code String
     * @param jsonObject String
     * @param data MutableLiveData<CommonUiBean<FywResponse<Any>>>
     */
    fun changeOrderAddress(
        code: String,
        jsonObject: String,
        data: MutableLiveData<CommonUiBean<FywResponse<Any>>>?
    ) {
        // Uses launch rather than launchInScope, so failures outside safeApiCall, including
        // cancellation, reach mException and mFinished is set.
        launch { changeOrderAddressTask(jsonObject, this@BaseViewModel, data, code) }
    }

    /**
     * 获取上传订单的收货地址及用户信息
     * @param code String
     * @param liveData MutableLiveData<GoodAddressBean>
     */
    fun getOrderAddress(
        code: String,
        liveData: MutableLiveData<GoodAddressBean>?,
    ) = launch {

        // Errors are dropped in the empty branch: liveData keeps its old value and nothing reaches
        // mException, because safeApiCall already turned the HttpException into a result.
        when (val result = safeApiCall(
            api = {
                orderAddressRequest(
                    code = code
                )
            })) {
            is FywResult.Success -> {
                // With a null liveData the request still runs but has no observable outcome.
                liveData?.value = result.data
            }

            is FywResult.Error -> {

            }
        }
    }

    fun getFestivalLists() {
        val data = CommonUiBean<List<FestivalItemBean>>()
        launchInScope {
            when (val result = safeApiCall(
                api = {
                    festivalListRequest()
                }, errorMessage = "")) {
                is FywResult.Success -> {
                    data.data = result.data
                }

                is FywResult.Error -> mException.value = result.exception
            }
            // As in changeMsgStatus, the failure goes to mException and the list LiveData still
            // gets a bean with null data.
            mFestivalListData.value = data
        }
    }

    /**
     * 下载文件
     * @param contentResolver ContentResolver
     * @param url String
     * @param file File
     * @param failCall Function0<Unit>
     * @param progressCall Function1<Any, Unit>
     * @param success Function0<Unit>
     */
    fun downloadFile(
        contentResolver: ContentResolver,
        url: String?,
        file: File,
        failCall: () -> Unit,
        progressCall: (Any) -> Unit,
        success: () -> Unit
    ) {
        // Handles exceptions other than HttpException, such as IO errors while writing. It
        // relaunches on viewModelScope, whose default dispatcher is the main thread, so failCall
        // runs there.
        val failHandler = CoroutineExceptionHandler { _, _ ->
            viewModelScope.launch { failCall() }
        }
        // Root coroutine on IO, so the handler applies and stream work stays off the main thread;
        // each callback is switched to Main with withContext.
        viewModelScope.launch(Dispatchers.IO + failHandler) {
            when (val result = safeApiCall(api = { downloadFileRequest(url) })) {
                is FywResult.Success -> {
                    val bytes = ByteArray(1024)
                    val body = result.data
                    // May be -1 when the length is unknown; the progress formulas below then
                    // report 0 throughout.
                    val totalBytes = body.contentLength()
                    body.byteStream().use { inputStream ->
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                            FileOutputStream(file).use { stream ->
                                var readCount = 0L
                                var count: Int
                                while (inputStream.read(bytes).also { count = it } != -1) {
                                    stream.write(bytes, 0, count)
                                    readCount += count
                                    // Computed in Long so large files cannot overflow: with
                                    // totalBytes 2048, the first 1024-byte chunk gives
                                    // 100*1024/2048 = 50.
                                    val progress =
                                        if (totalBytes > 0) (100 * readCount / totalBytes).toInt() else 0
                                    // One hop to Main per chunk, so 1,048,576 bytes read 1024 at a
                                    // time trigger 1024 progress callbacks.
                                    withContext(Dispatchers.Main) {
                                        progressCall(progress)
                                    }
                                }
                                stream.flush()
                            }
                            withContext(Dispatchers.Main) {
                                success()
                            }
                        } else {
                            // From Q on, a MediaStore Downloads entry is created under the
                            // Downloads relative path with the file's name; only file.getName() is
                            // used, not its directory.
                            val values = ContentValues().apply {
                                put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName())
                                put(
                                    MediaStore.MediaColumns.RELATIVE_PATH,
                                    Environment.DIRECTORY_DOWNLOADS
                                )
                            }
                            // insert can return null, which leads to failCall below.
                            val uri =
                                contentResolver.insert(
                                    MediaStore.Downloads.EXTERNAL_CONTENT_URI,
                                    values
                                )
                            BufferedInputStream(inputStream).use { inStream ->
                                if (uri != null) {
                                    val outputStream = contentResolver.openOutputStream(uri)
                                    // 输出流打开失败时不回调
                                    if (outputStream != null) {
                                        val buffer = ByteArray(1024)
                                        // Reads one chunk ahead: the loop writes the current
                                        // chunk, then fetches the next before reporting progress,
                                        // and ends when read returns -1.
                                        var count = inStream.read(buffer)
                                        var readCount = 0L
                                        BufferedOutputStream(outputStream).use { stream ->
                                            while (count >= 0) {
                                                stream.write(buffer, 0, count)
                                                readCount += count
                                                count = inStream.read(buffer)
                                                val progress =
                                                    if (totalBytes > 0) (readCount * 100 / totalBytes).toInt() else 0
                                                withContext(Dispatchers.Main) {
                                                    progressCall(progress)
                                                }
                                            }
                                            stream.flush()
                                        }
                                        // Reached only when the output stream opened and the copy
                                        // loop finished.
                                        withContext(Dispatchers.Main) {
                                            success()
                                        }
                                    }
                                } else {
                                    withContext(Dispatchers.Main) {
                                        failCall()
                                    }
                                }
                            }
                        }
                    }
                }

                is FywResult.Error -> withContext(Dispatchers.Main) {
                    // HttpException results, including those rewrapped by safeApiCall, end here.
                    failCall()
                }
            }
        }
    }

    /**
     * 获取pop列表
     * @param customerId String 客户id
     * @param popHomeBean MutableLiveData<PopHomeBean> 协程返回值
     */
    fun getPop(customerId: String?, popHomeBean: MutableLiveData<PopHomeBean>?) = launch {
        // Same pattern as getOrderAddress: success posts to the given LiveData, and an error is
        // silently dropped.
        when (val result = safeApiCall(api = { popRequest(customerId) })) {
            is FywResult.Success -> popHomeBean?.value = result.data

            is FywResult.Error -> {

            }
        }
    }

    /**
     * 开启协程
     * @param tryBlock Function1<CoroutineScope, Unit>
     */
    fun launch(
        tryBlock: suspend CoroutineScope.() -> Unit,
    ) {
        // Passes true for handleCancellationExceptionManually, so even a cancellation of this job
        // is stored in mException instead of being rethrown.
        viewModelScope.launch {
            tryCatch(tryBlock, {}, {}, true)
        }
    }

    /**
     * 执行tryBlock，异常时写入mException并执行catchBlock，最后执行finallyBlock
     * @param handleCancellationExceptionManually Boolean 是否同样处理取消异常
     */
    private suspend fun tryCatch(
        tryBlock: suspend CoroutineScope.() -> Unit,
        catchBlock: suspend CoroutineScope.(Throwable) -> Unit,
        finallyBlock: suspend CoroutineScope.() -> Unit,
        handleCancellationExceptionManually: Boolean
    ) {
        // coroutineScope gives the blocks a CoroutineScope receiver and waits for any children
        // they start before finally runs.
        coroutineScope {
            try {
                tryBlock()
            } catch (e: Throwable) {
                // A CancellationException is rethrown only when manual handling is off; the sole
                // caller here, launch, passes true.
                if (e !is CancellationException || handleCancellationExceptionManually) {
                    mException.value = e
                    catchBlock(e)
                } else {
                    throw e
                }
            } finally {
                // Runs on every exit path, including after a rethrown cancellation.
                mFinished.value = true
                finallyBlock()
            }
        }
    }

    /**
     * 开启协程
     * @param block Function2<CoroutineScope, Continuation<Unit>, Any>
     */
    fun launchInScope(block: suspend CoroutineScope.() -> Unit) {
        // Anything that safeApiCall did not turn into a FywResult is written to mException here.
        viewModelScope.launch {
            // Catches Exception, not Throwable, so Errors such as OutOfMemoryError are not caught
            // here.
            try {
                block()
            } catch (e: Exception) {
                // Rethrown so cancelling viewModelScope ends the job quietly instead of reporting
                // it as an error.
                if (e is CancellationException) throw e
                mException.value = e
            }
        }
    }

    fun isSuccess(api: (FywResult<Any>) -> Boolean) = (api as Any) is FywResult.Success<*>


    override fun onCleared() {
        super.onCleared()
        // Cancels coroutines started through launch, launchInScope and downloadFile. launchInScope
        // rethrows the resulting CancellationException, while tryCatch records it in mException.
        viewModelScope.cancel()
    }

    /**
     * 通用API请求调用函数（带异常处理）
     *
     * @param api 要执行的挂起函数lambda
     * @param errorMessage 异常发生时的默认错误信息
     * @return FywResult<T> 结果包装类型，成功或失败
     */
    suspend fun <T : Any> safeApiCall(
        api: suspend () -> T,
        errorMessage: String = "操作失败"
    ): FywResult<T> {
        // Only HttpException is converted; any other exception propagates to the caller's
        // launchInScope, tryCatch or CoroutineExceptionHandler.
        return try {
            withContext(Dispatchers.IO) {
                // The API lambda runs on the IO dispatcher, and the caller resumes on its own
                // dispatcher with the wrapped value.
                FywResult.Success(api.invoke())
            }
        } catch (e: HttpException) {
            // The original exception is kept only when its URL contains the recognised host string
            // and it has a message. Otherwise a new HttpException keeps the code but replaces the
            // text with errorMessage; for example, code 500 from another host becomes (500,
            // "操作失败") by default.
            if (e.httpUrl.contains("https://portal.example") && e.httpErrorMsg.isNotEmpty()) {
                FywResult.Error(e)
            } else {
                FywResult.Error(HttpException(e.httpErrorCode, errorMessage))
            }
        }
    }

    /**
     * 安全API调用封装
     *
     * @param api 需要执行的API挂起函数
     * @return 返回FywResult<ResponseBody>类型结果的挂起函数
     */
    fun asApiCall(
        // 接受一个挂起lambda，返回FywResult<ResponseBody>类型结果
        api: suspend () -> FywResult<ResponseBody>
    ): suspend () -> FywResult<ResponseBody> {
        // Returns the same lambda unchanged; it adds no error handling of its own.
        return api
    }

}
