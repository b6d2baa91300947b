/*
 * Applies a folder picked in the browse chooser: it becomes the activity's backupDirectory, fills
 * the browse field, is saved under "appBackup" in the listener's preferences so the next backup
 * popup starts there, and is confirmed in a long toast.
 */
package com.normenix.player.activities;

import android.content.SharedPreferences;
import android.widget.Toast;

import dialog.DirectoryChooserDialog;

class DirectoryChosenListener implements DirectoryChooserDialog.DirectoryChooserListener {
    final BrowseClickListener browseListener;

    DirectoryChosenListener(BrowseClickListener browseListener) {
        this.browseListener = browseListener;
    }

    @Override
    public void onDirectoryChosen(String file) {
        browseListener.activity.backupDirectory = file;
        browseListener.browseField.setText(file);

        SharedPreferences.Editor editor = browseListener.preferences.edit();
        editor.putString("appBackup", file);
        editor.apply();

        Toast.makeText(browseListener.hostActivity, "Chosen directory: " + file, Toast.LENGTH_LONG).show();
    }
}
