/*
 * Robolectric tests of the import that fills the SQLite tables from the fixture's server and of
 * the guide import that follows it. Most tests let AppFixture log in and reach the dashboard, then
 * count rows in each database helper's tables and read the status flags AppSettings stores. One
 * test stops the server just before the import screen opens, to show that failed steps keep their
 * "0" flags and the dashboard still opens. Another marks every catalogue step as done beforehand,
 * so only the guide is fetched.
 */
package com.normenix.player.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.normenix.player.R;
import com.normenix.player.activities.ImportActivity;
import com.normenix.player.activities.ImportEpgActivity;
import com.normenix.player.activities.MultiUserActivity;
import com.normenix.player.activities.NewDashboardActivity;
import com.normenix.player.activities.SplashActivity;
import com.normenix.player.testing.AppFixture;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.database.AccountPrefs;
import app.database.AppSettings;
import app.database.BackdropDbHelper;
import app.database.LiveDbHelper;
import app.database.MoviesDatabase;
import app.database.SeriesDatabase;

/** Import of the catalogue into SQLite, import of the guide. */
@RunWith(RobolectricTestRunner.class)
public class ImportTest {

    private final AppFixture app = new AppFixture();

    @After
    public void stopServer() {
        app.stop();
    }

    @Test
    public void importFillsTheTablesAndOpensTheDashboard() throws Exception {
        NewDashboardActivity dashboard = app.dashboard();

        // Expected row counts for each table after a full import.
        assertEquals(4, AppFixture.count(new LiveDbHelper(dashboard), "live_category"));
        assertEquals(5, AppFixture.count(new LiveDbHelper(dashboard), "live_streams"));
        assertEquals(2, AppFixture.count(new MoviesDatabase(dashboard), "Nonuu_tv_movie_category"));
        assertEquals(3, AppFixture.count(new MoviesDatabase(dashboard), "Nonnu_tv_Movie_streams"));
        assertEquals(2, AppFixture.count(new SeriesDatabase(dashboard), "series_category"));
        assertEquals(2, AppFixture.count(new SeriesDatabase(dashboard), "series_streams"));
        assertTrue(AppFixture.count(new BackdropDbHelper(dashboard), "BackdropTable") > 0);
        // every recent movie's detail is fetched, the last one (101) included, and a backdrop
        // given as one plain address (102's) is stored
        assertTrue(app.requested("vod_id=101"));
        // Exactly one stored backdrop path ends with the file name that movie 102's detail
        // supplies.
        assertEquals(1, AppFixture.count(new BackdropDbHelper(dashboard), "BackdropTable WHERE backdrop_path LIKE '%heist_bd.png'"));
        assertEquals("1", AppSettings.getSeriesDataStatus(dashboard));
        assertEquals("1", AppSettings.getBackdropDataStatus(dashboard));
        // The dashboard is the last screen opened and the import screen the one just before it.
        ImportActivity importScreen = (ImportActivity) app.start.screens.get(app.start.screens.size() - 2);
        assertEquals("Completed  !", ((TextView) importScreen.findViewById(R.id.tv_liv_status)).getText().toString());
    }

    @Test
    public void aFailedStepIsLeftForTheNextLaunchAndTheDashboardStillOpens() throws Exception {
        // Logs in without a profile name, picks the saved user and reaches the splash screen by
        // hand, so the test controls the next step.
        app.typeLogin(app.openLogin(), app.server.baseUrl(), "demo", "demo123");
        shadowOf((ListView) app.follow(MultiUserActivity.class, 1).findViewById(R.id.lv_users)).performItemClick(0);
        app.follow(SplashActivity.class, 1);
        // The intent for the import screen is kept unopened, so the server can be stopped first
        // and every import request then fails.
        Intent importScreen = app.start.settle();
        app.server.stop();
        assertTrue(app.start.open(importScreen) instanceof ImportActivity);
        // Up to three further screens may open on the way to the dashboard.
        Activity last = app.follow(NewDashboardActivity.class, 3);

        assertTrue("ended on " + last, last instanceof NewDashboardActivity);
        // Each failed step keeps "0" as its status, and no live streams are stored.
        assertEquals("0", AppSettings.getLiveCatStatus(last));
        assertEquals("0", AppSettings.getMovieDataStatus(last));
        assertEquals("0", AppSettings.getSeriesDataStatus(last));
        assertEquals(0, AppFixture.count(new LiveDbHelper(last), "live_streams"));
    }

    @Test
    public void theGuideIsLoadedAfterTheImport() throws Exception {
        NewDashboardActivity dashboard = app.dashboard();

        // The guide loads after the dashboard opens, so the test waits for its status to become
        // "1".
        assertTrue(AppFixture.waitUntil(() -> "1".equals(AppSettings.getEpgApiStatus(dashboard))));
        assertTrue(AppFixture.count(new LiveDbHelper(dashboard), "epg") > 0);
        assertTrue(app.server.requests().stream().anyMatch(r -> r.contains("/xmltv.php?username=demo")));
    }

    @Test
    public void theGuideAloneIsImportedWhenTheCatalogueIsCurrent() throws Exception {
        Activity login = app.openLogin();
        AccountPrefs.setUrl(app.server.baseUrl(), login);
        AccountPrefs.setUsername("demo", login);
        AccountPrefs.setPassword("demo123", login);
        // Setting every catalogue category and data status to "1" marks the catalogue as current,
        // so the import skips it.
        AppSettings.setLiveCatStatus("1", login);
        AppSettings.setLiveDataStatus("1", login);
        AppSettings.setMovieCatStatus("1", login);
        AppSettings.setMovieDataStatus("1", login);
        AppSettings.setSeriesCatStatus("1", login);
        AppSettings.setSeriesDataStatus("1", login);
        app.start.open(new Intent(login, ImportActivity.class));

        // The guide import screen must come straight after the import screen, with the dashboard
        // after it.
        assertTrue(app.follow(ImportEpgActivity.class, 1) instanceof ImportEpgActivity);
        assertTrue(app.follow(NewDashboardActivity.class, 1) instanceof NewDashboardActivity);
        assertEquals("1", AppSettings.getEpgApiStatus(login));
        assertTrue(AppFixture.count(new LiveDbHelper(login), "epg") > 0);
    }
}
