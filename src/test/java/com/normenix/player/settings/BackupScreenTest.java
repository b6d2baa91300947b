/*
 * Runs a backup and then a restore through FileBackupActivity's buttons and popups, opened from
 * the dashboard. The backup's bytes are captured by an output stream registered on the content
 * resolver for the MediaStore URI it writes. The restore reads the same bytes back through an
 * input stream registered for that URI, which the document picker's result supplies. The stream
 * format preference is read first and changed between the two steps. After the restore with the
 * same PIN it must be back to its first value.
 */
package com.normenix.player.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.normenix.player.R;
import com.normenix.player.activities.FileBackupActivity;
import com.normenix.player.activities.NewDashboardActivity;
import com.normenix.player.testing.AppFixture;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.Duration;

import app.database.AccountPrefs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A backup made on the backup screen, then picked for restore with its PIN, brings the settings back. */
@RunWith(RobolectricTestRunner.class)
public class BackupScreenTest {
    private final AppFixture fixture = new AppFixture();
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        fixture.stop();
    }


    /**
     * Each call looks up the latest popup window, so once a popup is replaced the next lookup sees
     * the new one.
     */
    private View popup() {
        return shadowOf(app).getLatestPopupWindow().getContentView();
    }

    /**
     * Used by both backup and restore: the PIN popup takes the PIN in et_pin, and its save button
     * confirms it.
     */
    private void enterPin(String pin) {
        ((EditText) popup().findViewById(R.id.et_pin)).setText(pin);
        AppFixture.click(popup().findViewById(R.id.bt_save_pin));
    }

    @Test
    public void backupMadeOnTheScreenRestoresTheStreamFormatWithItsPin() throws Exception {
        shadowOf(app).grantPermissions("android.permission.READ_MEDIA_VIDEO", "android.permission.READ_MEDIA_AUDIO");
        NewDashboardActivity dashboard = fixture.dashboard();
        // The format read now is the value the restore must bring back.
        String format = AccountPrefs.getAllowedFormat(app);
        dashboard.findViewById(R.id.tv_backup).performClick();
        FileBackupActivity screen = (FileBackupActivity) fixture.follow(FileBackupActivity.class, 1);

        // the backup goes to a new MediaStore entry (content://media/external/file/1 is the first insert)
        Uri file = Uri.parse("content://media/external/file/1");
        ByteArrayOutputStream written = new ByteArrayOutputStream();
        // With registerOutputStream, opening an output stream on this URI writes into written,
        // which then holds the encrypted backup.
        shadowOf(app.getContentResolver()).registerOutputStream(file, written);
        AppFixture.click(screen.findViewById(R.id.bt_backup_now));
        AppFixture.click(popup().findViewById(R.id.bt_start_recording));
        // Advancing the main looper 600 ms lets any work posted after the confirm click run before
        // the PIN is entered.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        enterPin("2468");
        assertTrue("backup written", AppFixture.waitUntil(() -> "Backup done success".equals(ShadowToast.getTextOfLatestToast())));

        // Changing the format after the backup means only a restore can bring back the old value.
        AccountPrefs.setAllowedFormat("changed", app);
        AppFixture.click(screen.findViewById(R.id.bt_restore_from_cloud));
        // The restore button starts a document picker for a result, whose intent is taken from the
        // screen's started-for-result queue.
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        // The picked URI must give back exactly the bytes the backup wrote, so the input stream is
        // registered before the result is delivered.
        shadowOf(app.getContentResolver()).registerInputStream(file, new ByteArrayInputStream(written.toByteArray()));
        // receiveResult hands the picker's result to the screen as if that file had been chosen,
        // which leads to the PIN popup.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(file));
        enterPin("2468");
        assertTrue("restored", AppFixture.waitUntil(() -> "BackUp uploaded succefully.".equals(ShadowToast.getTextOfLatestToast())));
        // PIN 2468, the same one used for the backup, decrypts it, and the restored settings
        // replace "changed" with the first value.
        assertEquals(format, AccountPrefs.getAllowedFormat(app));
    }
}
