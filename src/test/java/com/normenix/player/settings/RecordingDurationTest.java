/*
 * Calls MyApplication.startRecording directly against an IptvStubServer on a free port, writing
 * into a temporary directory. It follows the recording state through the downloadStatus
 * preference. One test records with a duration of 1 and advances the main looper 61 seconds to
 * reach completion. It then checks that the file stops growing and that no notification is left.
 * The other starts a 60-unit recording and stops it by launching the activity carried by its
 * notification's Cancel action.
 */
package com.normenix.player.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.normenix.player.MyApplication;
import com.normenix.player.testing.AppFixture;
import com.normenix.stub.IptvStubServer;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import recording.NotificationCancelActivity;

/** A recording copies the live stream until its duration is up, or until its notification is cancelled. */
@RunWith(RobolectricTestRunner.class)
public class RecordingDurationTest {
    /**
     * Port 0 lets the server pick a free port, so every stream URL is built from baseUrl().
     */
    private final IptvStubServer server = IptvStubServer.start(0);
    private final Context app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        MyApplication.getInstance().stopDownload();
        server.stop();
    }

    /** Idles the main looper (letting the recording thread run) until the condition holds. */
    private static void waitFor(String what, java.util.function.BooleanSupplier condition) throws InterruptedException {
        // A timed-out wait becomes a failure that names what was awaited.
        if (!AppFixture.waitUntil(condition)) throw new AssertionError("timed out waiting for " + what);
    }

    private String status() {
        return app.getSharedPreferences("downloadStatus", 0).getString("downloadStatus", "");
    }

    @Test
    public void recordingStopsWhenItsDurationIsUp() throws Exception {
        File dir = Files.createTempDirectory("rec").toFile();
        File out = new File(dir, "News.ts");
        // The assertions treat duration 1 as one minute; News.ts is created in the temporary
        // directory that out points at.
        MyApplication.getInstance().startRecording(server.baseUrl() + "live/demo/demo123/1.ts", 1, "News.ts", true, dir.getPath(), null);
        assertEquals("processing", status());
        waitFor("recorded bytes", () -> out.length() > 0);
        // 300 ms of real time is far short of the minute, so the status must still be processing.
        Thread.sleep(300);
        assertEquals("still recording before the minute is up", "processing", status());

        // Moving the main looper's clock 61 seconds ahead passes the one-minute limit and lets the
        // scheduled end run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        waitFor("completed", () -> "completed".equals(status()));
        long size = out.length();
        // The size is read on completion and must be unchanged 700 ms later, which shows the
        // copying stopped and not only the status.
        Thread.sleep(700);
        assertEquals("nothing written after the end", size, out.length());
        // No notification may remain after completion.
        assertEquals(0, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());
    }

    @Test
    public void notificationCancelActionStopsTheRecording() throws Exception {
        File dir = Files.createTempDirectory("rec").toFile();
        // Duration 60 keeps this recording running far beyond the test, so only the cancel can
        // stop it.
        MyApplication.getInstance().startRecording(server.baseUrl() + "live/demo/demo123/2.ts", 60, "Sport.ts", true, dir.getPath(), null);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The first posted notification belongs to this recording, and its first action must be
        // Cancel.
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("Cancel", n.actions[0].title.toString());

        // getSavedIntent gives the intent inside the action's PendingIntent, and building
        // NotificationCancelActivity from it does what tapping Cancel would.
        Robolectric.buildActivity(NotificationCancelActivity.class, shadowOf(n.actions[0].actionIntent).getSavedIntent()).setup();
        waitFor("stopped", () -> "stopped".equals(status()));
        assertEquals(0, shadowOf(nm).size());
        // The partial file stays on disk after the cancel.
        assertTrue(new File(dir, "Sport.ts").exists());
    }
}
