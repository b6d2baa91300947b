package com.normenix.player.settings;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.normenix.player.AppStart;
import com.normenix.player.R;
import com.normenix.player.activities.NewDashboardActivity;
import com.normenix.stub.IptvStubServer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

/**
 * The app from its start for the settings-side tests: stand-in server on loopback, the launcher,
 * the login typed into the login screen, the import, then the dashboard.
 */
final class SettingsFlow {
    final IptvStubServer server = IptvStubServer.start(0);
    final AppStart start = new AppStart();

    NewDashboardActivity toDashboard() throws Exception {
        Activity login = start.run(3);
        ((EditText) login.findViewById(R.id.et_url)).setText(server.baseUrl());
        ((EditText) login.findViewById(R.id.et_username)).setText("demo");
        ((EditText) login.findViewById(R.id.et_password)).setText("demo123");
        login.findViewById(R.id.bt_login).performClick();
        Activity current = login;
        for (int i = 0; i < 6 && !(current instanceof NewDashboardActivity); i++) {
            Intent next = nextStarted(30);
            if (next == null) break;
            current = start.open(next);
        }
        if (!(current instanceof NewDashboardActivity)) throw new AssertionError("start ended on " + current);
        return (NewDashboardActivity) current;
    }

    /** Idles the main looper (letting background work run) until the app starts an activity. */
    static Intent nextStarted(int seconds) throws InterruptedException {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started != null && started.getComponent() != null) return started;
            Thread.sleep(20);
        }
        return null;
    }

    /** Opens the activity the app starts next; fails if it is not of the given class. */
    <T extends Activity> T follow(Class<T> expected) throws Exception {
        Intent next = nextStarted(20);
        if (next == null || !next.getComponent().getClassName().equals(expected.getName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + ", app started " + next);
        }
        return expected.cast(start.open(next));
    }

    /** Idles until the condition holds (at most the given seconds); fails otherwise. */
    static void waitFor(String what, int seconds, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) return;
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /** Clicks a view and idles the main looper, so a debounced click listener takes the next click. */
    static void click(android.view.View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    void stop() {
        server.stop();
    }
}
