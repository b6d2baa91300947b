/*
 * Lists the movies saved under one playlist category in a grid. The user can sort, clear the
 * category, log out or jump to another dashboard tab. onCreate reads the category from the
 * launching intent, sizes the grid, highlights the bottom-bar tab for AppState.currentPage and
 * starts LoadMoviesTask. That task fills movieList from PlaylistDb off the main thread, then
 * either installs an animated adapter or shows the no-data view. Each tab action writes a page
 * number into AppState.currentPage before starting NewDashboardActivity and finishing this screen.
 * movieList, dbHelper and sortDialog are shared between the UI callbacks and the background load.
 */
package com.normenix.player.activities;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import jp.wasabeef.recyclerview.adapters.AnimationAdapter;
import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInBottomAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInLeftAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInRightAnimationAdapter;
import jp.wasabeef.recyclerview.animators.SlideInUpAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.normenix.player.R;
import com.normenix.player.modelClass.MovieSeriesDataModelClass;

import app.database.AppSettings;
import app.database.PlaylistDb;

import app.iptv.loader.AppState;
import app.iptv.loader.AppUtils;

import app.data.EpgHelper;

import adapters.MovieSubCatAdapter;

import java.util.ArrayList;

public class PlayListSubCatActivity extends AppCompatActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_no_movie_found)
    TextView tv_no_movie_found;
    @BindView(R.id.ll_no_data_found)
    LinearLayout ll_no_data_found;

    @BindView(R.id.iv_option)
    ImageView iv_option;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_back)
    ImageView iv_back;

    @BindView(R.id.ll_movie)
    LinearLayout ll_movie;
    @BindView(R.id.ll_series)
    LinearLayout ll_series;
    @BindView(R.id.ll_favourites)
    LinearLayout ll_favourites;
    @BindView(R.id.ll_home)
    LinearLayout ll_home;
    @BindView(R.id.tv_favourites)
    TextView tv_favourites;
    @BindView(R.id.tv_movie)
    TextView tv_movie;
    @BindView(R.id.tv_series)
    TextView tv_series;
    @BindView(R.id.iv_favourite)
    ImageView iv_favourite;
    @BindView(R.id.iv_series)
    ImageView iv_series;
    @BindView(R.id.iv_movie)
    ImageView iv_movie;
    @BindView(R.id.iv_sort_big)
    ImageView iv_sort_big;
    @BindView(R.id.iv_home)
    ImageView iv_home;
    @BindView(R.id.tv_home)
    TextView tv_home;
    @BindView(R.id.iv_playlist)
    ImageView iv_playlist;
    @BindView(R.id.tv_playlist)
    TextView tv_playlist;
    @BindView(R.id.ll_playlist)
    LinearLayout ll_playlist;
    /**
     * Rebuilt on each successful load. The recycler view receives it wrapped in animation
     * adapters, not directly.
     */
    MovieSubCatAdapter movieAdapter;
    /**
     * Set in onCreate before any dialog or load uses it.
     */
    Context context;
    /**
     * Overwritten in onCreate from the intent extra and becomes null there if the extra is
     * missing; loadMovieData then skips the query.
     */
    String categoryId = "";
    String categoryName = "";
    Menu optionsMenu;
    /**
     * Replaced wholesale by the query result in loadMovieData rather than cleared and refilled.
     */
    ArrayList<MovieSeriesDataModelClass> movieList = new ArrayList<>();
    /**
     * Created in onCreate and recreated on every loadMovieData call; confirmDeleteAll uses
     * whichever instance is current.
     */
    private PlaylistDb dbHelper;
    /**
     * Held so the dialog's own buttons can dismiss it; showSortDialog replaces it each time it
     * opens.
     */
    private androidx.appcompat.app.AlertDialog sortDialog;

    /**
     * The open*Screen methods differ only in the page number: 1 movies, 2 series, 3 favourites, 4
     * playlist, 5 home. Each starts the dashboard in a cleared task and finishes this activity, so
     * back does not return here.
     */
    private void openFavouritesScreen() {
        AppState.currentPage = 3;
        Intent intent = new Intent(PlayListSubCatActivity.this, NewDashboardActivity.class);
        // NEW_TASK together with CLEAR_TASK discards every activity in the current task before the
        // dashboard starts.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    private void openHomeScreen() {
        AppState.currentPage = 5;
        Intent intent = new Intent(PlayListSubCatActivity.this, NewDashboardActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    private void openMoviesScreen() {
        AppState.currentPage = 1;
        Intent intent = new Intent(PlayListSubCatActivity.this, NewDashboardActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    private void openPlaylistScreen() {
        AppState.currentPage = 4;
        Intent intent = new Intent(PlayListSubCatActivity.this, NewDashboardActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }


    private void openSeriesScreen() {
        AppState.currentPage = 2;
        Intent intent = new Intent(PlayListSubCatActivity.this, NewDashboardActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Builds the popup from appcompat's restricted MenuBuilder and MenuPopupHelper, which is what
     * allows setForceShowIcon to show item icons; the lint suppression covers those classes. The
     * popup is anchored to iv_option.
     */
    @SuppressLint("RestrictedApi")
    private void showOptionsMenu() {
        MenuBuilder menuBuilder = new MenuBuilder(PlayListSubCatActivity.this);
        MenuInflater menuInflater = new MenuInflater(PlayListSubCatActivity.this);
        menuInflater.inflate(R.menu.menu_playlistsubcat, menuBuilder);
        MenuPopupHelper popupMenuHelper = new MenuPopupHelper(PlayListSubCatActivity.this, menuBuilder, iv_option);
        popupMenuHelper.setForceShowIcon(true);
        menuBuilder.setCallback(new MenuBuilder.Callback() {
            @Override
            public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {

                switch (item.getItemId()) {
                    case R.id.deleteAll:
                        // Deletes within the category currently shown, but only after the user
                        // confirms.
                        confirmDeleteAll(categoryId);
                        return true;
                    case R.id.sort:
                        showSortDialog();
                        return true;

                    // Unlike openHomeScreen, this path sets no task flags, so the dashboard starts
                    // on top of the current task before this screen finishes.
                    case R.id.home:
                        AppState.currentPage = 5;
                        startActivity(new Intent(PlayListSubCatActivity.this, NewDashboardActivity.class));
                        finish();
                        return true;
                    case R.id.logout:
                        confirmLogout();
                        return true;
                }
                // Returning false leaves any other item unhandled.
                return false;
            }

            @Override
            public void onMenuModeChange(MenuBuilder menu) {

            }
        });
        popupMenuHelper.show();
    }

    /**
     * Presents the sort choices and stores the pick through AppSettings as a code string. The
     * stored code picks the initially checked button: "1" top added, "2" A to Z, "3" Z to A,
     * anything else Default. Saving dismisses the dialog and reloads the list.
     */
    private void showSortDialog() {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context, R.style.CustomAlertDialogbox);
        LayoutInflater inflater = (LayoutInflater) PlayListSubCatActivity.this.getSystemService(PlayListSubCatActivity.this.LAYOUT_INFLATER_SERVICE);
        final View dialogView = inflater.inflate(R.layout.sort_alert_box, null);

        final RadioGroup radioGroup = (RadioGroup) dialogView.findViewById(R.id.rg_radiogroup);
        Button btn_save = (Button) dialogView.findViewById(R.id.btn_save);
        Button btn_cancel = (Button) dialogView.findViewById(R.id.btn_cancel);

        RadioButton rb_Default = (RadioButton) dialogView.findViewById(R.id.rb_Default);
        RadioButton rb_top_added = (RadioButton) dialogView.findViewById(R.id.rb_top_added);
        // Top added is hidden, yet the switch below still checks it when the stored code is "1".
        // Its label then matches on save, so that choice is kept as "1".
        rb_top_added.setVisibility(View.GONE);
        RadioButton rb_atoz = (RadioButton) dialogView.findViewById(R.id.rb_atoz);
        RadioButton rb_ztoa = (RadioButton) dialogView.findViewById(R.id.rb_ztoa);

        btn_save.setOnFocusChangeListener(new PlayListSubCatActivity.FocusAnimationListener(btn_save, btn_save, context));
        btn_cancel.setOnFocusChangeListener(new PlayListSubCatActivity.FocusAnimationListener(btn_cancel, btn_cancel, context));
        // The switch always checks exactly one button, so getCheckedRadioButtonId in the save
        // handler finds a real view.
        String Sort = AppSettings.getPlaylistSubCatSort(context);
        switch (Sort) {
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
                rb_Default.setChecked(true);
                break;
        }
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (sortDialog != null && sortDialog.isShowing()) {
                    sortDialog.dismiss();
                }
            }
        });
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The choice is recognised by comparing the checked button's label with string
                // resources, not by its id; a label matching none of them saves "0". For example,
                // a checked A to Z button whose text equals sort_atoz stores "2".
                int radioButtonID = radioGroup.getCheckedRadioButtonId();
                RadioButton radioButton = (RadioButton) dialogView.findViewById(radioButtonID);

                if (radioButton.getText().toString().equals(getResources().getString(R.string.sort_top_added))) {
                    AppSettings.setPlaylistSubCatSort("1", context);
                } else if (radioButton.getText().toString().equals(getResources().getString(R.string.sort_atoz))) {
                    AppSettings.setPlaylistSubCatSort("2", context);
                } else if (radioButton.getText().toString().equals(getResources().getString(R.string.sort_ztoa))) {
                    AppSettings.setPlaylistSubCatSort("3", context);
                } else {
                    AppSettings.setPlaylistSubCatSort("0", context);
                }

                if (sortDialog != null && sortDialog.isShowing()) {
                    sortDialog.dismiss();
                }
                // Reloads through execute(), the serial executor, unlike loadMovies, which uses
                // the thread pool.
                new LoadMoviesTask().execute();
            }
        });
        builder.setView(dialogView);
        sortDialog = builder.create();

        // Copies the dialog window's current attributes and widens them to full screen width with
        // wrapped height.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(sortDialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        sortDialog.show();
        // Applied after show() so the shown window takes the full-width size.
        sortDialog.getWindow().setAttributes(layoutParams);
        // With cancelable off, back presses and outside taps do not close the dialog; only Save or
        // Cancel do.
        sortDialog.setCancelable(false);
    }

    /**
     * Highlights the bottom-bar tab for AppState.currentPage. Pages 1 to 4 select their own tab,
     * then fall through to reset the home tab. Page 5 selects home and returns early, leaving the
     * other tabs grey. Any other value returns without changing a view.
     */
    public void updateTabIcons() {

        if (AppState.currentPage == 1) {
            iv_movie.setImageResource(R.drawable.ic_movies);
            iv_series.setImageResource(R.drawable.ic_series_unseleceted);
            iv_favourite.setImageResource(R.drawable.ic_heart_grey_unselected);
            iv_playlist.setImageResource(R.drawable.ic_play_playlist_unselected);

            tv_playlist.setTextColor(getResources().getColor(R.color.colorGrey));
            tv_movie.setTextColor(getResources().getColor(R.color.textColorPrimary));
            tv_series.setTextColor(getResources().getColor(R.color.colorGrey));
            tv_favourites.setTextColor(getResources().getColor(R.color.colorGrey));
        } else if (AppState.currentPage == 2) {
            iv_movie.setImageResource(R.drawable.ic_movies_unselected);
            iv_series.setImageResource(R.drawable.ic_series_selected);
            iv_favourite.setImageResource(R.drawable.ic_heart_grey_unselected);
            iv_playlist.setImageResource(R.drawable.ic_play_playlist_unselected);

            tv_playlist.setTextColor(getResources().getColor(R.color.colorGrey));
            tv_favourites.setTextColor(getResources().getColor(R.color.colorGrey));
            tv_movie.setTextColor(getResources().getColor(R.color.colorGrey));
            tv_series.setTextColor(getResources().getColor(R.color.colorWhite));

        } else if (AppState.currentPage == 3) {
            iv_movie.setImageResource(R.drawable.ic_movies_unselected);
            iv_series.setImageResource(R.drawable.ic_series_unseleceted);
            iv_favourite.setImageResource(R.drawable.ic_heart_white_selected);
            iv_playlist.setImageResource(R.drawable.ic_play_playlist_unselected);

            tv_playlist.setTextColor(getResources().getColor(R.color.colorGrey));
            tv_movie.setTextColor(getResources().getColor(R.color.colorGrey));
            tv_series.setTextColor(getResources().getColor(R.color.colorGrey));
            tv_favourites.setTextColor(getResources().getColor(R.color.textColorPrimary));
        } else if (AppState.currentPage == 4) {
            iv_movie.setImageResource(R.drawable.ic_movies_unselected);
            iv_series.setImageResource(R.drawable.ic_series_unseleceted);
            iv_favourite.setImageResource(R.drawable.ic_heart_grey_unselected);
            iv_playlist.setImageResource(R.drawable.ic_play_playlist_selected);

            tv_playlist.setTextColor(getResources().getColor(R.color.textColorPrimary));
            tv_movie.setTextColor(getResources().getColor(R.color.colorGrey));
            tv_series.setTextColor(getResources().getColor(R.color.colorGrey));
            tv_favourites.setTextColor(getResources().getColor(R.color.colorGrey));
        } else if (AppState.currentPage == 5) {
            iv_movie.setImageResource(R.drawable.ic_movies_unselected);
            iv_series.setImageResource(R.drawable.ic_series_unseleceted);
            iv_favourite.setImageResource(R.drawable.ic_heart_grey_unselected);
            iv_playlist.setImageResource(R.drawable.ic_play_playlist_unselected);

            tv_playlist.setTextColor(getResources().getColor(R.color.colorGrey));
            tv_favourites.setTextColor(getResources().getColor(R.color.colorGrey));
            tv_movie.setTextColor(getResources().getColor(R.color.colorGrey));
            tv_series.setTextColor(getResources().getColor(R.color.colorGrey));

            iv_home.setImageResource(R.drawable.ic_home_selected);
            tv_home.setTextColor(getResources().getColor(R.color.colorWhite));
            return;
        } else {
            return;
        }

        iv_home.setImageResource(R.drawable.ic_home_unselected);
        tv_home.setTextColor(getResources().getColor(R.color.colorGrey));
    }

    /**
     * Loads in the background between a spinner shown in onPreExecute and dismissed in
     * onPostExecute. As an inner, non-static class it reaches the activity's fields directly; the
     * lint suppression covers that reference.
     */
    @SuppressLint("StaticFieldLeak")
    private class LoadMoviesTask extends AsyncTask<Void, Void, Boolean> {
        /**
         * Any exception becomes false, which onPostExecute treats the same as an empty category.
         */
        @Override
        protected Boolean doInBackground(Void... voids) {
            try {
                return loadMovieData();
            } catch (Exception e) {
                return false;
            }
        }
        /**
         * With data, the new MovieSubCatAdapter is wrapped twice. The inner wrapper is a slide-in
         * adapter chosen by the stored animation name: left, right, or bottom for any other value.
         * The outer wrapper is a scale-in adapter. Each slide runs 1000 ms, and
         * setFirstOnly(false) repeats it on every bind rather than only the first.
         */
        @Override
        protected void onPostExecute(Boolean hasData) {
            super.onPostExecute(hasData);
            AppUtils.dismissProgress();
            if (hasData) {
                movieAdapter = new MovieSubCatAdapter(movieList, context, PlayListSubCatActivity.this);
                // set animation on recyclerview
                SlideInUpAnimator itemAnimator = new SlideInUpAnimator(new OvershootInterpolator(1));
                // SlideInUpAnimator with overshoot tension 1 animates item additions and removals,
                // separate from the bind animations of the adapters.
                recyclerView.setItemAnimator(itemAnimator);
                String animation = AppSettings.getMovieCatAnimation(context);
                if (animation.equalsIgnoreCase("SlideInLeftAnimatorAdapter")) {
                    AnimationAdapter animatorAdapter = new SlideInLeftAnimationAdapter(movieAdapter);
                    animatorAdapter.setDuration(1000);
                    animatorAdapter.setFirstOnly(false);
                    ScaleInAnimationAdapter adapterWrapper = new ScaleInAnimationAdapter(animatorAdapter);
                    recyclerView.setAdapter(adapterWrapper);
                } else if (animation.equalsIgnoreCase("SlideInRightAnimatorAdapter")) {
                    AnimationAdapter animatorAdapter = new SlideInRightAnimationAdapter(movieAdapter);
                    animatorAdapter.setDuration(1000);
                    animatorAdapter.setFirstOnly(false);
                    ScaleInAnimationAdapter adapterWrapper = new ScaleInAnimationAdapter(animatorAdapter);
                    recyclerView.setAdapter(adapterWrapper);
                } else {
                    AnimationAdapter animatorAdapter = new SlideInBottomAnimationAdapter(movieAdapter);
                    animatorAdapter.setDuration(1000);
                    animatorAdapter.setFirstOnly(false);
                    ScaleInAnimationAdapter adapterWrapper = new ScaleInAnimationAdapter(animatorAdapter);
                    recyclerView.setAdapter(adapterWrapper);
                }

                movieAdapter.notifyDataSetChanged();

            } else {
                AppUtils.dismissProgress();
                recyclerView.setVisibility(View.GONE);
                ll_no_data_found.setVisibility(View.VISIBLE);
            }
        }
        /**
         * Runs on the main thread before doInBackground, so the spinner covers the whole load.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            AppUtils.showSpinnerDialog(PlayListSubCatActivity.this);
        }
    }

    /**
     * Returns true only when the query yields at least one movie. A fresh PlaylistDb replaces
     * dbHelper on each call. With a null categoryId the query is skipped, and the result depends
     * on what movieList already held; for example, an earlier non-empty list still gives true.
     */
    public Boolean loadMovieData() {
        try {
            dbHelper = new PlaylistDb(context);
            if (categoryId != null) {
                movieList = dbHelper.getPlaylistMovies(categoryId);
            }
            if (movieList != null && movieList.size() > 0) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Cancelable confirmation; only "yes" calls AppUtils.logout, and "No" just dismisses.
     */
    public void confirmLogout() {
        new AlertDialog.Builder(this, R.style.AlertDialogCustom)
                .setCancelable(true)
                .setTitle("Confirm to Logout...")
                .setIcon(R.drawable.ic_question)
                .setMessage("Are you sure you want to logout ?")
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        AppUtils.logout(context);
                    }
                })
                .show();
    }

    /**
     * The parameter shadows the field of the same name, and the menu caller passes that field.
     * deleteAllMovies returns a count. Above zero: sets AppState.playlistUpdated, shows a toast
     * and reloads. Zero or less: shows the error toast and keeps the list.
     */
    public void confirmDeleteAll(final String categoryId) {
        new androidx.appcompat.app.AlertDialog.Builder(this, R.style.AlertDialogCustom)
                .setCancelable(true)
                .setTitle(R.string.confirm_to_delete)
                .setIcon(R.drawable.ic_question)
                .setMessage(R.string.are_you_sure_you_want_to_delete)
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {


                        if (dbHelper.deleteAllMovies(categoryId) > 0) {
                            AppState.playlistUpdated = true;
                            AppUtils.showToast(context, getString(R.string.all_movies_deleted));
                            loadMovies();
                        } else {
                            AppUtils.showToast(context, getString(R.string.error_on_deleting_movie_please_try_again));

                        }
                    }
                })
                .show();
    }

    /**
     * Runs the load on the thread-pool executor so it does not wait behind other serial
     * AsyncTasks.
     */
    public void loadMovies() {
        new PlayListSubCatActivity.LoadMoviesTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * The Menu key is diverted before normal dispatch. Focus moves to the movies tab, and the
     * event goes straight to onKeyDown or onKeyUp according to its action; every other key follows
     * the standard path.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        boolean down = event.getAction() == KeyEvent.ACTION_DOWN;
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            ll_movie.requestFocus();
            ll_movie.requestFocusFromTouch();
            return down ? onKeyDown(keyCode, event) : onKeyUp(keyCode, event);
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    /**
     * Orientation is requested before super.onCreate. Only the LARGE size class gets landscape:
     * the masked value must equal LARGE exactly, so any other size, including extra-large, gets
     * portrait.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onCreate(savedInstanceState);
        AppUtils.applyThemeFromPrefs(this);
        setContentView(R.layout.activity_play_list);
        // Must follow setContentView, because it looks up every @BindView id in the inflated
        // layout.
        ButterKnife.bind(this);
        context = PlayListSubCatActivity.this;
        dbHelper = new PlaylistDb(context);
        Intent intent = getIntent();
        // The key must match the sender's spelling exactly; otherwise categoryId is null.
        categoryId = intent.getStringExtra("CategeoryId");
        categoryName = intent.getStringExtra("categoryName");
        // A null or empty name falls back to the title "Movies".
        if (categoryName == null || categoryName.equalsIgnoreCase("")) {
            tv_title.setText("Movies");
        } else {
            tv_title.setText(categoryName);
        }
        int position = AppUtils.getColumnCount(context);
        // The grid has one column more than getColumnCount returns; for example, 3 gives 4
        // columns.
        recyclerView.setLayoutManager(new GridLayoutManager(this, position + 1));
        updateTabIcons();

        loadMovies();

    }

    /**
     * Menu key-up is consumed here, so the framework never sees it. ll_movie is made focusable
     * only when optionsMenu is set, but focus is requested in either case.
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
        }
        return super.onKeyUp(keyCode, event);
    }



    /**
     * Runs on every return to the foreground: records this window's root view in AppState and
     * hides the system UI again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        AppState.rootView = getWindow().getDecorView().getRootView();
        EpgHelper.hideSystemUi(PlayListSubCatActivity.this);
    }

    /**
     * Single click handler for the back icon, the tab rows, the options icon and the large sort
     * icon, dispatched by view id; unmatched ids do nothing.
     */
    @OnClick({R.id.iv_back, R.id.ll_movie, R.id.ll_series, R.id.ll_favourites, R.id.ll_home, R.id.iv_option, R.id.iv_sort_big,R.id.ll_playlist})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.ll_movie:
               openMoviesScreen();
                break;
            case R.id.ll_series:
                openSeriesScreen();
                break;
            case R.id.ll_favourites:
                openFavouritesScreen();
                break;
            case R.id.ll_home:
                openHomeScreen();
                break;
            case R.id.ll_playlist:
                openPlaylistScreen();
                break;
            case R.id.iv_option:
                showOptionsMenu();
                break;
            case R.id.iv_sort_big:
                showSortDialog();
                break;
            default:
                break;
        }
    }
    /**
     * Focus styling for the sort dialog's buttons: resets scale and swaps background and text
     * color between focused and unfocused looks. Both call sites pass the same button as view and
     * button.
     */
    private static class FocusAnimationListener implements View.OnFocusChangeListener {
        private final View view;

        Button button;
        Context context;
        public FocusAnimationListener(View view, Button button, Context context) {
            this.view = view;
            this.button = button;
            this.context = context;
        }
        /**
         * Every focus change first animates scaleX back to 1.0 over 150 ms. Focus gained:
         * button1_drawable with white text. Focus lost: scaleY also returns to 1.0, then
         * button2_drawable with the color from the theme's colorAccentBackground attribute.
         */
        @SuppressLint("ResourceType")
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            animateScaleX(1.0f);

            if (hasFocus) {
                Log.e("id is", "" + view.getTag());
                // A null button skips the restyling, but the scale animation above has already
                // started.
                if (button == null) {
                    return;
                }
                button.setBackgroundResource(R.drawable.button1_drawable);
                button.setTextColor(context.getResources().getColor(R.color.colorWhite));

            } else {
                animateScaleY(1.0f);
                animateAlpha(hasFocus);

                if (button == null) {
                    return;
                }
                button.setBackgroundResource(R.drawable.button2_drawable);
                // With resolveRefs true, resolveAttribute follows references to the final value,
                // whose data is then used as the text color.
                TypedValue typedValue = new TypedValue();
                context.getTheme().resolveAttribute(R.attr.colorAccentBackground, typedValue, true);
                button.setTextColor(typedValue.data);

            }
        }
        private void animateAlpha(boolean hasFocus) {
            if (hasFocus) {
                float alpha = hasFocus ? 0.6f : 0.5f;
                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "alpha", alpha);
                objectAnimator.setDuration(150);
                objectAnimator.start();
            }
        }
        /**
         * Animates the named property of view from its current value to scale over 150 ms;
         * animateScaleY does the same for the vertical axis.
         */
        private void animateScaleX(float scale) {
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "scaleX", scale);
            objectAnimator.setDuration(150);
            objectAnimator.start();
        }

        private void animateScaleY(float scale) {
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "scaleY", scale);
            objectAnimator.setDuration(150);
            objectAnimator.start();
        }
    }

}
