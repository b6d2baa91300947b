/*
 * Static helpers for the EPG and playback screens. They build the account's live stream base URL
 * from AccountPrefs, launch the catch-up player, and convert or test EPG times. Every time test
 * takes the device's current epoch time, adds the hour shift that getEpgShift reads from the
 * loginPrefs store, and compares the result with program bounds. Those bounds are given either as
 * epoch millis or as yyyyMMddHHmmss digit numbers. Parsing uses the account timezone from
 * AccountPrefs. Many methods catch exceptions and return a neutral value (0, false or a
 * placeholder string) instead of throwing.
 */
package app.data;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.normenix.player.exoplayer.ExoPlayerVodActivity;

import app.database.AccountPrefs;

import app.iptv.loader.AppState;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.joda.time.LocalDateTime;

public class EpgHelper {

    /**
     * Set by buildLiveUrl to the live base URL with spaces encoded as %20; starts empty.
     */
    public static String liveStreamUrl = "";
    /**
     * Set by buildLiveUrl to the same URL before space encoding; null until then.
     */
    public static String liveBaseUrl;
    /**
     * Overwritten on each getEpgShift call with the loginPrefs store.
     */
    private static SharedPreferences loginPreferences;


    /**
     * Switches the window to sticky immersive full screen, hiding the status and navigation bars
     * while keeping the layout stable. ctx must be an Activity; any other context fails the cast,
     * the exception is swallowed and the UI is left unchanged.
     */
    public static void hideSystemUi(Context ctx) {
        Activity activity = null;

        try {
            activity = (Activity) ctx;
            View decorView = activity.getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            decorView.setSystemUiVisibility(uiOptions);

        } catch (Exception e) {

        }


    }


    /**
     * Shows a short toast only when the context is non-null and the message is non-empty.
     */
    public static void showToast(Context context, String errorMessage) {

        if (context != null && errorMessage != "" && !errorMessage.isEmpty()) {
            Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Joins the base URL, "live/", the username and the password into a path ending in '/'. For
     * example, base "B/", user "a b" and pass "p" give "B/live/a%20b/p/". No separator is added
     * after the base, so it must already end with '/'. Both static URL fields are updated as a
     * side effect.
     */
    public static String buildLiveUrl(Context ctx) {

        String baseUrl = AccountPrefs.getUrl(ctx);
        String user = AccountPrefs.getUsername(ctx);
        String pass = AccountPrefs.getPassword(ctx);
        liveBaseUrl = baseUrl + "live/" + user + "/" + pass + "/";
        liveStreamUrl = liveBaseUrl;


        liveStreamUrl = liveStreamUrl
                .replaceAll(" ", "%20");


        return liveStreamUrl;

    }


    /**
     * Replaces each space with %20 and leaves other characters as they are; input must be
     * non-null.
     */
    public static String encodeSpaces(String input) {
        return input.replaceAll(" ", "%20");
    }

    /**
     * Opens ExoPlayerVodActivity in catch_up mode, passing the stream id, the title and the
     * catch-up start and duration strings as extras. videoId must parse as an int; if it does not,
     * or the launch throws, nothing happens.
     */
    public static void startCatchUpPlayer
            (Context context,
             int streamId,
             String videoId,
             String streamTitle,
             String start,
             String end,
             String catchupStart,
             String catchupDuration,
             String channelName) {

        if (context == null) return;

        try {
            Intent intent = new Intent(context, ExoPlayerVodActivity.class);

            intent.putExtra("OPENED_STREAM_ID", streamId);
            intent.putExtra("stream_type", "catch_up");
            intent.putExtra("VIDEO_NUM", Integer.parseInt(videoId));
            intent.putExtra("VIDEO_TITLE", streamTitle);
            intent.putExtra("STREAM_START_TIME", catchupStart);
            intent.putExtra("STREAM_STOP_TIME", catchupDuration);
            context.startActivity(intent);
        } catch (Exception ignored) {
        }
    }


    /**
     * Reads the shift string stored under selectedEPGShift, falling back to
     * AppState.defaultEpgShift, and converts it to milliseconds; a null context gives 0.
     */
    public static long getEpgShift(Context context) {
        if (context == null) return 0L;
        loginPreferences = context.getSharedPreferences("loginPrefs", Context.MODE_PRIVATE);
        if (loginPreferences == null) return 0L;
        String shift = loginPreferences.getString("selectedEPGShift", AppState.defaultEpgShift);
        return parseTimeShift(shift);
    }

    /**
     * Converts an EPG time string to epoch millis, reading its digits in the account timezone.
     * Null input gives 0; shorter or unparsable input is logged and gives 0.
     */
    public static long parseEpgTimestamp(String epgTime, Context context) {
        try {
            if (epgTime == null) return 0;

// Extract datetime part without timezone
            epgTime = epgTime.substring(0, 14); // yyyyMMddHHmmss (14 chars)

            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);

// Parse in the account timezone
            sdf.setTimeZone(TimeZone.getTimeZone(AccountPrefs.getTimezone(context)));

            Date date = sdf.parse(epgTime);
            return date.getTime();
        } catch (Exception e) {
            Log.e("XMLTVReader", "Exception", e);
            return 0;
        }
    }

    /**
     * Returns the percentage of the program still left, with the bounds given as yyyyMMddHHmmss
     * digit numbers. Before the start it gives 100, and at or after the end it gives 0. For
     * example, a 60-minute program with 15 minutes left gives 900000 ms remaining; times 100 over
     * 3600000, that is 25.
     */
    public static int getProgressPercent(long epgStart, long epgEnd, Context context) {
        try {
            if (context == null) return 0;

            long nowUtc = LocalDateTime.now()
                    .toDateTime()
                    .getMillis();
            // The shifted time is used both for the digit comparison below and for the
            // remaining-time subtraction.
            long nowUtcTime = nowUtc + getEpgShift(context);
// timezone difference

            // The current time is compared as a yyyyMMddHHmmss number
            SimpleDateFormat time = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
            // Formatting the shifted time in the same digit form lets it be compared numerically
            // with the bounds, because yyyyMMddHHmmss numbers sort in time order.
            long nowTime = Long.parseLong(time.format(nowUtcTime));
            // The bounds are parsed back to millis in the device default timezone, the same zone
            // used to format nowTime, so the zone cancels out in the differences.
            long totalDuration = time.parse(String.valueOf(epgEnd)).getTime() - time.parse(String.valueOf(epgStart)).getTime();

            // These checks come after parsing, so a bound that fails to parse throws first and the
            // catch returns 0.
            if (epgStart >= epgEnd || nowTime >= epgEnd) return 0;
            if (nowTime <= epgStart) return 100;

            long remaining = time.parse(String.valueOf(epgEnd)).getTime() - nowUtcTime;
            return (int) ((remaining * 100L) / totalDuration);

        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Gives the same result as getProgressPercent, but the bounds are epoch millis compared
     * directly with the shifted time. For example, start 0, end 3600000 and shifted now 2700000
     * leave 900000 remaining, which gives 25.
     */
    public static int getProgressPercentMillis(long epgStart, long epgEnd, Context context) {
        try {
            if (context == null) return 0;

            long nowUtc = LocalDateTime.now()
                    .toDateTime()
                    .getMillis();

            long nowUtcTime = nowUtc + getEpgShift(context);

            long totalDuration;
            long nowTime;


            totalDuration = epgEnd - epgStart;
            nowTime = nowUtcTime;


            // Rejecting epgStart >= epgEnd also keeps totalDuration positive before the division.
            if (epgStart >= epgEnd || nowTime >= epgEnd) return 0;
            if (nowTime <= epgStart) return 100;



            long remaining = epgEnd - nowTime;
            return (int) ((remaining * 100L) / totalDuration);

        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Reads a yyyy-MM-dd HH:mm:ss string in the account timezone and reformats it with the user's
     * pattern from the timeFormat store, which defaults to AppState.defaultTimeFormat. Any
     * failure, including a null context or an unparsable input, returns the "00-00-0000 00:00"
     * placeholder.
     */
    public static String formatEpgTime(String epgTime, Context context) {
        String finalTime = "00-00-0000 00:00";
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences("timeFormat", Context.MODE_PRIVATE);
            String timePattern = sharedPreferences.getString("timeFormat", AppState.defaultTimeFormat);
            String timeZone = AccountPrefs.getTimezone(context);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                    Locale.US);


            // No timezone is set on this formatter, so the output is in the device default zone.
            SimpleDateFormat format = new SimpleDateFormat(timePattern,
                    Locale.US);
// Parse in the account timezone
            sdf.setTimeZone(TimeZone.getTimeZone(timeZone));

            Long epochMillis = sdf.parse(epgTime).getTime();

// FORMAT TO USER TIMEZONE
            finalTime = format.format(
                    new Date(Long.parseLong(String.valueOf(epochMillis)))
            );
            Log.e("TimeZone", TimeZone.getDefault().getID());

        } catch (Exception e) {

        }
        return finalTime;
    }

    /**
     * Same test as isNowInRange for bounds stored as yyyyMMddHHmmss numbers (the epg table's form,
     * as getProgressPercent reads them): now plus the EPG shift in that form, start inclusive.
     */
    public static boolean isCurrentProgram(Long epgStart, Long epgEnd, Context context) {
        if (context == null) return false;
        SimpleDateFormat time = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
        long nowTime = Long.parseLong(time.format(LocalDateTime.now().toDateTime().getMillis() + getEpgShift(context)));
        // The end bound is exclusive here, so a program ending exactly at the shifted time no
        // longer counts.
        return epgStart <= nowTime && nowTime < epgEnd;
    }

    /**
     * Tests whether the shifted current time lies between epoch-millis bounds, with both ends
     * inclusive.
     */
    public static boolean isNowInRange(long epgStart, long epgEnd, Context context) {
        if (context == null) return false;


        long nowTime = LocalDateTime.now()
                .toDateTime()
                .getMillis();


        long nowTimeUtC = nowTime + getEpgShift(context);

        return (epgStart <= nowTimeUtC) && (epgEnd >= nowTimeUtC);
    }

    // Converts a shift such as "+2" or "-3" (hours) to milliseconds
    public static int parseTimeShift(String epgTimeShift) {
        // Only the part after the sign is read: "+2" gives 7200000 and "-3" gives -10800000. A
        // value with no sign, or a non-numeric part, gives 0.
        if (epgTimeShift == null || epgTimeShift.isEmpty()) return 0;

        int shiftMillis = 0;

        if (epgTimeShift.contains("+")) {
            String value = epgTimeShift.split("\\+")[1];
            int hours = parseIntSafe(value);
            shiftMillis = hours * 60 * 60 * 1000;

        } else if (epgTimeShift.contains("-")) {
            String value = epgTimeShift.split("\\-")[1];
            int hours = -parseIntSafe(value);
            shiftMillis = hours * 60 * 60 * 1000;
        }


        return shiftMillis;
    }

    /**
     * Returns 0 instead of throwing for text that is not a base-10 int, including null.
     */
    public static int parseIntSafe(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

}
