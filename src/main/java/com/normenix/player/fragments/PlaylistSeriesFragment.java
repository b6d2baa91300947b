/*
 * Shows the playlist's series categories in a vertical list, following the same load-then-display
 * path as the movie list. onCreateView binds the views, opens the series category store and starts
 * a background task. On the thread pool, loadSeriesCategories replaces seriesCategories and
 * reports whether it is non-empty. On the main thread, true builds a new PlaylistAdapter over that
 * list and attaches it inside an animation chosen from a stored setting. False, which any
 * exception also produces, shows the empty-state panel, and the progress panel is hidden in both
 * cases.
 */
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

import jp.wasabeef.recyclerview.adapters.AnimationAdapter;
import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInBottomAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInLeftAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInRightAnimationAdapter;
import jp.wasabeef.recyclerview.animators.SlideInUpAnimator;

import java.util.ArrayList;

import adapters.PlaylistAdapter;

public class PlaylistSeriesFragment extends Fragment {

    Context context;
    /**
     * Rebuilt in onPostExecute after each successful load, so it always wraps the list from the
     * latest query.
     */
    PlaylistAdapter adapter;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ll_no_data_found)
    LinearLayout ll_no_data_found;
    @BindView(R.id.ll_progress)
    LinearLayout ll_progress;
    @BindView(R.id.tv_no_playlist_found)
    TextView tv_no_playlist_found;
    /**
     * Created in onCreateView before loadSeries, because the background task queries it.
     */
    private SeriesCategoryStore seriesStore;
    /**
     * Replaced as a whole on the background thread by each load. The adapter receives whichever
     * list the field holds when onPostExecute runs.
     */
    ArrayList<SeriesCategoriesModelClass> seriesCategories = new ArrayList<>();

    public PlaylistSeriesFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_playlist, container, false);
        // Fills the bound fields. Everything below, and the task's callbacks, dereference them.
        ButterKnife.bind(this, root);

        context = getContext();

        GifImageView gifImageView = root.findViewById(R.id.gifImageView);
        gifImageView.setImageResource(R.drawable.loading_animation);

        seriesStore = new SeriesCategoryStore(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        loadSeries();

        return root;
    }

    /**
     * This version has no null guard on either path, so it expects the views to still be bound
     * when a result arrives.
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
        // Runs on the shared thread pool instead of the serial default executor, so it does not
        // wait behind unrelated AsyncTasks.
        new LoadSeriesTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @SuppressLint("StaticFieldLeak")
    private class LoadSeriesTask extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected Boolean doInBackground(Void... voids) {
            try {
                // Errors from the store become false here, and from there the empty-state panel.
                return loadSeriesCategoriesFrom(PlaylistSeriesFragment.this);
            } catch (Exception e) {
                return false;
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before the query starts, so the loading animation covers the
            // whole background step.
            ll_progress.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(Boolean categories) {
            super.onPostExecute(categories);
            ll_progress.setVisibility(View.GONE);

            if (categories) {
                showContent(true);
                // The adapter has to exist before the branches below, since each animation adapter
                // wraps it. This fragment is passed in as well.
                adapter = new PlaylistAdapter(seriesCategories, context, PlaylistSeriesFragment.this);
                OvershootInterpolator interpolator = new OvershootInterpolator(1f);
                SlideInUpAnimator animator = new SlideInUpAnimator(interpolator);
                recyclerView.setItemAnimator(animator);

                // This is the same movie category animation setting the movie screens read, so one
                // preference drives both lists. Unknown values fall through to the bottom
                // slide-in.
                String catAnim = AppSettings.getMovieCatAnimation(context);
                if (catAnim.equalsIgnoreCase("SlideInLeftAnimatorAdapter")) {
                    AnimationAdapter animatorAdapter = new SlideInLeftAnimationAdapter(adapter);
                    animatorAdapter.setDuration(1000);
                    // With setFirstOnly(false), rows animate on every bind, including when they
                    // scroll back into view.
                    animatorAdapter.setFirstOnly(false);
                    recyclerView.setAdapter(new ScaleInAnimationAdapter(animatorAdapter));
                } else if (catAnim.equalsIgnoreCase("SlideInRightAnimatorAdapter")) {
                    AnimationAdapter animatorAdapter = new SlideInRightAnimationAdapter(adapter);
                    animatorAdapter.setDuration(1000);
                    animatorAdapter.setFirstOnly(false);
                    recyclerView.setAdapter(new ScaleInAnimationAdapter(animatorAdapter));
                } else {
                    AnimationAdapter animatorAdapter = new SlideInBottomAnimationAdapter(adapter);
                    animatorAdapter.setDuration(1000);
                    animatorAdapter.setFirstOnly(false);
                    recyclerView.setAdapter(new ScaleInAnimationAdapter(animatorAdapter));
                }

                // Makes the new adapter chain bind every row from the freshly loaded list.
                adapter.notifyDataSetChanged();
            } else {
                showContent(false);
            }
        }
    }

    /**
     * A thin delegate that doInBackground calls with the enclosing fragment.
     */
    private Boolean loadSeriesCategoriesFrom(PlaylistSeriesFragment playlistSeriesFragment) {
        return playlistSeriesFragment.loadSeriesCategories();
    }

    private Boolean loadSeriesCategories() {
        try {
            // A null or empty result returns false. An exception also returns false and leaves the
            // field as it was before this load.
            seriesCategories = seriesStore.getSeriesCategories();
            return seriesCategories != null && seriesCategories.size() > 0;
        } catch (Exception e) {
            return false;
        }
    }
}
