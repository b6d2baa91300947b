/*
 * Shows catch-up (archive) channels on a D-pad driven screen, with a left sidebar of categories
 * and a grid of channels for the chosen category. onCreateView binds the views and calls initData,
 * which starts CategoryLoadTask; when it finishes, setupSidebar builds the sidebar and opens a
 * first category through openCategory. openCategory checks the parental lock list, then runs
 * StreamLoadTask, whose background step fills liveStreams or favouriteStreams and whose
 * main-thread step builds a CatchUPEndAdapter and its grid. The static AppUtils.backgroundTask
 * holds the current stream load, so a new selection or onDestroy can cancel it, and handleDpadKey
 * moves focus between the sidebar, the grid and views outside the fragment.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normenix.player.R;
import com.normenix.player.adapters.CatchUPEndAdapter;
import com.normenix.player.modelClass.LiveCategoriesModelClass;
import com.normenix.player.modelClass.LiveDataModelClass;
import com.normenix.player.modelClass.LockSinglton;
import com.normenix.player.modelClass.PasswordModel;
import com.normenix.player.modelClass.PasswordStatusModel;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import sidebar.CategorySidebarAdapter;
import app.database.AccountPrefs;
import app.database.AppSettings;
import app.database.LiveDbHelper;
import app.database.LiveFavoriteDb;
import app.database.PasswordDatabase;
import app.data.LiveCategoryCache;
import app.data.LiveStreamAndDataCache;
import app.iptv.loader.AppState;
import app.iptv.loader.AppUtils;

import java.util.ArrayList;

/**
 * Registered as the click listener for rl_search_cat, and passed as itself to both
 * CatchUPEndAdapter and CategorySidebarAdapter when they are constructed.
 */
public class CatchUPFragment extends Fragment implements View.OnClickListener {

    /**
     * Bound by ButterKnife.bind in onCreateView. Any method that touches these views must run
     * after that call, which is why initData is invoked only after binding.
     */
    @BindView(R.id.appbar_toolbar)
    AppBarLayout appbarToolbar;
    @BindView(R.id.et_search_left_side)
    EditText et_search_left_side;
    @BindView(R.id.iv_back_button_1)
    ImageView iv_back_button_1; @BindView(R.id.iv_back_button_2) ImageView iv_back_button_2; @BindView(R.id.iv_close_sidebar) ImageView iv_close_sidebar; @BindView(R.id.iv_hamburger_sidebar) ImageView iv_hamburger_sidebar; @BindView(R.id.iv_lock) ImageView iv_lock;
    @BindView(R.id.ll_banner_add)
    LinearLayout ll_banner_add; @BindView(R.id.ll_loader) LinearLayout ll_loader; @BindView(R.id.ll_lock) LinearLayout ll_lock; @BindView(R.id.ll_no_cat_found) LinearLayout ll_no_cat_found; @BindView(R.id.ll_series_data) LinearLayout ll_series_data;
    @BindView(R.id.ll_top_layout)
    RelativeLayout ll_top_layout;
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view; @BindView(R.id.recycler_view_left_sidebar) RecyclerView recycler_view_left_sidebar;
    @BindView(R.id.rl_search_cat)
    RelativeLayout rl_search_cat; @BindView(R.id.rl_left) RelativeLayout rl_left; @BindView(R.id.rl_right) RelativeLayout rl_right;
    @BindView(R.id.tv_main_cat_name)
    TextView tv_main_cat_name; @BindView(R.id.tv_no_record_found) TextView tv_no_record_found;
    @BindView(R.id.logo)
    ImageView logo;
    View rootView;
    /**
     * Found by id rather than bound, and only after initData has run; they are loaded only when
     * AppState.adsEnabled is set and are destroyed in onDestroy.
     */
    AdView adView1, adView2;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Reloaded each time the password dialog opens; its size decides between matching stored
     * passwords and the fixed fallback code.
     */
    ArrayList<PasswordModel> passwords;
    /**
     * Looked up again from the bottom sheet on every showPasswordDialog call.
     */
    TextView defaultPasswordText;
    Button submitButton, closeButton;
    /**
     * Created in initData and used both on the main thread and on the load tasks' background
     * threads.
     */
    LiveDbHelper database;
    /**
     * Kept as a field because the Save and Cancel listeners are attached before the dialog is
     * created, and they need it to dismiss the dialog.
     */
    private AlertDialog sortDialog;
    /**
     * allCategories is only ever reset, in fetchCategoryStreams; sidebarCategories is rebuilt as a
     * copy of categoryList in setupSidebar.
     */
    private ArrayList<LiveCategoriesModelClass> allCategories, searchCategories, sidebarCategories;
    private LinearLayoutManager linearLayoutManager;
    private CategorySidebarAdapter       sidebarAdapter;
    private CatchUPEndAdapter           endAdapter;
    private ArrayList<LiveDataModelClass> liveStreams;
    /**
     * After loadCategoriesWithCounts runs, categoryList and visibleCategories point at the same
     * list, so the All and Favourites entries added to one also appear in the other.
     */
    private ArrayList<LiveCategoriesModelClass> categoryList;
    private ArrayList<LiveCategoriesModelClass> visibleCategories;
    /**
     * Replaced on every stream load with 3, 5 or 7 columns; handleDpadKey reads its span count to
     * find the grid's top row and left column.
     */
    private GridLayoutManager gridLayoutManager;
    private int selectedIndex           = -1;
    int selectedPosition = -1;
    private Context context;
    /**
     * Category ids that need a password and have not been unlocked this session; rebuilt by
     * loadLockedCategoryIds on every openCategory call.
     */
    private ArrayList<String> lockedCategoryIds = new ArrayList<>();
    private ArrayList<LiveDataModelClass> favouriteStreams = new ArrayList<>();
    /**
     * The last category actually opened, which the sort dialog reopens after saving. Opening a
     * locked category leaves it unchanged; it starts at "0", the id that takes the favourites
     * path.
     */
    private String currentCategoryId = "0";
    private Menu menu;
    private MenuItem searchMenuItem;
    private SearchView searchView;

    // Current category tracking — used for re-fetching after sort selection
    private String currentCategoryName = "0";

    private Animation catLeftIn;
    private Animation catLeftOut;
    private Animation fadeIn;
    private Animation fadeOut;
    private Animation bounce;

    /**
     * Builds the locked list from the current user's PasswordDatabase status rows. Each row whose
     * getExpirationDate() equals "1" adds its getStatus() value as a category id, and ids already
     * in LockSinglton are then removed. Rows are appended to the field itself, so callers clear it
     * first, as openCategory does. A null result from the database leaves the list as it was.
     */
    private ArrayList<String> loadLockedCategoryIds() {
        ArrayList<PasswordStatusModel> passwords = new PasswordDatabase(
                context).getPasswordStatuses(AppSettings.getUserId(context));
        if (passwords != null) {
            Log.e("hlo", "n4");
            for (PasswordStatusModel passwordModel : passwords) {
                if (passwordModel.getExpirationDate().equals("1")) {
                    lockedCategoryIds.add(passwordModel.getStatus());
                }
            }
            // Subtracting the unlocked ids is what lets a category opened after a correct password
            // skip the lock panel on later visits.
            lockedCategoryIds.removeAll(LockSinglton.getInstance().getItems());
        }
        return lockedCategoryIds;
    }

    /**
     * Linear scan with String.equals. A null category_id yields false, because equals(null) is
     * false, and an empty list means nothing is locked.
     */
    private Boolean isInList(String category_id,
                             ArrayList<String> lockedCategoryIds) {
        for (String lockedId : lockedCategoryIds) {
            if (lockedId.equals(category_id)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Must run after ButterKnife binding and after context is set, because the setup helpers
     * attach listeners to bound views and LiveDbHelper needs the context. The last step,
     * startCategoryLoad, begins the asynchronous chain that ends in setupSidebar, so the lists and
     * the database must exist before it.
     */
    private void initData() {

        allCategories    = new ArrayList<>();
        searchCategories = new ArrayList<>();
        sidebarCategories = new ArrayList<>();
        categoryList     = new ArrayList<>();
        visibleCategories = new ArrayList<>();

        // Created once and attached to the sidebar RecyclerView in setupSidebar.
        linearLayoutManager = new LinearLayoutManager(context);
        database = new LiveDbHelper(context);

        liveStreams = new ArrayList<>();
        setupSearchFocus();
        loadAnimations();
        setupSearchClick();
        setupSearchTextWatcher();
        startCategoryLoad();
    }

    /**
     * Callback for MobileAds.initialize that only logs; banner loading does not wait for it.
     */
    private static void onAdsInitialized(InitializationStatus initializationStatus) {
        Log.d("AdMob", "Ads SDK initialized");
    }

    /**
     * Called on a plain background thread started from onCreateView.
     */
    private void initAds() {
        MobileAds.initialize(context,
                initializationStatus -> onAdsInitialized(initializationStatus));
    }

    /**
     * Posted 300 ms after view creation on the main looper, so the banner requests are issued on
     * the UI thread.
     */
    private void loadAdsDelayed() {
        loadBannerAds();
    }

    /**
     * Runs on CategoryLoadTask's background thread. Keeps only categories with at least one
     * archive channel, stores that count through setIndex, then puts All (id "-1", counted with
     * getArchiveChannels("-1")) at position 0 and Favourites (id "0", no count) at position 1. For
     * example, categories A with 4 archive channels and B with none give [All, Favourites, A(4)].
     * Returns false on any exception; returns true without touching the lists when context is
     * null.
     */
    private Boolean loadCategoriesWithCounts() {
        try {
            if (context != null) {
                if (categoryList != null) {
                    categoryList.clear();
                }
                categoryList = database.getLiveCategories();

                // Filter categories that have archive channels
                for (int i = 0; i < categoryList.size(); i++) {
                    String category_id = categoryList.get(i).getCategoryId();
                    // Each category triggers a full getArchiveChannels query, and only the size of
                    // the returned list is used.
                    int count = database.getArchiveChannels(category_id).size();

                    if (count > 0) {
                        categoryList.get(i).setIndex(count);
                        visibleCategories.add(categoryList.get(i));
                    }
                }

                // Clearing the database list before reassigning does no harm, because the kept
                // entries are already held in visibleCategories.
                categoryList.clear();
                categoryList = visibleCategories;

                LiveCategoriesModelClass allCategory = new LiveCategoriesModelClass();
                LiveCategoriesModelClass favouriteCategory =
                        new LiveCategoriesModelClass();

                allCategory.setCategoryId("-1");
                allCategory.setCategoryTitle(
                        getResources().getString(R.string.all));
                allCategory.setIndex(database.getArchiveChannels("-1").size());

                favouriteCategory.setCategoryId("0");
                favouriteCategory.setCategoryTitle(
                        getResources().getString(
                                R.string.favourites));

                // Inserting at 0 and 1 shifts the real categories to index 2 onward, which
                // setupSidebar relies on when it opens index 2.
                categoryList.add(0, allCategory);
                categoryList.add(1, favouriteCategory);
            }
            return true;
        } catch (NullPointerException e) {
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Each view gets its own request. It relies on adView1 and adView2 already being looked up,
     * which onCreateView does before posting this load.
     */
    private void loadBannerAds() {
        AdRequest adRequest =
                new AdRequest.Builder().build();
        adView1.loadAd(adRequest);
        AdRequest adRequest2 =
                new AdRequest.Builder().build();
        adView2.loadAd(adRequest2);
    }

    private void setupSearchClick() {
        rl_search_cat.setOnClickListener(this);
    }

    /**
     * Each change in the left search box filters the sidebar adapter; until setupSidebar creates
     * that adapter, typing filters nothing.
     */
    private void setupSearchTextWatcher() {
        if (et_search_left_side != null) {
            et_search_left_side.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {
                    if (sidebarAdapter != null) {
                        sidebarAdapter.getFilter().filter(s.toString());
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }
    }

    /**
     * Shows the bottom-sheet password prompt for pendingCategoryId. On a correct password the id
     * is recorded in LockSinglton and openCategory runs again, and this time it does not find the
     * id in the locked list. On a wrong entry the dialog closes with a toast and the category
     * stays locked.
     */
    private void showPasswordDialog() {

        BottomSheetDialog dialog = AppUtils.createBillPeriodDialog(context);

        submitButton = dialog.findViewById(R.id.bt_submit);
        closeButton = dialog.findViewById(R.id.bt_close);
        defaultPasswordText = dialog.findViewById(R.id.tv_default_password);
        final EditText enteredPasswordText = dialog.findViewById(R.id.et_password);

        dialog.show();
        PasswordDatabase passwordDatabase = new PasswordDatabase(context);
        // Read fresh on every show, so passwords changed elsewhere apply to the next attempt.
        passwords = passwordDatabase.getPasswords(AppSettings.getUserId(context));
        defaultPasswordText.setVisibility(View.GONE);

        if (submitButton != null)
            submitButton.setOnFocusChangeListener(new AppUtils.ButtonFocusListener(submitButton, context));
        if (closeButton != null)
            closeButton.setOnFocusChangeListener(new AppUtils.ButtonFocusListener(closeButton, context));

        // A one-element array, so the anonymous listener's helper methods can write the entered
        // text.
        final String[] enteredPassword = new String[1];
        enteredPasswordText.requestFocus();
        // Read right after show(), before the user types; checkPassword reads the field again at
        // submit time.
        String initialPassword = enteredPasswordText.getText().toString();
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // validateInput shows a toast and stops on an empty entry, so checkPassword only
                // ever sees non-empty text.
                if (validateInput()) {
                    boolean isCorrect = checkPassword(initialPassword);
                    handleResult(isCorrect);
                }
            }

            // With stored passwords, delegates to matchesStoredPassword using the saved username
            // and user id; with none stored, accepts only a fixed literal code.
            private boolean checkPassword(String s) {
                enteredPassword[0] = String.valueOf(enteredPasswordText.getText());
                if (passwords.size() > 0) {
                    if (matchesStoredPassword(AccountPrefs.getUsername(context), enteredPassword[0], AppSettings.getUserId(context))) {
                        return true;
                    }
                } else {
                    if (enteredPassword[0].equals("1111")) {
                        return true;
                    }
                }
                return false;
            }

            // Success dismisses the dialog, unlocks the category and reopens it; failure shows a
            // toast only while context is non-null and closes the dialog either way.
            private void handleResult(boolean isCorrect) {
                if (isCorrect) {
                    dialog.dismiss();
                    AccountPrefs.getUsername(context);
                    // Adding the id must come before openCategory: openCategory rebuilds the
                    // locked list and subtracts LockSinglton's items, so without this the lock
                    // panel would appear again.
                    LockSinglton.getInstance().addItem(pendingCategoryId);

                    Log.e("hlo","notify");
                    openCategory(pendingCategoryId,pendingCategoryName);
                } else {
                    if (context != null)
                        Toast.makeText(context, context.getResources().getString(R.string.parental_invalid_password), Toast.LENGTH_LONG).show();

                    dialog.dismiss();
                }
            }

            // Returns false with a toast for an empty field, and true otherwise.
            private boolean validateInput() {
                enteredPassword[0] = String.valueOf(enteredPasswordText.getText());

                if (enteredPassword != null && enteredPassword[0].equals("")) {
                    Toast.makeText(context, context.getResources().getString(R.string.enter_password_error), Toast.LENGTH_LONG).show();
                    return false;
                }

                return enteredPassword != null && !enteredPassword[0].equals("");
            }

            // Scans the user's PasswordModel rows for one whose getPassword() equals the username
            // and whose getMessage() is non-empty. That message is the expected password, and when
            // several rows match, the last one wins. Succeeds only when such a row exists and its
            // message equals the entered text exactly, so a username with no matching row always
            // fails.
            private boolean matchesStoredPassword(String username, String enteredPassword, int mainUserId) {
                boolean passwordCorrect = false;
                String password = "";

                ArrayList<PasswordModel> passwords = passwordDatabase.getPasswords(AppSettings.getUserId(context));
                if (passwords != null) {
                    for (PasswordModel passwordModel : passwords) {
                        if (passwordModel.getPassword().equals(username) && !passwordModel.getMessage().isEmpty()) {
                            passwordCorrect = true;
                            password = passwordModel.getMessage();
                        }
                    }
                }

                return passwordCorrect && enteredPassword != null && !enteredPassword.isEmpty() && !enteredPassword.equals("")  && !password.equals("") && password.equals(enteredPassword);
            }
        });
    }

    /**
     * Does nothing until setupSidebar has built the adapter, which is still the case during the
     * first openCategory call.
     */
    private void selectSidebarItem(String categoryId) {
        if (sidebarAdapter != null) {
            sidebarAdapter.selectCategory(categoryId);
        }
    }

    /**
     * Runs on the main thread after category loading. Opens index 2, the first real category after
     * All and Favourites, when there is one; otherwise opens id "0" under the All label, and id
     * "0" takes the favourites load path in openCategory. The adapter is created afterwards with
     * the same id as its initial selection, because openCategory's selectSidebarItem has no
     * adapter to reach yet. A null or empty categoryList leaves both the sidebar and the grid
     * untouched.
     */
    private void setupSidebar() {
        if (categoryList != null && categoryList.size() > 0) {
            if (sidebarCategories != null) sidebarCategories.clear();
            sidebarCategories = new ArrayList<>();
            sidebarCategories.addAll(categoryList);

            String indexId = "0";
            if (categoryList != null && categoryList.size() >= 3) {
                indexId = categoryList.get(2).getCategoryId();
                openCategory(indexId,categoryList.get(2).getCategoryTitle());

            } else {
                openCategory("0",context.getResources().getString(R.string.all));
            }

            // The category cache is filled before the sidebar adapter is constructed.
            if (sidebarCategories != null && sidebarCategories.size() > 0)
                LiveCategoryCache.getInstance().setLiveCategories(sidebarCategories);
            sidebarAdapter = new CategorySidebarAdapter(context, indexId, this);
            recycler_view_left_sidebar.setAdapter(sidebarAdapter);
            recycler_view_left_sidebar.setLayoutManager(linearLayoutManager);
        }
    }

    /**
     * The category waiting on the password dialog; set by promptPasswordFor and read by
     * handleResult after a correct entry.
     */
    String pendingCategoryId = "";
    String pendingCategoryName = "";
    private void promptPasswordFor(String categoryId, String categoryName) {
        pendingCategoryId = categoryId;
        pendingCategoryName = categoryName;
        showPasswordDialog();
    }

    /**
     * The visibility checks make repeated calls from the task callbacks no-ops; hideLoader mirrors
     * this one.
     */
    private void showLoader() {
        if (ll_loader != null && ll_loader.getVisibility() == View.GONE)
            ll_loader.setVisibility(View.VISIBLE);
    }

    /**
     * Shows a non-cancelable dialog with the saved live sort code preselected: "1", "2" and "3"
     * pick their buttons, and any other value picks default. Save maps the checked button back to
     * a code, stores it with AppSettings.setLiveSort, and reopens the current category so the
     * stream list is rebuilt.
     */
    private void showSortDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(false);
        LayoutInflater inflater = LayoutInflater.from(context);
        final View dialogView = inflater
                .inflate(R.layout.sort_alert_box, null);
        final RadioGroup rg_genre = dialogView.findViewById(R.id.rg_radiogroup);
        final Button btn_save = dialogView.findViewById(R.id.btn_save);
        final Button btn_cancel = dialogView.findViewById(R.id.btn_cancel);
        final RadioButton rb_default = dialogView.findViewById(R.id.rb_Default);
        final RadioButton rb_date_added = dialogView.findViewById(R.id.rb_top_added);
        rb_date_added.setVisibility(View.GONE);
        final RadioButton rb_atoz = dialogView.findViewById(R.id.rb_atoz);
        final RadioButton rb_ztoa = dialogView.findViewById(R.id.rb_ztoa);

        btn_save.setOnFocusChangeListener(new DialogButtonFocusListener(btn_save, btn_save, context));
        btn_cancel.setOnFocusChangeListener(new DialogButtonFocusListener(btn_cancel, btn_cancel, context));

        switch (AppSettings.getLiveSort(context)) {
            case "1" -> rb_date_added.setChecked(true);
            case "2" -> rb_atoz.setChecked(true);
            case "3" -> rb_ztoa.setChecked(true);
            default -> rb_default.setChecked(true);
        }

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortDialog.dismiss();
            }
        });

        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The choice is matched by comparing the button's label text with string
                // resources, so a label that matches none of them is saved as code "0".
                int selectedId = rg_genre.getCheckedRadioButtonId();
                String sortType;
                RadioButton selected_rb = dialogView.findViewById(selectedId);
                if (selected_rb.getText().toString()
                        .equals(getResources().getString(R.string.sort_top_added))) {
                    sortType = "1";
                    AppSettings.setLiveSort(sortType, context);
                } else if (selected_rb.getText().toString()
                        .equals(getResources().getString(R.string.sort_atoz))) {
                    sortType = "2";
                    AppSettings.setLiveSort(sortType, context);
                } else if (selected_rb.getText().toString()
                        .equals(getResources().getString(R.string.sort_ztoa))) {
                    sortType = "3";
                    AppSettings.setLiveSort(sortType, context);
                } else {
                    sortType = "0";
                    AppSettings.setLiveSort(sortType, context);
                }
                sortDialog.dismiss();
                // Reopening goes through the lock check and cancels any running stream load before
                // starting a new one.
                openCategory(currentCategoryId,currentCategoryName);
            }
        });

        builder.setView(dialogView);
        sortDialog = builder.create();
        // The width is set to MATCH_PARENT and the height wraps the content; these attributes are
        // applied only after show().
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(sortDialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        sortDialog.show();
        sortDialog.getWindow().setAttributes(lp);
        sortDialog.setCancelable(false);
    }

    /**
     * When the search container gains focus it scales up, or swaps its background if it is tagged
     * "2"; see FocusScaleListener.
     */
    private void setupSearchFocus() {
        rl_search_cat
                .setOnFocusChangeListener(new FocusScaleListener(rl_search_cat));
    }

    /**
     * Needs context, so it runs from initData after onCreateView has set it.
     */
    private void loadAnimations() {
        catLeftIn  = AnimationUtils.loadAnimation(context, R.anim.cat_left_in);
        catLeftOut = AnimationUtils.loadAnimation(context, R.anim.cat_left_out);
        fadeOut    = AnimationUtils.loadAnimation(context, R.anim.fade_out_new);
        fadeIn     = AnimationUtils.loadAnimation(context, R.anim.fade_in_new_2);
        bounce     = AnimationUtils.loadAnimation(context, R.anim.bounce);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public void hideNoCategoryFound() {
        if (ll_no_cat_found != null) {
            ll_no_cat_found.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the empty-list message only when it is visible; StreamLoadTask calls this before each
     * load.
     */
    public void hideNoRecordFound() {
        if (tv_no_record_found != null
                && tv_no_record_found.getVisibility() == View.VISIBLE) {
            tv_no_record_found.setVisibility(View.GONE);
        }
    }

    public void hideLoader() {
        if (ll_loader != null && ll_loader.getVisibility() == View.VISIBLE)
            ll_loader.setVisibility(View.GONE);
    }

    public void hideSeriesData() {
        if (ll_series_data != null
                && ll_series_data.getVisibility() == View.VISIBLE) {
            ll_series_data.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * True only while the bound left search box holds focus; false before binding.
     */
    public boolean isSearchFocused() {
        return et_search_left_side != null
                && et_search_left_side.isFocused();
    }

    /**
     * The menu resource is inflated into the bound toolbar, not into the menu passed in; that menu
     * is stored only when the toolbar exists.
     */
    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater menuInflater) {
        if (toolbar != null) {
            toolbar.inflateMenu(R.menu.menu_series_all_data_single_page);
            this.menu = menu;
        }
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    /**
     * Order matters here. Views are bound and context captured before initData, which registers
     * listeners on bound views and starts category loading. The ad views are looked up after that
     * and before the delayed banner load that uses them.
     */
    @Override
    public View onCreateView(
            final LayoutInflater inflater,
            final ViewGroup container,
            final Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_series_all_data_single,
                container, false);
        ButterKnife.bind(this, rootView);
        context = this.getContext();

        AppUtils.applyThemeFromPrefs(getActivity());

        initData();

        adView1 = rootView.findViewById(R.id.adView1);
        adView2 = rootView.findViewById(R.id.adView2);

        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowHomeEnabled(false);

        iv_back_button_2.setVisibility(View.GONE);

        // Before any ad loads, the content area keeps a small bottom margin (spacing_1) and the
        // banner container is pinned to the bottom at spacing_50 height. onAdLoaded widens that
        // margin to spacing_55 so the content sits above the banner.
        RelativeLayout.LayoutParams topLayoutParams =
                new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        (int) getResources().getDimension(R.dimen.spacing_50));

        RelativeLayout.LayoutParams topParams1 =
                new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
        topParams1.setMargins(0, 0, 0, (int) getResources().getDimension(R.dimen.spacing_1));
        ll_top_layout.setLayoutParams(topParams1);

        topLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        ll_banner_add.setLayoutParams(topLayoutParams);

        // With ads turned off, no SDK calls or requests are made and the banner container keeps
        // its layout visibility.
        if (AppState.adsEnabled) {
            // SDK initialization runs off the main thread. The banner load is posted separately,
            // 300 ms later on the main looper, and does not wait for initialization to finish.
            new Thread(() -> initAds()).start();
            new Handler(Looper.getMainLooper()).postDelayed(this::loadAdsDelayed, 300);

            adView1.setAdListener(new AdListener() {
                @Override
                public void onAdClicked() { super.onAdClicked(); }

                @Override
                public void onAdClosed() { super.onAdClosed(); }

                @Override
                public void onAdFailedToLoad(int error) { super.onAdFailedToLoad(error); }

                @Override
                public void onAdImpression() { super.onAdImpression(); }

                // Either banner loading shows the shared container and applies the same layout
                // change, so both listeners firing gives the same result.
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    ll_banner_add.setVisibility(View.VISIBLE);

                    RelativeLayout.LayoutParams topLayoutParams =
                            new RelativeLayout.LayoutParams(
                                    RelativeLayout.LayoutParams.MATCH_PARENT,
                                    (int) getResources().getDimension(R.dimen.spacing_50));

                    RelativeLayout.LayoutParams topParams1 =
                            new RelativeLayout.LayoutParams(
                                    RelativeLayout.LayoutParams.MATCH_PARENT,
                                    RelativeLayout.LayoutParams.MATCH_PARENT);
                    topParams1.setMargins(0, 0, 0,
                            (int) getResources().getDimension(R.dimen.spacing_55));
                    ll_top_layout.setLayoutParams(topParams1);

                    topLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    ll_banner_add.setLayoutParams(topLayoutParams);
                }

                @Override
                public void onAdOpened() { super.onAdOpened(); }
            });

            adView2.setAdListener(new AdListener() {
                @Override
                public void onAdClicked() { super.onAdClicked(); }

                @Override
                public void onAdClosed() { super.onAdClosed(); }

                @Override
                public void onAdFailedToLoad(int error) { super.onAdFailedToLoad(error); }

                @Override
                public void onAdImpression() { super.onAdImpression(); }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    ll_banner_add.setVisibility(View.VISIBLE);

                    RelativeLayout.LayoutParams topLayoutParams =
                            new RelativeLayout.LayoutParams(
                                    RelativeLayout.LayoutParams.MATCH_PARENT,
                                    (int) getResources().getDimension(R.dimen.spacing_50));

                    RelativeLayout.LayoutParams topParams1 =
                            new RelativeLayout.LayoutParams(
                                    RelativeLayout.LayoutParams.MATCH_PARENT,
                                    RelativeLayout.LayoutParams.MATCH_PARENT);
                    topParams1.setMargins(0, 0, 0,
                            (int) getResources().getDimension(R.dimen.spacing_55));
                    ll_top_layout.setLayoutParams(topParams1);

                    topLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    ll_banner_add.setLayoutParams(topLayoutParams);
                }

                @Override
                public void onAdOpened() { super.onAdOpened(); }
            });
        }

        return rootView;
    }

    /**
     * Cancels the shared stream task only while it is running, so its onPostExecute is not
     * delivered against this destroyed fragment; AsyncTask calls onCancelled instead.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adView1 != null) adView1.destroy();
        if (adView2 != null) adView2.destroy();
        if (AppUtils.backgroundTask != null
                && AppUtils.backgroundTask.getStatus()
                .equals(AsyncTask.Status.RUNNING)) {
            AppUtils.backgroundTask.cancel(true);
        }
    }

    /**
     * Uses the thread pool rather than the serial executor, so category loading does not queue
     * behind a stream load.
     */
    public void startCategoryLoad() {
        new CategoryLoadTask().executeOnExecutor(
                AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Rebuilds the locked list, cancels the previous stream task, then either shows the lock panel
     * or records the category as current and starts a new load. A locked category leaves
     * currentCategoryId unchanged, so sorting afterwards reloads the previous category.
     */
    public void openCategory(final String categoryId,String category_name) {
        lockedCategoryIds.clear();
        lockedCategoryIds = loadLockedCategoryIds();
        // Cancelling a task that has already finished has no effect; cancelling a running one
        // keeps a load the user has moved past from replacing the grid.
        if (AppUtils.backgroundTask != null) {
            AppUtils.backgroundTask.cancel(true);
        }
        if (isInList(categoryId, lockedCategoryIds)) {
            Log.e("hlo","n2");
            hideLoader();
            ll_series_data.setVisibility(View.GONE);
            ll_lock.setVisibility(View.VISIBLE);
            // The listener captures this category, so the lock icon prompts for the most recently
            // blocked one.
            iv_lock.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    promptPasswordFor(categoryId,category_name);
                }
            });
        } else {
            ll_series_data.setVisibility(View.VISIBLE);
            ll_lock.setVisibility(View.GONE);

            currentCategoryId = categoryId;
            currentCategoryName = category_name;

            setMainCategoryName(category_name);

            selectSidebarItem(categoryId);
            // Clearing and collapsing the toolbar search keeps an earlier query from filtering the
            // new list.
            try {
                if (searchView != null && searchMenuItem != null) {
                    searchView.setQuery("", false);
                    searchMenuItem.collapseActionView();
                }
            } catch (Exception ignored) {
            }
            // Every id other than "0" is passed to getArchiveChannels as is, including "-1" from
            // the All entry, which lists every archive channel.
            switch (categoryId) {
                case "0":
                    // SERIAL_EXECUTOR runs loads one after another, so a cancelled load may still
                    // finish its background work before the next one starts, but its result is
                    // never posted.
                    AppUtils.backgroundTask =
                            new StreamLoadTask().executeOnExecutor(
                                    AsyncTask.SERIAL_EXECUTOR, "get_fav");
                    break;
                default:
                    AppUtils.backgroundTask =
                            new StreamLoadTask().executeOnExecutor(
                                    AsyncTask.SERIAL_EXECUTOR, "get_all",
                                    categoryId);
            }
        }
    }

    /**
     * Handle D-pad key events for tab navigation.
     *
     * @param keyCode The key code of the pressed key
     * @return true if the event was handled, false otherwise
     */
    public boolean handleDpadKey(int keyCode) {
        // Returns true only when it moves focus itself, and false so the caller handles the key
        // normally. Any exception, such as the one from calling toString on a null current focus,
        // is rethrown as RuntimeException.
        try {
            if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                Log.e("TAG",getActivity().getCurrentFocus().toString());
                // Positions below the span count are the first row of the grid. Up from there
                // leaves the grid for ll_notes.
                if (endAdapter != null && gridLayoutManager != null && endAdapter.getFocusedPosition() >= 0 && endAdapter.getFocusedPosition() < gridLayoutManager.getSpanCount()){
                    // For example, with the 3-column category grid, focused positions 0 to 2 send
                    // focus up to ll_notes, while position 3 falls through and returns false.
                    LinearLayout ll_notes = getActivity().findViewById(R.id.ll_notes);
                    ll_notes.requestFocus();
                    return true;
                }

            } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {

                RecyclerView.LayoutManager layoutManager = recycler_view.getLayoutManager();

                // When the sidebar adapter's item count minus one equals the size of the cached
                // category copy, down moves to ll_home; both must be non-null here, or the
                // exception path is taken.
                if (recycler_view_left_sidebar.getAdapter().getItemCount() - 1 == sidebarCategories.size()) {

                    View ll_home = getActivity().findViewById(R.id.ll_home);
                    ll_home.requestFocus();

                    return true;
                } else if ("rl_movie".equals(getActivity().getCurrentFocus().getTag()) && (((LinearLayoutManager) layoutManager).findLastVisibleItemPosition()==layoutManager.getItemCount()-1)){
                    View rl_sidebar = getActivity().findViewById(R.id.rl_sidebar);

                    rl_sidebar.requestFocus();
                    return true;
                }

            } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                Log.e("TAG",getActivity().getCurrentFocus().toString());
                // For Arabic the layout is mirrored: left moves from the sidebar into the grid,
                // and right moves from the leftmost grid column to the sidebar.
                if (AppSettings.getLanguage(context).equals("ar")) {
                    if (getActivity().getCurrentFocus().getTag()!=null && getActivity().getCurrentFocus().getTag().equals("rl_sidebar")) {

                        View rl_movie = getActivity().findViewById(R.id.rl_movie);
                        rl_movie.requestFocus();
                        return true;
                    }
                }else {
                    // position % span count == 0 is the leftmost column of the grid, the only
                    // place where left moves focus out to the sidebar.
                    if (getActivity().getCurrentFocus().getTag()!=null && getActivity().getCurrentFocus().getTag().equals("rl_movie") && (endAdapter.getFocusedPosition() % gridLayoutManager.getSpanCount() == 0)) {
                        View rl_sidebar = getActivity().findViewById(R.id.rl_sidebar);

                        rl_sidebar.requestFocus();
                        return true;
                    }
                }

            } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                Log.e("TAG",getActivity().getCurrentFocus().toString());
                if (AppSettings.getLanguage(context).equals("ar")) {

                    if (getActivity().getCurrentFocus().getTag()!=null && getActivity().getCurrentFocus().getTag().equals("rl_movie") && (endAdapter.getFocusedPosition() % gridLayoutManager.getSpanCount() == 0)) {
                        View rl_sidebar = getActivity().findViewById(R.id.rl_sidebar);
                        rl_sidebar.requestFocus();
                        return true;
                    }
                }else {
                    // Right from the search box, from a view tagged "1", or from the sidebar moves
                    // focus into the grid through rl_movie.
                    if (getActivity().getCurrentFocus().getTag()!=null && getActivity().getCurrentFocus().getTag().equals("et_search_left_side")){

                        View rl_movie = getActivity().findViewById(R.id.rl_movie);
                        rl_movie.requestFocus();
                        return true;
                    }else if (getActivity().getCurrentFocus().getTag()!=null && getActivity().getCurrentFocus().getTag().equals("1")) {

                        View rl_movie = getActivity().findViewById(R.id.rl_movie);
                        rl_movie.requestFocus();
                        return true;
                    }else if (getActivity().getCurrentFocus().getTag()!=null && getActivity().getCurrentFocus().getTag().equals("rl_sidebar")) {

                        View rl_movie = getActivity().findViewById(R.id.rl_movie);

                        rl_movie.requestFocus();
                        return true;
                    }
                }
            }
            return false;
        }catch (Exception e){
            throw new RuntimeException(e);
        }

    }

    public void showNoCategoryFound() {
        if (ll_no_cat_found != null) {
            ll_no_cat_found.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Delegates to resetFocus on the current grid adapter, if one has been created.
     */
    public void refreshEndAdapter() {
        if (endAdapter != null) endAdapter.resetFocus();
    }

    /**
     * Remembers the item so openCategory can collapse it later. For search, wires the SearchView
     * so typing filters the channel grid and the close button leaves search and returns focus; it
     * returns true only when an action view exists. Sort opens the sort dialog, and every other
     * path defers to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        searchMenuItem = item;
        toolbar.collapseActionView();

        int id = item.getItemId();

        if (id == R.id.action_search) {
            try {
                searchView = (SearchView) item.getActionView();
                if (searchView != null) {
                    SearchManager searchManager =
                            (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);

                    searchView.setSearchableInfo(
                            searchManager.getSearchableInfo(this.getActivity().getComponentName()));

                    searchView.setQueryHint(getResources().getString(R.string.search_vod));
                    searchView.setIconifiedByDefault(false);

                    ImageView closeButton = searchView.findViewById(R.id.search_close_btn);
                    ImageView icon = searchView.findViewById(R.id.search_go_btn);
                    icon.setImageResource(R.drawable.menu_close_selector);
                    closeButton.setImageResource(R.drawable.menu_close_selector);
                    closeButton.setPadding(15, 15, 15, 15);
                    closeButton.setBackground(null);

                    closeButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            toolbar.collapseActionView();
                            // Runs 200 ms after collapsing; the isAdded and activity checks skip
                            // it if the fragment has been detached in the meantime.
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (!isAdded() || getActivity() == null) {
                                        return;
                                    }
                                    if (endAdapter != null && endAdapter.getItemCountValue() > 0) {
                                        if (recycler_view != null && recycler_view.getAdapter() != null && recycler_view.getAdapter().getItemCount() > 0) {
                                            // Focuses the first item when its holder is laid out;
                                            // otherwise it only scrolls to the top and leaves
                                            // focus where it is.
                                            RecyclerView.ViewHolder holder =
                                                    recycler_view.findViewHolderForAdapterPosition(0);
                                            if (holder != null) {
                                                RelativeLayout firstMovie =
                                                        holder.itemView.findViewById(R.id.rl_movie);
                                                if (firstMovie != null) {
                                                    firstMovie.requestFocus();
                                                }
                                            } else {
                                                recycler_view.scrollToPosition(0);
                                            }
                                        }
                                    } else {
                                        // With no channels in the grid, focus goes to ll_home
                                        // outside this fragment.
                                        LinearLayout ll_home =
                                                getActivity().findViewById(R.id.ll_home);
                                        if (ll_home != null) {
                                            ll_home.requestFocus();
                                        }
                                    }

                                }
                            }, 200);
                        }
                    });

                    searchView.setOnQueryTextListener(
                            new SearchView.OnQueryTextListener() {
                                @Override
                                public boolean onQueryTextSubmit(String query) {
                                    return false;
                                }

                                @Override
                                public boolean onQueryTextChange(String query) {
                                    // Filtering affects only the grid adapter; returning false
                                    // leaves default handling to the SearchView.
                                    if (endAdapter != null)
                                        endAdapter.getFilter().filter(query);
                                    return false;
                                }
                            });

                    return true;
                }
            } catch (Exception ignored) { }
        } else if (id == R.id.menu_sort) {
            showSortDialog();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Makes the header visible before setting the name.
     */
    public void setMainCategoryName(String name) {
        if (tv_main_cat_name != null) {
            tv_main_cat_name.setVisibility(View.VISIBLE);
            tv_main_cat_name.setText(name);
        }
    }

    /**
     * Sets the text before showing it; both load paths call this when their list is empty.
     */
    public void showNoRecordFound(String message) {
        if (tv_no_record_found != null) {
            tv_no_record_found.setText(message);
            tv_no_record_found.setVisibility(View.VISIBLE);
        }
    }

    public void showSeriesData() {
        if (ll_series_data != null
                && ll_series_data.getVisibility() == View.GONE) {
            ll_series_data.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A click on the search container, registered in setupSearchClick, moves focus to the left
     * search field; other ids do nothing here.
     */
    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.rl_search_cat) {
            et_search_left_side.requestFocus();
        }
    }

    /**
     * Main-thread half of a category load. It publishes liveStreams to LiveStreamAndDataCache
     * before creating a fresh adapter and a 3-column grid. With no streams, it sets the cache to
     * null and shows the empty message, and the grid layout manager is not replaced. Exceptions
     * are ignored.
     */
    public void loadLiveStreams() {
        try {
            if (liveStreams != null && liveStreams.size() > 0) {
                LiveStreamAndDataCache.getInstance().setLiveData(liveStreams);
                endAdapter = new CatchUPEndAdapter(this.context, "live", this,"");
                recycler_view.setAdapter(endAdapter);
                gridLayoutManager = new GridLayoutManager(this.context, 3);
                recycler_view.setLayoutManager(gridLayoutManager);
                showSeriesData();
            } else {
                LiveStreamAndDataCache.getInstance().setLiveData(null);
                endAdapter = new CatchUPEndAdapter(this.context, "live", this,"");
                recycler_view.setAdapter(endAdapter);
                showNoRecordFound(getResources().getString(R.string.no_live_data_found));
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Reports false, not empty, when no adapter exists yet.
     */
    public boolean isAdapterEmpty() {
        if (endAdapter != null) {
            return endAdapter.isEmpty();
        }
        return false;
    }

    /**
     * Same flow as loadLiveStreams for favourites, passing "favouriteType" to the adapter. The
     * grid gets 7 columns when rl_left is gone and 5 otherwise, and handleDpadKey's edge checks
     * use whichever count was set last.
     */
    public void loadFavouriteStreams() {
        try {
            if (favouriteStreams != null && favouriteStreams.size() > 0) {
                LiveStreamAndDataCache.getInstance()
                        .setLiveData(favouriteStreams);
                endAdapter = new CatchUPEndAdapter(context,
                        "live", this, "favouriteType");
                recycler_view.setAdapter(endAdapter);

                if (rl_left != null && rl_left.getVisibility() == View.GONE) {
                    gridLayoutManager =
                            new GridLayoutManager(
                                    this.context,7);
                } else {
                    gridLayoutManager = new GridLayoutManager(
                            this.context, 5);
                }

                recycler_view.setLayoutManager(gridLayoutManager);
                showSeriesData();
            } else {
                LiveStreamAndDataCache.getInstance().setLiveData(null);
                endAdapter = new CatchUPEndAdapter(context,
                        "live", this, "favouriteType");
                recycler_view.setAdapter(endAdapter);
                showNoRecordFound(
                        getResources().getString(R.string.no_fav_live_found));
            }
        } catch (Exception e) {
        }
    }

    /**
     * Runs on the stream task's background thread. Returns "get_all" even when the query throws,
     * in which case liveStreams keeps its earlier value and that list is rendered.
     */
    public String fetchCategoryStreams(String category_id) {

        try{
            allCategories= new ArrayList<>();
            liveStreams = database.getArchiveChannels(category_id);
        }catch (Exception ignored){

        }

        return "get_all";
    }

    /**
     * Replaces favouriteStreams with LiveFavoriteDb results off the main thread and returns
     * "get_fav" even on failure. After a failed query the list is left cleared, so the empty
     * message is shown.
     */
    public String fetchFavouriteIds() {
        try {
            ArrayList<String> fav_ids = new ArrayList<>();
            favouriteStreams.clear();

            favouriteStreams = new LiveFavoriteDb(context).getLiveFavorites();
        } catch (Exception ignored) {
        }
        return "get_fav";
    }

    // ── Dialog button focus listener ──────────────────────────────────────────

    private static class DialogButtonFocusListener
            implements View.OnFocusChangeListener {

        /**
         * The view that gets animated and the button that gets restyled; showSortDialog passes the
         * same button for both.
         */
        private final View view;
        Button button;
        Context context;

        public DialogButtonFocusListener(View view, Button button, Context context) {
            this.view = view;
            this.button = button;
            this.context = context;
        }

    @SuppressLint("ResourceType")
    @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Gaining focus resets scaleX to 1 and switches to the button1 background with white
            // text. Losing focus also resets scaleY and switches to button2 with black text. A
            // null button skips the restyle but not the scale reset.
            animateScaleX(1f);
            if (hasFocus) {
                Log.e("id is", view.getTag() + "");
                if (button != null) {
                    button.setBackgroundResource(R.drawable.button1_drawable);
                    button.setTextColor(context.getResources().getColor(R.color.colorWhite));
                } else {
                    return;
                }

            } else {
                animateScaleY(1f);
                animateAlpha(hasFocus);

                if (button != null) {
                    button.setBackgroundResource(R.drawable.button2_drawable);
                    button.setTextColor(context.getResources().getColor(R.color.colorBlack));
                } else {
                    return;
                }
            }
        }

        private void animateScaleX(float scaleX) {
            ObjectAnimator scaleXAnimator =
                    ObjectAnimator.ofFloat(view, "scaleX", scaleX);
            scaleXAnimator.setDuration(150);
            scaleXAnimator.start();
        }

        private void animateScaleY(float scaleY) {
            ObjectAnimator scaleYAnimator =
                    ObjectAnimator.ofFloat(view, "scaleY", scaleY);
            scaleYAnimator.setDuration(150);
            scaleYAnimator.start();
        }

        /**
         * Animates only when passed true, fading to alpha 0.6 over 150 ms.
         */
        private void animateAlpha(boolean hasFocus) {
            if (hasFocus) {
                float startAlpha = hasFocus ? 0.6f : 0.5f;
                ObjectAnimator alphaAnimator =
                        ObjectAnimator.ofFloat(view, "alpha", startAlpha);
                alphaAnimator.setDuration(150);
                alphaAnimator.start();
            }
        }
    }

    // ── Focus scale listener ──────────────────────────────────────────────────

    /**
     * Attaches scale + background focus animations to any view.
     */
    private class FocusScaleListener
            implements View.OnFocusChangeListener {

        /**
         * Its tag picks the style and it is the view that gets scaled, while the argument v passed
         * to onFocusChange receives the background change. The class is non-static because it
         * reads the fragment's resources.
         */
        private final View view;

        public FocusScaleListener(View view) {
            this.view = view;
        }

    @SuppressLint("ResourceType")
    @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Tag "2" swaps between the hp_cyan_dark and cat_search_background backgrounds without
            // scaling; any other view grows to 1.15 on focus and returns to 1 when focus leaves,
            // over 150 ms each way.
            if (hasFocus) {
                if (view != null && view.getTag() != null && view.getTag().equals("2")) {
                    v.setBackground(
                            getResources().getDrawable(R.color.hp_cyan_dark));
                } else {
                    animateScaleX(1.15f);
                    animateScaleY(1.15f);
                }
            } else {
                if (hasFocus) {
                    return;
                }
                if (view != null && view.getTag() != null && view.getTag().equals("2")) {
                    v.setBackground(
                            getResources().getDrawable(
                                    R.color.cat_search_background));
                } else {
                    animateScaleX(1f);
                    animateScaleY(1f);
                    animateAlpha(hasFocus);
                }
            }
        }

        private void animateScaleX(float scaleX) {
            ObjectAnimator scaleXAnimator =
                    ObjectAnimator.ofFloat(view, "scaleX", scaleX);
            scaleXAnimator.setDuration(150);
            scaleXAnimator.start();
        }

        private void animateScaleY(float scaleY) {
            ObjectAnimator scaleYAnimator =
                    ObjectAnimator.ofFloat(view, "scaleY", scaleY);
            scaleYAnimator.setDuration(150);
            scaleYAnimator.start();
        }

        private void animateAlpha(boolean hasFocus) {
            if (hasFocus) {
                float startAlpha = hasFocus ? 0.6f : 0.5f;
                ObjectAnimator alphaAnimator =
                        ObjectAnimator.ofFloat(view, "alpha", startAlpha);
                alphaAnimator.setDuration(150);
                alphaAnimator.start();
            }
        }
    }

    // ── Async tasks ───────────────────────────────────────────────────────────

    @SuppressLint("StaticFieldLeak")
    class CategoryLoadTask extends AsyncTask<String, Void, Boolean> {

        CategoryLoadTask() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(String... strings) {
            try {
                return loadCategoriesWithCounts();
            } catch (Exception e) {
                return false;
            }
        }

        /**
         * Calls setupSidebar whatever the result, and setupSidebar does nothing when the category
         * list is empty.
         */
        @Override
        protected void onPostExecute(Boolean success) {
            super.onPostExecute(success);
            setupSidebar();
        }
    }

    @SuppressLint("StaticFieldLeak")
    class StreamLoadTask extends AsyncTask<String, Void, String> {

        StreamLoadTask() {
        }

        /**
         * Runs on the main thread before the background work: shows the loader and hides the grid
         * and the empty message, so each load starts from a blank state.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoader();
            hideSeriesData();
            hideNoRecordFound();
        }

        /**
         * strings[0] selects the source, and "get_all" also needs the category id in strings[1].
         * Returns the action tag, or "error" if the fetch throws.
         */
        @Override
        protected String doInBackground(String... strings) {
            try {
                return switch (strings[0]) {
                    case "get_fav" -> fetchFavouriteIds();
                    case "get_all" -> fetchCategoryStreams(strings[1]);
                    default -> null;
                };
            } catch (Exception e) {
                return "error";
            }
        }

        /**
         * Not reached for a cancelled task, since AsyncTask delivers onCancelled instead. The tag
         * picks which list to render; "error" matches no case, so only the loader is hidden.
         */
        @Override
        protected void onPostExecute(String action) {
            super.onPostExecute(action);
            hideLoader();
            switch (action) {

                case "get_all" -> loadLiveStreams();

                case "get_fav" -> loadFavouriteStreams();
            }
        }
    }
}
