package com.normenix.player.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.normenix.player.R;
import com.normenix.player.activities.ImportActivity;
import com.normenix.player.activities.LoginActivity;
import com.normenix.player.activities.MultiUserActivity;
import com.normenix.player.activities.NewDashboardActivity;
import com.normenix.player.activities.PlaySingleStreamActivity;
import com.normenix.player.activities.RoutingActivity;
import com.normenix.player.activities.SplashActivity;
import com.normenix.player.exoplayer.ExoPlayerVodActivity;
import com.normenix.player.testing.AppFixture;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.database.SavedUserStore;
import app.iptv.loader.AppState;

/** J1 choosing how to connect, J3 multi-user profiles, J4 playing a single stream URL. */
@RunWith(RobolectricTestRunner.class)
public class RoutingAndProfilesTest {

    private final AppFixture app = new AppFixture();

    @After
    public void stopServer() {
        app.stop();
        AppState.multiUserEnabled = false;
        AppState.currentPage = 6;
    }

    private RoutingActivity routing() throws Exception {
        AppState.multiUserEnabled = true;
        Activity last = app.start.run(5);
        assertTrue("ended on " + last, last instanceof RoutingActivity);
        return (RoutingActivity) last;
    }

    @Test
    public void routingOpensTheLoginOrTheSingleStreamScreen() throws Exception {
        RoutingActivity routing = routing();
        routing.findViewById(R.id.ll_extreme_api).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(routing).getNextStartedActivity().getComponent().getClassName());
        routing.findViewById(R.id.ll_single_stream).performClick();
        assertEquals(PlaySingleStreamActivity.class.getName(), shadowOf(routing).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aProfileAddedThroughTheLoginIsListedAndOpens() throws Exception {
        RoutingActivity routing = routing();
        routing.findViewById(R.id.ll_extreme_api).performClick();
        LoginActivity login = (LoginActivity) app.follow(LoginActivity.class, 1);
        ((EditText) login.findViewById(R.id.et_anyname)).setText("Home");
        app.typeLogin(login, app.server.baseUrl(), "demo", "demo123");

        MultiUserActivity picker = (MultiUserActivity) app.follow(MultiUserActivity.class, 1);
        ListView users = picker.findViewById(R.id.lv_users);
        assertEquals(1, users.getAdapter().getCount());
        assertEquals("Home (demo)", users.getAdapter().getItem(0));
        shadowOf(users).performItemClick(0);

        assertTrue(app.follow(SplashActivity.class, 1) instanceof SplashActivity);
        assertTrue(app.follow(ImportActivity.class, 1) instanceof ImportActivity);
        NewDashboardActivity dashboard = (NewDashboardActivity) app.follow(NewDashboardActivity.class, 2);
        dashboard.findViewById(R.id.tv_logout).performClick();
        assertTrue(app.follow(MultiUserActivity.class, 1) instanceof MultiUserActivity);
    }

    @Test
    public void withSavedProfilesTheLauncherOpensThePicker() throws Exception {
        AppState.multiUserEnabled = true;
        new SavedUserStore(RuntimeEnvironment.getApplication())
                .addUser("Home", "demo", "demo123", app.server.baseUrl(), "127.0.0.1", "api");
        Activity last = app.start.run(5);
        assertTrue("ended on " + last, last instanceof MultiUserActivity);
    }

    @Test
    public void theSingleStreamScreenChecksTheUrlBeforePlaying() throws Exception {
        RoutingActivity routing = routing();
        routing.findViewById(R.id.ll_single_stream).performClick();
        PlaySingleStreamActivity screen = (PlaySingleStreamActivity) app.follow(PlaySingleStreamActivity.class, 1);
        EditText url = screen.findViewById(R.id.et_stream_url);

        url.setText("");
        screen.findViewById(R.id.bt_play).performClick();
        assertEquals(screen.getString(R.string.enter_url), ShadowToast.getTextOfLatestToast());
        url.setText("ftp:/stream");
        screen.findViewById(R.id.bt_play).performClick();
        assertEquals(screen.getString(R.string.correct_url_format), ShadowToast.getTextOfLatestToast());
        url.setText("https://example.com");
        screen.findViewById(R.id.bt_play).performClick();
        assertEquals(screen.getString(R.string.cant_play), ShadowToast.getTextOfLatestToast());

        String stream = app.server.baseUrl() + "movie/demo/demo123/101.ts";
        url.setText(stream);
        screen.findViewById(R.id.bt_play).performClick();
        Intent play = shadowOf(screen).getNextStartedActivity();
        assertEquals(ExoPlayerVodActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(stream, play.getStringExtra("VIDEO_PATH"));
        assertEquals("singleStream", play.getStringExtra("stream_type"));
    }
}
