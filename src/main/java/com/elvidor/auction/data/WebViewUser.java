/*
 * Reads and writes the session cookie in the WebView cookie store for one configured URI, using
 * the same cookie name as User.
 */
package com.elvidor.auction.data;

import android.webkit.CookieManager;

import java.util.Objects;

public class WebViewUser {
    private static String CookieUri;
    private static String CookieName="saga-session-id";

    public static void setCookieUri(String cookieUri) {
        CookieUri = cookieUri;
    }

    public static String getCookie() {
        String rawCookie = CookieManager.getInstance().getCookie(CookieUri);
        return parseCookie(rawCookie);
    }

    public static String parseCookie(String rawCookie) {
        String foundCookie = null;
        if (rawCookie != null) {

            // The raw value is name=value pairs joined by semicolons. Splitting at the first =
            // keeps any = inside the value, the name match is case-sensitive, and a later matching
            // pair overwrites an earlier one.
            String[] cookiePairs = rawCookie.split(";");
            for (String pair : cookiePairs) {
                String[] cookieString = pair.trim().split("=", 2);
                if (cookieString.length >= 2 && Objects.equals(cookieString[0], CookieName)) {
                    foundCookie = cookieString[1];

                    }
                }
            }
        return foundCookie;
    }

    public static void setCookie(String value) {
        // Every WebView cookie is cleared, not only the session one, and a null value stops after
        // the clear.
        CookieManager.getInstance().removeAllCookie();
        if (value != null)
            CookieManager.getInstance().setCookie(CookieUri, CookieName +"="+value);
    }
}
