/*
 * Shows the user's favourite movies in a grid, with a bottom tab bar and a popup menu that lead
 * back to the dashboard. onCreate binds the views, sets up the grid and swipe-to-refresh, marks
 * the active tab, then calls startLoading. Each load runs MoviesLoadTask: it shows the progress
 * view, calls loadMovies on a worker thread, then builds a fresh animated adapter or shows the
 * empty view. The movies field, the MovieDataCache singleton and the static AppState.currentPage
 * are shared between these steps. Saving a new sort order or confirming a refresh clears cached
 * state and starts a new load.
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.normenix.player.R;
import com.normenix.player.modelClass.MoviesDataModelClass;
import com.normenix.player.utils.animations.Transformations.GifImageView;

import adapters.FavMoviesAdapter;
import app.data.MovieCategoryCache;
import app.data.MovieDataCache;
import app.iptv.loader.AppState;
import app.iptv.loader.AppUtils;
import app.database.AppSettings;
import app.database.FavouritesDbHelper;
import jp.wasabeef.recyclerview.animators.SlideInUpAnimator;
import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInBottomAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInLeftAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInRightAnimationAdapter;

import java.util.ArrayList;

public class FavMoviesubCatActivity extends AppCompatActivity {

    public FavMoviesubCatActivity() {
    }

    /**
     * Static accessors like this one let the anonymous listeners and the inner task reach private
     * fields through an explicit activity reference instead of reading them directly.
     */
    private static ArrayList<MoviesDataModelClass> getMovies(FavMoviesubCatActivity activity) {
        return activity.movies;
    }

    private static FavMoviesAdapter getAdapter(FavMoviesubCatActivity activity) {
        return activity.adapter;
    }

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.ll_progress)
    LinearLayout ll_progress;

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.tv_no_fav_found)
    TextView tv_no_fav_found;

    @BindView(R.id.ll_no_data_found)
    LinearLayout ll_no_data_found;

    @BindView(R.id.iv_search)
    ImageView iv_search;

    @BindView(R.id.iv_option)
    ImageView iv_option;

    private FavouritesDbHelper database;

    private Context context;

    @BindView(R.id.iv_favourite)
    ImageView iv_favourite;

    @BindView(R.id.iv_home)
    ImageView iv_home;

    @BindView(R.id.iv_movie)
    ImageView iv_movie;

    @BindView(R.id.iv_series)
    ImageView iv_series;

    @BindView(R.id.iv_playlist)
    ImageView iv_playlist;

    @BindView(R.id.ll_home)
    LinearLayout ll_home;

    @BindView(R.id.ll_movie)
    LinearLayout ll_movie;

    @BindView(R.id.ll_series)
    LinearLayout ll_series;

    @BindView(R.id.ll_favourites)
    LinearLayout ll_favourites;

    @BindView(R.id.tv_home)
    TextView tv_home;

    @BindView(R.id.tv_movie)
    TextView tv_movie;

    @BindView(R.id.tv_series)
    TextView tv_series;

    @BindView(R.id.tv_favourites)
    TextView tv_favourites;

    @BindView(R.id.tv_playlist)
    TextView tv_playlist;

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.iv_back)
    ImageView iv_back;

    @BindView(R.id.ll_live)
    LinearLayout ll_live;

    Menu menu;

    /**
     * Filled by loadMovies, from MovieDataCache or the favourites database, and read by
     * MoviesLoadTask.onPostExecute to build the adapter. Starts as an empty list in onCreate.
     */
    private ArrayList<MoviesDataModelClass> movies;

    /**
     * Replaced on every successful load, so it always points at the adapter built for the latest
     * list.
     */
    private FavMoviesAdapter adapter;

    /**
     * Holds the sort dialog so its Save and Cancel listeners can dismiss it after it is built.
     */
    private AlertDialog dialog;

    private static AlertDialog getDialog(FavMoviesubCatActivity activity) {
        return activity.dialog;
    }

    private static Context getActivityContext(FavMoviesubCatActivity activity) {
        return activity.context;
    }

    private static void setAdapter(FavMoviesubCatActivity activity, FavMoviesAdapter adapter) {
        activity.adapter = adapter;
    }

    private static void setDialog(FavMoviesubCatActivity activity, AlertDialog dialog) {
        activity.dialog = dialog;
    }

    private static void triggerRefresh(FavMoviesubCatActivity activity) {
        activity.showRefreshConfirm();
    }

    private void openFavourites() {
        // The dashboard reads AppState.currentPage, so the tab is set before the activity starts.
        // This one opens favourites (3), openHome uses 5, openLive 7, openMovies 1 and openSeries
        // 2.
        AppState.currentPage = 3;
        Intent intent = new Intent(this, NewDashboardActivity.class);
        // NEW_TASK together with CLEAR_TASK empties the current task before the dashboard starts,
        // so the dashboard becomes its only activity. The finish() call that follows ends this
        // screen as well.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    private void openHome() {
        AppState.currentPage = 5;
        Intent intent = new Intent(this, NewDashboardActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    private void openLive() {
        AppState.currentPage = 7;
        Intent intent = new Intent(this, NewDashboardActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    private void openMovies() {
        AppState.currentPage = 1;
        Intent intent = new Intent(this, NewDashboardActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    private void openSeries() {
        AppState.currentPage = 2;
        Intent intent = new Intent(this, NewDashboardActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Focus styling for the sort dialog's buttons. It animates the scale and alpha of view and
     * swaps the background and text colour of button. Both calls in this class pass the same
     * widget for the two.
     */
    private static class ButtonFocusListener implements View.OnFocusChangeListener {
        private final View view;
        Button button;
        Context context;

        public ButtonFocusListener(View view, Button b, Context context) {
            this.view = view;
            this.button = b;
            this.context = context;
        }

        private void fadeAlpha(boolean hasFocus) {
            if (hasFocus) {
                final float alpha = hasFocus ? 0.6f : 0.5f;
                final ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", alpha);
                animator.setDuration(150);
                animator.start();
            }
        }

        private void animateScaleX(float scale) {
            ObjectAnimator animy = ObjectAnimator.ofFloat(view, "scaleX", scale);
            animy.setDuration(150);
            animy.start();
        }

        private void animateScaleY(float scale) {
            ObjectAnimator animy = ObjectAnimator.ofFloat(view, "scaleY", scale);
            animy.setDuration(150);
            animy.start();
        }

        @SuppressLint("ResourceType")
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // scaleX is reset to 1 on both gain and loss of focus, but scaleY only on loss. Each
            // animation takes 150 ms.
            animateScaleX(1f);
            if (hasFocus) {
                Log.e("id is",view.getTag()+"");
                // A null button stops after the scale animation has already started, so only the
                // colour change is skipped.
                if (button == null)
                    return;
                button.setBackgroundResource(R.drawable.button1_drawable);
                button.setTextColor(context.getResources().getColor(R.color.colorWhite));
            } else {
                animateScaleY(1f);
                fadeAlpha(hasFocus);

                if (button == null)
                    return;
                button.setBackgroundResource(R.drawable.button2_drawable);
                // resolveAttribute with resolveRefs=true follows references to the final value, so
                // typedValue.data holds the theme's colorAccentBackground colour, which is used as
                // the unfocused text colour.
                TypedValue typedValue = new TypedValue();
                context.getTheme().resolveAttribute(R.attr.colorAccentBackground, typedValue, true);
                button.setTextColor(typedValue.data);
            }
        }
    }

    /**
     * Builds a popup from menu_subcatactivity, anchored to iv_option, with icons forced visible.
     * RestrictedApi is suppressed because MenuBuilder and MenuPopupHelper are appcompat's internal
     * menu classes. The callback handles the home, sort and logout items and returns false for any
     * other item so it is not consumed.
     */
    @SuppressLint("RestrictedApi")
    private void showOptionsMenu() {
        android.view.MenuInflater inflater1;
        androidx.appcompat.view.menu.MenuBuilder popupMenu;

        popupMenu = new androidx.appcompat.view.menu.MenuBuilder(context);
        inflater1 = new MenuInflater(this);

        inflater1.inflate(R.menu.menu_subcatactivity, popupMenu);

        androidx.appcompat.view.menu.MenuPopupHelper menuPopup = new androidx.appcompat.view.menu.MenuPopupHelper(context, popupMenu, iv_option);
        menuPopup.setForceShowIcon(true);

        popupMenu.setCallback(new androidx.appcompat.view.menu.MenuBuilder.Callback() {
            @Override
            public boolean onMenuItemSelected(androidx.appcompat.view.menu.MenuBuilder menu, MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.home:
                        // Unlike openHome, this path starts the dashboard without the clear-task
                        // flags. Only this activity is finished, and any activities below it stay
                        // in the task.
                        AppState.currentPage = 5;
                        startActivity(new Intent(FavMoviesubCatActivity.this, NewDashboardActivity.class));
                        finish();
                        return true;

                    case R.id.sort:
                        showSortDialog();
                        return true;

                    case R.id.logout:
                        showLogoutDialog();
                        return true;
                }
                return false;
            }

            // Preselects a radio button from the stored sort code. On Save it turns the checked
            // button back into a code from "0" to "3", saves it, clears the movie cache and
            // reloads.
            private void showSortDialog() {
                AlertDialog.Builder mBuilder = new AlertDialog.Builder(
                        getActivityContext(FavMoviesubCatActivity.this), R.style.CustomAlertDialogbox);
                View mView = LayoutInflater.from(FavMoviesubCatActivity.this).inflate(R.layout.sort_alert_box, null);
                RadioGroup radioGroup = mView.findViewById(R.id.rg_radiogroup);
                Button btn_save = mView.findViewById(R.id.btn_save);
                Button btn_cancel = mView.findViewById(R.id.btn_cancel);
                RadioButton rb_Default = mView.findViewById(R.id.rb_Default);
                RadioButton rb_top_added = mView.findViewById(R.id.rb_top_added);
                RadioButton rb_atoz = mView.findViewById(R.id.rb_atoz);
                RadioButton rb_ztoa = mView.findViewById(R.id.rb_ztoa);
                // The top-added option is hidden. A stored code of "1" still checks it, so in that
                // case the dialog opens with no visible option selected.
                rb_top_added.setVisibility(View.GONE);

                btn_save.setOnFocusChangeListener(new ButtonFocusListener(btn_save, btn_save, getActivityContext(FavMoviesubCatActivity.this)));

                btn_cancel.setOnFocusChangeListener(new ButtonFocusListener(btn_cancel, btn_cancel, getActivityContext(FavMoviesubCatActivity.this)));
                // Java tries the string cases before default, wherever default is written. A
                // stored "2" checks A to Z, and "0" or any unknown code falls to default.
                switch (AppSettings.getFavSort(getActivityContext(FavMoviesubCatActivity.this))) {
                    default:
                        rb_Default.setChecked(true);
                        break;

                    case "1":
                        rb_top_added.setChecked(true);
                        break;

                    case "2":
                        rb_atoz.setChecked(true);
                        break;

                    case "3":
                        rb_ztoa.setChecked(true);
                        break;
                }
                btn_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getDialog(FavMoviesubCatActivity.this) != null && getDialog(FavMoviesubCatActivity.this).isShowing()) {
                            getDialog(FavMoviesubCatActivity.this).dismiss();
                        }
                    }
                });

                btn_save.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The code is chosen by comparing the checked button's label with the
                        // string resources. For example, a button whose text equals sort_atoz
                        // saves "2". Any label that matches none of the three, such as the default
                        // option, saves "0".
                        int selectedId = radioGroup.getCheckedRadioButtonId();
                        RadioButton radioButton = mView.findViewById(selectedId);

                        if (radioButton.getText().toString().equals(getResources().getString(R.string.sort_top_added))) {
                            AppSettings.setFavSort("1", getActivityContext(FavMoviesubCatActivity.this));

                        } else if (radioButton.getText().toString().equals(getResources().getString(R.string.sort_atoz))) {
                            AppSettings.setFavSort("2", getActivityContext(FavMoviesubCatActivity.this));

                        } else if (radioButton.getText().toString().equals(getResources().getString(R.string.sort_ztoa))) {
                            AppSettings.setFavSort("3", getActivityContext(FavMoviesubCatActivity.this));

                        } else {
                            AppSettings.setFavSort("0", getActivityContext(FavMoviesubCatActivity.this));

                        }

                        if (getDialog(FavMoviesubCatActivity.this) != null && getDialog(FavMoviesubCatActivity.this).isShowing()) {
                            getDialog(FavMoviesubCatActivity.this).dismiss();
                        }
                        // With the cache set to null, the next loadMovies skips the cache and
                        // reads the favourites from the database again.
                        MovieDataCache.getInstance().setMovies(null);
                        startLoading();
                    }
                });
                mBuilder.setView(mView);
                // The dialog is stored before the layout parameters and show() so that every
                // getDialog call below, and the button listeners, reach this same instance.
                setDialog(FavMoviesubCatActivity.this, mBuilder.create());

                // The window's current attributes are copied and only the width and height are
                // changed. They are applied after show(), so the dialog spans the full width and
                // fits its content in height.
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                lp.copyFrom(getDialog(FavMoviesubCatActivity.this).getWindow().getAttributes());
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

                getDialog(FavMoviesubCatActivity.this).show();
                getDialog(FavMoviesubCatActivity.this).getWindow().setAttributes(lp);
                // A dialog that cannot be cancelled ignores the back key and outside touches, so
                // only Save or Cancel close it.
                getDialog(FavMoviesubCatActivity.this).setCancelable(false);
            }

            @Override
            public void onMenuModeChange(androidx.appcompat.view.menu.MenuBuilder menu) {

            }
        });
        menuPopup.show();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The menu key is handled here before normal dispatch. Focus moves to the movies tab, and
        // the event goes straight to onKeyDown or onKeyUp based on whether it is a press or a
        // release. All other keys take the default path.
        int key_code = event.getKeyCode();
        boolean key_down = event.getAction() == KeyEvent.ACTION_DOWN;
        if (key_code == KeyEvent.KEYCODE_MENU) {
            ll_movie.requestFocus();
            ll_movie.requestFocusFromTouch();
            return key_down ? onKeyDown(key_code, event) : onKeyUp(key_code, event);
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.applyThemeFromPrefs(FavMoviesubCatActivity.this);
        // ButterKnife.bind must run after setContentView, or the @BindView fields would find no
        // views to bind.
        setContentView(R.layout.activity_fav_movie);
        ButterKnife.bind(this);

        context = FavMoviesubCatActivity.this;
        tv_title.setText(getResources().getString(R.string.movies_favorites));
        iv_search.setVisibility(View.GONE);
        movies = new ArrayList<>();

        GifImageView gifImageView = findViewById(R.id.gifImageView);
        // drawable resource id
        gifImageView.setImageResource(R.drawable.loading_animation);

        database = new FavouritesDbHelper(context);

        // One more span than the count returned. For example, a value of 4 gives a five-column
        // grid.
        int columns = AppUtils.getColumnCount(context);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(FavMoviesubCatActivity.this, columns + 1);
        recyclerView.setLayoutManager(gridLayoutManager);

        swipeRefreshLayout.setColorSchemeResources(R.color.textColorPrimary);
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.colorAccent);
        // A pull gesture does not reload straight away. It opens the refresh confirmation, and the
        // spinner keeps turning until the user chooses Yes or No.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                triggerRefresh(FavMoviesubCatActivity.this);
            }
        });
        updateTabIcons();
        // updateTabIcons runs before the first load, using whatever AppState.currentPage was set
        // to by the screen that opened this one.
        startLoading();
    }

    /**
     * true shows the refresh layout and the grid and hides the empty view. false does the reverse,
     * but only when the empty view is bound.
     */
    void setContentVisible(Boolean isContentAvailable) {

        if (isContentAvailable) {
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
     * Pages 1 to 4 highlight their own tab and greys the others, then fall through to the two
     * lines after the chain, which mark home as unselected. Page 5 highlights home and returns
     * early. Any other value, such as 7 for live, returns without changing anything. For example,
     * page 3 gives a white heart, favourites text in textColorPrimary, and home in grey.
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
            tv_favourites.setTextColor(getResources().getColor(R.color.colorGrey));
            tv_movie.setTextColor(getResources().getColor(R.color.colorGrey));
            tv_series.setTextColor(getResources().getColor(R.color.colorGrey));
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

    @SuppressLint("StaticFieldLeak")
    private class MoviesLoadTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The empty view is hidden along with the grid, so only the progress view shows while
            // loading.
            ll_progress.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            ll_no_data_found.setVisibility(View.GONE);
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            // loadMovies assigns the movies field from this worker thread. onPostExecute reads
            // that field after the task finishes.
            return loadMovies();
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            ll_progress.setVisibility(View.GONE);
            // The spinner is still turning only when the load came from a confirmed swipe refresh,
            // so only that path stops it and shows the toast. A reload after sorting shows no
            // toast.
            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
                AppUtils.showToast(getActivityContext(FavMoviesubCatActivity.this), "Refresh Favorite Movies successfully");
            }
            // Takes the content path only when the load succeeded and the list holds at least one
            // movie. Otherwise the empty view is shown.
            if (result && getMovies(FavMoviesubCatActivity.this) != null && getMovies(FavMoviesubCatActivity.this).size() > 0) {
                setContentVisible(true);
                // A new adapter is built on every load. It is wrapped in the item animation named
                // in the settings, and any unrecognised name falls back to SlideInBottomAnimationAdapter.
                setAdapter(FavMoviesubCatActivity.this, new FavMoviesAdapter(getMovies(FavMoviesubCatActivity.this), getActivityContext(FavMoviesubCatActivity.this), FavMoviesubCatActivity.this));

                // Sets the RecyclerView item animator for add and remove changes, with an
                // overshoot tension of 1. The adapter wrappers below animate items as they are
                // bound.
                SlideInUpAnimator overshootItemAnimator = new SlideInUpAnimator(new OvershootInterpolator(1));
                recyclerView.setItemAnimator(overshootItemAnimator);

                String animation = AppSettings.getMovieCatAnimation(getActivityContext(FavMoviesubCatActivity.this));

                // Names are compared ignoring case. Each slide adapter runs for 1000 ms, is
                // wrapped in ScaleInAnimationAdapter, and with setFirstOnly(false) animates an
                // item every time it is bound, not just on first appearance.
                if (animation.equalsIgnoreCase("SlideInLeftAnimatorAdapter")) {
                    SlideInLeftAnimationAdapter animatorAdapter = new SlideInLeftAnimationAdapter(getAdapter(FavMoviesubCatActivity.this));
                    animatorAdapter.setDuration(1000);
                    animatorAdapter.setFirstOnly(false);
                    recyclerView.setAdapter(new ScaleInAnimationAdapter(animatorAdapter));
                } else if (animation.equalsIgnoreCase("SlideInRightAnimatorAdapter")) {
                    SlideInRightAnimationAdapter animatorAdapter = new SlideInRightAnimationAdapter(getAdapter(FavMoviesubCatActivity.this));
                    animatorAdapter.setDuration(1000);
                    animatorAdapter.setFirstOnly(false);
                    recyclerView.setAdapter(new ScaleInAnimationAdapter(animatorAdapter));
                } else {
                    SlideInBottomAnimationAdapter animatorAdapter = new SlideInBottomAnimationAdapter(getAdapter(FavMoviesubCatActivity.this));
                    animatorAdapter.setDuration(1000);
                    animatorAdapter.setFirstOnly(false);
                    recyclerView.setAdapter(new ScaleInAnimationAdapter(animatorAdapter));
                }

                // Notifies the inner FavMoviesAdapter, which the animation wrappers are built
                // around.
                getAdapter(FavMoviesubCatActivity.this).notifyDataSetChanged();
            } else {
                setContentVisible(false);
            }
        }
    }

    /**
     * Tries the in-memory cache first, then the favourites database, and stores a non-empty
     * database result in the cache. For example, an empty cache and three saved favourites put
     * those three in the cache and return true. No favourites, a null list or any exception
     * returns false, and exceptions are logged.
     */
    public Boolean loadMovies() {
        try {
            movies = MovieDataCache.getInstance().getMovies();
            if (movies != null && movies.size() > 0) {
                return true;
            }
            movies = database.getFavourites();
            if (movies != null && movies.size() > 0) {
                MovieDataCache.getInstance().setMovies(movies);
                return true;
            }
            return false;
        } catch (Exception e) {
            Log.e("FavMoviesubCatActivity", "Failed to read favourite movies", e);
            return false;
        }
    }

    /**
     * Yes hands off to AppUtils.logout. No, the back key or a touch outside only closes the
     * dialog.
     */
    public void showLogoutDialog() {
        new android.app.AlertDialog.Builder(FavMoviesubCatActivity.this, R.style.AlertDialogCustom)
                .setCancelable(true)
                .setTitle("Confirm to Logout...")
                .setIcon(R.drawable.ic_question)
                .setMessage("Are you sure you want to logout ?")
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        arg0.dismiss();
                    }
                }).setPositiveButton("yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                AppUtils.logout(getActivityContext(FavMoviesubCatActivity.this));
            }
        }).show();
    }

    /**
     * Not cancellable, so one of the two buttons must be pressed. No only stops the refresh
     * spinner and leaves the current list as it is.
     */
    private void showRefreshConfirm() {
        new AlertDialog.Builder(FavMoviesubCatActivity.this, R.style.AlertDialogCustom)
                .setCancelable(false)
                .setTitle("Confirm to Refreshing...")
                .setIcon(R.drawable.ic_question)
                .setMessage("Do you want to Refresh Movies from locally ?")
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }
                })
                .setPositiveButton("yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Yes resets the movie category cache and empties the current list in
                        // place before starting a new load. That load still checks MovieDataCache
                        // first in loadMovies.
                        MovieCategoryCache.getInstance().setMovieCategories(null);

                        getMovies(FavMoviesubCatActivity.this).clear();
                        startLoading();
                    }
                })
                .show();
    }

    /**
     * An AsyncTask instance can run only once, so each call builds a new task. The thread pool
     * executor runs it in parallel rather than on AsyncTask's default serial queue.
     */
    public void startLoading() {

        MoviesLoadTask categoriesLoadTask = new MoviesLoadTask();
        categoriesLoadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * ButterKnife routes clicks on the listed views here. Each tab calls its open method, which
     * sets AppState.currentPage and restarts the dashboard. Back and the option icon stay on this
     * screen's logic.
     */
    @OnClick({R.id.iv_back, R.id.iv_option, R.id.ll_home, R.id.ll_live, R.id.ll_movie, R.id.ll_series, R.id.ll_favourites})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_option:
                showOptionsMenu();
                break;
            case R.id.ll_home:
                openHome();
                break;
            case R.id.ll_live:
                openLive();
                break;
            case R.id.ll_movie:
                openMovies();
                break;
            case R.id.ll_series:
                openSeries();
                break;
            case R.id.ll_favourites:
                openFavourites();
                break;
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        // The menu key moves focus to the movies tab and is consumed by returning true. Other keys
        // go to the default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
                if (menu != null) {
                    ll_movie.setFocusable(true);
                }
                ll_movie.requestFocus();
                ll_movie.requestFocusFromTouch();
                return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Stores this screen's root view in AppState on every resume, so the shared state points
        // at whichever screen came to the front last.
        AppState.rootView = getWindow().getDecorView().getRootView();
    }
}
