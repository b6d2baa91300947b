package listeners;

/**
 * Told by the radio channel list which channel (name and icon URL) the user picked.
 */
public interface ChannelSelectedListener {

    void onChannelSelected(String name, String streamIcon);
}
