/*
 * Keeps the signed-in user's name and token in the private "user" preferences file. The stored
 * token alone decides the logged-in state.
 */
package com.calvedor.shoppingguide.util.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.calvedor.shoppingguide.model.UserBean;

/**
 * 登录状态, kept on the device
 */
public class LoginChecker {

    private static final String PREFS_USER = "user";
    private static final String KEY_NAME = "name";
    private static final String KEY_TOKEN = "token";

    public static boolean isLoggedIn(Context context) {
        return getUser(context) != null;
    }

    /**
     * 当前用户, null when logged out
     */
    public static UserBean getUser(Context context) {
        SharedPreferences prefs = prefs(context);
        String token = prefs.getString(KEY_TOKEN, null);
        // A missing name still yields a user with an empty name, as long as the token is there.
        return token == null ? null : new UserBean(prefs.getString(KEY_NAME, ""), token);
    }

    public static void login(Context context, UserBean user) {
        // apply updates the in-memory preferences at once, so getUser right after login already
        // sees the user.
        prefs(context).edit().putString(KEY_NAME, user.getName()).putString(KEY_TOKEN, user.getToken()).apply();
    }

    public static void logout(Context context) {
        // clear removes every key in the file, the name as well as the token.
        prefs(context).edit().clear().apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_USER, Context.MODE_PRIVATE);
    }
}
