/*
 * Shows the user's favourite live channels, movies and series as a sidebar of three fixed
 * categories beside a grid of items, with D-pad focus rules for a TV-style screen. onCreateView
 * binds the views and runs initViews, which starts PrepareCategoriesTask; that task builds the
 * categories in the background, then fills the sidebar and selects the live category.
 * selectCategory starts a FavouritesLoadTask whose worker step reads one favourites database into
 * a fresh list and swaps it into favouriteItems. Its main-thread step then calls displayFavourites
 * to build the grid adapter and layout manager. The newest load is kept in AppUtils.backgroundTask
 * so that onDestroy can cancel it while it runs, and the sort choice saved through AppSettings
 * reloads the current category.
 */
package com.normenix.player.fragments;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.SearchManager;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normenix.player.R;
import com.normenix.player.adapters.AllFavouritesRightSideAdaopter;
import com.normenix.player.modelClass.FavouritesDataModelClass;
import com.normenix.player.modelClass.LiveCategoriesModelClass;
import com.normenix.player.modelClass.LiveDataModelClass;
import com.normenix.player.modelClass.MoviesDataModelClass;
import com.normenix.player.modelClass.SeriesDataModelClass;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.material.appbar.AppBarLayout;

import app.database.AppSettings;
import app.database.FavouritesDbHelper;
import app.database.LiveDbHelper;
import app.database.LiveFavoriteDb;
import app.database.SeriesFavoriteDb;
import app.sidebar.CategoryAdapter;

import app.iptv.loader.AppState;
import app.iptv.loader.AppUtils;

import java.util.ArrayList;

import com.google.android.gms.ads.AdListener;

public class AllFavouritesFragment extends Fragment implements View.OnClickListener {

    /**
     * Both banners are found in onCreateView under adView1 and adView2. When ads are enabled they
     * are loaded 300 ms later, and onDestroy destroys whichever ones are non-null.
     */
    AdView topAdView, bottomAdView;

    LiveDbHelper favouritesStore;
    View rootView;
    @BindView(R.id.appbar_toolbar)
    AppBarLayout appbarToolbar;
    @BindView(R.id.et_search_left_side)
    EditText et_search_left_side;
    @BindView(R.id.iv_back_button_1)
    ImageView iv_back_button_1;
    @BindView(R.id.iv_back_button_2)
    ImageView iv_back_button_2;
    @BindView(R.id.iv_close_sidebar)
    ImageView iv_close_sidebar;
    @BindView(R.id.iv_hamburger_sidebar)
    ImageView iv_hamburger_sidebar;
    @BindView(R.id.iv_lock)
    ImageView iv_lock;
    @BindView(R.id.ll_banner_add)
    LinearLayout ll_banner_add;
    @BindView(R.id.ll_loader)
    LinearLayout ll_loader;
    @BindView(R.id.ll_lock)
    LinearLayout ll_lock;
    @BindView(R.id.ll_no_cat_found)
    LinearLayout ll_no_cat_found;
    @BindView(R.id.ll_series_data)
    LinearLayout ll_series_data;
    @BindView(R.id.ll_top_layout)
    RelativeLayout ll_top_layout;
    @BindView(R.id.logo)
    ImageView logo;
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    @BindView(R.id.recycler_view_left_sidebar)
    RecyclerView recycler_view_left_sidebar;
    @BindView(R.id.rl_left)
    RelativeLayout rl_left;
    @BindView(R.id.rl_right)
    RelativeLayout rl_right;
    @BindView(R.id.rl_search_cat)
    RelativeLayout rl_search_cat;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_main_cat_name)
    TextView tv_main_cat_name;
    @BindView(R.id.tv_no_record_found)
    TextView tv_no_record_found;
    /**
     * favouriteCategories is filled on a worker thread by prepareFavouriteCategories.
     * sidebarCategories is a separate copy of it that is handed to the sidebar adapter, and
     * handleKeyNavigation compares its size with the sidebar's item count.
     */
    private ArrayList<LiveCategoriesModelClass> allCategories, liveCategories, sidebarCategories, favouriteCategories;
    private ArrayList<LiveDataModelClass> liveStreams;
    private Menu optionsMenu;
    private MenuItem searchMenuItem;
    private AllFavouritesRightSideAdaopter rightSideAdapter;
    private CategoryAdapter leftSideAdapter;
    private SearchView searchView;
    private AlertDialog sortDialog;
    private GridLayoutManager gridLayoutManager;
    private int selectedPosition = -1;
    private Context context;
    private Animation catLeftInAnim, catLeftOutAnim, fadeOutAnim, fadeInAnim, bounceAnim;
    private LinearLayoutManager linearLayoutManager;
    private ArrayList<String> tempStrings = new ArrayList<>();

    /**
     * Replaced whole, never edited in place, by whichever loader ran last on a worker thread.
     * displayFavourites reads it on the main thread to build the grid adapter.
     */
    private ArrayList<FavouritesDataModelClass> favouriteItems = new ArrayList<>();
    /**
     * Raw rows from each favourites database, overwritten on every load of that type. Only the
     * copies in favouriteItems reach the grid.
     */
    private ArrayList<LiveDataModelClass> liveFavourites = new ArrayList<>();
    private ArrayList<MoviesDataModelClass> vodFavourites = new ArrayList<>();
    private ArrayList<SeriesDataModelClass> seriesFavourites = new ArrayList<>();

    /**
     * Set by selectCategory and read by the sort dialog's Save button to reload the same category.
     * The initial "0" matches no case in selectCategory's switch, so it would start no load.
     */
    private String selectedCategoryId = "0";
    private String selectedCategoryName = "0";
    int lastPosition = -1;


    /**
     * Runs from onCreateView after ButterKnife.bind, so the bound views it touches already exist.
     * favouriteCategories and linearLayoutManager must be created before loadFavouritesData,
     * because the background task adds to that list and populateLeftSidebar later uses that layout
     * manager.
     */
    private void initViews() {
        allCategories = new ArrayList<>();
        liveCategories = new ArrayList<>();
        sidebarCategories = new ArrayList<>();
        favouriteCategories = new ArrayList<>();
        linearLayoutManager = new LinearLayoutManager(context);
        favouritesStore = new LiveDbHelper(context);
        liveStreams = new ArrayList<>();

        setupFocusAnimation();
        loadAnimations();
        setupSearchClick();
        setupSearchFilter();
        loadFavouritesData();
    }


    /**
     * Callback for MobileAds.initialize; it only logs. Banner loading is timed separately by a
     * delayed post in onCreateView.
     */
    private static void onAdsInitialized(InitializationStatus initializationStatus) {
        Log.d("AdMob", "Ads SDK initialized");
    }


    /**
     * Called on a plain worker thread started in onCreateView, so SDK start-up does not hold the
     * main thread.
     */
    private void initAds() {
        MobileAds.initialize(context, AllFavouritesFragment::onAdsInitialized);
    }

    /**
     * Posted to the main looper 300 ms after onCreateView, after the ad listeners have been
     * attached.
     */
    private void loadAds() {
        loadBannerAds();
    }


    /**
     * Runs on a worker thread inside PrepareCategoriesTask and builds the three sidebar entries,
     * whose ids "1", "2" and "3" match the cases in selectCategory. It returns false only if an
     * exception is caught. A null context adds nothing and still returns true, and onPostExecute
     * ignores the result either way.
     */
    private Boolean prepareFavouriteCategories() {
        try {
            if (context != null) {
                if (favouriteCategories != null) favouriteCategories.clear();

                // Live
                LiveCategoriesModelClass live = new LiveCategoriesModelClass();
                // Id "1" is also the category that populateLeftSidebar selects first.
                live.setCategoryId("1");
                live.setCategoryName(getResources().getString(R.string.live_favourite));

                // Movies (VOD)
                LiveCategoriesModelClass vod = new LiveCategoriesModelClass();
                vod.setCategoryId("2");
                vod.setCategoryName(getResources().getString(R.string.vod_favourite));

                // Series
                LiveCategoriesModelClass series = new LiveCategoriesModelClass();
                series.setCategoryId("3");
                series.setCategoryName(getResources().getString(R.string.series_favourite));

                // Insertion order decides sidebar order: add(0, live) gives [live]; add(1, vod)
                // gives [live, vod]; add(1, series) gives [live, series, vod]. The sidebar
                // therefore lists live, series and then movies.
                favouriteCategories.add(0, live);
                favouriteCategories.add(1, vod);
                favouriteCategories.add(1, series);
            }
        } catch (NullPointerException e) {
            return false;
        } catch (Exception e) {
            return false;
        }
        return true;
    }


    /**
     * Each banner gets its own request. Both listeners set in onCreateView react to onAdLoaded
     * with the same layout change.
     */
    private void loadBannerAds() {
        AdRequest adRequest = new AdRequest.Builder().build();
        topAdView.loadAd(adRequest);
        AdRequest adRequest2 = new AdRequest.Builder().build();
        bottomAdView.loadAd(adRequest2);

    }

    private void setupSearchClick() {
        rl_search_cat.setOnClickListener(this);
    }

    /**
     * Each keystroke in the sidebar box filters the category adapter. Until populateLeftSidebar
     * creates that adapter, typing filters nothing.
     */
    private void setupSearchFilter() {
        if (et_search_left_side == null) return;
        et_search_left_side.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (leftSideAdapter != null) {
                    leftSideAdapter.getFilter().filter(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Marks the chosen id in the sidebar adapter. In populateLeftSidebar this runs before the
     * adapter exists, so that first call does nothing and the adapter gets "1" from its
     * constructor instead.
     */
    private void updateLeftSideFilter(String currentFragmentId) {
        if (leftSideAdapter != null) {
            leftSideAdapter.setSelectedCategoryId(currentFragmentId);
        }
    }

    /**
     * Runs on the main thread from PrepareCategoriesTask.onPostExecute and returns early when no
     * categories were built. selectCategory starts the live load before the sidebar adapter is
     * created, and the adapter is then built with "1" already selected.
     */
    private void populateLeftSidebar() {
        if (favouriteCategories == null || favouriteCategories.size() <= 0) return;
        if (sidebarCategories != null) sidebarCategories.clear();

        // A new list replaces the cleared one, so the adapter holds its own list rather than
        // favouriteCategories itself.
        sidebarCategories = new ArrayList<>();
        sidebarCategories.addAll(favouriteCategories);

        selectCategory("1", context.getResources().getString(R.string.live_favourite));
        leftSideAdapter = new CategoryAdapter(context, "1", this, sidebarCategories);
        recycler_view_left_sidebar.setAdapter(leftSideAdapter);
        recycler_view_left_sidebar.setLayoutManager(linearLayoutManager);
    }

    /**
     * Shown by FavouritesLoadTask.onPreExecute and hidden again in its onPostExecute.
     */
    private void showLoader() {
        if (ll_loader != null) {
            if (ll_loader.getVisibility() == View.GONE) {
                ll_loader.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Stored sort codes: "0" default, "1" top added, "2" A to Z, "3" Z to A. The top-added button
     * is hidden, but a stored "1" still checks it.
     */
    private void showSortDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setCancelable(false);
        final View sortView = LayoutInflater.from(context).inflate(R.layout.sort_alert_box, null);
        RadioGroup radioGroup = sortView.findViewById(R.id.rg_radiogroup);
        Button saveBtn = sortView.findViewById(R.id.btn_save);
        Button cancelBtn = sortView.findViewById(R.id.btn_cancel);
        RadioButton rb_Default = sortView.findViewById(R.id.rb_Default);
        RadioButton rb_top_added = sortView.findViewById(R.id.rb_top_added);
        rb_top_added.setVisibility(View.GONE);
        RadioButton rb_atoz = sortView.findViewById(R.id.rb_atoz);
        RadioButton rb_ztoa = sortView.findViewById(R.id.rb_ztoa);
        saveBtn.setOnFocusChangeListener(new ButtonFocusListener(saveBtn, saveBtn, context));
        cancelBtn.setOnFocusChangeListener(new ButtonFocusListener(cancelBtn, cancelBtn, context));
        String favSort = AppSettings.getFavSort(context);
        // The default branch comes first but still only catches values with no case, including
        // "0", and those check Default.
        switch (favSort) {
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
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sortDialog.dismiss();
            }
        });
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The chosen code is worked out by comparing the checked button's text with the
                // string resources, not by its id. Text matching none of the three stores "0".
                // After saving, the current category is reloaded through selectCategory so the
                // grid is rebuilt.
                int i = radioGroup.getCheckedRadioButtonId();
                RadioButton getId = sortView.findViewById(i);
                if (getId.getText().toString().equals(getResources().getString(R.string.sort_top_added))) {
                    AppSettings.setFavSort("1", context);
                } else if (getId.getText().toString().equals(getResources().getString(R.string.sort_atoz))) {
                    AppSettings.setFavSort("2", context);
                } else if (getId.getText().toString().equals(getResources().getString(R.string.sort_ztoa))) {
                    AppSettings.setFavSort("3", context);
                } else {
                    AppSettings.setFavSort("0", context);
                }
                sortDialog.dismiss();
                selectCategory(selectedCategoryId, selectedCategoryName);
            }
        });
        builder.setView(sortView);
        sortDialog = builder.create();
        // The full-width parameters are applied after show(), once the dialog window has its
        // attributes. setCancelable(false) repeats the builder's setCancelable(false), so only Save or Cancel
        // closes the dialog.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(sortDialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        sortDialog.show();
        sortDialog.getWindow().setAttributes(layoutParams);
        sortDialog.setCancelable(false);
    }

    /**
     * Loads the five animations once per view creation using the context captured in onCreate.
     */
    private void loadAnimations() {
        catLeftInAnim = AnimationUtils.loadAnimation(context, R.anim.cat_left_in);
        catLeftOutAnim = AnimationUtils.loadAnimation(context, R.anim.cat_left_out);
        fadeOutAnim = AnimationUtils.loadAnimation(context, R.anim.fade_out_new);
        fadeInAnim = AnimationUtils.loadAnimation(context, R.anim.fade_in_new_2);
        bounceAnim = AnimationUtils.loadAnimation(context, R.anim.bounce);
    }

    /**
     * The search tile scales or recolours on focus through SearchCatFocusListener.
     */
    private void setupFocusAnimation() {
        rl_search_cat.setOnFocusChangeListener(new SearchCatFocusListener(rl_search_cat));
    }

    public void hideNoRecordFound() {
        if (tv_no_record_found != null && tv_no_record_found.getVisibility() == View.VISIBLE) {
            tv_no_record_found.setVisibility(View.GONE);
        }
    }

    public void hideLoader() {
        if (ll_loader != null) {
            if (ll_loader.getVisibility() == View.VISIBLE) {
                ll_loader.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public void hideSeriesData() {
        if (ll_series_data != null) {
            if (ll_series_data.getVisibility() == View.VISIBLE) {
                ll_series_data.setVisibility(View.GONE);
            }
        }
    }

    /**
     * False before the views are bound, since the field is then null.
     */
    public boolean isSearchFocused() {
        return et_search_left_side != null && et_search_left_side.isFocused();
    }

    /**
     * The context is captured here, before onCreateView, because initViews, the tasks and the
     * dialogs all use it. setHasOptionsMenu makes the fragment receive the menu callbacks below,
     * and AppState.currentPosition is reset to -1 for each new instance.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        setHasOptionsMenu(true);
        AppState.currentPosition = -1;
    }

    public void loadFavouritesData() {
        // The thread-pool executor lets this task run alongside other AsyncTasks instead of
        // queueing behind them.
        new PrepareCategoriesTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * The menu is inflated into the toolbar, which onCreateView makes the support action bar,
     * rather than into the menu argument. The menu argument is kept only as optionsMenu.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (toolbar != null) {
            toolbar.inflateMenu(R.menu.menu_series_all_data_single_page);
            optionsMenu = menu;
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Destroys the banners, then cancels the shared background task only while it is RUNNING. A
     * cancelled AsyncTask gets onCancelled instead of onPostExecute, so a cancelled load does not
     * touch the grid.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (topAdView != null) topAdView.destroy();
        if (bottomAdView != null) bottomAdView.destroy();
        if (AppUtils.backgroundTask != null) {
            if (AppUtils.backgroundTask.getStatus().equals(AsyncTask.Status.RUNNING)) {
                AppUtils.backgroundTask.cancel(true);
            }
        }
    }

    public void notifyLeftAdapter() {
        if (leftSideAdapter != null) {
            leftSideAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Order matters: inflate, bind, then initViews, which needs the bound views. Before any ad
     * loads, the content gets a spacing_1 bottom margin and the banner strip stays hidden, pinned
     * to the bottom at spacing_50 height.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_series_all_data_single, container, false);
        ButterKnife.bind(this, rootView);
        initViews();
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowHomeEnabled(false);
        iv_back_button_2.setVisibility(View.GONE);
        //Ads
        topAdView = rootView.findViewById(R.id.adView1);
        bottomAdView = rootView.findViewById(R.id.adView2);
        RelativeLayout.LayoutParams boxListLay = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.spacing_50));
        RelativeLayout.LayoutParams boxListLay1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        boxListLay1.setMargins(0, 0, 0, (int) getResources().getDimension(R.dimen.spacing_1));
        ll_top_layout.setLayoutParams(boxListLay1);
        ll_banner_add.setVisibility(View.GONE);
        boxListLay.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        ll_banner_add.setLayoutParams(boxListLay);

        // Ads start in three steps: SDK init on a worker thread, a request posted 300 ms later,
        // and listeners attached now. Because these listener calls run in this same main-thread
        // pass, they are in place before the delayed loadAds runs.
        if (AppState.adsEnabled) {
            new Thread(() -> AllFavouritesFragment.this.initAds()).start();
            new        Handler(Looper.getMainLooper()).postDelayed(() -> AllFavouritesFragment.this.loadAds(), 300);
            // Only onAdLoaded changes anything; the other overrides just call super.
            topAdView.setAdListener(new AdListener() {
                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                }

                @Override
                public void onAdFailedToLoad(int loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                }

                @Override
                public void onAdLoaded() {
                    // On onAdLoaded() the banner is shown, and the content's bottom margin grows to
                    // spacing_55 so it clears the spacing_50 banner pinned to the bottom. Both ad
                    // views apply the same layout, so whichever reports first wins and the second
                    // repeats it.
                    super.onAdLoaded();
                    ll_banner_add.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams boxListLay = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.spacing_50));
                    RelativeLayout.LayoutParams boxListLay1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                    boxListLay1.setMargins(0, 0, 0, (int) getResources().getDimension(R.dimen.spacing_55));
                    ll_top_layout.setLayoutParams(boxListLay1);
                    boxListLay.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    ll_banner_add.setLayoutParams(boxListLay);
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }
            });
            // Same handling as the top banner: only onAdLoaded shows the strip and widens the
            // content's bottom margin.
            bottomAdView.setAdListener(new AdListener() {
                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                }

                @Override
                public void onAdFailedToLoad(int loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    ll_banner_add.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams boxListLay = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.spacing_50));
                    RelativeLayout.LayoutParams boxListLay1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                    boxListLay1.setMargins(0, 0, 0, (int) getResources().getDimension(R.dimen.spacing_55));
                    ll_top_layout.setLayoutParams(boxListLay1);
                    boxListLay.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    ll_banner_add.setLayoutParams(boxListLay);
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }
            });
        }
        return rootView;
    }

    // Moves D-pad focus between the top menu, the category sidebar and the favourites grid.
    public boolean handleKeyNavigation(int keyCode) {
        // Returns true when it moved focus itself, so the key is consumed, and false to leave
        // focus search to the system. Any exception inside is rethrown wrapped in a
        // RuntimeException.
        try {

            // UP and DOWN act the same in every language. LEFT and RIGHT swap roles when the app
            // language is "ar".
            if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                Log.e("TAG", getActivity().getCurrentFocus().toString());
                // Positions below the span count are the first row of the grid. UP from that row
                // moves focus to ll_notes instead of leaving the grid.
                if (rightSideAdapter.getFocusedPosition() >= 0 && rightSideAdapter.getFocusedPosition() < gridLayoutManager.getSpanCount()) {
                    LinearLayout ll_notes = getActivity().findViewById(R.id.ll_notes);
                    ll_notes.requestFocus();
                    return true;
                } else {
                    return false;
                }
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                RecyclerView.LayoutManager layoutManager = recycler_view.getLayoutManager();
                // Focus goes to ll_home when the sidebar adapter reports exactly one item more
                // than sidebarCategories holds, for example 4 items for 3 categories. Otherwise,
                // from a grid cell, DOWN goes to rl_sidebar only once the last item is visible.
                // The cast works because GridLayoutManager extends LinearLayoutManager.
                if (recycler_view_left_sidebar.getAdapter().getItemCount() - 1 == sidebarCategories.size()) {
                    View ll_home = getActivity().findViewById(R.id.ll_home);
                    ll_home.requestFocus();
                    return true;
                } else if (getActivity().getCurrentFocus().getTag().equals("rl_movie") && ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition() == layoutManager.getItemCount() - 1) {
                    View rl_sidebar = getActivity().findViewById(R.id.rl_sidebar);
                    rl_sidebar.requestFocus();
                    return true;
                } else {
                    return false;
                }
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                Log.e("TAG", getActivity().getCurrentFocus().toString());
                // Under "ar", LEFT from the view tagged rl_sidebar moves into the grid.
                // findViewById on the activity returns the first rl_movie in its hierarchy.
                if (AppSettings.getLanguage(context).equals("ar")) {
                    if (getActivity().getCurrentFocus().getTag() != null) {
                        if (getActivity().getCurrentFocus().getTag().equals("rl_sidebar")) {

                            View rl_movie = getActivity().findViewById(R.id.rl_movie);
                            rl_movie.requestFocus();
                            return true;
                        } else {
                            return false;
                        }
                    } else {
                        return false;
                    }
                } else {
                    if (getActivity().getCurrentFocus().getTag() != null) {
                        // position % span count == 0 is the left-most column, so LEFT from there
                        // jumps to the sidebar.
                        if (getActivity().getCurrentFocus().getTag().equals("rl_movie") && rightSideAdapter.getFocusedPosition() % gridLayoutManager.getSpanCount() == 0) {
                            View rl_sidebar = getActivity().findViewById(R.id.rl_sidebar);
                            rl_sidebar.requestFocus();
                            return true;
                        } else {
                            return false;
                        }
                    } else {
                        return false;
                    }
                }
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                Log.e("TAG", getActivity().getCurrentFocus().toString());
                // Under "ar", RIGHT from a first-column cell goes to the sidebar; for example,
                // with 5 columns, position 10 gives 10 % 5 == 0. In other languages RIGHT moves
                // into the grid from the search box or from a view tagged "1".
                if (AppSettings.getLanguage(context).equals("ar")) {
                    if (getActivity().getCurrentFocus().getTag() != null) {
                        if (getActivity().getCurrentFocus().getTag().equals("rl_movie") && rightSideAdapter.getFocusedPosition() % gridLayoutManager.getSpanCount() == 0) {
                            View rl_sidebar = getActivity().findViewById(R.id.rl_sidebar);
                            rl_sidebar.requestFocus();
                            return true;
                        } else {
                            return false;
                        }
                    } else {
                        return false;
                    }
                } else {
                    if (getActivity().getCurrentFocus().getTag() != null && getActivity().getCurrentFocus().getTag().equals("et_search_left_side")) {
                        View rl_movie = getActivity().findViewById(R.id.rl_movie);
                        rl_movie.requestFocus();
                        return true;
                    } else if (getActivity().getCurrentFocus().getTag() != null && getActivity().getCurrentFocus().getTag().equals("1")) {
                        View rl_movie = getActivity().findViewById(R.id.rl_movie);
                        rl_movie.requestFocus();
                        return true;
                    } else {
                        return false;
                    }
                }
            } else {
                return false;
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void showNoCategoryFound() {
        if (ll_no_cat_found != null) {
            ll_no_cat_found.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Starts a live load like selectCategory("1", ...) does, but leaves the title, sidebar mark
     * and search untouched. The task is stored so that onDestroy can cancel it.
     */
    public void startLiveFavTask() {
        AppUtils.backgroundTask = new FavouritesLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "get_live_fav");
    }

    public void startSeriesFavTask() {
        AppUtils.backgroundTask = new FavouritesLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "get_series_fav");
    }

    public void startVodFavTask() {
        AppUtils.backgroundTask = new FavouritesLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "get_vod_fav");
    }

    public void notifyRightAdapter() {
        if (rightSideAdapter != null) {

            rightSideAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's action view is collapsed on every item tap, before the item is examined.
        searchMenuItem = item;
        toolbar.collapseActionView();
        final int itemId = item.getItemId();
        // The SearchView is set up again on each tap of the search item. Any exception is
        // swallowed and control falls through to super, as it also does when the item has no
        // action view.
        if (itemId == R.id.action_search) {
            try {
                searchView = (SearchView) item.getActionView();
                if (searchView != null) {
                    SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
                    searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
                    searchView.setQueryHint(getResources().getString(R.string.search_vod));
                    searchView.setIconifiedByDefault(true);
                    // Both the close and go buttons get the close selector image, so the two look
                    // alike.
                    final ImageView closeButton = searchView.findViewById(R.id.search_close_btn);
                    ImageView go_close_btn = searchView.findViewById(R.id.search_go_btn);
                    go_close_btn.setImageResource(R.drawable.menu_close_selector);
                    searchView.setBackgroundColor(getResources().getColor(R.color.colorBackgroundPurple));
                    closeButton.setImageResource(R.drawable.menu_close_selector);
                    closeButton.setPadding(15, 15, 15, 15);
                    closeButton.setBackground(null);
                    closeButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            toolbar.collapseActionView();
                            // Focus is restored 200 ms after the search closes. It goes to the
                            // first grid cell when there are displayed items, otherwise to
                            // ll_home. The task returns early if isAdded() is false or getActivity() is null.
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (!isAdded() || getActivity() == null) return;
                                    // The filtered count is checked first. If the first cell has
                                    // no view holder yet, because it is not laid out, the grid
                                    // only scrolls to the top and focus is not moved.
                                    if (rightSideAdapter != null && rightSideAdapter.getDisplayedCount() > 0) {
                                        if (recycler_view != null && recycler_view.getAdapter() != null && recycler_view.getAdapter().getItemCount() > 0) {
                                            RecyclerView.ViewHolder viewHolder =
                                                    recycler_view.findViewHolderForAdapterPosition(0);
                                            if (viewHolder != null) {
                                                RelativeLayout rl_movie = viewHolder.itemView.findViewById(R.id.rl_movie);
                                                if (rl_movie != null) {
                                                    rl_movie.requestFocus();
                                                }
                                            } else {
                                                recycler_view.scrollToPosition(0);
                                            }
                                        }
                                    } else {
                                        LinearLayout ll_home = getActivity().findViewById(R.id.ll_home);
                                        if (ll_home != null) {
                                            ll_home.requestFocus();
                                        }
                                    }
                                }
                            }, 200);
                        }
                    });
                    // Filtering runs only from onQueryTextChange with the typed text.
                    // onQueryTextSubmit does nothing more.
                    searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                        @Override
                        public boolean onQueryTextChange(String query) {
                            // Filters the grid adapter with each change. Returning false leaves
                            // the SearchView's own handling in place.
                            if (rightSideAdapter != null) {
                                rightSideAdapter.getFilter().filter(query);
                            }
                            return false;
                        }

                        @Override
                        public boolean onQueryTextSubmit(String newText) {
                            return false;
                        }
                    });
                    // Returns true only after the SearchView is set up; the sort item and failed
                    // setups both return super's result.
                    return true;
                }
            } catch (Exception ignored) {
            }
        } else if (itemId == R.id.menu_sort) {
            showSortDialog();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Makes the title visible as well, since it may start hidden.
     */
    public void setCategoryTitle(String name) {
        if (tv_main_cat_name != null) {
            tv_main_cat_name.setVisibility(View.VISIBLE);
            tv_main_cat_name.setText(name);
        }
    }

    public void showNoRecordMessage(String msg) {
        if (tv_no_record_found != null) {
            tv_no_record_found.setText(msg);
            tv_no_record_found.setVisibility(View.VISIBLE);
        }
    }

    public void showSeriesData() {
        if (ll_series_data != null) {
            if (ll_series_data.getVisibility() == View.GONE) {
                ll_series_data.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Switches the shown category: it shows the data panel, hides the lock, remembers the choice,
     * updates title and sidebar, clears any search, then starts the matching load. A search query
     * is cleared so the new grid is not filtered by old text.
     */
    public void selectCategory(String id, String name) {
        ll_series_data.setVisibility(View.VISIBLE);
        ll_lock.setVisibility(View.GONE);
        selectedCategoryId = id;
        selectedCategoryName = name;
        setCategoryTitle(name);
        updateLeftSideFilter(id);
        try {
            if (searchView != null && searchMenuItem != null) {
                searchView.setQuery("", false);
                searchMenuItem.collapseActionView();
            }
        } catch (Exception ignored) {
        }
        // An id with no case starts nothing and leaves AppUtils.backgroundTask as it was. An
        // earlier load that is still running is not cancelled here; each task's onPostExecute
        // shows whatever favouriteItems holds when it runs.
        AsyncTask<String, Void, String> mBackgroundTask = null;
        switch (id) {
            case "1":
                mBackgroundTask = new FavouritesLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "get_live_fav");
                break;
            case "2":
                mBackgroundTask = new FavouritesLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "get_vod_fav");
                break;
            case "3":
                mBackgroundTask = new FavouritesLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "get_series_fav");
                break;
        }
        if (mBackgroundTask != null) {
            AppUtils.backgroundTask = mBackgroundTask;
        }
    }

    @Override
    public void onClick(View view) {
        // Tapping the search tile moves focus into the sidebar search box.
        if (view.getId() == R.id.rl_search_cat) {
            et_search_left_side.requestFocus();
        }
    }

    /**
     * Focus styling for the sort dialog's buttons. The dialog passes the same button as both view
     * and button, and the tag of that view picks the style.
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
         * Animates alpha to 0.6 over 150 ms only when isFocused is true; with false it returns
         * without animating.
         */
        private void animateAlpha(boolean isFocused) {
            if (isFocused) {
                float alpha = isFocused ? 0.6f : 0.5f;
                ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", alpha);
                alphaAnimator.setDuration(150);
                alphaAnimator.start();
            }
        }

        /**
         * Animates the view's horizontal scale to the given value over 150 ms.
         */
        private void animateScaleX(float scale) {
            ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(view, "scaleX", scale);
            scaleXAnimator.setDuration(150);
            scaleXAnimator.start();
        }

        private void animateScaleY(float scale) {
            ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(view, "scaleY", scale);
            scaleYAnimator.setDuration(150);
            scaleYAnimator.start();
        }

        @SuppressLint("ResourceType")
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            // Horizontal scale is reset to 1 on every focus change, whether focus is gained or
            // lost.
            animateScaleX(1);

            // Views tagged btn_save or btn_cancel get the focus background and white text on
            // focus, and the unfocus background with black text when focus is lost.
            if (hasFocus) {
                Log.e("id is", "" + this.view.getTag());
                if (this.view.getTag() != null) {
                    if (this.view.getTag().equals("btn_save")) {
                        this.view.setBackgroundResource(R.drawable.shape_button_focus);
                        button.setTextColor(context.getResources().getColor(R.color.white));
                    }
                }
                if (this.view.getTag() != null) {
                    if (this.view.getTag().equals("btn_cancel")) {
                        this.view.setBackgroundResource(R.drawable.shape_button_focus);
                        button.setTextColor(context.getResources().getColor(R.color.white));
                    }
                }
            } else {
                animateScaleY(1);
                animateAlpha(hasFocus);
                if (this.view.getTag() != null) {

                    if (this.view.getTag().equals("btn_save")) {
                        this.view.setBackgroundResource(R.drawable.shape_bt_unfocus);
                        button.setTextColor(context.getResources().getColor(R.color.black));
                    }
                }
                if (this.view.getTag() != null) {
                    if (this.view.getTag().equals("btn_cancel")) {
                        this.view.setBackgroundResource(R.drawable.shape_bt_unfocus);
                        button.setTextColor(context.getResources().getColor(R.color.black));
                    }
                }
            }
        }
    }

    /**
     * Inner rather than static because it calls the fragment's getResources(). The view tagged "2"
     * changes background colour; any other view scales to 1.15 on focus and back to 1 when focus
     * leaves.
     */
    private class SearchCatFocusListener implements View.OnFocusChangeListener {
        private final View view;

        SearchCatFocusListener(View view) {
            this.view = view;
        }

        private void animateAlpha(boolean isFocused) {
            if (isFocused) {
                float alpha = isFocused ? 0.6f : 0.5f;
                ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", alpha);
                alphaAnimator.setDuration(150);
                alphaAnimator.start();
            }
        }

        private void animateScaleX(float scale) {
            ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(view, "scaleX", scale);
            scaleXAnimator.setDuration(150);
            scaleXAnimator.start();
        }

        private void animateScaleY(float scale) {
            ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(view, "scaleY", scale);
            scaleYAnimator.setDuration(150);
            scaleYAnimator.start();
        }

        @SuppressLint("ResourceType")
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            if (hasFocus) {
                if (this.view != null && this.view.getTag() != null && this.view.getTag().equals("2")) {
                    // The tag is read from the stored view, but the background is set on the
                    // callback's view; setupFocusAnimation passes the same view for both.
                    view.setBackground(getResources().getDrawable(R.color.hp_cyan_dark));
                } else {
                    animateScaleX(1.15f);
                    animateScaleY(1.15f);
                }
            } else {
                if (!hasFocus) {
                    if (this.view != null && this.view.getTag() != null && this.view.getTag().equals("2")) {
                        view.setBackground(getResources().getDrawable(R.color.cat_search_background));
                    } else {
                        animateScaleX(1f);
                        animateScaleY(1f);
                        animateAlpha(hasFocus);

                    }
                }
            }
        }
    }

    /**
     * Builds a new grid adapter on every call. On an empty list it still sets an adapter, so the
     * old items disappear, then shows a message for the type. A type other than live, vod or
     * series returns with no message, and exceptions are swallowed.
     */
    public void displayFavourites(String type) {
        try {
            if (favouriteItems != null && favouriteItems.size() > 0) {
                // Seven columns when the left panel is gone, five while it is shown. The D-pad
                // rules in handleKeyNavigation read the column count from gridLayoutManager.
                rightSideAdapter = new AllFavouritesRightSideAdaopter(context, type, this, favouriteItems, "favouriteType");
                recycler_view.setAdapter(rightSideAdapter);
                if (rl_left != null && rl_left.getVisibility() == View.GONE) {
                    gridLayoutManager = new GridLayoutManager(context, 7);
                } else {
                    gridLayoutManager = new GridLayoutManager(context, 5);
                }
                recycler_view.setLayoutManager(gridLayoutManager);
                showSeriesData();
            } else {
                // An empty list keeps the type "live" for the adapter whatever the category; only
                // the message depends on the type.
                rightSideAdapter = new AllFavouritesRightSideAdaopter(context, "live", this, favouriteItems, "favouriteType");
                recycler_view.setAdapter(rightSideAdapter);
                String msg = "";
                if (type.equalsIgnoreCase("live")) {
                    msg = getResources().getString(R.string.no_channel_found);
                } else if (type.equalsIgnoreCase("vod")) {
                    msg = getResources().getString(R.string.no_movie_found);
                } else if (type.equalsIgnoreCase("series")) {
                    msg = getResources().getString(R.string.no_series_found);
                } else {
                    return;
                }
                showNoRecordMessage(msg);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Counts items in the adapter, which may differ from the filtered count used when restoring
     * focus after search.
     */
    public boolean hasRightAdapterData() {
        return rightSideAdapter != null && rightSideAdapter.getItemCount() > 0;
    }

    /**
     * The tag passed in picks a loader, and the loader returns that same tag, which onPostExecute
     * maps to a display type. An exception escaping a loader gives "error".
     */
    @SuppressLint("StaticFieldLeak")
    class FavouritesLoadTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... strings) {
            try {
                String tag = strings[0];
                switch (tag) {
                    case "get_live_fav":
                        return loadLiveFavourites();
                    case "get_vod_fav":
                        return loadVodFavourites();
                    case "get_series_fav":
                        return loadSeriesFavourites();
                }
                return null;
            } catch (Exception ignored) {
            }
            return "error";
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            hideLoader();
            // A result that matches no case, such as "error", only hides the loader.
            switch (s) {
                case "get_live_fav":
                    displayFavourites("live");
                    break;
                case "get_series_fav":
                    displayFavourites("series");
                    break;
                case "get_vod_fav":
                    displayFavourites("vod");
                    break;
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoader();
            hideSeriesData();
            hideNoRecordFound();
        }
    }

    /**
     * Builds the sidebar categories on a worker thread, then fills the sidebar on the main thread.
     * The sidebar is filled even when preparation returned false, and populateLeftSidebar returns
     * early on an empty list.
     */
    @SuppressLint("StaticFieldLeak")
    class PrepareCategoriesTask extends AsyncTask<String, Void, Boolean> {
        @Override
        protected Boolean doInBackground(String... strings) {
            try {
                return prepareFavouriteCategories();
            } catch (Exception ignored) {
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            populateLeftSidebar();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * Called on a worker thread. A database exception is swallowed, leaving items empty or partly
     * filled, and the grid then shows what was gathered or the no-channel message.
     */
    public String loadLiveFavourites() {
        ArrayList<FavouritesDataModelClass> items = new ArrayList<>();
        try {
            // favouriteItems is shared by all three loaders and the right-side adapter. Each load
            // fills a list of its own and then puts it in place whole, so only the latest
            // category's items remain and a shown list is never changed under the adapter.
            LiveFavoriteDb database = new LiveFavoriteDb(context);
            liveFavourites = database.getLiveFavorites();
            for (int i = 0; i < liveFavourites.size(); i++) {
                FavouritesDataModelClass model = new FavouritesDataModelClass();
                model.setName(liveFavourites.get(i).getName());
                model.setStreamType(liveFavourites.get(i).getStreamType());
                model.setStreamIcon(liveFavourites.get(i).getStreamIcon());
                model.setStreamId(liveFavourites.get(i).getStreamId());
                model.setCategoryId(liveFavourites.get(i).getCategoryId());
                items.add(model);
            }
        } catch (Exception ignored) {
        }
        favouriteItems = items;
        return "get_live_fav";
    }

    /**
     * Movie favourites also carry container extension and rating into the shared model.
     */
    public String loadVodFavourites() {
        ArrayList<FavouritesDataModelClass> items = new ArrayList<>();
        try {
            FavouritesDbHelper dbHelper = new FavouritesDbHelper(context);
            vodFavourites = dbHelper.getFavourites();
            for (int i = 0; i < vodFavourites.size(); i++) {
                FavouritesDataModelClass model = new FavouritesDataModelClass();
                model.setName(vodFavourites.get(i).getName());
                model.setStreamType(vodFavourites.get(i).getStreamType());
                model.setStreamIcon(vodFavourites.get(i).getStreamIcon());
                model.setStreamId(vodFavourites.get(i).getStreamId());
                model.setContainerExtension(vodFavourites.get(i).getContainerExtension());
                model.setRating(vodFavourites.get(i).getRating());
                model.setCategoryId(vodFavourites.get(i).getCategoryId());
                items.add(model);
            }
        } catch (Exception ignored) {
        }
        favouriteItems = items;
        return "get_vod_fav";
    }

    /**
     * Series rows map cover to stream icon and series id to stream id. No stream type is set,
     * unlike the other two loaders.
     */
    public String loadSeriesFavourites() {
        ArrayList<FavouritesDataModelClass> items = new ArrayList<>();
        try {
            SeriesFavoriteDb dbHelper = new SeriesFavoriteDb(context);
            seriesFavourites = dbHelper.getAllSeries();
            for (int i = 0; i < seriesFavourites.size(); i++) {
                FavouritesDataModelClass model = new FavouritesDataModelClass();
                model.setName(seriesFavourites.get(i).getName());
                model.setStreamIcon(seriesFavourites.get(i).getCover());
                model.setDirector(seriesFavourites.get(i).getDirector());
                model.setPlot(seriesFavourites.get(i).getPlot());
                model.setCast(seriesFavourites.get(i).getCast());
                model.setEpisodeRunTime(seriesFavourites.get(i).getEpisodeRunTime());
                model.setGenre(seriesFavourites.get(i).getGenre());
                model.setStreamId(seriesFavourites.get(i).getSeriesId());
                model.setLastModified(seriesFavourites.get(i).getLastModified());
                model.setReleaseDate(seriesFavourites.get(i).getReleaseDate());
                model.setBackdropPath(seriesFavourites.get(i).getBackdropPath());
                model.setYoutubeTrailer(seriesFavourites.get(i).getYoutubeTrailer());
                model.setCategoryId(seriesFavourites.get(i).getCategoryId());
                items.add(model);
            }
        } catch (Exception ignored) {
        }
        favouriteItems = items;
        return "get_series_fav";
    }

    /**
     * Counterpart of showNoCategoryFound; it does nothing before the views are bound.
     */
    public void hideNoCategoryFound() {
        if (ll_no_cat_found != null) {
            ll_no_cat_found.setVisibility(View.GONE);
        }
    }

}
