package com.normenix.player.settings;

import static org.junit.Assert.assertEquals;

import android.widget.Spinner;

import com.normenix.player.R;
import com.normenix.player.activities.EPGTimeShiftActivity;
import com.normenix.player.activities.ImportActivity;
import com.normenix.player.activities.NewDashboardActivity;
import com.normenix.player.activities.SettingActivity;

import app.data.EpgHelper;
import app.iptv.loader.AppUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Settings chosen on the settings screen, read back where the app uses them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class SettingsTest {
    private final SettingsFlow flow = new SettingsFlow();

    @After
    public void tearDown() {
        flow.stop();
    }

    @Test
    public void epgShiftAndDataUpdateIntervalAreAppliedWhereRead() throws Exception {
        NewDashboardActivity dashboard = flow.toDashboard();
        dashboard.findViewById(R.id.tv_setting).performClick();
        SettingActivity settings = flow.follow(SettingActivity.class);
        SettingsFlow.click(settings.findViewById(R.id.rl_data_update));
        SettingsFlow.click(settings.findViewById(R.id.ll_zero));
        SettingsFlow.click(settings.findViewById(R.id.rl_epgtimeshift));
        EPGTimeShiftActivity shift = flow.follow(EPGTimeShiftActivity.class);
        ((Spinner) shift.findViewById(R.id.spinner_epg)).setSelection(AppUtils.getTimezoneIndex("+2"));
        shift.findViewById(R.id.bt_save_changes).performClick();
        assertEquals(shift.getString(R.string.player_setting_save), ShadowToast.getTextOfLatestToast());
        assertEquals(2 * 3600_000L, EpgHelper.getEpgShift(dashboard));

        // with an interval of 0 days the next start imports the data again
        flow.start.open(flow.start.launcherIntent());
        flow.follow(ImportActivity.class);
    }
}
