/*
 * Shows the distinct season numbers of one series, sorted and labelled "Sesson N", in a list.
 * onCreate reads series_id from the intent and picks a two-column grid or a vertical list. It then
 * either renders the cached episodes or clears the cache and starts a ContentFetcher load. The
 * loader reports back through onEpisodesLoaded, onNoData or onError. Those callbacks update the
 * static AppState.episodesLoaded and AppState.currentSeriesId, which the next onCreate checks to
 * decide between reusing the cache and fetching again. Each display method shows exactly one of
 * the progress view, the empty text and the list.
 */
package com.normenix.player.activities;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normenix.player.R;
import com.normenix.player.modelClass.EpisodeSessonModelClass;

import adapters.CategoryAdapter4;

import app.database.AppSettings;

import app.data.EpisodeSessionCache;

import app.iptv.loader.AppState;
import app.iptv.loader.AppUtils;
import app.iptv.loader.ContentFetcher;

import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.AnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInBottomAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInLeftAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInRightAnimationAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import callbacks.EpisodeCallback;

/**
 * Lists the distinct seasons of one series. Episodes come from ContentFetcher through the
 * EpisodeCallback methods below, or from EpisodeSessionCache when AppState says the cache already
 * holds this series.
 */
@SuppressWarnings({"deprecation", "unused"})
public class SessonCatActivity extends AppCompatActivity implements EpisodeCallback {

    // The bound fields are filled by ButterKnife.bind in onCreate. Each id must exist in
    // activity_episode with a matching view type, or binding throws before any of the methods
    // below run.
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.tv_no_epsiode_found)
    TextView tv_no_epsiode_found;

    @BindView(R.id.ll_search_appbar)
    LinearLayout ll_search_appbar;

    @BindView(R.id.iv_search)
    ImageView iv_search;


    @BindView(R.id.iv_cancel)
    ImageView iv_cancel;

    @BindView(R.id.et_searchText)
    EditText et_searchText;

    @BindView(R.id.iv_searchicon)
    ImageView iv_searchicon;

    @BindView(R.id.rl_appbar)
    RelativeLayout rl_appbar;

    @BindView(R.id.iv_option)
    ImageView iv_option;


    @BindView(R.id.iv_back)
    ImageView iv_back;

    @BindView(R.id.ll_progress)
    LinearLayout ll_progress;


    @BindView(R.id.tv_title)
    TextView tv_title;

    // Set to this in onCreate and passed to the adapter, the settings lookup, the loader and the
    // toasts.
    private Context context;
    CategoryAdapter4 adapter;
    // Stays 0 when the intent carries no series_id extra. It is passed to the loader and compared
    // against AppState.currentSeriesId to decide whether the cache can be reused.
    private int seriesId = 0;

    @Override
    public void onNoData(String msg) {

        // Clearing the flag makes the next onCreate fetch again instead of reusing whatever the
        // cache holds.
        AppState.episodesLoaded = false;
        showEmptyState();
    }

    // Hides both the list and the progress view, so the empty-state text is the only one of the
    // three left visible.
    public void showEmptyState() {
        tv_no_epsiode_found.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        ll_progress.setVisibility(View.GONE);
    }

    // For example, episodes with seasons 3, 1, 3 and 2 give the set {1, 2, 3}, which becomes the
    // rows "Sesson 1", "Sesson 2" and "Sesson 3". A null or empty list shows the empty state
    // instead.
    public void showEpisodes(ArrayList<EpisodeSessonModelClass> episodes) {
        if (episodes == null || !(episodes.size() > 0)) {
            showEmptyState();
            return;
        }

        ArrayList<Integer> SeasonsList = new ArrayList<>();
        // The set drops repeated season numbers, but its iteration order is not sorted, so the
        // sort below is still needed.
        Set<Integer> uniqueValues = new HashSet<>();

        // Collect unique season numbers
        for (int i = 0; i < episodes.size(); i++) {
            uniqueValues.add(episodes.get(i).getSeason());
        }

        // Add unique values to SeasonsList and sort them
        uniqueValues.addAll(SeasonsList);
        SeasonsList.addAll(uniqueValues);
        // Sorting the Integers before building the labels gives numeric order, so 10 comes after 9
        // rather than right after 1 as plain string sorting would put it.
        Collections.sort(SeasonsList); // Sort the seasons

        ArrayList<String> sortedSeasons = new ArrayList<>();
        for (int i = 0; i < SeasonsList.size(); i++) {
            sortedSeasons.add("Sesson " + SeasonsList.get(i)); // Add "Sesson " prefix
        }

        tv_no_epsiode_found.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        ll_progress.setVisibility(View.GONE);

        // A new adapter is built on every call, so each call replaces the whole list.
        adapter = new CategoryAdapter4(sortedSeasons, context);
        // The names are matched ignoring case, and any other value falls through to
        // slide-in-from-bottom.
        String anim = AppSettings.getMovieCatAnimation(context);
        AnimationAdapter animatorAdapter = null;
        if (anim.equalsIgnoreCase("SlideInLeftAnimatorAdapter")) {
            animatorAdapter = new SlideInLeftAnimationAdapter(adapter);
            animatorAdapter.setDuration(1000);
            // With firstOnly set to false, the slide plays whenever a row is bound again while
            // scrolling, not just on its first appearance.
            animatorAdapter.setFirstOnly(false);
        } else if (anim.equalsIgnoreCase("SlideInRightAnimatorAdapter")) {
            animatorAdapter = new SlideInRightAnimationAdapter(adapter);
            animatorAdapter.setDuration(1000);
            animatorAdapter.setFirstOnly(false);
        } else {
            animatorAdapter = new SlideInBottomAnimationAdapter(adapter);
            animatorAdapter.setDuration(1000);
            animatorAdapter.setFirstOnly(false);
        }
        // The scale adapter wraps the slide adapter, so each row both slides and scales in.
        recyclerView.setAdapter(new ScaleInAnimationAdapter(animatorAdapter));
        adapter.notifyDataSetChanged();
    }

    // Only the progress view is visible until an EpisodeCallback method swaps it out.
    public void fetchEpisodes() {
        ll_progress.setVisibility(View.VISIBLE);
        tv_no_epsiode_found.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);

        // With the cache null, the reuse check in onCreate fails until the cache is filled again.
        EpisodeSessionCache.getInstance().setEpisodes(null);
        // This activity is the callback, so the result arrives in onEpisodesLoaded, onNoData or
        // onError.
        new ContentFetcher(context, this).loadSeriesEpisodes(seriesId, null, "", "");
    }

    @Override
    public void onError(String msg) {
        // After the toast, the flag is cleared so a later open fetches again, and the screen is
        // closed rather than left on the progress view.
        AppUtils.showToast(context, msg);
        AppState.episodesLoaded = false;
        onBackPressed();
    }

    @Override
    public void onEpisodesLoaded(ArrayList<EpisodeSessonModelClass> episodes) {
        // onCreate reuses the cache only when currentSeriesId equals the series it was opened for,
        // so both fields are set before the list is shown.
        AppState.episodesLoaded = true;
        AppState.currentSeriesId = seriesId;
        showEpisodes(episodes);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppUtils.applyThemeFromPrefs(this);
        setContentView(R.layout.activity_episode);
        ButterKnife.bind(this);
        context = this;

        iv_back.setVisibility(View.VISIBLE);
        tv_title.setText("Sessons");

        // Read before the cache check below, which compares it with AppState.currentSeriesId.
        seriesId = getIntent().getIntExtra("series_id", 0);


        // The mask keeps only the screen-size bits, and only an exact LARGE match gets the grid;
        // every other size class, including xlarge, gets the vertical list.
        int screenSizeType = (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK);
        if (screenSizeType == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
            recyclerView.setLayoutManager(layoutManager);
        } else {
            LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
        }

        // Reuse the cached episodes when they belong to this series
        if (AppState.currentSeriesId == seriesId && AppState.episodesLoaded && EpisodeSessionCache.getInstance().getEpisodes() != null) {
            showEpisodes(EpisodeSessionCache.getInstance().getEpisodes());
        } else {
            fetchEpisodes();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the shared AppState.rootView points at whichever activity
        // resumed most recently.
        AppState.rootView = getWindow().getDecorView().getRootView();
    }

}
