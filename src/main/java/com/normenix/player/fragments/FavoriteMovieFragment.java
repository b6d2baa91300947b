/*
 * Shows the user's favourite movies in a grid. A background task loads them from an in-memory
 * movie cache or, when that is empty, from the favourites database, which then fills the cache.
 * onCreateView binds the views, wires the live search box and pull-to-refresh, and starts
 * FetchFavoritesTask. Its onPostExecute builds a new FavoriteMovieAdapter around the loaded list
 * and picks an animated wrapper from a saved setting. Search goes through the adapter, so it does
 * nothing until a non-empty load has created one. The options icon opens a menu with logout and a
 * sort dialog that stores the favourites sort code in AppSettings, and refresh asks first, then
 * clears the category cache and the current list and runs the same task again.
 */
package com.normenix.player.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import adapters.FavoriteMovieAdapter;

import app.data.MovieCategoryCache;
import app.data.MovieDataCache;
import app.database.AppSettings;
import app.database.FavouritesDbHelper;
import app.iptv.loader.AppUtils;

import com.normenix.player.R;
import com.normenix.player.activities.LoginActivity;
import com.normenix.player.modelClass.MoviesDataModelClass;
import com.normenix.player.utils.animations.Transformations.GifImageView;

import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInBottomAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInLeftAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInRightAnimationAdapter;
import jp.wasabeef.recyclerview.animators.SlideInUpAnimator;

import java.util.ArrayList;

public class FavoriteMovieFragment extends Fragment {
    /**
     * Not bound by ButterKnife; onCreateView looks it up by id, so it is null before that.
     */
    EditText searchText;
    /**
     * Reassigned by loadFavorites on the background thread to whatever list the cache or database
     * returns, then read on the main thread by onPostExecute; refresh clears it in place.
     */
    private ArrayList<MoviesDataModelClass> favoriteMovies;
    private FavoriteMovieAdapter adapter;
    /**
     * Captured once in onCreateView and used by the menu, popup, dialogs, settings and adapter
     * instead of asking the fragment for a context each time.
     */
    private Context storedContext;
    private FavouritesDbHelper dataHelper;
    @BindView(R.id.tv_no_fav_found)
    TextView tv_no_fav_found;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ll_search_appbar)
    LinearLayout ll_search_appbar;
    @BindView(R.id.iv_search)
    ImageView iv_search;
    @BindView(R.id.iv_cancel)
    ImageView iv_cancel;
    @BindView(R.id.iv_searchicon)
    ImageView iv_searchicon;
    @BindView(R.id.iv_option)
    ImageView iv_option;
    @BindView(R.id.rl_appbar)
    RelativeLayout rl_appbar;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.ll_no_data_found)
    LinearLayout ll_no_data_found;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Android recreates fragments through a public no-argument constructor, so this must stay.
     */
    public FavoriteMovieFragment() {
    }

    /**
     * Runs the same filter as the text watcher, on demand from the search icon, passing
     * tv_no_fav_found along with the query.
     */
    private void searchFavorites() {
        if(adapter!=null)
        {
            adapter.filterMovies(searchText.getText().toString(),tv_no_fav_found);
        }

    }
    /**
     * The dialog cannot be dismissed by tapping outside, so one of the two buttons always runs. No
     * stops the pull-to-refresh spinner at once. Yes leaves it spinning until onPostExecute sees
     * isRefreshing, stops it and shows the success toast.
     */
    private void confirmRefresh() {
        new AlertDialog.Builder(getActivity(), R.style.AlertDialogCustom)
                .setCancelable(false)
                .setTitle("Confirm to Refreshing...")
                .setIcon(R.drawable.ic_question)
                .setMessage("Do you want to Refresh Movies from locally ?")
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        if (swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }
                }).setPositiveButton("yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // The category cache is reset to null and the shown list is emptied in place
                // before the reload; loadFavorites reads MovieDataCache first and goes to the
                // database only when that list is null or empty.
                MovieCategoryCache.getInstance().setMovieCategories(null);
                getFavoriteMovies().clear();
                reloadFavorites();
            }
        }).show();
    }

    /**
     * MenuBuilder and MenuPopupHelper are restricted appcompat classes, hence the lint
     * suppression; they are used so setForceShowIcon can show icons beside the items, anchored to
     * the options icon.
     */
    @SuppressLint("RestrictedApi")
    private void showSortMenu() {
        MenuBuilder menu = new MenuBuilder(storedContext);
        MenuInflater menuInflater = new MenuInflater(getContext());
        menuInflater.inflate(R.menu.menu_subcatactivity, menu);
        MenuPopupHelper popup = new MenuPopupHelper(storedContext, menu, iv_option);
        popup.setForceShowIcon(true);
        menu.setCallback(new MenuBuilder.Callback() {
            @Override
            public void onMenuModeChange(MenuBuilder menu) {

            }

            @Override
            public boolean onMenuItemSelected(final MenuBuilder menu, MenuItem item) {
                // Returning true marks the item as handled; any other id returns false so the menu
                // handles it.
                switch (item.getItemId()) {
                    case R.id.logout:
                        Intent intent = new Intent(getStoredContext(), LoginActivity.class);
                        // NEW_TASK together with CLEAR_TASK starts LoginActivity as the only
                        // activity of a fresh task, so Back cannot return to this screen after
                        // logout.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                | Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        return true;

                    case R.id.sort:
                        showSortDialog();
                        return true;
                    default:
                        return false;
                }
            }

            // Shows the sort choices in a full-screen PopupWindow centred over the screen, built
            // from sort_alert_box inflated with the activity's ll_sorting_layout as root.
            private void showSortDialog() {
                LinearLayout layout = getActivity().findViewById(R.id.ll_sorting_layout);

                LayoutInflater inflater = (LayoutInflater) getStoredContext()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                View view = inflater.inflate(R.layout.sort_alert_box, layout);
                final PopupWindow pw = new PopupWindow(getStoredContext());
                pw.setContentView(view);

                pw.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                pw.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                pw.showAtLocation(view, Gravity.CENTER, 0, 0);

                final RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.rg_radiogroup);
                Button cancelBtn = (Button) view.findViewById(R.id.btn_cancel);
                Button saveBtn = (Button) view.findViewById(R.id.btn_save);
                RadioButton rb_default = (RadioButton) view.findViewById(R.id.rb_Default);
                RadioButton rb_top_added = (RadioButton) view.findViewById(R.id.rb_top_added);
                // The top-added option is hidden here, but a stored "1" still checks it below even
                // though it is not visible.
                rb_top_added.setVisibility(View.GONE);
                RadioButton rb_atoz = (RadioButton) view.findViewById(R.id.rb_atoz);
                RadioButton rb_ztoa = (RadioButton) view.findViewById(R.id.rb_ztoa);

                // The preselection comes from the favourites sort setting, which Save also writes.
                String getSortOrder = AppSettings.getFavSort(getStoredContext());
                switch (getSortOrder) {
                    case "1":
                        rb_top_added.setChecked(true);
                        break;
                    case "2":
                        rb_atoz.setChecked(true);
                        break;
                    case "3":
                        rb_ztoa.setChecked(true);
                        break;
                    default:
                        rb_default.setChecked(true);
                        break;
                }
                cancelBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pw.dismiss();
                    }
                });
                saveBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The code is chosen by comparing the checked button's label with string
                        // resources: a label equal to R.string.sort_atoz stores "2", sort_ztoa
                        // stores "3", sort_top_added stores "1", and any other label, such as the
                        // default option, stores "0". The popup closes after saving.
                        int selectedId = radioGroup.getCheckedRadioButtonId();
                        RadioButton radioButton = (RadioButton) view.findViewById(selectedId);
                        if (radioButton.getText().toString().equals(getResources().getString(R.string.sort_top_added))) {
                            AppSettings.setFavSort("1", getStoredContext());
                        } else if (radioButton.getText().toString().equals(getResources().getString(R.string.sort_atoz))) {
                            AppSettings.setFavSort("2", getStoredContext());
                        } else if (radioButton.getText().toString().equals(getResources().getString(R.string.sort_ztoa))) {
                            AppSettings.setFavSort("3", getStoredContext());
                        } else {
                            AppSettings.setFavSort("0", getStoredContext());
                        }
                        pw.dismiss();
                    }
                });
            }
        });
        popup.show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_favorite, container, false);
        ButterKnife.bind(this, view);
        // Kept for the adapter, popups and background task, which run after this method returns.
        storedContext = getContext();
        searchText = (EditText)view.findViewById(R.id.et_searchText);

        tv_title.setText(getResources().getString(R.string.favorites));
        favoriteMovies = new ArrayList<>();
        GifImageView gifImageView = (GifImageView) view.findViewById(R.id.gifImageView);
        gifImageView.setImageResource(R.drawable.loading_animation);

        // Filters on every keystroke; until a load has created the adapter, typing has no effect.
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(adapter!=null)
                {
                    adapter.filterMovies(s.toString(),tv_no_fav_found);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Must exist before the task starts, because loadFavorites reads it on the background
        // thread.
        dataHelper = new FavouritesDbHelper(storedContext);
        int numberOfColumns = AppUtils.getColumnCount(storedContext);
        // One column more than AppUtils reports: a count of 3 gives a 4-column grid.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), numberOfColumns+1));
        swipeRefreshLayout.setColorSchemeResources(R.color.textColorPrimary);
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.colorAccent);
        // Pulling down does not reload directly; it only opens the confirmation dialog, which
        // decides whether to reload.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                confirmRefresh();
            }
        });
        searchText.setClickable(true);
        searchText.setFocusable(true);
        // THREAD_POOL_EXECUTOR lets this load run in parallel instead of waiting behind other
        // AsyncTasks on the default serial executor.
        new FetchFavoritesTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        return view;
    }

    /**
     * True shows the refresh layout and grid and hides the no-data panel. False does the reverse,
     * and does so only when ll_no_data_found is still bound.
     */
    void updateListVisibility(Boolean isEmpty) {
        if (isEmpty) {
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            ll_no_data_found.setVisibility(View.GONE);
        } else {
            if (ll_no_data_found != null) {
                ll_no_data_found.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                swipeRefreshLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns true only when a non-empty list was found. A non-empty cache wins outright;
     * otherwise the database result is used and, if non-empty, stored back into the cache. An
     * empty or null result, or any exception, returns false, which onPostExecute shows as the
     * no-data panel.
     */
    public Boolean loadFavorites() {
        try {
            // Try to get movie list from cache
            favoriteMovies = MovieDataCache.getInstance().getMovies();
            if (favoriteMovies != null && favoriteMovies.size() > 0) {
                return true; // Movies loaded from cache
            }
            // If cache is empty, load movie list from the database
            favoriteMovies = dataHelper.getFavourites();
            if ((favoriteMovies != null) && (favoriteMovies.size() > 0)) {
                // Put loaded movie list into the cache
                MovieDataCache.getInstance().setMovies(favoriteMovies);
                return true;
            } else {
                return false;
            }

        } catch (Exception e) {
            return false;
        }
    }

    /**
     * One ButterKnife handler for four icons. The search icon swaps the title bar for the search
     * bar, cancel swaps back, the inner search icon applies the filter, and options opens the
     * menu.
     */
    @OnClick({R.id.iv_search, R.id.iv_cancel, R.id.iv_searchicon, R.id.iv_option})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.iv_cancel:
                rl_appbar.setVisibility(View.VISIBLE);
                ll_search_appbar.setVisibility(View.GONE);
                break;
            case R.id.iv_search:
                rl_appbar.setVisibility(View.GONE);
                ll_search_appbar.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_searchicon:
                searchFavorites();
                break;
            case R.id.iv_option:
                showSortMenu();
                break;
        }
    }

    /**
     * The lint suppression is needed because this non-static inner task keeps a reference to the
     * fragment while it runs.
     */
    @SuppressLint("StaticFieldLeak")
    private class FetchFavoritesTask extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The spinner is shown on the main thread before the background load and dismissed
            // first thing in onPostExecute, whatever the result.
            AppUtils.showSpinnerDialog(getActivity());
        }

        @Override
        protected Boolean doInBackground(Void... nothing) {
            return loadFavorites();
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            AppUtils.dismissProgress();
            // Only a confirmed pull-to-refresh leaves the layout refreshing here, so the toast
            // appears for refreshes and not for the first load.
            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
                AppUtils.showToast(getStoredContext(), "Refresh Favorite Movies successfully");
            }
            if (result && getFavoriteMovies()!= null && getFavoriteMovies().size() > 0) {
                updateListVisibility(true);
                // A new adapter is built on every load, replacing any earlier one used for
                // searching.
                adapter = new FavoriteMovieAdapter(getFavoriteMovies(), getStoredContext(),FavoriteMovieFragment.this);
                SlideInUpAnimator overshootItemAnimator = new SlideInUpAnimator(new OvershootInterpolator(1f));
                recyclerView.setItemAnimator(overshootItemAnimator);
                // Two setting names pick left or right slide-in; any other value falls back to
                // slide-in from the bottom. Each is wrapped in a scale-in adapter, runs for 1000
                // ms, and with setFirstOnly(false) animates every time an item is bound, not just
                // the first time.
                String getAnimationValue = AppSettings.getMovieCatAnimation(getStoredContext());
                if (getAnimationValue.equalsIgnoreCase("SlideInLeftAnimatorAdapter")) {
                    SlideInLeftAnimationAdapter animatorAdapter = new SlideInLeftAnimationAdapter(getAdapter());
                    animatorAdapter.setDuration(1000);
                    animatorAdapter.setFirstOnly(false);
                    recyclerView.setAdapter(new ScaleInAnimationAdapter(animatorAdapter));
                } else if (getAnimationValue.equalsIgnoreCase("SlideInRightAnimatorAdapter")) {
                    SlideInRightAnimationAdapter animatorAdapter = new SlideInRightAnimationAdapter(getAdapter());
                    animatorAdapter.setDuration(1000);
                    animatorAdapter.setFirstOnly(false);
                    recyclerView.setAdapter(new ScaleInAnimationAdapter(animatorAdapter));
                } else {
                    SlideInBottomAnimationAdapter defaultAnimatorAdapter = new SlideInBottomAnimationAdapter(getAdapter());
                    defaultAnimatorAdapter.setDuration(1000);
                    defaultAnimatorAdapter.setFirstOnly(false);
                    recyclerView.setAdapter(new ScaleInAnimationAdapter(defaultAnimatorAdapter));
                }
                getAdapter().notifyDataSetChanged();
            } else {
                updateListVisibility(false);
            }
        }
    }

    /**
     * Starts a fresh load task; confirmRefresh calls this after clearing the caches.
     */
    public void reloadFavorites() {
        new FetchFavoritesTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private ArrayList<MoviesDataModelClass> getFavoriteMovies() {
        return favoriteMovies;
    }

    private Context getStoredContext() {
        return storedContext;
    }

    private FavoriteMovieAdapter getAdapter() {
        return adapter;
    }
}
