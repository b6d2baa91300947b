/*
 * Drives the whole start flow through AppFixture.dashboard, prints every screen reached and saves
 * a PNG of the last one, then checks which activities came first. The first three screens must be
 * splash, routing and login in that order, and a profile picker must appear somewhere in the run.
 */
package com.normenix.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.normenix.player.activities.LoginActivity;
import com.normenix.player.activities.MultiUserActivity;
import com.normenix.player.activities.RoutingActivity;
import com.normenix.player.activities.SplashActivity;
import com.normenix.player.testing.AppFixture;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command: the app from its launcher as a new user takes it, against the
 * stand-in server: connection choice, login under a profile name, profile picker, import, dashboard.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class AppStartTest {

    private final AppFixture app = new AppFixture();

    @After
    public void stopServer() {
        // Runs after each test, including a failed one, so the fixture's server does not outlive
        // the test.
        app.stop();
    }

    @Test
    public void aNewUserReachesTheDashboardThroughTheConnectionChoiceAndTheProfilePicker() throws Exception {
        app.dashboard();
        app.start.print();
        app.start.savePng();

        assertEquals(SplashActivity.class, app.start.screens.get(0).getClass());
        // The splash content view must show no visible text at all, so the expected value is an
        // empty list.
        assertEquals("splash shows no stray word", List.of(), AppStart.visibleTexts(app.start.screens.get(0).findViewById(android.R.id.content)));
        assertEquals(RoutingActivity.class, app.start.screens.get(1).getClass());
        assertEquals(LoginActivity.class, app.start.screens.get(2).getClass());
        // Only the picker's presence is checked here, not its position among the screens.
        assertTrue(app.start.screens.stream().anyMatch(MultiUserActivity.class::isInstance));
    }
}
