package loader;

import android.content.Context;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/** Holds the ijk player a player view hands over (background playback keeps it alive). */
public class PlayerLoader {
    private static IMediaPlayer mediaPlayer;

    public static void init(Context context) {
    }

    public static void setMediaPlayer(IMediaPlayer player) {
        if (mediaPlayer != null && mediaPlayer != player) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
        }
        mediaPlayer = player;
    }

    public static IMediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }
}
