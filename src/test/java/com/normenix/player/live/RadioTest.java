package com.normenix.player.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.widget.Filterable;

import androidx.recyclerview.widget.RecyclerView;

import com.normenix.player.R;
import com.normenix.player.testing.AppFixture;
import com.normenix.player.activities.NewDashboardActivity;
import com.normenix.player.services.RadioMusicService;
import com.normenix.player.services.RadioNotificationReciever;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ServiceController;

/**
 * Radio from the app's start: the radio page lists the radio channels, a click starts
 * RadioMusicService, whose ExoPlayer asks the stand-in server for the channel's live stream; the
 * notification's "next" action (through RadioNotificationReciever) moves to the next channel.
 * Robolectric does not run services by itself: the test builds the service and hands it the
 * intents the app sends, as the system would.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class RadioTest {

    private final AppFixture flow = new AppFixture();

    @After
    public void stop() {
        flow.stop();
    }

    private NewDashboardActivity dashboard;
    private ServiceController<RadioMusicService> service;

    /** Opens the radio page, with the service bound as the system would bind it. */
    private RecyclerView openRadioPage() throws Exception {
        dashboard = flow.dashboard();
        service = Robolectric.buildService(RadioMusicService.class).create();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(dashboard, RadioMusicService.class), service.get().onBind(null));

        dashboard.findViewById(R.id.ll_radio).performClick();
        RecyclerView[] channels = new RecyclerView[1];
        flow.waitFor("radio channels", () -> (channels[0] = dashboard.findViewById(R.id.recycler_view)) != null
                && AppFixture.shownRows(channels[0]) > 0);
        return channels[0];
    }

    @Test
    public void radioChannelPlaysInTheServiceAndTheNotificationMovesToTheNext() throws Exception {
        flow.clickRow(openRadioPage(), 0, R.id.card_view);

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals("player", started.getStringExtra("Myaction"));
        service.get().onStartCommand(started, 0, 1);
        flow.waitFor("radio stream", () -> flow.requested("GET /live/demo/demo123/4."));

        new RadioNotificationReciever().onReceive(dashboard, new Intent("actionnext"));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (next != null && !"actionnext".equals(next.getStringExtra("Myaction"))) {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        assertEquals("actionnext", next.getStringExtra("Myaction"));
        service.get().onStartCommand(next, 0, 2);
        flow.waitFor("next radio stream", () -> flow.requested("GET /live/demo/demo123/5."));
        assertTrue(flow.requested("GET /live/demo/demo123/4."));
    }

    @Test
    public void aChannelTappedInTheSearchResultsIsTheOnePlayed() throws Exception {
        RecyclerView channels = openRadioPage();
        // the page's search hands its query to the list's filter
        ((Filterable) channels.getAdapter()).getFilter().filter("Jazz");
        flow.waitFor("one channel found", () -> AppFixture.shownRows(channels) == 1);
        flow.clickRow(channels, 0, R.id.card_view);

        service.get().onStartCommand(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService(), 0, 1);
        flow.waitFor("the jazz stream", () -> flow.requested("GET /live/demo/demo123/5."));
        assertFalse(flow.requested("GET /live/demo/demo123/4."));
    }
}
