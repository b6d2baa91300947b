/*
 * Drives a movie browsing screen: a category sidebar on the left and a movie grid on the right. A
 * LockCheckTask reads categories on a worker thread, puts four built-in rows in front, applies the
 * order saved under "movies", then builds the sidebar and calls selectCategory on the main thread.
 * selectCategory either shows a lock panel for a parental-locked id or starts a MovieLoadTask.
 * That task fills one of the movie lists off the main thread, then publishes it to
 * MovieDataAndInfoCache and attaches a fresh grid adapter. Sidebar drags persist the new order on
 * a single-thread executor, and search, sorting, D-pad focus routing and banner ads surround this
 * flow.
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

import adapters.CategorySidebarAdapter;
import com.normenix.player.R;
import com.normenix.player.adapters.VodAllDataRightSideAdapter;
import com.normenix.player.modelClass.LockSinglton;
import com.normenix.player.modelClass.MovieCategriesModelClass;
import com.normenix.player.modelClass.MoviesDataModelClass;
import com.normenix.player.modelClass.PasswordModel;
import com.normenix.player.modelClass.PasswordStatusModel;
import com.normenix.player.modelClass.SwapModelClass;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.data.MovieCategoryCache;
import app.data.MovieDataAndInfoCache;
import app.database.AccountPrefs;
import app.database.AppSettings;
import app.database.FavouritesDbHelper;
import app.database.MovieRecentDatabase;
import app.database.MoviesDatabase;
import app.database.PasswordDatabase;
import app.iptv.loader.AppState;
import app.iptv.loader.AppUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Methods such as selectCategory, startFavouriteLoad, handleDpadKey and the adapter refresh
 * methods are public, so code holding this fragment can call them, including the adapters it
 * passes itself to. Everything else runs from lifecycle callbacks, from AsyncTask callbacks on the
 * main thread, or on the single-thread executor.
 */
public class VodAllFragment extends Fragment implements View.OnClickListener {
    View rootView;
    /**
     * Sidebar list shared between the worker thread that builds it and the main thread that reads
     * and reorders it. Once a saved order is applied it becomes a fixed-size Arrays.asList view
     * over categoryArray. Collections.swap in onMove still works on it, but add or remove would
     * throw UnsupportedOperationException.
     */
    public List<MovieCategriesModelClass> categories;
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    @BindView(R.id.recycler_view_left_sidebar)
    RecyclerView recycler_view_left_sidebar;
    @BindView(R.id.ll_loader)
    LinearLayout ll_loader;
    @BindView(R.id.ll_series_data)
    LinearLayout ll_series_data;
    @BindView(R.id.tv_no_record_found)
    TextView tv_no_record_found;
    @BindView(R.id.tv_main_cat_name)
    TextView tv_main_cat_name;
    @BindView(R.id.rl_right)
    RelativeLayout rl_right;
    @BindView(R.id.rl_left)
    RelativeLayout rl_left;
    @BindView(R.id.ll_no_cat_found)
    LinearLayout ll_no_cat_found;
    @BindView(R.id.ll_banner_add)
    LinearLayout ll_banner_add;
    @BindView(R.id.iv_close_sidebar)
    ImageView iv_close_sidebar;
    @BindView(R.id.iv_hamburger_sidebar)
    ImageView iv_hamburger_sidebar;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.appbarToolbar)
    AppBarLayout appbarToolbar;
    @BindView(R.id.logo)
    ImageView logo;
    @BindView(R.id.iv_lock)
    ImageView iv_lock;
    @BindView(R.id.ll_lock)
    LinearLayout ll_lock;
    @BindView(R.id.iv_back_button_1)
    ImageView iv_back_button_1;
    @BindView(R.id.iv_back_button_2)
    ImageView iv_back_button_2;
    @BindView(R.id.rl_search_cat)
    RelativeLayout rl_search_cat;
    @BindView(R.id.et_search_left_side)
    EditText et_search_left_side;
    @BindView(R.id.ll_top_layout)
    RelativeLayout ll_top_layout;
    Button submitButton, closeButton;
    TextView defaultPasswordText;
    /**
     * Passwords of the current user, reloaded each time the password dialog opens. Whether this
     * list has rows decides which branch isPasswordValid takes.
     */
    ArrayList<PasswordModel> passwordList;
    MoviesDatabase movieDb;
    AdView adView1, adView2;
    private int selectedPosition = -1;
    /**
     * Ids of categories that need a password, rebuilt on every selectCategory call.
     * loadLockedCategories appends to this same object, which is why selectCategory clears it
     * first.
     */
    private ArrayList<String> lockedCategoryIds = new ArrayList<>();
    private ArrayList<MoviesDataModelClass> favouriteMovies = new ArrayList<>();
    private ArrayList<MovieCategriesModelClass> cachedCategories;
    /**
     * Id of the last category that actually loaded, starting at "0". A locked selection does not
     * change it, and the sort dialog reloads this id after saving. currentCategoryName holds the
     * matching display name.
     */
    private String currentCategoryId = "0";
    private String currentCategoryName = "0";
    int lastSelectedIndex = -1;
    /**
     * Category waiting behind the password dialog. requestPasswordForCategory sets both fields and
     * the dialog's success handler reads them, so a second request before submitting replaces the
     * first.
     */
    String pendingCategoryId = "";
    String pendingCategoryName = "";
    ArrayList<MoviesDataModelClass> recentWatchMovies = new ArrayList<>();
    int selectedCategoryPosition = -1;
    /**
     * Number of categories placed into categoryArray by addOrderdCategories. It is compared
     * against categories.size() to decide whether leftover slots must be filled from
     * categoriesBackup.
     */
    int addedCategoryCount = 0;
    MovieRecentDatabase recentWatchDb;
    FavouritesDbHelper favouritesDb;

    private Animation fadeInAnim, fadeOutAnim, catLeftInAnim, catLeftOutAnim, bounceAnim;
    private ArrayList<MoviesDataModelClass> allMovies;
    private VodAllDataRightSideAdapter movieAdapter;
    private CategorySidebarAdapter categoryAdapter;
    private Context context;
    private LinearLayoutManager linearLayoutManager;
    private GridLayoutManager gridLayoutManager;
    private ArrayList<MovieCategriesModelClass> filteredCategories;
    private Menu optionsMenu;
    MenuItem searchMenuItem;
    private MenuItem selectedMenuItem;
    private SearchView searchView;
    private AlertDialog sortDialog;
    /**
     * One worker thread, so the order saves from consecutive drag steps run one after another in
     * the order they were submitted. onDestroy shuts it down.
     */
    private final ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();
    /**
     * Copy of the unordered category list, made before reordering. Each category placed by the
     * saved order is removed from it, and what remains fills the empty slots in its original
     * order.
     */
    public ArrayList<MovieCategriesModelClass> categoriesBackup;
    private ArrayList<MovieCategriesModelClass> tempCategories;
    /**
     * Target of the reordering. Slot j receives the category whose saved row sits at index j of
     * the saved list. The array is sized to the category count, so saved rows at or beyond that
     * index are ignored.
     */
    MovieCategriesModelClass[] categoryArray;


    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // context is taken once here and used later by the database helpers, dialogs and adapters
        // created in this class.
        context = getContext();
        AppState.isPlayer = -1;
        AppUtils.applyThemeFromPrefs(getActivity());
        // Without this the framework would not call onCreateOptionsMenu and onOptionsItemSelected
        // for this fragment.
        setHasOptionsMenu(true);
    }

    /**
     * Focus styling for the sort dialog buttons. Views tagged "btn_save" or "btn_cancel" switch
     * between the focus and unfocus shapes, with white or black text, and their scale is animated
     * back to 1.0. The class is static, so it takes a Context instead of reading the fragment's
     * resources.
     */
    private static class DialogButtonFocusListener implements View.OnFocusChangeListener {
        private final View targetView;
        Context targetContext;
        Button targetButton;

        public DialogButtonFocusListener(View targetView, Button button, Context context) {
            this.targetView = targetView;
            targetButton = button;
            targetContext = context;
        }

        private void animateAlpha(boolean hasFocus) {
            if (hasFocus) {
                float targetAlpha = hasFocus ? 0.6f : 0.5f;
                ObjectAnimator alpha = ObjectAnimator.ofFloat(targetView, "alpha", targetAlpha);
                alpha.setDuration(150);
                alpha.start();
            }
        }

        /**
         * Animates from the view's current scaleX to targetScale over 150 ms; animateScaleY does
         * the same for the vertical axis.
         */
        private void animateScaleX(float targetScale) {
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(targetView, "scaleX", targetScale);
            scaleX.setDuration(150);
            scaleX.start();
        }

        private void animateScaleY(float targetScale) {
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(targetView, "scaleY", targetScale);
            scaleY.setDuration(150);
            scaleY.start();
        }

        @SuppressLint("ResourceType")
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // scaleX is returned to 1.0 on both gaining and losing focus, while scaleY is reset
            // only on loss.
            animateScaleX(1.00f);
            if (hasFocus) {
                Log.e("id is", targetView.getTag() + "");
                // Save and cancel get identical styling; a view with neither tag is only rescaled.
                if (targetView.getTag() != null && targetView.getTag().equals("btn_save")) {
                    targetView.setBackgroundResource(R.drawable.shape_button_focus);
                    targetButton.setTextColor(targetContext.getResources().getColor(R.color.white));
                }
                if (targetView.getTag() != null && targetView.getTag().equals("btn_cancel")) {
                    targetView.setBackgroundResource(R.drawable.shape_button_focus);
                    targetButton.setTextColor(targetContext.getResources().getColor(R.color.white));
                }
            } else {
                animateScaleY(1.00f);
                animateAlpha(hasFocus);
                if (targetView.getTag() != null && targetView.getTag().equals("btn_save")) {
                    targetView.setBackgroundResource(R.drawable.shape_bt_unfocus);
                    targetButton.setTextColor(targetContext.getResources().getColor(R.color.black));
                }
                if (targetView.getTag() != null && targetView.getTag().equals("btn_cancel")) {
                    targetView.setBackgroundResource(R.drawable.shape_bt_unfocus);
                    targetButton.setTextColor(targetContext.getResources().getColor(R.color.black));
                }
            }
        }
    }

    /**
     * Inner class because it reads getResources() of the fragment. Views tagged "2" swap between the focused
     * and plain search drawables; every other view grows to 1.15 (15% larger) on focus and returns
     * to 1.0 on loss.
     */
    private class FocusScaleListener implements View.OnFocusChangeListener {
        private final View targetView;

        public FocusScaleListener(View targetView) {
            this.targetView = targetView;
        }


        private void animateAlpha(boolean hasFocus) {
            if (hasFocus) {
                float targetAlpha = hasFocus ? 0.6f : 0.5f;
                ObjectAnimator alpha = ObjectAnimator.ofFloat(targetView, "alpha", targetAlpha);
                alpha.setDuration(150);
                alpha.start();
            }
        }

        private void animateScaleX(float targetScale) {
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(targetView, "scaleX", targetScale);
            scaleX.setDuration(150);
            scaleX.start();
        }

        private void animateScaleY(float targetScale) {
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(targetView, "scaleY", targetScale);
            scaleY.setDuration(150);
            scaleY.start();
        }

        @SuppressLint("ResourceType")
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {

                // The null checks let views without a tag fall through to the scaling branch
                // instead of throwing.
                if (targetView != null && targetView.getTag() != null && targetView.getTag().equals("2")) {

                    targetView.setBackground(getResources().getDrawable(R.drawable.search_drawable_focussed));
                } else {
                    animateScaleX(1.15f);
                    animateScaleY(1.15f);
                }
            } else {
                if (targetView != null && targetView.getTag() != null && targetView.getTag().equals("2")) {

                    targetView.setBackground(getResources().getDrawable(R.drawable.search_drawable));
                } else {
                    animateScaleX(1.00f);
                    animateScaleY(1.00f);
                    animateAlpha(hasFocus);
                }

            }
        }
    }

    /**
     * The menu resource is inflated into the toolbar itself, and the framework menu is kept in
     * optionsMenu only when the toolbar is bound. This relies on onCreateView having bound the
     * toolbar first.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (toolbar != null) {
            toolbar.inflateMenu(R.menu.menu_series_all_data_single_page);
            optionsMenu = menu;
        }
        super.onCreateOptionsMenu(menu, inflater);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_series_all_data_single, container, false);
        // Binding must happen before initData, which attaches listeners to rl_search_cat and
        // et_search_left_side and whose category task later fills recycler_view_left_sidebar. In
        // the other order those fields would still be null.
        ButterKnife.bind(this, rootView);
        initData();
        iv_back_button_2.setVisibility(View.GONE);


        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowHomeEnabled(false);
        iv_back_button_2.setVisibility(View.GONE);


        AppState.currentScreen = "";


        // The two banners are looked up directly rather than bound, and onDestroy destroys them.
        adView1 = (AdView) rootView.findViewById(R.id.adView1);
        adView2 = (AdView) rootView.findViewById(R.id.adView2);
        ll_banner_add.setVisibility(View.GONE);


        // Starting layout with no ad: the banner strip is spacing_50 high and pinned to the
        // bottom, and the top layout keeps only a spacing_1 bottom margin.
        RelativeLayout.LayoutParams paramsAds = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.spacing_50));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.setMargins(
                0,                                      // Left margin
                0,                                      // Top margin
                0,                                      // Right margin
                (int) getResources().getDimension(R.dimen.spacing_1) // Bottom margin
        );


        ll_top_layout.setLayoutParams(params);
        ll_banner_add.setVisibility(View.GONE);
        paramsAds.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        ll_banner_add.setLayoutParams(paramsAds);
        // Ads run only when AppState.adsEnabled. SDK initialization goes to a new thread, while
        // the banner requests are posted to the main looper 300 ms later because loadAd works on
        // the views. Nothing here waits for initialization to finish before loading.
        if (AppState.adsEnabled) {
            new Thread(this::initAds).start();
            new Handler(Looper.getMainLooper()).postDelayed(this::loadAds, 300);

            // Apart from onAdLoaded, every override in both listeners only calls super, so
            // failures, clicks and closes leave the layout as it is.
            adView1.setAdListener(new AdListener() {
                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                }

                @Override
                public void onAdFailedToLoad(int adError) {
                    super.onAdFailedToLoad(adError);
                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // Both ad views use the same handler, so whichever fires onAdLoaded() first reveals the
                    // strip. The bottom margin grows to spacing_55 to keep the top layout clear of
                    // the spacing_50-high banner.
                    ll_banner_add.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams paramsAds = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.spacing_50));
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    params.setMargins(
                            0,                                      // Left margin
                            0,                                      // Top margin
                            0,                                      // Right margin
                            (int) getResources().getDimension(R.dimen.spacing_55) // Bottom margin
                    );


                    ll_top_layout.setLayoutParams(params);

                    paramsAds.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    ll_banner_add.setLayoutParams(paramsAds);
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }
            });
            // adView2's listener repeats adView1's onAdLoaded layout change, so a second load just
            // reapplies the same parameters.
            adView2.setAdListener(new AdListener() {
                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                }

                @Override
                public void onAdFailedToLoad(int adError) {
                    super.onAdFailedToLoad(adError);
                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    ll_banner_add.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams paramsAds = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.spacing_50));
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    params.setMargins(
                            0,                                      // Left margin
                            0,                                      // Top margin
                            0,                                      // Right margin
                            (int) getResources().getDimension(R.dimen.spacing_55) // Bottom margin
                    );


                    ll_top_layout.setLayoutParams(params);

                    paramsAds.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    ll_banner_add.setLayoutParams(paramsAds);
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }
            });
        }


        if (searchView != null) {

            searchView.setOnQueryTextFocusChangeListener((v, hasFocus) -> {
                onSearchFocusChanged(v, hasFocus);
            });


            searchView.setOnQueryTextFocusChangeListener((v, hasFocus) -> {
                logSearchFocus(v, hasFocus);
            });


        }

        return rootView;
    }

    /**
     * Runs on the thread started in onCreateView; the completion callback only logs.
     */
    private void initAds() {
        MobileAds.initialize(context, status -> onAdsInitialized(status));
    }

    private static void onAdsInitialized(InitializationStatus status) {
        Log.d("AdMob", "Ads SDK initialized");
    }

    /**
     * Posted to the main looper from onCreateView, so both loadAd calls happen on the UI thread.
     */
    private void loadAds() {
        loadBannerAds();
    }

    private void onSearchFocusChanged(View v, boolean hasFocus) {
        if (hasFocus) {
            // Called when the SearchView gains focus
            Log.e("tytyty", "focus");
            searchMenuItem.setIcon(R.drawable.ic_search_focussed);

        } else {
            // Called when the SearchView loses focus
            Log.e("tytyty", "unfocus");
            searchMenuItem.setIcon(R.drawable.ic_search1);

        }
    }

    private static void logSearchFocus(View v, boolean hasFocus) {
        Log.e("tytyty", hasFocus ? "focus1" : "focus2");
    }

    /**
     * Each banner gets its own freshly built request, and both report to listeners that reveal the
     * same ll_banner_add strip.
     */
    private void loadBannerAds() {

        // google ad setup

        AdRequest adRequest1 = new AdRequest.Builder().build();
        adView1.loadAd(adRequest1);

        AdRequest adRequest2 = new AdRequest.Builder().build();
        adView2.loadAd(adRequest2);
    }

    /**
     * Teardown order: both banners are destroyed, then the executor stops taking new saves, though
     * queued saves still run. The movie task stored in AppUtils.backgroundTask is cancelled only
     * while its status is RUNNING. A cancelled AsyncTask does not reach onPostExecute, so it does
     * not redraw the grid.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adView1 != null) adView1.destroy();
        if (adView2 != null) adView2.destroy();
        backgroundExecutor.shutdown();
        if (AppUtils.backgroundTask != null && AppUtils.backgroundTask.getStatus().equals(AsyncTask.Status.RUNNING)) {
            AppUtils.backgroundTask.cancel(true);
        }
    }

    /**
     * Redraws both lists from their current data each time the screen returns. The null checks
     * cover a resume that happens before the category or movie task has built its adapter.
     */
    @Override
    public void onResume() {

        super.onResume();
        refreshCategoryAdapter();
        refreshMovieAdapter();

    }


    /**
     * Add categories in arrays according to order positions.
     */
    private void addOrderdCategories(List<MovieCategriesModelClass> categoryData, ArrayList<SwapModelClass> swapModelClassArrayList) {
        for (int i = 0; i < categoryData.size(); i++) {
            String cName = categoryData.get(i).getCategoryName();
            String cId = categoryData.get(i).getCategoryId();
            for (int j = 0; j < swapModelClassArrayList.size(); j++) {
                // Check if the current swapModelClassArrayList item matches the current categoryData item
                if (swapModelClassArrayList.get(j).getPrimaryValue().equals(cId) && swapModelClassArrayList.get(j).getSecondaryValue().equals(cName)) {

                    // Stores a copy carrying only name, id and index, not the original object.
                    // This is why removeFromCopy has to match by id and name.
                    MovieCategriesModelClass catInfo = new MovieCategriesModelClass();
                    // Create a new MovieCategriesModelClass object and set its properties
                    catInfo.setCategoryName(categoryData.get(i).getCategoryName());
                    catInfo.setCategoryId(categoryData.get(i).getCategoryId());
                    // Favourites (id "0") take their count from favouritesDb.getCount()
                    // rather than the count carried in the list.
                    catInfo.setIndex(categoryData.get(i).getCategoryId().equals("0") ? favouritesDb.getCount() : categoryData.get(i).getIndex());
                    // Write the loaded data in the array if there is space
                    if (categoryData.size() > j) {
                        categoryArray[j] = catInfo;
                        // Increment the count of added categories
                        addedCategoryCount++;
                        Log.e("ppp", addedCategoryCount + "");
                        // Remove the added item from the categoriesBackup list
                        removeFromCopy(catInfo);

                    }
                    break; // Exit the inner loop once a match is found
                }
            }

        }

    }

    /**
     * Returns early on a null or empty list or a missing database. Otherwise it hands the live
     * categories list, not a copy, to the executor, so the save reads whatever order the list
     * holds when the worker gets to it.
     */
    private void saveCategoriesInBackground(final List<MovieCategriesModelClass> categories) {
        if (categories == null || categories.isEmpty() || movieDb == null) return;
        backgroundExecutor.execute(() -> saveCategoryOrder(categories));
    }

    /**
     * Long-press drag handler for the sidebar. Each move is applied to categories, mirrored in
     * categoryAdapter and written to the database.
     */
    public class CategoryDragCallback extends ItemTouchHelper.Callback {

        private CategorySidebarAdapter sidebarAdapter;

        public CategoryDragCallback(CategorySidebarAdapter categoryAdapter) {
            super();
            sidebarAdapter = categoryAdapter;
        }

        @Override
        public boolean isLongPressDragEnabled() {
            return true;
        }

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {

            // 3 equals ItemTouchHelper.UP | ItemTouchHelper.DOWN, the flag values 1 and 2 ORed
            // together.
            int dragFlags = 3; // Allow both up and down movements
            int swipeFlags = 0; // No swiping
            return makeMovementFlags(dragFlags, swipeFlags);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            // Positions come from the adapter, so they are checked against categories before
            // swapping; an out-of-range move is ignored but still reported as handled. Each call
            // triggers a full save, so a drag that arrives as three onMove calls rewrites the
            // stored order three times through the serial executor.
            int fromPosition = viewHolder.getAdapterPosition();
            int toPosition = target.getAdapterPosition();

            if (fromPosition < categories.size() && toPosition < categories.size()) {
                MovieCategriesModelClass fromCategory = categories.get(fromPosition);
                Collections.swap(categories, fromPosition, toPosition);
                categoryAdapter.notifyItemMoved(fromPosition, toPosition);
                categoryAdapter.setCategories(categories);
                saveCategoriesInBackground(categories);


            }
            return true;
        }


        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            Log.e("rrr", "on Swiped");
        }
    }

    /**
     * Runs on backgroundExecutor. Existing "movies" rows are deleted only when some exist, then
     * one row per non-null category is written in list order, storing id, name and index.
     * loadCategoriesFromBackground reads these rows back and uses their list order as the display
     * order.
     */
    private void saveCategoryOrder(final List<MovieCategriesModelClass> categories) {
        ArrayList<SwapModelClass> swapModelClassArrayList = movieDb.getSwapCategories("movies");
        //   delete the table data before inserting new
        if (swapModelClassArrayList != null && !swapModelClassArrayList.isEmpty())
            movieDb.deleteSwapCategories("movies");
        ArrayList<SwapModelClass> dataArrayList = new ArrayList<>();
        for (MovieCategriesModelClass category : categories) {
            if (category == null)
                continue;
            SwapModelClass dataModelClass = new SwapModelClass();
            dataModelClass.setPrimaryValue(category.getCategoryId());
            dataModelClass.setSecondaryValue(category.getCategoryName());
            dataModelClass.setPosition(category.getIndex());
            dataArrayList.add(dataModelClass);
        }
        movieDb.saveSwapCategories(dataArrayList, "movies");
    }


    /**
     * Initialize the data object
     */
    private void initData() {
        // Builds the databases, lists and layout manager that the loaders rely on, then wires
        // search and starts the category task. It runs inside onCreateView after ButterKnife
        // binding. The category task's main-thread step cannot run until onCreateView has
        // returned, because it is posted to that same main thread.
        recentWatchDb = new MovieRecentDatabase(getContext());
        favouritesDb = new FavouritesDbHelper(getContext());
        filteredCategories = new ArrayList<>();
        tempCategories = new ArrayList<>();
        cachedCategories = new ArrayList<>();
        categories = new ArrayList<>();
        linearLayoutManager = new LinearLayoutManager(context);
        movieDb = new MoviesDatabase(context);
        allMovies = new ArrayList<>();
        recentWatchDb = new MovieRecentDatabase(getContext());
        favouritesDb = new FavouritesDbHelper(getContext());
        filteredCategories = new ArrayList<>();
        tempCategories = new ArrayList<>();
        cachedCategories = new ArrayList<>();
        categories = new ArrayList<>();
        linearLayoutManager = new LinearLayoutManager(context);
        movieDb = new MoviesDatabase(context);
        allMovies = new ArrayList<>();
        // Set up search functionality
        setupSearchFocus();
        setupSearchClickListener();
        setupSearchTextWatcher();
        // Load initial data
        loadCategoriesAsync();
        loadAnimations();
    }


    private void setupSearchFocus() {
        // rl_search_cat is handed to FocusScaleListener, which swaps drawables when the view is
        // tagged "2" and otherwise scales it.
        FocusScaleListener focusListener = new FocusScaleListener(rl_search_cat);
        rl_search_cat.setOnFocusChangeListener(focusListener);
    }

    // Add click listener
    private void setupSearchClickListener() {
        rl_search_cat.setOnClickListener(this);
    }


    // Add text watcher
    private void setupSearchTextWatcher() {
        if (et_search_left_side != null) {
            et_search_left_side.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Each keystroke filters the sidebar through the adapter's Filter. Until the
                    // category task has built categoryAdapter, typing has no effect.
                    if (categoryAdapter != null) {
                        categoryAdapter.getFilter().filter(s.toString());
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }
    }


    @Override
    public void onClick(View v) {

        // rl_search_cat is the only view given this listener here; a click on it moves focus into
        // the search field so a D-pad user can type.
        if (v.getId() == R.id.rl_search_cat) {
            et_search_left_side.requestFocus();
        }
    }

    // Categories

    /**
     * Task to load categories in background
     */
    @SuppressLint("StaticFieldLeak")
    class LockCheckTask extends AsyncTask<String, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Any exception becomes false. onPostExecute ignores the flag and calls populateCategories
         * in every case, and that method checks on its own whether any categories arrived.
         */
        @Override
        protected Boolean doInBackground(String... strings) {
            try {
                return loadCategoriesFromBackground();
            } catch (Exception e) {
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean status) {
            super.onPostExecute(status);
            populateCategories();
        }
    }

    /**
     * Runs on THREAD_POOL_EXECUTOR, so category loading is not queued behind the movie loads that
     * selectCategory sends to SERIAL_EXECUTOR.
     */
    public void loadCategoriesAsync() {
        LockCheckTask loadCatTask = new LockCheckTask();
        loadCatTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Worker-thread step of LockCheckTask. A null context returns true without loading anything.
     * The first try builds the list, and a failure there returns false with categories possibly
     * half built. The second try applies the saved order and swallows its own failures, leaving
     * the list in database order.
     */
    private Boolean loadCategoriesFromBackground() {
        try {

            if (context == null) return true;

            if (categories != null) categories.clear();

            categories = movieDb.getMovieCategoriesWithCounts();
            ArrayList<MovieCategriesModelClass> cats = new ArrayList<>();

            MovieCategriesModelClass objAll = new MovieCategriesModelClass();
            MovieCategriesModelClass objFav = new MovieCategriesModelClass();

            // awoodMovie is the total stream count, used as the All row's index. On all four
            // built-in rows setIndex holds a count rather than a position.
            int awoodMovie = movieDb.getStreamCount();

            MovieCategriesModelClass objAdded = new MovieCategriesModelClass();
            MovieCategriesModelClass objRecentWatch = new MovieCategriesModelClass();

            // ALL
            objAll.setCategoryId("-1");
            objAll.setCategoryName(getResources().getString(R.string.all));
            objAll.setIndex(awoodMovie);


            // FAV
            objFav.setCategoryId("0");
            objFav.setCategoryName(getResources().getString(R.string.favourites));
            objFav.setIndex(favouritesDb.getCount());


            // RECENTLY ADDED
            objAdded.setCategoryId("-2");
            objAdded.setCategoryName(getResources().getString(R.string.recently_added));
            objAdded.setIndex(movieDb.getLatestStreams().size());


            // RECENT WATCH
            objRecentWatch.setCategoryId("-3");
            objRecentWatch.setCategoryName(getResources().getString(R.string.recent_watch));
            // Recent Watch counts the rows stored for the current user id from AppSettings.
            objRecentWatch.setIndex(recentWatchDb.countForUser(AppSettings.getUserId(context)));

            // Built-in rows go in front in the order All, Recently Added, Recent Watch,
            // Favourites. Without a saved order the first database category therefore lands at
            // index 4, which populateCategories selects by default.
            categories.add(0, objAll);
            categories.add(1, objAdded);
            categories.add(2, objRecentWatch);
            categories.add(3, objFav);

        } catch (NullPointerException e) {
            return false;
        } catch (Exception s) {
            return false;
        }

        try {
            // Reordering happens only when saved rows exist; with none, categories keeps the order
            // built above. categoryArray is sized to the full list, including the built-in rows,
            // which take part in the saved order too.
            categoryArray = new MovieCategriesModelClass[categories.size()];
            ArrayList<SwapModelClass> previousData = movieDb.getSwapCategories("movies");
            if (previousData.size() > 0) {
                categoriesBackup = new ArrayList<>();
                categoriesBackup.addAll(categories);
                try {
                    addOrderdCategories(categories, previousData);
                } catch (Exception what) {
                    Log.e("TAG", "sds");
                }
                // When some categories were not placed, empty slots are filled from left to right
                // with the leftover backup entries. Example: six categories with four placed leave
                // two null slots, and the two leftovers fill them in their original order. The
                // list then becomes a fixed-size view over categoryArray.
                if (categories.size() > addedCategoryCount) {
                    for (int i = 0; i < categories.size(); i++) {
                        if (categoryArray[i] == null) {
                            categoryArray[i] = categoriesBackup.get(0);
                            categoriesBackup.remove(0);

                        }
                    }
                    List<MovieCategriesModelClass> categoriesList = Arrays.asList(categoryArray);

                    // Clearing the old list does not affect categoriesBackup, which holds its own
                    // copy of the entries.
                    categories.clear();

                    categories = categoriesList;
                } else {
                    // Every category was placed by the saved order, so categoryArray has no gaps
                    // and is used as it is.
                    try {
                        List<MovieCategriesModelClass> categoriesList = Arrays.asList(categoryArray);

                        categories.clear();

                        categories = categoriesList;
                    } catch (Exception s) {
                        Log.e("TAg", s.toString());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }

    /**
     * Matches by id and name because catInfo is a new object, never the one stored in
     * categoriesBackup. Only the first match is removed.
     */
    private void removeFromCopy(MovieCategriesModelClass catInfo) {
        // remove the item form the backup array
        for (int i = 0; i < categoriesBackup.size(); i++) {
            if (categoriesBackup.get(i).getCategoryId().equals(catInfo.getCategoryId()) && categoriesBackup.get(i).getCategoryName().equals(catInfo.getCategoryName())) {
                categoriesBackup.remove(i);
                break;
            }
        }
    }

    /**
     * Main-thread step after the category load. It does nothing when the list is null or empty,
     * which leaves the sidebar blank. Otherwise it snapshots the list into cachedCategories and
     * MovieCategoryCache, picks the default category, and builds the sidebar adapter and the drag
     * helper.
     */
    private void populateCategories() {
        if (categories != null && categories.size() > 0) {
            if (cachedCategories != null) cachedCategories.clear();
            cachedCategories = new ArrayList<>();
            cachedCategories.addAll(categories);

            // Select the fifth category by default, otherwise "0"
            String id = "0";

            // The fifth entry is the default when there are at least five; with no saved order
            // that is the first database category. Otherwise Favourites ("0") is chosen, which
            // matches id's starting value. Example: four built-in rows and no database categories
            // select Favourites.
            if (categories != null && categories.size() >= 5) {

                id = categories.get(4).getCategoryId();

                // selectCategory runs before categoryAdapter is created below, so its sidebar
                // highlight call does nothing yet. The adapter receives the same id through its
                // constructor instead.
                selectCategory(id, categories.get(4).getCategoryName());
            } else {
                selectCategory("0", context.getResources().getString(R.string.favourites));
            }


            if (cachedCategories != null && cachedCategories.size() > 0) {
                MovieCategoryCache.getInstance().setMovieCategories(cachedCategories);
            }

            CategorySidebarAdapter adapter = new CategorySidebarAdapter(context, id, this);
            categoryAdapter = adapter;
            recycler_view_left_sidebar.setAdapter(adapter);
            recycler_view_left_sidebar.setLayoutManager(linearLayoutManager);


            CategoryDragCallback dragCallback = new CategoryDragCallback(categoryAdapter);
            new ItemTouchHelper(dragCallback).attachToRecyclerView(recycler_view_left_sidebar);

        }
    }

    /**
     * No-op until populateCategories has created categoryAdapter.
     */
    private void selectCategoryInSidebar(String categoryId) {
        if (categoryAdapter != null) categoryAdapter.setSelectedId(categoryId);
    }

    /**
     * Reads the current user's password status rows, and each row whose getExpirationDate() is "1"
     * adds its getStatus() value as a locked category id. Ids already unlocked and held by
     * LockSinglton are then removed. Results are appended to the lockedCategoryIds field, and that
     * same object is returned.
     */
    private ArrayList<String> loadLockedCategories() {
        PasswordDatabase db = new PasswordDatabase(context);
        ArrayList<PasswordStatusModel> list = db.getPasswordStatuses(AppSettings.getUserId(context));
        if (list != null) {
            Log.e("hlo", "n4");
            for (PasswordStatusModel password : list) {
                if (password.getExpirationDate().equals("1")) lockedCategoryIds.add(password.getStatus());
            }
            lockedCategoryIds.removeAll(LockSinglton.getInstance().getItems());
        }
        return lockedCategoryIds;
    }

    /**
     * Linear scan with equals. It returns a boxed Boolean, which selectCategory compares with
     * equals(true).
     */
    private Boolean listContains(String id, ArrayList<String> lockedCategoryIds) {
        for (String catId : lockedCategoryIds) {
            if (catId.equals(id)) return true;
        }
        return false;
    }

    /**
     * Stores the target first, because the dialog's handler reads these fields only after the user
     * submits.
     */
    private void requestPasswordForCategory(String categoryId, String categoryName) {
        pendingCategoryId = categoryId;
        pendingCategoryName = categoryName;
        // show parent password dialog

        showPasswordDialog();
    }

    /**
     * Opens the parental password sheet built by AppUtils, and reads the stored passwords only
     * after show(). Close just dismisses. Submit rejects an empty field with a toast and otherwise
     * checks the text. Success unlocks the pending category and reloads it; failure shows a toast
     * and dismisses.
     */
    private void showPasswordDialog() {
        BottomSheetDialog dialog = AppUtils.createBillPeriodDialog(context);

        submitButton = dialog.findViewById(R.id.bt_submit);
        closeButton = dialog.findViewById(R.id.bt_close);
        defaultPasswordText = dialog.findViewById(R.id.tv_default_password);
        final EditText passwordEditText = dialog.findViewById(R.id.et_password);
        dialog.show();

        PasswordDatabase passwordDatabase = new PasswordDatabase(context);
        passwordList = passwordDatabase.getPasswords(AppSettings.getUserId(context));
        defaultPasswordText.setVisibility(View.GONE);
        if (submitButton != null) {
            submitButton.setOnFocusChangeListener(new AppUtils.ButtonFocusListener(submitButton, context));
        }
        if (closeButton != null) {
            closeButton.setOnFocusChangeListener(new AppUtils.ButtonFocusListener(closeButton, context));
        }

        // A one-element array, because the anonymous listener below cannot assign a captured
        // local. The helper methods share the latest text through passwordValue[0].
        final String[] passwordValue = new String[1];
        passwordEditText.requestFocus();
        String enteredPassword = passwordEditText.getText().toString();
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        /**
         * As soon as user click on submit button.
         *
         * If password is empty,then it will show a toast to enter password.
         * If password is not empty,then it will check pin is valid or not.
         *
         *
         * If password is valid,then it will unlock and open the category.
         *
         * If password is invalid,then it will dismiss a dialog and
         * show a toast to enter valid password.
         */
        submitButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // An empty field shows a toast and keeps the dialog open, so only non-empty text
                // reaches validation.
                if (isPasswordFieldFilled()) {
                    boolean status = isPasswordValid(enteredPassword);
                    handlePasswordResult(status);

                }


            }

            private void handlePasswordResult(boolean status) {

                if (status) {
                    dialog.dismiss();
                    String sharedLoginUserName = AccountPrefs.getUsername(context);
                    // The id must be added to LockSinglton before selectCategory runs, because
                    // selectCategory rebuilds the locked list and then removes LockSinglton's ids.
                    // In the other order the lock panel would just reappear.
                    LockSinglton.getInstance().addItem(pendingCategoryId);
                    Log.e("hlo", "notify");
                    selectCategory(pendingCategoryId, pendingCategoryName);

                } else {
                    if (context != null)
                        Toast.makeText(context, context.getResources().getString(R.string.parental_invalid_password), Toast.LENGTH_LONG).show();
                    dialog.dismiss();
                }


            }

            // Reads the field again into passwordValue[0] and, when passwordList has rows, defers
            // to matchesStoredPassword.
            private boolean isPasswordValid(String enteredPassword) {

                passwordValue[0] = String.valueOf(passwordEditText.getText());
                boolean status = false;
                if (passwordList.size() > 0) {
                    String sharedLoginUserName = AccountPrefs.getUsername(context);
                    status = matchesStoredPassword(sharedLoginUserName, passwordValue[0], AppSettings.getUserId(context));

                } else {
                    if (passwordValue[0].equals("1111")) {
                        status = true;
                    } else {
                        status = false;
                    }
                }


                return status;
            }

            private boolean isPasswordFieldFilled() {
                passwordValue[0] = String.valueOf(passwordEditText.getText());
                if (passwordValue != null && passwordValue[0].equals("")) {

                    Toast.makeText(context, context.getResources().getString(R.string.enter_password_error), Toast.LENGTH_LONG).show();
                    return false;
                }
                return passwordValue != null && !passwordValue[0].equals("");
            }

            // Reloads the user's rows instead of using passwordList. The last row whose
            // getPassword() equals userName and whose getMessage() is non-empty sets the expected
            // value. The result is true only when the entered text is non-empty and equals that
            // value exactly; with no matching row it is false.
            private boolean matchesStoredPassword(String userName, String enteredPassword, int id) {
                ArrayList<PasswordModel> list = passwordDatabase.getPasswords(AppSettings.getUserId(context));
                String password = "";
                boolean status = false;
                if (list != null) {
                    for (PasswordModel model : list) {
                        if (model.getPassword().equals(userName) && !model.getMessage().isEmpty()) {
                            status = true;
                            password = model.getMessage();
                        }

                    }
                }

                return status && enteredPassword != null && !enteredPassword.isEmpty() && (!enteredPassword.equals("")) && !password.equals("") && password.equals(enteredPassword);
            }
        });


    }

    //Movies

    public void startFavouriteLoad() {
        // Loads favourites on THREAD_POOL_EXECUTOR rather than the serial one, and records the
        // task in AppUtils.backgroundTask so onDestroy can cancel it. currentCategoryId is left
        // unchanged.
        AsyncTask<String, Void, String> a = new MovieLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "fav");

        AppUtils.backgroundTask = a;
    }

    /**
     * Task to load movies in background
     */
    @SuppressLint("StaticFieldLeak")
    class MovieLoadTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoader();
            hideSeriesData();
            hideNoRecordText();
        }

        @Override
        protected String doInBackground(String... params) {
            // params[0] picks the loader, and "all" also needs the category id in params[1]. Each
            // loader returns the key that onPostExecute switches on. "recentAdded" returns "all",
            // so recently added streams are shown by showAllMovies. Any exception, including a
            // missing params[1], yields "error".
            String whichTask = "all";
            try {
                whichTask = params[0];

                switch (whichTask) {
                    case "all":
                        return searchMovies(params[1]);
                    case "fav":
                        return loadFavouriteMovies();
                    case "recentwatch":
                        return loadRecentWatchMovies();
                    case "recentAdded":
                        return loadAllMovies();

                    default:
                        return null;
                }
            } catch (Exception e) {
                return "error";

            }
        }

        @Override
        protected void onPostExecute(String doneWhat) {
            super.onPostExecute(doneWhat);
            hideLoader();
            // The "error" key matches no case, so after a failure only the loader is hidden. The
            // grid area stays blank, because onPreExecute hid both the grid and the no-record
            // text.
            switch (doneWhat) {
                case "all":
                    showAllMovies();
                    break;
                case "fav":
                    showFavouriteMovies();
                    break;
                case "recentwatch":
                    refreshContinueWatching();
                    break;
            }
        }
    }


    /**
     * Fills allMovies with the latest streams for the Recently Added row. A failure is swallowed,
     * and the previous allMovies is shown.
     */
    public String loadAllMovies() {
        try {
            allMovies = movieDb.getLatestStreams();
        } catch (Exception e) {

        }
        return "all";
    }

    /**
     * Clears the old favourites before reloading through a new FavouritesDbHelper. If the read
     * throws, the list stays empty and the no-favourites message appears.
     */
    public String loadFavouriteMovies() {

        try {
            ArrayList<MoviesDataModelClass> data = new ArrayList<>();
            favouriteMovies.clear();
            favouriteMovies = new FavouritesDbHelper(context).getFavourites();

        } catch (Exception e) {

        }
        return "fav";
    }

    /**
     * Shows the recent-watch list in the grid using the "continue_watching" adapter mode. The grid
     * has 7 columns when rl_left is hidden and 5 otherwise. An empty or null list sets the cache
     * to null and shows the no-movie message.
     */
    private void refreshContinueWatching() {
        //Load data and display it in the adapter.
        if (recentWatchMovies != null && recentWatchMovies.size() > 0) {
            MovieDataAndInfoCache.getInstance().setMovies(recentWatchMovies);
            movieAdapter = new VodAllDataRightSideAdapter(context, "continue_watching", this);
            recycler_view.setAdapter(movieAdapter);
            if (rl_left != null && rl_left.getVisibility() == View.GONE)
                gridLayoutManager = new GridLayoutManager(context, 7);
            else gridLayoutManager = new GridLayoutManager(context, 5);
            recycler_view.setLayoutManager(gridLayoutManager);
            showMoviesList();
        } else {
            MovieDataAndInfoCache.getInstance().setMovies(null);
            movieAdapter = new VodAllDataRightSideAdapter(context, "continue_watching", this);
            recycler_view.setAdapter(movieAdapter);
            showNoRecordMessage(getResources().getString(R.string.no_movie_found));
        }
    }


    /**
     * There is no try here, so a database failure propagates to doInBackground and becomes
     * "error".
     */
    private String loadRecentWatchMovies() {
        recentWatchMovies = recentWatchDb.getAllForUser();
        return "recentwatch";
    }


    /**
     * Loads the streams for category id text into allMovies; failures are swallowed, keeping the
     * previous allMovies. The sort dialog reaches this path again by reselecting the current
     * category after saving.
     */
    public String searchMovies(String text) {
        try {
            filteredCategories = new ArrayList<>();
            allMovies = movieDb.getSortedStreamsByCategory(text);

        } catch (Exception e) {

        }
        return "all";
    }

    /**
     * The cache is filled before the adapter is built. With no movies the cache is set to null and
     * an adapter is still attached, so the previous grid is replaced before the no-movie message
     * shows. Exceptions are swallowed, which can leave the grid hidden.
     */
    public void showAllMovies() {
        try {
            if (allMovies != null && allMovies.size() > 0) {
                MovieDataAndInfoCache.getInstance().setMovies(allMovies);
                movieAdapter = new VodAllDataRightSideAdapter(context, "vod", this);
                recycler_view.setAdapter(movieAdapter);
                // Example: with the sidebar gone there are 7 columns, so 21 movies make 3 rows.
                // With the sidebar shown there are 5 columns, so the same movies make 5 rows, the
                // last holding one.
                if (rl_left != null && rl_left.getVisibility() == View.GONE)
                    gridLayoutManager = new GridLayoutManager(context, 7);
                else gridLayoutManager = new GridLayoutManager(context, 5);
                recycler_view.setLayoutManager(gridLayoutManager);
                showMoviesList();
            } else {
                MovieDataAndInfoCache.getInstance().setMovies(null);
                movieAdapter = new VodAllDataRightSideAdapter(context, "vod", this);
                recycler_view.setAdapter(movieAdapter);
                showNoRecordMessage(getResources().getString(R.string.no_movie_found));
            }
        } catch (Exception e) {
        }
    }

    /**
     * Same flow as showAllMovies, applied to favouriteMovies, with the no-favourites message when
     * the list is empty.
     */
    public void showFavouriteMovies() {
        try {
            if (favouriteMovies != null && favouriteMovies.size() > 0) {
                MovieDataAndInfoCache.getInstance().setMovies(favouriteMovies);
                movieAdapter = new VodAllDataRightSideAdapter(context, "vod", this);
                recycler_view.setAdapter(movieAdapter);
                if (rl_left != null && rl_left.getVisibility() == View.GONE)
                    gridLayoutManager = new GridLayoutManager(context, 7);
                else gridLayoutManager = new GridLayoutManager(context, 5);
                recycler_view.setLayoutManager(gridLayoutManager);
                showMoviesList();
            } else {
                MovieDataAndInfoCache.getInstance().setMovies(null);
                movieAdapter = new VodAllDataRightSideAdapter(context, "vod", this);
                recycler_view.setAdapter(movieAdapter);
                showNoRecordMessage(getResources().getString(R.string.no_fav_movie_found));
            }
        } catch (Exception e) {
        }
    }

    public void refreshCategoryAdapter() {
        if (categoryAdapter != null) categoryAdapter.notifyDataSetChanged();
    }

    public void refreshMovieAdapter() {
        if (movieAdapter != null) movieAdapter.notifyDataSetChanged();
    }

    /**
     * Clears the adapter's pending focus request; a no-op before any movie list has been shown.
     */
    public void resetMovieAdapter() {
        if (movieAdapter != null) movieAdapter.clearFocusRequest();
    }

    /**
     * Routes D-pad keys between the grid, the sidebar and activity-level views, based on the tag
     * of the focused view. Returns true when it moved focus itself and false to let normal
     * handling continue. Any exception, such as no focused view or movieAdapter still null, is
     * rethrown as a RuntimeException.
     */
    public boolean handleDpadKey(int keyCode) {

        try {
            if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                // Positions 0 to 4 form the first row of a 5-column grid, so UP from there leaves
                // the grid for ll_notes. UP from the lock icon goes to the sidebar.
                if (movieAdapter.getFocusedPosition() == 0 || movieAdapter.getFocusedPosition() == 1 || movieAdapter.getFocusedPosition() == 2 || movieAdapter.getFocusedPosition() == 3 || movieAdapter.getFocusedPosition() == 4) {
                    ((LinearLayout) getActivity().findViewById(R.id.ll_notes)).requestFocus();
                    return true;
                } else {
                    if (getActivity().getCurrentFocus().getTag() != null && getActivity().getCurrentFocus().getTag().equals("iv_lock")) {
                        getActivity().findViewById(R.id.rl_sidebar).requestFocus();
                        return true;
                    }
                }
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {

                RecyclerView.LayoutManager layoutManager = recycler_view.getLayoutManager();

                // DOWN goes to ll_home when the sidebar adapter's count minus one equals the
                // cached category count. Otherwise it moves focus from a movie to the sidebar when
                // the last visible item is the last cached movie.
                if ((recycler_view_left_sidebar.getAdapter().getItemCount() - 1) == MovieCategoryCache.getInstance().getMovieCategories().size()) {
                    getActivity().findViewById(R.id.ll_home).requestFocus();
                    // This prevents the event from being propagated further

                    return true;
                } else {

                    if (getActivity().getCurrentFocus().getTag().equals("rl_movie")
                            && ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition() == MovieDataAndInfoCache.getInstance().getMovies().size() - 1) {
                        getActivity().findViewById(R.id.rl_sidebar).requestFocus();
                        return true;
                    }

                }

            } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {

                Log.e("TAG", getActivity().getCurrentFocus().toString());
                // With the "ar" language setting, left and right are mirrored. LEFT from the
                // sidebar enters the grid, and RIGHT from a first-column movie goes to the
                // sidebar.
                if (AppSettings.getLanguage(context).equals("ar")) {
                    if (getActivity().getCurrentFocus().getTag() != null && getActivity().getCurrentFocus().getTag().equals("rl_sidebar")) {
                        getActivity().findViewById(R.id.rl_movie).requestFocus();
                        // This prevents the event from being propagated further
                        return true;

                    }
                } else {
                    if (getActivity().getCurrentFocus().getTag() != null && getActivity().getCurrentFocus().getTag().equals("rl_movie")) {
                        int gridPosition = movieAdapter.getFocusedPosition();
                        int gridSpanCount = 5;
                        // Example: positions 0, 5 and 10 leave remainder 0 against a span of 5, so
                        // focus moves to the sidebar. Position 7 leaves 2, and the key is passed
                        // on. LEFT from the lock icon also goes to the sidebar.
                        if (gridPosition % gridSpanCount == 0) {
                            getActivity().findViewById(R.id.rl_sidebar).requestFocus();
                            // This prevents the event from being propagated further
                            return true;
                        }
                    } else {
                        if (getActivity().getCurrentFocus().getTag() != null && getActivity().getCurrentFocus().getTag().equals("iv_lock")) {
                            getActivity().findViewById(R.id.rl_sidebar).requestFocus();
                            return true;
                        }
                    }
                }
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                if (AppSettings.getLanguage(context).equals("ar")) {
                    if (getActivity().getCurrentFocus().getTag() != null && getActivity().getCurrentFocus().getTag().equals("rl_movie")) {
                        int gridPosition = movieAdapter.getFocusedPosition();
                        int gridSpanCount = 5;
                        if (gridPosition % gridSpanCount == 0) {
                            getActivity().findViewById(R.id.rl_sidebar).requestFocus();
                            // This prevents the event from being propagated further
                            return true;
                        }
                    }
                } else {
                    // In left-to-right layouts, RIGHT leaves the search field for the sidebar.
                    // From a view tagged "1" or from the sidebar, RIGHT moves into the grid.
                    if (getActivity().getCurrentFocus().getTag() != null && getActivity().getCurrentFocus().getTag().equals("et_search_left_side")) {
                        getActivity().findViewById(R.id.rl_sidebar).requestFocus();
                        // This prevents the event from being propagated further
                        return true;
                    } else {
                        if (getActivity().getCurrentFocus().getTag() != null && getActivity().getCurrentFocus().getTag().equals("1")) {
                            getActivity().findViewById(R.id.rl_movie).requestFocus();
                            return true;
                        }


                    }
                    if (getActivity().getCurrentFocus().getTag() != null && getActivity().getCurrentFocus().getTag().equals("rl_sidebar")) {
                        getActivity().findViewById(R.id.rl_movie).requestFocus();
                        // This prevents the event from being propagated further
                        return true;
                    }
                }
            }
            return false;
        } catch (Exception e) {
            throw new RuntimeException(e);

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The item is kept so selectCategory can collapse the search later. The toolbar's expanded
        // action view is collapsed before the new item is handled.
        selectedMenuItem = item;
        toolbar.collapseActionView();
        int id = item.getItemId();

        if (id == R.id.action_search) {
            try {
                // The SearchView is configured each time the search item is selected. It is made
                // searchable through this activity's component and returns true once wired. Any
                // exception is swallowed and falls through to super.
                searchView = (SearchView) item.getActionView();
                if (searchView != null) {

                    SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
                    searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
                    searchView.setQueryHint(getResources().getString(R.string.search_vod));
                    searchView.setIconifiedByDefault(true);

                    // Get references to the close button of the searchview
                    ImageView searchClose = (ImageView) searchView.findViewById(R.id.search_close_btn);
                    ImageView searchSubmit = (ImageView) searchView.findViewById(R.id.search_go_btn);
                    searchSubmit.setImageResource(R.drawable.menu_close_selector);
                    searchView.setBackgroundColor(getResources().getColor(R.color.colorBackgroundPurple));
                    searchClose.setImageResource(R.drawable.menu_close_selector);
                    searchClose.setPadding(15, 15, 15, 15);
                    searchClose.setBackground(null);


                    searchClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            toolbar.collapseActionView();
                            Handler handler = new Handler(Looper.getMainLooper());
                            // Focus is restored after 200 ms and only while getActivity() is not null. It
                            // goes to the first movie if any are displayed, else to ll_home.
                            handler.postDelayed(() -> {
                                // This code will be executed after 200ms
                                if (isAdded() && getActivity() != null) {
                                    if (movieAdapter != null && movieAdapter.getVisibleItemCount() > 0) {

                                        RecyclerView.ViewHolder viewHolder = recycler_view.findViewHolderForAdapterPosition(0);
                                        if (viewHolder != null) {
                                            RelativeLayout firstItemView = viewHolder.itemView.findViewById(R.id.rl_movie);
                                            if (firstItemView != null) {
                                                // Request focus for the first item view
                                                firstItemView.requestFocus();
                                            }
                                        }
                                    } else {
                                        LinearLayout linearLayout = getActivity().findViewById(R.id.ll_home);
                                        if (linearLayout != null) {
                                            linearLayout.requestFocus();
                                        }
                                    }
                                }
                            }, 200);
                        }
                    });

                    searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                        @Override
                        public boolean onQueryTextSubmit(String query) {
                            // Returning false on submit leaves submission to the SearchView's
                            // default handling, since filtering already happens as the text
                            // changes.
                            return false;
                        }

                        @Override
                        public boolean onQueryTextChange(String query) {
                            // onQueryTextChange filters the movie grid with each query it receives; returning
                            // false leaves the default handling in place.
                            if (movieAdapter != null) {
                                movieAdapter.getFilter().filter(query);
                            }
                            return false;
                        }
                    });

                    return true;
                }
            } catch (Exception s) {
            }
        } else if (id == R.id.menu_sort) {
            showSortDialog();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds a non-cancelable sort dialog with four radio options, one of them hidden. The stored
     * setting decides which button starts checked. Save maps the chosen button's text back to a
     * code, stores it, and reloads the current category so the grid is sorted again.
     */
    private void showSortDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(context).setCancelable(false);

// Get the layout inflater
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.sort_alert_box, null);
// Inflate and set the layout for the dialog
// Pass null as the parent view because its going in the dialog layout
        RadioGroup radioGroup = view.findViewById(R.id.rg_radiogroup);
        Button btn_save = view.findViewById(R.id.btn_save);
        Button btn_cancel = view.findViewById(R.id.btn_cancel);
        RadioButton radioButtonDefault = view.findViewById(R.id.rb_Default);
        RadioButton radioButtonAddedTop = view.findViewById(R.id.rb_top_added);
        // The top-added option is hidden, yet it is still checked when the stored setting is "1",
        // so saving without changes keeps that value.
        radioButtonAddedTop.setVisibility(View.GONE);

        RadioButton radioButtonAtoZ = view.findViewById(R.id.rb_atoz);
        RadioButton radioButtonZtoA = view.findViewById(R.id.rb_ztoa);
        DialogButtonFocusListener dialogButtonFocusListener = new DialogButtonFocusListener(btn_save, btn_save, context);
        DialogButtonFocusListener dialogButtonFocusListener1 = new DialogButtonFocusListener(btn_cancel, btn_cancel, context);
        btn_save.setOnFocusChangeListener(dialogButtonFocusListener);
        btn_cancel.setOnFocusChangeListener(dialogButtonFocusListener1);

        // The codes are "1" for top added, "2" for A to Z and "3" for Z to A. Anything else,
        // including an unset value, checks Default.
        switch (AppSettings.getVodSort(context)) {
            case "1":
                radioButtonAddedTop.setChecked(true);
                break;

            case "2":
                radioButtonAtoZ.setChecked(true);
                break;

            case "3":
                radioButtonZtoA.setChecked(true);
                break;

            default:
                radioButtonDefault.setChecked(true);
                break;
        }


        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sortDialog.dismiss();
            }
        });


        btn_save.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View clickedView) {

                int id = radioGroup.getCheckedRadioButtonId();


                RadioButton radioButton = view.findViewById(id);
                // The choice is identified by comparing the button text with the string resources,
                // so a button whose text matches none of them saves "0".
                if (radioButton.getText().toString().equals(getResources().getString(R.string.sort_top_added))) {
                    AppSettings.setVodSort("1", context);
                } else if (radioButton.getText().toString().equals(getResources().getString(R.string.sort_atoz))) {
                    AppSettings.setVodSort("2", context);

                } else if (radioButton.getText().toString().equals(getResources().getString(R.string.sort_ztoa))) {
                    AppSettings.setVodSort("3", context);

                } else {
                    AppSettings.setVodSort("0", context);

                }
                sortDialog.dismiss();
                // Reselecting the current category reruns its MovieLoadTask, so the saved order
                // takes effect.
                selectCategory(currentCategoryId, currentCategoryName);
            }
        });


        builder.setView(view);
        sortDialog = builder.create();
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();

        // The window attributes are copied, widened to full width and applied after show(), once
        // the dialog's window has been set up.
        params.copyFrom(sortDialog.getWindow().getAttributes());
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        sortDialog.show();
        sortDialog.getWindow().setAttributes(params);
        sortDialog.setCancelable(false);


    }


    /**
     * Central entry for showing a category, called by populateCategories, the password dialog and
     * the sort dialog. A locked id shows the lock panel and leaves the current category unchanged.
     * An unlocked id becomes current, is highlighted in the sidebar, clears any search, and starts
     * the MovieLoadTask chosen by its id.
     */
    public void selectCategory(String id, String Name) {


        // loadLockedCategories appends to this list, so it is cleared first to keep ids from
        // piling up across calls.
        lockedCategoryIds.clear();
        lockedCategoryIds = loadLockedCategories();

        if (listContains(id, lockedCategoryIds).equals(true)) {
            Log.e("hlo", "n2");
            ll_series_data.setVisibility(View.GONE);
            ll_lock.setVisibility(View.VISIBLE);
            setCategoryName(Name);
            // The click listener captures this id and name, so tapping the lock icon asks for the
            // password of the category shown.
            iv_lock.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    requestPasswordForCategory(id, Name);

                }
            });

        } else {
            ll_series_data.setVisibility(View.VISIBLE);
            ll_lock.setVisibility(View.GONE);
            currentCategoryId = id;
            currentCategoryName = Name;
            AppState.currentCategoryId = String.valueOf(id);
            setCategoryName(Name);
            selectCategoryInSidebar(id);


            try {
                // Clears and collapses an open search so its filter does not carry over to the new
                // category.
                if (searchView != null && selectedMenuItem != null) {
                    searchView.setQuery("", false);
                    selectedMenuItem.collapseActionView();
                }
            } catch (Exception e) {

            }

            AsyncTask<String, Void, String> a;
            // Ids "0", "-2" and "-3" are the built-in Favourites, Recently Added and Recent Watch
            // rows. Every other id, including "-1" for All, loads through the "all" branch with
            // the id. SERIAL_EXECUTOR runs these loads one after another, so when categories are
            // picked quickly the last one submitted finishes last and its result stays on screen.
            switch (id) {
                case "0":
                    a = new MovieLoadTask().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, "fav");
                    break;

                case "-2":
                    a = new MovieLoadTask().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, "recentAdded", id);
                    break;

                case "-3":
                    a = new MovieLoadTask().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, "recentwatch");
                    break;

                default:
                    a = new MovieLoadTask().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, "all", id);
                    break;
            }


            // Only the newest task is kept, so onDestroy can cancel at most this one.
            AppUtils.backgroundTask = a;

        }
    }

    private void loadAnimations() {


        catLeftInAnim = AnimationUtils.loadAnimation(context, R.anim.cat_left_in);
        catLeftOutAnim = AnimationUtils.loadAnimation(context, R.anim.cat_left_out);
        fadeOutAnim = AnimationUtils.loadAnimation(context, R.anim.fade_out_new);
        fadeInAnim = AnimationUtils.loadAnimation(context, R.anim.fade_in_new_2);
        bounceAnim = AnimationUtils.loadAnimation(context, R.anim.bounce);
    }


    /**
     * These view helpers check for null and for the current visibility before changing anything.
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

    public void hideSeriesData() {
        if (ll_series_data != null && ll_series_data.getVisibility() == View.VISIBLE) {
            ll_series_data.setVisibility(View.GONE);
        }
    }

    public void hideNoCategoryView() {
        if (ll_no_cat_found != null) {
            ll_no_cat_found.setVisibility(View.GONE);
        }
    }

    public void showNoCategoryView() {
        if (ll_no_cat_found != null) {
            ll_no_cat_found.setVisibility(View.VISIBLE);
        }
    }

    public void showNoRecordMessage(String text) {
        if (tv_no_record_found != null) {
            tv_no_record_found.setText(text);
            tv_no_record_found.setVisibility(View.VISIBLE);
        }
    }

    public void hideNoRecordText() {
        if (tv_no_record_found != null && tv_no_record_found.getVisibility() == View.VISIBLE) {
            tv_no_record_found.setVisibility(View.GONE);
        }
    }


    /**
     * Makes the header visible whenever it is set, since both locked and unlocked categories
     * display their name.
     */
    public void setCategoryName(String categoryName) {
        if (tv_main_cat_name != null) {
            tv_main_cat_name.setVisibility(View.VISIBLE);
            tv_main_cat_name.setText(categoryName);

        }
    }

    public void showMoviesList() {
        if (ll_series_data != null && ll_series_data.getVisibility() == View.GONE) {
            ll_series_data.setVisibility(View.VISIBLE);
        }
    }

    /**
     * False until a movie list has been shown.
     */
    public boolean isMovieAdapterFocused() {
        if (movieAdapter != null) {
            return movieAdapter.isFocusRequested();
        }
        return false;
    }

    /**
     * False when the search field is not bound.
     */
    public boolean isSearchFocused() {
        if (et_search_left_side != null) {
            return et_search_left_side.isFocused();
        }
        return false;
    }

}
