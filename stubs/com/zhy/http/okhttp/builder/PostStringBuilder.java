/*
 * Stand-in for okhttputils' PostStringBuilder (no registry serves okhttputils).
 */
package com.zhy.http.okhttp.builder;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostStringBuilder extends OkHttpRequestBuilder<PostStringBuilder> {
    private String content = "";

    public PostStringBuilder content(String content) {
        this.content = content;
        return this;
    }

    @Override
    protected Request.Builder method(Request.Builder builder) {
        // The body is always sent as plain text here, unlike okhttputils, whose PostStringBuilder
        // also takes a media type and only defaults to this one.
        return builder.url(url).post(RequestBody.create(MediaType.get("text/plain;charset=utf-8"), content));
    }
}
