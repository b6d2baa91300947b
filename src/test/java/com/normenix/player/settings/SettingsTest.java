/*
 * Robolectric tests that open the settings screen from a dashboard built by AppFixture, change
 * options by clicking, and check each stored value where the app reads it back. The values checked
 * are the live page's current programme after an EPG time shift, a fresh import after a zero-day
 * data-update interval, and the last-channel and picture-in-picture switches. A @Before step
 * resets static AppState fields before each test, and the @After step stops the fixture.
 * kidsProgramme and rows poll the live page's lists until they are filled. Tests that need the
 * picture-in-picture switch call openSettingsWithPictureInPicture first, because it turns the host
 * feature on before opening settings.
 */
package com.normenix.player.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.normenix.player.AppStart;
import com.normenix.player.R;
import com.normenix.player.activities.EPGTimeShiftActivity;
import com.normenix.player.activities.ImportActivity;
import com.normenix.player.activities.NewDashboardActivity;
import com.normenix.player.activities.SettingActivity;
import com.normenix.player.testing.AppFixture;

import java.util.Arrays;
import java.util.List;

import app.database.AppSettings;
import app.iptv.loader.AppState;
import app.iptv.loader.AppUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Settings chosen on the settings screen, read back where the app uses them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class SettingsTest {
    /**
     * JUnit builds a new test instance for each test method, so each test gets its own fixture.
     */
    private final AppFixture fixture = new AppFixture();

    @Before
    public void newProcess() {
        // a new app process starts on the home page; the JVM keeps the app's statics between tests
        AppState.currentPage = 6;
        AppState.showLastWatch = false;
    }

    @After
    public void tearDown() {
        // Runs after every test, passed or failed, so the fixture is stopped even when an
        // assertion throws.
        fixture.stop();
    }


    /** The programme the live page shows now for the "Stub Kids" channel (hourly slots). */
    private static String kidsProgramme(NewDashboardActivity dashboard) throws Exception {
        // Opens the live page, then waits until the category sidebar has an adapter and a bound
        // first row.
        dashboard.findViewById(R.id.ll_live).performClick();
        assertTrue(AppFixture.waitUntil(() -> rows(dashboard, R.id.recycler_view_left_sidebar) != null));
        // the page's own first load must end first: a second load clears the list the first still fills
        assertTrue(AppFixture.waitUntil(() -> AppUtils.backgroundTask == null || AppUtils.backgroundTask.getStatus() == AsyncTask.Status.FINISHED));
        // Clicks the first category, which fills the channel list on the right.
        rows(dashboard, R.id.recycler_view_left_sidebar).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_sidebar).performClick();
        // A lambda can only capture effectively final locals, so a one-element array carries the
        // found text out of the polling lambda.
        String[] programme = new String[1];
        // Each poll scans the rows bound so far and skips positions with no view holder yet. The
        // wait ends only once the "Stub Kids" row shows a non-empty programme.
        assertTrue(AppFixture.waitUntil(() -> {
            RecyclerView channels = rows(dashboard, R.id.recycler_view);
            for (int i = 0; channels != null && i < channels.getAdapter().getItemCount(); i++) {
                RecyclerView.ViewHolder row = channels.findViewHolderForAdapterPosition(i);
                if (row != null && ((TextView) row.itemView.findViewById(R.id.tv_series_name)).getText().toString().equals("Stub Kids")) {
                    programme[0] = ((TextView) row.itemView.findViewById(R.id.tv_epg_programme)).getText().toString();
                }
            }
            return programme[0] != null && !programme[0].isEmpty();
        }));
        return programme[0];
    }

    /**
     * Returns the list only when it exists, has an adapter and has a bound row at position 0, and
     * null otherwise. Callers can therefore use it as a readiness check inside waitUntil and then
     * use the result without further null checks.
     */
    private static RecyclerView rows(NewDashboardActivity dashboard, int id) {
        RecyclerView list = dashboard.findViewById(id);
        return list != null && list.getAdapter() != null && list.findViewHolderForAdapterPosition(0) != null ? list : null;
    }

    @Test
    public void epgShiftAndDataUpdateIntervalAreAppliedWhereRead() throws Exception {
        // The stand-in's programmes change on the hour: both readings must fall within one hour.
        long left = 3600000L - System.currentTimeMillis() % 3600000L;
        // With under two minutes left the test sleeps past the hour. For 90000 it sleeps 91000 ms
        // and starts one second into the new hour.
        if (left < 120000L) Thread.sleep(left + 1000L);
        NewDashboardActivity dashboard = fixture.dashboard();
        String before = kidsProgramme(dashboard);
        dashboard.findViewById(R.id.tv_setting).performClick();
        SettingActivity settings = (SettingActivity) fixture.follow(SettingActivity.class, 1);
        // Opens the data-update panel and picks its zero option, which the last step of this test
        // relies on.
        AppFixture.click(settings.findViewById(R.id.rl_data_update));
        AppFixture.click(settings.findViewById(R.id.ll_zero));
        AppFixture.click(settings.findViewById(R.id.rl_epgtimeshift));
        EPGTimeShiftActivity shift = (EPGTimeShiftActivity) fixture.follow(EPGTimeShiftActivity.class, 1);
        ((Spinner) shift.findViewById(R.id.spinner_epg)).setSelection(AppUtils.getTimezoneIndex("+2"));
        // Saves the time shift chosen through getTimezoneIndex("+2"), and the toast confirms the
        // save.
        shift.findViewById(R.id.bt_save_changes).performClick();
        assertEquals(shift.getString(R.string.player_setting_save), ShadowToast.getTextOfLatestToast());
        // the live page now shows the programme two hourly slots later
        List<String> slots = Arrays.asList("Cartoon Loop", "Science & Bits", "Story Time");
        // The three programmes repeat in this order hour by hour, so a +2 shift moves two places
        // around the cycle. If before is "Story Time" (index 2), (2 + 2) % 3 = 1 gives "Science &
        // Bits".
        assertEquals(slots.get((slots.indexOf(before) + 2) % 3), kidsProgramme(dashboard));

        // with an interval of 0 days the next start imports the data again
        fixture.start.open(fixture.start.launcherIntent());
        assertTrue(fixture.follow(ImportActivity.class, 1) instanceof ImportActivity);
    }

    @Test
    public void lastChannelAndPictureInPictureTogglesStayUsableAndTheDefaultPlayerIsStoredAsDefault() throws Exception {
        NewDashboardActivity dashboard = fixture.dashboard();
        dashboard.findViewById(R.id.tv_setting).performClick();
        SettingActivity settings = (SettingActivity) fixture.follow(SettingActivity.class, 1);
        // the dashboard offers the last-watched channel only for the player stored as "default"
        assertEquals("default", AppSettings.getSelectedPlayer(settings));

        // The current value is read first so the check holds whichever way the switch starts.
        boolean last = AppSettings.isLastPlayedChannel(settings);
        // Clicking the row opens its panel, and the switch must then be visible.
        AppFixture.click(settings.findViewById(R.id.rl_enable_last_watch_channel));
        View lastToggle = settings.findViewById(R.id.rb_last_channel_watch);
        assertTrue("last-channel toggle shown", lastToggle != null && lastToggle.isShown());
        AppFixture.click(lastToggle);
        // One click on the switch flips the stored flag.
        assertEquals(!last, AppSettings.isLastPlayedChannel(settings));

        // this host lacks picture-in-picture, so its arrow opens nothing
        AppFixture.click(settings.findViewById(R.id.iv_enable_pic_in_pic_down));
        assertFalse("picture-in-picture toggle hidden without support", settings.findViewById(R.id.rb_pic_in_pic).isShown());
        // A fresh settings screen is opened after the feature is turned on, and this time its
        // arrow must reveal the switch.
        settings = openSettingsWithPictureInPicture(dashboard);
        boolean pip = AppSettings.isPicInPic(settings);
        AppFixture.click(settings.findViewById(R.id.iv_enable_pic_in_pic_down));
        View pipToggle = settings.findViewById(R.id.rb_pic_in_pic);
        assertTrue("picture-in-picture toggle shown", pipToggle != null && pipToggle.isShown());
        AppFixture.click(pipToggle);
        assertEquals(!pip, AppSettings.isPicInPic(settings));
    }

    @Test
    public void eachPanelStartsClosedAndOpensRightUnderItsRowWithEveryOptionNamed() throws Exception {
        // Picture-in-picture is enabled so that the last row in the table can open its panel too.
        SettingActivity settings = openSettingsWithPictureInPicture(fixture.dashboard());
        assertTrue("animation row named", AppStart.visibleTexts(settings.findViewById(R.id.rl_animation)).contains("Animation"));
        // what the user clicks (the row), its panel, an option
        int[][] rows = {{R.id.rl_select_player, R.id.ll_hides_select_player, R.id.rg_radio},
                {R.id.rl_streamformat, R.id.ll_hide_streamformat_option, R.id.ll_hls_format},
                {R.id.rl_apptheme, R.id.ll_hides_all_option, R.id.ll_black_theme},
                {R.id.rl_language, R.id.ll_hide_language_option, R.id.ll_turkish_language},
                {R.id.rl_select_drawer_style, R.id.ll_hide_select_drawer_style, R.id.ll_waves_indefinite},
                {R.id.rl_data_update, R.id.ll_hide_data_update, R.id.ll_zero},
                {R.id.rl_enable_last_watch_channel, R.id.ll_hides_last_watch_channel, R.id.rb_last_channel_watch},
                {R.id.rl_enable_pic_in_pic, R.id.ll_hides_pic_in_pic, R.id.rb_pic_in_pic}};
        // Each entry holds the clickable row, the panel it opens and one option inside that panel.
        for (int[] ids : rows) {
            View row = settings.findViewById(ids[0]);
            ViewGroup panel = settings.findViewById(ids[1]);
            // The panel's resource name labels every failure message for this entry.
            String name = settings.getResources().getResourceEntryName(ids[1]);
            assertFalse(name + " starts closed", settings.findViewById(ids[2]).isShown());
            AppFixture.click(row);
            assertTrue(name + " opens on the first click", settings.findViewById(ids[2]).isShown());
            // Climbs from the clicked row up to the ancestor that shares the panel's parent. The
            // panel must then be the very next child, for example wrapper at index 4 and panel at
            // 5.
            ViewGroup list = (ViewGroup) panel.getParent();
            while (row.getParent() != list) row = (View) row.getParent();
            assertEquals(name + " right under its row", list.indexOfChild(row) + 1, list.indexOfChild(panel));
            assertFalse(name + " row named", AppStart.visibleTexts(row).isEmpty());
            // Only clickable children count as options, and each must show some text.
            for (int i = 0; i < panel.getChildCount(); i++) {
                if (panel.getChildAt(i).isClickable()) assertFalse(name + " option named", AppStart.visibleTexts(panel.getChildAt(i)).isEmpty());
            }
        }
    }

    /** Opens the settings from the dashboard on a host that offers picture-in-picture. */
    private SettingActivity openSettingsWithPictureInPicture(NewDashboardActivity dashboard) throws Exception {
        // Robolectric's package manager reports the picture-in-picture feature only after this
        // call.
        shadowOf(dashboard.getPackageManager()).setSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE, true);
        dashboard.findViewById(R.id.tv_setting).performClick();
        return (SettingActivity) fixture.follow(SettingActivity.class, 1);
    }
}
