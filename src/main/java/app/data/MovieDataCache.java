package app.data;

import com.normenix.player.modelClass.MoviesDataModelClass;

import java.util.ArrayList;

/**
 * Holds one process-wide list of movie models. getInstance creates the instance on first use
 * without locking. The getter returns the stored reference, which is null until setMovies runs.
 */
public class MovieDataCache {
    private static MovieDataCache instance;
    private ArrayList<MoviesDataModelClass> movies;

    private MovieDataCache() {
    }

    public static MovieDataCache getInstance() {
        if (instance == null) {
            instance = new MovieDataCache();
        }
        return instance;
    }

    public ArrayList<MoviesDataModelClass> getMovies() {
        return movies;
    }

    public void setMovies(ArrayList<MoviesDataModelClass> movies) {
        this.movies = movies;
    }
}
