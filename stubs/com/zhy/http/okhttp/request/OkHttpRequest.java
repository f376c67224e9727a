/*
 * Stand-in for okhttputils' OkHttpRequest (no registry serves okhttputils).
 */
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.builder.OkHttpRequestBuilder;

import okhttp3.Request;

public class OkHttpRequest {
    private final OkHttpRequestBuilder builder;

    public OkHttpRequest(OkHttpRequestBuilder builder) {
        this.builder = builder;
    }

    public int getId() {
        // No caller of this project gives a request an id.
        return 0;
    }

    /**
     * Made anew from the builder's current state, so headers added after build() are sent.
     */
    public Request generateRequest() {
        return builder.generateRequest();
    }
}
