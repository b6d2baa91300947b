/*
 * Opens a directory chooser when its view is clicked. The chosen folder comes back through
 * DirectoryChosenListener, which writes it into directory and directoryField through the static
 * accessors.
 */
package recording;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import dialog.DirectoryChooserDialog;

class DirectoryPickClickListener implements View.OnClickListener {
    final Activity activity;
    final EditText directoryField;
    private String directory;
    private boolean multiSelect;

    DirectoryPickClickListener(Activity activity, EditText directoryField) {
        this.activity = activity;
        this.directoryField=directoryField;
        directory="";
        multiSelect = true;
    }

    static String getDirectory(DirectoryPickClickListener listener) {
        return listener.directory;
    }

    static void setDirectory(DirectoryPickClickListener listener, String directory) {
        listener.directory = directory;
    }

    @Override
    public void onClick(View v) {
        DirectoryChooserDialog directoryChooserDialog =new DirectoryChooserDialog(this.activity, new DirectoryChosenListener(this));
        directoryChooserDialog.setMultiSelect(multiSelect);
        directoryChooserDialog.chooseDirectory("");
        // Multi-select flips after every click, so the first chooser opens with it on, the next
        // with it off, and so on.
        multiSelect = !multiSelect;
    }
}
