package adapters;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.TextView;

import com.normenix.player.modelClass.SeriesCategoriesModelClass;

import java.util.ArrayList;

/**
 * Background half of the category search. It fills the adapter's filteredItems, then posts
 * CategoryResultsUpdater to the UI thread.
 */
class CategorySearchTask implements Runnable {
    final SeriesCategoryAdapter adapter;
    final String query;
    final TextView emptyText;

    CategorySearchTask(SeriesCategoryAdapter seriesCategoryAdapter, String query, TextView emptyText) {
        this.adapter = seriesCategoryAdapter;
        this.query = query;
        this.emptyText = emptyText;
    }

    public void run() {
        SeriesCategoryAdapter.setFilteredItems(this.adapter, new ArrayList<>());
        this.adapter.queryLength = this.query.length();

        if (SeriesCategoryAdapter.getFilteredItems(this.adapter) != null) {
            SeriesCategoryAdapter.getFilteredItems(this.adapter).clear();
        }

        if (TextUtils.isEmpty(this.query)) {
            SeriesCategoryAdapter.getFilteredItems(this.adapter).addAll(SeriesCategoryAdapter.getOriginalCategories(this.adapter));
        } else {
            // Restarts from the full list when the current list is empty or the query got shorter.
            // Otherwise it narrows whatever categories holds now.
            if (this.adapter.categories != null && this.adapter.categories.size() == 0 || this.adapter.previousQueryLength > this.adapter.queryLength) {
                this.adapter.categories = SeriesCategoryAdapter.getOriginalCategories(this.adapter);
            }

            if (this.adapter.categories != null) {
                for (SeriesCategoriesModelClass category : this.adapter.categories) {
                    // Case-insensitive substring match on the category name, not the display name.
                    if (category.getCategoryName().toLowerCase().contains(this.query.toLowerCase())) {
                        SeriesCategoryAdapter.getFilteredItems(this.adapter).add(category);
                    }
                }
            }
        }

        ((Activity) this.adapter.context).runOnUiThread(new CategoryResultsUpdater(this));
    }
}
