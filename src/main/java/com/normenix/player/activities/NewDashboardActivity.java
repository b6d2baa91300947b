/*
 * Runs the main dashboard screen: a bottom menu, a side drawer and one fragment container that
 * shows one content page at a time. The static AppState.currentPage code decides which page is
 * shown (1 movies, 2 series, 3 favourites, 4 search, 6 home, 7 live, 8 catch-up, 9 radio). Each
 * show*Page method sets that code, updates the title and icons, and swaps in a new fragment, and
 * onKeyDown passes remote keys on to the fragment that matches the code. Opening the live page can
 * first run LastWatchLoader in the background, which rebuilds the last-watched channel's category
 * and offers to resume it. The activity also registers a radio notification receiver and a Play
 * Core flexible-update listener in onCreate and removes both in onDestroy.
 */
package com.normenix.player.activities;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.normenix.player.R;
import com.normenix.player.exoplayer.ExoPlayerLiveActivity;
import com.normenix.player.fragments.AllFavouritesFragment;
import com.normenix.player.fragments.CatchUPFragment;
import com.normenix.player.fragments.HomeFragment;
import com.normenix.player.fragments.LiveAllFragment;
import com.normenix.player.fragments.RadioFragment;
import com.normenix.player.fragments.SearchPageFragment;
import com.normenix.player.fragments.SeriesAllFragment;
import com.normenix.player.fragments.VodAllFragment;
import com.normenix.player.modelClass.ExternalPlayerModelClass;
import com.normenix.player.modelClass.LiveDataModelClass;
import com.normenix.player.modelClass.LiveStreamDBModel;
import com.normenix.player.modelClass.PasswordModel;
import com.normenix.player.recording.RecordingListActivity;
import com.normenix.player.services.RadioMusicService;
import com.normenix.player.services.RadioNotificationReciever;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;

import app.data.EpgHelper;
import app.data.LiveCategoryCache;
import app.data.LiveStreamAndDataCache;
import app.data.MovieCategoryCache;
import app.data.MovieDataCache;
import app.data.MovieSeriesCache;
import app.data.SeriesCategoryCache;
import app.database.AccountPrefs;
import app.database.AppSettings;
import app.database.ExternalPlayerDatabase;
import app.database.LiveDbHelper;
import app.database.PasswordDatabase;
import model.EpgProgram;
import app.iptv.loader.AppState;
import app.iptv.loader.AppUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.joda.time.LocalDateTime;

/**
 * Most page and flag state lives in static AppState fields rather than here, so other screens can
 * change what this activity shows; onCreate and onResume read those fields to decide which page to
 * build.
 */
public class NewDashboardActivity extends AppCompatActivity {

    /**
     * Static, so it outlives any one instance; onResume clears it and then calls recreate(), which
     * makes the flag act once per request.
     */
    public static boolean recreatePending;

    /**
     * Only onKeyUp reads this, and it makes ll_menu focusable when the value is non-null.
     */
    Menu menu;
    /**
     * onCreate assigns this activity here, so every dialog, receiver and preference call that uses
     * appContext depends on onCreate having run first.
     */
    Context appContext;

    /**
     * The drawer opens from the right when the saved language is "ar" and from the left otherwise;
     * each drawer action closes it on the same side.
     */
    @BindView(R.id.drawerlayout)
    DrawerLayout drawer;

    @BindView(R.id.nav_view)
    NavigationView nav_view;

    /**
     * Remote-control focus returns to this entry after most actions, after the MENU key and on
     * every onResume.
     */
    @BindView(R.id.ll_menu)
    LinearLayout ll_menu;

    @BindView(R.id.iv_menu)
    ImageView iv_menu;

    @BindView(R.id.tv_appname)
    TextView tv_appname;

    @BindView(R.id.ll_bottom_navigation)
    LinearLayout ll_bottom_navigation;

    @BindView(R.id.tv_logout)
    TextView tv_logout;

    @BindView(R.id.tv_refesh_movie)
    TextView tv_refesh_movie;


    @BindView(R.id.iv_home)
    ImageView iv_home;

    @BindView(R.id.iv_movie)
    ImageView iv_movie;

    @BindView(R.id.tv_movie)
    TextView tv_movie;


    @BindView(R.id.tv_home)
    TextView tv_home;

    @BindView(R.id.iv_series)
    ImageView iv_series;

    @BindView(R.id.tv_series)
    TextView tv_series;


    @BindView(R.id.iv_favourite)
    ImageView iv_favourite;

    @BindView(R.id.tv_favourites)
    TextView tv_favourites;

    @BindView(R.id.iv_live)
    ImageView iv_live;

    @BindView(R.id.tv_live)
    TextView tv_live;

    @BindView(R.id.tv_playlist)
    TextView tv_playlist;

    @BindView(R.id.iv_playlist)
    ImageView iv_playlist;

    @BindView(R.id.ll_home)
    LinearLayout ll_home;

    @BindView(R.id.ll_movie)
    LinearLayout ll_movie;

    @BindView(R.id.ll_series)
    LinearLayout ll_series;

    @BindView(R.id.ll_radio)
    LinearLayout ll_radio;

    @BindView(R.id.ll_notes)
    LinearLayout ll_notes;

    @BindView(R.id.ll_favourites)
    LinearLayout ll_favourites;

    @BindView(R.id.ll_recording)
    LinearLayout ll_recording;

    @BindView(R.id.ll_vpn)
    LinearLayout ll_vpn;

    @BindView(R.id.ll_live)
    LinearLayout ll_live;

    @BindView(R.id.ll_catchup)
    LinearLayout ll_catchup;

    @BindView(R.id.ll_playlist)
    LinearLayout ll_playlist;

    @BindView(R.id.ll_main_search)
    LinearLayout ll_main_search;

    /**
     * Set only by showMoviesPage, which stores the movies fragment in both this field and
     * vodFragment.
     */
    Fragment currentFragment;
    /**
     * Each page fragment field holds the instance created by the last call to its show*Page
     * method; onKeyDown forwards keys to the field that matches AppState.currentPage, so a page
     * that was never shown leaves its field null.
     */
    VodAllFragment vodFragment;
    SeriesAllFragment seriesFragment;
    AllFavouritesFragment favouritesFragment;
    LiveAllFragment liveFragment;
    RadioFragment radioFragment;

    CatchUPFragment catchUpFragment;


    /**
     * showHomePage assigns a new HomeFragment here; onKeyDown uses it on page 6 through
     * handleKeyEvent rather than handleDpadKey.
     */
    HomeFragment homeFragment;
    /**
     * Opened in onCreate and read by LastWatchLoader on its background thread to look up
     * last-watched channels, categories, streams and EPG data.
     */
    LiveDbHelper dbHelper;

    /**
     * Holds whichever dialog was created last; showLastWatchDialog and showSortDialog both assign
     * it, and their buttons dismiss through this field.
     */
    private androidx.appcompat.app.AlertDialog dialog;
    /**
     * Set by the first Back press on the home page and cleared 2000 ms later by a posted Runnable,
     * so a second press inside that window exits.
     */
    private boolean backPressedOnce = false;
    /**
     * onResume reloads these from AccountPrefs so LastWatchLoader compares the stored last-watched
     * record with the account that is current now.
     */
    String username, password, allowedIds;
    /**
     * Position of the last-watched stream inside its category list, found by findChannelIndex; it
     * is 0 both for the first channel and when no match is found.
     */
    int lastWatchIndex;
    /**
     * Registered on appContext in onCreate for the three radio notification actions and
     * unregistered in onDestroy.
     */
    RadioNotificationReciever radioReceiver;

    /**
     * Created in onCreate from the application context; the null checks in the update helpers
     * guard calls that could come before it exists.
     */
    private AppUpdateManager appUpdateManager;
    /**
     * A lambda that forwards each install state to onInstallStateChanged; the same instance is
     * needed for unregisterListener to remove it.
     */
    private InstallStateUpdatedListener installStateListener;

    @BindView(R.id.iv_sort)
    ImageView iv_sort;

    @BindView(R.id.tv_nav_home)
    TextView tv_nav_home;

    @BindView(R.id.tv_nav_movie)
    TextView tv_nav_movie;

    @BindView(R.id.tv_nav_series)
    TextView tv_nav_series;

    @BindView(R.id.tv_account_info)
    TextView tv_account_info;

    @BindView(R.id.tv_playlist_dr)
    TextView tv_playlist_dr;

    @BindView(R.id.tv_refesh_epg)
    TextView tv_refesh_epg;

    @BindView(R.id.ll_sort)
    LinearLayout ll_sort;

    @BindView(R.id.tv_setting)
    TextView tv_setting;

    @BindView(R.id.tv_backup)
    TextView tv_backup;

    @BindView(R.id.tv_contact_us)
    TextView tv_contact_us;

    @BindView(R.id.tv_lock)
    TextView tv_lock;

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.tv_catchup)
    TextView tv_catchup;

    /**
     * Icon for the catch-up entry; resetMenuTints and the catch-up branches tint it together with
     * tv_catchup.
     */
    @BindView(R.id.lv_catchup)
    ImageView lv_catchup;

    @BindView(R.id.tv_radio)
    TextView tv_radio;

    @BindView(R.id.iv_radio)
    ImageView iv_radio;

    /**
     * Refreshed from AppSettings.getLanguage at the start of each drawer-related case in onclick,
     * and compared with "ar" to choose the drawer side.
     */
    String language;
    String placeholder = "";
    /**
     * LastWatchLoader fills these from the first last-watched record in doInBackground; the
     * last-watch dialog's "yes" button reads them later on the main thread.
     */
    String streamId = "", categoryId = "", categoryName = "";
    Button vpnButton;
    /**
     * The last-watched category rebuilt by LastWatchLoader, each channel carrying its current
     * programme title and remaining percentage.
     */
    ArrayList<LiveStreamDBModel> liveChannels = new ArrayList<>();
    /**
     * Replaces whatever the container holds without adding to the back stack, so Back never pops
     * fragments and is handled entirely by onBackPressed.
     */
    private void replaceContainer(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, fragment);
        // commit() is asynchronous: the swap runs later on the main thread, so the new fragment is
        // not attached yet when this method returns.
        transaction.commit();
    }

    /**
     * Builds horizontal DPAD chains across the menu, recording, notes and VPN entries, mirrored
     * for "ar". Left to right the order is menu, recording, notes, vpn: in English, Right on
     * recording focuses notes and Left on notes focuses recording; in "ar" the same keys go the
     * opposite way.
     */
    private void bindMenuKeyNavigation() {

        // The ll_menu is the first link in the chain: Left keeps focus on ll_menu and Right moves
        // to ll_recording, with the directions swapped for "ar".
        ll_menu.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN is handled; the matching ACTION_UP reaches the final return
                // false and goes through normal dispatch.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                        // The language is read from preferences on every key press, so a change in
                        // settings takes effect without rebinding the listeners.
                        if (AppSettings.getLanguage(appContext).equals("ar")) {
                            ll_recording.requestFocus();
                        } else {
                            ll_menu.requestFocus();
                        }
                        // Returning true consumes the key, so the framework's own focus search
                        // does not move focus again after requestFocus.
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        if (AppSettings.getLanguage(appContext).equals("ar")) {
                            ll_menu.requestFocus();
                        } else {
                            ll_recording.requestFocus();
                        }

                        return true;
                    }
                }
                // Keys other than left and right, such as up, down and centre, are not consumed,
                // so clicks and vertical movement work as usual.
                return false;
            }
        });


        // ll_recording sits between ll_menu and ll_notes: in English Left goes to ll_menu and
        // Right to ll_notes; in "ar" Left goes to ll_notes and Right to ll_menu.
        ll_recording.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                        if (AppSettings.getLanguage(appContext).equals("ar")) {
                            ll_notes.requestFocus();
                        } else {
                            ll_menu.requestFocus();
                        }
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        if (AppSettings.getLanguage(appContext).equals("ar")) {
                            ll_menu.requestFocus();
                        } else {
                            ll_notes.requestFocus();
                        }
                        return true;
                    }
                }
                return false;
            }
        });
        // ll_notes sits between ll_recording and ll_vpn; "ar" reverses the two directions, so Left
        // on notes reaches vpn.
        ll_notes.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {

                        if (AppSettings.getLanguage(appContext).equals("ar")) {
                            ll_vpn.requestFocus();
                        } else {
                            ll_recording.requestFocus();
                        }
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        if (AppSettings.getLanguage(appContext).equals("ar")) {
                            ll_recording.requestFocus();
                        } else {
                            ll_vpn.requestFocus();
                        }
                        return true;
                    }
                }
                return false;
            }
        });

        // ll_vpn closes the chain: in English Left goes back to ll_notes; in "ar" Left wraps to
        // ll_menu and Right returns to ll_notes.
        ll_vpn.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                        if (AppSettings.getLanguage(appContext).equals("ar")) {
                            ll_menu.requestFocus();
                        } else {
                            ll_notes.requestFocus();
                        }
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        // In English Right on vpn moves nothing but still returns true, so focus
                        // stays on the last entry instead of leaving the row.
                        if (AppSettings.getLanguage(appContext).equals("ar")) {
                            ll_notes.requestFocus();
                        }
                        return true;
                    }
                }
                return false;
            }
        });

    }

    /**
     * Binding used when AppState.newKeyNavigation is false. ll_menu behaves as in
     * bindMenuKeyNavigation, ll_notes gets no key listener, and ll_recording moves back to ll_menu
     * on Right in every language.
     */
    private void bindMenuKeyNavigationLegacy() {

        ll_menu.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                        if (AppSettings.getLanguage(appContext).equals("ar")) {
                            ll_recording.requestFocus();
                        } else {
                            ll_menu.requestFocus();
                        }
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        if (AppSettings.getLanguage(appContext).equals("ar")) {
                            ll_menu.requestFocus();
                        } else {
                            ll_recording.requestFocus();
                        }

                        return true;
                    }
                }
                return false;
            }
        });


        // ll_recording here: Left in "ar" requests focus on itself, so focus stays put, while in
        // English Left goes to ll_menu.
        ll_recording.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {

                        if (AppSettings.getLanguage(appContext).equals("ar")) {
                            ll_recording.requestFocus();
                        } else {
                            ll_menu.requestFocus();
                        }

                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {

                        // The result of this comparison is discarded, so Right from ll_recording
                        // focuses ll_menu whatever the language.
                        AppSettings.getLanguage(appContext).equals("ar");
                        ll_menu.requestFocus();
                        return true;
                    }
                }
                return false;
            }
        });

        // The ll_vpn listener is the same as in the newer binding: Left goes to ll_notes, or to
        // ll_menu in "ar", and Right only moves in "ar".
        ll_vpn.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                        if (AppSettings.getLanguage(appContext).equals("ar")) {
                            ll_menu.requestFocus();
                        } else {
                            ll_notes.requestFocus();
                        }
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        if (AppSettings.getLanguage(appContext).equals("ar")) {
                            ll_notes.requestFocus();
                        }
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * Catches the MENU key before the view hierarchy sees it, so the focused fragment view cannot
     * consume it; every other key goes through normal dispatch.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        int action = event.getAction();


        boolean isKeyDown = (action == KeyEvent.ACTION_DOWN);

        // On both the down and up events focus first goes to ll_menu, then the event goes to
        // onKeyDown or onKeyUp by hand and their result is returned.
        if (keyCode == KeyEvent.KEYCODE_MENU) {

            ll_menu.requestFocus();
            // requestFocusFromTouch leaves touch mode if needed, so ll_menu gets focus even after
            // touch input.
            ll_menu.requestFocusFromTouch();
            if (isKeyDown) {
                return onKeyDown(keyCode, event);
            } else {
                return onKeyUp(keyCode, event);
            }
        }

        // For any key other than MENU the normal dispatch path runs, which ends in onKeyDown for
        // unconsumed DPAD keys.
        return super.dispatchKeyEvent(event);
    }

    /**
     * Consumes MENU key-up after making sure focus is on ll_menu; other keys go to the default
     * handling.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            // menu is only read here, and making ll_menu focusable depends on it being non-null;
            // focus is requested either way.
            if (menu != null) {
                ll_menu.setFocusable(true);
            }

            ll_menu.requestFocus();
            ll_menu.requestFocusFromTouch();
        } else {
            // Only non-MENU keys return the superclass result; the MENU branch falls through to
            // return true.
            return super.onKeyUp(keyCode, event);
        }
        return true;
    }

    /**
     * Catch-up page, code 8. The bottom bar shows the live icon as selected, because catch-up is
     * presented under the live entry.
     */
    private void showCatchUpPage() {
        AppState.currentPage = 8;
        tv_title.setText(getResources().getString(R.string.catch_up));

        // Every show*Page method sets all tabs explicitly, selected or unselected, so nothing
        // depends on which page was shown before.
        iv_live.setImageResource(R.drawable.ic_live_selected);
        tv_live.setTextColor(getResources().getColor(R.color.white));
        iv_live.setImageResource(R.drawable.ic_live_selected);
        tv_live.setTextColor(getResources().getColor(R.color.white));

        iv_movie.setImageResource(R.drawable.ic_movies_unselected);
        iv_series.setImageResource(R.drawable.ic_series_unseleceted);
        iv_favourite.setImageResource(R.drawable.ic_heart_grey_unselected);
        iv_playlist.setImageResource(R.drawable.ic_search_unselected);
        tv_playlist.setTextColor(getResources().getColor(R.color.white));
        tv_favourites.setTextColor(getResources().getColor(R.color.white));
        tv_movie.setTextColor(getResources().getColor(R.color.white));
        tv_series.setTextColor(getResources().getColor(R.color.white));

        iv_home.setImageResource(R.drawable.ic_home_unselected);
        tv_home.setTextColor(getResources().getColor(R.color.white));

        // A new fragment is built on every call, so showing the same page again, for example after
        // a sort change, starts it from scratch.
        catchUpFragment = new CatchUPFragment();
        replaceContainer(catchUpFragment);
    }

    /**
     * Favourites page, code 3. The heart icon switches to its selected drawable and the label
     * takes the primary text color.
     */
    private void showFavouritesPage() {
        AppState.currentPage = 3;
        tv_title.setText(getResources().getString(R.string.favorites));

        iv_live.setImageResource(R.drawable.ic_live_unselected);
        tv_live.setTextColor(getResources().getColor(R.color.white));

        iv_movie.setImageResource(R.drawable.ic_movies_unselected);
        iv_series.setImageResource(R.drawable.ic_series_unseleceted);
        iv_favourite.setImageResource(R.drawable.ic_heart_white_selected);
        iv_playlist.setImageResource(R.drawable.ic_search_unselected);
        tv_playlist.setTextColor(getResources().getColor(R.color.white));
        tv_movie.setTextColor(getResources().getColor(R.color.white));
        // The favourites label is the only one set to textColorPrimary here; all the others go
        // back to white.
        tv_favourites.setTextColor(getResources().getColor(R.color.textColorPrimary));
        tv_series.setTextColor(getResources().getColor(R.color.white));

        iv_home.setImageResource(R.drawable.ic_home_unselected);
        tv_home.setTextColor(getResources().getColor(R.color.white));

        favouritesFragment = new AllFavouritesFragment();
        replaceContainer(favouritesFragment);
    }

    /**
     * Home page, code 6. onBackPressed treats code 6 as the place where a double Back exits the
     * app.
     */
    private void showHomePage() {
        AppState.currentPage = 6;
        tv_title.setText(getResources().getString(R.string.home));


        iv_live.setImageResource(R.drawable.ic_live_unselected);
        tv_live.setTextColor(getResources().getColor(R.color.white));

        iv_home.setImageResource(R.drawable.ic_home_selected);
        tv_home.setTextColor(getResources().getColor(R.color.colorWhite));

        iv_movie.setImageResource(R.drawable.ic_movies_unselected);
        iv_series.setImageResource(R.drawable.ic_series_unseleceted);
        iv_favourite.setImageResource(R.drawable.ic_heart_grey_unselected);
        iv_playlist.setImageResource(R.drawable.ic_search_unselected);
        tv_playlist.setTextColor(getResources().getColor(R.color.white));
        tv_movie.setTextColor(getResources().getColor(R.color.white));
        tv_series.setTextColor(getResources().getColor(R.color.white));
        tv_favourites.setTextColor(getResources().getColor(R.color.white));

        // homeFragment is replaced on every call; onKeyDown reaches the new instance through this
        // field.
        homeFragment = new HomeFragment();
        replaceContainer(homeFragment);
    }

    /**
     * Live page, code 7. With the default player and the last-played setting on, a background
     * loader decides between the resume prompt and the plain live list, and showLivePage returns
     * without touching the container.
     */
    private void showLivePage() {
        AppState.currentPage = 7;
        // radioFlag is a string, and only the exact text "false" (any case) gives the live title;
        // any other value gives the radio title.
        if (AppState.radioFlag.equalsIgnoreCase("false")){
            tv_title.setText(getResources().getString(R.string.live));
        } else {
            tv_title.setText(getResources().getString(R.string.radio));

        }
        iv_live.setImageResource(R.drawable.ic_live_selected);
        tv_live.setTextColor(getResources().getColor(R.color.white));

        iv_movie.setImageResource(R.drawable.ic_movies_unselected);
        iv_series.setImageResource(R.drawable.ic_series_unseleceted);
        iv_favourite.setImageResource(R.drawable.ic_heart_grey_unselected);
        iv_playlist.setImageResource(R.drawable.ic_search_unselected);
        tv_playlist.setTextColor(getResources().getColor(R.color.white));
        tv_favourites.setTextColor(getResources().getColor(R.color.white));
        tv_movie.setTextColor(getResources().getColor(R.color.white));
        tv_series.setTextColor(getResources().getColor(R.color.white));

        iv_home.setImageResource(R.drawable.ic_home_unselected);
        tv_home.setTextColor(getResources().getColor(R.color.white));

        liveFragment = new LiveAllFragment();
        // Only the built-in player gets the resume prompt; with an external player the live list
        // is shown at once.
        if (AppSettings.getSelectedPlayer(appContext).equals("default")) {

            // showLastWatch is set by the dialog's "yes" button before playback starts. When the
            // user comes back, onResume calls here, the flag is cleared and the list is shown
            // instead of asking again.
            if (AppState.showLastWatch) {
                AppState.showLastWatch = false;
            } else if (AppSettings.isLastPlayedChannel(this)) {
                // The loader shows either the last-watch dialog or the live page
                new LastWatchLoader().execute();
                return;
            }
        }
        // Reached when no prompt is needed; liveFragment was created above, so the loader's
        // fallback path can show this same instance.
        replaceContainer(liveFragment);
    }

    /**
     * Movies page, code 1. The fragment goes into vodFragment for key forwarding and into
     * currentFragment before the swap.
     */
    private void showMoviesPage() {
        AppState.currentPage = 1;
        tv_title.setText(getResources().getString(R.string.movies));
        vodFragment = new VodAllFragment();

        iv_live.setImageResource(R.drawable.ic_live_unselected);
        tv_live.setTextColor(getResources().getColor(R.color.white));

        iv_movie.setImageResource(R.drawable.ic_movies);
        iv_series.setImageResource(R.drawable.ic_series_unseleceted);
        iv_favourite.setImageResource(R.drawable.ic_heart_grey_unselected);
        iv_playlist.setImageResource(R.drawable.ic_search_unselected);
        tv_playlist.setTextColor(getResources().getColor(R.color.white));
        tv_movie.setTextColor(getResources().getColor(R.color.textColorPrimary));
        tv_series.setTextColor(getResources().getColor(R.color.white));
        tv_favourites.setTextColor(getResources().getColor(R.color.white));

        iv_home.setImageResource(R.drawable.ic_home_unselected);
        tv_home.setTextColor(getResources().getColor(R.color.white));

        // currentFragment is the same object as vodFragment at this point.
        currentFragment = vodFragment;
        replaceContainer(currentFragment);
    }

    /**
     * Radio page, code 9. Like catch-up it marks the live icon as selected, and it shows
     * RadioFragment rather than the live list.
     */
    private void showRadioPage() {
        AppState.currentPage = 9;
        tv_title.setText(getResources().getString(R.string.radio));


        // Radio shares the live tab's selected drawable; only the title tells the two pages apart.
        iv_live.setImageResource(R.drawable.ic_live_selected);
        tv_live.setTextColor(getResources().getColor(R.color.white));
        iv_movie.setImageResource(R.drawable.ic_movies_unselected);
        iv_series.setImageResource(R.drawable.ic_series_unseleceted);
        iv_favourite.setImageResource(R.drawable.ic_heart_grey_unselected);
        iv_playlist.setImageResource(R.drawable.ic_search_unselected);
        tv_playlist.setTextColor(getResources().getColor(R.color.white));
        tv_favourites.setTextColor(getResources().getColor(R.color.white));
        tv_movie.setTextColor(getResources().getColor(R.color.white));
        tv_series.setTextColor(getResources().getColor(R.color.white));

        iv_home.setImageResource(R.drawable.ic_home_unselected);
        tv_home.setTextColor(getResources().getColor(R.color.white));

        radioFragment = new RadioFragment();
        replaceContainer(radioFragment);
    }

    /**
     * Search page, code 4. Its fragment is not kept in a field, so onKeyDown has no branch for
     * page 4 and those keys go straight to the default handling.
     */
    private void showSearchPage() {
        AppState.currentPage = 4;
        tv_title.setText(getResources().getString(R.string.master_search));


        iv_live.setImageResource(R.drawable.ic_live_unselected);
        tv_live.setTextColor(getResources().getColor(R.color.white));
        iv_movie.setImageResource(R.drawable.ic_movies_unselected);
        iv_series.setImageResource(R.drawable.ic_series_unseleceted);
        iv_favourite.setImageResource(R.drawable.ic_heart_grey_unselected);
        iv_playlist.setImageResource(R.drawable.ic_search_selected);
        tv_playlist.setTextColor(getResources().getColor(R.color.textColorPrimary));
        tv_favourites.setTextColor(getResources().getColor(R.color.white));
        tv_movie.setTextColor(getResources().getColor(R.color.white));
        tv_series.setTextColor(getResources().getColor(R.color.white));

        iv_home.setImageResource(R.drawable.ic_home_unselected);
        tv_home.setTextColor(getResources().getColor(R.color.white));

        // Because no reference is kept, nothing in this activity can call into the search fragment
        // after it is created.
        replaceContainer(new SearchPageFragment());
    }

    /**
     * Series page, code 2; the new fragment is stored in seriesFragment so onKeyDown can forward
     * DPAD keys to it.
     */
    private void showSeriesPage() {
        AppState.currentPage = 2;
        tv_title.setText(getResources().getString(R.string.series));

        iv_live.setImageResource(R.drawable.ic_live_unselected);
        tv_live.setTextColor(getResources().getColor(R.color.white));
        iv_movie.setImageResource(R.drawable.ic_movies_unselected);
        iv_series.setImageResource(R.drawable.ic_series_selected);
        iv_favourite.setImageResource(R.drawable.ic_heart_grey_unselected);
        iv_playlist.setImageResource(R.drawable.ic_search_unselected);
        tv_playlist.setTextColor(getResources().getColor(R.color.white));
        tv_favourites.setTextColor(getResources().getColor(R.color.white));
        tv_movie.setTextColor(getResources().getColor(R.color.white));
        tv_series.setTextColor(getResources().getColor(R.color.colorWhite));

        iv_home.setImageResource(R.drawable.ic_home_unselected);
        tv_home.setTextColor(getResources().getColor(R.color.white));

        seriesFragment = new SeriesAllFragment();

        replaceContainer(seriesFragment);
    }

    /**
     * Runs before onCreate and wraps the base context with the saved language, so every resource
     * lookup in this activity, including layout inflation, resolves in that locale.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        String lang = AppSettings.getLanguage(newBase);
        // The language is read from newBase because appContext is not assigned yet at this point
        // in the lifecycle.
        Context context = AppUtils.createLocalizedContext(newBase, lang);
        super.attachBaseContext(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme must be in place before inflation; applying it after setContentView would not
        // restyle views that already exist.
        AppUtils.applyThemeFromPrefs(this);
        setContentView(R.layout.content_new_dashboard);
        // Fills every @BindView field and wires @OnClick; any view access above this line would
        // find null fields.
        ButterKnife.bind(this);

        // The VPN entry and the contact option are hidden from the start, yet the VPN entry still
        // gets focus and key listeners below.
        ll_vpn.setVisibility(View.GONE);
        tv_contact_us.setVisibility(View.GONE);
        appContext = this;

        dbHelper = new LiveDbHelper(this);

        // The receiver listens for the three plain action strings added below; onDestroy
        // unregisters it, so each created instance must pair one register with one unregister.
        radioReceiver = new RadioNotificationReciever();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("actionnext");
        intentFilter.addAction("actionprevious");
        intentFilter.addAction("actionplay");
        // From API 34 a receiver registered at runtime must say whether other apps may reach it;
        // RECEIVER_NOT_EXPORTED restricts it to broadcasts from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            appContext.registerReceiver(radioReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        }else {
            appContext.registerReceiver(radioReceiver, intentFilter);

        }
        // In multi-user mode the logout entry is relabelled as add user, and its click handler
        // switches user instead of asking to log out.
        if (AppState.multiUserEnabled){
            tv_logout.setText(getResources().getString(R.string.add_user));
        }

        // The application context is used so the manager does not depend on this activity's
        // lifetime; the listener is still removed in onDestroy.
        appUpdateManager = AppUpdateManagerFactory.create(getApplicationContext());

        // The lambda is kept in a field because unregisterListener needs the same instance that
        // was registered.
        installStateListener = state -> onInstallStateChanged(state);

        // The listener is registered before the update check starts, so a download started by
        // startUpdateFlow reports its states to onInstallStateChanged.
        appUpdateManager.registerListener(installStateListener);

        // Asks Play for update info without waiting; onAppUpdateResult runs later when the result
        // succeeds.
        subscribeToUpdates();
        // AppState.currentPage is static, so it survives this activity being recreated; codes
        // without a branch here, such as 0, 5 or 6, fall back to the home page.
        if (AppState.currentPage == 1) {
            showMoviesPage();
        } else if (AppState.currentPage == 4) {
            showSearchPage();
        } else if (AppState.currentPage == 3) {
            showFavouritesPage();
        } else if (AppState.currentPage == 2) {
            showSeriesPage();
        } else if (AppState.currentPage == 7) {
            showLivePage();
        }else if (AppState.currentPage == 8) {
            showCatchUpPage();
        } else if (AppState.currentPage == 9) {
            showRadioPage();
        } else {
            showHomePage();
        }


    // A marquee scrolls only while the view is single-line and selected, so all three settings are
    // needed for the favourites label to scroll.
    tv_favourites.setEllipsize(TextUtils.TruncateAt.MARQUEE);
    tv_favourites.setMarqueeRepeatLimit(-1); // Repeat forever
    tv_favourites.setSingleLine(true); // Prevent wrapping
    tv_favourites.setSelected(true); // Start marquee effect

        // Each menu entry gets its own listener; what it does on focus change depends on the tag
        // string set on that view in the layout.
        ll_home.setOnFocusChangeListener(new MenuFocusListener(ll_home));
        ll_movie.setOnFocusChangeListener(new MenuFocusListener(ll_movie));
        ll_series.setOnFocusChangeListener(new MenuFocusListener(ll_series));
        ll_favourites.setOnFocusChangeListener(new MenuFocusListener(ll_favourites));
        ll_live.setOnFocusChangeListener(new MenuFocusListener(ll_live));
        ll_playlist.setOnFocusChangeListener(new MenuFocusListener(ll_playlist));
        ll_catchup.setOnFocusChangeListener(new MenuFocusListener(ll_catchup));
        ll_radio.setOnFocusChangeListener(new MenuFocusListener(ll_radio));
        ll_notes.setOnFocusChangeListener(new MenuFocusListener(ll_notes));
        ll_vpn.setOnFocusChangeListener(new MenuFocusListener(ll_vpn));
        ll_recording.setOnFocusChangeListener(new MenuFocusListener(ll_recording));

        // AppState.newKeyNavigation chooses between the two DPAD bindings, and both replace any
        // key listener already set on the same views.
        if (AppState.newKeyNavigation) {
            bindMenuKeyNavigation();
        } else {
            bindMenuKeyNavigationLegacy();
        }

    }

    /**
     * Passes the readable name for the saved language code to AppUtils.setAppLanguage each time
     * the activity pauses; for example "de" passes "German".
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Codes that are not in this list, including "ar", reach the final else and return without
        // calling setAppLanguage.
        String lang = "";
        if (AppSettings.getLanguage(this).equalsIgnoreCase("en")) {
            lang = "English";
        } else if (AppSettings.getLanguage(this).equalsIgnoreCase("pt")) {
            lang = "Portuguese";
        } else if (AppSettings.getLanguage(this).equalsIgnoreCase("de")) {
            lang = "German";
        } else if (AppSettings.getLanguage(this).equalsIgnoreCase("es")) {
            lang = "Spanish";
        } else if (AppSettings.getLanguage(this).equalsIgnoreCase("fr")) {
            lang = "French";
        } else if (AppSettings.getLanguage(this).equalsIgnoreCase("it")) {
            lang = "Italian";
        } else if (AppSettings.getLanguage(this).equalsIgnoreCase("pl")) {
            lang = "Polish";
        } else if (AppSettings.getLanguage(this).equalsIgnoreCase("ro")) {
            lang = "Romanian";
        } else if (AppSettings.getLanguage(this).equalsIgnoreCase("tr")) {
            lang = "Turkish";
        } else {
            // This early return skips setAppLanguage completely for codes that are not listed.
            return;
        }
        // Called after super.onPause(), so any work it does happens once the activity is already
        // paused.
        AppUtils.setAppLanguage(this,lang);
    }

    /**
     * Removes what onCreate registered: the radio receiver and the install-state listener.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        Log.e("eee", "de");
        // The receiver was registered through appContext, which is this activity, so unregistering
        // on this same context matches that registration.
        unregisterReceiver(radioReceiver);
        // The listener may already have been removed by completeUpdate; this call removes it again
        // as the activity goes away.
        appUpdateManager.unregisterListener(installStateListener);
    }

    /**
     * Back handling in priority order: close an open drawer, otherwise go to the home page,
     * otherwise arm or carry out a double-press exit. For example, a press on home arms the flag,
     * and a second press within two seconds exits, while a second press after three seconds only
     * arms it again.
     */
    @Override
    public void onBackPressed() {

        // Gravity.START is relative to layout direction, so this matches the drawer opened on the
        // right under "ar" when the layout is right-to-left.
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
            drawer.clearFocus();
            tv_account_info.clearFocus();
            ll_menu.setFocusable(true);

            ll_menu.requestFocus();
            ll_menu.requestFocusFromTouch();
        } else if (AppState.currentPage != 6) {
            showHomePage();
        } else {
            // The exit path moves the task back, stops the radio service and ends the process, so
            // nothing after killProcess is meant to keep running.
            if (backPressedOnce) {
                // The task goes to the background first, so the screen is left before the process
                // is killed.
                moveTaskToBack(true); // send app to background
                stopService(new Intent(this, RadioMusicService.class));
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(1);
                return;
            }
            // Armed only on the home page; the Runnable posted below disarms it.
            this.backPressedOnce = true;
            Toast.makeText(this, "Please press BACK again to exit", Toast.LENGTH_SHORT).show();
        }
        // A reset is posted on every Back press, including drawer closes and page changes, and
        // each one clears the flag 2000 ms after the press that posted it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                backPressedOnce = false;
            }
        }, 2000);
    }

    /**
     * settingsChanged is cleared before finish() so the relaunched instance does not restart again.
     * The activity is replaced by a fresh one started with the same intent.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        if (AppState.settingsChanged) {
            AppState.settingsChanged = false;
            finish();
            startActivity(getIntent());
            ll_menu.requestFocus();
            ll_menu.requestFocusFromTouch();
        }
    }

    /**
     * On each resume, recreates the activity if asked, publishes the root view, reloads the
     * account values and rebuilds the page when another screen requested it.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // recreate() returns at once, so the rest of onResume still runs on this instance before
        // it is rebuilt.
        if (recreatePending) {
            recreatePending = false;
            recreate();
        }

        // Publishes this window's root view through the static AppState for code outside the
        // activity.
        AppState.rootView = getWindow().getDecorView().getRootView();


        // Reloaded on every resume so a change of account made elsewhere applies to the next
        // last-watch comparison.
        username = AccountPrefs.getUsername(NewDashboardActivity.this);
        password = AccountPrefs.getPassword(NewDashboardActivity.this);
        allowedIds = AccountPrefs.getUrl(NewDashboardActivity.this);
        EpgHelper.getEpgShift(this);
        // refreshPage lets another screen ask for the current page to be rebuilt; it is cleared
        // below, so the rebuild happens once per request.
        if (AppState.refreshPage) {
            if (AppState.currentPage == 1) {
                showMoviesPage();
            } else if (AppState.currentPage == 4) {
                showSearchPage();
            } else if (AppState.currentPage == 3) {
                showFavouritesPage();
            } else if (AppState.currentPage == 2) {
                showSeriesPage();
            } else if (AppState.currentPage == 7) {
                showLivePage();
            } else if (AppState.currentPage == 8) {
                showCatchUpPage();
            } else if (AppState.currentPage == 9) {
                showRadioPage();
            } else {
                showHomePage();
            }
            // Cleared only after the page is rebuilt, so the show*Page methods still see the flag
            // set while they run.
            AppState.refreshPage = false;
        }
        // After playback started from the resume prompt, this brings the live list back whatever
        // page was current; showLivePage clears the flag.
        if (AppState.showLastWatch){
            showLivePage();
        }
        // Every resume ends with focus on ll_menu, so remote navigation starts from the menu
        // button.
        ll_menu.requestFocus();
        ll_menu.requestFocusFromTouch();
    }

    /**
     * Offers to resume the last-watched channel found by LastWatchLoader. "No" shows the prepared
     * live list; "yes" pushes the rebuilt category into the shared cache and starts the chosen
     * player on streamId.
     */
    public void showLastWatchDialog() {

        // The Builder uses appContext, which is this activity, so the dialog belongs to this
        // window.
        androidx.appcompat.app.AlertDialog.Builder alertDialog = new androidx.appcompat.app.AlertDialog.Builder(appContext, R.style.CustomAlertDialogbox);
        LayoutInflater inflater = LayoutInflater.from(this);
        View dialogView = inflater.inflate(R.layout.layout_last_watch_channel, null);


        final Button bt_yes = (Button) dialogView.findViewById(R.id.bt_yes);
        final Button bt_no = (Button) dialogView.findViewById(R.id.bt_no);


        // The focus listeners are added only when the buttons exist in the inflated layout.
        if (bt_yes != null) {

            bt_yes.setOnFocusChangeListener(new AppUtils.ButtonFocusListener(bt_yes, appContext));
        }
        if (bt_no != null) {
            bt_no.setOnFocusChangeListener(new AppUtils.ButtonFocusListener(bt_no, appContext));
        }


        // "No" uses the liveFragment that showLivePage created before starting the loader.
        bt_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                replaceContainer(liveFragment);
                dialog.dismiss();
            }
        });


        // "Yes" starts playback straight from the dashboard without showing the live list first.
        bt_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This flag stops showLivePage from asking again when onResume runs after the
                // player closes.
                AppState.showLastWatch = true;

                // Hands the list built by the loader to the shared cache before the player starts,
                // so it is ready when the player opens.
                LiveStreamAndDataCache.getInstance().setLiveStreams(liveChannels);
                Log.e("player121", "dash size" + liveChannels.size());
                dialog.dismiss();
                // The player choice is read again on click; the external branch builds a stream
                // URL, while the built-in branch passes the numeric stream id and category.
                if (!AppSettings.getSelectedPlayer(appContext).equalsIgnoreCase("default")) {
                    String streamUrl = "";
                    String playerName = "";
                    String packageName = "";
                    ArrayList<ExternalPlayerModelClass> playerList = new ArrayList<ExternalPlayerModelClass>();
                    ExternalPlayerDatabase externalPlayerDatabase = new ExternalPlayerDatabase(appContext);
                    playerList = externalPlayerDatabase.getAllPlayers();

                    // Finds the first external player whose name matches the setting, ignoring
                    // case; with no match the name and data URI stay empty strings.
                    for (int i = 0; i < playerList.size(); i++) {
                        if (AppSettings.getSelectedPlayer(appContext).equalsIgnoreCase(playerList.get(i).getPlayerName())) {
                            playerName = playerList.get(i).getPlayerName();
                            packageName = playerList.get(i).getDataUri();
                            break;

                        }
                    }

                    // Integer.parseInt needs streamId to be a decimal integer string; it comes
                    // from the stored last-watched record.
                    String url = AppUtils.buildStreamUrl(appContext,Integer.parseInt(streamId), AccountPrefs.getAllowedFormat(appContext), "live");
                    streamUrl = AppUtils.encodeSpacesInUrl(url);
                    Intent intent = new Intent(appContext, PlayExternalPlayerActivity.class);
                    intent.putExtra("url", streamUrl);
                    intent.putExtra("app_name", playerName);
                    intent.putExtra("com.normenix.player", packageName);
                    appContext.startActivity(intent);
                } else {
                    // The built-in player gets the stream id as an int plus the category id; the
                    // name, extension and image extras are sent empty.
                    Intent intent = new Intent(appContext, ExoPlayerLiveActivity.class);
                    intent.putExtra("streamId", Integer.parseInt(streamId));
                    intent.putExtra("MovieName", "");
                    Log.e("player121", "dash catId" + categoryId);
                    Log.e("player121", "dash streamId" + streamId);
                    intent.putExtra("stream_type", "live");
                    intent.putExtra("ContainerExtension", "");
                    intent.putExtra("ImageUrl", "");
                    intent.putExtra("catid", categoryId);
                    appContext.startActivity(intent);
                }

            }
        });


        // The width is changed on a copy of the window attributes, so the window's other
        // attributes are kept.
        alertDialog.setView(dialogView);
        dialog = alertDialog.create();
        // Width is set to MATCH_PARENT and height to WRAP_CONTENT on that copy.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The widened attributes are applied right after show(), once the dialog's window is on
        // screen.
        dialog.show();
        dialog.getWindow().setAttributes(lp);
        // Not cancelable, so Back and outside touches leave it open and only "yes" or "no" close
        // it.
        dialog.setCancelable(false);
    }
    /**
     * Checks the last-watched record and rebuilds its category off the main thread, then shows the
     * resume prompt or the plain live list. It returns true only when a record exists, its
     * username and password match the current account, allowedIds contains its URL, and its
     * category and stream are still in the database.
     */
    class LastWatchLoader extends AsyncTask<String, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Runs on a background thread and writes streamId, categoryId, categoryName,
         * lastWatchIndex and liveChannels; AsyncTask makes these writes visible to onPostExecute
         * on the main thread.
         */
        @Override
        protected Boolean doInBackground(String... voids) {
            try {
                // The first record returned is treated as the last-watched channel; with no
                // records the result is false.
                if (dbHelper.countLastWatchedChannels() > 0) {
                    // username and password must match exactly, but the record's URL only has to
                    // be a substring of allowedIds.
                    if (dbHelper.getLastWatchedChannels().get(0).getUsername().equals(username) && dbHelper.getLastWatchedChannels().get(0).getPassword().equals(password) && allowedIds.contains(dbHelper.getLastWatchedChannels().get(0).getUrl())) {

                        // The ids are kept as strings and parsed to int only when playback starts.
                        streamId = dbHelper.getLastWatchedChannels().get(0).getStreamId();


                        categoryId = dbHelper.getLastWatchedChannels().get(0).getCategoryId();
                        categoryName = dbHelper.getLastWatchedChannels().get(0).getCategoryName();

                        // Both counts must be positive; a category or stream removed since it was
                        // watched makes the result false, so only the live list is shown.
                        int countCategories = dbHelper.countCategoryById(categoryId);
                        int count = dbHelper.countStreamsById(streamId);

                        // Both lookups key on the stored ids, so the prompt is offered only if the
                        // record still matches the current database contents.
                        if (countCategories > 0 && count > 0) {
                            ArrayList<LiveDataModelClass> channelList = dbHelper.getCategoryStreams(categoryId);
                            // findChannelIndex returns 0 when the stream is missing, which is the
                            // same value as a match at the first position.
                            lastWatchIndex = findChannelIndex(channelList, streamId);

                            ArrayList<EpgProgram> nowPlayingData = new ArrayList<>();
                            ArrayList<LiveDataModelClass> streamsList = new ArrayList<>();

                            streamsList = dbHelper.getCategoryStreams(categoryId);
                            // Locale.US keeps the digits ASCII, so the 14-digit yyyyMMddHHmmss
                            // string is in the same digit format as the times the EPG query
                            // compares against.
                            SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
                            // The local clock plus the EPG shift in milliseconds; for example, a
                            // shift of 3600000 looks up the programmes airing one hour ahead of
                            // the device time.
                            long currentTime = LocalDateTime.now().toDateTime().getMillis() + EpgHelper.getEpgShift(appContext);
                            // DateFormat.format accepts a Number and reads it as epoch
                            // milliseconds, so the long can be passed directly.
                            String epgTime = df.format(currentTime);
                            // A null channel is passed, and the loop below matches the returned
                            // programmes to streams by EPG channel id.
                            nowPlayingData = dbHelper.getEpgForChannelAtTime(null, epgTime);
                            liveChannels = new ArrayList<>();

                            // Copies each stream into a LiveStreamDBModel field by field and keeps
                            // the database order, so list positions match channelList.
                            for (int i = 0; i < streamsList.size(); i++) {
                                LiveStreamDBModel liveStreamDBModel = new LiveStreamDBModel();
                                liveStreamDBModel.setNum(streamsList.get(i).getNum());
                                liveStreamDBModel.setName(streamsList.get(i).getName());
                                liveStreamDBModel.setStreamType(streamsList.get(i).getStreamType());
                                liveStreamDBModel.setStreamId(streamsList.get(i).getStreamId());

                                liveStreamDBModel.setStreamIcon(streamsList.get(i).getStreamIcon());
                                liveStreamDBModel.setEpgChannelId(streamsList.get(i).getEpgChannelId());
                                liveStreamDBModel.setAdded(streamsList.get(i).getAdded());
                                liveStreamDBModel.setCategoryId(streamsList.get(i).getCategoryId());
                                liveStreamDBModel.setCustomSid(streamsList.get(i).getCustomSid());
                                liveStreamDBModel.setTvArchive(streamsList.get(i).getTvArchive());
                                liveStreamDBModel.setDirectSource(streamsList.get(i).getDirectSource());
                                liveStreamDBModel.setTvArchiveDuration(streamsList.get(i).getTvArchiveDuration());

                                // Attach the programme currently airing on this channel
                                for (int x = 0; x < nowPlayingData.size(); x++) {
                                    // Streams with a null EPG id get no label; for the others the
                                    // first programme with a matching channel id wins, because of
                                    // the break.
                                    if (streamsList.get(i).getEpgChannelId() != null && streamsList.get(i).getEpgChannelId().equals(nowPlayingData.get(x).getChannelId())) {

                                        // Long.parseLong needs numeric start and stop strings; a
                                        // parse failure reaches the outer catch and the whole
                                        // loader returns false.
                                        Long start = Long.parseLong(nowPlayingData.get(x).getStart());
                                        Long end = Long.parseLong(nowPlayingData.get(x).getStop());
                                        // For example, a progress of 30 gives a remaining value of
                                        // 70, but a progress of 0 leaves the remaining value at 0
                                        // instead of 100.
                                        int progressPercent = EpgHelper.getProgressPercent(start, end, appContext);
                                        int remainingPercent = 0;
                                        // Only a nonzero progress is turned into a remaining
                                        // percentage.
                                        if (progressPercent != 0) {
                                            remainingPercent = 100 - progressPercent;
                                        }

                                        // The title of the current programme becomes the label of
                                        // this channel row.
                                        liveStreamDBModel.setLabel(nowPlayingData.get(x).getTitle());

                                        // The remaining percentage is stored in the sort-index
                                        // field of the row.
                                        liveStreamDBModel.setSortIndex(remainingPercent);

                                        break;
                                    }
                                }
                                // liveChannels is a field, and each run of the loader refills a
                                // new list. The "yes" button hands this same list to
                                // LiveStreamAndDataCache.
                                liveChannels.add(liveStreamDBModel);
                            }
                            // true means the dialog is shown and liveChannels is filled for the
                            // "yes" button.
                            return true;

                        } else {
                            // A missing category or stream returns false, so onPostExecute shows
                            // the plain live list.
                            return false;
                        }


                    } else {
                        return false;

                    }

                } else {
                    return false;
                }
            } catch (Exception e) {
                // Any exception during the lookup, such as a null field from the database, ends in
                // false, so the user gets the live list instead of a crash.
                return false;
            }


        }

        /**
         * Runs on the main thread, so it can touch views and commit the fragment swap.
         */
        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            // true shows the resume prompt; false commits the liveFragment that showLivePage
            // prepared.
            if (aBoolean) {
                showLastWatchDialog();
            } else {
                replaceContainer(liveFragment);
            }

        }
    }


    /**
     * Returns the position of the first entry whose stream id equals streamID, or 0 for a null
     * list, an empty list, no match or any exception. For example, ids "5", "9", "12" with "9"
     * give 1, and with "7" give 0.
     */
    public int findChannelIndex(ArrayList<LiveDataModelClass> channelList, String streamID) {

        try {
            if (channelList != null) {
                if (channelList.size() > 0) {
                    // The comparison is exact string equality, so "09" does not match "9".
                    for (int i = 0; i < channelList.size(); i++) {
                        if (channelList.get(i).getStreamId().equals(streamID)) {
                            return i;
                        }
                    }
                }

            }
        } catch (Exception e) {

        }
        // 0 is the fallback for every failure, so a caller cannot tell a miss from a match at the
        // first position.
        return 0;
    }

    /**
     * Asks for confirmation with the platform AlertDialog; "yes" hands the actual logout to
     * AppUtils.logout.
     */
    public void showLogoutDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this, R.style.AlertDialogCustom);
        alertDialog.setCancelable(true).setTitle("Confirm to Logout...").setIcon(R.drawable.ic_question)
                .setMessage("Are you sure you want to logout ?").setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setPositiveButton("yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // No dismiss call here; the platform dialog closes itself after a button
                        // click.
                        AppUtils.logout(appContext);
                    }
                }).show();
    }

    /**
     * Asks for confirmation, then refreshes data through AppUtils.refreshData with the shared
     * AppState.refreshKey.
     */
    public void showRefreshDialog() {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this, R.style.AlertDialogCustom);
        alertDialog.setCancelable(true).setTitle("Confirm to Refreshing...").setIcon(R.drawable.ic_question)
                .setMessage("Do you want to proceed ?")
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setPositiveButton("yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // The activity is passed as the context, so the refresh can work with this
                        // screen.
                        AppUtils.refreshData(NewDashboardActivity.this,AppState.refreshKey);
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * ButterKnife routes clicks from every listed view id here. Most menu cases change page, reset
     * all tints and tint the clicked entry in the theme color; most drawer cases close the drawer
     * on the language's side and put focus back on ll_menu first.
     */
    @OnClick({R.id.iv_menu, R.id.tv_playlist, R.id.tv_playlist_dr, R.id.ll_movie, R.id.ll_favourites, R.id.ll_playlist, R.id.ll_series, R.id.ll_live, R.id.ll_menu, R.id.ll_sort, R.id.ll_catchup, R.id.ll_radio, R.id.tv_logout, R.id.tv_refesh_movie, R.id.tv_refesh_epg, R.id.tv_account_info, R.id.tv_setting, R.id.tv_nav_series, R.id.tv_nav_movie, R.id.ll_home, R.id.ll_main_search, R.id.tv_nav_home, R.id.tv_lock, R.id.ll_notes, R.id.ll_vpn, R.id.ll_recording, R.id.tv_backup, R.id.iv_sort, R.id.tv_speedtest})
    public void onclick(View view) {
        Intent intent;
        // Cases are matched by view id, so two ids under one case, such as iv_menu and ll_menu,
        // behave the same.
        switch (view.getId()) {

            // Opens the drawer and moves focus into it, to tv_nav_home, so a remote can go through
            // the drawer entries right away.
            case R.id.iv_menu:
            case R.id.ll_menu:


                language = AppSettings.getLanguage(appContext);

                if (language.equals("ar")) {
                    drawer.openDrawer(Gravity.RIGHT);
                } else{
                    drawer.openDrawer(Gravity.LEFT);

                }

                // The drawer and then tv_nav_home ask for focus; the second request decides where
                // focus ends up.
                drawer.setFocusable(true);
                drawer.requestFocus();
                drawer.requestFocusFromTouch();


                // The first drawer entry is made focusable before the request, so requestFocus can
                // succeed.
                tv_nav_home.setFocusable(true);
                tv_nav_home.requestFocus();
                tv_nav_home.requestFocusFromTouch();


                break;

            // Sorting is offered on every page except favourites. Pages without their own sort
            // setting, such as home and radio, open the dialog with the default option checked.
            case R.id.iv_sort:
            case R.id.ll_sort:

                // Page 3 is skipped here, so the favourites branches in showSortDialog are not
                // reached through this click.
                if (AppState.currentPage != 3) {
                    showSortDialog();
                }

                break;

            // Opens the search of the current section's subcategory screen, using
            // AppState.searchAction as the intent action; on other pages the click does nothing.
            case R.id.ll_main_search:
                // Only movies (1), series (2) and live (7) have a search target here.
                if (AppState.currentPage == 1) {
                    intent = new Intent(this, MovieSubcategoryActivity.class);

                    intent.setAction(AppState.searchAction);
                    startActivity(intent);
                } else if (AppState.currentPage == 2) {
                    intent = new Intent(this, SeriesSubcategoryActivity.class);

                    intent.setAction(AppState.searchAction);
                    startActivity(intent);
                } else if (AppState.currentPage == 7) {
                    intent = new Intent(this, LiveSubcategoryActivity.class);

                    intent.setAction(AppState.searchAction);
                    startActivity(intent);
                }
                break;


            // Home is rebuilt unless the code is 5, which only the multi-user logout sets.
            case R.id.ll_home:

                // Unlike the movies and series cases, this guard tests 5, so pressing home while
                // already on home builds a new HomeFragment.
                if (AppState.currentPage != 5) {
                    showHomePage();
                }
                // All entries go back to white first, so only the clicked entry keeps a theme
                // tint.
                resetMenuTints();

                // Five theme names have a color; any other theme leaves the entry white after the
                // reset.
                String style1 = AppSettings.getTheme(this);
                if (style1.equals("blue")) {
                    tv_home.setTextColor(getResources().getColor(R.color.colorBackgroundblue));
                    iv_home.setColorFilter(ContextCompat.getColor(appContext, R.color.colorBackgroundblue), PorterDuff.Mode.MULTIPLY);
                } else if (style1.equals("red")) {
                    tv_home.setTextColor(getResources().getColor(R.color.colorAccentRed));
                    iv_home.setColorFilter(ContextCompat.getColor(appContext, R.color.colorAccentRed), PorterDuff.Mode.MULTIPLY);
                } else if (style1.equals("purple")) {
                    tv_home.setTextColor(getResources().getColor(R.color.colorAccentPurple));
                    iv_home.setColorFilter(ContextCompat.getColor(appContext, R.color.colorAccentPurple), PorterDuff.Mode.MULTIPLY);
                } else if (style1.equals("orange")) {
                    tv_home.setTextColor(getResources().getColor(R.color.colorAccentOrange));
                    iv_home.setColorFilter(ContextCompat.getColor(appContext, R.color.colorAccentOrange), PorterDuff.Mode.MULTIPLY);
                } else if (style1.equals("black")) {
                    tv_home.setTextColor(getResources().getColor(R.color.colorPrimaryDarkBlack));
                    iv_home.setColorFilter(ContextCompat.getColor(appContext, R.color.colorPrimaryDarkBlack), PorterDuff.Mode.MULTIPLY);
                }
                // Tells MenuFocusListener to clear every tint on the next focus gain and not to
                // untint this entry on focus loss, so the clicked entry stays highlighted until
                // focus lands elsewhere.
                AppState.resetTints = true;
                break;

            // tv_movie is not in the @OnClick list, so only ll_movie reaches this case through
            // ButterKnife.
            case R.id.ll_movie:
            case R.id.tv_movie:


                // If the drawer is open on the language's side it closes before the page changes.
                language = AppSettings.getLanguage(appContext);

                if (language.equals("ar")) {

                    if (drawer.isDrawerOpen(Gravity.RIGHT)){
                        drawer.closeDrawer(Gravity.RIGHT);
                    }

                }else {
                    if (drawer.isDrawerOpen(Gravity.LEFT)){
                        drawer.closeDrawer(Gravity.LEFT);
                    }
                }


                // A repeat click on movies does not rebuild the page; only the tints are applied
                // again.
                if (AppState.currentPage != 1) {
                    showMoviesPage();
                }
                resetMenuTints();
                String stylemovie = AppSettings.getTheme(this);
                if (stylemovie.equals("blue")) {
                    tv_movie.setTextColor(getResources().getColor(R.color.colorBackgroundblue));
                    iv_movie.setColorFilter(ContextCompat.getColor(appContext, R.color.colorBackgroundblue), PorterDuff.Mode.MULTIPLY);
                } else if (stylemovie.equals("red")) {
                    tv_movie.setTextColor(getResources().getColor(R.color.colorAccentRed));
                    iv_movie.setColorFilter(ContextCompat.getColor(appContext, R.color.colorAccentRed), PorterDuff.Mode.MULTIPLY);
                } else if (stylemovie.equals("purple")) {
                    tv_movie.setTextColor(getResources().getColor(R.color.colorAccentPurple));
                    iv_movie.setColorFilter(ContextCompat.getColor(appContext, R.color.colorAccentPurple), PorterDuff.Mode.MULTIPLY);
                } else if (stylemovie.equals("orange")) {
                    tv_movie.setTextColor(getResources().getColor(R.color.colorAccentOrange));
                    iv_movie.setColorFilter(ContextCompat.getColor(appContext, R.color.colorAccentOrange), PorterDuff.Mode.MULTIPLY);
                } else if (stylemovie.equals("black")) {
                    tv_movie.setTextColor(getResources().getColor(R.color.colorPrimaryDarkBlack));
                    iv_movie.setColorFilter(ContextCompat.getColor(appContext, R.color.colorPrimaryDarkBlack), PorterDuff.Mode.MULTIPLY);
                }
                AppState.resetTints = true;
                break;
            // The verification notes are shown by AppUtils without changing the page.
            case R.id.ll_notes:

                AppUtils.showVerificationNotes(this);

                break;

            // Live is rebuilt on every click, so with the default player and the last-played
            // setting on, each click runs the resume check again.
            case R.id.ll_live:

                // Sets radioFlag to "false" so showLivePage uses the live title; the one exception
                // is code 5 after a multi-user logout.
                if (AppState.currentPage != 5) {
                    AppState.radioFlag = "false";
                }
                // There is no currentPage guard, unlike movies and series.
                showLivePage();
                resetMenuTints();
                String style = AppSettings.getTheme(this);
                if (style.equals("blue")) {
                    tv_live.setTextColor(getResources().getColor(R.color.colorBackgroundblue));
                    iv_live.setColorFilter(ContextCompat.getColor(appContext, R.color.colorBackgroundblue), PorterDuff.Mode.MULTIPLY);
                } else if (style.equals("red")) {
                    tv_live.setTextColor(getResources().getColor(R.color.colorAccentRed));
                    iv_live.setColorFilter(ContextCompat.getColor(appContext, R.color.colorAccentRed), PorterDuff.Mode.MULTIPLY);
                } else if (style.equals("purple")) {
                    tv_live.setTextColor(getResources().getColor(R.color.colorAccentPurple));
                    iv_live.setColorFilter(ContextCompat.getColor(appContext, R.color.colorAccentPurple), PorterDuff.Mode.MULTIPLY);
                } else if (style.equals("orange")) {
                    tv_live.setTextColor(getResources().getColor(R.color.colorAccentOrange));
                    iv_live.setColorFilter(ContextCompat.getColor(appContext, R.color.colorAccentOrange), PorterDuff.Mode.MULTIPLY);
                } else if (style.equals("black")) {
                    tv_live.setTextColor(getResources().getColor(R.color.colorPrimaryDarkBlack));
                    iv_live.setColorFilter(ContextCompat.getColor(appContext, R.color.colorPrimaryDarkBlack), PorterDuff.Mode.MULTIPLY);
                }
                AppState.resetTints = true;
                break;
            // A repeat click on series keeps the current fragment and only applies the tints
            // again.
            case R.id.ll_series:


                if (AppState.currentPage != 2) {
                    showSeriesPage();
                }
                resetMenuTints();

                String style5 = AppSettings.getTheme(this);
                if (style5.equals("blue")) {
                    tv_series.setTextColor(getResources().getColor(R.color.colorBackgroundblue));
                    iv_series.setColorFilter(ContextCompat.getColor(appContext, R.color.colorBackgroundblue), PorterDuff.Mode.MULTIPLY);
                } else if (style5.equals("red")) {
                    tv_series.setTextColor(getResources().getColor(R.color.colorAccentRed));
                    iv_series.setColorFilter(ContextCompat.getColor(appContext, R.color.colorAccentRed), PorterDuff.Mode.MULTIPLY);
                } else if (style5.equals("purple")) {
                    tv_series.setTextColor(getResources().getColor(R.color.colorAccentPurple));
                    iv_series.setColorFilter(ContextCompat.getColor(appContext, R.color.colorAccentPurple), PorterDuff.Mode.MULTIPLY);
                } else if (style5.equals("orange")) {
                    tv_series.setTextColor(getResources().getColor(R.color.colorAccentOrange));
                    iv_series.setColorFilter(ContextCompat.getColor(appContext, R.color.colorAccentOrange), PorterDuff.Mode.MULTIPLY);
                } else if (style5.equals("black")) {
                    tv_series.setTextColor(getResources().getColor(R.color.colorPrimaryDarkBlack));
                    iv_series.setColorFilter(ContextCompat.getColor(appContext, R.color.colorPrimaryDarkBlack), PorterDuff.Mode.MULTIPLY);
                }
                AppState.resetTints = true;
                break;
            // Favourites keeps its fragment on a repeat click, as series does.
            case R.id.ll_favourites:

                if (AppState.currentPage != 3) {
                    showFavouritesPage();
                }
                resetMenuTints();
                // The flag is set before the tint here rather than after, which has the same
                // effect because it is only read later by the focus listener.
                AppState.resetTints = true;
                String style2 = AppSettings.getTheme(this);
                if (style2.equals("blue")) {
                    tv_favourites.setTextColor(getResources().getColor(R.color.colorBackgroundblue));
                    iv_favourite.setColorFilter(ContextCompat.getColor(appContext, R.color.colorBackgroundblue), PorterDuff.Mode.MULTIPLY);
                } else if (style2.equals("red")) {
                    tv_favourites.setTextColor(getResources().getColor(R.color.colorAccentRed));
                    iv_favourite.setColorFilter(ContextCompat.getColor(appContext, R.color.colorAccentRed), PorterDuff.Mode.MULTIPLY);
                } else if (style2.equals("purple")) {
                    tv_favourites.setTextColor(getResources().getColor(R.color.colorAccentPurple));
                    iv_favourite.setColorFilter(ContextCompat.getColor(appContext, R.color.colorAccentPurple), PorterDuff.Mode.MULTIPLY);
                } else if (style2.equals("orange")) {
                    tv_favourites.setTextColor(getResources().getColor(R.color.colorAccentOrange));
                    iv_favourite.setColorFilter(ContextCompat.getColor(appContext, R.color.colorAccentOrange), PorterDuff.Mode.MULTIPLY);
                } else if (style2.equals("black")) {
                    tv_favourites.setTextColor(getResources().getColor(R.color.colorPrimaryDarkBlack));
                    iv_favourite.setColorFilter(ContextCompat.getColor(appContext, R.color.colorPrimaryDarkBlack), PorterDuff.Mode.MULTIPLY);
                }
                break;
            // The playlist entry opens the search page, code 4.
            case R.id.ll_playlist:

                if (AppState.currentPage != 4) {
                    showSearchPage();
                }
                resetMenuTints();
                String style3 = AppSettings.getTheme(this);
                if (style3.equals("blue")) {
                    tv_playlist.setTextColor(getResources().getColor(R.color.colorBackgroundblue));
                    iv_playlist.setColorFilter(ContextCompat.getColor(appContext, R.color.colorBackgroundblue), PorterDuff.Mode.MULTIPLY);
                } else if (style3.equals("red")) {
                    tv_playlist.setTextColor(getResources().getColor(R.color.colorAccentRed));
                    iv_playlist.setColorFilter(ContextCompat.getColor(appContext, R.color.colorAccentRed), PorterDuff.Mode.MULTIPLY);
                } else if (style3.equals("purple")) {
                    tv_playlist.setTextColor(getResources().getColor(R.color.colorAccentPurple));
                    iv_playlist.setColorFilter(ContextCompat.getColor(appContext, R.color.colorAccentPurple), PorterDuff.Mode.MULTIPLY);
                } else if (style3.equals("orange")) {
                    tv_playlist.setTextColor(getResources().getColor(R.color.colorAccentOrange));
                    iv_playlist.setColorFilter(ContextCompat.getColor(appContext, R.color.colorAccentOrange), PorterDuff.Mode.MULTIPLY);
                } else if (style3.equals("black")) {
                    tv_playlist.setTextColor(getResources().getColor(R.color.colorPrimaryDarkBlack));
                    iv_playlist.setColorFilter(ContextCompat.getColor(appContext, R.color.colorPrimaryDarkBlack), PorterDuff.Mode.MULTIPLY);
                }
                AppState.resetTints = true;
                break;



            // The guard tests 5 rather than 8, so pressing catch-up again rebuilds the catch-up
            // fragment.
            case R.id.ll_catchup:

                // Catch-up has no radioFlag change, unlike the live and radio cases.
                if (AppState.currentPage != 5) {
                    showCatchUpPage();
                }
                resetMenuTints();
                String style4 = AppSettings.getTheme(this);
                if (style4.equals("blue")) {
                    tv_catchup.setTextColor(getResources().getColor(R.color.colorBackgroundblue));
                    lv_catchup.setColorFilter(ContextCompat.getColor(appContext, R.color.colorBackgroundblue), PorterDuff.Mode.MULTIPLY);
                } else if (style4.equals("red")) {
                    tv_catchup.setTextColor(getResources().getColor(R.color.colorAccentRed));
                    lv_catchup.setColorFilter(ContextCompat.getColor(appContext, R.color.colorAccentRed), PorterDuff.Mode.MULTIPLY);
                } else if (style4.equals("purple")) {
                    tv_catchup.setTextColor(getResources().getColor(R.color.colorAccentPurple));
                    lv_catchup.setColorFilter(ContextCompat.getColor(appContext, R.color.colorAccentPurple), PorterDuff.Mode.MULTIPLY);
                } else if (style4.equals("orange")) {
                    tv_catchup.setTextColor(getResources().getColor(R.color.colorAccentOrange));
                    lv_catchup.setColorFilter(ContextCompat.getColor(appContext, R.color.colorAccentOrange), PorterDuff.Mode.MULTIPLY);
                } else if (style4.equals("black")) {
                    tv_catchup.setTextColor(getResources().getColor(R.color.colorPrimaryDarkBlack));
                    lv_catchup.setColorFilter(ContextCompat.getColor(appContext, R.color.colorPrimaryDarkBlack), PorterDuff.Mode.MULTIPLY);
                }
                AppState.resetTints = true;
                break;

            // Sets radioFlag to "true" so a later showLivePage shows the radio title, then always
            // rebuilds the radio page.
            case R.id.ll_radio:

                // Like live, code 5 is the only state that leaves radioFlag unchanged.
                if (AppState.currentPage != 5) {
                    AppState.radioFlag = "true";
                }
                showRadioPage();
                resetMenuTints();
                String style6 = AppSettings.getTheme(this);
                if (style6.equals("blue")) {
                    tv_radio.setTextColor(getResources().getColor(R.color.colorBackgroundblue));
                    iv_radio.setColorFilter(ContextCompat.getColor(appContext, R.color.colorBackgroundblue), PorterDuff.Mode.MULTIPLY);
                } else if (style6.equals("red")) {
                    tv_radio.setTextColor(getResources().getColor(R.color.colorAccentRed));
                    iv_radio.setColorFilter(ContextCompat.getColor(appContext, R.color.colorAccentRed), PorterDuff.Mode.MULTIPLY);
                } else if (style6.equals("purple")) {
                    tv_radio.setTextColor(getResources().getColor(R.color.colorAccentPurple));
                    iv_radio.setColorFilter(ContextCompat.getColor(appContext, R.color.colorAccentPurple), PorterDuff.Mode.MULTIPLY);
                } else if (style6.equals("orange")) {
                    tv_radio.setTextColor(getResources().getColor(R.color.colorAccentOrange));
                    iv_radio.setColorFilter(ContextCompat.getColor(appContext, R.color.colorAccentOrange), PorterDuff.Mode.MULTIPLY);
                } else if (style6.equals("black")) {
                    tv_radio.setTextColor(getResources().getColor(R.color.colorPrimaryDarkBlack));
                    iv_radio.setColorFilter(ContextCompat.getColor(appContext, R.color.colorPrimaryDarkBlack), PorterDuff.Mode.MULTIPLY);
                }
                AppState.resetTints = true;
                break;
            // Opens the recordings screen as a separate activity; the dashboard page does not
            // change.
            case  R.id.ll_recording:
                intent = new Intent(this,RecordingListActivity.class);
                startActivity(intent);
                break;


            // Closes the drawer, returns focus to the menu, then opens the password dialog for the
            // current user. The last argument is true when a matching stored entry was found.
            case R.id.tv_lock:

                language = AppSettings.getLanguage(appContext);
                if (language.equals("ar")) {
                    if (drawer.isDrawerOpen(Gravity.RIGHT)){
                        drawer.closeDrawer(Gravity.RIGHT);
                    }

                } else {
                    if (drawer.isDrawerOpen(Gravity.LEFT)){
                        drawer.closeDrawer(Gravity.LEFT);
                    }
                }
                // Focus is cleared from the drawer before ll_menu asks for it, so the closed
                // drawer does not keep focus.
                drawer.clearFocus();
                tv_nav_home.clearFocus();
                ll_menu.setFocusable(true);
                ll_menu.requestFocus();
                ll_menu.requestFocusFromTouch();
                // The account username is read fresh from AccountPrefs and not taken from the
                // field filled in onResume.
                String localUsername = AccountPrefs.getUsername(appContext);
                String localPassword ="";
                String localMsg = "";

                // Stored entries are loaded for the current user id, and a null list is treated as
                // no entries.
                final ArrayList<PasswordModel> passwords = new PasswordDatabase(appContext).getPasswords(AppSettings.getUserId(appContext));
                if (passwords != null) {
                    // The loop keeps the last entry whose getPassword() equals the account
                    // username and whose message is not empty; later matches overwrite earlier
                    // ones.
                    for (PasswordModel passwordModel : passwords) {
                        if (passwordModel.getPassword().equals(localUsername) && !passwordModel.getMessage().isEmpty()) {
                            localPassword = passwordModel.getPassword();
                            localMsg = passwordModel.getMessage();
                        }
                    }
                }

                // An empty localPassword means no entry matched; the dialog then opens with false,
                // and only when the username is not empty.
                if (localPassword==null || localPassword.equals("") || localPassword.isEmpty()) {
                    if (!localUsername.isEmpty() && !localUsername.equals("")) {
                        AppUtils.showPasswordDialog(NewDashboardActivity.this, localMsg, false);
                    }

                } else {
                    AppUtils.showPasswordDialog(NewDashboardActivity.this,localMsg, true);
                }

                break;

            // Refresh asks for confirmation first; the data is only refreshed on "yes".
            case R.id.tv_refesh_movie:
                showRefreshDialog();
                break;

            // In multi-user mode this switches user at once; otherwise it asks to log out.
            case R.id.tv_logout:


                // The multi-user switch does not ask for confirmation.
                if (AppState.multiUserEnabled){
                    // Code 5 has no page of its own; the next dashboard's onCreate falls through
                    // to the home page.
                    AppState.currentPage = 5;
                    AppSettings.setUserLogin("no",appContext);
                    // The five in-memory caches are cleared so the next user does not see the
                    // previous account's categories, movies or series.
                    LiveCategoryCache.getInstance().setLiveCategories(null);
                    MovieCategoryCache.getInstance().setMovieCategories(null);
                    MovieDataCache.getInstance().setMovies(null);
                    SeriesCategoryCache.getInstance().setSeriesCategories(null);
                    MovieSeriesCache.getInstance().setMovieSeries(null);
                    // The saved login check username and password are blanked before the user
                    // picker opens.
                    AppSettings.setLoginCheckUsername("",this);
                    AppSettings.setLoginCheckPassword("",this);
                    // CLEAR_TASK with NEW_TASK ends this task, so Back from the user picker cannot
                    // return to this dashboard.
                    intent = new Intent(this, MultiUserActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_CLEAR_TASK
                            | Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    startActivity(intent);
                }else {
                    showLogoutDialog();
                }
                break;

            // Closes the drawer, shows a snackbar through AppUtils with an empty message, and
            // starts loading EPG data.
            case R.id.tv_refesh_epg:

                language = AppSettings.getLanguage(appContext);

                if (language.equals("ar")) {

                    if (drawer.isDrawerOpen(Gravity.RIGHT)){
                        drawer.closeDrawer(Gravity.RIGHT);
                    }

                }else {
                    if (drawer.isDrawerOpen(Gravity.LEFT)){
                        drawer.closeDrawer(Gravity.LEFT);
                    }
                }


                // The snackbar call comes before loadEpgData starts.
                AppUtils.showSnackbar(appContext, "");
                AppUtils.loadEpgData(this);
                break;
            // On a television running API 29 (Q) or later a toast replaces the backup screen; on
            // other televisions and on all non-TV devices FileBackupActivity opens.
            case R.id.tv_backup:

                // Both non-toast paths start the same activity.
                if (AppUtils.isTelevision(NewDashboardActivity.this)){
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        Toast.makeText(NewDashboardActivity.this, getString(R.string.backup_option_not_for_tv), Toast.LENGTH_SHORT).show();
                    } else {
                        intent = new Intent(this, FileBackupActivity.class);
                        startActivity(intent);
                    }
                }else {
                    intent = new Intent(this, FileBackupActivity.class);
                    startActivity(intent);
                }



                break;

            // Drawer entries share one sequence: close the drawer on the language's side, clear
            // its focus, put focus on ll_menu, then change page or start an activity.
            case R.id.tv_nav_home:

                language = AppSettings.getLanguage(appContext);

                if (language.equals("ar")) {

                    if (drawer.isDrawerOpen(Gravity.RIGHT)){
                        drawer.closeDrawer(Gravity.RIGHT);
                    }

                }else {
                    if (drawer.isDrawerOpen(Gravity.LEFT)){
                        drawer.closeDrawer(Gravity.LEFT);
                    }
                }

                // Focus is moved back to the menu before the page changes, so the new fragment
                // does not take focus from the drawer.
                drawer.clearFocus();
                tv_nav_home.clearFocus();
                ll_menu.setFocusable(true);
                ll_menu.requestFocus();
                ll_menu.requestFocusFromTouch();
                // No currentPage guard, so home is rebuilt even when it is already shown.
                showHomePage();
                break;


            // Opens the movies page from the drawer, running showMoviesPage even when movies is
            // already shown.
            case R.id.tv_nav_movie:

                language = AppSettings.getLanguage(appContext);

                if (language.equals("ar")) {

                    if (drawer.isDrawerOpen(Gravity.RIGHT)){
                        drawer.closeDrawer(Gravity.RIGHT);
                    }

                }else {
                    if (drawer.isDrawerOpen(Gravity.LEFT)){
                        drawer.closeDrawer(Gravity.LEFT);
                    }
                }


                drawer.clearFocus();
                tv_nav_home.clearFocus();
                ll_menu.setFocusable(true);
                ll_menu.requestFocus();
                ll_menu.requestFocusFromTouch();
                showMoviesPage();
                break;
            // Opens the series page from the drawer, with the same focus handling as the other
            // drawer entries.
            case R.id.tv_nav_series:

                language = AppSettings.getLanguage(appContext);

                if (language.equals("ar")) {

                    if (drawer.isDrawerOpen(Gravity.RIGHT)){
                        drawer.closeDrawer(Gravity.RIGHT);
                    }

                }else {
                    if (drawer.isDrawerOpen(Gravity.LEFT)){
                        drawer.closeDrawer(Gravity.LEFT);
                    }
                }
                drawer.clearFocus();
                tv_nav_home.clearFocus();
                ll_menu.setFocusable(true);
                ll_menu.requestFocus();
                ll_menu.requestFocusFromTouch();
                showSeriesPage();
                break;

            // Opens the account information screen after closing the drawer.
            case R.id.tv_account_info:

                language = AppSettings.getLanguage(appContext);

                if (language.equals("ar")) {

                    if (drawer.isDrawerOpen(Gravity.RIGHT)){
                        drawer.closeDrawer(Gravity.RIGHT);
                    }

                }else {
                    if (drawer.isDrawerOpen(Gravity.LEFT)){
                        drawer.closeDrawer(Gravity.LEFT);
                    }

                }

                drawer.clearFocus();
                tv_nav_home.clearFocus();
                ll_menu.setFocusable(true);
                ll_menu.requestFocus();
                ll_menu.requestFocusFromTouch();
                intent = new Intent(NewDashboardActivity.this, AccountInfoActivity.class);
                startActivity(intent);
                break;

            // Opens the playlist screen from the drawer; the dashboard page does not change.
            case R.id.tv_playlist_dr:

                language = AppSettings.getLanguage(appContext);

                if (language.equals("ar")) {

                    if (drawer.isDrawerOpen(Gravity.RIGHT)){
                        drawer.closeDrawer(Gravity.RIGHT);
                    }

                }else {
                    if (drawer.isDrawerOpen(Gravity.LEFT)){
                        drawer.closeDrawer(Gravity.LEFT);
                    }
                }
                drawer.clearFocus();
                tv_nav_home.clearFocus();
                ll_menu.setFocusable(true);
                ll_menu.requestFocus();
                ll_menu.requestFocusFromTouch();
                intent = new Intent(NewDashboardActivity.this, PlayListActivityDrawer.class);
                startActivity(intent);
                break;
            // Opens settings. If settings set AppState.settingsChanged, onRestart restarts this
            // activity when the user comes back.
            case R.id.tv_setting:

                language = AppSettings.getLanguage(appContext);
                if (language.equals("ar")) {

                    if (drawer.isDrawerOpen(Gravity.RIGHT)){
                        drawer.closeDrawer(Gravity.RIGHT);
                    }

                }else {
                    if (drawer.isDrawerOpen(Gravity.LEFT)){
                        drawer.closeDrawer(Gravity.LEFT);
                    }
                }
                drawer.clearFocus();
                tv_nav_home.clearFocus();
                ll_menu.setFocusable(true);
                ll_menu.requestFocus();
                ll_menu.requestFocusFromTouch();
                intent = new Intent(NewDashboardActivity.this, SettingActivity.class);
                startActivity(intent);

                break;
            // Opens the speed test screen; the drawer is not closed and focus is not moved first.
            case R.id.tv_speedtest:
                    intent = new Intent(NewDashboardActivity.this, InternetSpeedActivity.class);
                    startActivity(intent);


                break;



        }
    }

    /**
     * Returns all eight menu entries to white text and a white MULTIPLY filter. Multiplying by
     * white leaves each pixel unchanged; for example a channel value of 200 stays 200×255/255 =
     * 200, which removes any earlier theme tint.
     */
    public void resetMenuTints() {
        tv_home.setTextColor(getResources().getColor(R.color.white));
        // ContextCompat.getColor gives a resolved color int, which is what setColorFilter needs.
        iv_home.setColorFilter(ContextCompat.getColor(appContext, R.color.white), PorterDuff.Mode.MULTIPLY);

        tv_movie.setTextColor(getResources().getColor(R.color.white));
        iv_movie.setColorFilter(ContextCompat.getColor(appContext, R.color.white), PorterDuff.Mode.MULTIPLY);

        tv_series.setTextColor(getResources().getColor(R.color.white));
        iv_series.setColorFilter(ContextCompat.getColor(appContext, R.color.white), PorterDuff.Mode.MULTIPLY);

        tv_favourites.setTextColor(getResources().getColor(R.color.white));
        iv_favourite.setColorFilter(ContextCompat.getColor(appContext, R.color.white), PorterDuff.Mode.MULTIPLY);

        tv_live.setTextColor(getResources().getColor(R.color.white));
        iv_live.setColorFilter(ContextCompat.getColor(appContext, R.color.white), PorterDuff.Mode.MULTIPLY);


        tv_catchup.setTextColor(getResources().getColor(R.color.white));
        lv_catchup.setColorFilter(ContextCompat.getColor(appContext, R.color.white), PorterDuff.Mode.MULTIPLY);

        tv_radio.setTextColor(getResources().getColor(R.color.white));
        iv_radio.setColorFilter(ContextCompat.getColor(appContext, R.color.white), PorterDuff.Mode.MULTIPLY);

        tv_playlist.setTextColor(getResources().getColor(R.color.white));
        iv_playlist.setColorFilter(ContextCompat.getColor(appContext, R.color.white), PorterDuff.Mode.MULTIPLY);

    }

    /**
     * Shows the sort options for the current page, checks the stored choice and on save writes the
     * new code. Then it rebuilds the page, clearing its cache first where one exists. Codes: "0"
     * default, "1" top added, "2" A to Z, "3" Z to A.
     */
    private void showSortDialog() {
        androidx.appcompat.app.AlertDialog.Builder alertDialog = new androidx.appcompat.app.AlertDialog.Builder(appContext).setCancelable(false);

        LayoutInflater inflater = LayoutInflater.from(this);
        View dialogView;

        dialogView = inflater.inflate(R.layout.sort_alert_box, null);


        final RadioGroup rg_radiogroup = (RadioGroup) dialogView.findViewById(R.id.rg_radiogroup);
        final Button btn_save = (Button) dialogView.findViewById(R.id.btn_save);
        final Button btn_cancel = (Button) dialogView.findViewById(R.id.btn_cancel);

        final RadioButton rb_default = (RadioButton) dialogView.findViewById(R.id.rb_Default);
        final RadioButton rb_top_added = (RadioButton) dialogView.findViewById(R.id.rb_top_added);
        // The top-added option is hidden, but if the stored code is "1" the switch below still
        // checks it, and saving without a change keeps "1".
        rb_top_added.setVisibility(View.GONE);
        final RadioButton rb_a_z = (RadioButton) dialogView.findViewById(R.id.rb_atoz);
        final RadioButton rb_z_a = (RadioButton) dialogView.findViewById(R.id.rb_ztoa);


        // Each button passes itself as both the target view and the button whose text color
        // changes.
        btn_save.setOnFocusChangeListener(new SortButtonFocusListener(btn_save, btn_save, appContext));
        btn_cancel.setOnFocusChangeListener(new SortButtonFocusListener(btn_cancel, btn_cancel, appContext));

        // Pages without a sort setting, such as 6 and 9, keep "0" and open with the default option
        // checked.
        String sort = "0";

        //get chosen sort option
        if (AppState.currentPage == 1) {
            sort = AppSettings.getVodSort(appContext);
        } else if (AppState.currentPage == 2) {
            sort = AppSettings.getSeriesSort(appContext);
        } else if (AppState.currentPage == 3) {
            sort = AppSettings.getFavSort(appContext);
        } else if (AppState.currentPage == 4) {
            sort = AppSettings.getSearchSort(appContext);

        } else if (AppState.currentPage == 7) {
            sort = AppSettings.getLiveSort(appContext);
        } else if (AppState.currentPage == 8){
            sort = AppSettings.getLiveSort(appContext);
        }


        // Any value other than "1", "2" or "3" checks the default option, so one button is checked
        // whenever the dialog opens.
        switch (sort) {
            case "1": {
                // Checking a button also sets the group's checked id, which the save handler
                // reads.
                rb_top_added.setChecked(true);
                break;
            }
            case "2": {
                rb_a_z.setChecked(true);
                break;
            }
            case "3": {
                rb_z_a.setChecked(true);
                break;
            }
            default: {
                rb_default.setChecked(true);
                break;
            }
        }


        // Cancel closes the dialog through the shared field and writes nothing.
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        // The chosen option is found by comparing the checked button's visible text with string
        // resources, so each button's label must be exactly the matching string.
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A button is always checked when the dialog opens, so radioId refers to a button
                // inside dialogView.
                int radioId = rg_radiogroup.getCheckedRadioButtonId();
                RadioButton radioButton = (RadioButton) dialogView.findViewById(radioId);

                // Text that matches none of the three sort strings falls to the last branch and
                // writes "0".
                if (radioButton.getText().toString().equals(getResources().getString(R.string.sort_top_added))) {
                    if (AppState.currentPage == 1) {
                        AppSettings.setVodSort("1", appContext);
                    } else if (AppState.currentPage == 2) {
                        AppSettings.setSeriesSort("1", appContext);
                    } else if (AppState.currentPage == 3) {
                        AppSettings.setFavSort("1", appContext);
                    } else if (AppState.currentPage == 4) {
                        AppSettings.setSearchSort("1", appContext);
                    } else if (AppState.currentPage == 7) {
                        // Catch-up (8) writes the live sort setting, so live and catch-up share
                        // one order.
                        AppSettings.setLiveSort("1", appContext);
                    }else if (AppState.currentPage == 8){
                        AppSettings.setLiveSort("1", appContext);
                    }


                } else if (radioButton.getText().toString().equals(getResources().getString(R.string.sort_atoz))) {

                    if (AppState.currentPage == 1) {
                        AppSettings.setVodSort("2", appContext);
                    } else if (AppState.currentPage == 2) {
                        AppSettings.setSeriesSort("2", appContext);
                    } else if (AppState.currentPage == 3) {
                        AppSettings.setFavSort("2", appContext);
                    } else if (AppState.currentPage == 4) {
                        AppSettings.setSearchSort("2", appContext);
                    } else if (AppState.currentPage == 7) {
                        AppSettings.setLiveSort("2", appContext);
                    } else if (AppState.currentPage == 8){
                        AppSettings.setLiveSort("2", appContext);
                    }


                } else if (radioButton.getText().toString().equals(getResources().getString(R.string.sort_ztoa))) {
                    if (AppState.currentPage == 1) {
                        AppSettings.setVodSort("3", appContext);
                    } else if (AppState.currentPage == 2) {
                        AppSettings.setSeriesSort("3", appContext);
                    } else if (AppState.currentPage == 3) {
                        AppSettings.setFavSort("3", appContext);
                    } else if (AppState.currentPage == 4) {
                        AppSettings.setSearchSort("3", appContext);
                    } else if (AppState.currentPage == 7) {
                        AppSettings.setLiveSort("3", appContext);
                    }else if (AppState.currentPage == 8){
                        AppSettings.setLiveSort("3", appContext);
                    }

                } else {
                    // The default branch writes "0" for the current page's setting.
                    if (AppState.currentPage == 1) {
                        AppSettings.setVodSort("0", appContext);
                    } else if (AppState.currentPage == 2) {
                        AppSettings.setSeriesSort("0", appContext);
                    } else if (AppState.currentPage == 3) {
                        AppSettings.setFavSort("0", appContext);
                    } else if (AppState.currentPage == 4) {
                        AppSettings.setSearchSort("0", appContext);
                    } else if (AppState.currentPage == 7) {
                        AppSettings.setLiveSort("0", appContext);
                    }else if (AppState.currentPage == 8){
                        AppSettings.setLiveSort("0", appContext);
                    }

                }

                // Pages 4, 7, 8 and 9 are rebuilt without clearing a cache, and page 9 is rebuilt
                // even though no sort code was stored for it.
                dialog.dismiss();
                // Clearing a cache before the rebuild makes the fragment load fresh data in the
                // new order instead of reusing the cached list.
                if (AppState.currentPage == 1) {
                    MovieCategoryCache.getInstance().setMovieCategories(null);
                    showMoviesPage();
                } else if (AppState.currentPage == 2) {
                    SeriesCategoryCache.getInstance().setSeriesCategories(null);
                    showSeriesPage();
                } else if (AppState.currentPage == 3) {
                    // Favourites clears the shared movie data cache, not a favourites-specific
                    // one.
                    MovieDataCache.getInstance().setMovies(null);
                    showFavouritesPage();
                } else if (AppState.currentPage == 4) {
                    // Search, live, catch-up and radio are rebuilt without clearing a cache.
                    showSearchPage();
                }else if (AppState.currentPage == 7) {
                    showLivePage();
                }else if (AppState.currentPage == 8) {
                    showCatchUpPage();
                }else if (AppState.currentPage == 9){
                    showRadioPage();
                }

            }
        });

        // The same full-width sequence as in showLastWatchDialog, for the sort dialog.
        alertDialog.setView(dialogView);
        dialog = alertDialog.create();
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.show();
        // Attributes are applied after show(); cancelable false keeps the dialog until save or
        // cancel.
        dialog.getWindow().setAttributes(lp);
        dialog.setCancelable(false);
    }


    /**
     * Method to check update available.
     */
    private void subscribeToUpdates() {
        //checking for updates
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(this::onAppUpdateResult);
    }

    /**
     * Starts the update flow when an update is available, or offers installation once it is downloaded.
     */
    private void onAppUpdateResult(AppUpdateInfo appUpdateInfo) {
        // Only flexible updates are started. If no update is available but an earlier download
        // finished, the install prompt is shown instead; any other state does nothing.
        if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
            startUpdateFlow(appUpdateInfo);
        } else if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
            // Update already downloaded: offer to install it
            showUpdateSnackbar();
        }
    }

    /**
     * Method to start updating flow
     */
    private void startUpdateFlow(AppUpdateInfo appUpdateInfo) {
        // Starts the flexible flow with request code 123; progress then comes through
        // installStateListener.
        try {
            appUpdateManager.startUpdateFlowForResult(
                    appUpdateInfo, AppUpdateType.FLEXIBLE, this, 123);
        } catch (IntentSender.SendIntentException e) {
            // A failure to launch the update flow is only printed, and the check is not retried in
            // this activity.
            e.printStackTrace();
        }
    }

    /**
     * Reacts to two install states: DOWNLOADED shows the install prompt and INSTALLED removes the
     * listener; other states are ignored.
     */
    private void onInstallStateChanged(InstallState state) {
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            showUpdateSnackbar();
        } else if (state.installStatus() == InstallStatus.INSTALLED) {
            // Removes the listener once the update reports INSTALLED.
            completeUpdate();
        }
    }

    /**
     * Shows an indefinite snackbar whose Install action completes the downloaded update; it stays
     * until the action is used.
     */
    private void showUpdateSnackbar() {
        final Snackbar snackbar = Snackbar.make(
                findViewById(android.R.id.content).getRootView(),
                "New Update of IPTV Smart Classy Player is ready to Install!",
                Snackbar.LENGTH_INDEFINITE);
        View view = snackbar.getView();
        // The cast needs the snackbar's layout params to be FrameLayout.LayoutParams; centering
        // the snackbar depends on that.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        params.gravity = Gravity.CENTER;
        view.setLayoutParams(params);
        // The action hands control to appUpdateManager.completeUpdate, which installs the
        // downloaded flexible update.
        snackbar.setAction("Install", this::onInstallSnackbarClick)
                .setActionTextColor(getResources().getColor(R.color.theme))
                .show();
    }

    /**
     * Guards against a null manager before asking Play to install.
     */
    private void onInstallSnackbarClick(View view) {
        if (appUpdateManager != null) {
            appUpdateManager.completeUpdate();
        }
    }

    /**
     * Despite its name this only removes the install listener; onDestroy removes it again without
     * harm.
     */
    private void completeUpdate() {
        if (appUpdateManager != null) {
            // The update is installed, so the install listener is no longer needed
            appUpdateManager.unregisterListener(installStateListener);
        }
    }

    /**
     * Sends each key-down to the handler of the fragment matching AppState.currentPage and falls
     * back to the default handling when the fragment returns false. The up branch and the
     * other-keys branch dispatch the same way. Pages 4 and 5 have no branch, and an exception from
     * a null or unready fragment field falls to the final super call.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isButtonClicked;
        try {

            // DPAD_UP has its own branch, but it calls the same handlers as the branch for every
            // other key.
            if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                // up button

                if (AppState.currentPage == 1) {
                    // Each handler gets only the key code, not the KeyEvent, so it cannot tell
                    // repeats from a first press.
                    isButtonClicked = vodFragment.handleDpadKey(keyCode);
                    return isButtonClicked || super.onKeyDown(keyCode, event);

                } else if (AppState.currentPage == 2) {
                    isButtonClicked = seriesFragment.handleDpadKey(keyCode);
                    return isButtonClicked || super.onKeyDown(keyCode, event);
                } else if (AppState.currentPage == 3) {
                    isButtonClicked = favouritesFragment.handleKeyNavigation(keyCode);
                    return isButtonClicked || super.onKeyDown(keyCode, event);
                }else if (AppState.currentPage == 7) {
                    isButtonClicked = liveFragment.handleDpadKey(keyCode);
                    return isButtonClicked || super.onKeyDown(keyCode, event);
                }else if (AppState.currentPage == 9) {
                    isButtonClicked = radioFragment.handleDpadKey(keyCode);
                    return isButtonClicked || super.onKeyDown(keyCode, event);
                } else if (AppState.currentPage == 6) {
                    isButtonClicked = homeFragment.handleKeyEvent(keyCode);
                    return isButtonClicked || super.onKeyDown(keyCode, event);
                }  else if (AppState.currentPage == 8) {
                    isButtonClicked = catchUpFragment.handleDpadKey(keyCode);
                    return isButtonClicked || super.onKeyDown(keyCode, event);
                }
            }


            else {
                // MENU key-downs passed on by dispatchKeyEvent also arrive here and go to the
                // current fragment.
                if (AppState.currentPage == 1) {
                    isButtonClicked = vodFragment.handleDpadKey(keyCode);
                    return isButtonClicked || super.onKeyDown(keyCode, event);

                } else if (AppState.currentPage == 2) {
                    isButtonClicked = seriesFragment.handleDpadKey(keyCode);
                    return isButtonClicked || super.onKeyDown(keyCode, event);
                } else if (AppState.currentPage == 3) {
                    isButtonClicked = favouritesFragment.handleKeyNavigation(keyCode);
                    return isButtonClicked || super.onKeyDown(keyCode, event);
                } else if (AppState.currentPage == 7) {
                    isButtonClicked = liveFragment.handleDpadKey(keyCode);
                    return isButtonClicked || super.onKeyDown(keyCode, event);
                } else if (AppState.currentPage == 9) {
                    isButtonClicked = radioFragment.handleDpadKey(keyCode);
                    return isButtonClicked || super.onKeyDown(keyCode, event);
                }
                else if (AppState.currentPage == 6) {
                    isButtonClicked = homeFragment.handleKeyEvent(keyCode);
                    return isButtonClicked || super.onKeyDown(keyCode, event);
                } else if (AppState.currentPage == 8) {
                    isButtonClicked = catchUpFragment.handleDpadKey(keyCode);
                    return isButtonClicked || super.onKeyDown(keyCode, event);
                }

            }
        } catch (Exception e) {
        }
        // Reached for pages without a branch, for page 4, or after a swallowed exception.
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Styles the sort dialog's save and cancel buttons by their layout tags "btn_save" and
     * "btn_cancel": white text on focus, black text otherwise, with scale and alpha animations.
     * Being static, it reaches resources through the stored context.
     */
    private static class SortButtonFocusListener implements View.OnFocusChangeListener {
        Button button;
        Context context;
        private final View targetView;

        /**
         * Both call sites pass the same view as targetView and button.
         */
        public SortButtonFocusListener(View targetView, Button button, Context context) {
            this.targetView = targetView;
            this.button = button;
            this.context = context;
        }

        /**
         * ResourceType is suppressed for the color and background lookups made in onFocusChange.
         */
        @SuppressLint("ResourceType")
        @Override
        public void onFocusChange(View v, boolean hasFocus) {

            // Horizontal scale is reset to 1.0 on every focus change, whether focus is gained or
            // lost.
            animateScaleX(1.0f);
            // Only the two tags above are styled; a button with another tag or no tag only gets
            // the scale animation.
            if (hasFocus) {


                Log.e("id is", "" + targetView.getTag());

                if (targetView.getTag() != null) {
                    if (targetView.getTag().equals("btn_save")) {
                        targetView.setBackgroundResource(R.drawable.button1_drawable);
                        button.setTextColor(context.getResources().getColor(R.color.white));
                    }
                }

                if (targetView.getTag() != null) {
                    if (targetView.getTag().equals("btn_cancel")) {
                        targetView.setBackgroundResource(R.drawable.button1_drawable);
                        button.setTextColor(context.getResources().getColor(R.color.white));

                    }
                }


            } else {

                // On focus loss the vertical scale is reset too.
                animateScaleY(1.0f);
                // With hasFocus false animateAlpha starts no animation, so the alpha does not
                // change here.
                animateAlpha(hasFocus);


                // Both tags get the same background for focused and unfocused states; only the
                // text color changes.
                if (targetView.getTag() != null) {
                    if (targetView.getTag().equals("btn_save")) {
                        targetView.setBackgroundResource(R.drawable.button1_drawable);
                        button.setTextColor(context.getResources().getColor(R.color.black));
                    }
                }

                if (targetView.getTag() != null) {
                    if (targetView.getTag().equals("btn_cancel")) {
                        targetView.setBackgroundResource(R.drawable.button1_drawable);
                        button.setTextColor(context.getResources().getColor(R.color.black));
                    }
                }
            }
        }

        /**
         * Animates the scaleX property to the given value over 150 ms from its current value.
         */
        private void animateScaleX(float scale) {
            ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(targetView, "scaleX", scale);
            scaleXAnimator.setDuration(150);
            scaleXAnimator.start();
        }

        private void animateScaleY(float scale) {
            ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(targetView, "scaleY", scale);
            scaleYAnimator.setDuration(150);
            scaleYAnimator.start();
        }


        /**
         * Fades the view to 0.6 alpha over 150 ms when focus is gained; when hasFocus is false it
         * does nothing.
         */
        private void animateAlpha(boolean hasFocus) {
            if (hasFocus) {

                float targetAlpha = (hasFocus) ? 0.6f : 0.5f;
                ObjectAnimator animator = ObjectAnimator.ofFloat(targetView, "alpha", targetAlpha);
                animator.setDuration(150);
                animator.start();

            }
        }
    }

    /**
     * Gives the menu entries their focus look. On gain the entry scales to 1.2 and fades to 0.6
     * alpha; if a click set resetTints, every tint is cleared once, and then the entry is tinted
     * in the theme color. Tags: "9" home, "3" movies, "4" series, "5" favourites, "6" playlist,
     * "7" live, "8" catch-up, "11" radio, plus "note", "vpn" and "record".
     */
    private class MenuFocusListener implements View.OnFocusChangeListener {
        private final View targetView;

        /**
         * Inner rather than static, so it can call resetMenuTints and reach the activity's bound
         * views.
         */
        public MenuFocusListener(View targetView) {
            this.targetView = targetView;
        }

        /**
         * ResourceType is suppressed for the color lookups made in onFocusChange.
         */
        @SuppressLint("ResourceType")
        @Override
        public void onFocusChange(View v, boolean hasFocus) {

            // With tints: a click on movies tints movies and sets resetTints. Moving focus off
            // movies keeps its tint, and focusing series then clears every tint, resets the flag
            // and tints series.
            if (hasFocus) {

                if (targetView != null) {
                    if (targetView.getTag() != null) {
                        if (targetView.getTag().equals("9")) {


                            // hasFocus is always true inside this branch, so the scale factor is
                            // 1.2.
                            float scaleFactor = hasFocus ? 1.2f : 1f;
                            animateScaleX(scaleFactor);
                            animateScaleY(scaleFactor);
                            animateAlpha(hasFocus);


                            // resetTints is cleared as soon as it is used, so the tints are reset
                            // once after each click, not on every focus change.
                            if (AppState.resetTints) {
                                resetMenuTints();
                                AppState.resetTints = false;
                            }

                            // Five theme names have a tint color; any other theme leaves the
                            // focused entry white.
                            String style = AppSettings.getTheme(NewDashboardActivity.this);
                            if (style.equals("blue")) {
                                tv_home.setTextColor(getResources().getColor(R.color.colorBackgroundblue));
                                iv_home.setColorFilter(ContextCompat.getColor(appContext, R.color.colorBackgroundblue), PorterDuff.Mode.MULTIPLY);
                            } else if (style.equals("red")) {
                                tv_home.setTextColor(getResources().getColor(R.color.colorAccentRed));
                                iv_home.setColorFilter(ContextCompat.getColor(appContext, R.color.colorAccentRed), PorterDuff.Mode.MULTIPLY);
                            } else if (style.equals("purple")) {
                                tv_home.setTextColor(getResources().getColor(R.color.colorAccentPurple));
                                iv_home.setColorFilter(ContextCompat.getColor(appContext, R.color.colorAccentPurple), PorterDuff.Mode.MULTIPLY);
                            } else if (style.equals("orange")) {
                                tv_home.setTextColor(getResources().getColor(R.color.colorAccentOrange));
                                iv_home.setColorFilter(ContextCompat.getColor(appContext, R.color.colorAccentOrange), PorterDuff.Mode.MULTIPLY);
                            } else if (style.equals("black")) {
                                tv_home.setTextColor(getResources().getColor(R.color.colorPrimaryDarkBlack));
                                iv_home.setColorFilter(ContextCompat.getColor(appContext, R.color.colorPrimaryDarkBlack), PorterDuff.Mode.MULTIPLY);
                            }

                        }
                    }
                }


                // Each tag is checked in its own block, so a view runs only the block matching its
                // tag.
                if (targetView != null) {
                    if (targetView.getTag() != null) {
                        if (targetView.getTag().equals("3")) {

                            float scaleFactor = hasFocus ? 1.2f : 1f;
                            animateScaleX(scaleFactor);
                            animateScaleY(scaleFactor);
                            animateAlpha(hasFocus);

                            if (AppState.resetTints) {
                                resetMenuTints();
                                AppState.resetTints = false;
                            }

                            String style = AppSettings.getTheme(NewDashboardActivity.this);
                            if (style.equals("blue")) {
                                tv_movie.setTextColor(getResources().getColor(R.color.colorBackgroundblue));
                                iv_movie.setColorFilter(ContextCompat.getColor(appContext, R.color.colorBackgroundblue), PorterDuff.Mode.MULTIPLY);
                            } else if (style.equals("red")) {
                                tv_movie.setTextColor(getResources().getColor(R.color.colorAccentRed));
                                iv_movie.setColorFilter(ContextCompat.getColor(appContext, R.color.colorAccentRed), PorterDuff.Mode.MULTIPLY);
                            } else if (style.equals("purple")) {
                                tv_movie.setTextColor(getResources().getColor(R.color.colorAccentPurple));
                                iv_movie.setColorFilter(ContextCompat.getColor(appContext, R.color.colorAccentPurple), PorterDuff.Mode.MULTIPLY);
                            } else if (style.equals("orange")) {
                                tv_movie.setTextColor(getResources().getColor(R.color.colorAccentOrange));
                                iv_movie.setColorFilter(ContextCompat.getColor(appContext, R.color.colorAccentOrange), PorterDuff.Mode.MULTIPLY);
                            } else if (style.equals("black")) {
                                tv_movie.setTextColor(getResources().getColor(R.color.colorPrimaryDarkBlack));
                                iv_movie.setColorFilter(ContextCompat.getColor(appContext, R.color.colorPrimaryDarkBlack), PorterDuff.Mode.MULTIPLY);
                            }

                        }
                    }
                }

                // Series entry, tag "4": the same focus steps applied to tv_series and iv_series.
                if (targetView != null) {
                    if (targetView.getTag() != null) {
                        if (targetView.getTag().equals("4")) {

                            float scaleFactor = hasFocus ? 1.2f : 1f;
                            animateScaleX(scaleFactor);
                            animateScaleY(scaleFactor);
                            animateAlpha(hasFocus);

                            if (AppState.resetTints) {
                                resetMenuTints();
                                AppState.resetTints = false;
                            }


                            String style = AppSettings.getTheme(NewDashboardActivity.this);
                            if (style.equals("blue")) {
                                tv_series.setTextColor(getResources().getColor(R.color.colorBackgroundblue));
                                iv_series.setColorFilter(ContextCompat.getColor(appContext, R.color.colorBackgroundblue), PorterDuff.Mode.MULTIPLY);
                            } else if (style.equals("red")) {
                                tv_series.setTextColor(getResources().getColor(R.color.colorAccentRed));
                                iv_series.setColorFilter(ContextCompat.getColor(appContext, R.color.colorAccentRed), PorterDuff.Mode.MULTIPLY);
                            } else if (style.equals("purple")) {
                                tv_series.setTextColor(getResources().getColor(R.color.colorAccentPurple));
                                iv_series.setColorFilter(ContextCompat.getColor(appContext, R.color.colorAccentPurple), PorterDuff.Mode.MULTIPLY);
                            } else if (style.equals("orange")) {
                                tv_series.setTextColor(getResources().getColor(R.color.colorAccentOrange));
                                iv_series.setColorFilter(ContextCompat.getColor(appContext, R.color.colorAccentOrange), PorterDuff.Mode.MULTIPLY);
                            } else if (style.equals("black")) {
                                tv_series.setTextColor(getResources().getColor(R.color.colorPrimaryDarkBlack));
                                iv_series.setColorFilter(ContextCompat.getColor(appContext, R.color.colorPrimaryDarkBlack), PorterDuff.Mode.MULTIPLY);
                            }
                        }
                    }
                }

                // Favourites entry, tag "5": the same focus steps applied to tv_favourites and
                // iv_favourite.
                if (targetView != null) {
                    if (targetView.getTag() != null) {
                        if (targetView.getTag().equals("5")) {
                            float scaleFactor = hasFocus ? 1.2f : 1f;
                            animateScaleX(scaleFactor);
                            animateScaleY(scaleFactor);
                            animateAlpha(hasFocus);

                            if (AppState.resetTints) {
                                resetMenuTints();
                                AppState.resetTints = false;
                            }

                            String style = AppSettings.getTheme(NewDashboardActivity.this);
                            if (style.equals("blue")) {
                                tv_favourites.setTextColor(getResources().getColor(R.color.colorBackgroundblue));
                                iv_favourite.setColorFilter(ContextCompat.getColor(appContext, R.color.colorBackgroundblue), PorterDuff.Mode.MULTIPLY);
                            } else if (style.equals("red")) {
                                tv_favourites.setTextColor(getResources().getColor(R.color.colorAccentRed));
                                iv_favourite.setColorFilter(ContextCompat.getColor(appContext, R.color.colorAccentRed), PorterDuff.Mode.MULTIPLY);
                            } else if (style.equals("purple")) {
                                tv_favourites.setTextColor(getResources().getColor(R.color.colorAccentPurple));
                                iv_favourite.setColorFilter(ContextCompat.getColor(appContext, R.color.colorAccentPurple), PorterDuff.Mode.MULTIPLY);
                            } else if (style.equals("orange")) {
                                tv_favourites.setTextColor(getResources().getColor(R.color.colorAccentOrange));
                                iv_favourite.setColorFilter(ContextCompat.getColor(appContext, R.color.colorAccentOrange), PorterDuff.Mode.MULTIPLY);
                            } else if (style.equals("black")) {
                                tv_favourites.setTextColor(getResources().getColor(R.color.colorPrimaryDarkBlack));
                                iv_favourite.setColorFilter(ContextCompat.getColor(appContext, R.color.colorPrimaryDarkBlack), PorterDuff.Mode.MULTIPLY);
                            }
                        }
                    }
                }

                // Playlist entry, tag "6": the same focus steps applied to tv_playlist and
                // iv_playlist.
                if (targetView != null) {
                    if (targetView.getTag() != null) {
                        if (targetView.getTag().equals("6")) {
                            float scaleFactor = hasFocus ? 1.2f : 1f;
                            animateScaleX(scaleFactor);
                            animateScaleY(scaleFactor);
                            animateAlpha(hasFocus);

                            if (AppState.resetTints) {
                                resetMenuTints();
                                AppState.resetTints = false;
                            }

                            String style = AppSettings.getTheme(NewDashboardActivity.this);
                            if (style.equals("blue")) {
                                tv_playlist.setTextColor(getResources().getColor(R.color.colorBackgroundblue));
                                iv_playlist.setColorFilter(ContextCompat.getColor(appContext, R.color.colorBackgroundblue), PorterDuff.Mode.MULTIPLY);
                            } else if (style.equals("red")) {
                                tv_playlist.setTextColor(getResources().getColor(R.color.colorAccentRed));
                                iv_playlist.setColorFilter(ContextCompat.getColor(appContext, R.color.colorAccentRed), PorterDuff.Mode.MULTIPLY);
                            } else if (style.equals("purple")) {
                                tv_playlist.setTextColor(getResources().getColor(R.color.colorAccentPurple));
                                iv_playlist.setColorFilter(ContextCompat.getColor(appContext, R.color.colorAccentPurple), PorterDuff.Mode.MULTIPLY);
                            } else if (style.equals("orange")) {
                                tv_playlist.setTextColor(getResources().getColor(R.color.colorAccentOrange));
                                iv_playlist.setColorFilter(ContextCompat.getColor(appContext, R.color.colorAccentOrange), PorterDuff.Mode.MULTIPLY);
                            } else if (style.equals("black")) {
                                tv_playlist.setTextColor(getResources().getColor(R.color.colorPrimaryDarkBlack));
                                iv_playlist.setColorFilter(ContextCompat.getColor(appContext, R.color.colorPrimaryDarkBlack), PorterDuff.Mode.MULTIPLY);
                            }
                        }
                    }
                }

                // Live entry, tag "7": the same focus steps applied to tv_live and iv_live.
                if (targetView != null) {
                    if (targetView.getTag() != null) {
                        if (targetView.getTag().equals("7")) {

                            float scaleFactor = hasFocus ? 1.2f : 1f;
                            animateScaleX(scaleFactor);
                            animateScaleY(scaleFactor);
                            animateAlpha(hasFocus);

                            if (AppState.resetTints) {
                                resetMenuTints();
                                AppState.resetTints = false;
                            }
                            String style = AppSettings.getTheme(NewDashboardActivity.this);
                            if (style.equals("blue")) {
                                tv_live.setTextColor(getResources().getColor(R.color.colorBackgroundblue));
                                iv_live.setColorFilter(ContextCompat.getColor(appContext, R.color.colorBackgroundblue), PorterDuff.Mode.MULTIPLY);
                            } else if (style.equals("red")) {
                                tv_live.setTextColor(getResources().getColor(R.color.colorAccentRed));
                                iv_live.setColorFilter(ContextCompat.getColor(appContext, R.color.colorAccentRed), PorterDuff.Mode.MULTIPLY);
                            } else if (style.equals("purple")) {
                                tv_live.setTextColor(getResources().getColor(R.color.colorAccentPurple));
                                iv_live.setColorFilter(ContextCompat.getColor(appContext, R.color.colorAccentPurple), PorterDuff.Mode.MULTIPLY);
                            } else if (style.equals("orange")) {
                                tv_live.setTextColor(getResources().getColor(R.color.colorAccentOrange));
                                iv_live.setColorFilter(ContextCompat.getColor(appContext, R.color.colorAccentOrange), PorterDuff.Mode.MULTIPLY);
                            } else if (style.equals("black")) {
                                tv_live.setTextColor(getResources().getColor(R.color.colorPrimaryDarkBlack));
                                iv_live.setColorFilter(ContextCompat.getColor(appContext, R.color.colorPrimaryDarkBlack), PorterDuff.Mode.MULTIPLY);
                            }
                        }
                    }
                }

                // Catch-up entry, tag "8": the tint goes to tv_catchup and lv_catchup.
                if (targetView != null) {
                    if (targetView.getTag() != null) {
                        if (targetView.getTag().equals("8")) { //8 for catchup
                            float scaleFactor = hasFocus ? 1.2f : 1f;
                            animateScaleX(scaleFactor);
                            animateScaleY(scaleFactor);
                            animateAlpha(hasFocus);

                            if (AppState.resetTints) {
                                resetMenuTints();
                                AppState.resetTints = false;
                            }

                            String style = AppSettings.getTheme(NewDashboardActivity.this);
                            if (style.equals("blue")) {
                                tv_catchup.setTextColor(getResources().getColor(R.color.colorBackgroundblue));
                                lv_catchup.setColorFilter(ContextCompat.getColor(appContext, R.color.colorBackgroundblue), PorterDuff.Mode.MULTIPLY);
                            } else if (style.equals("red")) {
                                tv_catchup.setTextColor(getResources().getColor(R.color.colorAccentRed));
                                lv_catchup.setColorFilter(ContextCompat.getColor(appContext, R.color.colorAccentRed), PorterDuff.Mode.MULTIPLY);
                            } else if (style.equals("purple")) {
                                tv_catchup.setTextColor(getResources().getColor(R.color.colorAccentPurple));
                                lv_catchup.setColorFilter(ContextCompat.getColor(appContext, R.color.colorAccentPurple), PorterDuff.Mode.MULTIPLY);
                            } else if (style.equals("orange")) {
                                tv_catchup.setTextColor(getResources().getColor(R.color.colorAccentOrange));
                                lv_catchup.setColorFilter(ContextCompat.getColor(appContext, R.color.colorAccentOrange), PorterDuff.Mode.MULTIPLY);
                            } else if (style.equals("black")) {
                                tv_catchup.setTextColor(getResources().getColor(R.color.colorPrimaryDarkBlack));
                                lv_catchup.setColorFilter(ContextCompat.getColor(appContext, R.color.colorPrimaryDarkBlack), PorterDuff.Mode.MULTIPLY);
                            }
                        }
                    }
                }

                // Radio entry, tag "11": the tint goes to tv_radio and iv_radio.
                if (targetView != null) {
                    if (targetView.getTag() != null) {
                        if (targetView.getTag().equals("11")) { //11 for radio
                            float scaleFactor = hasFocus ? 1.2f : 1f;
                            animateScaleX(scaleFactor);
                            animateScaleY(scaleFactor);
                            animateAlpha(hasFocus);

                            if (AppState.resetTints) {
                                resetMenuTints();
                                AppState.resetTints = false;
                            }

                            String style = AppSettings.getTheme(NewDashboardActivity.this);
                            if (style.equals("blue")) {
                                tv_radio.setTextColor(getResources().getColor(R.color.colorBackgroundblue));
                                iv_radio.setColorFilter(ContextCompat.getColor(appContext, R.color.colorBackgroundblue), PorterDuff.Mode.MULTIPLY);
                            } else if (style.equals("red")) {
                                tv_radio.setTextColor(getResources().getColor(R.color.colorAccentRed));
                                iv_radio.setColorFilter(ContextCompat.getColor(appContext, R.color.colorAccentRed), PorterDuff.Mode.MULTIPLY);
                            } else if (style.equals("purple")) {
                                tv_radio.setTextColor(getResources().getColor(R.color.colorAccentPurple));
                                iv_radio.setColorFilter(ContextCompat.getColor(appContext, R.color.colorAccentPurple), PorterDuff.Mode.MULTIPLY);
                            } else if (style.equals("orange")) {
                                tv_radio.setTextColor(getResources().getColor(R.color.colorAccentOrange));
                                iv_radio.setColorFilter(ContextCompat.getColor(appContext, R.color.colorAccentOrange), PorterDuff.Mode.MULTIPLY);
                            } else if (style.equals("black")) {
                                tv_radio.setTextColor(getResources().getColor(R.color.colorPrimaryDarkBlack));
                                iv_radio.setColorFilter(ContextCompat.getColor(appContext, R.color.colorPrimaryDarkBlack), PorterDuff.Mode.MULTIPLY);
                            }
                        }
                    }
                }

                // The note, vpn and record entries have no text or icon to tint, so they only
                // scale and fade.
                if (targetView != null) {
                    if (targetView.getTag() != null) {
                        if (targetView.getTag().equals("note")){
                            float scaleFactor = !hasFocus ? 1.0f : 1.2f;
                            animateScaleX(scaleFactor);
                            animateScaleY(scaleFactor);
                            animateAlpha(hasFocus);
                        }
                    }
                }

                if (targetView != null) {
                    if (targetView.getTag() != null) {
                        if (targetView.getTag().equals("vpn")){
                            float scaleFactor = !hasFocus ? 1.0f : 1.2f;
                            animateScaleX(scaleFactor);
                            animateScaleY(scaleFactor);
                            animateAlpha(hasFocus);
                        }
                    }
                }

                if (targetView != null) {
                    if (targetView.getTag() != null) {
                        if (targetView.getTag().equals("record")){
                            float scaleFactor = !hasFocus ? 1.0f : 1.2f;
                            animateScaleX(scaleFactor);
                            animateScaleY(scaleFactor);
                            animateAlpha(hasFocus);
                        }
                    }
                }


            } else if (!hasFocus){
                // Untinting on focus loss runs only when no click is waiting to be handled. After
                // a click resetTints is true, so the clicked entry keeps its tint and its 1.2
                // scale until the next focus gain resets the tints.
                if (!AppState.resetTints) {

                    if (targetView != null) {
                        if (targetView.getTag() != null) {
                            if (targetView.getTag().equals("9")) {



                                // hasFocus is false in this branch, so the factor is 1 and the
                                // entry shrinks back to normal size.
                                float scaleFactor = hasFocus ? 1.2f : 1f;
                                animateScaleX(scaleFactor);
                                animateScaleY(scaleFactor);
                                animateAlpha(hasFocus);

                                tv_home.setTextColor(getResources().getColor(R.color.white));
                                iv_home.setColorFilter(ContextCompat.getColor(appContext, R.color.white), PorterDuff.Mode.MULTIPLY);
                            }
                        }
                    }
                    if (targetView != null) {
                        if (targetView.getTag() != null) {
                            if (targetView.getTag().equals("3")) {

                                float scaleFactor = hasFocus ? 1.2f : 1f;
                                animateScaleX(scaleFactor);
                                animateScaleY(scaleFactor);
                                animateAlpha(hasFocus);
                                tv_movie.setTextColor(getResources().getColor(R.color.white));
                                iv_movie.setColorFilter(ContextCompat.getColor(appContext, R.color.white), PorterDuff.Mode.MULTIPLY);
                            }
                        }
                    }
                    if (targetView != null) {
                        if (targetView.getTag() != null) {
                            if (targetView.getTag().equals("4")) {
                                float scaleFactor = hasFocus ? 1.2f : 1f;
                                animateScaleX(scaleFactor);
                                animateScaleY(scaleFactor);
                                animateAlpha(hasFocus);


                                tv_series.setTextColor(getResources().getColor(R.color.white));
                                iv_series.setColorFilter(ContextCompat.getColor(appContext, R.color.white), PorterDuff.Mode.MULTIPLY);
                            }
                        }
                    }
                    if (targetView != null) {
                        if (targetView.getTag() != null) {
                            if (targetView.getTag().equals("5")) {
                                float scaleFactor = hasFocus ? 1.2f : 1f;
                                animateScaleX(scaleFactor);
                                animateScaleY(scaleFactor);
                                animateAlpha(hasFocus);


                                tv_favourites.setTextColor(getResources().getColor(R.color.white));
                                iv_favourite.setColorFilter(ContextCompat.getColor(appContext, R.color.white), PorterDuff.Mode.MULTIPLY);
                            }
                        }
                    }
                    if (targetView != null) {
                        if (targetView.getTag() != null) {
                            if (targetView.getTag().equals("6")) {
                                float scaleFactor = hasFocus ? 1.2f : 1f;
                                animateScaleX(scaleFactor);
                                animateScaleY(scaleFactor);
                                animateAlpha(hasFocus);

                                tv_playlist.setTextColor(getResources().getColor(R.color.white));
                                iv_playlist.setColorFilter(ContextCompat.getColor(appContext, R.color.white), PorterDuff.Mode.MULTIPLY);
                            }
                        }
                    }
                    if (targetView != null) {
                        if (targetView.getTag() != null) {
                            if (targetView.getTag().equals("7")) {
                                float scaleFactor = hasFocus ? 1.2f : 1f;
                                animateScaleX(scaleFactor);
                                animateScaleY(scaleFactor);
                                animateAlpha(hasFocus);

                                tv_live.setTextColor(getResources().getColor(R.color.white));
                                iv_live.setColorFilter(ContextCompat.getColor(appContext, R.color.white), PorterDuff.Mode.MULTIPLY);
                            }
                        }
                    }
                    if (targetView != null) {
                        if (targetView.getTag() != null) {
                            if (targetView.getTag().equals("8")) { //8 for catchup
                                float scaleFactor = hasFocus ? 1.2f : 1f;
                                animateScaleX(scaleFactor);
                                animateScaleY(scaleFactor);
                                animateAlpha(hasFocus);

                                tv_catchup.setTextColor(getResources().getColor(R.color.white));
                                lv_catchup.setColorFilter(ContextCompat.getColor(appContext, R.color.white), PorterDuff.Mode.MULTIPLY);
                            }
                        }
                    }
                    if (targetView != null) {
                        if (targetView.getTag() != null) {
                            if (targetView.getTag().equals("11")) { //11 for radio
                                float scaleFactor = hasFocus ? 1.2f : 1f;
                                animateScaleX(scaleFactor);
                                animateScaleY(scaleFactor);
                                animateAlpha(hasFocus);

                                tv_radio.setTextColor(getResources().getColor(R.color.white));
                                iv_radio.setColorFilter(ContextCompat.getColor(appContext, R.color.white), PorterDuff.Mode.MULTIPLY);
                            }
                        }
                    }
                    // note, record and vpn shrink back here only when resetTints is false.
                    if (targetView != null) {
                        if (targetView.getTag() != null) {
                            // One check covers all three non-page entries.
                            if (targetView.getTag().equals("note") || targetView.getTag().equals("record") || targetView.getTag().equals("vpn")) {
                                animateScaleX(1.0f);
                                animateScaleY(1.0f);
                                animateAlpha(hasFocus);
                            }
                        }
                    }
                }

                // note and vpn are shrunk again here whatever resetTints is, but record is only
                // shrunk in the block above.
                if (targetView != null) {
                    if (targetView.getTag() != null) {
                        if (targetView.getTag().equals("note")) {
                            animateScaleX(1.0f);
                            animateScaleY(1.0f);
                            animateAlpha(hasFocus);
                        }
                    }
                }

                if (targetView != null) {
                    if (targetView.getTag() != null) {
                        if (targetView.getTag().equals("vpn")) {
                            animateScaleX(1.0f);
                            animateScaleY(1.0f);
                            animateAlpha(hasFocus);
                        }
                    }
                }

                // A view tagged "vpnbutton" has the animation on vpnButton cleared when it loses
                // focus.
                if (targetView != null) {
                    if (targetView.getTag() != null) {
                        if (targetView.getTag().equals("vpnbutton")) {
                            vpnButton.clearAnimation();
                        }
                    }
                }
            }
        }

        /**
         * Same 150 ms scale animation as in SortButtonFocusListener, applied to this listener's
         * menu entry.
         */
        private void animateScaleX(float scale) {
            ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(targetView, "scaleX", scale);
            scaleXAnimator.setDuration(150);
            scaleXAnimator.start();
        }

        private void animateScaleY(float scale) {
            ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(targetView, "scaleY", scale);
            scaleYAnimator.setDuration(150);
            scaleYAnimator.start();
        }


        /**
         * Fades to 0.6 only when focus is gained; on focus loss nothing runs, so the alpha is not
         * set back here.
         */
        private void animateAlpha(boolean hasFocus) {
            if (hasFocus) {

                float targetAlpha = (hasFocus) ? 0.6f : 0.5f;
                ObjectAnimator animator = ObjectAnimator.ofFloat(targetView, "alpha", targetAlpha);
                animator.setDuration(150);
                animator.start();

            }
        }
    }



}
