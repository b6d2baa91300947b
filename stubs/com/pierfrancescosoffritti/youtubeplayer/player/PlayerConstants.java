// Stand-in for the YouTube player v8 API's PlayerConstants (not served by any registry): the
// player states that listeners receive.
package com.pierfrancescosoffritti.youtubeplayer.player;

public class PlayerConstants {

    public static class PlayerState {
        public static final int UNKNOWN = -10;
        public static final int UNSTARTED = -1;
        public static final int ENDED = 0;
        public static final int PLAYING = 1;
        public static final int PAUSED = 2;
        public static final int BUFFERING = 3;
        public static final int VIDEO_CUED = 5;
    }

}
