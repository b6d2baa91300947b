/*
 * Keeps user settings and load-state markers such as sort orders, data-load statuses, theme,
 * language, player choice, playback positions, login-check values and feature toggles. Each method
 * opens one named preferences file, then either reads a single key with a built-in default or
 * writes it through an editor. Most keys live in AppState.PREFS_NAME, which AccountPrefs also
 * writes. The toggles go to "auto_start", the login-check values and song position to
 * "loginstatusdetails", the app type to "loginprefsmultiuser", the server URL to
 * "loginPrefsserverurl", the view type to "layoutviewChanges" and the recording folder to
 * "recordingDir". The class holds no state of its own, so order matters only in that a getter
 * returns its default until the matching setter has run.
 */
package app.database;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import app.iptv.loader.AppState;

/**
 * Static accessors over several SharedPreferences files. A getter only sees what its setter wrote
 * when both use the same file name and the same key, and keys are case-sensitive, so "Livecatsort"
 * and "LiveSort" are separate entries. All are private to the app. Every write uses apply(),
 * which updates the in-memory copy at once and saves to disk in the background. A read right after
 * a set in the same process therefore sees the new value, but a process kill before the flush can
 * lose it.
 */
public class AppSettings {

    /**
     * The sort getters fall back to "0" when unset. This key, "Seriescatsort", has a lower-case c
     * and must match setSeriesCatSort letter for letter.
     */
    public static String getSeriesCatSort(Context context) {
        SharedPreferences Data = context.getSharedPreferences(AppState.PREFS_NAME, Context.MODE_PRIVATE);
        return Data.getString("Seriescatsort", "0");
    }

    /**
     * Like the other status getters in this class, this returns "0" until its setter runs, so on a
     * fresh install every status marker reads "0".
     */
    public static String getSeriesCatStatus(Context context) {
        SharedPreferences Data = context.getSharedPreferences(AppState.PREFS_NAME, Context.MODE_PRIVATE);
        return Data.getString("SeriesCatStatus", "0");
    }

    /**
     * Reads "SeriesDataStatus", which is written only by setSeriesDataStatus. It is a separate key
     * from "SeriesCatStatus", so the two markers change independently.
     */
    public static String getSeriesDataStatus(Context context) {
        SharedPreferences Data = context.getSharedPreferences(AppState.PREFS_NAME, Context.MODE_PRIVATE);
        return Data.getString("SeriesDataStatus", "0");
    }

    /**
     * "SeriesSort" and "Seriescatsort" are distinct keys, so the series list order and the series
     * category order are stored separately.
     */
    public static String getSeriesSort(Context context) {
        SharedPreferences Data = context.getSharedPreferences(AppState.PREFS_NAME, Context.MODE_PRIVATE);
        return Data.getString("SeriesSort", "0");
    }

    /**
     * Reads from "loginstatusdetails", not PREFS_NAME, so it pairs only with setSongPos. An unset
     * position returns 0.
     */
    public static int getSongPos(Context ctx) {
        SharedPreferences preferences = ctx.getSharedPreferences("loginstatusdetails", Context.MODE_PRIVATE);
        return preferences.getInt("songpos", 0);
    }

    /**
     * The fallback -1 is returned when setUserId has never written the key. A stored id of -1
     * therefore cannot be told apart from no id.
     */
    public static int getUserId(Context context) {
        SharedPreferences Data = context.getSharedPreferences(AppState.PREFS_NAME, Context.MODE_PRIVATE);
        return Data.getInt("userID", -1);
    }

    /**
     * Returns "no" until setUserLogin stores something else. The value is free text, not a
     * boolean.
     */
    public static String getUserLogin(Context context) {
        SharedPreferences Data = context.getSharedPreferences(AppState.PREFS_NAME, Context.MODE_PRIVATE);
        return Data.getString("userLogin", "no");
    }

    /**
     * The key is the upper-case "VODSort", and setVodSort writes that same spelling.
     */
    public static String getVodSort(Context context) {
        SharedPreferences Data = context.getSharedPreferences(AppState.PREFS_NAME, Context.MODE_PRIVATE);
        return Data.getString("VODSort", "0");
    }

    /**
     * The "auto_start" file holds the three boolean toggles. Autoplay falls back to true, so it
     * stays on until setAutoPlay(false, ...) is called.
     */
    public static boolean isAutoPlay(Context ctx) {
        SharedPreferences prefs = ctx.getSharedPreferences("auto_start", Context.MODE_PRIVATE);
        return prefs.getBoolean("autoplay", true);
    }

    /**
     * Unlike the other two toggles, this one falls back to false, so it is off until
     * setLastPlayedChannel(true, ...) runs.
     */
    public static boolean isLastPlayedChannel(Context ctx) {
        SharedPreferences prefs = ctx.getSharedPreferences("auto_start", Context.MODE_PRIVATE);
        return prefs.getBoolean("lastplayedchannel", false);
    }

    /**
     * Falls back to true, so picture-in-picture reads as enabled until setPicInPic stores false.
     */
    public static boolean isPicInPic(Context ctx) {
        SharedPreferences prefs = ctx.getSharedPreferences("auto_start", Context.MODE_PRIVATE);
        return prefs.getBoolean("picinpic", true);
    }

    /**
     * Pairs with getTheme, which falls back to "purple" when this has never run.
     */
    public static void setTheme(String str, Context context) {
        SharedPreferences Data = context.getSharedPreferences(AppState.PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edite = Data.edit();
        edite.putString("theme", str);
        edite.apply();
    }

    /**
     * The value is stored as a String even though it is a status marker. getBackdropDataStatus
     * returns "0" when unset.
     */
    public static void setBackdropDataStatus(String str, Context context) {
        SharedPreferences Data = context.getSharedPreferences(AppState.PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edite = Data.edit();
        edite.putString("backdropDataStatus", str);
        edite.apply();
    }

    /**
     * Pairs with getCatchupCatSort on the lower-case key "catchupcatsort", whose fallback is "0".
     */
    public static void setCatchupCatSort(String str, Context context) {

        SharedPreferences Data = context.getSharedPreferences(AppState.PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edite = Data.edit();
        edite.putString("catchupcatsort", str);
        edite.apply();

    }

    /**
     * Writes to "loginprefsmultiuser", where getCurrentAppType returns "api" until this method
     * runs.
     */
    public static void setCurrentAppType(String appType, Context context) {
        SharedPreferences preferences = context.getSharedPreferences("loginprefsmultiuser", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("current_app_type", appType);
        editor.apply();
    }

    /**
     * The boxed Long is unboxed for putLong, so passing null throws NullPointerException instead
     * of clearing the value.
     */
    public static void setSeekTime(Long seekTime, Context context) {
        SharedPreferences Data = context.getSharedPreferences(AppState.PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edite = Data.edit();
        edite.putLong("seektime", seekTime);
        edite.apply();
    }

    /**
     * Stores an int under "currentplayvideo". setCurrentPlayVideoPosition uses its own key, so the
     * two values are kept independently.
     */
    public static void setCurrentPlayVideo(int liveSelected, Context context) {
        SharedPreferences Data = context.getSharedPreferences(AppState.PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edite = Data.edit();
        edite.putInt("currentplayvideo", liveSelected);
        edite.apply();
    }

    /**
     * Written under "currentplayvideoPosition" with a capital P, which is distinct from
     * "currentplayvideo".
     */
    public static void setCurrentPlayVideoPosition(int liveSelected, Context context) {
        SharedPreferences Data = context.getSharedPreferences(AppState.PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edite = Data.edit();
        edite.putInt("currentplayvideoPosition", liveSelected);
        edite.apply();
    }

    /**
     * getDataLoadedDateShift falls back to 1, not 0. Storing 0 here is therefore different from
     * never having stored a value.
     */
    public static void setDataLoadedDateShift(int shift, Context context) {
        SharedPreferences Data = context.getSharedPreferences(AppState.PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edite = Data.edit();
        edite.putInt("dataloadeddateshift", shift);
        edite.apply();
    }

    /**
     * The date is kept as a String exactly as given, with no format check. getDataUpdateDate
     * returns "" when unset.
     */
    public static void setDataUpdateDate(String str, Context context) {

        SharedPreferences Data = context.getSharedPreferences(AppState.PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edite = Data.edit();
        edite.putString("dataupdatedate", str);
        edite.apply();

    }

    /**
     * Uses the mixed-case key "EpgApiStatus", which getEpgApiStatus reads with the fallback "0".
     */
    public static void setEpgApiStatus(String str, Context context) {
        SharedPreferences Data = context.getSharedPreferences(AppState.PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edite = Data.edit();
        edite.putString("EpgApiStatus", str);
        edite.apply();
    }

    /**
     * Pairs with getFavSort, which falls back to "0".
     */
    public static void setFavSort(String str, Context context) {

        SharedPreferences Data = context.getSharedPreferences(AppState.PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edite = Data.edit();
        edite.putString("favsort", str);
        edite.apply();
    }

    /**
     * getLanguage falls back to "en" until a language string is stored here.
     */
    public static void setLanguage(String str, Context context) {

        SharedPreferences Data = context.getSharedPreferences(AppState.PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edite = Data.edit();
        edite.putString("language", str);
        edite.apply();

    }

    /**
     * Writes to "auto_start", the same file and key that isLastPlayedChannel reads.
     */
    public static void setLastPlayedChannel(boolean lastplayedChannel, Context context) {
        SharedPreferences prefs = context.getSharedPreferences("auto_start", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("lastplayedchannel", lastplayedChannel);
        editor.apply();
    }

    /**
     * The key "Livecatsort" differs in case from "LiveSort", which setLiveSort writes. These are
     * two separate settings, and swapping their spellings would read the other one.
     */
    public static void setLiveCatSort(String str, Context context) {

        SharedPreferences Data = context.getSharedPreferences(AppState.PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edite = Data.edit();
        edite.putString("Livecatsort", str);
        edite.apply();

    }

    /**
     * Written to PREFS_NAME under "LiveCatStatus". getLiveCatStatus reads it with the fallback
     * "0".
     */
    public static void setLiveCatStatus(String str, Context context) {
        SharedPreferences Data = context.getSharedPreferences(AppState.PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edite = Data.edit();
        edite.putString("LiveCatStatus", str);
        edite.apply();
    }

    /**
     * On every call, logs the context's string form at error level under the tag "www", then
     * returns the stored theme or "purple".
     */
    public static String getTheme(Context context) {
        Log.e("www", context + "");
        SharedPreferences Data = context.getSharedPreferences(AppState.PREFS_NAME, Context.MODE_PRIVATE);
        return Data.getString("theme", "purple");
    }

    /**
     * Pairs with getLiveDataStatus. Both use the key "LiveDataStatus" with an upper-case L, D and
     * S.
     */
    public static void setLiveDataStatus(String str, Context context) {

        SharedPreferences Data = context.getSharedPreferences(AppState.PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edite = Data.edit();
        edite.putString("LiveDataStatus", str);
        edite.apply();
    }

    public static String getBackdropDataStatus(Context context) {
        SharedPreferences Data = context.getSharedPreferences(AppState.PREFS_NAME, Context.MODE_PRIVATE);
        return Data.getString("backdropDataStatus", "0");
    }

    /**
     * Stores the live-list order under "LiveSort", separate from the live category order under
     * "Livecatsort".
     */
    public static void setLiveSort(String str, Context context) {

        SharedPreferences Data = context.getSharedPreferences(AppState.PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edite = Data.edit();
        edite.putString("LiveSort", str);
        edite.apply();
    }

    public static String getCatchupCatSort(Context context) {
        SharedPreferences Data = context.getSharedPreferences(AppState.PREFS_NAME, Context.MODE_PRIVATE);
        return Data.getString("catchupcatsort", "0");
    }

    /**
     * The context comes first here, unlike most setters in this class. The value is written to
     * "layoutviewChanges", and getLiveViewType returns "new_layout" until this runs.
     */
    public static void setLiveViewType(Context context, String type) {
        SharedPreferences Data = context.getSharedPreferences("layoutviewChanges", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = Data.edit();
        edit.putString("LiveviewType", type);
        edit.apply();
    }

    /**
     * Returns "api" when setCurrentAppType has never run.
     */
    public static String getCurrentAppType(Context ctx) {
        SharedPreferences preferences = ctx.getSharedPreferences("loginprefsmultiuser", Context.MODE_PRIVATE);
        return preferences.getString("current_app_type", "api");
    }

    /**
     * Stored as plain text in "loginstatusdetails", a different file from the keys that
     * AccountPrefs writes, so the two password values never overwrite each other.
     */
    public static void setLoginCheckPassword(String password, Context context) {
        SharedPreferences preferences = context.getSharedPreferences("loginstatusdetails", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("logincheckpassword", password);
        editor.apply();
    }

    /**
     * Returns 1 when setDataLoadedDateShift has never run.
     */
    public static int getDataLoadedDateShift(Context context) {

        SharedPreferences Data = context.getSharedPreferences(AppState.PREFS_NAME, Context.MODE_PRIVATE);
        return Data.getInt("dataloadeddateshift", 1);
    }

    /**
     * A reader must use the key string "logincheckusernmae" letter for letter. Any other spelling
     * names a different, empty entry.
     */
    public static void setLoginCheckUsername(String username, Context context) {
        SharedPreferences preferences = context.getSharedPreferences("loginstatusdetails", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("logincheckusernmae", username);
        editor.apply();
    }

    /**
     * Returns "" until setDataUpdateDate has stored a date string.
     */
    public static String getDataUpdateDate(Context context) {
        SharedPreferences Data = context.getSharedPreferences(AppState.PREFS_NAME, Context.MODE_PRIVATE);
        return Data.getString("dataupdatedate", "");
    }

    /**
     * The context comes first here. The key is the constant AppState.SERVER_URL_KEY in the file
     * "loginPrefsserverurl", so getServerUrl must use the same constant and file.
     */
    public static void setServerUrl(Context con, String url) {
        SharedPreferences preferences = con.getSharedPreferences("loginPrefsserverurl", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(AppState.SERVER_URL_KEY, url);
        editor.apply();
    }

    /**
     * Reads "defaultlockpassword" from "loginstatusdetails" and returns a fixed fallback code when
     * that key is absent. The fallback is not written back to the file.
     */
    public static String getDefaultLockPassword(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("loginstatusdetails", Context.MODE_PRIVATE);
        return preferences.getString("defaultlockpassword", "1111");
    }

    /**
     * getMovieCatAnimation falls back to "SlideInBottomAnimationAdapter" when nothing is stored
     * here.
     */
    public static void setMovieCatAnimation(String str, Context context) {
        SharedPreferences Data = context.getSharedPreferences(AppState.PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edite = Data.edit();
        edite.putString("moviecatanimation", str);
        edite.apply();
    }

    public static String getEpgApiStatus(Context context) {
        SharedPreferences Data = context.getSharedPreferences(AppState.PREFS_NAME, Context.MODE_PRIVATE);
        return Data.getString("EpgApiStatus", "0");
    }

    /**
     * Uses the key "Moviecatsort" with a lower-case c, which matches getMovieCatSort.
     */
    public static void setMovieCatSort(String str, Context context) {
        SharedPreferences Data = context.getSharedPreferences(AppState.PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edite = Data.edit();
        edite.putString("Moviecatsort", str);
        edite.apply();
    }

    /**
     * Returns "0" until setFavSort has stored a value.
     */
    public static String getFavSort(Context context) {
        SharedPreferences Data = context.getSharedPreferences(AppState.PREFS_NAME, Context.MODE_PRIVATE);
        return Data.getString("favsort", "0");
    }

    /**
     * Writes the "MovieCatStatus" marker, which getMovieCatStatus reads with the fallback "0".
     */
    public static void setMovieCatStatus(String str, Context context) {

        SharedPreferences Data = context.getSharedPreferences(AppState.PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edite = Data.edit();
        edite.putString("MovieCatStatus", str);
        edite.apply();
    }

    /**
     * Returns "en" when no language has been stored.
     */
    public static String getLanguage(Context context) {
        SharedPreferences Data = context.getSharedPreferences(AppState.PREFS_NAME, Context.MODE_PRIVATE);
        return Data.getString("language", "en");
    }

    /**
     * Separate from "MovieCatStatus", so the movie data and movie category markers can hold
     * different values.
     */
    public static void setMovieDataStatus(String str, Context context) {

        SharedPreferences Data = context.getSharedPreferences(AppState.PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edite = Data.edit();
        edite.putString("MovieDataStatus", str);
        edite.apply();

    }

    /**
     * Reads "Livecatsort", not "LiveSort". The fallback is "0".
     */
    public static String getLiveCatSort(Context context) {
        SharedPreferences Data = context.getSharedPreferences(AppState.PREFS_NAME, Context.MODE_PRIVATE);
        return Data.getString("Livecatsort", "0");
    }

    /**
     * Pairs with getDrawerStyle, which falls back to "roundedRect".
     */
    public static void setDrawerStyle(String str, Context context) {
        SharedPreferences Data = context.getSharedPreferences(AppState.PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edite = Data.edit();
        edite.putString("drawerStyle", str);
        edite.apply();
    }

    /**
     * Returns "0" when setLiveCatStatus has never run.
     */
    public static String getLiveCatStatus(Context context) {
        SharedPreferences Data = context.getSharedPreferences(AppState.PREFS_NAME, Context.MODE_PRIVATE);
        return Data.getString("LiveCatStatus", "0");
    }

    /**
     * Writes to "auto_start". Storing false turns off a toggle that otherwise defaults to true.
     */
    public static void setPicInPic(boolean picInPic, Context context) {
        SharedPreferences prefs = context.getSharedPreferences("auto_start", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("picinpic", picInPic);
        editor.apply();
    }

    /**
     * Returns "0" until setLiveDataStatus stores a value.
     */
    public static String getLiveDataStatus(Context context) {

        SharedPreferences Data = context.getSharedPreferences(AppState.PREFS_NAME, Context.MODE_PRIVATE);
        return Data.getString("LiveDataStatus", "0");
    }

    /**
     * "playlistcatsort" and "playlistsubcatsort" are distinct keys, so category and subcategory
     * order are stored separately.
     */
    public static void setPlaylistCatSort(String str, Context context) {

        SharedPreferences Data = context.getSharedPreferences(AppState.PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edite = Data.edit();
        edite.putString("playlistcatsort", str);
        edite.apply();
    }

    /**
     * Reads "LiveSort" with the fallback "0".
     */
    public static String getLiveSort(Context context) {

        SharedPreferences Data = context.getSharedPreferences(AppState.PREFS_NAME, Context.MODE_PRIVATE);
        return Data.getString("LiveSort", "0");
    }

    /**
     * Pairs with getPlaylistSubCatSort, which falls back to "0".
     */
    public static void setPlaylistSubCatSort(String str, Context context) {
        SharedPreferences Data = context.getSharedPreferences(AppState.PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edite = Data.edit();
        edite.putString("playlistsubcatsort", str);
        edite.apply();
    }

    /**
     * Reads from "layoutviewChanges", not PREFS_NAME, and returns "new_layout" when nothing is
     * stored.
     */
    public static String getLiveViewType(Context context) {
        SharedPreferences Data = context.getSharedPreferences("layoutviewChanges", Context.MODE_PRIVATE);
        return Data.getString("LiveviewType", "new_layout");
    }

    /**
     * Stored under "RadioSort". getRadioSort returns "0" until this runs.
     */
    public static void setRadioSort(String str, Context context) {
        SharedPreferences Data = context.getSharedPreferences(AppState.PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edite = Data.edit();
        edite.putString("RadioSort", str);
        edite.apply();
    }

    /**
     * Returns "" when setServerUrl has never run, so callers must handle an empty URL.
     */
    public static String getServerUrl(Context con) {
        SharedPreferences preferences = con.getSharedPreferences("loginPrefsserverurl", Context.MODE_PRIVATE);
        return preferences.getString(AppState.SERVER_URL_KEY, "");
    }

    /**
     * The file and the key are both named "recordingDir". Nothing here checks whether the path
     * exists or is writable.
     */
    public static void setRecordingDir(String str, Context context) {
        SharedPreferences Data = context.getSharedPreferences("recordingDir", Context.MODE_PRIVATE);
        SharedPreferences.Editor edite = Data.edit();
        edite.putString("recordingDir", str);
        edite.apply();
    }

    /**
     * Returns "SlideInBottomAnimationAdapter" as the fallback when setMovieCatAnimation has never
     * run.
     */
    public static String getMovieCatAnimation(Context context) {
        SharedPreferences Data = context.getSharedPreferences(AppState.PREFS_NAME, Context.MODE_PRIVATE);
        return Data.getString("moviecatanimation", "SlideInBottomAnimationAdapter");
    }

    /**
     * getSelectedPlayer returns "default" until this stores another name.
     */
    public static void setSelectedPlayer(String str, Context context) {
        SharedPreferences Data = context.getSharedPreferences(AppState.PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edite = Data.edit();
        edite.putString("selectedplayer", str);
        edite.apply();
    }

    /**
     * Reads "Moviecatsort" with the fallback "0".
     */
    public static String getMovieCatSort(Context context) {

        SharedPreferences Data = context.getSharedPreferences(AppState.PREFS_NAME, Context.MODE_PRIVATE);
        return Data.getString("Moviecatsort", "0");
    }

    /**
     * Writes the "Seriescatsort" key that getSeriesCatSort reads.
     */
    public static void setSeriesCatSort(String str, Context context) {

        SharedPreferences Data = context.getSharedPreferences(AppState.PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edite = Data.edit();
        edite.putString("Seriescatsort", str);
        edite.apply();

    }

    /**
     * Returns "0" until setMovieCatStatus has stored a value.
     */
    public static String getMovieCatStatus(Context context) {
        SharedPreferences Data = context.getSharedPreferences(AppState.PREFS_NAME, Context.MODE_PRIVATE);
        return Data.getString("MovieCatStatus", "0");
    }

    /**
     * Pairs with getSeriesCatStatus. The fallback is "0".
     */
    public static void setSeriesCatStatus(String str, Context context) {
        SharedPreferences Data = context.getSharedPreferences(AppState.PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edite = Data.edit();
        edite.putString("SeriesCatStatus", str);
        edite.apply();
    }

    /**
     * Returns "0" until setMovieDataStatus has stored a value.
     */
    public static String getMovieDataStatus(Context context) {
        SharedPreferences Data = context.getSharedPreferences(AppState.PREFS_NAME, Context.MODE_PRIVATE);
        return Data.getString("MovieDataStatus", "0");
    }

    /**
     * Pairs with getSeriesDataStatus, whose fallback is "0".
     */
    public static void setSeriesDataStatus(String str, Context context) {
        SharedPreferences Data = context.getSharedPreferences(AppState.PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edite = Data.edit();
        edite.putString("SeriesDataStatus", str);
        edite.apply();
    }

    /**
     * Returns "roundedRect" when no drawer style has been stored.
     */
    public static String getDrawerStyle(Context context) {
        SharedPreferences Data = context.getSharedPreferences(AppState.PREFS_NAME, Context.MODE_PRIVATE);
        return Data.getString("drawerStyle", "roundedRect");
    }

    /**
     * Writes the "SeriesSort" key, which is separate from "Seriescatsort".
     */
    public static void setSeriesSort(String str, Context context) {
        SharedPreferences Data = context.getSharedPreferences(AppState.PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edite = Data.edit();
        edite.putString("SeriesSort", str);
        edite.apply();
    }

    /**
     * Returns "0" when setPlaylistCatSort has never run.
     */
    public static String getPlaylistCatSort(Context context) {
        SharedPreferences Data = context.getSharedPreferences(AppState.PREFS_NAME, Context.MODE_PRIVATE);
        return Data.getString("playlistcatsort", "0");
    }

    /**
     * Written to "loginstatusdetails", the same file getSongPos reads. Any int is accepted,
     * including negative values.
     */
    public static void setSongPos(int position, Context context) {
        SharedPreferences preferences = context.getSharedPreferences("loginstatusdetails", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("songpos", position);
        editor.apply();
    }

    /**
     * Returns "0" when setPlaylistSubCatSort has never run.
     */
    public static String getPlaylistSubCatSort(Context context) {
        SharedPreferences Data = context.getSharedPreferences(AppState.PREFS_NAME, Context.MODE_PRIVATE);
        return Data.getString("playlistsubcatsort", "0");
    }

    /**
     * Writing -1 stores the same value that getUserId uses as its fallback for an unset id.
     */
    public static void setUserId(int ch, Context context) {

        SharedPreferences Data = context.getSharedPreferences(AppState.PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edite = Data.edit();
        edite.putInt("userID", ch);
        edite.apply();
    }

    /**
     * Returns "0" until setRadioSort has stored a value.
     */
    public static String getRadioSort(Context context) {
        SharedPreferences Data = context.getSharedPreferences(AppState.PREFS_NAME, Context.MODE_PRIVATE);
        return Data.getString("RadioSort", "0");
    }

    /**
     * Stored under "SearchSort", which getSearchSort reads with the fallback "0".
     */
    public static void setSearchSort(String str, Context context) {
        SharedPreferences Data = context.getSharedPreferences(AppState.PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edite = Data.edit();
        edite.putString("SearchSort", str);
        edite.apply();
    }

    public static String getSearchSort(Context context) {
        SharedPreferences Data = context.getSharedPreferences(AppState.PREFS_NAME, Context.MODE_PRIVATE);
        return Data.getString("SearchSort", "0");
    }

    /**
     * getUserLogin returns "no" until this method stores another string.
     */
    public static void setUserLogin(String str, Context context) {
        SharedPreferences Data = context.getSharedPreferences(AppState.PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edite = Data.edit();
        edite.putString("userLogin", str);
        edite.apply();
    }

    /**
     * When unset, returns a fixed path on primary shared storage. That fallback is not saved, so
     * it applies only until setRecordingDir runs.
     */
    public static String getRecordingDir(Context context) {
        SharedPreferences Data = context.getSharedPreferences("recordingDir", Context.MODE_PRIVATE);
        return Data.getString("recordingDir", "/storage/emulated/0/Movies");
    }

    /**
     * Writes the upper-case key "VODSort" that getVodSort reads.
     */
    public static void setVodSort(String str, Context context) {
        SharedPreferences Data = context.getSharedPreferences(AppState.PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edite = Data.edit();
        edite.putString("VODSort", str);
        edite.apply();
    }

    /**
     * Returns "default" when setSelectedPlayer has never run.
     */
    public static String getSelectedPlayer(Context context) {
        SharedPreferences Data = context.getSharedPreferences(AppState.PREFS_NAME, Context.MODE_PRIVATE);
        return Data.getString("selectedplayer", "default");
    }

    /**
     * Writes to "auto_start", the file isAutoPlay reads. Passing false turns off a toggle that
     * otherwise defaults to true.
     */
    public static void setAutoPlay(boolean autoplay, Context context) {
        SharedPreferences prefs = context.getSharedPreferences("auto_start", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("autoplay", autoplay);
        editor.apply();
    }
}
