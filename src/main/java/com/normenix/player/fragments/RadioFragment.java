/*
 * Shows a radio screen with three parts: a left sidebar of categories read from a local database,
 * a grid of stations for the chosen category, and a bottom player bar that drives a bound
 * RadioMusicService. A background task loads the categories. When it finishes, setupLeftSidebar
 * selects the "-1" category, which starts a second task to read that category's stations ("0"
 * reads favourites) and then fills the grid and the shared LiveStreamAndDataCache. The fragment
 * binds to the service in onStart and unbinds in onStop. Next and previous step a stored position
 * through the channel list held by ChannelRepository, build a stream URI and ask the service to
 * play it. Station name and logo are kept in the ChannelState singleton so the player bar can be
 * restored on reconnect, and D-pad keys redirect focus between sidebar, grid and player controls,
 * with left and right mirrored when the language is "ar".
 */
package com.normenix.player.fragments;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normenix.player.R;
import adapters.CategoryAdapter;
import com.normenix.player.adapters.RadioRightSideAdapter;
import com.normenix.player.modelClass.LiveCategoriesModelClass;
import com.normenix.player.modelClass.LiveDataModelClass;
import com.normenix.player.services.RadioMusicService;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.database.AccountPrefs;
import app.database.AppSettings;
import app.database.LiveDbHelper;
import app.database.LiveFavoriteDb;

import app.data.EpgHelper;
import app.data.LiveCategoryCache;
import app.data.LiveStreamAndDataCache;

import app.iptv.loader.AppState;
import app.iptv.loader.AppUtils;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import listeners.CategoryClickListener;
import listeners.ChannelSelectedListener;

import model.EpgProgram;

import repository.ChannelRepository;
import playback.ChannelState;

/**
 * Implements the listener interfaces itself, so it is passed as the callback object to
 * CategoryAdapter, RadioRightSideAdapter and the service's attachViews.
 */
public class RadioFragment extends androidx.fragment.app.Fragment implements View.OnClickListener, ChannelSelectedListener, ServiceConnection, CategoryClickListener {

    /**
     * Made visible by each ChannelLoadTask before it loads and hidden when the load ends or when
     * the service connects.
     */
    @BindView(R.id.ll_loader) public LinearLayout ll_loader;
    @BindView(R.id.ll_loader_popup) public LinearLayout ll_loader_popup;

    @BindView(R.id.recycler_view) RecyclerView recycler_view;
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.appbar_toolbar) AppBarLayout appbarToolbar;

    @BindView(R.id.ll_no_cat_found) LinearLayout ll_no_cat_found;
    @BindView(R.id.tv_no_record_found) TextView tv_no_record_found;
    @BindView(R.id.logo) ImageView logo;
    @BindView(R.id.tv_channel_name) TextView tvChannel;
    @BindView(R.id.ll_series_data) LinearLayout ll_series_data;
    @BindView(R.id.play_pause) FloatingActionButton playbutton;
    @BindView(R.id.next) ImageView next;
    @BindView(R.id.prev) ImageView prev;
    @BindView(R.id.tv_main_cat_name) TextView tv_main_cat_name;
    @BindView(R.id.iv_lock) ImageView iv_lock;
    @BindView(R.id.ll_lock) LinearLayout ll_lock;
    @BindView(R.id.rl_left) RelativeLayout rl_left;
    @BindView(R.id.rl_right) RelativeLayout rl_right;
    @BindView(R.id.rl_search_cat) RelativeLayout rl_search_cat;
    @BindView(R.id.recycler_view_left_sidebar) RecyclerView recycler_view_left_sidebar;
    @BindView(R.id.et_search_left_side) EditText et_search_left_side;

    @BindView(R.id.iv_back_button_2) ImageView iv_back_button_2; @BindView(R.id.iv_back_button_1) ImageView iv_back_button_1; @BindView(R.id.iv_hamburger_sidebar) ImageView iv_hamburger_sidebar; @BindView(R.id.iv_close_sidebar) ImageView iv_close_sidebar;
    @BindView(R.id.ll_linear_layout) LinearLayout ll_linear_layout;
    @BindView(R.id.iv_logo) ImageView iv_logo;
    /**
     * Never driven from this class; it is handed to the service in onServiceConnected through
     * attachViews.
     */
    @BindView(R.id.idExoPlayerVIew) PlayerView exoPlayerView;


    /**
     * Radio categories read on a worker thread by loadCategories, with "All" (id "-1") at index 0
     * and "Favourites" (id "0") at index 1 put in front of the database rows.
     */
    private ArrayList<LiveCategoriesModelClass> categories;
    /**
     * A fresh copy of categories made in setupLeftSidebar and published to LiveCategoryCache,
     * whose size handleDpadKey compares with the sidebar adapter's count.
     */
    private ArrayList<LiveCategoriesModelClass> sidebarCategories;
    /**
     * Stations of the current non-favourite category, replaced by loadCategoryChannels on a worker
     * thread and read on the UI thread by populateLiveChannels.
     */
    private ArrayList<LiveDataModelClass> channels;
    private ArrayList<LiveCategoriesModelClass> allCategories;
    private ArrayList<LiveCategoriesModelClass> favouriteCategories;
    private LinearLayoutManager linearLayoutManager;

    private Context context;
    LiveDbHelper dbHelper;
    private GridLayoutManager gridLayoutManager;

    private Menu menu;
    View menuActionView;
    private SearchView searchView;
    private MenuItem searchMenuItem;

    private CategoryAdapter leftSideAdapter;
    private Animation catLeftInAnimation;
    private Animation catLeftOutAnimation;
    private Animation fadeOutAnimation;
    private Animation fadeInAnimation;
    private Animation bounceAnimation;

    RadioRightSideAdapter rightSideAdapter;
    private int selectedPosition = -1;
    private ArrayList<String> tagNames = new ArrayList<>();

    /**
     * Filled by loadFavouriteChannels when the "0" category is chosen, and read by
     * populateFavouriteChannels.
     */
    private ArrayList<LiveDataModelClass> favouriteChannels = new ArrayList<>();
    /**
     * Id and name of the last selected category; "0" means favourites. The sort dialog passes both
     * back to selectCategory to reload the same list.
     */
    private String currentCategoryId = "0";
    private String currentCategoryName = "0";
    int currentChannelIndex = -1;
    String pendingQuery = "";
    String pendingChannel = "";
    ArrayList<EpgProgram> categoryItems = null;
    /**
     * Copied from AppState in onCreateView and passed unchanged to the CategoryAdapter built in
     * setupLeftSidebar.
     */
    private String sortFlag = "false";
    View rootView, layoutInflater;
    private Handler handler = new Handler();
    private AlertDialog sortDialog;

    /**
     * Boxed Boolean, so it is null until the first connect or stop sets it.
     */
    Boolean serviceBound;
    /**
     * Null until onServiceConnected and again after onServiceDisconnected; the click handlers and
     * updateNowPlayingInfo check for null before calling it.
     */
    RadioMusicService radioService;
    /**
     * Created in onStart; before the first onStart it is null, so onChannelSelected skips starting
     * the service.
     */
    Intent serviceIntent;
    String streamBaseUrl;
    Uri streamUri, lastStreamUri;
    /**
     * Working copy of the station position that AppSettings stores; nextChannel, previousChannel
     * and buildStreamUri all reload it from AppSettings before use.
     */
    int selectedIndex;
    ArrayList<LiveDataModelClass> currentChannels = new ArrayList<>();
    String channelName;
    Animation slideInAnimation;
    String channelLogo;
    /**
     * Process-wide holder of the now-playing name and logo, fetched in onCreateView and read back
     * in updateNowPlayingInfo.
     */
    ChannelState channelState;
    /**
     * Name and logo are saved into ChannelState so updateNowPlayingInfo can rebuild the bar after
     * the service reconnects; a null or empty logo gives the placeholder image. Starting the
     * service with the "Myaction" extra set to "player" is the last step, after the bar's slide-in
     * animation has begun.
     */
    @Override
    //Shows the player for the selected channel and starts the music service
    public void onChannelSelected(String channelNamse, String channelLog) {

        //SHow the player
        ll_linear_layout.setVisibility(View.VISIBLE);
        // set name
        if (channelNamse!= null && !channelNamse.isEmpty()){
            channelState.setChannelName(channelNamse);
            // Marking the TextView selected lets a marquee ellipsize, if the layout sets one,
            // scroll a long station name.
            tvChannel.setSelected(true);
            tvChannel.setText(channelNamse);
        }

        if (channelLog!= null && !channelLog.isEmpty()){
            try {
                // fit() waits until iv_logo has been measured before loading; a load failure
                // reported through onError and an exception thrown while setting up the request
                // both fall back to the placeholder drawable.
                channelState.setChannelLogo(channelLog);
                (Picasso.with(context).load(channelLog).fit().centerCrop()).into(iv_logo, new Callback() {
                    @Override
                    public void onError() {
                        iv_logo.setImageDrawable(context.getResources().getDrawable(R.drawable.placeholder_theme_black));
                    }

                    @Override
                    public void onSuccess() {

                    }
                });
            }catch (Exception e){
                iv_logo.setImageDrawable(context.getResources().getDrawable(R.drawable.placeholder_theme_black));
            }

        }else {
            iv_logo.setImageDrawable(context.getResources().getDrawable(R.drawable.placeholder_theme_black));
        }

            // The slide-in animation is loaded again on every selection and replays even when the
            // bar is already visible.
            slideInAnimation = AnimationUtils.loadAnimation(context, R.anim.trans_bottom_in);
            ll_linear_layout.startAnimation(slideInAnimation);

            // Only starts the service once onStart has built the intent; the binding itself
            // happens separately in onStart.
            if (serviceIntent != null) {
                serviceIntent.putExtra("Myaction", "player");
                context.startService(serviceIntent);
            }

        }

    /**
     * Moves focus to the previous-station button, but only when ActivityManager lists
     * RadioMusicService as running, so D-pad users land on the player controls.
     */
    @Override
    public void onPlaybackStarted() {
        Log.e("www", "start");
        if (isServiceRunning(RadioMusicService.class)){
            Log.e("www", "start popup");
            getActivity().findViewById(R.id.prev).requestFocus();
        }
    }


    /**
     * The context captured here is reused for the whole life of the fragment; setHasOptionsMenu is
     * what makes onCreateOptionsMenu run.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Read before initData starts the category load, so the CategoryAdapter built when that
        // load finishes receives this value.
        sortFlag = AppState.sortFlag;
        rootView = inflater.inflate(R.layout.activity_radio_all_data_single, container, false);
        // Binding must come before initData, whose helpers attach listeners to rl_search_cat and
        // et_search_left_side.
        ButterKnife.bind(this, rootView);
        initData();
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowHomeEnabled(false);
        iv_back_button_2.setVisibility(View.GONE);
        // Set after initData; the category load is asynchronous and channelState is only read
        // later, in callbacks.
        channelState = ChannelState.getInstance();

        return rootView;
    }
    // fill data there
    private void initData() {
        allCategories = new ArrayList<>();
        favouriteCategories = new ArrayList<>();
        sidebarCategories = new ArrayList<>();
        categories = new ArrayList<>();
        linearLayoutManager = new LinearLayoutManager(context);
        // A new helper is created per view; loadCategories, loadCategoryChannels and the "All"
        // count all query through it.
        dbHelper = new LiveDbHelper(context);

        channels = new ArrayList<>();

        setupFocusEffects();
        loadAnimations();
        setupSearchClick();
        setupSearchWatcher();
        startCategoryLoad();
    }

    @Override
    public void onViewCreated(@NonNull View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // Holds the fragment's root view, which every RadioRightSideAdapter created later receives
        // as an argument.
        layoutInflater = getView();

        // POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU), so older devices
        // skip the check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            checkNotificationPermission();
        }

    }



    /**
     * Wires the player bar. Next and previous both read the current list from ChannelRepository,
     * move the stored position, take name and logo at the new index, build the stream URI, update
     * the bar and ask the service to play. Play/pause only forwards to the service.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The list is fetched again on each click, so changes made to the repository
                    // elsewhere are picked up.
                    currentChannels = ChannelRepository.getInstance().getChannels();
                    if (currentChannels != null && currentChannels.size() > 0) {
                        // nextChannel stores the new position and updates selectedIndex, which the
                        // two lines below read.
                        nextChannel();
                        channelName = currentChannels.get(selectedIndex).getName();
                        channelLogo = currentChannels.get(selectedIndex).getStreamIcon();

                        // Goes ahead when at least one of name or logo is non-null; setChannelInfo
                        // handles each one being missing on its own.
                        if (channelName != null || channelLogo != null) {
                            // buildStreamUri reads the stored position again, so it uses the index
                            // nextChannel has just saved.
                            streamUri = buildStreamUri();
                            setChannelInfo(channelName, channelLogo);
                            if (radioService != null) radioService.startPlayback(streamUri, channelName);
                        }
                    }
                } catch (Exception e) {
                    // Any exception in the next-station path is printed and the click is otherwise
                    // ignored.
                    e.printStackTrace();
                }
            }
        });

        prev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentChannels = ChannelRepository.getInstance().getChannels();
                if (currentChannels != null && currentChannels.size() > 0) {
                    // Same sequence as next, with previousChannel wrapping from position 0 to the
                    // last station.
                    previousChannel();
                    channelName = currentChannels.get(selectedIndex).getName();
                    channelLogo = currentChannels.get(selectedIndex).getStreamIcon();

                    if (channelName != null || channelLogo != null) {
                        streamUri = buildStreamUri();
                        setChannelInfo(channelName, channelLogo);
                        if (radioService != null) radioService.startPlayback(streamUri, channelName);
                    }
                }
            }
        });

        // The button only forwards the toggle; its icon changes through updatePlayPauseIcon.
        playbutton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (radioService != null) {
                    radioService.togglePlayPause();
                }
            }
        });

    }


    // load all categories in sidebar
    @SuppressWarnings("deprecation")
    @SuppressLint("StaticFieldLeak")
    class CategoryLoadTask extends AsyncTask<String, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Runs loadCategories on a pool thread; any exception that escapes it becomes false.
         */
        @Override
        protected Boolean doInBackground(String... strings) {
            try {
                return loadCategories();
            } catch (Exception e) {
                return false;
            }
        }

        /**
         * Runs on the UI thread and builds the sidebar whatever the result; setupLeftSidebar does
         * nothing when categories is null or empty.
         */
        @Override
        protected void onPostExecute(Boolean success) {
            super.onPostExecute(success);
            setupLeftSidebar();
        }
    }
    /**
     * THREAD_POOL_EXECUTOR lets this task run in parallel instead of queuing behind other tasks on
     * the default serial executor.
     */
    public void startCategoryLoad() {
        new CategoryLoadTask()
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    // Selects a category from the left sidebar and loads its channels
    public void selectCategory(String categoryId, String categoryName) {
        // Remembers the id and name so the sort dialog can reload the same category, then
        // highlights it in the sidebar through applyCategoryFilter.
        currentCategoryId = categoryId;
        currentCategoryName = categoryName;

        showCategoryName(categoryName);
        applyCategoryFilter(categoryId);


        try {
            // Clears and collapses any open toolbar search, so a filter typed for the previous
            // category is not carried over.
            if (searchView != null && searchMenuItem != null) {
                searchView.setQuery("", false);
                searchMenuItem.collapseActionView();
            }
        } catch (Exception e) {
            // Ignore the exception
        }

    // Each started task is stored in AppUtils.backgroundTask, replacing the previous one, so
    // onDestroy can cancel the latest. "-1" (All) and real category ids take the default branch.
    switch (categoryId) {
        case "0":     // Favourites
            AppUtils.backgroundTask = new ChannelLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "get_fav");
            break;
        default:      // All / Normal Category
            // Serial, so a slower earlier load cannot replace channels after a later one.
            AppUtils.backgroundTask = new ChannelLoadTask().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, "get_all", categoryId);
            break;
    }
    }

    // load all channels in right side of sidebar
    @SuppressWarnings("deprecation")
    @SuppressLint("StaticFieldLeak")
    class ChannelLoadTask extends AsyncTask<String, Void, String> {

        /**
         * Runs on the UI thread before the load: the loader is shown and both the grid and the
         * empty message are hidden until onPostExecute decides what to show.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoader();
            hideSeriesData();
            hideNoRecordMessage();
        }

        /**
         * strings[0] selects the mode, and "get_all" also needs the category id in strings[1]. The
         * return value names which populate method runs: "error" on any exception and null for an
         * unknown mode.
         */
        @Override
        protected String doInBackground(String... strings) {
            try {
                switch (strings[0]) {
                    case "get_all":
                        return loadCategoryChannels(strings[1]);

                    case "get_fav":
                        return loadFavouriteChannels();
                }
                return null;
            } catch (Exception e) {
                return "error";
            }
        }

        /**
         * The loader is hidden directly; an "error" result matches no case, so the grid and empty
         * message both stay hidden.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            ll_loader.setVisibility(View.GONE);
            switch (result) {
                case "get_all":
                    populateLiveChannels();
                    break;

                case "get_fav":
                    populateFavouriteChannels();
                    break;
            }
        }
    }

    /**
     * Called on a worker thread and replaces the whole channels list; loadCategories calls
     * getRadioStreams with "-1" as well, taking its size as the All count.
     */
    public String loadCategoryChannels(String categoryId) {

        channels = dbHelper.getRadioStreams(categoryId);
        return "get_all";

    }

    /**
     * Opens a new LiveFavoriteDb on each call and replaces favouriteChannels with its radio
     * favourites.
     */
    public String loadFavouriteChannels() {
        LiveFavoriteDb favoriteDb = new LiveFavoriteDb(context);
        favouriteChannels = favoriteDb.getRadioFavorites();
        return "get_fav";
    }


    /**
     * Every selected item is kept as searchMenuItem. The search branch sets up the SearchView
     * again on each selection and returns true. The sort branch opens the dialog and then falls
     * through to super, which a null action view or an exception in the search branch also
     * reaches.
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        searchMenuItem = item;
        toolbar.collapseActionView();
        int id = item.getItemId();


        if (id == R.id.action_search) {
            try {
                searchView = (SearchView) item.getActionView();
                if (searchView != null) {

                    SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
                    searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
                    searchView.setQueryHint(getString(R.string.search_vod));
                    searchView.setIconifiedByDefault(true);


                    // These ids are looked up inside the SearchView's own layout; both buttons get
                    // the same selector drawable.
                    final ImageView closeButton = searchView.findViewById(R.id.search_close_btn);
                    final ImageView searchButton = searchView.findViewById(R.id.search_go_btn);


                    // Set the custom icon
                    searchButton.setImageResource(R.drawable.menu_close_selector);
                    searchView.setBackgroundColor(getResources().getColor(R.color.colorBackgroundPurple));
                    closeButton.setImageResource(R.drawable.menu_close_selector);
                    closeButton.setPadding(15, 15, 15, 15);
                    closeButton.setBackground(null);
                    // Closing collapses the toolbar search and, after 200 ms, moves focus to the
                    // first station card when the grid has rows. If that card has no view holder
                    // the grid is scrolled to position 0 instead. When the adapter reports no
                    // cached items, focus goes to ll_home if it exists.
                    closeButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            toolbar.collapseActionView();

                            // The delayed post runs on the main looper, after the collapse has
                            // been handled.
                            new android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                    // The fragment may have been detached during the 200 ms delay,
                                    // and the lookups below need a live activity.
                                    if (!isAdded() || getActivity() == null) {
                                        return;
                                    }

                                    if (rightSideAdapter != null && rightSideAdapter.getCachedCount() > 0) {

                                        if (recycler_view != null && recycler_view.getAdapter() != null &&
                                                recycler_view.getAdapter().getItemCount() > 0) {

                                            RecyclerView.ViewHolder viewHolder = recycler_view.findViewHolderForAdapterPosition(0);
                                            if (viewHolder != null) {

                                                // rl_movie is the focusable container inside each
                                                // station card.
                                                RelativeLayout relativeLayout = viewHolder.itemView.findViewById(R.id.rl_movie);
                                                if (relativeLayout != null) {
                                                    relativeLayout.requestFocus();
                                                }
                                            } else {

                                                // No focus request is made in this case; only the
                                                // scroll happens.
                                                recycler_view.scrollToPosition(0);
                                            }
                                        }
                                    } else if (getActivity().findViewById(R.id.ll_home) != null) {
                                        getActivity().findViewById(R.id.ll_home).requestFocus();
                                    }
                                }
                            }, 200);
                        }
                    });

                    // The grid is filtered only when a query is submitted; onQueryTextChange
                    // returns false and does no filtering.
                    searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                        @Override
                        public boolean onQueryTextSubmit(String query) {
                            if (rightSideAdapter != null) {
                                rightSideAdapter.getFilter().filter(query);
                            }
                            return false;
                        }

                        @Override
                        public boolean onQueryTextChange(String newText) {
                            return false;
                        }
                    });

                    return true;
                }
            } catch (Exception e) {
                // Handle any exceptions that might occur during search view manipulation
            }

        } else if (id == R.id.menu_sort) {
            showSortDialog();
        }


        return super.onOptionsItemSelected(item);
    }

    // Sort options dialog
    private void showSortDialog() {
        // Made non-cancelable here and again after show, so only Save or Cancel can close the
        // dialog.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context).setCancelable(false);
        final View dialogView = LayoutInflater.from(context).inflate(com.normenix.player.R.layout.sort_alert_box, null);
        final RadioGroup radioGroup = (RadioGroup) dialogView.findViewById(R.id.rg_radiogroup);
        final Button btn_save = (Button) dialogView.findViewById(R.id.btn_save);
        final Button btn_cancel = (Button) dialogView.findViewById(R.id.btn_cancel);

        //RadioButton
        final RadioButton rb_Default = (RadioButton) dialogView.findViewById(R.id.rb_Default);
        final RadioButton rb_top_added = (RadioButton) dialogView.findViewById(R.id.rb_top_added);
        final RadioButton rb_atoz = (RadioButton) dialogView.findViewById(R.id.rb_atoz);
        final RadioButton rb_ztoa = (RadioButton) dialogView.findViewById(R.id.rb_ztoa);

        //hide the unused sort option
        rb_top_added.setVisibility(View.GONE);

        //Button Focus
        btn_save.setOnFocusChangeListener(new ButtonFocusListener(btn_save, btn_save, context));
        btn_cancel.setOnFocusChangeListener(new ButtonFocusListener(btn_cancel, btn_cancel, context));

        //Display the current sort
        switch (AppSettings.getRadioSort(context)) {
            // Stored codes are "0" default, "1" top added, "2" A to Z and "3" Z to A; a stored "1"
            // still checks its hidden button.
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
            public void onClick(View v) {
                sortDialog.dismiss();
            }
        });
        btn_save.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The checked button is mapped back to a code by comparing its label with the
                // string resources, and any other label stores "0". The switch above always checks
                // one button, so a real id is returned. The dialog then closes and selectCategory
                // reloads the remembered category.
                int selectedId = radioGroup.getCheckedRadioButtonId();
                RadioButton selection = dialogView.findViewById(selectedId);

                if (selection.getText().toString().equals(getString(R.string.sort_top_added))) {
                    AppSettings.setRadioSort("1", context);
                } else if (selection.getText().toString().equals(getString(R.string.sort_atoz))) {
                    AppSettings.setRadioSort("2", context);
                } else if (selection.getText().toString().equals(getString(R.string.sort_ztoa))) {
                    AppSettings.setRadioSort("3", context);
                } else {
                    AppSettings.setRadioSort("0", context);
                }
                sortDialog.dismiss();
                selectCategory(currentCategoryId, currentCategoryName);
            }
        });
        alertDialog.setView(dialogView);
        sortDialog = alertDialog.create();
        // Width is forced to MATCH_PARENT; the attributes are applied after show(), once the
        // dialog's window is set up.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(sortDialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        sortDialog.show();
        sortDialog.getWindow().setAttributes(layoutParams);
        sortDialog.setCancelable(false);

    }


    /**
     * The menu resource is inflated into the toolbar's own menu, while menuActionView is read from
     * item 0 of the menu passed in.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {

        if (toolbar != null) {
            toolbar.inflateMenu(R.menu.menu_series_all_data_single_page);
            this.menu = menu;
            menuActionView = menu.getItem(0).getActionView();
        }
        super.onCreateOptionsMenu(menu, menuInflater);
    }


    /**
     * False when the view is not bound, e.g. before onCreateView.
     */
    public boolean isSearchFocused() {
        if (et_search_left_side != null) {
            return et_search_left_side.isFocused();
        }
        return false;
    }
    /**
     * Forwards to the sidebar adapter and does nothing until setupLeftSidebar has created it.
     */
    public void notifySidebarChanged() {
        if (leftSideAdapter != null) {
            leftSideAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Calls resetChanged on the grid adapter; it does not reload data.
     */
    public void notifyRightSideChanged() {
        if (rightSideAdapter != null) {
            rightSideAdapter.resetChanged();
        }
    }


    /**
     * Returns the adapter's isChanged flag, not whether the grid holds items; false before any
     * adapter exists.
     */
    public boolean hasRightSideItems() {
        if (rightSideAdapter != null) {
            return rightSideAdapter.isChanged();
        }
        return false;
    }



    /**
     * Asks only when the permission is not yet granted; request code 1001 is matched in
     * onRequestPermissionsResult.
     */
    private void checkNotificationPermission() {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            requestNotificationPermission();
        }
    }

    private void requestNotificationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requestPermissions(
                    new String[]{Manifest.permission.POST_NOTIFICATIONS},
                    1001);
        }
    }

    // Handle the permission request result
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1001) {
            // An empty grantResults array, which Android uses for an interrupted request, is
            // reported as denied.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission granted
                Toast.makeText(context, "Notification permission granted", Toast.LENGTH_SHORT).show();
            } else {
                // Permission denied
                Toast.makeText(context, "Notification permission denied", Toast.LENGTH_SHORT).show();
            }
        }
    }


    // Function to check if the service is running
    private boolean isServiceRunning(Class<?> serviceClass) {
        // Walks ActivityManager's running-service list and matches by fully qualified class name.
        ActivityManager activityManager = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : activityManager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true; // Service is running
            }
        }
        return false; // Service is not running
    }



    /**
     * Gives dialog buttons a focus style chosen by view tag ("btn_save" or "btn_cancel"). Both
     * call sites pass the same button as v and btn_save, so the text colour change lands on the
     * focused button itself.
     */
    private static class ButtonFocusListener implements View.OnFocusChangeListener {
        private final View v;
        Button btn_save;
        Context context;
        public ButtonFocusListener(View v, Button btn_save, Context context) {
            this.v = v;
            this.btn_save = btn_save;
            this.context = context;
        }

        /**
         * Each scale and alpha change is a 150 ms ObjectAnimator run on v, not on the view passed
         * to onFocusChange.
         */
        private void animateScaleX(float scale) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(v, "scaleX", scale);
            animator.setDuration(150);
            animator.start();
        }
        private void animateScaleY(float scale) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(v, "scaleY", scale);
            animator.setDuration(150);
            animator.start();
        }
        /**
         * Only a true argument animates alpha, to 0.6; false leaves alpha as it is.
         */
        private void animateAlpha(boolean hasFocus) {
            if (hasFocus) {
                float alphaValue = hasFocus ? 0.6f : 0.5f;
                ObjectAnimator animator = ObjectAnimator.ofFloat(v, "alpha", alphaValue);
                animator.setDuration(150);
                animator.start();
            }
        }
        @SuppressLint("ResourceType")
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            // scaleX is set back to 1 on every focus change, gained or lost.
            animateScaleX(1f);

            if (hasFocus) {
                Log.e("id is", v.getTag()+"");
                if (v.getTag() != null && v.getTag().equals("btn_save")) {
                    v.setBackgroundResource(R.drawable.shape_button_focus);
                    btn_save.setTextColor(context.getResources().getColor(R.color.white));
                }
                if (v.getTag() != null && v.getTag().equals("btn_cancel")) {
                    v.setBackgroundResource(R.drawable.shape_button_focus);
                    btn_save.setTextColor(context.getResources().getColor(R.color.white));
                }

            } else {
                animateScaleY(1f);
                animateAlpha(hasFocus);
                if (v.getTag() != null && v.getTag().equals("btn_save")) {
                    v.setBackgroundResource(R.drawable.shape_bt_unfocus);
                    btn_save.setTextColor(context.getResources().getColor(R.color.black));
                }
                if (v.getTag() != null && v.getTag().equals("btn_cancel")) {
                    v.setBackgroundResource(R.drawable.shape_bt_unfocus);
                    btn_save.setTextColor(context.getResources().getColor(R.color.black));
                }
            }
        }
    }


    /**
     * Returns true when it has moved focus itself, so the caller can consume the key; false leaves
     * default navigation. Grid rows hold three cards when the sidebar shows, so position % 3 == 0
     * is the edge column: position 3 is intercepted and position 4 is not. Any exception is
     * rethrown wrapped in a RuntimeException.
     */
    public boolean handleDpadKey(int keyCode) {
        try {
            if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                Log.e("TAG", getActivity().getCurrentFocus().toString());
                // Positions 0 to 2 form the top grid row, so Up from any of them jumps to
                // ll_notes.
                if (rightSideAdapter != null && (rightSideAdapter.getFocusedPosition() == 0 || rightSideAdapter.getFocusedPosition() == 1 || rightSideAdapter.getFocusedPosition() == 2)) {
                    getActivity().findViewById(R.id.ll_notes).requestFocus();
                    return true;
                }
                return false;

            }
            if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {

                RecyclerView.LayoutManager lm =  recycler_view.getLayoutManager();
                // Jumps to ll_home when the sidebar adapter's count is exactly one more than the
                // cached category list, e.g. 13 against 12.
                if (recycler_view_left_sidebar.getAdapter().getItemCount() -1 == LiveCategoryCache.getInstance().getLiveCategories().size()){
                    getActivity().findViewById(R.id.ll_home).requestFocus();
                    return true;
                }else if ( getActivity().getCurrentFocus() != null && "rl_movie".equals(getActivity().getCurrentFocus().getTag()) && ((LinearLayoutManager) lm).findLastVisibleItemPosition() == LiveStreamAndDataCache.getInstance().getLiveData().size() - 1){
                    prev.requestFocus();
                    return true;
                }else {
                    return false;
                }

            }
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                // In the "ar" layout the sidebar sits on the other side, so Left from the sidebar
                // enters the grid.
                if (AppSettings.getLanguage(context).equals("ar")){
                    if (getActivity().getCurrentFocus().getTag() !=null &&  getActivity().getCurrentFocus().getTag().equals("rl_sidebar")){
                        getActivity().findViewById(R.id.rl_movie).requestFocus();
                        return true;
                    }else {
                        return false;
                    }
                }else {
                    Log.e("TAG", getActivity().getCurrentFocus().toString());
                    // Left from a card in the edge column goes to the sidebar; in the player bar
                    // focus walks next to play/pause to previous.
                    if (getActivity().getCurrentFocus().getTag() != null && getActivity().getCurrentFocus().getTag().equals("rl_movie") && ((rightSideAdapter.getFocusedPosition() % 3) == 0)) {
                        getActivity().findViewById(R.id.rl_sidebar).requestFocus();
                        return true;
                    } else if (getActivity().getCurrentFocus().getTag() != null && getActivity().getCurrentFocus().getTag().equals("play_pause")) {
                        prev.requestFocus();
                        return true;
                    } else if (getActivity().getCurrentFocus().getTag() != null && getActivity().getCurrentFocus().getTag().equals("next")) {
                        playbutton.requestFocus();
                        return true;
                    } else {
                        return false;
                    }

                }


            }
            if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                Log.e("TAG", getActivity().getCurrentFocus().toString());
                // Mirrors the Left rule above for the "ar" layout.
                if (AppSettings.getLanguage(context).equals("ar")){
                    if (getActivity().getCurrentFocus().getTag() != null && getActivity().getCurrentFocus().getTag().equals("rl_movie") && ((rightSideAdapter.getFocusedPosition() % 3) == 0)) {
                        getActivity().findViewById(R.id.rl_sidebar).requestFocus();
                        return true;
                    } else {
                        return false;
                    }
                }else {
                    // Right from the sidebar search field or a view tagged "1" enters the grid; in
                    // the player bar focus walks previous to play/pause to next.
                    if (getActivity().getCurrentFocus().getTag() !=null && getActivity().getCurrentFocus().getTag().equals("et_search_left_side")){
                        getActivity().findViewById(R.id.rl_movie).requestFocus();
                        return true;
                    }else if (getActivity().getCurrentFocus().getTag() !=null && getActivity().getCurrentFocus().getTag().equals("1")){
                        getActivity().findViewById(R.id.rl_movie).requestFocus();
                        return true;
                    }else if (getActivity().getCurrentFocus().getTag() !=null && getActivity().getCurrentFocus().getTag().equals("prev")){
                        playbutton.requestFocus();
                        return true;
                    }else if (getActivity().getCurrentFocus().getTag() !=null && getActivity().getCurrentFocus().getTag().equals("play_pause")){
                        next.requestFocus();
                        return true;
                    }else {
                        return false;
                    }
                }

            }
            return false;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }


    /**
     * This helper and the ones below check for null because the views exist only once ButterKnife
     * has bound them in onCreateView.
     */
    public void showLoader() {
        if (ll_loader != null) {
            if (ll_loader.getVisibility() == View.GONE) {
                ll_loader.setVisibility(View.VISIBLE);
            }
        }
    }

    public void hideLoader() {
        if (ll_loader != null) {
            if (ll_loader.getVisibility() == View.VISIBLE) {
                ll_loader.setVisibility(View.GONE);
            }
        }
    }
    public void showNoCategoryMessage() {
        if (ll_no_cat_found != null) {
            ll_no_cat_found.setVisibility(View.VISIBLE);
        }
    }

    public void hideNoCategoryMessage() {
        if (ll_no_cat_found != null) {
            ll_no_cat_found.setVisibility(View.GONE);
        }
    }


    /**
     * "pause" shows the play arrow, offering to resume; any other state shows the pause icon.
     */
    public void updatePlayPauseIcon(String state) {
        String PLAY = "pause";
        if (state.equals(PLAY)) {
            playbutton.setImageResource(R.drawable.ic_baseline_play_arrow);
        } else {
            playbutton.setImageResource(R.drawable.ic_baseline_pause);
        }
    }



    public void showCategoryName(String catName) {
        if (tv_main_cat_name != null) {
            tv_main_cat_name.setVisibility(View.VISIBLE);
            tv_main_cat_name.setText(catName);
        }
    }

    public void showNoRecordMessage(String message) {
        if (tv_no_record_found != null) {
            tv_no_record_found.setText(message);
            tv_no_record_found.setVisibility(View.VISIBLE);
        }
    }

    public void hideNoRecordMessage() {
        if (tv_no_record_found != null) {
            if (tv_no_record_found.getVisibility() == View.VISIBLE) {
                tv_no_record_found.setVisibility(View.GONE);
            }
        }
    }

    public void showSeriesData() {
        if (ll_series_data != null) {
            if (ll_series_data.getVisibility() == View.GONE) {
                ll_series_data.setVisibility(View.VISIBLE);
            }
        }
    }

    public void hideSeriesData() {
        if (ll_series_data != null) {
            if (ll_series_data.getVisibility() == View.VISIBLE) {
                ll_series_data.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A no-op until the sidebar adapter exists, which is the case on the first selectCategory call
     * from setupLeftSidebar; that adapter is instead built with "-1" already selected.
     */
    public void applyCategoryFilter(String option) {
        if (leftSideAdapter != null) {
            leftSideAdapter.setSelectedId(option);
        }
    }


    /**
     * Cancels only the task last stored in AppUtils.backgroundTask, and only while it is RUNNING;
     * a pending task is left alone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (AppUtils.backgroundTask != null && AppUtils.backgroundTask.getStatus().equals(AsyncTask.Status.RUNNING)) {
            AppUtils.backgroundTask.cancel(true);
        }
    }

    /**
     * rl_search_cat is the only view given this listener, by setupSearchClick; a click moves focus
     * into the sidebar search field.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_search_cat) {
            et_search_left_side.requestFocus();
        }

    }


    /**
     * Does nothing when no categories loaded. Otherwise it copies them, selects "All" (which
     * starts the first station load), publishes the copy to LiveCategoryCache and attaches a new
     * CategoryAdapter with "-1" preselected.
     */
    public void setupLeftSidebar() {
        if (categories == null || categories.size() <= 0) {
        } else {
            if (sidebarCategories != null) {
                sidebarCategories.clear();
            }
            sidebarCategories = new ArrayList<>();
            sidebarCategories.addAll(categories);
            selectCategory("-1", context.getResources().getString(R.string.all));
            if (sidebarCategories != null && sidebarCategories.size() > 0) {
                LiveCategoryCache.getInstance().setLiveCategories(sidebarCategories);
            }
            leftSideAdapter = new CategoryAdapter(context, "-1", RadioFragment.this, sortFlag,RadioFragment.this);
            recycler_view_left_sidebar.setAdapter(leftSideAdapter);
            recycler_view_left_sidebar.setLayoutManager(linearLayoutManager);

        }
    }


    /**
     * The cache is set before the adapter is created. Seven columns are used when rl_left is
     * hidden and three otherwise. An empty or null list stores null in the cache, attaches an
     * empty adapter and shows the no-radio message, and any exception leaves the grid as it was.
     */
    public void populateLiveChannels() {
        try {
            if (channels != null && channels.size() > 0) {
                LiveStreamAndDataCache.getInstance().setLiveData(channels);
                if (rl_left != null && rl_left.getVisibility() == View.GONE) {
                    gridLayoutManager = new GridLayoutManager(context, 7);
                } else {
                    gridLayoutManager = new GridLayoutManager(context, 3);
                }
                recycler_view.setLayoutManager(gridLayoutManager);
                rightSideAdapter = new RadioRightSideAdapter(context, "live", RadioFragment.this, "", layoutInflater,RadioFragment.this);
                recycler_view.setAdapter(rightSideAdapter);
                showSeriesData();
            } else {
                LiveStreamAndDataCache.getInstance().setLiveData(null);
                rightSideAdapter = new RadioRightSideAdapter(context, "live", RadioFragment.this, "", layoutInflater,RadioFragment.this);
                recycler_view.setAdapter(rightSideAdapter);
                showNoRecordMessage(getResources().getString(R.string.no_radio_data_found));
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Same flow as populateLiveChannels for favourites, except the adapter is attached before the
     * layout manager and the empty message differs.
     */
    public void populateFavouriteChannels() {
        try {
            if (favouriteChannels != null && favouriteChannels.size() > 0) {
                LiveStreamAndDataCache.getInstance().setLiveData(favouriteChannels);
                rightSideAdapter = new RadioRightSideAdapter(context, "live", RadioFragment.this, "", layoutInflater,RadioFragment.this);
                recycler_view.setAdapter(rightSideAdapter);
                if (rl_left != null && rl_left.getVisibility() == View.GONE) {
                    gridLayoutManager = new GridLayoutManager(context, 7);
                } else {
                    gridLayoutManager = new GridLayoutManager(context, 3);
                }
                recycler_view.setLayoutManager(gridLayoutManager);
                showSeriesData();
            } else {
                LiveStreamAndDataCache.getInstance().setLiveData(null);
                rightSideAdapter = new RadioRightSideAdapter(context, "live", RadioFragment.this, "", layoutInflater,RadioFragment.this);
                recycler_view.setAdapter(rightSideAdapter);
                showNoRecordMessage(getResources().getString(R.string.no_fav_radio_found));
            }
        } catch (Exception ex) {
        }
    }


    private void setupSearchClick() {
        rl_search_cat.setOnClickListener(this);
    }

    /**
     * Filters the sidebar on every keystroke through the adapter's Filter; typing before the
     * adapter exists is ignored.
     */
    private void setupSearchWatcher() {
        if (et_search_left_side != null) {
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
    }

    /**
     * The FocusScaleListener on rl_search_cat either swaps its background or scales it, depending
     * on the view's tag.
     */
    private void setupFocusEffects() {
        rl_search_cat.setOnFocusChangeListener(new FocusScaleListener(rl_search_cat));
    }

    private void loadAnimations() {
        catLeftInAnimation = AnimationUtils.loadAnimation(context, R.anim.cat_left_in);
        catLeftOutAnimation = AnimationUtils.loadAnimation(context, R.anim.cat_left_out);
        fadeOutAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_out_new);
        fadeInAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_in_new_2);
        bounceAnimation = AnimationUtils.loadAnimation(context, R.anim.bounce);
    }


    /**
     * Runs on a worker thread. Each database category gets its station count through setIndex, one
     * count query per category, then "All" ("-1", with the total count) and "Favourites" ("0", no
     * count) go in front: [News, Jazz] becomes [All, Favourites, News, Jazz]. If the database
     * returns null, the add calls throw NullPointerException, which is caught and gives false.
     */
    private Boolean loadCategories() {

        try {
            if (context != null) {

                if (categories != null) {
                    categories.clear();
                }

                // Clearing before reassignment empties the old list object, which setupLeftSidebar
                // may have copied from earlier.
                categories = dbHelper.getRadioCategories();
                ArrayList<LiveCategoriesModelClass> filteredCategories = new ArrayList<>();

                if (categories != null && categories.size() > 0) {
                     for (int i = 0; i < categories.size(); i++) {
                        LiveCategoriesModelClass liveStreamCategoryIdDBModel = categories.get(i);
                        int index = dbHelper.countRadioStreamsInCategory(liveStreamCategoryIdDBModel.getCategoryId());
                        liveStreamCategoryIdDBModel.setIndex(index);
                        filteredCategories.add(liveStreamCategoryIdDBModel);
                    }
                    categories = filteredCategories;
                }
                LiveCategoriesModelClass liveStreamCategoryIdDBModelAll = new LiveCategoriesModelClass();
                LiveCategoriesModelClass liveStreamCategoryIdFavourite = new LiveCategoriesModelClass();
                liveStreamCategoryIdDBModelAll.setCategoryId("-1");
                liveStreamCategoryIdDBModelAll.setCategoryName(getString(R.string.all));
                int allChannelsCount = dbHelper.getRadioStreams("-1").size();
                liveStreamCategoryIdDBModelAll.setIndex(allChannelsCount);

                liveStreamCategoryIdFavourite.setCategoryId("0");
                liveStreamCategoryIdFavourite.setCategoryName(getString(R.string.favourites));
                categories.add(0, liveStreamCategoryIdDBModelAll);
                categories.add(1, liveStreamCategoryIdFavourite);
            }
            return true;
        } catch (NullPointerException ex) {
        } catch (Exception exception) {
        }
        return false;
    }


    /**
     * Reads the stored position, takes that station's stream id and appends "." and the allowed
     * format to the live base URL: id 42 with format "ts" gives base + "42.ts". When context is
     * null the previous lastStreamUri is returned unchanged.
     */
    private Uri buildStreamUri() {
        selectedIndex = AppSettings.getSongPos(context);
        currentChannels = ChannelRepository.getInstance().getChannels();
        int streamId = currentChannels.get(selectedIndex).getStreamId();
        String allowedFormat = AccountPrefs.getAllowedFormat(context);

        if (context != null) {
            streamBaseUrl = EpgHelper.buildLiveUrl(context);
            lastStreamUri = Uri.parse(streamBaseUrl + streamId + "." + allowedFormat);
        }
        return lastStreamUri;
    }


    /**
     * The cast relies on RadioMusicService returning its LocalBinder from onBind. Once connected,
     * the loader is hidden, the service gets this fragment and the PlayerView, and the player bar
     * is rebuilt from ChannelState.
     */
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        RadioMusicService.LocalBinder binder = (RadioMusicService.LocalBinder) service;
        radioService = binder.getService();
        serviceBound = true;
        hideLoader();
        radioService.attachViews(context, this,exoPlayerView);
        updateNowPlayingInfo();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        radioService = null;
        serviceBound = false;
    }

    /**
     * The bar is shown and the service asked to sync its state only when a name is stored; the
     * logo is reloaded independently whenever one is stored, and load errors are only logged.
     */
    private void updateNowPlayingInfo() {
        if (channelState.getChannelName() != null && !channelState.getChannelName().equals("")) {
            ll_linear_layout.setVisibility(View.VISIBLE);
            if (radioService != null) {
                radioService.syncPlaybackState();
            }
            tvChannel.setText(channelState.getChannelName());
        }
        if (channelState.getChannelLogo() != null && !channelState.getChannelLogo().equals("")) {
            try {
                (Picasso.with(context).load(channelState.getChannelLogo()).fit().centerCrop()).into(iv_logo, new Callback() {
                    @Override
                    public void onError() {
                        iv_logo.setImageDrawable(context.getResources().getDrawable(R.drawable.placeholder_theme_black));
                    }

                    @Override
                    public void onSuccess() {

                    }
                });
            }catch (Exception e){
                Log.e("ttt", e.toString());
            }

        }
    }


    /**
     * BIND_AUTO_CREATE creates the service if it is not running; each onStart binds once, matched
     * by the unbind in onStop.
     */
    @Override
    public void onStart() {
        super.onStart();
        serviceIntent = new Intent(context, RadioMusicService.class);
        context.bindService(serviceIntent, this, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onStop() {
        super.onStop();
        // serviceIntent is set in onStart, where bindService registers the connection, so it is
        // unbound here whether or not a connection has been delivered yet.
        if (serviceIntent != null) {
            if (getContext() != null) {
                try {
                    // IllegalArgumentException is thrown by unbindService when this connection is
                    // not registered, and it is logged.
                    context.unbindService(this);
                } catch (IllegalArgumentException e) {
                    Log.e("RadioFragment", "unbindService failed: service was not bound", e);
                }
            }
            serviceBound = false;
        }
    }
    /**
     * Wraps at the end: with 5 stations, position 4 becomes 0 and position 2 becomes 3. The result
     * is saved through AppSettings, so buildStreamUri reads it back; callers check that the list
     * is non-empty first.
     */
    public void nextChannel() {
        selectedIndex = AppSettings.getSongPos(context);
        currentChannels = ChannelRepository.getInstance().getChannels();
        if (selectedIndex == (currentChannels.size() - 1)) {
            selectedIndex = 0;
        } else {
            selectedIndex += 1;
        }

        AppSettings.setSongPos(selectedIndex, context);
    }

    /**
     * Wraps at the start: with 5 stations, position 0 becomes 4 and position 3 becomes 2; the new
     * position is saved like in nextChannel.
     */
    public void previousChannel() {
        selectedIndex = AppSettings.getSongPos(context);
        currentChannels = ChannelRepository.getInstance().getChannels();
        if (selectedIndex == 0) {
            selectedIndex = (currentChannels.size() - 1);
        } else {
            selectedIndex -= 1;
        }

        AppSettings.setSongPos(selectedIndex, context);
    }

    /**
     * Updates the player bar after next or previous. Unlike onChannelSelected, it records the
     * channel in AppState as well as ChannelState.
     */
    private void setChannelInfo(String channelNamse, String channelLog){
        if (channelNamse!= null && !channelNamse.isEmpty()){
            AppState.channelName = channelNamse;
            channelState.setChannelName(channelNamse);
            tvChannel.setSelected(true);
            tvChannel.setText(channelNamse);
            AppState.channelName = channelNamse;
        }

        if (channelLog!= null && !channelLog.isEmpty()){
            try {
                // The logo URL is recorded before the image loads, so it stays stored even if the
                // load fails.
                AppState.nowPlayingLogo = channelLog;
                channelState.setChannelLogo(channelLog);
                (Picasso.with(context).load(channelLog).fit().centerCrop()).into(iv_logo, new Callback() {
                    @Override
                    public void onError() {
                        iv_logo.setImageDrawable(context.getResources().getDrawable(R.drawable.placeholder_theme_black));
                    }

                    @Override
                    public void onSuccess() {

                    }
                });
            }catch (Exception e){
                iv_logo.setImageDrawable(context.getResources().getDrawable(R.drawable.placeholder_theme_black));
            }

        }else {
            iv_logo.setImageDrawable(context.getResources().getDrawable(R.drawable.placeholder_theme_black));
        }
    }

    /**
     * An inner class because it uses the fragment's getResources. Views tagged "2" swap between
     * focused and normal search backgrounds; other views scale to 1.15 when focused and back to
     * 1.0 when focus leaves.
     */
    private class FocusScaleListener implements View.OnFocusChangeListener {
        private final View v;

        public FocusScaleListener(View v) {
            this.v = v;
        }

        private void animateAlpha(boolean hasFocus) {
            if (hasFocus) {
                float alphaValue = hasFocus ? 0.6f : 0.5f;
                ObjectAnimator animator = ObjectAnimator.ofFloat(v, "alpha", alphaValue);
                animator.setDuration(150);
                animator.start();
            }
        }

        private void animateScaleX(float scale) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(v, "scaleX", scale);
            animator.setDuration(150);
            animator.start();
        }

        private void animateScaleY(float scale) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(v, "scaleY", scale);
            animator.setDuration(150);
            animator.start();
        }
        @SuppressLint("ResourceType")
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            if (hasFocus) {

                // The tag is checked on v, the view given to the constructor, while the new
                // background is set on the view passed to the callback.
                if (v != null && v.getTag() != null && v.getTag().equals("2")) {
                    view.setBackground(getResources()
                            .getDrawable(R.drawable.search_drawable_focussed));
                } else {
                    animateScaleX(1.15f);
                    animateScaleY(1.15f);
                }

            } else if (hasFocus) {
                return;
            } else {
                if (v != null && v.getTag() != null && v.getTag().equals("2")) {
                    view.setBackground(getResources()
                            .getDrawable(R.drawable.search_drawable));

                } else {

                    animateScaleX(1.0f);
                    animateScaleY(1.0f);
                    animateAlpha(hasFocus);
                }
            }
        }
    }

}
