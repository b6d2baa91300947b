package com.normenix.player.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.normenix.player.AppStart;
import com.normenix.player.R;
import com.normenix.player.activities.LoginActivity;
import com.normenix.player.activities.MultiUserActivity;
import com.normenix.player.activities.NewDashboardActivity;
import com.normenix.player.activities.RoutingActivity;
import com.normenix.player.modelClass.LockSinglton;
import com.normenix.player.modelClass.PasswordStatusModel;
import com.normenix.stub.IptvStubServer;

import app.database.AppSettings;
import app.database.PasswordDatabase;
import app.iptv.loader.AppState;
import app.iptv.loader.AppUtils;

/**
 * Shared start of the tests that need a logged-in app: starts the stand-in IPTV server on a free
 * loopback port, runs the app from its launcher to the connection choice and the login screen,
 * types a profile name, the server's base URL, user and password, presses login, opens the profile
 * from the picker and follows the import screens to the dashboard.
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
    /** The dashboard that {@link #dashboard()} reached. */
    public NewDashboardActivity dashboard;

    /**
     * The JVM keeps the app's statics from test to test; a new app process would start with
     * these values.
     */
    public AppFixture() {
        // Cast-and-crew photos come from the stand-in too, not from the host the app names.
        System.setProperty("cast.image.url", server.baseUrl() + "images/");
        AppState.currentPage = 6;
        AppState.showLastWatch = false;
        AppState.episodesLoaded = false;
        LockSinglton.getInstance().getItems().clear();
        try {
            java.lang.reflect.Field playlistDb = AppUtils.class.getDeclaredField("playlistDb");
            playlistDb.setAccessible(true);
            playlistDb.set(null, null);
            // ButterKnife's click debouncer is re-enabled by a posted runnable; a test that ended
            // before that ran would leave every bound click of the next test ignored.
            java.lang.reflect.Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.set(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the launcher to the connection choice (no saved profile) and picks the Xtream login. */
    public LoginActivity openLogin() throws Exception {
        Activity routing = start.run(5);
        if (!(routing instanceof RoutingActivity)) throw new AssertionError("start ended on " + routing);
        routing.findViewById(R.id.ll_extreme_api).performClick();
        return (LoginActivity) follow(LoginActivity.class, 1);
    }

    /** Fills the login screen's fields, with the profile name "Home", and presses its login button. */
    public void typeLogin(LoginActivity login, String url, String user, String password) {
        typeLogin(login, "Home", url, user, password);
    }

    /** Fills the login screen's fields and presses its login button. */
    public void typeLogin(LoginActivity login, String profile, String url, String user, String password) {
        ((EditText) login.findViewById(R.id.et_anyname)).setText(profile);
        ((EditText) login.findViewById(R.id.et_url)).setText(url);
        ((EditText) login.findViewById(R.id.et_username)).setText(user);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.bt_login).performClick();
    }

    /**
     * Logs in as demo/demo123 under the profile "Home", opens it from the profile picker, follows
     * the import to the dashboard and lets the guide load that the import starts in the background
     * finish.
     */
    public NewDashboardActivity dashboard() throws Exception {
        typeLogin(openLogin(), server.baseUrl(), "demo", "demo123");
        return openProfile(0);
    }

    /** Picks a profile in the profile picker (open, or opened next by the app) and follows it to the dashboard. */
    public NewDashboardActivity openProfile(int position) throws Exception {
        Activity picker = current() instanceof MultiUserActivity ? current() : follow(MultiUserActivity.class, 1);
        if (!(picker instanceof MultiUserActivity)) throw new AssertionError("no profile picker: " + picker);
        shadowOf((ListView) picker.findViewById(R.id.lv_users)).performItemClick(position);
        Activity last = follow(NewDashboardActivity.class, 5);
        if (!(last instanceof NewDashboardActivity)) throw new AssertionError("start ended on " + last);
        NewDashboardActivity opened = (NewDashboardActivity) last;
        waitUntil(() -> "1".equals(AppSettings.getEpgApiStatus(opened)));
        dashboard = opened;
        return opened;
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

    /** Locks a category behind the parental PIN for the signed-in user, as the lock sheet stores it. */
    public static void lockCategory(Context context, String categoryId) {
        PasswordStatusModel lock = new PasswordStatusModel();
        lock.setStatus(categoryId);
        lock.setMessage("demo");
        lock.setExpirationDate("1");
        lock.setAttempts(AppSettings.getUserId(context));
        new PasswordDatabase(context).insertPasswordStatus(lock);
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

    /** Idles the main looper once (200 ms of its time). */
    public void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /** Idles the main looper (and lets background work run) until an activity is started. */
    public Intent nextStarted(int seconds) throws InterruptedException {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (System.currentTimeMillis() < end) {
            idle();
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started != null && started.getComponent() != null) return started;
            Thread.sleep(20);
        }
        return null;
    }

    /** Opens the next activity the app starts, which must be of the given type. */
    @SuppressWarnings("unchecked")
    public <T extends Activity> T opened(Class<T> type) throws Exception {
        Intent next = nextStarted(10);
        if (next == null || !type.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + ", got " + next);
        }
        return (T) start.open(next);
    }

    /** Idles until the condition holds (at most 20 s); fails otherwise. */
    public void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(20);
        }
        List<String> seen = server.requests();
        throw new AssertionError("timed out waiting for " + what + "; last requests: " + seen.subList(Math.max(0, seen.size() - 8), seen.size()));
    }

    /** Whether the server saw a request containing the text. */
    public boolean requested(String part) {
        for (String r : server.requests()) if (r.contains(part)) return true;
        return false;
    }

    /** Clicks the view with the given id inside the adapter row at position (once it is bound). */
    public void clickRow(RecyclerView list, int position, int viewId) throws InterruptedException {
        waitFor("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        View target = viewId == 0 ? row : row.findViewById(viewId);
        target.performClick();
    }

    /** The rows of a list that is shown and has an adapter, else -1: a page hides its grid while it loads. */
    public static int shownRows(RecyclerView list) {
        return list.isShown() && list.getAdapter() != null ? list.getAdapter().getItemCount() : -1;
    }

    /** Clicks a dashboard entry and waits for its page fragment to have a view. */
    @SuppressWarnings("unchecked")
    public <T extends Fragment> T page(int entryId, Class<T> type) throws InterruptedException {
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

    /** Hands the player view its surface as the system would. */
    public static void giveSurface(View playerView) {
        SurfaceView surface = firstIn(playerView, SurfaceView.class);
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
    }

    /** The first view of the given type in a view tree, depth first, or null. */
    public static <V extends View> V firstIn(View view, Class<V> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                V found = firstIn(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Clicks a view and lets the main looper run what the click posted. */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays a list out at phone size, so its rows exist and their texts can be read. */
    public static <V extends View> V laidOut(V view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 4000);
        return view;
    }

    /** The row of a laid-out list that shows the text; fails when there is none. */
    public static View rowWithText(RecyclerView list, String text) {
        laidOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppStart.visibleTexts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        throw new AssertionError("no row '" + text + "' in " + AppStart.visibleTexts(list));
    }

    /**
     * Stops the server (unless the test stopped it already), then runs the callbacks of the work
     * the test left in flight (an import step, a guide load), which now fail fast, until the main
     * looper has been quiet for half a second (at most 5 s): run in the next test instead, they
     * would change the app statics that test starts from (e.g. AppState.liveImportFailed).
     */
    public void stop() {
        try {
            server.stop();
        } catch (RuntimeException alreadyStopped) {
            // a test that stopped the server itself
        }
        long end = System.currentTimeMillis() + 5000;
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() < end && System.currentTimeMillis() - quietSince < 500) {
            if (!shadowOf(Looper.getMainLooper()).isIdle()) {
                shadowOf(Looper.getMainLooper()).idle();
                quietSince = System.currentTimeMillis();
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }
}
