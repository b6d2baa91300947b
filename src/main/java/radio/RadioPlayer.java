package radio;

import com.google.android.exoplayer2.SimpleExoPlayer;

/**
 * Static handle on the ExoPlayer of RadioMusicService, so that another screen (the live player)
 * can stop the radio before its own playback.
 */
public class RadioPlayer {

    private static SimpleExoPlayer player;

    public static synchronized void setPlayer(SimpleExoPlayer radioPlayer) {
        player = radioPlayer;
    }

    public static synchronized void stopPlayer() {
        if (player != null) {
            player.stop();
        }
    }

    public static synchronized void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
