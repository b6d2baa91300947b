package com.normenix.player.library;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.iptv.loader.AppUtils;

import com.normenix.player.AppStart;
import com.normenix.player.R;
import com.normenix.player.activities.NewDashboardActivity;
import com.normenix.player.modelClass.LockSinglton;
import com.normenix.stub.IptvStubServer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

/**
 * The app from its start for the favourites, playlist, lock and search tests: stand-in server on
 * loopback, the launcher, the login typed into the login screen, the import, then the dashboard.
 */
final class LibraryFlow {
    final IptvStubServer server = IptvStubServer.start(0);
    final AppStart start = new AppStart();
    AppCompatActivity dashboard;

    AppCompatActivity toDashboard() throws Exception {
        // ButterKnife's click debouncer is static and re-enabled by a posted runnable; a test that
        // ended before that ran would leave every bound click of the next test ignored.
        java.lang.reflect.Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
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
        dashboard = (AppCompatActivity) current;
        return dashboard;
    }

    /** Clicks a dashboard entry and waits for its page fragment to have a view. */
    @SuppressWarnings("unchecked")
    <T extends Fragment> T page(int entryId, Class<T> type) throws InterruptedException {
        dashboard.findViewById(entryId).performClick();
        Object[] found = new Object[1];
        waitFor(type.getSimpleName(), () -> {
            for (Fragment f : dashboard.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) found[0] = f;
            }
            return found[0] != null;
        });
        return (T) found[0];
    }

    /** Clicks a view and lets the main looper run what the click posted. */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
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

    /** Opens the next activity the app starts, which must be of the given type. */
    @SuppressWarnings("unchecked")
    <T extends Activity> T opened(Class<T> type) throws Exception {
        Intent next = nextStarted(10);
        if (next == null || !type.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + ", got " + next);
        }
        return (T) start.open(next);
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

    /** Lays a list out at phone size, so its rows exist and their texts can be read. */
    static <V extends View> V laidOut(V view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 4000);
        return view;
    }

    /** The row of a laid-out list that shows the text; fails when there is none. */
    static View rowWithText(RecyclerView list, String text) {
        laidOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppStart.visibleTexts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        throw new AssertionError("no row '" + text + "' in " + AppStart.visibleTexts(list));
    }

    /** Stops the server and drops the process-wide state a new app process would not have. */
    void stop() throws Exception {
        server.stop();
        LockSinglton.getInstance().getItems().clear();
        java.lang.reflect.Field playlistDb = AppUtils.class.getDeclaredField("playlistDb");
        playlistDb.setAccessible(true);
        playlistDb.set(null, null);
    }
}
