/*
 * Holds one process-wide list of movie series models. getInstance creates the instance lazily
 * without locking. The list is returned as stored and stays null until setMovieSeries runs.
 */
package app.data;

import com.normenix.player.modelClass.MovieSeriesDataModelClass;

import java.util.ArrayList;

public class MovieSeriesCache {
    private static MovieSeriesCache instance;
    private ArrayList<MovieSeriesDataModelClass> movieSeries;

    private MovieSeriesCache() {}

    public static MovieSeriesCache getInstance() {
        if (instance == null) {
            instance = new MovieSeriesCache();
        }
        return instance;
    }

    public ArrayList<MovieSeriesDataModelClass> getMovieSeries() {
        return movieSeries;
    }

    public void setMovieSeries(ArrayList<MovieSeriesDataModelClass> movieSeries) {
        this.movieSeries = movieSeries;
    }
}
