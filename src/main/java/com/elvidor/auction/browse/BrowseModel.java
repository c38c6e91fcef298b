package com.elvidor.auction.browse;

import android.app.Activity;
import android.content.Intent;

import androidx.databinding.Observable;
import androidx.databinding.ObservableField;

public class BrowseModel {
    private final ObservableField<String> url;
    public ObservableField<String> getUrl() {
        return url;
    }
    private final ObservableField<Integer> progress;
    public ObservableField<Integer> getProgress() {
        return progress;
    }

    /**
     * Kept so onUrlChange can set the result on the activity that owns this model and finish it.
     */
    private Activity context;

    public BrowseModel(String url, Activity context) {
        this.context = context;
        this.url = new ObservableField<>(url);
        this.progress = new ObservableField<>(0);
        this.url.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                onUrlChange();
            }
        });
    }

    private void onUrlChange() {
        String loadedUrl = url.get();
        // Navigation to an app:// address closes the browser
        if (loadedUrl != null && loadedUrl.startsWith("app://")) {
            context.setResult(Activity.RESULT_CANCELED, new Intent());
            context.finish();
        }
    }
}
