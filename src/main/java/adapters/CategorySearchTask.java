package adapters;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.TextView;

import com.normenix.player.modelClass.SeriesCategoriesModelClass;

import java.util.ArrayList;

/**
 * Background half of the category search. It collects the matches, then hands them to the
 * adapter's filteredItems and runs CategoryResultsUpdater on the UI thread.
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
        final ArrayList<SeriesCategoriesModelClass> results = new ArrayList<>();

        if (TextUtils.isEmpty(this.query)) {
            results.addAll(SeriesCategoryAdapter.getOriginalCategories(this.adapter));
        } else {
            // Restarts from the full list when the current list is empty, the query got shorter or
            // it doesn't contain the previous one. Otherwise it narrows whatever categories holds now.
            ArrayList<SeriesCategoriesModelClass> source = this.adapter.categories;
            if (source != null && source.size() == 0 || this.adapter.previousQueryLength > this.query.length()
                    || !this.query.toLowerCase().contains(this.adapter.previousQuery.toLowerCase())) {
                source = SeriesCategoryAdapter.getOriginalCategories(this.adapter);
            }

            if (source != null) {
                for (SeriesCategoriesModelClass category : source) {
                    // Case-insensitive substring match on the category name, not the display name.
                    if (category.getCategoryName().toLowerCase().contains(this.query.toLowerCase())) {
                        results.add(category);
                    }
                }
            }
        }

        // The results are handed over on the UI thread, so no other search writes into them.
        ((Activity) this.adapter.context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.queryLength = query.length();
                SeriesCategoryAdapter.setFilteredItems(adapter, results);
                new CategoryResultsUpdater(CategorySearchTask.this).run();
            }
        });
    }
}
