/*
 * Starts the browser screen on a live-auction page of the local production backend and drives its
 * WebView clients by hand. PageProgressShadow is registered for android.webkit.WebView so a test
 * can set the page's load progress. The WebViewClient and WebChromeClient are called directly with
 * addresses and hit-test results, as a loaded page would call them. Each test gets a fresh
 * BrowseActivity from setUp, and tearDown closes every activity that App started.
 */
package com.elvidor.auction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.elvidor.auction.browse.BrowseActivity;
import com.elvidor.auction.data.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PageProgressShadow.class)
public class BrowseTest {
    private static final String Page = App.Production + "/auction/live";

    private BrowseActivity browser;
    private WebView webView;

    @Before
    public void setUp() throws Exception {
        browser = App.start(BrowseActivity.createIntent(RuntimeEnvironment.getApplication(), Page));
        webView = App.webView(browser);
    }

    @After
    public void tearDown() {
        App.closeAll();
    }

    @Test
    public void theBrowserLoadsItsPageFollowsItsProgressAndClosesAtAnAppAddress() throws Exception {
        // setUp's start already took the activity through onCreate, so the page load is recorded
        // before any test step.
        assertEquals(Page, shadowOf(webView).getLastLoadedUrl());
        // The app appends its own agent to the WebView's default string, joined by a semicolon.
        assertTrue(webView.getSettings().getUserAgentString().endsWith(";" + User.getUserAgent()));

        // The progress bar is taken as the second child of the WebView's parent, so this index
        // ties the test to the layout's order.
        ProgressBar bar = (ProgressBar) ((ViewGroup) webView.getParent()).getChildAt(1);
        PageProgressShadow page = Shadow.extract(webView);
        page.loadTo(40);
        // Idling the main looper runs any UI update that the progress callback posted before the
        // bar is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(40, bar.getProgress());
        assertEquals(View.VISIBLE, bar.getVisibility());
        // Progress 100 is a finished page: the bar must leave the layout, not merely turn
        // invisible.
        page.loadTo(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, bar.getVisibility());

        assertFalse(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, App.Production + "/auction/results"));
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "app://login"));
        App.until(browser::isFinishing);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(browser).getResultCode());
    }

    @Test
    public void aNewWindowOpensInAnOutsideActivity() {
        // onCreateWindow takes the link's address from the hit-test result, so an anchor result is
        // set before the call.
        shadowOf(webView).setHitTestResult(ShadowWebView.createHitTestResult(
                android.webkit.WebView.HitTestResult.SRC_ANCHOR_TYPE, App.Production + "/auction/results"));
        // False tells the WebView that no window was made; the address goes to an ACTION_VIEW
        // activity and the browser stays open.
        assertFalse(shadowOf(webView).getWebChromeClient().onCreateWindow(webView, false, true, null));
        Intent outside = shadowOf(browser).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals(App.Production + "/auction/results", outside.getDataString());
        assertFalse(browser.isFinishing());
    }

    @Test
    public void aNewWindowWithNoAddressOrNoAppForItOpensNothing() {
        // No hit-test result was set here, so there is no address and nothing starts.
        assertFalse(shadowOf(webView).getWebChromeClient().onCreateWindow(webView, false, false, null));
        assertNull(shadowOf(browser).getNextStartedActivity());

        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(webView).setHitTestResult(ShadowWebView.createHitTestResult(
                android.webkit.WebView.HitTestResult.SRC_ANCHOR_TYPE, "auction://results"));
        assertFalse(shadowOf(webView).getWebChromeClient().onCreateWindow(webView, false, true, null));
        assertFalse(browser.isFinishing());
    }
}
