/*
 * Shows the live channels of one category, of the favourites store, or of every channel in search
 * mode, as a two-column grid where each channel carries the title of its currently running EPG
 * programme and a progress value. onCreate reads the launch intent, binds the views and the search
 * box, then calls loadData. loadData runs LoadStreamsTask: a spinner opens, loadLiveStreams fills
 * liveStreamList on a background thread, and onPostExecute wraps a new LiveSubCategoryAdapter in
 * animation adapters on the main thread. The search box, the cancel icon and the sort dialog then
 * either filter that adapter or reload through loadData. Bottom tabs and the options menu set
 * AppState.currentPage before handing control to NewDashboardActivity, and key handling moves
 * D-pad focus between the grid and the toolbar.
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
import jp.wasabeef.recyclerview.adapters.AnimationAdapter;
import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInBottomAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInLeftAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInRightAnimationAdapter;
import jp.wasabeef.recyclerview.animators.SlideInUpAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.normenix.player.R;
import com.normenix.player.modelClass.LiveDataModelClass;
import com.normenix.player.modelClass.LiveStreamDBModel;
import com.normenix.player.utils.animations.Transformations.GifImageView;

import app.database.AppSettings;
import app.database.LiveDbHelper;
import app.database.LiveFavoriteDb;
import app.data.EpgHelper;
import app.iptv.loader.AppState;
import app.iptv.loader.AppUtils;
import adapters.LiveSubCategoryAdapter;
import model.EpgProgram;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.joda.time.LocalDateTime;

/**
 * Lists the live channels of a category together with their current EPG programme.
 */
public class LiveSubcategoryActivity extends AppCompatActivity {
    @BindView(R.id.iv_menu)
    ImageView iv_menu;

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.iv_back)
    ImageView iv_back;

    @BindView(R.id.ll_search)
    LinearLayout ll_search;
    @BindView(R.id.iv_search)
    ImageView iv_search;

    @BindView(R.id.ll_option)
    LinearLayout ll_option;
    @BindView(R.id.iv_option)
    ImageView iv_option;

    @BindView(R.id.ll_home)
    LinearLayout ll_home;
    @BindView(R.id.iv_home)
    ImageView iv_home;
    @BindView(R.id.tv_home)
    TextView tv_home;

    @BindView(R.id.ll_movie)
    LinearLayout ll_movie;
    @BindView(R.id.iv_movie)
    ImageView iv_movie;
    @BindView(R.id.tv_movie)
    TextView tv_movie;

    @BindView(R.id.ll_series)
    LinearLayout ll_series;
    @BindView(R.id.iv_series)
    ImageView iv_series;
    @BindView(R.id.tv_series)
    TextView tv_series;

    @BindView(R.id.ll_favourites)
    LinearLayout ll_favourites;
    @BindView(R.id.iv_favourite)
    ImageView iv_favourite;
    @BindView(R.id.tv_favourites)
    TextView tv_favourites;

    @BindView(R.id.ll_playlist)
    LinearLayout ll_playlist;
    @BindView(R.id.iv_playlist)
    ImageView iv_playlist;
    @BindView(R.id.tv_playlist)
    TextView tv_playlist;

    /**
     * Restyles a dialog button as focus moves onto or off it. When focused it gets the button1
     * background and white text. When unfocused it gets the button2 background and a text colour
     * taken from the theme's colorAccentBackground attribute. It also animates the scale of the
     * view it was built with back to 1. The view is held in the field v rather than taken from the
     * callback argument.
     */
    private static class FocusEffectListener implements View.OnFocusChangeListener {


        /**
         * The view whose tag is logged and whose scale is animated; buildSortDialog passes the
         * same button here and as placeHolder.
         */
        private final View v;
        Button placeHolder;
        Context context;


        public FocusEffectListener(View v, Button placeHolder, Context context) {

            this.v = v;
            this.placeHolder = placeHolder;
            this.context = context;
        }

        @Override
        @SuppressLint("ResourceType")
        public void onFocusChange(View v, boolean hasFocus) {

            // Runs on both gain and loss of focus, so the horizontal scale is always brought back
            // to 1.
            animateScaleX(1f);

            if (hasFocus) {
                Log.e("id is", this.v.getTag() + "");

                // A null placeHolder still gets the scale animation but no restyling.
                if (placeHolder == null) {
                    return;
                }

                placeHolder.setBackgroundResource(R.drawable.button1_drawable);
                placeHolder.setTextColor(context.getResources().getColor(R.color.colorWhite));
            } else {
                // On losing focus the vertical scale is reset as well, so a view left enlarged on
                // either axis returns to normal size.
                animateScaleY(1f);
                animateAlpha(hasFocus);

                if (placeHolder == null) {
                    return;
                }

                placeHolder.setBackgroundResource(R.drawable.button2_drawable);
                // The unfocused text colour is resolved from the theme at call time rather than
                // from a fixed colour resource, so it follows whichever theme is active.
                TypedValue typedValue = new TypedValue();
                context.getTheme().resolveAttribute(R.attr.colorAccentBackground, typedValue, true);
                placeHolder.setTextColor(typedValue.data);
            }
        }

        private void animateAlpha(boolean hasFocus) {
            if (hasFocus) {
                float alpha;
                alpha = hasFocus ? 0.6f : 0.5f;
                ObjectAnimator animator = ObjectAnimator.ofFloat(v, "alpha", alpha);
                animator.setDuration(150);
                animator.start();
            }

        }

        /**
         * With a single target value, ObjectAnimator starts from the property's current value, so
         * this eases from the present scale to the given one over 150 ms.
         */
        private void animateScaleX(float start) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(v, "scaleX", start);
            animator.setDuration(150);
            animator.start();

        }

        private void animateScaleY(float start) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(v, "scaleY", start);
            animator.setDuration(150);
            animator.start();
        }
    }

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.tv_no_movie_found)
    TextView tv_no_movie_found;

    @BindView(R.id.ll_no_data_found)
    LinearLayout ll_no_data_found;

    @BindView(R.id.rl_appbar)
    RelativeLayout rl_appbar;
    @BindView(R.id.ll_search_appbar)
    LinearLayout ll_search_appbar;

    @BindView(R.id.et_searchText)
    EditText et_searchText;
    @BindView(R.id.iv_cancel)
    ImageView iv_cancel;

    @BindView(R.id.ll_searchicon)
    LinearLayout ll_searchicon;
    @BindView(R.id.iv_searchicon)
    ImageView iv_searchicon;


    /**
     * Stays null until the first successful load, so every filter call checks it; each load
     * replaces it with a new instance.
     */
    private LiveSubCategoryAdapter adapter;
    private Context context;
    Menu menu;
    /**
     * Set to "-1" for the search-all launch; otherwise taken from intent extras, where it can be
     * null if the extra is absent.
     */
    private String categoryId = "", categoryName = "";
    private String action = "";

    /**
     * Raw channel rows read from the database; loadLiveStreams copies each one into
     * liveStreamList.
     */
    ArrayList<LiveDataModelClass> liveList=new ArrayList<>();
    /**
     * The list handed to the adapter. It is written on the background thread and read in
     * onPostExecute, and it is replaced with a new list on each load.
     */
    ArrayList<LiveStreamDBModel> liveStreamList=new ArrayList<>();
    LiveDbHelper liveDatabase;
    /**
     * Kept as a field so the dialog's own Save and Cancel listeners can dismiss it; it is assigned
     * before the dialog is shown, so it is set by the time either button can be clicked.
     */
    private androidx.appcompat.app.AlertDialog sortDialog;

    /**
     * Page 5 is the home page. The clear-task flags remove this activity and the rest of the back
     * stack, so Back from the dashboard will not return here; the openMovies, openSeries,
     * openFavourites and openPlaylist methods follow the same pattern with pages 1 to 4.
     */
    private void openHome() {

        AppState.currentPage = 5;
        Intent intent = new Intent(this, NewDashboardActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Highlights the bottom tab that matches AppState.currentPage. Pages 1 to 4 select one of
     * movie, series, favourite or playlist, grey out the other three, and then fall through to
     * deselect home. Page 5 greys out all four and selects home instead. Any other value returns
     * without touching the tabs.
     */
    public void updateSelectedTab() {

        if (AppState.currentPage == 1) {

            iv_movie.setImageResource(R.drawable.ic_movies);
            iv_series.setImageResource(R.drawable.ic_series_unseleceted);
            iv_favourite.setImageResource(R.drawable.ic_heart_grey_unselected);
            iv_playlist.setImageResource(R.drawable.ic_play_playlist_unselected);

            tv_playlist.setTextColor(getResources().getColor(R.color.colorGrey));
            tv_movie.setTextColor(getResources().getColor(R.color.textColorPrimary));
            tv_series.setTextColor(getResources().getColor(R.color.colorGrey));
            tv_favourites.setTextColor(getResources().getColor(R.color.colorGrey));

        } else if (AppState.currentPage == 2) {

            iv_movie.setImageResource(R.drawable.ic_movies_unselected);
            iv_series.setImageResource(R.drawable.ic_series_selected);
            iv_favourite.setImageResource(R.drawable.ic_heart_grey_unselected);
            iv_playlist.setImageResource(R.drawable.ic_play_playlist_unselected);

            tv_playlist.setTextColor(getResources().getColor(R.color.colorGrey));
            tv_favourites.setTextColor(getResources().getColor(R.color.colorGrey));
            tv_movie.setTextColor(getResources().getColor(R.color.colorGrey));
            tv_series.setTextColor(getResources().getColor(R.color.colorWhite));

        } else if (AppState.currentPage == 3) {

            iv_movie.setImageResource(R.drawable.ic_movies_unselected);
            iv_series.setImageResource(R.drawable.ic_series_unseleceted);
            iv_favourite.setImageResource(R.drawable.ic_heart_white_selected);
            iv_playlist.setImageResource(R.drawable.ic_play_playlist_unselected);

            tv_playlist.setTextColor(getResources().getColor(R.color.colorGrey));
            tv_movie.setTextColor(getResources().getColor(R.color.colorGrey));
            tv_series.setTextColor(getResources().getColor(R.color.colorGrey));
            tv_favourites.setTextColor(getResources().getColor(R.color.textColorPrimary));

        } else if (AppState.currentPage == 4) {

            iv_movie.setImageResource(R.drawable.ic_movies_unselected);
            iv_series.setImageResource(R.drawable.ic_series_unseleceted);
            iv_favourite.setImageResource(R.drawable.ic_heart_grey_unselected);
            iv_playlist.setImageResource(R.drawable.ic_play_playlist_selected);

            tv_playlist.setTextColor(getResources().getColor(R.color.textColorPrimary));
            tv_favourites.setTextColor(getResources().getColor(R.color.colorGrey));
            tv_movie.setTextColor(getResources().getColor(R.color.colorGrey));
            tv_series.setTextColor(getResources().getColor(R.color.colorGrey));

        } else if (AppState.currentPage == 5) {

            iv_movie.setImageResource(R.drawable.ic_movies_unselected);
            iv_series.setImageResource(R.drawable.ic_series_unseleceted);
            iv_favourite.setImageResource(R.drawable.ic_heart_grey_unselected);
            iv_playlist.setImageResource(R.drawable.ic_play_playlist_unselected);

            tv_playlist.setTextColor(getResources().getColor(R.color.colorGrey));
            tv_favourites.setTextColor(getResources().getColor(R.color.colorGrey));
            tv_movie.setTextColor(getResources().getColor(R.color.colorGrey));
            tv_series.setTextColor(getResources().getColor(R.color.colorGrey));

            iv_home.setImageResource(R.drawable.ic_home_selected);
            tv_home.setTextColor(getResources().getColor(R.color.colorWhite));
            // Returns early so the home deselection below does not undo the home highlight just
            // set.
            return;

        } else {
            // Unknown page values leave every tab as the layout drew it.
            return;
        }

        // Reached only for pages 1 to 4.
        iv_home.setImageResource(R.drawable.ic_home_unselected);
        tv_home.setTextColor(getResources().getColor(R.color.colorGrey));
    }

    private void openFavourites() {
        AppState.currentPage = 3;
        Intent intent = new Intent(this, NewDashboardActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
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
     * One ButterKnife handler for every toolbar, search bar and bottom tab view; the icon and its
     * surrounding layout share a case, so tapping either behaves the same.
     */
    @OnClick({R.id.iv_back, R.id.ll_back, R.id.iv_cancel, R.id.iv_option, R.id.ll_option, R.id.iv_search,
            R.id.ll_search, R.id.iv_searchicon, R.id.ll_searchicon, R.id.ll_favourites, R.id.ll_home,
            R.id.ll_movie, R.id.ll_playlist, R.id.ll_series})
    public void onclick(View view) {

        switch (view.getId()) {

            case R.id.iv_back:
            case R.id.ll_back:

                onBackPressed();
                break;

            case R.id.iv_option:
            case R.id.ll_option:

                showOptionsMenu();

                break;


            case R.id.iv_search:
            case R.id.ll_search:

                // Swaps the title bar for the search bar and puts focus in the text field, so
                // D-pad and touch input go straight to typing.
                rl_appbar.setVisibility(View.GONE);
                ll_search_appbar.setVisibility(View.VISIBLE);

                et_searchText.requestFocus();
                et_searchText.requestFocusFromTouch();

                break;

            case R.id.iv_cancel:

                // Restores the title bar and clears the adapter filter with an empty query, which
                // brings back the full channel list; the text already typed is not erased here.
                rl_appbar.setVisibility(View.VISIBLE);
                ll_search_appbar.setVisibility(View.GONE);

                if (adapter != null) {
                    adapter.filterStreams("", ll_no_data_found);
                }
                break;


            case R.id.iv_searchicon:
            case R.id.ll_searchicon:

                searchChannels();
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

            case R.id.ll_favourites:

                openFavourites();
                break;
            case R.id.ll_playlist:
                openPlaylist();
                break;
        }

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
     * Re-applies the filter with the current text. Typing already filters through the TextWatcher
     * set up in onCreate, so this mainly serves the explicit search icon.
     */
    private void searchChannels() {

        if (adapter != null) {
            adapter.filterStreams(et_searchText.getText().toString(), ll_no_data_found);
        }

    }

    /**
     * MenuBuilder and MenuPopupHelper are restricted AppCompat classes, hence the lint
     * suppression; they are used so the popup can show item icons, which setForceShowIcon enables.
     */
    @SuppressLint("RestrictedApi")
    private void showOptionsMenu() {

        MenuBuilder options = new MenuBuilder(this);

        MenuInflater inflater = new MenuInflater(this);
        inflater.inflate(R.menu.menu_subcatactivity, options);

        // The popup is anchored to the option icon, so it opens next to it even when the
        // surrounding layout was clicked.
        MenuPopupHelper optionsHelper = new MenuPopupHelper(this, options, iv_option);
        optionsHelper.setForceShowIcon(true);

        options.setCallback(new MenuBuilder.Callback() {
            @Override
            public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {

                switch (item.getItemId()) {

                    case R.id.logout:

                        // Show Confirm logout Alert
                        showLogoutDialog();
                        return true;

                    // Unlike openHome, this launch adds no clear-task flags; it still finishes
                    // this activity after starting the dashboard on page 5.
                    case R.id.home:

                        AppState.currentPage = 5;
                        startActivity(new Intent(LiveSubcategoryActivity.this, NewDashboardActivity.class));
                        finish();

                        return true;
                    case R.id.sort:

                        buildSortDialog();

                        return true;
                }

                // Unknown items are reported as unhandled.
                return false;
            }

            @Override
            public void onMenuModeChange(MenuBuilder menu) {
            }
        });

        // Display Popup
        optionsHelper.show();
    }

    /**
     * Builds the sort picker. The stored live sort code is "0" for default, "1" for top added, "2"
     * for A to Z and "3" for Z to A. The matching radio button is pre-checked, and Save writes the
     * new code and reloads the channels.
     */
    private void buildSortDialog() {

        androidx.appcompat.app.AlertDialog.Builder mBuilder =
                new androidx.appcompat.app.AlertDialog.Builder(context,R.style.CustomAlertDialogbox);
        final View dialogView = LayoutInflater.from(this).inflate(R.layout.sort_alert_box, null);

        RadioGroup radioGroup = (RadioGroup) dialogView.findViewById(R.id.rg_radiogroup);
        Button btnSave = (Button) dialogView.findViewById(R.id.btn_save);
        Button btnCancel = (Button) dialogView.findViewById(R.id.btn_cancel);

        RadioButton rb_Default = (RadioButton) dialogView.findViewById(R.id.rb_Default);
        RadioButton rb_TopAdded = (RadioButton) dialogView.findViewById(R.id.rb_top_added);
        rb_TopAdded.setVisibility(View.VISIBLE);
        RadioButton rb_AtoZ = (RadioButton) dialogView.findViewById(R.id.rb_atoz);
        RadioButton rb_ZtoA = (RadioButton) dialogView.findViewById(R.id.rb_ztoa);

        // Each button is both the animated view and the restyled placeholder of its own focus
        // listener.
        btnSave.setOnFocusChangeListener(new LiveSubcategoryActivity.FocusEffectListener(btnSave, btnSave, context));
        btnCancel.setOnFocusChangeListener(new LiveSubcategoryActivity.FocusEffectListener(btnCancel, btnCancel, context));

        String sortBy = AppSettings.getLiveSort(context);

        // Any stored value other than "1", "2" or "3", including "0", checks the default button.
        switch (sortBy) {
            default:
                rb_Default.setChecked(true);
                break;

            case "1":
                rb_TopAdded.setChecked(true);
                break;

            case "2":
                rb_AtoZ.setChecked(true);
                break;

            case "3":
                rb_ZtoA.setChecked(true);
                break;
        }

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortDialog.dismiss();
            }
        });

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A radio button is always checked before the dialog opens, and a RadioGroup
                // cannot be unchecked by the user, so the lookup finds one of the four buttons.
                int selectRadioButtonID = radioGroup.getCheckedRadioButtonId();
                RadioButton selectRadioButton = (RadioButton) dialogView.findViewById(selectRadioButtonID);

                // The code is chosen by comparing the button's label with the string resources,
                // not by its id. For example, a label equal to sort_atoz stores "2". A label that
                // matches none of the three stores "0", so the labels and these resources must
                // stay in step.
                if (selectRadioButton.getText().toString().equals(getResources().getString(R.string.sort_top_added))) {
                    AppSettings.setLiveSort("1", context);
                } else if (selectRadioButton.getText().toString().equals(getResources().getString(R.string.sort_atoz))) {
                    AppSettings.setLiveSort("2", context);
                } else if (selectRadioButton.getText().toString().equals(getResources().getString(R.string.sort_ztoa))) {
                    AppSettings.setLiveSort("3", context);
                } else {
                    AppSettings.setLiveSort("0", context);
                }

                // Dismisses before reloading so the spinner shown by LoadStreamsTask is not
                // stacked under this dialog.
                sortDialog.dismiss();
                loadData();
            }
        });

        mBuilder.setView(dialogView);
        sortDialog = mBuilder.create();

        // Copies the dialog window's current attributes so that only width and height change.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(sortDialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        sortDialog.show();
        // The attributes are applied after show(), so the dialog spans the full screen width.
        sortDialog.getWindow().setAttributes(lp);
        // Back and outside taps cannot close the dialog; only Save or Cancel can.
        sortDialog.setCancelable(false);

    }

    /**
     * Alert Dialog to show Logout Confirmation
     */
    public void showLogoutDialog() {

        // Only the positive button calls AppUtils.logout; No and outside taps just close the
        // dialog.
        new AlertDialog.Builder(context,R.style.AlertDialogCustom).setCancelable(true)
                .setTitle("Confirm to Logout...")
                .setIcon(R.drawable.ic_question)
                .setMessage("Are you sure you want to logout ?")
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                    }
                }).setPositiveButton("yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                AppUtils.logout(context);
                dialog.dismiss();
            }

        }).show();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent ev) {
        int action = ev.getAction();
        int keyCode = ev.getKeyCode();

        // The menu key never reaches super.dispatchKeyEvent. Focus first moves to the
        // movie tab, on both press and release, and then the event goes straight to onKeyDown or
        // onKeyUp according to its action.
        if (keyCode == KeyEvent.KEYCODE_MENU) {

            ll_movie.requestFocus();
            ll_movie.requestFocusFromTouch();

            if (action == KeyEvent.ACTION_DOWN) {
                return onKeyDown(keyCode, ev);
            } else {
                return onKeyUp(keyCode, ev);
            }
        } else {
            return super.dispatchKeyEvent(ev);
        }
    }

    /**
     * Handles D-pad Up from the grid: when the adapter reports position 0 as focused, focus jumps
     * to the back button in the toolbar. Every other key, position or a null adapter goes to the
     * default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {

            case KeyEvent.KEYCODE_DPAD_UP:

                if (adapter != null && adapter.getFocusedPosition() >= 0) {
                    int focusedPosition = adapter.getFocusedPosition();
                    if (focusedPosition == 0) {
                        ll_back.requestFocus();
                        // Returns false after moving focus, so the event is not reported as
                        // consumed even though focus has already changed.
                        return false;
                    }
                }

        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * On release of the menu key, focus is put on the movie tab and the event is consumed. Other
     * keys go to the default handling.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        switch (keyCode) {

            case KeyEvent.KEYCODE_MENU:
                // The menu field is not assigned anywhere in this class, so focus is still
                // requested below whether or not this branch runs.
                if (menu != null) {
                    ll_movie.setFocusable(true);
                }

                ll_movie.requestFocus();
                ll_movie.requestFocusFromTouch();
                return true;
        }

        return super.onKeyUp(keyCode, event);
    }

    /**
     * Sets a shared AppState flag before the default back behaviour finishes this activity.
     */
    @Override
    public void onBackPressed() {

        AppState.backPressed = true;
        super.onBackPressed();

    }

    /**
     * The order of steps matters. The theme must be applied before setContentView inflates the
     * views, ButterKnife can bind only after the layout exists, and context must be set before the
     * sort and load code use it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.applyThemeFromPrefs(this);
        setContentView(R.layout.activity_moive_subcategory);
        ButterKnife.bind(this);
        context = this;

        iv_menu.setVisibility(View.GONE);
        iv_back.setVisibility(View.VISIBLE);
        tv_no_movie_found.setText(getResources().getString(R.string.no_live_data_found));

        Intent intent = getIntent();
        action = intent.getAction();
        // The search-all action shows every channel under the id "-1" and opens the search bar at
        // once. Any other launch, including one with no action, reads the category id and name
        // from the extras.
        if (action != null && action.equalsIgnoreCase(AppState.searchAllAction)) {

            categoryId = "-1";
            categoryName = "All";
            // Goes through the bound onclick handler, the same as a tap, so the search field is
            // shown and focused.
            iv_search.performClick();

        } else {

            // The extra key is used exactly as spelled here; callers must use the same key. A
            // missing extra leaves categoryId null, which yields an empty list and the no-data
            // view.
            categoryId = getIntent().getStringExtra("CategeoryId");
            categoryName = getIntent().getStringExtra("categoryName");
        }


        int column = AppUtils.getColumnCount(context);
        // Set No of Column is Recyclerview
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));

        GifImageView mGifImageView = findViewById(R.id.gifImageView);
        mGifImageView.setImageResource(R.drawable.loading_animation);

        // A null or empty name falls back to the generic live title.
        if (categoryName != null && !categoryName.equalsIgnoreCase("")) {
            tv_title.setText(categoryName);
        } else
            tv_title.setText(getResources().getString(R.string.live));

        et_searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Filters on every keystroke. Until the first load finishes the adapter is null,
                // so text typed before then has no effect until the search icon is used.
                if (adapter != null) {
                    adapter.filterStreams(s.toString(), ll_no_data_found);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Update Tab Selection
        updateSelectedTab();

        // Runs after the tab state and the text watcher are ready, so the first result lands in a
        // fully wired screen.
        loadData();
    }

    /**
     * Each call starts a new task on the serial default executor, so loads started close
     * together run one after another.
     */
    public void loadData() {

        LoadStreamsTask mLoadStreamsTask = new LoadStreamsTask();
        mLoadStreamsTask.execute();

    }

    /**
     * As an inner AsyncTask it keeps a reference to the activity while it runs. It reads and
     * writes the activity's fields liveStreamList, liveList, liveDatabase and adapter.
     */
    @SuppressLint("StaticFieldLeak")
    private class LoadStreamsTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Void... voids) {

            try {
                // Runs off the main thread; any exception thrown here is turned into a failed load
                // instead of crashing.
                return loadLiveStreams();
            } catch (Exception ex) {
                return false;
            }

        }

        /**
         * Runs on the main thread. On success a new adapter replaces the old one and is wrapped
         * first in a slide adapter chosen by the stored animation setting and then in a scale-in
         * adapter. On failure the grid is hidden and the no-data view is shown.
         */
        @Override
        protected void onPostExecute(Boolean success) {
            super.onPostExecute(success);

            // The spinner opened in onPreExecute is closed before either branch runs.
            AppUtils.dismissProgress();

            if (success) {

                adapter = new LiveSubCategoryAdapter(liveStreamList, context);

                OvershootInterpolator interpolator = new OvershootInterpolator(1f);
                SlideInUpAnimator overshootItemAnimator = new SlideInUpAnimator(interpolator);
                recyclerView.setItemAnimator(overshootItemAnimator);

                // Names other than the two slide-left and slide-right values, in any letter case,
                // fall through to the slide-in-bottom wrapper.
                String animation = AppSettings.getMovieCatAnimation(context);

                if (animation.equalsIgnoreCase("SlideInLeftAnimatorAdapter")) {

                    AnimationAdapter mSlideInLeftAnimatorAdapter = new SlideInLeftAnimationAdapter(adapter);
                    mSlideInLeftAnimatorAdapter.setDuration(1000);
                    // With firstOnly false, items animate every time they are bound during
                    // scrolling, not only on first appearance. Each animation lasts 1000 ms.
                    mSlideInLeftAnimatorAdapter.setFirstOnly(false);
                    recyclerView.setAdapter(new ScaleInAnimationAdapter(mSlideInLeftAnimatorAdapter));


                } else if (animation.equalsIgnoreCase("SlideInRightAnimatorAdapter")) {

                    AnimationAdapter mSlideInRightAnimatorAdapter = new SlideInRightAnimationAdapter(adapter);
                    mSlideInRightAnimatorAdapter.setDuration(1000);
                    mSlideInRightAnimatorAdapter.setFirstOnly(false);
                    recyclerView.setAdapter(new ScaleInAnimationAdapter(mSlideInRightAnimatorAdapter));

                } else {

                    AnimationAdapter mDefaultAdapter = new SlideInBottomAnimationAdapter(adapter);
                    mDefaultAdapter.setDuration(1000);
                    mDefaultAdapter.setFirstOnly(false);
                    recyclerView.setAdapter(new ScaleInAnimationAdapter(mDefaultAdapter));

                }

                adapter.notifyDataSetChanged();

            } else {

                AppUtils.dismissProgress();
                recyclerView.setVisibility(View.GONE);
                ll_no_data_found.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Runs on the main thread before doInBackground, so the spinner is visible for the whole
         * load.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            AppUtils.showSpinnerDialog(LiveSubcategoryActivity.this);
        }
    }

    /**
     * Builds liveStreamList from the favourites store or from the category, then attaches to each
     * channel the first EPG programme that matches its channel id among those at the current
     * shifted time. Returns true only when at least one channel was produced, so an empty category
     * counts as a failure. Any exception, including an unparsable programme start or stop, also
     * returns false.
     */
    private Boolean loadLiveStreams() {

        try {

            // A fresh list on each call, so the adapter from an earlier load keeps its own list
            // rather than seeing this one fill up.
            liveStreamList = new ArrayList<>();
            liveDatabase = new LiveDbHelper(context);

            // With a null categoryId nothing is loaded, even for the favourites type, and the
            // method returns false.
            if (categoryId != null) {

                String iscatClicked = getIntent().getStringExtra("cat_type");

                // A cat_type of favouriteType loads from the favourites store instead of the
                // category; the search and category launches give none. categoryId must still be
                // non-null to reach this point.
                if ("favouriteType".equalsIgnoreCase(iscatClicked)) {

                    LiveFavoriteDb liveFavoriteDb = new LiveFavoriteDb(this);
                    liveList = liveFavoriteDb.getLiveFavorites();

                } else {

                    liveList = liveDatabase.getCategoryStreams(categoryId);
                }

                // EPG times are compared as fourteen-digit local timestamps. Locale.US keeps the
                // digits ASCII whatever the device language is.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);

                // The EPG shift in milliseconds is added before formatting. For example, a shift
                // of 3600000 turns a local time of 14:30:05 into 15:30:05, and the formatted
                // string ends in 153005.
                long currentTime = LocalDateTime.now().toDateTime().getMillis() + EpgHelper.getEpgShift(context);
                String timeNow = String.valueOf(currentTime);
                String epgTime = simpleDateFormat.format(currentTime);


                // A single query with a null channel and the shifted time. Its rows are matched to
                // channels below by channel id, rather than by querying once per channel.
                ArrayList<EpgProgram> currentProgram = liveDatabase.getEpgForChannelAtTime(null, epgTime);
               Log.e("Player",""+epgTime);
                // Create Custom LiveStream Data class to implement 2 Augument i.e. Current Epg Title and EPG percentage to show on ProgressBar
                // because LiveDataModel does not contain EPG so we create this class to contol EPG incoming data before passing to Adapter
                for (int i = 0; i < liveList.size(); i++) {

                    LiveStreamDBModel liveStreamModel = new LiveStreamDBModel();
                    liveStreamModel.setNum(liveList.get(i).getNum());
                    liveStreamModel.setName(liveList.get(i).getName());
                    liveStreamModel.setStreamType(liveList.get(i).getStreamType());
                    liveStreamModel.setStreamId(liveList.get(i).getStreamId());
                    liveStreamModel.setStreamIcon(liveList.get(i).getStreamIcon());
                    liveStreamModel.setEpgChannelId(liveList.get(i).getEpgChannelId());
                    liveStreamModel.setAdded(liveList.get(i).getAdded());
                    liveStreamModel.setCategoryId(liveList.get(i).getCategoryId());
                    liveStreamModel.setCustomSid(liveList.get(i).getCustomSid());
                    liveStreamModel.setTvArchive(liveList.get(i).getTvArchive());
                    liveStreamModel.setDirectSource(liveList.get(i).getDirectSource());
                    liveStreamModel.setTvArchiveDuration(liveList.get(i).getTvArchiveDuration());
                    // Stays 0 for channels without a matching programme, and those also get no
                    // label.
                    int curPerc = 0;

                    // Attach the programme currently running on this channel
                    for (int j = 0; j < currentProgram.size(); j++) {

                        // A linear scan, so the cost grows with the number of channels times the
                        // number of programmes. Channels with a null EPG id never match, and the
                        // first match wins.
                        if (liveList.get(i).getEpgChannelId() != null && liveList.get(i).getEpgChannelId().equals(currentProgram.get(j).getChannelId())) {

                            // Parsing fails on a non-numeric start or stop value, and that
                            // exception aborts the whole load through the outer catch.
                            Long epgCurrentStartTime = Long.parseLong(currentProgram.get(j).getStart());
                            Long epgCurrentStopTime = Long.parseLong(currentProgram.get(j).getStop());
                            curPerc = EpgHelper.getProgressPercent(epgCurrentStartTime, epgCurrentStopTime,context);
                            Log.e("EpgPercenetage", "" + curPerc);

                            // A nonzero percentage p is stored as 100 minus p; for example, 30
                            // becomes 70. A result of 0 stays 0.
                            if (curPerc != 0)
                                curPerc = 100 - curPerc;

                            liveStreamModel.setLabel(currentProgram.get(j).getTitle());
                            liveStreamModel.setSortIndex(curPerc);
                            break;
                        }
                    }

                    liveStreamList.add(liveStreamModel);
                }


            }

            // The null check cannot fail here, since the list was created at the top of the
            // method; only the size decides the result.
            if (liveStreamList != null && liveStreamList.size() > 0) {
                return true;
            } else {
                return false;
            }

        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Re-applied on every resume: the decor root view is stored in shared AppState, and the system
     * UI is hidden again after returning from another screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        AppState.rootView=getWindow().getDecorView().getRootView();
        EpgHelper.hideSystemUi(this);
    }
}
