package com.elvidor.auction;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import androidx.databinding.DataBindingUtil;

import com.elvidor.auction.data.Menu;
import com.elvidor.auction.data.User;

import com.elvidor.auction.menu.MenuActivity;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import backend.Backend;

/**
 * Runs the app under Robolectric as Android starts it, against the backend stand-ins.
 */
public final class App {
    private static final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    /**
     * Starts the backend stand-ins, and sets the app's static state as a new process has it:
     * Robolectric keeps the app's classes loaded from one test to the next.
     */
    static void startBackends() throws IOException {
        Backend.startAll();
        Menu.resetMenu();
        Menu.setProductionMode(true);
        User.setIsLoggedIn(false);
    }

    /**
     * Runs the main looper in steps of 100 ms of its clock, while the app's background tasks talk
     * to the backend, until the condition holds.
     */
    static void until(BooleanSupplier condition) throws InterruptedException {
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
     * Starts the activity that the intent names and takes it to the resumed state.
     */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T start(Intent intent) throws ClassNotFoundException {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /**
     * Starts the manifest's launcher activity, as the home screen does.
     */
    static Activity launch() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        return start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
    }

    /**
     * Launches the app and starts the screen that the splash opens when it finishes.
     */
    static MenuActivity launchToMenu() throws Exception {
        Activity splash = launch();
        until(splash::isFinishing);
        return start(shadowOf(splash).getNextStartedActivity());
    }

    /**
     * The rows of the menu screen's list, one for each menu item, bound as the list binds them.
     */
    static List<View> rows(MenuActivity menu) {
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
    static List<String> items(MenuActivity menu) {
        List<String> labels = new ArrayList<>();
        for (View row : rows(menu)) {
            labels.add(((Button) ((ViewGroup) row).getChildAt(0)).getText().toString());
        }
        return labels;
    }

    /**
     * Pauses, stops and destroys every activity started, as leaving the app does.
     */
    static void closeAll() {
        for (ActivityController<? extends Activity> controller : started) {
            controller.pause().stop().destroy();
        }
        started.clear();
    }
}
