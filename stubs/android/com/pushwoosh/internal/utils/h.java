/*
 * Stand-in for the push SDK's stored settings (see README).
 */
package com.pushwoosh.internal.utils;

import android.content.Context;

public class h {
    /**
     * The application code that the push service knows the app by: here its package name.
     */
    public static String e(Context context) {
        return context.getPackageName();
    }

    /**
     * The user id kept for the push service; empty until one is stored.
     */
    public static String j(Context context) {
        return context.getSharedPreferences("pushwoosh", 0).getString("userId", "");
    }
}
