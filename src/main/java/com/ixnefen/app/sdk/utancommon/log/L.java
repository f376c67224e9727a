/*
 * Thin logging helpers that send every message to android.util.Log under the single tag utan, at
 * debug, info or warn level.
 */
package com.ixnefen.app.sdk.utancommon.log;

import android.util.Log;

public class L {
    private static final String TAG = "utan";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void w(String msg) {
        Log.w(TAG, msg);
    }
}
