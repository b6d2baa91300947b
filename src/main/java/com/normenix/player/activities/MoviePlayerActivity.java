/*
 * Prepares movie playback. onCreate applies the saved theme and inflates the player layout. It
 * then copies the stream id, name, container extension and image URL from the launching intent,
 * builds a base stream URL from the stored account details, and calls initPlayer. onResume
 * publishes the root view to AppState.
 */
package com.normenix.player.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.database.AccountPrefs;
import app.iptv.loader.AppState;
import app.iptv.loader.AppUtils;

import com.normenix.player.R;

public class MoviePlayerActivity
extends AppCompatActivity
{
    public void initPlayer() {}
    
    private Context appContext;
    String extraText="";
    String movieName="";
    String extraDetail="";
    int streamId=0;
    String imageUrl="";
    String containerExtension="mp4";
    String streamUrl="";

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.applyThemeFromPrefs(this);
        setContentView(R.layout.activity_movie_player);
        appContext=this;
        Intent _intent = getIntent();
        // getIntExtra falls back to 0, but getStringExtra returns null for a missing key. If that
        // extra is absent, the "mp4" default of containerExtension is replaced by null.
        streamId=_intent.getIntExtra("streamId",0);
        movieName=_intent.getStringExtra("MovieName");
        containerExtension=_intent.getStringExtra("ContainerExtension");
        imageUrl=_intent.getStringExtra("ImageUrl");

         // With account URL "U", username "n" and password "p", the result is "Umovie/n/p/". The
         // stored URL therefore needs its own trailing slash.
         streamUrl = AccountPrefs.getUrl(appContext) +
                "movie/" +
                 AccountPrefs.getUsername(appContext) + "/" +
                 AccountPrefs.getPassword(appContext) + "/";
         streamUrl = AppUtils.encodeSpacesInUrl(streamUrl);
        // initPlayer is called last, so the fields above are already set when it runs.
        initPlayer();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppState.rootView = getWindow().getDecorView().getRootView();

    }
}
