/*
 * Lists the playlists that have at least one item, and reloads when a shared flag reports a
 * change. onCreateView binds the views, opens the playlist store and starts a background load. On
 * the thread pool, loadCategories fetches every playlist, counts each one's items and keeps the
 * non-empty ones. On the main thread, a non-empty result builds a PlaylistCategoryAdapter over
 * them, handing it the empty-state panel, and attaches it inside an animation picked from a stored
 * setting. Otherwise the empty panel is shown. onResume clears AppState.playlistUpdated and starts
 * another load when the flag was set.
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
import com.normenix.player.modelClass.MovieSeriesCategriesModelClass;
import com.normenix.player.utils.animations.Transformations.GifImageView;

import app.database.AppSettings;
import app.database.PlaylistDb;

import jp.wasabeef.recyclerview.adapters.AnimationAdapter;
import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInBottomAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInLeftAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInRightAnimationAdapter;
import jp.wasabeef.recyclerview.animators.SlideInUpAnimator;

import java.util.ArrayList;

import app.iptv.loader.AppState;

import adapters.PlaylistCategoryAdapter;

public class PlaylistsFragment extends Fragment {

    Context context;
    PlaylistCategoryAdapter adapter;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ll_no_data_found)
    LinearLayout ll_no_data_found;
    @BindView(R.id.ll_progress)
    LinearLayout ll_progress;
    @BindView(R.id.tv_no_playlist_found)
    TextView tv_no_playlist_found;

    /**
     * Created in onCreateView before the first load. Every reload queries the same instance.
     */
    private PlaylistDb store;

    /**
     * nonEmptyCategories is what the adapter shows, and allCategories holds the store's full
     * result. A load replaces both together, and only when it completes without an exception.
     */
    ArrayList<MovieSeriesCategriesModelClass> nonEmptyCategories = new ArrayList<>();
    ArrayList<MovieSeriesCategriesModelClass> allCategories = new ArrayList<>();

    public PlaylistsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_playlists, container, false);
        ButterKnife.bind(this, root);

        context = getContext();
        store = new PlaylistDb(context);
        GifImageView gifImageView = root.findViewById(R.id.gifImageView);
        gifImageView.setImageResource(R.drawable.loading_animation);

        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        // The first load. Later ones come from onResume and from callers of the public loadData.
        loadData();

        return root;
    }

    @Override
    public void onResume() {
        super.onResume();

        // reload once the shared flag reports changed playlists
        if (AppState.playlistUpdated) {
            // The flag is cleared before reloading, so a later resume does not reload again unless
            // something sets the flag anew.
            AppState.playlistUpdated = false;
            loadData();
        }
    }
    
    /**
     * Shows either the list or the empty panel and hides the progress panel. When ll_no_data_found
     * has been nulled by unbind, the false path returns before touching any view.
     */
    void showContent(Boolean show) {
        if (show) {
            recyclerView.setVisibility(View.VISIBLE);
            ll_no_data_found.setVisibility(View.GONE);
        } else {
            if (ll_no_data_found == null)
                return;

            recyclerView.setVisibility(View.GONE);
            ll_no_data_found.setVisibility(View.VISIBLE);
        }
        ll_progress.setVisibility(View.GONE);
    }

    public void loadData() {
        // Uses the shared thread pool. A reload from onResume or the category adapter can overlap
        // one already running, and whichever finishes last sets the adapter.
        new LoadPlaylistsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @SuppressLint("StaticFieldLeak")
    private class LoadPlaylistsTask extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected Boolean doInBackground(Void... voids) {
            try {
                return loadCategoriesFrom(PlaylistsFragment.this);
            } catch (Exception e) {
                return false;
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            ll_progress.setVisibility(View.VISIBLE);
            // Unlike the movie and series lists, this also shows the list and hides the empty
            // panel, so a reload that follows an empty result starts from the list view.
            recyclerView.setVisibility(View.VISIBLE);
            ll_no_data_found.setVisibility(View.GONE);
        }

        @Override
        protected void onPostExecute(Boolean movieCategories) {
            super.onPostExecute(movieCategories);
            ll_progress.setVisibility(View.GONE);

            // Never null here, because loadCategories and the catch both return a plain boolean.
            if (movieCategories) {
                showContent(true);

                // A new adapter is built on every successful load over the filtered list, and it
                // receives the empty-state panel and this fragment too.
                adapter = new PlaylistCategoryAdapter(nonEmptyCategories, context, PlaylistsFragment.this, ll_no_data_found);

                OvershootInterpolator interpolator = new OvershootInterpolator(1f);
                SlideInUpAnimator animator = new SlideInUpAnimator(interpolator);
                recyclerView.setItemAnimator(animator);

                // The setting is matched case-insensitively against two names, and any other value
                // falls to the bottom slide-in. Every branch sets a 1000 ms duration and
                // setFirstOnly(false), then wraps the result in ScaleInAnimationAdapter so the
                // slide and the scale combine.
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

                // Rebinds every row from the new adapter chain.
                adapter.notifyDataSetChanged();
            } else {
                showContent(false);
            }
        }
    }

    /**
     * Static, so it reaches the instance only through its argument. doInBackground passes the
     * enclosing fragment.
     */
    static Boolean loadCategoriesFrom(PlaylistsFragment fragment) {
        return fragment.loadCategories();
    }

    /**
     * Makes one item-count query per playlist. For example, three playlists with 5, 0 and 2 items
     * leave the first and third in nonEmpty and return true. Counts of 0, 0 and 0 return false and
     * lead to the empty panel. A null or empty playlist list skips the loop and also returns
     * false.
     */
    private Boolean loadCategories() {
        try {
            ArrayList<MovieSeriesCategriesModelClass> all = store.getPlaylists();
            ArrayList<MovieSeriesCategriesModelClass> nonEmpty = new ArrayList<>();

            if (all != null && all.size() > 0) {
                // keep only categories that contain items
                for (int i = 0; i < all.size(); i++) {
                    int size = store.getPlaylistItemCount(all.get(i).getCategoryId());
                    if (size != 0)
                        nonEmpty.add(all.get(i));
                }
            }
            // Both fields are assigned only after the loop, so onPostExecute never sees a
            // half-filled list from this run. On an exception, both keep their previous values.
            allCategories = all;
            nonEmptyCategories = nonEmpty;
            return nonEmpty.size() > 0;
        } catch (Exception e) {
            return false;
        }
    }
}
