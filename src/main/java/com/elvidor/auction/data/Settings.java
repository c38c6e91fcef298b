/*
 * Keeps the app language and two session cookies in static fields and persists them in a private
 * shared preferences file. The production flag in Menu decides which cookie getCookie and
 * setCookie use. Language changes are pushed to registered callbacks.
 */
package com.elvidor.auction.data;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Objects;

public class Settings {


    private final static String FileName = "settings";
    private final static String CookieKey = "cookie";
    private final static String TestCookieKey = "testcookie";
    private final static String LanguageKey = "language";
    private static String language;
    /**
     * Listeners run synchronously in registration order inside setLanguage and
     * runCallbacksForUIRefresh, and they keep running until removed.
     */
    private static ArrayList<IAction<String>> languageChangedCallbacks = new ArrayList<>();
    private static String cookie;
    private static String testCookie;

    public static String getLanguage() {
        return language;
    }

    public static void setLanguage(String language) {
        // Only a real change notifies, so setting the same code twice runs no callbacks.
        // Objects.equals also compares null values without failing.
        boolean changed = !Objects.equals(Settings.language, language);
        Settings.language = language;
        if (changed) {
            for (IAction<String> callback : languageChangedCallbacks) {
                callback.execute(language);
            }
        }
    }

    /**
     * Runs every listener with the current language even when it has not changed.
     */
    public static void runCallbacksForUIRefresh() {
        String language = getLanguage();
        for (IAction<String> callback : languageChangedCallbacks) {
            callback.execute(language);
        }
    }

    public static String getCookie() {
        return Menu.getProductionMode() ? cookie : testCookie;
    }

    public static void setCookie(String cookie) {
        if (Menu.getProductionMode()) {
            Settings.cookie = cookie;
        } else {
            Settings.testCookie = cookie;
        }
    }

    public static void addLanguageChangedCallback(IAction<String> callback) {
        languageChangedCallbacks.add(callback);
    }

    public static void removeLanguageChangedCallback(IAction<String> callback) {
        languageChangedCallbacks.remove(callback);
    }

    public static void load(Context context) {
        SharedPreferences settings = context.getSharedPreferences(FileName, Context.MODE_PRIVATE);
        // setLanguage here notifies any listeners already registered when the stored value differs
        // from the one in memory.
        setLanguage(settings.getString(LanguageKey, Language.English));
        cookie = settings.getString(CookieKey, null);
        testCookie = settings.getString(TestCookieKey, null);
    }

    public static void save(Context context) {
        SharedPreferences.Editor settings = context.getSharedPreferences(FileName, Context.MODE_PRIVATE).edit();
        settings.putString(LanguageKey, Settings.getLanguage());
        settings.putString(CookieKey, Settings.cookie);
        settings.putString(TestCookieKey, Settings.testCookie);
        // apply writes in the background, and both cookies are saved whichever mode is active.
        settings.apply();
    }
}
