package cache;

import app.data.LiveCategoryCache;
import app.data.LiveStreamAndDataCache;
import app.data.LiveStreamCache;
import app.data.MovieCategoryCache;
import app.data.MovieDataAndInfoCache;
import app.data.MovieDataCache;
import app.data.MovieSeriesCache;
import app.data.SeriesAndRecentCache;
import app.data.SeriesCategoryCache;
import app.data.SeriesDataCache;

/**
 * Empties the in-memory catalogue caches in app.data after an import, so screens read the new
 * lists from the database again.
 */
public class ContentCache {

    /**
     * Drops the cached category lists.
     */
    public static void reset() {
        LiveCategoryCache.getInstance().setLiveCategories(null);
        MovieCategoryCache.getInstance().setMovieCategories(null);
        SeriesCategoryCache.getInstance().setSeriesCategories(null);
    }

    /**
     * Drops the cached stream, movie and series lists.
     */
    public static void clear() {
        LiveStreamCache.getInstance().setLiveStreams(null);
        LiveStreamAndDataCache.getInstance().setLiveStreams(null);
        LiveStreamAndDataCache.getInstance().setLiveData(null);
        MovieDataCache.getInstance().setMovies(null);
        MovieDataAndInfoCache.getInstance().setMovies(null);
        MovieDataAndInfoCache.getInstance().setRecordings(null);
        MovieSeriesCache.getInstance().setMovieSeries(null);
        SeriesDataCache.getInstance().setSeries(null);
        SeriesAndRecentCache.getInstance().setSeries(null);
        SeriesAndRecentCache.getInstance().setRecentSeries(null);
    }
}
