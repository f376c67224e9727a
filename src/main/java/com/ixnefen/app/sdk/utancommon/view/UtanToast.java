/*
 * Shows a short toast through the application context held by App, so no Activity is needed.
 */
package com.ixnefen.app.sdk.utancommon.view;

import android.widget.Toast;

import com.ixnefen.app.sdk.utancommon.App;

public class UtanToast {
    public static void show(String text) {
        Toast.makeText(App.getApplication(), text, Toast.LENGTH_SHORT).show();
    }
}
