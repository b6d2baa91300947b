/*
 * Shows live TV categories in a list, each with its stream count and up to 25 of its streams
 * tagged with the programme airing now. When the view is created it binds the layout, wires the
 * search, refresh and menu controls, and starts LoadTask. loadLiveData runs off the main thread
 * and fills the shared fields categories, streamsByCategory and streamCounts from LiveDbHelper.
 * onPostExecute then reads those fields on the main thread to build the adapter or show the empty
 * view. Saving a sort choice stores it and runs LoadTask again.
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
import android.util.Log;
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

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.data.EpgHelper;
import app.data.LiveCategoryCache;
import app.data.UtcZone;
import app.database.AppSettings;
import app.database.LiveDbHelper;
import app.iptv.loader.AppState;
import app.iptv.loader.AppUtils;
import adapters.LiveCategoryAdapter2;

import com.normenix.player.R;
import com.normenix.player.activities.LoginActivity;
import com.normenix.player.modelClass.LiveCategoriesModelClass;
import com.normenix.player.modelClass.LiveDataModelClass;
import com.normenix.player.modelClass.LiveStreamDBModel;
import com.normenix.player.utils.animations.Transformations.GifImageView;

import jp.wasabeef.recyclerview.adapters.AnimationAdapter;
import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInBottomAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInLeftAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInRightAnimationAdapter;
import jp.wasabeef.recyclerview.animators.SlideInUpAnimator;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

import model.EpgProgram;

import org.joda.time.LocalDateTime;

public class LiveCatFragment extends Fragment {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.ll_no_data_found)
    LinearLayout ll_no_data_found;
    @BindView(R.id.et_searchText)
    EditText et_searchText;
    @BindView(R.id.iv_search)
    ImageView iv_search;
    @BindView(R.id.iv_option)

    ImageView iv_option;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.tv_no_movie_cat_found)
    TextView tv_no_movie_cat_found;
    @BindView(R.id.rl_appbar)
    RelativeLayout rl_appbar;
    @BindView(R.id.ll_search_appbar)
    LinearLayout ll_search_appbar;
    @BindView(R.id.iv_cancel)
    ImageView iv_cancel;
    /**
     * Created once in onCreateView and reused when the view is recreated, because the field
     * outlives the view.
     */
    LiveDbHelper liveDb;
    /**
     * Each load replaces this with the database list plus the added ALL and UnCategories entries,
     * and the main thread reads it after the task ends.
     */
    ArrayList<LiveCategoriesModelClass> categories;
    LiveCategoryAdapter2 adapter;
    View rootView;

    private ArrayList<LiveCategoriesModelClass> categoryBuffer;

    ArrayList<LiveDataModelClass> streams;
    Context context;

    ArrayList<LiveStreamDBModel> streamList = new ArrayList<>();
    /**
     * Keyed by index into categories, so it must be rebuilt whenever categories is replaced;
     * loadLiveData rebuilds both together.
     */
    HashMap<Integer, ArrayList<LiveStreamDBModel>> streamsByCategory = new HashMap<>();
    /**
     * Holds the stream totals as strings, appended in category order. Each entry is the full
     * count, even though fewer streams may be kept.
     */
    ArrayList<String> streamCounts = new ArrayList<>();
    /**
     * Holds the programmes returned for the load time. It is null until the first load reaches the
     * EPG query.
     */
    ArrayList<EpgProgram> epgList = null;
    private ArrayList<String> pendingNames =	new ArrayList<>();
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Captured in onCreate. The adapter, the settings calls and the popup menu read this value
        // later.
        context = getContext();

    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        rootView = inflater.inflate(R.layout.fragment_movie_cat, container, false);
        // bind must follow inflation, because every @BindView field is filled from rootView. A
        // required id missing from this layout makes bind throw.
        ButterKnife.bind(this, rootView);

        tv_title.setText(getResources().getString(R.string.movies));
        if(liveDb==null){
            liveDb = new LiveDbHelper(getContext());
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setHasFixedSize(true);

        GifImageView gifImageView = (GifImageView) rootView.findViewById(R.id.gifImageView);
        gifImageView.setImageResource(R.drawable.loading_animation);

        // Keeps categories non-null until the first load replaces it.
        if (categories == null) {
            categories = new ArrayList<>();
        }

        et_searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Before LoadTask finishes the adapter is null, so typing has no effect then.
                // Afterwards the filter reruns on every character change, with the empty-state
                // view passed to the adapter.
                if (adapter != null) {
                    adapter.filterCategories(s.toString(), ll_no_data_found);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.colorWhite);
        // Pulling to refresh does not reload directly. It opens a confirmation dialog, and both of
        // its buttons stop the spinner.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                showRefreshDialog();
            }
        });

        // The first load runs on the shared thread pool, so it may run alongside other AsyncTasks.
        // The reload after sorting uses execute and the serial executor instead.
        new LoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return rootView;
    }

    @OnClick({R.id.iv_option, R.id.iv_search,R.id.iv_searchicon,R.id.iv_cancel})
    public void onclick(View v){

        // iv_search and iv_cancel swap between the title bar and the search bar. iv_searchicon
        // applies the current text again, which the text watcher also does on each change.
        switch (v.getId()) {
            case R.id.iv_option:

                showPopupMenu();
                break;
            case R.id.iv_search:

                rl_appbar.setVisibility(View.GONE);
                ll_search_appbar.setVisibility(View.VISIBLE);

                break;
            case R.id.iv_cancel:
                rl_appbar.setVisibility(View.VISIBLE);
                ll_search_appbar.setVisibility(View.GONE);

                break;
            case R.id.iv_searchicon:
                filterCategories();
                break;

        }

    }

    @SuppressLint("StaticFieldLeak")
    private class LoadTask extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected Boolean doInBackground(Void... voids) {
            return loadLiveData();
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            AppUtils.dismissProgress();
            // result is false on any exception, and also when no category has any streams.
            if (result && categories != null && categories.size() > 0) {
                // The adapter receives the same list and map the background thread just filled, so
                // the index keys in streamsByCategory match positions in categories.
                adapter = new LiveCategoryAdapter2(categories, context, streamsByCategory, streamCounts);
                SlideInUpAnimator itemAnimator = new SlideInUpAnimator();
                recyclerView.setItemAnimator(itemAnimator);

                // Only the two slide names are recognised, and the match ignores case. Any other
                // value uses SlideInBottomAnimationAdapter. All three use the same duration and settings.
                String catAnim = AppSettings.getMovieCatAnimation(context);
                if (catAnim.equalsIgnoreCase("SlideInLeftAnimatorAdapter")) {
                    AnimationAdapter animatorAdapter = new SlideInLeftAnimationAdapter(adapter);
                    animatorAdapter.setDuration(800);
                    // With setFirstOnly(false) the slide replays each time a row is bound, not
                    // only when it first appears, and the outer ScaleInAnimationAdapter adds its
                    // scale effect on top.
                    animatorAdapter.setFirstOnly(false);
                    recyclerView.setAdapter(new ScaleInAnimationAdapter(animatorAdapter));
                } else if (catAnim.equalsIgnoreCase("SlideInRightAnimatorAdapter")) {
                    AnimationAdapter animatorAdapter = new SlideInRightAnimationAdapter(adapter);
                    animatorAdapter.setDuration(800);
                    animatorAdapter.setFirstOnly(false);
                    recyclerView.setAdapter(new ScaleInAnimationAdapter(animatorAdapter));
                } else {
                    AnimationAdapter animatorAdapter = new SlideInBottomAnimationAdapter(adapter);
                    animatorAdapter.setDuration(800);
                    animatorAdapter.setFirstOnly(false);
                    recyclerView.setAdapter(new ScaleInAnimationAdapter(animatorAdapter));
                }
            } else {
                // Reached when the load threw, when categories is empty, or when no category kept
                // any stream.
                ll_no_data_found.setVisibility(View.VISIBLE);
                tv_no_movie_cat_found.setText(getResources().getText(R.string.no_live_category_found));
                recyclerView.setVisibility(View.GONE);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            AppUtils.showSpinnerDialog(getActivity());
        }
    }

    /**
     * Runs on the background thread. It builds the category list and fetches the current
     * programmes once. For each category it then copies up to 25 streams and attaches the matching
     * programme title and a progress value. Any exception turns into false.
     */
    private boolean loadLiveData() {
        try {
            streamsByCategory = new HashMap<>();
            streamCounts = new ArrayList<>();

            categories = LiveCategoryCache.getInstance().getLiveCategories();
            categoryBuffer = new ArrayList<>();

            categories=liveDb.getLiveCategories();
            // Streams stored under id -2 get a category of their own, appended at the end.
            // UnCategories is added before ALL is inserted, so database categories [News, Sports]
            // with 3 such streams become [ALL, News, Sports, UnCategories].
            int undefinedCount = liveDb.countStreamsInCategory("-2");
            if (undefinedCount != 0) {
                LiveCategoriesModelClass unknown = new LiveCategoriesModelClass();
                unknown.setCategoryTitle("UnCategories");
                unknown.setCategoryId("-2");
                categories.add(unknown);
            }
            // ALL, with id -1, goes to index 0, and the finished list is written back to
            // LiveCategoryCache.
            if (categories != null && categories.size() > 0) {
                LiveCategoriesModelClass liveCategoriesModelClass = new LiveCategoriesModelClass();
                liveCategoriesModelClass.setCategoryTitle("ALL");
                liveCategoriesModelClass.setCategoryId("-1");
                categories.add(0, liveCategoriesModelClass);
                LiveCategoryCache.getInstance().setLiveCategories(categories);

            }



            SimpleDateFormat sdf =
                    new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
            sdf.setTimeZone(java.util.TimeZone.getTimeZone(UtcZone.getUtcId()));






            // The query time is the current local time in epoch milliseconds plus the EPG shift
            // from EpgHelper, written as a decimal string. It is passed with a null channel id.
            String nowStart = String.valueOf(LocalDateTime.now().toDateTime().getMillis()+ EpgHelper.getEpgShift(context));


            epgList = liveDb.getEpgForChannelAtTime(null, nowStart);



            // streamsByCategory is keyed by list position, not by category id. streamCounts is
            // rebuilt on each run with one entry per category.
            boolean anyStreams = false;
            for (int i = 0; i < categories.size(); i++) {

                // Every entry is queried by its category id, including the added -1 and -2.
                streams = liveDb.getCategoryStreams(categories.get(i).getCategoryId());
                if (streams != null) {
                    streamCounts.add(streams.size()+"");
                }

                // only the first 25 streams of each category are kept
                streamList = new ArrayList<>();
                int count = 0;
                // count runs one ahead of j, so j from 0 to 24 is copied, and the loop breaks when
                // j reaches 25 and count reaches 26.
                for (int j = 0; j < streams.size(); j++) {
                    count++;
                    if (count > 25) {
                        break;
                    }
                    // A fresh model is filled field by field from the stream. The label and sort
                    // index are set only when a programme matches.
                    LiveStreamDBModel model = new LiveStreamDBModel();
                    model.setNum(streams.get(j).getNum());
                    model.setName(streams.get(j).getName());
                    model.setStreamType(streams.get(j).getStreamType());
                    model.setStreamId(streams.get(j).getStreamId());

                    model.setStreamIcon(streams.get(j).getStreamIcon());
                    model.setEpgChannelId(streams.get(j).getEpgChannelId());
                    model.setAdded(streams.get(j).getAdded());
                    model.setCategoryId(streams.get(j).getCategoryId());
                    model.setCustomSid(streams.get(j).getCustomSid());
                    model.setTvArchive(streams.get(j).getTvArchive());
                    model.setDirectSource(streams.get(j).getDirectSource());
                    model.setTvArchiveDuration(streams.get(j).getTvArchiveDuration());

                    for (int k = 0; k < epgList.size(); k++) {
                        // The first programme with a matching channel id wins. A stream with a
                        // null channel id matches no programme.
                        if (streams.get(j).getEpgChannelId() != null && streams.get(j).getEpgChannelId().equals(epgList.get(k).getChannelId())) {

                            // Start and stop are stored as strings of milliseconds. A non-numeric
                            // value throws NumberFormatException and ends the whole load with
                            // false.
                            Long startMs= Long.parseLong(epgList.get(k).getStartMillis());
                            Long stopMs= Long.parseLong(epgList.get(k).getStopMillis());
                            int percent= EpgHelper.getProgressPercentMillis(startMs,stopMs,context);
                            // A nonzero percent is inverted, so 30 becomes 70 and 100 becomes 0,
                            // while 0 stays 0. Both 0 and 100 therefore end as 0.
                            if(percent!=0){

                                percent=100-percent;
                            }


                            model.setLabel(epgList.get(k).getTitle());
                            model.setSortIndex(percent);

                            break;
                        }
                    }

                    streamList.add(model);
                }
                // Key i ties this list to categories.get(i). An empty list is still stored for a
                // category with no streams.
                streamsByCategory.put(i, streamList);
                if (!streamList.isEmpty()) {
                    anyStreams = true;
                }

                // Logs the running map size after each category.
                Log.e("hi", streamsByCategory.size() + "");
            }

            // Succeeds when at least one category has streams. With [ALL (10 streams), A (0
            // streams)], this returns true.
            if (anyStreams) {
                return true;
            }else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Runs the same filter as the text watcher, on demand, with the current text. It does nothing
     * until an adapter exists.
     */
    private void filterCategories() {

        if (adapter != null) {
            adapter.filterCategories(et_searchText.getText().toString(), ll_no_data_found);
        }
    }

    /**
     * The dialog cannot be dismissed with back or an outside touch, so the user must press a
     * button. Both buttons clear the refresh spinner, and yes then passes the reload to
     * AppUtils.refreshData with the live refresh type.
     */
    private void showRefreshDialog() {
        new androidx.appcompat.app.AlertDialog.Builder(getActivity(), R.style.AlertDialogCustom)
                .setCancelable(false)
                .setTitle(R.string.confirm_to_refreshing)
                .setIcon(R.drawable.ic_question)
                .setMessage(R.string.do_you_want_refresh_live)
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }
                }).setPositiveButton("yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                AppUtils.refreshData(getActivity(), AppState.liveRefreshType);
            }
        }).show();
    }

    /**
     * MenuBuilder and MenuPopupHelper are restricted AppCompat classes. They build a popup
     * anchored to iv_option that is forced to show item icons.
     */
    @SuppressLint("RestrictedApi")
    private void showPopupMenu() {
        MenuBuilder menu = new MenuBuilder(context);
        MenuInflater menuInflater = new MenuInflater(getContext());
        menuInflater.inflate(R.menu.menu_subcatactivity, menu);
        MenuPopupHelper optionsMenu = new MenuPopupHelper(context, menu, iv_option);
        optionsMenu.setForceShowIcon(true);
        menu.setCallback(new MenuBuilder.Callback() {
            @Override
            public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
                switch (item.getItemId()) {

                    case R.id.sort:
                        showSortDialog();
                        return true;

                    case R.id.logout:
                        // Logout opens LoginActivity and finishes the hosting activity.
                        startActivity(new Intent(context, LoginActivity.class));
                        getActivity().finish();
                        return true;
                }
                // Item ids other than sort and logout are reported as not handled.
                return false;
            }

            @Override
            public void onMenuModeChange(MenuBuilder menu) {

            }

            private void showSortDialog() {

                LinearLayout linearLayout = (LinearLayout) getActivity().findViewById(R.id.ll_sorting_layout);
                LayoutInflater layoutInflater
                        = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // The sort layout is inflated with the activity's ll_sorting_layout as its root
                // and shown in a PopupWindow that fills the screen, centred.
                View customView = layoutInflater.inflate(R.layout.sort_alert_box, linearLayout);

                final PopupWindow popup = new PopupWindow(context);
                popup.setContentView(customView);
                popup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                popup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                popup.showAtLocation(customView, Gravity.CENTER, 0, 0);

                RadioGroup rg_radiogroup = (RadioGroup) customView.findViewById(R.id.rg_radiogroup);
                Button btn_save = (Button) customView.findViewById(R.id.btn_save);
                Button btn_cancel = (Button) customView.findViewById(R.id.btn_cancel);
                RadioButton rb_Default = (RadioButton) customView.findViewById(R.id.rb_Default);
                RadioButton rb_top_added = (RadioButton) customView.findViewById(R.id.rb_top_added);
                RadioButton rb_atoz = (RadioButton) customView.findViewById(R.id.rb_atoz);
                RadioButton rb_ztoa = (RadioButton) customView.findViewById(R.id.rb_ztoa);
                // The top-added choice is hidden in this dialog, yet a stored value of 1 still
                // checks it.
                rb_top_added.setVisibility(View.GONE);

                String currentSort = AppSettings.getLiveCatSort(context);
                // Stored codes are 1 for top added, 2 for A to Z and 3 for Z to A. Any other
                // value, including 0, checks Default.
                switch (currentSort) {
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
                        popup.dismiss();
                    }
                });
                btn_save.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int selectId = rg_radiogroup.getCheckedRadioButtonId();
                        final RadioButton radioButton = (RadioButton) customView.findViewById(selectId);
                        // The choice is found by comparing the checked button's label with string
                        // resources, not by its id. A label that matches none of the three strings
                        // is saved as 0.
                        if (radioButton.getText().toString().equals(getResources().getString(R.string.sort_top_added))) {
                            AppSettings.setLiveCatSort("1", context);
                        } else if (radioButton.getText().toString().equals(getResources().getString(R.string.sort_atoz))) {
                            AppSettings.setLiveCatSort("2", context);
                        } else if (radioButton.getText().toString().equals(getResources().getString(R.string.sort_ztoa))) {
                            AppSettings.setLiveCatSort("3", context);
                        } else {
                            AppSettings.setLiveCatSort("0", context);
                        }
                        popup.dismiss();

                        // The value is saved before the reload starts, so a load that reads the
                        // setting sees the new choice.
                        new LoadTask().execute();
                    }

                });
            }
        });
        optionsMenu.show();
    }

}
