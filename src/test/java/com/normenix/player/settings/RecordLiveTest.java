/*
 * Records a live channel from the player. The dashboard opens the All category and plays its first
 * channel in ExoPlayerLiveActivity, and the record button's popup is then filled in and confirmed.
 * MediaStoreStandIn is registered for the media store authority so the insert returns a known URI,
 * whose output stream is captured to prove that bytes arrive. The recording state is read from the
 * downloadStatus preference: processing after the start, stopped after the second popup is
 * confirmed.
 */
package com.normenix.player.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.normenix.player.MyApplication;
import com.normenix.player.R;
import com.normenix.player.activities.NewDashboardActivity;
import com.normenix.player.exoplayer.ExoPlayerLiveActivity;
import com.normenix.player.testing.AppFixture;

import java.io.ByteArrayOutputStream;
import java.time.Duration;

import app.iptv.loader.AppState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A live channel recorded from the player's record button; while it records, only Stop is offered. */
@RunWith(RobolectricTestRunner.class)
public class RecordLiveTest {
    private final AppFixture fixture = new AppFixture();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void newProcess() {
        // a new app process starts on the home page; the JVM keeps the app's statics between tests
        AppState.currentPage = 6;
        AppState.showLastWatch = false;
    }

    /** The system media store: takes the new recording's entry. */
    public static class MediaStoreStandIn extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * insert appends 1 to the given URI, so a video insert yields EXTERNAL_CONTENT_URI/1, the
         * URI whose output stream the test registers.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { return Uri.withAppendedPath(uri, "1"); }
        /**
         * Every other operation returns null or 0.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public String getType(Uri uri) { return null; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @After
    public void tearDown() {
        // The download is stopped before the fixture, so a recording started by the test does not
        // keep running after it.
        MyApplication.getInstance().stopDownload();
        fixture.stop();
    }

    private View popup() {
        return shadowOf(app).getLatestPopupWindow().getContentView();
    }


    /**
     * Waits until the list exists and has its first row bound, then clicks the given child view of
     * that row.
     */
    private static void clickRow(NewDashboardActivity dashboard, int listId, int viewId) throws InterruptedException {
        assertTrue(AppFixture.waitUntil(() -> dashboard.findViewById(listId) != null
                && ((RecyclerView) dashboard.findViewById(listId)).findViewHolderForAdapterPosition(0) != null));
        ((RecyclerView) dashboard.findViewById(listId)).findViewHolderForAdapterPosition(0).itemView.findViewById(viewId).performClick();
    }

    private String status() {
        // Mode 0 is MODE_PRIVATE; the recorder's state is read from the downloadStatus key of the
        // file of the same name.
        return app.getSharedPreferences("downloadStatus", 0).getString("downloadStatus", "");
    }

    @Test
    public void recordingDialogRecordsTheChannelUntilStopped() throws Exception {
        shadowOf(app).grantPermissions("android.permission.READ_MEDIA_VIDEO", "android.permission.READ_MEDIA_AUDIO",
                "android.permission.POST_NOTIFICATIONS");
        NewDashboardActivity dashboard = fixture.dashboard();
        dashboard.findViewById(R.id.ll_live).performClick();
        clickRow(dashboard, R.id.recycler_view_left_sidebar, R.id.rl_sidebar); // "All"
        clickRow(dashboard, R.id.recycler_view, R.id.rl_movie); // its first channel
        ExoPlayerLiveActivity player = (ExoPlayerLiveActivity) fixture.follow(ExoPlayerLiveActivity.class, 1);

        // the recording goes to a new MediaStore video entry
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
        ByteArrayOutputStream recorded = new ByteArrayOutputStream();
        // recorded collects whatever is written to EXTERNAL_CONTENT_URI/1, the URI
        // MediaStoreStandIn returns for the insert.
        shadowOf(app.getContentResolver()).registerOutputStream(Uri.parse(MediaStore.Video.Media.EXTERNAL_CONTENT_URI + "/1"), recorded);
        AppFixture.click(player.findViewById(R.id.exo_recording));
        EditText name = popup().findViewById(R.id.et_file_name);
        // The popup suggests a file name ending in .ts before anything is typed.
        assertTrue(name.getText().toString(), name.getText().toString().endsWith(".ts"));
        AppFixture.click(popup().findViewById(R.id.bt_start_recording));
        // Confirming with no duration is rejected with the input_duration toast, and the same
        // popup is then given a duration.
        assertTrue(ShadowToast.showedToast(player.getString(R.string.input_duration)));
        ((EditText) popup().findViewById(R.id.et_duration)).setText("5");
        // With 5 entered, this confirm starts the recording and the status becomes processing
        // right away.
        AppFixture.click(popup().findViewById(R.id.bt_start_recording));
        assertEquals("processing", status());
        // Bytes arrive from the recording in the background, so the test polls until the captured
        // stream is not empty.
        assertTrue("recorded bytes", AppFixture.waitUntil(() -> recorded.size() > 0));

        // Advancing the main looper 600 ms lets delayed work from the start run before the record
        // button is pressed again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        AppFixture.click(player.findViewById(R.id.exo_recording));
        // The second popup's confirm has the same bt_start_recording id; this time it stops the
        // recording.
        AppFixture.click(popup().findViewById(R.id.bt_start_recording));
        assertTrue(ShadowToast.showedToast(player.getString(R.string.download_stopped)));
        // The toast appears at once, but the stored status is polled until it reads stopped.
        assertTrue(AppFixture.waitUntil(() -> "stopped".equals(status())));
    }
}
