/*
 * Drives the app under Robolectric from its launcher to check the connection-choice screen,
 * multi-user profiles and the single-stream URL screen. Each test gets a new AppFixture, whose
 * constructor resets app statics and starts a local server; its start.run, follow and openProfile
 * advance through the activities the app starts, and the @After method stops the server and drains
 * pending main-looper work. The launcher reaches RoutingActivity only while no profile is saved,
 * so the picker test saves one before launching. Favourites are read back through LiveFavoriteDb
 * while each profile is open, which shows whether they belong to a profile's user id.
 */
package com.normenix.player.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.normenix.player.R;
import com.normenix.player.activities.LoginActivity;
import com.normenix.player.activities.MultiUserActivity;
import com.normenix.player.activities.NewDashboardActivity;
import com.normenix.player.activities.PlaySingleStreamActivity;
import com.normenix.player.activities.RoutingActivity;
import com.normenix.player.exoplayer.ExoPlayerVodActivity;
import com.normenix.player.fragments.LiveAllFragment;
import com.normenix.player.testing.AppFixture;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.database.SavedUserStore;
import app.database.AccountPrefs;
import app.database.AppSettings;
import app.database.LiveFavoriteDb;

/** Choosing how to connect, multi-user profiles, playing a single stream URL. */
@RunWith(RobolectricTestRunner.class)
public class RoutingAndProfilesTest {

    /**
     * JUnit builds a new test instance per method, so each test gets its own server and its own
     * reset of the app statics.
     */
    private final AppFixture app = new AppFixture();

    @After
    public void stopServer() {
        // Runs even when a test fails, so callbacks still in flight run here rather than changing
        // the statics the next test starts from.
        app.stop();
    }

    /**
     * Advances through at most five started screens; with no saved profile the run must end on the
     * connection choice, otherwise the message names the activity it reached.
     */
    private RoutingActivity routing() throws Exception {
        Activity last = app.start.run(5);
        assertTrue("ended on " + last, last instanceof RoutingActivity);
        return (RoutingActivity) last;
    }

    @Test
    public void routingOpensTheLoginOrTheSingleStreamScreen() throws Exception {
        RoutingActivity routing = routing();
        // The click only records an intent; getNextStartedActivity takes it off Robolectric's
        // queue, so the second check sees only the intent from the second click.
        routing.findViewById(R.id.ll_extreme_api).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(routing).getNextStartedActivity().getComponent().getClassName());
        routing.findViewById(R.id.ll_single_stream).performClick();
        assertEquals(PlaySingleStreamActivity.class.getName(), shadowOf(routing).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void profilesAddedThroughAddUserKeepTheirOwnFavourites() throws Exception {
        // dashboard() logs in as demo under the profile name "Home", which puts that profile at
        // position 0 of the picker.
        NewDashboardActivity dashboard = app.dashboard();
        // Kept so that later checks can tell the two profiles' user ids apart and can find Home's
        // id again after switching back.
        int home = AppSettings.getUserId(dashboard);
        RecyclerView channels = app.page(R.id.ll_live, LiveAllFragment.class).getView().findViewById(R.id.recycler_view);
        // shownRows gives -1 while the grid is hidden or has no adapter, so this waits for at
        // least one channel to be shown.
        app.waitFor("channels", () -> AppFixture.shownRows(channels) > 0);
        // laidOut measures the list at 1080 by 4000 so that child 0 exists; a long press on the
        // first channel's card makes it a favourite, as the next line checks.
        AppFixture.laidOut(channels).getChildAt(0).findViewById(R.id.card_view).performLongClick();
        assertEquals(1, new LiveFavoriteDb(dashboard).getLiveFavorites().size());

        // "Add User" opens the picker, which opens the login for a second profile.
        assertEquals(dashboard.getString(R.string.add_user), ((TextView) dashboard.findViewById(R.id.tv_logout)).getText().toString());
        dashboard.findViewById(R.id.tv_logout).performClick();
        // Each follow opens one started screen: first the picker, then, from its add button, the
        // login form.
        app.follow(MultiUserActivity.class, 1).findViewById(R.id.bt_add_user).performClick();
        LoginActivity login = (LoginActivity) app.follow(LoginActivity.class, 1);
        // The second profile logs in to the same server with other credentials; after the login
        // the app opens the picker again.
        app.typeLogin(login, "Trial", app.server.baseUrl(), "trial", "trial123");

        // Rows read "name (user)" in the order the profiles were added: Home at 0, Trial at 1.
        ListView users = app.follow(MultiUserActivity.class, 1).findViewById(R.id.lv_users);
        assertEquals("Home (demo)", users.getAdapter().getItem(0));
        assertEquals("Trial (trial)", users.getAdapter().getItem(1));
        // openProfile waits for the guide status to reach "1" before it returns, so the dashboard
        // is fully loaded for the checks that follow.
        NewDashboardActivity trial = app.openProfile(1);
        assertEquals("trial", AccountPrefs.getUsername(trial));
        assertTrue(AppSettings.getUserId(trial) != home);
        // The Trial profile starts with no favourites, even though the Home profile holds one.
        assertTrue(new LiveFavoriteDb(trial).getLiveFavorites().isEmpty());

        // On a profile's dashboard the same button leads back to the picker; openProfile(0) uses
        // the picker whether it is already open or opened next.
        trial.findViewById(R.id.tv_logout).performClick();
        NewDashboardActivity back = app.openProfile(0);
        assertEquals(home, AppSettings.getUserId(back));
        // The favourite set at the start is still there, so switching profiles left Home's data in
        // place.
        assertEquals(1, new LiveFavoriteDb(back).getLiveFavorites().size());
    }

    @Test
    public void withSavedProfilesTheLauncherOpensThePicker() throws Exception {
        // A saved profile sends the launcher to the picker instead of the connection choice; the
        // values match the demo login the fixture uses.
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

        // The URL is checked in stages, each with its own toast: empty gives enter_url;
        // "ftp:/stream" fails the format check; a well-formed address that is not a playable
        // stream gives cant_play.
        url.setText("");
        screen.findViewById(R.id.bt_play).performClick();
        assertEquals(screen.getString(R.string.enter_url), ShadowToast.getTextOfLatestToast());
        url.setText("ftp:/stream");
        screen.findViewById(R.id.bt_play).performClick();
        assertEquals(screen.getString(R.string.correct_url_format), ShadowToast.getTextOfLatestToast());
        url.setText("https://example.com");
        screen.findViewById(R.id.bt_play).performClick();
        assertEquals(screen.getString(R.string.cant_play), ShadowToast.getTextOfLatestToast());

        // A stream path on the local server of the form movie/<user>/<password>/<id>.ts is the
        // first input that opens the player.
        String stream = app.server.baseUrl() + "movie/demo/demo123/101.ts";
        url.setText(stream);
        screen.findViewById(R.id.bt_play).performClick();
        Intent play = shadowOf(screen).getNextStartedActivity();
        assertEquals(ExoPlayerVodActivity.class.getName(), play.getComponent().getClassName());
        // The player gets the typed URL unchanged, and the intent marks it as a single stream.
        assertEquals(stream, play.getStringExtra("VIDEO_PATH"));
        assertEquals("singleStream", play.getStringExtra("stream_type"));
    }
}
