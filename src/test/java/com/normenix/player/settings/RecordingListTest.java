/*
 * Checks the recordings screen against MediaStoreStandIn, a provider registered for the media
 * store authority that builds its rows from the static recorded file and deleted counter. The test
 * writes a 2048-byte temporary .ts file and opens the recordings screen from the dashboard,
 * expecting only the .ts row to be listed. The row's popup menu then plays it in
 * ExoPlayerVodActivity and deletes it, after which the provider stops returning it and the empty
 * label shows. Finally the change-directory dialog is confirmed, and the recording directory
 * setting must equal the external storage root.
 */
package com.normenix.player.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.normenix.player.R;
import com.normenix.player.activities.NewDashboardActivity;
import com.normenix.player.exoplayer.ExoPlayerVodActivity;
import com.normenix.player.recording.RecordingListActivity;
import com.normenix.player.testing.AppFixture;

import app.database.AppSettings;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The recordings screen lists the recorded .ts videos of the media store, plays one and deletes it. */
@RunWith(RobolectricTestRunner.class)
public class RecordingListTest {
    private final AppFixture fixture = new AppFixture();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Static because Robolectric creates the provider itself, and the provider still needs the
     * temporary file the test creates.
     */
    static File recorded;
    /**
     * Counts delete calls; once it is non-zero, the provider drops the News.ts row from its
     * queries.
     */
    static int deleted;

    /** The system media store, holding one recorded video and one other video. */
    public static class MediaStoreStandIn extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * MatrixCursor.addRow throws unless the projection has exactly five columns, matching the
         * five values in each row.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(projection);
            if (deleted == 0) cursor.addRow(new Object[]{7L, "News.ts", 60000L, recorded.length(), recorded.getPath()});
            // The mp4 row is returned unconditionally, so a single listed entry shows that the
            // screen keeps only .ts files.
            cursor.addRow(new Object[]{8L, "holiday.mp4", 60000L, 100L, "/sdcard/holiday.mp4"});
            return cursor;
        }
        /**
         * Each call reports one deleted row.
         */
        @Override public int delete(Uri uri, String selection, String[] args) { deleted++; return 1; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @After
    public void tearDown() {
        fixture.stop();
    }


    /**
     * Clicks the item at the given position in the list inside the latest popup window, then idles
     * the main looper so the click's work runs.
     */
    private void chooseMenuItem(int position) {
        findList(shadowOf(app).getLatestPopupWindow().getContentView()).performItemClick(null, position, 0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Searches the view tree depth first and returns the first ListView, or null if there is none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void recordedVideoIsListedPlayedAndDeleted() throws Exception {
        recorded = Files.createTempFile("News", ".ts").toFile();
        // 2048 bytes give the file a non-zero length for the size column.
        Files.write(recorded.toPath(), new byte[2048]);
        // The provider is registered before the dashboard opens, so the recordings screen queries
        // it from its first load.
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
        shadowOf(app).grantPermissions("android.permission.READ_MEDIA_VIDEO", "android.permission.READ_MEDIA_AUDIO",
                "android.permission.POST_NOTIFICATIONS");
        NewDashboardActivity dashboard = fixture.dashboard();
        dashboard.findViewById(R.id.ll_recording).performClick();
        RecordingListActivity screen = (RecordingListActivity) fixture.follow(RecordingListActivity.class, 1);
        RecyclerView list = screen.findViewById(R.id.my_recycler_view);
        AppFixture.laidOut(list);
        // Of the provider's two rows, only one item is listed: holiday.mp4 is left out.
        assertEquals(1, list.getAdapter().getItemCount());
        // The title drops the extension, so News.ts shows as News.
        assertEquals("News", ((TextView) list.getChildAt(0).findViewById(R.id.tv_recordings)).getText().toString());

        list.getChildAt(0).findViewById(R.id.ll_list_view).performClick();
        // Menu position 1 plays the recording; position 0 is used below to delete it.
        chooseMenuItem(1);
        Intent play = shadowOf(app).getNextStartedActivity();
        assertEquals(ExoPlayerVodActivity.class.getName(), play.getComponent().getClassName());
        // The player receives the path from the provider row as VIDEO_PATH.
        assertEquals(recorded.getPath(), play.getStringExtra("VIDEO_PATH"));

        list.getChildAt(0).findViewById(R.id.ll_list_view).performClick();
        chooseMenuItem(0);
        // The delete confirmation popup reuses the bt_start_recording id for its confirm button.
        AppFixture.click(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.bt_start_recording));
        assertEquals("recording deleted succesfully", ShadowToast.getTextOfLatestToast());
        // Exactly one delete reached the provider.
        assertEquals(1, deleted);
        // With deleted at 1 the provider no longer returns News.ts and the list holds nothing, so
        // the empty label is visible.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_no_record_found).getVisibility());

        shadowOf(Looper.getMainLooper()).idle();
        AppFixture.click(screen.findViewById(R.id.bt_change));
        // The positive button of the dialog that bt_change opens sets the recording directory,
        // which must then be the external storage root.
        AppFixture.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Environment.getExternalStorageDirectory().getAbsolutePath(), AppSettings.getRecordingDir(app));
    }
}
