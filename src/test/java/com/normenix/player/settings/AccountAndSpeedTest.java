package com.normenix.player.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.TextView;

import com.normenix.player.R;
import com.normenix.player.activities.AccountInfoActivity;
import com.normenix.player.activities.InternetSpeedActivity;
import com.normenix.player.activities.NewDashboardActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Account info and the speed test, each opened from the dashboard after a login and import. */
@RunWith(RobolectricTestRunner.class)
public class AccountAndSpeedTest {
    private final SettingsFlow flow = new SettingsFlow();

    @After
    public void tearDown() {
        flow.stop();
    }

    @Test
    public void accountInfoShowsTheStoredAccount() throws Exception {
        NewDashboardActivity dashboard = flow.toDashboard();
        dashboard.findViewById(R.id.tv_account_info).performClick();
        AccountInfoActivity info = flow.follow(AccountInfoActivity.class);
        SettingsFlow.waitFor("account fields", 5, () -> info.findViewById(R.id.tv_username) != null);

        assertEquals("demo", ((TextView) info.findViewById(R.id.tv_username)).getText().toString());
        assertEquals("Active", ((TextView) info.findViewById(R.id.tv_account_status)).getText().toString());
        assertTrue(((TextView) info.findViewById(R.id.tv_expiry_date)).getText().toString().matches("\\w+ \\d+, \\d{4}"));
        assertEquals("No", ((TextView) info.findViewById(R.id.tv_is_trial)).getText().toString());
    }

    @Test
    public void speedTestMeasuresAgainstTheNearestLoopbackServer() throws Exception {
        NewDashboardActivity dashboard = flow.toDashboard();
        dashboard.findViewById(R.id.tv_speedtest).performClick();
        InternetSpeedActivity speed = flow.follow(InternetSpeedActivity.class);
        Button start = speed.findViewById(R.id.test_button);
        start.performClick();

        String restart = speed.getString(R.string.restart_test);
        SettingsFlow.waitFor("the test to finish", 60, () -> start.isEnabled() && restart.contentEquals(start.getText()));
        for (String part : new String[]{"speedtest/servers", "speedtest/config", "speedtest/ping", "speedtest/download?size=", "speedtest/upload"}) {
            assertTrue(part, flow.server.requests().stream().anyMatch(r -> r.contains(part)));
        }
        assertNotEquals("0 ms", ((TextView) speed.findViewById(R.id.ping_textt)).getText().toString());
        assertTrue(((TextView) speed.findViewById(R.id.down_text)).getText().toString().matches("[\\d.,]+ Mbps") );
        assertNotEquals("0 Mbps", ((TextView) speed.findViewById(R.id.upl_text)).getText().toString());
        assertTrue(((android.widget.LinearLayout) speed.findViewById(R.id.download)).getChildCount() > 0);
    }
}
