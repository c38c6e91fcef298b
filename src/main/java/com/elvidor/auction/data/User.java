/*
 * Tracks the app user's signed-in state and the session cookie kept by the default java.net cookie
 * handler. Each server call goes through GetResponseTask, which runs a GET on a background thread
 * and hands the status code and body to a callback on the main thread. checkLogin reads the user
 * endpoint and records login state and farmer accounts, and logout chains into an anonymous login.
 * A language change refreshes the cookie and copies it into the WebView store and Settings.
 */
package com.elvidor.auction.data;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import androidx.core.util.Pair;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.CookieManager;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class User {
    /**
     * Must be set before any cookie method runs, because every cookie lookup and write is scoped
     * to this URI.
     */
    private static String CookieUri;
    private static String CookieName="saga-session-id";

    public static void setCookieUri(String cookieUri) {
        CookieUri = cookieUri;
    }

    private static boolean IsLoggedIn;
    public static boolean getIsLoggedIn() {
        return IsLoggedIn;
    }

    /**
     * Filled only by a successful checkLogin, and cleared at the start of checkLogin,
     * loginAnonymously and logout.
     */
    private static int[] FarmerAccounts;

    static int[] getFarmerAccounts() {
        return FarmerAccounts;
    }

    public static void setIsLoggedIn(boolean isLoggedIn) {
        IsLoggedIn = isLoggedIn;
    }

    public static String getCookie() {
        // Reads the default handler used by java.net connections; the cast expects it to be a
        // CookieManager.
        CookieManager manager = (CookieManager)CookieManager.getDefault();
        String foundCookie = null;
        try {
            List<HttpCookie> pageCookies = manager.getCookieStore().get(new URI(CookieUri));
            for (HttpCookie cookie : pageCookies) {
                // Expired entries are skipped, the name match ignores case, and the first live
                // match wins.
                if (!cookie.hasExpired()
                        && cookie.getName().equalsIgnoreCase(CookieName)) {
                    foundCookie = cookie.getValue();
                    break;
                }
            }
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        return foundCookie;
    }

    public static void setCookie(String value) {
        // Removing first keeps a single session cookie for the URI after the add.
        removeCookies();
        CookieStore cookieStore = ((CookieManager)CookieManager.getDefault()).getCookieStore();
        try {
            URI uri = new URI(CookieUri);
            HttpCookie cookie = new HttpCookie(CookieName, value);
            // Domain and path are set so the cookie matches every path on the URI's host.
            cookie.setDomain(uri.getHost());
            cookie.setPath("/");
            cookieStore.add(uri, cookie);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    private static void removeCookies() {
        CookieStore cookieStore = ((CookieManager)CookieManager.getDefault()).getCookieStore();
        try {
            URI uri = new URI(CookieUri);
            List<HttpCookie> pageCookies = cookieStore.get(uri);
            for (HttpCookie cookie : pageCookies) {
                if (cookie.getName().equalsIgnoreCase(CookieName)) {
                    cookieStore.remove(uri, cookie);
                }
            }
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    public static void checkLogin(final Menu menu, final IAction<Boolean> callback) {
        // Cleared before the request so a failed or non-OK check leaves no accounts from an
        // earlier user.
        FarmerAccounts = null;
        new GetResponseTask(menu.getUserUrl(), new IAction<Pair<Integer,String>>() {
            @Override
            public void execute(Pair<Integer,String> param) {

                // Only status 200 counts as logged in. A network error arrives as code 0 and
                // counts as logged out.
                boolean isLoggedIn = param.first == HttpURLConnection.HTTP_OK;
                if (isLoggedIn && param.second != null) {
                    try {
                        JSONObject json = new JSONObject(param.second);
                        // A missing or non-array FarmerAccounts leaves the field null. A bad
                        // element throws, and the catch keeps the partly filled array.
                        JSONArray farmerAccountsJson = json.optJSONArray("FarmerAccounts");
                        if (farmerAccountsJson != null) {
                            FarmerAccounts = new int[farmerAccountsJson.length()];
                            for (int i = 0; i < farmerAccountsJson.length(); i++) {
                                FarmerAccounts[i] = farmerAccountsJson.getInt(i);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Login state is recorded before the caller's callback runs, so the callback can
                // read getIsLoggedIn.
                User.setIsLoggedIn(isLoggedIn);
                callback.execute(isLoggedIn);
            }
        }).execute();
    }

    public static void fetchNewUserCookie(Menu menu, final IAction<Void> callback) {
        // The response code and body are ignored. The caller learns only that the request
        // finished, and then reads the cookie store itself.
        new GetResponseTask(menu.getLoginUrl(), new IAction<Pair<Integer, String>>() {
            @Override
            public void execute(Pair<Integer, String> param) {
                callback.execute(null);
            }
        }).execute();
    }

    public static void loginAnonymously(Menu menu, final IAction<Void> callback) {
        FarmerAccounts = null;
        new GetResponseTask(menu.getAnonymousLoginUrl(), new IAction<Pair<Integer, String>>() {
            @Override
            public void execute(Pair<Integer, String> param) {
                callback.execute(null);
            }
        }).execute();
    }

    public static void logout(final Menu menu, final IAction<Void> callback) {
        FarmerAccounts = null;
        new GetResponseTask(menu.getLogoutUrl(), new IAction<Pair<Integer, String>>() {
            @Override
            public void execute(Pair<Integer, String> param) {
                // Runs whatever the logout status, then switches to an anonymous session. The
                // caller's callback fires only after that second request.
                User.setIsLoggedIn(false);
                User.removeCookies();
                loginAnonymously(menu, callback);
            }
        }).execute();
    }

    public static void refreshCookiesDueLanguageChange(Menu menu, final Context context) {
        // Anonymous users get a fresh anonymous session and signed-in users repeat the login call,
        // both with the current Menu language in the URL.
        if (!User.getIsLoggedIn())
        {
            Log.i("LanguageChange", "Language change, refreshing anonymous cookie... " + menu.getAnonymousLoginUrl());
            User.removeCookies();
            User.loginAnonymously(menu, new IAction<Void>() {
                                      @Override
                                      public void execute(Void param) {

                                          String cookie = User.getCookie();

                                          // A missing or empty cookie leaves the WebView store,
                                          // Settings and the saved file unchanged.
                                          if (cookie != null && cookie.length()>0) {
                                              Log.i("LanguageChange", "cookie refreshed");
                                              WebViewUser.setCookie(cookie);
                                              Settings.setCookie(cookie);
                                              Settings.save(context);
                                          }
                                      }
                                  });
        } else {
            Log.i("LanguageChange", "Language change, refreshing user cookie..." + menu.getLoginUrl());
            User.fetchNewUserCookie(menu, new IAction<Void>() {
                @Override
                public void execute(Void param) {
                    String cookie = User.getCookie();

                    if (cookie != null && cookie.length()>0) {
                        Log.i("LanguageChange", "cookie refreshed");
                        // Same copy as in the anonymous branch: the WebView store first, then
                        // Settings for the active mode, then disk.
                        WebViewUser.setCookie(cookie);
                        Settings.setCookie(cookie);
                        Settings.save(context);
                    }
                }
            });
        }
    }

    /**
     * Sent as the User-Agent header by both GetResponseTask and the menu loader.
     */
    public static String getUserAgent() {
        return "ElviDorAuction_iOSClient";
    }

    /**
     * One-shot GET task, so each request creates a new instance.
     */
    private static class GetResponseTask extends AsyncTask<Void, Void, Pair<Integer, String>> {
        private String url;
        private IAction<Pair<Integer, String>> callback;

        GetResponseTask(String url, IAction<Pair<Integer, String>> callback) {
            this.url = url;
            this.callback = callback;
        }

        @Override
        protected Pair<Integer, String> doInBackground(Void... voids) {
            BufferedReader reader = null;
            Pair<Integer, String> result;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(this.url).openConnection();
                connection.setRequestProperty("User-Agent", User.getUserAgent());
                int responseCode = connection.getResponseCode();
                // Codes of 400 and above read the error stream, and when that stream is null the
                // body is reported as null.
                InputStream responseStream = responseCode < HttpURLConnection.HTTP_BAD_REQUEST ? connection.getInputStream() : connection.getErrorStream();
                String responseText =  null;
                if (responseStream != null) {
                    reader = new BufferedReader(new InputStreamReader(responseStream));

                    StringBuilder buffer = new StringBuilder();
                    String line;
                    while ((line = reader.readLine()) != null) {
                        buffer.append(line).append("\n");
                    }
                    responseText = buffer.toString();
                }
                result = new Pair<>(responseCode, responseText);
            } catch (IOException e) {
                Log.e("this.url:", this.url);
                e.printStackTrace();
                // Connection failures report code 0 with no body.
                result = new Pair<>(0, null);
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return result;
        }

        @Override
        protected void onPostExecute(Pair<Integer, String> integerStringPair) {
            // Runs on the main thread once the background work completes.
            callback.execute(integerStringPair);
        }
    }
}
