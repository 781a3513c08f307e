/*
 * An OkHttp interceptor that forwards each request and turns failures into HttpException, tagged
 * with the request URL. A transport failure during proceed becomes code 5000 with a fixed message.
 * When a body is present, it is fully buffered and, if gzip-encoded, inflated from a copy. A 204
 * or 205 response throws with an empty message. Any other non-200 code throws with the body text
 * as the message. A 200 response is returned as received.
 */
package app.api

import okhttp3.Interceptor
import okhttp3.Response

import okio.Buffer
import okio.GzipSource

import java.net.HttpURLConnection
import java.nio.charset.StandardCharsets

class ResponseInterceptor : Interceptor {
  override fun intercept(chain: Interceptor.Chain): Response {
    val request = chain.request()
    val hostUrl: String = request.url.toString()
    var response: Response
    try {
      response = chain.proceed(request)
    } catch (e: Exception) {
      throw HttpException(5000, "请求错误，请稍候再试", hostUrl)
    }
    val responseBody = response.body
    if (responseBody != null) {
      responseBody.contentLength()
      // Pulls the whole body into the source's buffer, so its bytes can be read here through
      // copies while the response still carries them unread.
      responseBody.source().request(java.lang.Long.MAX_VALUE)
      var buffer = responseBody.source().buffer
      val encoding = response.headers["Content-Encoding"]
      if ("gzip".equals(encoding, ignoreCase = true)) {
        // Inflates a clone so the original buffer stays intact; the variable then points at the
        // decoded copy.
        GzipSource(buffer.clone()).use { gzippedResponseBody ->
          buffer = Buffer()
          buffer.writeAll(gzippedResponseBody)
        }
      }
      val charset = (responseBody.contentType()
        ?.charset(StandardCharsets.UTF_8)) ?: StandardCharsets.UTF_8
      if (response.code != HttpURLConnection.HTTP_OK) {
        if (response.code == HttpURLConnection.HTTP_NO_CONTENT) {
          throw HttpException(response.code, "", hostUrl)
        } else if (response.code == HttpURLConnection.HTTP_RESET) {
          throw HttpException(response.code, "", hostUrl)
        } else {
          var statusCode = response.code
          // Reads a clone because readString consumes what it reads.
          var msg = buffer.clone().readString(charset)
          val header = response.header("DetailStatusCode")
          // A non-blank DetailStatusCode header replaces the HTTP code. For example, a 400
          // response with header value 1001 throws HttpException(1001, body, url).
          if (header != null && !header.isNullOrBlank()) {
            val detailStatusCode = header.toInt()
            statusCode = detailStatusCode
          }
          throw HttpException(statusCode, msg, hostUrl)
        }
      }
    }
    return response
  }
}
