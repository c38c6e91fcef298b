/*
 * Loads the server menu once per language, caches it in static fields, and builds login, logout
 * and user URLs from the menu's base URL. load answers from the cache, joins a load already
 * running, or starts a LoadDataTask. The task fetches the menu JSON on a background thread and
 * reports on the main thread. The first callback on each task updates the cache and the shared
 * language before any caller sees the result.
 */
package com.elvidor.auction.data;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Menu {
    /**
     * Must be set before the first load, because the request URL is built from it.
     */
    private static String MenuUrl;
    private static boolean ProductionMode = true;
    private static String LoginUrl="/api/Login/CheckLogin";
    private static String LogoutUrl="/api/AzureLogin/LogOut";
    private static String AnonymousLoginUrl="/api/Login/LoginAnonymously";
    private static String UserUrl = "/api/Login/CurrentUser";

    public static void setMenuUrl(String menuUrl) {
        MenuUrl = menuUrl;
    }

    public static String getMenuUrl() {
        return MenuUrl;
    }


    public static void setProductionMode(boolean productionMode) {
        ProductionMode = productionMode;
    }

    public static boolean getProductionMode() {
        return ProductionMode;
    }

    /**
     * Adds a query string only for a non-empty code: "zh" gives "?lang=zh", while null or an empty
     * string adds nothing.
     */
    private static String getLangParameter(String lang) {
        return lang != null && lang.length() > 0 ? "?lang=" + lang : "";
    }

    private String baseUrl;
    public String getBaseUrl() {
        return baseUrl;
    }

    public String getLoginUrl() {
        return baseUrl + LoginUrl + getLangParameter(Menu.language);
    }

    /**
     * The logout URL carries no language parameter, unlike the other three.
     */
    public String getLogoutUrl() {
        return baseUrl + LogoutUrl;
    }

    public String getUserUrl() {
        return baseUrl + UserUrl + getLangParameter(Menu.language);
    }

    public String getAnonymousLoginUrl() {
        return baseUrl + AnonymousLoginUrl + getLangParameter(Menu.language);
    }

    private MenuItem[] items;
    public MenuItem[] getItems() {
        return items;
    }

    private Menu(String baseUrl, MenuItem[] items) {
        this.baseUrl = baseUrl;
        this.items = items;
    }

    /**
     * Language of the cached menu. The URL getters also read it, and load sets it together with
     * data when a fetch completes.
     */
    private static String language;
    private static Menu data;
    private static LoadDataTask loadTask;
    /**
     * Each instance runs once, and every callback added before it finishes receives the parsed
     * menu.
     */
    private static class LoadDataTask extends AsyncTask<String, Void, Menu> {
        private ArrayList<IAction<Menu>> callbacks = new ArrayList<IAction<Menu>>();
        void addCallback(IAction<Menu> callback) {
            callbacks.add(callback);
        }

        @Override
        protected Menu doInBackground(String... strings) {
            URL url = null;
            BufferedReader reader = null;
            String apiResponse;
            try {
                url = new URL(strings[0]);
                HttpURLConnection connection = (HttpURLConnection)url.openConnection();
                connection.setRequestProperty("User-Agent", User.getUserAgent());
                reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));

                StringBuilder buffer = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    buffer.append(line).append("\n");
                }
                // Lines are joined with newlines and trimmed so that the first character can
                // decide the JSON shape below.
                apiResponse = buffer.toString().trim();
            } catch (MalformedURLException error) {
                error.printStackTrace();
                return null;
            } catch (IOException e) {
                e.printStackTrace();
                // A network failure carries on with an empty response, which parses to a menu with
                // no items and a base taken from the request URL.
                apiResponse = "";
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            // The response is either an object with "menu" and "baseUrl" or a plain array of items
            ArrayList<MenuItem> parsedItems = new ArrayList<MenuItem>();
            String parsedBaseUrl = null;
            try {
                JSONArray itemsData = null;
                if (apiResponse.startsWith("{")) {
                    JSONObject jsonData = new JSONObject(apiResponse);
                    itemsData = jsonData.getJSONArray("menu");
                    // optString yields an empty string when the key is absent, so the fallback
                    // below is reached only for array responses, unparsed responses, or when
                    // reading the menu array throws.
                    parsedBaseUrl = jsonData.optString("baseUrl");
                } else if (apiResponse.startsWith("[")) {
                    itemsData = new JSONArray(apiResponse);
                }
                if (itemsData != null) {
                    for (int i = 0; i < itemsData.length(); i++) {
                        JSONObject itemData = itemsData.getJSONObject(i);
                        // getString throws if a key is missing, which ends the loop and keeps only
                        // the items read so far.
                        String itemUrl = itemData.getString("url").trim();
                        if (itemUrl == null) {
                            itemUrl = "";
                        }
                        String itemLabel = itemData.getString("label").trim();
                        if (itemLabel == null) {
                            itemLabel = "";
                        }
                        parsedItems.add(new MenuItem(itemLabel, itemUrl));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (parsedBaseUrl == null) {
                // The fallback base keeps only the scheme and the host with port of the menu
                // request, dropping its path and query.
                parsedBaseUrl = url.getProtocol() + "://" + url.getAuthority();
            }
            return new Menu(parsedBaseUrl.trim(), parsedItems.toArray(new MenuItem[parsedItems.size()]));
        }

        @Override
        protected void onPostExecute(Menu menu) {
            // A null menu, which comes from a malformed request URL, runs no callbacks.
            if (menu != null) {
                for (IAction<Menu> callback : callbacks) {
                    callback.execute(menu);
                }
            }
        }
    }

    public static void setLanguage(String language) {
        Menu.language = language;
    }

    /**
     * Clearing loadTask lets the next load start a new fetch. A task already running still runs
     * its callbacks, including the one that refills the cache.
     */
    public static void resetMenu() {
        data = null;
        loadTask = null;
    }

    public static void load(final String language, IAction<Menu> callback) {
        // A cached hit runs the callback at once, and no load follows.
        if (Menu.data != null) {
            if (Objects.equals(Menu.language, language)) {
                callback.execute(Menu.data);
                return;
            }
        }

        // A fetch in progress takes the new callback whatever language that fetch was started for.
        if (loadTask != null) {
            loadTask.addCallback(callback);
        } else {
            loadTask = new LoadDataTask();
            // Registered first so that the cache, language and task slot are updated before the
            // caller's callback runs.
            loadTask.addCallback(new IAction<Menu>() {
                @Override
                public void execute(Menu param) {
                    Menu.data = param;
                    Menu.language = language;
                    Menu.loadTask = null;
                }
            });
            loadTask.addCallback(callback);
            String url = MenuUrl + getLangParameter(language);
            loadTask.execute(url);
        }
    }
}
