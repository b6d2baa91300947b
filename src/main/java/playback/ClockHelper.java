package playback;

import android.content.Context;

import tv.danmaku.ijk.media.player.AndroidMediaPlayer;
import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.TextureMediaPlayer;

/**
 * Two helpers of the ijk players. The clock: "now" for the day count of the players' check, the
 * device's time. The tracks: the selected track of a type and track (de)selection on the player
 * behind a TextureMediaPlayer wrapper; -1 when the player cannot tell.
 */
public class ClockHelper {

    public static long getTime(Context context) {
        return System.currentTimeMillis();
    }

    public static long currentTime(Context context) {
        return System.currentTimeMillis();
    }

    public static long getCurrentTimeMillis(Context context) {
        return System.currentTimeMillis();
    }

    private static AndroidMediaPlayer unwrap(IMediaPlayer mp) {
        if (mp instanceof TextureMediaPlayer) {
            mp = ((TextureMediaPlayer) mp).getInternalMediaPlayer();
        }
        return mp instanceof AndroidMediaPlayer ? (AndroidMediaPlayer) mp : null;
    }

    public static int getTrackIndex(IMediaPlayer mp, int trackType) {
        AndroidMediaPlayer player = unwrap(mp);
        return player != null ? player.getSelectedTrack(trackType) : -1;
    }

    public static void selectTrack(IMediaPlayer mp, int stream) {
        AndroidMediaPlayer player = unwrap(mp);
        if (player != null) {
            player.selectTrack(stream);
        }
    }

    public static void deselectTrack(IMediaPlayer mp, int stream) {
        AndroidMediaPlayer player = unwrap(mp);
        if (player != null) {
            player.deselectTrack(stream);
        }
    }
}
