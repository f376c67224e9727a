/*
 * Stand-in for okhttputils' HeadBuilder (no registry serves okhttputils).
 */
package com.zhy.http.okhttp.builder;

import okhttp3.Request;

public class HeadBuilder extends OkHttpRequestBuilder<HeadBuilder> {
    @Override
    protected Request.Builder method(Request.Builder builder) {
        return builder.url(url).head();
    }
}
