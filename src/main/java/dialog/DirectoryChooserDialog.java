package dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Environment;
import android.widget.ArrayAdapter;
import android.widget.EditText;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * In-app folder chooser used where the system picker is not available (TV, recording folder,
 * backup folder). It lists the folders and files of the current directory: a folder opens it,
 * a file is chosen as it is, "OK" chooses the directory shown. multiSelect offers a "New folder"
 * button. The start argument is a directory path; anything else starts at the storage root.
 */
public class DirectoryChooserDialog {

    public interface DirectoryChooserListener {
        void onDirectoryChosen(String chosenDir);
    }

    private final Context context;
    private final DirectoryChooserListener listener;
    private boolean multiSelect = true;
    private String currentDir;

    public DirectoryChooserDialog(Context context, DirectoryChooserListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
    }

    public void chooseDirectory(String dir) {
        File start = new File(dir == null ? "" : dir);
        if (dir == null || !start.isAbsolute() || !start.isDirectory()) {
            start = Environment.getExternalStorageDirectory();
        }
        currentDir = start.getAbsolutePath();
        showDialog();
    }

    /** Android 11+: only the shared storage tree is reachable, so it starts at its root. */
    public void chooseDirectoryScoped(String dir) {
        chooseDirectory(dir);
    }

    private List<String> entries() {
        List<String> names = new ArrayList<>();
        File[] files = new File(currentDir).listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File f : files) {
                if (!f.isHidden()) names.add(f.isDirectory() ? f.getName() + "/" : f.getName());
            }
        }
        return names;
    }

    private void showDialog() {
        final List<String> names = entries();
        final List<String> items = new ArrayList<>();
        items.add("..");
        items.addAll(names);
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(currentDir)
                .setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, items), (dialog, which) -> {
                    String name = items.get(which);
                    File chosen = which == 0 ? new File(currentDir).getParentFile() : new File(currentDir, name);
                    if (chosen == null) {
                        showDialog();
                    } else if (chosen.isDirectory()) {
                        currentDir = chosen.getAbsolutePath();
                        showDialog();
                    } else if (listener != null) {
                        listener.onDirectoryChosen(chosen.getAbsolutePath());
                    }
                })
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    if (listener != null) listener.onDirectoryChosen(currentDir);
                })
                .setNegativeButton(android.R.string.cancel, null);
        if (multiSelect) {
            builder.setNeutralButton("New folder", (dialog, which) -> {
                final EditText input = new EditText(context);
                new AlertDialog.Builder(context).setTitle("New folder").setView(input)
                        .setPositiveButton(android.R.string.ok, (d, w) -> {
                            File folder = new File(currentDir, input.getText().toString());
                            if (input.getText().length() > 0 && (folder.isDirectory() || folder.mkdirs())) {
                                currentDir = folder.getAbsolutePath();
                            }
                            showDialog();
                        })
                        .setNegativeButton(android.R.string.cancel, (d, w) -> showDialog()).show();
            });
        }
        builder.show();
    }
}
