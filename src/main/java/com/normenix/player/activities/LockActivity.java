/*
 * Lists live, movie and series categories through ParentalLockAdapter and lets the user change the
 * lock password, on a screen with four tabs. Choosing one of the first three tabs shows a loader
 * and passes the work to a single background thread. That thread reads the categories from the
 * matching database and posts them back to the main thread to fill the list. The fourth tab shows
 * the password form. The save button's click, wired by the generated binding, checks the old
 * password against the stored one, or against the default one if none is stored, then updates or
 * inserts the new one and closes the screen. onCreate must bind the views and open passwordDb
 * before any tab or click handler runs.
 */
package com.normenix.player.activities;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.normenix.player.R;
import com.normenix.player.datebase.ParentalLockAdapter;
import com.normenix.player.modelClass.LiveCategoriesModelClass;
import com.normenix.player.modelClass.LiveDataModelClass;
import com.normenix.player.modelClass.MovieCategriesModelClass;
import com.normenix.player.modelClass.MoviesDataModelClass;
import com.normenix.player.modelClass.PasswordModel;
import com.normenix.player.modelClass.SeriesCategoriesModelClass;
import com.normenix.player.modelClass.SeriesDataModelClass;
import com.google.android.material.tabs.TabLayout;

import app.database.AccountPrefs;
import app.database.AppSettings;
import app.database.CategoryItem;
import app.database.LiveDbHelper;
import app.database.MoviesDatabase;
import app.database.PasswordDatabase;
import app.database.SeriesDatabase;
import app.data.EpgHelper;
import app.iptv.loader.AppState;
import app.iptv.loader.AppUtils;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LockActivity extends AppCompatActivity {
    @BindView(R.id.tv_old_password)
    EditText tvOldPassword;
    @BindView(R.id.tv_new_password)
    EditText tvNewPassword;
    @BindView(R.id.tv_confirm_password)
    EditText tvConfirmPassword;
    TabLayout tabLayout;
    RecyclerView recyclerView;
    TextView noDataText;
    LinearLayout loader;
    public Button saveButton;
    Context context;
    PasswordDatabase passwordDb;
    @BindView(R.id.fl_update_password)
    FrameLayout fl_update_password;
    @BindView(R.id.rl_categories)
    RelativeLayout rl_categories;
    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    /**
     * There is only one worker thread, so loads started by quick tab switches run one after
     * another and post their results in the order the tabs were chosen; onDestroy shuts it down.
     */
    ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Main-thread handler that hands loaded categories back to the UI, since views may only be
     * changed on that thread.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Snapshots of the three password fields, taken again on each save click and each time the
     * password tab opens.
     */
    private String oldPassword = "";
    private String newPassword = "";
    private String confirmPassword = "";

    /**
     * The null check makes a call before binding, or after unbind has set the fields to null, do
     * nothing instead of throwing.
     */
    private void clearPasswordFields() {
        if (tvOldPassword != null && tvConfirmPassword != null && tvNewPassword != null) {
            tvOldPassword.getText().clear();
            tvConfirmPassword.getText().clear();
            tvNewPassword.getText().clear();
        }
    }

    /**
     * Returns true only when both strings are non-empty and does not compare them; the caller
     * checks equality afterwards. An empty new password shows the new-password error, and an empty
     * confirmation, for example ("1234", ""), shows the confirm error; each toast is skipped while
     * context is unset.
     */
    private boolean validateNewPassword(String newPassword, String confirmPassword) {
        if (newPassword == null || newPassword.equals("") || newPassword.isEmpty()) {
            if (context != null) {
                Toast.makeText(context, getResources().getString(R.string.enter_new_password_error), Toast.LENGTH_SHORT).show();
            }
            return false;
        } else if ((newPassword.isEmpty() || newPassword.equals("")) || (confirmPassword == null && confirmPassword.isEmpty()) || confirmPassword.equals("")) {
            if (context != null) {
                Toast.makeText(context, getResources().getString(R.string.enter_confirm_password_error), Toast.LENGTH_SHORT).show();
            }
            return false;
        } else if ((newPassword.isEmpty() || newPassword.equals("")) || (confirmPassword.isEmpty() || confirmPassword.equals(""))) {
            return false;
        } else {
            return true;
        }
    }

    static void showPasswordInput(LockActivity act) {
        act.captureInputsAndShowKeyboard();
    }

    /**
     * Copies the current field texts into the snapshot fields, then focuses the old-password field
     * and asks the input method to show the keyboard. SHOW_IMPLICIT marks the request as not made
     * directly by the user, so the system may decline to show it.
     */
    private void captureInputsAndShowKeyboard() {
        oldPassword = String.valueOf(tvOldPassword.getText());
        newPassword = String.valueOf(tvNewPassword.getText());
        confirmPassword = String.valueOf(tvConfirmPassword.getText());

        tvOldPassword.requestFocus();
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
                .showSoftInput(tvOldPassword, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * The order of the tabs fixes the positions that onTabSelected switches on: 0 live, 1 movies,
     * 2 series, 3 password. The listener is added after the tabs, so auto-selecting the first tab
     * fires no load, which is why onCreate loads the live list itself.
     */
    private void setupTabs() {
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.live_categories)));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.vod_categories)));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.series_categories)));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.update_password_heading)));

        tabLayout.addOnTabSelectedListener(new tabSelectedListner());
    }

    /**
     * Shows the success toast, then empties all three fields.
     */
    private void onPasswordUpdated() {
        if (context != null) {
            Toast.makeText(context, getResources().getString(R.string.password_updated), Toast.LENGTH_SHORT).show();
        }
        clearPasswordFields();
    }

    private class tabSelectedListner implements TabLayout.OnTabSelectedListener {
        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            int pos = tab.getPosition();
            tab.getTag();
            // Positions 0 to 2 show the category panel, hide the password form and start a
            // background load; position 3 only shows the form and opens the keyboard.
            switch (pos) {
                case 0:
                    rl_categories.setVisibility(View.VISIBLE);
                    fl_update_password.setVisibility(View.GONE);
                    loadTab("live");
                    break;
                case 1:
                    rl_categories.setVisibility(View.VISIBLE);
                    fl_update_password.setVisibility(View.GONE);
                    loadTab("movies");
                    break;
                case 2:
                    // Any type other than "live" or "movies" loads the series categories
                    rl_categories.setVisibility(View.VISIBLE);
                    fl_update_password.setVisibility(View.GONE);
                    loadTab("");
                    break;
                case 3:
                    fl_update_password.setVisibility(View.VISIBLE);
                    showPasswordInput(LockActivity.this);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            tab.getPosition();
            tab.getTag();
        }
    }

    /**
     * Called only through loadTab's executor, so the database reads stay off the main thread. Any
     * type other than live or movies falls to the series branch. For each category it fetches that
     * category's streams and skips the category when the list is null or empty. For example, three
     * categories with 5, 0 and 2 streams give two items. The count is stored on the model, but
     * each CategoryItem gets only the id and name.
     */
    private void loadCategories(String type) {
        ArrayList<CategoryItem> remoteCategories = new ArrayList<>();

        if (type.equalsIgnoreCase("live")) {
            LiveDbHelper liveDbHelper = new LiveDbHelper(this);
            ArrayList<LiveCategoriesModelClass> liveCategoriesWithCount = liveDbHelper.getLiveCategories();
            if (liveCategoriesWithCount != null) {
                for (LiveCategoriesModelClass category : liveCategoriesWithCount) {
                    ArrayList<LiveDataModelClass> sortedStreamsByCategory = liveDbHelper.getCategoryStreams(category.getCategoryId());
                    if (sortedStreamsByCategory == null || sortedStreamsByCategory.isEmpty()) {
                        continue;
                    }

                    category.setIndex(sortedStreamsByCategory.size());
                    CategoryItem item = new CategoryItem();
                    item.setCategoryId(category.getCategoryId());
                    item.setCategoryName(category.getCategoryName());
                    remoteCategories.add(item);
                }
            }
        } else if (type.equalsIgnoreCase("movies")) {
            MoviesDatabase moviesDbHelper = new MoviesDatabase(this);
            ArrayList<MovieCategriesModelClass> movieCategoriesWithCount = moviesDbHelper.getMovieCategories();
            if (movieCategoriesWithCount != null) {
                for (MovieCategriesModelClass category : movieCategoriesWithCount) {
                    ArrayList<MoviesDataModelClass> sortedStreamsByCategory = moviesDbHelper.getSortedStreamsByCategory(category.getCategoryId());
                    if (sortedStreamsByCategory == null || sortedStreamsByCategory.isEmpty()) {
                        continue;
                    }

                    category.setIndex(sortedStreamsByCategory.size());
                    CategoryItem item = new CategoryItem();
                    item.setCategoryId(category.getCategoryId());
                    item.setCategoryName(category.getCategoryName());
                    remoteCategories.add(item);
                }
            }
        } else {
            SeriesDatabase seriesDbHelper = new SeriesDatabase(this);
            ArrayList<SeriesCategoriesModelClass> seriesCategoriesWithCount = seriesDbHelper.getAllCategories();
            if (seriesCategoriesWithCount != null) {
                for (SeriesCategoriesModelClass category : seriesCategoriesWithCount) {
                    ArrayList<SeriesDataModelClass> sortedSeriesByCategories = seriesDbHelper.getSortedSeriesByCategory(category.getCategoryId());
                    if (sortedSeriesByCategories == null || sortedSeriesByCategories.isEmpty()) {
                        continue;
                    }

                    category.setSortOrder(sortedSeriesByCategories.size());
                    CategoryItem item = new CategoryItem();
                    item.setCategoryId(category.getCategoryId());
                    item.setCategoryName(category.getCategoryName());
                    remoteCategories.add(item);
                }
            }
        }

        // The result is posted through the handler rather than shown here, because this runs on
        // the worker thread and views may only be touched on the main thread.
        handler.post(() -> showCategories(remoteCategories, type));
    }

    /**
     * Hides the list and shows the loader at once on the calling main thread; showCategories
     * reverses this when the load ends.
     */
    public void loadTab(String tabType) {
        recyclerView.setVisibility(View.GONE);
        loader.setVisibility(View.VISIBLE);
        executor.execute(() -> loadCategories(tabType));
    }

    /**
     * Builds a new adapter and layout manager on every load, replacing the previous tab's list. An
     * empty list hides the RecyclerView and shows the no-data text instead.
     */
    private void showCategories(ArrayList<CategoryItem> categories, String tabType) {
        loader.setVisibility(View.GONE);
        if (!categories.isEmpty()) {
            recyclerView.setVisibility(View.VISIBLE);
            noDataText.setVisibility(View.GONE);

            ParentalLockAdapter adapter = new ParentalLockAdapter(categories, this, tabType);

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(adapter);
        } else {
            recyclerView.setVisibility(View.GONE);
            noDataText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Scans the rows stored for the current user id for those whose getPassword equals the
     * username. Each matching row with a non-empty getMessage becomes the stored password, and the
     * last such row wins. The check passes only when such a row exists and the typed old password
     * is non-empty and matches it exactly, case included. Example: a row holding 1234 with input
     * 1234 gives true, while input 12345, or no matching row, gives false.
     */
    private boolean checkOldPassword(String userName, String oldPassword, int id) {
        ArrayList<PasswordModel> arrayList = passwordDb.getPasswords(AppSettings.getUserId(context));
        boolean invalidPassword = false;
        String fetchedPassword = "";
        if (arrayList != null) {
            for (PasswordModel item : arrayList) {
                if (item.getPassword().equals(userName)) {
                    if (!item.getMessage().isEmpty()) {
                        invalidPassword = true;
                        fetchedPassword = item.getMessage();
                    }
                }
            }
        }
        return invalidPassword && oldPassword != null && (!oldPassword.isEmpty()) &&
                (!oldPassword.equals("")) && (!fetchedPassword.equals("")) &&
                (fetchedPassword.equals(oldPassword));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.applyThemeFromPrefs(this);
        // Views exist only after setContentView, so bind and every findViewById must follow it,
        // and loadTab below needs loader and recyclerView already found.
        setContentView(R.layout.activity_lock);
        ButterKnife.bind(this);
        context = this;
        saveButton = findViewById(R.id.bt_save_password);
        passwordDb = new PasswordDatabase(context);
        loader = findViewById(R.id.ll_loader);
        tabLayout = findViewById(R.id.tab_layout_invoices);
        recyclerView = findViewById(R.id.recy_categories);
        noDataText = findViewById(R.id.tv_no_data_found);

        setupTabs();
        // The first tab is already selected without firing the listener, so its list has to be
        // loaded directly.
        loadTab("live");

        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Set up focus change listener for the button
        saveButton.setOnFocusChangeListener(new FocusScaleListener(saveButton, this));
    }

    /**
     * Lets the activity close first, then sets the shared AppState.backPressed flag.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        AppState.backPressed = true;
    }

    /**
     * Runs on every return to the foreground, refreshing the shared root-view reference and hiding
     * the system bars again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        AppState.rootView = getWindow().getDecorView().getRootView();
        EpgHelper.hideSystemUi(this);
    }

    @Override
    protected void onDestroy() {
        // shutdownNow tries to interrupt a load still running and drops queued loads before the
        // activity is torn down.
        executor.shutdownNow();
        super.onDestroy();
    }

    /**
     * Runs through the binding's click listener. If passwords are stored for the user, the old
     * password must match the stored one. If none are stored, it must equal the default lock
     * password ignoring case; otherwise the method returns silently. In both cases the new and
     * confirmation fields must be non-empty and equal. On success the record is updated or
     * inserted, a toast is shown, the form is cleared and the activity finishes.
     */
    @OnClick(R.id.bt_save_password)
    public void onViewClicked() {
        if (context != null) {
            oldPassword = String.valueOf(tvOldPassword.getText());
            newPassword = String.valueOf(tvNewPassword.getText());
            confirmPassword = String.valueOf(tvConfirmPassword.getText());
            String userName = AccountPrefs.getUsername(context);

            // This count decides between changing an existing password and setting the first one.
            int passwordCount = passwordDb.getPasswords(AppSettings.getUserId(context)).size();

            if (passwordCount > 0) {
                if (!checkOldPassword(userName, oldPassword, AppSettings.getUserId(context))) {
                    if (context != null) {
                        Toast.makeText(context, getResources().getString(R.string.invalid_old_password), Toast.LENGTH_SHORT).show();
                    }
                } else if (validateNewPassword(newPassword, confirmPassword)) {
                    if (newPassword.equals(confirmPassword)) {
                        passwordDb.updatePassword(userName, newPassword, AppSettings.getUserId(context));
                        onPasswordUpdated();
                        finish();
                        return;
                    } else if (context != null) {
                        Toast.makeText(context, getResources().getString(R.string.parental_setting_new_confirm_password_error), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    return;
                }
            } else if (oldPassword.equalsIgnoreCase(AppSettings.getDefaultLockPassword(this))) {
                // No stored password yet: the old password must match the default one
                if (validateNewPassword(newPassword, confirmPassword)) {
                    if (newPassword.equals(confirmPassword)) {
                        // The row stores the username through setPassword, the new password
                        // through setMessage and the user id through setStatus, the layout that
                        // checkOldPassword reads back.
                        PasswordModel model = new PasswordModel();
                        model.setPassword(userName);
                        model.setMessage(newPassword);
                        model.setStatus(AppSettings.getUserId(this));
                        passwordDb.insertPassword(model);
                        onPasswordUpdated();
                        finish();
                        return;
                    } else if (context != null) {
                        Toast.makeText(context, getResources().getString(R.string.parental_setting_new_confirm_password_error), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    return;
                }
            } else {
                return;
            }
            // Reached only after an invalid old password or a mismatch between new and
            // confirmation, for example 1234 and 1243. Other failures return earlier and keep the
            // typed text.
            clearPasswordFields();
        }
    }

    /**
     * Scales its target up on focus and back down on blur with 150 ms animations, and swaps the
     * save button's background and text color.
     */
    public class FocusScaleListener implements View.OnFocusChangeListener {

        private View targetView;        // The view to apply animations and tag checks
        private Context context;

        // Constructor to initialize the target view and context
        public FocusScaleListener(View targetView, Context context) {
            this.targetView = targetView;
            this.context = context;
        }

        // Helper method to animate scaling along the X-axis
        private void animateScaleX(float scale) {
            ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(targetView, "scaleX", scale);
            scaleXAnimator.setDuration(150);
            scaleXAnimator.start();
        }

        // Helper method to animate scaling along the Y-axis
        private void animateScaleY(float scale) {
            ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(targetView, "scaleY", scale);
            scaleYAnimator.setDuration(150);
            scaleYAnimator.start();
        }

        @SuppressLint("ResourceType")
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Handle focus changes
            if (hasFocus) {
                // Apply focus scaling effect
                float scale = hasFocus ? 1.12f : 1.0f;
                // Only a target tagged "2" gets the 1.12 scale and the focused style. On blur,
                // every target is scaled back to 1.0, but only the tagged one has its style
                // restored.
                if (targetView != null && targetView.getTag() != null) {
                    if (targetView.getTag().equals("2")) {
                        // Animate to the specified scale (focused state)
                        animateScaleX(scale);
                        animateScaleY(scale);

                        // Change background and text color for focused state
                        saveButton.setBackgroundResource(R.drawable.shape_button_focus);
                        // The style goes to the outer saveButton field rather than to targetView;
                        // onCreate wires both to the same view.
                        saveButton.setTextColor(context.getResources().getColor(R.color.white));
                    }
                }
            } else {
                // Apply unfocus scaling effect
                animateScaleX(1.0f);
                animateScaleY(1.0f);

                if (targetView != null && targetView.getTag() != null) {
                    if (targetView.getTag().equals("2")) {
                        // Change background and text color for unfocused state
                        saveButton.setBackgroundResource(R.drawable.shape_bt_unfocus);
                        saveButton.setTextColor(context.getResources().getColor(R.color.black));
                    }
                }
            }
        }
    }
}
