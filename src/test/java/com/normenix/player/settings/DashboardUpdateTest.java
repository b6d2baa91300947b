/*
 * Opens the dashboard and lets its start-up work settle. It then drains every activity the
 * dashboard started for a result, checking that none used request code 123, and checks that no
 * visible text offers an install.
 */
package com.normenix.player.settings;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import com.normenix.player.AppStart;
import com.normenix.player.activities.NewDashboardActivity;
import com.normenix.player.testing.AppFixture;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The dashboard asks for an in-app update; none is offered, so no update flow and no install offer. */
@RunWith(RobolectricTestRunner.class)
public class DashboardUpdateTest {
    private final AppFixture fixture = new AppFixture();

    @After
    public void tearDown() {
        fixture.stop();
    }

    @Test
    public void noUpdateFlowOrInstallOfferWhenNoUpdateIsAvailable() throws Exception {
        NewDashboardActivity dashboard = fixture.dashboard();
        // settle() runs pending start-up work, so any update check has run before the started
        // intents are read.
        fixture.start.settle();
        // getNextStartedActivityForResult removes each entry it returns, so the loop checks every
        // one and ends at null; an empty queue passes at once.
        for (ShadowActivity.IntentForResult started; (started = shadowOf(dashboard).getNextStartedActivityForResult()) != null; ) {
            assertNotEquals("the update flow's request", 123, started.requestCode);
        }
        // The phrase is matched as a substring, so any shown text that contains it fails the test.
        assertFalse(AppStart.visibleTexts(dashboard.getWindow().getDecorView()).stream().anyMatch(t -> t.contains("ready to Install")));
    }
}
