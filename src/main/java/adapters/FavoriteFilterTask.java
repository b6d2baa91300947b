package adapters;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.TextView;

import com.normenix.player.modelClass.MoviesDataModelClass;

import java.util.ArrayList;
import java.util.List;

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

        final ArrayList<MoviesDataModelClass> results = new ArrayList<>();
        if (results != null) results.clear();
        if (TextUtils.isEmpty(query)) {
            results.addAll(adapter.allMovies);
        } else {
            // Restarts from allMovies when the current list is empty, the query got shorter or it
            // doesn't contain the last one, because narrowing only gives correct results while
            // characters are being added.
            List<MoviesDataModelClass> source = adapter.movies;
            if (source!=null && source.size()==0 ||
                    adapter.previousQueryLength > query.length() ||
                    !query.toLowerCase().contains(adapter.previousQuery.toLowerCase())){
                source = adapter.allMovies;
            }
            if (source!=null) for (MoviesDataModelClass movie : source) {
                // Movies without a name never match.
                if (movie.getName() != null && movie.getName().toLowerCase().contains(query.toLowerCase()))
                    results.add(movie);
            }
        }


        ((Activity) adapter.context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.queryLength = query.length();
                adapter.searchResults = results;
                new FavoriteFilterPublishTask(FavoriteFilterTask.this).run();
            }
        });
    }
}
