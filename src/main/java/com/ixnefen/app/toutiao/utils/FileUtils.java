/*
 * Resolves where the app keeps its files and builds paths under that location. The mount check in
 * sdCardIsExsit picks between external storage and the app's internal files directory.
 * getSDAccessPath chooses the external base: a fixed folder before KitKat, and the external cache
 * directory from KitKat on. getSharePicFile and getUploadPicFile append their subfolders to that
 * base. The remaining helpers create a file together with its parent folders, turn a file or
 * content URI into a filesystem path, and name photos by the current time.
 */
package com.ixnefen.app.toutiao.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileUtils {

    /**
     * 判断SDCard是否存在
     */
    public static boolean sdCardIsExsit() {
        // Only MEDIA_MOUNTED counts as present, so a read-only mount or any other state gives
        // false.
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    /**
     * 取SD卡下的应用存储路径，SD卡不存在时返回 null
     */
    public static String getSDAccessPath(Context context) {
        // Returns null when storage is not mounted. getSharePicFile and getUploadPicFile check the
        // mount state themselves before they append to the result.
        String sdPath = null;
        boolean sdCardExist = FileUtils.sdCardIsExsit();
        if (sdCardExist) {
            // Before KitKat a fixed folder under the storage root is used. From KitKat the app's
            // external cache directory is used, which needs no storage permission on those
            // versions.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                sdPath = Environment.getExternalStorageDirectory().getPath()
                        + "/data/com.ixnefen.app.utantoutiao";
            } else {
                File cacheDir = context.getExternalCacheDir();
                // getExternalCacheDir can return null when storage is unavailable, so
                // FileManagerUtils.createExternalCacheDir is tried in that case.
                if (cacheDir == null) {
                    cacheDir = FileManagerUtils.createExternalCacheDir(context);
                }
                // Concatenating with "" turns the File into its path string.
                sdPath = cacheDir + "";
            }
        }
        return sdPath;
    }

    public static String getVideoSDAccessPath(Context context) {
        String sdPath = null;
        boolean sdCardExist = FileUtils.sdCardIsExsit();
        if (sdCardExist) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                sdPath = Environment.getExternalStorageDirectory().getPath()
                        + "/data/com.ixnefen.app.utantoutiao";
            } else {
                // From KitKat on, video goes to a fixed absolute directory that mkdirs creates on
                // first use. The pre-KitKat branch returns the same folder as getSDAccessPath.
                File cacheDir = new File("/sdcard/utantoutiao/file/video");
                if (!cacheDir.exists()) {
                    cacheDir.mkdirs();
                }
                sdPath = cacheDir + "";
            }
        }
        return sdPath;
    }

    public static String getSharePicFile(Context context) {
        String sharePicFile = null;
        boolean sdCardExist = FileUtils.sdCardIsExsit();
        if (sdCardExist) {
            // A base path P gives "P/file/share/". The trailing slash lets callers append a file
            // name directly.
            sharePicFile = getSDAccessPath(context) + "/file/share/";
        } else {
            sharePicFile = "/data/data/com.ixnefen.app.utantoutiao/files/share/";
        }
        return sharePicFile;
    }

    public static String getUploadPicFile(Context context) {
        String uploadPic = null;
        boolean sdCardExist = FileUtils.sdCardIsExsit();
        if (sdCardExist) {
            // Follows the same scheme as getSharePicFile one level up: ".../file/" on storage, or
            // the app's internal files directory otherwise.
            uploadPic = getSDAccessPath(context) + "/file/";
        } else {
            uploadPic = "/data/data/com.ixnefen.app.utantoutiao/files/";
        }
        return uploadPic;
    }

    /**
     * 新建文件
     *
     * @param destFileName
     * @return 成功时 true 失败时 false
     */
    public static boolean createFile(String destFileName) {
        boolean result = false;
        File file = new File(destFileName);
        // mkdirs runs only when the parent is missing. If it fails, the result stays false.
        if (file.getParentFile().exists() || file.getParentFile().mkdirs()) {
            // A name ending in the separator is treated as a directory and never created, so the
            // method returns false.
            if (!destFileName.endsWith(File.separator)) {
                // An existing file counts as success, so repeated calls are harmless. For example,
                // "a/b/c.jpg" with no a/b: mkdirs creates a/b, createNewFile creates c.jpg, and
                // the result is true.
                if (file.exists()) {
                    result = true;
                } else {
                    try {
                        if (file.createNewFile()) {
                            result = true;
                        }
                    } catch (IOException e) {
                        // The IOException is printed and swallowed, so the caller only sees false.
                        e.printStackTrace();
                    }
                }
            }
        }
        return result;
    }

    public static String getRealFilePath(final Context context, final Uri uri) {
        if (null == uri) return null;
        final String scheme = uri.getScheme();
        String data = null;
        if (scheme == null)
            data = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            // Content URIs are resolved through the MediaStore DATA column of the first row. The
            // result stays null if the query returns null, has no rows or lacks the column. Any
            // other scheme also gives null.
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                // The cursor is closed whether or not a row was read.
                cursor.close();
            }
        }
        return data;
    }

    /**
     * 使用当前系统时间作为照片的名称
     */
    public static String getCharacterAndNumber() {
        // Produces 14 digits of local time down to the second, so two calls within the same second
        // give the same name.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
        return formatter.format(curDate);
    }

    /**
     * 取得文件名称
     */
    public static String getFileName() {
        // The timestamp plus ".jpg" makes an 18-character file name.
        return getCharacterAndNumber() + ".jpg";
    }
}
