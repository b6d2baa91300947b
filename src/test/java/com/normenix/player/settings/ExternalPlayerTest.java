/*
 * Follows an external video player from installation to use. A package named VLC is registered
 * with Robolectric's package manager and added through settings' external-player screens. It is
 * then chosen in the player picker together with the HLS stream format. A live channel's play
 * click must then start a VIEW intent aimed at that package with the channel's .m3u8 URL. Once the
 * package is removed, the same click must show a prompt naming the player, whose positive button
 * opens its market page.
 */
package com.normenix.player.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.normenix.player.R;
import com.normenix.player.activities.AddedExternalPlayerActivity;
import com.normenix.player.activities.ExternalPlayerActivity;
import com.normenix.player.activities.NewDashboardActivity;
import com.normenix.player.activities.PlayExternalPlayerActivity;
import com.normenix.player.activities.SettingActivity;
import com.normenix.player.testing.AppFixture;

import app.iptv.loader.AppState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

/** An installed video app added as external player in the settings, chosen, and handed the stream in the chosen format. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class ExternalPlayerTest {
    /**
     * The package name is shared by the installed app, the expected intent target and the market
     * link.
     */
    private static final String VLC = "org.videolan.vlc";
    private final AppFixture fixture = new AppFixture();

    @Before
    public void newProcess() {
        // a new app process starts on the home page; the JVM keeps the app's statics between tests
        AppState.currentPage = 6;
        AppState.showLastWatch = false;
    }
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        fixture.stop();
    }


    /**
     * The package gets an activity with a VIEW filter for http video, so an intent to view an http
     * video URL can resolve to it; its label VLC is what the picker later shows.
     */
    private void installVideoApp() throws Exception {
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = VLC;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = VLC;
        info.applicationInfo.nonLocalizedLabel = "VLC";
        pm.installPackage(info);
        ComponentName activity = new ComponentName(VLC, VLC + ".StartActivity");
        pm.addActivityIfNotPresent(activity);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataScheme("http");
        filter.addDataType("video/*");
        pm.addIntentFilterForActivity(activity, filter);
    }

    /**
     * Opens the live section, waits until the channel list has a first row bound, clicks it and
     * returns the PlayExternalPlayerActivity that the click starts.
     */
    private PlayExternalPlayerActivity playFirstChannel(NewDashboardActivity dashboard) throws Exception {
        dashboard.findViewById(R.id.ll_live).performClick();
        // The list appears and binds asynchronously, so both the view and the holder at position 0
        // must exist before the click.
        assertTrue("channel row", AppFixture.waitUntil(() -> dashboard.findViewById(R.id.recycler_view) != null
                && ((RecyclerView) dashboard.findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(0) != null));
        ((RecyclerView) dashboard.findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_movie).performClick();
        return ((PlayExternalPlayerActivity) fixture.follow(PlayExternalPlayerActivity.class, 1));
    }

    @Test
    public void addedPlayerGetsTheStreamAndAnInstallPromptShowsOnceItIsGone() throws Exception {
        installVideoApp();
        NewDashboardActivity dashboard = fixture.dashboard();
        dashboard.findViewById(R.id.tv_setting).performClick();
        AppFixture.click(((SettingActivity) fixture.follow(SettingActivity.class, 1)).findViewById(R.id.rl_external_player));
        AppFixture.click(((AddedExternalPlayerActivity) fixture.follow(AddedExternalPlayerActivity.class, 1)).findViewById(R.id.ll_add_player));
        RecyclerView apps = ((ExternalPlayerActivity) fixture.follow(ExternalPlayerActivity.class, 1)).findViewById(R.id.recyclerView);
        // The list is laid out before its children are read, so getChildAt(0) is a real row.
        AppFixture.laidOut(apps);
        // Exactly one app is offered: the package installed above.
        assertEquals(1, apps.getAdapter().getItemCount());
        // Clicking the row adds that app as an external player.
        apps.getChildAt(0).performClick();

        // Settings is opened again from the dashboard, so its player list is read after the
        // addition.
        dashboard.findViewById(R.id.tv_setting).performClick();
        SettingActivity settings = (SettingActivity) fixture.follow(SettingActivity.class, 1);
        AppFixture.click(settings.findViewById(R.id.rl_streamformat));
        // HLS is chosen here, which is why the expected URL below ends in .m3u8.
        AppFixture.click(settings.findViewById(R.id.ll_hls_format));
        AppFixture.click(settings.findViewById(R.id.rl_select_player));
        RadioGroup players = settings.findViewById(R.id.rg_radio);
        // The added player is expected as the last radio button in the group.
        RadioButton vlc = (RadioButton) players.getChildAt(players.getChildCount() - 1);
        assertEquals("VLC", vlc.getText().toString());
        AppFixture.click(vlc);
        assertEquals("VLC is selected", ShadowToast.getTextOfLatestToast());

        playFirstChannel(dashboard);
        Intent view = shadowOf(app).getNextStartedActivity();
        // If the app wraps the VIEW intent in a chooser, the next started intent is the VIEW
        // itself.
        if (Intent.ACTION_CHOOSER.equals(view.getAction())) view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(VLC, view.getPackage());
        // The URL is the server's base URL plus live/demo/demo123/1.m3u8, the first channel in HLS
        // form.
        assertEquals(fixture.server.baseUrl() + "live/demo/demo123/1.m3u8", view.getDataString());

        // The package is removed while it stays selected, so the next play click finds no player
        // to hand the stream to.
        shadowOf(app.getPackageManager()).removePackage(VLC);
        playFirstChannel(dashboard);
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        // The prompt's message is the player's label, a space and the alert_player string.
        assertEquals("VLC " + prompt.getContext().getString(R.string.alert_player),
                ((android.widget.TextView) prompt.findViewById(android.R.id.message)).getText().toString());
        AppFixture.click(prompt.getButton(DialogInterface.BUTTON_POSITIVE));
        // The positive button opens the market details page for the package id.
        assertEquals("market://details?id=" + VLC, shadowOf(app).getNextStartedActivity().getDataString());
    }
}
