package epg;

import android.content.Context;
import android.util.Log;
import android.util.Xml;

import app.database.AccountPrefs;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import model.EpgProgram;

import org.xmlpull.v1.XmlPullParser;

/**
 * Downloads the server's XMLTV guide (xmltv.php with the stored account) and reads its programme
 * elements into EpgProgram rows. start and stop are kept as 14-digit yyyyMMddHHmmss text in UTC.
 * load blocks, so it runs on a background thread.
 */
public class EpgLoader {

    private static final String TAG = "XMLTVReader";

    private ArrayList<EpgProgram> programs = new ArrayList<>();

    /**
     * Replaces the programme list with the guide read now. A failed download or parse is logged
     * and leaves the programmes read so far (none when the download failed).
     */
    public void load(Context context) {
        programs = new ArrayList<>();
        HttpURLConnection connection = null;
        try {
            String guideUrl = AccountPrefs.getUrl(context) + "xmltv.php?username="
                    + URLEncoder.encode(AccountPrefs.getUsername(context), "UTF-8")
                    + "&password=" + URLEncoder.encode(AccountPrefs.getPassword(context), "UTF-8");
            connection = (HttpURLConnection) new URL(guideUrl).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(60000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Log.e(TAG, "xmltv.php answered " + connection.getResponseCode());
                return;
            }
            InputStream in = connection.getInputStream();
            try {
                parse(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            Log.e(TAG, "Exception", e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public ArrayList<EpgProgram> getPrograms() {
        return programs;
    }

    private void parse(InputStream in) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
        parser.setInput(in, null);
        EpgProgram program = null;
        String text = null;
        int event = parser.getEventType();
        while (event != XmlPullParser.END_DOCUMENT) {
            String name = parser.getName();
            if (event == XmlPullParser.START_TAG) {
                text = null;
                if ("programme".equals(name)) {
                    program = new EpgProgram();
                    program.setChannelId(parser.getAttributeValue(null, "channel"));
                    program.setStart(toUtc(parser.getAttributeValue(null, "start")));
                    program.setStop(toUtc(parser.getAttributeValue(null, "stop")));
                    program.setTitle("");
                    program.setDescription("");
                }
            } else if (event == XmlPullParser.TEXT) {
                text = parser.getText();
            } else if (event == XmlPullParser.END_TAG && program != null) {
                if ("title".equals(name)) {
                    program.setTitle(text == null ? "" : text.trim());
                } else if ("desc".equals(name)) {
                    program.setDescription(text == null ? "" : text.trim());
                } else if ("programme".equals(name)) {
                    programs.add(program);
                    program = null;
                }
                text = null;
            }
            event = parser.next();
        }
    }

    /**
     * XMLTV time "yyyyMMddHHmmss +zzzz" to "yyyyMMddHHmmss" in UTC. Without an offset the digits
     * are kept as they are; an unreadable value is kept unchanged.
     */
    private static String toUtc(String xmltvTime) {
        if (xmltvTime == null) {
            return "";
        }
        String value = xmltvTime.trim();
        try {
            SimpleDateFormat out = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
            out.setTimeZone(TimeZone.getTimeZone("UTC"));
            if (value.length() > 14) {
                SimpleDateFormat in = new SimpleDateFormat("yyyyMMddHHmmss Z", Locale.US);
                Date date = in.parse(value.substring(0, 14) + " " + value.substring(14).trim());
                return out.format(date);
            }
            return value;
        } catch (Exception e) {
            Log.e(TAG, "Exception", e);
            return value;
        }
    }
}
