/*
 * Stores the sign returned by the server in the app_sign preferences and derives per-request
 * signatures from it. saveAppSign writes the sign, the server time and the local save time in one
 * commit. getAppSign joins the request fields with the stored sign and time and hashes the text
 * with MD5. DefaultHeader reads getNowtime to tell whether a sign was ever saved.
 */
package com.ixnefen.app.sdk.utannet;

import com.ixnefen.app.sdk.utancommon.cache.PreferencesUtils;
import com.ixnefen.app.sdk.utannet.entity.AppSign;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Keeps the sign fetched from the sign URL and signs requests with it.
 */
public class AppSignUtil {
    private static final String PRE_NAME = "app_sign";

    public static void saveAppSign(AppSign appSign) {
        PreferencesUtils preferencesUtils = new PreferencesUtils(PRE_NAME);
        preferencesUtils.put("sign", appSign.getSign());
        preferencesUtils.put("time", appSign.getTime());
        // The local time of saving, which ApiClient compares with its sign timeout.
        preferencesUtils.put("nowtime", System.currentTimeMillis());
        preferencesUtils.commit();
    }

    /**
     * The local time at which the sign was saved, 0 before any.
     */
    public static long getNowtime() {
        return new PreferencesUtils(PRE_NAME).getLong("nowtime", 0);
    }

    public static String getAppSign(String method, String yrCode, String yrCodeVersion, String deviceId) {
        PreferencesUtils preferencesUtils = new PreferencesUtils(PRE_NAME);
        // Null arguments or a missing sign join as the text null, and a missing time as 0. For
        // example, method a, code b, version c, device d, sign s and time 5 give the text abcds5.
        String text = method + yrCode + yrCodeVersion + deviceId
                + preferencesUtils.getString("sign") + preferencesUtils.getLong("time", 0);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            // The signum 1 keeps the 16 digest bytes unsigned, and %032x pads with leading zeros,
            // so the result is always 32 lowercase hex characters.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            // MD5 and UTF-8 are required on every Java platform, so this path is not expected; the
            // exception is rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }
}
