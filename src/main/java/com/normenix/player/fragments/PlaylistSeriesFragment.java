package com.normenix.player.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normenix.player.R;
import com.normenix.player.modelClass.SeriesCategoriesModelClass;
import com.normenix.player.utils.animations.Transformations.GifImageView;

import app.database.AppSettings;
import app.database.SeriesCategoryStore;

import gc.a_2;
import gc.b_2;
import gc.d_2;
import gc.e_2;

import hc.c_2;

import java.util.ArrayList;

import adapters.PlaylistAdapter;

/**
 * Lists series categories from SeriesCategoryStore. It uses the same playlist layout, progress
 * view and no-data view as the movie list.
 */
public class PlaylistSeriesFragment extends Fragment {

    Context context;
    PlaylistAdapter adapter;
    @BindView
    RecyclerView recyclerView;
    @BindView
    LinearLayout ll_no_data_found;
    @BindView
    LinearLayout ll_progress;
    @BindView
    TextView tv_no_playlist_found;
    private SeriesCategoryStore seriesStore;
    /**
     * Starts empty and is reassigned as a whole by each background load. The adapter is built from
     * whatever this holds when the load finishes.
     */
    ArrayList<SeriesCategoriesModelClass> seriesCategories = new ArrayList<>();

    public PlaylistSeriesFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_playlist, container, false);
        ButterKnife.bind(this, root);

        context = H();

        GifImageView gifImageView = root.findViewById(R.id.gifImageView);
        gifImageView.setImageResource(2131231725);

        // The store must exist before loadSeries, because the background task reads it.
        seriesStore = new SeriesCategoryStore(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        loadSeries();

        return root;
    }

    /**
     * Unlike the movie and playlist fragments, this method does not check for cleared bindings. It
     * hides the progress view either way.
     */
    void showContent(Boolean show) {
        if (show) {
            recyclerView.setVisibility(View.VISIBLE);
            ll_no_data_found.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            ll_no_data_found.setVisibility(View.VISIBLE);
        }
        ll_progress.setVisibility(View.GONE);
    }

    public void loadSeries() {
        // Uses the shared thread pool, so loads can run alongside other AsyncTasks. Each call
        // starts a new task, and overlapping calls are not merged.
        new LoadSeriesTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @SuppressLint("StaticFieldLeak")
    private class LoadSeriesTask extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected Boolean doInBackground(Void... voids) {
            try {
                return loadSeriesCategoriesFrom(PlaylistSeriesFragment.this);
            } catch (Exception e) {
                return false;
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            ll_progress.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(Boolean categories) {
            super.onPostExecute(categories);
            ll_progress.setVisibility(View.GONE);

            if (categories) {
                showContent(true);
                // A new adapter is built on every successful load. It must exist before the
                // animation wrappers below take it.
                adapter = new PlaylistAdapter(seriesCategories, context, PlaylistSeriesFragment.this);
                OvershootInterpolator interpolator = new OvershootInterpolator(1f);
                c_2 animator = new c_2(interpolator);
                recyclerView.setItemAnimator(animator);

                // Reads the movie category animation setting, so the movie and series lists
                // animate alike. Only the two exact names, ignoring case, change the direction.
                String catAnim = AppSettings.getMovieCatAnimation(context);
                if (catAnim.equalsIgnoreCase("SlideInLeftAnimatorAdapter")) {
                    a_2 animatorAdapter = new d_2(adapter);
                    animatorAdapter.K(1000);
                    animatorAdapter.M(false);
                    recyclerView.setAdapter(new b_2(animatorAdapter));
                } else if (catAnim.equalsIgnoreCase("SlideInRightAnimatorAdapter")) {
                    a_2 animatorAdapter = new e_2(adapter);
                    animatorAdapter.K(1000);
                    animatorAdapter.M(false);
                    recyclerView.setAdapter(new b_2(animatorAdapter));
                } else {
                    a_2 animatorAdapter = new gc.c_2(adapter);
                    animatorAdapter.K(1000);
                    animatorAdapter.M(false);
                    recyclerView.setAdapter(new b_2(animatorAdapter));
                }

                adapter.n();
            } else {
                showContent(false);
            }
        }
    }

    private Boolean loadSeriesCategoriesFrom(PlaylistSeriesFragment playlistSeriesFragment) {
        return playlistSeriesFragment.loadSeriesCategories();
    }

    /**
     * Runs off the UI thread. A null list, an empty list and any exception all give false, which
     * shows the no-data view.
     */
    private Boolean loadSeriesCategories() {
        try {
            seriesCategories = seriesStore.getSeriesCategories();
            return seriesCategories != null && seriesCategories.size() > 0;
        } catch (Exception e) {
            return false;
        }
    }
}
