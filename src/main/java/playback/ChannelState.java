package playback;

/**
 * Name and logo of the radio channel now playing; outlives the radio screen so a recreated screen
 * shows them again.
 */
public class ChannelState {
    private static ChannelState instance;
    private String channelName;
    private String channelLogo;

    private ChannelState() {
    }

    public static ChannelState getInstance() {
        if (instance == null) {
            instance = new ChannelState();
        }
        return instance;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getChannelLogo() {
        return channelLogo;
    }

    public void setChannelLogo(String channelLogo) {
        this.channelLogo = channelLogo;
    }
}
