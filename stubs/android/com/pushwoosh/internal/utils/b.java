/*
 * Stand-in for the push SDK's device information (see README).
 */
package com.pushwoosh.internal.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import java.util.UUID;

public class b {
    /**
     * The device id: made on first use and kept.
     */
    public static String a(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("pushwoosh", 0);
        String id = preferences.getString("hwid", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            preferences.edit().putString("hwid", id).apply();
        }
        return id;
    }

    /**
     * True on an Amazon device.
     */
    public static boolean a() {
        return "Amazon".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
