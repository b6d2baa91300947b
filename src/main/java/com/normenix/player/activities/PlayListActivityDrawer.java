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

    @BindView
    ImageView iv_back;
    @BindView
    LinearLayout ll_back;
    @BindView
    LinearLayout ll_no_data_found;
    @BindView
    LinearLayout ll_progress;
    @BindView
    RecyclerView recyclerView;
    @BindView
    TextView tv_no_playlist_found;
    @BindView
    TextView tv_title;
    Context context;
    PlaylistCategoryAdapter2 playlistAdapter;
    private PlaylistDb playlistRepository;
    ArrayList<MovieSeriesCategriesModelClass> playlistsWithItems = new ArrayList<>();
    ArrayList<MovieSeriesCategriesModelClass> allPlaylists = new ArrayList<>();

    static Boolean hasPlaylists(PlayListActivityDrawer activity) {
        return activity.loadPlaylistData();
    }

    private Boolean loadPlaylistData() {
        try {
            allPlaylists = new ArrayList<>();
            playlistsWithItems = new ArrayList<>();
            allPlaylists = playlistRepository.getAllPlaylists();
            if (allPlaylists != null && allPlaylists.size() > 0) {
                // Keep only playlists that contain at least one item
                for (int i = 0; i < allPlaylists.size(); i = i + 1) {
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
            return false;
        }
    }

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

    @SuppressLint("StaticFieldLeak")
    private class LoadPlaylistsTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Void[] params) {
            try {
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
                hc.c_2 itemAnimator = new hc.c_2(new OvershootInterpolator(1.0F));
                recyclerView.setItemAnimator(itemAnimator);
                String animationType = AppSettings.getMovieCatAnimation(context);
                if (animationType.equalsIgnoreCase("SlideInLeftAnimatorAdapter")) {
                    gc.a_2 animationAdapter = new gc.d_2(playlistAdapter);
                    animationAdapter.K(1000);
                    animationAdapter.M(false);
                    recyclerView.setAdapter(new gc.b_2(animationAdapter));
                } else if (animationType.equalsIgnoreCase("SlideInRightAnimatorAdapter")) {
                    gc.a_2 animationAdapter = new gc.e_2(playlistAdapter);
                    animationAdapter.K(1000);
                    animationAdapter.M(false);
                    recyclerView.setAdapter(new gc.b_2(animationAdapter));
                } else {
                    gc.a_2 animationAdapter = new gc.c_2(playlistAdapter);
                    animationAdapter.K(1000);
                    animationAdapter.M(false);
                    recyclerView.setAdapter(new gc.b_2(animationAdapter));
                }
                playlistAdapter.refreshItems();
            } else {
                setContentVisible(false);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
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
        playlistRepository = new PlaylistDb(context);
        ((GifImageView) findViewById(R.id.gifImageView)).setImageResource(2131231725);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        startLoadingPlaylists();
    }

    @Override
    public void onResume() {
        super.onResume();
        AppState.rootView = getWindow().getDecorView().getRootView();
        EpgHelper.handleResume(this);
        if (AppState.playlistUpdated.booleanValue()) {
            AppState.playlistUpdated = false;
            startLoadingPlaylists();
        }
    }

    @OnClick
    public void onclick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back || id == R.id.ll_back) {
            startActivity(new Intent(this, NewDashboardActivity.class));
            finish();
        }
    }
}
