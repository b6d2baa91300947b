/*
 * Each test sets the player choice to "native", opens the first tile of a dashboard page to reach
 * its detail screen, registers with ShadowMediaPlayer the one URL the player should open, and
 * starts playback from that screen. It then gives the player view a surface and waits for it to
 * play. The movie test also runs the main looper past the registered 60-second length to check
 * that the end of playback is not handled as an error. The shared AppFixture holds the dashboard,
 * the server and the queue of started activities, and it is stopped after each test.
 */
package com.normenix.player.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.normenix.player.testing.AppFixture;
import com.normenix.player.R;
import com.normenix.player.activities.MovieDetailActivity;
import com.normenix.player.activities.NewSeriesDetailActivity;
import com.normenix.player.fragments.SeriesAllFragment;
import com.normenix.player.fragments.VodAllFragment;
import com.normenix.player.ijkplayer.activities.SeriesPLayerActivity;
import com.normenix.player.ijkplayer.activities.VodPlayerActivity;
import com.normenix.player.ijkplayer.widget.media.NSTIJKPlayerSeries;
import com.normenix.player.ijkplayer.widget.media.NSTIJKPlayerVOD;

import app.database.AppSettings;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/**
 * The native (ijk) movie and episode players (with the setting "native") opened from their
 * detail screens. As in IjkLivePlayerTest, only the stream URL the player must open is registered
 * with Robolectric's MediaPlayer; the player view plays only when it opens exactly that URL.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class IjkVodPlayersTest {

    /**
     * JUnit creates a new instance for each test method, so each test gets its own fixture and
     * none of its state carries over.
     */
    private final AppFixture flow = new AppFixture();

    /**
     * JUnit runs this after every test, whether the test passed or failed.
     */
    @After
    public void stop() {
        flow.stop();
    }

    /**
     * Registers a 60000 ms media with no preparation delay. The string must equal the data source
     * the player sets, or the shadow refuses to open it.
     */
    private static void expectStream(String url) {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    /** Opens the dashboard page and the detail screen of the first tile of its grid. */
    private Activity openFirstTile(int entryId, Class<? extends Fragment> type) throws Exception {
        // The grid belongs to the view of the fragment that flow.page returns for the given
        // dashboard entry.
        RecyclerView grid = flow.page(entryId, type).getView().findViewById(R.id.recycler_view);
        flow.waitFor("tiles", () -> AppFixture.shownRows(grid) > 0);
        // The view holder at position 0 only exists once rows are bound, which the wait for shown
        // rows above ensures.
        AppFixture.laidOut(grid).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.card_view).performClick();
        return flow.start.open(flow.nextStarted(10));
    }

    @Test
    public void nativeMoviePlayerOpensTheMoviesStream() throws Exception {
        AppSettings.setSelectedPlayer("native", flow.dashboard());
        MovieDetailActivity detail = (MovieDetailActivity) openFirstTile(R.id.ll_movie, VodAllFragment.class);
        flow.waitFor("movie info", () -> detail.findViewById(R.id.ll_inner_movie_detail).getVisibility() == View.VISIBLE);
        // With a tile whose streamId is 7, the expected URL becomes baseUrl +
        // "movie/demo/demo123/7.ts". A missing extra would give 0 and a URL the player never asks
        // for.
        int id = detail.getIntent().getIntExtra("streamId", 0);
        expectStream(flow.server.baseUrl() + "movie/demo/demo123/" + id + ".ts");

        // Runs the tasks the detail screen has posted so they finish before the play button is
        // clicked.
        shadowOf(Looper.getMainLooper()).idle();
        detail.findViewById(R.id.iv_play).performClick();
        VodPlayerActivity player = flow.opened(VodPlayerActivity.class);
        NSTIJKPlayerVOD view = player.findViewById(R.id.video_view);
        AppFixture.giveSurface(view);
        flow.waitFor("ijk movie player playing", view::isPlaying);
        assertTrue(view.getDuration() > 0);
        // played to its end (60 s), the movie stops; it is not reopened as after an error
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(70));
        // A retry after an error would show this toast with the counter "(1/5)". Its absence shows
        // that the end of the stream did not count as a failure.
        assertFalse(ShadowToast.showedToast(player.getString(R.string.play_back_error) + " (1/5)"));
        // The failure message includes the position and duration to show how far playback got.
        assertFalse("at " + view.getCurrentPosition() + " of " + view.getDuration(), view.isPlaying());
    }

    @Test
    public void nativeEpisodePlayerOpensTheEpisodesStream() throws Exception {
        AppSettings.setSelectedPlayer("native", flow.dashboard());
        NewSeriesDetailActivity detail = (NewSeriesDetailActivity) openFirstTile(R.id.ll_series, SeriesAllFragment.class);
        RecyclerView episodes = detail.findViewById(R.id.recyclerView);
        // More than one episode is needed because row 1, the second row, is the one clicked.
        flow.waitFor("episodes", () -> episodes.getAdapter() != null && episodes.getAdapter().getItemCount() > 1);
        // The player plays only if it requests exactly this URL, so 3002 must be the id of the
        // episode in row 1.
        expectStream(flow.server.baseUrl() + "series/demo/demo123/3002.ts");

        AppFixture.laidOut(episodes).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rl_play).performClick();
        Activity opened = flow.start.open(flow.nextStarted(10));
        // Compares exact classes, so a subclass or a different player activity fails here.
        assertEquals(SeriesPLayerActivity.class, opened.getClass());
        NSTIJKPlayerSeries view = opened.findViewById(R.id.video_view);
        AppFixture.giveSurface(view);
        flow.waitFor("ijk episode player playing", view::isPlaying);
        assertTrue(view.getDuration() > 0);
    }
}
