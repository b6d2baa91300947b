/*
 * Shows the user's favorite series in a grid, with search, pull-to-refresh, a sort dialog and an
 * options menu. onCreateView binds the views, wires the search box to the adapter's filter and
 * starts LoadSeriesTask. That task calls loadSeries off the main thread, which takes the list from
 * SeriesDataCache or else from SeriesFavoriteDb. onPostExecute then builds the adapter or shows
 * the empty layout. The adapter field stays null until a load succeeds, so search input before
 * then does nothing, and pull-to-refresh asks for confirmation before it clears the list and runs
 * the same task again.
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
import android.view.animation.OvershootInterpolator;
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.normenix.player.R;
import com.normenix.player.activities.LoginActivity;
import com.normenix.player.modelClass.SeriesDataModelClass;
import com.normenix.player.utils.animations.Transformations.GifImageView;

import app.database.AppSettings;
import app.database.SeriesFavoriteDb;

import app.iptv.loader.AppUtils;

import app.data.SeriesDataCache;

import adapters.SeriesSubCatAdapter;

import jp.wasabeef.recyclerview.adapters.AnimationAdapter;
import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInBottomAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInLeftAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInRightAnimationAdapter;
import jp.wasabeef.recyclerview.animators.SlideInUpAnimator;

import java.util.ArrayList;

import app.data.MovieCategoryCache;

/**
 * Fields marked BindView are filled by FavoriteSeriesFragment_ViewBinding when ButterKnife.bind
 * runs and are null before that.
 */
public class FavoriteSeriesFragment extends Fragment {
    @BindView(R.id.tv_title)
    TextView tv_title;
    /**
     * Not annotated, so onCreateView looks it up by hand instead of the binding class filling it.
     */
    EditText searchEditText;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.tv_no_fav_found)
    TextView tv_no_fav_found;
    @BindView(R.id.ll_search_appbar)
    LinearLayout ll_search_appbar; @BindView(R.id.ll_no_data_found) LinearLayout ll_no_data_found;
    @BindView(R.id.iv_search)
    ImageView iv_search; @BindView(R.id.iv_cancel) ImageView iv_cancel; @BindView(R.id.iv_searchicon) ImageView iv_searchicon; @BindView(R.id.iv_option) ImageView iv_option;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.rl_appbar)
    RelativeLayout rl_appbar;

    /**
     * Created in onCreateView; loadSeries reads from it on the background thread.
     */
    private SeriesFavoriteDb dbHelper;
    private Context context;
    /**
     * Assigned by loadSeries on a worker thread and read by onPostExecute on the main thread; it
     * holds whatever list SeriesDataCache.getSeries or dbHelper.getAllSeries returned.
     */
    private ArrayList<SeriesDataModelClass> seriesList;
    /**
     * Null until the first successful load, which is why every filter call checks it first.
     */
    private SeriesSubCatAdapter adapter;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                   Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_favorite, container, false);
        // Must run before any bound field such as tv_title or recyclerView is used below.
        ButterKnife.bind(this, view);

        context = getContext();


        searchEditText = view.findViewById(R.id.et_searchText);


        tv_title.setText(getResources().getString(R.string.favorites));

        seriesList = new ArrayList<>();

        GifImageView giv = view.findViewById(R.id.gifImageView);
        giv.setImageResource(R.drawable.loaderr);
        searchEditText.setClickable(true);
        searchEditText.setFocusable(true);

        // Filters on every keystroke; text typed before the first load finishes is ignored because
        // adapter is still null.
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // filter the list as the query changes
                if (adapter != null) {
                    adapter.filter(s.toString(), ll_no_data_found);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        dbHelper = new SeriesFavoriteDb(context);

        int totalColumns = AppUtils.getColumnCount(context);


        // Uses one more column than AppUtils.getColumnCount reports: a count of 3 gives a 4-column
        // grid.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(),totalColumns+1  ));
        swipeRefreshLayout.setColorSchemeResources(R.color.textColorPrimary);
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.colorAccent);
        // A pull does not reload directly; it opens the confirmation dialog, and the spinner is
        // stopped either by the No button or by onPostExecute.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                showRefreshDialog();
            }
        });
        // The shared thread pool lets this load run alongside other AsyncTasks instead of queuing
        // behind them on the serial executor.
        new LoadSeriesTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        return view;
    }

    /**
     * true shows the grid and hides the empty layout; false does the reverse, but only while
     * ll_no_data_found is still bound.
     */
    void updateViewVisibility(Boolean visibility) {
        if (visibility) {
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            ll_no_data_found.setVisibility(View.GONE);
        } else {
            if (ll_no_data_found != null) {
                ll_no_data_found.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                swipeRefreshLayout.setVisibility(View.GONE);
            }

        }
    }

    // Uses the cached list first and falls back to the favorites database
    public Boolean loadSeries() {
        // Runs on LoadSeriesTask's worker thread. It returns true only for a non-empty list, and
        // any exception is swallowed and reported as false, which onPostExecute shows as the empty
        // state.
        try {
            seriesList = SeriesDataCache.getInstance().getSeries();


            if (seriesList != null && seriesList.size() > 0) {
                return true;
            } else {
                seriesList = dbHelper.getAllSeries();



                if (seriesList != null && seriesList.size() > 0) {
                    // Only a non-empty database result is cached, so an empty favorites table
                    // leaves the cache as it was and the next load queries the database again.
                    SeriesDataCache.getInstance().setSeries(seriesList);
                    return true;
                } else {

                    return false;
                }
            }
        } catch (Exception e) {
            return false;

        }
    }


    /**
     * The binding class routes clicks on each listed view here through a debouncing listener.
     */
    @OnClick({R.id.iv_search, R.id.iv_cancel, R.id.iv_searchicon, R.id.iv_option})
    public void onclick(View view) {
        switch (view.getId()) {

            // Swaps the title bar for the search bar; iv_cancel swaps them back without clearing
            // the query or the current filter.
            case R.id.iv_search:

                rl_appbar.setVisibility(View.GONE);
                ll_search_appbar.setVisibility(View.VISIBLE);
                break;

            case R.id.iv_cancel:

                rl_appbar.setVisibility(View.VISIBLE);
                ll_search_appbar.setVisibility(View.GONE);
                break;

            // Applies the current text again; the TextWatcher already filters on each change.
            case R.id.iv_searchicon:

                searchSeries();
                break;

            // No break here, so control falls into default, which only breaks.
            case R.id.iv_option:
                showSortMenu();

            default:
                break;
        }
    }
    private void searchSeries() {

        String movieSearchQuery = searchEditText.getText().toString();
        if (adapter != null) {
            adapter.filter(movieSearchQuery, ll_no_data_found);
        }
    }
    /**
     * Starts a fresh LoadSeriesTask on each call; the Yes button of the refresh dialog uses it.
     */
    public void reloadSeries() {
        new LoadSeriesTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    /**
     * A non-static inner class so it can reach the fragment's fields; the lint warning about
     * holding the outer instance is suppressed.
     */
    @SuppressLint("StaticFieldLeak")
    private class LoadSeriesTask extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            return loadSeries();
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);

            // Only a pull-to-refresh leaves the spinner on, so the toast shows after refreshes and
            // not after the first load.
            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
                AppUtils.showToast(context, "Refresh Favorite Movies successfully");
            }
            if (result && seriesList != null && seriesList.size() > 0) {
                updateViewVisibility(true);
                // A new adapter is built on every successful load, replacing the previous one and
                // whatever filter it held.
                adapter = new SeriesSubCatAdapter(seriesList, context);
                SlideInUpAnimator itemAnimator = new SlideInUpAnimator(new OvershootInterpolator(1));
                recyclerView.setItemAnimator(itemAnimator);
                // The setting picks the wrapper. "SlideInLeftAnimatorAdapter" or
                // "SlideInRightAnimatorAdapter", compared case-insensitively, choose those slides;
                // any other value slides in from the bottom. Each wrapper is nested in
                // ScaleInAnimationAdapter, so items slide and scale together.
                String animations = AppSettings.getMovieCatAnimation(context);
                AnimationAdapter animationAdapter;
                if (animations.equalsIgnoreCase("SlideInLeftAnimatorAdapter")) {
                    animationAdapter = new SlideInLeftAnimationAdapter(adapter);
                    // 1000 ms per item, and setFirstOnly(false) replays the animation each time a
                    // row is bound, not only when it first appears.
                    animationAdapter.setDuration(1000);
                    animationAdapter.setFirstOnly(false);
                    recyclerView.setAdapter(new ScaleInAnimationAdapter(animationAdapter));
                } else if (animations.equalsIgnoreCase("SlideInRightAnimatorAdapter")){
                    animationAdapter = new SlideInRightAnimationAdapter(adapter);
                    animationAdapter.setDuration(1000);
                    animationAdapter.setFirstOnly(false);
                    recyclerView.setAdapter(new ScaleInAnimationAdapter(animationAdapter));
                }else {
                    animationAdapter = new SlideInBottomAnimationAdapter(adapter);
                    animationAdapter.setDuration(1000);
                    animationAdapter.setFirstOnly(false);
                    recyclerView.setAdapter(new ScaleInAnimationAdapter(animationAdapter));
                }

                adapter.notifyDataSetChanged();
            } else {
                updateViewVisibility(false);
            }
        }
    }
    /**
     * Non-cancelable, so the user must pick No or yes; No only stops the spinner.
     */
    private void showRefreshDialog() {
        AlertDialog.Builder alertDialog2 = new AlertDialog.Builder(getActivity(), R.style.AlertDialogCustom)
                .setCancelable(false).setTitle("Confirm to Refreshing...").setIcon(R.drawable.ic_question)
                .setMessage("Do you want to Refresh Movies from locally ?").setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }
                }).setPositiveButton("yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Clears the movie category cache and the current list, then reloads; the
                        // spinner keeps turning until onPostExecute stops it.
                        MovieCategoryCache.getInstance().setMovieCategories(null);
                        seriesList.clear();

                        reloadSeries();

                    }
                });
        alertDialog2.show();

    }

    /**
     * MenuBuilder and MenuPopupHelper are restricted AppCompat APIs, hence the suppression; they
     * allow setForceShowIcon so menu icons appear in the popup.
     */
    @SuppressLint("RestrictedApi")
    private void showSortMenu() {

        MenuBuilder popupMenu = new MenuBuilder(context);
        MenuInflater inflater = new MenuInflater(getContext());
        inflater.inflate(R.menu.menu_subcatactivity, popupMenu);
        MenuPopupHelper menuHelper;
        // Anchored to the options icon that was tapped.
        menuHelper = new MenuPopupHelper(context, popupMenu, iv_option);
        menuHelper.setForceShowIcon(true);

        popupMenu.setCallback(new MenuBuilder.Callback() {
            @Override
            public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
                switch (item.getItemId()) {

                    case R.id.sort:

                        showSortOptions();
                        return true;
                    // Opens the login screen in a new task and clears the existing task, so Back
                    // does not return here.
                    case R.id.logout:
                        Intent intent = new Intent(context, LoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                | Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        return true;


                }
                // Items other than sort and logout return false and are left unhandled.
                return false;
            }

            @Override
            public void onMenuModeChange(MenuBuilder menu) {

            }
        });
        menuHelper.show();

    }

    private void showSortOptions() {

        LinearLayout viewGroup = getActivity().findViewById(R.id.ll_sorting_layout);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a non-null root, inflate attaches sort_alert_box to ll_sorting_layout and returns
        // that container; with a null root it returns the inflated view. Either way, the lookups
        // below search its subtree.
        View sortView = layoutInflater.inflate(R.layout.sort_alert_box, viewGroup);

        final PopupWindow popupWindow = new PopupWindow(context);
        popupWindow.setContentView(sortView);
        popupWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        // Full-screen popup centered in the window.
        popupWindow.showAtLocation(sortView, Gravity.CENTER, 0, 0);

        RadioGroup rg_radiogroup = sortView.findViewById(R.id.rg_radiogroup);
        Button btn_save = sortView.findViewById(R.id.btn_save);
        Button btn_cancel = sortView.findViewById(R.id.btn_cancel);

        RadioButton rb_Default = sortView.findViewById(R.id.rb_Default);
        RadioButton rb_top_added = sortView.findViewById(R.id.rb_top_added);
        // Top-added is hidden on this screen, yet a stored "1" still checks it below.
        rb_top_added.setVisibility(View.GONE);
        RadioButton rb_atoz = sortView.findViewById(R.id.rb_atoz);
        RadioButton rb_ztoa = sortView.findViewById(R.id.rb_ztoa);


        // Codes shared with setFavSort below: "1" top added, "2" A to Z, "3" Z to A; anything
        // else, including "0", checks Default.
        switch (AppSettings.getFavSort(context)) {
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

                popupWindow.dismiss();

            }
        });

        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Maps the checked button back to a code by comparing its label with the string
                // resources, so labels and resources must match. For example, a button whose text
                // equals sort_atoz saves "2", and an unmatched label saves "0".
                int selectedId = rg_radiogroup.getCheckedRadioButtonId();
                RadioButton radioButton = sortView.findViewById(selectedId);
                if (radioButton.getText().toString().equals(getResources().getString(R.string.sort_top_added))) {
                    AppSettings.setFavSort("1", context);
                } else if (radioButton.getText().toString().equals(getResources().getString(R.string.sort_atoz))) {
                    AppSettings.setFavSort("2", context);
                } else if (radioButton.getText().toString().equals(getResources().getString(R.string.sort_ztoa))) {
                    AppSettings.setFavSort("3", context);
                } else {
                    AppSettings.setFavSort("0", context);
                }
                popupWindow.dismiss();

            }
        });

    }

}
