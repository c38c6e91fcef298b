/*
 * Drives the menu screen end to end. Each test starts the local backends, launches through the
 * splash to MenuActivity and waits for the menu list. It then taps views and plays the login page
 * through App.browse. The texts, the bold language button and the Login and Logout buttons are
 * checked against User, WebViewUser, the backend's session endpoint and the "settings" preferences
 * that hold the language and cookies. The logIn helper does the browser's part and hands the
 * browser's result back to the menu, as Android would.
 */
package com.elvidor.auction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvidor.auction.browse.BrowseActivity;
import com.elvidor.auction.data.User;
import com.elvidor.auction.data.WebViewUser;
import com.elvidor.auction.menu.MenuActivity;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MenuScreenTest {
    /**
     * Read directly, so tests see what the app wrote to storage, not what it holds in memory.
     */
    private final SharedPreferences saved = RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0);
    private MenuActivity menu;

    @Before
    public void setUp() throws Exception {
        App.startBackends();
    }

    @After
    public void tearDown() {
        App.closeAll();
    }

    private void open() throws Exception {
        menu = App.launchToMenu();
        // Items come from a background load after the menu starts, so wait for at least one row.
        App.until(() -> !App.rows(menu).isEmpty());
    }

    private View view(int id) {
        return menu.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private boolean bold(int id) {
        return App.bold((TextView) view(id));
    }

    private void tap(int... ids) {
        for (int id : ids) {
            // performClick runs the listener at once; work it starts in the background still needs
            // App.until.
            view(id).performClick();
        }
    }

    /**
     * Opens the login page from the Login button and submits the farmer accounts given, or leaves
     * the page with Back when none are given; the menu screen then gets the browser's result.
     */
    private void logIn(String accounts) throws Exception {
        tap(R.id.loginButton);
        // Robolectric only records the request for a result, so the test starts that same intent
        // itself.
        IntentForResult request = shadowOf(menu).getNextStartedActivityForResult();
        BrowseActivity browser = App.start(request.intent);
        WebView page = App.webView(browser);
        // The login address is read from the WebView, whatever the model built it from.
        String loginUrl = shadowOf(page).getLastLoadedUrl();
        // Loading the login page first gives the WebView the cookies that page sets, as a real
        // visit would.
        App.browse(page, loginUrl);
        if (accounts != null) {
            // The form's submit keeps the path and replaces the query with the accounts; browse
            // then hands any redirect to the WebViewClient, the only way here that the page can
            // finish the browser.
            App.browse(page, loginUrl.split("\\?")[0] + "?accounts=" + accounts);
        } else {
            // Back leaves without logging in; the browser still finishes with a result.
            browser.onBackPressed();
        }
        App.until(browser::isFinishing);
        // Robolectric passes no results between activities, so the browser's result is delivered
        // to the menu's onActivityResult by hand.
        shadowOf(menu).receiveResult(request.intent, shadowOf(browser).getResultCode(), shadowOf(browser).getResultIntent());
    }

    @Test
    public void theMenuScreenShowsLogoTextsLanguagesLoginAndTheBackendsItems() throws Exception {
        open();
        assertNotNull(((ImageView) view(R.id.logo)).getDrawable());
        assertEquals("Menu", text(R.id.barTextView));
        assertEquals("Auction", text(R.id.auctionClickArea));
        assertTrue(bold(R.id.englishButton));
        assertFalse(bold(R.id.chineseButton));
        assertEquals(View.VISIBLE, view(R.id.loginButton).getVisibility());
        assertEquals(View.GONE, view(R.id.logoutButton).getVisibility());
        assertEquals("", text(R.id.debugBackendUrl));
        assertEquals("", text(R.id.version));
        // The production backend's English menu, in its order.
        assertEquals(List.of("Live auction", "Catalogue", "Results"), App.items(menu));
    }

    @Test
    public void aMenuItemOpensTheBrowserOnItsPageWithTheSession() throws Exception {
        open();
        ((ViewGroup) App.rows(menu).get(1)).getChildAt(0).performClick();
        Intent browse = shadowOf(menu).getNextStartedActivity();
        assertEquals(BrowseActivity.class.getName(), browse.getComponent().getClassName());
        assertEquals(App.Production + "/auction/catalogue", browse.getStringExtra(BrowseActivity.UrlExtra));
        // Opening a page copies the app's session into the WebView's cookie store under the
        // backend's address.
        assertEquals("saga-session-id=" + User.getCookie(), CookieManager.getInstance().getCookie(App.Production));
    }

    @Test
    public void chineseThenEnglishReloadTheMenuMoveTheBoldAndRefreshTheSession() throws Exception {
        open();
        // The session the splash opened anonymously.
        String anonymous = User.getCookie();
        tap(R.id.chineseButton);
        // The language switch reloads the menu and opens a new session, both in the background, so
        // wait for the Chinese first item and the WebView cookie together.
        App.until(() -> App.items(menu).get(0).equals("现场拍卖") && WebViewUser.getCookie() != null);
        assertNotEquals(anonymous, WebViewUser.getCookie());
        assertTrue(bold(R.id.chineseButton));
        assertFalse(bold(R.id.englishButton));
        // Chinese is saved as "zh", while English is saved as an empty string, as checked below.
        assertEquals("zh", saved.getString("language", null));
        assertEquals(User.getCookie(), WebViewUser.getCookie());
        assertEquals(User.getCookie(), saved.getString("cookie", null));

        // Logging in after the first switch makes the switch back to English replace a logged-in
        // session.
        logIn("12");
        App.until(() -> User.getIsLoggedIn());
        String loggedIn = User.getCookie();
        tap(R.id.englishButton);
        // Waits until the WebView session differs from the logged-in one.
        App.until(() -> App.items(menu).get(0).equals("Live auction") && !loggedIn.equals(WebViewUser.getCookie()));
        assertTrue(bold(R.id.englishButton));
        assertEquals("", saved.getString("language", null));
        assertEquals(User.getCookie(), saved.getString("cookie", null));
        // CurrentUser answers 401 for an anonymous session, so 200 shows the login carried over to
        // the session the switch made.
        assertEquals(200, App.get(App.Production + "/api/Login/CurrentUser", "saga-session-id=" + WebViewUser.getCookie()).statusCode());
    }

    @Test
    public void aWebLoginShowsLogoutSendsTheAccountsAndSavesTheCookie() throws Exception {
        open();
        logIn("12,34");
        App.until(() -> view(R.id.logoutButton).getVisibility() == View.VISIBLE);
        // Login is hidden with INVISIBLE rather than GONE, so it keeps its place in the layout.
        assertEquals(View.INVISIBLE, view(R.id.loginButton).getVisibility());
        // The push library logs the tags it sends under PushManager; accounts 12 and 34 arrive as
        // a JSON array.
        assertTrue(ShadowLog.getLogsForTag("PushManager").get(0).msg.contains("\"FarmerAccount\":[12,34]"));
        assertEquals(User.getCookie(), saved.getString("cookie", null));
    }

    @Test
    public void aWebViewSessionIdKeepsItsEqualsSigns() {
        // The value after the session name is taken whole, trailing equals signs included, and the
        // other cookie in the header is skipped.
        assertEquals("YWJjZA==", WebViewUser.parseCookie("lang=en; saga-session-id=YWJjZA=="));
    }

    @Test
    public void aLoginPageLeftWithoutLoggingInLeavesLoginShown() throws Exception {
        open();
        logIn(null);
        // Nothing here can be awaited, so settle gives background checks time to change state
        // before asserting they did not.
        App.settle();
        assertFalse(User.getIsLoggedIn());
        assertEquals(View.VISIBLE, view(R.id.loginButton).getVisibility());
        assertEquals(View.GONE, view(R.id.logoutButton).getVisibility());
    }

    @Test
    public void logoutEndsTheSessionOpensAnAnonymousOneAndClearsTheSavedCookie() throws Exception {
        open();
        logIn("12");
        App.until(() -> User.getIsLoggedIn());
        String loggedIn = User.getCookie();
        tap(R.id.logoutButton);
        // The saved cookie is cleared at the tap itself, before any reply from the backend.
        assertNull(saved.getString("cookie", null));
        // A new anonymous session then arrives in the background.
        App.until(() -> view(R.id.loginButton).getVisibility() == View.VISIBLE && User.getCookie() != null);
        assertEquals(View.GONE, view(R.id.logoutButton).getVisibility());
        assertNotEquals(loggedIn, User.getCookie());
        // 401 shows that the backend ended the old session, not only that the app forgot it.
        assertEquals(401, App.get(App.Production + "/api/Login/CurrentUser", "saga-session-id=" + loggedIn).statusCode());
    }

    @Test
    public void logoAndAuctionTextThreeTimesSwitchToTheTestBackendOnce() throws Exception {
        // A logged-in test-backend session saved before launch; switching to test mode must pick
        // it up and show Logout.
        saved.edit().putString("testcookie", App.logInAt(App.Test, "56")).commit();
        open();
        // Logo and text alternate, but the English tap in the middle breaks the run, so no switch
        // follows.
        tap(R.id.logo, R.id.auctionClickArea, R.id.logo, R.id.englishButton, R.id.auctionClickArea, R.id.logo,
                R.id.auctionClickArea);
        App.settle();
        assertEquals("", text(R.id.debugBackendUrl));
        assertEquals(List.of("Live auction", "Catalogue", "Results"), App.items(menu));

        // Six taps, logo then text three times in a row, switch to the test backend, whose menu
        // starts with "Test auction".
        tap(R.id.logo, R.id.auctionClickArea, R.id.logo, R.id.auctionClickArea, R.id.logo, R.id.auctionClickArea);
        App.until(() -> App.items(menu).get(0).equals("Test auction")
                && view(R.id.logoutButton).getVisibility() == View.VISIBLE);
        // Test mode shows the test menu address and the version name with its code, both empty in
        // production.
        assertEquals(menu.getString(R.string.test_menu_url), text(R.id.debugBackendUrl));
        assertEquals("1.0 (1)", text(R.id.version));

        // A second full sequence leaves the test session logged in.
        tap(R.id.logo, R.id.auctionClickArea, R.id.logo, R.id.auctionClickArea, R.id.logo, R.id.auctionClickArea);
        assertTrue(User.getIsLoggedIn());
    }
}
