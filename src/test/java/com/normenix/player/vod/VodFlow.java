package com.normenix.player.vod;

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
 * The app from its start for the movie and series tests: stand-in server on loopback, the launcher,
 * the login typed into the login screen, the import, then the dashboard.
 */
final class VodFlow {
    final IptvStubServer server = IptvStubServer.start(0);
    final AppStart start = new AppStart();

    Activity toDashboard() throws Exception {
        System.setProperty("cast.api.url", server.baseUrl());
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
        return current;
    }

    /** Idles the main looper (and lets background work run) until an activity is started. */
    Intent nextStarted(int seconds) throws InterruptedException {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started != null && started.getComponent() != null) return started;
            Thread.sleep(20);
        }
        return null;
    }

    /** Idles until the condition holds (at most 15 s); fails otherwise. */
    void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            if (condition.getAsBoolean()) return;
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    boolean requested(String part) {
        for (String r : server.requests()) if (r.contains(part)) return true;
        return false;
    }

    void stop() {
        server.stop();
        System.clearProperty("cast.api.url");
    }
}
