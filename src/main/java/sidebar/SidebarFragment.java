/*
 * Fills each text view of the account layout once, in onCreateView, from AccountPrefs; the texts
 * are not refreshed while the view lives. orNa turns a missing value into "N/A", and formatDate
 * turns a digit-only count of seconds into a long date in the device locale.
 */
package sidebar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.normenix.player.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.database.AccountPrefs;

/**
 * Account details shown by AccountInfoActivity: the user info the login stored in AccountPrefs.
 * The trial flag is "yes"/"No" after a login and the server's "1"/"0" after the splash re-check.
 * exp_date and created_at are unix seconds; an empty value (no expiry) shows "Unlimited"/"N/A".
 */
public class SidebarFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_sidebar, container, false);
        // The inflater's context is used for every AccountPrefs read below.
        android.content.Context c = inflater.getContext();
        ((TextView) v.findViewById(R.id.tv_username)).setText(orNa(AccountPrefs.getUsername(c)));
        ((TextView) v.findViewById(R.id.tv_account_status)).setText(orNa(AccountPrefs.getStatus(c)));
        ((TextView) v.findViewById(R.id.tv_expiry_date)).setText(formatDate(AccountPrefs.getExpDate(c), "Unlimited"));
        ((TextView) v.findViewById(R.id.tv_is_trial)).setText("1".equals(AccountPrefs.getIsTrail(c)) || "yes".equalsIgnoreCase(AccountPrefs.getIsTrail(c)) ? "Yes" : "No");
        ((TextView) v.findViewById(R.id.tv_active_connections)).setText(orNa(AccountPrefs.getActiveConnection(c)));
        ((TextView) v.findViewById(R.id.tv_max_connections)).setText(orNa(AccountPrefs.getMaxConnection(c)));
        ((TextView) v.findViewById(R.id.tv_created_at)).setText(formatDate(AccountPrefs.getCreatedAt(c), "N/A"));
        return v;
    }

    private static String orNa(String value) {
        // A null value, an empty value or the literal text "null" all show as "N/A".
        return value == null || value.isEmpty() || value.equals("null") ? "N/A" : value;
    }

    private static String formatDate(String seconds, String empty) {
        // Only an all-digit string is parsed, so "", "-1" or "12.5" show the fallback text given
        // by the caller.
        if (seconds == null || !seconds.matches("\\d+")) return empty;
        // Seconds are multiplied by 1000 for Date, so "90" becomes 90000 ms. The pattern gives the
        // full month name in the device locale.
        return new SimpleDateFormat("MMMM d, yyyy", Locale.getDefault()).format(new Date(Long.parseLong(seconds) * 1000L));
    }
}
