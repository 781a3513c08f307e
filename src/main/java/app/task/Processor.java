/*
 * Declares a single processing step that takes an Android context, request parameters and a
 * response handler.
 */
package app.task;

import android.content.Context;

import app.response.ResponseHandler;
import app.request.RequestParams;

public interface Processor {
    public void process(Context context, RequestParams requestParams, ResponseHandler responseHandler);
}
