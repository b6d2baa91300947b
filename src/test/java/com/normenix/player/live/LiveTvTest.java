/*
 * The tests start from the dashboard held by AppFixture and reach the live page through its
 * ll_live entry. For playback they open ExoPlayerLiveActivity from the first channel of the first
 * sidebar category. Most checks are on requests the test server has received, matched by
 * request-line prefixes such as "GET /live/demo/demo123/1.", where the number before the dot is
 * the channel and the format after it is left open. Other checks read the last-watched table
 * through LiveDbHelper, read toasts, dialogs and popups through Robolectric shadows, and read
 * stored preferences. The retry test stops the server before playing, and the EPG test saves a
 * "+5" shift and works out which programme should be on five hours from now.
 */
package com.normenix.player.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.normenix.player.AppStart;
import com.normenix.player.R;
import com.normenix.player.testing.AppFixture;
import com.normenix.player.activities.EPGTimeShiftActivity;
import com.normenix.player.activities.NewDashboardActivity;
import com.normenix.player.exoplayer.ExoPlayerLiveActivity;
import com.normenix.player.modelClass.LiveStreamDBModel;
import com.google.android.exoplayer2.ui.PlayerView;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import android.widget.Spinner;
import app.iptv.loader.AppUtils;
import model.EpgProgram;

import app.database.AppSettings;
import app.database.LiveDbHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Live TV from the app's start: the live page, the built-in ExoPlayer live player with
 * zapping, its last-watched record and its retry path, and the resume prompt. Decoding does
 * not happen under Robolectric; the tests assert the stream URLs the player requests from the
 * stand-in server and the state its code reaches.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class LiveTvTest {

    private final AppFixture flow = new AppFixture();

    @After
    public void stop() {
        flow.stop();
    }

    /**
     * The click builds the live page afterwards, so the list is looked up again on each check; a
     * single lookup right after the click could return null.
     */
    private RecyclerView openLivePage(NewDashboardActivity dashboard) throws Exception {
        dashboard.findViewById(R.id.ll_live).performClick();
        RecyclerView[] channels = new RecyclerView[1];
        flow.waitFor("live channels", () -> {
            channels[0] = dashboard.findViewById(R.id.recycler_view);
            // Counts shown rows rather than adapter items, so the channels must be laid out on
            // screen and not just loaded.
            return channels[0] != null && AppFixture.shownRows(channels[0]) > 0;
        });
        return channels[0];
    }

    /** Opens the "All" category (first sidebar row) and plays its first channel. */
    private ExoPlayerLiveActivity playFirstChannel(NewDashboardActivity dashboard) throws Exception {
        RecyclerView channels = openLivePage(dashboard);
        flow.clickRow(dashboard.findViewById(R.id.recycler_view_left_sidebar), 0, R.id.rl_sidebar);
        // At least three rows are needed, because the zapping tests expect streams 2 and 3 after
        // channel 1.
        flow.waitFor("all channels", () -> AppFixture.shownRows(channels) >= 3);
        flow.clickRow(channels, 0, R.id.rl_movie);
        Intent started = flow.nextStarted(10);
        // Checks the target class before opening and casting, so a different player setting fails
        // with a clear message rather than a ClassCastException.
        assertEquals(ExoPlayerLiveActivity.class.getName(), started.getComponent().getClassName());
        return (ExoPlayerLiveActivity) flow.start.open(started);
    }

    @Test
    public void livePageListsCategoriesChannelsAndTheirProgrammeAndFiltersCategories() throws Exception {
        NewDashboardActivity dashboard = flow.dashboard();
        RecyclerView channels = openLivePage(dashboard);
        RecyclerView sidebar = dashboard.findViewById(R.id.recycler_view_left_sidebar);
        List<String> sideTexts = AppStart.visibleTexts(sidebar);
        assertTrue(sideTexts.toString(), sideTexts.contains("News") && sideTexts.contains("Sports") && sideTexts.contains("Kids"));
        flow.waitFor("channel row", () -> channels.findViewHolderForAdapterPosition(0) != null);
        TextView programme = channels.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_epg_programme);
        // The first row must show a current programme title from the EPG data, so an empty text
        // fails.
        assertFalse("current programme shown", programme.getText().toString().isEmpty());

        ((EditText) dashboard.findViewById(R.id.et_search_left_side)).setText("spo");
        // Lets the filter run on the search text before the sidebar is read again.
        flow.idle();
        List<String> filtered = AppStart.visibleTexts(sidebar);
        assertTrue(filtered.toString(), filtered.contains("Sports") && !filtered.contains("News"));
    }

    @Test
    public void channelPlaysInTheExoPlayerZapsAndIsRecordedAsLastWatched() throws Exception {
        NewDashboardActivity dashboard = flow.dashboard();
        ExoPlayerLiveActivity player = playFirstChannel(dashboard);
        // The prefix leaves out the extension, so the request matches whatever stream format the
        // account allows.
        flow.waitFor("stream 1", () -> flow.requested("GET /live/demo/demo123/1."));
        flow.waitFor("last-watched record", () -> new LiveDbHelper(player).countLastWatchedChannels() > 0);
        // The first last-watched entry must be channel "1", the channel that was clicked.
        assertEquals("1", new LiveDbHelper(player).getLastWatchedChannels().get(0).getStreamId());

        // the player is dark, as video is, with its channel label and programme readable
        ViewGroup label = player.findViewById(R.id.controls_root);
        flow.waitFor("channel label", () -> label.getChildCount() > 0);
        // Reads the background of the content root's first child. The cast fails if that
        // background is not a plain colour.
        int background = ((ColorDrawable) ((ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0).getBackground()).getColor();
        // Relative luminance runs from 0 for black to 1 for white, so a value below 0.1 means a
        // near-black screen.
        assertTrue("dark screen", ColorUtils.calculateLuminance(background) < 0.1);
        for (TextView text : new TextView[]{(TextView) label.getChildAt(0), player.findViewById(R.id.tv_current_program)}) {
            // 4.5:1 is the usual minimum contrast ratio for normal-size text, checked for both the
            // channel label and the current-programme line.
            assertTrue(text.getText() + " readable", ColorUtils.calculateContrast(text.getCurrentTextColor(), background) >= 4.5);
        }

        // no "no stream"/"no record" message over the playing channel
        List<String> shown = AppStart.visibleTexts(player.findViewById(android.R.id.content));
        assertFalse(shown.toString(), shown.contains("No Stream") || shown.contains("No record found"));

        // the track popup: its four rows named; the stream's audio opens the track dialog; Close shuts it
        flow.waitFor("tracks", () -> ((PlayerView) player.findViewById(R.id.player_view)).getPlayer().getCurrentTrackGroups().length > 0);
        player.findViewById(R.id.exo_subtitlee).performClick();
        PopupWindow tracks = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(tracks.isShowing());
        assertEquals(List.of("Audio tracks", "Video tracks", "Subtitle tracks", "Close"), AppStart.visibleTexts(tracks.getContentView()));
        AppFixture.click(tracks.getContentView().findViewById(R.id.audio_tracks));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        AppFixture.click(tracks.getContentView().findViewById(R.id.ll_close));
        assertFalse(tracks.isShowing());

        // The next-channel button should move from channel 1 to channel 2, seen as a request for
        // stream 2.
        player.findViewById(R.id.exo_nextt).performClick();
        flow.waitFor("next channel's stream", () -> flow.requested("GET /live/demo/demo123/2."));
    }

    @Test
    public void dpadUpZapsToTheNextChannelRightAfterThePlayerOpens() throws Exception {
        ExoPlayerLiveActivity player = playFirstChannel(flow.dashboard());
        flow.waitFor("stream 1", () -> flow.requested("GET /live/demo/demo123/1."));
        // Calls onKeyDown directly, without key dispatch, as soon as stream 1 has been requested,
        // to check that zapping works right after the player opens.
        player.onKeyDown(KeyEvent.KEYCODE_DPAD_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP));
        flow.waitFor("next channel's stream", () -> flow.requested("GET /live/demo/demo123/2."));
    }

    @Test
    public void unreachableStreamIsRetriedFiveTimesThenTheProblemMessageShows() throws Exception {
        NewDashboardActivity dashboard = flow.dashboard();
        // The server is stopped after the dashboard has loaded, so the channel list is already
        // there but every stream request fails.
        flow.server.stop();
        ExoPlayerLiveActivity player = playFirstChannel(dashboard);
        flow.waitFor("retry 1/5", () -> ShadowToast.getLatestToast() != null
                && ShadowToast.getTextOfLatestToast().contains("(1/5)"));
        TextView status = player.findViewById(R.id.app_video_status_text);
        // Waits until the status text equals the small_problem string, which is the state after
        // the retries run out.
        flow.waitFor("problem message", () -> player.getString(R.string.small_problem).contentEquals(status.getText()));
        // By the time the problem message shows, the latest toast must be the fifth attempt,
        // "(5/5)".
        assertTrue(ShadowToast.getTextOfLatestToast().contains("(5/5)"));
    }

    @Test
    public void epgShiftSavedInItsScreenMovesTheLiveRowsProgramme() throws Exception {
        NewDashboardActivity dashboard = flow.dashboard();
        EPGTimeShiftActivity shift = (EPGTimeShiftActivity) flow.start.open(new Intent(dashboard, EPGTimeShiftActivity.class));
        ((Spinner) shift.findViewById(R.id.spinner_epg)).setSelection(AppUtils.getTimezoneIndex("+5"));
        shift.findViewById(R.id.bt_save_changes).performClick();
        // The save must store "+5" under selectedEPGShift in loginPrefs before the dashboard is
        // reopened.
        assertEquals("+5", dashboard.getSharedPreferences("loginPrefs", 0).getString("selectedEPGShift", ""));

        // The stand-in's programmes change on the hour: a row bound just before it and the
        // expected title taken just after it would differ, so the row is not loaded in the last minute.
        String mmss = new SimpleDateFormat("mmss", Locale.US).format(System.currentTimeMillis());
        // At 12:59:30, mmss is "5930", so left = 3600 - 59*60 - 30 = 30 and the test sleeps 31 s,
        // past the hour. At 12:10:00, left is 3000 and there is no sleep.
        int left = 3600 - Integer.parseInt(mmss.substring(0, 2)) * 60 - Integer.parseInt(mmss.substring(2));
        if (left < 60) Thread.sleep(left * 1000L + 1000);
        NewDashboardActivity back = (NewDashboardActivity) flow.start.open(new Intent(dashboard, NewDashboardActivity.class));
        RecyclerView channels = openLivePage(back);
        flow.waitFor("channel row", () -> channels.findViewHolderForAdapterPosition(0) != null);
        // Uses the time five hours ahead, matching the saved "+5" shift, in a fixed-width digit
        // layout so that plain string comparison follows time order.
        String now5 = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(System.currentTimeMillis() + 5 * 3600000L);
        String expected = null;
        // The first row's programmes are read under the EPG id "news.stub".
        for (EpgProgram p : new LiveDbHelper(dashboard).getEpgForChannel("news.stub")) {
            // A later matching programme replaces an earlier one. If none matches, expected stays
            // null and the assertion against the row's text fails.
            if (p.getStart().compareTo(now5) <= 0 && now5.compareTo(p.getStop()) <= 0) expected = p.getTitle();
        }
        TextView programme = channels.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_epg_programme);
        assertEquals(expected, programme.getText().toString());
    }

    @Test
    public void livePageOffersTheLastWatchedChannelAndYesPlaysIt() throws Exception {
        NewDashboardActivity dashboard = flow.dashboard();
        ExoPlayerLiveActivity player = playFirstChannel(dashboard);
        flow.waitFor("last-watched record", () -> new LiveDbHelper(player).countLastWatchedChannels() > 0);
        // The player is closed, and the last-played-channel option is switched on, so the next
        // visit to the live page shows the prompt.
        player.finish();
        AppSettings.setLastPlayedChannel(true, dashboard);

        dashboard.findViewById(R.id.ll_live).performClick();
        flow.waitFor("last-watched prompt", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        Button yes = ShadowDialog.getLatestDialog().findViewById(R.id.bt_yes);
        yes.performClick();
        Intent started = flow.nextStarted(10);
        assertEquals(ExoPlayerLiveActivity.class.getName(), started.getComponent().getClassName());
        // The started intent must carry streamId 1, the channel played earlier; -1 would mean the
        // extra is missing.
        assertEquals(1, started.getIntExtra("streamId", -1));
    }

    @Test
    public void sidebarPickedChannelIsWhereZappingGoesOnFrom() throws Exception {
        ExoPlayerLiveActivity player = playFirstChannel(flow.dashboard());
        flow.waitFor("stream 1", () -> flow.requested("GET /live/demo/demo123/1."));
        // The list button opens the player's own category sidebar and channel list.
        AppFixture.click(player.findViewById(R.id.exo_list));
        RecyclerView categories = player.findViewById(R.id.recycler_view_left_sidebar);
        flow.waitFor("sidebar categories", () -> AppFixture.shownRows(categories) > 0);
        AppFixture.rowWithText(categories, "Kids").findViewById(R.id.rl_sidebar).performClick();
        ListView channels = player.findViewById(R.id.lv_ch_left_side);
        flow.waitFor("Kids channels", () -> channels.isShown() && channels.getAdapter() != null
                && channels.getAdapter().getCount() == 1 && "Stub Kids".equals(((LiveStreamDBModel) channels.getAdapter().getItem(0)).getName()));
        // Clicks position 0 with a null view and id 0, as the list would for a tap on its first
        // item.
        channels.performItemClick(null, 0, 0);
        flow.waitFor("picked channel's stream", () -> flow.requested("GET /live/demo/demo123/3."));
        // Stream 2 is expected because the previous channel is counted from the picked channel 3,
        // not from channel 1 that opened the player.
        player.findViewById(R.id.exo_prevv).performClick();
        flow.waitFor("channel before the picked one", () -> flow.requested("GET /live/demo/demo123/2."));
    }
}
