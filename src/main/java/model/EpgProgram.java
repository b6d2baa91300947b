package model;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * One programme of the EPG, a row of LiveDbHelper's epg table (title, start, stop, description,
 * channel_id). start and stop are XMLTV times cut to 14 digits, yyyyMMddHHmmss in UTC, so callers
 * can compare them as numbers; getStartMillis/getStopMillis give the same instants in epoch
 * milliseconds.
 */
public class EpgProgram {
    private String title;
    private String start;
    private String stop;
    private String description;
    private String channelId;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStart() {
        return start;
    }

    public String getStartTime() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getStop() {
        return stop;
    }

    public String getStopTime() {
        return stop;
    }

    public String getEnd() {
        return stop;
    }

    public void setStop(String stop) {
        this.stop = stop;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getChannel() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getStartMillis() {
        return toMillis(start);
    }

    public String getStopMillis() {
        return toMillis(stop);
    }

    private static String toMillis(String epgTime) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return String.valueOf(format.parse(epgTime).getTime());
        } catch (ParseException | NullPointerException e) {
            return "0";
        }
    }
}
