/*
 * Wraps the OkHttpUtils request library in a process-wide singleton that hands out request
 * builders preset with a default URL and default headers, and that may fetch a sign response
 * before it executes a call. The get and post factories store their builder in the shared instance
 * through headers(). execute() later reads that stored builder to add an APP-SIGN header once a
 * fresh sign arrives. A sign is fetched whenever AppSignUtil's saved time is zero or older than
 * signTimeout. Settings such as the sign URL and the WebView cookies persist in a PreferencesUtils
 * store that init() creates, so getInstance() must run before the static factories, which
 * dereference mInstance.
 */
package com.ixnefen.app.sdk.utannet;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.ixnefen.app.sdk.utancommon.cache.PreferencesUtils;
import com.ixnefen.app.sdk.utancommon.log.L;
import com.ixnefen.app.sdk.utannet.builder.UtanGetBuilder;
import com.ixnefen.app.sdk.utannet.builder.UtanHeadBuilder;
import com.ixnefen.app.sdk.utannet.builder.UtanOtherRequestBuilder;
import com.ixnefen.app.sdk.utannet.builder.UtanPostFileBuilder;
import com.ixnefen.app.sdk.utannet.builder.UtanPostFormBuilder;
import com.ixnefen.app.sdk.utannet.builder.UtanPostStringBuilder;
import com.ixnefen.app.sdk.utannet.entity.AppSign;
import com.ixnefen.app.sdk.utannet.entity.WebView;
import com.ixnefen.app.sdk.utannet.handler.ErrorHandler;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.OkHttpRequestBuilder;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.http.okhttp.request.RequestCall;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ApiClient extends OkHttpUtils {
    public static final String UTAN_NET = "utannet";
    public static final String DEFAULT_URL_APP_SIGN_KEY = "DEFAULT_URL_APP_SIGN";
    /**
     * Mutable: getAppSignUrl() overwrites it with a stored non-empty value, and setAppSignUrl()
     * overwrites it with whatever it is passed.
     */
    public static String DEFAULT_URL_APP_SIGN = "http://api.example/apptime.php";

    /**
     * Volatile, so the double-checked locking in initClient() publishes a fully constructed
     * instance to other threads.
     */
    private volatile static ApiClient mInstance;
    private Handler mMainLooper;
    /**
     * Holds the builder most recently passed through headers(). It is shared by all requests, so
     * it is the last get or post prepared, which is not necessarily the call being executed.
     */
    private OkHttpRequestBuilder okHttpRequestBuilder;
    private ErrorHandler errorHandler;
    private Callback globalCallBack;
    private String defaultUrl;
    private boolean isSign = true;
    private boolean isSignTimeout;
    private boolean isDefaultHeader = true;
    /**
     * One minute in milliseconds: 1 * 60 * 1000 = 60000.
     */
    private long signTimeout = 1 * 60 * 1000;
    public PreferencesUtils preferencesUtils;
    private WebView webViewCookies;
    public static final String PRE_KEY_WEBVIEW = "webview_cookies";

    public ApiClient() {
        super(null);
    }

    public ApiClient(OkHttpClient okHttpClient) {
        super(okHttpClient);
    }

    /**
     * Only the first call creates the instance and initializes the parent library with its client;
     * later calls ignore the argument and return the existing instance.
     */
    public static ApiClient initClient(OkHttpClient okHttpClient) {
        if (mInstance == null) {
            synchronized (ApiClient.class) {
                if (mInstance == null) {
                    OkHttpUtils.initClient(okHttpClient);
                    mInstance = new ApiClient(okHttpClient);
                }
            }
        }
        return mInstance;
    }

    public static ApiClient getInstance() {
        // A null client is used only if initClient() has not run yet; init() then runs on every
        // call.
        initClient(null);
        mInstance.init();
        return mInstance;
    }

    private void init() {
        // Reset on every getInstance(), so a setIsSign(false) lasts only until the next
        // getInstance() call.
        mInstance.isSign = true;
        if (mInstance.preferencesUtils == null) {
            mInstance.preferencesUtils = new PreferencesUtils(UTAN_NET);
        }
    }

    /**
     * Throws NullPointerException if neither initClient() nor getInstance() has created the
     * instance yet.
     */
    public static UtanGetBuilder get() {
        UtanGetBuilder getBuilder = new UtanGetBuilder();
        if (mInstance.defaultUrl != null) {
            getBuilder.url(mInstance.defaultUrl);
        }
        mInstance.headers(getBuilder, "get");
        return getBuilder;
    }

    /**
     * Records the builder for execute() to sign later. When isDefaultHeader is set, it also stores
     * the method ("get" or "post") in DefaultHeader, and execute() reads it back for the sign.
     */
    private void headers(OkHttpRequestBuilder okHttpRequestBuilder, String method) {
        mInstance.okHttpRequestBuilder = okHttpRequestBuilder;
        if (mInstance.isDefaultHeader) {
            okHttpRequestBuilder.headers(DefaultHeader.getInstance().setMethod(method).getHeaders());
        }
    }

    public static UtanPostStringBuilder postString() {
        UtanPostStringBuilder postStringBuilder = new UtanPostStringBuilder();
        if (mInstance.defaultUrl != null) {
            postStringBuilder.url(mInstance.defaultUrl);
        }
        mInstance.headers(postStringBuilder, "post");
        return postStringBuilder;
    }

    public static UtanPostFileBuilder postFile() {
        UtanPostFileBuilder postFileBuilder = new UtanPostFileBuilder();
        if (mInstance.defaultUrl != null) {
            postFileBuilder.url(mInstance.defaultUrl);
        }
        mInstance.headers(postFileBuilder, "post");
        return postFileBuilder;
    }

    public static UtanPostFormBuilder post() {
        UtanPostFormBuilder postFormBuilder = new UtanPostFormBuilder();
        if (mInstance.defaultUrl != null) {
            postFormBuilder.url(mInstance.defaultUrl);
        }
        mInstance.headers(postFormBuilder, "post");
        return postFormBuilder;
    }

    /**
     * Unlike get and post, these builders get no default URL or headers and are not stored for
     * signing.
     */
    public static UtanOtherRequestBuilder put() {
        return new UtanOtherRequestBuilder("PUT");
    }

    public static UtanHeadBuilder head() {
        return new UtanHeadBuilder();
    }

    public static UtanOtherRequestBuilder delete() {
        return new UtanOtherRequestBuilder("DELETE");
    }

    public static UtanOtherRequestBuilder patch() {
        return new UtanOtherRequestBuilder("PATCH");
    }

    @Override
    public void execute(final RequestCall requestCall, Callback callback) {
        if (isSign()) {//加密时这个Callback不传递到super.execute下去了直到加密后接管执行callback
            // With a fresh sign the call runs directly; otherwise a sign request goes to
            // getAppSignUrl() first, and the original call waits for its response.
            if (!isSignTimeout()) {
                callOnBefore(requestCall, callback);
                super.execute(requestCall, callback);
            } else {
                // Built with the plain parent builder, so the sign request itself carries no
                // default URL or default headers.
                RequestCall requestCallSign = OkHttpUtils.get().url(getAppSignUrl()).build();
                // The builder and method of this call, taken now: another call may be prepared
                // while the sign is fetched.
                final OkHttpRequestBuilder callBuilder = okHttpRequestBuilder;
                final String callMethod = DefaultHeader.getInstance().getMethod();
                // Replaces a null callback with the library default so the error and response
                // paths below can call it unconditionally.
                final Callback finalCallback = callback == null ? Callback.CALLBACK_DEFAULT : callback;
                requestCallSign.execute(new StringCallback() {
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                    }

                    @Override
                    public void inProgress(float progress, long total, int id) {
                        super.inProgress(progress, total, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed sign fetch ends the original call: its callback gets onError
                        // and then onAfter, and requestCall is never executed.
                        finalCallback.onError(call, e, id);
                        finalCallback.onAfter(id);
                    }

                    @Override
                    public String parseNetworkResponse(Response response, int id) throws IOException {
                        String responseStr = super.parseNetworkResponse(response, id);
                        // Runs before onResponse, so the saved sign and the APP-SIGN header are
                        // already in place when onResponse re-executes the original call.
                        AppSign appSign = JSON.parseObject(responseStr, AppSign.class);

                        AppSignUtil.saveAppSign(appSign);
                        DefaultHeader defaultHeader = DefaultHeader.getInstance();
                        // The sign combines the method captured when this call was executed with
                        // the device values held by DefaultHeader.
                        defaultHeader.setAppSign(AppSignUtil.getAppSign(callMethod, defaultHeader.getYrCode(), defaultHeader.getYrCodeVersion(), defaultHeader.getDeviceId()));

                        // APP-SIGN goes onto the builder that headers() had stored when this call
                        // was executed, the call's own when it is built and executed at once. None
                        // is stored before the first get or post, as put, head, delete and patch
                        // store none.
                        if (callBuilder != null) {
                            callBuilder.addHeader("APP-SIGN", DefaultHeader.getInstance().getAppSign());
                            callBuilder.build();
                        }
                        return responseStr;
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        L.d("获得加密信息：" + response);
                        // The original call runs only after the sign response has been parsed and
                        // stored, using the callback captured above.
                        requestCall.execute(finalCallback);
                    }
                });
            }
        } else {
            callOnBefore(requestCall, callback);
            super.execute(requestCall, callback);
        }
    }

    /**
     * Calls onBefore only when both the callback and the call are non-null; the sign path above
     * does not call this helper.
     */
    private void callOnBefore(RequestCall requestCall, Callback callback) {
        if (callback != null && requestCall != null){
            callback.onBefore(requestCall.getRequest(), requestCall.getOkHttpRequest().getId());
        }
    }

    /**
     * Affects only builders created afterwards, because headers() reads the flag when get or post
     * creates one.
     */
    public ApiClient setIsDefaultHeader(boolean isDefaultHeader) {
        mInstance.isDefaultHeader = isDefaultHeader;
        return mInstance;
    }

    public boolean isSign() {
        return isSign;
    }

    /**
     * getInstance() later resets this local flag to true but leaves DefaultHeader's flag as set
     * here.
     */
    public ApiClient setIsSign(boolean isSign) {
        mInstance.isSign = isSign;
        DefaultHeader.getInstance().setIsSign(isSign);
        return mInstance;
    }

    /**
     * Recomputed on every call, not cached. A saved time of 0 means no sign yet. Example: saved
     * 1,000,000 ms and now 1,070,000 ms give 70,000 > 60,000, so the sign has timed out. The field
     * only mirrors the last result.
     */
    public boolean isSignTimeout() {
        long time = AppSignUtil.getNowtime();
        if (time == 0 || (System.currentTimeMillis() - time) > signTimeout) {//超时
            isSignTimeout = true;
            L.w("超时，需要从服务器获取");
        } else {
            isSignTimeout = false;
        }
        return isSignTimeout;
    }

    public String getDefaultUrl() {
        return defaultUrl;
    }

    /**
     * Returns the singleton rather than this; they are the same object when it was obtained
     * through getInstance().
     */
    public ApiClient setDefaultUrl(String defaultUrl) {
        this.defaultUrl = defaultUrl;
        return mInstance;
    }

    @Deprecated
    public ErrorHandler getErrorHandler() {
        return errorHandler;
    }

    @Deprecated
    public ApiClient setErrorHandler(ErrorHandler errorHandler) {
        this.errorHandler = errorHandler;
        return mInstance;
    }

    /**
     * A non-empty stored URL wins over the static default and replaces it for later calls; an
     * empty or missing one leaves the current value.
     */
    public String getAppSignUrl() {
        String urlAppSign = mInstance.preferencesUtils.getString(DEFAULT_URL_APP_SIGN_KEY);
        if (!TextUtils.isEmpty(urlAppSign)) {
            DEFAULT_URL_APP_SIGN = urlAppSign;
        }
        return DEFAULT_URL_APP_SIGN;
    }

    public ApiClient setAppSignUrl(String url) {
        DEFAULT_URL_APP_SIGN = url;
        // Kept in the static field and also stored, so later getAppSignUrl() calls find it in
        // preferencesUtils.
        mInstance.preferencesUtils.put(DEFAULT_URL_APP_SIGN_KEY, url);
        mInstance.preferencesUtils.commit();
        return mInstance;
    }

    public Callback getGlobalCallBack() {
        return globalCallBack;
    }

    public ApiClient setGlobalCallBack(Callback globalCallBack) {
        this.globalCallBack = globalCallBack;
        return mInstance;
    }

    public Handler getMainLooper() {
        // Created lazily, once, and bound to the main thread's looper.
        if (mMainLooper == null) {
            mMainLooper = new Handler(Looper.getMainLooper());
        }
        return mMainLooper;
    }

    public WebView getWebViewCookies() {
        // Parsed again from the stored JSON on each call, so the result reflects the last
        // setWebViewCookies() rather than the cached field. preferencesUtils is set only by
        // init().
        String value = preferencesUtils.getString(PRE_KEY_WEBVIEW);
        webViewCookies = JSON.parseObject(value, WebView.class);
        return webViewCookies;
    }

    public void setWebViewCookies(WebView webViewCookies) {
        this.webViewCookies = webViewCookies;

        // Stored as JSON under PRE_KEY_WEBVIEW, the form that getWebViewCookies() parses back.
        preferencesUtils.put(PRE_KEY_WEBVIEW, JSON.toJSONString(webViewCookies));
        preferencesUtils.apply();
    }
}
