/*
 * Imports live, movie and series data, running only the steps that AppSettings still marks "0",
 * then hands off to the dashboard. ContentFetcher fetches each step and calls back through
 * ImportListener. Each success callback hands its list to a single-thread executor, which writes
 * it to the matching database and posts a main-thread continuation. That continuation marks the
 * step "1" and starts the next pending one. Error callbacks keep the step at "0", may set a static
 * failure flag for the status label, and move on, so later steps still run. After series, movie
 * details are fetched one at a time to store backdrops, and series backdrops are saved before the
 * dashboard opens.
 */
package com.normenix.player.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.normenix.player.R;
import com.normenix.player.modelClass.LiveCategoriesModelClass;
import com.normenix.player.modelClass.LiveDataModelClass;
import com.normenix.player.modelClass.MovieCategriesModelClass;
import com.normenix.player.modelClass.MovieDetialModelClass;
import com.normenix.player.modelClass.MovieSeriesDataModelClass;
import com.normenix.player.modelClass.MoviesDataModelClass;
import com.normenix.player.modelClass.SeriesCategoriesModelClass;
import com.normenix.player.modelClass.SeriesDataModelClass;
import com.normenix.player.utils.signletonclassess.AnimationView;
import com.github.silvestrpredko.dotprogressbar.DotProgressBar;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;

import cache.ContentCache;
import app.data.EpgHelper;
import app.database.AppSettings;
import app.database.BackdropDbHelper;
import app.database.LiveDbHelper;
import app.database.MoviesDatabase;
import app.database.SeriesDatabase;
import listener.ImportListener;

import java.util.ArrayList;
import java.util.List;

import app.iptv.loader.AppState;
import app.iptv.loader.AppUtils;
import app.iptv.loader.ContentFetcher;

/**
 * Serves as the ImportListener for every ContentFetcher it creates, so all fetch results and
 * errors for this import arrive here. Each callback ends in a further fetch or in openDashboard.
 */
public class ImportActivity extends AppCompatActivity implements ImportListener {

    TextView movieStatusView, importStatusView, movieDotView, seriesStatusView, seriesDotView, liveStatusView;
    DotProgressBar movieProgressBar, liveProgressBar, seriesProgressBar;
    /**
     * Created in onCreate; the save methods still check for null before writing, and the backdrop
     * loaders recreate the movie and series helpers if they are null.
     */
    private MoviesDatabase movieDatabase = null;
    private LiveDbHelper liveDatabase = null;
    private SeriesDatabase seriesDatabase = null;
    AdView topAdView, bottomAdView;
    private ContentFetcher importManager = null;
    /**
     * Filled on the executor thread by loadMoviesAndSeries or loadSeriesAndMovies with recent
     * movies; importNextMovie walks it by movieIndex to fetch each movie's details.
     */
    ArrayList<MoviesDataModelClass> movieList = new ArrayList<>();
    /**
     * Top recent series, read in the same step; after the movie loop, entries that have a backdrop
     * path are saved by saveSeriesAndFinish.
     */
    ArrayList<SeriesDataModelClass> seriesList = new ArrayList<>();
    /**
     * Position in movieList of the movie whose details are being fetched. Both the success path
     * (nextMovie) and onMovieInfoError advance it, so one bad item never stalls the loop.
     */
    int movieIndex = 0;
    int extraCount = 0;
    /**
     * Intent action that selects the toast in openDashboard. getAction can give null, which
     * replaces the empty default, so openDashboard checks for null before comparing.
     */
    String action = "";
    private Context context;
    /**
     * Raised to 1 only when onCreate starts a fetch. It stays 0 when everything was already
     * imported, so openDashboard then skips the general success toast.
     */
    int loadCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppUtils.applyThemeFromPrefs(this);

        setContentView(R.layout.activity_import);

        movieStatusView = findViewById(R.id.tv_movie_status);
        importStatusView = findViewById(R.id.tv_import_status);
        seriesStatusView = findViewById(R.id.tv_series_status);
        movieDotView = findViewById(R.id.dot_movie);
        seriesDotView = findViewById(R.id.dot_series);
        movieProgressBar = findViewById(R.id.dot_progress_bar_movie);
        liveProgressBar = findViewById(R.id.dot_progress_bar_live);
        seriesProgressBar = findViewById(R.id.dot_progress_bar_series);
        liveStatusView = findViewById(R.id.tv_liv_status);

        topAdView = findViewById(R.id.adView1);
        bottomAdView = findViewById(R.id.adView2);
        liveDatabase = new LiveDbHelper(this);

        movieDatabase = new MoviesDatabase(this);
        seriesDatabase = new SeriesDatabase(this);

        context = ImportActivity.this;

        // Ads SDK initialisation runs on its own thread; the banners are requested 300 ms later on
        // the main thread, without waiting for initialisation to report back.
        new Thread(this::initAds).start();
        new Handler(Looper.getMainLooper()).postDelayed(this::loadAds, 300);


        Intent intent = getIntent();
        if (intent != null) {
            action = intent.getAction();
        }

        AnimationView animationView = findViewById(R.id.img_gif);
        animationView.setImageResource(R.raw.import_loader);

        // This single fetcher serves the category and stream steps; the movie-detail loop creates
        // a new fetcher per request.
        importManager = new ContentFetcher(context, this);
        // The failure flags are static: a new run must not show an earlier run's failure.
        AppState.liveImportFailed = false;
        AppState.movieImportFailed = false;
        // Resumes at the first step whose stored status is still "0", in the fixed order live
        // categories, live streams, movie categories, movie streams, series categories, series.
        // For example, with both live flags at "1" and movie categories at "0", the import starts
        // with movie categories. Each step's callback then decides the next one.
        if (AppSettings.getLiveCatStatus(context).equalsIgnoreCase("0")) {
            importManager.loadLiveCategories(null);
        } else if (AppSettings.getLiveDataStatus(context).equalsIgnoreCase("0")) {
            importManager.loadLiveStreams(null);
        } else if (AppSettings.getMovieCatStatus(context).equalsIgnoreCase("0")) {
            importManager.loadMovieCategories(null);
        } else if (AppSettings.getMovieDataStatus(context).equalsIgnoreCase("0")) {
            importManager.loadMovieStreams(null);
        } else if (AppSettings.getSeriesCatStatus(context).equalsIgnoreCase("0")) {
            importManager.loadSeriesCategories(null);
        } else if (AppSettings.getSeriesDataStatus(context).equalsIgnoreCase("0")) {
            importManager.loadSeries(null);
        } else {
            if (AppSettings.getEpgApiStatus(context).equalsIgnoreCase("0")) {
                startActivity(new Intent(this, ImportEpgActivity.class));
                finish();
                return;
            }
            openDashboard();
            return;
        }
        loadCount++;
    }

    @Override
    public void onLiveCategoriesLoaded(ArrayList<LiveCategoriesModelClass> liveCategoriesModelClassArrayList) {
        // The database write runs on the executor so the callback thread is not blocked; the
        // continuation is posted back to the main looper.
        executor.execute(() -> saveLiveCategories(liveCategoriesModelClassArrayList));
    }

    private void saveLiveCategories(ArrayList<LiveCategoriesModelClass> list) {
        if (liveDatabase != null) liveDatabase.saveLiveCategories(list);
        // The status flag is set only in the posted continuation, after the write has returned. If
        // the process dies mid-write, the flag stays "0" and onCreate redoes the step on the next
        // launch.
        new Handler(Looper.getMainLooper()).post(this::onLiveCategoriesDone);
    }

    /**
     * Marks live categories done and starts live streams if they are pending. Otherwise it jumps
     * to movie categories without switching the status labels.
     */
    private void onLiveCategoriesDone() {
        AppSettings.setLiveCatStatus("1", context);
        if (AppSettings.getLiveDataStatus(context).equalsIgnoreCase("0")) {
            if (importManager != null) importManager.loadLiveStreams(null);
        } else {
            if (importManager != null) importManager.loadMovieCategories(null);
        }
    }

    @Override
    public void onLiveStreamsLoaded(ArrayList<LiveDataModelClass> streamItems) {
        executor.execute(() -> saveLiveData(streamItems));
    }

    private void saveLiveData(ArrayList<LiveDataModelClass> items) {
        if (liveDatabase != null) liveDatabase.saveLiveStreams(items);
        // The continuation named onMoviesImportFinished is the completion step for live streams.
        new Handler(Looper.getMainLooper()).post(this::onMoviesImportFinished);
    }

    /**
     * Records live streams as done and shows the live result, which is Failed if any live step set
     * the flag. It then picks the next pending step. When series data is still pending it calls
     * onSeriesImportFinished, which also checks series categories. If importManager is null, no
     * branch returns and the dashboard opens.
     */
    private void onMoviesImportFinished() {
        AppSettings.setLiveDataStatus("1", context);
        liveStatusView.setText(AppState.liveImportFailed ? "Failed  !" : "Completed  !");
        liveProgressBar.setVisibility(View.INVISIBLE);
        if (AppSettings.getMovieCatStatus(context).equalsIgnoreCase("0")) {
            if (importManager != null) {
                movieStatusView.setText("Updating");
                importStatusView.setText("Now Updating Movies");
                movieDotView.setVisibility(View.GONE);
                movieProgressBar.setVisibility(View.VISIBLE);
                liveProgressBar.setVisibility(View.INVISIBLE);
                importManager.loadMovieCategories(null);
                return;
            }
        } else if (AppSettings.getMovieDataStatus(context).equalsIgnoreCase("0")) {
            if (importManager != null) {
                importManager.loadMovieStreams(null);
                return;
            }
        } else if (AppSettings.getSeriesDataStatus(context).equalsIgnoreCase("0")) {
            if (importManager != null) {
                onSeriesImportFinished();
                return;
            }
        }
        openDashboard();
    }

    @Override
    public void onLiveCategoriesError(String s) {
        AppUtils.showToast(context, s);
        AppState.liveImportFailed = true;
        AppSettings.setLiveCatStatus("0", context);
        if (AppSettings.getLiveDataStatus(context).equalsIgnoreCase("0")) {
            if (importManager != null) importManager.loadLiveStreams(null);
        } else {
            if (importManager != null) movieStatusView.setText("Updating");
            importStatusView.setText("Now Updating Movies");
            movieDotView.setVisibility(View.GONE);
            movieProgressBar.setVisibility(View.VISIBLE);
            liveProgressBar.setVisibility(View.INVISIBLE);
            importManager.loadMovieCategories(null);
        }
    }

    @Override
    public void onLiveStreamsError(String s) {
        // Same branching as onMoviesImportFinished, except that the live data status stays at "0"
        // and the label shows Failed.
        AppState.liveImportFailed = true;
        liveStatusView.setText("Failed  !");
        liveProgressBar.setVisibility(View.INVISIBLE);
        AppSettings.setLiveDataStatus("0", context);
        Toast.makeText(ImportActivity.this, "Get all Movies data Failed", Toast.LENGTH_SHORT).show();
        if (AppSettings.getMovieCatStatus(context).equalsIgnoreCase("0")) {
            if (importManager != null) {
                movieStatusView.setText("Updating");
                importStatusView.setText("Now Updating Movies");
                movieDotView.setVisibility(View.GONE);
                movieProgressBar.setVisibility(View.VISIBLE);
                liveProgressBar.setVisibility(View.INVISIBLE);
                importManager.loadMovieCategories(null);
                return;
            }
        } else if (AppSettings.getMovieDataStatus(context).equalsIgnoreCase("0")) {
            if (importManager != null) {
                importManager.loadMovieStreams(null);
                return;
            }
        } else if (AppSettings.getSeriesDataStatus(context).equalsIgnoreCase("0")) {
            if (importManager != null) {
                onSeriesImportFinished();
                return;
            }
        }
        openDashboard();
    }

    @Override
    public void onMovieCategoriesLoaded(List<MovieCategriesModelClass> list) {
        executor.execute(() -> saveMovieCategories(list));
    }

    private void saveMovieCategories(List<MovieCategriesModelClass> list) {
        if (movieDatabase != null) movieDatabase.saveMovieCategories(list);
        new Handler(Looper.getMainLooper()).post(this::onMovieCategoriesDone);
    }

    /**
     * Marks movie categories done and continues with movie streams if they are pending, otherwise
     * with series categories.
     */
    private void onMovieCategoriesDone() {
        AppSettings.setMovieCatStatus("1", context);
        if (AppSettings.getMovieDataStatus(context).equalsIgnoreCase("0")) {
            if (importManager != null) importManager.loadMovieStreams(null);
        } else {
            if (importManager != null) importManager.loadSeriesCategories(null);
        }
    }

    @Override
    public void onMovieStreamsLoaded(ArrayList<MoviesDataModelClass> streamItems) {
        executor.execute(() -> saveMovies(streamItems));
    }

    private void saveMovies(ArrayList<MoviesDataModelClass> items) {
        if (movieDatabase != null) movieDatabase.saveStreams(items);
        // onSeriesImportFinished is the completion step for movie streams; onMoviesImportFinished
        // and onLiveStreamsError also call it to move on to series.
        new Handler(Looper.getMainLooper()).post(this::onSeriesImportFinished);
    }

    /**
     * Shows the movie result from movieImportFailed and marks movie streams done. It then starts
     * series categories with the series labels switched on, or series alone, or opens the
     * dashboard when neither is pending.
     */
    private void onSeriesImportFinished() {
        String mStatus = AppState.movieImportFailed ? "Failed  !" : "Completed  !";
        movieStatusView.setText(mStatus);
        movieProgressBar.setVisibility(View.INVISIBLE);
        AppSettings.setMovieDataStatus("1", context);
        if (AppSettings.getSeriesCatStatus(context).equalsIgnoreCase("0")) {
            if (importManager != null) {
                seriesStatusView.setText("Updating");
                importStatusView.setText("Now Updating Series");
                seriesDotView.setVisibility(View.GONE);
                seriesProgressBar.setVisibility(View.VISIBLE);
                importManager.loadSeriesCategories(null);
                return;
            }
        } else if (AppSettings.getSeriesDataStatus(context).equalsIgnoreCase("0")) {
            if (importManager != null) {
                importManager.loadSeries(null);
                return;
            }
        }
        openDashboard();
    }

    @Override
    public void onMovieCategoriesError(String s) {
        AppState.movieImportFailed = true;
        AppUtils.showToast(context, s);
        AppSettings.setMovieCatStatus("0", context);
        if (AppSettings.getMovieDataStatus(context).equalsIgnoreCase("0")) {
            if (importManager != null) importManager.loadMovieStreams(null);
        } else {
            if (importManager != null) {
                seriesStatusView.setText("Updating");
                importStatusView.setText("Now Updating Series");
                seriesDotView.setVisibility(View.GONE);
                seriesProgressBar.setVisibility(View.VISIBLE);
                importManager.loadSeriesCategories(null);
            }
        }
    }

    @Override
    public void onMovieStreamsError(String s) {
        AppSettings.setMovieDataStatus("0", context);
        AppState.movieImportFailed = true;
        movieStatusView.setText("Failed  !");
        movieProgressBar.setVisibility(View.INVISIBLE);
        if (AppSettings.getSeriesCatStatus(context).equalsIgnoreCase("0")) {
            if (importManager != null) {
                seriesStatusView.setText("Updating");
                importStatusView.setText("Now Updating Series");
                seriesDotView.setVisibility(View.GONE);
                seriesProgressBar.setVisibility(View.VISIBLE);
                importManager.loadSeriesCategories(null);
                return;
            }
        } else if (AppSettings.getSeriesDataStatus(context).equalsIgnoreCase("0")) {
            if (importManager != null) {
                importManager.loadSeries(null);
                return;
            }
        }
        openDashboard();
    }

    @Override
    public void onSeriesCategoriesLoaded(ArrayList<SeriesCategoriesModelClass> seriesCategoriesModelClasses) {
        executor.execute(() -> saveSeriesCategories(seriesCategoriesModelClasses));
    }

    private void saveSeriesCategories(ArrayList<SeriesCategoriesModelClass> list) {
        if (seriesDatabase != null) seriesDatabase.insertCategories(list);
        new Handler(Looper.getMainLooper()).post(this::onSeriesCategoriesDone);
    }

    /**
     * Marks series categories done. Series are fetched if pending; otherwise the import ends at
     * the dashboard.
     */
    private void onSeriesCategoriesDone() {
        AppSettings.setSeriesCatStatus("1", context);
        if (AppSettings.getSeriesDataStatus(context).equalsIgnoreCase("0")) {
            if (importManager != null) {
                importManager.loadSeries(null);
                return;
            }
        }
        openDashboard();
    }

    @Override
    public void onSeriesCategoriesError(String s) {
        AppUtils.showToast(context, s);
        AppSettings.setSeriesCatStatus("0", context);
        if (AppSettings.getSeriesDataStatus(context).equalsIgnoreCase("0")) {
            if (importManager != null) importManager.loadSeries(null);
        } else {
            openDashboard();
        }
    }

    @Override
    public void onSeriesLoaded(ArrayList<SeriesDataModelClass> seriesDataModelClassArrayList) {
        executor.execute(() -> saveSeries(seriesDataModelClassArrayList));
    }

    private void saveSeries(ArrayList<SeriesDataModelClass> list) {
        // -1 stands for "no database", so it counts as a failure in onSeriesSaved.
        long result = -1;
        if (seriesDatabase != null) result = seriesDatabase.insertSeries(list);
        final long res = result;
        new Handler(Looper.getMainLooper()).post(() -> onSeriesSaved(res));
    }

    private void onSeriesSaved(long result) {
        // Any insertSeries result above zero marks series done. A result of 0 or -1 leaves the
        // status at "0", so the next launch fetches series again.
        String mValue = result > 0 ? "1" : "0";
        AppSettings.setSeriesDataStatus(mValue, context);
        // The backdrop phase runs only while its status is "0"; its database reads happen on the
        // executor.
        if (AppSettings.getBackdropDataStatus(context).equalsIgnoreCase("0")) {
            executor.execute(this::loadSeriesAndMovies);
        } else {
            openDashboard();
        }
    }

    @Override
    public void onSeriesError(String s) {
        AppUtils.showToast(context, s);
        AppSettings.setSeriesDataStatus("0", context);
        // A series failure still runs the backdrop phase, using whatever the databases already
        // hold.
        if (AppSettings.getBackdropDataStatus(context).equalsIgnoreCase("0")) {
            executor.execute(this::loadMoviesAndSeries);
        } else {
            openDashboard();
        }
    }

    /**
     * Runs on the executor. It reads recent movies and top recent series, recreating a database
     * helper if it is null, then posts the movie-detail loop to the main thread.
     * loadSeriesAndMovies does the same with the reads in the other order.
     */
    private void loadMoviesAndSeries() {
        if (movieDatabase == null) movieDatabase = new MoviesDatabase(context);
        if (seriesDatabase == null) seriesDatabase = new SeriesDatabase(context);
        movieList = movieDatabase.getRecentStreams();
        seriesList = seriesDatabase.getTopRecentSeries();
        new Handler(Looper.getMainLooper()).post(this::importNextMovie);
    }

    private void loadSeriesAndMovies() {
        if (seriesDatabase == null) seriesDatabase = new SeriesDatabase(context);
        seriesList = seriesDatabase.getTopRecentSeries();
        if (movieDatabase == null) movieDatabase = new MoviesDatabase(context);
        movieList = movieDatabase.getRecentStreams();
        new Handler(Looper.getMainLooper()).post(this::importNextMovie);
    }

    @Override
    public void onMovieInfoLoaded(ArrayList<MovieDetialModelClass> movieDetialModelClassArrayList) {
        // Detail saving is queued on the same executor as the other writes.
        executor.execute(() -> saveMovieDetail(movieDetialModelClassArrayList));
    }

    /**
     * Builds one backdrop record from the first returned detail and the movie at movieIndex. The
     * id, name, icon and extension come from the list entry; the descriptive fields come from the
     * detail. The record is written only when its backdrop path is non-empty. An empty detail
     * list, an index past the end, or any exception saves nothing. The finally block posts
     * nextMovie in every case.
     */
    private void saveMovieDetail(ArrayList<MovieDetialModelClass> list) {
        try {
            BackdropDbHelper backdropDb = new BackdropDbHelper(context);
            ArrayList<MovieSeriesDataModelClass> backdropList = new ArrayList<>();
            if (list != null && !list.isEmpty() && movieList != null && movieIndex < movieList.size()) {
                MovieDetialModelClass detail = list.get(0);
                MoviesDataModelClass movieItem = movieList.get(movieIndex);
                MovieSeriesDataModelClass msdmc = new MovieSeriesDataModelClass();
                msdmc.setContainerExtension(movieItem.getContainerExtension());
                msdmc.setMovieSeriesId(movieItem.getStreamId());
                msdmc.setMovieSeriesImage(movieItem.getStreamIcon());
                msdmc.setName(movieItem.getName());
                msdmc.setStreamType(AppState.movieStreamType);
                msdmc.setPlot(detail.getPlot());
                msdmc.setCast(detail.getCast());
                msdmc.setDirector(detail.getDirector());
                msdmc.setGenre(detail.getGenre());
                msdmc.setReleaseDate(detail.getReleaseDate());
                msdmc.setRating(detail.getRating());
                msdmc.setBackdropPath(detail.getBackdropPath());

                // The record's number comes from the detail's index, not from the movie list
                // entry.
                msdmc.setNum(detail.getIndex());

                backdropList.add(msdmc);
                if (detail.getBackdropPath() != null && !detail.getBackdropPath().isEmpty()) {
                    backdropDb.saveBackdrops(backdropList);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            new Handler(Looper.getMainLooper()).post(this::nextMovie);
        }
    }

    /**
     * Success-path counterpart of onMovieInfoError: advance the index, then request the next
     * movie.
     */
    private void nextMovie() {
        movieIndex++;
        importNextMovie();
    }

    @Override
    public void onMovieInfoError(String s) {
        movieIndex++;
        importNextMovie();
    }

    // Fetches details of the movies one by one, then stores the series backdrops
    public void importNextMovie() {
        // While movieIndex is in range, requests that movie's details with a fresh ContentFetcher
        // and returns. The callback re-enters here through nextMovie or onMovieInfoError. For
        // example, with three movies, indices 0, 1 and 2 are fetched, and the fourth call finds 3
        // equal to the size and moves on.
        try {
            if (movieList != null && !movieList.isEmpty()) {
                if (movieIndex < movieList.size()) {
                    int movieStreamId = movieList.get(movieIndex).getStreamId();
                    int streamIdInt = movieList.get(movieIndex).getNum();
                    new ContentFetcher(context, this).loadMovieInfoForStream(movieStreamId, null, streamIdInt);
                    return;
                }
                // The backdrop status becomes "1" only after the last movie. If the movie list is
                // null or empty, neither this status nor the update date is stored, and the
                // dashboard opens directly.
                AppSettings.setBackdropDataStatus("1", context);
                // Series backdrops are written on the executor; finishLiveImport then records the
                // update date. With no series, the date is recorded here instead.
                if (seriesList != null && !seriesList.isEmpty()) {
                    executor.execute(this::saveSeriesAndFinish);
                    return;
                }
                AppSettings.setDataUpdateDate(AppUtils.getCurrentDate(), context);
            }
            openDashboard();
        } catch (Exception e) {
            openDashboard();
        }
    }

    /**
     * Runs on the executor. It copies each series with a non-empty backdrop path into a backdrop
     * record carrying the series id, cover and details, saves them in one call if there are any,
     * and always posts finishLiveImport.
     */
    private void saveSeriesAndFinish() {
        ArrayList<MovieSeriesDataModelClass> seriesBackdrops = new ArrayList<>();
        for (SeriesDataModelClass s : seriesList) {
            if (s.getBackdropPath() != null && !s.getBackdropPath().isEmpty()) {
                MovieSeriesDataModelClass mbmc = new MovieSeriesDataModelClass();
                mbmc.setYoutubeTrailer(s.getYoutubeTrailer());
                mbmc.setBackdropPath(s.getBackdropPath());
                mbmc.setRating(s.getRating());
                mbmc.setReleaseDate(s.getReleaseDate());
                mbmc.setGenre(s.getGenre());
                mbmc.setDirector(s.getDirector());
                mbmc.setCast(s.getCast());
                mbmc.setPlot(s.getPlot());
                mbmc.setStreamType(AppState.seriesStreamType);
                mbmc.setMovieSeriesId(s.getSeriesId());
                mbmc.setName(s.getName());
                mbmc.setMovieSeriesImage(s.getCover());
                mbmc.setNum(s.getNum());
                seriesBackdrops.add(mbmc);
            }
        }
        if (!seriesBackdrops.isEmpty()) {
            if (context != null) new BackdropDbHelper(context).saveBackdrops(seriesBackdrops);
        }
        new Handler(Looper.getMainLooper()).post(this::finishLiveImport);
    }

    /**
     * Last step of the backdrop phase: records the update date, then opens the dashboard.
     */
    private void finishLiveImport() {
        AppSettings.setDataUpdateDate(AppUtils.getCurrentDate(), context);
        openDashboard();
    }

    /**
     * Shows a toast that matches the intent action, and none for a silent refresh. With no
     * matching action, the combined message appears only when loadCount shows that onCreate
     * started a fetch.
     */
    public void openDashboard() {
        if (action != null && action.equalsIgnoreCase(AppState.refreshMoviesAction)) {
            AppUtils.showToast(context, "Refreshed movies successfully");
        } else if (action != null && action.equalsIgnoreCase(AppState.refreshSeriesAction)) {
            AppUtils.showToast(context, "Refreshed series successfully");
        } else if (action != null && action.equalsIgnoreCase(AppState.silentRefreshAction)) {
            // no message for this action
        } else if (action != null && action.equalsIgnoreCase(AppState.refreshLiveAction)) {
            AppUtils.showToast(context, "Refreshed Live successfully");
        } else if (loadCount != 0) {
            AppUtils.showToast(context, "Live,Movies and Series updated successfully");
        }
        // Both branches run the same steps: snackbar, EPG load, cache reset and clear, then
        // NewDashboardActivity replaces this activity.
        if (AppSettings.getEpgApiStatus(context).equalsIgnoreCase("0")) {
            AppUtils.showSnackbar(context, "");
            AppUtils.loadEpgData(this);
            ContentCache.reset();
            ContentCache.clear();
            Intent intent = new Intent(this, NewDashboardActivity.class);
            startActivity(intent);
            finish();
        } else {
            AppUtils.showSnackbar(context, "");
            AppUtils.loadEpgData(this);
            ContentCache.reset();
            ContentCache.clear();
            Intent intent = new Intent(this, NewDashboardActivity.class);
            startActivity(intent);
            finish();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        EpgHelper.hideSystemUi(this);

        if (AppSettings.getLanguage(this).equalsIgnoreCase("en")) {
            AppUtils.setAppLanguage(this, "English");
        } else if (AppSettings.getLanguage(this).equalsIgnoreCase("pt")) {
            AppUtils.setAppLanguage(this, "Portuguese");
        } else if (AppSettings.getLanguage(this).equalsIgnoreCase("de")) {
            AppUtils.setAppLanguage(this, "German");
        } else if (AppSettings.getLanguage(this).equalsIgnoreCase("es")) {
            AppUtils.setAppLanguage(this, "Spanish");
        } else if (AppSettings.getLanguage(this).equalsIgnoreCase("fr")) {
            AppUtils.setAppLanguage(this, "French");
        } else if (AppSettings.getLanguage(this).equalsIgnoreCase("it")) {
            AppUtils.setAppLanguage(this, "Italian");
        } else if (AppSettings.getLanguage(this).equalsIgnoreCase("pl")) {
            AppUtils.setAppLanguage(this, "Polish");
        } else if (AppSettings.getLanguage(this).equalsIgnoreCase("ro")) {
            AppUtils.setAppLanguage(this, "Romanian");
        } else if (AppSettings.getLanguage(this).equalsIgnoreCase("tr")) {
            AppUtils.setAppLanguage(this, "Turkish");
        }
    }

    /**
     * Single worker thread, so database reads and writes run one at a time, in submission order,
     * off the main thread. Each task posts its continuation back to the main looper.
     */
    private final java.util.concurrent.ExecutorService executor = java.util.concurrent.Executors.newSingleThreadExecutor();

    private void initAds() {
        // Initialisation is asynchronous; the listener only logs completion.
        MobileAds.initialize(getApplicationContext(), ImportActivity::onAdsInitialized);
    }

    private static void onAdsInitialized(InitializationStatus initializationStatus) {
        Log.d("AdMob", "Ads SDK initialized");
    }

    private void loadAds() {
        requestAds();
    }

    /**
     * Each banner gets its own AdRequest.
     */
    private void requestAds() {
        AdRequest adRequest = new AdRequest.Builder().build();
        topAdView.loadAd(adRequest);

        AdRequest adRequest2 = new AdRequest.Builder().build();
        bottomAdView.loadAd(adRequest2);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Publishes this window's root view through the static AppState, then hides the system UI
        // again after every resume.
        AppState.rootView = getWindow().getDecorView().getRootView();
        EpgHelper.hideSystemUi(this);
    }

    @Override
    protected void onDestroy() {
        // Releases both banner ad views before the activity is torn down.
        topAdView.destroy();
        bottomAdView.destroy();
        super.onDestroy();
    }

}
