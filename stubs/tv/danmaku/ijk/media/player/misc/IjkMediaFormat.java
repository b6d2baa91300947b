// Stand-in for ijkplayer's misc.IjkMediaFormat (not served by any registry): a track format read
// from the android.media.MediaFormat that the platform player reports.
package tv.danmaku.ijk.media.player.misc;

import android.media.MediaFormat;

public class IjkMediaFormat implements IMediaFormat {

    private final MediaFormat mediaFormat;

    public IjkMediaFormat(MediaFormat mediaFormat) {
        this.mediaFormat = mediaFormat;
    }

    @Override
    public String getString(String name) {
        if (mediaFormat == null || !mediaFormat.containsKey(name)) {
            return null;
        }
        return mediaFormat.getString(name);
    }

    @Override
    public int getInteger(String name) {
        if (mediaFormat == null || !mediaFormat.containsKey(name)) {
            return 0;
        }
        return mediaFormat.getInteger(name);
    }

    /** A short description: mime type, and size or channels and sample rate where known. */
    @Override
    public String toString() {
        if (mediaFormat == null) {
            return "N/A";
        }
        StringBuilder sb = new StringBuilder();
        String mime = getString(MediaFormat.KEY_MIME);
        sb.append(mime != null ? mime : "N/A");
        if (mediaFormat.containsKey(MediaFormat.KEY_WIDTH) && mediaFormat.containsKey(MediaFormat.KEY_HEIGHT)) {
            sb.append(", ").append(getInteger(MediaFormat.KEY_WIDTH)).append(" x ").append(getInteger(MediaFormat.KEY_HEIGHT));
        }
        if (mediaFormat.containsKey(MediaFormat.KEY_CHANNEL_COUNT)) {
            sb.append(", ").append(getInteger(MediaFormat.KEY_CHANNEL_COUNT)).append(" ch");
        }
        if (mediaFormat.containsKey(MediaFormat.KEY_SAMPLE_RATE)) {
            sb.append(", ").append(getInteger(MediaFormat.KEY_SAMPLE_RATE)).append(" Hz");
        }
        return sb.toString();
    }
}
