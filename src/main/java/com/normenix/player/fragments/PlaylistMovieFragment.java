/*
 * Shows the playlist's movie categories in a vertical list. onCreateView inflates the shared
 * playlist layout, binds the views, opens the playlist store and starts a background load. On the
 * thread pool, loadMovieCategories replaces movieCategories with the store's result and reports
 * whether at least one category came back. Back on the main thread, true shows the list with an
 * entry animation chosen from a stored setting around the adapter field. False, which any
 * exception in the load also produces, shows the empty-state panel instead. The progress panel is
 * shown when the task starts and hidden when it finishes.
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
import com.normenix.player.modelClass.MovieCategriesModelClass;
import com.normenix.player.utils.animations.Transformations.GifImageView;

import app.database.AppSettings;
import app.database.PlaylistDatabase;

import jp.wasabeef.recyclerview.adapters.AnimationAdapter;
import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInBottomAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInLeftAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInRightAnimationAdapter;
import jp.wasabeef.recyclerview.animators.SlideInUpAnimator;

import java.util.ArrayList;

import adapters.PlaylistCategoryAdapter;

public class PlaylistMovieFragment extends Fragment {

    /**
     * Captured from getContext() in onCreateView. The store uses it, and onPostExecute reads it
     * again to look up the animation setting.
     */
    Context context;
    PlaylistCategoryAdapter adapter;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ll_no_data_found)
    LinearLayout ll_no_data_found;
    @BindView(R.id.ll_progress)
    LinearLayout ll_progress;

    PlaylistDatabase movieStore;

    @BindView(R.id.tv_no_playlist_found)
    TextView tv_no_playlist_found;

    /**
     * Starts empty and is replaced as a whole, never appended to, by each load on the background
     * thread.
     */
    ArrayList<MovieCategriesModelClass> movieCategories = new ArrayList<>();

    public PlaylistMovieFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_playlist, container, false);
        // Must run before any bound field is used below, because recyclerView and the panels stay
        // null until the binding fills them.
        ButterKnife.bind(this, root);

        context = getContext();

        GifImageView gifImageView = root.findViewById(R.id.gifImageView);
        gifImageView.setImageResource(R.drawable.loading_animation);

        // Created before loadMovies so the background task finds the store ready when
        // doInBackground calls into it.
        movieStore = new PlaylistDatabase(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        loadMovies();

        return root;
    }

    /**
     * Switches between the list and the empty-state panel, then hides the progress panel. On the
     * false path, when the binding has been cleared, it returns early and no view is touched.
     */
    void showContent(Boolean show) {
        if (show) {
            recyclerView.setVisibility(View.VISIBLE);
            ll_no_data_found.setVisibility(View.GONE);
        } else {
            // unbind sets this field to null, so this guard stops a late result from failing after
            // the views are gone. Only the false branch checks it.
            if (ll_no_data_found == null)
                return;

            recyclerView.setVisibility(View.GONE);
            ll_no_data_found.setVisibility(View.VISIBLE);
        }
        ll_progress.setVisibility(View.GONE);
    }

    public void loadMovies() {
        // THREAD_POOL_EXECUTOR lets this load run alongside other AsyncTasks rather than queue
        // behind them on the serial default executor.
        new LoadMoviesTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * As an inner class, the task holds a reference to the fragment until it finishes, and the
     * lint warning about that is suppressed.
     */
    @SuppressLint("StaticFieldLeak")
    private class LoadMoviesTask extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected Boolean doInBackground(Void... voids) {
            try {
                return loadMovieCategoriesFrom(PlaylistMovieFragment.this);
            } catch (Exception e) {
                // An exception becomes false, so onPostExecute shows the empty panel instead of
                // the task failing.
                return false;
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // onPreExecute runs on the main thread before doInBackground, so the progress panel is
            // visible for the whole query.
            ll_progress.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(Boolean movieCategories) {
            super.onPostExecute(movieCategories);
            ll_progress.setVisibility(View.GONE);

            // The value is never null here, because both the success path and the catch return a
            // boolean.
            if (movieCategories) {
                showContent(true);

                // With a tension of 1, items overshoot their final position slightly and then
                // settle when they slide in.
                OvershootInterpolator interpolator = new OvershootInterpolator(1f);
                SlideInUpAnimator animator = new SlideInUpAnimator(interpolator);
                recyclerView.setItemAnimator(animator);

                // The setting is matched case-insensitively against two names, and any other value
                // falls through to the slide-in-from-bottom adapter. Every branch uses a 1000 ms
                // duration and setFirstOnly(false), so rows animate each time they are bound, not
                // only the first time. Each result is then wrapped in a ScaleInAnimationAdapter,
                // so the slide and the scale play together.
                String catAnim = AppSettings.getMovieCatAnimation(context);
                if (catAnim.equalsIgnoreCase("SlideInLeftAnimatorAdapter")) {
                    AnimationAdapter animatorAdapter = new SlideInLeftAnimationAdapter(adapter);
                    animatorAdapter.setDuration(1000);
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

                // Forces every visible row to rebind against the newly attached adapter chain.
                adapter.notifyDataSetChanged();
            } else {
                showContent(false);
            }
        }
    }

    /**
     * Only delegates to loadMovieCategories on the given instance. doInBackground calls it with
     * the enclosing fragment.
     */
    private Boolean loadMovieCategoriesFrom(PlaylistMovieFragment playlistMovieFragment) {
        return playlistMovieFragment.loadMovieCategories();
    }

    private Boolean loadMovieCategories() {
        try {
            // Runs on the background thread and overwrites the field that the list reads. A null
            // or empty result gives false, so the empty panel is shown.
            movieCategories = movieStore.getPlaylistCategories();
            return movieCategories != null && movieCategories.size() > 0;
        } catch (Exception e) {
            return false;
        }
    }
}
