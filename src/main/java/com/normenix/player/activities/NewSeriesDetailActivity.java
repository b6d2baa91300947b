/*
 * Shows the detail screen for one series and starts playback of its episodes. onCreate copies the
 * series fields from the launching Intent into activity fields and binds them to the views. It
 * then either reuses the episode list already held in EpisodeSessionCache or asks ContentFetcher
 * for it, and the result comes back through the EpisodeCallback methods. populateSeasons turns the
 * episodes into sorted "Season N" labels and selects the first; selectSeason filters the cached
 * list and hands that season to showEpisodes, which makes its first episode the play button's
 * target. The click handler plays that episode on a connected Cast session, a built-in player or
 * an external player chosen in settings, and also handles favourites, playlists, the season popup
 * and the trailer.
 */
package com.normenix.player.activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.normenix.player.R;
import com.normenix.player.chromecastfeature.ExpandedControlsActivity;
import com.normenix.player.modelClass.EpisodeSessonModelClass;
import com.normenix.player.modelClass.ExternalPlayerModelClass;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

import app.database.AppSettings;
import app.database.ExternalPlayerDatabase;
import app.database.RecentSeriesDbHelper;
import app.database.SeriesCategoryStore;
import app.database.SeriesDatabase;
import app.database.SeriesFavoriteDb;

import app.iptv.loader.AppState;
import app.iptv.loader.AppUtils;
import app.iptv.loader.ContentFetcher;

import app.data.EpgHelper;
import app.data.EpisodeSessionCache;
import app.data.EpisodeSessionListCache;

import adapters.EpisodeAdapter3;
import adapters.SeasonAdapter;
import adapters.SwipePagerAdapter;

import cast.PlaybackLauncher;
import com.normenix.player.utils.animations.Transformations.PageTransformer;
import callbacks.EpisodeCallback;

import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.AnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInBottomAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInLeftAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInRightAnimationAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

public class NewSeriesDetailActivity extends AppCompatActivity implements EpisodeCallback {

    @BindView(R.id.ll_progress)
    LinearLayout ll_progress;
    @BindView(R.id.ll_movie_detail)
    LinearLayout ll_movie_detail;
    @BindView(R.id.ll_inner_movie_detail)
    LinearLayout ll_inner_movie_detail;
    @BindView(R.id.ll_other_data)
    LinearLayout ll_other_data;
    @BindView(R.id.ll_rating)
    LinearLayout ll_rating;
    @BindView(R.id.ll_release_date)
    LinearLayout ll_release_date;
    @BindView(R.id.ll_genre)
    LinearLayout ll_genre;
    @BindView(R.id.ll_cast)
    LinearLayout ll_cast;
    @BindView(R.id.ll_plot)
    LinearLayout ll_plot;
    @BindView(R.id.ll_director)
    LinearLayout ll_director;
    @BindView(R.id.ll_watch_tailler)
    LinearLayout ll_watch_tailler;
    @BindView(R.id.tv_series_name)
    TextView tv_series_name;
    @BindView(R.id.tv_plot)
    TextView tv_plot;
    @BindView(R.id.tv_rating)
    TextView tv_rating;
    @BindView(R.id.tv_release_date)
    TextView tv_release_date;
    @BindView(R.id.tv_genre)
    TextView tv_genre;
    @BindView(R.id.tv_cast)
    TextView tv_cast;
    @BindView(R.id.tv_director)
    TextView tv_director;
    @BindView(R.id.ll_season_title)
    LinearLayout ll_season_title;
    @BindView(R.id.tv_season_title)
    TextView tv_season_title;
    @BindView(R.id.iv_play)
    ImageView iv_play;
    @BindView(R.id.rl_videolayout)
    RelativeLayout rl_videolayout;
    @BindView(R.id.iv_down)
    ImageView iv_down;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.nested_other_data)
    NestedScrollView nested_other_data;
    @BindView(R.id.ll_heart_favouritel)
    LinearLayout ll_heart_favouritel;


    @BindView(R.id.rl_new_series_outer)
    RelativeLayout rl_new_series_outer;


    @BindView(R.id.iv_favourite_heart)
    ImageView iv_favourite_heart;

    @BindView(R.id.ll_season_focus)
    LinearLayout ll_season_focus;

    @BindView(R.id.tv_favourite)
    TextView tv_favourite;

    @BindView(R.id.ll_option_fav_pl_wt)
    LinearLayout ll_option_fav_pl_wt;

    @BindView(R.id.iv_back)
    ImageView iv_back;

    /**
     * Stores how far each episode was watched; the play handler reads it by episode id so a Cast
     * session can resume at the stored elapsed time.
     */
    RecentSeriesDbHelper episodeDb;
    /**
     * Adapter for the visible season's episodes; onStop also reads its castCallback to unregister
     * it from the Cast remote client.
     */
    EpisodeAdapter3 episodeAdapter;
    int episodeNumber;
    private Context appContext;
    /**
     * Current Cast session, refreshed in onResume and on each play tap, but only when deviceType
     * is "mobile"; on a TV device it stays null, so playback always takes the local player path.
     */
    private CastSession castSession;
    private SeriesCategoryStore castHelper;
    private SeriesFavoriteDb favouriteDb;
    /**
     * Season chooser popup; each showSeasonPopup call creates a new one here, and selectSeason and
     * onBackPressed check that it is showing before dismissing it.
     */
    private PopupWindow seasonPopup;
    final long delayShort = 500;
    final long delayLong = 3000;
    /**
     * isFavourite mirrors whether seriesId is in the favourites table; loadSeriesData sets it, and
     * the favourite click changes it only when the database call reports success.
     */
    Boolean isChecked = false, isFavourite = false, isHidden = false;
    int counter = 0;
    /**
     * Labels such as "Season 1", sorted by season number; index 0 is the season selected after
     * loading.
     */
    ArrayList<String> seasonNames;
    ArrayList<EpisodeSessonModelClass> episodes;
    /**
     * seasonNumber holds the number parsed from the selected season label and appears in the
     * subtitle sent to the Cast receiver.
     */
    int seriesId = 0, seriesNum = 0, seasonNumber;
    /**
     * Series fields filled from the launch Intent; getStringExtra returns null for absent extras,
     * so bindSeriesDetails and the other users null-check them before use.
     */
    String extraInfo = "", videoFormat = "mp4", subtitle = "", seriesName = "", plot = "", genre = "", coverUrl = "",
            cast = "", director = "", rating = "", categoryId = "", releaseDate = "",trailerUrl="",
            backdropUrls = "",
            episodeId = "", episodeTitle = "", episodeCover = "", episodeDesc = "", episodeDuration = "",
            streamId = "", episodeImage = "";
    /**
     * Last stream URL built by the play handler, with spaces encoded; it is compared with the Cast
     * receiver's content id so the same stream is not reloaded.
     */
    String streamUrl="";
    /**
     * "tv" when the device reports the leanback feature, "mobile" otherwise; only "mobile" looks
     * up a Cast session.
     */
    String deviceType="";
    /**
     * Episodes of the selected season only; selectSeason clears and refills this same list instead
     * of creating a new one.
     */
    ArrayList<EpisodeSessonModelClass> seasonEpisodes = new ArrayList<>() ;
    // Backdrop image
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    private SwipePagerAdapter backdropAdapter;
    /**
     * Backdrop image URLs, one per pager page, split from the comma-separated back_drop extra.
     */
    private ArrayList<String> backdropList;

    private SeriesDatabase sessionHelper;
    private String action ="";
    private int scrollPosition=0;
    /**
     * Static, so shared by every instance of this activity; onPageSelected compares it with the
     * first and last page index.
     */
    private static int pageIndex;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The full-screen flag is set before super.onCreate and setContentView so the window opens
        // without the status bar.
        getWindow()
                .setFlags(
                        WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN
                );

        super.onCreate(savedInstanceState);
        // The theme must be applied before setContentView, or the inflated views keep the default
        // theme and the later colorAccent lookups resolve against it.
        AppUtils.applyThemeFromPrefs(this);
        setContentView(R.layout.activity_new_series_detail);
        // Binding needs the layout already inflated; the @BindView fields stay null until this
        // runs.
        ButterKnife.bind(this);
        appContext = NewSeriesDetailActivity.this;

        PackageManager packageManager = getPackageManager();
        if (packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK)) {
            deviceType = "tv";
        }else{
            deviceType = "mobile";
        }

        // The database helpers are created once here and shared by the load, favourite and play
        // paths.
        sessionHelper = new SeriesDatabase(this);
        episodeDb = new RecentSeriesDbHelper(appContext);
        castHelper = new SeriesCategoryStore(this);
        favouriteDb= new SeriesFavoriteDb(appContext);
        // extras
        Intent intent = getIntent();
        this.action = intent.getAction();
        // Numeric extras default to 0 when missing; a seriesId of 0 still goes through the cache
        // check and the API request.
        seriesId = intent.getIntExtra("series_id", 0);
        seriesName = intent.getStringExtra("seriesname");
        // seriesNum is only forwarded to the playlist popup.
        seriesNum = intent.getIntExtra("seriesnum", 0);
        plot = intent.getStringExtra("plot");
        genre = intent.getStringExtra("genre");
        coverUrl = intent.getStringExtra("cover");
        cast = intent.getStringExtra("cast");
        director = intent.getStringExtra("director");
        rating = intent.getStringExtra("rating");
        categoryId = intent.getStringExtra("catid");
        releaseDate = intent.getStringExtra("release_date");
        backdropUrls = intent.getStringExtra("back_drop");
        trailerUrl = intent.getStringExtra("youtube_trailer");
        episodeNumber = intent.getIntExtra("num", 0);

        // Focus starts on the play button so the first D-pad select on a remote plays the current
        // episode.
        iv_play.requestFocus();
        iv_play.requestFocusFromTouch();

        loadSeriesData();
    }

    /**
     * Installs the episode list for one season and makes its first item the play target. A null or
     * empty list leaves the previous adapter and play target untouched, so the play button keeps
     * pointing at the last non-empty season shown.
     */
    private void showEpisodes(final ArrayList<EpisodeSessonModelClass> episodes) {


            recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
            if (episodes != null && episodes.size() > 0) {

                // Publishes this season's list through the shared EpisodeSessionListCache
                // singleton, separate from EpisodeSessionCache, which keeps every season.
                EpisodeSessionListCache.getInstance().setEpisodes(episodes);
                episodeAdapter = new EpisodeAdapter3(episodes,appContext);
                // set first episode stream data for play button
                episodeId = episodes.get(0).getEpisodeId();
                // streamId takes the container extension of the first episode; the play handler
                // passes it together with episodeId to buildStreamUrl and the player launchers.
                streamId = episodes.get(0).getContainerExtension();
                episodeTitle = episodes.get(0).getTitle();
                episodeImage = episodes.get(0).getMovieImage();

                // The animation setting picks the slide direction, and any other value falls back
                // to slide-in-from-bottom. Each choice is wrapped again in ScaleInAnimationAdapter
                // so items slide and scale together for 1000 ms, and setFirstOnly(false) repeats
                // this on every bind.
                String Animation =AppSettings.getMovieCatAnimation(appContext);
                if(Animation.equalsIgnoreCase("SlideInLeftAnimatorAdapter")) {
                    final AnimationAdapter adapter = new SlideInLeftAnimationAdapter(episodeAdapter);
                    adapter.setDuration(1000);
                    adapter.setFirstOnly(false);
                    recyclerView.setAdapter(new ScaleInAnimationAdapter(adapter));
                }else if(Animation.equalsIgnoreCase("SlideInRightAnimatorAdapter")){
                    final AnimationAdapter adapter = new SlideInRightAnimationAdapter(episodeAdapter);
                    adapter.setDuration(1000);
                    adapter.setFirstOnly(false);
                    recyclerView.setAdapter(new ScaleInAnimationAdapter(adapter));
                }else{
                    final AnimationAdapter adapter = new SlideInBottomAnimationAdapter(episodeAdapter);
                    adapter.setDuration(1000);
                    adapter.setFirstOnly(false);
                    recyclerView.setAdapter(new ScaleInAnimationAdapter(adapter));
                }


                episodeAdapter.notifyDataSetChanged();
            }
            iv_play.requestFocus();
            iv_play.requestFocusFromTouch();
    }

        // ------------------------------------------
        // Main Methods
        // ------------------------------------------

    private void loadSeriesData() {

        // The backdrop pager is set up only when the back_drop extra holds text; otherwise the
        // pager keeps no adapter.
        if(backdropUrls != null && !backdropUrls.isEmpty() && !backdropUrls.equalsIgnoreCase("")) {

            // Load backdroup image if available
            setupBackdropPager();
        }

        // Details are bound before the episode request so the text fields show while the list
        // loads.
        bindSeriesDetails();
        iv_play.requestFocus();
        iv_play.requestFocusFromTouch();
        if (seriesName != null && !seriesName.equalsIgnoreCase("")) {
            tv_series_name.setText(seriesName);
        }

        // Favourite state is read from the database on every load, so the heart matches the stored
        // state each time the screen opens.
        if(favouriteDb.isFavorite(seriesId)){
            isFavourite = true;
            iv_favourite_heart.setImageResource(R.drawable.ic_heart_selected);
        }else {
            isFavourite = false;
            iv_favourite_heart.setImageResource(R.drawable.ic_heart_unselected);
        }

        // Check if there is already a cached episode list for the currently selected series id
        if (AppState.currentSeriesId == seriesId && AppState.episodesLoaded) {
            // If the episodes are cached, no need to re-fetch
            if(EpisodeSessionCache.getInstance().getEpisodes() != null) {
                // Cache hit: the same series id was loaded last and the flag is still set, so the
                // cached full list is reused without a network call. For example, opening series
                // 12 twice in a row with episodesLoaded true skips requestSeriesInfo the second
                // time.
                populateSeasons(EpisodeSessionCache.getInstance().getEpisodes());
                iv_play.requestFocus();
                iv_play.requestFocusFromTouch();
            }else{
                // If the episodes are NOT cached fetch from the API
                requestSeriesInfo();
            }

        }else{
            // If the episodes are NOT cached fetch from the API
            requestSeriesInfo();
        }


    }

    /** Binds the series details to the detail views. */
    private void bindSeriesDetails() {
        // Each detail row is shown only for a non-null, non-empty value; empty ones get the n_a
        // text and are set to GONE so they take no space.
        if (director != null && !director.equalsIgnoreCase("")) {
            ll_director.setVisibility(View.VISIBLE);
            tv_director.setText(director);
        } else {
            tv_director.setText(getResources().getString(R.string.n_a));
            ll_director.setVisibility(View.GONE);
        }

        if (rating != null && !rating.equalsIgnoreCase("")) {
            // A rating of "7.5" is shown as " 7.5/10".
            tv_rating.setText(" " + rating + "/10");
        } else {
            tv_rating.setText(getResources().getString(R.string.n_a));
            ll_rating.setVisibility(View.GONE);
        }

        if (releaseDate != null && !releaseDate.equalsIgnoreCase("")) {
            ll_release_date.setVisibility(View.VISIBLE);
            tv_release_date.setText(releaseDate);
        } else {
            tv_release_date.setText(getResources().getString(R.string.n_a));
            ll_release_date.setVisibility(View.GONE);
        }

        if (genre != null && !genre.equalsIgnoreCase("")) {
            ll_genre.setVisibility(View.VISIBLE);
            tv_genre.setText(" " + genre);
        } else {
            tv_genre.setText(getResources().getString(R.string.n_a));
            ll_genre.setVisibility(View.GONE);
        }
        if (cast != null && !cast.equalsIgnoreCase("")) {
            ll_cast.setVisibility(View.VISIBLE);
            tv_cast.setText(" " + cast);
        } else {
            tv_cast.setText(getResources().getString(R.string.n_a));
            ll_cast.setVisibility(View.GONE);
        }


        // youtube trailer
        if (trailerUrl != null && !trailerUrl.isEmpty()) {
            // The option row's weight sum is 6 with the trailer button and 4 without it, so the
            // remaining buttons share the row width when the trailer is hidden.
            ll_watch_tailler.setVisibility(View.VISIBLE);
            ll_option_fav_pl_wt.setWeightSum(6);
        } else {
            ll_watch_tailler.setVisibility(View.GONE);
            ll_option_fav_pl_wt.setWeightSum(4);
        }

        // Plot

        if (plot != null && !plot.equalsIgnoreCase("")) {
            ll_plot.setVisibility(View.VISIBLE);
            String plotText = plot;
            // Plots over 150 characters are cut and given a "view more" link. Worked: 150
            // characters plus "..." makes 153, so "view more" (9 characters) sits at 153 to 162,
            // the range the click and colour spans cover.
            if (plotText.length() > 150) {
                // Made focusable so a D-pad can reach the link.
                tv_plot.setFocusable(true);
                String shortPlot = plotText.substring(0, 150) + "...";
                SpannableString spannableString = new SpannableString(shortPlot+"view more");
                // The span keeps both the full plot and this collapsed string so the two can be
                // swapped back and forth.
                ClickableSpan clickableSpan = new ExpandCollapseSpan(this,plotText,spannableString);
                TypedValue typedValue = new TypedValue();
                // colorAccent is resolved from the current theme, so the link colour follows the
                // theme applied in onCreate.
                getTheme().resolveAttribute(R.attr.colorAccent, typedValue, true);
                int accentColor = typedValue.data;

                spannableString.setSpan(clickableSpan, 153, 162, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(accentColor), 153, 162, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_plot.setText(spannableString);
              // LinkMovementMethod lets the TextView pass clicks on to the ClickableSpan.
              tv_plot.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                tv_plot.setText(plotText);
            }
        } else {
            tv_plot.setText(getResources().getString(R.string.n_a));
            tv_plot.setFocusable(false);
            ll_plot.setVisibility(View.GONE);
        }
    }

    // backdrop image
    private void setupBackdropPager() {

        // Any exception while building the pager is swallowed, leaving the backdrop without pages
        // instead of stopping the screen.
        try {
            PageTransformer transformer = new PageTransformer();
            // Example: "a.jpg,b.jpg,c.jpg" becomes three pages; text without commas gives one
            // page.
            backdropList = new ArrayList<>(Arrays.asList(backdropUrls.split(",")));
            backdropAdapter = new SwipePagerAdapter(NewSeriesDetailActivity.this, backdropList);

            viewPager.setAdapter(backdropAdapter);
            viewPager.setPageTransformer(true, transformer);
            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // Not needed for infinite swipe
                }

                @Override
                public void onPageSelected(int position) {
                    // Wrap-around: when pageIndex is 0 the pager jumps to the last page, and when
                    // it equals the last index it jumps to page 0, both without a smooth scroll.
                    int pageCount = backdropList.size();
                    if(pageIndex==0)
                    {
                        viewPager.setCurrentItem(pageCount-1,false);
                    } else if (pageIndex==pageCount-1) {
                        viewPager.setCurrentItem(0,false);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    // Not needed for infinite swipe
                }
            });
        } catch (Exception e) {
            // ignored
        }
    }

    /**
     * Builds and shows a full-screen popup listing seasonNames; the new PopupWindow replaces any
     * earlier one in seasonPopup.
     */
    private void showSeasonPopup()
    {
        LinearLayout viewGroup = (LinearLayout) findViewById(R.id.ll_outer);
        LayoutInflater layoutInflater = (LayoutInflater) appContext
                .getSystemService(LAYOUT_INFLATER_SERVICE);
        final View view = layoutInflater.inflate(R.layout.show_season_alert_pop, viewGroup);
        seasonPopup = new PopupWindow(appContext);
        seasonPopup.setContentView(view);
        seasonPopup.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        seasonPopup.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        seasonPopup.setTouchable(true);
        // Made focusable so the popup takes D-pad and back-key input while it is open.
        seasonPopup.setFocusable(true);

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);


        ImageView cancel = view.findViewById(R.id.btn_cancel);
        cancel.setFocusable(true);
        cancel.requestFocus();
        cancel.requestFocusFromTouch();

        recyclerView.setFocusable(true);
        recyclerView.requestFocus();
        recyclerView.setFocusableInTouchMode(true);

        // Cancel returns focus to the season selector so D-pad navigation continues from where the
        // popup was opened.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                seasonPopup.dismiss();
                ll_season_focus.requestFocus();
            }
        });

        // The label currently shown is passed to SeasonAdapter as the selected season; it stays
        // empty if the title view is null.
        String selectedSeason = "";
        if(tv_season_title != null){
            selectedSeason= tv_season_title.getText().toString();
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(
                this, RecyclerView.VERTICAL, false));
        // SeasonAdapter receives this activity along with the labels and the selected label.
        SeasonAdapter adapter = new SeasonAdapter(seasonNames, appContext, NewSeriesDetailActivity.this, selectedSeason);

        // The popup is shown before the adapter is attached; the list fills once setAdapter runs
        // below.
        seasonPopup.showAtLocation(view, Gravity.CENTER, 0, 0);

        // Same animation choice and wrapping as in showEpisodes.
        String Animation =AppSettings.getMovieCatAnimation(appContext);
        if(Animation.equalsIgnoreCase("SlideInLeftAnimatorAdapter")) {
            AnimationAdapter adapter1 = new SlideInLeftAnimationAdapter(adapter);
            adapter1.setDuration(1000);
            adapter1.setFirstOnly(false);
            recyclerView.setAdapter(new ScaleInAnimationAdapter(adapter1));

        }else if(Animation.equalsIgnoreCase("SlideInRightAnimatorAdapter")){
            AnimationAdapter adapter1 = new SlideInRightAnimationAdapter(adapter);
            adapter1.setDuration(1000);
            adapter1.setFirstOnly(false);
            recyclerView.setAdapter(new ScaleInAnimationAdapter(adapter1));
        }else{
            AnimationAdapter adapter1 = new SlideInBottomAnimationAdapter(adapter);
            adapter1.setDuration(1000);
            adapter1.setFirstOnly(false);
            recyclerView.setAdapter(new ScaleInAnimationAdapter(adapter1));
        }

    }


    // ------------------------------------------
        // API Calls
        // ------------------------------------------

        public void requestSeriesInfo() {
        // The progress dialog stays up until populateSeasons, onError or onNoData dismisses it.
        AppUtils.showProgressBarDialog(this);
        // This activity is passed as the EpisodeCallback, so the result arrives in
        // onEpisodesLoaded, onNoData or onError.
        ContentFetcher api = new ContentFetcher(appContext,NewSeriesDetailActivity.this );
        api.loadSeriesEpisodes(seriesId,null,categoryId,seriesName);




    }

        // ------------------------------------------
        // Season handling and EpisodeCallback methods
        // ------------------------------------------

        public void populateSeasons(ArrayList<EpisodeSessonModelClass> episodes) {

        // Called both with the cached list and with a fresh API result, and it clears the progress
        // indicators first in either case.
        ll_progress.setVisibility(View.GONE);
        AppUtils.dismissProgressAndClear();
        if (episodes != null && episodes.size() > 0) {

            ArrayList<Integer> seasonNumbers = new ArrayList<>();
            // The HashSet drops repeated season numbers before sorting. Worked: episodes in
            // seasons 2, 1 and 2 give {1, 2}, which sorts to [1, 2] and yields the labels "Season
            // 1" and "Season 2".
            HashSet<Integer> uniqueSeasons = new HashSet<>();
            for (int i = 0; i < episodes.size(); i++) {

                uniqueSeasons.add(episodes.get(i).getSeason());
            }
            uniqueSeasons.addAll(seasonNumbers);
            seasonNumbers.addAll(uniqueSeasons);
            Collections.sort(seasonNumbers);
            seasonNames = new ArrayList<>();
            for (int i=0; i<seasonNumbers.size(); i++){
                seasonNames.add("Season "+ seasonNumbers.get(i));
            }

            if(seasonNames != null && seasonNumbers.size()>0) {
                tv_season_title.setText(seasonNames.get(0));
            }else{
                tv_season_title.setText("No Season");
                tv_season_title.setClickable(false);
            }
            nested_other_data.setVisibility(View.VISIBLE);
            ll_progress.setVisibility(View.GONE);
            // With a single season the selector stays visible but is not clickable, and the arrow
            // is hidden with INVISIBLE, which keeps its space.
            if(seasonNames != null && seasonNames.size() == 1) {

                ll_season_focus.setClickable(false);
                iv_down.setClickable(false);
                ll_season_title.setClickable(false);
                iv_down.setVisibility(View.INVISIBLE);

            }else {
                if(seasonNames != null && seasonNames.size() >0) {

                    ll_season_focus.setClickable(true);
                    iv_down.setClickable(true);
                    ll_season_title.setClickable(true);
                    iv_down.setVisibility(View.VISIBLE);
                    ll_season_focus.setVisibility(View.VISIBLE);
                }else{
                    ll_season_focus.setVisibility(View.GONE);
                    return;
                }
            }

            // The first season is selected with "yes", which moves focus to the play button once
            // its episodes are shown.
            selectSeason(seasonNames.get(0),"yes");

        }
    }

        /**
         * Switches to the season named by a "Season N" label and shows its episodes; an
         * isDpadpress of "yes" puts focus on play, and any other value, including null, puts it on
         * the season selector.
         */
        public void selectSeason(String selectedSeason, String isDpadpress) {


        // Dismissing the popup is wrapped in try so an error there cannot stop the season switch.
        try{if(seasonPopup != null && seasonPopup.isShowing())
            seasonPopup.dismiss();

            ll_season_focus.requestFocus();

        }catch (Exception e){

        }

        tv_season_title.setText(selectedSeason);
        if(selectedSeason != null && !selectedSeason.isEmpty()){
            episodes = new ArrayList<>();
            // Filters the full list in EpisodeSessionCache, not the list given to populateSeasons,
            // so that cache must hold the series' episodes before this runs; a null cache makes
            // the loop throw.
            episodes = EpisodeSessionCache.getInstance().getEpisodes();
            // "Season 3" becomes 3; a label that is not a number once the prefix is removed gives
            // 0 through parseIntOrZero.
            seasonNumber = AppUtils.parseIntOrZero(selectedSeason.replace("Season ",""));
            seasonEpisodes.clear();
            for (int i=0;i<episodes.size() ;i++){
                if (episodes.get(i).getSeason()==(seasonNumber)){
                    seasonEpisodes.add(episodes.get(i));
                }
            }
            showEpisodes(seasonEpisodes);

        }
            // Focus the play button when requested, otherwise keep focus on the season selector
            if(isDpadpress!= null && isDpadpress.equalsIgnoreCase("yes")) {
                iv_play.requestFocus();
                iv_play.requestFocusFromTouch();
            }
            else{
                ll_season_focus.requestFocus();
                ll_season_focus.requestFocusFromTouch();

            }

        }


        /**
         * On a load failure the flag is reset so the next open fetches again, and the screen then
         * closes through onBackPressed.
         */
        @Override
        public void onError(String message) {
            AppUtils.showToast(appContext, message);
            AppState.episodesLoaded = false;
            AppUtils.dismissProgressAndClear();
            onBackPressed();
        }

        @Override
        public void onEpisodesLoaded(ArrayList<EpisodeSessonModelClass> episodes) {
            // Records which series the cached list belongs to so loadSeriesData can reuse it the
            // next time the same series opens.
            AppState.episodesLoaded = true;
            AppState.currentSeriesId = seriesId;
            populateSeasons(episodes);
        }

        @Override
        public void onNoData(String message) {
            // With no data the screen stays open with its details, but the season selector is
            // removed.
            AppState.episodesLoaded = false;
            ll_season_focus.setVisibility(View.GONE);
            AppUtils.showToast(appContext, message);
            AppUtils.dismissProgressAndClear();
        }


    // ------------------------------------------------
    //  Activity Override Methods
    // ------------------------------------------------

    @Override
    protected void onResume() {
        super.onResume();
        // The root view is published in AppState on every resume; onDestroy clears it only while
        // it still belongs to this window.
        AppState.rootView = this.getWindow().getDecorView().getRootView();
        EpgHelper.hideSystemUi(this);
        if(deviceType.equals("mobile")) {
            try {
                // Any failure from the Cast lookup is ignored, and castSession then keeps its
                // previous value.
                castSession = CastContext.getSharedInstance(appContext).getSessionManager().getCurrentCastSession();

            } catch (Exception e) {
                // ignored
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        try {

            // Removes the adapter's Cast callback once the screen is no longer visible; this is
            // skipped when there is no session or no adapter.
            if (castSession != null && episodeAdapter != null) {
                RemoteMediaClient remoteMediaClient = castSession.getRemoteMediaClient();
                if (remoteMediaClient != null) {
                    remoteMediaClient.unregisterCallback(episodeAdapter.castCallback);
                }
            }
        }catch(Exception ignored){
        }
    }

    @Override
    protected void onDestroy() {
        // The comparison is by reference, so a root view stored by another activity after this one
        // is left in place.
        if (AppState.rootView == getWindow().getDecorView().getRootView()) {
            AppState.rootView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed runs in both branches; AppState.backPressed is set only when no
        // popup is open.
        if (seasonPopup != null && seasonPopup.isShowing())
            seasonPopup.dismiss();
        else
            AppState.backPressed = true;
        super.onBackPressed();
    }

    // ------------------------------------------------
    //  Onclick listener for button click
    // ------------------------------------------------

    @OnClick({R.id.iv_play, R.id.rl_videolayout,R.id.iv_back,R.id.ll_heart_favourite,
    R.id.ll_add_playlist,R.id.iv_down, R.id.tv_season_title, R.id.ll_season_focus, R.id.ll_season_title,
            R.id.ll_watch_tailler,R.id.viewPager})
    public void onclick(View view) {
        // A single handler serves every bound view and dispatches on the view id.
        switch (view.getId()) {

            case R.id.ll_heart_favourite:
                String toastMessage = null;
                // Adding stores all the detail fields, with an empty string in the slot between
                // releaseDate and rating; a result above 0 counts as success.
                if (!isFavourite) {
                    long result = favouriteDb.addSeries(
                            seriesId,
                            seriesName,
                            coverUrl,
                            plot,
                            cast,
                            director,
                            genre,
                            releaseDate,
                            "",
                            rating,
                            backdropUrls,
                            trailerUrl,
                            categoryId

                    );
                    // On success the code falls through to the shared line below, which shows the
                    // filled heart.
                    if (result > 0) {
                        isFavourite = true;
                        AppUtils.showToast(appContext,getResources().getString(R.string.add_to_fav));
                        tv_favourite.setText(getResources().getString(R.string.unfavorite));
                    } else {
                        isFavourite = false;
                        toastMessage = appContext.getResources().getString(R.string.error_on_adding_fav);
                        AppUtils.showToast(appContext, toastMessage);
                        tv_favourite.setText(getResources().getString(R.string.favorite));
                        iv_favourite_heart.setImageResource(R.drawable.ic_heart_unselected);
                        return;
                    }
                } else {
                    // Removal succeeds when at least one row is deleted. Success returns early
                    // with the empty heart, while failure keeps the filled heart and reaches the
                    // shared line below.
                    int result = favouriteDb.removeSeries(seriesId);
                    if (result > 0) {
                        isFavourite = false;
                        toastMessage = appContext.getString(R.string.remove_from_fav);
                        AppUtils.showToast(appContext, toastMessage);
                        tv_favourite.setText(getResources().getString(R.string.favorite));
                        iv_favourite_heart.setImageResource(R.drawable.ic_heart_unselected);
                        return;
                    } else {
                        isFavourite = true;
                        AppUtils.showToast(appContext, appContext.getResources().getString(R.string.error_on_remove_tofav));
                        iv_favourite_heart.setImageResource(R.drawable.ic_heart_selected);
                    }
                }

                // Reached only after a successful add or a failed removal, and both leave the
                // series a favourite.
                iv_favourite_heart.setImageResource(R.drawable.ic_heart_selected);
                break;

            case R.id.ll_add_playlist:
                // The playlist entry is stored with type "series", the same detail fields and
                // seriesNum.
                AppUtils.showPlaylistPopup(appContext,
                        seriesId,
                        seriesName,
                        "series",
                        coverUrl,
                        "",
                        plot,
                        genre,
                        cast,
                        director,
                        rating,
                        categoryId,
                        releaseDate,
                        backdropUrls,
                        trailerUrl,
                        seriesNum
                );
                break;


            case R.id.iv_play:
            case R.id.rl_videolayout:
            case R.id.viewPager:


                // The session is looked up again on each tap so that a Cast connection made after
                // onResume is used.
                if(deviceType.equals("mobile")) {
                    try {
                        castSession = CastContext.getSharedInstance(appContext).getSessionManager().getCurrentCastSession();

                    } catch (Exception e) {

                    }
                }


                try {

                    // Cast path. It needs episodeId to be numeric, because parseInt below throws
                    // otherwise and the surrounding catch ends the tap with no action, which is
                    // what happens while episodeId is still empty.
                    if (castSession != null && castSession.isConnected()) {

                        // -1 means no stored progress; when the episode has a row, its elapsed
                        // time becomes the start position.
                        int resumePosition = -1;
                        if (episodeDb.countByEpisode(episodeId) > 0) {

                            resumePosition = episodeDb.getElapsedTime(episodeId).intValue();
                        }

                        // Subtitle for the receiver: the season_number string, then " - ", then
                        // seasonNumber.
                        String strtag = appContext.getResources().getString(R.string.season_number) + " - " + seasonNumber;
                        // The stream URL comes from the episode id, the first episode's container
                        // extension and the global AppState.containerExtension; spaces are then
                        // encoded before the URL is sent.
                        streamUrl = AppUtils.buildStreamUrl(appContext, Integer.parseInt(episodeId), streamId, AppState.containerExtension);
                        streamUrl = AppUtils.encodeSpacesInUrl(streamUrl);


                        String currentUrl = "";
                        if (castSession != null && castSession.getRemoteMediaClient() != null &&
                                castSession.getRemoteMediaClient().getMediaInfo() != null &&
                                castSession.getRemoteMediaClient().getMediaInfo().getContentId() != null) {
                            currentUrl = castSession.getRemoteMediaClient().getMediaInfo().getContentId();
                        }
                        // If the receiver is already playing this exact URL, only the expanded
                        // controls open, so the stream is not restarted.
                        if (currentUrl.equals(streamUrl)) {

                            Intent castControlIntent = new Intent(appContext, ExpandedControlsActivity.class);
                            appContext.startActivity(castControlIntent);
                            return;
                        }

                        MediaInfo mediaInfo = PlaybackLauncher.buildMediaInfo(episodeTitle,strtag,"",0,streamUrl, "video/mp4",episodeImage,"", null);
                        PlaybackLauncher.loadRemoteMedia(resumePosition, true, mediaInfo, castSession, appContext);
                        return;
                    }
                    else{


                        // Local path, chosen by the player setting: "default" and "native" open
                        // the two built-in players, and any other value is treated as an external
                        // player's name.
                        if(AppSettings.getSelectedPlayer(appContext).equalsIgnoreCase("default")){
                            AppUtils.openExoPlayerStreamById(appContext, episodeId, streamId, episodeTitle, "", AppState.containerExtension);
                            return;
                        }else if(AppSettings.getSelectedPlayer(appContext).equalsIgnoreCase("native")){
                            AppUtils.openSeriesPlayer(appContext, episodeId, streamId, episodeTitle, "", AppState.containerExtension);
                            return;

                        } else{

                            String appNameExternal= "";
                            String dataUriExternal ="";
                            ArrayList<ExternalPlayerModelClass> playerList = new ExternalPlayerDatabase(appContext).getAllPlayers();
                            // Finds the external player whose name matches the setting, ignoring
                            // case; if none matches, the name and data URI stay empty and are
                            // still passed on.
                            for (int i = 0; i < playerList.size(); i++) {

                                if (AppSettings.getSelectedPlayer(NewSeriesDetailActivity.this).
                                        equalsIgnoreCase(playerList.get(i).getPlayerName())) {

                                    appNameExternal = playerList.get(i).getPlayerName();
                                    dataUriExternal = playerList.get(i).getDataUri();
                                    break;
                                }
                            }


                            // The URL is built as on the Cast path and handed to
                            // PlayExternalPlayerActivity along with the player's name and data
                            // URI.
                            streamUrl = AppUtils.buildStreamUrl(appContext, Integer.parseInt(episodeId), streamId, AppState.containerExtension);
                            streamUrl = AppUtils.encodeSpacesInUrl(streamUrl);
                            Intent intent = new Intent(appContext, PlayExternalPlayerActivity.class);
                            intent.putExtra("url", streamUrl);
                            intent.putExtra("app_name", appNameExternal);
                            intent.putExtra("com.normenix.player", dataUriExternal);
                            appContext.startActivity(intent);
                            return;
                        }
                    }

                } catch (Exception e) {

                }


                break;
            // Any of the season header views opens the popup; focus is cleared first so the
            // selector does not stay highlighted behind the popup.
            case R.id.iv_down:
            case R.id.tv_season_title:
            case R.id.ll_season_focus:
            case R.id.ll_season_title:
                ll_season_focus.clearFocus();
                showSeasonPopup();
                break;

            case R.id.iv_back:
                onBackPressed();
                break;

            case R.id.ll_watch_tailler:
                if(trailerUrl != null && !trailerUrl.isEmpty()) {
                    Intent intent = new Intent(NewSeriesDetailActivity.this, YouTubePlayerActivity.class);
                    intent.putExtra("you_tube_trailer", trailerUrl);
                    startActivity(intent);
                }else{
                    AppUtils.showToast(appContext,"No Trailler Available");
                }
                break;



        }
    }


        // ------------------------------------------
        // Helper classes
        // ------------------------------------------

        private class ExpandCollapseSpan extends ClickableSpan {
            /**
             * Click span for "view more"; it holds the full plot and the collapsed string so the
             * text can be expanded and later restored.
             */
            private final String plotText;
            private final SpannableString collapsedText;
            private final NewSeriesDetailActivity activity;

            public ExpandCollapseSpan(NewSeriesDetailActivity activity, String plotText, SpannableString collapsedText) {
                this.activity = activity;
                this.plotText = plotText;
                this.collapsedText = collapsedText;
            }

            @Override
            public void onClick(View widget) {

                // The expanded text is the whole plot followed by "show less", and the link runs
                // from plotText.length() to the end. Worked: a 200-character plot gives a link
                // over 200 to 209.
                SpannableString expandedText = new SpannableString(plotText + "show less");
                // The collapse span keeps a reference to this span so it can reach the collapsed
                // text and the activity.
                CollapseSpan clickableSpan = new CollapseSpan(this);
                TypedValue typedValue = new TypedValue();
                activity.getTheme().resolveAttribute(R.attr.colorAccent, typedValue, true);
                int accentColor = typedValue.data;
                expandedText.setSpan(clickableSpan,plotText.length(), expandedText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                expandedText.setSpan(new ForegroundColorSpan(accentColor), plotText.length(), expandedText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                activity.tv_plot.setText(expandedText);
                activity.tv_plot.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }

        /**
         * Click span for "show less"; it puts back the collapsed string built in
         * bindSeriesDetails.
         */
        private class CollapseSpan extends ClickableSpan {
            private final ExpandCollapseSpan expandCollapseSpan;

            public CollapseSpan(ExpandCollapseSpan expandCollapseSpan) {
                this.expandCollapseSpan = expandCollapseSpan;
            }

            @Override
            public void onClick(View widget) {
                // The collapsed string still carries its own ExpandCollapseSpan, so the plot can
                // be expanded and collapsed any number of times.
                expandCollapseSpan.activity.tv_plot.setText(expandCollapseSpan.collapsedText);
                expandCollapseSpan.activity.tv_plot.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
    }
