package com.normenix.player.vod;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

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

    /** Lays a list out tall, then returns the row that shows the given text. */
    static View row(RecyclerView list, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppStart.visibleTexts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + text + " in " + AppStart.visibleTexts(list));
    }

    /** Clicks after the main looper ran, as a user's second tap comes after the first was handled. */
    static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
    }

    void stop() {
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
        System.clearProperty("cast.api.url");
    }
}
