/*
 * Shows the detail screen for one on-demand title. It reads the title's ids from the launching
 * intent and loads its metadata through a ContentFetcher whose answer arrives in onLoaded or
 * onError, which fill the info rows, description, backdrop and cast row. Related titles come from
 * a playlist, the favourites table, the recent list or the title's category; the category query
 * runs on one background thread and is handed back through the main-thread handler. Play goes to a
 * connected cast session or to the selected player, and download passes through a dialog, a
 * storage permission check and DownloadManager.
 */
package com.normenix.player.activities;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.normenix.player.R;
import com.normenix.player.adapters.CastPhotsAdapter;
import com.normenix.player.chromecastfeature.ExpandedControlsActivity;
import com.normenix.player.modelClass.ExternalPlayerModelClass;
import com.normenix.player.modelClass.MovieDetialModelClass;
import com.normenix.player.modelClass.MovieSeriesDataModelClass;
import com.normenix.player.modelClass.MoviesDataModelClass;
import com.flaviofaria.kenburnsview.KenBurnsView;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.gms.cast.MediaInfo;

import adapters.MovieAdapter;

import app.view.ContentView;

import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;

import cast.PlaybackLauncher;

import app.data.EpgHelper;
import app.data.MovieDataAndInfoCache;
import app.data.MovieDataCache;

import app.database.AccountPrefs;
import app.database.AppSettings;
import app.database.ExternalPlayerDatabase;
import app.database.FavouritesDbHelper;
import app.database.MovieRecentDatabase;
import app.database.MoviesDatabase;
import app.database.PlaylistDb;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import listener.MovieDetailListener;

import app.iptv.loader.AppState;
import app.iptv.loader.AppUtils;
import app.iptv.loader.ContentFetcher;

import app.presenter.ContentPresenter;

import app.model.ImagesResponse;
import app.model.SeriesInfoResponse;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The overridden callbacks further down come from these two interfaces; showImages, showError,
 * showLoading and hideLoading are left empty.
 */
public class MovieDetailActivity extends AppCompatActivity implements ContentView, MovieDetailListener {
    /**
     * These view fields are filled by ButterKnife.bind in onCreate and are null until then, so
     * nothing that touches a view may run before that call.
     */
    @BindView(R.id.ll_inner_movie_detail)
    LinearLayout ll_inner_movie_detail;
    @BindView(R.id.tv_related_movies)
    TextView tv_related_movies;
    Menu menu;
    @BindView(R.id.bt_fav)
    Button bt_fav;
    @BindView(R.id.bt_watch_trailer)
    Button bt_watch_trailer;
    @BindView(R.id.bt_playList)
    Button bt_playList;
    @BindView(R.id.ll_movie)
    LinearLayout ll_movie;
    @BindView(R.id.ll_series)
    LinearLayout ll_series;
    @BindView(R.id.ll_playlist)
    LinearLayout ll_playlist;
    @BindView(R.id.ll_live)
    LinearLayout ll_live;
    @BindView(R.id.ll_play)
    LinearLayout ll_play;
    @BindView(R.id.ll_option_fav_pl_wt)
    LinearLayout ll_option_fav_pl_wt;
    @BindView(R.id.ll_favourites)
    LinearLayout ll_favourites;
    @BindView(R.id.ll_download)
    LinearLayout ll_download;
    @BindView(R.id.ll_home)
    LinearLayout ll_home;
    @BindView(R.id.ll_info)
    LinearLayout ll_info;
    @BindView(R.id.ll_description)
    LinearLayout ll_description;
    @BindView(R.id.ll_movie_detail)
    LinearLayout ll_movie_detail;
    @BindView(R.id.ll_cast)
    LinearLayout ll_cast;
    @BindView(R.id.iv_movie)
    ImageView iv_movie;
    @BindView(R.id.iv_series)
    ImageView iv_series;
    @BindView(R.id.iv_favourite)
    ImageView iv_favourite;
    @BindView(R.id.iv_playlist)
    ImageView iv_playlist;
    @BindView(R.id.iv_play)
    ImageView iv_play;
    @BindView(R.id.iv_down)
    ImageView iv_down;
    @BindView(R.id.iv_home)
    ImageView iv_home;
    @BindView(R.id.iv_favourite_heart)
    ImageView iv_favourite_heart;
    @BindView(R.id.tv_series)
    TextView tv_series;
    @BindView(R.id.tv_movie)
    TextView tv_movie;
    @BindView(R.id.tv_playlist)
    TextView tv_playlist;
    @BindView(R.id.tv_favourites)
    TextView tv_favourites;
    @BindView(R.id.tv_movie_name)
    TextView tv_movie_name;
    @BindView(R.id.tv_favourite)
    TextView tv_favourite;
    @BindView(R.id.tv_no_Detail_found)
    TextView tv_no_Detail_found;
    @BindView(R.id.tv_download)
    TextView tv_download;
    @BindView(R.id.tv_home)
    TextView tv_home;
    @BindView(R.id.tv_no_related_movies_found)
    TextView tv_no_related_movies_found;
    @BindView(R.id.ll_release_date)
    LinearLayout ll_release_date;
    @BindView(R.id.ll_genre)
    LinearLayout ll_genre;
    @BindView(R.id.ll_director)
    LinearLayout ll_director;
    @BindView(R.id.ll_duration)
    LinearLayout ll_duration;
    @BindView(R.id.ll_watch_tailler)
    LinearLayout ll_watch_tailler;
    @BindView(R.id.ll_add_playlist)
    LinearLayout ll_add_playlist;
    @BindView(R.id.ll_heart_favourite)
    LinearLayout ll_heart_favourite;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Set to this activity in onCreate and passed to the databases, Picasso and the helper
     * classes.
     */
    Context context;
    @BindView(R.id.tv_release_date)
    TextView tv_release_date;
    @BindView(R.id.tv_genre)
    TextView tv_genre;
    @BindView(R.id.tv_cast)
    TextView tv_cast;
    @BindView(R.id.tv_director)
    TextView tv_director;
    @BindView(R.id.tv_duration)
    TextView tv_duration;
    @BindView(R.id.tv_description)
    TextView tv_description;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.video_progrssbar)
    ProgressBar video_progrssbar;
    /**
     * Built with this activity as its view; onLoaded asks it for extra details when the title
     * carries a non-zero getTmdbId value.
     */
    ContentPresenter castLoader;
    CastPhotsAdapter castAdapter;
    @BindView(R.id.iv_videoimage)
    ImageView iv_videoimage;
    @BindView(R.id.iv_videoimage_motion)
    KenBurnsView iv_videoimage_motion;
    @BindView(R.id.rl_movie_name)
    RelativeLayout rl_movie_name;
    @BindView(R.id.rl_videolayout)
    RelativeLayout rl_videolayout;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.ll_relatedVideos)
    LinearLayout ll_relatedVideos;
    /**
     * Stays empty until bindMovieDetail finds a trailer value; the trailer click shows a toast
     * while it is empty.
     */
    String trailerUrl = "";
    @BindView(R.id.progress_relatedVideos)
    SpinKitView progress_relatedVideos;
    String tempText = "", extraText = "";
    /**
     * isDetailExpanded tracks whether ll_movie_detail is open for the info toggle; isFavourite
     * mirrors the favourites table for the current streamId and decides whether the heart click
     * adds or removes.
     */
    Boolean isDetailExpanded = false, isFavourite = false, isDefaultFlag = false;
    int extraCount = 0;
    /**
     * The current title's identity: onCreate fills these from intent extras, setMovieAndRefresh
     * replaces them, and every play, download, favourite and playlist action reads them at click
     * time. streamUrl is rebuilt before each cast or external-player launch.
     */
    String categoryId = "", movieName = "", streamType = "", imageUrl = "", containerExt = "mp4", downloadPath = "", streamUrl = "";
    File downloadDir;
    private MoviesDatabase movieDb;
    @BindView(R.id.rec_cast)
    RecyclerView rec_cast;
    private MovieRecentDatabase movieSeriesDb;
    private FavouritesDbHelper favouritesDb;
    private PlaylistDb playlistDb;
    /**
     * The last non-empty metadata list passed to onLoaded; bindMovieDetail reads only element 0.
     */
    private ArrayList<MovieDetialModelClass> detailList;
    /**
     * Filled only for the "playlist" action and converted into movie entries by showSeriesRelated.
     */
    private ArrayList<MovieSeriesDataModelClass> seriesList;
    /**
     * relatedMovies and relatedList are two lists of the related titles: one goes to the grid with
     * the current title removed, the other goes whole to MovieDataAndInfoCache. Which list plays
     * which role differs between showRelatedMovies and showSeriesRelated.
     */
    private ArrayList<MoviesDataModelClass> relatedMovies;
    /**
     * Looked up only on "mobile" devices when play is pressed, and keeps its last value between
     * clicks.
     */
    private CastSession castSession;
    /**
     * The comma-split backdrop list from which rotateBackdrop picks a URL at random.
     */
    private ArrayList<String> backdropUrls;
    private ArrayList<MoviesDataModelClass> relatedList = new ArrayList<>();
    private String action = "";
    /**
     * The position the current streamId held in the related list before it was removed from the
     * grid's list.
     */
    private int currentIndex;
    int movieNum;
    int streamId;
    String deviceType = "";
    /**
     * Resume point read by loadStartPosition and passed to the cast launcher; 0 when no recent
     * entry exists or it cannot be parsed.
     */
    private int startPosition;

    /**
     * A single worker thread, so category queries from loadRelated run one at a time in the order
     * they were submitted.
     */
    private final ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();
    /**
     * Moves results and backdrop rotation onto the main thread, the only thread where the views
     * may be touched.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * One shared instance is reused for every reschedule, which is what lets refreshMovieView and
     * onDestroy cancel pending runs with removeCallbacks.
     */
    private final Runnable backdropTask = new Runnable() {
        @Override
        public void run() {
            rotateBackdrop();
        }
    };

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The full-screen flag is set on the window before super.onCreate and before the content
        // view is inflated.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        AppUtils.applyThemeFromPrefs(this);
        setContentView(R.layout.activity_movie_detail);

        movieSeriesDb = new MovieRecentDatabase(this);
        context = this;
        // Binding has to come before any view field is touched below; the databases are created
        // before refreshMovieView and loadStartPosition because both read them.
        ButterKnife.bind(this);
        // Leanback support marks a TV device; only "mobile" devices look up a cast session when
        // play is pressed.
        deviceType = getPackageManager().hasSystemFeature(PackageManager.FEATURE_LEANBACK) ? "tv" : "mobile";
        movieDb = new MoviesDatabase(context);
        favouritesDb = new FavouritesDbHelper(context);
        castLoader = new ContentPresenter(this, context);

        playlistDb = new PlaylistDb(context);

        Intent intent = getIntent();
        // The action selects the related-titles source in loadRelatedVideos ("playlist",
        // "favlist", "backdrop" or the category) and is passed on to MovieAdapter and the native
        // player.
        action = intent.getAction();

        // Missing int extras fall back to 0; missing string extras come back as null.
        streamId = intent.getIntExtra("streamId", 0);
        movieName = intent.getStringExtra("MovieName");
        movieNum = intent.getIntExtra("num", 0);
        streamType = intent.getStringExtra("stream_type");
        containerExt = intent.getStringExtra("ContainerExtension");
        imageUrl = intent.getStringExtra("ImageUrl");
        categoryId = intent.getStringExtra("catid");
        // The play icon gets the focus listener and initial focus for D-pad use; refreshMovieView
        // and loadRelatedVideos then move focus to the back button.
        iv_play.setOnFocusChangeListener(new FocusScaleListener(iv_play));
        iv_play.setFocusable(true);
        iv_play.requestFocus();
        iv_play.requestFocusFromTouch();
        // refreshMovieView starts the metadata and related-title loads; loadStartPosition then
        // reads the resume point for the same streamId.
        refreshMovieView();
        loadStartPosition();
    }

    /**
     * Animates the view it was built for, but only while that view's tag equals "ll_play": gaining
     * focus scales it to 1.3 and fades alpha to 0.6 over 150 ms, losing focus scales it back to
     * 1.0. Any other tag, or no tag, means no animation.
     */
    private class FocusScaleListener implements View.OnFocusChangeListener {
        private final View target;
        public FocusScaleListener(View view) {
            this.target = view;
        }

        @SuppressLint("ResourceType")
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            float scale;
            if (hasFocus) {
                // Check for null target or tag
                if (target == null || target.getTag() == null || !target.getTag().equals("ll_play")) {
                    return;
                }
                scale = hasFocus ? 1.3f : 1.0f;
            } else {
                if (hasFocus) {
                    return;
                }
                if (target == null || target.getTag() == null || !target.getTag().equals("ll_play")) {
                    return;
                }
                // Without focus the view returns to its normal size
                scale = hasFocus ? 1.0f : 1.0f;
            }

            animateScaleX(scale);
            animateScaleY(scale);
            animateAlpha(hasFocus);
        }


        private void animateScaleX(float scaleX) {
            ObjectAnimator scaleAnimationX = ObjectAnimator.ofFloat(target, "scaleX", scaleX);
            scaleAnimationX.setDuration(150); // Set animation duration
            scaleAnimationX.start();
        }

        private void animateScaleY(float scaleY) {
            ObjectAnimator scaleAnimationY = ObjectAnimator.ofFloat(target, "scaleY", scaleY);
            scaleAnimationY.setDuration(150); // Set animation duration
            scaleAnimationY.start();
        }

        /**
         * Alpha is animated only on gain, so after losing focus the view keeps the 0.6 alpha from
         * its last focus.
         */
        private void animateAlpha(boolean hasFocus) {
            // Check if focus is gained and animate alpha if necessary
            if (hasFocus) {
                float alphaValue = hasFocus ? 0.6f : 0.5f;
                ObjectAnimator alphaAnimation = ObjectAnimator.ofFloat(target, "alpha", alphaValue);
                alphaAnimation.setDuration(150); // Set animation duration
                alphaAnimation.start();
            }
        }

    }

    /**
     * Picks the target folder, then queues the download. The public Downloads folder is taken if
     * it exists, then an app folder under the external storage root, then that folder's
     * "Downloads" subfolder, each one found or created overriding the one before. Example: if the
     * app folder exists but its subfolder cannot be made, downloadPath ends as the app folder
     * itself. If the app folder neither exists nor can be created, the public Downloads path, or
     * the earlier value, is kept.
     */
    private void prepareDownloadFolder() {
        File downloadsDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath());
        if (downloadsDir.exists()) {
            downloadPath = downloadsDir.getAbsolutePath();
        }
        File file = new File(Environment.getExternalStorageDirectory(), "Classy Player");
        if (!file.exists()) {
            if (file.mkdirs()) {
                downloadPath = file.getAbsolutePath();
                downloadDir = new File(Environment.getExternalStorageDirectory() + "/Classy Player", "Downloads");
                if (downloadDir.exists()) {
                    downloadPath = downloadDir.getAbsolutePath();
                } else if (downloadDir.mkdirs()) {
                    downloadPath = downloadDir.getAbsolutePath();
                }
            }
        } else {
            downloadPath = file.getAbsolutePath();
            downloadDir = new File(Environment.getExternalStorageDirectory() + "/Classy Player", "Downloads");
            if (downloadDir.exists()) {
                downloadPath = downloadDir.getAbsolutePath();
            } else if (downloadDir.mkdirs()) {
                downloadPath = downloadDir.getAbsolutePath();
            }
        }
        // The download is queued straight away with whichever path won the steps above.
        enqueueDownload();
    }


    /*
     * Open the dashboard on the favourites tab
     * */
    private void openFavourites() {
        // Page numbers reach the dashboard through AppState: 1 movies, 2 series, 3 favourites, 4
        // playlist, 5 home, 7 live, as set by the open methods here. NEW_TASK with CLEAR_TASK
        // clears the existing task and starts the dashboard as its new root, and finish() ends
        // this screen.
        AppState.currentPage = 3;
        Intent intent = new Intent(this, NewDashboardActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();

    }


    /*
     * Open the dashboard on the home tab
     * */
    private void openHome() {
        AppState.currentPage = 5;
        Intent intent = new Intent(this, NewDashboardActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Runs on the main thread via mainHandler. Both lists are copied, so removals in
     * showRelatedMovies never touch the lists the database returned; relatedInfos is copied
     * without a check and must be non-null whenever movies is. A null movies list leaves the
     * spinner and grid as they were.
     */
    private void onMoviesLoaded(List<MoviesDataModelClass> movies,
                                List<MoviesDataModelClass> relatedInfos) {
        if (movies != null) {
            relatedMovies = new ArrayList<>(movies);
            relatedList = new ArrayList<>(relatedInfos);
            showRelatedMovies();
        }
    }


    /**
     * Runs on backgroundExecutor; the unsorted category list becomes the grid source and the
     * sorted one is what showRelatedMovies stores in the cache.
     */
    private void loadRelated() {
        // Heavy DB work on background thread
        List<MoviesDataModelClass> movies = movieDb.getStreamsByCategory(categoryId);
        List<MoviesDataModelClass> relatedInfos = movieDb.getSortedStreamsByCategory(categoryId);

        // Update UI on main thread
        mainHandler.post(() -> onMoviesLoaded(movies, relatedInfos));
    }

    /*
     * Open the dashboard on the live tab
     * */
    private void openLive() {
        AppState.currentPage = 7;
        Intent intent = new Intent(this, NewDashboardActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }


    /*
     * Open the dashboard on the movies tab
     * */
    private void openMovies() {
        AppState.currentPage = 1;
        Intent intent = new Intent(this, NewDashboardActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }


    /*
     * Open the dashboard on the playlist tab
     * */
    private void openPlaylist() {
        AppState.currentPage = 4;
        Intent intent = new Intent(this, NewDashboardActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }


    /**
     * Load last Position Of stream from db
     */
    private void loadStartPosition() {
        // Reset first, so a title with no recent entry, or an unparseable one, resumes from 0
        // rather than from the previous title's point.
        startPosition = 0;
        // Only the first matching row of the recent-titles table is used, and its getFirstSeen
        // value is taken as the resume position.
        ArrayList<MoviesDataModelClass> list = movieSeriesDb.getMoviesByStreamId(streamId);
        if (list != null && list.size() > 0) {
            String firstSeen = String.valueOf(list.get(0).getFirstSeen());
            String.valueOf(list.get(0).getLastSeen());
            try {
                // Any exception from parsing leaves startPosition at 0.
                startPosition = EpgHelper.parseIntSafe(firstSeen);
            } catch (Exception e) {
            }
        }
    }

    /*
     * Open the dashboard on the series tab
     * */
    private void openSeries() {
        AppState.currentPage = 2;
        Intent intent = new Intent(this, NewDashboardActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @SuppressLint("ResourceAsColor")
    private void bindMovieDetail(ArrayList<MovieDetialModelClass> detailList) {
        if (detailList.get(0).getDirector() != null && !detailList.get(0).getDirector().equalsIgnoreCase("")) {
            tv_director.setText(" " + detailList.get(0).getDirector());
        } else {
            ll_director.setVisibility(View.GONE);
        }
        if (detailList.get(0).getDuration() != null && !detailList.get(0).getDuration().equalsIgnoreCase("")) {
            tv_duration.setText(" " + detailList.get(0).getDuration());
        } else {
            ll_duration.setVisibility(View.GONE);
        }
        if (detailList.get(0).getReleaseDate() != null && !detailList.get(0).getReleaseDate().equalsIgnoreCase("")) {
            tv_release_date.setText(" " + detailList.get(0).getReleaseDate());
        } else {
            ll_release_date.setVisibility(View.GONE);
        }
        if (detailList.get(0).getGenre() != null && !detailList.get(0).getGenre().equalsIgnoreCase("")) {
            tv_genre.setText(" " + detailList.get(0).getGenre());
        } else {
            ll_genre.setVisibility(View.GONE);
        }
        if (detailList.get(0).getCast() != null && !detailList.get(0).getCast().equalsIgnoreCase("")) {
            tv_cast.setText(" " + detailList.get(0).getCast());
        } else {
            ll_cast.setVisibility(View.GONE);
        }
        // With no trailer value the trailer cell is hidden and the option row's weightSum drops
        // from 6 to 4, so the remaining children are laid out against the smaller total.
        if (detailList.get(0).getYoutubeTrailer() == null || detailList.get(0).getYoutubeTrailer().isEmpty()) {
            ll_watch_tailler.setVisibility(View.GONE);
            ll_option_fav_pl_wt.setWeightSum(4);

        } else {
            ll_watch_tailler.setVisibility(View.VISIBLE);
            ll_option_fav_pl_wt.setWeightSum(6);
            trailerUrl = detailList.get(0).getYoutubeTrailer();
        }

        String description = detailList.get(0).getDescription();

        // The plot is used only when description is null; an empty description stays empty and
        // hides the description row even if a plot exists.
        if (description == null) {
            String plot = detailList.get(0).getPlot();
            if (plot != null && !plot.isEmpty()) {
                description = plot;
            }
        }
        if (description != null && !description.isEmpty()) {
            tv_description.setText(description);
            // Descriptions over 160 characters are shown collapsed: the first 160 characters,
            // "...", then a clickable accent-coloured "view more". Example: a 200-character text
            // gives 160 + 3 + 9 = 172 characters, and both spans cover positions 163 to 172, the
            // last nine being "view more".
            if (description.length() > 160) {
                // Create a SpannableString ending with "view more"
                final String fullText = description;
                String readMoreText = "...";

                description = description.substring(0, 160) + readMoreText;
                final String collapsedText = description + "view more";
                SpannableString spannableString = new SpannableString(collapsedText);

                // ExpandSpan keeps both the full text and this SpannableString, so CollapseSpan
                // can put back this exact object with its spans and the toggle can repeat.
                ExpandSpan readMoreClickableSpan = new ExpandSpan(this, fullText, spannableString);

                spannableString.setSpan(readMoreClickableSpan, collapsedText.length() - 9, collapsedText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                // Access the color attribute from the application's theme
                TypedValue typedValue = new TypedValue();
                // Reference resolution is on, so typedValue.data holds the colour value itself
                // rather than a resource reference.
                getTheme().resolveAttribute(R.attr.colorAccent, typedValue, true);
                int colorAccent = typedValue.data;

                spannableString.setSpan(new ForegroundColorSpan(colorAccent), collapsedText.length() - 9, collapsedText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // Set the color to accent color
                tv_description.setText(spannableString);
                // LinkMovementMethod is what routes taps to the ClickableSpan; without it the
                // "view more" text would not react.
                tv_description.setMovementMethod(LinkMovementMethod.getInstance());

            } else {
                tv_description.setText(description);
            }

        } else {
            ll_description.setVisibility(View.GONE);
        }
        // A non-empty backdrop value is taken as a comma-separated URL list and starts the random
        // rotation on iv_videoimage_motion. Otherwise the big cover is loaded once into
        // iv_videoimage, and with no cover at all only the fixed background colour is set.
        if (detailList.get(0).getBackdropPath() != null && !detailList.get(0).getBackdropPath().isEmpty()) {
            String backdropPaths = detailList.get(0).getBackdropPath();
            backdropUrls = new ArrayList<String>(Arrays.asList(backdropPaths.split(",")));
            rotateBackdrop();
        } else {
            if (detailList.get(0).getCoverBig() != null && !detailList.get(0).getCoverBig().equalsIgnoreCase("")) {
                Picasso.with(context)
                        .load(detailList.get(0).getCoverBig())
                        .into(iv_videoimage,
                                new Callback() {
                                    @Override
                                    public void onError() {
                                        video_progrssbar.setVisibility(
                                                View.GONE);
                                        // On load failure the video progress bar is hidden and the
                                        // image gets a fixed ARGB background colour instead.
                                        iv_videoimage.setBackgroundColor(Color.parseColor("#748b8b8b"));

                                    }

                                    @Override
                                    public void onSuccess() {
                                        video_progrssbar.setVisibility(
                                                View.GONE);
                                    }
                                });

            } else {
                iv_videoimage.setBackgroundColor(Color.parseColor("#748b8b8b"));
            }
        }
        // The detail block is shown and the main progress bar hidden last, after every row has
        // been filled.
        ll_inner_movie_detail.setVisibility(View.VISIBLE);
        progress.setVisibility(View.GONE);
    }

    /**
     * Moves focus to the back button, resets relatedMovies and shows the related-titles spinner,
     * then picks the source from the intent action. "playlist" reads the named playlist, "favlist"
     * all favourites and "backdrop" the recent streams, all on the main thread; any other action,
     * or none, queries the title's category on backgroundExecutor.
     */
    private void loadRelatedVideos() {
        iv_back.setFocusable(true);
        iv_back.requestFocus();
        iv_back.requestFocusFromTouch();
        relatedMovies = new ArrayList<MoviesDataModelClass>();
        progress_relatedVideos.setVisibility(View.VISIBLE);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(false);
        if (action != null && action.equalsIgnoreCase("playlist")) {
            seriesList = playlistDb.getMovieSeriesByList(categoryId, AppState.playlistName);
            showSeriesRelated();
        } else if (action != null && action.equalsIgnoreCase("favlist")) {
            // relatedMovies gets the same entries in a separate list, so removing the current
            // title from it leaves relatedList whole for the cache.
            relatedList = favouritesDb.getFavourites();
            relatedMovies.addAll(relatedList);
            showRelatedMovies();
        } else if (action != null && action.equalsIgnoreCase("backdrop")) {
            relatedList = movieDb.getRecentStreams();
            relatedMovies.addAll(relatedList);
            showRelatedMovies();
        } else {
            backgroundExecutor.execute(() -> loadRelated());
        }

    }


    @Override
    public void showSeriesInfo(SeriesInfoResponse info) {
        try {
            if (info != null && info.getCastList() != null && info.getCastList().size() > 0) {
                rec_cast.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
                rec_cast.setItemAnimator(new DefaultItemAnimator());
                castAdapter = new CastPhotsAdapter(info.getCastList(), context, true, "");
                rec_cast.setAdapter(castAdapter);
                rec_cast.setVisibility(View.VISIBLE);
            } else {
                rec_cast.setVisibility(View.GONE);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Caches relatedList in MovieDataAndInfoCache, removes from relatedMovies the first entry
     * whose stream id equals streamId and records its index in currentIndex, then shows
     * relatedMovies in a grid or the "no related" text when nothing is left. Example: a category
     * holding only the current title ends with an empty list, so the "no related" text appears.
     * Must run on the main thread.
     */
    public void showRelatedMovies() {
        MovieDataAndInfoCache.getInstance().setMovies(relatedList);
        // Breaking right after the removal keeps the index loop valid once the list has shrunk.
        for (int i = 0; i < relatedMovies.size(); i++) {
            if (relatedMovies.get(i).getStreamId() == streamId) {
                currentIndex = i;
                relatedMovies.remove(relatedMovies.get(i));
                break;
            }
        }
        if (relatedMovies != null && relatedMovies.size() > 0) {
            int spanCount = AppUtils.getColumnCount(context);
            // The grid uses one column more than AppUtils.getColumnCount returns.
            recyclerView.setLayoutManager(new GridLayoutManager(this, spanCount + 1));
            tv_related_movies.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            tv_no_related_movies_found.setVisibility(View.GONE);

            MovieAdapter adapter = new MovieAdapter(context, relatedMovies, this, action);
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();

        } else {
            tv_related_movies.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            tv_no_related_movies_found.setVisibility(View.VISIBLE);

        }
        progress_relatedVideos.setVisibility(View.GONE);

    }

    @Override
    public void showImages(ImagesResponse data) {

    }

    /**
     * Converts each playlist entry into a MoviesDataModelClass, copying id, name, number, rating,
     * icon, extension and playlist category, the last into both category fields, and appends it to
     * both lists. Here the full relatedMovies goes to the cache and relatedList, with the current
     * title removed, goes to the grid, the reverse of showRelatedMovies.
     */
    public void showSeriesRelated() {
        if (seriesList != null && seriesList.size() > 0) {
            relatedList = new ArrayList<>();
            for (int i = 0; i < seriesList.size(); i++) {
                MoviesDataModelClass moviesDataModelClass = new MoviesDataModelClass();
                moviesDataModelClass.setContainerExtension(seriesList.get(i).getContainerExtension());
                moviesDataModelClass.setName(seriesList.get(i).getName());
                moviesDataModelClass.setNum(seriesList.get(i).getNum());
                moviesDataModelClass.setStreamId(seriesList.get(i).getMovieSeriesId());
                moviesDataModelClass.setRating(seriesList.get(i).getRating());
                moviesDataModelClass.setStreamIcon(seriesList.get(i).getMovieSeriesImage());
                moviesDataModelClass.setCategoryId(seriesList.get(i).getPlaylistCatId());
                moviesDataModelClass.setPlaylistCatId(seriesList.get(i).getPlaylistCatId());
                relatedList.add(moviesDataModelClass);
                relatedMovies.add(moviesDataModelClass);

            }
            MovieDataAndInfoCache.getInstance().setMovies(relatedMovies);
            for (int i = 0; i < relatedList.size(); i++) {
                if (relatedList.get(i).getStreamId() == streamId) {
                    currentIndex = i;
                    relatedList.remove(relatedList.get(i));
                    break;
                }
            }
            if (relatedList != null && relatedList.size() > 0) {
                int spanCount = AppUtils.getColumnCount(context);
                recyclerView.setLayoutManager(new GridLayoutManager(this, spanCount + 1));
                tv_related_movies.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.VISIBLE);
                tv_no_related_movies_found.setVisibility(View.GONE);

                MovieAdapter adapter = new MovieAdapter(context, relatedList, this, action);
                recyclerView.setAdapter(adapter);

            } else {
                tv_related_movies.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                tv_no_related_movies_found.setVisibility(View.VISIBLE);

            }

        } else {
            tv_related_movies.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            tv_no_related_movies_found.setVisibility(View.VISIBLE);

        }
        progress_relatedVideos.setVisibility(View.GONE);

    }

    /**
     * Used when the fetch fails or returns no detail: the detail block stays hidden, the no-detail
     * text appears and the progress bar goes away.
     */
    public void showNoDetail() {
        tv_no_Detail_found.setVisibility(View.VISIBLE);
        ll_inner_movie_detail.setVisibility(View.GONE);
        progress.setVisibility(View.GONE);
    }

    /**
     * Loads one randomly chosen backdrop URL into iv_videoimage_motion and schedules the next pick
     * through backdropTask: 8 seconds after a success, at once after a failure. With a single URL
     * the same image is reloaded every 8 seconds. The chain runs until refreshMovieView or
     * onDestroy removes backdropTask and cancels the pending Picasso request.
     */
    public void rotateBackdrop() {
        if (backdropUrls != null && backdropUrls.size() > 0) {
            Random random = new Random();
            int index = random.nextInt(backdropUrls.size());
            String randomUrl = backdropUrls.get(index);
            Picasso.with(context)
                    .load(randomUrl)
                    .into(
                            iv_videoimage_motion,
                            new Callback() {
                                @Override
                                public void onError() {
                                    video_progrssbar.setVisibility(View.GONE);
                                    iv_videoimage.setBackgroundColor(Color.parseColor("#748b8b8b"));
                                    // A zero delay still goes through the handler queue, so the
                                    // next pick runs after this callback returns rather than
                                    // recursively inside it.
                                    mainHandler.postDelayed(backdropTask, 0L);
                                }

                                @Override
                                public void onSuccess() {
                                    video_progrssbar.setVisibility(View.GONE);
                                    mainHandler.postDelayed(backdropTask, 8000L);
                                }
                            });
        }
    }

    /**
     * Highlights the selected bottom navigation tab.
     */
    public void updateBottomNav() {
        // Pages 1 to 4 each select one of the four tab icons and then reach the home reset at the
        // end; page 5 selects home and returns early; any other page, such as 7, returns without
        // changing any icon.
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
            return;
        } else {
            return;
        }
        iv_home.setImageResource(R.drawable.ic_home_unselected);
        tv_home.setTextColor(getResources().getColor(R.color.colorGrey));
    }

    @Override
    public void showError(String category_id) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showLoading() {

    }

    public void enqueueDownload() {
        // The address joins the stored server URL, the literal "movie" segment, the account's
        // username and password, and "<streamId>.<containerExt>"; for stream 42 with "mkv" the
        // last part reads "42.mkv".
        String streamUrl = AccountPrefs.getUrl(context) + "movie" + "/" + AccountPrefs.getUsername(context) + "/" + AccountPrefs.getPassword(context) + "/" + streamId + "." + containerExt;
        try {
            DownloadManager downloadmanager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
            Uri uri = Uri.parse(streamUrl);
            DownloadManager.Request request = new DownloadManager.Request(uri);
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            // The file takes the trimmed movie title plus the extension inside downloadPath, and
            // DownloadManager shows a notification while running and after completion.
            request.setDestinationUri(Uri.fromFile(new File(downloadPath, movieName.trim() + "." + containerExt)));
            downloadmanager.enqueue(request);
        } catch (Exception e) {
            Toast.makeText(context, "Error : Sorry we can't Download this video", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Reloads everything for the current streamId. The details stay hidden behind the progress bar
     * until onLoaded or onError runs, and the favourite state is read again
     * from the database.
     */
    public void refreshMovieView() {
        iv_back.requestFocus();
        if (movieName != null && !movieName.equalsIgnoreCase("")) {
            tv_movie_name.setText(movieName);
        }
        // The heart, its label and isFavourite are read from the favourites table on every
        // refresh, so switching titles shows the new title's state.
        if (favouritesDb.isFavourite(streamId)) {
            isFavourite = true;
            iv_favourite_heart.setImageResource(R.drawable.ic_heart_selected);
            tv_favourite.setText(getResources().getString(R.string.unfavorite));
        } else {
            isFavourite = false;
            iv_favourite_heart.setImageResource(R.drawable.ic_heart_unselected);
            tv_favourite.setText(getResources().getString(R.string.favorite));
        }
        progress.setVisibility(View.VISIBLE);
        ll_inner_movie_detail.setVisibility(View.GONE);
        // The previous title's backdrop rotation is stopped and its pending Picasso load cancelled
        // before the placeholder is set; otherwise a late callback could restore the old backdrop
        // or restart the old rotation.
        mainHandler.removeCallbacks(backdropTask);
        Picasso.with(context).cancelRequest(iv_videoimage_motion);
        iv_videoimage_motion.setImageResource(R.drawable.movie_placeholder);
        // The result arrives later in onLoaded or onError; updateBottomNav and loadRelatedVideos
        // start right away without waiting for it.
        new ContentFetcher(context, this).loadMovieInfo(streamId, null);
        updateBottomNav();
        loadRelatedVideos();
    }


    /**
     * Below Android 6.0 permissions are granted at install, so the folder step runs at once. From
     * 6.0 on both storage permissions must be held; otherwise they are requested with code 101 and
     * onRequestPermissionsResult takes over.
     */
    public void checkStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE}, 101);

            } else {
                prepareDownloadFolder();
            }
        } else {
            prepareDownloadFolder();

        }
    }

    /**
     * Only "yes" goes on to the permission check; "No" or a cancel by tapping outside just closes
     * the dialog.
     */
    public void showDownloadDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogCustom);
        builder.setCancelable(true)
                .setTitle("Download")
                .setMessage("Do you want to download " + movieName + "  movie")
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        checkStoragePermission();
                        dialog.dismiss();
                    }
                })
                .show();

    }

    /**
     * Replaces the current title's fields, its number and its resume point, and reloads every
     * view for it.
     */
    public void setMovieAndRefresh(int streamId, String movieName, String streamType, String containerExtension, String streamIconUrl,
                                   String categoryId, int num) {
        // The fields are replaced before refreshMovieView because every load it starts reads them;
        // loadStartPosition runs after it so the resume point belongs to the new streamId.
        this.streamId = streamId;
        this.movieName = movieName;
        this.movieNum = num;
        this.streamType = streamType;
        this.containerExt = containerExtension;
        this.categoryId = categoryId;
        this.imageUrl = streamIconUrl;
        refreshMovieView();
        loadStartPosition();
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int action = event.getAction();
        int keyCode = event.getKeyCode();
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
                ll_movie.requestFocus();
                ll_movie.requestFocusFromTouch();
                if (action == KeyEvent.ACTION_DOWN) {
                    return onKeyDown(keyCode, event);
                } else {
                    return onKeyUp(keyCode, event);
                }
        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
                if (menu != null) {
                    ll_movie.setFocusable(true);
                }
                ll_movie.requestFocus();
                ll_movie.requestFocusFromTouch();
                return true;


        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101) {
            checkStoragePermission();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 101) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                {
                    prepareDownloadFolder();
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!shouldShowRequestPermissionRationale(permissions[0])) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setCancelable(true)
                                .setTitle("Download")
                                .setMessage("Do you want to download " + movieName + "  movie")
                                .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.dismiss();
                                    }
                                })
                                .setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        try {
                                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                            Uri uri = Uri.fromParts("package", getPackageName(), null);
                                            intent.setData(uri);
                                            startActivityForResult(intent, 101);
                                            Toast.makeText(MovieDetailActivity.this, getResources().getString(R.string.grant_the_permission), Toast.LENGTH_LONG).show();

                                        } catch (Exception ignored) {
                                        }
                                        dialog.dismiss();
                                    }
                                })
                                .show();
                    }
                }
            }
        }
    }

    @OnClick({R.id.iv_play, R.id.ll_info, R.id.rl_movie_name, R.id.ll_play, R.id.ll_watch_tailler, R.id.bt_watch_trailer, R.id.iv_videoimage,
            R.id.bt_fav, R.id.iv_back, R.id.bt_playList, R.id.ll_download, R.id.ll_series, R.id.ll_playlist, R.id.ll_movie,
            R.id.ll_live, R.id.ll_favourites, R.id.ll_add_playlist, R.id.ll_heart_favourite, R.id.ll_home})
    public void onclick(View v) {
        switch (v.getId()) {
            case R.id.iv_play:
            case R.id.iv_videoimage:
            case R.id.ll_play:
                // On a mobile device the current cast session is fetched; any exception from
                // CastContext is ignored and keeps the previous castSession value.
                if (deviceType.equals("mobile")) {
                    try {
                        castSession = CastContext.getSharedInstance(context).getSessionManager().getCurrentCastSession();
                    } catch (Exception ignored) {
                    }
                }
                // With a connected session the title is cast. If the receiver's current content id
                // equals this title's encoded URL, only the expanded controls open; otherwise a
                // new MediaInfo with that URL is loaded from startPosition.
                if (castSession != null && castSession.isConnected()) {
                    streamUrl = AppUtils.buildStreamUrl(context, streamId, containerExt, "movie");
                    streamUrl = AppUtils.encodeSpacesInUrl(streamUrl);
                    String url = "";
                    if (castSession != null && castSession.getRemoteMediaClient() != null &&
                            castSession.getRemoteMediaClient().getMediaInfo() != null &&
                            castSession.getRemoteMediaClient().getMediaInfo().getContentId() != null) {
                        url = castSession.getRemoteMediaClient().getMediaInfo().getContentId();
                    }
                    if (url.equals(streamUrl)) {
                        Intent castIntent = new Intent(context, ExpandedControlsActivity.class);
                        context.startActivity(castIntent);
                    } else {
                        MediaInfo mediaInfo;
                        mediaInfo = PlaybackLauncher.buildMediaInfo(movieName, "", "", 0, streamUrl, "video/mp4", imageUrl, "", null);
                        PlaybackLauncher.loadRemoteMedia(startPosition, true, mediaInfo, castSession, context);
                    }

                } else {
                    // Without a cast session the player setting decides: "default" and "native"
                    // open the two built-in players. Any other value is matched by name against
                    // the saved external players; if none matches, app name and package stay empty
                    // strings.
                    if (AppSettings.getSelectedPlayer(context).equalsIgnoreCase("default")) {
                        AppUtils.openVodPlayer(context, streamId, containerExt, categoryId, imageUrl, movieName, AppState.playlistName);

                    } else if (AppSettings.getSelectedPlayer(context).equalsIgnoreCase("native")) {
                        AppUtils.openIjkVodPlayer(context, streamId, containerExt, categoryId, imageUrl, movieName, action, AppState.playlistName);

                    } else {
                        String app_name = "";
                        String package_name = "";
                        ExternalPlayerDatabase externalPlayerDatabase = new ExternalPlayerDatabase(context);
                        ArrayList<ExternalPlayerModelClass> externalList = externalPlayerDatabase.getAllPlayers();
                        for (int i = 0; i < externalList.size(); i++) {
                            if (AppSettings.getSelectedPlayer(MovieDetailActivity.this).equalsIgnoreCase(externalList.get(i).getPlayerName())) {
                                app_name = externalList.get(i).getPlayerName();
                                package_name = externalList.get(i).getDataUri();
                                break;
                            }
                        }

                        streamUrl = AppUtils.buildStreamUrl(context, streamId, containerExt, "movie");
                        streamUrl = AppUtils.encodeSpacesInUrl(streamUrl);
                        Intent externalIntent = new Intent(context, PlayExternalPlayerActivity.class);
                        externalIntent.putExtra("url", streamUrl);
                        externalIntent.putExtra("app_name", app_name);
                        // The extra key is literally "com.normenix.player" and carries the matched
                        // player's stored data URI.
                        externalIntent.putExtra("com.normenix.player", package_name);
                        context.startActivity(externalIntent);
                    }
                }
                break;
            case R.id.bt_watch_trailer:
            case R.id.ll_watch_tailler:

                if (trailerUrl != null && !trailerUrl.isEmpty()) {
                    Intent intent = new Intent(this, YouTubePlayerActivity.class);
                    intent.putExtra("you_tube_trailer", trailerUrl);
                    startActivity(intent);
                } else {
                    AppUtils.showToast(context, "No Trailer Available");
                }
                break;
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.bt_fav:
            case R.id.ll_heart_favourite:
                // The favourite toggle has four outcomes: a successful add sets the filled heart
                // and breaks; a failed add falls through to the empty heart; a successful remove
                // falls through to the empty heart; a failed remove keeps the filled heart and
                // breaks. Both successes set MovieDataCache's movies to null.
                if (!isFavourite) {
                    // A result above 0 counts as success here, as does a removal count above 0
                    // below.
                    long favAdd = favouritesDb.addFavourite(movieName, streamType, streamId, imageUrl, containerExt, movieNum, categoryId);
                    if (favAdd > 0) {
                        isFavourite = true;
                        MovieDataCache.getInstance().setMovies(null);
                        AppUtils.showToast(context, "Added  To Favorite");
                        tv_favourite.setText(getResources().getString(R.string.unfavorite));
                        bt_fav.setText(getResources().getString(R.string.unfavorite));
                        iv_favourite_heart.setImageResource(R.drawable.ic_heart_selected);
                        break;
                    } else {
                        isFavourite = false;
                        AppUtils.showToast(context, context.getResources().getString(R.string.error_on_adding_fav));
                        tv_favourite.setText(getResources().getString(R.string.favorite));
                        bt_fav.setText(getResources().getString(R.string.favorite));
                    }
                } else {
                    int remove = favouritesDb.removeFavourite(streamId);
                    if (remove > 0) {
                        isFavourite = false;
                        AppUtils.showToast(context, context.getString(R.string.remove_from_fav));
                        tv_favourite.setText(getResources().getString(R.string.favorite));
                        bt_fav.setText(getResources().getString(R.string.favorite));
                        MovieDataCache.getInstance().setMovies(null);

                    } else {
                        isFavourite = true;
                        AppUtils.showToast(context, "Error on remove from favorite");
                        iv_favourite_heart.setImageResource(R.drawable.ic_heart_selected);
                        tv_favourite.setText(getResources().getString(R.string.unfavorite));
                        bt_fav.setText(getResources().getString(R.string.unfavorite));
                        break;
                    }
                }
                iv_favourite_heart.setImageResource(R.drawable.ic_heart_unselected);
                break;

            case R.id.bt_playList:
            case R.id.ll_add_playlist:
                // Hands the current title's fields to the shared playlist popup with "movie" as
                // the type; the empty strings leave the other fields blank.
                AppUtils.showPlaylistPopup(context, streamId, movieName, "movie", imageUrl,
                        containerExt, "", "", "", "", "", categoryId, "", "", "", movieNum);
                break;

            case R.id.ll_download:
                showDownloadDialog();
                break;
            case R.id.ll_series:
                openSeries();
                break;
            case R.id.ll_playlist:
                openPlaylist();
                break;
            case R.id.ll_movie:
                openMovies();
                break;
            case R.id.ll_info:
            case R.id.rl_movie_name:
                // Toggles the extra-detail block and swaps the arrow icon; the state lives only in
                // isDetailExpanded, which onBackPressed clears.
                if (!isDetailExpanded) {
                    isDetailExpanded = true;
                    iv_down.setImageResource(R.drawable.ic_up);
                    ll_movie_detail.setVisibility(View.VISIBLE);
                } else {
                    isDetailExpanded = false;
                    iv_down.setImageResource(R.drawable.ic_down);
                    ll_movie_detail.setVisibility(View.GONE);
                }
                break;
            case R.id.ll_live:
                openLive();
                break;
            case R.id.ll_favourites:
                openFavourites();
                break;
            case R.id.ll_home:
                openHome();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Both flags are cleared and AppState.backPressed is raised before the default back
        // handling closes the activity.
        isFavourite = isDetailExpanded = false;
        AppState.backPressed = true;
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On each resume the decor root view is stored in AppState, EpgHelper.hideSystemUi runs
        // again and focus returns to the back button.
        AppState.rootView = getWindow().getDecorView().getRootView();
        EpgHelper.hideSystemUi(this);
        iv_back.setFocusable(true);
        iv_back.requestFocus();
        iv_back.requestFocusFromTouch();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Stops the backdrop rotation and its pending image load so no callback touches the views
        // of a destroyed activity.
        mainHandler.removeCallbacks(backdropTask);
        Picasso.with(context).cancelRequest(iv_videoimage_motion);
        super.onDestroy();
    }

    @Override
    public void onLoaded(ArrayList<MovieDetialModelClass> detail) {
        progress.setVisibility(View.GONE);
        int tmdb_id = 0;
        ll_inner_movie_detail.setVisibility(View.VISIBLE);

        if (detailList != null) {
            detailList = new ArrayList<MovieDetialModelClass>();
        }
        try {
            if (detail.get(0) != null) {
                tmdb_id = detail.get(0).getTmdbId() != null ? Integer.parseInt(detail.get(0).getTmdbId()) : 0;
            }

        } catch (Exception e) {
            tmdb_id = 0;

        }
        if (tmdb_id != 0) {
            castLoader.loadSeriesDetails(tmdb_id);
        }
        if (detail != null && detail.size() > 0) {
            detailList = detail;
            bindMovieDetail(detailList);
        } else {
            showNoDetail();
        }
    }

    @Override
    public void onError(String query) {
        // Any fetch error shows the no-detail text and hides the progress bar through
        // showNoDetail.
        showNoDetail();
    }

}
