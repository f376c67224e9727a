/*
 * Builds the path Android/data/<package>/cache under the external storage root and creates the
 * directories.
 */
package com.ixnefen.app.toutiao.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class FileManagerUtils {
    /**
     * Makes and returns the app's cache directory on external storage.
     */
    public static File createExternalCacheDir(Context context) {
        File cacheDir = new File(Environment.getExternalStorageDirectory(),
                "Android/data/" + context.getPackageName() + "/cache");
        // mkdirs returns false when the directory already exists or cannot be made. The result is
        // ignored, so the returned File may not exist.
        cacheDir.mkdirs();
        return cacheDir;
    }
}
