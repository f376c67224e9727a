/*
 * Base activity that keeps a page name for subclasses and offers two dialogs for the
 * PermissionsDispatcher flow. showRationaleDialog lets the user go on with or cancel a pending
 * permission request. askForPermission handles a permission that can no longer be requested and
 * leads to the app's page in system settings.
 */
package com.ixnefen.app.toutiao;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

import permissions.dispatcher.PermissionRequest;

/**
 * Base of the app's screens: the page name for analytics and the permission dialogs.
 */
public class TopBaseActivity extends AppCompatActivity {
    /**
     * Protected and null until setPageName runs; subclasses read the field directly.
     */
    protected String PAGE_NAME;

    public void setPageName(String pageName) {
        PAGE_NAME = pageName;
    }

    /**
     * Says why a permission is needed; allow proceeds with the request, refuse cancels it.
     */
    public void showRationaleDialog(String message, final PermissionRequest request) {
        // Not cancelable, so the dialog only closes through a button and the pending request
        // always gets either proceed or cancel.
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.proceed();
                    }
                })
                .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.cancel();
                    }
                })
                .show();
    }

    /**
     * Says that the permission is off for good, with a way to the app's system settings.
     */
    public void askForPermission(String permissionName) {
        // This dialog is cancelable and its negative button has no listener, so dismissing it just
        // closes it.
        new AlertDialog.Builder(this)
                .setMessage(permissionName + "权限已关闭，请在设置中打开")
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The package URI points the settings screen at this app's own details
                        // page; no result is awaited.
                        startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", getPackageName(), null)));
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
