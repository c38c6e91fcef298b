package com.elvidor.auction;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.elvidor.auction.data.Menu;
import com.elvidor.auction.data.User;
import com.elvidor.auction.menu.MenuActivity;

import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import backend.Backend;

/**
 * Runs the app under Robolectric as Android starts it, against the backend stand-ins, and plays
 * the part of the web pages that Robolectric's WebView does not load.
 */
public final class App {
    public static final String Production = "http://127.0.0.1:" + Backend.ProductionPort;
    public static final String Test = "http://127.0.0.1:" + Backend.TestPort;

    private static final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    /**
     * Starts the backend stand-ins, and sets the app's static state as a new process has it:
     * Robolectric keeps the app's classes loaded from one test to the next.
     */
    public static void startBackends() throws IOException {
        Backend.startAll();
        Menu.resetMenu();
        Menu.setProductionMode(true);
        User.setIsLoggedIn(false);
    }

    /**
     * Runs the main looper in steps of 100 ms of its clock, while the app's background tasks talk
     * to the backend, until the condition holds.
     */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    /**
     * Runs the app for half a second, for what it may still do.
     */
    public static void settle() throws InterruptedException {
        long end = System.currentTimeMillis() + 500;
        until(() -> System.currentTimeMillis() > end);
    }

    /**
     * Starts the activity that the intent names and takes it to the resumed state.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) throws ClassNotFoundException {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /**
     * Starts the manifest's launcher activity, as the home screen does.
     */
    public static Activity launch() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        return start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
    }

    /**
     * Launches the app and starts the screen that the splash opens when it finishes.
     */
    public static MenuActivity launchToMenu() throws Exception {
        Activity splash = launch();
        until(splash::isFinishing);
        return start(shadowOf(splash).getNextStartedActivity());
    }

    /**
     * Pauses, stops and destroys every activity started, as leaving the app does.
     */
    public static void closeAll() {
        for (ActivityController<? extends Activity> controller : started) {
            controller.pause().stop().destroy();
        }
        started.clear();
    }

    /**
     * The rows of the menu screen's list, one for each menu item, bound as the list binds them.
     */
    public static List<View> rows(MenuActivity menu) {
        ListView list = menu.findViewById(android.R.id.list);
        List<View> rows = new ArrayList<>();
        for (int i = 0; list != null && i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            DataBindingUtil.getBinding(row).executePendingBindings();
            rows.add(row);
        }
        return rows;
    }

    /**
     * The labels of the menu screen's items.
     */
    public static List<String> items(MenuActivity menu) {
        List<String> labels = new ArrayList<>();
        for (View row : rows(menu)) {
            labels.add(((Button) ((ViewGroup) row).getChildAt(0)).getText().toString());
        }
        return labels;
    }

    /**
     * Whether the text shows in bold.
     */
    public static boolean bold(TextView view) {
        return view.getTypeface() != null && (view.getTypeface().getStyle() & Typeface.BOLD) != 0;
    }

    /**
     * The browser screen's WebView.
     */
    public static WebView webView(Activity browser) {
        ViewGroup root = (ViewGroup) ((ViewGroup) browser.findViewById(android.R.id.content)).getChildAt(0);
        return (WebView) root.getChildAt(0);
    }

    /**
     * A GET request from outside the app, with the cookie header given (or none).
     */
    public static HttpResponse<String> get(String url, String cookie) throws Exception {
        HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(url));
        if (cookie != null) {
            request.header("Cookie", cookie);
        }
        return HttpClient.newHttpClient().send(request.build(), HttpResponse.BodyHandlers.ofString());
    }

    /**
     * Logs in at a backend with the farmer accounts given, as its login form does, and returns the
     * value of the session cookie.
     */
    public static String logInAt(String baseUrl, String accounts) throws Exception {
        String setCookie = get(baseUrl + "/api/Login/CheckLogin?accounts=" + accounts, null)
                .headers().firstValue("Set-Cookie").get();
        return setCookie.substring(setCookie.indexOf('=') + 1, setCookie.indexOf(';'));
    }

    /**
     * Plays the page that the WebView loads: requests it with the WebView's cookies, keeps the
     * cookies that it sets, and hands a redirect to the WebViewClient, as a WebView does.
     */
    public static void browse(WebView webView, String url) throws Exception {
        HttpResponse<String> page = get(url, CookieManager.getInstance().getCookie(url));
        for (String cookie : page.headers().allValues("Set-Cookie")) {
            CookieManager.getInstance().setCookie(url, cookie);
        }
        String location = page.headers().firstValue("Location").orElse(null);
        if (location != null) {
            shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, location);
        }
    }
}
