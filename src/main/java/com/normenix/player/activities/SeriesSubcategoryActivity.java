/*
 * Shows the series of one category in a grid. When the activity is opened with the search action,
 * it shows all series and opens the search bar instead. onCreate reads the intent, sets the title,
 * search filter and D-pad focus routes, and highlights the navigation bar from
 * AppState.currentPage. It then calls reloadSeries. That runs LoadSeriesTask, which fills
 * seriesList from SeriesDatabase off the main thread and then wraps a new SeriesAdapter in
 * slide-and-scale animation adapters. The sort dialog saves its choice to AppSettings and calls
 * reloadSeries again. The navigation entries and the options menu leave this screen by setting
 * AppState.currentPage before starting NewDashboardActivity.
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
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.normenix.player.R;
import com.normenix.player.modelClass.SeriesDataModelClass;
import com.normenix.player.utils.animations.Transformations.GifImageView;

import adapters.SeriesAdapter;

import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.AnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInBottomAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInLeftAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInRightAnimationAdapter;

import app.data.MovieCategoryCache;
import app.data.MovieDataCache;
import app.data.SeriesCategoryCache;

import app.database.AppSettings;
import app.database.SeriesDatabase;

import jp.wasabeef.recyclerview.animators.SlideInUpAnimator;

import java.util.ArrayList;

import app.iptv.loader.AppState;
import app.iptv.loader.AppUtils;

public class SeriesSubcategoryActivity extends AppCompatActivity {

    /**
     * Set to this in onCreate and used for the database, the adapter, the dialogs and AppSettings
     * calls.
     */
    Context context;
    /**
     * Becomes "-1" when opened with the search action, otherwise the "CategeoryId" extra. That
     * extra may be absent, giving null, and loadSeries then skips the query.
     */
    String categoryId = "";
    String categoryName = "";
    String intentAction = "";
    /**
     * Replaced as a whole by loadSeries on the task's worker thread and read on the main thread in
     * onPostExecute. It starts empty, so a load with no query finds nothing.
     */
    ArrayList<SeriesDataModelClass> seriesList = new ArrayList<>();
    /**
     * A new SeriesDatabase is created on every load and kept here.
     */
    private SeriesDatabase databaseHandler;
    /**
     * Stays null until the first successful load. Every filtering path checks for null first, so
     * typing or searching before then does nothing.
     */
    private SeriesAdapter seriesAdapter;
    /**
     * Holds the dialog built by the latest showSortDialog call. Its save and cancel listeners
     * dismiss it through getSortDialog.
     */
    private androidx.appcompat.app.AlertDialog sortDialog;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.iv_home)
    ImageView iv_home;
    /**
     * The field names and view ids are paired as written here. iv_movie holds R.id.iv_live, and
     * the next three image fields and tv_movie/tv_series follow the same pairing.
     * updateNavSelection uses the field names.
     */
    @BindView(R.id.iv_live)
    ImageView iv_movie;
    @BindView(R.id.iv_movie)
    ImageView iv_series;
    @BindView(R.id.iv_series)
    ImageView iv_favourite;
    @BindView(R.id.iv_favorite)
    ImageView iv_playlist;
    @BindView(R.id.rl_app_bar)
    RelativeLayout rl_appbar;
    @BindView(R.id.iv_searchicon)
    ImageView iv_searchicon;
    @BindView(R.id.iv_search)
    ImageView iv_search;
    @BindView(R.id.ll_app_bar)
    LinearLayout ll_search_appbar;
    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.et_search)
    EditText et_searchText;
    @BindView(R.id.iv_menu)
    ImageView iv_menu;
    @BindView(R.id.iv_option)
    ImageView iv_option;
    @BindView(R.id.ll_option)
    LinearLayout ll_option;
    @BindView(R.id.ll_no_data_found)
    LinearLayout ll_no_data_found;
    @BindView(R.id.tv_no_movie_found)
    TextView tv_no_movie_found;
    @BindView(R.id.ll_search)
    LinearLayout ll_search;
    @BindView(R.id.iv_cancel)
    ImageView iv_cancel;
    @BindView(R.id.ll_live)
    LinearLayout ll_live;
    @BindView(R.id.ll_movie)
    LinearLayout ll_movie;
    @BindView(R.id.ll_series)
    LinearLayout ll_series;
    @BindView(R.id.ll_home)
    LinearLayout ll_home;
    @BindView(R.id.ll_favourites)
    LinearLayout ll_favourites;
    @BindView(R.id.ll_playlist)
    LinearLayout ll_playlist;
    @BindView(R.id.tv_live)
    TextView tv_movie;
    @BindView(R.id.tv_movie)
    TextView tv_series;
    @BindView(R.id.tv_home)
    TextView tv_home;
    @BindView(R.id.tv_favourites)
    TextView tv_favourites;
    @BindView(R.id.tv_playlist)
    TextView tv_playlist;

    /**
     * These static accessors give the anonymous listeners and LoadSeriesTask a route to the
     * private adapter and dialog fields.
     */
    private static SeriesAdapter getAdapter(SeriesSubcategoryActivity seriesSubcategoryActivity) {
        return seriesSubcategoryActivity.seriesAdapter;
    }

    private static androidx.appcompat.app.AlertDialog getSortDialog(SeriesSubcategoryActivity seriesSubcategoryActivity) {
        return seriesSubcategoryActivity.sortDialog;
    }

    /**
     * Called only from onPostExecute, once per successful load, so each reload replaces the
     * previous adapter.
     */
    private static void setAdapter(SeriesSubcategoryActivity seriesSubcategoryActivity, SeriesAdapter adapter) {
        seriesSubcategoryActivity.seriesAdapter = adapter;
    }

    /**
     * Each open* method sets AppState.currentPage, starts the dashboard and finishes this screen.
     * onclick compares against the same value to skip the tab already current. Codes used here: 1
     * movies, 2 series, 3 favourites, 4 playlist, 5 home, 7 live.
     */
    private void openFavourites() {
        AppState.currentPage = 3;
        Intent intent = new Intent(this, NewDashboardActivity.class);
        // NEW_TASK with CLEAR_TASK removes every activity in the current task, leaving the
        // dashboard as the only one. finish() also ends this screen right away.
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

    /**
     * Runs on the AsyncTask worker thread and must not touch views. It returns true only when the
     * query leaves a non-null, non-empty list. A null or empty list, or any exception from the
     * database, gives false, and onPostExecute turns false into the no-data view.
     */
    private Boolean loadSeries() {
        try {

            databaseHandler = new SeriesDatabase(context);

            // If categoryId is null, seriesList keeps whatever it held before. On a first load
            // that is the initial empty list, so the result is false.
            if(categoryId != null  ){
                seriesList = databaseHandler.getSortedSeriesByCategory(categoryId);
            }

            if (seriesList == null || seriesList.size() <= 0) {
                return false;
            }
            return true;
        } catch (Exception e) {
            return false;
        }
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
        Intent movieSeriesIntent = new Intent(this, NewDashboardActivity.class);
        movieSeriesIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(movieSeriesIntent);
        finish();
    }

    private void openPlaylist() {
        AppState.currentPage = 4;
        Intent intent = new Intent(this, NewDashboardActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Applies the current search-box text to the adapter. The adapter also receives
     * ll_no_data_found so it can show or hide that view for the filtered result.
     */
    private void searchSeries() {
        if (seriesAdapter != null) {
            seriesAdapter.filterSeries(et_searchText.getText().toString(), ll_no_data_found);
        }
    }

    private void openSeries() {
        AppState.currentPage = 2;
        Intent intent = new Intent(this, NewDashboardActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * MenuBuilder and MenuPopupHelper are restricted AppCompat classes, which is why the lint
     * check is suppressed. The popup is anchored to iv_option and shows item icons.
     */
    @SuppressLint("RestrictedApi")
    private void showOptionsMenu() {
        MenuBuilder menuBuilderInstance = new MenuBuilder(this);
        new MenuInflater(this).inflate(R.menu.menu_subcatactivity, menuBuilderInstance);
        MenuPopupHelper popupMenu = new MenuPopupHelper(this, menuBuilderInstance, iv_option);
        popupMenu.setForceShowIcon(true);

        menuBuilderInstance.setCallback(new MenuBuilder.Callback() {
            @Override
            public void onMenuModeChange(MenuBuilder menuBuilder) {
            }

            @Override
            public boolean onMenuItemSelected(MenuBuilder menuBuilder, MenuItem menuItem) {
                final int itemId = menuItem.getItemId();
                // Returning true marks sort, logout and home as handled. Any other item id returns
                // false and the popup does nothing for it.
                if (itemId == R.id.sort) {
                    showSortDialog();
                    return true;
                } else if (itemId == R.id.logout) {
                    showLogoutDialog();
                    return true;
                } else if (itemId != R.id.home) {
                    return false;
                } else {
                    // This home path starts the dashboard without the clear-task flags, unlike
                    // openHome. The earlier activities stay on the back stack, and only this
                    // screen is finished.
                    AppState.currentPage = 5;
                    Intent intent = new Intent(SeriesSubcategoryActivity.this, NewDashboardActivity.class);
                    startActivity(intent);
                    finish();
                    return true;
                }
            }


        });

        popupMenu.show();
    }

    /**
     * Builds a non-cancelable dialog from sort_alert_box, preselects the saved series sort, and on
     * save stores the new code and reloads the list. Each call creates a new dialog and overwrites
     * sortDialog.
     */
    private void showSortDialog() {
        final androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context, R.style.CustomAlertDialogbox);

        final View dialogView = LayoutInflater.from(this).inflate(R.layout.sort_alert_box, null);

        final RadioGroup radioGroup = dialogView.findViewById(R.id.rg_radiogroup);
        Button saveButton = dialogView.findViewById(R.id.btn_save);
        Button cancelButton = dialogView.findViewById(R.id.btn_cancel);
        RadioButton radioDefault = dialogView.findViewById(R.id.rb_Default);
        RadioButton radioTopAdded = dialogView.findViewById(R.id.rb_top_added);
        // The top-added option is hidden. A saved value of "1" still checks this hidden button, so
        // no visible option appears selected.
        radioTopAdded.setVisibility(View.GONE);
        RadioButton radioAToZ = dialogView.findViewById(R.id.rb_atoz);
        RadioButton radioZToA = dialogView.findViewById(R.id.rb_ztoa);


        // The same button is passed as both view and button, so the focus listener animates and
        // recolours that one button.
        saveButton.setOnFocusChangeListener(new FocusHighlightListener(saveButton, saveButton, context));
        cancelButton.setOnFocusChangeListener(new FocusHighlightListener(cancelButton, cancelButton, context));
        // The stored codes are "0" default, "1" top added, "2" A to Z and "3" Z to A, the same
        // codes the save listener writes below.
        String sortValue = AppSettings.getSeriesSort(context);
        switch (sortValue) {
            case "0":
                radioDefault.setChecked(true);
                break;
            case "1":
                radioTopAdded.setChecked(true);
                break;
            case "2":
                radioAToZ.setChecked(true);
                break;
            case "3":
                radioZToA.setChecked(true);
                break;
            default:
                radioDefault.setChecked(true); // Set default if no value matches
                break;
        }

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSortDialog(SeriesSubcategoryActivity.this).dismiss();
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The check below assumes a radio button is selected. preselection above always
                // checks one, and the group keeps one checked after that.
                int selectedId = radioGroup.getCheckedRadioButtonId();

                final RadioButton radioButtonSelected = (RadioButton) dialogView.findViewById(selectedId);

                // The code is chosen by comparing the button's label with string resources, so it
                // depends on the radio labels matching those strings. For example, a checked
                // rb_atoz whose text equals sort_atoz saves "2". The default button, or any label
                // that matches none of the strings, saves "0".
                String btnValue = radioButtonSelected.getText().toString();
                if (btnValue.equals(getResources().getString(R.string.sort_top_added))) {
                    AppSettings.setSeriesSort("1", context);
                } else if (btnValue.equals(getResources().getString(R.string.sort_atoz))) {
                    AppSettings.setSeriesSort("2", context);
                } else if (btnValue.equals(getResources().getString(R.string.sort_ztoa))) {
                    AppSettings.setSeriesSort("3", context);
                } else {
                    AppSettings.setSeriesSort("0", context);
                }


                // The dialog is dismissed before reloadSeries. The reload then shows its own
                // progress spinner and rebuilds the adapter from a fresh query.
                SeriesSubcategoryActivity.getSortDialog(SeriesSubcategoryActivity.this).dismiss();
                reloadSeries();

            }
        });

        builder.setView(dialogView);

        // Create the AlertDialog
        sortDialog = builder.create();

        // Set the layout parameters for the dialog
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // The current window attributes are copied first so that only width and height change. The
        // dialog fills the screen width and wraps its content height.
        lp.copyFrom(sortDialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The attributes are applied after show(), which is why the dialog's window is already set
        // up when setAttributes runs.
        sortDialog.show();
        sortDialog.getWindow().setAttributes(lp);

        // Set dialog cancellation
        sortDialog.setCancelable(false);
    }

    // Highlights the navigation entry of the current dashboard section
    public void updateNavSelection() {
        // Each branch sets all five icons and labels, so switching between handled pages leaves no
        // stale highlight. Page 7 (live) and any other value match no branch, and the views keep
        // their inflated images and colours.
        if (AppState.currentPage == 1) {
            this.iv_movie.setImageResource(R.drawable.ic_movies);
            this.iv_series.setImageResource(R.drawable.ic_series_unseleceted);
            this.iv_favourite.setImageResource(R.drawable.ic_heart_grey_unselected);
            this.iv_playlist.setImageResource(R.drawable.ic_search_unselected);
            this.tv_playlist.setTextColor(getResources().getColor(R.color.colorGrey));
            this.tv_movie.setTextColor(getResources().getColor(R.color.textColorPrimary));
            this.tv_series.setTextColor(getResources().getColor(R.color.colorGrey));
            this.tv_favourites.setTextColor(getResources().getColor(R.color.colorGrey));
            this.iv_home.setImageResource(R.drawable.ic_home_unselected);
            this.tv_home.setTextColor(getResources().getColor(R.color.colorGrey));
        } else if (AppState.currentPage == 2) {
            this.iv_movie.setImageResource(R.drawable.ic_movies_unselected);
            this.iv_series.setImageResource(R.drawable.ic_series_selected);
            this.iv_favourite.setImageResource(R.drawable.ic_heart_grey_unselected);
            this.iv_playlist.setImageResource(R.drawable.ic_search_unselected);
            this.tv_playlist.setTextColor(getResources().getColor(R.color.colorGrey));
            this.tv_favourites.setTextColor(getResources().getColor(R.color.colorGrey));
            this.tv_movie.setTextColor(getResources().getColor(R.color.colorGrey));
            this.tv_series.setTextColor(getResources().getColor(R.color.colorWhite));
            this.iv_home.setImageResource(R.drawable.ic_home_unselected);
            this.tv_home.setTextColor(getResources().getColor(R.color.colorGrey));
        } else if (AppState.currentPage == 3) {
            this.iv_movie.setImageResource(R.drawable.ic_movies_unselected);
            this.iv_series.setImageResource(R.drawable.ic_series_unseleceted);
            this.iv_favourite.setImageResource(R.drawable.ic_heart_white_selected);
            this.iv_playlist.setImageResource(R.drawable.ic_search_unselected);
            this.tv_playlist.setTextColor(getResources().getColor(R.color.colorGrey));
            this.tv_movie.setTextColor(getResources().getColor(R.color.colorGrey));
            this.tv_series.setTextColor(getResources().getColor(R.color.colorGrey));
            this.tv_favourites.setTextColor(getResources().getColor(R.color.textColorPrimary));
            this.iv_home.setImageResource(R.drawable.ic_home_unselected);
            this.tv_home.setTextColor(getResources().getColor(R.color.colorGrey));
        } else if (AppState.currentPage == 4) {
            this.iv_movie.setImageResource(R.drawable.ic_movies_unselected);
            this.iv_series.setImageResource(R.drawable.ic_series_unseleceted);
            this.iv_favourite.setImageResource(R.drawable.ic_heart_grey_unselected);
            this.iv_playlist.setImageResource(R.drawable.ic_search_selected);
            this.tv_playlist.setTextColor(getResources().getColor(R.color.textColorPrimary));
            this.tv_movie.setTextColor(getResources().getColor(R.color.colorGrey));
            this.tv_series.setTextColor(getResources().getColor(R.color.colorGrey));
            this.tv_favourites.setTextColor(getResources().getColor(R.color.colorGrey));
            this.iv_home.setImageResource(R.drawable.ic_home_unselected);
            this.tv_home.setTextColor(getResources().getColor(R.color.colorGrey));
        } else if (AppState.currentPage == 5) {
            this.iv_movie.setImageResource(R.drawable.ic_movies_unselected);
            this.iv_series.setImageResource(R.drawable.ic_series_unseleceted);
            this.iv_favourite.setImageResource(R.drawable.ic_heart_grey_unselected);
            this.iv_playlist.setImageResource(R.drawable.ic_search_unselected);
            this.tv_playlist.setTextColor(getResources().getColor(R.color.colorGrey));
            this.tv_favourites.setTextColor(getResources().getColor(R.color.colorGrey));
            this.tv_movie.setTextColor(getResources().getColor(R.color.colorGrey));
            this.tv_series.setTextColor(getResources().getColor(R.color.colorGrey));
            this.iv_home.setImageResource(R.drawable.ic_home_selected);
            this.tv_home.setTextColor(getResources().getColor(R.color.colorWhite));
        }
    }

    /**
     * Asks for confirmation in a cancelable dialog. "No" only dismisses it.
     */
    public void showLogoutDialog() {
        new AlertDialog.Builder(this.context, R.style.AlertDialogCustom).setCancelable(true).setTitle("Confirm to Logout...").setIcon(R.drawable.ic_question).setMessage("Are you sure you want to logout ?").setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        }).setPositiveButton("yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                SeriesSubcategoryActivity seriesSubcategoryActivity = SeriesSubcategoryActivity.this;
                // "Yes" starts LoginActivity, stores "no" as the login flag, clears the movie
                // category, movie and series category caches by setting them to null, and finishes
                // this screen.
                seriesSubcategoryActivity.startActivity(new Intent(seriesSubcategoryActivity, LoginActivity.class));
                AppSettings.setUserLogin("no", SeriesSubcategoryActivity.this.context);
                MovieCategoryCache.getInstance().setMovieCategories(null);
                MovieDataCache.getInstance().setMovies(null);
                SeriesCategoryCache.getInstance().setSeriesCategories(null);
                SeriesSubcategoryActivity.this.finish();
                dialogInterface.dismiss();
            }
        }).show();
    }

    /**
     * A fresh LoadSeriesTask is created on every call because an AsyncTask instance can be
     * executed only once. The task runs onPreExecute, then doInBackground off the main thread,
     * then onPostExecute back on the main thread.
     */
    public void reloadSeries() {
        new LoadSeriesTask().execute(new Void[0]);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        int keyCode = keyEvent.getKeyCode();
        boolean isKeyDown = keyEvent.getAction() == KeyEvent.ACTION_DOWN;
        // The menu key moves focus to the home entry and goes straight to onKeyDown/onKeyUp
        // instead of the normal dispatch, so focused views never receive it.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            this.ll_home.requestFocus();
            this.ll_home.requestFocusFromTouch();
            // Down events go to onKeyDown and up events to onKeyUp. The menu key therefore reaches
            // only this activity's key handlers.
            return isKeyDown ? onKeyDown(keyCode, keyEvent) : onKeyUp(keyCode, keyEvent);
        }
        return super.dispatchKeyEvent(keyEvent);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The theme is applied before setContentView so that the inflated views pick it up.
        AppUtils.applyThemeFromPrefs(this);
        setContentView(R.layout.activity_moive_subcategory);
        // The binding must come before the first use of any bound field. That includes the
        // performClick below, which relies on the @OnClick wiring being in place.
        ButterKnife.bind(this);
        this.context = this;
        this.iv_menu.setVisibility(View.GONE);
        this.iv_back.setVisibility(View.VISIBLE);
        ((GifImageView) findViewById(R.id.gifImageView)).setImageResource(R.drawable.loading_animation);
        this.tv_no_movie_found.setText(getResources().getString(R.string.no_series_found));
        Intent intent = getIntent();

        this.intentAction = intent.getAction();

        // Opened for searching: show every series and open the search bar
        if (this.intentAction != null && intent.getAction().equalsIgnoreCase(AppState.searchAction)) {
            this.categoryId = "-1";
            this.categoryName = "All";
            // performClick runs onclick for iv_search, which hides the app bar and shows the
            // search bar before any data has loaded.
            this.iv_search.performClick();
        } else {
            this.categoryId = intent.getStringExtra("CategeoryId");
            this.categoryName = intent.getStringExtra("categoryName");
        }
        // The grid uses one more column than AppUtils reports. For example, a reported count of 4
        // gives a 5-column grid.
        this.recyclerView.setLayoutManager(new GridLayoutManager(this, AppUtils.getColumnCount(this.context) + 1));
        // A missing or empty name falls back to the "Series" title.
        if (this.categoryName == null || this.categoryName.equalsIgnoreCase("")) {
            this.tv_title.setText("Series");
        } else {
            this.tv_title.setText(this.categoryName);
        }
        // Filtering runs on every text change. Keystrokes made before the first load finishes are
        // dropped, because the adapter is still null.
        this.et_searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                if (SeriesSubcategoryActivity.getAdapter(SeriesSubcategoryActivity.this) != null) {
                    SeriesSubcategoryActivity.getAdapter(SeriesSubcategoryActivity.this).filterSeries(charSequence.toString(), SeriesSubcategoryActivity.this.ll_no_data_found);
                }
            }
        });
        this.ll_option.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                // Releasing Up on the option or back entry moves focus to the series entry in the
                // navigation bar.
                if (keyEvent.getAction() != KeyEvent.ACTION_UP || i != KeyEvent.KEYCODE_DPAD_UP) {
                    return false;
                }
                SeriesSubcategoryActivity.this.ll_series.requestFocus();
                SeriesSubcategoryActivity.this.ll_series.requestFocusFromTouch();
                return true;
            }
        });
        this.ll_back.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                if (keyEvent.getAction() != KeyEvent.ACTION_UP || i != KeyEvent.KEYCODE_DPAD_UP) {
                    return false;
                }
                SeriesSubcategoryActivity.this.ll_series.requestFocus();
                SeriesSubcategoryActivity.this.ll_series.requestFocusFromTouch();
                return true;
            }
        });
        this.ll_series.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                // Pressing Down on any navigation entry moves focus to the back entry. These
                // handlers act on key down, while the Up handlers act on key up.
                if (keyEvent.getAction() != KeyEvent.ACTION_DOWN || i != KeyEvent.KEYCODE_DPAD_DOWN) {
                    return false;
                }
                SeriesSubcategoryActivity.this.ll_back.requestFocus();
                SeriesSubcategoryActivity.this.ll_back.requestFocusFromTouch();
                return true;
            }
        });
        this.ll_home.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                if (keyEvent.getAction() != KeyEvent.ACTION_DOWN || i != KeyEvent.KEYCODE_DPAD_DOWN) {
                    return false;
                }
                SeriesSubcategoryActivity.this.ll_back.requestFocus();
                SeriesSubcategoryActivity.this.ll_back.requestFocusFromTouch();
                return true;
            }
        });
        this.ll_live.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                if (keyEvent.getAction() != KeyEvent.ACTION_DOWN || i != KeyEvent.KEYCODE_DPAD_DOWN) {
                    return false;
                }
                SeriesSubcategoryActivity.this.ll_back.requestFocus();
                SeriesSubcategoryActivity.this.ll_back.requestFocusFromTouch();
                return true;
            }
        });
        this.ll_movie.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                if (keyEvent.getAction() != KeyEvent.ACTION_DOWN || i != KeyEvent.KEYCODE_DPAD_DOWN) {
                    return false;
                }
                SeriesSubcategoryActivity.this.ll_back.requestFocus();
                SeriesSubcategoryActivity.this.ll_back.requestFocusFromTouch();
                return true;
            }
        });
        this.ll_favourites.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                if (keyEvent.getAction() != KeyEvent.ACTION_DOWN || i != KeyEvent.KEYCODE_DPAD_DOWN) {
                    return false;
                }
                SeriesSubcategoryActivity.this.ll_back.requestFocus();
                SeriesSubcategoryActivity.this.ll_back.requestFocusFromTouch();
                return true;
            }
        });
        this.ll_playlist.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                if (keyEvent.getAction() != KeyEvent.ACTION_DOWN || i != KeyEvent.KEYCODE_DPAD_DOWN) {
                    return false;
                }
                SeriesSubcategoryActivity.this.ll_back.requestFocus();
                SeriesSubcategoryActivity.this.ll_back.requestFocusFromTouch();
                return true;
            }
        });
        // The highlight reflects the section stored in AppState.currentPage by whichever screen
        // opened this one. The load starts last, after all views and listeners are set up.
        updateNavSelection();
        reloadSeries();
    }

    /**
     * Releasing the menu key makes ll_home focusable and gives it focus. Every other key goes to
     * the default handling.
     */
    @Override
    public boolean onKeyUp(int i, KeyEvent keyEvent) {
        if (i != KeyEvent.KEYCODE_MENU) {
            return super.onKeyUp(i, keyEvent);
        }
        this.ll_home.setFocusable(true);
        this.ll_home.requestFocus();
        this.ll_home.requestFocusFromTouch();
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The root view is stored on every resume, so AppState.rootView points at this screen
        // again after returning from another activity.
        AppState.rootView = getWindow().getDecorView().getRootView();
    }

    /**
     * One handler serves every clickable id listed here. The nested switches act as one lookup:
     * back, search cancel, options, search show, search apply, then the navigation entries.
     */
    @OnClick({R.id.iv_back, R.id.ll_back, R.id.iv_cancel, R.id.iv_search, R.id.ll_search, R.id.iv_searchicon, R.id.ll_searchicon, R.id.iv_option, R.id.ll_option, R.id.ll_live, R.id.ll_movie, R.id.ll_series, R.id.ll_home, R.id.ll_favourites, R.id.ll_playlist})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
            case R.id.ll_back:
                onBackPressed();
                return;
            case R.id.iv_cancel:
                // Cancel restores the normal app bar and passes an empty query to the adapter. The
                // text in et_searchText is left as it is.
                this.rl_appbar.setVisibility(View.VISIBLE);
                this.ll_search_appbar.setVisibility(View.GONE);
                if (this.seriesAdapter != null) {
                    this.seriesAdapter.filterSeries("", this.ll_no_data_found);
                    return;
                }
                return;
            default:
                switch (view.getId()) {
                    case R.id.iv_option:
                    case R.id.ll_option:
                        showOptionsMenu();
                        return;
                    default:
                        switch (view.getId()) {
                            case R.id.iv_search:
                            case R.id.ll_search:
                                this.rl_appbar.setVisibility(View.GONE);
                                this.ll_search_appbar.setVisibility(View.VISIBLE);
                                return;
                            case R.id.iv_searchicon:
                            case R.id.ll_searchicon:
                                searchSeries();
                                return;
                            default:
                                switch (view.getId()) {
                                    case R.id.ll_favourites:
                                        // Each navigation entry leaves only when its code differs
                                        // from AppState.currentPage, so tapping the section
                                        // already current does nothing.
                                        if (AppState.currentPage != 3) {
                                            openFavourites();
                                            return;
                                        }
                                        return;
                                    case R.id.ll_home:
                                        if (AppState.currentPage != 5) {
                                            openHome();
                                            return;
                                        }
                                        return;
                                    case R.id.ll_live:
                                        if (AppState.currentPage != 7) {
                                            openLive();
                                            return;
                                        }
                                        return;
                                    case R.id.ll_movie:
                                        if (AppState.currentPage != 1) {
                                            openMovies();
                                            return;
                                        }
                                        return;
                                    case R.id.ll_playlist:
                                        if (AppState.currentPage != 4) {
                                            openPlaylist();
                                            return;
                                        }
                                        return;
                                    case R.id.ll_series:
                                        if (AppState.currentPage != 2) {
                                            openSeries();
                                            return;
                                        }
                                        return;
                                    default:
                                        return;
                                }
                        }
                }
        }
    }

    /**
     * An inner, non-static class, so it holds a reference to this activity for as long as it runs.
     * That is why the static-leak lint warning is suppressed.
     */
    @SuppressLint("StaticFieldLeak")
    private class LoadSeriesTask extends AsyncTask<Void, Void, Boolean> {
        private LoadSeriesTask() {
        }

        @Override
        protected Boolean doInBackground(Void... voidArr) {
            try {
                // Any exception while loading becomes false, the same result as an empty list.
                return loadSeries();
            } catch (Exception unused) {
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean bool) {
            super.onPostExecute(bool);
            // The spinner from onPreExecute is dismissed before either branch. The failure branch
            // calls dismissProgress once more before switching to the no-data view.
            AppUtils.dismissProgress();
            if (bool.booleanValue()) {
                // A new adapter is built over the current seriesList, so a reload after sorting
                // shows the freshly queried list.
                setAdapter(SeriesSubcategoryActivity.this, new SeriesAdapter(SeriesSubcategoryActivity.this.seriesList, SeriesSubcategoryActivity.this.context));
                // Item add, remove and move changes slide up with an overshoot whose tension is
                // 1.0.
                SlideInUpAnimator overshootItemAnimator = new SlideInUpAnimator(new OvershootInterpolator(1.0f));
                recyclerView.setItemAnimator(overshootItemAnimator);
                // The animation style is read from the movie category animation setting, so movies
                // and series share that choice.
                String animationStyle = AppSettings.getMovieCatAnimation(SeriesSubcategoryActivity.this.context);
                // Animation style names are matched ignoring case, and any other value gets
                // SlideInBottomAnimationAdapter. All three wrappers use 1000 ms and setFirstOnly(false).
                if (animationStyle.equalsIgnoreCase("SlideInLeftAnimatorAdapter")) {
                    SlideInLeftAnimationAdapter slideInLeftAnimatorAdapter = new SlideInLeftAnimationAdapter(SeriesSubcategoryActivity.getAdapter(SeriesSubcategoryActivity.this));
                    slideInLeftAnimatorAdapter.setDuration(1000);
                    slideInLeftAnimatorAdapter.setFirstOnly(false);
                    // The slide adapter is wrapped once more in ScaleInAnimationAdapter, so items
                    // slide and scale in together when they are bound.
                    SeriesSubcategoryActivity.this.recyclerView.setAdapter(new ScaleInAnimationAdapter(slideInLeftAnimatorAdapter));
                } else if (animationStyle.equalsIgnoreCase("SlideInRightAnimatorAdapter")) {
                    SlideInRightAnimationAdapter slideInRightAnimatorAdapter = new SlideInRightAnimationAdapter(SeriesSubcategoryActivity.getAdapter(SeriesSubcategoryActivity.this));
                    slideInRightAnimatorAdapter.setDuration(1000);
                    slideInRightAnimatorAdapter.setFirstOnly(false);
                    SeriesSubcategoryActivity.this.recyclerView.setAdapter(new ScaleInAnimationAdapter(slideInRightAnimatorAdapter));
                } else {
                    AnimationAdapter animatorAdapter = new SlideInBottomAnimationAdapter(SeriesSubcategoryActivity.getAdapter(SeriesSubcategoryActivity.this));
                    animatorAdapter.setDuration(1000);
                    animatorAdapter.setFirstOnly(false);
                    recyclerView.setAdapter(new ScaleInAnimationAdapter(animatorAdapter));
                }
                // This is called on the inner SeriesAdapter, not on the animation wrappers set on
                // the RecyclerView.
                SeriesSubcategoryActivity.getAdapter(SeriesSubcategoryActivity.this).notifyDataSetChanged();
                return;
            }
            AppUtils.dismissProgress();
            // On failure the grid is hidden and the no-data view is shown in its place.
            SeriesSubcategoryActivity.this.recyclerView.setVisibility(View.GONE);
            SeriesSubcategoryActivity.this.ll_no_data_found.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A spinner dialog is shown on the main thread before the background load begins.
            AppUtils.showSpinnerDialog(SeriesSubcategoryActivity.this);
        }
    }

    /**
     * Animates and recolours a dialog button as focus moves. When focus arrives, it resets scaleX
     * to 1.0 and gives the button the button1 background with white text. When focus leaves, it
     * resets both scales to 1.0 and restores the button2 background with the theme's
     * colorAccentBackground text colour.
     */
    private static class FocusHighlightListener implements View.OnFocusChangeListener {
        Button button;
        Context context;

        private final View view;

        public FocusHighlightListener(View view, Button button, Context context) {
            this.view = view;
            this.button = button;
            this.context = context;
        }

        private void animateAlpha(boolean hasFocus) {
            if (hasFocus) {
                float values = hasFocus ? 0.6f : 0.5f;
                ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", values);
                animator.setDuration(150);
                animator.start();
            }
        }

        /**
         * Both scale helpers run a 150 ms ObjectAnimator from the view's current value to the
         * given scale. Passing 1.0 returns the view to its normal size.
         */
        private void animateScaleX(float scale) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(view, "scaleX", scale);
            animator.setDuration(150);
            animator.start();
        }

        private void animateScaleY(float scale) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(view, "scaleY", scale);
            animator.setDuration(150);
            animator.start();
        }

        @SuppressLint("ResourceType")
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            animateScaleX(1.0f);
            if (hasFocus) {
                // The view's tag is logged on each focus gain, at error level.
                Log.e("id is", view.getTag() + "");
                // A null button skips only the recolouring. The scale animation above has already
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
                TypedValue typedValue = new TypedValue();
                // With resolveRefs set to true, the attribute is followed to its final value, and
                // typedValue.data is used as the text colour.
                context.getTheme().resolveAttribute(R.attr.colorAccentBackground, typedValue, true);
                button.setTextColor(typedValue.data);
            }
        }
    }
}
