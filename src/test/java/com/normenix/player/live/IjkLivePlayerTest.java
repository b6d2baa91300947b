package com.normenix.player.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.normenix.player.AppStart;
import com.normenix.player.R;
import com.normenix.player.testing.AppFixture;
import com.normenix.player.activities.NewDashboardActivity;
import com.normenix.player.ijkplayer.activities.LivePlayerActivity;
import com.normenix.player.ijkplayer.widget.media.LivePlayer;

import androidx.recyclerview.widget.RecyclerView;

import app.database.AppSettings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The native (ijk) live player (setting "native") from the app's start. The ijk stand-in plays
 * through android.media.MediaPlayer, which Robolectric fakes without network: the test hands the
 * surface to the player view as the system would, registers the stream URL the player must open
 * (ShadowMediaPlayer refuses any other source) and checks that the player view plays it; its
 * tamper check runs within its grace period.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class IjkLivePlayerTest {

    private final AppFixture flow = new AppFixture();

    @After
    public void stop() {
        flow.stop();
    }

    @Test
    public void nativePlayerOpensTheChannelsLiveStream() throws Exception {
        NewDashboardActivity dashboard = flow.dashboard();
        AppSettings.setSelectedPlayer("native", dashboard);
        String format = app.database.AccountPrefs.getAllowedFormat(dashboard);
        String url = flow.server.baseUrl() + "live/demo/demo123/1." + format;
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 0));

        dashboard.findViewById(R.id.ll_live).performClick();
        RecyclerView[] channels = new RecyclerView[1];
        flow.waitFor("live channels", () -> (channels[0] = dashboard.findViewById(R.id.recycler_view)) != null
                && channels[0].getAdapter() != null && channels[0].getAdapter().getItemCount() > 0);
        flow.clickRow(channels[0], 0, R.id.rl_movie);
        Intent started = flow.nextStarted(10);
        assertEquals(LivePlayerActivity.class.getName(), started.getComponent().getClassName());
        LivePlayerActivity player = (LivePlayerActivity) flow.start.open(started);

        LivePlayer view = player.findViewById(R.id.video_view);
        AppFixture.giveSurface(view);
        flow.waitFor("ijk player playing", view::isPlaying);
        assertEquals(View.VISIBLE, view.getVisibility());
        assertTrue(view.getDuration() > 0);

        // its track button shows the hidden controls, then opens the track popup (the stand-in's
        // stream lists no ijk tracks)
        player.findViewById(R.id.exo_subtitle).performClick();
        player.findViewById(R.id.exo_subtitle).performClick();
        PopupWindow tracks = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(tracks.isShowing());
        assertTrue(AppStart.visibleTexts(tracks.getContentView()).contains("No audio track"));
    }
}
