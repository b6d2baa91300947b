package adapters;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.TextView;

import com.normenix.player.modelClass.MoviesDataModelClass;

import java.util.ArrayList;

/**
 * Background half of the favourites filter. It matches by case-insensitive substring of the name,
 * and an empty query restores the full list.
 */
class FavoriteFilterTask implements Runnable {

    final FavoriteMovieAdapter adapter;
    final String query;
    final TextView emptyView;

    FavoriteFilterTask(FavoriteMovieAdapter adapter, String query, TextView emptyView) {
        this.adapter = adapter;
        this.query = query;
        this.emptyView = emptyView;
    }
    public void run() {

        adapter.searchResults = new ArrayList<>();
        adapter.queryLength = query.length();
        if (adapter.searchResults != null) adapter.searchResults.clear();
        if (TextUtils.isEmpty(query)) {
            adapter.searchResults.addAll(adapter.allMovies);
        } else {
            // Restarts from allMovies when the current list is empty or the query got shorter,
            // because narrowing only gives correct results while characters are being added.
            if (adapter.movies!=null && adapter.movies.size()==0 ||
                    adapter.previousQueryLength > adapter.queryLength){
                adapter.movies = adapter.allMovies;
            }
            if (adapter.movies!=null) for (MoviesDataModelClass movie : adapter.movies) {
                // Every movie's name must be non-null here.
                if (movie.getName().toLowerCase().contains(query.toLowerCase()))
                    adapter.searchResults.add(movie);
            }
        }


        ((Activity) adapter.context).runOnUiThread(new FavoriteFilterPublishTask(this));
    }
}
