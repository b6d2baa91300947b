/*
 * Follows catch-up from the dashboard onward. The catch-up entry fills a channel list, a channel
 * row starts the archive-days screen, and a programme row starts the VOD player with stream_type
 * set to catch_up. The player's requests to the server are then matched against the timeshift path
 * pattern. Started intents are read with flow.nextStarted and opened with flow.start.open, so the
 * test moves from screen to screen step by step. The @Config qualifiers give the test a fixed
 * screen size and density.
 */
package com.normenix.player.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.normenix.player.AppStart;
import com.normenix.player.R;
import com.normenix.player.testing.AppFixture;
import com.normenix.player.activities.CatchupProgrammeActivity;
import com.normenix.player.activities.NewDashboardActivity;
import com.normenix.player.exoplayer.ExoPlayerVodActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Catch-up from the app's start: the catch-up page lists the archive channels, a channel
 * opens its archive days, a programme plays in the VOD player, which asks the stand-in server for
 * the archive path (start and length of the programme).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class CatchUpTest {

    /**
     * JUnit makes a new instance per test, so each test has its own fixture.
     */
    private final AppFixture flow = new AppFixture();

    /**
     * Stops the fixture after each test, even a failed one.
     */
    @After
    public void stop() {
        flow.stop();
    }

    @Test
    public void archivedProgrammePlaysFromTheServersArchivePath() throws Exception {
        NewDashboardActivity dashboard = flow.dashboard();
        dashboard.findViewById(R.id.ll_catchup).performClick();
        // A one-element array lets the wait lambda store the list, since a lambda cannot assign to
        // a local variable it captures.
        RecyclerView[] channels = new RecyclerView[1];
        // The list is looked up inside the wait because it may not exist until the catch-up page
        // has been inflated.
        flow.waitFor("archive channels", () -> (channels[0] = dashboard.findViewById(R.id.recycler_view)) != null
                && AppFixture.shownRows(channels[0]) > 0);
        flow.clickRow(channels[0], 0, R.id.rl_movie);
        // Reads the intent that the channel row started; it must target the archive-days screen.
        Intent archive = flow.nextStarted(10);
        assertEquals(CatchupProgrammeActivity.class.getName(), archive.getComponent().getClassName());

        // The intent is opened explicitly, and the result is cast to reach the screen's pager.
        CatchupProgrammeActivity days = (CatchupProgrammeActivity) flow.start.open(archive);
        ViewPager pager = days.findViewById(R.id.viewpager);
        flow.waitFor("archive days", () -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0);
        RecyclerView[] programmes = new RecyclerView[1];
        // The pager's pages exist only once they are attached, so each check scans its current
        // children and keeps the last list that has rows.
        flow.waitFor("programmes of today", () -> {
            for (int i = 0; i < pager.getChildCount(); i++) {
                RecyclerView list = pager.getChildAt(i).findViewById(R.id.my_recycler_view);
                if (list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0) programmes[0] = list;
            }
            return programmes[0] != null;
        });
        flow.clickRow(programmes[0], 0, 0);
        Intent play = flow.nextStarted(10);
        assertEquals(ExoPlayerVodActivity.class.getName(), play.getComponent().getClassName());
        // The catch_up extra sets the archive launch apart from an ordinary VOD launch.
        assertEquals("catch_up", play.getStringExtra("stream_type"));

        flow.start.open(play);
        // The expected path is a number, then a date and time written as four digits, two, two, a
        // colon, two and two, then a numbered .ts file.
        flow.waitFor("archive stream", () -> flow.server.requests().stream().anyMatch(r ->
                r.matches("GET /timeshift/demo/demo123/\\d+/\\d{4}-\\d{2}-\\d{2}:\\d{2}-\\d{2}/\\d+\\.ts")));
        assertTrue(flow.requested("GET /timeshift/demo/demo123/"));
    }

    @Test
    public void allListsTheArchiveChannelsOfEveryCategory() throws Exception {
        NewDashboardActivity dashboard = flow.dashboard();
        dashboard.findViewById(R.id.ll_catchup).performClick();
        RecyclerView[] channels = new RecyclerView[1];
        flow.waitFor("archive channels", () -> (channels[0] = dashboard.findViewById(R.id.recycler_view)) != null
                && AppFixture.shownRows(channels[0]) > 0);
        // The first sidebar row, the All entry of the test's name, switches the list to the
        // archive channels of every category.
        flow.clickRow(dashboard.findViewById(R.id.recycler_view_left_sidebar), 0, R.id.rl_sidebar);
        flow.waitFor("both archive channels", () -> AppFixture.shownRows(channels[0]) == 2);
        // The list now shows exactly two rows, one for each category's archive channel.
        assertTrue(AppStart.visibleTexts(AppFixture.laidOut(channels[0])).containsAll(java.util.List.of("Stub News HD", "Stub Kids")));
    }
}
