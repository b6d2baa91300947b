/*
 * Shows the series section as a category sidebar beside a grid of series for the chosen category,
 * with category locks, sorting, search and banner ads. onCreateView calls initFragment, which
 * starts LockCheckTask to build the category list in the background: four fixed entries, then the
 * database categories, then any saved drag order. setupSidebar then picks a starting category on
 * the main thread and builds the sidebar. selectCategory switches categories: it checks the lock
 * list and then runs LoadSeriesTask, whose background step fills one of the shared lists
 * (seriesList, favouriteSeries, recentSeries) and whose post step hands that list to
 * SeriesAndRecentCache and builds a new grid adapter. Dragging sidebar rows reorders categories
 * and saves the order on a single-thread executor, and handleDpadKey moves remote-control focus
 * between the grid, the sidebar and views outside the fragment.
 */
package com.normenix.player.fragments;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.SearchManager;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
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
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.data.SeriesAndRecentCache;
import app.data.SeriesCategoryCache;
import app.database.AccountPrefs;
import app.database.AppSettings;
import app.database.MoviesDatabase;
import app.database.PasswordDatabase;
import app.database.RecentSeriesDbHelper;
import app.database.SeriesDatabase;
import app.database.SeriesFavoriteDb;
import app.iptv.loader.AppState;
import app.iptv.loader.AppUtils;

import adapters.LeftCategoryAdapter;
import com.normenix.player.R;
import com.normenix.player.adapters.SeriesAllDataRightSideAdapter;
import com.normenix.player.modelClass.LockSinglton;
import com.normenix.player.modelClass.MovieCategriesModelClass;
import com.normenix.player.modelClass.PasswordModel;
import com.normenix.player.modelClass.PasswordStatusModel;
import com.normenix.player.modelClass.RecentSeriesDataModelClass;
import com.normenix.player.modelClass.SeriesCategoriesModelClass;
import com.normenix.player.modelClass.SeriesDataModelClass;
import com.normenix.player.modelClass.SwapModelClass;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Implements View.OnClickListener only to handle clicks on rl_search_cat, which setupSearchClick
 * registers with this fragment as the listener.
 */
public class SeriesAllFragment extends Fragment implements View.OnClickListener {

    /**
     * Has a single worker thread, so order saves queued by successive drag steps run one at a
     * time, in the order they were submitted.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    @BindView(R.id.appbar_toolbar)
    AppBarLayout appbarToolbar;
    @BindView(R.id.logo)
    ImageView logo;
    @BindView(R.id.tv_no_record_found)
    TextView tv_no_record_found;
    @BindView(R.id.tv_main_cat_name)
    TextView tv_main_cat_name;
    @BindView(R.id.rl_right)
    RelativeLayout rl_right;
    /**
     * These are looked up again from the bottom sheet each time showPasswordDialog runs, so they
     * always refer to the dialog most recently opened.
     */
    Button submitButton, closeButton;
    TextView defaultPasswordHint;
    @BindView(R.id.ll_lock)
    LinearLayout ll_lock;
    @BindView(R.id.rl_search_cat)
    RelativeLayout rl_search_cat;
    @BindView(R.id.et_search_left_side)
    EditText et_search_left_side;
    @BindView(R.id.rl_left)
    RelativeLayout rl_left;
    @BindView(R.id.ll_loader)
    LinearLayout ll_loader;
    @BindView(R.id.iv_hamburger_sidebar)
    ImageView iv_hamburger_sidebar;
    @BindView(R.id.iv_close_sidebar)
    ImageView iv_close_sidebar;
    @BindView(R.id.iv_lock)
    ImageView iv_lock;
    @BindView(R.id.ll_banner_add)
    LinearLayout ll_banner_add;
    @BindView(R.id.ll_top_layout)
    RelativeLayout ll_top_layout;
    @BindView(R.id.iv_back_button_1)
    ImageView iv_back_button_1;
    @BindView(R.id.iv_back_button_2)
    ImageView iv_back_button_2;
    @BindView(R.id.ll_no_cat_found)
    LinearLayout ll_no_cat_found;
    AdView bannerAd1, bannerAd2;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recycler_view_left_sidebar)
    RecyclerView recycler_view_left_sidebar;
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    @BindView(R.id.ll_series_data)
    LinearLayout ll_series_data;
    /**
     * A scratch array with the same length as categories, used by loadCategories. Slot j gets the
     * category that matched the j-th saved order entry, and empty slots are filled afterwards from
     * pendingCategories.
     */
    SeriesCategoriesModelClass[] categoryArray;
    MoviesDatabase swapDb;
    View rootView;
    ArrayList<PasswordModel> passwords;
    RecentSeriesDbHelper recentWatchDb;
    private LeftCategoryAdapter sidebarAdapter;
    private SeriesAllDataRightSideAdapter seriesAdapter;
    private ArrayList<SeriesCategoriesModelClass> seriesCategoryCache;
    private List<SeriesCategoriesModelClass> categories;
    /**
     * Holds the categories not yet placed in categoryArray. It starts as a copy of the full list
     * and loses each matched entry, so the entries left over fill the empty slots in their built
     * order.
     */
    private ArrayList<SeriesCategoriesModelClass> pendingCategories;
    private GridLayoutManager gridManager;
    private LinearLayoutManager sidebarLayoutManager;
    private ArrayList<SeriesDataModelClass> seriesList;
    private ArrayList<MovieCategriesModelClass> movieCategories;
    private ArrayList<MovieCategriesModelClass> movieCategoryCache;
    private ArrayList<SeriesDataModelClass> searchSeries;
    private ArrayList<SeriesDataModelClass> seriesFilterList;
    private ArrayList<SeriesDataModelClass> favouriteSeries = new ArrayList<>();
    /**
     * Holds the last category actually opened; choosing a locked category leaves it unchanged. The
     * sort dialog reopens this category after saving, and "0" is the favourites id.
     */
    private String selectedCategoryId = "0";
    private String selectedCategoryName = "0";
    int sidebarIndex = -1;
    /**
     * Holds the category waiting on the password prompt. promptUnlock sets it before the dialog
     * opens, and handleResult reads it after a correct entry.
     */
    String pendingCategoryId = "";
    String pendingCategoryName = "";
    ArrayList<RecentSeriesDataModelClass> recentSeries = new ArrayList<>();
    private Context context;
    private Animation catLeftInAnim, catLeftOutAnim, fadeOutAnim, fadeInAnim, bounceAnim;
    private MenuItem searchMenuItem;
    private SearchView searchView;
    private Menu optionsMenu;
    private AlertDialog sortDialog;
    SeriesDatabase categoryDb;
    private int lastSelectedIndex = -1;
    /**
     * Holds the ids that are locked and not yet unlocked. selectCategory clears it, and
     * loadLockedCategoryIds refills and returns this same list.
     */
    private ArrayList<String> lockedCategoryIds = new ArrayList<>();
    /**
     * Counts the placements made by matchCategories. loadCategories compares it with the category
     * count to decide whether empty slots need filling.
     */
    int matchedCount = 0;
    public boolean loaded = false;

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * setHasOptionsMenu makes the host call onCreateOptionsMenu and onOptionsItemSelected for this
     * fragment. The shared selection index is reset to -1 here and again in onCreateView.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        AppState.selectedIndex = -1;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu resource is inflated into the bound toolbar, not into the menu passed in. Until
        // ButterKnife has bound the views the toolbar is null, so nothing is inflated and
        // optionsMenu stays unset.
        if (toolbar != null) {
            toolbar.inflateMenu(R.menu.menu_series_all_data_single_page);
            optionsMenu = menu;
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_series_all_data_single, container, false);
        // Every @BindView field is null until this bind runs, so it has to come before any use of
        // those views below.
        ButterKnife.bind(this, rootView);
        AppState.selectedIndex = -1;
        bannerAd1 = rootView.findViewById(R.id.adView1);
        bannerAd2 = rootView.findViewById(R.id.adView2);

        // These LinearLayout params give the banner row zero height for now; the RelativeLayout
        // params set after initFragment replace them.
        ll_banner_add.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
        ll_top_layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

        // context must be set before initFragment, because the databases, animations and
        // background category load created there all use it.
        context = getActivity();
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowHomeEnabled(false);

        initFragment();

        AppState.searchText = "";

        // These params replace the earlier ones. The content fills the parent with a spacing_1
        // bottom margin, and the banner row is spacing_50 tall and pinned to the bottom.
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.spacing_50));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.setMargins(0, 0, 0, (int) getResources().getDimension(R.dimen.spacing_1));
        ll_top_layout.setLayoutParams(params);
        params2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        ll_banner_add.setLayoutParams(params2);

        // Initialize ads in the background and load the banners after a short delay
        if (AppState.adsEnabled) {
            new Thread(this::initAds).start(); // initialize ads in background

            // Small grace period before banner ads are loaded
            new android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(
                    this::scheduleBannerAds,
                    300 // 300 ms
            );

            // Banner Ad Listeners
            bannerAd1.setAdListener(new AdListener() {
                @Override public void onAdClicked() { super.onAdClicked(); }
                @Override public void onAdClosed() { super.onAdClosed(); }
                @Override public void onAdFailedToLoad(int error) { super.onAdFailedToLoad(error); }
                @Override public void onAdImpression() { super.onAdImpression(); }

                // When a banner loads, the banner row is made visible and the content's bottom
                // margin grows from spacing_1 to spacing_55. That leaves room under the content
                // for the spacing_50 banner.
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    ll_banner_add.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams paramsAd = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            (int) getResources().getDimension(R.dimen.spacing_50)
                    );
                    RelativeLayout.LayoutParams paramsTop = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.MATCH_PARENT
                    );
                    paramsTop.setMargins(0, 0, 0, (int) getResources().getDimension(R.dimen.spacing_55));
                    ll_top_layout.setLayoutParams(paramsTop);
                    paramsAd.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    ll_banner_add.setLayoutParams(paramsAd);
                }

                @Override public void onAdOpened() { super.onAdOpened(); }
            });

            // Makes the same layout change as the first banner. Whichever banner loads first
            // applies it, and a second load sets the same values again.
            bannerAd2.setAdListener(new AdListener() {
                @Override public void onAdClicked() { super.onAdClicked(); }
                @Override public void onAdClosed() { super.onAdClosed(); }
                @Override public void onAdFailedToLoad(int error) { super.onAdFailedToLoad(error); }
                @Override public void onAdImpression() { super.onAdImpression(); }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    ll_banner_add.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams paramsAd = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            (int) getResources().getDimension(R.dimen.spacing_50)
                    );
                    RelativeLayout.LayoutParams paramsTop = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.MATCH_PARENT
                    );
                    paramsTop.setMargins(0, 0, 0, (int) getResources().getDimension(R.dimen.spacing_55));
                    ll_top_layout.setLayoutParams(paramsTop);
                    paramsAd.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    ll_banner_add.setLayoutParams(paramsAd);
                }

                @Override public void onAdOpened() { super.onAdOpened(); }
            });
        }

        return rootView;
    }
    /**
     * Lets the host ask whether the sidebar search field has focus. It returns false while the
     * views are not bound.
     */
    public boolean isSearchFocused() {
        if (et_search_left_side != null) {
            return et_search_left_side.isFocused();
        }
        return false;
    }
    /**
     * This is the completion callback for MobileAds.initialize and only writes a debug log entry.
     */
    private static void onAdsInitialized(InitializationStatus initializationStatus) {
        android.util.Log.d("AdMob", "Ads SDK initialized");
    }

    /**
     * Runs on the plain thread started in onCreateView, so the ads SDK setup does not block view
     * creation.
     */
    private void initAds() {
        MobileAds.initialize(context, initializationStatus -> onAdsInitialized(initializationStatus));
    }

    /**
     * Posted to the main looper 300 ms after view creation. It requests one ad for each of the two
     * banner views.
     */
    private void scheduleBannerAds() {
        loadBannerAds();
    }

    /**
     * loadCategoriesAsync comes last because its background work reads recentWatchDb, swapDb and
     * categories, which are all created above. The search listeners need the views that
     * ButterKnife has already bound.
     */
    private void initFragment() {

        categories = new ArrayList<>();
        recentWatchDb = new RecentSeriesDbHelper(context);
        movieCategories = new ArrayList<>();
        movieCategoryCache = new ArrayList<>();
        swapDb = new MoviesDatabase(context);
        seriesCategoryCache = new ArrayList<>();
        sidebarLayoutManager = new LinearLayoutManager(context);
        categoryDb = new SeriesDatabase(context);
        seriesList = new ArrayList<>();
        setupSearchFocus();

        loadAnimations();
        setupSearchClick();
        setupSearchWatcher();
        loadCategoriesAsync();

    }

    private void loadBannerAds() {
        AdRequest adRequest1 = new AdRequest.Builder().build();
        bannerAd1.loadAd(adRequest1);

        AdRequest adRequest2 = new AdRequest.Builder().build();
        bannerAd2.loadAd(adRequest2);
    }

    @SuppressLint("StaticFieldLeak")
    class LockCheckTask extends AsyncTask<String, Void, Boolean> {

        @Override
        protected Boolean doInBackground(String... args) {
            try {
                // Any exception from loadCategories becomes false here instead of escaping the
                // background thread.
                return loadCategories();
            } catch (Exception e) {
                return false;
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Boolean show) {
            super.onPostExecute(show);
            setupSidebar();
        }
    }

    private void setupSidebar() {

        try {
            if (categories != null && categories.size() > 0) {
                // This local shadows the selectedCategoryId field and only sets the sidebar
                // adapter's initial highlight. The field itself is set inside selectCategory.
                String selectedCategoryId = "0";

                // With five or more entries the start category is index 4, which is the first
                // database category when no saved order has moved the fixed ones. For example,
                // [All, Recently added, Recently watched, Favourites, Drama] opens Drama.
                if (categories != null && categories.size() >= 5) {
                    selectedCategoryId = categories.get(4).getCategoryId();
                    selectCategory(selectedCategoryId, categories.get(4).getCategoryName());
                } else {
                    selectedCategoryId = "0";
                    selectCategory(selectedCategoryId, context.getResources().getString(R.string.all));
                }

                if (categories != null && categories.size() > 0) {
                    // The finished list is published to SeriesCategoryCache before the adapter is
                    // built. The adapter constructor receives no list, only the context, the start
                    // id and this fragment.
                    SeriesCategoryCache.getInstance().setSeriesCategories(categories);
                }

                sidebarAdapter = new LeftCategoryAdapter(context, selectedCategoryId, this);
                recycler_view_left_sidebar.setLayoutManager(sidebarLayoutManager);
                recycler_view_left_sidebar.setAdapter(sidebarAdapter);
                // Attaches drag reordering to the sidebar. Each move is handled by
                // SwipeReorderCallback.onMove.
                SwipeReorderCallback callback = new SwipeReorderCallback(sidebarAdapter);
                ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
                itemTouchHelper.attachToRecyclerView(recycler_view_left_sidebar);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Does nothing for a null or empty list or when swapDb is missing. Otherwise the database
     * write runs on the executor, off the main thread.
     */
    private void saveCategories(List<SeriesCategoriesModelClass> categories) {
        if (categories == null || categories.isEmpty() || swapDb == null) {
            return;
        }
        executor.execute(() -> saveCategoryOrder(categories));
    }

    /**
     * Enables long-press drag of sidebar rows. It keeps categories and the sidebar adapter in step
     * and saves the order after every swap.
     */
    public class SwipeReorderCallback extends ItemTouchHelper.Callback {

        private LeftCategoryAdapter adapter;

        public SwipeReorderCallback(LeftCategoryAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            Log.e("rrr", "on Swiped");
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
            // onMove runs once for each target the dragged row passes over. A drag across several
            // rows therefore arrives as several calls, each swapping one pair and saving.
            int fromPosition = source.getAdapterPosition();
            int toPosition = target.getAdapterPosition();
            // A swap only happens when both positions lie inside categories. Otherwise nothing
            // changes, but true is still returned.
            if (fromPosition < categories.size() && toPosition < categories.size()) {
                SeriesCategoriesModelClass category = categories.get(fromPosition);
                // The list is swapped first so that notifyItemMoved and updateCategories describe
                // the same order. For example, dragging row 6 onto row 5 swaps elements 6 and 5.
                Collections.swap(categories, fromPosition, toPosition);
                sidebarAdapter.notifyItemMoved(fromPosition, toPosition);
                sidebarAdapter.updateCategories(categories);

                saveCategories(categories);

            }

            return true;
        }

        @Override
        public boolean isLongPressDragEnabled() {
            return true;
        }

        /**
         * Allows vertical drag only. The swipe flags are 0, so ItemTouchHelper does not start
         * swipes and onSwiped is not reached through swiping.
         */
        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            return ItemTouchHelper.Callback.makeMovementFlags(
                    ItemTouchHelper.UP | ItemTouchHelper.DOWN, // Drag up and down
                    0 // No swipe interactions
            );

        }
    }

    private void loadAnimations() {
        catLeftInAnim = AnimationUtils.loadAnimation(context, R.anim.cat_left_in);
        catLeftOutAnim = AnimationUtils.loadAnimation(context, R.anim.cat_left_out);
        fadeOutAnim = AnimationUtils.loadAnimation(context, R.anim.fade_out_new);
        fadeInAnim = AnimationUtils.loadAnimation(context, R.anim.fade_in_new_2);
        bounceAnim = AnimationUtils.loadAnimation(context, R.anim.bounce);
    }

    // Map raw category list using saved swap order
    private void matchCategories(List<SeriesCategoriesModelClass> categories, ArrayList<SwapModelClass> swapCategories) {

        // For each category, this looks for the saved entry with the same id and name, and that
        // entry's index j becomes the category's slot. For example, saved [Drama(12), All(-1)]
        // against categories [All, …, Drama] puts Drama in slot 0 and All in slot 1.
        for (int i = 0; i < categories.size(); i++) {
            String name = categories.get(i).getCategoryName();
            String categoryId = categories.get(i).getCategoryId();
            for (int j = 0; j < swapCategories.size(); j++) {
                if (swapCategories.get(j).getPrimaryValue().equals(categoryId)&&swapCategories.get(j).getSecondaryValue().equals(name)) {
                    // A new object is placed, so only the id, name and sort order carry over from
                    // the built entry.
                    SeriesCategoriesModelClass item = new SeriesCategoriesModelClass();
                    item.setCategoryName(categories.get(i).getCategoryName());
                    item.setCategoryId(categories.get(i).getCategoryId());
                    // loadCategories gives Favourites no count, so its count is read here from the
                    // favourites database.
                    if (categories.get(i).getCategoryId().equals("0")) {
                        int favCount = new SeriesFavoriteDb(context).getAllSeries().size();
                        item.setSortOrder(favCount);
                    } else {
                        item.setSortOrder(categories.get(i).getSortOrder());
                    }
                    // This keeps j inside categoryArray, whose length equals categories.size(). A
                    // saved entry past that index matches but is not placed.
                    if (categories.size() > j) {
                        categoryArray[j] = item;
                        matchedCount++;
                        Log.e("ppp", "" + matchedCount);
                        removePendingCategory(item);
                    }
                    // Stops at the first saved entry that matches, so each category fills at most
                    // one slot.
                    break;
                }
            }
        }
    }

    // Remove matched category from pending list
    private void removePendingCategory(SeriesCategoriesModelClass category) {
        // Removes only the first pending entry with the same id and name. The placed copy is a
        // different object, so this comparison uses those two fields, not the reference.
        for (int i = 0; i < pendingCategories.size(); i++) {
            if (pendingCategories.get(i).getCategoryId().equals(category.getCategoryId()) && pendingCategories.get(i).getCategoryName().equals(category.getCategoryName())) {
                pendingCategories.remove(i);
                break;
            }
        }
    }

    public void selectCategory(String categoryId, String categoryName) {
        // The lock list is rebuilt on every call, so any lock status stored or unlocked since the
        // last call is picked up.
        lockedCategoryIds.clear();
        lockedCategoryIds = loadLockedCategoryIds();

        boolean isLocked = containsString(categoryId, lockedCategoryIds);

        // A locked category shows the lock panel and its title but leaves selectedCategoryId and
        // the sidebar highlight unchanged. Tapping the lock icon starts the password prompt for
        // it.
        if (isLocked) {
            Log.e("hlo", "n2");
            ll_series_data.setVisibility(View.GONE);
            ll_lock.setVisibility(View.VISIBLE);
            setCategoryTitle(categoryName);
            iv_lock.setOnClickListener(view -> promptUnlock(categoryId, categoryName));
        } else {
            ll_series_data.setVisibility(View.VISIBLE);
            ll_lock.setVisibility(View.GONE);
            selectedCategoryId = categoryId;
            selectedCategoryName = categoryName;

            setCategoryTitle(categoryName);
            selectSidebarItem(categoryId);

            AppState.currentCategoryId = String.valueOf(selectedCategoryId);

            try {
                // Clears and collapses an open toolbar search, so an old query does not filter the
                // newly loaded list.
                if (searchView != null && searchMenuItem != null) {
                    searchView.setQuery("", false);
                    searchMenuItem.collapseActionView();
                }
            } catch (Exception ignored) {
            }

            AsyncTask<String, Void, String> task;
            // "0", "-2" and "-3" are the fixed entries added in loadCategories. Every other id,
            // including "-1" for All, goes through getSortedSeriesByCategory. Recently added and
            // normal categories use SERIAL_EXECUTOR, while favourites and recent watch use
            // THREAD_POOL_EXECUTOR.
            switch (categoryId) {
                case "0": // Favourites
                    task = new LoadSeriesTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "fav");
                    break;
                case "-2": // Recently Added
                    task = new LoadSeriesTask().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, "recentAdded", categoryId);
                    break;
                case "-3": // Recently Watched
                    task = new LoadSeriesTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "recentwatch");
                    break;
                default: // Normal category
                    task = new LoadSeriesTask().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, "all", categoryId);
                    break;
            }
            // The started task is kept in AppUtils.backgroundTask, which reloadFavourites also
            // overwrites.
            AppUtils.backgroundTask = task;
        }
    }

    // Load locked category IDs for the current user, minus the ones already unlocked
    private ArrayList<String> loadLockedCategoryIds() {
        // Appends to the lockedCategoryIds field and returns that same list. An entry counts as
        // locked when its getExpirationDate is "1", and its getStatus value is taken as the
        // category id.
        PasswordDatabase db = new PasswordDatabase(context);
        ArrayList<PasswordStatusModel> statuses = db.getPasswordStatuses(AppSettings.getUserId(context));

        if (statuses != null) {
            Log.e("hlo", "n4");
            for (PasswordStatusModel model : statuses) {
                if (model.getExpirationDate().equals("1")) {
                    lockedCategoryIds.add(model.getStatus());
                }
            }
            // Ids held by LockSinglton are dropped. handleResult adds an id there after a correct
            // password, so an unlocked category stays open on later selections.
            lockedCategoryIds.removeAll(LockSinglton.getInstance().getItems());
        }
        return lockedCategoryIds;
    }

    /**
     * Compares each item with target through equals. It returns false for an empty list and for a
     * null target.
     */
    private Boolean containsString(String target, ArrayList<String> list) {
        for (String item : list) {
            if (item.equals(target)) {
                return true;
            }
        }
        return false;
    }


    private void showPasswordDialog() {
        BottomSheetDialog dialog = AppUtils.createBillPeriodDialog(context);
        submitButton = dialog.findViewById(R.id.bt_submit);
        closeButton = dialog.findViewById(R.id.bt_close);

        defaultPasswordHint = dialog.findViewById(R.id.tv_default_password);
        EditText et_create_password = dialog.findViewById(R.id.et_password);

        dialog.show();
        PasswordDatabase passwordDbHelper = new PasswordDatabase(context);
        // Stored passwords are read once when the dialog opens. isPasswordValid checks whether
        // this list is empty to choose its rule.
        passwords = passwordDbHelper.getPasswords(AppSettings.getUserId(context));

        defaultPasswordHint.setVisibility(View.GONE);
        if (submitButton != null) {
            submitButton.setOnFocusChangeListener(new AppUtils.ButtonFocusListener(submitButton, context));
        }
        if (closeButton != null) {
            closeButton.setOnFocusChangeListener(new AppUtils.ButtonFocusListener(closeButton, context));
        }
        et_create_password.requestFocus();
        // The text captured here is the field's content when the dialog opens. isPasswordValid
        // reads the field again, so the text at the time of the click is what gets checked.
        String[] initialText = {et_create_password.getText().toString()};
        closeButton.setOnClickListener(v -> dialog.dismiss());
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isInputPresent()) {
                    boolean isValidPassword = isPasswordValid(initialText[0]);
                    handleResult(isValidPassword);
                }
            }

            private boolean isPasswordValid(String initialText) {
                initialText = String.valueOf(et_create_password.getText());
                // When the user has stored passwords, the check goes through
                // matchesStoredPassword. When none are stored, only the fixed default code in the
                // literal below is accepted.
                if (passwords.size() > 0) {
                    return matchesStoredPassword(AccountPrefs.getUsername(context), initialText, AppSettings.getUserId(context));
                } else {
                    if (initialText.equals("1111")) {
                        return true;
                    } else
                        return false;
                }
            }

            // An empty field shows a toast and leaves the dialog open; no validation runs.
            private boolean isInputPresent() {
                final String[] activationCode = new String[1];
                activationCode[0] = String.valueOf(et_create_password.getText());
                if (activationCode[0].equals("")) {
                    Toast.makeText(context, context.getResources().getString(R.string.enter_password_error), Toast.LENGTH_LONG).show();
                    return false;
                }
                return true;
            }

            // A correct entry adds pendingCategoryId to LockSinglton and then reopens the
            // category, which now passes the lock check. A wrong entry shows a toast and closes
            // the dialog, so the user has to tap the lock again.
            private void handleResult(boolean isValidPassword) {
                if (isValidPassword) {
                    dialog.dismiss();
                    String username = AccountPrefs.getUsername(context);
                    LockSinglton.getInstance().addItem(pendingCategoryId);
                    Log.e("hlo", "notify");
                    selectCategory(pendingCategoryId, pendingCategoryName);

                } else {

                    if (context != null) {
                        Toast.makeText(context,
                                context.getResources().getString(R.string.parental_invalid_password),
                                Toast.LENGTH_LONG).show();
                    }
                    dialog.dismiss();
                }
            }

            // Reads the stored entries again. The entry whose getPassword equals the username
            // supplies the stored value from its non-empty getMessage, and a later match replaces
            // an earlier one. The result is true only when such an entry exists and the entered
            // text is non-empty and equal to the stored value.
            private boolean matchesStoredPassword(String enteredUsername, String enteredPassword, int userId) {
                ArrayList<PasswordModel> savedPasswords = passwordDbHelper.getPasswords(AppSettings.getUserId(context));

                String storedPassword = "";
                boolean hasSavedPassword = false;

                if (savedPasswords != null) {
                    for (PasswordModel model : savedPasswords) {
                        if (model.getPassword().equals(enteredUsername)) {
                            if (!model.getMessage().isEmpty()) {
                                storedPassword = model.getMessage();
                                hasSavedPassword = true;
                            }
                        }
                    }
                }

                return hasSavedPassword
                        && enteredPassword != null
                        && !enteredPassword.isEmpty()
                        && !enteredPassword.equals("")
                        && !storedPassword.equals("")
                        && storedPassword.equals(enteredPassword);
            }

        });
    }

    /**
     * The pending id and name are stored before the dialog is shown, because the submit handler
     * reads them later.
     */
    private void promptUnlock(String categoryId, String categoryName) {
        pendingCategoryId = categoryId;
        pendingCategoryName = categoryName;
        showPasswordDialog();
    }

    /**
     * params[0] selects the load mode. params[1] is the category id, which only the "all" mode
     * reads.
     */
    @SuppressLint("StaticFieldLeak")
    class LoadSeriesTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            try {
                // Each loader fills a shared field and returns a key that onPostExecute uses to
                // pick a display method. "recentAdded" returns "all", so it is shown by
                // showAllSeries.
                switch (params[0]) {
                    case "fav":
                        return loadFavourites();
                    case "recentwatch":
                        return loadRecentWatch();
                    case "recentAdded":
                        return loadRecentAdded();
                    case "all":
                        return loadSeriesByCategory(params[1]);
                    default:
                        return null;
                }
            } catch (Exception e) {
                // Any exception yields "error". That key matches no case in onPostExecute, so the
                // loader is hidden and the grid stays hidden with no message.
                return "error";
            }
        }

        /**
         * Runs on the main thread before doInBackground. The loader appears while the grid and the
         * empty message are hidden, and a show method makes one of them visible again.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoader();
            hideSeriesList();
            hideNoRecordView();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            hideLoader();
            switch (result) {
                case "fav":
                    showFavourites();
                    break;
                case "recentwatch":
                    showRecentWatch();
                    break;
                case "all":
                    showAllSeries();
                    break;
            }
        }

        /**
         * Each of these helpers changes a view only when it is in the opposite state. Each does
         * nothing when the view is not bound.
         */
        private void showLoader() {
            if (ll_loader != null && ll_loader.getVisibility() == View.GONE) {
                ll_loader.setVisibility(View.VISIBLE);
            }
        }

        public void hideLoader() {
            if (ll_loader != null && ll_loader.getVisibility() == View.VISIBLE) {
                ll_loader.setVisibility(View.GONE);
            }
        }

        public void hideNoRecordView() {
            if (tv_no_record_found != null && tv_no_record_found.getVisibility() == View.VISIBLE) {
                tv_no_record_found.setVisibility(View.GONE);
            }
        }

        public void hideSeriesList() {
            if (ll_series_data != null && ll_series_data.getVisibility() == View.VISIBLE) {
                ll_series_data.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Runs on a background thread. If the database read fails, favouriteSeries stays as the
     * just-cleared list, so the no-favourites message is shown.
     */
    public String loadFavourites() {
        try {
            favouriteSeries.clear();
            favouriteSeries = new SeriesFavoriteDb(context).getAllSeries();
        } catch (Exception ignored) {
        }
        return "fav";
    }

    public void loadCategoriesAsync() {
        // The list is built on the thread pool. The sidebar is built only after loadCategories
        // finishes, in onPostExecute.
        new LockCheckTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private Boolean loadCategories() {
        try {
            // With no context the method returns true without touching the list, so setupSidebar
            // works with whatever categories already holds.
            if (context == null) {
                return true;
            }
            // prepare categories
            if (categories != null) {
                categories.clear();
            }

            SeriesDatabase seriesDb = new SeriesDatabase(context);
            // In these entries sortOrder holds an item count, not a position. For example, All
            // gets the number of series returned for id "-1".
            categories = seriesDb.getCategoriesWithCounts();
            SeriesCategoriesModelClass allCategory = new SeriesCategoriesModelClass();
            SeriesCategoriesModelClass favouritesCategory = new SeriesCategoriesModelClass();

            allCategory.setCategoryId("-1");
            allCategory.setCategoryName(getResources().getString(R.string.all));

            int allStreamsCount = seriesDb.getSortedSeriesByCategory("-1").size();
            allCategory.setSortOrder(allStreamsCount);

            favouritesCategory.setCategoryId("0");
            favouritesCategory.setCategoryName(getResources().getString(R.string.favourites));

            SeriesCategoriesModelClass recently_added = new SeriesCategoriesModelClass();
            recently_added.setCategoryId("-2");
            recently_added.setCategoryName(getResources().getString(R.string.recently_added));
            recently_added.setSortOrder(seriesDb.getRecentSeries().size());

            SeriesCategoriesModelClass recently_watched = new SeriesCategoriesModelClass();
            recently_watched.setCategoryId("-3");
            recently_watched.setCategoryName(getResources().getString(R.string.recent_watch));
            recently_watched.setSortOrder(recentWatchDb.loadRecentSeries().size());

            // Fixed categories at the top of the list
            categories.add(0, allCategory);
            categories.add(1, recently_added);
            categories.add(2, recently_watched);
            // Favourites gets no count here. matchCategories fills it from the favourites database
            // only when a saved order exists.
            categories.add(3, favouritesCategory);

            try {
                // Temporary array of SeriesCategoriesModelClass in the saved order
                categoryArray = new SeriesCategoriesModelClass[categories.size()];
                // When nothing is saved, categories keeps the order built above: the four fixed
                // entries followed by the database categories.
                ArrayList<SwapModelClass> swapCategories = swapDb.getSwapCategories("series");
                if (swapCategories.size() > 0) {
                    // Starts with every category. matchCategories removes each placed one, so the
                    // entries left over are exactly the unplaced ones.
                    pendingCategories = new ArrayList<>();
                    pendingCategories.addAll(categories);
                    // Place saved categories at their stored positions
                    try {
                        matchCategories(categories, swapCategories);
                    }catch (Exception e){
                        Log.e("TAG","sds");
                    }

                    // Fill the remaining slots with the unmatched categories
                    if (categories.size() > matchedCount) {
                        // Walks the slots in order and fills each empty one from the front of
                        // pendingCategories. For example, with 6 categories and matches in slots 0
                        // and 1, slots 2 to 5 receive the remaining four in their built order.
                        for (int i = 0; i < categories.size(); i++) {
                            if (categoryArray[i] == null) {
                                categoryArray[i] = pendingCategories.get(0);
                                pendingCategories.remove(0);
                            }
                        }

                        // Arrays.asList returns a fixed-size view backed by categoryArray, so
                        // clearing the old list does not affect it. The swaps in onMove only set
                        // elements, which this view allows.
                        List list2 = Arrays.asList(categoryArray);
                        categories.clear();
                        categories = list2;
                    } else {
                        try {
                            // Every category was placed by matchCategories, so the array already
                            // holds the complete new order.
                            List list2 = Arrays.asList(categoryArray);
                            categories.clear();
                            categories = list2;
                        } catch (Exception e) {
                            Log.e("TAg", e.toString());
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (NullPointerException e) {
            // A false result still leads to setupSidebar, which checks categories itself.
            return false;
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Resets the search and filter lists, then loads the chosen category. If the read throws,
     * seriesList keeps its previous content and "all" is still returned.
     */
    public String loadSeriesByCategory(String categoryId) {
        try {
            searchSeries = new ArrayList<>();
            movieCategories = new ArrayList<>();
            seriesFilterList = new ArrayList<>();
            seriesList = categoryDb.getSortedSeriesByCategory(categoryId);

        } catch (Exception ignored) {
        }
        return "all";
    }

    /**
     * A failed read leaves an empty list, which shows the no-series message instead of stale
     * entries.
     */
    private String loadRecentWatch() {
        try {
            recentSeries = recentWatchDb.loadRecentSeries();
        } catch (Exception e) {
            recentSeries = new ArrayList<>();
        }
        return "recentwatch";
    }

    /**
     * Fills the same seriesList as a normal category and returns "all", so recently added shares
     * showAllSeries.
     */
    public String loadRecentAdded() {
        try {
            searchSeries = new ArrayList<>();
            movieCategories = new ArrayList<>();
            seriesFilterList = new ArrayList<>();
            seriesList = categoryDb.getRecentSeries();
        } catch (Exception ignored) {
        }
        return "all";
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    // The item is kept so that selectCategory can later collapse the search view and clear its
    // query.
    searchMenuItem = item;
    toolbar.collapseActionView();

    int id = item.getItemId();
    if (id == R.id.action_search) {
        try {

            // The search view is set up each time the search item is chosen. When it is available
            // the method returns true; otherwise control falls through to super.
            searchView = (SearchView) item.getActionView();
            if (searchView != null) {
                SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
                searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
                searchView.setQueryHint(getResources().getString(R.string.search_vod));
                searchView.setIconifiedByDefault(true);

                // The close button and the go button get the same icon.
                ImageView closeButton = searchView.findViewById(R.id.search_close_btn);
                ImageView goButton = searchView.findViewById(R.id.search_go_btn);

                goButton.setImageResource(R.drawable.menu_close_selector);

                searchView.setBackgroundColor(getResources().getColor(R.color.colorBackgroundPurple));
                closeButton.setImageResource(R.drawable.menu_close_selector);

                closeButton.setPadding(15, 15, 15, 15);
                closeButton.setBackground(null);
                // After collapsing the search, focus moves 200 ms later, once the toolbar has
                // settled.
                closeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toolbar.collapseActionView();
                        android.os.Handler mainHandler = new android.os.Handler(android.os.Looper.getMainLooper());
                        mainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The delayed runnable can outlive the fragment, so it does
                                // nothing once the fragment is detached or has no activity.
                                if (isAdded()) {
                                    if (getActivity() != null) {
                                        // Focus goes to the first grid cell's rl_movie when the
                                        // filtered list has items, and to the host's ll_home when
                                        // the grid is empty.
                                        if (seriesAdapter != null && seriesAdapter.getFilteredItemCount() > 0) {
                                            RecyclerView.ViewHolder holder = recycler_view.findViewHolderForAdapterPosition(0);
                                            if (holder != null) {
                                                View item = holder.itemView;
                                                if (item != null) {
                                                    RelativeLayout rl_series = item.findViewById(R.id.rl_movie);
                                                    if (rl_series != null) {
                                                        rl_series.requestFocus();
                                                    }
                                                }
                                            }
                                        } else {
                                            LinearLayout ll_home = getActivity().findViewById(R.id.ll_home);
                                            if (ll_home != null) {
                                                ll_home.requestFocus();
                                            }
                                        }
                                    }
                                }
                            }
                        }, 200);
                    }
                });

                searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextChange(String query) {
                        // Filtering runs on each change of the typed text; submitting does nothing more.
                        if (seriesAdapter != null) {
                            seriesAdapter.getFilter().filter(query);
                        }
                        return false;
                    }

                    @Override
                    public boolean onQueryTextSubmit(String newText) {
                        return false;
                    }
                });
                // Returning true marks the search item as handled once it is configured.
                return true;
            }
        } catch (Exception ignored) {
        }
    } else if (id == R.id.menu_sort) {
        // The sort item opens the sort dialog and then falls through to super.
        showSortDialog();
    }

    return super.onOptionsItemSelected(item);
}

    public void setCategoryTitle(String title) {
        if (tv_main_cat_name != null) {
            tv_main_cat_name.setVisibility(View.VISIBLE);
            tv_main_cat_name.setText(title);
        }
    }

    /**
     * Tapping the search row is handled in onClick, which moves focus into et_search_left_side.
     */
    private void setupSearchClick() {
        rl_search_cat.setOnClickListener(this);
    }

    private void setupSearchFocus() {
        rl_search_cat.setOnFocusChangeListener(new SearchFocusListener(rl_search_cat));
    }

    /**
     * Each keystroke filters the sidebar adapter. Text typed before setupSidebar has built the
     * adapter is not applied.
     */
    private void setupSearchWatcher() {
        if (et_search_left_side != null) {
            et_search_left_side.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (sidebarAdapter != null) {
                        sidebarAdapter.getFilter().filter(s.toString());
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }
    }

    /**
     * Reruns the favourites load on the thread pool without checking which category is open, so it
     * always ends in showFavourites.
     */
    public void reloadFavourites() {
        AppUtils.backgroundTask = new LoadSeriesTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "fav");
    }

    /**
     * Routes remote-key focus between the grid, the sidebar and ll_notes / ll_home. Returns true
     * when focus was moved. Any exception, such as having no focused view, is logged and false is
     * returned.
     */
    public boolean handleDpadKey(int keyCode) {
        try {
            if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                Log.e("TAG", getActivity().getCurrentFocus().toString());

                // Positions 0 to 4 form the top row of the five-column grid, so UP from any of
                // them leaves the grid for ll_notes.
                if (seriesAdapter.getFocusedPosition() == 0 || seriesAdapter.getFocusedPosition() == 1 || seriesAdapter.getFocusedPosition() == 2 || seriesAdapter.getFocusedPosition() == 3 || seriesAdapter.getFocusedPosition() == 4) {
                    LinearLayout ll_notes = getActivity().findViewById(R.id.ll_notes);
                    ll_notes.requestFocus();
                    return true;
                } else if (getActivity().getCurrentFocus().getTag() != null && getActivity().getCurrentFocus().getTag().equals("iv_lock")) {
                    View rl_sidebar = getActivity().findViewById(R.id.rl_sidebar);
                    rl_sidebar.requestFocus();
                    return true;
                }


            } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                RecyclerView.LayoutManager layoutManager = recycler_view.getLayoutManager();

                // When the sidebar adapter holds exactly one more item than the cached category
                // list, DOWN goes to ll_home.
                if (recycler_view_left_sidebar.getAdapter().getItemCount() - 1 == SeriesCategoryCache.getInstance().getSeriesCategories().size()) {
                    View ll_home = getActivity().findViewById(R.id.ll_home);
                    ll_home.requestFocus();
                    return true;
                } else if (getActivity().getCurrentFocus().getTag().equals("rl_movie") && ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition() == (layoutManager.getItemCount() - 1)) {
                    View rl_sidebar = getActivity().findViewById(R.id.rl_sidebar);
                    rl_sidebar.requestFocus();
                    return true;
                }

            } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                Log.e("TAG", getActivity().getCurrentFocus().toString());
                // With the language set to "ar" the layout is mirrored, so LEFT from the sidebar
                // goes into the grid.
                if(AppSettings.getLanguage(context).equals("ar")){
                    if (getActivity().getCurrentFocus().getTag() != null && getActivity().getCurrentFocus().getTag().equals("rl_sidebar")) {
                        View rl_movie = getActivity().findViewById(R.id.rl_movie);
                        rl_movie.requestFocus();
                        return true;
                    }

                }
                else {

                    // position % 5 == 0 marks the first column of the five-column grid. For
                    // example, position 10 moves focus to the sidebar, while position 7 (remainder
                    // 2) keeps it in the grid.
                    if (getActivity().getCurrentFocus().getTag() != null && getActivity().getCurrentFocus().getTag().equals("rl_movie") && (seriesAdapter.getFocusedPosition() % 5 == 0)) {
                        View rl_sidebar = getActivity().findViewById(R.id.rl_sidebar);
                        rl_sidebar.requestFocus();
                        return true;
                    } else if (getActivity().getCurrentFocus().getTag() != null && getActivity().getCurrentFocus().getTag().equals("iv_lock")) {
                        getActivity().findViewById(R.id.rl_sidebar).requestFocus();
                        return true;
                    }
                }

            } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                Log.e("TAG", getActivity().getCurrentFocus().toString());
                if(AppSettings.getLanguage(context).equals("ar")){
                    // This is the mirrored case: in "ar", RIGHT from the first grid column returns
                    // to the sidebar.
                    if (getActivity().getCurrentFocus().getTag() != null && getActivity().getCurrentFocus().getTag().equals("rl_movie") && (seriesAdapter.getFocusedPosition() % 5 == 0)) {
                        View rl_sidebar = getActivity().findViewById(R.id.rl_sidebar);
                        rl_sidebar.requestFocus();
                        return true;
                    }

                }
                else {
                    // From the search field or a view tagged "1", RIGHT moves focus into the grid.
                    if (getActivity().getCurrentFocus().getTag() != null && getActivity().getCurrentFocus().getTag().equals("et_search_left_side")) {
                        View rl_movie = getActivity().findViewById(R.id.rl_movie);
                        rl_movie.requestFocus();
                        return true;
                    } else if (getActivity().getCurrentFocus().getTag() != null && getActivity().getCurrentFocus().getTag().equals("1")) {
                        View rl_movie = getActivity().findViewById(R.id.rl_movie);
                        rl_movie.requestFocus();
                        return true;
                    }
                }

            }
        } catch (Exception e) {
            Log.e("TAG", e.toString());
        }
        return false;
    }

    public void refreshSidebar() {
        if (sidebarAdapter != null) {
            sidebarAdapter.notifyDataSetChanged();
        }
    }

    public void refreshSeriesAdapter() {
        if (seriesAdapter != null) {
            seriesAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Redraws both lists from their adapters' current data each time the fragment resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshSidebar();
        refreshSeriesAdapter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destroys both banners here; only the null checks guard this.
        if (bannerAd1 != null) bannerAd1.destroy();
        if (bannerAd2 != null) bannerAd2.destroy();
    }

    public void clearSeriesSelection() {
        if (seriesAdapter != null) {
            seriesAdapter.clearPendingFocus();
        }
    }

    /**
     * Does nothing before setupSidebar has built the adapter. On the first load, the highlight
     * comes from the adapter constructor instead.
     */
    private void selectSidebarItem(String categoryId) {
        if (sidebarAdapter != null) {
            sidebarAdapter.setSelectedCategory(categoryId);
        }
    }

    private void showSortDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context).setCancelable(false);
        final View sortView = LayoutInflater.from(context).inflate(R.layout.sort_alert_box, null);

        // Initialize Sort Dialog Views
        final RadioGroup rg_radiogroup = sortView.findViewById(R.id.rg_radiogroup);
        Button btn_save = sortView.findViewById(R.id.btn_save);
        Button btn_cancel = sortView.findViewById(R.id.btn_cancel);
        RadioButton rb_Default = sortView.findViewById(R.id.rb_Default);
        RadioButton rb_top_added = sortView.findViewById(R.id.rb_top_added);
        // The top-added option is hidden, but a stored "1" still checks it below.
        rb_top_added.setVisibility(View.GONE);
        RadioButton rb_atoz = sortView.findViewById(R.id.rb_atoz);
        RadioButton rb_ztoa = sortView.findViewById(R.id.rb_ztoa);

        btn_save.setOnFocusChangeListener(new ButtonFocusListener(btn_save, btn_save, context));
        btn_cancel.setOnFocusChangeListener(new ButtonFocusListener(btn_cancel, btn_cancel, context));


        // Set Current Selected Sort
        String seriesSort = AppSettings.getSeriesSort(context);
        // Stored sort codes are "1" top added, "2" A to Z and "3" Z to A; any other value checks
        // the default option.
        switch (seriesSort) {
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

        // Cancel Sort Dialog
        btn_cancel.setOnClickListener(v -> sortDialog.dismiss());

        // Save Selected Sort
        btn_save.setOnClickListener(v -> {
            // The checked button is mapped back to a code by comparing its label with the string
            // resources, so the labels in the layout must match those strings exactly. Any other
            // label stores "0".
            int selectedRadioId = rg_radiogroup.getCheckedRadioButtonId();
            RadioButton selectedRadioButton = sortView.findViewById(selectedRadioId);

            if (selectedRadioButton.getText().toString().equals(getResources().getString(R.string.sort_top_added))) {
                AppSettings.setSeriesSort("1", context);
            } else if (selectedRadioButton.getText().toString().equals(getResources().getString(R.string.sort_atoz))) {
                AppSettings.setSeriesSort("2", context);
            } else if (selectedRadioButton.getText().toString().equals(getResources().getString(R.string.sort_ztoa))) {
                AppSettings.setSeriesSort("3", context);
            } else {
                AppSettings.setSeriesSort("0", context);
            }

            sortDialog.dismiss();
            // Reload the current category
            selectCategory(selectedCategoryId, selectedCategoryName);
        });

        dialogBuilder.setView(sortView);
        sortDialog = dialogBuilder.create();


        // The full-width attributes are applied after show(), and the dialog cannot be cancelled
        // by tapping outside, so only its buttons close it.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(sortDialog.getWindow().getAttributes());
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        sortDialog.show();
        sortDialog.getWindow().setAttributes(layoutParams);
        sortDialog.setCancelable(false);
    }

    /**
     * Gives focus feedback to the search row. A view tagged "2" swaps its background, and any
     * other view grows to 1.15 scale on focus and returns to 1.0 when focus is lost.
     */
    private class SearchFocusListener implements View.OnFocusChangeListener {

        private final View view;

        public SearchFocusListener(View view) {
            this.view = view;
        }

        @SuppressLint("ResourceType")
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                // The tag is read from the view passed to the constructor, while the background is
                // set on the view that reports the focus change.
                if (view != null && view.getTag() != null && view.getTag().equals("2")) {
                    v.setBackground(getResources().getDrawable(R.drawable.search_drawable_focussed));
                } else {
                    animateScaleX(1.15f);
                    animateScaleY(1.15f);
                }
            } else if (hasFocus) {
                return;
            } else {
                if (view != null && view.getTag() != null && view.getTag().equals("2")) {
                    v.setBackground(getResources().getDrawable(R.drawable.search_drawable));
                } else {
                    animateScaleX(1.0f);
                    animateScaleY(1.0f);
                    animateAlpha(hasFocus);
                }
            }
        }

        private void animateAlpha(boolean hasFocus) {
            if (hasFocus) {
                float alpha = 0.5f;
                if (hasFocus) {

                    alpha = 0.6f;
                }

                ObjectAnimator flip = ObjectAnimator.ofFloat(view, "alpha", alpha);
                flip.setDuration(150);
                flip.start();
            }
        }

        private void animateScaleX(float scale) {
            ObjectAnimator flip = ObjectAnimator.ofFloat(view, "scaleX", scale);
            flip.setDuration(150);
            flip.start();
        }

        private void animateScaleY(float scale) {
            ObjectAnimator flip = ObjectAnimator.ofFloat(view, "scaleY", scale);
            flip.setDuration(150);
            flip.start();
        }
    }

    /**
     * This is static, so it takes the context explicitly instead of reaching into the fragment. It
     * styles the two dialog buttons by their tags.
     */
    private static class ButtonFocusListener implements View.OnFocusChangeListener {

        private final View view;
        Button button;
        Context context;

        public ButtonFocusListener(View view, Button btn_next, Context context) {
            this.view = view;
            button = btn_next;
            this.context = context;
        }

        @SuppressLint("ResourceType")
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // scaleX is reset to 1.0 on every focus change, whether focus is gained or lost.
            animateScaleX(1.0f);
            if (hasFocus) {
                Log.e("id is", "" + view.getTag());

                // A focused view tagged "btn_save" or "btn_cancel" gets the focus shape and white
                // text; the unfocused branch below restores the unfocus shape and black text.
                if (view.getTag() != null && view.getTag().equals("btn_save")) {
                    view.setBackgroundResource(R.drawable.shape_button_focus);
                    button.setTextColor(context.getResources().getColor(R.color.white));
                }
                if (view.getTag() != null && view.getTag().equals("btn_cancel")) {
                    view.setBackgroundResource(R.drawable.shape_button_focus);
                    button.setTextColor(context.getResources().getColor(R.color.white));
                }
            } else {
                animateScaleY(1.0f);
                animateAlpha(hasFocus);

                if (view.getTag() != null && view.getTag().equals("btn_save")) {
                    view.setBackgroundResource(R.drawable.shape_bt_unfocus);
                    button.setTextColor(context.getResources().getColor(R.color.black));

                }
                if (view.getTag() != null && view.getTag().equals("btn_cancel")) {
                    view.setBackgroundResource(R.drawable.shape_bt_unfocus);
                    button.setTextColor(context.getResources().getColor(R.color.black));
                }
            }
        }

        private void animateAlpha(boolean hasFocus) {
            if (hasFocus) {
                float alpha = 0.5f;
                if (hasFocus) {

                    alpha = 0.6f;
                }

                ObjectAnimator flip = ObjectAnimator.ofFloat(view, "alpha", alpha);
                flip.setDuration(150);
                flip.start();
            }
        }

        private void animateScaleX(float scale) {
            ObjectAnimator flip = ObjectAnimator.ofFloat(view, "scaleX", scale);
            flip.setDuration(150);
            flip.start();
        }

        private void animateScaleY(float scale) {
            ObjectAnimator flip = ObjectAnimator.ofFloat(view, "scaleY", scale);
            flip.setDuration(150);
            flip.start();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_search_cat) {
            et_search_left_side.requestFocus();
        }
    }

    public void showNoCategories() {
        if (ll_no_cat_found != null) {
            ll_no_cat_found.setVisibility(View.VISIBLE);
        }
    }

    public void hideNoCategories() {
        if (ll_no_cat_found != null) {
            ll_no_cat_found.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the message before showing it, so the view never appears with text from an earlier
     * category.
     */
    public void showNoRecord(String message) {
        if (tv_no_record_found != null) {
            tv_no_record_found.setText(message);
            tv_no_record_found.setVisibility(View.VISIBLE);
        }
    }

    public void hideNoRecord() {
        if (tv_no_record_found != null && tv_no_record_found.getVisibility() == View.VISIBLE) {
            tv_no_record_found.setVisibility(View.GONE);
        }
    }

    public void showSeriesData() {
        if (ll_series_data != null && ll_series_data.getVisibility() == View.GONE) {
            ll_series_data.setVisibility(View.VISIBLE);
        }
    }

    public void hideSeriesData() {
        if (ll_series_data != null && ll_series_data.getVisibility() == View.VISIBLE) {
            ll_series_data.setVisibility(View.GONE);
        }
    }

    public void showAllSeries() {
        try {
            if (seriesList != null && seriesList.size() > 0) {
                // The adapter gets its data through SeriesAndRecentCache; its constructor receives
                // only a mode string and this fragment.
                SeriesAndRecentCache.getInstance().setSeries(seriesList);
                seriesAdapter = new SeriesAllDataRightSideAdapter(context, "series", this);
                // The grid uses 7 columns when the sidebar panel rl_left is gone and 5 columns
                // otherwise.
                if (rl_left != null && rl_left.getVisibility() == View.GONE) {
                    gridManager = new GridLayoutManager(context, 7);
                } else {
                    gridManager = new GridLayoutManager(context, 5);
                }
                recycler_view.setLayoutManager(gridManager);
                recycler_view.setAdapter(seriesAdapter);
                showSeriesData();
            } else {
                // An empty result clears the cache and sets a new empty adapter, so the previous
                // grid is not left showing. The layout manager is left unchanged.
                SeriesAndRecentCache.getInstance().setSeries(null);
                seriesAdapter = new SeriesAllDataRightSideAdapter(context, "series", this);
                recycler_view.setAdapter(seriesAdapter);
                showNoRecord(getResources().getString(R.string.no_series_found));

            }
        } catch (Exception ignored) {
        }
    }

    public void showFavourites() {
        try {
            // Uses the same flow as showAllSeries but with favouriteSeries and the no-favourites
            // message.
            if (favouriteSeries != null && favouriteSeries.size() > 0) {
                SeriesAndRecentCache.getInstance().setSeries(favouriteSeries);
                seriesAdapter = new SeriesAllDataRightSideAdapter(context, "series", this);
                if (rl_left != null && rl_left.getVisibility() == View.GONE) {
                    gridManager = new GridLayoutManager(context, 7);
                } else {
                    gridManager = new GridLayoutManager(context, 5);
                }
                recycler_view.setLayoutManager(gridManager);
                recycler_view.setAdapter(seriesAdapter);
                showSeriesData();
            } else {
                SeriesAndRecentCache.getInstance().setSeries(null);
                seriesAdapter = new SeriesAllDataRightSideAdapter(context, "series", this);
                recycler_view.setAdapter(seriesAdapter);
                showNoRecord(getResources().getString(R.string.no_fav_series_found));

            }
        } catch (Exception ignored) {
        }
    }

    public void showRecentWatch() {
        try {
            if (recentSeries != null && recentSeries.size() > 0) {
                // Recent items go through setRecentSeries and the "continue_watching" mode, not
                // the "series" mode.
                SeriesAndRecentCache.getInstance().setRecentSeries(recentSeries);
                seriesAdapter = new SeriesAllDataRightSideAdapter(context, "continue_watching", this);
                if (rl_left != null && rl_left.getVisibility() == View.GONE) {
                    gridManager = new GridLayoutManager(context, 7);

                } else {
                    gridManager = new GridLayoutManager(context, 5);
                }
                recycler_view.setLayoutManager(gridManager);
                recycler_view.setAdapter(seriesAdapter);
                showSeriesData();
            } else {
                SeriesAndRecentCache.getInstance().setRecentSeries(null);
                seriesAdapter = new SeriesAllDataRightSideAdapter(context, "continue_watching", this);
                recycler_view.setAdapter(seriesAdapter);
                showNoRecord(getResources().getString(R.string.no_series_found));

            }
        } catch (Exception ignored) {
        }
    }

    // Runs on the executor: replaces the saved category order
    private void saveCategoryOrder(List<SeriesCategoriesModelClass> updatedList) {
        // Delete old order from DB
        ArrayList<SwapModelClass> savedOrder = swapDb.getSwapCategories("series");
        // Existing rows under "series" are deleted before the new order is written, so one order
        // is stored at a time.
        if (savedOrder != null && !savedOrder.isEmpty()) {
            swapDb.deleteSwapCategories("series");
        }
        // Save new order
        ArrayList<SwapModelClass> swapModelClassArrayList = new ArrayList<>();
        // Null slots are skipped. Each saved row holds the category's id and name, which
        // matchCategories compares, plus its sortOrder as the position.
        for (SeriesCategoriesModelClass category : updatedList) {
            if (category == null) continue;
            SwapModelClass swap = new SwapModelClass();
            swap.setPrimaryValue(category.getCategoryId());
            swap.setSecondaryValue(category.getCategoryName());
            swap.setPosition(category.getSortOrder());
            swapModelClassArrayList.add(swap);
        }

        swapDb.saveSwapCategories(swapModelClassArrayList, "series");
    }
}
