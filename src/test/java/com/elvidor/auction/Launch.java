package com.elvidor.auction;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elvidor.auction.menu.MenuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start, not a test: starts the backend stand-ins, launches the app from its launcher
 * activity in Robolectric and prints what the menu screen shows. Run: mvn -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void start() throws Exception {
        App.startBackends();
        MenuActivity menu = App.launchToMenu();
        App.until(() -> !App.rows(menu).isEmpty());
        System.out.println("Menu screen:");
        print(menu.getWindow().getDecorView(), "  ");
        App.closeAll();
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            TextView text = (TextView) view;
            System.out.println(indent + (view instanceof Button ? "[" + text.getText() + "]" : text.getText())
                    + (App.bold(text) ? " (bold)" : ""));
        } else if (view instanceof ImageView) {
            System.out.println(indent + "(image)");
        } else if (view instanceof ListView) {
            // Every item, also those that the screen has no room for.
            for (View row : App.rows((MenuActivity) view.getContext())) {
                print(row, indent + "  ");
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
