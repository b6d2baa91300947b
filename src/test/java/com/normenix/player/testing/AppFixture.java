package com.normenix.player.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Looper;
import android.widget.EditText;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowDialog;

import com.normenix.player.AppStart;
import com.normenix.player.R;
import com.normenix.player.activities.LoginActivity;
import com.normenix.player.activities.NewDashboardActivity;
import com.normenix.stub.IptvStubServer;

import app.database.AppSettings;

/**
 * Shared start of the tests that need a logged-in app: starts the stand-in IPTV server on a free
 * loopback port, runs the app from its launcher to the login screen, types the server's base URL,
 * user and password, presses login, and follows the import screens to the dashboard.
 * Call {@link #stop()} after the test (e.g. in an {@code @After} method).
 */
public final class AppFixture {

    static {
        // Retrofit hands its callbacks to the main thread only when the VM calls itself Dalvik;
        // on the JVM that hosts Robolectric it would run them on OkHttp's threads.
        System.setProperty("java.vm.name", "Dalvik");
    }

    public final IptvStubServer server = IptvStubServer.start(0);
    public final AppStart start = new AppStart();

    /** Runs the launcher to the login screen (no saved login). */
    public LoginActivity openLogin() throws Exception {
        return (LoginActivity) start.run(5);
    }

    /** Fills the login screen's fields and presses its login button. */
    public void typeLogin(LoginActivity login, String url, String user, String password) {
        ((EditText) login.findViewById(R.id.et_url)).setText(url);
        ((EditText) login.findViewById(R.id.et_username)).setText(user);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.bt_login).performClick();
    }

    /**
     * Logs in as demo/demo123, follows the import to the dashboard and lets the guide load that
     * the import starts in the background finish.
     */
    public NewDashboardActivity dashboard() throws Exception {
        typeLogin(openLogin(), server.baseUrl(), "demo", "demo123");
        NewDashboardActivity dashboard = (NewDashboardActivity) follow(NewDashboardActivity.class, 5);
        waitUntil(() -> "1".equals(AppSettings.getEpgApiStatus(dashboard)));
        return dashboard;
    }

    /**
     * Opens the activities the app starts, one after another, until one of type {@code until}
     * is open or {@code maxScreens} were opened; waits up to 30 s for each. Returns the last one
     * opened, or null when the app started none.
     */
    public Activity follow(Class<? extends Activity> until, int maxScreens) throws Exception {
        Activity last = null;
        for (int i = 0; i < maxScreens; i++) {
            Intent next = null;
            long deadline = System.currentTimeMillis() + 30_000;
            while (next == null && System.currentTimeMillis() < deadline) {
                next = start.settle();
            }
            if (next == null) {
                return last;
            }
            last = start.open(next);
            if (until.isInstance(last)) {
                return last;
            }
        }
        return last;
    }

    /** Lets the main looper and background work run until the condition holds (at most 30 s). */
    public static boolean waitUntil(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                return false;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(25);
        }
        return true;
    }

    /** The screen opened last. */
    public Activity current() {
        return start.screens.get(start.screens.size() - 1);
    }

    /** Rows in a table of one of the app's databases. */
    public static int count(SQLiteOpenHelper db, String table) {
        try (Cursor c = db.getReadableDatabase().rawQuery("SELECT COUNT(*) FROM " + table, null)) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    /** Presses a button (e.g. DialogInterface.BUTTON_POSITIVE) of the dialog shown last. */
    public static void pressDialogButton(int which) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof androidx.appcompat.app.AlertDialog) {
            ((androidx.appcompat.app.AlertDialog) dialog).getButton(which).performClick();
        } else {
            ((android.app.AlertDialog) dialog).getButton(which).performClick();
        }
    }

    public void stop() {
        server.stop();
    }
}
