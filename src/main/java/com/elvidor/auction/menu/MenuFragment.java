/*
 * Lists menu items in a ListFragment: MenuItemsAdapter renders the items and MenuItemsLoader
 * fetches them. While the fragment is resumed, it registers a language callback that reloads the
 * list when the language changes.
 */
package com.elvidor.auction.menu;

import android.os.Bundle;
import android.widget.ArrayAdapter;

import androidx.loader.content.Loader;

import com.elvidor.auction.ListFragment;
import com.elvidor.auction.data.IAction;
import com.elvidor.auction.data.MenuItem;
import com.elvidor.auction.data.Settings;

import java.util.List;

public class MenuFragment extends ListFragment<MenuItem> {
    private IAction<String> languageChangedCallback;

    @Override
    protected ArrayAdapter<MenuItem> onCreateAdapter() {
        return new MenuItemsAdapter(getContext());
    }

    @Override
    public Loader<List<MenuItem>> onCreateLoader(int id, Bundle args) {
        return new MenuItemsLoader(getContext());
    }

    @Override
    public void onResume() {
        super.onResume();

        // The callback is built once and reused, so onPause removes the very instance that was
        // added here.
        if (languageChangedCallback == null) {
            languageChangedCallback = new IAction<String>() {
                @Override
                public void execute(String language) {
                    // reload the menu on language changes
                    reload();
                }
            };
        }
        Settings.addLanguageChangedCallback(languageChangedCallback);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregisters on pause, so language changes made while the fragment is in the background
        // do not trigger reloads.
        Settings.removeLanguageChangedCallback(languageChangedCallback);
    }
}
