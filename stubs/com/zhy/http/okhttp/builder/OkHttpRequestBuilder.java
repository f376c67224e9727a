/*
 * Stand-in for okhttputils' OkHttpRequestBuilder (no registry serves okhttputils).
 */
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.request.OkHttpRequest;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Request;

public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder> {
    protected String url;
    protected Map<String, String> headers;

    public T url(String url) {
        this.url = url;
        return (T) this;
    }

    /**
     * Keeps the given map itself: headers added to the builder later go into it.
     */
    public T headers(Map<String, String> headers) {
        this.headers = headers;
        return (T) this;
    }

    public T addHeader(String key, String val) {
        if (headers == null) {
            headers = new LinkedHashMap<>();
        }
        headers.put(key, val);
        return (T) this;
    }

    public RequestCall build() {
        return new RequestCall(new OkHttpRequest(this), executor());
    }

    /**
     * The client that the built call executes through.
     */
    protected OkHttpUtils executor() {
        return OkHttpUtils.getInstance();
    }

    public Request generateRequest() {
        Request.Builder builder = new Request.Builder();
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                builder.header(header.getKey(), header.getValue());
            }
        }
        return method(builder).build();
    }

    /**
     * Sets the URL, the HTTP method and the body of the request.
     */
    protected abstract Request.Builder method(Request.Builder builder);
}
