package listeners;

/**
 * Told by the radio CategoryAdapter when it starts the radio service from its list.
 */
public interface CategoryClickListener {

    void onPlaybackStarted();
}
