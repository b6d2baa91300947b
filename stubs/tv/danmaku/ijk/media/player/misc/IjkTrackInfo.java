// Stand-in for ijkplayer's misc.IjkTrackInfo (not served by any registry): one track as the
// platform player (android.media.MediaPlayer.TrackInfo) reports it.
package tv.danmaku.ijk.media.player.misc;

import android.media.MediaFormat;
import android.media.MediaPlayer;
import android.os.Build;

/**
 * Reads everything from the platform's MediaPlayer.TrackInfo, whose getFormat exists only from
 * KitKat. ijkplayer's IjkTrackInfo instead reads the stream metadata supplied by its native
 * player.
 */
public class IjkTrackInfo implements ITrackInfo {

    private final MediaPlayer.TrackInfo trackInfo;

    public IjkTrackInfo(MediaPlayer.TrackInfo trackInfo) {
        this.trackInfo = trackInfo;
    }

    @Override
    public IMediaFormat getFormat() {
        if (trackInfo == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return null;
        }
        MediaFormat format = trackInfo.getFormat();
        return format == null ? null : new IjkMediaFormat(format);
    }

    @Override
    public String getLanguage() {
        if (trackInfo == null || trackInfo.getLanguage() == null) {
            return "und";
        }
        return trackInfo.getLanguage();
    }

    @Override
    public int getTrackType() {
        return trackInfo == null ? MEDIA_TRACK_TYPE_UNKNOWN : trackInfo.getTrackType();
    }

    /** Type, format description and language on one line, e.g. "AUDIO, audio/mp4a-latm, 2 ch, eng". */
    @Override
    public String getInfoInline() {
        StringBuilder sb = new StringBuilder();
        switch (getTrackType()) {
            case MEDIA_TRACK_TYPE_VIDEO:
                sb.append("VIDEO");
                break;
            case MEDIA_TRACK_TYPE_AUDIO:
                sb.append("AUDIO");
                break;
            case MEDIA_TRACK_TYPE_TIMEDTEXT:
                sb.append("TIMEDTEXT");
                break;
            case MEDIA_TRACK_TYPE_SUBTITLE:
                sb.append("SUBTITLE");
                break;
            case MEDIA_TRACK_TYPE_METADATA:
                sb.append("METADATA");
                break;
            default:
                sb.append("UNKNOWN");
                break;
        }
        IMediaFormat format = getFormat();
        if (format != null) {
            sb.append(", ").append(format.toString());
        }
        sb.append(", ").append(getLanguage());
        return sb.toString();
    }
}
