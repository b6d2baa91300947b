package recording;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Opened from a notification action. Sets the CANCELLED flag in default preferences, removes the
 * notification named by the NOTIFICATION_ID extra, and finishes without showing UI.
 */
public class NotificationCancelActivity extends AppCompatActivity {

    SharedPreferences prefs;
    final String cancelledKey = "CANCELLED";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //notification ID is stored as extra so we can cancel this notification
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor=prefs.edit();
        // RecordingController's stop button writes this same key to default preferences, so both
        // paths share one flag.
        editor.putBoolean(cancelledKey,true);
        editor.apply();
        // Without the extra the id is -1, and cancel is called for -1.
        notificationManager.cancel(getIntent().getIntExtra("NOTIFICATION_ID",-1));
        finish();
    }

    //cancel intent carries the notification ID as an extra for identification
    public static PendingIntent createCancelPendingIntent(int id, Context context) {
        Intent cancelIntent;
        cancelIntent = new Intent(context, NotificationCancelActivity.class);
        cancelIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        cancelIntent.putExtra("NOTIFICATION_ID",id);
        PendingIntent pendingCancelIntent;
        // From S the notification id is the request code, so each id keeps its own PendingIntent.
        // Below S every cancel intent uses request code 0 and the same target activity, and
        // FLAG_CANCEL_CURRENT replaces the earlier PendingIntent so the new id extra takes effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingCancelIntent = PendingIntent.getActivity(context, id, cancelIntent, PendingIntent.FLAG_IMMUTABLE);
        }
        else pendingCancelIntent=PendingIntent.getActivity(context, 0, cancelIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        return pendingCancelIntent;
    }
}
