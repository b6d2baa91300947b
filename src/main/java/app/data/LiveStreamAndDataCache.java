/*
 * Holds two independent process-wide lists, live stream database models and live data models,
 * behind one lazily created, unlocked singleton. Each getter returns its stored reference, null
 * until its own setter runs; setting one list never touches the other.
 */
package app.data;

import com.normenix.player.modelClass.LiveDataModelClass;
import com.normenix.player.modelClass.LiveStreamDBModel;

import java.util.ArrayList;

public class LiveStreamAndDataCache {
    private static LiveStreamAndDataCache instance;
    private ArrayList<LiveStreamDBModel> liveStreams;
    private ArrayList<LiveDataModelClass> liveData;

    private LiveStreamAndDataCache() {}

    public static LiveStreamAndDataCache getInstance() {
        if (instance == null) {
            instance = new LiveStreamAndDataCache();
        }
        return instance;
    }

    public ArrayList<LiveStreamDBModel> getLiveStreams() {
        return liveStreams;
    }

    public ArrayList<LiveDataModelClass> getLiveData() {
        return liveData;
    }

    public void setLiveStreams(ArrayList<LiveStreamDBModel> liveStreams) {
        this.liveStreams = liveStreams;
    }

    public void setLiveData(ArrayList<LiveDataModelClass> liveData) {
        this.liveData = liveData;
    }
}
