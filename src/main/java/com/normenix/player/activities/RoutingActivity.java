/*
 * Shows a start menu with three entries: one opens LoginActivity, one opens
 * PlaySingleStreamActivity, and a connect_vpn entry checks the notification permission before
 * calling onVpnAllowed. onCreate hides the connect_vpn entry. onCreate also binds the views,
 * registers this activity as click listener, starts the Mobile Ads SDK, loads two banners and
 * gives each entry a FocusTintListener. That listener reads the theme name from AppSettings on
 * each focus gain and colors the entry's label, and its icon where it has one, to match. On focus
 * loss it restores white. The permission request and its result are matched through
 * REQ_NOTIFICATION.
 */
package com.normenix.player.activities;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import butterknife.ButterKnife;

import com.normenix.player.R;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import app.database.AppSettings;
import app.iptv.loader.AppState;
import app.iptv.loader.AppUtils;
import app.data.EpgHelper;

public class RoutingActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Request code that ties requestNotificationPermission to its branch in
     * onRequestPermissionsResult. Any other code is only passed on to super.
     */
    private static final int REQ_NOTIFICATION = 1001;
    /**
     * Set to this in onCreate before any listener is attached, because FocusTintListener and the
     * permission toasts read it.
     */
    Context context;
    AdView adView1,adView2;
    LinearLayout connectVpnLayout;
    LinearLayout extremeApiLayout;
    LinearLayout singleStreamLayout;
    TextView extremeApiText,connectText;
    ImageView extremeApiIcon;
    ImageView deviceIcon;
    TextView singleStreamText;

    /**
     * Restyles a menu entry by its tag: "1" is the extremeApi entry, "2" the single-stream entry
     * and "connect_vpn" the connect entry. Any other tag, or none, gets only the scale animations.
     * The label and icon come from the activity's fields, not from the listener, so each tag is
     * tied to one fixed set of views.
     */
    private class FocusTintListener implements View.OnFocusChangeListener {
        private final View focusView;
        TextView label;

        public FocusTintListener(View view) {
            this.focusView = view;
            this.label = label;
        }

        public FocusTintListener(View view, TextView tv) {
            this.focusView = view;
        }

        private void animateAlpha(boolean hasFocus) {
            if (hasFocus) {
                float value = hasFocus ? 0.6f : 0.5f;
                ObjectAnimator alpha = ObjectAnimator.ofFloat(this.focusView, "alpha", new float[]{value});
                alpha.setDuration(150);
                alpha.start();
            }
        }

        /**
         * Both scale helpers animate to f over 150 ms. Called with 1.0, they bring the view back
         * to normal size from whatever scale it has.
         */
        private void animateScaleX(float f) {
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(this.focusView, "scaleX", new float[]{f});
            scaleX.setDuration(150);
            scaleX.start();
        }

        private void animateScaleY(float f) {
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(this.focusView, "scaleY", new float[]{f});
            scaleY.setDuration(150);
            scaleY.start();
        }

        @Override
        @SuppressLint({"ResourceType"})
        public void onFocusChange(View view, boolean hasFocus) {
            if (hasFocus) {
                animateScaleX(1.0f);
                animateScaleY(1.0f);
                // The theme is read on every focus gain, so a changed setting shows on the next
                // focus without a new listener. A name other than the five checked leaves label
                // and icon as they were, though entries "1" and "2" still switch to button_focus.
                String theme = AppSettings.getTheme(RoutingActivity.this);
                if (this.focusView.getTag() != null && this.focusView.getTag().equals("1")) {
                    this.focusView.setBackgroundResource(R.drawable.button_focus);
                    if (theme.equals("blue")) {
                        RoutingActivity.this.extremeApiText.setTextColor(RoutingActivity.this.getResources().getColor(R.color.colorBackgroundblue));
                        // The wrap call makes setTint usable across API levels. The other themes
                        // use the same pair of calls, sometimes in the other order, with only the
                        // color resource changed.
                        DrawableCompat.setTint(DrawableCompat.wrap(RoutingActivity.this.extremeApiIcon.getDrawable()), ContextCompat.getColor(RoutingActivity.this.context, R.color.colorBackgroundblue));
                    } else if (theme.equals("red")) {
                        DrawableCompat.setTint(DrawableCompat.wrap(RoutingActivity.this.extremeApiIcon.getDrawable()), ContextCompat.getColor(RoutingActivity.this.context, R.color.colorAccentRed));
                        RoutingActivity.this.extremeApiText.setTextColor(RoutingActivity.this.getResources().getColor(R.color.colorAccentRed));
                    } else if (theme.equals("purple")) {
                        RoutingActivity.this.extremeApiText.setTextColor(RoutingActivity.this.getResources().getColor(R.color.colorAccentPurple));
                        DrawableCompat.setTint(DrawableCompat.wrap(RoutingActivity.this.extremeApiIcon.getDrawable()), ContextCompat.getColor(RoutingActivity.this.context, R.color.colorAccentPurple));
                    } else if (theme.equals("orange")) {
                        RoutingActivity.this.extremeApiText.setTextColor(RoutingActivity.this.getResources().getColor(R.color.colorAccentOrange));
                        DrawableCompat.setTint(DrawableCompat.wrap(RoutingActivity.this.extremeApiIcon.getDrawable()), ContextCompat.getColor(RoutingActivity.this.context, R.color.colorAccentOrange));
                    } else if (theme.equals("black")) {
                        RoutingActivity.this.extremeApiText.setTextColor(RoutingActivity.this.getResources().getColor(R.color.colorPrimaryDarkBlack));
                        DrawableCompat.setTint(DrawableCompat.wrap(RoutingActivity.this.extremeApiIcon.getDrawable()), ContextCompat.getColor(RoutingActivity.this.context, R.color.colorPrimaryDarkBlack));
                    }
                } else if (this.focusView.getTag() != null && this.focusView.getTag().equals("2")) {
                    this.focusView.setBackgroundResource(R.drawable.button_focus);
                    if (theme.equals("blue")) {
                        RoutingActivity.this.singleStreamText.setTextColor(RoutingActivity.this.getResources().getColor(R.color.colorBackgroundblue));
                        DrawableCompat.setTint(DrawableCompat.wrap(RoutingActivity.this.deviceIcon.getDrawable()), ContextCompat.getColor(RoutingActivity.this.context, R.color.colorBackgroundblue));
                    } else if (theme.equals("red")) {
                        DrawableCompat.setTint(DrawableCompat.wrap(RoutingActivity.this.deviceIcon.getDrawable()), ContextCompat.getColor(RoutingActivity.this.context, R.color.colorAccentRed));
                        RoutingActivity.this.singleStreamText.setTextColor(RoutingActivity.this.getResources().getColor(R.color.colorAccentRed));
                    } else if (theme.equals("purple")) {
                        RoutingActivity.this.singleStreamText.setTextColor(RoutingActivity.this.getResources().getColor(R.color.colorAccentPurple));
                        DrawableCompat.setTint(DrawableCompat.wrap(RoutingActivity.this.deviceIcon.getDrawable()), ContextCompat.getColor(RoutingActivity.this.context, R.color.colorAccentPurple));
                    } else if (theme.equals("orange")) {
                        RoutingActivity.this.singleStreamText.setTextColor(RoutingActivity.this.getResources().getColor(R.color.colorAccentOrange));
                        DrawableCompat.setTint(DrawableCompat.wrap(RoutingActivity.this.deviceIcon.getDrawable()), ContextCompat.getColor(RoutingActivity.this.context, R.color.colorAccentOrange));
                    } else if (theme.equals("black")) {
                        RoutingActivity.this.singleStreamText.setTextColor(RoutingActivity.this.getResources().getColor(R.color.colorPrimaryDarkBlack));
                        DrawableCompat.setTint(DrawableCompat.wrap(RoutingActivity.this.deviceIcon.getDrawable()), ContextCompat.getColor(RoutingActivity.this.context, R.color.colorPrimaryDarkBlack));
                    }
                } else if (this.focusView.getTag() != null && this.focusView.getTag().equals("connect_vpn")) {
                    // The connect entry gets only a text color change on focus. It has no icon
                    // here and its background is not swapped.
                    Log.e("qqq","1");
                    animateScaleX(1.0f);
                    animateScaleY(1.0f);
                    animateAlpha(hasFocus);
                    if (theme.equals("blue")) {
                        RoutingActivity.this.connectText.setTextColor(RoutingActivity.this.getResources().getColor(R.color.colorBackgroundblue));
                    } else if (theme.equals("red")) {
                        RoutingActivity.this.connectText.setTextColor(RoutingActivity.this.getResources().getColor(R.color.colorAccentRed));
                    } else if (theme.equals("purple")) {
                        RoutingActivity.this.connectText.setTextColor(RoutingActivity.this.getResources().getColor(R.color.colorAccentPurple));
                    } else if (theme.equals("orange")) {
                        RoutingActivity.this.connectText.setTextColor(RoutingActivity.this.getResources().getColor(R.color.colorAccentOrange));
                    } else if (theme.equals("black")) {
                        RoutingActivity.this.connectText.setTextColor(RoutingActivity.this.getResources().getColor(R.color.colorPrimaryDarkBlack));
                    }

                }
            } else if (!hasFocus) {
                // Focus loss resets entries "1" and "2" to the button_unfocus background with
                // white text and a white icon tint, and the connect entry to white text, whatever
                // the theme.
                animateScaleX(1.0f);
                animateScaleY(1.0f);
                animateAlpha(hasFocus);
                if (this.focusView.getTag() != null && this.focusView.getTag().equals("1")) {
                    this.focusView.setBackground(RoutingActivity.this.getResources().getDrawable(R.drawable.button_unfocus));
                    DrawableCompat.setTint(DrawableCompat.wrap(RoutingActivity.this.extremeApiIcon.getDrawable()), ContextCompat.getColor(RoutingActivity.this.context, R.color.white));
                    RoutingActivity.this.extremeApiText.setTextColor(RoutingActivity.this.getResources().getColor(R.color.white));
                } else if (this.focusView.getTag() != null && this.focusView.getTag().equals("2")) {
                    this.focusView.setBackground(RoutingActivity.this.getResources().getDrawable(R.drawable.button_unfocus));
                    RoutingActivity.this.singleStreamText.setTextColor(RoutingActivity.this.getResources().getColor(R.color.white));
                    DrawableCompat.setTint(DrawableCompat.wrap(RoutingActivity.this.deviceIcon.getDrawable()), ContextCompat.getColor(RoutingActivity.this.context, R.color.white));
                } else if (this.focusView.getTag() != null && this.focusView.getTag().equals("connect_vpn")) {
                        Log.e("qqq","2");
                    RoutingActivity.this.connectText.setTextColor(RoutingActivity.this.getResources().getColor(R.color.white));
                animateScaleX(1.0f);
                animateScaleY(1.0f);
                animateAlpha(hasFocus);

                }
            }
        }
    }

    /**
     * Each banner gets its own AdRequest. loadAd only starts the request, and the ad arrives
     * asynchronously.
     */
    private void loadAds() {

        AdRequest adRequest = new AdRequest.Builder().build();
        adView1.loadAd(adRequest);

        AdRequest adRequest2 = new AdRequest.Builder().build();
        adView2.loadAd(adRequest2);

    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        AppUtils.applyThemeFromPrefs(this);
        setContentView(R.layout.activity_routing);
        context = this;
        ButterKnife.bind(this);
        this.extremeApiLayout = (LinearLayout) findViewById(R.id.ll_extreme_api);
        this.singleStreamLayout = (LinearLayout) findViewById(R.id.ll_single_stream);
        this.extremeApiText = (TextView) findViewById(R.id.tv_extreme_api);
        this.singleStreamText = (TextView) findViewById(R.id.tv_single_stream);
        this.extremeApiIcon = (ImageView) findViewById(R.id.iv_xtreme_api);
        this.deviceIcon = (ImageView) findViewById(R.id.iv_play_from_device);
        // connect_vpn starts hidden. A GONE view can't be focused or clicked, so its listeners
        // below act only once it is made visible.
        connectVpnLayout = (LinearLayout) findViewById(R.id.connect_vpn);
        connectVpnLayout.setVisibility(View.GONE);
        adView1 = (AdView) findViewById(R.id.adView1);
        adView2 = (AdView) findViewById(R.id.adView2);

        connectText = (TextView) findViewById(R.id.tv_connect);
        extremeApiLayout.setOnClickListener(this);
        singleStreamLayout.setOnClickListener(this);
        connectVpnLayout.setOnClickListener(this);


        // loadAds runs right after initialize is called, not from this callback, which has an
        // empty body.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        loadAds();




        this.extremeApiLayout.setOnFocusChangeListener(new FocusTintListener(this.extremeApiLayout));
        this.singleStreamLayout.setOnFocusChangeListener(new FocusTintListener(this.singleStreamLayout));
        // The two-argument constructor is used for the connect entry; onFocusChange still styles
        // connectText through the activity's field.
        this.connectVpnLayout.setOnFocusChangeListener(new FocusTintListener(this.connectVpnLayout,this.connectText));
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppState.rootView = getWindow().getDecorView().getRootView();
        EpgHelper.hideSystemUi(this);
    }

    /**
     * Both AdViews are destroyed before super.onDestroy, which releases their resources while the
     * activity still exists.
     */
    @Override
    protected void onDestroy() {
        adView1.destroy();
        adView2.destroy();
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        Intent intent;

        int id = view.getId();
        if (id == R.id.ll_extreme_api) {
            intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        } else if (id == R.id.ll_single_stream) {
            intent = new Intent(this, PlaySingleStreamActivity.class);
            startActivity(intent);
        } else if (id == R.id.connect_vpn) {
            // If POST_NOTIFICATIONS is already granted, onVpnAllowed runs at once. Otherwise it
            // can only run later, from onRequestPermissionsResult, once the user grants the
            // permission.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                requestNotificationPermission();
            } else {
                onVpnAllowed();
            }
        }
    }
    private void onVpnAllowed() {
    }
    private void requestNotificationPermission() {
        // POST_NOTIFICATIONS became a runtime permission in API 33 (TIRAMISU), so the request is
        // made only from that level up. Below it, this method does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ActivityCompat.requestPermissions(
                    this,
                    new String[]{Manifest.permission.POST_NOTIFICATIONS},
                    REQ_NOTIFICATION
            );
        }
    }
    /**
     * Only REQ_NOTIFICATION is handled, and the first result decides. An empty results array,
     * which Android delivers when the request is interrupted, counts as a denial.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] results) {
        super.onRequestPermissionsResult(requestCode, permissions, results);

        if (requestCode == REQ_NOTIFICATION) {
            if (results.length > 0 && results[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(context, "Notification permission granted", Toast.LENGTH_SHORT).show();
                onVpnAllowed();
            } else {
                Toast.makeText(context, "Notification permission denied", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
