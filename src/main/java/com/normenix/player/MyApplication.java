/*
 * Keeps a process-wide handle to the application object and runs background stream recordings
 * under it. startRecording clears both stop signals, publishes "processing" and an optional
 * ongoing notification, then starts a worker thread. The worker copies the stream to storage until
 * the clock runs out or a stop is seen. stopDownload and the cancel preference both feed that stop
 * check, and the worker itself removes the notification and writes the final status.
 */
package com.normenix.player;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.preference.PreferenceManager;

import androidx.core.app.NotificationCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import recording.NotificationCancelActivity;

public class MyApplication extends Application {

    /**
     * Set only in onCreate, so getInstance returns null until the framework has created the
     * application object.
     */
    private static MyApplication instance;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /**
     * One id is used to post the notification, to build its cancel action and to remove it, so all
     * three target the same notification.
     */
    private static final int RECORDING_NOTIFICATION_ID = 4101;
    /**
     * Volatile because stopDownload reads it from another thread; it is null when no recording is
     * running.
     */
    private volatile Thread recordingThread;
    private volatile boolean stopRequested;

    /**
     * Records a live stream: copies streamUrl to uri (a MediaStore entry), or to dir/fileName when
     * uri is null, for durationMinutes of the clock. A live connection that ends early is opened
     * again until the time is up. It stops early on stopDownload() or on the "CANCELLED" flag of
     * the default preferences (the notification's cancel action). While it runs, the
     * "downloadStatus" preference is "processing"; afterwards "completed", or "stopped" when stopped early.
     */
    public void startRecording(final String streamUrl, final int durationMinutes, final String fileName, final boolean showNotification, final String dir, final Uri uri) {
        final Context context = getApplicationContext();
        // commit writes synchronously, so a cancel flag left by an earlier recording is cleared
        // before the worker's first stop check.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("CANCELLED", false).commit();
        setDownloadStatus(context, "processing");
        stopRequested = false;
        final NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (showNotification) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                manager.createNotificationChannel(new NotificationChannel("recording", "Recording", NotificationManager.IMPORTANCE_LOW));
            }
            manager.notify(RECORDING_NOTIFICATION_ID, new NotificationCompat.Builder(context, "recording")
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle("Recording " + fileName)
                    .setContentText(durationMinutes + " min")
                    .setOngoing(true)
                    .addAction(0, "Cancel", NotificationCancelActivity.createCancelPendingIntent(RECORDING_NOTIFICATION_ID, context))
                    .build());
        }
        recordingThread = new Thread(() -> {
            // Uptime does not count deep sleep, so time the device spends asleep does not use up
            // the duration; for example, 30 minutes puts the end 1,800,000 ms after this point.
            long end = SystemClock.uptimeMillis() + durationMinutes * 60_000L;
            byte[] buf = new byte[64 * 1024];
            // With uri null the data goes to dir/fileName; the output is closed once, whichever
            // way the loop exits.
            try (OutputStream out = uri != null ? context.getContentResolver().openOutputStream(uri) : new FileOutputStream(new File(dir, fileName))) {
                while (!isRecordingStopped(context) && SystemClock.uptimeMillis() < end) {
                    try {
                        HttpURLConnection c = (HttpURLConnection) new URL(streamUrl).openConnection();
                        c.setConnectTimeout(10000);
                        c.setReadTimeout(10000);
                        try (InputStream in = c.getInputStream()) {
                            // Ends on a stop, on time up, or at end of stream when read returns
                            // -1; with a 64 KiB buffer, read blocks rather than returning 0.
                            for (int r; !isRecordingStopped(context) && SystemClock.uptimeMillis() < end && (r = in.read(buf)) > 0; ) {
                                out.write(buf, 0, r);
                            }
                        } finally {
                            c.disconnect();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Pauses before reconnecting; an interrupt from stopDownload makes sleep
                    // throw, the outer catch takes it, and the recording ends.
                    if (!isRecordingStopped(context) && SystemClock.uptimeMillis() < end) Thread.sleep(500);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (showNotification) manager.cancel(RECORDING_NOTIFICATION_ID);
            // Checked after the loop, so any stop request or cancel seen by then, even one
            // arriving as time runs out, yields "stopped".
            setDownloadStatus(context, isRecordingStopped(context) ? "stopped" : "completed");
            recordingThread = null;
        }, "recording");
        recordingThread.start();
    }

    /** Stops a running recording; the part written so far stays. */
    public void stopDownload() {
        stopRequested = true;
        // Read once into a local because the worker may clear the field between the null check and
        // the interrupt.
        Thread t = recordingThread;
        if (t != null) t.interrupt();
    }

    private boolean isRecordingStopped(Context context) {
        // Evaluated before every read and every reconnect, so a cancel written by the notification
        // action is seen at the next check.
        return stopRequested || PreferenceManager.getDefaultSharedPreferences(context).getBoolean("CANCELLED", false);
    }

    private static void setDownloadStatus(Context context, String status) {
        // Stored in its own preferences file; apply writes asynchronously, so a reader right after
        // may briefly see the previous status on disk.
        context.getSharedPreferences("downloadStatus", Context.MODE_PRIVATE).edit().putString("downloadStatus", status).apply();
    }
}
