/*
 * Loads the menu items for the current language through Menu.load and caches the last list. A
 * restart shows the cached list at once and then reloads it. A reset drops the cache and ignores
 * any result that arrives afterwards.
 */
package com.elvidor.auction.menu;

import android.content.Context;

import androidx.loader.content.Loader;

import com.elvidor.auction.data.IAction;
import com.elvidor.auction.data.Menu;
import com.elvidor.auction.data.MenuItem;
import com.elvidor.auction.data.Settings;

import java.util.Arrays;
import java.util.List;

class MenuItemsLoader extends Loader<List<MenuItem>> {
    private List<MenuItem> list;

    MenuItemsLoader(Context context) {
        super(context);
    }

    @Override
    public void deliverResult(List<MenuItem> data) {
        if (isReset()) {
            // a result came in after the loader was reset
            return;
        }
        // The result is cached even while stopped, so the next onStartLoading can show it straight
        // away.
        list = data;
        if (isStarted()) {
            super.deliverResult(data);
        }
    }

    @Override
    protected void onStartLoading() {
        // The cached list is shown first, but forceLoad still runs every time, so the data is
        // always refreshed.
        if (list != null) {
            deliverResult(list);
        }
        forceLoad();
    }

    @Override
    protected void onForceLoad() {
        Menu.load(Settings.getLanguage(), new IAction<Menu>() {
            @Override
            public void execute(Menu menu) {
                // Arrays.asList wraps the item array as a fixed-size list, so callers cannot add
                // or remove items.
                deliverResult(Arrays.asList(menu.getItems()));
            }
        });
    }

    @Override
    protected void onStopLoading() {
        cancelLoad();
    }

    @Override
    protected void onReset() {
        super.onReset();
        onStopLoading();
        // Clearing the cache means the next start waits for a fresh load instead of showing stale
        // items.
        list = null;
    }
}
