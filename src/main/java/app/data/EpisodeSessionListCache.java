/*
 * Holds one process-wide episode model list, separate from EpisodeSessionCache's. getInstance
 * creates the instance lazily without locking. The getter returns the stored reference, which is
 * null until setEpisodes runs.
 */
package app.data;

import com.normenix.player.modelClass.EpisodeSessonModelClass;

import java.util.ArrayList;

public class EpisodeSessionListCache {
    private static EpisodeSessionListCache instance;
    private ArrayList<EpisodeSessonModelClass> episodes;

    private EpisodeSessionListCache() {
    }

    public static EpisodeSessionListCache getInstance() {
        if (instance == null) {
            instance = new EpisodeSessionListCache();
        }
        return instance;
    }

    public ArrayList<EpisodeSessonModelClass> getEpisodes() {
        return episodes;
    }

    public void setEpisodes(ArrayList<EpisodeSessonModelClass> episodes) {
        this.episodes = episodes;
    }
}
