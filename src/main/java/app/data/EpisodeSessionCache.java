/*
 * Holds one process-wide list of episode models. The instance is created lazily on first
 * getInstance without locking. The list is returned as the stored reference and stays null until
 * setEpisodes runs.
 */
package app.data;

import com.normenix.player.modelClass.EpisodeSessonModelClass;

import java.util.ArrayList;

public class EpisodeSessionCache {
    private static EpisodeSessionCache instance;
    private ArrayList<EpisodeSessonModelClass> episodes;

    private EpisodeSessionCache() {
    }

    public static EpisodeSessionCache getInstance() {
        if (instance == null) {
            instance = new EpisodeSessionCache();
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
