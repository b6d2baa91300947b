/*
 * Fills the left sidebar list of series categories, drawing each row's name, count and background,
 * and passes a tapped category to SeriesAllFragment. The full list and the shown list both come
 * from SeriesCategoryCache. CategoryFilter matches names against the full list and swaps the shown
 * list, while updateCategories replaces it directly. Category "0" gets its count from an AsyncTask
 * that counts seriesStore entries, "-3" gets the number of recent series, and every other category
 * shows its sort order. selectedCategoryId decides which row is highlighted and is changed by taps
 * and by setSelectedCategory.
 */
package adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.data.SeriesCategoryCache;
import app.database.AppSettings;
import app.database.RecentSeriesDbHelper;
import app.database.SeriesFavoriteDb;
import app.iptv.loader.AppState;
import app.iptv.loader.AppUtils;

import com.normenix.player.R;
import com.normenix.player.fragments.SeriesAllFragment;
import com.normenix.player.modelClass.SeriesCategoriesModelClass;

import java.util.ArrayList;
import java.util.List;

public class LeftCategoryAdapter extends RecyclerView.Adapter<LeftCategoryAdapter.CategoryViewHolder> implements Filterable {

    /**
     * The size of getAllSeries() here is the count shown for category "0". CategoryCountTask
     * computes it off the UI thread.
     */
    SeriesFavoriteDb seriesStore;

    /**
     * The size of loadRecentSeries() here is the count shown for category "-3".
     */
    RecentSeriesDbHelper favouriteStore;
    /**
     * The filter always searches this list, so each query starts from every category rather than
     * from the previous result.
     */
    private final List<SeriesCategoriesModelClass> allCategories;
    /**
     * This is the list being displayed. Positions in onBindViewHolder, the click handler and
     * CategoryCountTask all index into it. publishResults and updateCategories replace it.
     */
    private List<SeriesCategoriesModelClass> filteredCategories;
    /**
     * Compared with each row's id during binding; the matching row is drawn cyan.
     */
    private String selectedCategoryId;
    private Context context;
    private CategoryFilter filter = new CategoryFilter();
    SeriesAllFragment fragment;
    private String deviceType = "mobile";


    /**
     * Each adapter instance opens its own handles to both databases.
     */
    public LeftCategoryAdapter(Context context, String selectedCategoryId, SeriesAllFragment fragment) {
        this.context = context;
        this.fragment = fragment;
        allCategories = SeriesCategoryCache.getInstance().getSeriesCategories();
        this.filteredCategories = SeriesCategoryCache.getInstance().getSeriesCategories();
        this.selectedCategoryId = selectedCategoryId;
        this.seriesStore = new SeriesFavoriteDb(context);
        this.favouriteStore = new RecentSeriesDbHelper(context);
    }

    @NonNull
    @Override
    public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.series_all_data_left_adapter, parent, false);
        return new CategoryViewHolder(view);
    }

    /**
     * The whole bind sits in a try block. An exception ends the bind for that row quietly, and
     * whatever was already set on the row stays.
     */
    @Override
    public void onBindViewHolder(@NonNull CategoryViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        try {
            String category = filteredCategories.get(position).getCategoryName();
            holder.nameText.setText(category);
            Typeface face = Typeface.createFromAsset(context.getAssets(),
                    "Fonts/open_sans_regular.ttf");
            holder.nameText.setTypeface(face);

            // Category "0": load the total count asynchronously
            if (filteredCategories.get(position).getCategoryId().equalsIgnoreCase("0")) {
                // The count is hidden by onPreExecute and filled in later by CategoryCountTask, so
                // this row's count text is not set here.
                loadLiveCount(holder);
            }

            // Category "-3": show the recent series count
            else if (filteredCategories.get(position).getCategoryId().equalsIgnoreCase("-3")) {
                int seriesCount = favouriteStore.loadRecentSeries().size();
                if (seriesCount != -1) {
                    holder.countText.setText(String.valueOf(seriesCount));
                }
            } else {
                // Any other category shows its sort order as the number in the count slot.
                holder.countText.setText(String.valueOf(filteredCategories.get(position).getSortOrder()));
            }

            // Set click listener
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tap publishes the category id globally, clears the fragment's series
                    // selection and paints this row cyan at once. It cancels the shared background
                    // task if that task is running. Only then does it ask the fragment to load the
                    // new category. notifyDataSetChanged rebinds every row, so the previously
                    // selected row goes back to its theme background.
                    AppState.currentCategoryId = filteredCategories.get(position).getCategoryId();
                    fragment.clearSeriesSelection();

                    // Update selection
                    selectedCategoryId = filteredCategories.get(position).getCategoryId();
                    holder.container.setBackground(context.getResources().getDrawable(R.color.hp_cyan));

                    if (AppUtils.backgroundTask != null) {
                        if (AppUtils.backgroundTask.getStatus().equals(AsyncTask.Status.RUNNING)) {
                            AppUtils.backgroundTask.cancel(true);
                        }
                    }

                    fragment.selectCategory(filteredCategories.get(position).getCategoryId(), filteredCategories.get(position).getCategoryName());
                    notifyDataSetChanged();
                }
            });

            // The selected row is cyan in both branches. Focus is requested only while the
            // fragment has not finished loading and its search box is not focused, so rebinding
            // does not pull focus away from the search field.
            if (selectedCategoryId.equals(filteredCategories.get(position).getCategoryId())) {
                if (!fragment.isLoaded()) {
                    holder.container.setBackground(context.getResources().getDrawable(R.color.hp_cyan));
                    if (!fragment.isSearchFocused()) {
                        holder.container.requestFocus();
                    }
                } else {
                    holder.container.setBackground(context.getResources().getDrawable(R.color.hp_cyan));
                }

            } else {

                // Unselected rows take a background chosen by theme. A theme value outside these
                // five leaves the row's background as it was.
                String theme = AppSettings.getTheme(context);
                if (theme.equalsIgnoreCase("red")) {
                    holder.container.setBackground(context.getResources().getDrawable(R.drawable.left_recycler_sidebar_tv));
                } else if (theme.equalsIgnoreCase("orange")) {
                    holder.container.setBackground(context.getResources().getDrawable(R.drawable.selector_cat_recycler_view_orange));
                } else if (theme.equalsIgnoreCase("purple")) {
                    holder.container.setBackground(context.getResources().getDrawable(R.drawable.selector_cat_recycler_view_purple));
                } else if (theme.equalsIgnoreCase("blue")) {
                    holder.container.setBackground(context.getResources().getDrawable(R.drawable.selector_cat_recycler_view_blue));
                } else if (theme.equalsIgnoreCase("black")) {
                    holder.container.setBackground(context.getResources().getDrawable(R.drawable.left_recycler_sidebar_tv));
                }
            }

        } catch (Exception ex) {
        }
    }

    private void loadLiveCount(CategoryViewHolder holder) {
        // The thread pool executor lets count tasks for several rows run in parallel instead of
        // queueing on the serial default.
        new CategoryCountTask(holder).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, holder);
    }

    // ============================================
    // ASYNCTASK FOR COUNT LOADING
    // ============================================

    @SuppressLint("StaticFieldLeak")
    private class CategoryCountTask extends AsyncTask<CategoryViewHolder, Void, Integer> {

        /**
         * The holder is captured at start. It may be recycled for another position before the
         * result comes back.
         */
        private CategoryViewHolder holder;

        CategoryCountTask(CategoryViewHolder holder) {
            this.holder = holder;
        }

        @Override
        protected Integer doInBackground(CategoryViewHolder... holders) {

            try {
                // Any exception while counting is reported as 0.
                return seriesStore.getAllSeries().size();
            } catch (Exception e) {

                return 0;
            }
        }

        @Override
        protected void onPostExecute(Integer count) {
            super.onPostExecute(count);
            int pos = holder.getAdapterPosition();
            // Checks that the holder still shows category "0" before writing the count. For
            // example, a holder bound at position 0 with id "0" and then rebound to a row with id
            // "12" fails the id test. It keeps the sort order that bind wrote and is only made
            // visible again, because onPreExecute hid it.
            if (pos == RecyclerView.NO_POSITION || filteredCategories == null || pos >= filteredCategories.size()
                    || !filteredCategories.get(pos).getCategoryId().equalsIgnoreCase("0")) {
                // The holder now shows another category; keep its own count.
                holder.countText.setVisibility(View.VISIBLE);
                return;
            }
            // A count of 0 or -1 is displayed as "0".
            if (count == 0 || count == -1) {
                holder.countText.setText("0");
            } else {
                holder.countText.setText(String.valueOf(count));
            }

            holder.countText.setVisibility(View.VISIBLE);


        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before doInBackground, so the count stays hidden until the new
            // number is ready.
            holder.countText.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        // A null shown list yields an empty list view.
        return filteredCategories != null ? filteredCategories.size() : 0;
    }

    /**
     * Does not redraw. The new highlight appears on the next bind.
     */
    public void setSelectedCategory(String categoryId) {
        this.selectedCategoryId = categoryId;
    }

    /**
     * Replaces only the shown list without notifying. allCategories is untouched, so the next
     * filter still searches every category.
     */
    public void updateCategories(List<SeriesCategoriesModelClass> filteredList) {
        this.filteredCategories = filteredList;
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    // ViewHolder
    static class CategoryViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        RelativeLayout container;

        TextView countText;

        public CategoryViewHolder(@NonNull View itemView) {
            super(itemView);

            nameText = itemView.findViewById(R.id.tv_cat_name);
            countText = itemView.findViewById(R.id.tv_cat_count);
            // The view ids come from the series_all_data_left_adapter layout inflated in
            // onCreateViewHolder.
            container = itemView.findViewById(R.id.rl_sidebar);
        }
    }

    // Filter implementation
    private class CategoryFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Filter runs this on a worker thread. The lowercased query is matched against
            // lowercased names, so "Dra" becomes "dra" and matches "Drama Series".
            String query = constraint.toString().toLowerCase();
            FilterResults results = new FilterResults();

            List<SeriesCategoriesModelClass> allCat = allCategories;
            final int count = allCat.size();
            // Sized to the full count, the largest possible result, so the list never grows while
            // matching.
            final ArrayList<SeriesCategoriesModelClass> matches = new ArrayList<>(count);

            for (int i = 0; i < count; i++) {
                SeriesCategoriesModelClass category = allCat.get(i);
                if (category.getCategoryName().toLowerCase().contains(query) ||
                        category.getCategoryName().contains(query)) {
                    matches.add(category);
                }
            }

            results.values = matches;
            results.count = matches.size();
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            try {
                // Filter calls this on the UI thread with the matches from performFiltering. After
                // the redraw, an empty result makes the fragment show its no-categories message,
                // while any other result, including null, hides it.
                filteredCategories = (ArrayList<SeriesCategoriesModelClass>) results.values;
                notifyDataSetChanged();
                if (filteredCategories != null && filteredCategories.size() == 0) {
                    fragment.showNoCategories();
                } else {
                    fragment.hideNoCategories();
                }
            } catch (Exception ex) {

            }
        }
    }
}
