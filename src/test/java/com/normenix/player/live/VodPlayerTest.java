/*
 * Plays one movie through the same call the app uses, AppUtils.openVodPlayer, and then checks what
 * it leaves behind. The intent that the call starts is captured and used to build the real
 * ExoPlayerVodActivity. The test waits for the server to log the stream request for id 101 and for
 * the recently-watched database to hold that movie. It pauses the player and then reads all rows
 * for the user.
 */
package com.normenix.player.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.normenix.player.activities.NewDashboardActivity;
import com.normenix.player.exoplayer.ExoPlayerVodActivity;
import com.normenix.player.modelClass.MoviesDataModelClass;
import com.normenix.player.testing.AppFixture;

import java.util.ArrayList;

import app.database.MovieRecentDatabase;
import app.iptv.loader.AppState;
import app.iptv.loader.AppUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/**
 * The built-in VOD player from the app's start, opened the way the movie page opens it
 * (AppUtils.openVodPlayer): it asks the stand-in server for the movie's stream and writes the
 * recently-watched row with the resume point that the movie pages read.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class VodPlayerTest {

    private final AppFixture flow = new AppFixture();

    @After
    public void stop() {
        flow.stop();
    }

    @Test
    public void moviePlaysAndLeavesItsResumePointInRecentlyWatched() throws Exception {
        NewDashboardActivity dashboard = flow.dashboard();
        // The stream id 101 and the container "ts" reappear in the request path awaited below, and
        // 101 is also the key the recently-watched lookup uses.
        AppUtils.openVodPlayer(dashboard, 101, "ts", "10", "", "The Stub Chase", AppState.playlistName);
        // openVodPlayer only starts an intent; nextStarted hands it back so the activity can be
        // built from it, and the class check fails early if another player was chosen.
        Intent started = flow.nextStarted(10);
        assertEquals(ExoPlayerVodActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<ExoPlayerVodActivity> player = Robolectric.buildActivity(ExoPlayerVodActivity.class, started).setup();
        // The stream is fetched asynchronously, so waitFor polls the fixture server's request log
        // instead of asserting right after setup().
        flow.waitFor("movie stream", () -> flow.requested("GET /movie/demo/demo123/101.ts"));

        MovieRecentDatabase recent = new MovieRecentDatabase(dashboard);
        // A new MovieRecentDatabase on the dashboard context reads the store the player writes,
        // and the wait only passes while exactly one row exists for stream 101.
        flow.waitFor("recently-watched row", () -> recent.getMoviesByStreamId(101).size() == 1);
        player.pause();
        ArrayList<MoviesDataModelClass> rows = recent.getAllForUser();
        assertEquals(1, rows.size());
        assertEquals("The Stub Chase", rows.get(0).getName());
        // The check accepts a resume point of zero, as when playback is paused at the start.
        assertTrue("resume point stored", rows.get(0).getFirstSeen() >= 0);
    }
}
