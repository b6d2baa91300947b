/*
 * Holds two independent process-wide lists, movie models and recording items, in one lazily
 * created singleton with no locking. Each list is returned as the stored reference. Setting one
 * list leaves the other unchanged.
 */
package app.data;

import com.normenix.player.modelClass.MoviesDataModelClass;

import recording.RecordingItem;

import java.util.ArrayList;

public class MovieDataAndInfoCache {
    private static MovieDataAndInfoCache instance;
    private ArrayList<MoviesDataModelClass> movies;
    private ArrayList<RecordingItem> recordings;

    private MovieDataAndInfoCache() {}

    public static MovieDataAndInfoCache getInstance() {
        if (instance == null) {
            instance = new MovieDataAndInfoCache();
        }
        return instance;
    }

    /**
     * Null until setMovies runs.
     */
    public ArrayList<MoviesDataModelClass> getMovies() {
        return movies;
    }

    /**
     * Null until setRecordings runs.
     */
    public ArrayList<RecordingItem> getRecordings() {
        return recordings;
    }

    public void setMovies(ArrayList<MoviesDataModelClass> movies) {
        this.movies = movies;
    }

    public void setRecordings(ArrayList<RecordingItem> recordings) {
        this.recordings = recordings;
    }
}
