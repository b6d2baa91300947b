package com.normenix.player.live;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.normenix.player.AppStart;
import com.normenix.player.R;
import com.normenix.player.activities.NewDashboardActivity;
import com.normenix.player.testing.AppFixture;
import com.normenix.stub.IptvStubServer;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

/**
 * The app from its start (AppFixture: stand-in server on loopback, login typed into the login
 * screen, import, dashboard) with the waits and look-ups of the live, catch-up, radio and player tests.
 */
final class LiveFlow {
    final AppFixture fixture;
    final IptvStubServer server;
    final AppStart start;

    LiveFlow() {
        // A new app process starts on the home page; the JVM keeps the app's statics between tests.
        app.iptv.loader.AppState.currentPage = 6;
        app.iptv.loader.AppState.showLastWatch = false;
        fixture = new AppFixture();
        server = fixture.server;
        start = fixture.start;
    }

    NewDashboardActivity toDashboard() throws Exception {
        return fixture.dashboard();
    }

    /** Idles the main looper (and lets background work run) until an activity is started. */
    Intent nextStarted(int seconds) throws InterruptedException {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (System.currentTimeMillis() < end) {
            idle();
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started != null && started.getComponent() != null) return started;
            Thread.sleep(20);
        }
        return null;
    }

    void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /** Idles until the condition holds (at most 20 s); fails otherwise. */
    void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(20);
        }
        List<String> seen = server.requests();
        throw new AssertionError("timed out waiting for " + what + "; last requests: " + seen.subList(Math.max(0, seen.size() - 8), seen.size()));
    }

    boolean requested(String part) {
        for (String r : server.requests()) if (r.contains(part)) return true;
        return false;
    }

    /** Clicks the view with the given id inside the adapter row at position (once it is bound). */
    void clickRow(RecyclerView list, int position, int viewId) throws InterruptedException {
        waitFor("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        View target = viewId == 0 ? row : row.findViewById(viewId);
        target.performClick();
    }

    void stop() {
        try {
            server.stop();
        } catch (RuntimeException alreadyStopped) {
            // a test that stopped the server itself
        }
    }
}
