/*
 * Shows the series categories as a list. A background task reads them from the series database,
 * puts an ALL entry first and adds an UnCategories entry when uncategorised series exist. It then
 * publishes the list to the shared category cache and builds an animated adapter. The search bar
 * filters through that adapter, and the options menu offers logout and a sort-order popup whose
 * save starts a reload. Pulling to refresh asks for confirmation before the app-wide series
 * refresh starts. ButterKnife fills the view fields in onCreateView before any of this runs.
 */
package com.normenix.player.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.normenix.player.R;
import com.normenix.player.activities.LoginActivity;
import com.normenix.player.modelClass.SeriesCategoriesModelClass;
import com.normenix.player.utils.animations.Transformations.GifImageView;

import app.database.AppSettings;
import app.database.SeriesDatabase;

import app.iptv.loader.AppState;
import app.iptv.loader.AppUtils;

import app.data.SeriesCategoryCache;

import adapters.SeriesCategoryAdapter;

import jp.wasabeef.recyclerview.adapters.AnimationAdapter;
import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInBottomAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInLeftAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInRightAnimationAdapter;

import java.util.ArrayList;

public class SeriesCatFragment extends Fragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.ll_no_data_found)
    LinearLayout ll_no_data_found;

    @BindView(R.id.tv_no_cat_found)
    TextView tv_no_cat_found;

    @BindView(R.id.ll_search_appbar)
    LinearLayout ll_search_appbar;

    @BindView(R.id.iv_search)
    ImageView iv_search;

    @BindView(R.id.iv_cancel)
    ImageView iv_cancel;

    @BindView(R.id.et_searchText)
    EditText et_searchText;

    @BindView(R.id.rl_appbar)
    RelativeLayout rl_appbar;

    @BindView(R.id.ll_progress)
    LinearLayout ll_progress;

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.iv_option)
    ImageView iv_option;

    @BindView(R.id.tv_title)
    TextView tv_title;

    /**
     * Full category list, built by loadCategories on the task's worker thread and read in
     * onPostExecute on the main thread; the adapter is constructed from this list.
     */
    ArrayList<SeriesCategoriesModelClass> categories;
    SeriesCategoryAdapter adapter;
    private ArrayList<SeriesCategoriesModelClass> filteredCategories;
    private ArrayList<String> tempNames = new ArrayList<>();
    SeriesDatabase database;
    /**
     * Set once in onCreate and used later by the menu, the sort popup, the settings reads and the
     * adapter.
     */
    Context context;
    View rootView;

    /**
     * Static entry point the background task uses to run the load against a given fragment; it
     * returns exactly what loadCategories returns.
     */
    static boolean loadCategoriesFor(SeriesCatFragment seriesCatFragment) {
        return seriesCatFragment.loadCategories();
    }

    /**
     * Static entry point the swipe-to-refresh listener uses to open the confirmation dialog.
     */
    static void onRefreshRequested(SeriesCatFragment seriesCatFragment) {
        seriesCatFragment.showRefreshDialog();
    }

    /**
     * Runs on the worker thread. It returns true only when the database yields at least one
     * category or uncategorised series exist; any exception during the read is swallowed and
     * reported as false. Example: three stored categories plus five series under id -2 give a
     * five-entry list of ALL, the three categories, then UnCategories.
     */
    private boolean loadCategories() {
        try {
            filteredCategories = new ArrayList<>();
            categories = database.getAllCategories();
            // Pseudo-category for series that belong to no category
            if (database.getCategorySeriesCount("-2") != 0) {
                SeriesCategoriesModelClass data = new SeriesCategoriesModelClass();
                data.setCategoryName("UnCategories");
                data.setCategoryId("-2");
                // Appended, so it ends up after all real categories and behind ALL once ALL is
                // inserted at index 0.
                categories.add(data);
            }
            if (categories != null && categories.size() > 0) {
                // Pseudo-category listing all series, always first
                SeriesCategoriesModelClass data = new SeriesCategoriesModelClass();
                data.setCategoryName("ALL");
                data.setCategoryId("-1");
                categories.add(0, data);
                // Publishes the finished list, ALL included, to the SeriesCategoryCache singleton;
                // this happens only on success, so a failed load leaves the cache as it was.
                SeriesCategoryCache.getInstance().setSeriesCategories(categories);
                return true;
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * Applies the current search text to the adapter and hands it tv_no_cat_found; it does nothing
     * until the first successful load has created an adapter.
     */
    private void filterCategories() {
        if (adapter != null) {
            adapter.filterCategories(et_searchText.getText().toString(), tv_no_cat_found);
        }
    }

    /**
     * The dialog cannot be dismissed by back or an outside touch, so it closes through one of its
     * two buttons. Both buttons stop the swipe indicator, and only yes starts the series refresh.
     */
    private void showRefreshDialog() {
        new AlertDialog.Builder(getActivity(), R.style.AlertDialogCustom).setCancelable(false)
                .setTitle("Confirm to Refreshing...")
                .setIcon(R.drawable.ic_question)
                .setMessage(R.string.do_you_want_to_refresh_series)
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }
                })
                .setPositiveButton("yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                        // Hands the series refresh to AppUtils with the series flag; this fragment
                        // starts no load of its own afterwards.
                        AppUtils.refreshData(getActivity(), AppState.REFRESH_SERIES);
                    }
                })
                .show();
    }

    /**
     * MenuBuilder and MenuPopupHelper are restricted AppCompat classes, hence the lint
     * suppression; MenuPopupHelper lets the popup force item icons to show.
     */
    @SuppressLint("RestrictedApi")
    private void showSortMenu() {

        MenuBuilder popupMenu = new MenuBuilder(context);
        MenuInflater menuInflater = new MenuInflater(getContext());
        menuInflater.inflate(R.menu.menu_subcatactivity, popupMenu);

        // Anchors the popup to the options icon, with icons forced visible.
        MenuPopupHelper menuPopupHelper = new MenuPopupHelper(context, popupMenu, iv_option);
        menuPopupHelper.setForceShowIcon(true);

        popupMenu.setCallback(new MenuBuilder.Callback() {
            @Override
            public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
                int i = item.getItemId();
                // Logout opens the login screen and finishes the host activity, so back does not
                // return here.
                if (i == R.id.logout) {
                    Intent intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                    getActivity().finish();
                    return true;
                } else if (i == R.id.sort) {
                    showSortPopup();
                    return true;
                }

                // Any other item is left unhandled.
                return false;
            }

            @Override
            public void onMenuModeChange(MenuBuilder menu) {

            }

            // Shows the sort choices in a full-screen PopupWindow centred on the screen, with the
            // radio button that matches the stored code pre-checked.
            private void showSortPopup() {
                final LinearLayout viewGroup = getActivity()
                        .findViewById(R.id.ll_sorting_layout);
                LayoutInflater layoutInflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                @SuppressLint("InflateParams") View popupView = layoutInflater.inflate(R.layout.sort_alert_box, viewGroup);
                final PopupWindow pw = new PopupWindow(context);
                pw.setContentView(popupView);
                pw.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                pw.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                pw.showAtLocation(popupView, Gravity.CENTER, 0, 0);
                final RadioGroup group = popupView.findViewById(R.id.rg_radiogroup);
                Button save = (Button) popupView.findViewById(R.id.btn_save);
                Button cancel = (Button) popupView.findViewById(R.id.btn_cancel);
                final RadioButton defaultSort = popupView.findViewById(R.id.rb_Default);
                final RadioButton topAdd = popupView.findViewById(R.id.rb_top_added);
                // Top-added stays hidden for series categories, yet a stored code of 1 still
                // checks it below.
                topAdd.setVisibility(View.GONE);
                final RadioButton aTOz = popupView.findViewById(R.id.rb_atoz);
                final RadioButton zToA = popupView.findViewById(R.id.rb_ztoa);
                // Stored codes are 1 for top added, 2 for A to Z and 3 for Z to A; any other
                // value, including 0, checks the default button.
                String value = AppSettings.getSeriesCatSort(context);
                switch (value) {
                    case "1":
                        topAdd.setChecked(true);
                        break;
                    case "2":
                        aTOz.setChecked(true);
                        break;
                    case "3":
                        zToA.setChecked(true);
                        break;
                    default:
                        defaultSort.setChecked(true);
                        break;
                }

                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        pw.dismiss();
                    }
                });

                save.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Maps the checked button to a code by comparing its label with the string
                        // resources, so the mapping depends on the layout labels matching those
                        // strings; an unmatched label stores 0. Example: choosing the A to Z
                        // button stores 2.
                        int selectedId = group.getCheckedRadioButtonId();
                        RadioButton radioButton = popupView.findViewById(selectedId);
                        if (radioButton.getText().toString().equals(getResources()
                                .getString(R.string.sort_top_added))) {
                            AppSettings.setSeriesCatSort("1", context);
                        } else if (radioButton.getText().toString().equals(getResources()
                                .getString(R.string.sort_atoz))) {
                            AppSettings.setSeriesCatSort("2", context);
                        } else if (radioButton.getText().toString().equals(getResources()
                                .getString(R.string.sort_ztoa))) {
                            AppSettings.setSeriesCatSort("3", context);
                        } else {
                            AppSettings.setSeriesCatSort("0", context);
                        }
                        // Closes the popup first, then starts a fresh load task so the list is
                        // rebuilt after the setting changes.
                        pw.dismiss();
                        new CategoriesLoadTask().execute();
                    }
                });
            }
        });
        menuPopupHelper.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                Bundle savedInstanceState) {
        @SuppressLint("InflateParams") View root = rootView =
                inflater.inflate(R.layout.fragment_series_cat, container, false);
        // Binding must happen before any field is used below; it fills the view fields and wires
        // the click handlers to onclick.
        ButterKnife.bind(this, root);
        GifImageView gifImageView = root
                .findViewById(R.id.gifImageView);
        gifImageView.setImageResource(R.drawable.loading_animation);
        // Created only once per fragment instance, so a recreated view keeps the same database
        // object.
        if (database == null) {
            database = new SeriesDatabase(getContext());
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false));
        // Guarantees a non-null list before the first load finishes.
        if (categories == null) categories = new ArrayList<>();
        // Filters on every keystroke, independently of the search icon button; before the first
        // load there is no adapter and typing has no effect.
        et_searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (adapter != null) {
                    adapter.filterCategories(s.toString(), tv_no_cat_found);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Re-fetches the view that binding has already assigned, then styles it and routes pulls
        // to the confirmation dialog.
        swipeRefreshLayout = root
                .findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.textColorPrimary);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                onRefreshRequested(SeriesCatFragment.this);
            }
        });
        // Starts the first load; the progress panel stays up until onPostExecute.
        new CategoriesLoadTask().execute();
        return root;
    }

    /**
     * Switches between the list and the empty-state panel, and in either case hides the progress
     * panel.
     */
    public void setContentVisible(Boolean isContentVisible) {
        if (isContentVisible) {
            recyclerView.setVisibility(View.VISIBLE);
            ll_no_data_found.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            ll_no_data_found.setVisibility(View.VISIBLE);
        }
        ll_progress.setVisibility(View.GONE);
    }

    /**
     * Single handler for the four clickable views wired by the binding class, dispatched by view
     * id.
     */
    @OnClick({R.id.iv_search, R.id.iv_cancel, R.id.iv_option, R.id.iv_searchicon})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.iv_searchicon:
                filterCategories();
                break;
            case R.id.iv_option:
                showSortMenu();
                break;
            // Search and cancel only swap which bar is visible; the typed text and the current
            // filter are left as they are.
            case R.id.iv_search:
                rl_appbar.setVisibility(View.GONE);
                ll_search_appbar.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_cancel:
                rl_appbar.setVisibility(View.VISIBLE);
                ll_search_appbar.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Loads on a worker thread and updates the views on the main thread; since an AsyncTask
     * instance runs only once, each reload creates a new task. As an inner class it holds the
     * fragment, hence the leak warning suppression.
     */
    @SuppressLint("StaticFieldLeak")
    private class CategoriesLoadTask extends AsyncTask<Void, Void,
                    Boolean> {
        @Override
        protected Boolean doInBackground(Void... params) {
            return loadCategoriesFor(SeriesCatFragment.this);
        }

        @Override
        protected void onPostExecute(Boolean bool) {
            super.onPostExecute(bool);
            // Progress is hidden and the list shown before the result is checked; a failed load
            // then switches to the empty state below.
            ll_progress.setVisibility(View.GONE);
            setContentVisible(true);
            // No load here follows a refresh: a confirmed refresh leaves through ImportActivity,
            // so only the swipe indicator is stopped and no refresh toast is shown.
            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
            // A new adapter replaces the old one on each successful load, so later filtering acts
            // on the fresh list.
            if (bool && categories != null && categories.size() > 0) {
                adapter = new SeriesCategoryAdapter(categories, context,
                        tv_no_cat_found, SeriesCatFragment.this);
                // Reads the animation choice from the movie category setting. The SlideInLeft and
                // SlideInRight names pick those slides, compared case-insensitively, and any other
                // value falls back to sliding in from the bottom.
                String animation = AppSettings
                        .getMovieCatAnimation(context);
                if (animation.equalsIgnoreCase("SlideInLeftAnimatorAdapter")) {
                    AnimationAdapter animatorAdapter = new SlideInLeftAnimationAdapter(adapter);
                    // Each branch sets one second per item, animates on every bind rather than
                    // only on first appearance, and wraps the slide in a scale-in animation.
                    animatorAdapter.setDuration(1000);
                    animatorAdapter.setFirstOnly(false);
                    recyclerView.setAdapter(new ScaleInAnimationAdapter(animatorAdapter));
                } else if (animation.equalsIgnoreCase("SlideInRightAnimatorAdapter")) {
                    AnimationAdapter animatorAdapter =
                            new SlideInRightAnimationAdapter(adapter);
                    animatorAdapter.setDuration(1000);
                    animatorAdapter.setFirstOnly(false);
                    recyclerView.setAdapter(new ScaleInAnimationAdapter(animatorAdapter));
                } else {
                    AnimationAdapter animatorAdapter =
                            new SlideInBottomAnimationAdapter(adapter);
                    animatorAdapter.setDuration(1000);
                    animatorAdapter.setFirstOnly(false);
                    recyclerView.setAdapter(new ScaleInAnimationAdapter(animatorAdapter));
                }
            } else {
                setContentVisible(false);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before the background work starts.
            ll_progress.setVisibility(View.VISIBLE);
        }
    }
}
