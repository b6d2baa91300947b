/*
 * Plays one non-live stream with ExoPlayer. onCreate reads the intent extras and builds the URL by
 * stream type: the account path for movies and episodes, the timeshift archive for catch-up, and
 * the given path for recordings and single streams. initializePlayer turns that URL into an HLS or
 * progressive source that starts at resumePosition. The player listener drives the loading bar,
 * the retry path and the progress writes. resumePosition is loaded once at start and refreshed by
 * releasePlayer and saveWatchProgress, so each rebuild in retryPlayback continues from where the
 * failed player stopped.
 */
package com.normenix.player.exoplayer;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.util.Util;
import com.normenix.player.R;
import com.normenix.player.modelClass.EpisodeSessonModelClass;
import com.normenix.player.modelClass.MoviesDataModelClass;
import com.normenix.player.modelClass.RecentSeriesDataModelClass;
import com.normenix.player.modelClass.SeriesDataModelClass;

import java.util.ArrayList;

import app.data.EpisodeSessionCache;
import app.database.AccountPrefs;
import app.database.AppSettings;
import app.database.MovieRecentDatabase;
import app.database.RecentSeriesDbHelper;
import app.database.SeriesDatabase;
import app.iptv.loader.AppState;
import app.iptv.loader.AppUtils;
import media.MediaHelper;

/**
 * ExoPlayer player of everything that is not live: movies and episodes (stream_type is the URL's
 * path segment, "movie" or "series"), catch-up programmes ("catch_up"), recordings ("recording")
 * and single streams typed by the user ("singleStream"). Movies and episodes start at their resume
 * point and write it, together with the recently-watched row, that the movie and series pages read.
 */
public class ExoPlayerVodActivity extends AppCompatActivity {

    /** Result of the stream reachability check of the players' retry path. */
    public interface UrlCheckCallback {
        void onUrlChecked(boolean reachable);
    }

    /**
     * Retry limit of retryPlayback, also shown as the denominator in the retry toast, as in
     * "(3/5)".
     */
    private static final int maxRetries = 5;

    Context context;
    PlayerView playerView;
    ProgressBar videoLoadingBar;
    TextView titleView;
    TextView statusView;

    SimpleExoPlayer player;
    /**
     * Data source factory from MediaHelper; buildMediaSource hands it to both the HLS and the
     * progressive source factory.
     */
    DataSource.Factory playbackHelper;
    Uri playbackUri;

    String streamType;
    int streamId;
    String title;
    String containerExtension;
    String categoryId;
    String imageUrl;

    /**
     * Start position in ms for the next prepared player; it stays 0 for catch-up, recordings and
     * single streams because only the movie and episode branch loads it.
     */
    long resumePosition;
    /**
     * Counts failures in a row: a READY state resets it to 0, so the limit is never reached by
     * failures spread over a long session.
     */
    int retryCount;
    /**
     * Set on the first READY; onPause saves progress only once this is true.
     */
    boolean recentWritten;

    MovieRecentDatabase movieRecentDatabase;
    RecentSeriesDbHelper recentSeriesDbHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exo_player_vod);
        context = this;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        playerView = findViewById(R.id.player_view);
        videoLoadingBar = findViewById(R.id.vod_loading_bar);
        titleView = findViewById(R.id.tv_vod_title);
        statusView = findViewById(R.id.tv_vod_status);
        playbackHelper = MediaHelper.getInstance(context).buildDataSourceFactory();
        movieRecentDatabase = new MovieRecentDatabase(context);
        recentSeriesDbHelper = new RecentSeriesDbHelper(context);

        android.content.Intent intent = getIntent();
        // Without a stream_type extra the stream is handled as a movie.
        streamType = intent.getStringExtra("stream_type") != null ? intent.getStringExtra("stream_type") : AppState.movieStreamType;
        // -1 marks a missing id; for movies and episodes it leaves the URL null, and
        // initializePlayer then shows the invalid-stream toast.
        streamId = intent.getIntExtra("streamId", -1);
        // Movies send their title as "MovieName", the by-id callers (episodes) as "Name".
        title = intent.getStringExtra("MovieName") != null ? intent.getStringExtra("MovieName") : intent.getStringExtra("Name");
        containerExtension = intent.getStringExtra("ContainerExtension");
        categoryId = intent.getStringExtra("catid");
        imageUrl = intent.getStringExtra("ImageUrl");

        String url;
        // Catch-up replaces the id and title read above with its own extras, and passes the
        // STREAM_STOP_TIME value as the duration argument of buildCatchUpUrl.
        if (streamType.equals("catch_up")) {
            streamId = intent.getIntExtra("OPENED_STREAM_ID", -1);
            title = intent.getStringExtra("VIDEO_TITLE");
            url = buildCatchUpUrl(context, streamId, intent.getStringExtra("STREAM_START_TIME"), intent.getStringExtra("STREAM_STOP_TIME"));
        } else if (streamType.equals("recording") || streamType.equals("singleStream")) {
            url = intent.getStringExtra("VIDEO_PATH");
            if (title == null && url != null) {
                // Without a title the last path segment is shown, so ".../rec/show.ts" gives
                // "show.ts"; a path with no slash stays whole, since lastIndexOf gives -1 and
                // substring(0) is the full string.
                title = url.substring(url.lastIndexOf("/") + 1);
            }
        } else {
            // With stream type movie, id 42 and extension mp4 this gives
            // "<url>movie/<user>/<pass>/42.mp4"; the stored base URL is joined as is, with no
            // separator added.
            url = streamId == -1 ? null : AccountPrefs.getUrl(context) + streamType + "/" + AccountPrefs.getUsername(context) + "/" + AccountPrefs.getPassword(context) + "/" + streamId + "." + containerExtension;
            resumePosition = loadResumePosition();
        }
        // A null URL leaves playbackUri null, which initializePlayer reports instead of building a
        // player.
        playbackUri = url != null ? Uri.parse(AppUtils.encodeSpacesInUrl(url)) : null;
        titleView.setText(title != null ? title : "");
        initializePlayer();
    }

    /**
     * Catch-up URL of the server's archive: "<url>timeshift/<user>/<pass>/<minutes>/<start>/<id>.ts",
     * start as "YYYY-MM-DD:HH-MM" in the server's time, minutes the programme's length.
     */
    public static String buildCatchUpUrl(Context context, int streamId, String start, String durationMinutes) {
        // Any missing piece gives null, which onCreate turns into a null playbackUri and the
        // invalid-stream toast.
        if (streamId == -1 || start == null || durationMinutes == null) {
            return null;
        }
        return AccountPrefs.getUrl(context) + "timeshift/" + AccountPrefs.getUsername(context) + "/" + AccountPrefs.getPassword(context) + "/" + durationMinutes + "/" + start + "/" + streamId + ".ts";
    }

    /** The stored position (ms) of this movie or episode for the current user, 0 when none. */
    private long loadResumePosition() {
        // Episodes keep their position in the recent-series table under the episode id; a null or
        // non-positive value counts as no position.
        if (streamType.equals(AppState.seriesStreamType)) {
            if (recentSeriesDbHelper.countByEpisode(String.valueOf(streamId)) > 0) {
                Long elapsed = recentSeriesDbHelper.getElapsedTime(String.valueOf(streamId));
                return elapsed != null && elapsed > 0 ? elapsed : 0L;
            }
            return 0L;
        }
        // Movies keep it in firstSeen of the first row for this stream id, the field
        // saveWatchProgress writes the position into.
        ArrayList<MoviesDataModelClass> list = movieRecentDatabase.getMoviesByStreamId(streamId);
        if (list != null && list.size() > 0 && list.get(0).getFirstSeen() > 0) {
            return list.get(0).getFirstSeen();
        }
        return 0L;
    }

    private void initializePlayer() {
        if (playbackUri == null) {
            showToast("invalid stream found");
            return;
        }
        // Returns with a message when the platform's network security policy forbids cleartext
        // traffic to this URI, so no player is built at all.
        if (!Util.checkCleartextTrafficPermitted(MediaItem.fromUri(playbackUri))) {
            showToast(getResources().getString(R.string.error_cleartext_not_permitted));
            return;
        }
        // Builds a player only when none exists; retryPlayback releases first, so this guard lets
        // the rebuild through.
        if (player == null) {
            player = new SimpleExoPlayer.Builder(this).setTrackSelector(new DefaultTrackSelector(this)).build();
            player.addListener(new PlayerEventListener());
            player.setPlayWhenReady(true);
            playerView.setPlayer(player);
            // Setting resumePosition as the start makes the first start resume and each retry
            // continue from the position that releasePlayer stored.
            player.setMediaSource(buildMediaSource(playbackUri), resumePosition);
            player.prepare();
        }
    }

    private MediaSource buildMediaSource(Uri uri) {
        // HLS is chosen when Util.inferContentType reports it, as for a .m3u8 path; any other URI,
        // such as .mp4 or .ts, gets the progressive source.
        if (Util.inferContentType(uri) == C.TYPE_HLS) {
            return new HlsMediaSource.Factory(playbackHelper).createMediaSource(MediaItem.fromUri(uri));
        }
        return new ProgressiveMediaSource.Factory(playbackHelper).createMediaSource(MediaItem.fromUri(uri));
    }

    private class PlayerEventListener implements Player.EventListener {

        @Override
        public void onPlaybackStateChanged(int playbackState) {
            if (playbackState == Player.STATE_BUFFERING) {
                videoLoadingBar.setVisibility(View.VISIBLE);
            } else if (playbackState == Player.STATE_READY) {
                videoLoadingBar.setVisibility(View.GONE);
                retryCount = 0;
                // The recently-watched row is written once per activity, on the first READY, not
                // again on each READY that follows a rebuffer.
                if (!recentWritten) {
                    recentWritten = true;
                    saveWatchProgress();
                }
            } else if (playbackState == Player.STATE_ENDED) {
                // At the end saveWatchProgress sees STATE_ENDED and stores position 0, so the next
                // opening starts from the beginning; then the activity closes.
                saveWatchProgress();
                finish();
            }
        }

        @Override
        public void onPlayerError(ExoPlaybackException e) {
            Log.e("ExoPlayerVod", "playback error", e);
            // Every player error goes through the retry path; no error type is handled
            // differently.
            retryPlayback();
        }
    }

    /** Up to 5 rebuilds from the last position with "(n/5)" toasts, then the problem message. */
    private void retryPlayback() {
        // After maxRetries rebuilds the player is dropped and a status text replaces it: the
        // general problem message when a network is reported available, otherwise the connection
        // message.
        if (retryCount >= maxRetries) {
            releasePlayer();
            videoLoadingBar.setVisibility(View.GONE);
            statusView.setVisibility(View.VISIBLE);
            statusView.setText(AppUtils.isNetworkAvailable(context) ? getResources().getString(R.string.small_problem) : getResources().getString(R.string.internet_connection));
            return;
        }
        // The counter goes up before the toast, so the first retry shows "(1/5)"; release comes
        // before initializePlayer so that its null-player guard lets a new player be built.
        retryCount++;
        AppUtils.showToastIfNotEmpty(context, getResources().getString(R.string.play_back_error) + " (" + retryCount + "/" + maxRetries + ")");
        releasePlayer();
        initializePlayer();
    }

    /**
     * Movies and episodes only: writes the position and length, adding the recently-watched row of
     * the current user on the first call.
     */
    void saveWatchProgress() {
        // Catch-up, recordings and single streams have no stored progress and return here, as does
        // a call made after the player was released.
        if (player == null || !(streamType.equals(AppState.movieStreamType) || streamType.equals(AppState.seriesStreamType))) {
            return;
        }
        // An unknown position or length is negative (C.TIME_UNSET for duration) and is clamped to
        // 0.
        long position = Math.max(0L, player.getCurrentPosition());
        long duration = Math.max(0L, player.getDuration());
        if (player.getPlaybackState() == Player.STATE_ENDED) {
            position = 0L;
        }
        // Also kept in resumePosition, so a later rebuild starts from here.
        resumePosition = position;
        int userId = AppSettings.getUserId(context);
        if (streamType.equals(AppState.seriesStreamType)) {
            // An existing episode row gets only its elapsed time updated; the other fields are
            // written once, on insert.
            if (recentSeriesDbHelper.countByEpisode(String.valueOf(streamId)) > 0) {
                recentSeriesDbHelper.updateElapsedTime(String.valueOf(streamId), position);
            } else {
                RecentSeriesDataModelClass recent = new RecentSeriesDataModelClass();
                recent.setSeriesId(String.valueOf(streamId));
                recent.setTitle(title);
                recent.setContainerExtension(containerExtension);
                recent.setEpisodeCount(userId);
                recent.setLastModified(position);
                // setSeason receives the length in whole seconds, so 2,700,000 ms becomes 2700.
                recent.setSeason((int) (duration / 1000));
                recent.setSortIndex(AppState.currentSeriesId);
                // Each summary row for the current series id is applied in turn, so the name of
                // the last row wins.
                for (SeriesDataModelClass series : new SeriesDatabase(context).getSeriesSummaryByIds(String.valueOf(AppState.currentSeriesId))) {
                    recent.setPlaylistUrl(series.getName());
                }
                // Picture, season, episode number and stream path come from the cached episode
                // whose id equals this stream id; with no match those fields stay unset.
                for (EpisodeSessonModelClass episode : EpisodeSessionCache.getInstance().getEpisodes()) {
                    if (episode.getEpisodeId().equals(String.valueOf(streamId))) {
                        recent.setGenre(episode.getMovieImage());
                        recent.setBackdropPath(String.valueOf(episode.getSeason()));
                        recent.setDirectory(episode.getEpisodeNum());
                        recent.setCategoryId(episode.getStreamPath());
                    }
                }
                recentSeriesDbHelper.insertRecent(recent);
            }
        } else if (movieRecentDatabase.countForStreamAndUser(String.valueOf(streamId), userId) > 0) {
            movieRecentDatabase.updateElapsedTime(String.valueOf(streamId), streamType, false, position);
        } else {
            MoviesDataModelClass movie = new MoviesDataModelClass();
            movie.setNum(streamId);
            movie.setName(title);
            movie.setStreamType(streamType);
            movie.setStreamId(streamId);
            movie.setStreamIcon(imageUrl);
            movie.setCategoryId(categoryId);
            movie.setContainerExtension(containerExtension);
            movie.setSortIndex(0);
            // firstSeen holds the position, which loadResumePosition reads back, and lastSeen
            // holds the length.
            movie.setFirstSeen(position);
            movie.setLastSeen(duration);
            ArrayList<MoviesDataModelClass> rows = new ArrayList<>();
            rows.add(movie);
            movieRecentDatabase.insertMovies(rows);
        }
    }

    private void releasePlayer() {
        if (player != null) {
            // The position is stored before release so the next initializePlayer resumes from it.
            resumePosition = Math.max(0L, player.getCurrentPosition());
            player.release();
            player = null;
        }
    }

    private void showToast(String message) {
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (player != null) {
            // A pause before the first READY writes nothing, so an aborted start adds no recent
            // row.
            if (recentWritten) {
                saveWatchProgress();
            }
            // Pausing keeps the player and its buffer; onResume only restarts playback.
            player.setPlayWhenReady(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (player != null) {
            player.setPlayWhenReady(true);
        }
    }

    @Override
    protected void onDestroy() {
        releasePlayer();
        super.onDestroy();
    }
}
