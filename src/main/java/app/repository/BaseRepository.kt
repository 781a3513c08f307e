/*
 * A base repository that turns API responses into FywResult values. executeResponse checks the
 * response code, and executeResponseNoData checks only for null. Each runs its optional success or
 * error hook inside coroutineScope before building the result. safeApiCall runs a call on
 * Dispatchers.IO and converts an HttpException into FywResult.Error. Any other exception passes
 * through.
 */
package app.repository

import app.api.HttpException

import com.hrm.fyw.model.bean.FywResponse
import com.hrm.fyw.model.bean.FywResult

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

open class BaseRepository {
  suspend fun <T : Any> executeResponse(
    response: FywResponse<T>,
    successBlock: (suspend CoroutineScope.() -> Unit)? = null,
    errorBlock: (suspend CoroutineScope.() -> Unit)? = null
  ): FywResult<T> {
    return coroutineScope {
      // Code 200 or 0 yields Success(executeResult). Any other code, such as 500, yields Error
      // carrying response.msg.
      if (response.code == 200 || response.code == 0) {
        successBlock?.let { it() }
        FywResult.Success(response.executeResult)
      } else {
        errorBlock?.let { it() }
        FywResult.Error(HttpException(response.msg))
      }
    }
  }

  suspend fun <T : Any> executeResponseNoData(
    response: T?,
    successBlock: (suspend CoroutineScope.() -> Unit)? = null,
    errorBlock: (suspend CoroutineScope.() -> Unit)? = null
  ): FywResult<T> {

    return coroutineScope {
      if (response == null) {
        errorBlock?.let { it() }
        FywResult.Error(HttpException("请求错误"))
      } else {
        successBlock?.let { it() }
        FywResult.Success(data = response)
      }
    }
  }

  /**
   * A shorthand that calls executeResponse on the receiver without hooks.
   */
  suspend fun <T : Any> FywResponse<T>.executeResponse() = executeResponse(this)

  suspend fun <T : Any> T?.executeResponseNoData() = executeResponseNoData(this)

  /**
   * 封装一个请求
   */
  suspend fun <T : Any> safeApiCall(call: suspend () -> FywResult<T>, errorMessage: String = "操作失败") =
    try {
      withContext(Dispatchers.IO) { call() }
    } catch (e: HttpException) {
      val url = e.httpUrl
      // The server's exception is kept only when its URL contains the fixed prefix and its message
      // is non-empty. Otherwise the code is kept and the message is replaced by errorMessage.
      if (url.contains("https://api.example") && e.httpErrorMsg.isNotEmpty()) {
        FywResult.Error(e)
      } else {
        FywResult.Error(HttpException(e.httpErrorCode, errorMessage))
      }
    }


}
