/*
 * Drives the app under Robolectric from the dashboard into the series page, opens the first series
 * tile and checks the detail screen's season grouping, the episode detail screen and which player
 * activity each kind of play starts. Every test begins with openFirstSeries, which clicks the
 * first tile, checks the launch intent, opens the detail activity through app.start and waits
 * until its episode list has an adapter. Each click's result is read back as an intent from
 * app.start.settle(), and app.start.open turns that intent into the next activity when a later
 * screen is needed. setUp clears the static AppState.episodesLoaded flag before each test, and
 * stopServer idles the main looper before app.stop().
 */
package com.normenix.player.vod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.database.AppSettings;
import app.database.RecentSeriesDbHelper;
import app.iptv.loader.AppState;

import com.normenix.player.AppStart;
import com.normenix.player.R;
import com.normenix.player.activities.NewEpisodeDetailActivity;
import com.normenix.player.activities.NewSeriesDetailActivity;
import com.normenix.player.activities.PlayExternalPlayerActivity;
import com.normenix.player.ijkplayer.activities.SeriesPLayerActivity;
import com.normenix.player.exoplayer.ExoPlayerVodActivity;
import com.normenix.player.fragments.SeriesAllFragment;
import com.normenix.player.testing.AppFixture;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Series page, detail, seasons and episodes; play an episode: from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class SeriesTest {

    /**
     * JUnit 4 builds a new test instance for each test method, so every test gets its own
     * AppFixture.
     */
    private final AppFixture app = new AppFixture();

    @Before
    public void setUp() {
        AppState.episodesLoaded = false; // a new process has no episode list cached by an earlier test
    }

    @After
    public void stopServer() {
        shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife take clicks again
        app.stop();
    }



    /** Dashboard → series page → first tile of the first category (Drama: "Null Pointer", two seasons). */
    private NewSeriesDetailActivity openFirstSeries() throws Exception {
        app.dashboard();
        RecyclerView grid = app.page(R.id.ll_series, SeriesAllFragment.class).getView().findViewById(R.id.recycler_view);
        // The tile at adapter position 0 can only be clicked once the grid shows rows, so this
        // waits rather than looking it up at once.
        app.waitFor("series page", () -> AppFixture.shownRows(grid) > 0);
        AppFixture.laidOut(grid).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.card_view).performClick();
        // settle() hands back the intent that the click started, which is checked here before
        // anything is opened.
        Intent open = app.start.settle();
        assertEquals(NewSeriesDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(201, open.getIntExtra("series_id", 0));
        NewSeriesDetailActivity detail = (NewSeriesDetailActivity) app.start.open(open);
        // selectSeason, getItemCount and episodeRow all read this adapter, so the helper returns
        // only once it has been set.
        app.waitFor("episodes", () -> episodes(detail).getAdapter() != null);
        return detail;
    }

    private static RecyclerView episodes(NewSeriesDetailActivity detail) {
        return detail.findViewById(R.id.recyclerView);
    }

    /**
     * findViewHolderForAdapterPosition gives null for a position with no bound row, and the
     * .itemView call then throws.
     */
    private static View episodeRow(NewSeriesDetailActivity detail, int position) {
        return AppFixture.laidOut(episodes(detail)).findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void seriesDetailGroupsTheEpisodesBySeason() throws Exception {
        NewSeriesDetailActivity detail = openFirstSeries();
        assertTrue(app.requested("action=get_series_info"));
        assertEquals("Season 1", ((TextView) detail.findViewById(R.id.tv_season_title)).getText().toString());
        // Season 1 holds two episodes and Season 2 one (checked below), so the counts show that
        // only the chosen season is listed.
        assertEquals(2, episodes(detail).getAdapter().getItemCount());

        // The season picker lists both seasons; choosing one shows only its episodes.
        detail.findViewById(R.id.ll_season_focus).performClick();
        // Robolectric's shadow application records the most recent PopupWindow, which here is the
        // season picker opened by the click above.
        PopupWindow seasons = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals(2, ((RecyclerView) seasons.getContentView().findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        detail.selectSeason("Season 2", "no");
        assertEquals(1, episodes(detail).getAdapter().getItemCount());
        assertEquals("Season 2", ((TextView) detail.findViewById(R.id.tv_season_title)).getText().toString());
    }

    @Test
    public void anEpisodeOpensItsDetailAndPlaysFromThere() throws Exception {
        NewSeriesDetailActivity detail = openFirstSeries();
        // Clicking this view opens the episode detail screen, as the intent check below shows.
        episodeRow(detail, 0).findViewById(R.id.ll_download).performClick();
        Intent open = app.start.settle();
        assertEquals(NewEpisodeDetailActivity.class.getName(), open.getComponent().getClassName());
        // The episode detail gets the id as a String, while the player intent at the end carries
        // it as an int streamId.
        assertEquals("3001", open.getStringExtra("episode_id"));

        NewEpisodeDetailActivity episode = (NewEpisodeDetailActivity) app.start.open(open);
        episode.findViewById(R.id.float_play).performClick();
        Intent play = app.start.settle();
        assertEquals(ExoPlayerVodActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(3001, play.getIntExtra("streamId", 0));
    }

    @Test
    public void playingAnEpisodeUsesThePlayerTheSettingsName() throws Exception {
        NewSeriesDetailActivity detail = openFirstSeries();

        // The player is read from AppSettings when the click is handled, so each setting placed
        // just before a click decides which activity that click starts.
        AppSettings.setSelectedPlayer("default", detail);
        detail.findViewById(R.id.iv_play).performClick();
        Intent exo = app.start.settle();
        assertEquals(ExoPlayerVodActivity.class.getName(), exo.getComponent().getClassName());
        assertEquals(3001, exo.getIntExtra("streamId", 0));
        assertEquals("ts", exo.getStringExtra("ContainerExtension"));

        AppSettings.setSelectedPlayer("native", detail);
        episodeRow(detail, 1).findViewById(R.id.rl_play).performClick();
        Intent nativePlayer = app.start.settle();
        assertEquals(SeriesPLayerActivity.class.getName(), nativePlayer.getComponent().getClassName());
        // The native player gets the second row's id (3002) as a String, unlike
        // ExoPlayerVodActivity, which gets an int.
        assertEquals("3002", nativePlayer.getStringExtra("streamId"));

        AppSettings.setSelectedPlayer("VLC", detail);
        detail.findViewById(R.id.iv_play).performClick();
        Intent external = app.start.settle();
        assertEquals(PlayExternalPlayerActivity.class.getName(), external.getComponent().getClassName());
        // The external player gets a full URL built from the server base, the demo login, the
        // episode id and its ts extension.
        assertEquals(app.server.baseUrl() + "series/demo/demo123/3001.ts", external.getStringExtra("url"));
    }

    @Test
    public void aPlayedEpisodeShowsItsSeriesAndPictureInTheSeriesPagesRecentlyWatched() throws Exception {
        NewSeriesDetailActivity detail = openFirstSeries();
        AppSettings.setSelectedPlayer("default", detail);
        detail.findViewById(R.id.iv_play).performClick();
        // Opening the player activity lets its start-up run, and the test then waits for the
        // recent-series table to hold episode 3001.
        app.start.open(app.start.settle());
        app.waitFor("recently-watched row", () -> new RecentSeriesDbHelper(detail).countByEpisode("3001") > 0);

        SeriesAllFragment page = (SeriesAllFragment) app.dashboard.getSupportFragmentManager().findFragmentById(R.id.container);
        page.selectCategory("-3", "Recently Watched");
        RecyclerView grid = page.getView().findViewById(R.id.recycler_view);
        app.waitFor("recent tile", () -> AppFixture.shownRows(grid) == 1 && grid.getAdapter().getItemViewType(0) == 1);
        java.util.List<String> texts = AppStart.visibleTexts(AppFixture.laidOut(grid));
        assertTrue(texts.toString(), texts.contains("Null Pointer") && texts.contains("S1:E1"));
        // The tile's picture is loaded from the row's episode icon: the episode's own image.
        assertEquals(app.server.baseUrl() + "images/np_e1.png", new RecentSeriesDbHelper(detail).loadRecentSeries().get(0).getGenre());
    }
}
