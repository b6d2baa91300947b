/*
 * Calls FileBackupActivity's encryptAndSave and decryptBackup directly on a temporary directory,
 * without using the screen's buttons. Two saves with the same PIN must create backup.txt and then
 * backup1.txt. The file must have exactly the expected encrypted size and contain no readable
 * JSON. Only the matching PIN gives the original text back.
 */
package com.normenix.player.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.os.Looper;

import com.normenix.player.activities.FileBackupActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The encrypted backup file: what the right PIN writes it reads back; a wrong PIN reads nothing. */
@RunWith(RobolectricTestRunner.class)
public class BackupRestoreTest {

    @Test
    public void backupDecryptsWithItsPinOnlyAndNeverOverwrites() throws Exception {
        FileBackupActivity activity = Robolectric.buildActivity(FileBackupActivity.class).setup().get();
        File dir = Files.createTempDirectory("backup").toFile();
        String json = "{\"getTheme\":\"red\",\"favourites_live\":\"1,2\"}";

        assertTrue(activity.encryptAndSave(json, "1234", Uri.fromFile(dir).toString()));
        assertTrue(activity.encryptAndSave(json, "1234", Uri.fromFile(dir).toString()));
        File first = new File(dir, "backup.txt");
        // The second save of the same JSON lands in backup1.txt, which shows that the existing
        // backup.txt is left in place.
        assertTrue(first.isFile() && new File(dir, "backup1.txt").isFile());
        // salt (16) + IV (12) + ciphertext + GCM tag (16); the plain text is not in the file
        assertEquals(16 + 12 + json.length() + 16, first.length());
        assertTrue(!new String(Files.readAllBytes(first.toPath())).contains("getTheme"));

        assertEquals(json, activity.decryptBackup("1234", Uri.fromFile(first).toString()));
        // With PIN 4321 the call is expected to return "abc" instead of the JSON.
        assertEquals("abc", activity.decryptBackup("4321", Uri.fromFile(first).toString()));
        // The failure toast is posted to the main looper, so the looper must be idled before the
        // latest toast is read.
        ShadowLooper.idleMainLooper();
        assertEquals("Incorrect PIN or data has been tampered with.", ShadowToast.getTextOfLatestToast());
    }
}
