/*
 * Stand-in for okhttputils' OtherRequestBuilder (no registry serves okhttputils): PUT, DELETE,
 * PATCH and the like, with an empty body where the method needs one.
 */
package com.zhy.http.okhttp.builder;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.internal.http.HttpMethod;

public class OtherRequestBuilder extends OkHttpRequestBuilder<OtherRequestBuilder> {
    private final String method;

    public OtherRequestBuilder(String method) {
        this.method = method;
    }

    @Override
    protected Request.Builder method(Request.Builder builder) {
        // okhttputils rejects PUT or PATCH without content; this sends empty bodies.
        RequestBody body = HttpMethod.requiresRequestBody(method) ? RequestBody.create(null, new byte[0]) : null;
        return builder.url(url).method(method, body);
    }
}
