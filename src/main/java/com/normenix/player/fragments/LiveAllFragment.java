/*
 * Drives a live-TV screen with a category sidebar on the left and a grid of channels on the right.
 * onCreateView binds views and calls initData, which starts SidebarLoadTask; that task builds the
 * category list off the main thread and applies any saved drag order, then setupLeftSidebar opens
 * a first category through selectCategory. selectCategory either shows a lock panel guarded by a
 * PIN dialog or queues a StreamLoadTask, which fills liveStreams with channels plus the current
 * EPG title and progress. showLiveStreams or showFavouriteStreams then publishes that list to
 * LiveStreamAndDataCache and rebuilds the grid adapter. Shared state includes the selected
 * category, liveStreams, the static AppUtils.backgroundTask and AppState fields; drag reorders are
 * saved on a single-thread executor, while sort and layout choices go to AppSettings.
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

import com.normenix.player.R;
import com.normenix.player.adapters.LiveRightSideAdapter;
import com.normenix.player.modelClass.LiveCategoriesModelClass;
import com.normenix.player.modelClass.LiveDataModelClass;
import com.normenix.player.modelClass.LiveStreamDBModel;
import com.normenix.player.modelClass.LockSinglton;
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

import adapters.CategoryAdapter3;
import app.data.EpgHelper;
import app.data.LiveCategoryCache;
import app.data.LiveStreamAndDataCache;
import app.database.AccountPrefs;
import app.database.AppSettings;
import app.database.LiveDbHelper;
import app.database.LiveFavoriteDb;
import app.database.MoviesDatabase;
import app.database.PasswordDatabase;
import model.EpgProgram;
import app.iptv.loader.AppState;
import app.iptv.loader.AppUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.joda.time.LocalDateTime;

public class LiveAllFragment extends Fragment implements View.OnClickListener {

    /**
     * Layout inflated in onCreateView and returned to the framework.
     */
    View rootView;
    Button submitButton;
    Button closeButton;
    TextView defaultPasswordText;
    /**
     * Passwords of the current user, loaded when the PIN dialog opens; its size decides whether
     * isPasswordValid consults the stored entries.
     */
    ArrayList<PasswordModel> passwordList;
    MenuItem searchMenuItem;
    MenuItem viewChangeMenuItem;
    View searchActionView;
    /**
     * Filled in onResume from the first last-watched channel and passed to selectCategory together
     * with the matching name.
     */
    String lastWatchCategoryId;
    String lastWatchCategoryName;
    /**
     * Holds the saved sidebar order under the "live" key; read in loadSidebarCategories and
     * rewritten by persistCategoryOrder.
     */
    MoviesDatabase database;
    /**
     * Slot array the same length as sidebarCategories. It is filled first with categories whose
     * saved position is known and then with the rest; null slots mark positions still open.
     */
    LiveCategoriesModelClass[] categoriesArray;
    /**
     * Categories not yet placed by the saved order, kept in database order; removeFromRemaining
     * drops each placed one, so the leftovers fill the empty slots front to back.
     */
    public ArrayList<LiveCategoriesModelClass> remainingCategories;
    /**
     * Result of the latest stream load; written on the StreamLoadTask worker thread and read on
     * the main thread by the show methods and applyStreamLayout.
     */
    ArrayList<LiveStreamDBModel> liveStreams;
    /**
     * Banner views looked up in onCreateView; they load only when AppState.adsEnabled is set and
     * are destroyed in onDestroy.
     */
    AdView topAdView, bottomAdView;
    @BindView(R.id.appbar_toolbar)
    AppBarLayout appbarToolbar;
    private Context context;
    /**
     * Kept as a field because the dialog's button listeners are created before builder.create()
     * and dismiss the dialog through this reference.
     */
    private AlertDialog sortDialog;
    private Animation catLeftInAnimation, catLeftOutAnimation, fadeInAnimation, fadeOutAnimation, bounceAnimation;
    private GridLayoutManager gridLayoutManager;
    private LinearLayoutManager linearLayoutManager;
    @BindView(R.id.et_search_left_side)
    EditText et_search_left_side;
    @BindView(R.id.iv_back_button1)
    ImageView iv_back_button_1;
    @BindView(R.id.iv_back_button2)
    ImageView iv_back_button_2;
    @BindView(R.id.iv_close_sidebar)
    ImageView iv_close_sidebar;
    @BindView(R.id.iv_hamburger_sidebar)
    ImageView iv_hamburger_sidebar;
    @BindView(R.id.iv_lock)
    ImageView iv_lock;
    /**
     * Replaced every time the grid is shown, so a reference to an older adapter goes stale after
     * each load or layout toggle.
     */
    private LiveRightSideAdapter rightSideAdapter;
    /**
     * Null until setupLeftSidebar runs; the filter, highlight and notify helpers check for that.
     */
    private CategoryAdapter3 leftSideAdapter;
    private ArrayList<LiveCategoriesModelClass> categoryResults;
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
    /**
     * Separate copy of sidebarCategories handed to LiveCategoryCache, so later swaps in
     * sidebarCategories do not reorder the cached list.
     */
    private ArrayList<LiveCategoriesModelClass> categoryBackup;
    /**
     * Sidebar order: All at 0 and Favourites at 1 before any saved order is applied, followed by
     * the database categories. After reordering it is a fixed-size list backed by categoriesArray.
     */
    private List<LiveCategoriesModelClass> sidebarCategories;
    private ArrayList<LiveCategoriesModelClass> cachedCategories;
    /**
     * Raw rows of the category being loaded, replaced on each loadAllStreams call.
     */
    private ArrayList<LiveDataModelClass> streamDataList;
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
    @BindView(R.id.tv_main_cat_name)
    TextView tv_main_cat_name;
    @BindView(R.id.tv_no_record_found)
    TextView tv_no_record_found;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    private Menu menu;
    private MenuItem searchItem;
    private SearchView searchView;
    private int currentPosition = -1;
    /**
     * Refilled on each selectCategory call; holds ids of locked categories minus those unlocked in
     * this session.
     */
    private ArrayList<String> lockedCategoryIds = new ArrayList<String>();
    /**
     * Favourites read in loadFavouriteStreams; the field is pointed at each fresh result.
     */
    private ArrayList<LiveDataModelClass> favouriteStreams = new ArrayList<>();
    /**
     * Last unlocked category shown; "0" is the Favourites id and "-1" is All. A locked category is
     * never stored here, so sort and layout changes re-show the last unlocked one.
     */
    private String selectedCategoryId = "0", selectedCategoryName = "0";

    int lastPosition = -1;
    /**
     * Locked category waiting for a correct PIN; set by showPasswordForCategory and read by the
     * dialog's success path.
     */
    String pendingCategoryId = "";
    String pendingCategoryName = "";

    LiveDbHelper liveDataSource;
    ArrayList<EpgProgram> epgEntries = null;

    /**
     * How many categories restoreCategoryOrder placed; compared with the list size to decide
     * whether leftovers still need slots.
     */
    int addedCount = 0;
    /**
     * One worker thread, so order saves run one after another in submission order and a later save
     * overwrites an earlier one.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Puts each category into the slot given by the position of its matching saved entry, where a
     * match needs both id and name to be equal. Example: categories [All(-1), Favourites(0),
     * News(5), Sport(7)] with saved entries [Sport/7, News/5] give categoriesArray[0]=Sport and
     * categoriesArray[1]=News with addedCount 2; All and Favourites are not in the saved list,
     * stay in remainingCategories, and loadSidebarCategories fills slots 2 and 3 with them.
     */
    private void restoreCategoryOrder(List<LiveCategoriesModelClass> categoryModels, ArrayList<SwapModelClass> swapModelsArray) {
        for (int i = 0; i < categoryModels.size(); i++) {
            String categoryTitle = categoryModels.get(i).getCategoryName();
            String categoryID = categoryModels.get(i).getCategoryId();
            for (int k = 0; k < swapModelsArray.size(); k++) {
                if (swapModelsArray.get(k).getPrimaryValue().equals(categoryID) && swapModelsArray.get(k).getSecondaryValue().equals(categoryTitle)) {
                    LiveCategoriesModelClass tempCategoryArray = new LiveCategoriesModelClass();
                    tempCategoryArray.setCategoryName(categoryModels.get(i).getCategoryName());
                    tempCategoryArray.setCategoryId(categoryModels.get(i).getCategoryId());
                    // Copies name and id into a fresh object. The Favourites entry (id "0") takes
                    // its index from the stream count of All ("-1"); every other category keeps
                    // its own index.
                    tempCategoryArray.setIndex(categoryModels.get(i).getCategoryId().equals("0") ? liveDataSource.getCategoryStreams("-1").size(): categoryModels.get(i).getIndex());
                    // Guards against writing past the slot array when the saved list has more
                    // entries than there are categories now; such entries are dropped.
                    if (categoryModels.size() > k) {
                        // place the category at its saved position; the rest are filled in later
                        categoriesArray[k] = tempCategoryArray;
                        addedCount++;
                        Log.e("ppp","" + addedCount);
                        removeFromRemaining(tempCategoryArray);
                    }
                    // Stops at the first matching saved entry, so a duplicate later in the saved
                    // list is ignored for this category.
                    break;
                }
            }
        }
    }

    /**
     * Skips null or empty lists and the case before initData has created the database; otherwise
     * the write runs on the executor thread, off the main thread.
     */
    private void saveCategoriesAsync(final List<LiveCategoriesModelClass> categories) {
        if (categories == null || categories.isEmpty() || database == null) return;
        executor.execute(() -> persistCategoryOrder(categories));
    }

    /**
     * The search box changes background or scale when it gains or loses focus; see
     * SearchFocusListener.
     */
    private void setupSearchFocus() {
        rl_search_cat.setOnFocusChangeListener(new SearchFocusListener(rl_search_cat));
    }

    /**
     * Builds the locked ids from the password store: each status row whose getExpirationDate() is
     * "1" contributes its getStatus() value. Ids held in LockSinglton, which the PIN dialog adds
     * on success, are then taken out. It appends to the lockedCategoryIds field and returns that
     * same list, so callers clear it first; selectCategory does.
     */
    private ArrayList<String> getLockedCategoryIds() {
        PasswordDatabase db = new PasswordDatabase(context);

        ArrayList<PasswordStatusModel> lockedCategories = db.getPasswordStatuses(AppSettings.getUserId(context));

        if (lockedCategories != null) {
            Log.e("hlo", "n4");

            for (PasswordStatusModel category : lockedCategories) {
                if (category.getExpirationDate().equals("1")) {
                    lockedCategoryIds.add(category.getStatus());
                }
            }

            // Removing session unlocks keeps a category open after one correct PIN for as long as
            // LockSinglton holds its id.
            lockedCategoryIds.removeAll(LockSinglton.getInstance().getItems());
        }

        return lockedCategoryIds;
    }



    /**
     * Linear scan using equals; a null searchId returns false, and the list must not hold null
     * entries.
     */
    private Boolean containsId(String searchId, ArrayList<String> itemList) {
        for (String id : itemList) {
            if (id.equals(searchId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Needs the ButterKnife fields bound, since it attaches listeners to rl_search_cat and
     * et_search_left_side. startCategoryLoad comes last because its task reads liveDataSource and
     * database, created just above.
     */
    private void initData() {
        database = new MoviesDatabase(context);
        categoryResults = new ArrayList<>();
        categoryBackup = new ArrayList<>();
        cachedCategories = new ArrayList<>();
        sidebarCategories = new ArrayList<>();
        linearLayoutManager = new LinearLayoutManager(context);
        liveDataSource = new LiveDbHelper(context);
        streamDataList = new ArrayList<>();
        setupSearchFocus();
        loadAnimations();
        setupSearchClick();
        setupSearchTextWatcher();

        startCategoryLoad();
    }

    /**
     * Replaces the saved "live" order with the given list: old rows are deleted when any exist,
     * then one entry per non-null category is written with id, name and getIndex().
     * restoreCategoryOrder uses each entry's place in the list returned by getSwapCategories as
     * the slot, not the stored position value.
     */
    private void persistCategoryOrder(List categories) {

        ArrayList<SwapModelClass> swapModelClasses = database.getSwapCategories("live");
        if (swapModelClasses != null && !swapModelClasses.isEmpty()) {
            database.deleteSwapCategories("live");
        }

        ArrayList<SwapModelClass> swapModels = new ArrayList<>();

        for (Object category : categories) {
            // The list is raw, so each element is cast; a non-category element would throw
            // ClassCastException on the executor thread.
            LiveCategoriesModelClass cat = (LiveCategoriesModelClass) category;
            if (cat == null) continue;
            SwapModelClass swap = new SwapModelClass();
            swap.setPrimaryValue(cat.getCategoryId());
            swap.setSecondaryValue(cat.getCategoryName());
            swap.setPosition(cat.getIndex());
            swapModels.add(swap);
        }

        database.saveSwapCategories(swapModels, "live");

    }

    /**
     * Callback for MobileAds.initialize; it only logs, and banner loading does not wait for it.
     */
    private static void onAdsInitialized(InitializationStatus status) {
        Log.d("AdMob", "Ads SDK initialized");
    }

    /**
     * Runs on a plain background thread started in onCreateView.
     */
    private void initMobileAds() {
        MobileAds.initialize(context, status -> onAdsInitialized(status));

    }

    /**
     * Posted to the main thread 300 ms after onCreateView, independent of when the SDK
     * initialization finishes.
     */
    private void loadAdsDelayed() {
        requestBannerAds();
    }

    /**
     * Styles the sort dialog's Save and Cancel buttons on focus: gaining focus gives the focus
     * drawable and white text, losing it gives the unfocused drawable and black text. It is static
     * and takes the context explicitly; in showSortDialog, view and button are the same Button.
     */
    private static class DialogButtonFocusListener implements View.OnFocusChangeListener {
        private final View view;

        Button button;
        Context context;

        public DialogButtonFocusListener(View view,Button button,Context context) {
            this.view = view;
            this.button = button;
            this.context = context;
        }

        /**
         * Animates only when hasFocus is true, to alpha 0.6 over 150 ms; with false it returns
         * without animating.
         */
        private void animateAlpha(final boolean hasFocus) {
            if (hasFocus) {
                final float endAlpha = hasFocus ? 0.6f : 0.5f;
                ObjectAnimator animation = ObjectAnimator.ofFloat(view, "alpha", endAlpha);
                animation.setDuration(150);
                animation.start();
            }
        }

        /**
         * Animates the horizontal scale to the given value over 150 ms; 1.0 is normal size.
         */
        private void animateScaleX(float mScaleX) {
            ObjectAnimator animation = ObjectAnimator.ofFloat(view, "scaleX", mScaleX);
            animation.setDuration(150);
            animation.start();
        }

        /**
         * Animates the vertical scale to the given value over 150 ms.
         */
        private void animateScaleY(float mScaleY) {
            ObjectAnimator animation = ObjectAnimator.ofFloat(view, "scaleY", mScaleY);
            animation.setDuration(150);
            animation.start();
        }

        @Override
        @SuppressLint("ResourceType")
        public void onFocusChange(final View v, final boolean hasFocus) {
          {
                // The horizontal scale is reset on every focus change; the vertical scale only
                // when focus is lost.
                animateScaleX(1.0f);


                if (hasFocus) {
                    Log.e("id is",""+view.getTag());
                    // Styling applies only to views tagged "btn_save" or "btn_cancel" in the
                    // dialog layout; any other view gets just the scale resets.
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


        }
    }

    /**
     * Runs on a pool thread from SidebarLoadTask. It returns true without loading when there is no
     * context, false if building the base list throws, and otherwise true even when reordering
     * fails. The base list is the database categories with All (id "-1", index set to its stream
     * count) inserted at 0 and Favourites (id "0") at 1; if a saved order exists, the list is
     * rebuilt through categoriesArray.
     */
    private Boolean loadSidebarCategories() {
        try {
            if (context == null) return true;
            if (sidebarCategories != null) {
                sidebarCategories.clear();
            }

            // Replaces the list object; the clear just before only empties the previous one.
            sidebarCategories = liveDataSource.getLiveCategories();

            LiveCategoriesModelClass allCat = new LiveCategoriesModelClass();
            LiveCategoriesModelClass favouritesCat = new LiveCategoriesModelClass();

            allCat.setCategoryId("-1");
            allCat.setCategoryTitle(getResources().getString(R.string.all));
            // All's index carries the number of streams in "-1", counted here with a full query.
            allCat.setIndex(liveDataSource.getCategoryStreams("-1").size());

            favouritesCat.setCategoryId("0");
            favouritesCat.setCategoryTitle(getResources().getString(R.string.favourites));

            sidebarCategories.add(0, allCat);
            sidebarCategories.add(1, favouritesCat);
        } catch (
                NullPointerException e) {
            return false;
        } catch (Exception ex2) {
            return false;
        }
        try {
            // Sized from the list that already includes All and Favourites, so saved positions can
            // place either of them anywhere.
            categoriesArray = new LiveCategoriesModelClass[sidebarCategories.size()];
            ArrayList<SwapModelClass> swapCategoriesArray = database.getSwapCategories("live");
            // A null saved list throws here; the outer catch prints it and the method still
            // returns true with the unordered list.
            if (swapCategoriesArray.size() > 0) {
                remainingCategories = new ArrayList<>();
                remainingCategories.addAll(sidebarCategories);
                addedCount = 0;
                try {
                    // An error while placing saved entries is logged and placement stops there;
                    // slots filled so far stay filled.
                    restoreCategoryOrder(sidebarCategories, swapCategoriesArray);
                } catch (Exception ex) {
                    Log.e("TAG", "sds");
                }

                // Each null slot takes the next leftover category. Example: six categories with
                // four placed in slots 0, 1, 3 and 5 leave slots 2 and 4 null, and the two
                // leftovers fill them in their original order.
                if (sidebarCategories.size() > addedCount) {
                    for (int i = 0; i < sidebarCategories.size(); i++) {
                        if (categoriesArray[i] == null) {
                            categoriesArray[i] = remainingCategories.get(0);
                            remainingCategories.remove(0);
                        }
                    }

                    // Arrays.asList wraps categoriesArray without copying, so sidebarCategories
                    // becomes fixed-size and shares the array; set-based operations such as
                    // Collections.swap work on it, adding or removing does not.
                    List<LiveCategoriesModelClass> finalList = Arrays.asList(categoriesArray);

                    sidebarCategories.clear();
                    sidebarCategories = finalList;
                } else {
                    // When every category was placed, the array is used as it stands.
                    try {
                        List<LiveCategoriesModelClass> finalList = Arrays.asList(categoriesArray);

                        sidebarCategories.clear();
                        sidebarCategories = finalList;

                    } catch (Exception ex) {
                        Log.e("TAg", ex.toString());
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return true;
    }

    /**
     * Each banner gets its own AdRequest; both views are bound by then because this runs after
     * onCreateView.
     */
    private void requestBannerAds() {
        AdRequest adRequest = new AdRequest.Builder().build();
        topAdView.loadAd(adRequest);
        AdRequest adRequest2 = new AdRequest.Builder().build();
        bottomAdView.loadAd(adRequest2);
    }

    private void setupSearchClick() {
        // Clicks on rl_search_cat are routed to onClick, which moves focus into the sidebar search
        // field.
        rl_search_cat.setOnClickListener(this);
    }

    private void setupSearchTextWatcher() {

        // Filters the left side categories while typing
        if (et_search_left_side != null) {
            et_search_left_side.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // leftSideAdapter is null until the sidebar task finishes, so text typed
                    // before then is not applied to the sidebar.
                    if (leftSideAdapter != null) {
                        leftSideAdapter.getFilter().filter(s.toString());
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }
    }

    /**
     * Shows a PIN sheet for the category in pendingCategoryId. Submit first checks that the field
     * is not empty, then validates; success records the unlock in LockSinglton and reopens the
     * category through selectCategory, failure shows a toast. Both outcomes dismiss the sheet, as
     * does Close.
     */
    private void showPasswordDialog() {
        BottomSheetDialog dialog = AppUtils.createBillPeriodDialog(context);
        submitButton = (Button) dialog.findViewById(R.id.bt_submit);
        closeButton = (Button) dialog.findViewById(R.id.bt_close);
        defaultPasswordText = (TextView) dialog.findViewById(R.id.tv_default_password);
        EditText pinInput = (EditText) dialog.findViewById(R.id.et_password);

        dialog.show();
        PasswordDatabase passwordDatabase = new PasswordDatabase(context);
        passwordList = passwordDatabase.getPasswords(AppSettings.getUserId(context));
        // The default-password hint is hidden whenever this sheet opens.
        defaultPasswordText.setVisibility(View.GONE);

        if (submitButton != null) {
            submitButton.setOnFocusChangeListener(new AppUtils.ButtonFocusListener(submitButton, context));
        }
        if (closeButton != null) {
            closeButton.setOnFocusChangeListener(new AppUtils.ButtonFocusListener(closeButton, context));
        }

        // One-element array so the anonymous listener's helper methods can assign the entered
        // text; inner classes can only capture effectively final locals.
        final String[] pin = {null};
        pinInput.requestFocus();
        String tempPin = pinInput.getText().toString();

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                boolean isInputNotEmpty = isInputNotEmpty();
                if (isInputNotEmpty)
                    handleResult(isPasswordValid(tempPin));
            }

            // Adding the id to LockSinglton before selectCategory matters: getLockedCategoryIds
            // subtracts those ids, so the call now takes the unlocked path and starts the load.
            private void handleResult(boolean isPasswordValid) {
                if (isPasswordValid) {
                    dialog.dismiss();
                    String username = AccountPrefs.getUsername(context);
                    LockSinglton.getInstance().addItem(pendingCategoryId);
                    Log.e("hlo", "notify");
                    selectCategory(pendingCategoryId, pendingCategoryName);
                } else {
                    if (context != null) {
                        Toast.makeText(context, context.getResources().getString(R.string.parental_invalid_password), Toast.LENGTH_LONG).show();
                    }
                    dialog.dismiss();
                }
            }

            // Reads the current field text into pin[0]. When the user has stored passwords, the
            // result comes from matchesSavedPassword.
            private boolean isPasswordValid(String tempPin) {
                pin[0] = String.valueOf(pinInput.getText());

                if (passwordList.size() > 0) {
                    String username = AccountPrefs.getUsername(context);
                    boolean isValid = matchesSavedPassword(username, pin[0], AppSettings.getUserId(context));
                    if (isValid) {

                        return true;
                    } else {

                        return false;
                    }

                } else {
                    if (pin != null) {
                        if (pin[0].equals("1111")) {

                            return true;
                        } else {

                            return false;
                        }

                    } else {

                        return false;
                    }

                }
            }

            // Shows a toast and returns false when the field is empty; any other text returns
            // true.
            private boolean isInputNotEmpty() {
                pin[0] = String.valueOf(pinInput.getText());
                if (pin != null) {
                    if (pin[0].equals("")) {
                        Toast.makeText(context, context.getResources().getString(R.string.enter_password_error), Toast.LENGTH_LONG).show();
                        return false;
                    }
                }

                if (pin != null) {
                    if (!pin[0].equals("")) {
                        return true;
                    } else {

                        return false;
                    }
                } else {

                    return false;
                }
            }

            // Looks for entries of the current user whose getPassword() equals the username and
            // whose getMessage() is non-empty; the last such entry's message is the expected PIN.
            // Returns true only when one exists and the entered text equals it exactly. Example:
            // expected "2468" with entered "2468" gives true, entered "2469" gives false.
            private boolean matchesSavedPassword(String username, String enteredPin, int id) {
                boolean returnValue = false;
                String password = "";
                ArrayList<PasswordModel> passwordModelsArray = passwordDatabase.getPasswords(AppSettings.getUserId(context));
                if (passwordModelsArray != null) {
                    for (PasswordModel passwordModel : passwordModelsArray) {
                        if (passwordModel.getPassword().equals(username)) {
                            if (!passwordModel.getMessage().isEmpty()) {
                                password = passwordModel.getMessage();
                                returnValue = true;
                            }
                        }
                    }
                }
                if (returnValue && enteredPin != null && !enteredPin.isEmpty()) {
                    return !enteredPin.equals("") && !password.equals("") && password.equals(enteredPin);
                }
                return false;
            }
        });
    }

    /**
     * Removes only the first entry whose id and name both match, so each placement consumes one
     * leftover.
     */
    private void removeFromRemaining(LiveCategoriesModelClass tempCategoryArray) {
        for (int l = 0; l < remainingCategories.size(); l++) {
            if (remainingCategories.get(l).getCategoryId().equals(tempCategoryArray.getCategoryId()) && remainingCategories.get(l).getCategoryName().equals(tempCategoryArray.getCategoryName())) {
                remainingCategories.remove(l);
                break;
            }
        }
    }

    /**
     * No-op before setupLeftSidebar creates the adapter.
     */
    private void setSelectedCategory(String categoryId) {
        if (leftSideAdapter != null) {
            leftSideAdapter.setSelectedCategory(categoryId);
        }
    }

    /**
     * Focus feedback for the search box. It is an inner class rather than static because it uses
     * the fragment's getResources(). A view tagged "2" swaps between the focused and normal search
     * drawables; any other view scales to 1.15 on focus and back to 1.0 on loss.
     */
    private class SearchFocusListener implements View.OnFocusChangeListener {
        private final View view;

        public SearchFocusListener(View view) {
            this.view = view;
        }

        /**
         * As in DialogButtonFocusListener, only gained focus animates alpha, to 0.6 over 150 ms.
         */
        private void animateAlpha(final boolean hasFocus) {
            if (hasFocus) {
                final float endAlpha = hasFocus ? 0.6f : 0.5f;
                ObjectAnimator animation = ObjectAnimator.ofFloat(view, "alpha", endAlpha);
                animation.setDuration(150);
                animation.start();
            }
        }

        private void animateScaleX(float mScaleX) {
            ObjectAnimator animation = ObjectAnimator.ofFloat(view, "scaleX", mScaleX);
            animation.setDuration(150);
            animation.start();
        }

        private void animateScaleY(float mScaleY) {
            ObjectAnimator animation = ObjectAnimator.ofFloat(view, "scaleY", mScaleY);
            animation.setDuration(150);
            animation.start();
        }

        @Override
        @SuppressLint("ResourceType")
        public void onFocusChange(final View v, final boolean hasFocus) {
            {
                if (hasFocus) {
                    if (view != null && view.getTag() != null && view.getTag().equals("2")) {
                        // The drawable goes on v, the view reporting the change, while the tag is
                        // read from the stored view; for rl_search_cat both are the same object.
                        v.setBackground(getResources().getDrawable(R.drawable.search_drawable_focussed));
                    } else {
                        animateScaleX(1.15f);
                        animateScaleY(1.15f);
                    }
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
        }
    }

    /**
     * Lets the user pick a live sort code stored through AppSettings: "0" default, "1" top added,
     * "2" A to Z, "3" Z to A. The saved code preselects a radio button, and Save maps the checked
     * button back to a code by comparing its text with the string resources, then reloads the
     * current category so the list is rebuilt.
     */
    private void showSortDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setCancelable(false);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.sort_alert_box, null);
        RadioGroup sortGroup = (RadioGroup) dialogView.findViewById(R.id.rg_radiogroup);
        Button done_button = (Button) dialogView.findViewById(R.id.btn_save);
        Button close_button = (Button) dialogView.findViewById(R.id.btn_cancel);
        RadioButton defaultSort = (RadioButton) dialogView.findViewById(R.id.rb_Default);
        RadioButton topaddedSort = (RadioButton) dialogView.findViewById(R.id.rb_top_added);
        // The top-added choice is hidden but is still preselected when the saved code is "1".
        topaddedSort.setVisibility(View.GONE);
        RadioButton aToZSort = (RadioButton) dialogView.findViewById(R.id.rb_atoz);
        RadioButton zToFSort = (RadioButton) dialogView.findViewById(R.id.rb_ztoa);

        done_button.setOnFocusChangeListener(new DialogButtonFocusListener(done_button,done_button,context));
        close_button.setOnFocusChangeListener(new DialogButtonFocusListener(close_button,close_button,context));

        String selectedValue = AppSettings.getLiveSort(context);
        switch (selectedValue) {
            case "1":
                topaddedSort.setChecked(true);
                break;
            case "2":
                aToZSort.setChecked(true);
                break;
            case "3":
                zToFSort.setChecked(true);
                break;
            default:
                defaultSort.setChecked(true);
        }


        close_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sortDialog.dismiss();
            }
        });

        done_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String sortOptionValue = "0";
                int id = sortGroup.getCheckedRadioButtonId();
                // Example: with the A to Z button checked, its text equals R.string.sort_atoz, so
                // "2" is saved; text matching none of the three strings saves "0".
                RadioButton selectedRadioButton = (RadioButton) dialogView.findViewById(id);

                if (selectedRadioButton.getText().toString().equals(getResources().getString(R.string.sort_top_added))) {
                    sortOptionValue = "1";
                    AppSettings.setLiveSort(sortOptionValue, context);
                } else if (selectedRadioButton.getText().toString().equals(getResources().getString(R.string.sort_atoz))) {
                    sortOptionValue = "2";
                    AppSettings.setLiveSort(sortOptionValue, context);
                } else if (selectedRadioButton.getText().toString().equals(getResources().getString(R.string.sort_ztoa))) {
                    sortOptionValue = "3";
                    AppSettings.setLiveSort(sortOptionValue, context);
                } else {

                    sortOptionValue = "0";
                    AppSettings.setLiveSort(sortOptionValue, context);
                }
                sortDialog.dismiss();
                // Reuses selectedCategoryId, so the last unlocked category is reloaded and shown
                // even if a locked one was on screen.
                selectCategory(selectedCategoryId, selectedCategoryName);
            }
        });

        builder.setView(dialogView);

        sortDialog = builder.create();
        // The dialog's width is set to fill the screen and its height to wrap the content; these
        // attributes are applied once the dialog is showing.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(sortDialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        sortDialog.show();
        sortDialog.getWindow().setAttributes(lp);
        sortDialog.setCancelable(false);
    }

    private void loadAnimations() {
        // Loaded from the anim resources on each view creation, since initData calls this from
        // onCreateView.
        catLeftInAnimation = AnimationUtils.loadAnimation(context, R.anim.cat_left_in);
        catLeftOutAnimation = AnimationUtils.loadAnimation(context, R.anim.cat_left_out);
        fadeOutAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_out_new);
        fadeInAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_in_new_2);
        bounceAnimation = AnimationUtils.loadAnimation(context, R.anim.bounce);

    }

    /**
     * Rebuilds the grid after the layout type is toggled, with the "favouriteType" adapter type
     * when Favourites is selected and an empty type otherwise. There are 7 columns with the
     * sidebar hidden, otherwise 2 for "new_layout" and 3 for "layout".
     */
    private void applyStreamLayout() {
        String adapterType = "0".equals(selectedCategoryId) ? "favouriteType" : "";

        try {
            if (liveStreams != null && liveStreams.size() > 0) {
                // The adapter receives no list; it gets the streams through
                // LiveStreamAndDataCache, set just before it is built, and null is stored when
                // there is nothing to show.
                LiveStreamAndDataCache.getInstance().setLiveStreams(liveStreams);

                if (AppSettings.getLiveViewType(context).equalsIgnoreCase("new_layout")) {
                    rightSideAdapter = new LiveRightSideAdapter(context, "new_layout", LiveAllFragment.this, adapterType);
                    recycler_view.setAdapter(rightSideAdapter);

                    if (rl_left != null && rl_left.getVisibility() == View.GONE) {
                        gridLayoutManager = new GridLayoutManager(context, 7);
                    } else {
                        gridLayoutManager = new GridLayoutManager(context, 2);
                    }
                } else {
                    rightSideAdapter = new LiveRightSideAdapter(context, "layout", LiveAllFragment.this, adapterType);

                    recycler_view.setAdapter(rightSideAdapter);
                    if (rl_left != null && rl_left.getVisibility() == View.GONE) {
                        gridLayoutManager = new GridLayoutManager(context, 7);
                    } else {
                        gridLayoutManager = new GridLayoutManager(context, 3);

                    }

                }
                recycler_view.setLayoutManager(gridLayoutManager);
                showSeriesData();

            } else {
                LiveStreamAndDataCache.getInstance().setLiveStreams(null);

                if (AppSettings.getLiveViewType(context).equalsIgnoreCase("new_layout")) {
                    rightSideAdapter = new LiveRightSideAdapter(context, "new_layout", LiveAllFragment.this, adapterType);

                } else {

                    rightSideAdapter = new LiveRightSideAdapter(context, "layout", LiveAllFragment.this, adapterType);

                }

                recycler_view.setAdapter(rightSideAdapter);
                // Uses the favourites message when Favourites is selected and the general one
                // otherwise.
                showNoRecordMessage(getResources().getString("0".equals(selectedCategoryId) ? R.string.no_fav_live_found : R.string.no_live_data_found));
            }
        } catch (Exception ex) {

        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Only delegates to the superclass.
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * The null checks in these view helpers cover calls made before onCreateView has bound the
     * views.
     */
    public void hideNoCategoryView() {
        if (ll_no_cat_found != null) {
            ll_no_cat_found.setVisibility(View.GONE);
        }
    }

    public void hideNoRecordView() {
        if (tv_no_record_found != null && tv_no_record_found.getVisibility() == View.VISIBLE) {
            tv_no_record_found.setVisibility(View.GONE);
        }
    }

    public void hideLoader() {
        if (ll_loader != null && ll_loader.getVisibility() == View.VISIBLE) {
            ll_loader.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Caches the context for the fragment's lifetime and resets AppState.selectedPosition to
        // -1; setHasOptionsMenu(true) is what makes the framework call onCreateOptionsMenu and
        // onOptionsItemSelected.
        AppState.selectedPosition = -1;
        context = getContext();
        setHasOptionsMenu(true);
    }

    public void hideSeriesData() {
        if (ll_series_data != null && ll_series_data.getVisibility() == View.VISIBLE) {
            ll_series_data.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // Inflates the toolbar menu, keeps the menu with its search and view-change items, and
        // shows the view-change item; nothing happens while the toolbar is unbound.
        if (toolbar != null) {
            toolbar.inflateMenu(R.menu.menu_series_all_data_single_page);

            this.menu = menu;
            // Get search MenuItem
            searchMenuItem = menu.findItem(R.id.action_search);

            // Get view change MenuItem
            viewChangeMenuItem = menu.findItem(R.id.menu_view_changes);
            viewChangeMenuItem.setVisible(true);

            // Get the actionview
            searchActionView = searchMenuItem.getActionView();
            Log.e("sds", "" + searchActionView);
            Log.e("sds", "" + searchActionView);

        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding must come before initData, which attaches listeners to bound views. The toolbar
        // becomes the support action bar without home or up buttons. When ads are enabled, the SDK
        // starts on a background thread, banners load 300 ms later on the main thread, and a
        // loaded banner enlarges the content's bottom margin.
        rootView = inflater.inflate(R.layout.activity_series_all_data_single, container, false);
        ButterKnife.bind(LiveAllFragment.this, rootView);
        topAdView = (AdView) rootView.findViewById(R.id.adView1);
        bottomAdView = (AdView) rootView.findViewById(R.id.adView2);
        initData();
        // Assigned after the sidebar task starts, but that task's onPostExecute, which opens the
        // first category, runs on the main thread only after this method returns, so it sees this
        // list.
        liveStreams = new ArrayList<>();
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowHomeEnabled(false);
        iv_back_button_2.setVisibility(View.GONE);
        // Set layout params programmatically
        int spacingInPixels = (int) getResources().getDimension(R.dimen.spacing_50);
        RelativeLayout.LayoutParams bannerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, spacingInPixels);
        RelativeLayout.LayoutParams topParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        int spacingInPixels2 = (int) getResources().getDimension(R.dimen.spacing_1);
        topParams.setMargins(0, 0, 0, spacingInPixels2);
        ll_top_layout.setLayoutParams(topParams);
        bannerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        ll_banner_add.setLayoutParams(bannerParams);

        if (AppState.adsEnabled) {
            new Thread(() -> {
                initMobileAds();
            }).start();

            // Load the delayed part on the Main thread
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                loadAdsDelayed();
            }, 300);

            // Only onAdLoaded acts; the other overrides just call the superclass.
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
                public void onAdFailedToLoad(int error) {
                    super.onAdFailedToLoad(error);
                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // On load, the banner container becomes visible and the top layout's bottom
                    // margin grows to spacing_55, leaving room for the spacing_50 banner. Both
                    // banner listeners apply the same change, so whichever loads first sets it.
                    ll_banner_add.setVisibility(View.VISIBLE);
                    int spacingInPixels = (int) getResources().getDimension(R.dimen.spacing_50);
                    RelativeLayout.LayoutParams bannerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, spacingInPixels);
                    RelativeLayout.LayoutParams topParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    int spacingInPixels2 = (int) getResources().getDimension(R.dimen.spacing_55);
                    topParams.setMargins(0, 0, 0, spacingInPixels2);
                    ll_top_layout.setLayoutParams(topParams);
                    bannerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    ll_banner_add.setLayoutParams(bannerParams);
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }

            });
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
                public void onAdFailedToLoad(int error) {
                    super.onAdFailedToLoad(error);
                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    ll_banner_add.setVisibility(View.VISIBLE);
                    int spacingInPixels = (int) getResources().getDimension(R.dimen.spacing_50);
                    RelativeLayout.LayoutParams bannerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, spacingInPixels);
                    RelativeLayout.LayoutParams topParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    int spacingInPixels2 = (int) getResources().getDimension(R.dimen.spacing_55);
                    topParams.setMargins(0, 0, 0, spacingInPixels2);
                    ll_top_layout.setLayoutParams(topParams);
                    bannerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    ll_banner_add.setLayoutParams(bannerParams);
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }
            });
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases both banner views and cancels AppUtils.backgroundTask with interruption while
        // it is still running; a cancelled AsyncTask does not call onPostExecute, so that load
        // never touches the destroyed views. Only the most recently started task is referenced
        // there.
        if (topAdView != null) topAdView.destroy();
        if (bottomAdView != null) bottomAdView.destroy();
        if (AppUtils.backgroundTask != null && AppUtils.backgroundTask.getStatus().equals(AsyncTask.Status.RUNNING)) {
            AppUtils.backgroundTask.cancel(true);
        }
    }

    public boolean isSearchFocused() {
        // Reports whether the sidebar search field has focus; false before binding.
        if (et_search_left_side != null) {
            return et_search_left_side.isFocused();
        }
        return false;
    }

    /**
     * Runs on the StreamLoadTask worker thread. It reads the category's streams, fetches the
     * programmes airing at the shifted current time, and copies each stream into a
     * LiveStreamDBModel with the matching programme's title as label and remaining percent as sort
     * index. An error in the outer block keeps the streams copied so far. The result lands in
     * liveStreams, and the return value is "all", which onPostExecute maps to showLiveStreams.
     */
    public String loadAllStreams(String categoryId) {
        ArrayList<LiveStreamDBModel> streams = new ArrayList<>();
        try {
            categoryResults = new ArrayList<LiveCategoriesModelClass>();
            streamDataList.clear();
            streamDataList = liveDataSource.getCategoryStreams(categoryId);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
            long timestamp = LocalDateTime.now().toDateTime().getMillis();
            // The clock is now plus the EPG shift in milliseconds, formatted as yyyyMMddHHmmss in
            // the device time zone; DateFormat.format accepts the boxed Long as epoch
            // milliseconds. Example: a shift of 3600000 moves the lookup one hour ahead.
            long shifted = timestamp + EpgHelper.getEpgShift(context);
            String tempTimeStamp = String.valueOf(shifted);
            String currentTime = simpleDateFormat.format(shifted);
            // One query with a null channel serves all streams; each stream scans the returned
            // list for its own channel id, so the work grows with streams times programmes.
            ArrayList<EpgProgram> epgList = liveDataSource.getEpgForChannelAtTime(null, currentTime);
            for (int i = 0; i < streamDataList.size(); i++) {
                LiveStreamDBModel liveStreamDBModel = new LiveStreamDBModel();
                liveStreamDBModel.setNum(streamDataList.get(i).getNum());
                liveStreamDBModel.setName(streamDataList.get(i).getName());
                liveStreamDBModel.setStreamType(streamDataList.get(i).getStreamType());
                liveStreamDBModel.setStreamId(streamDataList.get(i).getStreamId());
                liveStreamDBModel.setStreamIcon(streamDataList.get(i).getStreamIcon());
                liveStreamDBModel.setEpgChannelId(streamDataList.get(i).getEpgChannelId());
                liveStreamDBModel.setAdded(streamDataList.get(i).getAdded());
                liveStreamDBModel.setCategoryId(streamDataList.get(i).getCategoryId());
                liveStreamDBModel.setCustomSid(streamDataList.get(i).getCustomSid());
                liveStreamDBModel.setTvArchive(streamDataList.get(i).getTvArchive());
                liveStreamDBModel.setDirectSource(streamDataList.get(i).getDirectSource());
                liveStreamDBModel.setTvArchiveDuration(streamDataList.get(i).getTvArchiveDuration());
                try {
                for (int k = 0; k < epgList.size(); k++) {
                    // A null EPG channel id or a non-numeric start or stop time throws here. That
                    // skips the programme data for this channel only; the channel is still added.
                    if (streamDataList.get(i).getEpgChannelId() != null && streamDataList.get(i).getEpgChannelId().equals(epgList.get(k).getChannelId())) {
                        Long startTimeStamp = Long.parseLong(epgList.get(k).getStartTime());
                        Long endTimeStamp = Long.parseLong(epgList.get(k).getStopTime());
                        int epgProgess = EpgHelper.getProgressPercent(startTimeStamp, endTimeStamp, context);
                        Log.e("EpgPercenetage", "" + epgProgess);
                        // Turns elapsed percent into remaining percent. Example: 30 becomes 70,
                        // while 0 stays 0 rather than becoming 100.
                        if (epgProgess != 0) {
                            epgProgess = 100 - epgProgess;
                        }


                        liveStreamDBModel.setLabel(epgList.get(k).getTitle());
                        liveStreamDBModel.setSortIndex(epgProgess);
                        // Only the first matching programme is used.
                        break;
                    }
                }
                } catch (Exception ex) {
                    Log.e("EpgPercenetage", ex.toString());
                }
                // A stream without a match is still added, with label and sort index unset.
                streams.add(liveStreamDBModel);
            }
        } catch (Exception ex) {

        }
        liveStreams = streams;
        return "all";
    }

    public void startCategoryLoad() {
        // Uses the thread pool, so the sidebar load does not wait behind stream loads on the
        // serial executor.
        new SidebarLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Same conversion as loadAllStreams with the favourites from LiveFavoriteDb as source; returns
     * "fav", so onPostExecute calls showFavouriteStreams.
     */
    public String loadFavouriteStreams() {
        ArrayList<LiveStreamDBModel> streams = new ArrayList<>();
        try {
            ArrayList<LiveDataModelClass> tempvalue = new ArrayList<>();
            // Empties the previous favourites list before the field is pointed at the fresh list
            // from the database.
            favouriteStreams.clear();
            tempvalue = favouriteStreams = new LiveFavoriteDb(context).getLiveFavorites();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
            long timestamp = LocalDateTime.now().toDateTime().getMillis();
            long shifted = timestamp + EpgHelper.getEpgShift(context);
            String tempTimeStamp = String.valueOf(shifted);
            String currentTime = simpleDateFormat.format(shifted);
            ArrayList<EpgProgram> epgList = liveDataSource.getEpgForChannelAtTime(null, currentTime);
            for (int i = 0; i < tempvalue.size(); i++) {
                LiveStreamDBModel liveStreamDB = new LiveStreamDBModel();
                liveStreamDB.setNum(tempvalue.get(i).getNum());
                liveStreamDB.setName(tempvalue.get(i).getName());
                liveStreamDB.setStreamType(tempvalue.get(i).getStreamType());
                liveStreamDB.setStreamId(tempvalue.get(i).getStreamId());
                liveStreamDB.setStreamIcon(tempvalue.get(i).getStreamIcon());
                liveStreamDB.setEpgChannelId(tempvalue.get(i).getEpgChannelId());
                liveStreamDB.setAdded(tempvalue.get(i).getAdded());
                liveStreamDB.setCategoryId(tempvalue.get(i).getCategoryId());
                liveStreamDB.setCustomSid(tempvalue.get(i).getCustomSid());
                liveStreamDB.setTvArchive(tempvalue.get(i).getTvArchive());
                liveStreamDB.setDirectSource(tempvalue.get(i).getDirectSource());
                liveStreamDB.setTvArchiveDuration(tempvalue.get(i).getTvArchiveDuration());

                try {
                for (int k = 0; k < epgList.size(); k++) {
                    if (tempvalue.get(i).getEpgChannelId() != null && tempvalue.get(i).getEpgChannelId().equals(epgList.get(k).getChannelId())) {
                        Long startTimeStamp = Long.parseLong(epgList.get(k).getStartTime());
                        Long endTimeStamp = Long.parseLong(epgList.get(k).getStopTime());
                        int epgProgess = EpgHelper.getProgressPercent(startTimeStamp, endTimeStamp, context);
                        // Same remaining-percent conversion as in loadAllStreams.
                        if (epgProgess != 0) {
                            epgProgess = 100 - epgProgess;

                        }

                        liveStreamDB.setLabel(epgList.get(k).getTitle());
                        liveStreamDB.setSortIndex(epgProgess);
                        break;
                    }
                }
                } catch (Exception ex) {
                    Log.e("EpgPercenetage", ex.toString());
                }
                streams.add(liveStreamDB);

            }
        } catch (Exception e) {

        }
        liveStreams = streams;
        return "fav";
    }

    /**
     * Main entry for showing a category. A locked id gets the lock panel and title, with the lock
     * icon opening the PIN dialog, and the current selection stays unchanged. Otherwise the
     * selection is stored, highlighted and published to AppState, any toolbar search is cleared,
     * and a StreamLoadTask is queued: "0" loads favourites, any other id, "-1" included, loads
     * that category.
     */
    public void selectCategory(String categoryId, String categoryName) {
        lockedCategoryIds.clear();
        // getLockedCategoryIds appends to and returns this same list, so clearing first avoids
        // duplicates.
        lockedCategoryIds = getLockedCategoryIds();
        if (containsId(categoryId, lockedCategoryIds)) {
            Log.e("hlo", "n2");

            ll_series_data.setVisibility(View.GONE);
            ll_lock.setVisibility(View.VISIBLE);

            setCategoryTitle(categoryName);

            // Replaces the click listener each time, so the icon unlocks the category last shown
            // locked.
            iv_lock.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showPasswordForCategory(categoryId, categoryName);

                }
            });
        } else {
            ll_series_data.setVisibility(View.VISIBLE);
            ll_lock.setVisibility(View.GONE);

            selectedCategoryId = categoryId;
            selectedCategoryName = categoryName;
            setCategoryTitle(categoryName);
            setSelectedCategory(selectedCategoryId);
            AppState.currentCategoryId = String.valueOf(selectedCategoryId);
            try {
                // searchView and searchItem are set in onOptionsItemSelected; before the search
                // item is chosen they are null and this is skipped.
                if (searchView != null && searchItem != null) {
                    searchView.setQuery("", false);
                    searchItem.collapseActionView();
                }
            } catch (Exception ex) {

            }
            // SERIAL_EXECUTOR runs queued loads one at a time in order, so quick successive
            // selections finish in the order made and the last one's grid is shown last. Example:
            // selectCategory("0", name) queues "fav", loadFavouriteStreams fills liveStreams, and
            // onPostExecute calls showFavouriteStreams.
            switch (categoryId) {
                case "0":
                    AppUtils.backgroundTask = new StreamLoadTask().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, "fav");
                    break;
                default:
                    AppUtils.backgroundTask = new StreamLoadTask().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, "all", categoryId);
            }
        }
    }

    // Moves focus between the sidebar, the stream grid and the top menu for D-pad keys
    public boolean handleDpadKey(int keyCode) {
        // Returns true only when it moved focus itself; false lets the caller's default handling
        // run. Targets such as ll_notes, ll_vpn, ll_home and rl_sidebar are looked up in the
        // activity, and tags such as "rl_movie" and "iv_lock" come from the layouts.
        try {
            if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                Log.e("TAG", "" + getActivity().getCurrentFocus().toString());
                // UP from grid position 0 or 1 goes to ll_notes; from position 2 only the "layout"
                // type goes to ll_vpn; from the lock icon it goes to the sidebar.
                if (rightSideAdapter.getFocusedPosition() == 0 || rightSideAdapter.getFocusedPosition() == 1) {
                    LinearLayout historyView = getActivity().findViewById(R.id.ll_notes);
                    historyView.requestFocus();
                    return true;
                } else if (rightSideAdapter.getFocusedPosition() == 2) {
                    if (AppSettings.getLiveViewType(context).equalsIgnoreCase("layout")) {
                        LinearLayout historyView = getActivity().findViewById(R.id.ll_vpn);
                        historyView.requestFocus();
                        return true;
                    } else {
                        return false;
                    }
                } else {
                    if (getActivity().getCurrentFocus().getTag() != null && getActivity().getCurrentFocus().getTag().equals("iv_lock")) {
                        View sideBar = getActivity().findViewById(R.id.rl_sidebar);
                        sideBar.requestFocus();
                        return true;
                    } else {
                        return false;
                    }
                }

            } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                RecyclerView.LayoutManager check_layout = recycler_view.getLayoutManager();
                // DOWN: when the sidebar adapter holds exactly one item more than the cached
                // categories, focus goes to ll_home. Otherwise, from a card while the last stream
                // is visible, it goes to the sidebar.
                if ((recycler_view_left_sidebar.getAdapter().getItemCount() - 1 == LiveCategoryCache.getInstance().getLiveCategories().size())) {
                    View sideBar = getActivity().findViewById(R.id.ll_home);
                    sideBar.requestFocus();
                    return true;
                } else {
                    // GridLayoutManager extends LinearLayoutManager, so the cast holds for the
                    // grids built by the show methods.
                    if (getActivity().getCurrentFocus().getTag().equals("rl_movie") && ((LinearLayoutManager) check_layout).findLastVisibleItemPosition() == rightSideAdapter.getStreamCount() - 1) {
                        View sideBar = getActivity().findViewById(R.id.rl_sidebar);
                        sideBar.requestFocus();
                        return true;
                    } else {
                        return false;
                    }
                }
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                // With language "ar", LEFT from the sidebar enters the grid.
                if (AppSettings.getLanguage(context).equals("ar")) {
                    if (getActivity().getCurrentFocus().getTag() != null && getActivity().getCurrentFocus().getTag().equals("rl_sidebar")) {
                        View sideBar = getActivity().findViewById(R.id.rl_movie);
                        sideBar.requestFocus();
                        return true;
                    } else {
                        return false;
                    }
                } else {
                    if (AppSettings.getLiveViewType(context).equalsIgnoreCase("new_layout")) {
                        // A card is in the first column when its position divides by the column
                        // count, taken as 2 for "new_layout" and 3 for "layout". Example: position
                        // 6 in "layout" gives 6 % 3 == 0, so LEFT goes to the sidebar; position 7
                        // does not.
                        if (getActivity().getCurrentFocus().getTag() != null && getActivity().getCurrentFocus().getTag().equals("rl_movie") && rightSideAdapter.getFocusedPosition() % 2 == 0) {
                            Log.e("TAG", "1");

                            View sideBar = getActivity().findViewById(R.id.rl_sidebar);
                            sideBar.requestFocus();
                            return true;
                        } else if (getActivity().getCurrentFocus().getTag() != null && getActivity().getCurrentFocus().getTag().equals("iv_lock")) {
                            View sideBar = getActivity().findViewById(R.id.rl_sidebar);
                            sideBar.requestFocus();
                            return true;
                        } else {
                            Log.e("TAG", "2");
                            return false;
                        }
                    } else {
                        Log.e("layout", "layout");
                        if (getActivity().getCurrentFocus().getTag() != null && getActivity().getCurrentFocus().getTag().equals("rl_movie") && rightSideAdapter.getFocusedPosition() % 3 == 0) {

                            Log.e("TAG", "1");

                            View sideBar = getActivity().findViewById(R.id.rl_sidebar);
                            sideBar.requestFocus();
                            return true;
                        } else if (getActivity().getCurrentFocus().getTag() != null && getActivity().getCurrentFocus().getTag().equals("iv_lock")) {
                            View sideBar = getActivity().findViewById(R.id.rl_sidebar);
                            sideBar.requestFocus();
                            return true;
                        } else {
                            Log.e("TAG", "2");
                            return false;
                        }
                    }
                }
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                Log.e("TAG", "" + getActivity().getCurrentFocus().toString());
                // With language "ar", RIGHT mirrors LEFT: first-column cards move focus to the
                // sidebar.
                if (AppSettings.getLanguage(context).equals("ar")) {
                    if (AppSettings.getLiveViewType(context).equalsIgnoreCase("new_layout")) {
                        if (getActivity().getCurrentFocus().getTag() != null && getActivity().getCurrentFocus().getTag().equals("rl_movie") && rightSideAdapter.getFocusedPosition() % 2 == 0) {

                            View sideBar = getActivity().findViewById(R.id.rl_sidebar);
                            sideBar.requestFocus();
                            return true;
                        } else {
                            return false;
                        }
                    } else {
                        if (getActivity().getCurrentFocus().getTag() != null && getActivity().getCurrentFocus().getTag().equals("rl_movie") && rightSideAdapter.getFocusedPosition() % 3 == 0) {
                            View sideBar = getActivity().findViewById(R.id.rl_sidebar);
                            sideBar.requestFocus();
                            return true;
                        } else {
                            return false;
                        }
                    }
                } else {
                    // Otherwise RIGHT from the sidebar search field or a view tagged "1" moves
                    // into the grid.
                    if (getActivity().getCurrentFocus().getTag() != null && getActivity().getCurrentFocus().getTag().equals("et_search_left_side")) {
                        View sideBar1 = getActivity().findViewById(R.id.rl_movie);
                        sideBar1.requestFocus();
                        return true;
                    } else if (getActivity().getCurrentFocus().getTag() != null && getActivity().getCurrentFocus().getTag().equals("1")) {
                        View sideBar = getActivity().findViewById(R.id.rl_movie);
                        sideBar.requestFocus();
                        return true;
                    } else {
                        return false;
                    }
                }
            }
            return false;
        } catch (Exception ex) {
            // Any failure, such as there being no focused view, leaves the key unhandled here.
            return false;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Get the SearchView and set the searchable configuration
        searchItem = item;
        // Every selection collapses any open action view first, and searchItem now holds whichever
        // item was picked.
        toolbar.collapseActionView();
        int id = item.getItemId();
        if (id == R.id.action_search) {
            try {
                // Configures the SearchView each time the search item is chosen: searchable info
                // from the activity, hint, colours and close button.
                searchView = (SearchView) item.getActionView();
                if (searchView != null) {
                    SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
                    searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
                    searchView.setQueryHint(getResources().getString(R.string.search_vod));
                    searchView.setIconifiedByDefault(true);
                    ImageView searchCloseButton = searchView.findViewById(R.id.search_close_btn);
                    ImageView searchGoButton = searchView.findViewById(R.id.search_go_btn);
                    searchGoButton.setImageResource(R.drawable.menu_close_selector);
                    searchView.setBackgroundColor(getResources().getColor(R.color.colorBackgroundPurple));
                    searchCloseButton.setImageResource(R.drawable.menu_close_selector);
                    searchCloseButton.setPadding(15, 15, 15, 15);
                    searchCloseButton.setBackground(null);

                    searchCloseButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            toolbar.collapseActionView();

                            // Runs after 200 ms, only if isAdded() holds and getActivity() is non-null. Focus
                            // goes to the first grid card when there are streams, else to ll_home.
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (isAdded() && getActivity() != null) {
                                        if (rightSideAdapter != null && rightSideAdapter.getStreamCount() > 0) {
                                            RecyclerView.ViewHolder viewHolder = recycler_view.findViewHolderForAdapterPosition(0);
                                            if (viewHolder != null && viewHolder.itemView != null) {
                                                RelativeLayout liveStream = viewHolder.itemView.findViewById(R.id.rl_movie);
                                                if (liveStream != null) {
                                                    liveStream.requestFocus();
                                                }
                                            }
                                        } else {
                                            LinearLayout historyView = getActivity().findViewById(R.id.ll_home);
                                            if (historyView != null) {
                                                historyView.requestFocus();
                                            }
                                        }
                                    }
                                }
                            }, 200);
                        }
                    });

                    searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                        @Override
                        public boolean onQueryTextSubmit(String query) {
                            return false;
                        }

                        @Override
                        public boolean onQueryTextChange(String newText) {
                            // Typing filters the current grid adapter; returning false leaves
                            // submit to the default handling.
                            if (rightSideAdapter != null) {
                                rightSideAdapter.getFilter().filter(newText);
                            }
                            return false;
                        }
                    });
                    // Returns true only after configuring a non-null SearchView; otherwise the
                    // call falls through to the superclass.
                    return true;
                }
            } catch (Exception ex) {

            }
        } else if (id == R.id.menu_sort) {
            showSortDialog();
        } else if (id == R.id.menu_view_changes) {
            // Toggles between "new_layout" and "layout", saves it, and rebuilds the grid from the
            // streams already in liveStreams without reloading. Example: "layout" becomes
            // "new_layout", so with the sidebar showing the grid goes from 3 to 2 columns.
            String layoutType = AppSettings.getLiveViewType(context);

            if (layoutType.equalsIgnoreCase("new_layout")) {
                layoutType = "layout";
                AppSettings.setLiveViewType(context, layoutType);
            } else {
                layoutType = "new_layout";
                AppSettings.setLiveViewType(context, layoutType);
            }

            applyStreamLayout();

        }
        return super.onOptionsItemSelected(item);
    }

    public void showNoCategoryView() {
        if (ll_no_cat_found != null) {
            ll_no_cat_found.setVisibility(View.VISIBLE);
        }
    }

    public void refreshFavourites() {
        // Queues a favourites load whose result replaces the grid, whichever category is selected.
        AppUtils.backgroundTask = new StreamLoadTask().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, "fav");
    }

    public void notifyLeftSidebarChanged() {
        if (leftSideAdapter != null) {
            leftSideAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();


        // Handles redirection to the last watched category
        if ((AppState.openLastWatched && AppState.lastWatchedReady) && liveDataSource.countLastWatchedChannels() > 0) {

            lastWatchCategoryId = liveDataSource.getLastWatchedChannels().get(0).getCategoryId();
            lastWatchCategoryName = liveDataSource.getLastWatchedChannels().get(0).getCategoryName();

            ArrayList<LiveCategoriesModelClass> categories = LiveCategoryCache.getInstance().getLiveCategories();

            for (int i = 0; i < categories.size(); i++) {
                if (lastWatchCategoryId.equals(categories.get(i).getCategoryId())) {
                    // Positions in the cached list are used as sidebar adapter positions; every
                    // match scrolls and refreshes.
                    recycler_view_left_sidebar.scrollToPosition(i);
                    notifyLeftSidebarChanged();

                }
            }

            selectCategory(lastWatchCategoryId, lastWatchCategoryName);

        }
    }

    public void refreshRightSideAdapter() {
        if (rightSideAdapter != null) {
            rightSideAdapter.refreshData();
        }
    }

    public void setCategoryTitle(String title) {
        if (tv_main_cat_name != null) {
            // Makes the title visible each time it is set.
            tv_main_cat_name.setVisibility(View.VISIBLE);
            tv_main_cat_name.setText(title);
        }
    }

    public void showNoRecordMessage(String message) {
        if (tv_no_record_found != null) {
            tv_no_record_found.setText(message);
            tv_no_record_found.setVisibility(View.VISIBLE);
        }
    }

    public void showSeriesData() {
        if (ll_series_data != null && ll_series_data.getVisibility() == View.GONE) {
            ll_series_data.setVisibility(View.VISIBLE);
        }
    }

    private void showPasswordForCategory(String categoryId, String categoryName) {
        // Stores the target before opening the dialog, because the dialog's success path reads
        // pendingCategoryId and pendingCategoryName.
        pendingCategoryId = categoryId;
        pendingCategoryName = categoryName;
        showPasswordDialog();
    }

    @Override
    public void onClick(View v) {
        // Only rl_search_cat is registered with this listener.
        if (v.getId() == R.id.rl_search_cat) {
            et_search_left_side.requestFocus();
        }
    }

    private void showLoader() {
        if (ll_loader != null && ll_loader.getVisibility() == View.GONE) {
            ll_loader.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs on the main thread after SidebarLoadTask and does nothing for an empty or null list. It
     * opens position 2, the first entry after All and Favourites in the default order, or All when
     * there are fewer than three entries, then caches a copy and builds the sidebar adapter with
     * drag support. On the first run selectCategory comes before leftSideAdapter exists, so its
     * highlight is skipped and the adapter receives categoryId as its initial selection.
     */
    private void setupLeftSidebar() {
        if (sidebarCategories != null && sidebarCategories.size() > 0) {
            if (categoryBackup != null) {
                categoryBackup.clear();
            }
            categoryBackup = new ArrayList<>();
            categoryBackup.addAll(sidebarCategories);
            String categoryId = "0";
            if (sidebarCategories != null && sidebarCategories.size() >= 3) {
                categoryId = sidebarCategories.get(2).getCategoryId();
                selectCategory(categoryId, sidebarCategories.get(2).getCategoryTitle());
            } else {
                // The fallback opens All, which loadSidebarCategories gives id "-1".
                categoryId = "-1";
                selectCategory("-1", context.getResources().getString(R.string.all));
            }
            if (categoryBackup != null && categoryBackup.size() > 0) {
                // handleDpadKey and onResume read this cached copy.
                LiveCategoryCache.getInstance().setLiveCategories(categoryBackup);
            }

            leftSideAdapter = new CategoryAdapter3(context, categoryId, this);
            recycler_view_left_sidebar.setAdapter(leftSideAdapter);
            recycler_view_left_sidebar.setLayoutManager(linearLayoutManager);
            // Long-press drags reorder the sidebar through SidebarSwipeCallback.
            LiveAllFragment.SidebarSwipeCallback swipeHandler = new LiveAllFragment.SidebarSwipeCallback(leftSideAdapter);
            ItemTouchHelper itemTouchHelper = new ItemTouchHelper(swipeHandler);
            itemTouchHelper.attachToRecyclerView(recycler_view_left_sidebar);

        }
    }

    /**
     * Loads streams for one selection: params[0] is "all" with params[1] the category id, or
     * "fav". onPreExecute shows the loader and hides the data panel and empty message on the main
     * thread; onPostExecute hides the loader and shows the grid for "all" or "fav". It is started
     * on SERIAL_EXECUTOR and stored in AppUtils.backgroundTask.
     */
    @SuppressLint("StaticFieldLeak")
    class StreamLoadTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoader();
            hideSeriesData();
            hideNoRecordView();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                String type = params[0];
                switch (type) {
                    case "all":
                        return loadAllStreams(params[1]);
                    case "fav":
                        return loadFavouriteStreams();
                    default:
                        return null;
                }
            } catch (Exception e) {
                // Any exception yields "error", which matches no case in onPostExecute, so only
                // the loader is hidden and the data panel stays hidden.
                return "error";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            hideLoader();
            switch (result) {
                case "all":
                    showLiveStreams();
                    break;
                case "fav":
                    showFavouriteStreams();
                    break;
            }

        }
    }
    /**
     * Publishes liveStreams through LiveStreamAndDataCache and builds a fresh grid adapter with an
     * empty type. Columns are 7 when rl_left is gone, else 2 for "new_layout" and 3 otherwise. An
     * empty or null list stores null in the cache, sets an empty adapter and shows the no-data
     * message; exceptions are swallowed.
     */
    public void showLiveStreams() {
        try {
            if (liveStreams != null && liveStreams.size() > 0) {
                LiveStreamAndDataCache.getInstance().setLiveStreams(liveStreams);

                if (AppSettings.getLiveViewType(context).equalsIgnoreCase("new_layout")) {
                    rightSideAdapter = new LiveRightSideAdapter(context, "new_layout", LiveAllFragment.this, "");
                    recycler_view.setAdapter(rightSideAdapter);

                    if (rl_left != null && rl_left.getVisibility() == View.GONE) {
                        gridLayoutManager = new GridLayoutManager(context, 7);
                    } else {
                        gridLayoutManager = new GridLayoutManager(context, 2);
                    }
                } else {
                    rightSideAdapter = new LiveRightSideAdapter(context, "layout", LiveAllFragment.this, "");

                    recycler_view.setAdapter(rightSideAdapter);
                    if (rl_left != null && rl_left.getVisibility() == View.GONE) {
                        gridLayoutManager = new GridLayoutManager(context, 7);
                    } else {
                        gridLayoutManager = new GridLayoutManager(context, 3);

                    }

                }
                recycler_view.setLayoutManager(gridLayoutManager);
                showSeriesData();
            } else {
                LiveStreamAndDataCache.getInstance().setLiveStreams(null);

                if (AppSettings.getLiveViewType(context).equalsIgnoreCase("new_layout")) {
                    rightSideAdapter = new LiveRightSideAdapter(context, "new_layout", LiveAllFragment.this, "");

                } else {

                    rightSideAdapter = new LiveRightSideAdapter(context, "layout", LiveAllFragment.this, "");

                }

                recycler_view.setAdapter(rightSideAdapter);
                showNoRecordMessage(getResources().getString(R.string.no_live_data_found));
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Same as showLiveStreams, but with the "favouriteType" adapter type and the no-favourites
     * message.
     */
    public void showFavouriteStreams() {

        try {
            if (liveStreams != null && liveStreams.size() > 0) {
                LiveStreamAndDataCache.getInstance().setLiveStreams(liveStreams);
                if (AppSettings.getLiveViewType(context).equalsIgnoreCase("new_layout")) {
                    rightSideAdapter = new LiveRightSideAdapter(context, "new_layout", LiveAllFragment.this, "favouriteType");

                    recycler_view.setAdapter(rightSideAdapter);

                    if (rl_left != null && rl_left.getVisibility() == View.GONE) {
                        gridLayoutManager = new GridLayoutManager(context, 7);
                    } else {
                        gridLayoutManager = new GridLayoutManager(context, 2);
                    }
                } else {
                    rightSideAdapter = new LiveRightSideAdapter(context, "layout", LiveAllFragment.this, "favouriteType");

                    recycler_view.setAdapter(rightSideAdapter);
                    if (rl_left != null && rl_left.getVisibility() == View.GONE) {
                        gridLayoutManager = new GridLayoutManager(context, 7);
                    } else {
                        gridLayoutManager = new GridLayoutManager(context, 3);

                    }

                }
                recycler_view.setLayoutManager(gridLayoutManager);
                showSeriesData();

            } else {
                LiveStreamAndDataCache.getInstance().setLiveStreams(null);

                if (AppSettings.getLiveViewType(context).equalsIgnoreCase("new_layout")) {
                    rightSideAdapter = new LiveRightSideAdapter(context, "new_layout", LiveAllFragment.this, "favouriteType");

                } else {

                    rightSideAdapter = new LiveRightSideAdapter(context, "layout", LiveAllFragment.this, "favouriteType");

                }


                recycler_view.setAdapter(rightSideAdapter);
                showNoRecordMessage(getResources().getString(R.string.no_fav_live_found));
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Returns the grid adapter's isChanged(), or false before any adapter exists.
     */
    public boolean isRightSideEmpty() {
        if (rightSideAdapter != null) {
            return rightSideAdapter.isChanged();
        }
        return false;
    }

    /**
     * Lets the sidebar be reordered by long-press drag, up or down only; the swipe flags are 0, so
     * items are never swiped away. Each move swaps two entries in sidebarCategories and saves the
     * whole list in the background.
     */
    public class SidebarSwipeCallback extends ItemTouchHelper.Callback {
        private CategoryAdapter3 adapter;

        public SidebarSwipeCallback(CategoryAdapter3 adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            Log.e("rrr", "on Swiped");
        }

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            return ItemTouchHelper.Callback.makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
        }

        @Override
        public boolean isLongPressDragEnabled() {
            return true;
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
            // Example: dragging the row at 4 onto 3 swaps elements 4 and 3, moves the row in the
            // adapter and saves the new order, so the next sidebar load places each category at
            // its index in the saved list.
            int fromPosition = source.getAdapterPosition();
            int toPosition = target.getAdapterPosition();

            // Moves touching positions outside sidebarCategories are ignored, though true is still
            // returned.
            if (fromPosition < sidebarCategories.size() && toPosition < sidebarCategories.size()) {
                LiveCategoriesModelClass taskCategory = sidebarCategories.get(fromPosition);
                Collections.swap(sidebarCategories, fromPosition, toPosition);
                leftSideAdapter.notifyItemMoved(fromPosition, toPosition);
                leftSideAdapter.setCategories(sidebarCategories);
                // Each move triggers a full rewrite of the saved order.
                saveCategoriesAsync(sidebarCategories);
            }
            return true;
        }

    }

    /**
     * Builds the sidebar list on the thread pool, then calls setupLeftSidebar on the main thread
     * whatever the boolean result; only an empty or null list stops setup.
     */
    @SuppressLint("StaticFieldLeak")
    class SidebarLoadTask extends AsyncTask<String, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Boolean doInBackground(String... params) {
            try {
                return loadSidebarCategories();
            } catch (Exception e) {
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            setupLeftSidebar();
        }
    }

}
