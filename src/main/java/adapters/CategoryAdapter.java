/*
 * Lists live categories in a filterable RecyclerView sidebar, highlights the selected one and
 * passes clicks to the RadioFragment. Rows read from filteredCategories, which starts from the
 * category cache and is replaced by CategoryFilter results; the filter always searches the
 * unfiltered categories list. The category with id "0" shows a count that CategoryCountTask loads
 * off the UI thread, while other rows show their index. A click stores the new selectedId, cancels
 * a running shared background task, calls the fragment and rebinds every row, so only the new
 * selection keeps the cyan background.
 */
package adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.data.LiveCategoryCache;
import app.database.AppSettings;
import app.database.LiveFavoriteDb;
import app.iptv.loader.AppUtils;
import listeners.CategoryClickListener;
import com.normenix.player.R;
import com.normenix.player.fragments.RadioFragment;
import com.normenix.player.modelClass.LiveCategoriesModelClass;

import java.util.ArrayList;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> implements Filterable {

    /**
     * Source for filtering: performFiltering always scans this list, never the filtered one, so
     * both narrowing and widening a search start from the full set.
     */
    private final ArrayList<LiveCategoriesModelClass> categories;
    /**
     * Backs every position the adapter reports; publishResults swaps it for the latest filter
     * result.
     */
    private ArrayList<LiveCategoriesModelClass> filteredCategories;
    private CategoryFilter filter = new CategoryFilter();
    private Context context;

    LiveFavoriteDb dbHelper;
    private String contentType = "mobile";
    /**
     * Category id that onBindViewHolder compares against to pick the highlighted row; changed by
     * clicks and by setSelectedId.
     */
    private String selectedId;
    RadioFragment fragment;
    CategoryClickListener listener;
    String selectedFlag="false";
    /**
     * Set to 0 by the constructor and not changed in this class, so the playback callback in
     * onBindViewHolder is tied to position 1.
     */
    int selectedPosition=-1;

    public CategoryAdapter(Context context, String selectedId, RadioFragment fragment, String selectedFlag,CategoryClickListener listener) {
        this.context = context;
        this.fragment = fragment;
        this.listener = listener;
        categories = LiveCategoryCache.getInstance().getLiveCategories();
        filteredCategories = LiveCategoryCache.getInstance().getLiveCategories();
        dbHelper = new LiveFavoriteDb(context);
        this.selectedId = selectedId;
        this.selectedFlag = selectedFlag;
        this.selectedPosition=0;


    }


    public static class CategoryViewHolder extends RecyclerView.ViewHolder {

        TextView name, count;
        RelativeLayout sidebar;

        public CategoryViewHolder(@NonNull View itemView) {
            super(itemView);

            name = itemView.findViewById(R.id.tv_cat_name);
            count = itemView.findViewById(R.id.tv_cat_count);
            sidebar = itemView.findViewById(R.id.rl_sidebar);
        }
    }

    @NonNull
    @Override
    public CategoryAdapter.CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.series_all_data_left_adapter, parent, false);
        return new CategoryViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull final CategoryAdapter.CategoryViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        // Any exception while binding, such as a missing row or a null title, is swallowed, and
        // the row stays as far as binding got.
        try {

            String title = filteredCategories.get(position).getCategoryTitle();

            holder.name.setText(title);

            // The typeface is loaded from assets again on every bind.
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), "Fonts/open_sans_regular.ttf");

            holder.name.setTypeface(typeface);
            // the category with id "0" gets its item count from the database
            if (filteredCategories.get(position).getCategoryId().equalsIgnoreCase("0")) {

                // The count is loaded asynchronously. The task is stored as the count view's tag,
                // so a late result can tell whether the row still belongs to it.
                loadItemCount(holder);

            } else {

                String data = String.valueOf(filteredCategories.get(position).getIndex());

                // Clearing the tag makes any count task still running for this recycled holder
                // discard its result, so that result cannot overwrite the index written here.
                holder.count.setTag(null);
                holder.count.setText(data);
                holder.count.setVisibility(View.VISIBLE);

            }


            // The position is captured at bind time, and the category is looked up in
            // filteredCategories only when the click happens.
            holder.sidebar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fragment.notifyRightSideChanged();
                    updateSelectedId(CategoryAdapter.this, filteredCategories.get(position).getCategoryId());
                    // Highlights the clicked row at once. The notifyDataSetChanged below rebinds
                    // every row, which clears the old highlight through the selectedId comparison.
                    holder.sidebar.setBackground(getContext(CategoryAdapter.this).getResources().getDrawable(R.color.hp_cyan));

                    // A task from AppUtils that is still running is cancelled before the fragment
                    // is asked to load the new category.
                    if (AppUtils.backgroundTask != null) {
                        if (AppUtils.backgroundTask.getStatus().equals(AsyncTask.Status.RUNNING)) {
                            AppUtils.backgroundTask.cancel(true);
                        }
                    }
                    fragment.selectCategory(filteredCategories.get(position).getCategoryId(), filteredCategories.get(position).getCategoryTitle());

                    notifyDataSetChanged();
                }
            });

            // Both branches paint the selected row cyan. The only difference is that the row takes
            // focus when the fragment has no right-side items and its search field is not focused.
            if (this.selectedId.equals(filteredCategories.get(position).getCategoryId())) {

                if (!fragment.hasRightSideItems()) {

                    holder.sidebar.setBackground(context.getResources().getDrawable(R.color.hp_cyan));
                    if (!fragment.isSearchFocused()) {

                        Log.e("www","left"+position);

                        holder.sidebar.requestFocus();
                    }


                } else {

                    holder.sidebar.setBackground(context.getResources().getDrawable(R.color.hp_cyan));
                }

            } else {

                // Unselected rows get the drawable for the stored theme; red and black share one.
                // A theme that matches none of the five leaves the background as it was.
                String theme = AppSettings.getTheme(context);
                if (theme.equalsIgnoreCase("red")) {

                    holder.sidebar.setBackground(context.getResources().getDrawable(R.drawable.left_recycler_sidebar_tv));
                } else if (theme.equalsIgnoreCase("orange")) {
                    holder.sidebar.setBackground(context.getResources().getDrawable(R.drawable.selector_cat_recycler_view_orange));

                } else if (theme.equalsIgnoreCase("purple")) {
                    holder.sidebar.setBackground(context.getResources().getDrawable(R.drawable.selector_cat_recycler_view_purple));

                } else if (theme.equalsIgnoreCase("blue")) {
                    holder.sidebar.setBackground(context.getResources().getDrawable(R.drawable.selector_cat_recycler_view_blue));

                } else if (theme.equalsIgnoreCase("black")) {
                    holder.sidebar.setBackground(context.getResources().getDrawable(R.drawable.left_recycler_sidebar_tv));

                }
            }

            Log.e("www",selectedPosition+1+"rr"+position);

            // With selectedPosition at 0, this fires on each bind of position 1, including the
            // rebinds after clicks and filtering.
            if (selectedPosition+1==position){

                if (listener!=null){
                    Log.e("www","pop"+position);
                    listener.onPlaybackStarted();
                }

                else {
                    Log.e("www","popnew"+position);
                }

            }

            // A new listener is attached on every bind. It turns the title white when the row
            // gains focus and does nothing when it loses focus.
            holder.sidebar.setOnFocusChangeListener(new CategoryFocusListener(holder.sidebar, holder, position));


        } catch (Exception ignored) {
        }
    }

    private void loadItemCount(final CategoryViewHolder holder) {

        CategoryCountTask backgroundTask = new CategoryCountTask(holder);
        holder.count.setTag(backgroundTask);
        // THREAD_POOL_EXECUTOR lets several count tasks run in parallel instead of queuing on
        // AsyncTask's serial default executor.
        backgroundTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, holder);


    }

    /**
     * Only stores the id. Nothing here notifies the RecyclerView, so rows show the new selection
     * after the next rebind.
     */
    public void setSelectedId(String selectedId) {
        this.selectedId = selectedId;
    }


    @Override
    public Filter getFilter() {
        return filter;
    }


    @Override
    public int getItemCount() {
        // Returns 0 when the list is null.
        if (filteredCategories != null) {
            return filteredCategories.size();
        }
        return 0;
    }

    private class CategoryFocusListener implements View.OnFocusChangeListener {

        private final View view;
        private final CategoryViewHolder holder;
        int position;

        public CategoryFocusListener(View view, CategoryViewHolder categoryAdapter, int position) {
            this.view = view;
            this.holder = categoryAdapter;
            this.position = position;
        }

        @SuppressLint("ResourceType")
        @Override
        public void onFocusChange(View view, boolean hasFocus) {

            if (hasFocus) {

                if (holder != null) {

                    if (holder.name != null) {
                        holder.name.setTextColor(Color.WHITE);
                    }

                }


            }
        }


    }


    /**
     * Filter runs performFiltering on a worker thread and publishResults on the UI thread, so only
     * publishResults touches the list the adapter displays.
     */
    private class CategoryFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            String filter = constraint.toString().toLowerCase();

            FilterResults results = new FilterResults();
            ArrayList<LiveCategoriesModelClass> categories = getCategories(CategoryAdapter.this);

            int count = categories.size();
            ArrayList<LiveCategoriesModelClass> filtered = new ArrayList<>(count);

            LiveCategoriesModelClass filterableString;

            for (int i = 0; i < count; i++) {
                filterableString = categories.get(i);

                // Case-insensitive substring match. For example, the constraint "News" becomes
                // "news", and the title "World NEWS" lowercases to "world news", which contains
                // it. An empty constraint matches every title.
                if (filterableString.getCategoryTitle().toLowerCase().contains(filter) || filterableString.getCategoryTitle().contains(filter)) {
                    filtered.add(filterableString);
                }
            }

            results.values = filtered;
            results.count = filtered.size();

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            try {

                setFilteredCategories(CategoryAdapter.this, (ArrayList<LiveCategoriesModelClass>) results.values);
                notifyDataSetChanged();


                // An empty result shows the fragment's no-category message; any other result hides
                // it.
                if (getFilteredCategories(CategoryAdapter.this)!=null && getFilteredCategories(CategoryAdapter.this).size() == 0) {
                    fragment.showNoCategoryMessage();
                } else {
                    fragment.hideNoCategoryMessage();
                }

            } catch (Exception ignored) {
            }
        }
    }


    /**
     * Static accessors through which the inner classes reach the adapter's fields.
     */
    private static Context getContext(CategoryAdapter adapter) {
        return adapter.context;
    }

    private static ArrayList<LiveCategoriesModelClass> getCategories(CategoryAdapter adapter) {
        return adapter.categories;
    }

    private static ArrayList<LiveCategoriesModelClass> getFilteredCategories(CategoryAdapter adapter) {
        return adapter.filteredCategories;
    }

    private static void setFilteredCategories(CategoryAdapter adapter, ArrayList<LiveCategoriesModelClass> filteredCategories) {
        adapter.filteredCategories = filteredCategories;
    }


    private static void updateSelectedId(CategoryAdapter adapter, String id) {
        adapter.selectedId = id;
    }


    /**
     * Counts radio favorites from LiveFavoriteDb off the UI thread for the row with id "0".
     */
    @SuppressLint("StaticFieldLeak")
    private class CategoryCountTask extends AsyncTask<CategoryViewHolder, Void, Integer> {

        private CategoryViewHolder holder;

        CategoryCountTask(CategoryViewHolder holder) {
            this.holder = holder;
        }


        @Override
        protected void onPreExecute() {

            super.onPreExecute();

            // Hides the old count until the new one arrives.
            holder.count.setVisibility(View.GONE);

        }

        @Override
        protected Integer doInBackground(CategoryViewHolder... holders) {

            int count = 0;
            try {
                // The holders argument is not read; the holder comes from the constructor. A
                // database failure yields 0.
                count = dbHelper.getRadioFavorites().size();

            } catch (Exception ignored) {
            }
            return count;
        }

        @Override
        protected void onPostExecute(Integer count) {
            super.onPostExecute(count);
            // The holder may have been rebound since this task started.
            if (holder.count.getTag() != this) {
                return;
            }
            if (count == 0 || count == -1) {
                holder.count.setText("0");
            } else {
                holder.count.setText(String.valueOf(count));
            }
            // Made visible again whichever branch ran, which undoes onPreExecute.
            holder.count.setVisibility(View.VISIBLE);
        }
    }


}
