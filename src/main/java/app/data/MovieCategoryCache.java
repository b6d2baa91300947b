/*
 * Holds one process-wide list of movie category models. getInstance creates the instance lazily
 * and without locking. The list is returned as the stored reference and stays null until
 * setMovieCategories runs.
 */
package app.data;

import com.normenix.player.modelClass.MovieCategriesModelClass;

import java.util.ArrayList;

public class MovieCategoryCache {
    private static MovieCategoryCache instance;
    private ArrayList<MovieCategriesModelClass> movieCategories;

    private MovieCategoryCache() {}

    public static MovieCategoryCache getInstance() {
        if (instance == null) {
            instance = new MovieCategoryCache();
        }
        return instance;
    }

    public ArrayList<MovieCategriesModelClass> getMovieCategories() {
        return movieCategories;
    }

    public void setMovieCategories(ArrayList<MovieCategriesModelClass> movieCategories) {
        this.movieCategories = movieCategories;
    }
}
