package repository;

import radio.RadioPlayer;

/**
 * The radio service's view of the static radio player handle (radio.RadioPlayer): frees the
 * player and forgets it.
 */
public class PlayerPool {

    public static void release() {
        RadioPlayer.releasePlayer();
    }

    public static void clear() {
        RadioPlayer.setPlayer(null);
    }
}
