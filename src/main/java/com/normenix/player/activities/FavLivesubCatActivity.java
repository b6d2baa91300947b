/*
 * Shows the user's favourite live channels as a list, each tagged with the programme it is airing
 * now, under a bottom tab bar that leads back to the dashboard. onCreate binds the views,
 * highlights the tab held in AppState.currentPage and calls startLoading. startLoading runs
 * LoadFavoritesTask on the thread pool: its background step calls loadFavorites, and its result
 * step either builds the animated adapter or shows the empty view. loadFavorites reuses
 * LiveStreamCache when it already holds streams; otherwise it converts the favourites database
 * rows to LiveStreamDBModel objects and stores them there. Swipe-to-refresh and the sort dialog
 * both call startLoading again, so the cache is the state that successive loads share.
 */
package com.normenix.player.activities;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.normenix.player.R;
import com.normenix.player.modelClass.LiveDataModelClass;
import com.normenix.player.modelClass.LiveStreamDBModel;
import com.normenix.player.utils.animations.Transformations.GifImageView;

import app.database.AppSettings;
import app.database.FavLiveAdapter;
import app.database.LiveDbHelper;
import app.database.LiveFavoriteDb;

import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.AnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInBottomAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInLeftAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInRightAnimationAdapter;
import jp.wasabeef.recyclerview.animators.SlideInUpAnimator;

import model.EpgProgram;

import app.data.EpgHelper;
import app.data.LiveStreamCache;
import app.data.MovieCategoryCache;
import app.data.MovieDataCache;
import app.data.UtcZone;

import app.iptv.loader.AppState;
import app.iptv.loader.AppUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.TimeZone;

import org.joda.time.LocalDateTime;

/**
 * Screen for favourite live channels. It uses the activity_fav_movie layout and replaces the title
 * text in onCreate.
 */
public class FavLivesubCatActivity extends AppCompatActivity

{
    /**
     * Set to the activity itself in onCreate. The nested listeners use it for resources, settings
     * and dialogs.
     */
    private Context context;
    /**
     * Source of the favourite rows. It is created in onCreate, so loadFavorites must not run
     * before onCreate has finished.
     */
    private LiveFavoriteDb dbHelper;
    private FavLiveAdapter liveAdapter;
    /**
     * Raw favourite rows read from dbHelper. The refresh dialog clears it before reloading.
     */
    private ArrayList<LiveDataModelClass> liveDataList;
    /**
     * Created in loadFavorites, on the background thread, and used there only for the EPG lookup.
     */
    LiveDbHelper liveApi;
    Menu menu;
    /**
     * Kept in a field so the Save and Cancel handlers can dismiss the same dialog instance that
     * showSortDialog created.
     */
    private androidx.appcompat.app.AlertDialog sortDialog;
    /**
     * The list the adapter shows. It is filled either from LiveStreamCache or from the conversion
     * in loadFavorites, and onPostExecute reads it to choose between the list and the empty view.
     */
    private ArrayList<LiveStreamDBModel> cachedStreams = new ArrayList<>();
    /**
     * Programmes airing at the time computed in loadFavorites. The loop there matches them to
     * channels by EPG channel id.
     */
    ArrayList<EpgProgram> epgList = null;
    @BindView(R.id.iv_back)
    ImageView iv_back;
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
    @BindView(R.id.iv_search)
    ImageView iv_search;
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
    @BindView(R.id.ll_progress)
    LinearLayout ll_progress;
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
     * Accumulates converted channels across the loop in loadFavorites. The refresh dialog replaces
     * it with a new list, so a reload starts empty and does not append to the old entries.
     */
    ArrayList<LiveStreamDBModel> favoriteStreams = new ArrayList<>();

    /**
     * Focus listener for the Save and Cancel buttons of the sort dialog. It swaps the button
     * background and text colour and resets the scale of the watched view. Both callers pass the
     * same button as view and button.
     */
    private static class ButtonFocusListener implements View.OnFocusChangeListener
    {
        private final View view;
        Button button;
        Context context;

        /**
         * view is the view that gets animated. button may be null, in which case only the
         * animations run. context supplies colours and the theme.
         */
        public ButtonFocusListener(View viewArg, Button buttonArg, Context contextArg) {
            this.view = viewArg;
            this.button = buttonArg;
            this.context = contextArg;
        }

        /**
         * Fades the view to alpha 0.6 over 150 ms when hasFocus is true. A false argument leaves
         * alpha unchanged.
         */
        private void animateAlpha(boolean hasFocus) {
            if (hasFocus) {
                float f = 0.6f;
                if (!hasFocus) {
                    f = 0.5f;
                }
                ObjectAnimator ofFloat = ObjectAnimator.ofFloat(this.view, "alpha", f);
                ofFloat.setDuration(150L);
                ofFloat.start();
            }
        }

        /**
         * Animates scaleX to the given value over 150 ms. With 1.0 it returns the view to its
         * natural width.
         */
        private void animateScaleX(float scale) {
            ObjectAnimator ofFloat = ObjectAnimator.ofFloat(this.view, "scaleX", scale);
            ofFloat.setDuration(150L);
            ofFloat.start();
        }

        private void animateScaleY(float scale) {
            ObjectAnimator ofFloat = ObjectAnimator.ofFloat(this.view, "scaleY", scale);
            ofFloat.setDuration(150L);
            ofFloat.start();
        }

        /**
         * Gaining focus resets scaleX and applies the focused look: button1_drawable with white
         * text. Losing focus resets both scales, calls animateAlpha with false, and applies
         * button2_drawable with a text colour read from the theme.
         */
        @Override
        @SuppressLint({"ResourceType"})
        public void onFocusChange(View view, boolean hasFocus) {
            animateScaleX(1.0f);
            if (hasFocus) {
                Log.e("id is", "" + this.view.getTag());
                if (this.button == null) {
                    return;
                }
                this.button.setBackgroundResource(R.drawable.button1_drawable);
                this.button.setTextColor(this.context.getResources().getColor(R.color.colorWhite));
                return;
            }
            animateScaleY(1.0f);
            animateAlpha(hasFocus);
            if (this.button == null) {
                return;
            }
            this.button.setBackgroundResource(R.drawable.button2_drawable);
            // The unfocused text colour comes from the colorAccentBackground theme attribute, so
            // it follows the active theme rather than a fixed colour resource.
            TypedValue typedValue = new TypedValue();
            // Passing true resolves references, so typedValue.data holds the final colour value
            // rather than a resource id.
            this.context.getTheme().resolveAttribute(R.attr.colorAccentBackground, typedValue, true);
            this.button.setTextColor(typedValue.data);
        }
    }

    /**
     * Runs loadFavorites off the main thread and updates the views before and after. It is an
     * inner class, so it reaches the activity's fields directly.
     */
    @SuppressLint("StaticFieldLeak")
    private class LoadFavoritesTask extends AsyncTask<Void, Void, Boolean> {

        /**
         * Runs on a pool thread. It must not touch views; loadFavorites only reads caches and
         * databases.
         */
        @Override
        protected Boolean doInBackground(Void... voidArr) {
            return FavLivesubCatActivity.this.loadFavorites();
        }

        @Override
        protected void onPostExecute(Boolean bool) {
            super.onPostExecute(bool);
            FavLivesubCatActivity.this.ll_progress.setVisibility(View.GONE);
            if (FavLivesubCatActivity.this.swipeRefreshLayout.isRefreshing()) {
                FavLivesubCatActivity.this.swipeRefreshLayout.setRefreshing(false);
                AppUtils.showToast(FavLivesubCatActivity.this.context, "Refresh Favorite Movies successfully");
            }
            // A false result, a null list or an empty list all lead to the no-data view. In each
            // case the adapter is not replaced.
            if (!bool.booleanValue() || cachedStreams == null || cachedStreams.size() <= 0) {
                updateContentVisibility(Boolean.FALSE);
                return;
            }
            updateContentVisibility(Boolean.TRUE);
            // A new adapter is built on every load, so a reload after refresh or sort shows the
            // newly loaded list.
            liveAdapter = new FavLiveAdapter(cachedStreams, context, FavLivesubCatActivity.this);
            // Overshoot tension 1.0 makes new rows slide up and overshoot slightly before they
            // settle.
            SlideInUpAnimator overshootItemAnimator = new SlideInUpAnimator(new OvershootInterpolator(1.0f));
            recyclerView.setItemAnimator(overshootItemAnimator);
            String loadMovieCatIntro = AppSettings.getMovieCatAnimation(context);
            AnimationAdapter defaultAnimatorAdapter;
            // The animation name from settings is matched ignoring case. An unknown name falls
            // back to SlideInBottomAnimationAdapter. The three branches differ only in the adapter class.
            if (loadMovieCatIntro.equalsIgnoreCase("SlideInLeftAnimatorAdapter")) {
                defaultAnimatorAdapter = new SlideInLeftAnimationAdapter(liveAdapter);
                defaultAnimatorAdapter.setDuration(1000);
                defaultAnimatorAdapter.setFirstOnly(false);
                // The slide adapter is wrapped in a ScaleInAnimationAdapter, so rows slide and
                // scale together. Because setFirstOnly is false, the animation replays each time a
                // row is bound again while scrolling, not only when it first appears.
                recyclerView.setAdapter(new ScaleInAnimationAdapter(defaultAnimatorAdapter));
            } else if (loadMovieCatIntro.equalsIgnoreCase("SlideInRightAnimatorAdapter")) {
                defaultAnimatorAdapter = new SlideInRightAnimationAdapter(liveAdapter);
                defaultAnimatorAdapter.setDuration(1000);
                defaultAnimatorAdapter.setFirstOnly(false);
                recyclerView.setAdapter(new ScaleInAnimationAdapter(defaultAnimatorAdapter));
            } else {
                defaultAnimatorAdapter = new SlideInBottomAnimationAdapter(liveAdapter);
                defaultAnimatorAdapter.setDuration(1000);
                defaultAnimatorAdapter.setFirstOnly(false);
                recyclerView.setAdapter(new ScaleInAnimationAdapter(defaultAnimatorAdapter));
            }
            // Makes the adapter chain bind every row of cachedStreams.
            liveAdapter.notifyDataSetChanged();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            FavLivesubCatActivity.this.ll_progress.setVisibility(View.VISIBLE);
            FavLivesubCatActivity.this.recyclerView.setVisibility(View.GONE);
            FavLivesubCatActivity.this.ll_no_data_found.setVisibility(View.GONE);
        }
    }

    /**
     * Each open method sets the dashboard page, then starts NewDashboardActivity in a cleared task
     * and finishes this screen. Pressing back therefore does not return here. The page values used
     * are 3 favourites, 5 home, 7 live, 1 movies and 2 series.
     */
    private void openFavourites() {
        AppState.currentPage = 3;
        Intent intent = new Intent(this, NewDashboardActivity.class);
        // The dashboard reads AppState.currentPage, so the tab must be set before startActivity.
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
     * Asks before reloading. It is non-cancelable, so the user must choose; "No" only stops the
     * pull-to-refresh spinner.
     */
    private void showRefreshDialog() {
        new androidx.appcompat.app.AlertDialog.Builder(this, R.style.AlertDialogCustom).setCancelable(false).setTitle("Confirm to Refreshing...").setIcon(R.drawable.ic_question).setMessage("Do you want to Refresh Movies from locally ?").setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                if (FavLivesubCatActivity.this.swipeRefreshLayout.isRefreshing()) {
                    FavLivesubCatActivity.this.swipeRefreshLayout.setRefreshing(false);
                }
            }
        }).setPositiveButton("yes", new DialogInterface.OnClickListener() {
            // Clearing LiveStreamCache is what forces a rebuild: with a filled cache,
            // loadFavorites returns the cached list at once. favoriteStreams is replaced and
            // liveDataList is cleared so the rebuild does not add to the previous entries.
            public void onClick(DialogInterface dialogInterface, int i) {
                MovieCategoryCache.getInstance().setMovieCategories(null);
                LiveStreamCache.getInstance().setLiveStreams(null);
                FavLivesubCatActivity.this.favoriteStreams = new ArrayList<>();
                FavLivesubCatActivity.this.liveDataList.clear();
                FavLivesubCatActivity.this.startLoading();
            }
        }).show();
    }

    /**
     * Builds a popup from menu_subcatactivity, anchored to the options icon, with icons forced
     * visible. MenuBuilder and MenuPopupHelper are restricted AppCompat classes, hence the lint
     * suppression.
     */
    @SuppressLint({"RestrictedApi"})
    private void showOptionsMenu() {
        MenuBuilder menuBuilder = new MenuBuilder(this.context);
        new MenuInflater(this).inflate(R.menu.menu_subcatactivity, menuBuilder);
        MenuPopupHelper popupHelper = new MenuPopupHelper(this.context, menuBuilder, this.iv_option);
        popupHelper.setForceShowIcon(true);
        menuBuilder.setCallback(new MenuBuilder.Callback() {
            public void onMenuModeChange(MenuBuilder builder) {
            }

            public boolean onMenuItemSelected(MenuBuilder builder, MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    // Unlike openHome, this start uses no task flags. The dashboard opens on top
                    // of the existing task, and this screen finishes.
                    case R.id.home:
                        AppState.currentPage = 5;
                        FavLivesubCatActivity.this.startActivity(new Intent(FavLivesubCatActivity.this, NewDashboardActivity.class));
                        FavLivesubCatActivity.this.finish();
                        return true;
                    case R.id.logout:
                        FavLivesubCatActivity.this.showLogoutDialog();
                        return true;
                    case R.id.sort:
                        showSortDialog();
                        return true;
                    default:
                        return false;
                }
            }

            // Builds the sort dialog from sort_alert_box. It preselects the radio button for the
            // stored sort value and wires Save and Cancel. The top-added option is hidden in this
            // dialog.
            private void showSortDialog() {
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(FavLivesubCatActivity.this.context, R.style.CustomAlertDialogbox);
                LayoutInflater inflater = LayoutInflater.from(FavLivesubCatActivity.this);
                View dialogView = inflater.inflate(R.layout.sort_alert_box, null);
                final RadioGroup radioGroup = (RadioGroup) dialogView.findViewById(R.id.rg_radiogroup);
                Button btn_save = (Button) dialogView.findViewById(R.id.btn_save);
                Button btn_cancel = (Button) dialogView.findViewById(R.id.btn_cancel);
                RadioButton rb_Default = (RadioButton) dialogView.findViewById(R.id.rb_Default);
                RadioButton rb_top_added = (RadioButton) dialogView.findViewById(R.id.rb_top_added);
                rb_top_added.setVisibility(View.GONE);
                RadioButton rb_atoz = (RadioButton) dialogView.findViewById(R.id.rb_atoz);
                RadioButton rb_ztoa = (RadioButton) dialogView.findViewById(R.id.rb_ztoa);
                btn_save.setOnFocusChangeListener(new ButtonFocusListener(btn_save, btn_save, FavLivesubCatActivity.this.context));
                btn_cancel.setOnFocusChangeListener(new ButtonFocusListener(btn_cancel, btn_cancel, FavLivesubCatActivity.this.context));
                String favSort = AppSettings.getFavSort(FavLivesubCatActivity.this.context);
                // 65535 matches none of 0, 1 or 2, so an unrecognised sort string falls through to
                // the default option.
                char c = 65535;
                // Switch on a string value: the hash code picks the case, and equals() confirms
                // it. "1", "2" and "3" have hash codes 49, 50 and 51.
                switch (favSort.hashCode()) {
                    case 49:
                        if (favSort.equals("1")) {
                            c = 0;
                            break;
                        }
                        break;
                    case 50:
                        if (favSort.equals("2")) {
                            c = 1;
                            break;
                        }
                        break;
                    case 51:
                        if (favSort.equals("3")) {
                            c = 2;
                            break;
                        }
                        break;
                }
                // Mapping: "1" checks top-added, "2" A to Z, "3" Z to A, and any other stored
                // value, "0" included, checks Default. With "1", the preselected button is the
                // hidden top-added one.
                if (c == 0) {
                    rb_top_added.setChecked(true);
                } else if (c == 1) {
                    rb_atoz.setChecked(true);
                } else if (c != 2) {
                    rb_Default.setChecked(true);
                } else {
                    rb_ztoa.setChecked(true);
                }
                btn_cancel.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        if (FavLivesubCatActivity.this.sortDialog != null && FavLivesubCatActivity.this.sortDialog.isShowing()) {
                            FavLivesubCatActivity.this.sortDialog.dismiss();
                        }
                    }
                });
                btn_save.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        String sortValue;
                        Context context;
                        int checkedRadioButtonId = radioGroup.getCheckedRadioButtonId();
                        // The checked option is identified by its label text, compared with the
                        // string resources. Changing a label resource changes which value gets
                        // saved.
                        RadioButton checkedButton = (RadioButton) dialogView.findViewById(checkedRadioButtonId);
                        if (checkedButton.getText().toString().equals(FavLivesubCatActivity.this.getResources().getString(R.string.sort_top_added))) {
                            context = FavLivesubCatActivity.this.context;
                            sortValue = "1";
                        } else if (checkedButton.getText().toString().equals(FavLivesubCatActivity.this.getResources().getString(R.string.sort_atoz))) {
                            context = FavLivesubCatActivity.this.context;
                            sortValue = "2";
                        } else if (checkedButton.getText().toString().equals(FavLivesubCatActivity.this.getResources().getString(R.string.sort_ztoa))) {
                            context = FavLivesubCatActivity.this.context;
                            sortValue = "3";
                        } else {
                            context = FavLivesubCatActivity.this.context;
                            // Any label that matches none of the three sort strings, the Default
                            // option among them, is saved as "0".
                            sortValue = "0";
                        }
                        AppSettings.setFavSort(sortValue, context);
                        if (FavLivesubCatActivity.this.sortDialog != null && FavLivesubCatActivity.this.sortDialog.isShowing()) {
                            FavLivesubCatActivity.this.sortDialog.dismiss();
                        }
                        // Clears the movie data cache and reloads. LiveStreamCache is not cleared
                        // here, so loadFavorites may return the list it already holds.
                        MovieDataCache.getInstance().setMovies(null);
                        FavLivesubCatActivity.this.startLoading();
                    }
                });
                builder.setView(dialogView);
                // Stored in the field before the buttons can be pressed, so both click handlers
                // dismiss this dialog.
                FavLivesubCatActivity.this.sortDialog = builder.create();
                WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                // copyFrom starts from the dialog window's own attributes, so only width and
                // height change.
                layoutParams.copyFrom(FavLivesubCatActivity.this.sortDialog.getWindow().getAttributes());
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                // The size attributes are applied after show(), so full width and wrap-content
                // height replace the dialog's default sizing.
                FavLivesubCatActivity.this.sortDialog.show();
                FavLivesubCatActivity.this.sortDialog.getWindow().setAttributes(layoutParams);
                // Once shown, the dialog ignores back presses and outside taps. Save or Cancel
                // must close it.
                FavLivesubCatActivity.this.sortDialog.setCancelable(false);
            }
        });
        popupHelper.show();
    }

    /**
     * True shows the refresh layout and list and hides the no-data view. False does the reverse,
     * but only when ll_no_data_found is bound.
     */
    void updateContentVisibility(Boolean bool) {
        if (bool) {
            this.swipeRefreshLayout.setVisibility(View.VISIBLE);
            this.recyclerView.setVisibility(View.VISIBLE);
            this.ll_no_data_found.setVisibility(View.GONE);
            return;
        }
        if (this.ll_no_data_found != null) {
            this.ll_no_data_found.setVisibility(View.VISIBLE);
            this.recyclerView.setVisibility(View.GONE);
            this.swipeRefreshLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Highlights the tab for AppState.currentPage. Pages 1 to 4 select movies, series, favourites
     * or playlist, then fall through to unselect home. Page 5 greys all four tabs and selects
     * home. Any other value, such as the 7 set by openLive, returns without changing any icon.
     */
    public void updateNavHighlight() {
        int page = AppState.currentPage;
        if (page == 1) {
            this.iv_movie.setImageResource(R.drawable.ic_movies);
            this.iv_series.setImageResource(R.drawable.ic_series_unseleceted);
            this.iv_favourite.setImageResource(R.drawable.ic_heart_grey_unselected);
            this.iv_playlist.setImageResource(R.drawable.ic_play_playlist_unselected);
            this.tv_playlist.setTextColor(getResources().getColor(R.color.colorGrey));
            this.tv_movie.setTextColor(getResources().getColor(R.color.textColorPrimary));
            this.tv_series.setTextColor(getResources().getColor(R.color.colorGrey));
            this.tv_favourites.setTextColor(getResources().getColor(R.color.colorGrey));
        } else if (page == 2) {
            this.iv_movie.setImageResource(R.drawable.ic_movies_unselected);
            this.iv_series.setImageResource(R.drawable.ic_series_selected);
            this.iv_favourite.setImageResource(R.drawable.ic_heart_grey_unselected);
            this.iv_playlist.setImageResource(R.drawable.ic_play_playlist_unselected);
            this.tv_playlist.setTextColor(getResources().getColor(R.color.colorGrey));
            this.tv_favourites.setTextColor(getResources().getColor(R.color.colorGrey));
            this.tv_movie.setTextColor(getResources().getColor(R.color.colorGrey));
            this.tv_series.setTextColor(getResources().getColor(R.color.colorWhite));
        } else if (page == 3) {
            this.iv_movie.setImageResource(R.drawable.ic_movies_unselected);
            this.iv_series.setImageResource(R.drawable.ic_series_unseleceted);
            this.iv_favourite.setImageResource(R.drawable.ic_heart_white_selected);
            this.iv_playlist.setImageResource(R.drawable.ic_play_playlist_unselected);
            this.tv_playlist.setTextColor(getResources().getColor(R.color.colorGrey));
            this.tv_movie.setTextColor(getResources().getColor(R.color.colorGrey));
            this.tv_series.setTextColor(getResources().getColor(R.color.colorGrey));
            this.tv_favourites.setTextColor(getResources().getColor(R.color.textColorPrimary));
        } else if (page == 4) {
            this.iv_movie.setImageResource(R.drawable.ic_movies_unselected);
            this.iv_series.setImageResource(R.drawable.ic_series_unseleceted);
            this.iv_favourite.setImageResource(R.drawable.ic_heart_grey_unselected);
            this.iv_playlist.setImageResource(R.drawable.ic_play_playlist_selected);
            this.tv_playlist.setTextColor(getResources().getColor(R.color.textColorPrimary));
            this.tv_favourites.setTextColor(getResources().getColor(R.color.colorGrey));
            this.tv_movie.setTextColor(getResources().getColor(R.color.colorGrey));
            this.tv_series.setTextColor(getResources().getColor(R.color.colorGrey));
        } else if (page == 5) {
            this.iv_movie.setImageResource(R.drawable.ic_movies_unselected);
            this.iv_series.setImageResource(R.drawable.ic_series_unseleceted);
            this.iv_favourite.setImageResource(R.drawable.ic_heart_grey_unselected);
            this.iv_playlist.setImageResource(R.drawable.ic_play_playlist_unselected);
            this.tv_playlist.setTextColor(getResources().getColor(R.color.colorGrey));
            this.tv_favourites.setTextColor(getResources().getColor(R.color.colorGrey));
            this.tv_movie.setTextColor(getResources().getColor(R.color.colorGrey));
            this.tv_series.setTextColor(getResources().getColor(R.color.colorGrey));
            this.iv_home.setImageResource(R.drawable.ic_home_selected);
            this.tv_home.setTextColor(getResources().getColor(R.color.colorWhite));
            return;
        } else {
            return;
        }
        // Reached only for pages 1 to 4, which always leave home unselected.
        this.iv_home.setImageResource(R.drawable.ic_home_unselected);
        this.tv_home.setTextColor(getResources().getColor(R.color.colorGrey));
    }

    /**
     * Runs on the background thread. It returns true when there is a non-empty list in
     * cachedStreams. A filled cache is returned unchanged, so a rebuild happens only after that
     * cache has been cleared. Any exception is logged and reported as false.
     */
    public Boolean loadFavorites() {
        try {
            cachedStreams = LiveStreamCache.getInstance().getLiveStreams();
            if (cachedStreams != null && cachedStreams.size() > 0) {
                return Boolean.valueOf(true);
            }
            // Cache miss: the list is rebuilt from the favourites database and the EPG.
            this.liveDataList = this.dbHelper.getLiveFavorites();
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
            dateFormat.setTimeZone(TimeZone.getTimeZone(UtcZone.getUtcId()));
            // Lookup time is the current time in milliseconds plus the EPG shift, as a string. For
            // example, 1000000 ms now with a 3600000 ms shift gives "4600000".
            String epgTime = String.valueOf(LocalDateTime.now().toDateTime().getMillis() + EpgHelper.getEpgShift(this.context));
            this.liveApi = new LiveDbHelper(this);
            // A null channel argument is passed, and the result is matched to channels below. A
            // null result skips programme matching, and every channel is still added without a
            // label.
            this.epgList = this.liveApi.getEpgForChannelAtTime(null, epgTime);

            // Copies each database row field by field into a LiveStreamDBModel, the type the
            // adapter and the cache hold.
            for (int i = 0; i < this.liveDataList.size(); i++) {
                LiveStreamDBModel liveStreamDBModel = new LiveStreamDBModel();
                liveStreamDBModel.setNum(liveDataList.get(i).getNum());
                liveStreamDBModel.setName(liveDataList.get(i).getName());
                liveStreamDBModel.setStreamType(liveDataList.get(i).getStreamType());
                liveStreamDBModel.setStreamId(liveDataList.get(i).getStreamId());
                liveStreamDBModel.setStreamIcon(liveDataList.get(i).getStreamIcon());
                liveStreamDBModel.setEpgChannelId(liveDataList.get(i).getEpgChannelId());
                liveStreamDBModel.setAdded(liveDataList.get(i).getAdded());
                liveStreamDBModel.setCategoryId(liveDataList.get(i).getCategoryId());
                liveStreamDBModel.setCustomSid(liveDataList.get(i).getCustomSid());
                liveStreamDBModel.setTvArchive(liveDataList.get(i).getTvArchive());
                liveStreamDBModel.setDirectSource(liveDataList.get(i).getDirectSource());
                liveStreamDBModel.setTvArchiveDuration(liveDataList.get(i).getTvArchiveDuration());

                // Attach the currently airing programme of this channel, if any
                for (int j = 0; epgList != null && j < epgList.size(); j++) {
                    // Channels without an EPG id never match. Only the first programme with the
                    // same channel id is used, because of the break.
                    if (liveDataList.get(i).getEpgChannelId() != null && liveDataList.get(i).getEpgChannelId().equals(epgList.get(j).getChannelId())) {
                        try {
                            Long start = Long.parseLong(epgList.get(j).getStart());
                            Long end = Long.parseLong(epgList.get(j).getEnd());
                            // A nonzero result is flipped to 100 minus it, and zero stays zero.
                            // For example, 30 becomes 70. The result is kept as the entry's sort
                            // index, next to the programme title as its label.
                            int progressPercentMillis = EpgHelper.getProgressPercentMillis(start, end, this.context);
                            if (progressPercentMillis != 0) {
                                progressPercentMillis = 100 - progressPercentMillis;
                            }
                            liveStreamDBModel.setLabel(epgList.get(j).getTitle());
                            liveStreamDBModel.setSortIndex(progressPercentMillis);
                        } catch (NumberFormatException e) {
                            Log.e("FavLivesubCatActivity", "Unparsable programme time", e);
                        }
                        break;
                    }
                }
                // Each iteration stores the growing list in LiveStreamCache and reads it back into
                // cachedStreams. After the loop, cachedStreams holds whatever the cache returned
                // for the full list.
                favoriteStreams.add(liveStreamDBModel);
                LiveStreamCache.getInstance().setLiveStreams(favoriteStreams);
                cachedStreams = LiveStreamCache.getInstance().getLiveStreams();
            }

            // With no favourites the loop never runs, and cachedStreams keeps the null or empty
            // value read from the cache at the start, so false is returned.
            if (cachedStreams != null && cachedStreams.size() > 0) {
                LiveStreamCache.getInstance().setLiveStreams(this.cachedStreams);
                return Boolean.valueOf(true);
            }
            return Boolean.valueOf(false);
        } catch (Exception unused) {
            Log.e("FavLivesubCatActivity", "Loading favourites failed", unused);
            return Boolean.valueOf(false);
        }
    }

    /**
     * Cancelable confirmation. "yes" hands logout to AppUtils.logout with this activity as the
     * context, and "No" just closes the dialog.
     */
    public void showLogoutDialog() {
        new AlertDialog.Builder(this, R.style.AlertDialogCustom).setCancelable(true).setTitle((CharSequence) "Confirm to Logout...").setIcon(R.drawable.ic_question).setMessage((CharSequence) "Are you sure you want to logout ?").setNegativeButton((CharSequence) "No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        }).setPositiveButton((CharSequence) "yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                AppUtils.logout(FavLivesubCatActivity.this.context);
            }
        }).show();
    }

    /**
     * Each call starts a new LoadFavoritesTask on the shared thread pool. Calls made close
     * together can run their loads in parallel.
     */
    public void startLoading() {
        new LoadFavoritesTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        int keyCode = keyEvent.getKeyCode();
        // Down and up events of the menu key are routed to onKeyDown and onKeyUp by action. Every
        // other key goes through the normal dispatch.
        boolean isKeyDown = keyEvent.getAction() == KeyEvent.ACTION_DOWN;
        // The menu key moves focus to the movie tab and goes straight to onKeyDown or onKeyUp,
        // skipping the normal dispatch.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            this.ll_movie.requestFocus();
            this.ll_movie.requestFocusFromTouch();
            if (isKeyDown) {
                return onKeyDown(keyCode, keyEvent);
            }
            return onKeyUp(keyCode, keyEvent);
        }
        return super.dispatchKeyEvent(keyEvent);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_fav_movie);
        ButterKnife.bind(this);
        this.context = this;
        this.tv_title.setText(getResources().getString(R.string.live_favorites));
        // The search icon is hidden on this screen.
        this.iv_search.setVisibility(View.GONE);
        this.liveDataList = new ArrayList<>();
        ((GifImageView) findViewById(R.id.gifImageView)).setImageResource(R.drawable.loading_animation);
        this.dbHelper = new LiveFavoriteDb(this.context);

        AppUtils.getColumnCount(this.context);
        // A single vertical column of rows.
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        this.swipeRefreshLayout.setColorSchemeResources(R.color.textColorPrimary);
        this.swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.colorAccent);
        this.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {
                // A swipe does not reload directly. It opens the confirmation, and the spinner
                // keeps turning until the user answers.
                showRefreshDialog();
            }
        });
        // Highlights the tab for the page value already held in AppState.
        updateNavHighlight();
        startLoading();
    }

    @Override
    public boolean onKeyUp(int i, KeyEvent keyEvent) {
        if (i != KeyEvent.KEYCODE_MENU) {
            return super.onKeyUp(i, keyEvent);
        }
        if (this.menu != null) {
            this.ll_movie.setFocusable(true);
        }
        this.ll_movie.requestFocus();
        this.ll_movie.requestFocusFromTouch();
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Publishes this window's root view in AppState each time the screen resumes.
        AppState.rootView = getWindow().getDecorView().getRootView();
    }

    /**
     * One handler for the back icon, the options icon and the five tab views, chosen by view id.
     */
    @OnClick({R.id.iv_back, R.id.iv_option, R.id.ll_favourites, R.id.ll_home, R.id.ll_live, R.id.ll_movie, R.id.ll_series})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Back leaves this screen by the normal back path. Every tab button instead opens
                // the dashboard in a cleared task.
                onBackPressed();
                return;
            case R.id.iv_option:
                showOptionsMenu();
                return;
            case R.id.ll_favourites:
                openFavourites();
                return;
            case R.id.ll_home:
                openHome();
                return;
            case R.id.ll_live:
                openLive();
                return;
            case R.id.ll_movie:
                openMovies();
                return;
            case R.id.ll_series:
                openSeries();
                return;
            default:
                return;
        }
    }
}
