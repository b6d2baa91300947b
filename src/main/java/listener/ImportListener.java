/*
 * Callback interface that ContentFetcher reports its import loads through, with one loaded method
 * and one error method for each kind of data. There are seven loads: live categories and streams,
 * movie categories and streams, series categories and series, and movie info. Each error method
 * gets only a message string, not the exception.
 */
package listener;

import com.normenix.player.modelClass.LiveCategoriesModelClass;
import com.normenix.player.modelClass.LiveDataModelClass;
import com.normenix.player.modelClass.MovieCategriesModelClass;
import com.normenix.player.modelClass.MovieDetialModelClass;
import com.normenix.player.modelClass.MoviesDataModelClass;
import com.normenix.player.modelClass.SeriesCategoriesModelClass;
import com.normenix.player.modelClass.SeriesDataModelClass;

import java.util.ArrayList;
import java.util.List;

/**
 * Results of ContentFetcher's import loads: each load reports its list, or an error message.
 */
public interface ImportListener {

    void onLiveCategoriesLoaded(ArrayList<LiveCategoriesModelClass> categories);

    void onLiveCategoriesError(String message);

    void onLiveStreamsLoaded(ArrayList<LiveDataModelClass> streams);

    void onLiveStreamsError(String message);

    /**
     * The only result typed as List instead of ArrayList, so an implementation cannot count on
     * ArrayList-specific methods for movie categories.
     */
    void onMovieCategoriesLoaded(List<MovieCategriesModelClass> categories);

    void onMovieCategoriesError(String message);

    void onMovieStreamsLoaded(ArrayList<MoviesDataModelClass> streams);

    void onMovieStreamsError(String message);

    void onSeriesCategoriesLoaded(ArrayList<SeriesCategoriesModelClass> categories);

    void onSeriesCategoriesError(String message);

    /**
     * Gets the series list itself; series categories come through onSeriesCategoriesLoaded.
     */
    void onSeriesLoaded(ArrayList<SeriesDataModelClass> series);

    void onSeriesError(String message);

    /**
     * Movie info comes as a list of detail objects, not a single one.
     */
    void onMovieInfoLoaded(ArrayList<MovieDetialModelClass> info);

    void onMovieInfoError(String message);
}
