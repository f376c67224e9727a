/*
 * Stand-in for okhttputils' RequestCall (no registry serves okhttputils).
 */
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Request;

public class RequestCall {
    private final OkHttpRequest okHttpRequest;
    private final OkHttpUtils executor;

    public RequestCall(OkHttpRequest okHttpRequest, OkHttpUtils executor) {
        this.okHttpRequest = okHttpRequest;
        this.executor = executor;
    }

    /**
     * Unlike okhttputils, onBefore is never called before the request goes out.
     */
    public void execute(Callback callback) {
        executor.execute(this, callback);
    }

    public Request getRequest() {
        return okHttpRequest.generateRequest();
    }

    public OkHttpRequest getOkHttpRequest() {
        return okHttpRequest;
    }
}
