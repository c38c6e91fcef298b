/*
 * Checks push tagging in two parts. Pushwoosh.sendFarmerAccounts must send nothing before any
 * login check, and after a check against the local production backend it must send the accounts as
 * a FarmerAccount tag, seen through the library's log. A second test builds an anonymous subclass
 * of h with its own params and method name. It checks the common fields that getParams adds, that
 * a saved userId joins them, and what the listener set on it receives from setProcessed and
 * setException.
 */
package com.elvidor.auction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.elvidor.auction.data.Menu;
import com.elvidor.auction.data.Pushwoosh;
import com.elvidor.auction.data.User;
import com.pushwoosh.internal.b.h;
import com.pushwoosh.internal.b.i;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void farmerAccountsAreSentAsTagsOnlyAfterALoginThatGaveThem() throws Exception {
        // Resets User so no accounts remain from an earlier test; the first send must log nothing.
        App.startBackends();
        Pushwoosh.sendFarmerAccounts(app);
        assertTrue(ShadowLog.getLogsForTag("PushManager").isEmpty());

        // One-element arrays let the lambdas hand results back to the test thread.
        Menu[] menu = new Menu[1];
        Menu.load("", loaded -> menu[0] = loaded);
        App.until(() -> menu[0] != null);
        // checkLogin needs the session cookie placed for the menu's base address; the session
        // comes from a backend login with accounts 12 and 34.
        User.setCookieUri(menu[0].getBaseUrl());
        User.setCookie(App.logInAt(App.Production, "12,34"));
        boolean[] checked = new boolean[1];
        User.checkLogin(menu[0], loggedIn -> checked[0] = loggedIn);
        // checked turns true only when checkLogin reports a logged-in user.
        App.until(() -> checked[0]);
        Pushwoosh.sendFarmerAccounts(app);
        String sent = ShadowLog.getLogsForTag("PushManager").get(0).msg;
        // The logged message is the assertion text, so a failure shows what was sent.
        assertTrue(sent, sent.startsWith("setTags ") && sent.contains("\"tags\":{\"FarmerAccount\":[12,34]}"));
    }

    @Test
    public void aRequestCarriesTheCommonFieldsAndTellsItsListenerHowItEnded() {
        h request = new h() {
            @Override
            protected void buildParams(Context context, Map<String, Object> map) {
                map.put("tags", "own");
            }

            @Override
            public String getMethod() {
                return "setTags";
            }
        };
        // getParams combines the common fields with those that buildParams adds.
        Map<String, Object> params = request.getParams(app);
        assertEquals(app.getPackageName(), params.get("application"));
        assertFalse(((String) params.get("hwid")).isEmpty());
        assertEquals("4.12.2", params.get("v"));
        assertEquals(3, params.get("device_type"));
        assertEquals("own", params.get("tags"));
        // userId is added only once it is saved in the "pushwoosh" preferences.
        assertFalse(params.containsKey("userId"));
        app.getSharedPreferences("pushwoosh", 0).edit().putString("userId", "farmer-7").commit();
        assertEquals("farmer-7", request.getParams(app).get("userId"));

        List<Object> heard = new ArrayList<>();
        request.setListener(new i() {
            @Override
            public void a(h done) {
                heard.add(done);
            }

            @Override
            public void a(Exception exception) {
                heard.add(exception);
            }
        });
        // With no exception setProcessed reports the request itself; after setException it reports
        // the exception, and the size of 2 shows each call reported once, in order.
        request.setProcessed();
        Exception failure = new Exception("unreachable");
        request.setException(failure);
        request.setProcessed();
        assertSame(request, heard.get(0));
        assertSame(failure, heard.get(1));
        assertEquals(2, heard.size());
    }
}
