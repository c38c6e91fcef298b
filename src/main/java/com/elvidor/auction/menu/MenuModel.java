/*
 * Holds the state behind the menu screen: language flags, login status, and debug text, all as
 * observable fields for binding, plus the most recently loaded Menu. Taps are appended to
 * touchLog. Six alternating logo and auction-text taps switch the app to the test backend once,
 * reload the menu, and re-check login. onResume and onPause register and remove a language
 * callback that reloads the menu. onResult syncs the web view cookie after the login page returns.
 */
package com.elvidor.auction.menu;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.databinding.ObservableField;

import com.elvidor.auction.R;
import com.elvidor.auction.browse.BrowseActivity;
import com.elvidor.auction.data.IAction;
import com.elvidor.auction.data.Language;
import com.elvidor.auction.data.Menu;
import com.elvidor.auction.data.Pushwoosh;
import com.elvidor.auction.data.Settings;
import com.elvidor.auction.data.User;
import com.elvidor.auction.data.WebViewUser;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Objects;

public class MenuModel {
    private Activity context;
    /**
     * Stays null until a Menu.load callback stores a menu; onLogin and onLogout return early while
     * it is null.
     */
    private Menu menu;
    private ObservableField<Boolean> isEnglish;
    private ObservableField<Boolean> isChinese;
    private ObservableField<Boolean> isLoggedIn;
    private ObservableField<String> debugBackendUrl;
    private ObservableField<String> version;
    /**
     * The instance is kept so that onPause removes the same callback that onResume added.
     */
    private IAction<String> languageChangedCallback;

    public ObservableField<Boolean> getIsEnglish() {
        return isEnglish;
    }

    public ObservableField<Boolean> getIsChinese() {
        return isChinese;
    }

    public ObservableField<Boolean> getIsLoggedIn() {
        return isLoggedIn;
    }

    public ObservableField<String> getDebugBackendUrl() { return debugBackendUrl; }

    public ObservableField<String> getVersion() { return version; }

    MenuModel(Activity context) {
        this.context = context;

        // English is assumed when no language is stored. Objects.equals tolerates null. Any other
        // language leaves both flags false.
        isEnglish = new ObservableField<>(Settings.getLanguage() == null || Settings.getLanguage().equals(Language.English));
        isChinese = new ObservableField<>(Objects.equals(Settings.getLanguage(), Language.Chinese));
        isLoggedIn = new ObservableField<>(User.getIsLoggedIn());

        // Both debug fields start empty; displayDebugData fills them only outside production mode.
        debugBackendUrl = new ObservableField<>("");
        version = new ObservableField<>("");
        displayDebugData();
    }

    public void onLogin() {
        // log other touch for special sequence checking
        TouchLogItem otherTouchLog = new TouchLogItem();
        otherTouchLog.touchType = TouchType.other;
        otherTouchLog.touchTime = Calendar.getInstance().getTime();
        touchLog.add(otherTouchLog);

        // The touch is logged even when no menu is loaded yet.
        if (menu == null) return;

        // clear the cookie on the webview to allow the backend to allow us to login and set the new cookie
        WebViewUser.setCookie(null);
        context.startActivityForResult(BrowseActivity.createIntent(context, menu.getLoginUrl()), 0);
    }

    public void onLogout() {
        // log other touch for special sequence checking
        TouchLogItem otherTouchLog = new TouchLogItem();
        otherTouchLog.touchType = TouchType.other;
        otherTouchLog.touchTime = Calendar.getInstance().getTime();
        touchLog.add(otherTouchLog);

        if (menu == null) return;
        // isLoggedIn is updated only when the logout callback runs, but the stored cookie is
        // cleared and saved at once without waiting for it.
        User.logout(menu, new IAction<Void>() {
            @Override
            public void execute(Void data) {
                isLoggedIn.set(User.getIsLoggedIn());
            }
        });

        Settings.setCookie(null);
        Settings.save(context);
    }

    public void onEnglish() {
        // log other touch for special sequence checking
        TouchLogItem otherTouchLog = new TouchLogItem();
        otherTouchLog.touchType = TouchType.other;
        otherTouchLog.touchTime = Calendar.getInstance().getTime();
        touchLog.add(otherTouchLog);

        // The new language is saved before loadMenu runs, because loadMenu reads it from Settings.
        Settings.setLanguage(Language.English);
        Settings.save(context);
        loadMenu();
        isEnglish.set(true);
        isChinese.set(false);

        Menu.setLanguage(Language.English);
        User.refreshCookiesDueLanguageChange(menu, context);
    }

    public void onChinese() {
        // log other touch for special sequence checking
        TouchLogItem otherTouchLog = new TouchLogItem();
        otherTouchLog.touchType = TouchType.other;
        otherTouchLog.touchTime = Calendar.getInstance().getTime();
        touchLog.add(otherTouchLog);

        Settings.setLanguage(Language.Chinese);
        Settings.save(context);
        loadMenu();
        isEnglish.set(false);
        isChinese.set(true);

        Menu.setLanguage(Language.Chinese);
        User.refreshCookiesDueLanguageChange(menu, context);

    }

    public void onAuctionTextClick() {
        // log auction text touch for special sequence checking
        TouchLogItem auctionTouchLog = new TouchLogItem();
        auctionTouchLog.touchType = TouchType.auctionText;
        auctionTouchLog.touchTime = Calendar.getInstance().getTime();
        touchLog.add(auctionTouchLog);

        checkForSpecialTouchSequence();
    }

    public void onLogoClick(){
        // log logo touch for special sequence checking
        TouchLogItem logoTouchLog = new TouchLogItem();
        logoTouchLog.touchType = TouchType.logo;
        logoTouchLog.touchTime = Calendar.getInstance().getTime();
        touchLog.add(logoTouchLog);

        checkForSpecialTouchSequence();
    }

    ArrayList<TouchLogItem> touchLog = new ArrayList<TouchLogItem>();
    /**
     * This matches when the last six entries, oldest first, are logo, auctionText, logo,
     * auctionText, logo, auctionText. For example, with size 8 it checks indices 2 through 7. Any
     * other tap breaks the run because it adds an entry, and a logo tap alone never matches
     * because the newest entry must be auctionText.
     */
    public void checkForSpecialTouchSequence(){
        int size = touchLog.size();
        if(size >= 6
                && touchLog.get(size-6).touchType == TouchType.logo
                && touchLog.get(size-4).touchType == TouchType.logo
                && touchLog.get(size-2).touchType == TouchType.logo
                && touchLog.get(size-5).touchType == TouchType.auctionText
                && touchLog.get(size-3).touchType == TouchType.auctionText
                && touchLog.get(size-1).touchType == TouchType.auctionText){
            // The log is cleared on a match, so a second switch would need six fresh taps.
            touchLog.clear();
            switchToTestBackend();
        }
    }

    private void switchToTestBackend() {
        // The switch only goes from production to test; once test mode is on, later matches do
        // nothing.
        if(!Menu.getProductionMode()) return;

        Menu.setProductionMode(false);
        Menu.setMenuUrl(context.getResources().getString(R.string.test_menu_url));

        displayDebugData();

        // The menu is reset and the user is marked logged out before loading, so login status is
        // established against the test backend by checkLogin.
        Menu.resetMenu();
        User.setIsLoggedIn(false);
        Menu.load(Settings.getLanguage(), new IAction<Menu>() {
            @Override
            public void execute(Menu menu) {
                MenuModel.this.menu = menu;
                checkLogin(menu);
            }
        });
    }

    /**
     * Runs after a menu loads: it points the cookie handling of both the HTTP client and the web
     * view at the menu's base URL, then reapplies any stored cookie. A logged-in result refreshes
     * the UI, and otherwise it logs in anonymously.
     */
    private void checkLogin(final Menu menu) {
        // ensure the cookies are enabled for any HttpRequest
        User.setCookieUri(menu.getBaseUrl());

        // ensure the cookies are enabled for any WebView load
        WebViewUser.setCookieUri(menu.getBaseUrl());

        // if we have a stored cookie then set it to confirm login status
        final String storedCookie = Settings.getCookie();
        // An empty stored cookie is treated the same as a missing one.
        if (storedCookie != null && storedCookie.length() > 0) {
            User.setCookie(storedCookie);
        }

        User.checkLogin(menu, new IAction<Boolean>() {
            @Override
            public void execute(Boolean data) {
                if (data) {
                    Pushwoosh.sendFarmerAccounts(MenuModel.this.context);

                    // already logged in, changing the menu and backend url doesn't do anything
                    isLoggedIn.set(User.getIsLoggedIn());

                    // The UI callbacks run only after isLoggedIn has been updated.
                    Settings.runCallbacksForUIRefresh();
                }
                else {
                    // not logged in currently, login anonymously
                    loginAnonymously(menu);
                }
            }
        });
    }

    private void loginAnonymously(final Menu menu) {
        User.loginAnonymously(menu, new IAction<Void>() {
            @Override
            public void execute(Void data) {
                isLoggedIn.set(User.getIsLoggedIn());

                Settings.runCallbacksForUIRefresh();
            }
        });
    }

    /**
     * In production mode both fields are cleared. Otherwise it shows the menu URL and a version
     * such as "2.1 (21)", built as versionName, space, and versionCode in parentheses.
     */
    private void displayDebugData() {
        if (Menu.getProductionMode()) {
            version.set("");
            debugBackendUrl.set("");
            return;
        }

        debugBackendUrl.set(Menu.getMenuUrl());
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version.set(pInfo.versionName + " (" + pInfo.versionCode + ")");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * This only stores the new menu; unlike switchToTestBackend, it does not re-check login.
     */
    private void loadMenu() {
        Menu.load(Settings.getLanguage(), new IAction<Menu>() {
            @Override
            public void execute(Menu menu) {
                MenuModel.this.menu = menu;
            }
        });
    }

    void onResume() {
        if (languageChangedCallback == null) {
            languageChangedCallback = new IAction<String>() {
                @Override
                public void execute(String language) {
                    // reload the menu on language changes
                    loadMenu();
                }
            };
        }
        Settings.addLanguageChangedCallback(languageChangedCallback);

        // The menu is reloaded on every resume, not only when the language changes.
        loadMenu();
    }

    public enum TouchType {
        logo,
        auctionText,
        other
    }

    /**
     * touchTime is recorded, but checkForSpecialTouchSequence compares only touchType.
     */
    public class TouchLogItem{
        public TouchType touchType;
        public Date touchTime;
    }

    void onPause() {
        Settings.removeLanguageChangedCallback(languageChangedCallback);
    }

    /**
     * Called after the login page returns: it copies the web view's cookie to User and re-checks
     * login with the current menu. The cookie is persisted right away, whether or not the check
     * later reports a login.
     */
    void onResult() {
        final String cookie = WebViewUser.getCookie();
        User.setCookie(cookie);
        User.checkLogin(menu, new IAction<Boolean>() {
            @Override
            public void execute(Boolean data) {
                if (data) {
                    isLoggedIn.set(User.getIsLoggedIn());
                    Pushwoosh.sendFarmerAccounts(MenuModel.this.context);
                }
            }
        });
        Settings.setCookie(cookie);
        Settings.save(context);
    }
}
