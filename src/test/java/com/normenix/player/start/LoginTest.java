/*
 * Robolectric tests of the login screen against the fixture's server. A successful login stores
 * the URL, user, status and login flag and saves a profile in the user picker. Empty fields and a
 * URL with whitespace are rejected before any request is sent. Server refusals, a redirect to
 * another host, a stopped server and a missing network each leave the login screen open with a
 * toast. attempt resets the toast record, types the login and asserts that no new screen was
 * started, so every refusal check reads only the toast from its own attempt.
 */
package com.normenix.player.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.ListView;

import com.normenix.player.R;
import com.normenix.player.activities.LoginActivity;
import com.normenix.player.activities.MultiUserActivity;
import com.normenix.player.testing.AppFixture;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.database.AccountPrefs;
import app.database.AppSettings;
import app.database.SavedUserStore;

/** Logging in to an Xtream server under a profile name, and the errors the login screen checks. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private final AppFixture app = new AppFixture();

    @After
    public void stopServer() {
        app.stop();
    }

    @Test
    public void loginStoresTheAccountAndSavesTheProfile() throws Exception {
        LoginActivity login = app.openLogin();
        // The five-argument form includes the profile name, which the picker shows beside the user
        // name.
        app.typeLogin(login, "Home", app.server.baseUrl(), "demo", "demo123");

        MultiUserActivity picker = (MultiUserActivity) app.follow(MultiUserActivity.class, 1);
        assertEquals("Home (demo)", ((ListView) picker.findViewById(R.id.lv_users)).getAdapter().getItem(0));
        assertEquals(app.server.baseUrl(), AccountPrefs.getUrl(login));
        assertEquals("demo", AccountPrefs.getUsername(login));
        assertEquals("Active", AccountPrefs.getStatus(login));
        // A successful login stores "yes" as the login flag, and a refused one leaves "no".
        assertEquals("yes", AppSettings.getUserLogin(login));
    }

    @Test
    public void fieldErrorsAreShownBeforeAnyRequest() throws Exception {
        LoginActivity login = app.openLogin();
        String url = app.server.baseUrl();
        // Each attempt leaves exactly one field empty, and that field gets the required-field
        // error.
        app.typeLogin(login, "", url, "demo", "demo123");
        assertEquals("*requried", ((EditText) login.findViewById(R.id.et_anyname)).getError().toString());
        app.typeLogin(login, url, "", "demo123");
        assertEquals("*requried", ((EditText) login.findViewById(R.id.et_username)).getError().toString());
        app.typeLogin(login, url, "demo", "");
        assertEquals("*requried", ((EditText) login.findViewById(R.id.et_password)).getError().toString());
        app.typeLogin(login, "", "demo", "demo123");
        assertEquals("*requried", ((EditText) login.findViewById(R.id.et_url)).getError().toString());
        // A URL containing a space is refused with a toast, not with a field error.
        app.typeLogin(login, url + " x/", "demo", "demo123");
        assertEquals("Please Remove whiteSpaces", ShadowToast.getTextOfLatestToast());
        // None of the attempts above reached the server.
        assertTrue(app.server.requests().isEmpty());
    }

    @Test
    public void serverRefusalsKeepTheLoginScreen() throws Exception {
        LoginActivity login = app.openLogin();
        String url = app.server.baseUrl();
        assertEquals("InValid username and password", attempt(login, url, "demo", "wrong"));
        assertEquals("Invalid status: Expired", attempt(login, url, "expired", "expired123"));
        assertEquals("Invalid Server URL", attempt(login, url + "nowhere/", "demo", "demo123"));
        // The same server reached under another host name at a "moved/" path yields the redirect
        // error toast.
        String otherHost = url.replace("127.0.0.1", "localhost") + "moved/";
        assertEquals("ERROR Code 301 || 302: Network error occured! Please try again", attempt(login, otherHost, "demo", "demo123"));
        // Once the server is stopped, the same login fails with a network error.
        app.server.stop();
        assertEquals("Network error, please check your connection", attempt(login, url, "demo", "demo123"));
        assertEquals("no", AppSettings.getUserLogin(login));
        assertTrue(new SavedUserStore(login).getSavedUsers().isEmpty());
    }

    @Test
    public void withoutNetworkNothingIsSent() throws Exception {
        LoginActivity login = app.openLogin();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the app stops before sending anything.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals("Please check Your Internet Connection", attempt(login, app.server.baseUrl(), "demo", "demo123"));
        assertTrue(app.server.requests().isEmpty());
    }

    /**
     * Returns the latest toast after one login attempt. settle must return null, meaning the
     * attempt started no new screen.
     */
    private String attempt(LoginActivity login, String url, String user, String password) throws Exception {
        // Clears earlier toasts so the toast returned belongs to this attempt.
        ShadowToast.reset();
        app.typeLogin(login, url, user, password);
        assertNull(app.start.settle());
        return ShadowToast.getTextOfLatestToast();
    }
}
