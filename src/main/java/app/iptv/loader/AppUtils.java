/*
 * Helpers shared by the app's screens: they show and dismiss dialogs, toasts and snackbars, add
 * the current media item to a stored playlist, format dates and parse numbers, build stream URLs
 * and start the player activities. They also reload EPG data and reset the local media databases
 * before sending the user back to the import screen. Most of the state is kept in static fields.
 * showPlaylistPopup stores the selected item's details, and addToPlaylist later reads them.
 * progressDialog holds whichever progress dialog was opened last, and the dismiss helpers act only
 * on that one. Two nested focus listeners scale buttons and change their colours for remote or
 * keyboard navigation.
 */
package app.iptv.loader;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.normenix.player.R;
import com.normenix.player.activities.ImportActivity;
import com.normenix.player.activities.LiveSubcategoryActivity;
import com.normenix.player.activities.LockActivity;
import com.normenix.player.activities.LoginActivity;
import com.normenix.player.activities.NewDashboardActivity;
import com.normenix.player.activities.PlayListSubCatActivity;
import com.normenix.player.ijkplayer.activities.SeriesPLayerActivity;
import com.normenix.player.exoplayer.ExoPlayerVodActivity;
import com.normenix.player.ijkplayer.activities.VodPlayerActivity;
import com.normenix.player.modelClass.MovieSeriesCategriesModelClass;
import com.normenix.player.modelClass.PasswordModel;
import com.normenix.player.utils.MxPlayerClass;
import com.normenix.player.utils.VLCPlayerClass;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.snackbar.Snackbar;

import adapters.SeriesCategoryAdapter2;
import app.data.LiveCategoryCache;
import app.data.MovieCategoryCache;
import app.data.MovieDataCache;
import app.data.MovieSeriesCache;
import app.data.SeriesCategoryCache;
import app.database.AccountPrefs;
import app.database.AppSettings;
import app.database.BackdropDbHelper;
import app.database.LiveDbHelper;
import app.database.MoviesDatabase;
import app.database.PasswordDatabase;
import app.database.PlaylistDb;
import app.database.SeriesDatabase;
import model.EpgProgram;
import recording.RecordingController;
import epg.EpgLoader;

import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * All members are static, so every caller shares the same dialogs, the same playlist database
 * handle and the same pending item details; this works only when one such popup is used at a time.
 */
public class AppUtils {
    public static AsyncTask backgroundTask;
    public static AsyncTask pendingTask;
    public static AsyncTask currentTask;
    static Button submitButton;
    static AlertDialog passwordDialog;
    static Button closeButton;
    /**
     * Shared by showProgressBarDialog and showSpinnerDialog. Opening a second dialog overwrites
     * this reference, so dismissProgress can reach only the dialog opened most recently.
     */
    private static Dialog progressDialog;
    /**
     * The playlist picker, and the "new playlist" dialog opened from it. Inner listeners reach
     * both through the static getters below instead of capturing locals.
     */
    private static Dialog playlistDialog, createPlaylistDialog;
    private static PlaylistDb playlistDb;
    /**
     * Result of the latest playlist query. refreshPlaylistList replaces it each time it runs.
     */
    private static ArrayList<MovieSeriesCategriesModelClass> playlistItems;
    /**
     * streamId and the string fields below describe the item waiting to be added. They are written
     * only by showPlaylistPopup and read by addToPlaylist, so they always hold the values from the
     * most recent popup call.
     */
    private static int streamId;
    static int parentId;
    private static String itemName = "";
    private static String itemType = "";
    private static String containerExt = "";
    private static String imageUrl = "";
    private static RecyclerView playlistRecycler;
    private static String seriesTitle = "";
    private static String seriesCover = "";
    private static String seasonNum = "";
    private static String episodeNum = "";
    private static String episodeTitle = "";
    private static String extraInfo = "";
    private static String seriesInfo = "";
    private static String releaseDate = "";
    private static String rating = "";

    /**
     * A fixed span of 7, whatever the screen size; getColumnCount is the variant that depends on
     * the screen width.
     */
    public static int getGridSpanCount() {
        return 7;
    }

    /**
     * Not cancelable, so Back cannot close it; the caller must call dismissProgress or
     * dismissProgressAndClear when the work finishes.
     */
    public static void showProgressBarDialog(Activity activity) {
        progressDialog = new Dialog(activity);
        progressDialog.setContentView(R.layout.smiple_progressbar);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        progressDialog.getWindow().setGravity(Gravity.CENTER);
        progressDialog.setCancelable(false);
        progressDialog.show();

    }

    /**
     * Same setup as the plain progress dialog, but this one can be cancelled with Back, and that
     * leaves progressDialog still pointing at the closed dialog.
     */
    public static void showSpinnerDialog(Activity activity) {
        progressDialog = new Dialog(activity);
        progressDialog.setContentView(R.layout.spinkitanimation);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        progressDialog.getWindow().setGravity(Gravity.CENTER);
        progressDialog.setCancelable(true);
        progressDialog.show();

    }

    /**
     * Stores the item arguments in the static fields first, because addToPlaylist runs later from
     * the list without receiving them again. Then it builds the picker dialog, wires the "new
     * playlist" link and fills the list from the database before showing it.
     */
    public static void showPlaylistPopup(final Context context, int stream_id, String name, String type, String container_extention, String image_url,
                                         String series_name, String cover, String season, String episode_number, String episode_name, String stream_info, String info, String release_date, String rating, int parent_id) {
        streamId = stream_id;
        itemName = name;
        itemType = type;
        parentId = parent_id;
        containerExt = container_extention;
        imageUrl = image_url;
        seriesTitle = series_name;
        seriesCover = cover;
        seasonNum = season;
        episodeNum = episode_number;
        episodeTitle = episode_name;
        extraInfo = stream_info;
        seriesInfo = info;
        releaseDate = release_date;
        AppUtils.rating = rating;

        // The database helper is created lazily once and reused by later popups and by
        // addToPlaylist.
        if (playlistDb == null) {
            playlistDb = new PlaylistDb(context);
        }

        playlistDialog = new Dialog(context, R.style.AlertDialogCustom);
        playlistDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        playlistDialog.setCancelable(true);
        playlistDialog.setContentView(R.layout.playlist_popup);

        playlistRecycler = playlistDialog.findViewById(R.id.playlist_recyclerView);

        TextView newPlaylist = playlistDialog.findViewById(R.id.tv_new_playlist);

        // Hides the picker rather than dismissing it, so the same instance can be shown again
        // after a playlist is created.
        newPlaylist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                getPlaylistDialog().hide();
                setCreatePlaylistDialog(new Dialog(context));
                getCreatePlaylistDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
                getCreatePlaylistDialog().setCancelable(true);
                getCreatePlaylistDialog().setContentView(R.layout.create_new_playlist_alertbox);
                Button btncreate = getCreatePlaylistDialog().findViewById(R.id.btn_create);
                Button btncancel = getCreatePlaylistDialog().findViewById(R.id.btn_cancel);
                btncancel.setOnFocusChangeListener(new TextFocusListener(btncancel, btncancel, context));
                btncreate.setOnFocusChangeListener(new TextFocusListener(btncreate, btncreate, context));
                EditText etCreate = getCreatePlaylistDialog().findViewById(R.id.et_create_playlist);

                btncancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getCreatePlaylistDialog().dismiss();
                    }
                });

                btncreate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String text = etCreate.getText().toString().trim();
                        // A trimmed empty name shows an inline error on the field and leaves the
                        // dialog open.
                        if (text.isEmpty()) {
                            etCreate.setError("Please enter the new playlist name");
                        } else {
                            // Duplicate names are rejected first. After that, createPlaylist must
                            // return a positive id to count as success, and any other value shows
                            // the error toast.
                            if (!getPlaylistDb().playlistExists(text)) {
                                if (getPlaylistDb().createPlaylist(text) > 0) {
                                    AppUtils.showToast(context,"Playlist Successfully Created");
                                    getCreatePlaylistDialog().dismiss();
                                    // On success the hidden picker is shown again and its list is
                                    // reloaded, so the new playlist appears without reopening the
                                    // popup.
                                    if (getPlaylistDialog() != null) {
                                        getPlaylistDialog().show();
                                    }
                                    refreshPlaylists(context);
                                } else {
                                    AppUtils.showToast(context,"Error : On creating playlist,please try again");
                                }
                            } else {
                                AppUtils.showToast(context,"Already exist,please try different name");
                            }
                        }
                    }
                });
                // Exceptions from setting the transparent window background are ignored, so the
                // dialog still shows, only with its default background.
                try {
                    getCreatePlaylistDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                } catch (Exception e) {
                }
                getCreatePlaylistDialog().show();
            }
        });
        // The list is filled before show(), so the dialog appears already populated.
        refreshPlaylistList(context);
        playlistDialog.show();
        try {
            playlistDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        } catch (Exception e) {

        }
    }

    /**
     * Sets a vertical layout manager each time it runs. The adapter is replaced only when the
     * query returns at least one playlist; an empty or null result leaves the previous adapter in
     * place. The adapter is also given playlistDialog, which allows a row to close the picker.
     */
    @SuppressLint("WrongConstant")
    private static void refreshPlaylistList(Context mContext) {
        if (playlistRecycler != null) {
            playlistRecycler.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));

            playlistItems = playlistDb.getPlaylists();
            if (playlistItems != null && playlistItems.size() > 0) {
                RecyclerView.Adapter adapter = new SeriesCategoryAdapter2(mContext, playlistItems, playlistDialog);
                playlistRecycler.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Casts the context to Activity and anchors on AppState.rootView, which must already be
     * set. A null or empty status keeps the layout's own text.
     */
    public static void showSnackbar(Context context, String status) {
        Snackbar snackbar = Snackbar.make(AppState.rootView, "", Snackbar.LENGTH_LONG);
        View customSnackView = ((Activity) context).getLayoutInflater().inflate(R.layout.layout_snakebar, null);

        // The Snackbar's own background is made transparent and its padding removed. The custom
        // view is inserted at index 0, so the inflated layout supplies all of the visible styling.
        snackbar.getView().setBackgroundColor(Color.TRANSPARENT);
        Snackbar.SnackbarLayout snackbarLayout = (Snackbar.SnackbarLayout) snackbar.getView();
        snackbarLayout.setPadding(0, 0, 0, 0);
        snackbarLayout.addView(customSnackView, 0);
        TextView tvComment = customSnackView.findViewById(R.id.tv_epg_status);
        if (status != null && !status.isEmpty() && !status.equals("")) {
            tvComment.setText(status);
        }

        snackbar.show();
    }

    /**
     * Shows nothing when the context is null or the message is empty.
     */
    public static void showToastIfNotEmpty(Context c, String str_toast) {
        if (c != null && str_toast != "" && !str_toast.isEmpty()) {
            Toast.makeText(c, str_toast, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the toast without any check, so the caller must pass a non-null context.
     */
    public static void showToast(Context c, String str_toast) {

        Toast.makeText(c, str_toast, Toast.LENGTH_SHORT).show();


    }

    /**
     * The getters and setter below let the anonymous listeners in showPlaylistPopup read the
     * current static dialogs and database at click time instead of capturing them when the
     * listener is created.
     */
    static Dialog getPlaylistDialog() {
        return playlistDialog;
    }

    static Dialog getCreatePlaylistDialog() {
        return createPlaylistDialog;
    }

    static PlaylistDb getPlaylistDb() {
        return playlistDb;
    }

    static void setCreatePlaylistDialog(Dialog cPlaylistDialog) {
        createPlaylistDialog = cPlaylistDialog;
    }

    static void refreshPlaylists(Context context) {
        refreshPlaylistList(context);
    }

    /**
     * Adds the item stored by showPlaylistPopup to the named playlist and reports the outcome in
     * one toast. The playlistName, playlistId and dialog parameters come from the caller; every
     * other value comes from the static fields.
     */
    public static void addToPlaylist(Context context, String playlistName, String playlistId, Dialog dialog) {
        if (playlistDb == null) {
            playlistDb = new PlaylistDb(context);
        }

        long id;
        String status = "";

        // Duplicates are detected by playlist name plus streamId only, so the same stream cannot
        // be added twice to one playlist even under a different type.
        if (!playlistDb.isInPlaylist(playlistName, streamId)) {

            // The type is compared case-insensitively. "series" uses the episode-aware insert, and
            // "movie" or any other type uses the movie insert.
            if (itemType.equalsIgnoreCase("movie")) {
                id = playlistDb.addMovieToPlaylist(itemName, itemType, streamId, containerExt, imageUrl, playlistName, playlistId, parentId, extraInfo);
            } else if (itemType.equalsIgnoreCase("series")) {
                id = playlistDb.addSeriesToPlaylist(playlistName, playlistId, streamId, itemName, containerExt, seriesTitle, seasonNum, episodeNum, seriesCover, seriesInfo, episodeTitle, releaseDate, rating, itemType, parentId, extraInfo);
            } else {
                id = playlistDb.addMovieToPlaylist(itemName, itemType, streamId, containerExt, imageUrl, playlistName, playlistId, parentId, extraInfo);
            }
            // A positive row id means the insert worked. The picker is closed if it exists;
            // otherwise the dialog the caller passed is closed.
            if (id > 0) {
                if (playlistDialog != null) {
                    playlistDialog.dismiss();
                } else if (dialog != null) {
                    dialog.dismiss();
                }
                status = "Added to " + playlistName + " Playlist";
            } else {
                status = "Error on Adding to Playlist";
            }
        } else {
            status = "Already added in this playlist";
        }
        showToast(context,status);
    }

    public static void changeAppIcon(Context context) {
        Log.d("TAG", "changeAppIcon");
    }

    /**
     * Turns the current time into a Date.toString() string and runs it through formatDate, so it
     * returns dd/MM/yyyy, or an empty string if that parse fails.
     */
    public static String getCurrentDate() {
        Calendar calendar = Calendar.getInstance();
        String cDate = calendar.getTime().toString();
        cDate = AppUtils.formatDate(cDate);
        return cDate;
    }

    /**
     * Expects the Date.toString() layout (weekday, month, day, time, zone, year) in US English and
     * returns it as dd/MM/yyyy. Any exception, including a parse failure, is printed and yields an
     * empty string.
     */
    public static String formatDate(String date) {
        String formate = "";
        DateFormat df = new SimpleDateFormat("EEE MMM dd HH:mm:ss z yyyy", Locale.US);
        try {
            Date dd = df.parse(date);
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            formate = sdf.format(dd);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return formate;
    }

    /**
     * Same input layout as formatDate, but the output uses the full month name and starts with a
     * leading space because of the pattern. Only ParseException is caught; on that failure it
     * returns an empty string.
     */
    public static String formatDateLong(String date) {
        String formate = "";
        DateFormat df = new SimpleDateFormat("EEE MMM dd HH:mm:ss z yyyy", Locale.US);
        try {
            Date dd = df.parse(date);
            SimpleDateFormat sdf = new SimpleDateFormat(" MMMM dd,yyyy");
            formate = sdf.format(dd);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return formate;
    }

    /**
     * For example "42" gives 42, while "4.2", "abc" or null give -1, because Integer.parseInt
     * reports each of these with NumberFormatException.
     */
    public static int parseIntOrMinusOne(String str) {
        try {
            return Integer.parseInt(str);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * Same parsing as parseIntOrMinusOne, but bad input gives 0, so a caller cannot tell a real
     * zero from a failed parse.
     */
    public static int parseIntOrZero(String str) {
        try {
            return Integer.parseInt(str);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * For example, 1920 px wide at density 2.0 is 960 dp; divided by 180 that is 5.33, truncated
     * to 5 columns. Screens narrower than 180 dp get 0 columns.
     */
    public static int getColumnCount(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Screen width in dp divided by the width of one column
        return (int) (displayMetrics.widthPixels / displayMetrics.density / 180.0f);
    }

    /**
     * Safe to call when no dialog was ever shown. The reference is kept, so a later call only
     * checks isShowing again.
     */
    public static void dismissProgress() {
        if (progressDialog != null) {
            if (progressDialog.isShowing())
                progressDialog.dismiss();
        }
    }

    /**
     * Clears the reference only when the dialog was showing. Any exception during dismissal is
     * logged and not thrown.
     */
    public static void dismissProgressAndClear() {
        try {
            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
            }
        } catch (Exception e) {
            Log.e("UtilClass", "Error while dismissing progress dialog", e);
        }
    }

    /**
     * Returns true when there is any active network, even one that is not yet connected. Any
     * exception, such as a null context, is also treated as online.
     */
    public static boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            return networkInfo != null;
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * A null context or an unknown package gives false. GET_ACTIVITIES only asks for more detail
     * in the lookup; what counts is whether the name resolves.
     */
    public static boolean isPackageInstalled(String packagename, Context context) {
        if (context != null) {
            PackageManager pm = context.getPackageManager();
            try {
                pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * The device counts as a TV if any one of three signals matches: TV UI mode, the television
     * feature, or the leanback software feature.
     */
    public static boolean isTelevision(Context context) {
        UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        PackageManager packageManager = context.getPackageManager();
        return (uiModeManager != null && uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION) ||
                packageManager.hasSystemFeature(PackageManager.FEATURE_TELEVISION) ||
                packageManager.hasSystemFeature("android.software.leanback");
    }

    /**
     * Maps a signed hour offset string to its index in a list from -12 to +12: "-12" gives 0, "+5"
     * gives 17, "+12" gives 24. "0" and any unmatched text, such as "5" without a sign or "+13",
     * fall back to 12. A null argument throws in the string switch.
     */
    public static int getTimezoneIndex(String timeZone) {
        switch (timeZone) {
            case "-12":
                return 0;
            case "-11":
                return 1;
            case "-10":
                return 2;
            case "-9":
                return 3;
            case "-8":
                return 4;
            case "-7":
                return 5;
            case "-6":
                return 6;
            case "-5":
                return 7;
            case "-4":
                return 8;
            case "-3":
                return 9;
            case "-2":
                return 10;
            case "-1":
                return 11;
            case "0":
                return 12;
            case "+1":
                return 13;
            case "+2":
                return 14;
            case "+3":
                return 15;
            case "+4":
                return 16;
            case "+5":
                return 17;
            case "+6":
                return 18;
            case "+7":
                return 19;
            case "+8":
                return 20;
            case "+9":
                return 21;
            case "+10":
                return 22;
            case "+11":
                return 23;
            case "+12":
                return 24;
            default:
                return 12;
        }
    }

    /**
     * Only the space character is replaced; for example "a b c" becomes "a%20b%20c". Other
     * characters are left as they are, and a null url throws.
     */
    public static String encodeSpacesInUrl(String url) {
        return url.replaceAll(" ", "%20");
    }

    /**
     * Two-stage EPG reload. This task wipes the stored EPG and downloads fresh programs in the
     * background. If any programs arrive, onPostExecute starts a second task that writes them to
     * the database.
     */
    static class EpgRefreshTask extends AsyncTask<Void, Boolean, Boolean> {

        Context context;
        EpgLoader epgLoader;
        LiveDbHelper epgDb;
        private ArrayList<EpgProgram> epgItems;

        /**
         * The database helper is created here on the calling thread, so doInBackground can use it
         * right away.
         */
        public EpgRefreshTask(Context context) {
            this.context = context;
            epgDb = new LiveDbHelper(context);
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Boolean doInBackground(final Void... params) {
            // The old EPG is cleared before the download starts, so if loading fails or returns
            // nothing, the table stays empty until the next reload.
            if (epgDb != null) {
                epgDb.clearEpg();
            }
            epgLoader = new EpgLoader();
            epgLoader.load(context);
            epgItems = epgLoader.getPrograms();
            // Success means at least one program was returned. Null or an empty list counts as
            // failure, and onPostExecute then records the EPG status as "0".
            if (epgItems != null && epgItems.size() > 0) {
                Log.e("TAG1", "epgTrue");
                return true;
            } else {
                Log.e("TAG1", "epgfalse");
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (result == true) {

                // Declared inside onPostExecute so that it can reach the outer task's epgDb and
                // epgItems through EpgRefreshTask.this.
                class EpgSyncTask extends AsyncTask<String, Integer, Boolean> {

                    Context context = null;
                    private volatile boolean running = true;
                    /**
                     * Read when the task is constructed, on the main thread, after the outer task
                     * has already confirmed the list is non-empty.
                     */
                    final int epgCount = getEpgItems(EpgRefreshTask.this).size();

                    EpgSyncTask(Context c) {
                        context = c;
                    }

                    @Override
                    protected void onPreExecute() {

                    }

                    /**
                     * Saves the whole program list in one call, then marks the EPG status "1" so
                     * the rest of the app sees the data as loaded. If epgDb is null, both steps
                     * are skipped.
                     */
                    @Override
                    protected Boolean doInBackground(String... urls) {

                        int myProgress = 0;
                        publishProgress(myProgress);

                        if (epgDb != null) {
                            epgDb.saveEpgPrograms(getEpgItems(EpgRefreshTask.this));
                            Log.e("TAG1", "addEpg");
                            AppSettings.setEpgApiStatus("1", context);
                        }
                        return true;
                    }

                    @Override
                    protected void onProgressUpdate(Integer... progress) {

                    }

                    /**
                     * showSnackbar casts this context to Activity and needs AppState.rootView, so
                     * the task must be started with an Activity context.
                     */
                    @Override
                    protected void onPostExecute(Boolean result) {
                        AppUtils.showSnackbar(context, context.getResources().getString(R.string.epg_refresh_done));
                        int count = getEpgItems(EpgRefreshTask.this).size();
                    }


                    @Override
                    protected void onCancelled() {
                        running = false;
                    }
                }
                // Runs on the thread pool rather than the serial executor, so it is not queued
                // behind other AsyncTasks. An exception while starting it is ignored.
                try {
                    new EpgSyncTask(context).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } catch (Exception e) {

                }
            } else {
                // Records that no EPG was loaded. The table was already cleared in doInBackground.
                AppSettings.setEpgApiStatus("0", context);

            }
        }

        /**
         * Static accessor that lets the local EpgSyncTask read the outer task's private program
         * list.
         */
        static ArrayList getEpgItems(EpgRefreshTask epgRefreshTask) {
            return epgRefreshTask.epgItems;
        }

    }

    /**
     * Starts the reload and returns at once; results arrive later through the status setting and
     * the snackbar.
     */
    public static void loadEpgData(Context context) {
        new EpgRefreshTask(context).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    /**
     * Formats the current time with the pattern saved under "timeFormat" in the "timeFormat"
     * preferences, or AppState.defaultTimeFormat if none is saved. A null context or an invalid
     * pattern gives an empty string.
     */
    public static String getCurrentTimeFormatted(Context context) {
        String dateFormate = "";
        try {
            if (context != null) {
                SharedPreferences timePreferences = context.getSharedPreferences("timeFormat", Context.MODE_PRIVATE);
                String timePattern = timePreferences.getString("timeFormat", AppState.defaultTimeFormat);
                SimpleDateFormat formatter = new SimpleDateFormat(timePattern, Locale.US);
                dateFormate = formatter.format(new Date());
            }
        } catch (Exception e) {

        }
        return dateFormate;
    }

    /**
     * Builds base + "movie/" + user + "/" + password + "/" + id + "." + extension; for example,
     * stream 42 with extension "mkv" ends in "/42.mkv". It uses the account username and password,
     * unlike buildStreamUrl.
     */
    public static String buildMovieUrl(Context context, int streamId, String containerExtension, String type) {
        String url = AccountPrefs.getUrl(context) + "movie/" + AccountPrefs.getUsername(context) + "/" + AccountPrefs.getPassword(context) + "/";
        url = url + streamId + "." + containerExtension;
        return url;
    }


    /**
     * Two player strings are recognised, compared case-insensitively, and each selects its own
     * wrapper activity. Any other value returns without starting anything.
     */
    public static void openExternalPlayer(Context context, int streamId, String containerExtension, String player, String type) {
        Intent intent = null;
        if (player.equalsIgnoreCase("vlc")) {
            intent = new Intent(context, VLCPlayerClass.class);
        } else if (player.equalsIgnoreCase("mx")) {
            intent = new Intent(context, MxPlayerClass.class);
        } else {
            return;
        }
        intent.putExtra("OPENED_STREAM_ID", streamId);
        intent.putExtra("container_extention", containerExtension);
        intent.putExtra("type", type);
        context.startActivity(intent);

    }

    /**
     * Focus effect chosen by the view's tag. Tags "1" and "2" scale the button and swap its
     * background and text colour. Tag "3" only scales it. The two password-button tags also
     * re-apply the saved theme first. Views with no tag or another tag get no change when focused.
     */
    public static class ButtonFocusListener implements View.OnFocusChangeListener {
        private View view;
        private Context context;
        private Activity activity;

        public ButtonFocusListener(View view) {
            this.view = view;
        }

        public ButtonFocusListener(View view, Activity activity) {
            this.view = view;
            this.activity = activity;
        }

        public ButtonFocusListener(View view, Context context) {
            this.view = view;
            this.context = context;
        }

        /**
         * The text-colour branches read resources through the context field, so only the (View,
         * Context) constructor gives those tags what they need.
         */
        @Override
        @SuppressLint("ResourceType")
        public void onFocusChange(View view, boolean hasFocus) {
            if (hasFocus) {
                float scaleX = 1f;
                float scaleY = 1f;
                if (hasFocus) {
                    scaleX = 1.12f; // Increase the scale when the button gains focus
                    scaleY = 1.12f; // Increase the scale when the button gains focus
                }
                int bgReource = R.drawable.shape_button_focus;
                int color = R.color.white;
                // A focused button grows to 1.12 times its size over 150 ms; on a 100 px button
                // that is 112 px. It uses the shared focus background and white text.
                if (this.view != null && this.view.getTag() != null && this.view.getTag().equals("1")) {
                    animateScaleX(scaleX);
                    animateScaleY(scaleY);
                    view.setBackgroundResource(bgReource);
                    ((Button) this.view).setTextColor(context.getResources().getColor(color));
                } else if (this.view != null && this.view.getTag() != null && this.view.getTag().equals("2")) {
                    animateScaleX(scaleX);
                    animateScaleY(scaleY);
                    view.setBackgroundResource(bgReource);
                    ((Button) this.view).setTextColor(context.getResources().getColor(color));
                } else if (this.view != null && this.view.getTag() != null && this.view.getTag().equals("3")) {
                    animateScaleX(scaleX);
                    animateScaleY(scaleY);
                } else if (this.view != null && this.view.getTag() != null && this.view.getTag().equals("bt_pswd_submit")) {
                    Activity activity = null;
                    if (context instanceof NewDashboardActivity) {
                        activity = (NewDashboardActivity) context;
                    } else if (context instanceof PlayListSubCatActivity) {
                        activity = (PlayListSubCatActivity) context;
                    } else if (context instanceof LiveSubcategoryActivity) {
                        activity = (LiveSubcategoryActivity) context;
                    }
                    if (activity != null) {
                        applyThemeFromPrefs(activity);
                    }
                    animateScaleX(scaleX);
                    animateScaleY(scaleY);
                    this.view.setBackgroundResource(bgReource);
                    ((Button) view).setTextColor(context.getResources().getColor(color));
                } else if (this.view != null && this.view.getTag() != null && this.view.getTag().equals("bt_pswd_close")) {
                    Activity activity = null;
                    if (context instanceof NewDashboardActivity) {
                        activity = (NewDashboardActivity) context;
                    } else if (context instanceof PlayListSubCatActivity) {
                        activity = (PlayListSubCatActivity) context;
                    } else if (context instanceof LiveSubcategoryActivity) {
                        activity = (LiveSubcategoryActivity) context;
                    }
                    if (activity != null) {
                        applyThemeFromPrefs(activity);
                    }
                    animateScaleX(scaleX);
                    animateScaleY(scaleY);
                    this.view.setBackgroundResource(bgReource);
                    ((Button) view).setTextColor(context.getResources().getColor(color));
                }
            } else {
                if (hasFocus) {
                    return;
                }

                // Losing focus always animates the scale back to 1.0, whatever the tag, so an
                // untagged view that was never enlarged still gets an animation to its current
                // size.
                float scaleX = 1.0f; // Reset the scale when the button loses focus
                float scaleY = 1.0f;
                animateScaleX(scaleX);
                animateScaleY(scaleY);
                int bgReource = R.drawable.shape_bt_unfocus;
                int color = R.color.black;
                // The checks for tags "1" and "2" are separate ifs and are not chained to the
                // later branches, but a tag can match only one of them, so only one branch runs.
                if (this.view != null && this.view.getTag() != null && this.view.getTag().equals("1")) {
                    view.setBackgroundResource(bgReource);
                    ((Button) this.view).setTextColor(context.getResources().getColor(R.color.black));
                }
                if (this.view != null && this.view.getTag() != null && this.view.getTag().equals("2")) {
                    view.setBackgroundResource(bgReource);
                    ((Button) this.view).setTextColor(context.getResources().getColor(R.color.black));
                }
                if (this.view != null && this.view.getTag() != null && this.view.getTag().equals("3")) {
                    view.setBackgroundResource(bgReource);
                } else if (this.view != null && this.view.getTag() != null && this.view.getTag().equals("bt_pswd_submit")) {
                    Activity activity = null;
                    if (context instanceof NewDashboardActivity) {
                        activity = (NewDashboardActivity) context;
                    } else if (context instanceof PlayListSubCatActivity) {
                        activity = (PlayListSubCatActivity) context;
                    } else if (context instanceof LiveSubcategoryActivity) {
                        activity = (LiveSubcategoryActivity) context;
                    }
                    if (activity != null) {
                        applyThemeFromPrefs(activity);
                    }
                    animateScaleX(scaleX);
                    animateScaleY(scaleY);
                    this.view.setBackgroundResource(bgReource);
                    ((Button) view).setTextColor(context.getResources().getColor(color));
                } else if (this.view != null && this.view.getTag() != null && this.view.getTag().equals("bt_pswd_close")) {
                    Activity activity = null;
                    if (context instanceof NewDashboardActivity) {
                        activity = (NewDashboardActivity) context;
                    } else if (context instanceof PlayListSubCatActivity) {
                        activity = (PlayListSubCatActivity) context;
                    } else if (context instanceof LiveSubcategoryActivity) {
                        activity = (LiveSubcategoryActivity) context;
                    }
                    if (activity != null) {
                        applyThemeFromPrefs(activity);
                    }
                    animateScaleX(scaleX);
                    animateScaleY(scaleY);
                    this.view.setBackgroundResource(bgReource);
                    ((Button) view).setTextColor(context.getResources().getColor(color));
                }
            }
        }

        /**
         * Animates the view given to the constructor, not the view passed to onFocusChange; the
         * two are the same only when the listener is attached to the view it was built with.
         */
        private void animateScaleX(float scale) {
            ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(view, "scaleX", scale);
            scaleXAnimator.setDuration(150); // Set the duration of the animation to 150ms
            scaleXAnimator.start();
        }

        private void animateScaleY(float scale) {
            ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(view, "scaleY", scale);
            scaleYAnimator.setDuration(150); // Set the duration of the animation to 150ms
            scaleYAnimator.start();
        }
    }

    /**
     * Also changes the process-wide default Locale. The Configuration is copied, so the original
     * context keeps its settings, and only the returned context uses the new language.
     */
    public static Context createLocalizedContext(Context context, String languageCode) {
        Locale locale = new Locale(languageCode);
        Locale.setDefault(locale);

        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(locale);

        return context.createConfigurationContext(config);
    }

    /**
     * Same layout as buildMovieUrl, but the first path segment is the caller's type and the local
     * credentials are used; for example type "series" and id 7 with extension "mp4" ends in
     * "series/<user>/<pass>/7.mp4".
     */
    public static String buildStreamUrl(Context context, int streamId, String containerExtension, String type) {
        String url = AccountPrefs.getUrl(context) + type + "/" + AccountPrefs.getLocalUsername(context) + "/" + AccountPrefs.getLocalPassword(context) + "/";
        url = url + streamId + "." + containerExtension;
        return url;

    }

    /**
     * Checks the network before anything is cleared, so with no connection the stored data stays
     * and the user only sees a toast.
     */
    public static void refreshData(Activity activity, String APP_CURRENT_FLAG) {
        try {
            if (!AppUtils.isNetworkAvailable(activity)) {
                AppUtils.showToast(activity, "Network error occurred! Please check your internet connection");
                return;
            }

            // The database wipe runs on a new single thread. shutdown() lets the queued task
            // finish while refusing new ones, so the executor's thread ends once clearData
            // returns.
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.execute(() -> {
                clearData(APP_CURRENT_FLAG, activity);
            });
            executor.shutdown();

        } catch (Exception e) {
            Log.e("RefreshData", "Outer try failed", e);
            showGenericError(activity);
        }
    }

    /**
     * Runs on the worker thread. The flag selects which data to wipe: movies, series, live (which
     * includes EPG), or, for any other value, all of them plus backdrops. The matching status
     * flags are set to "0" and the in-memory caches cleared, so the import screen downloads
     * everything again.
     */
    private static void clearData(String currentFlag, Activity activity) {
        try {
            // Flags are matched case-insensitively. A null flag throws here, and the catch block
            // shows the generic error.
            if (currentFlag.equalsIgnoreCase(AppState.CURRENT_APP_MOVIES)) {
                new MoviesDatabase(activity).recreateTables();
                AppSettings.setMovieCatStatus("0", activity);
                AppSettings.setMovieDataStatus("0", activity);
                MovieCategoryCache.getInstance().setMovieCategories(null);
            } else if (currentFlag.equalsIgnoreCase(AppState.CURRENT_APP_SERIES)) {
                new SeriesDatabase(activity).resetDatabase();
                AppSettings.setSeriesCatStatus("0", activity);
                AppSettings.setSeriesDataStatus("0", activity);
            } else if (currentFlag.equalsIgnoreCase(AppState.CURRENT_APP_LIVE)) {
                LiveDbHelper liveDb = new LiveDbHelper(activity);
                liveDb.resetLiveTables();
                liveDb.clearEpg();
                AppSettings.setLiveCatStatus("0", activity);
                AppSettings.setLiveDataStatus("0", activity);
                AppSettings.setEpgApiStatus("0", activity);
                LiveCategoryCache.getInstance().setLiveCategories(null);
            } else {
                // The full reset also clears the backdrop table and its status, which none of the
                // single-section branches touch.
                MoviesDatabase moviesDb = new MoviesDatabase(activity);
                SeriesDatabase seriesDb = new SeriesDatabase(activity);
                LiveDbHelper liveDb = new LiveDbHelper(activity);
                BackdropDbHelper backdropDb = new BackdropDbHelper(activity);

                moviesDb.recreateTables();
                seriesDb.resetDatabase();
                backdropDb.recreate();
                liveDb.resetLiveTables();
                liveDb.clearEpg();

                AppSettings.setLiveCatStatus("0", activity);
                AppSettings.setLiveDataStatus("0", activity);
                AppSettings.setEpgApiStatus("0", activity);
                AppSettings.setMovieCatStatus("0", activity);
                AppSettings.setMovieDataStatus("0", activity);
                AppSettings.setSeriesCatStatus("0", activity);
                AppSettings.setSeriesDataStatus("0", activity);
                AppSettings.setBackdropDataStatus("0", activity);

                LiveCategoryCache.getInstance().setLiveCategories(null);
                MovieCategoryCache.getInstance().setMovieCategories(null);
                MovieDataCache.getInstance().setMovies(null);
                MovieSeriesCache.getInstance().setMovieSeries(null);
            }

            // Starting an activity has to happen on the main thread, so the import screen is
            // posted to the main looper only after every wipe step has succeeded.
            new Handler(Looper.getMainLooper()).post(() -> {
                openImportActivity(activity, currentFlag);
            });
        } catch (Exception e) {
            Log.e("RefreshData", "Error while clearing data", e);
            // A failure at any step skips the import screen, so some tables may already be wiped
            // while others are not.
            new Handler(Looper.getMainLooper()).post(() -> {
                showGenericError(activity);
            });
        }
    }

    /**
     * The flag is passed as the intent action so the import screen knows which section to reload.
     * The current activity is finished, so Back does not return to a screen whose data was just
     * cleared.
     */
    private static void openImportActivity(Activity activity, String action) {
        Intent intent = new Intent(activity, ImportActivity.class);
        intent.setAction(action);
        activity.startActivity(intent);
        activity.finish();
    }

    private static void showGenericError(Activity activity) {
        showToast(activity, "Something went wrong, Please try again");
    }

    /**
     * Marks the user as logged out and clears the in-memory caches. The on-disk databases are left
     * as they are.
     */
    public static void logout(Context context) {
        Intent loginIntent = new Intent(context, LoginActivity.class);
        AppState.sessionState = 5;
        AppSettings.setUserLogin("no", context);
        LiveCategoryCache.getInstance().setLiveCategories(null);
        MovieCategoryCache.getInstance().setMovieCategories(null);
        MovieDataCache.getInstance().setMovies(null);
        SeriesCategoryCache.getInstance().setSeriesCategories(null);
        MovieSeriesCache.getInstance().setMovieSeries(null);
        // These flags clear the task so the login screen becomes its only activity. NEW_TASK also
        // allows a non-activity context to start it, and EXCLUDE_FROM_RECENTS keeps it out of the
        // recent-apps list.
        loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        context.startActivity(loginIntent);
    }

    /**
     * The extra keys here and in the launchers below must match what each player activity reads:
     * "streamId" is an int for the ExoPlayer screens and a String for the series screen, and the
     * title goes under "MovieName" or "Name" depending on the method.
     */
    public static void openVodPlayer(Context context, int streamId, String containerExtension, String epgCode, String imageUrl, String title, String type) {
        Intent vodIntent = new Intent(context, ExoPlayerVodActivity.class);
        vodIntent.putExtra("streamId", streamId);
        vodIntent.putExtra("MovieName", title);
        vodIntent.putExtra("ContainerExtension", containerExtension);
        vodIntent.putExtra("stream_type", type);
        vodIntent.putExtra("catid", epgCode);
        vodIntent.putExtra("ImageUrl", imageUrl);
        context.startActivity(vodIntent);
    }

    /**
     * The from value becomes the intent action, so the player can tell which screen opened it.
     */
    public static void openIjkVodPlayer(Context context, int streamId, String containerExtension, String epgCode, String imageUrl, String title, String from, String type) {
        Intent vodIntent = new Intent(context, VodPlayerActivity.class);
        vodIntent.setAction(from);
        vodIntent.putExtra("streamId", streamId);
        vodIntent.putExtra("MovieName", title);
        vodIntent.putExtra("ContainerExtension", containerExtension);
        vodIntent.putExtra("catid", epgCode);
        vodIntent.putExtra("ImageUrl", imageUrl);
        context.startActivity(vodIntent);
    }

    public static void openExoPlayerStream(Context context, int streamId, String containerExtension, String epgCode, String imageUrl, String title, String from, String type) {
        Intent vodIntent = new Intent(context, ExoPlayerVodActivity.class);
        vodIntent.setAction(from);
        vodIntent.putExtra("streamId", streamId);
        vodIntent.putExtra("MovieName", title);
        vodIntent.putExtra("ContainerExtension", containerExtension);
        vodIntent.putExtra("stream_type", type);
        vodIntent.putExtra("catid", epgCode);
        vodIntent.putExtra("ImageUrl", imageUrl);
        context.startActivity(vodIntent);
    }

    /**
     * Integer.parseInt throws NumberFormatException before any activity starts if streamId is not
     * a plain integer.
     */
    public static void openExoPlayerVodById(Context context, String streamId, String containerExtension, String title, String from, String type) {
        Intent vodIntent = new Intent(context, ExoPlayerVodActivity.class);
        vodIntent.setAction(from);
        vodIntent.putExtra("streamId", Integer.parseInt(streamId));
        vodIntent.putExtra("Name", title);
        vodIntent.putExtra("stream_type", type);
        vodIntent.putExtra("ContainerExtension", containerExtension);
        context.startActivity(vodIntent);
    }

    public static void openExoPlayerStreamById(Context context, String streamId, String containerExtension, String title, String from, String type) {
        Intent vodIntent = new Intent(context, ExoPlayerVodActivity.class);
        vodIntent.setAction(from);
        vodIntent.putExtra("streamId", Integer.parseInt(streamId));
        vodIntent.putExtra("Name", title);
        vodIntent.putExtra("stream_type", type);
        vodIntent.putExtra("ContainerExtension", containerExtension);
        context.startActivity(vodIntent);
    }

    /**
     * The id stays a String here, unlike the ExoPlayer launchers, which convert it to an int.
     */
    public static void openSeriesPlayer(Context context, String streamId, String containerExtension, String title, String from, String type) {
        Intent vodIntent = new Intent(context, SeriesPLayerActivity.class);
        vodIntent.setAction(from);
        vodIntent.putExtra("streamId", streamId);
        vodIntent.putExtra("Name", title);
        vodIntent.putExtra("stream_type", type);
        vodIntent.putExtra("ContainerExtension", containerExtension);
        context.startActivity(vodIntent);
    }

    /**
     * The new instance is started with a plain intent, so extras from the original launch are not
     * carried over.
     */
    public static void restartActivity(Activity activity) {
        activity.finish();
        activity.startActivity(new Intent(activity, activity.getClass()));
    }

    /**
     * setTheme affects only views inflated after the call, so an activity should call this before
     * setContentView for the theme to show. An unrecognised name keeps the current theme, and a
     * null name throws in the string switch.
     */
    public static void applyThemeFromPrefs(Activity activity) {
        Log.e("www", "" + activity);
        String theme = AppSettings.getTheme(activity);

        switch (theme) {
            case "blue":
                activity.setTheme(com.normenix.player.R.style.AppTheme_Blue);
                break;
            case "red":
                activity.setTheme(com.normenix.player.R.style.AppTheme_Red);
                break;
            case "purple":
                activity.setTheme(com.normenix.player.R.style.AppTheme_Purple);
                break;
            case "orange":
                activity.setTheme(com.normenix.player.R.style.AppTheme_Orange);
                break;
            case "black":
                activity.setTheme(com.normenix.player.R.style.AppTheme_Black);
                break;
            default:
                // Unknown theme: keep the current one
                break;
        }
    }


    /**
     * Update the app language.
     *
     * @param newLanguage Display name of the new language. (Ex: English, Arabic)
     */
    public static void setAppLanguage(Context context, String newLanguage) {
        // Display names are matched exactly and case-sensitively; an unmatched name leaves
        // languageCode empty.
        String languageCode = "";
        if (newLanguage.equals("English")) {
            languageCode = "en";
        } else if (newLanguage.equals("Arabic")) {
            languageCode = "ar";

        } else if (newLanguage.equals("Portuguese")) {
            languageCode = "pt";

        } else if (newLanguage.equals("German")) {
            languageCode = "de";

        } else if (newLanguage.equals("Spanish")) {
            languageCode = "es";

        } else if (newLanguage.equals("French")) {
            languageCode = "fr";

        } else if (newLanguage.equals("Italian")) {
            languageCode = "it";

        } else if (newLanguage.equals("Polish")) {
            languageCode = "pl";

        } else if (newLanguage.equals("Romanian")) {
            languageCode = "ro";

        } else if (newLanguage.equals("Turkish")) {
            languageCode = "tr";

        }

        // The new locale is written into both the given context's resources and the application's
        // resources, so strings read later through either one use it. It also becomes the process
        // default.
        if (context != null) {
            Resources res = context.getResources();
            Resources appResources = context.getApplicationContext().getResources();
            Locale locale = new Locale(languageCode);
            Locale.setDefault(locale);
            Configuration conf = new Configuration();
            conf.locale = locale;
            res.updateConfiguration(conf, res.getDisplayMetrics());
            appResources.updateConfiguration(conf, res.getDisplayMetrics());

            // The contexts returned by these two calls are not kept; the change that takes effect
            // is the earlier updateConfiguration.
            Configuration configuration = res.getConfiguration();
            configuration.setLocale(locale);
            context.getApplicationContext().createConfigurationContext(configuration);
            context.createConfigurationContext(configuration);
        }
    }


    /**
     * Focus styling for the create and cancel buttons of the new-playlist dialog. The status view
     * is what gets the background and text colour; both callers pass the button itself.
     */
    private static class TextFocusListener implements View.OnFocusChangeListener {
        private final View view;
        TextView tvStatus;
        Context context;

        public TextFocusListener(View view, TextView statusView, Context context) {
            this.view = view;
            this.tvStatus = statusView;
            this.context = context;
        }

        /**
         * Gaining focus animates only scaleX to 1.0 and losing it only scaleY. Neither enlarges
         * the view, so any visible change comes from the background and colour swap.
         */
        @SuppressLint("ResourceType")
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            animateScaleX(1.0f);
            if (hasFocus) {
                Log.e("id is", "" + view.getTag());
                if (tvStatus == null)
                    return;

                // The focused look is a fixed drawable with white text. The unfocused look takes
                // its text colour from the theme's colorAccentBackground attribute, so it follows
                // applyThemeFromPrefs.
                tvStatus.setBackgroundResource(R.drawable.button1_drawable);
                tvStatus.setTextColor(context.getResources().getColor(R.color.colorWhite));

            } else {
                animateScaleY(1.0f);
                animateAlpha(hasFocus);

                if (tvStatus == null)
                    return;
                tvStatus.setBackgroundResource(R.drawable.button2_drawable);
                TypedValue typedValue = new TypedValue();
                context.getTheme().resolveAttribute(R.attr.colorAccentBackground, typedValue, true);
                tvStatus.setTextColor(typedValue.data);

            }
        }

        private void animateScaleX(float scale) {
            ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(view, "scaleX", scale);
            scaleXAnimator.setDuration(150); // Set the duration of the animation to 150ms
            scaleXAnimator.start();
        }

        private void animateScaleY(float scale) {
            ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(view, "scaleY", scale);
            scaleYAnimator.setDuration(150); // Set the duration of the animation to 150ms
            scaleYAnimator.start();
        }

        /**
         * Animates alpha only when called with true, to 0.6 over 150 ms; when called with false it
         * does nothing.
         */
        private void animateAlpha(boolean hasFocus) {
            if (hasFocus) {
                float alpha = hasFocus ? 0.6f : 0.5f;
                ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", alpha);
                alphaAnimator.setDuration(150); // Set the duration of the animation to 150ms
                alphaAnimator.start();
            }
        }
    }

    /**
     * The context must be a NewDashboardActivity because of the cast on the first line. The
     * password argument is passed on to checkEnteredPassword. Correct input closes the dialog and
     * opens LockActivity. Wrong input shows a toast and clears the field.
     */
    public static void showPasswordDialog(Context context, String password, Boolean unholdParentalLock) {
        // The theme is applied before inflation so the inflated dialog layout uses the saved
        // colours.
        applyThemeFromPrefs((NewDashboardActivity) context);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(R.layout.billperiod_bottomsheet_layout, null);
        submitButton = dialogView.findViewById(R.id.bt_submit);
        closeButton = dialogView.findViewById(R.id.bt_close);
        TextView passwordTextView = dialogView.findViewById(R.id.tv_default_password);
        EditText editTextPassword = dialogView.findViewById(R.id.et_password);
        if (submitButton != null) {
            submitButton.setOnFocusChangeListener(new AppUtils.ButtonFocusListener(submitButton, context));

        }
        if (closeButton != null) {
            closeButton.setOnFocusChangeListener(new AppUtils.ButtonFocusListener(closeButton, context));

        }
        // Saved passwords are loaded once for the current user id. This list decides whether the
        // default hint is shown and which check the submit button uses.
        PasswordDatabase passwordDatabase = new PasswordDatabase(context);
        ArrayList<PasswordModel> storedPasswords = passwordDatabase.getPasswords(AppSettings.getUserId(context));
        if (storedPasswords.size() > 0) {
            passwordTextView.setVisibility(View.GONE);
        } else {
            passwordTextView.setVisibility(View.VISIBLE);
        }

        // This check runs last, so unholdParentalLock alone decides the hint's final visibility
        // and overrides the saved-password result above.
        if (unholdParentalLock) {
            passwordTextView.setVisibility(View.GONE);
        } else {
            passwordTextView.setVisibility(View.VISIBLE);
        }

        // A one-element array, so that the anonymous listener's helper methods can share and
        // update the entered text.
        final String[] inputText = new String[1];
        editTextPassword.requestFocus();
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                passwordDialog.dismiss();
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isPasswordEntered()) {
                    boolean isPasswordCorrect = checkEnteredPassword(password);
                    handlePasswordResult(isPasswordCorrect);
                }
            }

            // Uses the saved-password check when the user has saved entries; otherwise the input
            // must equal a fixed built-in code.
            private boolean checkEnteredPassword(String password) {
                boolean isPasswordCorrect = false;
                inputText[0] = String.valueOf(editTextPassword.getText());

                if (storedPasswords.size() > 0) {
                    String localUsername = AccountPrefs.getUsername(context);
                    if (matchesStoredPassword(localUsername, inputText[0], AppSettings.getUserId(context))) {
                        isPasswordCorrect = true;
                    }
                } else if (inputText[0].equals("1111")) {
                    isPasswordCorrect = true;
                }

                return isPasswordCorrect;
            }

            // An empty field shows the error toast and stops the submit. Otherwise it returns
            // true, and the text is stored in inputText[0] for later checks.
            private boolean isPasswordEntered() {
                inputText[0] = String.valueOf(editTextPassword.getText());

                if (inputText != null && inputText[0].equals("")) {
                    Toast.makeText(context, context.getResources().getString(R.string.enter_password_error), Toast.LENGTH_LONG).show();
                    return false;
                }

                return inputText != null && !inputText[0].equals("");
            }

            // Queries the passwords again and looks for a record whose getPassword value equals
            // the username and whose message is not empty. If several match, the last one's
            // message is used. The entered text must equal that message exactly.
            private boolean matchesStoredPassword(String localUsername, String password, int userId) {
                boolean isPasswordCorrect = false;
                String databasePassword = "";

                ArrayList<PasswordModel> storedPasswords = passwordDatabase.getPasswords(AppSettings.getUserId(context));
                if (storedPasswords != null) {
                    for (PasswordModel record : storedPasswords) {
                        if (record.getPassword().equals(localUsername) && !record.getMessage().isEmpty()) {
                            isPasswordCorrect = true;
                            databasePassword = record.getMessage();
                        }
                    }
                }
                // Returns false when no record matched, when the entered text is null or empty, or
                // when it differs from the stored value.
                return isPasswordCorrect && password != null && !password.isEmpty() && !password.equals("") && !databasePassword.equals("") && databasePassword.equals(password);
            }

            private void handlePasswordResult(boolean isPasswordCorrect) {
                if (isPasswordCorrect) {
                    passwordDialog.dismiss();
                    openLockScreen();
                } else {
                    if (context != null) {
                        Toast.makeText(context, context.getResources().getString(R.string.parental_invalid_password), Toast.LENGTH_LONG).show();
                    }
                    editTextPassword.getText().clear();
                }
            }

            private void openLockScreen() {
                Intent intent = new Intent(context, LockActivity.class);
                context.startActivity(intent);
            }
        });
        // passwordDialog is assigned only here, after the listeners were attached. That works
        // because the close and submit handlers read the static field when clicked, not when they
        // are created.
        builder.setView(dialogView);
        passwordDialog = builder.create();
        // The window's current attributes are copied and the width widened to full screen. They
        // are applied after show(), and the dialog is made non-cancelable, so only the close
        // button dismisses it.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(passwordDialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        passwordDialog.show();

        passwordDialog.getWindow().setAttributes(layoutParams);
        passwordDialog.setCancelable(false);
        passwordDialog.show();
    }

    /**
     * The context must be an Activity because of the theme cast. The sheet is set to the expanded
     * state before it is returned, so it opens at full height instead of peeking. The caller is
     * responsible for showing it.
     */
    public static BottomSheetDialog createBillPeriodDialog(Context mContext) {

        applyThemeFromPrefs((Activity) mContext);
        BottomSheetDialog dialog = new BottomSheetDialog(mContext, R.style.BottomSheetDialog);

        dialog.setContentView(R.layout.billperiod_bottomsheet_layout);
        FrameLayout bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
        // design_bottom_sheet is the Material library's container view inside BottomSheetDialog,
        // and BottomSheetBehavior.from needs that view to control the sheet.
        BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(bottomSheet);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        return dialog;
    }

    /**
     * Shows a focusable popup with notes whose HTML links can be clicked. A null activity does
     * nothing. On non-TV devices a third section is shown and the OK button gets focus; tapping OK
     * closes the popup.
     */
    public static void showVerificationNotes(Activity activity) {
        if (activity != null) {
            RelativeLayout relativeLayout = activity.findViewById(R.id.rl_password_verification);
            View contentView = activity.findViewById(android.R.id.content);
            // Inflate the popup window layout
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View popupView = inflater.inflate(R.layout.layout_notes, null);

            PopupWindow popupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            popupWindow.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            popupWindow.setFocusable(true);

            Button okButton = popupView.findViewById(R.id.bt_ok);
            TextView vpnTextview = popupView.findViewById(R.id.tv_vpn_point);
            TextView backupTextview = popupView.findViewById(R.id.tv_backup_point);
            RelativeLayout rlThird = popupView.findViewById(R.id.rl_third);

            String vpnText = activity.getString(R.string.vpn_point);
            // Html.fromHtml turns the string resource's markup into styled text, and
            // LinkMovementMethod is what makes its links respond to taps.
            vpnTextview.setText(Html.fromHtml(vpnText));
            vpnTextview.setMovementMethod(LinkMovementMethod.getInstance());
            String backupText = activity.getString(R.string.backup_point);
            backupTextview.setText(Html.fromHtml(backupText));
            backupTextview.setMovementMethod(LinkMovementMethod.getInstance());

            if (okButton != null) {
                okButton.setOnFocusChangeListener(new RecordingController.FocusHighlighter(okButton, activity));

            }

            // On a TV the third row keeps its layout visibility and focus is not requested here.
            if (!isTelevision(activity)) {
                rlThird.setVisibility(View.VISIBLE);
                okButton.requestFocus();
            }

            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismiss the popup window when the okButton is clicked
                    popupWindow.dismiss();
                }
            });

            // Show the popup window centered over the content view
            popupWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * Uses Base64.DEFAULT, which accepts line breaks and padding, and reads the bytes as UTF-8.
     * Malformed Base64 throws IllegalArgumentException, which this method does not catch.
     */
    public static String decodeBase64(String base64EncodedText) {
        byte[] decodedBytes = Base64.decode(base64EncodedText, Base64.DEFAULT);
        String decodedText = new String(decodedBytes, StandardCharsets.UTF_8);
        return decodedText;
    }


}
