/*
 * Runs the startup screen, which first loads saved settings, then fetches the menu for the saved
 * language and checks the login with the saved cookie, logging in anonymously if that check fails.
 * Each step starts from the previous step's callback. The menu screen then opens once at least
 * MinimalSplashTime has passed since onCreate. startTime and handler are set in onCreate before
 * the chain begins, because gotoMenu needs both. Push events are only logged.
 */
package com.elvidor.auction.splash;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.pushwoosh.fragment.PushEventListener;
import com.pushwoosh.fragment.PushFragment;
import com.elvidor.auction.data.IAction;
import com.elvidor.auction.data.Menu;
import com.elvidor.auction.data.Pushwoosh;
import com.elvidor.auction.data.Settings;
import com.elvidor.auction.data.User;
import com.elvidor.auction.data.WebViewUser;
import com.elvidor.auction.menu.MenuActivity;

public class SplashActivity extends AppCompatActivity implements PushEventListener {

    /**
     * Minimum time in milliseconds the splash stays on screen, counted from onCreate.
     */
    final static int MinimalSplashTime = 1000;

    private Handler handler;
    private long startTime;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Hands intents that arrive while this activity is running to the push library.
        PushFragment.onNewIntent(this, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        PushFragment.init(this);
        handler = new Handler();

        // elapsedRealtime keeps counting when the wall clock is changed, so the computed splash
        // time cannot go negative or jump.
        startTime = SystemClock.elapsedRealtime();
        Settings.load(this);
        loadMenu();
    }

    private void loadMenu(){
        Menu.load(Settings.getLanguage(),new IAction<Menu>() {
            @Override
            public void execute(Menu menu) {
                checkLogin(menu);
            }
        });
    }

    private void checkLogin(final Menu menu){
        // The cookie URIs come from the menu's base URL, so they are set before any cookie is
        // applied or the login is checked.
        User.setCookieUri(menu.getBaseUrl());
        WebViewUser.setCookieUri(menu.getBaseUrl());

        String cookie = Settings.getCookie();
        // A missing or empty saved cookie is skipped, leaving the check without one.
        if(cookie != null && cookie.length()>0)
            User.setCookie(cookie);
        User.checkLogin(menu, new IAction<Boolean>() {
            @Override
            public void execute(Boolean loggedIn) {
                if(loggedIn) {
                    gotoMenu();
                    // Accounts are sent only after a confirmed login, not after an anonymous
                    // login.
                    Pushwoosh.sendFarmerAccounts(SplashActivity.this);
                }
                else
                    loginAnonymously(menu);
            }
        });
    }

    private void loginAnonymously(Menu menu){
        User.loginAnonymously(menu, new IAction<Void>() {
            @Override
            public void execute(Void data) {
                gotoMenu();
            }
        });
    }

    private void gotoMenu(){
        long splashTime = SystemClock.elapsedRealtime() - startTime;
        // If login finishes at 300 ms, opening is delayed by 700 ms; at 1200 ms the menu opens at
        // once.
        if(splashTime < MinimalSplashTime)
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    openMenu();
                }
            },MinimalSplashTime-splashTime);
        else
            openMenu();
    }

    private void openMenu(){
        startActivity(MenuActivity.createIntent(SplashActivity.this));
        // Finishing removes the splash screen, so Back from the menu does not return here.
        finish();
    }

    @Override
    public void doOnUnregisteredError(String s) {
        Log.e("Splash", "Failed to unregister from pushes: " + s);
    }

    @Override
    public void doOnRegisteredError(String s) {
        Log.e("Splash", "Failed to register for pushes: " + s);
    }

    @Override
    public void doOnRegistered(String s) {
        Log.i("Splash", "Registered for pushes: " + s);
    }

    @Override
    public void doOnMessageReceive(String s) {
        Log.i("Splash", "Notification opened: " + s);
    }

    @Override
    public void doOnUnregistered(String s) {
        Log.i("Splash", "Unregistered from pushes: " + s);
    }
}
