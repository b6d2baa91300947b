/*
 * Takes the folder picked in the directory chooser, stores it on the listener that opened the
 * chooser, shows it in that listener's text field, saves it as the recording directory in app
 * settings and confirms it with a toast.
 */
package recording;

import android.widget.Toast;

import app.database.AppSettings;

import dialog.DirectoryChooserDialog;

class DirectoryChosenListener implements DirectoryChooserDialog.DirectoryChooserListener {
    final DirectoryPickClickListener parent;

    DirectoryChosenListener(DirectoryPickClickListener parent) { this.parent = parent; }
    @Override
    public void onDirectoryChosen(String chosenDir) {
        DirectoryPickClickListener.setDirectory(parent,chosenDir);
        parent.directoryField.setText(chosenDir);
        AppSettings.setRecordingDir(DirectoryPickClickListener.getDirectory(parent), parent.activity.getApplicationContext());
        Toast.makeText(parent.activity, "Chosen directory: " + chosenDir, Toast.LENGTH_LONG).show();
    }
}
