/*
 * Applies a finished category search on the UI thread. CategorySearchTask stores its matches as
 * the adapter's filteredItems and then runs this. An empty query puts the original list back;
 * otherwise the filtered items are shown. The empty message follows the size of the shown list.
 * The query saved at the end is what the next search compares against.
 */
package adapters;

import android.text.TextUtils;
import android.view.View;

import com.normenix.player.R;

class CategoryResultsUpdater implements Runnable {
     final CategorySearchTask searchTask;

    CategoryResultsUpdater(CategorySearchTask categorySearchTask) {
        this.searchTask = categorySearchTask;
    }

    public void run() {
        if (TextUtils.isEmpty(this.searchTask.query)) {
            this.searchTask.adapter.categories = SeriesCategoryAdapter.getOriginalCategories(this.searchTask.adapter);
        } else {
            if (!SeriesCategoryAdapter.getFilteredItems(this.searchTask.adapter).isEmpty() || SeriesCategoryAdapter.getFilteredItems(this.searchTask.adapter).isEmpty()) {
                this.searchTask.adapter.categories = SeriesCategoryAdapter.getFilteredItems(this.searchTask.adapter);
            }
        }

        // The empty message is shown when nothing matched and hidden otherwise.
        if (this.searchTask.adapter.categories != null && this.searchTask.adapter.categories.size() == 0) {
            this.searchTask.emptyText.setVisibility(View.VISIBLE);
            this.searchTask.emptyText.setText(this.searchTask.adapter.context.getResources().getString(R.string.no_movie_category_found));
        } else {
            this.searchTask.emptyText.setVisibility(View.GONE);
        }

        // CategorySearchTask reads these two on the next search to choose between narrowing
        // categories and restarting from the full list. queryLength was set on the UI thread just
        // before this ran.
        this.searchTask.adapter.previousQueryLength = this.searchTask.adapter.queryLength;
        this.searchTask.adapter.previousQuery = this.searchTask.query;
        this.searchTask.adapter.notifyDataSetChanged();
    }
}
