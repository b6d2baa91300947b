/*
 * Opens a new directory chooser in "browse" mode on each click and passes the choice to a
 * DirectoryChosenListener. That listener reads this object's package-private fields to update the
 * activity, the text field and the preferences.
 */
package com.normenix.player.activities;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;

import dialog.DirectoryChooserDialog;

class BrowseClickListener implements View.OnClickListener {
    final Activity hostActivity;
    final EditText browseField;
    final SharedPreferences preferences;
    final FileBackupActivity activity;

    private boolean folderMode;

    BrowseClickListener(FileBackupActivity activity, Activity hostActivity, EditText browseField, SharedPreferences preferences) {
        this.activity = activity;
        this.hostActivity = hostActivity;
        this.browseField = browseField;
        this.preferences = preferences;
        folderMode = true;
    }

    @Override
    public void onClick(View v) {
        DirectoryChosenListener listener = new DirectoryChosenListener(this);

        DirectoryChooserDialog directoryPicker = new DirectoryChooserDialog(hostActivity, listener);
        directoryPicker.setMultiSelect(folderMode);

        directoryPicker.chooseDirectory("browse");
        // Flipped after the dialog opens, so multi-select is on for the first click, off for the
        // second, on for the third, and so on.
        folderMode = !folderMode;
    }
}
