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

import gc.a_2;
import gc.b_2;
import gc.d_2;
import gc.e_2;

import hc.c_2;

import java.util.ArrayList;

import app.iptv.loader.AppState;

import adapters.PlaylistCategoryAdapter;

/**
 * Lists playlist categories from PlaylistDb. Only categories holding at least one item are shown.
 */
public class PlaylistsFragment extends Fragment {

    Context context;
    PlaylistCategoryAdapter adapter;
    @BindView
    RecyclerView recyclerView;
    @BindView
    LinearLayout ll_no_data_found;
    @BindView
    LinearLayout ll_progress;
    @BindView
    TextView tv_no_playlist_found;

    private PlaylistDb store;

    /**
     * nonEmptyCategories backs the adapter. allCategories holds the unfiltered result of the last
     * load.
     */
    ArrayList<MovieSeriesCategriesModelClass> nonEmptyCategories = new ArrayList<>();
    ArrayList<MovieSeriesCategriesModelClass> allCategories = new ArrayList<>();

    public PlaylistsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_playlists, container, false);
        ButterKnife.bind(this, root);

        context = H();
        store = new PlaylistDb(context);
        GifImageView gifImageView = root.findViewById(R.id.gifImageView);
        gifImageView.setImageResource(2131231725);

        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        loadData();

        return root;
    }

    @Override
    public void d1() {
        super.d1();

        // reload once the shared flag reports changed playlists
        if (AppState.playlistsChanged) {
            // The flag is cleared before the reload starts, so one reported change triggers one
            // reload.
            AppState.playlistsChanged = false;
            loadData();
        }
    }
    
    /**
     * The progress view is hidden in both branches. In the empty branch, cleared bindings cause an
     * early return and leave every view as it was.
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
        // Uses the shared thread pool. A reload from d1 can overlap one already running, and
        // whichever finishes last sets the adapter.
        new LoadPlaylistsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @SuppressLint("StaticFieldLeak")
    private class LoadPlaylistsTask extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected Boolean doInBackground(Void... voids) {
            // Any exception becomes false, so onPostExecute always unboxes a non-null Boolean.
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
            // Resets the list to visible and hides the no-data view first. A reload after an empty
            // result then shows the progress view rather than the stale empty message.
            recyclerView.setVisibility(View.VISIBLE);
            ll_no_data_found.setVisibility(View.GONE);
        }

        @Override
        protected void onPostExecute(Boolean movieCategories) {
            super.onPostExecute(movieCategories);
            ll_progress.setVisibility(View.GONE);

            if (movieCategories) {
                showContent(true);

                // A new adapter is built on every successful load around the freshly filtered
                // list. It also receives the no-data view.
                adapter = new PlaylistCategoryAdapter(nonEmptyCategories, context, PlaylistsFragment.this, ll_no_data_found);

                OvershootInterpolator interpolator = new OvershootInterpolator(1f);
                c_2 animator = new c_2(interpolator);
                recyclerView.setItemAnimator(animator);

                // Only the two exact names, compared ignoring case, pick a slide direction. Any
                // other setting falls through to the last branch.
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

    static Boolean loadCategoriesFrom(PlaylistsFragment fragment) {
        return fragment.loadCategories();
    }

    private Boolean loadCategories() {
        try {
            // New lists are created on each load rather than cleared, so an adapter built from the
            // previous lists keeps its own data.
            allCategories = new ArrayList<>();
            nonEmptyCategories = new ArrayList<>();

            allCategories = store.getAllCategories();
            if (allCategories != null && allCategories.size() > 0) {
                // keep only categories that contain items
                for (int i = 0; i < allCategories.size(); i++) {
                    // Runs one count query per category. For example, 20 categories cost 21 store
                    // calls in total.
                    int size = store.getCategoryItemCount(allCategories.get(i).getCategoryId());
                    if (size != 0)
                        nonEmptyCategories.add(allCategories.get(i));
                }
                // If categories exist but every one is empty, this returns false and the no-data
                // view is shown.
                return nonEmptyCategories != null && nonEmptyCategories.size() > 0;
            } else
                return false;
        } catch (Exception e) {
            return false;
        }
    }
}
