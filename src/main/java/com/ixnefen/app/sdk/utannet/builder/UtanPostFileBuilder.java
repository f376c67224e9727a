/*
 * Extends the okhttputils file-post builder only to swap its executor, so uploads it builds run on
 * the OkHttpUtils object returned by ApiClient.initClient with a null argument.
 */
package com.ixnefen.app.sdk.utannet.builder;

import com.ixnefen.app.sdk.utannet.ApiClient;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFileBuilder;

/**
 * Its calls execute through ApiClient's execute, so sign handling and onBefore apply.
 */
public class UtanPostFileBuilder extends PostFileBuilder {

    @Override
    protected OkHttpUtils executor() {
        // initClient hands back the existing instance without resetting isSign, as getInstance
        // would.
        return ApiClient.initClient(null);
    }
}
