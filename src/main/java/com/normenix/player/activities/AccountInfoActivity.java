/*
 * Sets up the account info screen: it shows a title, puts a sidebar fragment in the container,
 * loads two banner ads and reveals the banner row once an ad arrives. onCreate must apply the
 * theme, inflate the layout and bind views in that order before any view is touched. The two ad
 * views follow the activity lifecycle: they are paused in onPause, resumed in onResume and
 * destroyed in onDestroy. onPause also re-applies the app language from the stored code. onResume
 * records the window's root view in the shared AppState and hides the system UI each time the
 * screen comes back.
 */
package com.normenix.player.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normenix.player.R;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import app.database.AppSettings;

import sidebar.SidebarFragment;

import com.google.android.gms.ads.AdListener;

import com.google.android.gms.ads.initialization.InitializationStatus;

import app.iptv.loader.AppState;
import app.iptv.loader.AppUtils;
import app.data.EpgHelper;

public class AccountInfoActivity extends AppCompatActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_back)
    ImageView iv_back;

    @BindView(R.id.ll_banner_Ads)
    LinearLayout ll_banner_Ads;

    /**
     * The ad views are looked up with findViewById in onCreate, not by the generated binding, so
     * they stay null until onCreate runs. Every lifecycle method below uses them without a null
     * check.
     */
    AdView firstAdView;
    AdView secondAdView;

    /**
     * Swaps whatever fragment is in R.id.container for the given one. commit() only schedules the
     * transaction, so the fragment is attached after this method returns.
     */
    private void showFragment(Fragment fragment) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.container, fragment);
        ft.commit();
    }

    /**
     * Builds a fresh default request for each view. Both ad views must already be assigned, or
     * this throws a NullPointerException.
     */
    private void loadAds() {
        AdRequest adRequest1 = new AdRequest.Builder().build();
        firstAdView.loadAd(adRequest1);

        AdRequest adRequest2 = new AdRequest.Builder().build();
        secondAdView.loadAd(adRequest2);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The theme has to be applied before setContentView so the inflated views use it.
        AppUtils.applyThemeFromPrefs(this);
        setContentView(R.layout.activity_account_info);
        // Binding must follow setContentView because it looks up tv_title, iv_back and
        // ll_banner_Ads in the inflated layout.
        ButterKnife.bind(this);
        firstAdView = findViewById(R.id.adView1);
        secondAdView = findViewById(R.id.adView2);
        // The completion callback is empty, so loading the ads below does not wait for
        // initialization to finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });

        loadAds();

        // ll_banner_Ads is made visible only from onAdLoaded() in either listener and is never hidden here.
        // Once either ad view reaches onAdLoaded(), the container stays shown whatever happens to the
        // other.
        firstAdView.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int adError) {
                super.onAdFailedToLoad(adError);
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                ll_banner_Ads.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });

        secondAdView.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int adError) {
                super.onAdFailedToLoad(adError);
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                ll_banner_Ads.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });

        tv_title.setText(getResources().getString(R.string.account_info));
        // A new SidebarFragment replaces the container's content on every onCreate, including
        // after a configuration change.
        showFragment(new SidebarFragment());

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back icon does the same as the system back action.
                onBackPressed();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing the ads here matches the resume() calls in onResume.
        firstAdView.pause();
        secondAdView.pause();
        // Apply the display name that matches the stored language code
        if (AppSettings.getLanguage(AccountInfoActivity.this).equalsIgnoreCase("en")) {
            AppUtils.setAppLanguage(AccountInfoActivity.this, "English");
        } else if (AppSettings.getLanguage(AccountInfoActivity.this).equalsIgnoreCase("pt")) {
            // Matching ignores case, so a stored "PT" also selects "Portuguese". The stored value
            // is read again for each branch, up to nine reads when nothing matches.
            AppUtils.setAppLanguage(AccountInfoActivity.this, "Portuguese");
        } else if (AppSettings.getLanguage(AccountInfoActivity.this).equalsIgnoreCase("de")) {
            AppUtils.setAppLanguage(AccountInfoActivity.this, "German");
        } else if (AppSettings.getLanguage(AccountInfoActivity.this).equalsIgnoreCase("es")) {
            AppUtils.setAppLanguage(AccountInfoActivity.this, "Spanish");
        } else if (AppSettings.getLanguage(AccountInfoActivity.this).equalsIgnoreCase("fr")) {
            AppUtils.setAppLanguage(AccountInfoActivity.this, "French");
        } else if (AppSettings.getLanguage(AccountInfoActivity.this).equalsIgnoreCase("it")) {
            AppUtils.setAppLanguage(AccountInfoActivity.this, "Italian");
        } else if (AppSettings.getLanguage(AccountInfoActivity.this).equalsIgnoreCase("pl")) {
            AppUtils.setAppLanguage(AccountInfoActivity.this, "Polish");
        } else if (AppSettings.getLanguage(AccountInfoActivity.this).equalsIgnoreCase("ro")) {
            AppUtils.setAppLanguage(AccountInfoActivity.this, "Romanian");
        } else if (AppSettings.getLanguage(AccountInfoActivity.this).equalsIgnoreCase("tr")) {
            AppUtils.setAppLanguage(AccountInfoActivity.this, "Turkish");
        } else {
            // Any other code, including an empty one, leaves the language setting unchanged.
            return;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        firstAdView.resume();
        secondAdView.resume();
        // The shared static is overwritten on each resume, so it holds the root view of the screen
        // that resumed most recently.
        AppState.rootView = getWindow().getDecorView().getRootView();
        EpgHelper.hideSystemUi(this);
    }

    @Override
    protected void onDestroy() {
        // The ad views are destroyed before super.onDestroy while the activity is still valid.
        firstAdView.destroy();
        secondAdView.destroy();
        super.onDestroy();
    }
}
