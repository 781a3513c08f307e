/*
 * An IOException that carries an HTTP-style error code, message and URL, plus shared code
 * constants. toString prints the code and message; for example, code 444 with message x gives
 * "HttpException:444,x".
 */
package app.api;

import java.io.IOException;

public class HttpException extends IOException {
    public static final int ERROR_TIME_OUT = 5000;
    public static final int SUCCESS = 200;
    public static final int CODE204 = 204;
    public static final int CODE205 = 205;

    public static final int CODE444 = 444;
    public static final int CODE445 = 445;

    public static final int CODE47102 = 47102;
    public static final int CODE47103 = 47103;
    public static final int CODE47104 = 47104;
    public static final int CODE47105 = 47105;
    public static final int CODE47106 = 47106;
    public static final int CODE47107 = 47107;
    public static final int CODE47108 = 47108;
    public static final int CODE47109 = 47109;
    public static final int CODE47110 = 47110;
    public static final int CODE47111 = 47111;
    public static final int CODE47112 = 47112;
    public static final int CODE47113 = 47113;

    public static final int CODE47201 = 47201;
    public static final int CODE47202 = 47202;

    /**
     * Stays 0 when a constructor without a code is used.
     */
    public int httpErrorCode;
    public String httpErrorMsg;
    public String httpUrl;

    @Override
    public String toString() {
        return "HttpException:" + httpErrorCode + "," + httpErrorMsg;
    }

    public HttpException() {
    }

    /**
     * Only this constructor sets the exception's own message; the others leave getMessage null and
     * keep their text in httpErrorMsg.
     */
    public HttpException(String message, Throwable cause) {
        super(message, cause);
    }

    public HttpException(String error) {
        httpErrorMsg = error;
    }

    public HttpException(int code, String errorMsg) {
        this.httpErrorCode = code;
        httpErrorMsg = errorMsg;
    }

    public HttpException(int code, String errorMsg, String url) {
        this.httpErrorCode = code;
        httpErrorMsg = errorMsg;
        this.httpUrl = url;
    }
}
