/*
 * Gives HTTP listeners default handlers that only write the status code, request time, error or
 * finish event to the verbose log, and leaves onSuccess for subclasses to implement.
 */
package com.velviria.huangli.impl;

import android.content.Context;

import com.velviria.base.http.HttpListener;
import com.velviria.base.http.HttpResponse;
import com.velviria.base.http.error.HttpError;

import common.util.log.base.LogUtil;

public abstract class HttpCallback implements HttpListener {
    private Context context;
    /**
     * Keeps the application context rather than the given one, so the caller's context must not be
     * null.
     */
    public HttpCallback(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void onResponse(HttpResponse result) {
        LogUtil.v("[http] status code: " + result.statusCode + ", cost times: " + result.networkTimeMs);
    }

    @Override
    public void onError(HttpError error) {
        LogUtil.v("[http] error: " + error);
    }

    @Override
    public void onFinish() {
        LogUtil.v("[http] onFinish");
    }

    @Override
    public abstract void onSuccess(Object result);
}
