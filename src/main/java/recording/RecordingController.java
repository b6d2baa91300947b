/*
 * Manages recordings of a stream: it finds existing videos through MediaStore or through a
 * recursive scan for .ts files, creates the MediaStore entry for a new recording, and shows popups
 * that start a recording, stop a running download or delete a recording. The start popup passes
 * its validated inputs and the created Uri to MyApplication.startRecording, and the stop popup
 * calls MyApplication.stopDownload. A status string kept in the "downloadStatus" preferences
 * decides which of these two popups showRecordingDialog opens. Deletion uses instance state:
 * showDeleteRecordingPopup records the list position, deleteRecording tries the delete, and when
 * the system asks for user consent the answer returns through the launcher registered in the
 * constructor to onDeleteResult.
 */
package recording;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.RecoverableSecurityException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import app.database.AppSettings;

import com.normenix.player.MyApplication;
import com.normenix.player.R;
import com.normenix.player.recording.RecordingListActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RecordingController {
    /**
     * outputFileName is filled in by showLiveRecordingPopup and passed to startRecording, and
     * outputDirectory is passed as the path to createRecordingUri. Both are static, so every
     * instance and every popup shares them.
     */
    static String outputFileName, outputDirectory = "";
    /**
     * Points at the private "downloadStatus" preferences. It is reassigned on every read in
     * showRecordingDialog and on every write in setDownloadStatus.
     */
    private static SharedPreferences downloadStatusPrefs;
    /**
     * Default preferences in which the stop button sets "CANCELLED", the same key
     * NotificationCancelActivity sets when its notification is cancelled.
     */
    static SharedPreferences cancelPrefs;
    String title = "", subtitle = "", description = "";
    ArrayList<RecordingItem> recordings;
    int deletePosition = -1;
    String dialogTitle = "";
    String dialogMessage = "";
    /**
     * List index of the recording the delete popup was opened for. It is -1 until
     * showDeleteRecordingPopup sets it, and it is used to remove that row once a delete succeeds.
     */
    int position = -1;
    /**
     * One popup slot shared by all show methods. Each call replaces it, so dismissPopup,
     * isPopupShowing and every delayed dismiss act on whichever popup was created last.
     */
    static PopupWindow popupWindow;
    Context context;
    /**
     * Registered only when the controller is built for a RecordingListActivity. For other
     * activities it stays null, so the delete paths need such a controller.
     */
    ActivityResultLauncher<IntentSenderRequest> deleteLauncher;
    /**
     * Uri whose delete is waiting for user consent on Android Q; onDeleteResult reads it again to
     * retry.
     */
    Uri pendingDeleteUri;

    /**
     * AndroidX throws if registerForActivityResult is called after the activity has started, so
     * this controller must be created while the activity is still being set up.
     */
    public RecordingController(final AppCompatActivity activity, Context context) {
        this.context=context;
        if (activity instanceof RecordingListActivity) {
            deleteLauncher =
            activity.registerForActivityResult(new ActivityResultContracts.StartIntentSenderForResult(), result -> {
                        onDeleteResult(activity,result);
                    });
            Log.e("www","www");
        }
    }

    // Drops the first four path segments (e.g. "", storage, emulated, 0) and returns the rest
    public static ArrayList<String> getRelativePathParts(String path){
        // Example: "/storage/emulated/0/Movies/Rec/" loses its trailing slash, splits into "",
        // storage, emulated, 0, Movies and Rec, and yields [Movies, Rec]. A path with four or
        // fewer segments yields an empty list.
        if (path.endsWith("/"))
            path=path.substring(0,path.length()-1);
        String []parts=path.split("/");
        ArrayList<String> relativePathParts=new ArrayList<String>();
        for(int i=4;i<parts.length;i++) {
            relativePathParts.add(parts[i]);
        }
        return relativePathParts;
    }

    /**
     * Builds the list from MediaStore's external video collection, not from the file system, so
     * only files that MediaStore has indexed appear.
     */
    public static ArrayList<RecordingItem> loadRecordings(Context context) {
        ArrayList<RecordingItem> recordings = new ArrayList<>();
        Uri collection = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.DURATION,
                MediaStore.Video.Media.SIZE,
                MediaStore.Video.Media.DATA,
        };
        // Newest additions come first, and the returned list keeps that order.
        String sortOrder = MediaStore.Video.Media.DATE_ADDED + " DESC";
        ContentResolver resolver = context.getContentResolver();
        try (Cursor cursor = resolver.query(
                collection, projection, null, null, sortOrder)) {
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    long id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
                    String name = cursor.getString(
                            cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME));
                    cursor.getLong(
                            cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
                    long size = cursor.getLong(
                            cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));
                    String path=cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                    // Uses the on-disk modification time when a file exists at the stored DATA
                    // path; otherwise lastModified is 0.
                    long lastModified;
                    File file = new File(path);
                    if (file.exists())
                        lastModified = file.lastModified();
                    else lastModified = 0;
                    // Rows reporting a size of 0 or less are left out of the list.
                    if (size > 0) {
                        // The content Uri is the collection Uri with the row id appended, for
                        // example .../video/media/42 for id 42. Deletion on Android Q and later
                        // goes through this Uri.
                        Uri contentUri = Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                        RecordingItem recording = new RecordingItem();
                        recording.setName(name);
                        Log.e("recodingList", name);
                        recording.setSize(size);
                        recording.setLastModified(lastModified);
                        recording.setPath(path);
                        recording.setUri(contentUri);
                        recordings.add(recording);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return recordings;
    }

    /**
     * Finds recordings by walking the whole shared storage root instead of asking MediaStore.
     * Items found this way carry no content Uri.
     */
    public static ArrayList<RecordingItem> scanRecordings() {
        ArrayList<RecordingItem> recordings = new ArrayList<>();
        scanDirectory(new File("/storage/emulated/0/"), recordings);
        return recordings;
    }
    public static Uri createRecordingUri(Context context, String fileName,String path){
        // From Android Q the recording is registered as a new MediaStore video row placed through
        // RELATIVE_PATH, and the returned content Uri identifies it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ) {
            ArrayList<String> pathParts=getRelativePathParts(path);
            ContentValues values = new ContentValues();
            values.put(MediaStore.Video.Media.DISPLAY_NAME, fileName);
            values.put(MediaStore.Video.Media.MIME_TYPE, "video/*");
            StringBuilder relativePath = new StringBuilder();
            // A first segment is kept only when it equals one of the standard public directory
            // names. Example: "/storage/emulated/0/Movies/Rec" gives "Movies/Rec", while a first
            // segment such as "Custom" adds nothing and the result is "/Rec".
            if(pathParts!=null && pathParts.size()>0) {
                String key = pathParts.get(0);
                pathParts.remove(0);
                if (key.equals(Environment.DIRECTORY_MOVIES))
                    relativePath.append(Environment.DIRECTORY_MOVIES);
                else if (key.equals(Environment.DIRECTORY_DOWNLOADS))
                    relativePath.append(Environment.DIRECTORY_DOWNLOADS);
                else if (key.equals(Environment.DIRECTORY_DOCUMENTS))
                    relativePath.append(Environment.DIRECTORY_DOCUMENTS);
                else if (key.equals(Environment.DIRECTORY_MUSIC))
                    relativePath.append(Environment.DIRECTORY_MUSIC);
                else if (key.equals(Environment.DIRECTORY_NOTIFICATIONS))
                    relativePath.append(Environment.DIRECTORY_NOTIFICATIONS);
                else if (key.equals(Environment.DIRECTORY_PICTURES))
                    relativePath.append(Environment.DIRECTORY_PICTURES);
                else if (key.equals(Environment.DIRECTORY_PODCASTS))
                    relativePath.append(Environment.DIRECTORY_PODCASTS);
                else if (key.equals(Environment.DIRECTORY_ALARMS))
                    relativePath.append(Environment.DIRECTORY_ALARMS);
                else if (key.equals(Environment.DIRECTORY_AUDIOBOOKS))
                    relativePath.append(Environment.DIRECTORY_AUDIOBOOKS);
                else if (key.equals(Environment.DIRECTORY_DCIM))
                    relativePath.append(Environment.DIRECTORY_DCIM);
                if (pathParts.size()>0) {
                    for (String part : pathParts) {
                        relativePath.append("/");
                        relativePath.append(part);
                    }
                }
            }
            // When the path has no segments past the storage root, the relative path is an empty
            // string.
            values.put(MediaStore.Video.Media.RELATIVE_PATH, String.valueOf(relativePath));
            // insert returns the content Uri of the new row, or null when the provider rejects the
            // insert.
            return  context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        }
        else {
            // Below Android Q no row is created. A file Uri is returned only if a file already
            // exists at the given path; otherwise the result is null.
            File recordingFile = new File(path);
            if (recordingFile.exists())
                return Uri.fromFile(recordingFile);
            else return null;
        }
    }
    /**
     * Receives the outcome of every consent screen launched through deleteLauncher: the Android Q
     * security prompt and, from Android R, the delete request.
     */
    private void onDeleteResult(AppCompatActivity activity,ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK ) {
            // On Android Q the consent only grants access, so the delete runs again with the Uri
            // saved before launch. From Android R the approved delete request performs the
            // deletion itself, so only the list row at position is removed.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
                deleteRecording(activity, pendingDeleteUri);
                return;
            }
            Toast.makeText(context, "Video deleted successfully.", Toast.LENGTH_SHORT).show();
            ((RecordingListActivity)activity).removeRecordingAt(position);
            Log.d("DeleteVideo", "Video deleted successfully.");
        } else {
            Log.d("DeleteVideo", "User denied permission to delete the video.");
        }
    }
    /**
     * Depth-first walk that appends every file whose name, in lower case, ends in ".ts". A missing
     * path, a non-directory or an unreadable directory (listFiles returning null) adds nothing.
     */
    private static void scanDirectory(File directory, ArrayList<RecordingItem> recordings) {
        if (directory == null || !directory.isDirectory()) {
            return;
        }

        File[] files = directory.listFiles();
        if (files == null) {
            return;
        }

        for (File file : files) {
            if (file.isDirectory()) {
                scanDirectory(file, recordings);
            } else {
                // The name is lowercased before the check and stored lowercased, so "Match.TS" is
                // listed as "match.ts".
                String fileName=file.getName().toLowerCase();
                if (fileName.endsWith(".ts")) {
                    RecordingItem recording = new RecordingItem();
                    recording.setName(fileName);
                    recording.setLastModified(file.lastModified());
                    recording.setSize(file.length());
                    recording.setPath(file.getAbsolutePath());
                    recordings.add(recording);
                }
            }
        }
    }

    /**
     * Example: "42" gives 42, while "", "4.2", "99999999999" and null all give 0, because
     * Integer.parseInt throws NumberFormatException for each of them.
     */
    public static int parseIntOrZero(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException ignore) {
        }
        return 0;
    }

    /**
     * Opens the stop-download popup while the stored status is "processing". Any other value opens
     * the recording setup popup, including when no status has been stored yet.
     */
    public static void showRecordingDialog(Context context, Activity activity, String token, String streamId, String channelName, int channelIndex, String epgId, String epgTitle) {
        String downloadStatus="";
        downloadStatusPrefs=context.getSharedPreferences("downloadStatus",Context.MODE_PRIVATE);
        downloadStatus=downloadStatusPrefs.getString("downloadStatus","");
        if (downloadStatus.equals("processing"))
            showDownloadStatusPopup(activity);
        else showLiveRecordingPopup(activity, token, streamId, channelName, channelIndex, epgId, epgTitle);
    }

    /**
     * Asks the user to confirm deleting one Uri, and the answer reaches onDeleteResult through
     * deleteLauncher. Any exception while building or launching the request is logged and reported
     * with a failure toast.
     */
    private void requestDeletePermission(Uri uri,Activity activity) {
        try {
            // Create a list of URIs for the delete request
            List<Uri> uriList = Collections.singletonList(uri);

            // Ask MediaStore for an IntentSender that lets the user confirm the delete
            IntentSender intentSender = null;
            // MediaStore.createDeleteRequest exists only from Android R, so below that version the
            // sender stays null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                intentSender = MediaStore.createDeleteRequest(activity.getContentResolver(), uriList).getIntentSender();
            }

            // Create the IntentSenderRequest for the delete request
            IntentSenderRequest intentSenderRequest = new IntentSenderRequest.Builder(intentSender).build();

            deleteLauncher.launch(intentSenderRequest);
        } catch (Exception e) {
            Log.e("DeleteVideo", "Error requesting delete permission: " + e.getMessage());
            Toast.makeText(activity, "Failed to delete recording", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Shown instead of the setup popup while a download is in progress. Its main button stops that
     * download.
     */
    public static void showDownloadStatusPopup(Activity activity) {
        if (activity != null) {
            View view;
            RelativeLayout rl_password_verification = activity.findViewById(R.id.rl_password_verification);
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.download_status_popup, rl_password_verification);
            popupWindow = new PopupWindow(activity);
            popupWindow.setContentView(view);
            popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            popupWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
            popupWindow.setFocusable(true);
            popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
            Button bt_start_recording = view.findViewById(R.id.bt_start_recording);
            Button bt_close = view.findViewById(R.id.bt_close);
            if (bt_start_recording != null)
                bt_start_recording.setOnFocusChangeListener(new FocusHighlighter(bt_start_recording, activity));
            if (bt_close != null) {
                bt_close.setOnFocusChangeListener(new FocusHighlighter(bt_close, activity));
            }
            bt_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });

            if (bt_start_recording != null) {
                bt_start_recording.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Sets the shared "CANCELLED" flag before stopping. It then marks the
                        // status "stopped", so the next showRecordingDialog call opens the setup
                        // popup again.
                        cancelPrefs = PreferenceManager.getDefaultSharedPreferences(activity);
                        SharedPreferences.Editor editor = cancelPrefs.edit();
                        editor.putBoolean("CANCELLED", true);
                        editor.apply();
                        MyApplication.getInstance().stopDownload();
                        setDownloadStatus(activity, "stopped");
                        Toast.makeText(activity, activity.getResources().getString(R.string.download_stopped), Toast.LENGTH_SHORT).show();
                        // The popup closes half a second after the click. The no-argument Handler
                        // is bound to the calling thread, which is the UI thread running the click
                        // listener.
                        final Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                popupWindow.dismiss();

                            }
                        }, 500);
                    }
                });

            }
        }
    }

    /**
     * Pre-fills the recording setup form, wires its focus effects, the directory picker and the
     * start button, and shows the popup once all of them are set up.
     */
    public static void showLiveRecordingPopup(Activity activity, String token, String streamId, String channelName, int channelIndex, String epgId, String epgTitle) {
        if (activity != null) {
            View view;
            RelativeLayout rl_password_verification = activity.findViewById(R.id.rl_password_verification);
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.live_recording_popup, rl_password_verification);
            popupWindow = new PopupWindow(activity);
            popupWindow.setContentView(view);
            popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            popupWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
            popupWindow.setFocusable(true);
            Button bt_start_recording = view.findViewById(R.id.bt_start_recording);
            Button bt_close = view.findViewById(R.id.bt_close);
            final EditText et_file_name = view.findViewById(R.id.et_file_name);
            final EditText et_duration = view.findViewById(R.id.et_duration);
            Button bt_brows = view.findViewById(R.id.bt_browse);
            final EditText et_browse = view.findViewById(R.id.et_browse);
            if (bt_start_recording != null) {
                bt_start_recording.setOnFocusChangeListener(new FocusHighlighter(bt_start_recording, activity));
            }
            if (bt_close != null) {
                bt_close.setOnFocusChangeListener(new FocusHighlighter(bt_close, activity));
            }
            if (et_file_name != null) {
                et_file_name.setOnFocusChangeListener(new FocusHighlighter(et_file_name, activity));
            }
            if (et_duration != null) {
                et_duration.setOnFocusChangeListener(new FocusHighlighter(et_duration, activity));
            }
            if (bt_brows != null) {
                bt_brows.setOnFocusChangeListener(new FocusHighlighter(bt_brows, activity));
            }
            final String extension = ".ts";
            // The suggested file name is the token plus ".ts", so "abc" becomes "abc.ts". A null
            // token becomes "null.ts" through string concatenation.
            String fileNameWithoutExtension = token + "";
            // outputFileName is separate from the displayed name: channel "News" at index 3 gives
            // "News3" when streamId is empty and "News3.ts" otherwise.
            if (streamId.equals(""))
                outputFileName = channelName + channelIndex;
            else
                outputFileName = channelName + channelIndex + extension;
            et_file_name.setText(fileNameWithoutExtension + extension);
            et_file_name.requestFocus();
            // The directory field is read-only and starts from the saved recording directory. Only
            // the picker on bt_browse changes it, through DirectoryChosenListener.
            et_browse.setEnabled(false);
            et_browse.setText(AppSettings.getRecordingDir(activity.getApplicationContext()));
            bt_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
            bt_brows.setOnClickListener(new DirectoryPickClickListener(activity, et_browse));
            if (bt_start_recording != null) {
                bt_start_recording.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Nothing starts until validateInput passes, so startRecording only
                        // receives a non-blank name and an integer duration.
                        if (!validateInput())
                            return;
                        // The MediaStore entry is created from the typed file name and
                        // outputDirectory before startRecording is called.
                        Uri recordingUri = RecordingController.createRecordingUri(activity.getApplicationContext(),et_file_name.getText().toString(),outputDirectory);
                        // validateInput accepted the trimmed text as a number, so it is parsed
                        // trimmed here too.
                        int duration = 0;
                        try {
                            duration = parseIntOrZero(et_duration.getText().toString().trim());
                        } catch (NumberFormatException e)
                        {

                        }
                        // Passes the stream name, the duration, the typed file name, the directory
                        // shown in the form and the created Uri to MyApplication.startRecording.
                        MyApplication.getInstance().startRecording(outputFileName, duration, et_file_name.getText().toString(), true, et_browse.getText().toString(),recordingUri);
                        final Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                popupWindow.dismiss();
                            }
                        }, 500);
                    }

                    // Rejects a blank file name, a blank duration or a non-numeric duration with
                    // a toast.
                    private boolean validateInput() {
                        // Checks run in order and stop at the first failure: file name, then
                        // whether a duration is present, then its format. Example: "  15 " is
                        // accepted as 15, while "1.5" or "99999999999" (beyond the int range) show
                        // the correct-duration message.
                        String msg = "";
                        if (et_file_name.getText().toString().trim().length() == 0) {
                            msg = activity.getResources().getString(R.string.input_filename);
                        } else if (et_duration.getText().toString().trim().length() == 0) {
                            msg = activity.getResources().getString(R.string.input_duration);
                        } else if (et_duration.getText().toString().trim().length() != 0) {
                            try {
                                Integer.parseInt(et_duration.getText().toString().trim());
                                return true;
                            } catch (NumberFormatException e) {
                                msg = activity.getResources().getString(R.string.enter_correct_duaration);
                            }
                        } else
                            return true;
                        Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
                        return false;
                    }
                });
            }
            // Shown only after all listeners are attached. The other popups are shown first and
            // have their buttons wired afterwards.
            popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * Shows a short toast, and skips it when context is null or msg is empty.
     */
    public static void showMessage(Context context, String msg) {
        if (context != null && msg != "" && !msg.isEmpty())
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Writes the status that showRecordingDialog reads. apply updates the in-memory value at once
     * and writes to disk in the background, and a null context skips the write.
     */
    public static void setDownloadStatus(Context context, String status) {
        if (context != null) {
            downloadStatusPrefs = context.getSharedPreferences("downloadStatus", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = downloadStatusPrefs.edit();
            editor.putString("downloadStatus", status);
            editor.apply();
        }
    }

    /**
     * Focus effect for popup controls: a focused control grows to 1.12 times its size over 150 ms
     * and gets a highlighted background, and on losing focus it shrinks back to 1.0 and gets its
     * normal background. Each instance targets either a button or an edit text, depending on which
     * constructor built it.
     */
    public static class FocusHighlighter implements View.OnFocusChangeListener {

        private Button button;
        private Activity activity;
        EditText editText;

        public FocusHighlighter(Button button, final Activity activity) {
            this.button = button;
            this.activity = activity;
        }

        public FocusHighlighter(EditText editText, final Activity activity) {
            this.editText = editText;
            this.activity = activity;
        }

        /**
         * Animates the button when one was given, otherwise the edit text.
         */
        private void animateScaleX(float scale) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(button != null ? button : editText, "scaleX", scale);
            animator.setDuration(150);
            animator.start();
        }

        private void animateScaleY(float scale) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(button != null ? button : editText, "scaleY", scale);
            animator.setDuration(150);
            animator.start();
        }

        @Override
        @SuppressLint("ResourceType")
        public void onFocusChange(View v, boolean hasFocus) {
            // The colour and background changes below read resources through the activity, so
            // without one every focus change is ignored.
            if (activity == null) {
                return;
            }
            if (hasFocus) {
                float scale = 1.0f;
                if (hasFocus)
                    scale = 1.12f;

                // Buttons tagged "1", "2" or "3" get the button focus background and white text.
                // Edit texts tagged "filename" or "duration", and any control with another tag or
                // no tag, get the focused field background.
                if (button != null && button.getTag() != null && button.getTag().equals("1")) {
                    animateScaleX(scale);
                    animateScaleY(scale);
                    v.setBackgroundResource(R.drawable.shape_button_focus);
                    button.setTextColor(activity.getResources().getColor(R.color.white));
                } else if (button != null && button.getTag() != null && button.getTag().equals("2")) {
                    animateScaleX(scale);
                    animateScaleY(scale);
                    v.setBackgroundResource(R.drawable.shape_button_focus);
                    button.setTextColor(activity.getResources().getColor(R.color.white));
                } else if (button != null && button.getTag() != null && button.getTag().equals("3")) {
                    animateScaleX(scale);
                    animateScaleY(scale);
                    button.setBackgroundResource(R.drawable.shape_button_focus);
                    button.setTextColor(activity.getResources().getColor(R.color.white));
                } else if (editText != null && editText.getTag() != null && editText.getTag().equals("filename")) {
                    animateScaleX(scale);
                    animateScaleY(scale);
                    editText.setBackgroundResource(R.drawable.shape_login_fields_focused1);
                } else if (editText != null && editText.getTag() != null && editText.getTag().equals("duration")) {
                    animateScaleX(scale);
                    animateScaleY(scale);
                    editText.setBackgroundResource(R.drawable.shape_login_fields_focused1);
                } else {
                    animateScaleX(scale);
                    animateScaleY(scale);
                    v.setBackgroundResource(R.drawable.shape_login_fields_focused1);
                }
            } else {
                if (hasFocus) {
                    return;
                }
                // Losing focus always restores scale 1.0. Tagged buttons return to the unfocused
                // button background with black text, and every other control returns to the plain
                // field background.
                animateScaleX(1.0f);
                animateScaleY(1.0f);
                if (button != null && button.getTag() != null && button.getTag().equals("1")) {
                    v.setBackgroundResource(R.drawable.shape_bt_unfocus);
                    button.setTextColor(activity.getResources().getColor(R.color.black));
                } else if (button != null && button.getTag() != null && button.getTag().equals("2")) {
                    v.setBackgroundResource(R.drawable.shape_bt_unfocus);
                    button.setTextColor(activity.getResources().getColor(R.color.black));
                } else if (button != null && button.getTag() != null && button.getTag().equals("3")) {
                    button.setBackgroundResource(R.drawable.shape_bt_unfocus);
                    button.setTextColor(activity.getResources().getColor(R.color.black));
                } else if (editText != null && editText.getTag() != null && editText.getTag().equals("filename")) {
                    editText.setBackgroundResource(R.drawable.shape_login_fields2);
                } else if (editText != null && editText.getTag() != null && editText.getTag().equals("duration")) {
                    editText.setBackgroundResource(R.drawable.shape_login_fields2);
                } else {
                    v.setBackgroundResource(R.drawable.shape_login_fields2);
                }
            }

        }
    }

    /**
     * Deletes through the content resolver. When at least one row is removed, it deletes the entry
     * at position from the activity's list, so the activity must be a RecordingListActivity; zero
     * rows shows a failure toast.
     */
    public void deleteRecording(Activity activity,Uri uri) {
        int rowsDeleted=0;
        try {
            rowsDeleted = activity.getContentResolver().delete(uri, null, null);
            if(rowsDeleted>0) {
                Toast.makeText(activity, "recording deleted succesfully", Toast.LENGTH_SHORT).show();
                ((RecordingListActivity)activity).removeRecordingAt(position);
            } else
                Toast.makeText(activity, "Failed to delete recording", Toast.LENGTH_SHORT).show();
        }
        catch (Exception e) {
            // On Android Q a RecoverableSecurityException carries a system screen that grants
            // access to the file: the Uri is saved, that screen is launched, and onDeleteResult
            // retries the delete. Any other exception goes to requestDeletePermission.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q && e instanceof RecoverableSecurityException) {
                pendingDeleteUri = uri;
                deleteLauncher.launch(new IntentSenderRequest.Builder(((RecoverableSecurityException) e).getUserAction().getActionIntent().getIntentSender()).build());
            } else
                requestDeletePermission(uri,activity);
        }
    }
    /**
     * Closes the popup held in the shared static slot, which is the one created most recently by
     * any show method.
     */
    public void dismissPopup(){
        popupWindow.dismiss();
    }
    /**
     * Returns false when no popup has been created yet or the last one is already closed.
     */
    public boolean isPopupShowing(){
        if(popupWindow==null || !popupWindow.isShowing())
            return false;
        else return true;

    }
    /**
     * Confirms and deletes one recording. position and recordings are kept on the instance because
     * deleteRecording and onDeleteResult use them after a consent screen returns.
     */
    public void showDeleteRecordingPopup(RecordingListActivity activity, RecordingItem recording, ArrayList<RecordingItem> recordings, final int position) {
        if (activity != null) {
            this.position=position;
            this.recordings=recordings;
            View view;
            RelativeLayout rl_password_verification = activity.findViewById(R.id.rl_password_verification);
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.delete_recording_popup, rl_password_verification);
            popupWindow = new PopupWindow(activity);
            popupWindow.setContentView(view);
            popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            popupWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
            popupWindow.setFocusable(true);
            popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
            final Button bt_start_recording = view.findViewById(R.id.bt_start_recording);
            Button bt_close = view.findViewById(R.id.bt_close);
            if (bt_start_recording != null) {
                bt_start_recording.setOnFocusChangeListener(new FocusHighlighter(bt_start_recording, activity));
                // The confirm button takes focus in touch mode too, so it is highlighted as soon
                // as the popup opens.
                bt_start_recording.requestFocus();
                bt_start_recording.requestFocusFromTouch();
            }
            if (bt_close != null) {
                bt_close.setOnFocusChangeListener(new FocusHighlighter(bt_close, activity));
            }
            bt_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });

            if (bt_start_recording != null) {
                bt_start_recording.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // From Android Q the delete goes through MediaStore using the item's
                        // content Uri. Below Q the file at its path is deleted directly, and a
                        // file that no longer exists gets no toast and stays in the list.
                        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            deleteRecording(activity, recording.getUri());
                        } else {
                            File fileToDelete = new File(recording.getPath());
                            if (fileToDelete.exists()) {
                                if (fileToDelete.delete()) {
                                    Toast.makeText(activity, activity.getResources().getString(R.string.recording_deleted), Toast.LENGTH_SHORT).show();
                                    activity.removeRecordingAt(position);
                                } else {
                                    Toast.makeText(activity, activity.getResources().getString(R.string.recording_not_deleted), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }

                        // The popup closes half a second after the click even if a consent screen
                        // is still open; in that case the list update comes later through
                        // onDeleteResult.
                        final Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                popupWindow.dismiss();
                            }
                        }, 500);

                    }
                });

            }
        }
    }

}
