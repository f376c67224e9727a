/*
 * Application subclass that keeps itself in its own static field and initialises Fresco at start.
 * initUtanSdk is separate from onCreate. When called, it sets ApiClient's default URL if none is
 * set. It then fills the shared DefaultHeader with the app code, the installed version name, the
 * Android ID and any stored user id.
 */
package com.ixnefen.app.utantoutiao;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.ixnefen.app.sdk.utancommon.App;
import com.ixnefen.app.sdk.utannet.ApiClient;
import com.ixnefen.app.sdk.utannet.DefaultHeader;
import com.ixnefen.app.toutiao.utils.UserInfoUtils;

public class UtanToutiaoApp extends App {
    public static final String API_URL = "http://api.example/api.php";
    public static final String YR_CODE = "womantoutiao";

    private static UtanToutiaoApp instance;
    /**
     * Holds an Activity in a static field until setDestoryActivity sets it back to null.
     */
    private static Activity startUpActivity;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Fresco.initialize(this);
    }

    public static UtanToutiaoApp getInstance() {
        return instance;
    }

    /**
     * ApiClient with its default URL (unless one is set already) and the default headers.
     */
    public void initUtanSdk() {
        ApiClient apiClient = ApiClient.getInstance();
        // A URL set earlier is kept, so it takes precedence over API_URL.
        if (apiClient.getDefaultUrl() == null) {
            apiClient.setDefaultUrl(API_URL);
        }
        DefaultHeader defaultHeader = DefaultHeader.getInstance();
        defaultHeader.setYrCode(YR_CODE);
        try {
            defaultHeader.setYrCodeVersion(getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package always exists, so this path is not expected; the exception is
            // rethrown unchecked.
            throw new IllegalStateException(e);
        }
        defaultHeader.setDeviceId(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
        long userId = UserInfoUtils.getUserId();
        // A user id of 0 is skipped, which leaves USER-ID as it was: unset on a first call, or the
        // earlier value.
        if (userId != 0) {
            defaultHeader.setUserId(String.valueOf(userId));
        }
    }

    public static void setStartUpActivity(Activity activity) {
        startUpActivity = activity;
    }

    public static void setDestoryActivity() {
        startUpActivity = null;
    }
}
