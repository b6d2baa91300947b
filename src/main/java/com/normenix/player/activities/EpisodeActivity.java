/*
 * Shows the episodes of one series in a grid. onCreate reads the series id from the launching
 * intent. It reuses episodes from EpisodeSessionCache when AppState says episodes for that same
 * series are loaded, and otherwise asks ContentFetcher to load them. The EpisodeCallback methods
 * handle the outcome: a list updates the shared AppState flags and is displayed, no data shows the
 * empty message, and an error shows a toast and leaves the screen.
 */
package com.normenix.player.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normenix.player.R;
import com.normenix.player.modelClass.EpisodeSessonModelClass;

import app.database.AppSettings;
import app.data.EpisodeSessionCache;
import app.iptv.loader.AppState;
import app.iptv.loader.AppUtils;
import app.iptv.loader.ContentFetcher;

import adapters.EpisodeAdapter;

import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInBottomAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInLeftAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInRightAnimationAdapter;

import java.util.ArrayList;

import callbacks.EpisodeCallback;

public class EpisodeActivity extends AppCompatActivity implements EpisodeCallback {

    private Context context;
    EpisodeAdapter episodeAdapter;
    @BindView(R.id.iv_back)
    ImageView iv_back;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.ll_progress)
    LinearLayout ll_progress;

    @BindView(R.id.rl_appbar)
    RelativeLayout rl_appbar;

    @BindView(R.id.ll_search_appbar)
    LinearLayout ll_search_appbar;

    @BindView(R.id.iv_option)
    ImageView iv_cancel,iv_search,iv_searchicon, iv_option;

    @BindView(R.id.et_searchText)
    EditText et_searchText;

    @BindView(R.id.tv_no_epsiode_found)
    TextView tv_no_epsiode_found;
    /**
     * Zero when the intent has no "series_id" extra. It is compared with AppState.currentSeriesId
     * to decide whether cached episodes can be shown.
     */
    private int seriesId = 0;

    /*
     *episode_not_found
     * */
    @Override
    public void onNoData(String message) {
        // Clearing the flag makes the next onCreate fetch again rather than use the cache.
        AppState.episodesLoaded = false;
        showEmptyState();
    }

    /*
     *episode_not_found
     * */
    public void showEmptyState(){
        tv_no_epsiode_found.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        ll_progress.setVisibility(View.GONE);
    }

    /*
     *episode_list_show_function
     * */
    public void showEpisodes(ArrayList<EpisodeSessonModelClass> episodes) {
        // A null or empty list goes to the empty-state message instead of showing an empty grid.
        if(episodes!=null && episodes.size() > 0){
            tv_no_epsiode_found.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            ll_progress.setVisibility(View.GONE);
            episodeAdapter = new EpisodeAdapter(episodes, context);
            // Only these two names, compared without case, choose a left or right slide. Any other
            // value slides items in from the bottom.
            String animationType = AppSettings.getMovieCatAnimation(context);
            if (animationType.equalsIgnoreCase("SlideInLeftAnimatorAdapter")) {
                SlideInLeftAnimationAdapter animatorAdapter = new SlideInLeftAnimationAdapter(episodeAdapter);
                animatorAdapter.setDuration(1000);
                // setFirstOnly(false) animates items every time they are bound while scrolling,
                // not just when they first appear.
                animatorAdapter.setFirstOnly(false);
                // The slide adapter is wrapped in a scale-in adapter, so items slide and grow
                // together over 1000 ms.
                recyclerView.setAdapter(new ScaleInAnimationAdapter(animatorAdapter));
            } else if (animationType.equalsIgnoreCase("SlideInRightAnimatorAdapter")) {
                SlideInRightAnimationAdapter animatorAdapter = new SlideInRightAnimationAdapter(episodeAdapter);
                animatorAdapter.setDuration(1000);
                animatorAdapter.setFirstOnly(false);
                recyclerView.setAdapter(new ScaleInAnimationAdapter(animatorAdapter));
            } else {
                SlideInBottomAnimationAdapter animatorAdapter = new SlideInBottomAnimationAdapter(episodeAdapter);
                animatorAdapter.setDuration(1000);
                animatorAdapter.setFirstOnly(false);
                recyclerView.setAdapter(new ScaleInAnimationAdapter(animatorAdapter));
            }
            episodeAdapter.notifyDataSetChanged();
        }
        else{
            showEmptyState();
        }
    }

    /*
     *get_episode_on_basis_of_series_id
     * */
    public void fetchEpisodes() {
        // Only the progress view is visible while loading, and showEpisodes or showEmptyState
        // replaces it when the result comes back.
        ll_progress.setVisibility(View.VISIBLE);
        tv_no_epsiode_found.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        ContentFetcher fetcher = new ContentFetcher(context,this);
        fetcher.loadSeriesEpisodes(seriesId,null,"","");
    }

    @Override
    public void onError(String message) {
        AppUtils.showToast(context,message);
        AppState.episodesLoaded = false;
        // Leaves the screen, since a failed load leaves nothing to display.
        onBackPressed();
    }

    @Override
    public void onEpisodesLoaded(ArrayList<EpisodeSessonModelClass> episodeList) {
        // Recording the series id together with the loaded flag is what lets onCreate reuse the
        // cache on a later visit to the same series.
        AppState.episodesLoaded = true;
        AppState.currentSeriesId = seriesId;
        showEpisodes(episodeList);
    }

    /*
     *on_create_method
     * */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.applyThemeFromPrefs(this);
        setContentView(R.layout.activity_episode);
        ButterKnife.bind(this);
        context = this;
        iv_back.setVisibility(View.VISIBLE);
        tv_title.setText("Episodes");
        seriesId = getIntent().getIntExtra("series_id",0);
        int columns = AppUtils.getColumnCount(context);
        // Uses one column more than AppUtils returns, so a count of 3 gives a grid of 4 spans.
        recyclerView.setLayoutManager(new GridLayoutManager(this, columns+1));
        // All three conditions must hold. A different series id, a cleared flag or a null cache
        // each lead to a fresh fetch.
        if((AppState.currentSeriesId == seriesId) && AppState.episodesLoaded && EpisodeSessionCache.getInstance().getEpisodes()!= null){
            showEpisodes(EpisodeSessionCache.getInstance().getEpisodes());
        }
        else{
            fetchEpisodes();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the shared root view reference each time this screen comes to the foreground.
        AppState.rootView  = getWindow().getDecorView().getRootView();
    }
}
