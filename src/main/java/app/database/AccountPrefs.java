/*
 * Stores and reads account and connection details as plain strings in the shared preferences file
 * named by AppState.PREFS_NAME, one key per value. Each setter opens that file, writes one key
 * through an editor and calls apply(), so the in-memory copy changes at once and the disk write
 * happens later in the background. Each getter reads the same key back, with a fallback for when
 * it was never written. AppSettings also writes to this file, so keys here and there share one
 * namespace and a new key must not reuse any existing string.
 */
package app.database;

import android.content.Context;
import android.content.SharedPreferences;
import app.iptv.loader.AppState;

public class AccountPrefs {

    /**
     * The key "timezone" must match the one in getTimezone exactly. The editor treats a null value
     * like remove, so after setTimezone(null, ctx) getTimezone returns its empty fallback.
     */
    public static void setTimezone(String timezone, Context context) {
        SharedPreferences Data = context.getSharedPreferences(AppState.PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edite = Data.edit();
        edite.putString("timezone", timezone);
        edite.apply();
    }

    /**
     * Values are stored as given, with no trimming or checks. An empty username is therefore read
     * back as "", the same result as never having called this method.
     */
    public static void setUsername(String username, Context context) {
        SharedPreferences Data = context.getSharedPreferences(AppState.PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edite = Data.edit();
        edite.putString("username", username);
        edite.apply();
    }

    /**
     * The parameter is named created_at but the stored key is "createdAt". Only that key string
     * links this method to getCreatedAt.
     */
    public static void setCreatedAt(String created_at, Context context) {
        SharedPreferences Data = context.getSharedPreferences(AppState.PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edite = Data.edit();
        edite.putString("createdAt", created_at);
        edite.apply();
    }

    /**
     * Returns "" when setExpDate has never run, so a caller that parses the value must handle the
     * empty string first.
     */
    public static String getExpDate(Context context) {
        SharedPreferences Data = context.getSharedPreferences(AppState.PREFS_NAME, Context.MODE_PRIVATE);
        return Data.getString("expdate", "");
    }

    public static String getStatus(Context context) {
        SharedPreferences Data = context.getSharedPreferences(AppState.PREFS_NAME, Context.MODE_PRIVATE);
        return Data.getString("status", "");
    }

    public static String getActiveConnection(Context context) {
        SharedPreferences Data = context.getSharedPreferences(AppState.PREFS_NAME, Context.MODE_PRIVATE);
        return Data.getString("activeconnection", "");
    }

    /**
     * Unlike the other getters, the fallback here is "No" rather than "". Before setIsTrail runs,
     * the result is therefore "No".
     */
    public static String getIsTrail(Context context) {
        SharedPreferences Data = context.getSharedPreferences(AppState.PREFS_NAME, Context.MODE_PRIVATE);
        return Data.getString("istrail", "No");

    }

    /**
     * Uses the key "localpassword", which is separate from "password". This value and
     * getPassword's can differ, and both are kept as plain strings in the private preferences
     * file.
     */
    public static String getLocalPassword(Context context) {
        SharedPreferences Data = context.getSharedPreferences(AppState.PREFS_NAME, Context.MODE_PRIVATE);
        return Data.getString("localpassword", "");
    }

    public static String getLocalUsername(Context context) {
        SharedPreferences Data = context.getSharedPreferences(AppState.PREFS_NAME, Context.MODE_PRIVATE);
        return Data.getString("localusername", "");
    }

    /**
     * The key starts with an upper-case M, and keys are case-sensitive, so this getter and
     * setMaxConnection must keep the same spelling. The count comes back as text, and as "" when
     * unset, so a numeric parse must handle the empty case.
     */
    public static String getMaxConnection(Context context) {
        SharedPreferences Data = context.getSharedPreferences(AppState.PREFS_NAME, Context.MODE_PRIVATE);
        return Data.getString("MaxConnection", "");
    }

    public static String getPassword(Context context) {
        SharedPreferences Data = context.getSharedPreferences(AppState.PREFS_NAME, Context.MODE_PRIVATE);
        return Data.getString("password", "");
    }

    public static String getPort(Context context) {
        SharedPreferences Data = context.getSharedPreferences(AppState.PREFS_NAME, Context.MODE_PRIVATE);
        return Data.getString("port", "");
    }

    /**
     * Reads the same key as getUserUrl, so both return whatever setUrl last stored.
     */
    public static String getUrl(Context context) {
        SharedPreferences Data = context.getSharedPreferences(AppState.PREFS_NAME, Context.MODE_PRIVATE);
        return Data.getString("url", "");
    }

    public static String getAllowedFormat(Context context) {
        SharedPreferences Data = context.getSharedPreferences(AppState.PREFS_NAME, Context.MODE_PRIVATE);
        return Data.getString("allowedFormat", "");
    }

    public static String getTimezone(Context context) {
        SharedPreferences Data = context.getSharedPreferences(AppState.PREFS_NAME, Context.MODE_PRIVATE);
        return Data.getString("timezone", "");
    }

    /**
     * Reads the "url" key, as getUrl does. setUrl is the only method here that writes that key.
     */
    public static String getUserUrl(Context context) {
        SharedPreferences Data = context.getSharedPreferences(AppState.PREFS_NAME, Context.MODE_PRIVATE);
        return Data.getString("url", "");
    }

    public static String getUsername(Context context) {
        SharedPreferences Data = context.getSharedPreferences(AppState.PREFS_NAME, Context.MODE_PRIVATE);
        return Data.getString("username", "");
    }

    public static String getCreatedAt(Context context) {
        SharedPreferences Data = context.getSharedPreferences(AppState.PREFS_NAME, Context.MODE_PRIVATE);
        return Data.getString("createdAt", "");
    }

    /**
     * Overwrites any earlier expiry string. apply() returns before the value reaches disk, so if
     * the process is killed right after, the old value may be the one that is kept.
     */
    public static void setExpDate(String expdate, Context context) {
        SharedPreferences Data = context.getSharedPreferences(AppState.PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edite = Data.edit();
        edite.putString("expdate", expdate);
        edite.apply();


    }

    public static void setStatus(String status, Context context) {
        SharedPreferences Data = context.getSharedPreferences(AppState.PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edite = Data.edit();
        edite.putString("status", status);
        edite.apply();
    }

    /**
     * Stored under the lower-case key "activeconnection", which getActiveConnection reads. The
     * value stays a String throughout and is not converted to a number.
     */
    public static void setActiveConnection(String activecon, Context context) {
        SharedPreferences Data = context.getSharedPreferences(AppState.PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edite = Data.edit();
        edite.putString("activeconnection", activecon);
        edite.apply();

    }

    /**
     * Any string is accepted and getIsTrail returns it as given, including values other than "No".
     * Passing null removes the key, so getIsTrail goes back to "No".
     */
    public static void setIsTrail(String istrilcon, Context context) {
        SharedPreferences Data = context.getSharedPreferences(AppState.PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edite = Data.edit();
        edite.putString("istrail", istrilcon);
        edite.apply();


    }

    /**
     * Stored as plain text under "localpassword", separate from the "password" key that
     * setPassword writes.
     */
    public static void setLocalPassword(String localpassword, Context context) {
        SharedPreferences Data = context.getSharedPreferences(AppState.PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edite = Data.edit();
        edite.putString("localpassword", localpassword);
        edite.apply();
    }

    public static void setLocalUsername(String localusername, Context context) {
        SharedPreferences Data = context.getSharedPreferences(AppState.PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edite = Data.edit();
        edite.putString("localusername", localusername);
        edite.apply();
    }

    /**
     * The count is taken and stored as a String with no conversion. A value such as "abc" is kept
     * as it is, and any numeric check is left to the reader.
     */
    public static void setMaxConnection(String maxconnected, Context context) {
        SharedPreferences Data = context.getSharedPreferences(AppState.PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edite = Data.edit();
        edite.putString("MaxConnection", maxconnected);
        edite.apply();
    }

    public static void setPassword(String password, Context context) {
        SharedPreferences Data = context.getSharedPreferences(AppState.PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edite = Data.edit();
        edite.putString("password", password);
        edite.apply();
    }

    /**
     * The port is kept as text and no range check happens here. A non-numeric value, or one
     * outside 0 to 65535, is stored as given.
     */
    public static void setPort(String port, Context context) {
        SharedPreferences Data = context.getSharedPreferences(AppState.PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edite = Data.edit();
        edite.putString("port", port);
        edite.apply();
    }

    /**
     * This is the single writer of "url", and both getUrl and getUserUrl read it back.
     */
    public static void setUrl(String url, Context context) {
        SharedPreferences Data = context.getSharedPreferences(AppState.PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edite = Data.edit();
        edite.putString("url", url);
        edite.apply();
    }

    /**
     * Stored under the camel-case key "allowedFormat", which getAllowedFormat reads with "" as its
     * fallback.
     */
    public static void setAllowedFormat(String appedformat, Context context) {
        SharedPreferences Data = context.getSharedPreferences(AppState.PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edite = Data.edit();
        edite.putString("allowedFormat", appedformat);
        edite.apply();
    }

}
