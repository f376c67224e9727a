/*
 * Builds one analytics event and sends it. Callers chain where and action to fill the four fields.
 * build then copies them into a form request from ApiClient.post, and submit executes that request
 * with a callback that only logs the outcome. build has to run before submit, or event is still
 * null when submit uses it.
 */
package com.ixnefen.app.sdk.utananalytics;

import com.ixnefen.app.sdk.utancommon.log.L;
import com.ixnefen.app.sdk.utannet.ApiClient;
import com.ixnefen.app.sdk.utannet.builder.UtanPostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * Collects one event (where it happened and its action code) and posts it to ApiClient's default
 * URL as form fields.
 */
public class AlyticsAgent {
    private String page;
    private String from;
    private String to;
    private String action;
    private UtanPostFormBuilder event;

    /**
     * Not a singleton: every call returns a fresh agent, so two events never share fields.
     */
    public static AlyticsAgent getInstance() {
        return new AlyticsAgent();
    }

    public AlyticsAgent where(String page, String from, String to) {
        this.page = page;
        this.from = from;
        this.to = to;
        return this;
    }

    public AlyticsAgent action(String action) {
        this.action = action;
        return this;
    }

    /**
     * Fields still unset here are passed as null values. Calling where or action after build does
     * not change the request already made.
     */
    public AlyticsAgent build() {
        event = ApiClient.post();
        event.addParams("page", page).addParams("from", from).addParams("to", to).addParams("action", action);
        return this;
    }

    /**
     * A failure is only logged as a warning; nothing is retried or reported back to the caller.
     */
    public void submit() {
        event.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                L.w("analytics not sent: " + e);
            }

            @Override
            public void onResponse(String response, int id) {
                L.d("analytics sent: " + response);
            }
        });
    }
}
