/*
 * Keeps the Application instance in a static field once onCreate runs, so getApplication returns
 * null before that point.
 */
package com.ixnefen.app.sdk.utancommon;

import android.app.Application;

/**
 * Application base class: keeps the running application for code that has no Context at hand.
 */
public class App extends Application {
    private static App application;

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
    }

    public static App getApplication() {
        return application;
    }
}
