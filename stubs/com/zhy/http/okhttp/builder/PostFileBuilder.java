/*
 * Stand-in for okhttputils' PostFileBuilder (no registry serves okhttputils).
 */
package com.zhy.http.okhttp.builder;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostFileBuilder extends OkHttpRequestBuilder<PostFileBuilder> {
    private File file;

    public PostFileBuilder file(File file) {
        this.file = file;
        return this;
    }

    @Override
    protected Request.Builder method(Request.Builder builder) {
        // Unlike okhttputils, upload progress never reaches Callback.inProgress.
        return builder.url(url).post(RequestBody.create(MediaType.get("application/octet-stream"), file));
    }
}
