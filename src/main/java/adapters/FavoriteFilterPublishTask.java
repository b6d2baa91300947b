/*
 * Runs on the UI thread after FavoriteFilterTask has stored searchResults. It shows allMovies for
 * an empty query and the search results for any other query, and shows or hides the empty view. It
 * then records the query and its length so the next run can narrow or restart.
 */
package adapters;

import android.text.TextUtils;
import android.view.View;

import com.normenix.player.R;

class FavoriteFilterPublishTask implements Runnable {

    final FavoriteFilterTask task;

    FavoriteFilterPublishTask(FavoriteFilterTask task) {
        this.task = task;
    }

    public void run() {

        if (TextUtils.isEmpty(task.query)) {
            task.adapter.movies = task.adapter.allMovies;
        } else if (!task.adapter.searchResults.isEmpty() || task.adapter.searchResults.isEmpty()) {
            task.adapter.movies = task.adapter.searchResults;
        }
        if(task.adapter.movies!=null && task.adapter.movies.size()==0){
            task.emptyView.setVisibility(View.VISIBLE);
            task.emptyView.setText(task.adapter.context.getResources().getString(R.string.no_movies_found));
        }else {
            task.emptyView.setVisibility(View.GONE);
        }
        // These values are what FavoriteFilterTask compares on the next run to decide whether to
        // narrow movies or restart from allMovies.
        task.adapter.previousQueryLength = task.adapter.queryLength;
        task.adapter.previousQuery = task.query;
        task.adapter.notifyDataSetChanged();
    }
}
