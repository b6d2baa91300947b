package listener;

import com.normenix.player.modelClass.MovieDetialModelClass;

import java.util.ArrayList;

/**
 * Result of ContentFetcher.loadMovieInfo: the movie's details, or an error message.
 */
public interface MovieDetailListener {

    void onLoaded(ArrayList<MovieDetialModelClass> detail);

    void onError(String message);
}
