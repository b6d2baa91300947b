/*
 * Shows the user's favourite series in a grid and keeps the app's bottom tab bar working on this
 * screen. onCreate binds the views, sets up the grid and swipe-to-refresh, then calls loadSeries.
 * LoadSeriesTask reads SeriesFavoriteDb off the main thread, publishes the result into seriesList
 * and swaps the progress, grid and empty views through setContentVisible. The tab clicks and the
 * options popup either reload the list, open the sort and logout dialogs, or set
 * AppState.currentPage and hand control back to NewDashboardActivity. The seriesList,
 * seriesAdapter and alertDialog fields are shared by the task, the dialogs and the refresh path,
 * and are touched only on the main thread.
 */
package com.normenix.player.activities;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.data.MovieCategoryCache;
import app.database.AppSettings;
import app.database.SeriesFavoriteDb;
import app.iptv.loader.AppState;
import app.iptv.loader.AppUtils;
import adapters.SeriesSubCatAdapter;
import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInBottomAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInLeftAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInRightAnimationAdapter;
import jp.wasabeef.recyclerview.animators.SlideInUpAnimator;

import com.normenix.player.R;
import com.normenix.player.modelClass.SeriesDataModelClass;
import com.normenix.player.utils.animations.Transformations.GifImageView;

import java.util.ArrayList;

public class FavSeriesSubCatActivity extends AppCompatActivity {
    /**
     * Only read in onKeyUp; showOptionsMenu keeps its popup in a local variable of the same name,
     * not in this field.
     */
    Menu optionsMenu;
    @BindView(R.id.iv_favourite)
    ImageView iv_favourite;
    @BindView(R.id.iv_home)
    ImageView iv_home;
    @BindView(R.id.iv_movie)
    ImageView iv_movie;
    @BindView(R.id.iv_option)
    ImageView iv_option;
    @BindView(R.id.iv_playlist)
    ImageView iv_playlist;
    @BindView(R.id.iv_series)
    ImageView iv_series;
    @BindView(R.id.ll_favourites)
    LinearLayout ll_favourites;
    @BindView(R.id.ll_home)
    LinearLayout ll_home;
    @BindView(R.id.ll_live)
    LinearLayout ll_live;
    @BindView(R.id.ll_movie)
    LinearLayout ll_movie;
    @BindView(R.id.ll_no_data_found)
    LinearLayout ll_no_data_found;
    @BindView(R.id.ll_playlist)
    LinearLayout ll_playlist;
    @BindView(R.id.ll_progress)
    LinearLayout ll_progress;
    @BindView(R.id.ll_search)
    LinearLayout ll_search;
    @BindView(R.id.ll_series)
    LinearLayout ll_series;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.tv_favourites)
    TextView tv_favourites;
    @BindView(R.id.tv_home)
    TextView tv_home;
    @BindView(R.id.tv_movie)
    TextView tv_movie;
    @BindView(R.id.tv_no_fav_found)
    TextView tv_no_fav_found;
    @BindView(R.id.tv_playlist)
    TextView tv_playlist;
    @BindView(R.id.tv_series)
    TextView tv_series;
    @BindView(R.id.tv_title)
    TextView tv_title;
    /**
     * Set to this activity in onCreate and used for dialogs, settings lookups and the store, so it
     * is null before onCreate runs.
     */
    private Context context;
    /**
     * Holds the most recent sort dialog so its Save and Cancel buttons can dismiss it; each call
     * to showSortDialog replaces it.
     */
    private AlertDialog alertDialog;
    /**
     * Rebuilt on every successful load in LoadSeriesTask.onPostExecute, so it always wraps the
     * list from the latest finished task.
     */
    private SeriesSubCatAdapter seriesAdapter;
    /**
     * Starts as an empty list in onCreate, is replaced by the store's list when a load finishes,
     * and is cleared by the refresh confirmation before reloading.
     */
    private ArrayList<SeriesDataModelClass> seriesList;

    /**
     * Created in onCreate and read from a background thread by LoadSeriesTask.doInBackground.
     */
    private SeriesFavoriteDb seriesStore;

    /**
     * Catches the MENU key before normal dispatch: focus moves to the movie tab, then a key-down
     * goes to onKeyDown and any other action to onKeyUp, and their result is returned. Every other
     * key takes the default dispatch path.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        // True only for ACTION_DOWN; despite its name it chooses between onKeyDown and onKeyUp,
        // not whether the event was consumed.
        final boolean handled = event.getAction() == KeyEvent.ACTION_DOWN;

        if (keyCode == KeyEvent.KEYCODE_MENU) {
            ll_movie.requestFocus();
            ll_movie.requestFocusFromTouch();
            return handled ? onKeyDown(keyCode, event) : onKeyUp(keyCode, event);
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    /**
     * Consumes the release of MENU by returning true and moving focus to the movie tab; all other
     * keys fall through to the default handling.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
                if (optionsMenu != null) {
                    ll_movie.setFocusable(true);
                }
                ll_movie.requestFocus();
                ll_movie.requestFocusFromTouch();
                return true;
            default:
                break;
        }

        return super.onKeyUp(keyCode, event);
    }

    /**
     * Each open method stores a tab value in AppState.currentPage, starts NewDashboardActivity and
     * finishes this screen. updateTabIcons reads the same values: 1 movies, 2 series, 3
     * favourites, 4 playlist, 5 home.
     */
    private void openFavourites() {
        AppState.currentPage = 3;
        Intent i_home = new Intent(this, NewDashboardActivity.class);
        // NEW_TASK together with CLEAR_TASK discards the existing task, so this activity and
        // anything under it are gone and back cannot return here.
        i_home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i_home);
        finish();
    }

    private void openHome() {
        AppState.currentPage = 5;
        Intent i_home = new Intent(this, NewDashboardActivity.class);
        i_home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i_home);
        finish();
    }

    /**
     * 7 is not one of the values updateTabIcons handles, so with it that method returns without
     * changing any icon.
     */
    private void openLive() {
        AppState.currentPage = 7;
        Intent i_home = new Intent(this, NewDashboardActivity.class);
        i_home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i_home);
        finish();
    }

    private void openMovies() {
        AppState.currentPage = 1;
        Intent i_home = new Intent(this, NewDashboardActivity.class);
        i_home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i_home);
        finish();
    }

    private void openPlaylists() {
        AppState.currentPage = 4;
        Intent i_home = new Intent(this, NewDashboardActivity.class);
        i_home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i_home);
        finish();
    }

    private void openSeries() {
        AppState.currentPage = 2;
        Intent i_home = new Intent(this, NewDashboardActivity.class);
        i_home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i_home);
        finish();
    }

    /**
     * Opened by the swipe gesture. The dialog cannot be dismissed by back or an outside touch, so
     * one of the two buttons must be pressed.
     */
    private void showRefreshConfirm() {
        new AlertDialog.Builder(this, R.style.AlertDialogCustom).setCancelable(false).
                setTitle("Confirm to Refreshing...").
                setIcon(R.drawable.ic_question).
                setMessage("Do you want to Refresh Movies from locally ?").
                setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // No is the only path that stops the swipe spinner; the list is left as it
                        // was.
                        if (swipeRefreshLayout.isRefreshing()) swipeRefreshLayout.setRefreshing(false);
                    }
                }).
                setPositiveButton("yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Yes clears the shared movie-category cache and empties seriesList, then
                        // starts a new LoadSeriesTask that replaces the list when it finishes.
                        MovieCategoryCache.getInstance().setMovieCategories(null);
                        seriesList.clear();
                        loadSeries();
                    }
                }).show();

    }

    /**
     * Uses the restricted MenuBuilder and MenuPopupHelper classes so the popup can be anchored to
     * iv_option and forced to show item icons; this is why the lint check is suppressed.
     */
    @SuppressLint("RestrictedApi")
    private void showOptionsMenu() {
        MenuPopupHelper optionsMenu = null;
        MenuBuilder menuBuilder = new MenuBuilder(context);
        MenuInflater inflater = new MenuInflater(FavSeriesSubCatActivity.this);
        inflater.inflate(R.menu.menu_subcatactivity, menuBuilder);
        optionsMenu = new MenuPopupHelper(context, menuBuilder, iv_option);
        optionsMenu.setForceShowIcon(true);


        // Sort opens the sort dialog and logout asks for confirmation. Home sets page 5 and starts
        // the dashboard without the task-clearing flags before finishing. Any other item returns
        // false and stays unhandled.
        menuBuilder.setCallback(new MenuBuilder.Callback() {
            @Override
            public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
                final int id = item.getItemId();


                switch (id) {
                    case R.id.sort:
                        showSortDialog();
                        return true;
                    case R.id.home:
                        AppState.currentPage = 5;
                        startActivity(new Intent(FavSeriesSubCatActivity.this, NewDashboardActivity.class));
                        finish();
                        return true;
                    case R.id.logout:

                        showLogoutDialog();

                        return true;


                }
                return false;
            }

            // Builds the sort dialog from sort_alert_box, preselects the stored choice, and on
            // Save writes a new code to AppSettings and reloads the list.
            void showSortDialog() {
                AlertDialog.Builder popDialog = new AlertDialog.Builder(context, R.style.CustomAlertDialogbox)
                        .setCancelable(true);
                View inflated_view = LayoutInflater.from(FavSeriesSubCatActivity.this).inflate(R.layout.sort_alert_box, null);
                final RadioGroup radioGroup = inflated_view.findViewById(R.id.rg_radiogroup);
                Button btn_save = inflated_view.findViewById(R.id.btn_save);
                Button btn_cancel = inflated_view.findViewById(R.id.btn_cancel);
                RadioButton rb_default = inflated_view.findViewById(R.id.rb_Default);
                RadioButton rb_top_added = inflated_view.findViewById(R.id.rb_top_added);
                // The top-added option is hidden, yet a stored value of "1" still checks it below,
                // which leaves an invisible button selected.
                rb_top_added.setVisibility(View.GONE);
                RadioButton rb_atoz = inflated_view.findViewById(R.id.rb_atoz);
                RadioButton rb_ztoa = inflated_view.findViewById(R.id.rb_ztoa);


                btn_save.setOnFocusChangeListener(new FocusAnimationListener(btn_save, btn_save, context));
                btn_cancel.setOnFocusChangeListener(new FocusAnimationListener(btn_cancel, btn_cancel, context));
                // Maps the stored code to a button: "2" checks A to Z, "3" checks Z to A, and any
                // unmatched value, such as "0", checks the default button.
                String sort = AppSettings.getFavSort(context);
                switch (sort) {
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

                btn_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (alertDialog != null && alertDialog.isShowing()) {
                            alertDialog.dismiss();
                        }
                    }
                });

                btn_save.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Turns the checked button back into a code by comparing its label with
                        // string resources. For example, a button labelled with sort_ztoa stores
                        // "3", and a label that matches none of the three stores "0", so the
                        // labels must match these strings.
                        int selectedId = radioGroup.getCheckedRadioButtonId();
                        RadioButton radioButton = inflated_view.findViewById(selectedId);
                        if (radioButton.getText().toString().equals(getResources().getString(R.string.sort_top_added)))
                            AppSettings.setFavSort("1", context);
                        else if (radioButton.getText().toString().equals(getResources().getString(R.string.sort_atoz)))
                            AppSettings.setFavSort("2", context);
                        else if (radioButton.getText().toString().equals(getResources().getString(R.string.sort_ztoa)))
                            AppSettings.setFavSort("3", context);
                        else AppSettings.setFavSort("0", context);


                        if (alertDialog != null && alertDialog.isShowing()) {
                            alertDialog.dismiss();
                        }

                        // Reloads through a new LoadSeriesTask once the choice is stored.
                        loadSeries();
                    }
                });

                popDialog.setView(inflated_view);

                // Creating the alert dialog window using the builder class
                alertDialog = popDialog.create();

                // Copies the dialog window's current attributes and changes only the size, so the
                // dialog fills the screen width and wraps its content height.
                WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                params.copyFrom(alertDialog.getWindow().getAttributes());
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;

                // Display the alert dialog on interface
                alertDialog.show();

                // The size attributes are applied only once the dialog is showing.
                alertDialog.getWindow().setAttributes(params);
                // Overrides the builder's setCancelable(true), so back and outside touches no
                // longer close the dialog and only Save or Cancel do.
                alertDialog.setCancelable(false);
            }

            @Override
            public void onMenuModeChange(MenuBuilder menu) {

            }
        });
        optionsMenu.show();
    }


    /**
     * True shows the refresh layout and grid and hides the empty-state view. False does the
     * reverse, but only when ll_no_data_found is bound.
     */
    void setContentVisible(Boolean isContentVisible) {
        if (isContentVisible) {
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
     * Highlights the tab that matches AppState.currentPage. For pages 1 to 4 the chosen tab gets
     * the selected icon and colour, the others turn grey, and control falls through to grey the
     * home text. Page 5 greys all four tabs, sets white home text and returns early. Any other
     * value returns without changing anything.
     */
    public void updateTabIcons() {
        if (AppState.currentPage == 1) {
            iv_movie.setImageResource(R.drawable.ic_movies);
            iv_series.setImageResource(R.drawable.ic_series_unseleceted);
            iv_favourite.setImageResource(R.drawable.ic_heart_grey_unselected);
            // The playlist tab uses the search icons in every branch.
            iv_playlist.setImageResource(R.drawable.ic_search_unselected);

            tv_playlist.setTextColor(getResources().getColor(R.color.colorGrey));
            tv_movie.setTextColor(getResources().getColor(R.color.textColorPrimary));
            tv_series.setTextColor(getResources().getColor(R.color.colorGrey));
            tv_favourites.setTextColor(getResources().getColor(R.color.colorGrey));

        } else if (AppState.currentPage == 2) {
            iv_movie.setImageResource(R.drawable.ic_movies_unselected);
            iv_series.setImageResource(R.drawable.ic_series_selected);
            iv_favourite.setImageResource(R.drawable.ic_heart_grey_unselected);
            iv_playlist.setImageResource(R.drawable.ic_search_unselected);

            tv_playlist.setTextColor(getResources().getColor(R.color.colorGrey));
            tv_favourites.setTextColor(getResources().getColor(R.color.colorGrey));
            tv_movie.setTextColor(getResources().getColor(R.color.colorGrey));
            tv_series.setTextColor(getResources().getColor(R.color.colorWhite));


        } else if (AppState.currentPage == 3) {
            iv_movie.setImageResource(R.drawable.ic_movies_unselected);
            iv_series.setImageResource(R.drawable.ic_series_unseleceted);
            iv_favourite.setImageResource(R.drawable.ic_heart_white_selected);
            iv_playlist.setImageResource(R.drawable.ic_search_unselected);

            tv_playlist.setTextColor(getResources().getColor(R.color.colorGrey));
            tv_movie.setTextColor(getResources().getColor(R.color.colorGrey));
            tv_series.setTextColor(getResources().getColor(R.color.colorGrey));
            tv_favourites.setTextColor(getResources().getColor(R.color.textColorPrimary));

        } else if (AppState.currentPage == 4) {
            iv_movie.setImageResource(R.drawable.ic_movies_unselected);
            iv_series.setImageResource(R.drawable.ic_series_unseleceted);
            iv_favourite.setImageResource(R.drawable.ic_heart_grey_unselected);
            iv_playlist.setImageResource(R.drawable.ic_search_selected);

            tv_playlist.setTextColor(getResources().getColor(R.color.textColorPrimary));
            tv_favourites.setTextColor(getResources().getColor(R.color.colorGrey));
            tv_movie.setTextColor(getResources().getColor(R.color.colorGrey));
            tv_series.setTextColor(getResources().getColor(R.color.colorGrey));


        } else if (AppState.currentPage == 5) {
            iv_movie.setImageResource(R.drawable.ic_movies_unselected);
            iv_series.setImageResource(R.drawable.ic_series_unseleceted);
            iv_favourite.setImageResource(R.drawable.ic_heart_grey_unselected);
            iv_playlist.setImageResource(R.drawable.ic_search_unselected);

            tv_playlist.setTextColor(getResources().getColor(R.color.colorGrey));
            tv_favourites.setTextColor(getResources().getColor(R.color.colorGrey));
            tv_movie.setTextColor(getResources().getColor(R.color.colorGrey));
            tv_series.setTextColor(getResources().getColor(R.color.colorGrey));

            iv_home.setImageResource(R.drawable.ic_home_unselected);
            tv_home.setTextColor(getResources().getColor(R.color.colorWhite));
            return;
        } else {
            return;
        }
        iv_home.setImageResource(R.drawable.ic_home_unselected);

        tv_home.setTextColor(getResources().getColor(R.color.colorGrey));

    }

    /**
     * Replaces seriesList with whatever the
     * store returns. It returns TRUE only for a non-null, non-empty list. Null, empty or any
     * exception gives FALSE.
     */
    public Boolean loadSeriesFromStore() {

        try {
            // Runs on the calling thread, unlike LoadSeriesTask, so a slow store blocks whichever
            // thread calls this.
            seriesList = seriesStore.getAllSeries();

            if (seriesList != null && seriesList.size() > 0) {
                return Boolean.TRUE;

            } else {

                return Boolean.FALSE;
            }
        } catch (Exception e) {
            // The exception is only logged; because the assignment did not finish, seriesList
            // keeps whatever it held before the call.
            Log.e("FavSeriesSubCatActivity", "Failed to read favourite series", e);
            return Boolean.FALSE;
        }
    }

    /**
     * Uses the platform android.app.AlertDialog rather than the AppCompat one used elsewhere. It
     * is cancelable, No only dismisses it, and Yes calls AppUtils.logout with this activity's
     * context.
     */
    public void showLogoutDialog() {
        new android.app.AlertDialog.Builder(FavSeriesSubCatActivity.this, R.style.AlertDialogCustom).
                setCancelable(true).
                setTitle("Confirm to Logout...").
                setIcon(R.drawable.ic_question).
                setMessage("Are you sure you want to logout ?").setNegativeButton("No",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                }).
                setPositiveButton("yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        AppUtils.logout(context);

                    }
                }).show();

    }

    /**
     * Inner, non-static class that reads the favourites off the main thread. onPreExecute shows
     * the progress view, doInBackground fills loaded, and onPostExecute publishes loaded to
     * seriesList and builds a new adapter or shows the empty state.
     */
    @SuppressLint("StaticFieldLeak")
    private class LoadSeriesTask extends AsyncTask<Void, Void, Boolean> {
        /**
         * Written in doInBackground and read in onPostExecute; AsyncTask makes the background
         * result visible to the main-thread callback.
         */
        private ArrayList<SeriesDataModelClass> loaded;

        // This runs on a background thread
        @Override
        protected Boolean doInBackground(Void... voids) {
            try {
                loaded = seriesStore.getAllSeries();
            } catch (Exception e) {
                Log.e("FavSeriesSubCatActivity", "Failed to read favourite series", e);
                return Boolean.FALSE;
            }
            // A null or empty list gives false, which leads onPostExecute to show the empty state.
            return loaded != null && loaded.size() > 0;
        }

        // This runs on the main thread after background work completes
        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // When loaded is null, as after a store exception, seriesList keeps its previous
            // contents, but result is false so the empty view is shown anyway.
            if (loaded != null) seriesList = loaded;
            ll_progress.setVisibility(View.GONE);
            if (result && seriesList != null && seriesList.size() > 0) {
                setContentVisible(Boolean.TRUE);
                // A fresh adapter is built on every load and wrapped in an animator picked from
                // the movie-category animation setting. The names are compared ignoring case, and
                // unknown names use SlideInBottomAnimationAdapter.
                seriesAdapter = new SeriesSubCatAdapter(seriesList, context, FavSeriesSubCatActivity.this);
                SlideInUpAnimator itemAnimator = null;
                // Overshoot tension 1 makes added items slide up slightly past their place and
                // settle back.
                itemAnimator = new SlideInUpAnimator(new OvershootInterpolator(1f));
                recyclerView.setItemAnimator(itemAnimator);
                String animation_text = AppSettings.getMovieCatAnimation(context);
                if (animation_text.equalsIgnoreCase("SlideInLeftAnimatorAdapter")) {
                    SlideInLeftAnimationAdapter animatorAdapter = new SlideInLeftAnimationAdapter(seriesAdapter);
                    // Each item animates for 1000 ms, and setFirstOnly(false) repeats the
                    // animation every time an item is bound, not only the first time.
                    animatorAdapter.setDuration(1000);
                    animatorAdapter.setFirstOnly(false);
                    // The slide adapter is wrapped again in a scale-in adapter, so items slide and
                    // scale at once.
                    recyclerView.setAdapter(new ScaleInAnimationAdapter(animatorAdapter));
                } else if (animation_text.equalsIgnoreCase("SlideInRightAnimatorAdapter")) {
                    SlideInRightAnimationAdapter animatorAdapter = new SlideInRightAnimationAdapter(seriesAdapter);
                    animatorAdapter.setDuration(1000);
                    animatorAdapter.setFirstOnly(false);
                    recyclerView.setAdapter(new ScaleInAnimationAdapter(animatorAdapter));
                } else {
                    SlideInBottomAnimationAdapter animatorAdapter = new SlideInBottomAnimationAdapter(seriesAdapter);
                    animatorAdapter.setDuration(1000);
                    animatorAdapter.setFirstOnly(false);
                    recyclerView.setAdapter(new ScaleInAnimationAdapter(animatorAdapter));
                }

                // Called on the adapter that was just created, so the grid binds the whole new
                // list.
                seriesAdapter.notifyDataSetChanged();


            } else {
                setContentVisible(Boolean.FALSE);
            }

        }

        // Executed before doInBackground
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Hides both the grid and the empty view while the load runs, so only the progress
            // view is visible until onPostExecute picks one.
            ll_progress.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            ll_no_data_found.setVisibility(View.GONE);


        }
    }

    /**
     * Order matters: the theme is applied before the layout is inflated, ButterKnife binds only
     * after setContentView creates the views, and loadSeries runs last, once the store and layout
     * manager exist.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppUtils.applyThemeFromPrefs(this);
        setContentView(R.layout.activity_fav_series_sub_cat);
        ButterKnife.bind(this);
        context = FavSeriesSubCatActivity.this;
        ll_search.setVisibility(View.GONE);

        tv_title.setText(getResources().getString(R.string.series_favorites));
        seriesList = new ArrayList<>();
        GifImageView gifImageView = findViewById(R.id.gifImageView);
        gifImageView.setImageResource(R.drawable.loading_animation);
        seriesStore = new SeriesFavoriteDb(context);
        int columnCount = AppUtils.getColumnCount(context);
        // The grid uses one more column than AppUtils reports; for example, a count of 3 gives a
        // grid of 4 columns.
        recyclerView.setLayoutManager(new GridLayoutManager(this, columnCount + 1));
        swipeRefreshLayout.setColorSchemeResources(R.color.textColorPrimary);
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.colorAccent);
        // A pull does not reload at once; it opens the confirmation, whose Yes button starts the
        // reload.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                showRefreshConfirm();

            }
        });
        updateTabIcons();

        loadSeries();
    }


    /**
     * Runs on the thread pool, so overlapping calls can load at the same time; whichever task
     * finishes last sets the adapter the grid shows.
     */
    public void loadSeries() {
        new LoadSeriesTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR); // For parallel execution
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Publishes this screen's root view through AppState each time the activity returns to the
        // foreground.
        AppState.rootView = getWindow().getDecorView().getRootView();
    }

    /**
     * ButterKnife routes clicks on the listed ids here. Back uses onBackPressed, the option icon
     * opens the popup, and each tab restarts the dashboard on its page.
     */
    @OnClick({R.id.iv_option, R.id.ll_movie, R.id.ll_favourites, R.id.ll_playlist, R.id.ll_series, R.id.ll_home, R.id.ll_live, R.id.iv_back})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.ll_movie:
                openMovies();
                break;
            case R.id.iv_back:
                onBackPressed();
                break;

            case R.id.iv_option:
                showOptionsMenu();
                break;

            case R.id.ll_series:
                openSeries();
                break;
            case R.id.ll_playlist:
                openPlaylists();
                break;
            case R.id.ll_live:
                openLive();
                break;

            case R.id.ll_favourites:
                openFavourites();
                break;
            case R.id.ll_home:
                openHome();
                break;

        }
    }

    /**
     * Static, so it keeps only the view, button and context passed in and no reference to the
     * activity. In this file the view and the button are always the same Save or Cancel button.
     */
    private static class FocusAnimationListener implements View.OnFocusChangeListener {
        Button button;
        Context context;
        private final View view;

        public FocusAnimationListener(View view, Button button, Context context) {
            this.view = view;
            this.button = button;
            this.context = context;
        }

        private void animateScaleX(float toValue) {
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", toValue);
            scaleX.setDuration(150);
            scaleX.start();
        }

        private void animateScaleY(float toValue) {
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", toValue);
            scaleY.setDuration(150); // Duration of the animation in milliseconds
            scaleY.start();
        }

        /**
         * Animates alpha to 0.6 over 150 ms only when hasFocus is true; a false argument does
         * nothing.
         */
        private void animateAlpha(boolean hasFocus) {
            if (hasFocus) {
                float toAlpha = hasFocus ? 0.6f : 0.5f;


                // Create an ObjectAnimator for alpha animation
                ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", toAlpha);
                alphaAnimator.setDuration(150); // Duration of the animation in milliseconds
                alphaAnimator.start();
            }
        }

        @Override
        @SuppressLint("ResourceType")
        public void onFocusChange(View v, boolean hasFocus) {
            // scaleX is reset to 1.0 on both focus gain and loss, while scaleY is reset only on
            // loss.
            animateScaleX(1.0f);
            if (hasFocus) {
                Log.e("id is", "" + view.getTag());
                if (button == null) return;
                button.setBackgroundResource(R.drawable.button1_drawable);
                button.setTextColor(context.getResources().getColor(R.color.colorWhite));


            } else {
                animateScaleY(1.0f);
                animateAlpha(hasFocus);
                if (button == null) return;
                button.setBackgroundResource(R.drawable.button2_drawable);
                TypedValue typedValue = new TypedValue();
                // With resolveRefs set to true, typedValue.data holds the final colour value of
                // the theme attribute, which is then used directly as the text colour.
                context.getTheme().resolveAttribute(R.attr.colorAccentBackground, typedValue, true);
                button.setTextColor(typedValue.data);

            }
        }
    }


}
