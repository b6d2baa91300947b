/*
 * Builds a movie or series stream URL from saved account details and intent extras, escapes its
 * spaces, and opens it in VLC through a VIEW intent restricted to the org.videolan.vlc package. On
 * success it fades out and finishes at once. If no VLC activity can handle the intent, a
 * non-cancelable dialog offers VLC's store page instead.
 */
package com.normenix.player.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.normenix.player.R;

import app.database.AccountPrefs;

import app.iptv.loader.AppState;

import app.iptv.loader.AppUtils;

public class VLCPlayerClass extends AppCompatActivity {
    private String streamUrl = "", username = "", password = "", containerExtension = "mp4";
    int streamId = 0;
    String contentType = "",seriesId="";
    private Context context;

    private void launchPlayer() {
        context = VLCPlayerClass.this;
        username = AccountPrefs.getUsername(context);
        password = AccountPrefs.getPassword(context);
        Intent intent = getIntent();

        containerExtension = intent.getStringExtra("container_extention");
        contentType = intent.getStringExtra("type");
        // Movies read OPENED_STREAM_ID as an int, and any other type reads it as a string under
        // the series path.
        if (contentType.equalsIgnoreCase(AppState.TYPE_MOVIE)) {
            streamId = intent.getIntExtra("OPENED_STREAM_ID", 0);
            streamUrl = AccountPrefs.getUrl(context) + "movie/" + username + "/" + password + "/" + streamId;
        } else {
            seriesId=intent.getStringExtra("OPENED_STREAM_ID");
            streamUrl = AccountPrefs.getUrl(context) + "series/" + username + "/" + password + "/" + seriesId;
        }
        // Example: series id abc with extension mp4 gives <account
        // url>series/<user>/<pass>/abc.mp4 before spaces are encoded.
        streamUrl=streamUrl+"."+containerExtension;
        streamUrl=AppUtils.encodeSpacesInUrl(streamUrl);
        try {
            Uri uri = Uri.parse(streamUrl);

            Intent myVLCIntent = new Intent("android.intent.action.VIEW");
            myVLCIntent.setPackage("org.videolan.vlc");
            // The normalizing setter lowercases the URI scheme and the MIME type before the intent
            // is sent.
            myVLCIntent.setDataAndTypeAndNormalize(uri, "video/*");
            // The launch uses request code 42, then the fade transition is applied and this
            // activity finishes.
            startActivityForResult(myVLCIntent, 42);
            overridePendingTransition(R.anim.fade_out, R.anim.fade_in);
            finish();
        } catch (ActivityNotFoundException e) {
            // Reached only when no installed VLC activity accepts the intent. The activity stays
            // open behind the dialog.
            showInstallDialog();
        }
    }

    /**
     * Tries the store app's market URI first, then the web store page. If both fail, the exception
     * text is shown as a toast.
     */
    public void showInstallDialog() {
        AlertDialog.Builder adb = new AlertDialog.Builder(VLCPlayerClass.this);
        adb.setTitle(getResources().getString(R.string.media_player));
        adb.setMessage(getResources().getString(R.string.alert_vlc_player));
        adb.setPositiveButton(getResources().getString(R.string.install_it), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                try {
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=org.videolan.vlc")));
                } catch (ActivityNotFoundException noStoreApp) {
                    try {
                        startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=org.videolan.vlc")));
                    } catch (ActivityNotFoundException noBrowser) {
                        AppUtils.showToast(context, String.valueOf(noBrowser));
                    }

                }
            }
        });
        adb.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        // Back presses and outside taps cannot dismiss the dialog, and Cancel is the only button
        // that finishes.
        adb.setCancelable(false);
        adb.create().show();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        launchPlayer();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
