/*
 * Lists the user's playlists that contain at least one item, loading them off the main thread and
 * showing either the list or an empty-state panel. onCreate binds the views, creates the
 * PlaylistDb and starts LoadPlaylistsTask. The task's background step calls loadPlaylistData,
 * which refills the two list fields. Its post step builds PlaylistCategoryAdapter2 over the
 * filtered list, wrapped in the animation chosen in AppSettings. onResume reloads when
 * AppState.playlistUpdated is set and clears that flag, and the back controls return to
 * NewDashboardActivity.
 */
package com.normenix.player.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import jp.wasabeef.recyclerview.adapters.AnimationAdapter;
import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInBottomAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInLeftAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInRightAnimationAdapter;
import jp.wasabeef.recyclerview.animators.SlideInUpAnimator;

import adapters.PlaylistCategoryAdapter2;
import app.data.EpgHelper;
import app.database.AppSettings;
import app.database.PlaylistDb;
import app.iptv.loader.AppState;
import app.iptv.loader.AppUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.normenix.player.R;
import com.normenix.player.modelClass.MovieSeriesCategriesModelClass;
import com.normenix.player.utils.animations.Transformations.GifImageView;

import java.util.ArrayList;

public class PlayListActivityDrawer extends AppCompatActivity {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.ll_no_data_found)
    LinearLayout ll_no_data_found;
    @BindView(R.id.ll_progress)
    LinearLayout ll_progress;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_no_playlist_found)
    TextView tv_no_playlist_found;
    @BindView(R.id.tv_title)
    TextView tv_title;
    Context context;
    PlaylistCategoryAdapter2 playlistAdapter;
    private PlaylistDb playlistRepository;
    /**
     * The filtered result that onPostExecute reads. Each load assigns a new list instead of
     * clearing this one, so an adapter built by an earlier load keeps its own list.
     */
    ArrayList<MovieSeriesCategriesModelClass> playlistsWithItems = new ArrayList<>();
    ArrayList<MovieSeriesCategriesModelClass> allPlaylists = new ArrayList<>();

    /**
     * Static bridge that lets the inner task call the private loader; it runs on the task's
     * background thread.
     */
    static Boolean hasPlaylists(PlayListActivityDrawer activity) {
        return activity.loadPlaylistData();
    }

    private Boolean loadPlaylistData() {
        try {
            // Both lists are replaced before querying, so a failed query leaves them empty rather
            // than holding the previous load.
            allPlaylists = new ArrayList<>();
            playlistsWithItems = new ArrayList<>();
            allPlaylists = playlistRepository.getPlaylists();
            if (allPlaylists != null && allPlaylists.size() > 0) {
                // Keep only playlists that contain at least one item
                for (int i = 0; i < allPlaylists.size(); i = i + 1) {
                    // Example: three playlists with item counts 0, 4 and 1 leave two entries in
                    // playlistsWithItems, and the method returns true. If every count is 0, it
                    // returns false.
                    if (playlistRepository.getPlaylistItemCount(allPlaylists.get(i).getCategoryId()) != 0) {
                        playlistsWithItems.add(allPlaylists.get(i));
                    }
                }
                if (playlistsWithItems != null && playlistsWithItems.size() > 0) {
                    return true;
                }
                return false;
            }
            return false;
        } catch (Exception e) {
            // Any database error is reported as no data, which leads to the empty panel.
            return false;
        }
    }

    /**
     * Switches between the list and the empty panel, then hides the spinner. In the no-data case
     * it returns early, with the spinner still visible, if ll_no_data_found is null.
     */
    void setContentVisible(Boolean hasData) {
        if (hasData) {
            recyclerView.setVisibility(View.VISIBLE);
            ll_no_data_found.setVisibility(View.GONE);
        } else {
            if (ll_no_data_found == null) {
                return;
            }
            recyclerView.setVisibility(View.GONE);
            ll_no_data_found.setVisibility(View.VISIBLE);
        }
        ll_progress.setVisibility(View.GONE);
    }

    public void startLoadingPlaylists() {
        (new LoadPlaylistsTask()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * A non-static inner task, so it can reach the activity's views and lists. onPreExecute runs
     * on the main thread, doInBackground on the thread pool, and onPostExecute back on the main
     * thread.
     */
    @SuppressLint("StaticFieldLeak")
    private class LoadPlaylistsTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Void[] params) {
            try {
                // The list fields written during this call are read in onPostExecute, after
                // AsyncTask hands the result back to the main thread.
                return PlayListActivityDrawer.hasPlaylists(PlayListActivityDrawer.this);
            } catch (Exception e) {
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            ll_progress.setVisibility(View.GONE);
            if (result) {
                setContentVisible(true);
                playlistAdapter = new PlaylistCategoryAdapter2(playlistsWithItems, context, PlayListActivityDrawer.this, ll_no_data_found);
                SlideInUpAnimator itemAnimator = new SlideInUpAnimator(new OvershootInterpolator(1.0F));
                recyclerView.setItemAnimator(itemAnimator);
                // The setting picks a left or right slide-in by name, ignoring case; any other
                // value gives a slide-in from the bottom. Each choice runs for 1000 ms on every
                // bind, not only the first, and is wrapped in ScaleInAnimationAdapter so items
                // also scale.
                String animationType = AppSettings.getMovieCatAnimation(context);
                if (animationType.equalsIgnoreCase("SlideInLeftAnimatorAdapter")) {
                    AnimationAdapter animationAdapter = new SlideInLeftAnimationAdapter(playlistAdapter);
                    animationAdapter.setDuration(1000);
                    animationAdapter.setFirstOnly(false);
                    recyclerView.setAdapter(new ScaleInAnimationAdapter(animationAdapter));
                } else if (animationType.equalsIgnoreCase("SlideInRightAnimatorAdapter")) {
                    AnimationAdapter animationAdapter = new SlideInRightAnimationAdapter(playlistAdapter);
                    animationAdapter.setDuration(1000);
                    animationAdapter.setFirstOnly(false);
                    recyclerView.setAdapter(new ScaleInAnimationAdapter(animationAdapter));
                } else {
                    AnimationAdapter animationAdapter = new SlideInBottomAnimationAdapter(playlistAdapter);
                    animationAdapter.setDuration(1000);
                    animationAdapter.setFirstOnly(false);
                    recyclerView.setAdapter(new ScaleInAnimationAdapter(animationAdapter));
                }
                playlistAdapter.notifyDataSetChanged();
            } else {
                setContentVisible(false);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shows the spinner and the list area while loading; onPostExecute hides the spinner
            // afterwards.
            ll_progress.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            ll_no_data_found.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.applyThemeFromPrefs(this);
        setContentView(R.layout.activity_play_list_drawer);
        ButterKnife.bind(this);
        context = this;
        tv_title.setText(getResources().getString(R.string.playlist));
        // The repository must exist before startLoadingPlaylists, because loadPlaylistData queries
        // it on the background thread.
        playlistRepository = new PlaylistDb(context);
        ((GifImageView) findViewById(R.id.gifImageView)).setImageResource(R.drawable.loading_animation);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        startLoadingPlaylists();
    }

    @Override
    public void onResume() {
        super.onResume();
        AppState.rootView = getWindow().getDecorView().getRootView();
        EpgHelper.hideSystemUi(this);
        // The flag is cleared before reloading, so one update triggers one reload. Resumes with
        // the flag unset do not reload.
        if (AppState.playlistUpdated.booleanValue()) {
            AppState.playlistUpdated = false;
            startLoadingPlaylists();
        }
    }

    @OnClick({R.id.iv_back, R.id.ll_back})
    public void onclick(View v) {
        // Both the back image and its surrounding row start the dashboard as a new screen and
        // close this one, rather than returning to the previous screen.
        int id = v.getId();
        if (id == R.id.iv_back || id == R.id.ll_back) {
            startActivity(new Intent(this, NewDashboardActivity.class));
            finish();
        }
    }
}
