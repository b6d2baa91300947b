/*
 * Shows the live categories as a sidebar list, highlights the selected one, and lets a text filter
 * narrow the list. allCategories is the fixed source for filtering, while displayedCategories is
 * what rows are bound to and counted from; the filter and setCategories replace it. The row whose
 * id is "0" gets its count from a background task that counts the rows in LiveFavoriteDb, and
 * every other row shows its model's index. Clicking a row stores its id, cancels
 * AppUtils.backgroundTask if it is running, asks the fragment to select that category and rebinds
 * every row so the highlight moves.
 */
package adapters;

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

import app.data.LiveCategoryCache;
import app.database.AppSettings;
import app.database.LiveFavoriteDb;
import app.iptv.loader.AppUtils;

import com.normenix.player.R;
import com.normenix.player.fragments.LiveAllFragment;
import com.normenix.player.modelClass.LiveCategoriesModelClass;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter3 extends RecyclerView.Adapter<CategoryAdapter3.CategoryViewHolder> implements Filterable {
    /**
     * Source list for CategoryFilter; it is final, so filtering always searches the list taken
     * from the cache at construction.
     */
    private final ArrayList<LiveCategoriesModelClass> allCategories;
    /**
     * Backs getItemCount and every bind; a null list gives zero rows, and publishResults or
     * setCategories can replace it at any time.
     */
    private List<LiveCategoriesModelClass> displayedCategories;
    /**
     * Compared with each row's category id during binding to decide which row is painted as
     * selected.
     */
    private String selectedCategoryId, categoryType = "mobile";
    private Context context;
    /**
     * One filter instance is created per adapter and handed out by getFilter on every call.
     */
    private CategoryAdapter3.CategoryFilter categoryFilter = new CategoryFilter();
    /**
     * Read only by CategoryCountTask, on a pool thread.
     */
    LiveFavoriteDb db;
    LiveAllFragment fragment;

    public CategoryAdapter3(Context context, String selectedCategoryId, LiveAllFragment fragment) {
        this.context = context;
        this.fragment = fragment;
        // Both lists start from the same cache call, so the full list and the displayed list hold
        // the same categories until a filter runs.
        this.allCategories = LiveCategoryCache.getInstance().getLiveCategories();
        this.displayedCategories = LiveCategoryCache.getInstance().getLiveCategories();
        db = new LiveFavoriteDb(context);
        this.selectedCategoryId = selectedCategoryId;
    }



    @Override
    public Filter getFilter() {
        return categoryFilter;
    }

    /**
     * Counts are loaded on the shared thread pool. The task writes its result into the holder it
     * was given once it finishes, unless the holder has since been rebound.
     */
    private void loadCount(final CategoryViewHolder holder) {
        CategoryCountTask categoryCountTask = new CategoryCountTask(holder);
        // Rebinding the holder either sets a newer task here or clears the tag (as for rows with
        // other ids), so an older task fails the identity check in onPostExecute.
        holder.countView.setTag(categoryCountTask);
        // THREAD_POOL_EXECUTOR lets count tasks for several visible rows run at the same time
        // instead of one after another on the serial executor.
        categoryCountTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, holder);
    }

    @Override
    public void onBindViewHolder(final CategoryViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        try {
        String cat = displayedCategories.get(position).getCategoryTitle();
        holder.nameView.setText(cat);
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), "Fonts/open_sans_regular.ttf");
            holder.nameView.setTypeface(typeface);

            // Only the category with id "0" needs the slow database count; every other row shows
            // getIndex right away.
            if (displayedCategories.get(position).getCategoryId().equalsIgnoreCase("0")) {
                loadCount(holder);
            } else {
                String count = String.valueOf(displayedCategories.get(position).getIndex());
                // The holder may be recycled from a "0" row whose count task is still running;
                // clearing the tag makes that task discard its result instead of overwriting this
                // row's count.
                holder.countView.setTag(null);
                holder.countView.setText(count);
                holder.countView.setVisibility(View.VISIBLE);
            }

            // The listener keeps the position from bind time; notifyDataSetChanged after a click
            // or a filter rebinds the rows, so each listener is replaced with the current
            // position.
            holder.sidebarLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fragment.refreshRightSideAdapter();
                    selectedCategoryId = displayedCategories.get(position).getCategoryId();
                    holder.sidebarLayout.setBackground(context.getResources().getDrawable(R.color.hp_cyan));

                    // A running shared background task is cancelled with interruption allowed
                    // before the fragment is told to load the newly chosen category.
                    if (AppUtils.backgroundTask != null && AppUtils.backgroundTask.getStatus().equals(AsyncTask.Status.RUNNING)) {
                        AppUtils.backgroundTask.cancel(true);
                    }

                    fragment.selectCategory(displayedCategories.get(position).getCategoryId(), displayedCategories.get(position).getCategoryTitle());
                    // Rebinding every row repaints them: the clicked row matches
                    // selectedCategoryId and stays cyan, and the previously selected row falls
                    // through to the theme background.
                    notifyDataSetChanged();
                }
            });

            // The selected row is cyan in both branches; focus is requested only when the right
            // side has content and the search box is not focused, so typing in search is not
            // interrupted.
            if (selectedCategoryId.equals(displayedCategories.get(position).getCategoryId())) {
                if (!fragment.isRightSideEmpty()) {
                    holder.sidebarLayout.setBackground(context.getResources().getDrawable(R.color.hp_cyan));
                    if (!fragment.isSearchFocused()) {
                        holder.sidebarLayout.requestFocus();
                    }
                } else {
                    holder.sidebarLayout.setBackground(context.getResources().getDrawable(R.color.hp_cyan));
                }
            } else {
                // Theme names are compared ignoring case; red and black share one drawable, and a
                // theme outside these five leaves the background the recycled view already had.
                String theme = AppSettings.getTheme(context);

                if (theme.equalsIgnoreCase("red")) {
                    holder.sidebarLayout.setBackground(context.getResources().getDrawable(R.drawable.left_recycler_sidebar_tv));

                } else if (theme.equalsIgnoreCase("orange")) {
                    holder.sidebarLayout.setBackground(context.getResources().getDrawable(R.drawable.selector_cat_recycler_view_orange));

                } else if (theme.equalsIgnoreCase("purple")) {
                    holder.sidebarLayout.setBackground(context.getResources().getDrawable(R.drawable.selector_cat_recycler_view_purple));

                } else if (theme.equalsIgnoreCase("blue")) {
                    holder.sidebarLayout.setBackground(context.getResources().getDrawable(R.drawable.selector_cat_recycler_view_blue));

                } else if (theme.equalsIgnoreCase("black")) {
                    holder.sidebarLayout.setBackground(context.getResources().getDrawable(R.drawable.left_recycler_sidebar_tv));
                }
            }

            // A new listener is attached on each bind; gaining focus turns the name white, and
            // losing focus leaves the colour as it is.
            holder.sidebarLayout.setOnFocusChangeListener(new CategoryFocusListener(holder.sidebarLayout, holder, position));
        }catch (Exception e){}
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the list itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.series_all_data_left_adapter, parent, false);
        return new CategoryViewHolder(view);
    }

    private class CategoryFocusListener implements View.OnFocusChangeListener {
        private final View focusedView;
        private final CategoryAdapter3.CategoryViewHolder holder;
        int position;

        public CategoryFocusListener(View focusedView, CategoryViewHolder holder,int position) {
            this.focusedView = focusedView;
            this.holder = holder;
            this.position = position;
        }

        @SuppressLint("ResourceType")
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            // Only the gain of focus is handled; the null checks guard against a holder or name
            // view that was not found.
            if (hasFocus){
                if (holder != null){
                    if (holder.nameView != null){
                        holder.nameView.setTextColor(Color.WHITE);
                    }
                }
            }
        }
    }

    /**
     * Does not notify the adapter; rows pick up the new selection only when they are next bound.
     */
    public void setSelectedCategory(String categoryId) {
        this.selectedCategoryId = categoryId;
    }

    /**
     * Replaces the displayed list without calling notifyDataSetChanged and without touching
     * allCategories, so a later filter still searches the original full list.
     */
    public void setCategories(List<LiveCategoriesModelClass> list) {
        displayedCategories = list;
    }

    @Override
    public int getItemCount() {
        return displayedCategories != null ? displayedCategories.size() : 0;
    }

    static class CategoryViewHolder extends RecyclerView.ViewHolder {
        TextView nameView, countView;
        RelativeLayout sidebarLayout;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_cat_name);
            countView = itemView.findViewById(R.id.tv_cat_count);
            sidebarLayout = itemView.findViewById(R.id.rl_sidebar);
        }
    }

    @SuppressLint("StaticFieldLeak")
    private class CategoryCountTask extends AsyncTask<CategoryAdapter3.CategoryViewHolder, Void, Integer> {
        private CategoryAdapter3.CategoryViewHolder holder;

        CategoryCountTask(CategoryAdapter3.CategoryViewHolder holder) {
            this.holder = holder;
        }

        @Override
        protected Integer doInBackground(CategoryAdapter3.CategoryViewHolder... holders) {
            try {
                return db.getLiveFavorites().size();
            } catch (Exception e) {
                return 0;
            }
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            // The tag is the latest task started for this count view; a different value means the
            // holder has been bound again since this task began.
            if (holder.countView.getTag() != this) {
                return;
            }
            // A result of 0 or -1 is shown as "0"; any other value is shown as its decimal text.
            if (result == 0 || result == -1) {
                holder.countView.setText("0");
            } else {
                holder.countView.setText(String.valueOf(result));
            }
            holder.countView.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before the background work, hiding the count so the recycled
            // view never shows a number from its previous row.
            holder.countView.setVisibility(View.GONE);
        }
    }

    /**
     * performFiltering runs on the Filter's worker thread, and publishResults runs on the UI
     * thread with its result. For example, the constraint "SPO" becomes "spo", which is found in
     * "sports", the lower-cased title "Sports", so that category is kept.
     */
    private class CategoryFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            String filterString = constraint.toString().toLowerCase();

            FilterResults results = new FilterResults();

            final ArrayList<LiveCategoriesModelClass> list = allCategories;

            int count = list.size();
            // Capacity is the full list size, the most matches there can be, so the list never has
            // to grow.
            final ArrayList<LiveCategoriesModelClass> matches = new ArrayList<>(count);

            LiveCategoriesModelClass category;

            for (int i = 0; i < count; i++) {
                category = list.get(i);
                if (category.getCategoryTitle().toLowerCase().contains(filterString) ||
                        category.getCategoryTitle().contains(filterString)) {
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
                // The matches replace the displayed list; an empty match list shows the fragment's
                // no-category view, and any other result, including null, hides it.
                displayedCategories = (ArrayList<LiveCategoriesModelClass>) results.values;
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
}
