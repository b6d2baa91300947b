/*
 * Exports favourites, continue-watching progress and some app settings as a PIN-encrypted JSON
 * backup, and restores them from such a file. Both main buttons first go through a storage
 * permission check. Backup then asks for a folder, creates the target with createBackupUri and
 * opens the PIN dialog. Restore gets a file from the system picker, or from a directory chooser on
 * television, and opens the same dialog. The dialog stores the PIN and starts BackupTask or
 * RestoreTask, which run writeBackup with encryptAndSave, or decryptBackup with restoreBackup, off
 * the main thread. The fields pin, backupDirectory, backupUri and popupWindow carry state between
 * these steps.
 */
package com.normenix.player.activities;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.normenix.player.R;
import com.normenix.player.modelClass.LiveDataModelClass;
import com.normenix.player.modelClass.MoviesDataModelClass;
import com.normenix.player.modelClass.RecentSeriesDataModelClass;
import com.normenix.player.modelClass.SeriesDataModelClass;

import app.database.AccountPrefs;
import app.database.AppSettings;
import app.database.FavouritesDbHelper;
import app.database.LiveDbHelper;
import app.database.LiveFavoriteDb;
import app.database.MovieRecentDatabase;
import app.database.MoviesDatabase;
import app.database.RecentSeriesDbHelper;
import app.database.SeriesDatabase;
import app.database.SeriesFavoriteDb;

import com.google.gson.Gson;
import model.IdList;
import app.permission.PermissionHelper;
import dialog.DirectoryChooserDialog;
import recording.RecordingController;
import app.iptv.loader.AppUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.crypto.AEADBadTagException;
import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

public class FileBackupActivity extends AppCompatActivity implements View.OnClickListener {
    String backupFileName = "abc.json";
    /**
     * Folder for the next backup or TV restore. It is set from the saved preference when the name
     * popup opens, by the browse listener, and by the TV directory chooser.
     */
    String backupDirectory = "";
    /**
     * Target of the current backup, from createBackupUri: a MediaStore content URI on Android 10
     * and later, the file URI of the folder before that, or null.
     */
    Uri backupUri;
    /**
     * Shared by the name popup and the PIN popup. Each dialog reassigns it, so a dismiss through
     * getPopup closes whichever popup was created last.
     */
    private PopupWindow popupWindow;
    private Context mContext;
    Button pinButton;
    Button closeButton;

    private FavouritesDbHelper movieFarouritesDb;
    private SeriesFavoriteDb seriesFavoriteDb;
    private LiveFavoriteDb liveFavoriteDb;
    private LiveDbHelper liveDbHelper;
    private MoviesDatabase moviesDatabase;
    private SeriesDatabase seriesDatabase;
    RecentSeriesDbHelper recentSeriesDbHelper;
    MovieRecentDatabase movieRecentDatabase;
    private SharedPreferences loginPreferencesSharedPref;
    @BindView(R.id.bt_save_changes)
    Button btSaveChanges;
    @BindView(R.id.btn_back_playerselection)
    Button btnBackPlayerselection;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    private Thread backupThread = null;
    PermissionHelper permissionHelper;
    private String selectedFileName = "";
    private String selectedFolder = "";
    private String pendingPath = "";
    private String backupStatus = "";
    /**
     * Set by the PIN dialog on the UI thread just before a task starts, then read by writeBackup
     * or restoreBackup on the worker thread.
     */
    private String pin = "";

    private boolean isBackupRunning = false;


    /**
     * Reports whether fileName already exists in folderPath by checking two sources: a MediaStore
     * Files row with that relative path and display name, or a real file under the external
     * storage root. A hit in either one counts, so createBackupUri keeps counting up.
     */
    private boolean backupFileExists(Context context, String folderPath, String fileName) {

        // Check in MediaStore
        Uri collection = MediaStore.Files.getContentUri("external");
        String selection = MediaStore.Files.FileColumns.RELATIVE_PATH + "=? AND " + MediaStore.Files.FileColumns.DISPLAY_NAME + "=?";
        // The folder is compared with a trailing slash added, the form MediaStore keeps for
        // relative paths; for example "Download" is matched as "Download/".
        String[] selectionArgs = new String[]{folderPath + "/", fileName};

        Cursor cursor = context.getContentResolver().query(
                collection,
                new String[]{MediaStore.Files.FileColumns._ID},
                selection,
                selectionArgs,
                null
        );

        // A row exists only if the cursor has a first result; a null cursor counts as not found.
        boolean existsInMediaStore = cursor != null && cursor.moveToFirst();
        if (cursor != null) cursor.close();

        // Check the folder on external storage directly
        File downloadFile = new File(Environment.getExternalStorageDirectory(), folderPath + "/" + fileName);
        boolean existsInDirectory = downloadFile.exists();
        Log.e("hsdjkhs",existsInDirectory+"");
        Log.e("hsdjkhs",existsInMediaStore+"");

        return existsInMediaStore || existsInDirectory;
    }


    /**
     * Required by the interface but empty; the buttons on this screen are wired through
     * onViewClicked and per-view listeners instead.
     */
    @Override
    public void onClick(View view) {
    }

    /**
     * Adds scale-and-highlight focus feedback to the two main buttons for remote navigation and
     * gives the save button the initial focus. The null checks cover views missing from the bound
     * layout.
     */
    private void setupFocusListeners() {
        // Save button focus
        if (btSaveChanges != null) {
            btSaveChanges.setOnFocusChangeListener(new FocusAnimationListener(btSaveChanges));

            // Give the save button initial focus
            btSaveChanges.requestFocus();
            // requestFocusFromTouch also takes focus while the device is in touch mode, where a
            // plain requestFocus can be refused.
            btSaveChanges.requestFocusFromTouch();
        }

        // Back button focus
        if (btnBackPlayerselection != null) {
            btnBackPlayerselection.setOnFocusChangeListener(new FocusAnimationListener(btnBackPlayerselection));
        }

    }

    /**
     * Drops the first four segments of an absolute path and returns the rest, the part below the
     * storage root. Example: "/storage/emulated/0/Download/Sub/" loses its trailing slash, splits
     * into ["", "storage", "emulated", "0", "Download", "Sub"], and returns ["Download", "Sub"]. A
     * path with four or fewer segments gives an empty list.
     */
    public static ArrayList<String> splitPathSegments(String path) {
        // Remove trailing slash if present
        if (path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }

        String[] parts = path.split("/");
        ArrayList<String> list = new ArrayList<>();
        // Starting at index 4 skips the empty piece before the leading slash plus three directory
        // levels, such as storage/emulated/0.
        for (int i = 4; i < parts.length; i++) {
            list.add(parts[i]);
        }
        return list;
    }

    /**
     * Requests storage permission and then continues with the given action. The helper is asked
     * for "backup" permission whatever the action is. Only the action "backup" (any case) leads to
     * the name popup; any other action is treated as a restore.
     */
    private void checkPermissionThen(String action) {
        permissionHelper.setCallback(new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted() {
                if (action.equalsIgnoreCase("backup")) {

                    showBackupNamePopup(FileBackupActivity.this);
                } else {
                    // Television devices get the in-app directory chooser. Other devices use the
                    // system document picker, whose result comes back through onActivityResult.
                    if (AppUtils.isTelevision(FileBackupActivity.this)) {
                        pickBackupDirectory(FileBackupActivity.this);
                    } else {
                        openFilePicker();
                    }
                }
            }

            @Override
            public void onCancel() {
                Toast.makeText(FileBackupActivity.this, getResources().getString(R.string.need_permission), Toast.LENGTH_SHORT).show();
            }
        });
        permissionHelper.requestPermissionFor("backup");
    }

    /**
     * Creates the repositories on mContext, so onCreate must set mContext before calling this.
     * Backup reads from these repositories and restore writes to them.
     */
    private void initRepositories() {
        // Initialize data repositories
        liveFavoriteDb = new LiveFavoriteDb(mContext);
        movieFarouritesDb = new FavouritesDbHelper(mContext);
        seriesFavoriteDb = new SeriesFavoriteDb(mContext);
        liveDbHelper = new LiveDbHelper(mContext);
        moviesDatabase = new MoviesDatabase(mContext);
        seriesDatabase = new SeriesDatabase(mContext);
        recentSeriesDbHelper = new RecentSeriesDbHelper(mContext);
        movieRecentDatabase = new MovieRecentDatabase(mContext);
        loginPreferencesSharedPref = getSharedPreferences("loginPrefs", Context.MODE_PRIVATE);
    }

    /**
     * Shows a full-screen PIN popup. With caller "backup", the PIN becomes the encryption key and
     * BackupTask writes to uri. With "download", RestoreTask decrypts the file at uri. Any other
     * caller only closes the popup after a PIN is entered. Exceptions during setup are swallowed,
     * so no popup appears in that case.
     */
    @SuppressLint("SetTextI18n")
    private void showPinDialog(FileBackupActivity context, String caller, Uri uri) {
        try {

            RelativeLayout layout = (RelativeLayout) context.findViewById(R.id.rl_password_prompt);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
            View p_v = inflater.inflate(R.layout.app_backup_pin, layout);

            popupWindow = new PopupWindow(context);
            popupWindow.setContentView(p_v);
            popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            popupWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
            popupWindow.setFocusable(true);
            popupWindow.showAtLocation(p_v, Gravity.CENTER, 0, 0);

            pinButton = (Button) p_v.findViewById(R.id.bt_save_pin);

            TextView textViewpinDesc = (TextView) p_v.findViewById(R.id.tv_pin_desc);
            // The caller also picks the title: "backup" shows the encryption notice, and
            // "download" hides the description line.
            if (caller.equals("backup")) {
                TextView textView = (TextView) p_v.findViewById(R.id.tv_backup_pin);
                textView.setText(getResources().getString(R.string.set_pin));
                textViewpinDesc.setVisibility(View.VISIBLE);
                textViewpinDesc.setText(getResources().getString(R.string.backup_will_be_encrypted));

            } else if (caller.equals("download")) {
                TextView textView = (TextView) p_v.findViewById(R.id.tv_backup_pin);
                textView.setText(getResources().getString(R.string.download_backup));
                textViewpinDesc.setVisibility(View.GONE);
            }
            closeButton = (Button) p_v.findViewById(R.id.bt_close);

            if (pinButton != null) {
                pinButton.setOnFocusChangeListener(new FocusAnimationListener(pinButton));
            }
            if (closeButton != null) {
                closeButton.setOnFocusChangeListener(new FocusAnimationListener(closeButton));
            }

            EditText pinEditText = (EditText) p_v.findViewById(R.id.et_pin);
            SharedPreferences sharedPreferences = context.getSharedPreferences("selected_language", Context.MODE_PRIVATE);
            String language = sharedPreferences.getString("selected_language", "English");
            // PIN entry is right-aligned when the saved language is Arabic; with no saved value
            // the language counts as "English".
            if (language.equalsIgnoreCase("Arabic")) {
                pinEditText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            }
            // One-element holder so the listener's helper can store the typed text; locals
            // captured by an anonymous class cannot be reassigned.
            String[] pinArray = new String[1];
            // Close only dismisses; pin keeps whatever value an earlier confirmation set.
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    getPopup().dismiss();
                }
            });

            // A task starts only after a non-empty PIN. The popup is dismissed first, then the
            // task runs on the thread pool with the URI as text.
            pinButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view2) {
                    if (readPin()) {
                        getPopup().dismiss();
                        if (caller.equals("backup")) {
                            // The URI goes to the task as a string, and the write path parses it
                            // back. A missing folder's null URI goes as "null", which no write
                            // accepts, so the task reports the error.
                            new BackupTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, String.valueOf(uri));

                        } else if (caller.equals("download")) {
                            // Restore callers pass a non-null URI here, either the picker result
                            // checked in onActivityResult or a file URI built from the chosen
                            // folder.
                            new RestoreTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, uri.toString());

                        }
                    }
                }

                // Stores the typed text as the shared pin. An empty field shows a toast and keeps
                // the popup open. The text is not trimmed, so a single space is accepted as a PIN.
                private boolean readPin() {
                    pinArray[0] = String.valueOf(pinEditText.getText());
                    if (pinArray != null && pinArray[0].equals("")) {
                        Toast.makeText(context, getResources().getString(R.string.enter_your_pin), Toast.LENGTH_LONG).show();
                        return false;
                    }
                    setPin(String.valueOf(pinArray[0]));
                    return true;
                }
            });

        } catch (Exception e) {
        }
    }

    private PopupWindow getPopup() {
        return popupWindow;
    }

    /**
     * Returns the activity context set in onCreate; both tasks use it for their result toasts.
     */
    private Context getContext() {
        return mContext;
    }

    /**
     * Reached only after readPin has rejected an empty entry.
     */
    private void setPin(String p_pin) {
        pin = p_pin;
    }

    /**
     * Static bridges used from listeners and tasks; each one calls the matching instance method on
     * the activity passed in.
     */
    private static void startPinFlow(FileBackupActivity activity, FileBackupActivity context, String caller, Uri uri) {
        activity.showPinDialog(context, caller, uri);
    }

    /**
     * Runs on the BackupTask worker thread.
     */
    private static boolean runBackup(FileBackupActivity activity, String targetUri) {
        return activity.writeBackup(targetUri);
    }

    /**
     * Runs on the RestoreTask worker thread; false covers both decryption and restore failures.
     */
    private static  Boolean runRestore(FileBackupActivity activity, String fileUri) {
        return activity.restoreBackup(fileUri);
    }

    /**
     * Collects favourites, continue-watching entries and settings into one JSON object and writes
     * it encrypted with the current pin. Returns whether the encrypted file was written.
     */
    private boolean writeBackup(String targetUri) {
        backupStatus = "";
        try {
            // All repository reads happen before the JSON is built. An exception from any of them
            // falls to the outer catch, which returns false without writing a file.
            IdList liveFavoriteId = liveFavoriteDb.getLiveStreamIds();
            IdList moviesFavoriteId = movieFarouritesDb.getStreamIds();
            IdList seriesFavoriteId = seriesFavoriteDb.getSeriesIds();
            ArrayList<MoviesDataModelClass> allMovieList = movieRecentDatabase.getProgressForUser();
            ArrayList<RecentSeriesDataModelClass> recentSeriesData = recentSeriesDbHelper.loadRecentSeriesByColumns();
            JSONObject mainJson = new JSONObject();
            //for safe backup of data
            try {
                // Empty placeholders come first, so each favourites and continue-watching key
                // exists even when filling it in later fails or the list is empty. A later put on
                // the same key replaces the placeholder.
                mainJson.put("favourites_live", "");
            } catch (Exception e) {
            }
            try {
                mainJson.put("favourites_movies", "");
            } catch (Exception e) {
            }
            try {
                mainJson.put("favourites_series", "");
            } catch (Exception e) {
            }
            try {
                mainJson.put("movies_continue_watching", "");
            } catch (Exception e) {
            }
            try {
                mainJson.put("series_continue_watching", "");
            } catch (Exception e) {
            }


            try {
                // Settings are stored as strings, booleans and numbers included; for example true
                // becomes "true". restoreBackup compares against those exact strings.
                mainJson.put("getTheme", AppSettings.getTheme(mContext));
            } catch (Exception e) {
            }

            try {
                mainJson.put("getLanguage", AppSettings.getLanguage(mContext));
            } catch (Exception e) {
            }
            try {
                mainJson.put("getLastPlayedChannel", String.valueOf(AppSettings.isLastPlayedChannel(FileBackupActivity.this)));
            } catch (Exception e) {
            }
            try {
                mainJson.put("getPicInPicMode", String.valueOf(AppSettings.isPicInPic(FileBackupActivity.this)));
            } catch (Exception e) {
            }
            try {
                mainJson.put("getStreamFormat", AccountPrefs.getAllowedFormat(mContext));
            } catch (Exception e) {
            }
            try {
                // Stored as text such as "3". restoreBackup parses it back through Double, so "3"
                // and "3.0" both give 3.
                mainJson.put("getDataLoadedTime", String.valueOf(AppSettings.getDataLoadedDateShift(mContext)));
            } catch (Exception e) {
            }
            //data saving for favorites
            try {
                // Each favourites list is stored as the string form of its IdList. Restore passes
                // that string unchanged to the by-id catalogue lookups.
                mainJson.put("favourites_live", liveFavoriteId.asString());
            } catch (Exception e) {
            }

            try {
                mainJson.put("favourites_movies", moviesFavoriteId.asString());
            } catch (Exception e) {
            }
            try {
                mainJson.put("favourites_series", seriesFavoriteId.asString());
            } catch (Exception e) {
            }
            boolean isMoviesPresent = false;
            JSONObject moviesJsonObject = new JSONObject();
            // Each movie becomes an entry under its list index, for example {"0": {"stream_id":
            // "42", "movie_elapsed_time": ..., "movie_duration": ...}}. The two times come from
            // the first-seen and last-seen fields.
            if (allMovieList != null && allMovieList.size() > 0) {
                for (int i = 0; i < allMovieList.size(); i++) {
                    isMoviesPresent = true;
                    JSONObject jsonObject_ = new JSONObject();
                    try {
                        jsonObject_.put("stream_id", String.valueOf(allMovieList.get(i).getStreamId()));
                    } catch (Exception e) {
                    }

                    try {
                        jsonObject_.put("movie_elapsed_time", String.valueOf(allMovieList.get(i).getFirstSeen()));
                    } catch (Exception e) {
                    }
                    try {
                        jsonObject_.put("movie_duration", String.valueOf(allMovieList.get(i).getLastSeen()));
                    } catch (Exception e) {
                    }
                    try {
                        moviesJsonObject.put(String.valueOf(i), jsonObject_);
                    } catch (Exception e) {
                    }
                }
            }
            // Without movies the "" placeholder remains. On restore, parsing that value as an
            // object throws, and the movie step is skipped in its catch.
            if (isMoviesPresent) {
                try {
                    mainJson.put("movies_continue_watching", moviesJsonObject);
                } catch (Exception e) {
                }
            }

            //saving the series episode record
            JSONObject seriesJsonObject = new JSONObject();
            boolean isSeriesPresent = false;
            // Series entries use the same index keys, with values read from these getters: for
            // example "image" comes from getGenre and "series_id" from getSortIndex. Restore reads
            // them back under the same names.
            if (recentSeriesData != null && recentSeriesData.size() > 0) {
                for (int i = 0; i < recentSeriesData.size(); i++) {
                    JSONObject jsonObject_ = new JSONObject();
                    try {
                        jsonObject_.put("episode_id", recentSeriesData.get(i).getSeriesId());
                        jsonObject_.put("episode_name", recentSeriesData.get(i).getTitle());
                        jsonObject_.put("container_extension", recentSeriesData.get(i).getContainerExtension());
                        jsonObject_.put("added", recentSeriesData.get(i).getAddedDate());
                        jsonObject_.put("elapsed_time", recentSeriesData.get(i).getLastModified());
                        jsonObject_.put("image", recentSeriesData.get(i).getGenre());
                        jsonObject_.put("series_main_image", recentSeriesData.get(i).getCategoryId());
                        jsonObject_.put("season_num", recentSeriesData.get(i).getBackdropPath());
                        jsonObject_.put("episode_num", recentSeriesData.get(i).getDirectory());
                        jsonObject_.put("episode_duration_sec", recentSeriesData.get(i).getDuration());
                        jsonObject_.put("series_id", recentSeriesData.get(i).getSortIndex());

                        try {
                            seriesJsonObject.put(String.valueOf(i), jsonObject_);
                        } catch (Exception e) {
                        }
                    } catch (Exception e) {
                        // An entry whose puts throw is skipped as a whole, and only entries that
                        // get past them set isSeriesPresent.
                        continue;
                    }
                    isSeriesPresent = true;
                }
            }
            if (isSeriesPresent) {
                try {
                    mainJson.put("series_continue_watching", seriesJsonObject);
                } catch (Exception e) {
                }
            }
            // Encrypts the whole JSON text with the current pin and writes it to targetUri; this
            // return value becomes the task's result.
            return encryptAndSave(mainJson.toString(), pin, targetUri);
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Decrypts the file at fileUri with the current pin and applies its contents: settings first,
     * then favourites, then movie and series continue-watching. Returns false when decryption
     * fails, when the top-level parse throws, or when clearing recent series fails. Failures
     * inside single sections are caught, and the later sections still run.
     */
    private Boolean restoreBackup(String fileUri) {
        try {
            String fileContent = decryptBackup(pin, fileUri);
            // "abc" is the value decryptBackup returns on failure, after it has already shown its
            // own toast.
            if (fileContent.equals("abc")) {
                Log.e("def ", "7");

                return false;
            } else {
                Log.e("def ", "8");
                JSONObject jsonObject = new JSONObject(fileContent);
                Log.e("def ", fileContent);

                Gson mGson = new Gson();
                // Gson maps the object to plain Java values: strings stay strings, numbers become
                // Double, and nested objects become maps. The string casts below work for string
                // values and for missing keys, which give null.
                HashMap<String, Object> mainJson = mGson.fromJson(String.valueOf(jsonObject), HashMap.class);
                String favourites_live = (String) mainJson.get("favourites_live");
                String favourites_movies = (String) mainJson.get("favourites_movies");
                String favourites_series = (String) mainJson.get("favourites_series");
                try {
                    // Each setting is applied only when it is present and non-empty, so an older
                    // or partial backup leaves the current value in place. A value of another type
                    // throws ClassCastException, which is caught for that setting alone.
                    if (mainJson.get("getTheme") != null) {
                        if (!((String) mainJson.get("getTheme")).equals("")) {
                            AppSettings.setTheme((String) mainJson.get("getTheme"), mContext);
                        }
                    }
                } catch (Exception e) {
                }
                try {
                    if (mainJson.get("getLanguage") != null) {
                        if (!((String) mainJson.get("getLanguage")).equals("")) {
                            AppSettings.setLanguage((String) mainJson.get("getLanguage"), mContext);
                        }
                    }
                } catch (Exception e) {
                }
                try {
                    // Only the exact strings "true" and "false" change the flag; any other value
                    // is ignored.
                    if (mainJson.get("getLastPlayedChannel") != null) {
                        String getLastPlayedChannel = (String) mainJson.get("getLastPlayedChannel");
                        if (getLastPlayedChannel != null && getLastPlayedChannel.equals("true")) {
                            AppSettings.setLastPlayedChannel(true, FileBackupActivity.this);
                        } else if (getLastPlayedChannel != null && getLastPlayedChannel.equals("false")) {
                            AppSettings.setLastPlayedChannel(false, FileBackupActivity.this);
                        }
                    }
                } catch (Exception e) {
                }
                try {
                    if (mainJson.get("getPicInPicMode") != null) {
                        String getPicInPicModeChannel = (String) mainJson.get("getPicInPicMode");
                        if (getPicInPicModeChannel != null && getPicInPicModeChannel.equals("true")) {
                            AppSettings.setPicInPic(true, FileBackupActivity.this);
                        } else if (getPicInPicModeChannel != null && getPicInPicModeChannel.equals("false")) {
                            AppSettings.setPicInPic(false, FileBackupActivity.this);
                        }
                    }
                } catch (Exception e) {
                }
                try {
                    if (mainJson.get("getStreamFormat") != null) {
                        if (!((String) mainJson.get("getStreamFormat")).equals("")) {
                            AccountPrefs.setAllowedFormat((String) mainJson.get("getStreamFormat"), mContext);
                        }
                    }
                } catch (Exception e) {
                }
                try {
                    Object shift = mainJson.get("getDataLoadedTime");
                    if (shift != null) {
                        // Parsing through Double accepts both "3" and 3.0, then truncates toward
                        // zero; for example "2.9" becomes 2.
                        AppSettings.setDataLoadedDateShift((int) Double.parseDouble(shift.toString()), mContext);
                    }
                } catch (Exception e) {
                    Log.e("jsdkfjs", e.toString());
                }
                //adding the live fav list
                ArrayList<LiveDataModelClass> favouriteLiveList = null;
                // The stored id string is resolved against the local live catalogue. Existing
                // favourites are cleared and replaced only when at least one stream is found, so
                // an empty or unmatched list keeps the old ones.
                if (liveDbHelper != null && favourites_live != null && !favourites_live.equals("")) {
                    favouriteLiveList = liveDbHelper.getLiveStreamsByIds(favourites_live);
                }
                if (favouriteLiveList != null && favouriteLiveList.size() > 0) {
                    if (liveFavoriteDb != null) {
                        liveFavoriteDb.clear();
                        liveFavoriteDb.saveAll(favouriteLiveList);
                    }
                }
                //adding the movies fav list
                ArrayList<MoviesDataModelClass> favouriteMovieList = null;
                // Movie favourites follow the same rule: they are replaced only when the catalogue
                // lookup finds at least one stream.
                if (moviesDatabase != null && favourites_movies != null && !favourites_movies.equals("")) {
                    favouriteMovieList = moviesDatabase.getStreamsByIds(favourites_movies);
                }
                if (favouriteMovieList != null && favouriteMovieList.size() > 0) {
                    if (movieFarouritesDb != null) {
                        movieFarouritesDb.clearFavourites();
                        movieFarouritesDb.addFavourites(favouriteMovieList);
                    }
                }
                ArrayList<SeriesDataModelClass> favouriteSeriesList = null;
                // Series favourites follow the same rule as well.
                if (seriesDatabase != null && favourites_series != null && !favourites_series.equals("")) {
                    favouriteSeriesList = seriesDatabase.getSeriesByIds(favourites_series);
                }
                if (favouriteSeriesList != null && favouriteSeriesList.size() > 0) {
                    if (seriesFavoriteDb != null) {
                        seriesFavoriteDb.clear();
                        seriesFavoriteDb.saveAll(favouriteSeriesList);
                    }
                }
                //saving the continue watching
                try {
                    // Converts the Gson map back to JSON text and then to a JSONObject so its
                    // index keys can be walked. The "" placeholder cannot be parsed as an object,
                    // so the catch below skips this whole step.
                    Object movies_continue_watching = mainJson.get("movies_continue_watching");
                    JSONObject moviesJson = new JSONObject(mGson.toJson(movies_continue_watching));
                    Iterator<String> iterator = moviesJson.keys();
                    HashMap<String, HashMap<String, String>> moviesWatchList = new HashMap<>();
                    String movieIds = "";
                    // Builds a comma-joined id list and a map from stream id to its two times; a
                    // repeated stream id keeps its last entry. JSONObject.getInt also accepts
                    // numeric strings such as "1200", which is how writeBackup stores them.
                    while (iterator.hasNext()) {
                        HashMap<String, String> movieEntry = new HashMap<>();
                        String key_ = iterator.next();
                        if (moviesJson.get(key_) instanceof JSONObject) {
                            String stream_id = ((JSONObject) moviesJson.get(key_)).getString("stream_id");
                            movieIds = movieIds + stream_id + ",";
                            Integer movie_elapsed_time = ((JSONObject) moviesJson.get(key_)).getInt("movie_elapsed_time");
                            Integer movie_duration = ((JSONObject) moviesJson.get(key_)).getInt("movie_duration");
                            movieEntry.put("movie_elapsed_time", String.valueOf(movie_elapsed_time));
                            movieEntry.put("movie_duration", String.valueOf(movie_duration));
                            moviesWatchList.put(stream_id, movieEntry);
                            Log.e("def ", "12");

                        }
                    }
                    if (!movieIds.equals("")) {
                        // Drops the trailing comma before the catalogue lookup; for example
                        // "12,34," becomes "12,34".
                        movieIds = movieIds.substring(0, movieIds.length() - 1);
                        ArrayList<MoviesDataModelClass> moviesStreams = new ArrayList<>();
                        if (moviesDatabase != null) {
                            moviesStreams = moviesDatabase.getStreamsByIdList(movieIds);
                            if (moviesStreams != null && moviesStreams.size() > 0) {
                                for (int i = 0; i < moviesStreams.size(); i++) {
                                    // Streams are matched back by their id as text. A stream
                                    // without an entry keeps the times the lookup returned.
                                    HashMap<String, String> movieEntry = moviesWatchList.get(String.valueOf(moviesStreams.get(i).getStreamId()));
                                    if (movieEntry != null) {
                                        String movie_elapsed_time = movieEntry.get("movie_elapsed_time");
                                        if (movie_elapsed_time != null && !movie_elapsed_time.isEmpty()) {
                                            try {
                                                // Values are parsed through Double and truncated to
                                                // long; unparsable values fall back to 0.
                                                long elapsedTime = (long) Double.parseDouble(movie_elapsed_time);
                                                moviesStreams.get(i).setFirstSeen(elapsedTime);
                                            } catch (NumberFormatException e) {
                                                e.printStackTrace();
                                                moviesStreams.get(i).setFirstSeen(0);
                                            }
                                        } else {
                                            moviesStreams.get(i).setFirstSeen(0);
                                        }

                                        String movie_duration = movieEntry.get("movie_duration");
                                        if (movie_duration != null && !movie_duration.isEmpty()) {
                                            try {
                                                long duration = (long) Double.parseDouble(movie_duration);
                                                moviesStreams.get(i).setLastSeen(duration);
                                            } catch (NumberFormatException e) {
                                                e.printStackTrace();
                                                moviesStreams.get(i).setLastSeen(0);
                                            }
                                        } else {
                                            moviesStreams.get(i).setLastSeen(0);
                                        }
                                    }
                                }
                            }
                        }
                        // The user's recent movies are deleted and rewritten only when the lookup
                        // found streams; otherwise the existing list stays.
                        if (moviesStreams != null && moviesStreams.size() > 0) {
                            if (movieRecentDatabase != null) {
                                movieRecentDatabase.deleteForCurrentUser();
                                movieRecentDatabase.insertMovies(moviesStreams);
                            }
                        }
                    }
                } catch (Exception e) {
                }
                try {
                    if (recentSeriesDbHelper != null) {
                        // Recent series are removed before the series section is read, so a backup
                        // without matching series entries leaves this list empty. A failure here
                        // makes the whole restore report false.
                        recentSeriesDbHelper.removeAll();
                    }
                } catch (Exception e) {
                    Log.e("def ", "11");

                    return false;
                }
                //restoring the series continue watching

                try {
                    // Same round trip as for movies. Entries are keyed by episode id, so two
                    // entries for one episode keep only the last. seriesIds feeds the catalogue
                    // lookup.
                    Object series_continue_watching_ = mainJson.get("series_continue_watching");
                    JSONObject jsonObjectSeries = new JSONObject(mGson.toJson(series_continue_watching_));
                    Iterator<String> iteratorSeries = jsonObjectSeries.keys();
                    HashMap<String, HashMap<String, String>> seriesWatchList = new HashMap<>();
                    String seriesIds = "";
                    while (iteratorSeries.hasNext()) {
                        HashMap<String, String> episodeEntry = new HashMap<>();
                        String key_ = iteratorSeries.next();
                        if (jsonObjectSeries.get(key_) instanceof JSONObject) {
                            // series_id, episode_num and season_num must parse as ints, and the
                            // string fields must exist. Otherwise getInt or getString throws, and
                            // the catch below abandons the rest of the series step.
                            int series_id = ((JSONObject) jsonObjectSeries.get(key_)).getInt("series_id");
                            seriesIds = seriesIds + series_id + ",";
                            String container_extension = ((JSONObject) jsonObjectSeries.get(key_)).getString("container_extension");
                            String elapsed_time = ((JSONObject) jsonObjectSeries.get(key_)).getString("elapsed_time");
                            String episode_duration_sec = ((JSONObject) jsonObjectSeries.get(key_)).getString("episode_duration_sec");
                            String episode_id = ((JSONObject) jsonObjectSeries.get(key_)).getString("episode_id");
                            String episode_name = ((JSONObject) jsonObjectSeries.get(key_)).getString("episode_name");
                            Integer episode_num = ((JSONObject) jsonObjectSeries.get(key_)).getInt("episode_num");
                            String image = ((JSONObject) jsonObjectSeries.get(key_)).getString("image");
                            String series_main_image = ((JSONObject) jsonObjectSeries.get(key_)).getString("series_main_image");
                            Integer season_num = ((JSONObject) jsonObjectSeries.get(key_)).getInt("season_num");
                            episodeEntry.put("container_extension", container_extension);
                            episodeEntry.put("elapsed_time", elapsed_time);
                            episodeEntry.put("episode_duration_sec", episode_duration_sec);
                            episodeEntry.put("episode_id", episode_id);
                            episodeEntry.put("episode_name", episode_name);
                            episodeEntry.put("episode_num", String.valueOf(episode_num));
                            episodeEntry.put("image", image);
                            episodeEntry.put("series_main_image", series_main_image);
                            episodeEntry.put("season_num", String.valueOf(season_num));
                            episodeEntry.put("series_id", String.valueOf(series_id));
                            seriesWatchList.put(episode_id, episodeEntry);

                        }
                    }

                    if (!seriesIds.equals("")) {
                        seriesIds = seriesIds.substring(0, seriesIds.length() - 1);
                        ArrayList<SeriesDataModelClass> seriesStreams = new ArrayList<>();

                        if (seriesDatabase != null) {
                            seriesStreams = seriesDatabase.getSeriesSummaryByIds(seriesIds);
                            ArrayList<RecentSeriesDataModelClass> recentDB_ = new ArrayList<>();
                            if (seriesStreams != null && seriesStreams.size() > 0) {
                                boolean isFound = false;
                                // For each saved episode, looks up its series in the catalogue
                                // result by id; entries whose series is not found are dropped.
                                for (Map.Entry<String, HashMap<String, String>> mapEntry : seriesWatchList.entrySet()) {
                                    isFound = false;
                                    int pos_ = 0;
                                    int series_id = Integer.parseInt(mapEntry.getValue().get("series_id"));
                                    for (int i = 0; i < seriesStreams.size(); i++) {
                                        // A series id of -1 never matches, so such entries are
                                        // skipped.
                                        if (series_id != -1 && series_id == seriesStreams.get(i).getSeriesId()) {
                                            isFound = true;
                                            pos_ = i;
                                            break;
                                        }
                                    }
                                    if (isFound) {
                                        //adding the details
                                        String modification_date = "";
                                        try {
                                            modification_date = mapEntry.getValue().get("added");
                                        } catch (Exception e) {

                                        }
                                        String containerExt = "";
                                        try {
                                            containerExt = mapEntry.getValue().get("container_extension");
                                        } catch (Exception e) {

                                        }
                                        String elapsedTimeForSeries = "";
                                        try {
                                            elapsedTimeForSeries = mapEntry.getValue().get("elapsed_time");
                                        } catch (Exception e) {

                                        }
                                        String episodeId = "";
                                        try {
                                            episodeId = mapEntry.getValue().get("episode_id");
                                        } catch (Exception e) {

                                        }
                                        String episode_duration_sec = "";
                                        try {
                                            episode_duration_sec = mapEntry.getValue().get("episode_duration_sec");
                                        } catch (Exception e) {

                                        }
                                        String episode_name = "";
                                        try {
                                            episode_name = mapEntry.getValue().get("episode_name");
                                        } catch (Exception e) {

                                        }
                                        String episode_num = "";
                                        try {
                                            episode_num = mapEntry.getValue().get("episode_num");
                                        } catch (Exception e) {

                                        }
                                        String image = "";
                                        try {
                                            image = mapEntry.getValue().get("image");
                                            image = mapEntry.getValue().get("series_main_image");
                                        } catch (Exception e) {

                                        }
                                        String season_num = "";
                                        try {
                                            season_num = mapEntry.getValue().get("season_num");
                                        } catch (Exception e) {

                                        }
                                        String series_id_ = "";
                                        try {
                                            series_id_ = mapEntry.getValue().get("series_id");
                                        } catch (Exception e) {

                                        }
                                        // Rating, cover and title come from the catalogue row
                                        // found at pos_; the episode fields come from the backup
                                        // entry.
                                        String rating = seriesStreams.get(pos_).getCategoryId();
                                        String genre = seriesStreams.get(pos_).getCover();
                                        String title = seriesStreams.get(pos_).getName();
                                        String.valueOf(seriesStreams.get(pos_).getNum());
                                        RecentSeriesDataModelClass recentDBSeries = new RecentSeriesDataModelClass();
                                        // Episode fields go back into the same model fields
                                        // writeBackup read them from: the episode id into the
                                        // series-id field, the season into the backdrop path, the
                                        // episode number into the directory, and the series id
                                        // into the sort index.
                                        recentDBSeries.setSeriesId(episodeId);
                                        recentDBSeries.setTitle(episode_name);
                                        recentDBSeries.setContainerExtension(containerExt);
                                        recentDBSeries.setAddedDate(modification_date);
                                        recentDBSeries.setCategoryId(genre);
                                        // parseInt cannot fail here, because series_id_ was
                                        // written from an int when the entry was built.
                                        recentDBSeries.setSortIndex(Integer.parseInt(series_id_));
                                        // Elapsed time is parsed through Double and truncated to
                                        // long, so "125.0" gives 125. Empty or unparsable values
                                        // become 0.
                                        if (elapsedTimeForSeries != null && !elapsedTimeForSeries.isEmpty()) {
                                            try {
                                                long elapsedTimeLong = (long) Double.parseDouble(elapsedTimeForSeries);
                                                recentDBSeries.setLastModified(elapsedTimeLong);
                                            } catch (NumberFormatException e) {
                                                e.printStackTrace();
                                                recentDBSeries.setLastModified(0);
                                            }
                                        } else {
                                            recentDBSeries.setLastModified(0);
                                        }
                                        recentDBSeries.setRating(rating);
                                        recentDBSeries.setGenre(genre);
                                        recentDBSeries.setBackdropPath(season_num);
                                        recentDBSeries.setDirectory(episode_num);
                                        recentDBSeries.setPlaylistUrl(title);
                                        recentDBSeries.setDuration(episode_duration_sec);
                                        recentDB_.add(recentDBSeries);

                                    }
                                }
                            }
                            //adding the recent database

                            if (recentDB_ != null && recentDB_.size() > 0) {
                                // The user's series records are replaced only when at least one
                                // episode matched a catalogue series.
                                if (recentSeriesDbHelper != null) {
                                    recentSeriesDbHelper.clearUserRecords();
                                    recentSeriesDbHelper.insertAllRecent(recentDB_);
                                }
                            }


                        }
                    }

                } catch (Exception e) {
                    Log.e("hlo", e.toString());
                }

            }
        } catch (Exception e) {
            Log.e("def ", "11");

            return false;
        }

        return true;
    }

    /**
     * Reads the layout encryptAndSave writes: 16 salt bytes, 12 IV bytes, then the ciphertext with
     * its tag up to the end of the stream. It derives the key from the PIN and salt and decrypts
     * with AES-GCM. On any failure it shows a toast and returns "abc", which restoreBackup treats
     * as failure.
     */
    public String decryptBackup(String pin, String fileUri) throws Exception {
        try {
            InputStream inputStream = mContext.getContentResolver().openInputStream(Uri.parse(fileUri));
            // Prepare essentials
            byte[] salt = new byte[16]; // 128-bit salt
            SecureRandom random = new SecureRandom();
            random.nextBytes(salt);

            // Read salt and IV stored ahead of the data
            int saltLength = inputStream.read(salt);
            // Each header part must arrive in one read of exactly its length; a shorter file fails
            // with an IOException, which the catch below turns into a toast.
            if (saltLength != 16) {
                throw new IOException("Failed to read salt");
            }

            byte[] iv = new byte[12]; // 12 bytes for GCM
            int ivLength = inputStream.read(iv);
            if (ivLength != 12) {
                throw new IOException("Failed to read IV");
            }

            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int bytesRead;
            // Everything after the 28 header bytes is ciphertext, copied in 1 KB chunks.
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                byteArrayOutputStream.write(buffer, 0, bytesRead);
            }
            byte[] cipherText = byteArrayOutputStream.toByteArray();
            Log.e("def ", "1");

            SecretKey key = deriveKey(pin, salt);
            // Create GCM parameter spec
            GCMParameterSpec spec = new GCMParameterSpec(128, iv);
            Log.e("def ", "4");

            // Decrypt
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, key, spec);

            // GCM verifies the tag in doFinal, so a wrong PIN, a different salt or altered bytes
            // all end in AEADBadTagException.
            byte[] plainText = cipher.doFinal(cipherText);
            return new String(plainText, StandardCharsets.UTF_8);
        } catch (AEADBadTagException e) {
            Log.e("def ", "5");

            // This exception is thrown if the PIN is wrong or data was tampered with.
            Toast.makeText(this, "Incorrect PIN or data has been tampered with.", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Log.e("def ", "6");

            Toast.makeText(this, "Decryption failed.", Toast.LENGTH_SHORT).show();
        }
        return "abc";
    }

    /**
     * PBKDF2 with HMAC-SHA256, 65536 iterations and a 256-bit output, wrapped as an AES key. The
     * same PIN and salt always give the same key, which is why the salt is stored at the start of
     * the file.
     */
    public SecretKey deriveKey(String pin, byte[] salt) throws Exception {
        PBEKeySpec spec = new PBEKeySpec(pin.toCharArray(), salt, 65536, 256);
        Log.e("def ", "2");

        SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256");
        byte[] key = factory.generateSecret(spec).getEncoded();
        Log.e("def ", "3");

        return new SecretKeySpec(key, "AES");
    }

    //encription

    public Boolean encryptAndSave(String json, String pin, String targetUri) throws Exception {
        // Each backup gets a fresh random salt and IV, so encrypting the same JSON twice gives
        // different files. Java's GCM appends the 16-byte tag to the ciphertext, so the payload
        // holds the salt, the IV, then the ciphertext with its tag.
        try {
            // Prepare essentials
            byte[] salt = new byte[16]; // 128-bit salt
            SecureRandom random = new SecureRandom();
            random.nextBytes(salt);

            SecretKey key = deriveKey(pin, salt);

            byte[] iv = new byte[12]; // 12 bytes for GCM
            SecureRandom randomF = new SecureRandom();
            randomF.nextBytes(iv);
            GCMParameterSpec specF = new GCMParameterSpec(128, iv);

            Cipher cipherFinal = Cipher.getInstance("AES/GCM/NoPadding");
            cipherFinal.init(Cipher.ENCRYPT_MODE, key, specF);

            byte[] cipherText = cipherFinal.doFinal(json.getBytes(StandardCharsets.UTF_8));

            EncryptedPayload payload = new EncryptedPayload(
                    salt,
                    iv,
                    cipherText);

            // The target's scheme picks the writer: "file" for a folder path, "content" for a
            // MediaStore or picker URI. Any other scheme, including none, falls through to false.
            Uri uri = Uri.parse(targetUri);
            String scheme = uri.getScheme();
            if ("file".equalsIgnoreCase(scheme)) {
                return writeBackupFile(this, payload, uri);
            } else if ("content".equalsIgnoreCase(scheme)) {
                return writeBackupToUri(this, payload, uri);
            }
        } catch (Exception e) {

            e.printStackTrace();
            return false;
        }
        return false;
    }

    /**
     * Makes the backup target for folderPath. On Android 10 and later it inserts a MediaStore
     * Files entry with a free display name below the storage root and returns its content URI, or
     * null if the insert fails. Earlier versions get the file URI of the folder itself, or null if
     * the folder does not exist, and writeBackupFile picks the file name there.
     */
    public Uri createBackupUri(Context context, String fileName, String folderPath) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Keep the part of the path below the external storage root
            ArrayList<String> folderNameArray = splitPathSegments(folderPath);
            StringBuilder folderName = new StringBuilder();
            // Rejoins the kept segments with slashes, so ["Download", "Sub"] becomes
            // "Download/Sub". A path at or above the storage root gives an empty relative path.
            if (folderNameArray != null && !folderNameArray.isEmpty()) {
                folderName.append(folderNameArray.remove(0));
                for (String str : folderNameArray) {
                    folderName.append("/").append(str);
                }
            }

            String dirPath = folderName.toString();

            // Splits off the extension at the last dot so a counter can go in front of it.
            int dotIndex = fileName.lastIndexOf(".");
            String namePart = fileName;
            String extPart = "";
            if (dotIndex != -1) {
                namePart = fileName.substring(0, dotIndex);
                extPart = fileName.substring(dotIndex);
            }

            String finalFileName = fileName;
            int counter = 1;
            // Tries the name, then name(1), name(2) and so on until none matches, for example
            // "Backup.txt" then "Backup(1).txt". A name without a dot, such as "Backup", becomes
            // "Backup(1)".
            while (backupFileExists(context, dirPath, finalFileName)) {
                finalFileName = namePart + "(" + counter + ")" + extPart;
                counter++;
            }

            // The entry is created with the chosen name, a text/plain MIME type and the relative
            // folder; writeBackupToUri fills in its bytes later.
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, finalFileName);
            values.put(MediaStore.MediaColumns.MIME_TYPE, "text/plain");
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, dirPath);

            Uri collection = MediaStore.Files.getContentUri("external");
            Uri uri = context.getContentResolver().insert(collection, values);

            Log.e("FileUri", "Created: " + finalFileName + " => " + uri);
            return uri;

        } else {
            File directory = new File(folderPath);
            if (!directory.exists()) return null;
            return Uri.fromFile(directory);
        }
    }

    /**
     * TV restore path. Shows the in-app chooser in "getFile" mode with multi-select on, and passes
     * the picked path as a file URI to the PIN dialog as a download. A null or empty choice starts
     * nothing, though the toast still shows.
     */
    public void pickBackupDirectory(Activity activity) {
        DirectoryChooserDialog directoryPicker = new DirectoryChooserDialog(activity, new DirectoryChooserDialog.DirectoryChooserListener() {
            @Override
            public void onDirectoryChosen(String file) {
                backupDirectory = file;
                if (file != null && !file.isEmpty()) {
                    Uri outPutFilePath = Uri.fromFile(new File(backupDirectory));
                    startPinFlow(FileBackupActivity.this, FileBackupActivity.this, "download", outPutFilePath);

                }
                Toast.makeText(activity, "Chosen directory: " + file, Toast.LENGTH_LONG).show();
            }
        });

        directoryPicker.setMultiSelect(true);

        directoryPicker.chooseDirectory("getFile");
    }

    /**
     * Opens the system document picker for one openable text/plain file; request code 1002 is the
     * code onActivityResult checks for.
     */
    public void openFilePicker() {
        Intent intent;
        intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"text/plain"});
        startActivityForResult(intent, 1002);
    }

    /**
     * Writes the payload into a new file in the folder named by the URI's path, creating the
     * folder first if it does not exist. The first free name is taken. Returns false if creating
     * or writing the file throws.
     */
    public boolean writeBackupFile(Context context, EncryptedPayload payload, Uri uri) {
        try {
            File directory = new File(uri.getPath());
            if (!directory.exists()) {
                directory.mkdirs();
            }

            // Choose a unique filename
            File file;
            int index = 0;
            do {
                // Index 0 gives backup.txt and index 1 gives backup1.txt. The index is raised
                // after each try, so the loop stops at the first name that is not taken.
                String name = (index == 0) ? "backup.txt" : "backup" + index + ".txt";
                file = new File(directory, name);
                index++;
            } while (file.exists());

            // Write data to file
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(payload.salt);
                out.write(payload.iv);
                out.write(payload.cipherText);

            }

            Log.d("SaveRawPath", "Saved to: " + file.getAbsolutePath());
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Writes the payload to a content URI, such as the MediaStore entry from createBackupUri or a
     * picked document. It returns true only after all three parts are written and flushed. A null
     * URI or a null stream gives false, and an opened stream is closed in every case.
     */
    public Boolean writeBackupToUri(Context context, EncryptedPayload payload, Uri uri) {
        OutputStream outputStream = null;
        boolean written = false;
        try {
            if (uri != null) {
                outputStream = context.getContentResolver().openOutputStream(uri);
                if (outputStream != null) {
                    outputStream.write(payload.salt);
                    outputStream.write(payload.iv);
                    outputStream.write(payload.cipherText);
                    outputStream.flush();
                    written = true;
                }
            }
            Log.d("FileDelete", "before Scanned");


        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return written;
    }

    /**
     * Shows the backup popup built from the recording layout. The duration field is hidden, the
     * file name is fixed to "Backup" and locked, and the folder starts from the saved "appBackup"
     * preference, defaulting to /storage/emulated/0/Download. Start creates the target URI and
     * then opens the PIN dialog.
     */
    public void showBackupNamePopup(Activity activity) {
        if (activity != null) {
            RelativeLayout layout = (RelativeLayout) activity.findViewById(R.id.rl_password_verification);
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(LAYOUT_INFLATER_SERVICE);
            View p_v = inflater.inflate(R.layout.live_recording_popup, layout);

            popupWindow = new PopupWindow(activity);
            popupWindow.setContentView(p_v);
            popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            popupWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
            popupWindow.setFocusable(true);

            Button startBackupBt = (Button) p_v.findViewById(R.id.bt_start_recording);
            Button closeBt = (Button) p_v.findViewById(R.id.bt_close);
            EditText etFileName = (EditText) p_v.findViewById(R.id.et_file_name);
            EditText etRecordingDuration = (EditText) p_v.findViewById(R.id.et_duration);
            Button btBrowse = (Button) p_v.findViewById(R.id.bt_browse);
            EditText etBrowse = (EditText) p_v.findViewById(R.id.et_browse);
            etRecordingDuration.setVisibility(View.GONE);
            startBackupBt.setText(getResources().getString(R.string.strat_backup));
            etFileName.setText("Backup");
            etFileName.setEnabled(false);
            // Focus highlights here come from the recording screen's helper, not from this class's
            // FocusAnimationListener.
            startBackupBt.setOnFocusChangeListener(new RecordingController.FocusHighlighter(startBackupBt, activity));
            if (closeBt != null) {
                closeBt.setOnFocusChangeListener(new RecordingController.FocusHighlighter(closeBt, activity));
            }
            if (btBrowse != null) {
                btBrowse.setOnFocusChangeListener(new RecordingController.FocusHighlighter(btBrowse, activity));
            }
            etFileName.requestFocus();
            etBrowse.setEnabled(false);

            SharedPreferences sharedPreferences = activity.getSharedPreferences("appBackup", Context.MODE_PRIVATE);
            String sharedBackupPath = sharedPreferences.getString("appBackup", "/storage/emulated/0/Download");
            etBrowse.setText(sharedBackupPath);
            // The field and backupDirectory start in sync, and the browse listener keeps them in
            // sync when a new folder is picked.
            backupDirectory = sharedBackupPath;
            closeBt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getPopup().dismiss();

                }
            });

            // Browse opens the folder chooser; its result updates etBrowse, backupDirectory and
            // this same preference store.
            btBrowse.setOnClickListener(new BrowseClickListener(FileBackupActivity.this, activity, etBrowse, sharedPreferences));

            startBackupBt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view2) {
                    if (readName()) {
                        // The target is created on this click, before the PIN is known; on Android
                        // 10 and later this already adds the MediaStore entry.
                        backupUri = createBackupUri(activity.getApplicationContext(), etFileName.getText().toString(), backupDirectory);
                        Log.e("hello", backupUri + "");
                        // After 500 ms the name popup is dismissed, then the PIN dialog opens.
                        // Dismissing first matters, because showPinDialog replaces popupWindow,
                        // and getPopup then returns the PIN popup instead.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                getPopup().dismiss();
                                startPinFlow(FileBackupActivity.this, FileBackupActivity.this, "backup", backupUri);
                            }
                        }, 500);
                    }
                }

                private boolean readName() {
                    // Blank or whitespace-only names are refused with a toast; with the field
                    // locked to "Backup" this check passes.
                    if (etFileName.getText().toString().trim().length() == 0) {
                        Toast.makeText(activity, activity.getResources().getString(R.string.input_filename), Toast.LENGTH_LONG).show();
                        return false;
                    }
                    return true;
                }
            });

            popupWindow.showAtLocation(p_v, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * Receives the document picker result; only request 1002 with RESULT_OK and a non-null URI
     * starts the restore PIN flow.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1002 && resultCode == RESULT_OK && data != null) {
            Uri uri = data.getData();  // The URI of the selected file
            if (uri != null) {
                // Handle the file URI here
                startPinFlow(this, this, "download", uri);
            }
        }
    }


    /**
     * Holds the three parts of one encrypted backup in file order; the arrays are kept as passed
     * in.
     */
    public class EncryptedPayload {
        public byte[] salt;
        public byte[] iv;
        public byte[] cipherText;

        public EncryptedPayload(byte[] salt, byte[] iv, byte[] cipherText) {
            this.salt = salt;
            this.iv = iv;
            this.cipherText = cipherText;
        }
    }


    /**
     * Runs writeBackup on the thread pool behind a spinner, with params[0] as the target URI text.
     * Any exception gives false, and the result toast is shown on the main thread.
     */
    @SuppressLint("StaticFieldLeak")
    class BackupTask extends AsyncTask<String, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            AppUtils.showSpinnerDialog(FileBackupActivity.this);
        }

        @Override
        protected Boolean doInBackground(String... params) {
            try {
                return runBackup(FileBackupActivity.this, params[0]);
            } catch (Exception e) {
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            AppUtils.dismissProgress();
            if (aBoolean) {
                Toast.makeText(getContext(), "Backup done success", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getContext(), "Error while uploading backup.", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Runs restoreBackup on the thread pool with params[0] as the file URI text. Unlike BackupTask
     * it shows no spinner, and its toast reports only the boolean result.
     */
    @SuppressLint("StaticFieldLeak")
    class RestoreTask extends AsyncTask<String, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Boolean doInBackground(String... params) {
            try {
                return runRestore(FileBackupActivity.this, params[0]);
            } catch (Exception e) {
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            if (aBoolean) {
                Toast.makeText(getContext(), "BackUp uploaded succefully.", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getContext(), "Error while uploading backup.", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Leaves with a fade transition and sets the dashboard activity's static recreatePending flag.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.fade_out, R.anim.fade_in);
        NewDashboardActivity.recreatePending=true;
    }

    /**
     * Order matters here. ButterKnife.bind fills the button fields before setupFocusListeners and
     * the back icon listener use them, and mContext is set before initRepositories needs it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.applyThemeFromPrefs(FileBackupActivity.this);
        setContentView(R.layout.activity_file_backup);
        ButterKnife.bind(this);
        mContext = FileBackupActivity.this;
        // Initialize data repository
        initRepositories();
        // Setup everything needed for the remote focus
        setupFocusListeners();
        // Used by checkPermissionThen, so it must exist before either main button is clicked.
        permissionHelper = new PermissionHelper(FileBackupActivity.this, this);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Both main buttons go through the permission check with their action name; any other id
     * returns without doing anything.
     */
    @OnClick({R.id.bt_backup_now, R.id.bt_restore_from_cloud})
    public void onViewClicked(View view) {
        String action;
        int id = view.getId();
        if (id == R.id.bt_backup_now) {
            action = "backup";
        } else if (id == R.id.bt_restore_from_cloud) {
            action = "restore";
        } else {
            return;
        }
        checkPermissionThen(action);
    }

    /**
     * Provides visual feedback for focus changes on UI elements
     */
    private class FocusAnimationListener implements View.OnFocusChangeListener {
        private final View targetView;

        public FocusAnimationListener(View view) {
            this.targetView = view;
        }

        @Override
        @SuppressLint("ResourceType")
        public void onFocusChange(View view, boolean hasFocus) {
            // Styling depends on the view's tag: "1", "2", "8" and "9" mark buttons and "et_pin"
            // the PIN field. Gaining focus scales tagged views to 1.05 over 150 ms and switches
            // their background. Losing focus always scales back to 1.0, whether the view is tagged
            // or not.
            final float newFocus = 1.05f;
            final float newUnFocus = 1.0f;

            if (!hasFocus) {
                // Item has lost focus

                // Scale back to normal size
                animateScaleX(newUnFocus);
                animateScaleY(newUnFocus);

                // Restore the background of buttons tagged "1" and "2"
                if (targetView != null && targetView.getTag() != null &&
                        (targetView.getTag().equals("1") || targetView.getTag().equals("2"))) {
                    targetView.setBackgroundResource(R.drawable.shape_bt_unfocus);
                }

                // Restore the background and text color of buttons tagged "8" and "9"
                if (targetView != null && targetView.getTag() != null &&
                        (targetView.getTag().equals("8") || targetView.getTag().equals("9"))) {
                    targetView.setBackgroundResource(R.drawable.shape_bt_unfocus);
                    // The cast requires that the tags "8" and "9" are set only on Buttons.
                    Button btItem = (Button) targetView;
                    btItem.setTextColor(getResources().getColor(R.color.black));
                }

                // Restore the pin field background
                if (targetView != null && targetView.getTag() != null &&
                        (targetView.getTag().equals("et_pin"))) {
                    targetView.setBackgroundResource(R.drawable.shape_login_fields2);
                }

            } else {
                // Item has gained focus

                // Scale up and highlight buttons tagged "1", "2", "8" and "9"
                if (targetView != null && targetView.getTag() != null &&
                        (targetView.getTag().equals("1") || targetView.getTag().equals("2")
                                || targetView.getTag().equals("8") || targetView.getTag().equals("9"))) {
                    // All four button tags get the same focused background and white text; the
                    // cast requires these tags to be on Buttons.
                    animateScaleX(newFocus);
                    animateScaleY(newFocus);
                    targetView.setBackgroundResource(R.drawable.shape_button_focus);
                    Button btItem = (Button) targetView;
                    btItem.setTextColor(getResources().getColor(R.color.white));
                }

                // Scale up and highlight the pin field
                if (targetView != null && targetView.getTag() != null &&
                        (targetView.getTag().equals("et_pin"))) {
                    animateScaleX(newFocus);
                    animateScaleY(newFocus);
                    targetView.setBackgroundResource(R.drawable.shape_login_fields_focused1);
                }


            }
        }

        /**
         * Each call starts its own 150 ms animator from the view's current scale, so a quick focus
         * change begins a new animation from wherever the last one stopped.
         */
        private void animateScaleX(float scale) {
            ObjectAnimator scaleAnimation = ObjectAnimator.ofFloat(targetView, "scaleX", scale);
            scaleAnimation.setDuration(150);
            scaleAnimation.start();
        }

        private void animateScaleY(float scale) {
            ObjectAnimator scaleAnimation = ObjectAnimator.ofFloat(targetView, "scaleY", scale);
            scaleAnimation.setDuration(150);
            scaleAnimation.start();
        }
    }
}
