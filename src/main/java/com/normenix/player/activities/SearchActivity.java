/*
 * Runs a search screen with three result lists (live channels, movies, series) and three tabs.
 * Tapping the movies or series tab highlights that tab, hides the other two lists and shows its
 * own. Only those two tabs get a click listener, and no method here shows the live list. The back
 * key works in two steps: the first press only hides the soft keyboard and the second closes the
 * screen. Each resume stores the window root view in AppState and hides the system UI through
 * EpgHelper.
 */
package com.normenix.player.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.data.EpgHelper;
import app.iptv.loader.AppState;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normenix.player.R;

public class SearchActivity
        extends AppCompatActivity
        implements View.OnClickListener {

    /**
     * Set on the first back press and never cleared here, so every press after the first closes
     * the activity.
     */
    boolean backPressed = false;
    @BindView(R.id.liveRecyclerView)
    RecyclerView liveRecyclerView;
    @BindView(R.id.movieRecyclerView)
    RecyclerView movieRecyclerView;
    @BindView(R.id.seriesRecyclerView)
    RecyclerView seriesRecyclerView;
    @BindView(R.id.tv_no_record_found)
    TextView tv_no_record_found;
    @BindView(R.id.live_channels_tab)
    TextView live_channels_tab;
    @BindView(R.id.movies_tab)
    TextView movies_tab;
    @BindView(R.id.series_tab)
    TextView series_tab;
    private final int startMode = 1;

    public void hideLiveChannels() {
        if (this.liveRecyclerView != null) {
            // Hidden as GONE, so the list takes no layout space. The hide and show helpers skip
            // views that were not bound.
            this.liveRecyclerView.setVisibility(View.GONE);
        }
    }

    public void hideMovies() {
        if (this.movieRecyclerView != null) {
            this.movieRecyclerView.setVisibility(View.GONE);
        }
    }

    public void hideSeries() {
        if (this.seriesRecyclerView != null) {
            this.seriesRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Gives the movies tab the focus background and the other two tabs the unfocus one, so only
     * one tab looks selected.
     */
    public void focusMoviesTab() {
        if (this.movies_tab != null) {
            this.movies_tab.setBackgroundResource(R.drawable.search_focus_background);
        }
        if (this.live_channels_tab != null) {
            this.live_channels_tab.setBackgroundResource(R.drawable.search_unfocus_background);
        }
        if (this.series_tab != null) {
            this.series_tab.setBackgroundResource(R.drawable.search_unfocus_background);
        }
    }

    /**
     * Same as focusMoviesTab, with the series tab highlighted instead.
     */
    public void focusSeriesTab() {
        if (this.series_tab != null) {
            this.series_tab.setBackgroundResource(R.drawable.search_focus_background);
        }
        if (this.live_channels_tab != null) {
            this.live_channels_tab.setBackgroundResource(R.drawable.search_unfocus_background);
        }
        if (this.movies_tab != null) {
            this.movies_tab.setBackgroundResource(R.drawable.search_unfocus_background);
        }
    }

    public void showMovies() {
        if (this.movieRecyclerView != null) {
            this.movieRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    public void showSeries() {
        if (this.seriesRecyclerView != null) {
            this.seriesRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        if (this.backPressed) {
            super.onBackPressed();
        } else {
            // The first back press only hides the soft keyboard
            this.backPressed = true;
            // No view may have focus; then nothing is hidden, but the flag is still set, so the
            // next press leaves the screen.
            View localView = getCurrentFocus();
            if (localView != null) {
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(localView.getWindowToken(), 0);
            }
        }
    }

    @Override
    public void onClick(View paramView) {
        // Any view other than the two tabs falls to default and does nothing; the default placed
        // first does not change which case runs.
        switch (paramView.getId()) {
            default:
                return;
            case R.id.movies_tab:
                // Order is highlight, hide the other two lists, then show this one; live channels
                // are hidden for both tabs.
                focusMoviesTab();
                hideLiveChannels();
                hideSeries();
                showMovies();
                return;
            case R.id.series_tab:
                focusSeriesTab();
                hideLiveChannels();
                hideMovies();
                showSeries();
                return;
        }
    }

    @Override
    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        setContentView(R.layout.activity_search);
        // Binding must follow setContentView so the annotated fields find their views; the two
        // listener calls below use the tabs without a null check, so the layout must contain them.
        ButterKnife.bind(this);
        this.movies_tab.setOnClickListener(this);
        this.series_tab.setOnClickListener(this);
    }

    @Override
    public void onRequestPermissionsResult(int i, String[] permissions, int[] grantResults) {
        try {
            if (i == 1 && grantResults.length > 0) {
                int result = grantResults[0];
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // AppState.rootView is shared static state, overwritten on every resume, so it refers to
        // the screen that resumed most recently.
        AppState.rootView = getWindow().getDecorView().getRootView();
        EpgHelper.hideSystemUi(this);

    }
}
