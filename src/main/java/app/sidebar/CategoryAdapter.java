/*
 * Shows a filterable sidebar list of categories in a RecyclerView and highlights the one whose id
 * matches selectedCategoryId. Binding sets each row's title and font, starts a background count
 * task for categories with id "1", "2" or "3", and wires a click that passes the selection to the
 * fragment and rebinds every row. CategoryFilter replaces the displayed list with the categories
 * whose titles match a query and tells the fragment whether any matched. Each count task is stored
 * as its count view's tag, so a task whose row has since been rebound drops its result.
 */
package app.sidebar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.database.FavouritesDbHelper;
import app.database.LiveFavoriteDb;
import app.database.SeriesFavoriteDb;
import app.database.AppSettings;
import app.iptv.loader.AppUtils;

import com.normenix.player.R;
import com.normenix.player.fragments.AllFavouritesFragment;
import com.normenix.player.modelClass.LiveCategoriesModelClass;

import java.util.ArrayList;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder>
        implements Filterable {
    /**
     * Unfiltered source list; filtering always reads from it, so a new query never narrows an
     * already filtered list.
     */
    private final ArrayList<LiveCategoriesModelClass> allCategories;
    /**
     * Starts as the same list object as allCategories and is replaced by each filter result; every
     * position lookup in binding and clicks goes through it.
     */
    private ArrayList<LiveCategoriesModelClass> filteredCategories;
    private Context context;
    /**
     * Must be non-null before rows bind, because the highlight check calls equals on it.
     */
    private String selectedCategoryId;
    private String deviceType = "mobile";
    AllFavouritesFragment fragment;

    private CategoryFilter filter = new CategoryFilter();

    public CategoryAdapter(Context applicationContext, String catId, AllFavouritesFragment simpleDataTableRightFragment, ArrayList<LiveCategoriesModelClass> allCategories) {
        this.context = applicationContext;
        this.fragment = simpleDataTableRightFragment;
        this.allCategories = allCategories;
        this.filteredCategories = allCategories;
        // favouritesHelper wraps SeriesFavoriteDb and seriesHelper wraps FavouritesDbHelper; the
        // count tasks read these from background threads.
        liveHelper = new LiveFavoriteDb(applicationContext);
        favouritesHelper = new SeriesFavoriteDb(applicationContext);
        seriesHelper = new FavouritesDbHelper(applicationContext);
        this.selectedCategoryId = catId;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public CategoryViewHolder onCreateViewHolder( ViewGroup parent,
                                                     int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.series_all_data_left_adapter, parent, false);

        return new CategoryViewHolder(v);
    }

    LiveFavoriteDb liveHelper;
    SeriesFavoriteDb favouritesHelper;
    FavouritesDbHelper seriesHelper;

    @Override
    public void onBindViewHolder( CategoryViewHolder holder,
                                  @SuppressLint("RecyclerView")
                                  final int position
                                 ) {
        // Any exception while binding is caught and ignored, leaving the row with whatever the
        // recycled view already showed.
        try {
            String catTitle = filteredCategories.get(position).getCategoryTitle();
            holder.nameView.setText(catTitle);
            Typeface face = Typeface.createFromAsset(context.getAssets(),
                    "Fonts/open_sans_regular.ttf");
            holder.nameView.setTypeface(face);

            // Ids are compared ignoring case: "1" starts a live count, "2" a series count, "3" a
            // favourites count.
            if (filteredCategories.get(position).
                    getCategoryId().equalsIgnoreCase("1")) {
                startLiveCountTask(holder);
            } else if (filteredCategories.get(position).
                    getCategoryId().equalsIgnoreCase("2")) {
                startSeriesCountTask(holder);
            } else if (filteredCategories.get(position).
                    getCategoryId().equalsIgnoreCase("3")) {
                startFavouritesCountTask(holder);
            } else {
                // Clearing the tag makes any count task still running for this recycled holder
                // discard its result, because onPostExecute checks that the tag is still itself.
                holder.countView.setTag(null);
                holder.countView.setVisibility(View.GONE);
            }

            // position is captured at bind time; notifyDataSetChanged after each click or filter
            // rebinds every row, which keeps these captured positions current.
            holder.sidebarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Order matters: the selected id is updated before notifyDataSetChanged so the
                    // rebind moves the highlight to the clicked row.
                    fragment.notifyRightAdapter();
                    selectedCategoryId = filteredCategories.get(position).getCategoryId();
                    // Only a task in the RUNNING state is cancelled; pending or finished tasks are
                    // left alone.
                    if (AppUtils.backgroundTask != null) {
                        if (AppUtils.backgroundTask.getStatus().equals(AsyncTask.Status.RUNNING)) {
                            AppUtils.backgroundTask.cancel(true);
                        }
                    }

                    fragment.selectCategory(filteredCategories.get(position).getCategoryId(), filteredCategories.get(position).getCategoryTitle());
                    notifyDataSetChanged();
                }
            });


            // The selected row gets the hp_cyan background in both branches; it also takes focus
            // only when the fragment has no right-adapter data and search is not focused.
            if (selectedCategoryId.equals(filteredCategories.get(position).getCategoryId())) {
                if (!fragment.hasRightAdapterData()) {
                    holder.sidebarView.setBackground(context.getResources().getDrawable(R.color.hp_cyan));
                    if(!fragment.isSearchFocused())
                        holder.sidebarView.requestFocus();
                } else {
                    holder.sidebarView.setBackground(context.getResources().getDrawable(R.color.hp_cyan));
                }

            } else {
                // Unselected rows get a background chosen by theme name, ignoring case; "red" and
                // "black" use the same drawable, and any other name keeps the recycled view's
                // previous background.
                String theme = AppSettings.getTheme(context);
                if (theme.equalsIgnoreCase("red")) {
                    holder.sidebarView.setBackground(context.getResources().
                            getDrawable(R.drawable.left_recycler_sidebar_tv));
                } else if (theme.equalsIgnoreCase("orange")) {
                    holder.sidebarView.setBackground(context.getResources().
                            getDrawable(R.drawable.selector_cat_recycler_view_orange));
                } else if (theme.equalsIgnoreCase("purple")) {
                    holder.sidebarView.setBackground(context.getResources().
                            getDrawable(R.drawable.selector_cat_recycler_view_purple));
                } else if (theme.equalsIgnoreCase("blue")) {
                    holder.sidebarView.setBackground(context.getResources().
                            getDrawable(R.drawable.selector_cat_recycler_view_blue));
                } else if (theme.equalsIgnoreCase("black")) {
                    holder.sidebarView.setBackground(context.getResources().
                            getDrawable(R.drawable.left_recycler_sidebar_tv));
                }
            }

            // A new listener is attached on every bind; it turns the title white when the row
            // gains focus and changes nothing when focus is lost.
            holder.sidebarView.setOnFocusChangeListener(new TextColorFocusListener
                    (holder.sidebarView, holder, position));
        }catch (Exception e){

        }
    }

    /**
     * Only stores the id; rows show the new highlight after the next rebind.
     */
    public void setSelectedCategoryId(String selectedCategoryId) {
        this.selectedCategoryId = selectedCategoryId;
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    private void startLiveCountTask(CategoryViewHolder holder) {
        LiveCountTask task = new LiveCountTask(holder);
        holder.countView.setTag(task);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, holder);
    }

    private void startSeriesCountTask(CategoryViewHolder holder) {
        SeriesCountTask task = new SeriesCountTask(holder);
        holder.countView.setTag(task);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, holder);
    }

    private void startFavouritesCountTask(CategoryViewHolder holder) {
        FavouritesCountTask task = new FavouritesCountTask(holder);
        holder.countView.setTag(task);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, holder);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return (filteredCategories != null) ? filteredCategories.size() : 0;
    }

    private class TextColorFocusListener
            implements View.OnFocusChangeListener {
        private final View view;

        private final CategoryViewHolder holder;
        int position;

        public TextColorFocusListener(View view, CategoryViewHolder holder, int position) {
            this.view = view;
            this.holder = holder;
            this.position = position;
        }

        @SuppressLint("ResourceType")
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            if(hasFocus){

                if (holder != null) {
                    if (holder.nameView != null) {
                        holder.nameView.setTextColor(Color.WHITE);
                    }
                }
            }
        }
    }

    static class CategoryViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView countView;
        RelativeLayout sidebarView;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_cat_name);
            countView = itemView.findViewById(R.id.tv_cat_count);
            sidebarView = itemView.findViewById(R.id.rl_sidebar);
        }
    }

    /**
     * performFiltering runs on the filter's worker thread and publishResults on the main thread,
     * so filteredCategories is only swapped on the main thread.
     */
    private class CategoryFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            // The query must be non-null. Matching is a substring test, not a prefix test: the
            // query "SPort" becomes "sport" and matches "Sports" because "sports" contains
            // "sport".
            String lowerCasePrefix = prefix.toString().toLowerCase();
            FilterResults result = new FilterResults();
            ArrayList<LiveCategoriesModelClass> list = allCategories;
            final int count = list.size();
            // Sized to the full list so adding matches never needs to grow it.
            final ArrayList<LiveCategoriesModelClass> filtered = new ArrayList<>(count);

            for (int i = 0; i < count; i++) {
                final LiveCategoriesModelClass item = list.get(i);
                if (item.getCategoryTitle().toLowerCase().contains(lowerCasePrefix) ||
                        item.getCategoryTitle().contains(lowerCasePrefix)) {
                    filtered.add(item);
                }
            }

            result.values = filtered;
            result.count = filtered.size();

            return result;
        }

        @Override
        protected void publishResults(CharSequence prefix,
                                      FilterResults results) {
            try {
                // Swaps in the new list object; allCategories itself is never modified.
                filteredCategories = (ArrayList<LiveCategoriesModelClass>) results.values;
                notifyDataSetChanged();

                // An empty result shows the fragment's no-category message; any other result hides
                // it.
                if (filteredCategories != null && filteredCategories.size() == 0) {
                    fragment.showNoCategoryFound();
                } else {
                    fragment.hideNoCategoryFound();
                }
            }catch (Exception e){

            }
        }
    }

    /**
     * Runs the live-favourites count off the main thread; its two siblings follow the same pattern
     * with a different helper.
     */
    @SuppressLint("StaticFieldLeak")
    private class LiveCountTask extends AsyncTask<CategoryViewHolder, Void, Integer> {

        private CategoryViewHolder holder;

        LiveCountTask(CategoryViewHolder holder) {
            this.holder = holder;
        }

        @Override
        protected Integer doInBackground(CategoryViewHolder... params) {
            int total;
            try {
                // Any database exception gives a count of 0.
                total = liveHelper.getLiveFavorites().size();
            } catch (Exception e) {
                total = 0;
            }

            return total;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            // The holder may have been rebound since this task started; only the task still stored
            // in the tag may write the count.
            if (holder.countView.getTag() != this) {
                return;
            }
            // Both 0 and -1 display "0"; a count of 5 displays "5".
            if (result != 0 && result != -1) {
                holder.countView.setText(String.valueOf(result));
            } else {
                holder.countView.setText("0");
            }

            holder.countView.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The count stays hidden until a result arrives, so a recycled row never briefly shows
            // another category's number.
            holder.countView.setVisibility(View.GONE);
        }
    }

    @SuppressLint("StaticFieldLeak")
    private class SeriesCountTask extends AsyncTask<CategoryViewHolder, Void, Integer> {

        private CategoryViewHolder holder;

        SeriesCountTask(CategoryViewHolder holder) {
            this.holder = holder;
        }

        @Override
        protected Integer doInBackground(CategoryViewHolder... params) {
            int total;
            try {
                // seriesHelper wraps FavouritesDbHelper, so this counts getFavourites() from that
                // helper; any exception gives 0.
                total = seriesHelper.getFavourites().size();
            } catch (Exception e) {
                total = 0;
            }

            return total;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            // Drops the result if the holder now carries a newer task or a cleared tag.
            if (holder.countView.getTag() != this) {
                return;
            }
            if (result != 0 && result != -1) {
                holder.countView.setText(String.valueOf(result));
            } else {
                holder.countView.setText("0");
            }

            holder.countView.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            holder.countView.setVisibility(View.GONE);
        }
    }

    @SuppressLint("StaticFieldLeak")
    private class FavouritesCountTask extends AsyncTask<CategoryViewHolder, Void, Integer> {

        private CategoryViewHolder holder;

        FavouritesCountTask(CategoryViewHolder holder) {
            this.holder = holder;
        }

        @Override
        protected Integer doInBackground(CategoryViewHolder... params) {
            int total;
            try {
                // favouritesHelper wraps SeriesFavoriteDb, so this counts getAllSeries() from that
                // helper; any exception gives 0.
                total = favouritesHelper.getAllSeries().size();
            } catch (Exception e) {
                total = 0;
            }

            return total;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            // Same stale-result guard as the other tasks.
            if (holder.countView.getTag() != this) {
                return;
            }
            // Both 0 and -1 display "0"; any other count displays as its number.
            if (result != 0 && result != -1) {
                holder.countView.setText(String.valueOf(result));
            } else {
                holder.countView.setText("0");
            }

            holder.countView.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            holder.countView.setVisibility(View.GONE);
        }
    }
}
