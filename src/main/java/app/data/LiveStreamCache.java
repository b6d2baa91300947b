/*
 * Holds one process-wide list of live stream database models. The instance is created on first
 * getInstance without locking. The getter returns the stored list, null until setLiveStreams runs.
 */
package app.data;

import com.normenix.player.modelClass.LiveStreamDBModel;

import java.util.ArrayList;

public class LiveStreamCache {
    private static LiveStreamCache instance;
    private ArrayList<LiveStreamDBModel> liveStreams;

    private LiveStreamCache() {
    }

    public static LiveStreamCache getInstance() {
        if (instance == null) {
            instance = new LiveStreamCache();
        }
        return instance;
    }

    public ArrayList<LiveStreamDBModel> getLiveStreams() {
        return liveStreams;
    }

    public void setLiveStreams(ArrayList<LiveStreamDBModel> livestreams) {
        this.liveStreams = livestreams;
    }
}
