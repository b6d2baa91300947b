/*
 * Supplies the rows of a movie category sidebar: each row shows a category name and a count, and
 * the row whose id matches selectedId is highlighted. The full list comes from MovieCategoryCache,
 * and CategoryFilter narrows the displayed list by name. It then tells VodAllFragment whether to
 * show its empty-category view. A row click records the id in AppState.currentCategoryId, resets
 * the fragment's movie adapter, cancels a running AppUtils.backgroundTask, calls the fragment's
 * selectCategory and rebinds every row. Counts come from three sources depending on the id:
 * favourites loaded off the main thread for "0", MovieRecentDatabase for "-3", and the model's
 * index otherwise.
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

import androidx.recyclerview.widget.RecyclerView;

import com.normenix.player.R;
import com.normenix.player.fragments.VodAllFragment;
import com.normenix.player.modelClass.MovieCategriesModelClass;

import java.util.ArrayList;
import java.util.List;

import app.data.MovieCategoryCache;
import app.database.AppSettings;
import app.database.FavouritesDbHelper;
import app.database.MovieRecentDatabase;
import app.iptv.loader.AppState;
import app.iptv.loader.AppUtils;

public class CategorySidebarAdapter extends RecyclerView.Adapter<CategorySidebarAdapter.CategoryViewHolder> implements Filterable {
    VodAllFragment fragment;
    /**
     * Source list for filtering; performFiltering always reads this, so replacing
     * displayedCategories never loses categories.
     */
    private final ArrayList<MovieCategriesModelClass> allCategories;
    private List<MovieCategriesModelClass> displayedCategories;
    /**
     * Compared with equals against every bound row's id, so it must be set to a non-null value.
     */
    private String selectedId;
    private Context context;
    private CategoryFilter filter = new CategoryFilter();
    private String deviceType = "mobile";
    FavouritesDbHelper dbHelper;
    MovieRecentDatabase settings;

    public CategorySidebarAdapter(Context context, String selectedId, VodAllFragment fragment) {
        this.context = context;
        this.fragment = fragment;
        allCategories = MovieCategoryCache.getInstance().getMovieCategories();
        displayedCategories = MovieCategoryCache.getInstance().getMovieCategories();
        this.dbHelper = new FavouritesDbHelper(context);
        this.selectedId = selectedId;
        settings = new MovieRecentDatabase(context);
    }

    public void setSelectedId(String id) {
        this.selectedId = id;
    }

    /**
     * Only swaps the displayed list; it does not call notifyDataSetChanged, so the caller must
     * refresh the view.
     */
    public void setCategories(List<MovieCategriesModelClass> categories) {
        this.displayedCategories = categories;
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.series_all_data_left_adapter, parent, false);
        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, @SuppressLint("RecyclerView") int position) {
        try {
            String categoryName = displayedCategories.get(position).getCategoryName();
            holder.name.setText(categoryName);

            Typeface font = Typeface.createFromAsset(context.getAssets(), "Fonts/open_sans_regular.ttf");
            holder.name.setTypeface(font);


            // Id "0" starts a CountTask, which hides the count until the favourites size arrives;
            // every other id shows the count at once.
            if (displayedCategories.get(position).getCategoryId().equalsIgnoreCase("0")) {
                loadCount(holder);
            } else {
                holder.count.setVisibility(View.VISIBLE);
                if (displayedCategories.get(position).getCategoryId().equalsIgnoreCase("-3")) {
                    int totalCount = settings.countForUser(AppSettings.getUserId(context));
                    // A result of -1 leaves the count text as it was.
                    if (totalCount != -1) {
                        String countStr = String.valueOf(totalCount);
                        holder.count.setText(countStr);

                    }
                } else {
                    String countStr = String.valueOf(displayedCategories.get(position).getIndex());
                    holder.count.setText(countStr);
                }
            }

            // The selected row is cyan whether or not the movie list has focus. It takes focus
            // only when neither the movie list nor the search field holds it, so rebinding does
            // not pull focus away from them.
            if (selectedId.equals(displayedCategories.get(position).getCategoryId())) {
                if (!fragment.isMovieAdapterFocused()) {
                    holder.container.setBackground(context.getResources().getDrawable(R.color.hp_cyan));
                    if (!fragment.isSearchFocused()) {
                        holder.container.requestFocus();
                    }
                } else {
                    holder.container.setBackground(context.getResources().getDrawable(R.color.hp_cyan));
                }
            } else {

                // Unselected rows get a theme drawable; "red" and "black" share one, and an
                // unmatched theme leaves the existing background in place.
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

            // The listener captures the bind-time position; the notifyDataSetChanged at the end
            // rebinds all rows, moving the cyan highlight and renewing these listeners.
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppState.currentCategoryId = displayedCategories.get(position).getCategoryId();

                    fragment.resetMovieAdapter();
                    selectedId = displayedCategories.get(position).getCategoryId();
                    // Only a task in the RUNNING state is cancelled, with interruption allowed;
                    // pending or finished tasks are left alone.
                    if (AppUtils.backgroundTask != null && AppUtils.backgroundTask.getStatus().equals(AsyncTask.Status.RUNNING)) {
                        AppUtils.backgroundTask.cancel(true);
                    }
                    fragment.selectCategory(displayedCategories.get(position).getCategoryId(), displayedCategories.get(position).getCategoryName());
                    notifyDataSetChanged();
                }
            });

        } catch (Exception e) {
        }
    }

    @Override
    public int getItemCount() {
        // A null displayed list reports zero rows instead of failing.
        return displayedCategories != null ? displayedCategories.size() : 0;
    }

    static class CategoryViewHolder extends RecyclerView.ViewHolder {
        TextView name, count;
        RelativeLayout container;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_cat_name);
            count = itemView.findViewById(R.id.tv_cat_count);
            container = itemView.findViewById(R.id.rl_sidebar);
        }
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    private class CategoryFilter extends Filter {

        /**
         * Matching is a case-insensitive substring test, e.g. "act" matches "Action". An empty
         * constraint matches every category because contains("") is true.
         */
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            String filterString = constraint.toString().toLowerCase();

            FilterResults results = new FilterResults();
            ArrayList<MovieCategriesModelClass> list = allCategories;
            int count = list.size();
            final ArrayList<MovieCategriesModelClass> matches = new ArrayList<>(count);
            MovieCategriesModelClass category;

            for (int i = 0; i < count; i++) {
                category = list.get(i);
                if (category.getCategoryName().toLowerCase().contains(filterString) || category.getCategoryName().contains(filterString)) {
                    matches.add(category);
                }
            }

            results.values = matches;
            results.count = matches.size();
            return results;
        }

        /**
         * Runs on the UI thread with the filter's results. An empty match list makes the fragment
         * show its no-category view; otherwise that view is hidden.
         */
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            try {
                displayedCategories = (ArrayList<MovieCategriesModelClass>) results.values;
                notifyDataSetChanged();
                if (displayedCategories != null && displayedCategories.size() == 0) {
                    fragment.showNoCategoryView();
                } else {
                    fragment.hideNoCategoryView();
                }
            } catch (Exception e) {

            }

        }
    }

    /**
     * Counts favourites on a pool thread, returning 0 if the lookup throws, then writes the result
     * into the holder it was created with.
     */
    private class CountTask extends AsyncTask<CategoryViewHolder, Void, Integer> {
        private CategoryViewHolder holder;

        CountTask(CategoryViewHolder holder) {
            this.holder = holder;
        }

        @Override
        protected Integer doInBackground(CategoryViewHolder... params) {
            try {
                return dbHelper.getFavourites().size();
            } catch (Exception ignored) {
                return 0;
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            holder.count.setVisibility(View.GONE);
        }

        @Override
        protected void onPostExecute(Integer size) {
            super.onPostExecute(size);
            // The holder may have been recycled for another row while the count loaded. The text
            // is written only if its current position still holds a category with id "0"; e.g. a
            // holder rebound to a row with id "12" is skipped.
            int pos = holder.getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION || displayedCategories == null || pos >= displayedCategories.size()
                    || !"0".equalsIgnoreCase(displayedCategories.get(pos).getCategoryId())) {
                return;
            }
            // Both 0 and -1 are shown as "0".
            if (size == 0 || size == -1) {
                holder.count.setText("0");
            } else {
                holder.count.setText(String.valueOf(size));
            }
            holder.count.setVisibility(View.VISIBLE);
        }
    }

    private void loadCount(CategoryViewHolder holder) {
        // THREAD_POOL_EXECUTOR lets several rows' counts load in parallel instead of queuing on
        // AsyncTask's serial default.
        new CountTask(holder).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, holder);
    }
}
