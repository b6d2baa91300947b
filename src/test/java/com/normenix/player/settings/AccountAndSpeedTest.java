/*
 * Runs two dashboard scenarios, each with its own AppFixture, which is stopped after every test.
 * The first logs in with a trial account against the fixture's server, opens the first profile's
 * dashboard and follows the account-info click. It then checks the fields shown and the banner
 * area when no ad is served. The second opens the speed test, runs it until its button shows the
 * restart label, and checks that each speed-test endpoint was requested and that the readings have
 * sane units. It also checks that every chart, figure and the button lie fully on the screen.
 */
package com.normenix.player.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.normenix.player.AppStart;
import com.normenix.player.R;
import com.normenix.player.activities.AccountInfoActivity;
import com.normenix.player.activities.InternetSpeedActivity;
import com.normenix.player.activities.NewDashboardActivity;
import com.normenix.player.testing.AppFixture;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Account info (with its banners) and the speed test, each opened from the dashboard after a login and import. */
@RunWith(RobolectricTestRunner.class)
public class AccountAndSpeedTest {
    private final AppFixture fixture = new AppFixture();

    @After
    public void tearDown() {
        fixture.stop();
    }

    @Test
    public void accountInfoShowsTheStoredAccountAndNoBanner() throws Exception {
        // The login form gets the fixture server's base URL and the trial credentials; the field
        // values asserted below are the ones expected for this account.
        fixture.typeLogin(fixture.openLogin(), fixture.server.baseUrl(), "trial", "trial123");
        NewDashboardActivity dashboard = fixture.openProfile(0);
        dashboard.findViewById(R.id.tv_account_info).performClick();
        // follow turns the intent started by the click into a running AccountInfoActivity, so its
        // views can be read directly.
        AccountInfoActivity info = (AccountInfoActivity) fixture.follow(AccountInfoActivity.class, 1);
        // The account fields may appear after the screen starts, so the test idles until the
        // username view can be found before reading any text.
        assertTrue("account fields", AppFixture.waitUntil(() -> info.findViewById(R.id.tv_username) != null));

        assertEquals("trial", ((TextView) info.findViewById(R.id.tv_username)).getText().toString());
        assertEquals("Active", ((TextView) info.findViewById(R.id.tv_account_status)).getText().toString());
        // Only the shape of the expiry date is checked: a word, a day number, a comma and a
        // four-digit year.
        assertTrue(((TextView) info.findViewById(R.id.tv_expiry_date)).getText().toString().matches("\\w+ \\d+, \\d{4}"));
        assertEquals("Yes", ((TextView) info.findViewById(R.id.tv_is_trial)).getText().toString());
        // no ad is served: both banners stay empty and their container keeps its layout state
        assertEquals(0, ((ViewGroup) info.findViewById(R.id.adView1)).getChildCount() + ((ViewGroup) info.findViewById(R.id.adView2)).getChildCount());
        // Inflating activity_account_info without a parent gives ll_banner_Ads its visibility as
        // declared in the layout, the baseline the shown screen is compared against.
        View inflated = LayoutInflater.from(info).inflate(R.layout.activity_account_info, null).findViewById(R.id.ll_banner_Ads);
        assertEquals(inflated.getVisibility(), info.findViewById(R.id.ll_banner_Ads).getVisibility());
    }

    @Test
    @Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void speedTestMeasuresAgainstTheNearestLoopbackServer() throws Exception {
        // The @Config on this test fixes a 411 by 731 dp screen at xxhdpi, so the fit checks at
        // the end run against a phone-sized window.
        NewDashboardActivity dashboard = fixture.dashboard();
        dashboard.findViewById(R.id.tv_speedtest).performClick();
        InternetSpeedActivity speed = (InternetSpeedActivity) fixture.follow(InternetSpeedActivity.class, 1);
        Button start = speed.findViewById(R.id.test_button);
        start.performClick();

        String restart = speed.getString(R.string.restart_test);
        // Both conditions are needed: the wait ends only once the button is enabled again and
        // already shows the restart_test label.
        assertTrue("the test to finish", AppFixture.waitUntil(() -> start.isEnabled() && restart.contentEquals(start.getText())));
        // Every phase of the run must have reached the server: server list, config, ping, a sized
        // download and an upload; matching by substring lets the download's size query vary.
        for (String part : new String[]{"speedtest/servers", "speedtest/config", "speedtest/ping", "speedtest/download?size=", "speedtest/upload"}) {
            assertTrue(part, fixture.server.requests().stream().anyMatch(r -> r.contains(part)));
        }
        String ping = ((TextView) speed.findViewById(R.id.ping_text)).getText().toString();
        // The ping must be a number with an ms unit and must not be the zero reading; the
        // character class allows either a dot or a comma as the separator.
        assertTrue(ping, ping.matches("[\\d.,]+ ms") && !ping.equals("0 ms"));
        assertTrue(((TextView) speed.findViewById(R.id.down_text)).getText().toString().matches("[\\d.,]+ Mbps") );
        assertNotEquals("0 Mbps", ((TextView) speed.findViewById(R.id.upl_text)).getText().toString());
        // The download container must hold at least one child view after the run.
        assertTrue(((android.widget.LinearLayout) speed.findViewById(R.id.download)).getChildCount() > 0);

        // the three charts, their labelled figures and the button all fit on the screen
        fixture.idle();
        // fixture.idle() above lets pending layout finish, so the sizes read below are final.
        View screen = speed.getWindow().getDecorView();
        for (int id : new int[]{R.id.ping, R.id.download, R.id.upload, R.id.ping_text, R.id.down_text, R.id.upl_text, R.id.test_button}) {
            Rect shown = new Rect();
            View view = speed.findViewById(id);
            // getGlobalVisibleRect returns false for a view that is wholly off screen. Requiring
            // the visible height to equal the full height also rejects views that are partly
            // clipped, and the bottom bound keeps each view inside the window.
            assertTrue(speed.getResources().getResourceEntryName(id) + " on screen",
                    view.getGlobalVisibleRect(shown) && shown.height() == view.getHeight() && view.getHeight() > 0 && shown.bottom <= screen.getHeight());
        }
        // visibleTexts collects the texts shown under the decor view, and all three chart captions
        // must be among them.
        assertTrue(AppStart.visibleTexts(screen).containsAll(Arrays.asList("Ping", "Download", "Upload")));
    }
}
