/*
 * Base list fragment that fills an ArrayAdapter from a loader with id 0. onAttach creates the
 * subclass's adapter and starts the loader, and each result replaces the adapter contents and
 * reveals the list. reload hides the list and restarts the same loader.
 */
package com.elvidor.auction;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import java.util.List;

public abstract class ListFragment<T> extends androidx.fragment.app.ListFragment implements LoaderManager.LoaderCallbacks<List<T>> {

    private ArrayAdapter<T> adapter;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        setListAdapter(adapter = onCreateAdapter());
        LoaderManager.getInstance(this).initLoader(0, null, this);
    }

    protected void reload() {
        setListShownNoAnimation(false);
        LoaderManager.getInstance(this).restartLoader(0, null, this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The list stays hidden, with the progress indicator showing, until onLoadFinished reveals
        // it.
        setListShown(false);
    }

    @Override
    public void onLoadFinished(@NonNull Loader<List<T>> loader, List<T> list) {
        // Clearing first makes each result replace, not extend, the previous list.
        adapter.clear();
        adapter.addAll(list);

        // Animates the list in only when the fragment is resumed; otherwise it appears at once.
        if (isResumed()) {
            setListShown(true);
        } else {
            setListShownNoAnimation(true);
        }
    }

    @Override
    public void onLoaderReset(@NonNull Loader<List<T>> loader) {
        adapter.clear();
    }

    protected abstract ArrayAdapter<T> onCreateAdapter();
}
