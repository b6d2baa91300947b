/*
 * Builds a movie or series stream URL from the saved account and the launching intent's extras,
 * then hands it to MX Player Pro if that package is installed and otherwise to the free edition,
 * and then closes itself. onCreate runs launchPlayer once. When the chosen player activity cannot
 * be started, a non-cancelable dialog offers the free edition's store page instead of finishing.
 * The context field is set at the start of launchPlayer and is read by isPackageInstalled.
 */
package com.normenix.player.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.normenix.player.R;

import app.database.AccountPrefs;

import app.iptv.loader.AppState;

public class MxPlayerClass extends AppCompatActivity {
    private String streamUrl = "", username = "", password = "", containerExtension = "mp4", contentType = "";
    private Context context;
    int streamId = 0;
    String seriesId = "";
    /**
     * Parsed form of streamUrl, given to whichever player is launched.
     */
    private Uri streamUri;

    /**
     * Reports whether the package is installed by asking PackageManager for its info. A
     * NameNotFoundException or a null context yields false.
     */
    private boolean isPackageInstalled(String packagename) {
        if (context != null) {
            PackageManager pm = context.getPackageManager();
            try {
                pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        } else {
            return false;
        }
    }

    private void launchPlayer() {
        context = MxPlayerClass.this;
        username = AccountPrefs.getUsername(context);
        password = AccountPrefs.getPassword(context);
        Intent intent = getIntent();
        containerExtension = intent.getStringExtra("container_extention");
        contentType = intent.getStringExtra("type");
        // Movies read OPENED_STREAM_ID as an int, while any other type reads the same key as a
        // string and uses the series path.
        if (contentType.equalsIgnoreCase(AppState.TYPE_MOVIE)) {
            streamId = intent.getIntExtra("OPENED_STREAM_ID", 0);
            streamUrl = AccountPrefs.getUrl(context) + "movie/" + username + "/" + password + "/" + streamId;
        } else {
            seriesId = intent.getStringExtra("OPENED_STREAM_ID");
            streamUrl = AccountPrefs.getUrl(context) + "series/" + username + "/" + password + "/" + seriesId;
        }
        // Example: movie id 123 with extension mkv yields <account
        // url>movie/<user>/<pass>/123.mkv.
        streamUrl = streamUrl + "." + containerExtension;
        streamUri = Uri.parse(streamUrl);

        // Prefer MX Player Pro when installed, otherwise fall back to the free edition
        if (isPackageInstalled("com.mxtech.videoplayer.pro")) {
            if (context == null)
                return;

            try {
                Intent mxPlayer = new Intent();
                // Addresses the Pro edition's ActivityScreen directly, passing this app's package
                // name and the stream with an HLS MIME type.
                mxPlayer.setClassName("com.mxtech.videoplayer.pro", "com.mxtech.videoplayer.pro" + '.' + "ActivityScreen");
                mxPlayer.putExtra("package", getPackageName());
                mxPlayer.setDataAndType(streamUri, "application/x-mpegURL");
                mxPlayer.setPackage("com.mxtech.videoplayer.pro");
                startActivity(mxPlayer);
            } catch (ActivityNotFoundException ignored) {
                // Returning here skips finish, so the activity stays open behind the dialog.
                showInstallDialog();
                return;
            }
        } else {
            try {
                Intent mxPlayer = new Intent();
                // The free edition is targeted by class name alone. If it is not installed either,
                // startActivity throws and the install dialog is shown.
                mxPlayer.setClassName("com.mxtech.videoplayer.ad", "com.mxtech.videoplayer.ad" + '.' + "ActivityScreen");
                mxPlayer.putExtra("package", getPackageName());
                mxPlayer.setDataAndType(streamUri, "application/x-mpegURL");
                startActivity(mxPlayer);
            } catch (ActivityNotFoundException ignored) {
                showInstallDialog();
                return;
            }
        }

        try {
            // Closing after a successful launch leaves only the player on screen.
            finish();
        } catch (ActivityNotFoundException ignored) {
            showInstallDialog();
        }
    }

    /**
     * Offers to install the free edition. The store app's market URI is tried first, then the web
     * store page. If neither resolves, nothing happens and the activity stays open.
     */
    public void showInstallDialog() {
        AlertDialog.Builder adb = new AlertDialog.Builder(MxPlayerClass.this);
        adb.setTitle(getResources().getString(R.string.media_player));
        adb.setMessage(getResources().getString(R.string.alert_mx_player));
        adb.setPositiveButton(getResources().getString(R.string.install_it), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                try {
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.mxtech.videoplayer.ad")));
                } catch (ActivityNotFoundException noStoreApp) {
                    try {
                        startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=com.mxtech.videoplayer.ad")));
                    } catch (ActivityNotFoundException noBrowser) {
                    }
                }
            }
        });
        adb.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        // The user must pick a button, and only Cancel finishes the activity.
        adb.setCancelable(false);
        adb.create().show();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The full-screen flag is set after the launch attempt, which may already have called
        // finish.
        launchPlayer();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

    }
}
