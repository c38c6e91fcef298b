/*
 * Shows a bound layout for one URL passed in the launching intent: createIntent packs the URL into
 * the extras, and onCreate reads it back to build the BrowseModel the layout binds to.
 */
package com.elvidor.auction.browse;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.elvidor.auction.R;
import com.elvidor.auction.databinding.ActivityBrowseBinding;

public class BrowseActivity extends AppCompatActivity {
    public final static String UrlExtra = "url";

    /**
     * Start the activity with this intent, because getUrl reads the address only from the UrlExtra
     * string extra.
     */
    public static Intent createIntent(Context context, String url) {
        Intent browseIntent = new Intent(context, BrowseActivity.class);
        browseIntent.putExtra(UrlExtra, url);
        return browseIntent;
    }

    private String getUrl() {
        return getIntent().getStringExtra(UrlExtra);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityBrowseBinding activityBinding = DataBindingUtil.setContentView(this, R.layout.activity_browse);
        activityBinding.setModel(new BrowseModel(getUrl(), this));
    }
}
