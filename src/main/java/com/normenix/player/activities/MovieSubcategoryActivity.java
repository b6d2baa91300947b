/*
 * Shows the movies of one category as an animated grid, with search, sorting, a bottom tab bar and
 * an options menu. onCreate reads the category from the launching Intent, sets up the grid, the
 * search box and the D-pad focus routes, then starts LoadMoviesTask. That task queries
 * MoviesDatabase on a pool thread through hasMovies and, back on the UI thread, either builds a
 * MovieAdapter2 or shows the empty state. Every search path filters through that adapter. Tab taps
 * store a page code in the static AppState.currentPage and restart NewDashboardActivity; saving a
 * sort stores it in AppSettings and reruns the load.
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
import android.view.Menu;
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
import com.normenix.player.modelClass.MoviesDataModelClass;
import com.normenix.player.utils.animations.Transformations.GifImageView;

import adapters.MovieAdapter2;

import app.database.AppSettings;
import app.database.MoviesDatabase;
import app.iptv.loader.AppState;
import app.iptv.loader.AppUtils;

import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInBottomAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInLeftAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInRightAnimationAdapter;
import jp.wasabeef.recyclerview.animators.SlideInUpAnimator;

import java.util.ArrayList;

public class MovieSubcategoryActivity extends AppCompatActivity {
    /**
     * Stays null until a load finds at least one movie, and is replaced by a new adapter on each
     * later successful load; every search path checks it for null, so filtering before then does
     * nothing.
     */
    MovieAdapter2 movieAdapter;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_movie)
    TextView tv_movie;
    @BindView(R.id.tv_series)
    TextView tv_series;
    @BindView(R.id.tv_playlist)
    TextView tv_playlist;
    @BindView(R.id.tv_favourites)
    TextView tv_favourites;
    @BindView(R.id.iv_favourite)
    ImageView iv_favourite;
    @BindView(R.id.iv_playlist)
    ImageView iv_playlist;
    @BindView(R.id.iv_movie)
    ImageView iv_movie;
    @BindView(R.id.iv_series)
    ImageView iv_series;
    @BindView(R.id.iv_home)
    ImageView iv_home;
    @BindView(R.id.iv_search)
    ImageView iv_search;
    @BindView(R.id.iv_cancel)
    ImageView iv_cancel;
    @BindView(R.id.iv_searchicon)
    ImageView iv_searchicon;
    @BindView(R.id.iv_option)
    ImageView iv_option;
    @BindView(R.id.iv_menu)
    ImageView iv_menu;
    @BindView(R.id.tv_home)
    TextView tv_home;
    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.ll_movie)
    LinearLayout ll_movie;
    @BindView(R.id.ll_series)
    LinearLayout ll_series;
    @BindView(R.id.ll_home)
    LinearLayout ll_home;
    @BindView(R.id.ll_live)
    LinearLayout ll_live;
    @BindView(R.id.ll_favourites)
    LinearLayout ll_favourites;
    @BindView(R.id.ll_playlist)
    LinearLayout ll_playlist;
    @BindView(R.id.ll_option)
    LinearLayout ll_option;
    @BindView(R.id.ll_search)
    LinearLayout ll_search;
    @BindView(R.id.ll_searchicon)
    LinearLayout ll_searchicon;
    @BindView(R.id.rl_appbar)
    RelativeLayout rl_appbar;
    @BindView(R.id.ll_search_appbar)
    LinearLayout ll_search_appbar;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_no_movie_found)
    TextView tv_no_movie_found;
    @BindView(R.id.et_searchText)
    EditText et_searchText;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ll_no_data_found)
    LinearLayout ll_no_data_found;
    private Context context;
    /**
     * Filled from the launching Intent in onCreate; categoryId and categoryName become null when
     * the extras are absent, and both hasMovies and the title logic allow for that.
     */
    private String categoryId = "", categoryName = "", action="";
    /**
     * Written on the pool thread by hasMovies and read in onPostExecute; AsyncTask runs
     * onPostExecute only after doInBackground returns, which orders the write before the read
     * within one task.
     */
    ArrayList<MoviesDataModelClass> movies=new ArrayList<>();
    /**
     * Replaced by a new MoviesDatabase on every hasMovies call.
     */
    MoviesDatabase movieDataStore;


    /**
     * Inner, not static, so its callbacks can reach the activity's fields and views directly; the
     * lint warning this raises is suppressed.
     */
    @SuppressLint("StaticFieldLeak")
    private class LoadMoviesTask extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected Boolean doInBackground(Void... voids) {
            try {
                return hasMovies();
            } catch (Exception e) {
                return false;
            }
        }
        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            AppUtils.dismissProgress();
            if (result) {
                //Movies are available, create the adapter and set it to RecyclerView
                movieAdapter = new MovieAdapter2(movies, context);


                // Item animator for changes made after the adapter is set; OvershootInterpolator
                // with tension 1 makes moving items pass their target slightly before they settle.
                SlideInUpAnimator itemAnimator = new SlideInUpAnimator(new OvershootInterpolator(1f));
                recyclerView.setItemAnimator(itemAnimator);

                // The stored setting picks the entry animation. The two left and right names match
                // case-insensitively, and any other value, including an unrecognised one, falls
                // through to slide-in from the bottom.
                String animation = AppSettings.getMovieCatAnimation(context);
                if (animation.equalsIgnoreCase("SlideInLeftAnimatorAdapter")) {
                    SlideInLeftAnimationAdapter adapter = new SlideInLeftAnimationAdapter(movieAdapter);
                    // Each item animates for 1000 ms. With setFirstOnly(false) the slide replays
                    // every time a row is bound while scrolling, not only the first time it
                    // appears.
                    adapter.setDuration(1000);
                    adapter.setFirstOnly(false);
                    // Wrapping in ScaleInAnimationAdapter layers a scale-in over the slide, so
                    // each item both slides and grows.
                    recyclerView.setAdapter(new ScaleInAnimationAdapter(adapter));
                } else if (animation.equalsIgnoreCase("SlideInRightAnimatorAdapter")) {
                    SlideInRightAnimationAdapter adapter = new SlideInRightAnimationAdapter(movieAdapter);
                    adapter.setDuration(1000);
                    adapter.setFirstOnly(false);
                    recyclerView.setAdapter(new ScaleInAnimationAdapter(adapter));
                } else {
                    SlideInBottomAnimationAdapter adapter = new SlideInBottomAnimationAdapter(movieAdapter);
                    adapter.setDuration(1000);
                    adapter.setFirstOnly(false);
                    recyclerView.setAdapter(new ScaleInAnimationAdapter(adapter));
                }

                // Tells the new adapter that its data changed, so the grid lays out the loaded
                // list.
                movieAdapter.notifyDataSetChanged();

            } else {
                AppUtils.dismissProgress();
                // No movies, a null category and a failed query all end here: the grid is hidden
                // and the no-data layout is shown in its place.
                recyclerView.setVisibility(View.GONE);
                ll_no_data_found.setVisibility(View.VISIBLE);
            }
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shown on the UI thread before the query starts; AppUtils.dismissProgress in
            // onPostExecute closes it.
            AppUtils.showSpinnerDialog(MovieSubcategoryActivity.this);
        }
    }

    /**
     * Returns true only when the list is non-null and non-empty. With a null categoryId the query
     * is skipped and the result depends on whatever movies already holds, which on the first load
     * is the initial empty list. Any exception, including one thrown while opening the database,
     * yields false.
     */
    private Boolean hasMovies() {
        try {
            movieDataStore = new MoviesDatabase(context);
            if (categoryId != null) {
                movies = movieDataStore.getSortedStreamsByCategory(categoryId);
            }
            if (movies != null && movies.size()>0) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    Menu menu;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.applyThemeFromPrefs(this);
        setContentView(R.layout.activity_moive_subcategory);
        // Has to follow setContentView, because ButterKnife finds the bound views in the layout
        // inflated there.
        ButterKnife.bind(this);
        this.context = this;
        // This screen shows the back arrow in place of the menu icon.
        iv_menu.setVisibility(View.GONE);
        iv_back.setVisibility(View.VISIBLE);
        tv_no_movie_found.setText(getResources().getString(R.string.no_movies_found));

        Intent intent = getIntent();
        // getAction returns null when the launching Intent has no action; the null check below
        // sends that case to the extras branch.
        action = intent.getAction();

        // The all-movies action uses category id -1 and the title All, and opens straight into
        // search mode. Any other launch, including one with no action, reads the category from the
        // extras.
        if (action != null && action.equalsIgnoreCase(AppState.allMoviesAction)) {
            categoryId = "-1";
            categoryName = "All";
            // Fires the bound click handler, which hides the normal app bar and shows and focuses
            // the search field; this works because ButterKnife.bind has already run. Text typed
            // before the load finishes filters nothing, since movieAdapter is still null.
            iv_search.performClick();
        } else {
            // Either value is null when its extra is absent.
            categoryId = intent.getStringExtra("CategeoryId");
            categoryName = intent.getStringExtra("categoryName");
        }

        int columnCount = AppUtils.getColumnCount(context);
        // One column more than the shared column count: for example, a count of 4 gives a grid of
        // 5 columns.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, columnCount+1);
        recyclerView.setLayoutManager(gridLayoutManager);
        // The loading gif is looked up with findViewById instead of a binding, and its animation
        // resource is set here.
        GifImageView gifImageView = findViewById(R.id.gifImageView);
        gifImageView.setImageResource(R.drawable.loading_animation);

        // Falls back to the title Movies when the name is null or empty; the all-movies launch
        // shows All.
        if (categoryName != null && !categoryName.equalsIgnoreCase("")) {
            tv_title.setText(categoryName);
        } else {
            tv_title.setText("Movies");
        }


        et_searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    if (movieAdapter != null) {
                        movieAdapter.filterMovies(charSequence.toString(),ll_no_data_found);
                    }
            }
            @Override
            public void afterTextChanged(Editable editable) {
            }
        });





        // D-pad focus routes. From the options or back button, Up on key release jumps to the
        // movies tab; from any bottom tab, Down on key press jumps to the back button. Returning
        // true consumes the event so the default focus search does not also move focus, while
        // other keys return false and keep their default handling.
        ll_option.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (event.getAction() == KeyEvent.ACTION_UP) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_UP:
                            ll_movie.requestFocus();
                            ll_movie.requestFocusFromTouch();
                            return true;
                    }
                }
                return false;
            }
        });

        ll_back.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (event.getAction() == KeyEvent.ACTION_UP) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_UP:
                            ll_movie.requestFocus();
                            ll_movie.requestFocusFromTouch();
                            return true;
                    }
                }
                return false;
            }
        });

        // Each bottom tab below has the same route: Down moves focus to the back button.
        ll_series.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                if(keyEvent.getAction()==KeyEvent.ACTION_DOWN) {
                    switch (i) {
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            ll_back.requestFocus();
                            ll_back.requestFocusFromTouch();
                            return true;
                    }
                }
                return false;
            }
        });

        ll_home.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                if(keyEvent.getAction()==KeyEvent.ACTION_DOWN) {
                    switch (i) {
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            ll_back.requestFocus();
                            ll_back.requestFocusFromTouch();
                            return true;
                    }
                }
                return false;
            }
        });

        ll_live.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                if(keyEvent.getAction()==KeyEvent.ACTION_DOWN) {
                    switch (i) {
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            ll_back.requestFocus();
                            ll_back.requestFocusFromTouch();
                            return true;
                    }
                }
                return false;
            }
        });

        ll_movie.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                if(keyEvent.getAction()==KeyEvent.ACTION_DOWN) {
                    switch (i) {
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            ll_back.requestFocus();
                            ll_back.requestFocusFromTouch();
                            return true;
                    }
                }
                return false;
            }
        });

        ll_favourites.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                if(keyEvent.getAction()==KeyEvent.ACTION_DOWN) {
                    switch (i) {
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            ll_back.requestFocus();
                            ll_back.requestFocusFromTouch();
                            return true;
                    }
                }
                return false;
            }
        });

        ll_playlist.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                if(keyEvent.getAction()==KeyEvent.ACTION_DOWN) {
                    switch (i) {
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            ll_back.requestFocus();
                            ll_back.requestFocusFromTouch();
                            return true;
                    }
                }
                return false;
            }
        });

        // Tab icons come from the shared page code before the load starts; the load result does
        // not change them.
        updateTabIcons();
        loadMoviesAsync();
    }
    /**
     * Each call starts a new task on the shared thread pool instead of the default serial
     * executor, so the load does not wait behind other AsyncTasks. onCreate calls it, and Save in
     * the sort dialog calls it again.
     */
    public void loadMoviesAsync() {
        new LoadMoviesTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        boolean isKeyDown = (event.getAction() == KeyEvent.ACTION_DOWN);
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:

               ll_movie.requestFocus();
               ll_movie.requestFocusFromTouch();
                return isKeyDown ? onKeyDown(keyCode, event) : onKeyUp(keyCode, event);
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
               if(menu!=null) {
                   ll_movie.setFocusable(true);
               }
               ll_movie.requestFocus();
               ll_movie.requestFocusFromTouch();
                return true;
            default:
                return super.onKeyUp(keyCode, event);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each time this screen comes to the front, its window root view is stored in the static
        // AppState.rootView, replacing whatever view was stored there before.
        AppState.rootView = getWindow().getDecorView().getRootView();
    }

    @OnClick({R.id.iv_menu, R.id.iv_search, R.id.iv_cancel, R.id.iv_searchicon, R.id.iv_option, R.id.iv_back, R.id.ll_option, R.id.ll_back, R.id.ll_search, R.id.ll_searchicon, R.id.ll_movie, R.id.ll_favourites, R.id.ll_playlist, R.id.ll_series, R.id.ll_home, R.id.ll_live})
    public void onclick(View view){
        int id = view.getId();
        switch (id) {

            case R.id.iv_back:
            case R.id.ll_back:
                onBackPressed();
                break;

            case R.id.iv_search:
            case R.id.ll_search:
                rl_appbar.setVisibility(View.GONE);
                ll_search_appbar.setVisibility(View.VISIBLE);
                et_searchText.requestFocus();
                et_searchText.requestFocusFromTouch();
                break;

            case R.id.iv_cancel:
                // Cancel restores the normal app bar and clears the filter with an empty query;
                // the text in the search field itself is not cleared.
                rl_appbar.setVisibility(View.VISIBLE);
                ll_search_appbar.setVisibility(View.GONE);
                if (movieAdapter != null) {
                    movieAdapter.filterMovies("",ll_no_data_found);
                }
                break;
            case R.id.iv_searchicon:
            case R.id.ll_searchicon:
                // Applies the current text on demand; typing already filters through the
                // TextWatcher.
                searchMovies();
                break;

            case R.id.iv_option:
            case R.id.ll_option:
                showOptionsMenu();
                break;

            case R.id.ll_home:
                openHome();
                break;

            case R.id.ll_movie:
                openMovies();
                break;

            case R.id.ll_series:
                openSeries();
                break;

            case R.id.ll_live:
                openLive();
                break;

            case R.id.ll_favourites:
                openFavourites();
                break;

            case R.id.ll_playlist:
                openPlaylist();
                break;

            default:
                break;
        }
    }


    /**
     * Tab codes written to AppState.currentPage: movies 1, series 2, favourites 3, playlist 4,
     * home 5, live 7. The code is set before the dashboard starts so it can read it, and
     * updateTabIcons uses the same codes. This screen finishes so Back does not return to it.
     */
    private void openHome() {
        AppState.currentPage = 5;
        final Intent intent = new Intent(MovieSubcategoryActivity.this, NewDashboardActivity.class);
        // NEW_TASK together with CLEAR_TASK discards every activity in the task and starts the
        // dashboard as its only one. Each open method below repeats this step with its own page
        // code.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        MovieSubcategoryActivity.this.finish();
    }


    private void openMovies() {
        AppState.currentPage = 1;
        final Intent intent = new Intent(MovieSubcategoryActivity.this, NewDashboardActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        MovieSubcategoryActivity.this.finish();
    }


    private void openSeries() {
        AppState.currentPage = 2;
        final Intent intent = new Intent(MovieSubcategoryActivity.this, NewDashboardActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        MovieSubcategoryActivity.this.finish();
    }

    private void openLive() {
        // Live uses code 7, and updateTabIcons has no branch for 7, so it leaves the icons as they
        // are.
        AppState.currentPage = 7;
        final Intent intent = new Intent(MovieSubcategoryActivity.this, NewDashboardActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        MovieSubcategoryActivity.this.finish();
    }

    private void openFavourites() {
        AppState.currentPage = 3;
        final Intent intent = new Intent(MovieSubcategoryActivity.this, NewDashboardActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        MovieSubcategoryActivity.this.finish();
    }

    private void openPlaylist() {
        AppState.currentPage = 4;
        final Intent intent = new Intent(MovieSubcategoryActivity.this, NewDashboardActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        MovieSubcategoryActivity.this.finish();
    }

    private void searchMovies() {
        // Does nothing until a load has created the adapter.
        if (movieAdapter != null)
            movieAdapter.filterMovies(et_searchText.getText().toString(),ll_no_data_found);
    }


    /**
     * MenuBuilder and MenuPopupHelper are AppCompat classes marked as restricted, hence the lint
     * suppression. They show a popup anchored at iv_option, with item icons forced visible.
     */
    @SuppressLint("RestrictedApi")
    private void showOptionsMenu() {

        MenuBuilder menuBuilder = new MenuBuilder(this);
        MenuInflater inflater = new MenuInflater(this);
        inflater.inflate(R.menu.menu_subcatactivity, menuBuilder);
        MenuPopupHelper optionsMenu = new MenuPopupHelper(this, menuBuilder, iv_option);
        optionsMenu.setForceShowIcon(true);
        menuBuilder.setCallback(new MenuBuilder.Callback() {
            @Override
            public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
                int category_id = item.getItemId();
                if (category_id == R.id.home) {

                    // The Home item starts the dashboard with plain flags, unlike openHome with
                    // NEW_TASK and CLEAR_TASK, and then finishes this screen.
                    AppState.currentPage = 5;
                    startActivity(new Intent(MovieSubcategoryActivity.this, NewDashboardActivity.class));
                    finish();
                    return true;
                } else if (category_id == R.id.sort) {
                    showSortDialog();
                    return true;
                } else if (category_id == R.id.logout) {
                    showLogoutDialog();
                    return true;
                }
                // Returning false for any other item leaves it to the default menu handling.
                return false;
            }
            @Override
            public void onMenuModeChange(MenuBuilder menu) {
            }
        });
        optionsMenu.show();
    }


    /**
     * Kept in a field so the Save and Cancel listeners can dismiss it. It is assigned before the
     * dialog is shown, so it is set by the time either button can be clicked, and each call to
     * showSortDialog replaces it.
     */
    private androidx.appcompat.app.AlertDialog sortDialog;

    private void showSortDialog() {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context, R.style.CustomAlertDialogbox);

        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated with a null parent because the dialog supplies its own container through
        // setView.
        final View dialogView = inflater.inflate(R.layout.sort_alert_box, null);

        final RadioGroup radioGroup = (RadioGroup) dialogView.findViewById(R.id.rg_radiogroup);
        final Button saveButton = (Button) dialogView.findViewById(R.id.btn_save);
        final Button cancelButton = (Button) dialogView.findViewById(R.id.btn_cancel);
        RadioButton rb_Default = (RadioButton) dialogView.findViewById(R.id.rb_Default);
        RadioButton rb_top_added = (RadioButton) dialogView.findViewById(R.id.rb_top_added);
        // The top-added choice is forced visible on this screen.
        rb_top_added.setVisibility(View.VISIBLE);
        RadioButton rb_atoz = (RadioButton) dialogView.findViewById(R.id.rb_atoz);
        RadioButton rb_ztoa = (RadioButton) dialogView.findViewById(R.id.rb_ztoa);

        // Each button scales and recolours itself on focus; here the view and the button are the
        // same object.
        saveButton.setOnFocusChangeListener(new ButtonFocusListener(saveButton, saveButton, context));
        cancelButton.setOnFocusChangeListener(new ButtonFocusListener(cancelButton, cancelButton, context));


        // The current choice is read from the setting that Save writes and the list is sorted by.
        String current_sort = AppSettings.getVodSort(context);

        // Codes: 1 top added, 2 A to Z, 3 Z to A; any other stored value checks Default.
        switch (current_sort) {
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
        }


        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the dialog without writing the setting or reloading.
                sortDialog.dismiss();

            }
        });


        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The checked button is identified by comparing its label with the string
                // resources, not by its id. For example, if the checked label equals sort_atoz, 2
                // is stored; a label that matches none of the three, such as Default, stores 0.
                int selectedId = radioGroup.getCheckedRadioButtonId();
                RadioButton radioButton_sort = (RadioButton) dialogView.findViewById(selectedId);

                if (radioButton_sort.getText().toString().equals(getResources().getString(R.string.sort_top_added))) {
                    AppSettings.setVodSort("1", context);
                } else if (radioButton_sort.getText().toString().equals(getResources().getString(R.string.sort_atoz))) {
                    AppSettings.setVodSort("2", context);
                } else if (radioButton_sort.getText().toString().equals(getResources().getString(R.string.sort_ztoa))) {
                    AppSettings.setVodSort("3", context);
                } else {
                    AppSettings.setVodSort("0", context);
                }
                sortDialog.dismiss();

                // Reloads with a fresh task and a new adapter once the new sort code has been
                // stored.
                loadMoviesAsync();


            }
        });

        builder.setView(dialogView);

        sortDialog = builder.create();

        // The window attributes are copied, widened to full width with the height wrapping the
        // content, and applied after show(). setCancelable(false) then means Back does not close
        // the dialog; only Save or Cancel do.
        WindowManager.LayoutParams win = new WindowManager.LayoutParams();
        win.copyFrom(sortDialog.getWindow().getAttributes());
        win.width = WindowManager.LayoutParams.MATCH_PARENT;
        win.height = WindowManager.LayoutParams.WRAP_CONTENT;
        sortDialog.show();
        sortDialog.getWindow().setAttributes(win);
        sortDialog.setCancelable(false);

    }

    /**
     * Highlights the bottom tab that matches AppState.currentPage. Codes 1 to 4 select movies,
     * series, favourites or playlist, grey out the other three and then fall through to reset Home
     * to unselected. Code 5 greys all four, selects Home and returns before that reset. Any other
     * code, such as 7, returns without touching any icon, so the layout defaults stay.
     */
    public void updateTabIcons() {

        if (AppState.currentPage == 1) {
            iv_movie.setImageResource(R.drawable.ic_movies);
            iv_series.setImageResource(R.drawable.ic_series_unseleceted);
            iv_favourite.setImageResource(R.drawable.ic_heart_grey_unselected);
            iv_playlist.setImageResource(R.drawable.ic_search_unselected);

            tv_movie.setTextColor(getResources().getColor(R.color.textColorPrimary));
            tv_series.setTextColor(getResources().getColor(R.color.colorGrey));
            tv_favourites.setTextColor(getResources().getColor(R.color.colorGrey));
            tv_playlist.setTextColor(getResources().getColor(R.color.colorGrey));
        } else if (AppState.currentPage == 2) {
            iv_movie.setImageResource(R.drawable.ic_movies_unselected);
            iv_series.setImageResource(R.drawable.ic_series_selected);
            iv_favourite.setImageResource(R.drawable.ic_heart_grey_unselected);
            iv_playlist.setImageResource(R.drawable.ic_search_unselected);

            tv_movie.setTextColor(getResources().getColor(R.color.colorGrey));
            tv_series.setTextColor(getResources().getColor(R.color.colorWhite));
            tv_favourites.setTextColor(getResources().getColor(R.color.colorGrey));
            tv_playlist.setTextColor(getResources().getColor(R.color.colorGrey));
        } else if (AppState.currentPage == 3) {
            iv_movie.setImageResource(R.drawable.ic_movies_unselected);
            iv_series.setImageResource(R.drawable.ic_series_unseleceted);
            iv_favourite.setImageResource(R.drawable.ic_heart_white_selected);
            iv_playlist.setImageResource(R.drawable.ic_search_unselected);

            tv_movie.setTextColor(getResources().getColor(R.color.colorGrey));
            tv_series.setTextColor(getResources().getColor(R.color.colorGrey));
            tv_favourites.setTextColor(getResources().getColor(R.color.textColorPrimary));
            tv_playlist.setTextColor(getResources().getColor(R.color.colorGrey));

        } else if (AppState.currentPage == 4) {
            iv_movie.setImageResource(R.drawable.ic_movies_unselected);
            iv_series.setImageResource(R.drawable.ic_series_unseleceted);
            iv_favourite.setImageResource(R.drawable.ic_heart_grey_unselected);
            iv_playlist.setImageResource(R.drawable.ic_search_selected);

            tv_movie.setTextColor(getResources().getColor(R.color.colorGrey));
            tv_series.setTextColor(getResources().getColor(R.color.colorGrey));
            tv_favourites.setTextColor(getResources().getColor(R.color.colorGrey));
            tv_playlist.setTextColor(getResources().getColor(R.color.textColorPrimary));
        } else if (AppState.currentPage == 5) {
            iv_movie.setImageResource(R.drawable.ic_movies_unselected);
            iv_series.setImageResource(R.drawable.ic_series_unseleceted);
            iv_favourite.setImageResource(R.drawable.ic_heart_grey_unselected);
            iv_playlist.setImageResource(R.drawable.ic_search_unselected);

            tv_movie.setTextColor(getResources().getColor(R.color.colorGrey));
            tv_series.setTextColor(getResources().getColor(R.color.colorGrey));
            tv_favourites.setTextColor(getResources().getColor(R.color.colorGrey));
            tv_playlist.setTextColor(getResources().getColor(R.color.colorGrey));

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
     * Focus effect for the sort dialog buttons. On gaining focus a button gets the button1
     * background and white text; on losing it, the button2 background and a text colour taken from
     * the theme.
     */
    private static class ButtonFocusListener implements View.OnFocusChangeListener {
        private final View view;
        Button button;
        Context context;

        public ButtonFocusListener(View view, Button button, Context context) {
            this.view = view;
            this.button = button;
            this.context = context;
        }

        /**
         * ObjectAnimator drives the view's scaleX property by name, from its current value to the
         * target, over 150 ms; 1.0 is normal width.
         */
        private void scaleXButton(float scaleX) {
            String PROPERTY_NAME = "scaleX";
            ObjectAnimator animator = ObjectAnimator.ofFloat(view, PROPERTY_NAME, scaleX);
            int ANIMATION_DURATION = 150;
            animator.setDuration(ANIMATION_DURATION);
            animator.start();
        }

        private void scaleYButton(float scaleY) {
            String PROPERTY_NAME = "scaleY";
            ObjectAnimator animator = ObjectAnimator.ofFloat(view, PROPERTY_NAME, scaleY);
            int ANIMATION_DURATION = 150;
            animator.setDuration(ANIMATION_DURATION);
            animator.start();
        }

        /**
         * When called with true, animates the view's alpha to 0.6 over 150 ms.
         */
        private void fadeButton(boolean isFocused) {
            if (isFocused) {
                float ALPHA_BUTTON_FOCUSED = 0.6f;
                float ALPHA_BUTTON_UNFOCUSED = 0.5f;
                float value = isFocused ? ALPHA_BUTTON_FOCUSED : ALPHA_BUTTON_UNFOCUSED;
                String PROPERTY_NAME = "alpha";
                ObjectAnimator animator1 = ObjectAnimator.ofFloat(view, PROPERTY_NAME, value);
                int ANIMATION_DURATION = 150;
                animator1.setDuration(ANIMATION_DURATION);
                animator1.start();
            }
        }

        @Override
        @SuppressLint("ResourceType")
        public void onFocusChange(View view, boolean isFocused) {
            // Runs for both focus states, while scaleY is reset only when focus is lost.
            scaleXButton(1.0f);
            if (isFocused) {
                // Logs the view's tag at error level each time the button gains focus.
                Log.e("id is", "" + this.view.getTag());
                // A null button skips the recolouring, but the scale animation above has already
                // started by then.
                if (button == null)
                    return;

                button.setBackgroundResource(R.drawable.button1_drawable);
                button.setTextColor(context.getResources().getColor(R.color.colorWhite));
            } else {
                scaleYButton(1.0f);
                fadeButton(isFocused);
                if (button == null)
                    return;
                button.setBackgroundResource(R.drawable.button2_drawable);
                // resolveAttribute with resolveRefs set to true follows references, and
                // typedValue.data is then used as the text colour.
                TypedValue typedValue = new TypedValue();
                context.getTheme().resolveAttribute(R.attr.colorAccentBackground, typedValue, true);
                button.setTextColor(typedValue.data);
            }

        }
    }

    /**
     * Uses the platform AlertDialog rather than the AppCompat one that the sort dialog uses. It is
     * cancelable, so Back dismisses it just as No does. Yes runs AppUtils.logout with this
     * activity as context and then dismisses the dialog.
     */
    public void showLogoutDialog() {
        new AlertDialog.Builder(context,R.style.AlertDialogCustom)
                .setCancelable(true)
                .setTitle("Confirm to Logout...")
                .setIcon(R.drawable.ic_question)
                .setMessage("Are you sure you want to logout ?")
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AppUtils.logout(context);
                        dialog.dismiss();
                    }
                })
                .show();

    }
}
