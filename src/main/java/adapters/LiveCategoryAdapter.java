/*
 * Shows live TV categories in a RecyclerView, highlights the selected one and passes selections on
 * to a hosting ExoPlayerLiveActivity. The rows come from LiveCategoryCache at construction. Each
 * bind sets the title and a count: the row with id "0" gets its count from a background CountTask
 * that reads the favorites database, and every other row uses getIndex. selectedId decides which
 * row is highlighted. A click updates it, asks the activity to reload and rebinds all rows.
 * Unselected rows take a background chosen by the saved theme.
 */
package adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.data.LiveCategoryCache;
import app.database.AppSettings;
import app.database.LiveFavoriteDb;

import com.normenix.player.R;
import com.normenix.player.exoplayer.ExoPlayerLiveActivity;
import com.normenix.player.modelClass.LiveCategoriesModelClass;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public class LiveCategoryAdapter extends RecyclerView.Adapter<LiveCategoryAdapter.CategoryViewHolder> {

    private final ArrayList<LiveCategoriesModelClass> allCategories;
    /**
     * getItemCount and every bind read this list; if the cache returned null, the adapter shows
     * zero rows.
     */
    private ArrayList<LiveCategoriesModelClass> categories;

    /**
     * Holds the category id of the highlighted row. The constructor argument replaces the default,
     * and each click replaces it again.
     */
    private String selectedId = "0", platform = "mobile";

    private boolean initialized = false;

    private String query = "", enabledFlag = "false";
    private LiveFavoriteDb db;
    private Context context;

    public LiveCategoryAdapter(Context context, String id) {
        this.context = context;
        this.db = new LiveFavoriteDb(context);
        allCategories = LiveCategoryCache.getInstance().getLiveCategories();
        categories = LiveCategoryCache.getInstance().getLiveCategories();
        this.selectedId = id;
    }

    /**
     * Runs on the shared thread pool, so lookups for several rows can overlap instead of waiting
     * on the serial default executor. doInBackground ignores the holder passed as a parameter and
     * uses the one stored in the task.
     */
    private void loadCount(CategoryViewHolder holder) {
        new CountTask(holder).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, holder);

    }

    @Override
    public void onBindViewHolder(@NotNull LiveCategoryAdapter.CategoryViewHolder holder, int position) {
        // Any exception during binding is caught and dropped, so the row can be left only partly
        // bound.
        try {
            holder.nameView.setText(categories.get(position).getCategoryTitle());
            // Only the id "0" row takes its count from the favorites database; all other rows show
            // a stored index.
            if (categories.get(position).getCategoryId().equalsIgnoreCase("0")) {
                loadCount(holder);
            } else {
                holder.countView.setText(String.valueOf(categories.get(position).getIndex()));
            }
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Reads the position captured when this row was bound, not the holder's
                    // current position.
                    selectedId = categories.get(position).getCategoryId();

                    // Highlights the tapped row at once. notifyDataSetChanged then rebinds every
                    // row, so the previously selected row goes through the theme branch and loses
                    // its highlight.
                    holder.container.setBackground(context.getResources().getDrawable(R.color.hp_cyan));

                    if (context instanceof ExoPlayerLiveActivity)
                        ((ExoPlayerLiveActivity) context).setCategoryAndReload(categories.get(position).getCategoryId(), categories.get(position).getCategoryTitle());

                    notifyDataSetChanged();
                }
            });

            // The row whose id equals selectedId gets the cyan highlight and reports its id to the
            // activity on every bind.
            if (selectedId.equals(categories.get(position).getCategoryId())) {

                // initialized makes setCategoryAndReload run only once, on the first bind of the
                // selected row. Later binds just republish selectedCatId.
                if (!initialized) {
                    initialized = true;
                    if (context instanceof ExoPlayerLiveActivity) {
                        ((ExoPlayerLiveActivity) context).setCategoryAndReload(categories.get(position).getCategoryId(), categories.get(position).getCategoryTitle());
                    }


                }

                if (context instanceof ExoPlayerLiveActivity) {
                    ((ExoPlayerLiveActivity) context).selectedCatId = selectedId;
                }

                holder.container.setBackground(context.getResources().getDrawable(R.color.hp_cyan));
            } else {

                // The red and black themes share one sidebar drawable, while orange, purple and
                // blue each have their own selector.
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
        } catch (Exception e) {

        }

    }

    @NotNull
    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.player_live_all_data_left_cat_adapter_player, parent, false);
        return new CategoryViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return categories != null ? categories.size() : 0;
    }

    static class CategoryViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout container;
        TextView nameView, countView;

        public CategoryViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.tv_cat_name);
            countView = view.findViewById(R.id.tv_cat_count);
            container = view.findViewById(R.id.rl_sidebar);
        }
    }

    /**
     * Counts favorites off the main thread. onPreExecute hides the count, doInBackground takes the
     * size of the favorites list, and onPostExecute writes and reveals it.
     */
    @SuppressLint("StaticFieldLeak")
    private class CountTask extends AsyncTask<CategoryViewHolder, Void, Integer> {

        private CategoryViewHolder holder;

        CountTask(CategoryViewHolder holder) {
            this.holder = holder;
        }

        @Override
        protected Integer doInBackground(CategoryViewHolder... categoryViewHolders) {
            return db.getLiveFavorites().size();
        }

        @Override
        protected void onPostExecute(Integer count) {
            super.onPostExecute(count);

            // While the query ran, the holder may have been recycled for another row, so the task
            // reads the holder's current adapter position instead of assuming the row it started
            // for.
            int pos = holder.getAdapterPosition();
            boolean stillFavorites = pos != RecyclerView.NO_POSITION && categories != null
                    && pos < categories.size()
                    && categories.get(pos).getCategoryId().equalsIgnoreCase("0");

            if (!stillFavorites) {
                // The holder now shows another category; its own count is already set.
            } else if (count == 0 || count == -1) {
                holder.countView.setText("0");
            } else {
                holder.countView.setText(String.valueOf(count));
            }

            // Runs in every branch, so it undoes the GONE set in onPreExecute even when the holder
            // has moved to another row.
            holder.countView.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            holder.countView.setVisibility(View.GONE);
        }
    }
}
