package repository;

import com.normenix.player.modelClass.LiveDataModelClass;

import java.util.ArrayList;

/**
 * Holds the radio channel list the user last picked (the channels of the open radio category).
 * The radio grid sets it, the radio screen's next/previous buttons and RadioMusicService read it,
 * together with the position saved in AppSettings (songpos). getChannels returns null until
 * setChannelList runs.
 */
public class ChannelRepository {
    private static ChannelRepository instance;
    private ArrayList<LiveDataModelClass> channels;

    private ChannelRepository() {
    }

    public static ChannelRepository getInstance() {
        if (instance == null) {
            instance = new ChannelRepository();
        }
        return instance;
    }

    public ArrayList<LiveDataModelClass> getChannels() {
        return channels;
    }

    public void setChannelList(ArrayList<LiveDataModelClass> channels) {
        this.channels = channels;
    }
}
