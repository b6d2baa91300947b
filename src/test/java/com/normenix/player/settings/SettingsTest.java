package com.normenix.player.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.Spinner;

import com.normenix.player.R;
import com.normenix.player.activities.EPGTimeShiftActivity;
import com.normenix.player.activities.ImportActivity;
import com.normenix.player.activities.NewDashboardActivity;
import com.normenix.player.activities.SettingActivity;
import com.normenix.player.testing.AppFixture;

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
    private final AppFixture fixture = new AppFixture();

    @After
    public void tearDown() {
        fixture.stop();
    }

    /** Clicks and idles the main looper, so a debounced click listener takes the next click. */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void epgShiftAndDataUpdateIntervalAreAppliedWhereRead() throws Exception {
        NewDashboardActivity dashboard = fixture.dashboard();
        dashboard.findViewById(R.id.tv_setting).performClick();
        SettingActivity settings = (SettingActivity) fixture.follow(SettingActivity.class, 1);
        click(settings.findViewById(R.id.rl_data_update));
        click(settings.findViewById(R.id.ll_zero));
        click(settings.findViewById(R.id.rl_epgtimeshift));
        EPGTimeShiftActivity shift = (EPGTimeShiftActivity) fixture.follow(EPGTimeShiftActivity.class, 1);
        ((Spinner) shift.findViewById(R.id.spinner_epg)).setSelection(AppUtils.getTimezoneIndex("+2"));
        shift.findViewById(R.id.bt_save_changes).performClick();
        assertEquals(shift.getString(R.string.player_setting_save), ShadowToast.getTextOfLatestToast());
        assertEquals(2 * 3600_000L, EpgHelper.getEpgShift(dashboard));

        // with an interval of 0 days the next start imports the data again
        fixture.start.open(fixture.start.launcherIntent());
        assertTrue(fixture.follow(ImportActivity.class, 1) instanceof ImportActivity);
    }
}
