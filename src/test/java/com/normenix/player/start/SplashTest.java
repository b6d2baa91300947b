package com.normenix.player.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.normenix.player.activities.ImportActivity;
import com.normenix.player.activities.MultiUserActivity;
import com.normenix.player.activities.NewDashboardActivity;
import com.normenix.player.activities.SplashActivity;
import com.normenix.player.testing.AppFixture;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.database.AccountPrefs;
import app.database.AppSettings;

/** The launcher with a saved login: its re-check against the server and its routes. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    private final AppFixture app = new AppFixture();

    @After
    public void stopServer() {
        app.stop();
    }

    private Activity relaunch(Class<? extends Activity> until) throws Exception {
        assertTrue(app.start.open(app.start.launcherIntent()) instanceof SplashActivity);
        return app.follow(until, 1);
    }

    @Test
    public void aSavedLoginIsCheckedAgainAndOpensTheDashboard() throws Exception {
        Activity dashboard = app.dashboard();
        // Data is refreshed once a calendar day has passed (default interval 1): near midnight the
        // relaunch would import again, so the interval is set beyond the test's few seconds.
        AppSettings.setDataLoadedDateShift(2, dashboard);
        int before = app.server.requests().size();

        assertTrue(relaunch(NewDashboardActivity.class) instanceof NewDashboardActivity);
        // The dashboard's pictures may still be loading; the relaunch's first other request is the check.
        String check = app.server.requests().stream().skip(before)
                .filter(request -> !request.startsWith("GET /images/")).findFirst().orElse("none");
        assertTrue(check.matches("GET /player_api\\.php\\?username=demo&password=demo123"));
    }

    @Test
    public void dataOlderThanTheRefreshIntervalIsImportedAgain() throws Exception {
        Activity dashboard = app.dashboard();
        AppSettings.setDataLoadedDateShift(0, dashboard);

        assertTrue(relaunch(ImportActivity.class) instanceof ImportActivity);
        assertEquals("0", AppSettings.getEpgApiStatus(dashboard));
    }

    @Test
    public void aSavedLoginThatNoLongerWorksOpensTheProfilePicker() throws Exception {
        Activity dashboard = app.dashboard();
        AccountPrefs.setPassword("changed", dashboard);
        ShadowToast.reset();

        assertTrue(relaunch(MultiUserActivity.class) instanceof MultiUserActivity);
        assertEquals("Existing credentials are not working", ShadowToast.getTextOfLatestToast());
    }
}
