/*
 * Shows the detail page for one series and lets the user favourite it, add it to a playlist, or
 * open its seasons and episodes. onCreate reads the series fields from Intent extras, fill writes
 * them into the text views and cover image, and refresh builds the backdrop carousel, the
 * favourite icon and a grid of related series. Related series come from the favourites store for
 * the "favlist" action, none are shown for "playlist", and otherwise they come from the same
 * category, with the current series removed. The carousel splits a comma-separated backdrop string
 * into pages and is advanced by a Timer that posts to a Handler. The timer is cancelled and
 * replaced on each rebuild and cancelled in onDestroy. currentPage and pageCount are static, so
 * every instance of this activity shares them.
 */
package com.normenix.player.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.data.SeriesDataCache;
import app.database.SeriesCategoryStore;
import app.database.SeriesDatabase;
import app.database.SeriesFavoriteDb;
import com.squareup.picasso.Picasso;
import app.iptv.loader.AppState;
import app.iptv.loader.AppUtils;
import com.normenix.player.utils.animations.Transformations.PageTransformer;

import adapters.SeriesAdapter3;
import adapters.SwipePagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.normenix.player.R;
import com.normenix.player.modelClass.SeriesDataModelClass;
import com.github.ybq.android.spinkit.SpinKitView;
import com.rd.PageIndicatorView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;

public class SeriesDetailActivity extends AppCompatActivity {
    /**
     * Static page position shared by the carousel listeners and the auto-advance runnable, which
     * reach it through the static accessors below.
     */
    private static int currentPage = 0;
    /**
     * Number of backdrop pages, set in get_allImages from the split backdrop string.
     */
    private static int pageCount = 0;
    @BindView(R.id.ll_relatedVideos)
    LinearLayout ll_relatedVideos;
    @BindView(R.id.ll_inner_movie_detail)
    LinearLayout ll_inner_movie_detail;
    @BindView(R.id.ll_movie_detail)
    LinearLayout ll_movie_detail;
    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.progress_relatedVideos)
    SpinKitView progress_relatedVideos;
    @BindView(R.id.iv_videoimage)
    ImageView iv_videoimage;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_plot)
    TextView tv_plot;
    @BindView(R.id.tv_cast)
    TextView tv_cast;
    @BindView(R.id.tv_genre)
    TextView tv_genre;

    @BindView(R.id.tv_session)
    TextView tv_session;

    @BindView(R.id.tv_episode)
    TextView tv_episode;

    @BindView(R.id.tv_director)
    TextView tv_director;
    @BindView(R.id.tv_release_date)
    TextView tv_release_date;
    @BindView(R.id.tv_rating)
    TextView tv_rating;
    @BindView(R.id.tv_movie_name)
    TextView tv_movie_name;
    @BindView(R.id.tv_no_Detail_found)
    TextView tv_no_Detail_found;
    @BindView(R.id.tv_related_movies)
    TextView tv_related_movies;
    @BindView(R.id.tv_no_related_movies_found)
    TextView tv_no_related_movies_found;
    @BindView(R.id.rl_videolayout)
    RelativeLayout rl_videolayout;
    @BindView(R.id.tv_youtube_trailer)
    TextView tv_youtube_trailer;
    @BindView(R.id.pageIndicatorView)
    PageIndicatorView pageIndicatorView;
    @BindView(R.id.tv_favourite)
    TextView tv_favourite;
    @BindView(R.id.tv_playlist)
    TextView tv_playlist;
    @BindView(R.id.tv_download)
    TextView tv_download;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    String note = "";
    Boolean descriptionExpanded = false;
    /**
     * Mirrors whether the series is stored as a favourite; refresh sets it from SeriesFavoriteDb,
     * and each favourite click updates it.
     */
    Boolean favourite = false;
    Boolean detailsShown = false;
    int count = 0;
    int seriesId = 0;
    String con = "";
    String streamExtension = "mp4";
    String addImage = "";
    Context context;
    private SwipePagerAdapter swipePagerAdapter;
    private String action = "";
    /**
     * Set to the position where the current series was found in the related list, just before that
     * entry is removed.
     */
    private int index = 0;
    /**
     * Carousel timing in milliseconds: the first auto-advance comes 500 ms after scheduling, then
     * one every 3000 ms.
     */
    final long delay = 500L;
    final long period = 3000L;
    String seriesName = "";
    String plot = "";
    String genre = "";
    String cover = "";
    String cast = "";
    String director = "";
    String rating = "";
    String categoryId = "";
    String releaseDate = "";
    String backDrop = "";
    String youtubeTrailer = "";
    private ArrayList<SeriesDataModelClass> relatedSeries;
    private SeriesDatabase dbHelper;
    private SeriesCategoryStore dataHelper;
    private SeriesFavoriteDb dataBase;

    private ArrayList<String> AllImageData;

    private Timer swipeTimer;

    /**
     * Static accessor used by the anonymous page listener to read the backdrop list of the given
     * activity.
     */
    static ArrayList getAllImageData(SeriesDetailActivity activity) {
        return activity.AllImageData;
    }

    static int getCurrentPage() {
        return currentPage;
    }

    static void setCurrentPage(int n) {
        currentPage = n;
    }

    static int getPageCount() {
        return pageCount;
    }

    /**
     * Each detail field falls back to the n_a string when it is null or empty; rating gets "/10"
     * appended, so "7.5" shows as "7.5/10".
     */
    private void fill() {

        if (director != null && !director.equalsIgnoreCase("")) {
            tv_director.setText(director);
        } else
            tv_director.setText(getResources().getString(R.string.n_a));
        if (rating != null && !rating.equalsIgnoreCase("")) {
            tv_rating.setText(rating + "/10");
        } else
            tv_rating.setText(getResources().getString(R.string.n_a));
        if (releaseDate != null && !releaseDate.equalsIgnoreCase(""))
            tv_release_date.setText(releaseDate);
        else
            tv_release_date.setText(getResources().getString(R.string.n_a));
        if (genre != null && !genre.equalsIgnoreCase(""))
            tv_genre.setText(genre);
        else
            tv_genre.setText(getResources().getString(R.string.n_a));
        if (cast != null && !cast.equalsIgnoreCase(""))
            tv_cast.setText(cast);
        else
            tv_cast.setText(getResources().getString(R.string.n_a));
        if (plot != null && !plot.equalsIgnoreCase(""))
            tv_plot.setText(plot);
        else
            tv_plot.setText(getResources().getString(R.string.n_a));
        // Picasso shows the placeholder while loading and on failure; with no cover URL the
        // placeholder is set as the view background instead.
        if (cover != null && !cover.equalsIgnoreCase("")) {
            Picasso
                    .with(context)
                    .load(cover)
                    .placeholder(R.drawable.movie_placeholder)
                    .error(R.drawable.movie_placeholder)
                    .into(iv_videoimage);
        } else
            iv_videoimage.setBackground(getResources().getDrawable(R.drawable.movie_placeholder));
        // Reveals the detail block and hides the spinner only after every field has been written.
        ll_inner_movie_detail.setVisibility(View.VISIBLE);
        progress.setVisibility(View.GONE);

    }

    private void fillRelatedMovies() {
        // Starts empty so the "playlist" branch ends in the no-related-series message.
        relatedSeries = new ArrayList<>();
        progress_relatedVideos.setVisibility(View.VISIBLE);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(false);

        if (action != null && action.equalsIgnoreCase("playlist")
        ) {
            // Playlists show no related series
        } else if (action != null && action.equalsIgnoreCase("favlist")) {
            // The lookups must return a list, not null, because the loop below calls size() on it
            // before the null check further down.
            relatedSeries = dataBase.getAllSeries();
        } else {
            relatedSeries = dbHelper.getSeriesForCategory(categoryId);
        }

        // Removes only the first entry whose id matches, then breaks, which avoids walking the
        // list after it has shifted. For example, ids [4, 9, 12] with seriesId 9 give index 1 and
        // leave [4, 12].
        for (int i = 0; i < relatedSeries.size(); i++) {
            if (relatedSeries.get(i).getSeriesId() == seriesId) {
                index = i;
                relatedSeries.remove(relatedSeries.get(i));
                break;
            }
        }

        if (relatedSeries != null && relatedSeries.size() > 0) {
            int c = AppUtils.getColumnCount(context);
            // Uses one column more than AppUtils.getColumnCount reports; a count of 4 gives a
            // 5-column grid.
            recyclerView.setLayoutManager(new GridLayoutManager(this, c + 1));
            tv_related_movies.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            tv_no_related_movies_found.setVisibility(View.GONE);
            SeriesAdapter3 seriesAdapter = new SeriesAdapter3(context, relatedSeries, this, action);
            recyclerView.setAdapter(seriesAdapter);
            seriesAdapter.notifyDataSetChanged();
        } else {
            tv_related_movies.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            tv_no_related_movies_found.setVisibility(View.VISIBLE);
        }
        // The lookups above run inside this method, so the spinner is shown and hidden in the same
        // pass.
        progress_relatedVideos.setVisibility(View.GONE);
    }

    private void get_allImages() {
        // Any exception while building the carousel is caught and ignored, so refresh still sets
        // the name, the favourite icon and the related list.
        try {
            PageTransformer pageTransformer = new PageTransformer();
            // String.split drops trailing empty strings: "a.jpg,b.jpg," gives two pages, and
            // "a.jpg,b.jpg,c.jpg" gives pageCount 3.
            String[] items = backDrop.split(",");

            AllImageData = new ArrayList<>(Arrays.asList(items));
            pageCount = AllImageData.size();
            swipePagerAdapter = new SwipePagerAdapter(this, AllImageData);
            viewPager.setAdapter(swipePagerAdapter);
            viewPager.setPageTransformer(true, pageTransformer);

            swipePagerAdapter.notifyDataSetChanged();

            // This second adapter replaces the first on the pager; the page transformer set above
            // belongs to the ViewPager and stays in place.
            swipePagerAdapter = new SwipePagerAdapter(this, AllImageData);
            viewPager.setAdapter(swipePagerAdapter);
            swipePagerAdapter.notifyDataSetChanged();

            pageIndicatorView.setCount(AllImageData.size());   // specify total count of indicators
            pageIndicatorView.setSelection(0);       // set current selected indicator
            // setOnPageChangeListener keeps a single listener, so each rebuild replaces the
            // previous one rather than adding another.
            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {   // change pager listener
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    pageIndicatorView.setSelection(position); // select relevant indicator
                }

                // On any scroll state change, the pager jumps without animation from the first
                // page to the last, or from the last back to the first, based on the stored
                // currentPage.
                @Override
                public void onPageScrollStateChanged(int state) {
                    // Wrap around at both ends of the backdrop list
                    if (SeriesDetailActivity.getCurrentPage() == 0) {
                        viewPager.setCurrentItem(SeriesDetailActivity.getAllImageData(SeriesDetailActivity.this).size() - 1, false);
                    } else if (SeriesDetailActivity.getCurrentPage() == SeriesDetailActivity.getAllImageData(SeriesDetailActivity.this).size() - 1) {
                        viewPager.setCurrentItem(0, false);
                    }
                }

                @Override
                public void onPageSelected(int position) {
                    pageIndicatorView.setSelection(position); // select relevant indicator
                    // Keeps the shared currentPage in step with the page the pager actually
                    // selected, including swipes by the user.
                    SeriesDetailActivity.setCurrentPage(position);
                }
            });

            // The Handler is bound to the looper of the thread calling this method, so Update runs
            // there rather than on the Timer thread.
            Handler handler = new Handler();
            Runnable Update = new Runnable() {
                public void run() {

                    // When the stored page is the last one it restarts at 0. The pager then moves
                    // to the stored page and stores page + 1, so with 3 pages successive runs show
                    // 0, 1, then reset and show 0 again. onPageSelected also rewrites currentPage
                    // whenever the pager moves.
                    if (SeriesDetailActivity.getCurrentPage() == SeriesDetailActivity.getPageCount() - 1) {
                        SeriesDetailActivity.setCurrentPage(0);
                    }
                    int page = SeriesDetailActivity.getCurrentPage();
                    SeriesDetailActivity.setCurrentPage(page + 1);
                    viewPager.setCurrentItem(page, true);

                }
            };

            // Cancels any earlier timer so repeated refresh calls, such as through setdata, do not
            // leave several timers driving the pager.
            if (swipeTimer != null) {
                swipeTimer.cancel();
            }
            swipeTimer = new Timer();
            // Fixed-delay schedule; the TimerTask only posts Update to the handler and never
            // touches views itself.
            swipeTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    handler.post(Update);
                }
            }, delay, period);
        }catch (Exception e){

        }

    }

    /**
     * Runs after onCreate and on every setdata call. The carousel is rebuilt only for a non-empty
     * backdrop, and the name is set only when non-empty, so otherwise the earlier text stays.
     */
    public void refresh() {
        if (backDrop != null && !backDrop.isEmpty() && !backDrop.equalsIgnoreCase("")) {
            get_allImages();
        }
        if (seriesName != null && !seriesName.equalsIgnoreCase(""))
            tv_movie_name.setText(seriesName);

        // Favourite state is read from SeriesFavoriteDb; only the icon is set here, while the
        // click handler sets both icon and text.
        if (dataBase.isFavorite(seriesId)) {
            favourite = true;
            tv_favourite.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_heart_selected, 0, 0);
        } else {
            favourite = false;
            tv_favourite.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_heart_unselected, 0, 0);
        }
        fillRelatedMovies();
    }

    /**
     * Replaces every series field and calls refresh, but not fill, so plot, cast, genre, rating,
     * director, release date and cover keep their previous values on screen.
     */
    public void setdata(int vod_id1, String name, String plot, String genre, String cover, String cast, String director, String rating, String category, String releaseDate, String backDrop, String youtube_trailer) {
        seriesId = vod_id1;
        seriesName = name;
        this.plot = plot;
        this.genre = genre;
        this.cover = cover;
        this.cast = cast;
        this.director = director;
        this.rating = rating;
        categoryId = category;
        this.releaseDate = releaseDate;
        this.backDrop = backDrop;
        youtubeTrailer = youtube_trailer;
        refresh();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed runs first and the flags are reset afterwards.
        super.onBackPressed();

        descriptionExpanded = false;
        favourite = false;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Fullscreen flags are set before super.onCreate and setContentView, so the window starts
        // without the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);
        AppUtils.applyThemeFromPrefs(this);
        setContentView(R.layout.activity_series_detail);
        context = this;
        // Binding follows setContentView so the annotated views exist. The three database helpers
        // are then created before fill and refresh, which use them.
        ButterKnife.bind(this);
        dbHelper = new SeriesDatabase(this);
        dataHelper = new SeriesCategoryStore(this);
        dataBase = new SeriesFavoriteDb(context);
        Intent intent = getIntent();
        // getAction may return null and a missing string extra comes back as null; fill, refresh
        // and fillRelatedMovies treat null like empty. A missing series_id defaults to 0.
        action = intent.getAction();
        seriesId = intent.getIntExtra("series_id", 0);
        seriesName = intent.getStringExtra("seriesname");
        plot = intent.getStringExtra("plot");
        genre = intent.getStringExtra("genre");
        cover = intent.getStringExtra("cover");
        cast = intent.getStringExtra("cast");
        director = intent.getStringExtra("director");
        rating = intent.getStringExtra("rating");
        categoryId = intent.getStringExtra("catid");
        releaseDate = intent.getStringExtra("release_date");
        backDrop = intent.getStringExtra("back_drop");
        youtubeTrailer = intent.getStringExtra("youtube_trailer");
        // fill writes the static detail fields first; refresh then builds the carousel, favourite
        // icon and related grid.
        fill();
        refresh();
    }

    @Override
    protected void onResume() {
        super.onResume();

        AppState.rootView = getWindow().getDecorView().getRootView();


    }

    @Override
    protected void onDestroy() {
        // Stops the timer so it no longer posts carousel updates to the handler once the activity
        // is gone.
        if (swipeTimer != null) {
            swipeTimer.cancel();
        }
        super.onDestroy();
    }

    @OnClick({R.id.tv_movie_name, R.id.tv_favourite, R.id.tv_playlist, R.id.tv_episode, R.id.tv_session, R.id.tv_youtube_trailer})
    public void onclick(View view) {
        Intent intent;
        switch (view.getId()) {

            // Adding goes through SeriesDatabase, while removal and the check in refresh go
            // through SeriesFavoriteDb. A result above 0 counts as success; otherwise an error
            // toast is shown and the previous state is restored in the flag, text and icon.
            case R.id.tv_favourite:
                if (!favourite) {
                    if (dbHelper.addFavoriteSeries(seriesId) > 0) {
                        favourite = true;

                        // The cached series in SeriesDataCache is set to null after each
                        // successful add or remove.
                        SeriesDataCache.getInstance().setSeries(null);
                        AppUtils.showToast(context, "Add  To Favorite");
                        tv_favourite.setText(getResources().getString(R.string.unfavorite));
                        tv_favourite.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_heart_selected, 0, 0);

                    } else {
                        favourite = false;
                        AppUtils.showToast(context, context.getResources().getString(R.string.error_on_adding_fav));
                        tv_favourite.setText(getResources().getString(R.string.favorite));
                        tv_favourite.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_heart_unselected, 0, 0);

                    }

                } else {
                    if (dataBase.removeSeries(seriesId) > 0) {
                        favourite = false;

                        AppUtils.showToast(context, context.getString(R.string.remove_from_fav));
                        tv_favourite.setText(getResources().getString(R.string.favorite));
                        tv_favourite.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_heart_unselected, 0, 0);

                        SeriesDataCache.getInstance().setSeries(null);
                    } else {
                        favourite = true;
                        AppUtils.showToast(context, context.getResources().getString(R.string.error_on_remove_tofav));
                        tv_favourite.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_heart_selected, 0, 0);
                        tv_favourite.setText(getResources().getString(R.string.unfavorite));

                    }
                }
                break;

            case R.id.tv_playlist:
                // Passes the series fields to the playlist popup with the "series" type string, an
                // empty string and -1 in their fixed positions.
                AppUtils.showPlaylistPopup(
                        context,
                        seriesId,
                        seriesName,
                        "series",
                        cover,
                        "",
                        plot,
                        genre,
                        cast,
                        director,
                        rating,
                        categoryId,
                        releaseDate,
                        backDrop,
                        youtubeTrailer,
                        -1
                );
                break;

            case R.id.tv_session:
                // The seasons and episodes screens receive only series_id; the other fields stay
                // here.
                intent = new Intent(this, SessonCatActivity.class);
                intent.putExtra("series_id", seriesId);
                startActivity(intent);
                break;
            case R.id.tv_episode:
                intent = new Intent(this, EpisodeActivity.class);
                intent.putExtra("series_id", seriesId);
                startActivity(intent);
                break;
            case R.id.tv_movie_name:
                // Toggles the detail panel and switches the arrow icon on the name between up and
                // down.
                if (!descriptionExpanded) {
                    descriptionExpanded = true;
                    tv_movie_name.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_up, 0);
                    ll_movie_detail.setVisibility(View.VISIBLE);
                } else {
                    descriptionExpanded = false;
                    tv_movie_name.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_down, 0);
                    ll_movie_detail.setVisibility(View.GONE);
                }
        }
    }
}
