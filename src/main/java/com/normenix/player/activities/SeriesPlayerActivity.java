/*
 * Screen that reads an episode's details from its launching Intent and builds the account's series
 * URL from saved account settings. onCreate inflates the layout, builds the URL, copies the extras
 * into fields and then calls initBaseUrl(), which builds the URL again and calls onBaseUrlReady().
 * onResume publishes this window's root view in shared AppState.
 */
package com.normenix.player.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.normenix.player.R;

import app.database.AccountPrefs;

import app.iptv.loader.AppState;
import app.iptv.loader.AppUtils;

public class SeriesPlayerActivity extends AppCompatActivity {
    Context context;

    /**
     * The defaults are empty strings, but getStringExtra returns null for any missing extra, so
     * after onCreate any of the intent-backed fields may be null.
     */
    String baseUrl = "", episode_id = "", name = "", episode_name = "", plot = "", episode_image = "", duration = "", container_extension = "",
            rating = "", release_date = "";

    /**
     * Needs context set first, since every AccountPrefs read goes through it; onCreate assigns
     * context before calling this.
     */
    public void initBaseUrl() {
        // series endpoint: <url>series/<username>/<password>/
        baseUrl = AppUtils.encodeSpacesInUrl(baseUrl = AccountPrefs.getUrl(context) + "series/" + AccountPrefs.getUsername(context) + "/" + AccountPrefs.getPassword(context) + "/");

        onBaseUrlReady();
    }

    public void onBaseUrlReady() {

    }
    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_series_player);
        context = this;
        baseUrl = AppUtils.encodeSpacesInUrl(baseUrl = AccountPrefs.getUrl(context) + "series/" + AccountPrefs.getUsername(context) + "/" + AccountPrefs.getPassword(context) + "/");

        Intent intent = getIntent();
        episode_id = intent.getStringExtra("streamId");
        name = intent.getStringExtra("name");
        episode_name = intent.getStringExtra("episode_name");
        plot = intent.getStringExtra("plot");
        episode_image = intent.getStringExtra("episode_image");
        duration = intent.getStringExtra("duration");
        container_extension = intent.getStringExtra("ContainerExtension");
        rating = intent.getStringExtra("rating");
        release_date = intent.getStringExtra("release_date");
        initBaseUrl();

    }
    @Override
    protected void onResume() {
        super.onResume();

        // Stores this window's root view in static AppState on each resume, replacing any view
        // another screen stored there.
        AppState.rootView = this.getWindow().getDecorView().getRootView();
    }
}
