package com.elvidor.auction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.elvidor.auction.data.Language;
import com.elvidor.auction.data.Menu;
import com.elvidor.auction.data.Settings;
import com.elvidor.auction.data.User;
import com.elvidor.auction.menu.MenuActivity;
import com.elvidor.auction.splash.SplashActivity;

import java.net.CookieHandler;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        App.startBackends();
    }

    @After
    public void tearDown() {
        App.closeAll();
    }

    @Test
    public void theApplicationSetsTheMenuUrlTheAppSchemeAndACookieStore() throws Exception {
        assertEquals(app.getString(R.string.menu_url), Menu.getMenuUrl());
        new URL("app://login").openConnection().connect();

        // HttpURLConnection puts response cookies into the default CookieHandler, so the anonymous
        // session cookie must be found there for the production address.
        HttpURLConnection connection = (HttpURLConnection) new URL(App.Production + "/api/Login/LoginAnonymously").openConnection();
        assertEquals(200, connection.getResponseCode());
        assertEquals("saga-session-id", CookieHandler.getDefault().get(new URI(App.Production), java.util.Map.of())
                .get("Cookie").get(0).split("=")[0]);
    }

    @Test
    public void theSplashLogsInAnonymouslyAndOpensTheMenuAfterItsMinimalTime() throws Exception {
        long start = SystemClock.elapsedRealtime();
        Activity splash = App.launch();
        // The splash logs its push registration while it starts.
        assertTrue(ShadowLog.getLogsForTag("Splash").get(0).msg.startsWith("Registered for pushes: "));

        App.until(splash::isFinishing);
        // Measured on the looper's clock, which App.until moves forward, the splash stays at least
        // one second even against a fast backend.
        assertTrue(SystemClock.elapsedRealtime() - start >= 1000);
        assertEquals(MenuActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertFalse(User.getIsLoggedIn());
        // CurrentUser answers 401 for an anonymous session.
        assertEquals(401, App.get(App.Production + "/api/Login/CurrentUser", "saga-session-id=" + User.getCookie()).statusCode());
        // No login, so there are no accounts and no tags are sent.
        assertTrue(ShadowLog.getLogsForTag("PushManager").isEmpty());
    }

    @Test
    public void theSplashWithTheCookieOfALoginOpensTheMenuLoggedInAndSendsTheAccounts() throws Exception {
        // A cookie of a login saved before launch; the splash must check it instead of logging in
        // anonymously.
        String session = App.logInAt(App.Production, "12,34");
        app.getSharedPreferences("settings", 0).edit().putString("cookie", session).commit();

        App.launchToMenu();
        // launchToMenu waits for the splash to finish, and the login check is done by then.
        assertTrue(User.getIsLoggedIn());
        assertEquals(session, User.getCookie());
        assertTrue(ShadowLog.getLogsForTag("PushManager").get(0).msg.contains("\"FarmerAccount\":[12,34]"));
    }

    @Test
    public void aSplashOpenedAgainOpensTheMenuOnce() throws Exception {
        App.launchToMenu();
        // A second launch within the same static state; its splash must start the menu exactly
        // once, and settle gives time for a duplicate to appear.
        Activity again = App.launch();
        App.until(again::isFinishing);
        App.settle();
        assertNotNull(shadowOf(again).getNextStartedActivity());
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void anOpenedNotificationReachesTheSplash() {
        Intent notification = new Intent(app, SplashActivity.class).putExtra("pushMessage", "{\"title\":\"Lot 7\"}");
        // newIntent hands the notification to a splash that is already created, the path a tapped
        // notification takes to a running activity.
        Robolectric.buildActivity(SplashActivity.class).create().newIntent(notification);
        assertTrue(ShadowLog.getLogsForTag("Splash").stream()
                .anyMatch(log -> log.msg.equals("Notification opened: {\"title\":\"Lot 7\"}")));
    }

    @Test
    public void theLanguageAndTheProductionAndTestCookiesSurviveARestart() {
        // setCookie writes the slot of the current mode: production first, then test after the
        // switch.
        Settings.setLanguage(Language.Chinese);
        Settings.setCookie("production-session");
        Menu.setProductionMode(false);
        Settings.setCookie("test-session");
        Settings.save(app);

        // Memory is overwritten with other values, so only load can bring the saved ones back.
        Settings.setLanguage(Language.English);
        Settings.setCookie(null);
        Menu.setProductionMode(true);
        Settings.setCookie(null);
        Settings.load(app);

        assertEquals(Language.Chinese, Settings.getLanguage());
        assertEquals("production-session", Settings.getCookie());
        // Switching the mode after load shows that each mode kept its own cookie.
        Menu.setProductionMode(false);
        assertEquals("test-session", Settings.getCookie());
    }
}
