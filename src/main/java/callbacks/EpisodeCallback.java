package callbacks;

import com.normenix.player.modelClass.EpisodeSessonModelClass;

import java.util.ArrayList;

/**
 * Result of ContentFetcher.loadSeriesEpisodes: the episode list, no episodes for the series, or an
 * error message.
 */
public interface EpisodeCallback {

    void onEpisodesLoaded(ArrayList<EpisodeSessonModelClass> episodes);

    void onNoData(String message);

    void onError(String message);
}
