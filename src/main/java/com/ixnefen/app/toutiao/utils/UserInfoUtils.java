/*
 * Stores the logged-in user's account data in the preferences named by USER_INFO and reads it back
 * one field at a time. saveUserInfo writes the token, passport and user fields after a login and
 * marks the login as successful. Each reader opens a fresh PreferencesUtils on the same name and
 * falls back to 0, false or the store's string default when a key is absent. Login state is the
 * "success" flag, which only saveUserInfo sets and only clearUserInfo removes.
 */
package com.ixnefen.app.toutiao.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.ixnefen.app.sdk.utancommon.cache.PreferencesUtils;
import com.ixnefen.app.sdk.utannet.DefaultHeader;
import com.ixnefen.app.toutiao.model.Account;
import com.ixnefen.app.toutiao.model.PassPort;
import com.ixnefen.app.toutiao.model.User;

import java.net.URLDecoder;

public class UserInfoUtils {
    /**
     * This one name is shared by every read and write here, including clearUserInfo, which opens
     * it directly through SharedPreferences.
     */
    private static String USER_INFO = "user_info";

    public static void saveUserInfo(Account loginInfo) {
        // A null account is ignored.
        if (loginInfo != null) {
            PreferencesUtils preferencesUtils = new PreferencesUtils(USER_INFO);
            preferencesUtils.put("YR_TOKEN", loginInfo.getYR_TOKEN());
            PassPort passPort = loginInfo.getPassPort();
            // Without a passport, status, userid and email keep whatever values were stored
            // before.
            if (passPort != null) {
                preferencesUtils.put("status", passPort.getStatus());
                preferencesUtils.put("userid", passPort.getUserid());
                // The user id is also pushed into DefaultHeader as a string, so the id held there
                // follows the saved login.
                DefaultHeader.getInstance().setUserId(String.valueOf(passPort.getUserid()));
                preferencesUtils.put("email", passPort.getEmail());
            }
            User user = loginInfo.getUser();
            if (user != null) {
                // realname is URL-decoded before storing. For example, "a%20b" and "a+b" both
                // become "a b".
                preferencesUtils.put("realname", URLDecoder.decode(user.getRealname()));
                preferencesUtils.put("avatar", user.getAvatar());
                preferencesUtils.put("sex", user.getSex());
                preferencesUtils.put("isAdmin", user.getIsAdmin());
                preferencesUtils.put("access", user.getAccess());
                // success is set only in this branch, so a login without user data does not mark
                // the user as logged in.
                preferencesUtils.put("success", true);//登录成功
            }
            // A single commit follows all the puts above.
            preferencesUtils.commit();
        }
    }

    public static void clearUserInfo(Activity activity) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences(USER_INFO, Context.MODE_PRIVATE);
        // Removes every key in that file, which resets isLoginSuccesss to false and every getter
        // to its default.
        sharedPreferences.edit().clear().commit();
    }

    public static String getYRTOKEN() {
        return new PreferencesUtils(USER_INFO).getString("YR_TOKEN");
    }

    public static int getStatus() {
        return new PreferencesUtils(USER_INFO)
                .getInt("status", 0);
    }

    public static int getAccess() {
        return new PreferencesUtils(USER_INFO)
                .getInt("access", 0);
    }

    public static int getIsAdmin() {
        return new PreferencesUtils(USER_INFO)
                .getInt("isAdmin", 0);
    }

    public static long getUserId() {
        return new PreferencesUtils(USER_INFO)
                .getLong("userid", 0);
    }

    public static String getEmail() {
        return new PreferencesUtils(USER_INFO)
                .getString("email");
    }

    public static String getRealname() {
        return new PreferencesUtils(USER_INFO)
                .getString("realname");
    }


    /**
     * Unlike saveUserInfo, stores realname as given, without URL-decoding. All other keys are left
     * untouched.
     */
    public static void updateUserInfo(String realname, String avatar) {
        PreferencesUtils preferencesUtils = new PreferencesUtils(USER_INFO);
        preferencesUtils.put("realname", realname);
        preferencesUtils.put("avatar", avatar);
        preferencesUtils.commit();
    }

    /**
     * Builds a new User from the stored profile fields. Token, user id and email are not part of
     * it, and the numeric fields default to 0.
     */
    public static User getUserInfo() {
        PreferencesUtils preferencesUtils = new PreferencesUtils(USER_INFO);
        User user = new User();
        user.setRealname(preferencesUtils.getString("realname"));
        user.setAvatar(preferencesUtils.getString("avatar"));
        user.setAccess(preferencesUtils.getInt("access", 0));
        user.setIsAdmin(preferencesUtils.getInt("isAdmin", 0));
        user.setSex(preferencesUtils.getInt("sex", 0));
        return user;
    }

    public static String getAvatar() {
        return new PreferencesUtils(USER_INFO)
                .getString("avatar");
    }

    /**
     * Returns "0" when sex was never stored.
     */
    public static String getSex() {
        return String.valueOf(new PreferencesUtils(USER_INFO)
                .getInt("sex", 0));
    }

    public static boolean isLoginSuccesss() {
        return new PreferencesUtils(USER_INFO)
                .getBoolean("success", false);
    }

    /**
     * A plain negation of isLoginSuccesss.
     */
    public static boolean unLoginTrip() {
        return !isLoginSuccesss();
    }

}
