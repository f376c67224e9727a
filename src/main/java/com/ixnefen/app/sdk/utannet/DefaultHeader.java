/*
 * Holds the request header values in one shared instance, made on first use, and turns them into a
 * header map on demand. The app sets the code, version, device id and user id. getHeaders copies
 * the set values into a fresh map. When signing is on and a sign has been saved, it also computes
 * APP-SIGN from method and the same fields. Each such call rereads preferences, rehashes and
 * stores the newest sign in appSign.
 */
package com.ixnefen.app.sdk.utannet;

import java.util.HashMap;
import java.util.Map;

/**
 * The headers that ApiClient puts on every default request.
 */
public class DefaultHeader {
    private static DefaultHeader instance;

    private String method;
    private String yrCode;
    private String yrCodeVersion;
    private String deviceId;
    private String userId;
    private String appSign;
    /**
     * Signing is on by default; setIsSign(false) leaves APP-SIGN out of every later map.
     */
    private boolean isSign = true;

    /**
     * Synchronized so that two threads racing on first use still share one instance.
     */
    public static synchronized DefaultHeader getInstance() {
        if (instance == null) {
            instance = new DefaultHeader();
        }
        return instance;
    }

    /**
     * A new map on each call; APP-SIGN only while signing is on and a sign has been saved.
     */
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        // A null field leaves its header out altogether rather than sending an empty value.
        putIfSet(headers, "YR-CODE", yrCode);
        putIfSet(headers, "YR-CODE-VERSION", yrCodeVersion);
        putIfSet(headers, "DEVICE-ID", deviceId);
        putIfSet(headers, "USER-ID", userId);
        // getNowtime stays 0 until saveAppSign has run, so requests before the first sign go out
        // without APP-SIGN.
        if (isSign && AppSignUtil.getNowtime() != 0) {
            // method is never sent as a header but is part of the signed text. Whatever setMethod
            // last stored goes into the hash, and null if it was never called.
            appSign = AppSignUtil.getAppSign(method, yrCode, yrCodeVersion, deviceId);
            headers.put("APP-SIGN", appSign);
        }
        return headers;
    }

    private static void putIfSet(Map<String, String> headers, String name, String value) {
        if (value != null) {
            headers.put(name, value);
        }
    }

    public DefaultHeader setMethod(String method) {
        this.method = method;
        return this;
    }

    public String getMethod() {
        return method;
    }

    public String getAppSign() {
        return appSign;
    }

    /**
     * A value set here is overwritten by the next getHeaders call that signs.
     */
    public void setAppSign(String appSign) {
        this.appSign = appSign;
    }

    public String getYrCode() {
        return yrCode;
    }

    public void setYrCode(String yrCode) {
        this.yrCode = yrCode;
    }

    public String getYrCodeVersion() {
        return yrCodeVersion;
    }

    public void setYrCodeVersion(String yrCodeVersion) {
        this.yrCodeVersion = yrCodeVersion;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setIsSign(boolean isSign) {
        this.isSign = isSign;
    }
}
