// Stand-in for ijkplayer-exo's IjkExoMediaPlayer (tv.danmaku.ijk.media.exo, not served by any
// registry): the ijk player interface over ExoPlayer; here it plays through android.media.MediaPlayer
// like the other stand-ins (see AndroidMediaPlayer).
package tv.danmaku.ijk.media.exo;

import android.content.Context;

import tv.danmaku.ijk.media.player.AndroidMediaPlayer;

public class IjkExoMediaPlayer extends AndroidMediaPlayer {

    public IjkExoMediaPlayer(Context context) {
        super();
    }
}
