/*
 * Hands a video address to another installed app for playback, then closes itself. onCreate reads
 * the target package, a display name and the address from the launching intent. If the package is
 * installed, it sends a VIEW intent with the address. If that throws anything other than
 * ActivityNotFoundException, it retries with the address treated as a local file shared through
 * the app's FileProvider. When the package is missing, or the first launch throws
 * ActivityNotFoundException, it shows a non-cancelable dialog that offers to open the store page
 * for that package or to finish.
 */
package com.normenix.player.activities;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import app.data.EpgHelper;
import app.iptv.loader.AppState;

import com.normenix.player.R;

import java.io.File;

public class PlayExternalPlayerActivity extends AppCompatActivity {

    /**
     * Set to this activity at the start of launchExternalPlayer; until then isPackageInstalled
     * reports false.
     */
    private Context context;
    private String targetPackage = "";
    private String activityScreen = "";
    private String appName = "";
    private String videoUrl;

    /**
     * Static accessors let the dialog's anonymous listeners read the context and the package name.
     */
    static Context getActivityContext(PlayExternalPlayerActivity activity) {
        return activity.context;
    }

    static String getTargetPackage(PlayExternalPlayerActivity activity) {
        return activity.targetPackage;
    }

    /**
     * Installation is detected by probing getPackageInfo: success means installed, and
     * NameNotFoundException means not.
     */
    private boolean isPackageInstalled(String packageName) {
        if (context != null) {
            PackageManager packageManager = context.getPackageManager();
            try {
                packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }
        return false;
    }

    private void applyStatusBarColor() {
        Window window = this.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
    }

    private void launchExternalPlayer() {
        context = this;
        // The package name arrives under the extra key com.normenix.player. The same value
        // restricts the VIEW intents and becomes the store id in the install dialog.
        targetPackage = this.getIntent().getStringExtra("com.normenix.player");
        activityScreen = targetPackage + ".ActivityScreen";
        appName = this.getIntent().getStringExtra("app_name");
        videoUrl = this.getIntent().getStringExtra("url");
        if (isPackageInstalled(targetPackage)) {
            if (context == null) {
                return;
            }
            try {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setPackage(targetPackage);
                intent.setDataAndType(Uri.parse(videoUrl), "video/*");
                startActivity(intent);
                // finish follows the transition so this screen leaves as the player opens; the
                // return skips the install prompt.
                this.overridePendingTransition(R.anim.fade_out, R.anim.fade_in);
                finish();
                return;
            } catch (ActivityNotFoundException e) {
            } catch (Exception e) {
                // Fall back to sharing the path as a local file through the FileProvider
                try {
                    File file = new File(videoUrl);
                    String authority = context.getApplicationContext().getPackageName() + ".provider";
                    // The authority is the app's package name plus .provider. getUriForFile throws
                    // when the path is outside the provider's configured roots, which leads to the
                    // toast branch below.
                    Uri uri = FileProvider.getUriForFile(context, authority, file);
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setPackage(targetPackage);
                    intent.setDataAndType(uri, "video/*");
                    // The read grant lets the other app open the content URI it receives.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(intent);
                    this.overridePendingTransition(R.anim.fade_out, R.anim.fade_in);
                    finish();
                    return;
                } catch (Exception e2) {
                    // Any failure of the fallback is shown as a toast of the exception text, and
                    // the screen closes without the install prompt.
                    EpgHelper.showToast(context, String.valueOf(e2));
                    finish();
                    return;
                }
            }
        }

        // Reached when the package is not installed, or when the first launch threw
        // ActivityNotFoundException, because that catch is empty and falls through.
        showInstallPrompt();
    }

    public void showInstallPrompt() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.media_player));
        builder.setMessage(appName + " " + getResources().getString(R.string.alert_player));
        builder.setPositiveButton(getResources().getString(R.string.install_it), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    // Tries the store app's market scheme first and, if nothing handles it, the
                    // web store page. If neither opens, the exception text is shown as a toast and
                    // this activity stays open.
                    PlayExternalPlayerActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + getTargetPackage(PlayExternalPlayerActivity.this))));
                } catch (ActivityNotFoundException e) {
                    try {
                        PlayExternalPlayerActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + getTargetPackage(PlayExternalPlayerActivity.this))));
                    } catch (ActivityNotFoundException e1) {
                        EpgHelper.showToast(getActivityContext(PlayExternalPlayerActivity.this), String.valueOf(e1));
                    }

                }
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.cancel_small), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                PlayExternalPlayerActivity.this.finish();
            }
        });
        // The dialog cannot be dismissed by back or an outside tap, so the two buttons are the
        // only ways out.
        builder.setCancelable(false);
        builder.create().show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyStatusBarColor();
        // The fullscreen flag is set only after launchExternalPlayer returns, so by then finish
        // may already have been called.
        launchExternalPlayer();
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Publishes this window's root view in the shared AppState each time the screen comes to
        // the front.
        AppState.rootView = getWindow().getDecorView().getRootView();
    }
}
