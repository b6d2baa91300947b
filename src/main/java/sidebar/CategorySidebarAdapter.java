/*
 * Shows the live categories from LiveCategoryCache as sidebar rows, each with its title and its
 * index value as the count, and colours the row whose id equals selectedCategoryId. A click moves
 * the selection, rebinds every row and asks the fragment to open that category. getFilter narrows
 * displayedCategories by a case-insensitive title match and tells the fragment to show or hide its
 * empty message. allCategories keeps the full list; displayedCategories is either that list or the
 * latest filter result.
 */
package sidebar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.normenix.player.R;
import com.normenix.player.fragments.CatchUPFragment;
import com.normenix.player.modelClass.LiveCategoriesModelClass;

import java.util.ArrayList;

import app.data.LiveCategoryCache;

/**
 * Category sidebar of the catch-up page: the categories CatchUPFragment put in LiveCategoryCache
 * (with their archive channel counts in the index), the selected one highlighted. A click opens
 * the category in the fragment; the filter matches titles and reports an empty result.
 */
public class CategorySidebarAdapter extends RecyclerView.Adapter<CategorySidebarAdapter.CategoryViewHolder> implements Filterable {

    private final Context context;
    private final CatchUPFragment fragment;
    /**
     * Read once in the constructor. The filter always searches this full list and never the
     * filtered one, so widening a query after narrowing it brings rows back.
     */
    private final ArrayList<LiveCategoriesModelClass> allCategories;
    /**
     * Starts as the same list as allCategories, and is null when the cache returned null;
     * getItemCount treats null as zero rows.
     */
    private ArrayList<LiveCategoriesModelClass> displayedCategories;
    private String selectedCategoryId;

    public CategorySidebarAdapter(Context context, String selectedCategoryId, CatchUPFragment fragment) {
        this.context = context;
        this.fragment = fragment;
        this.selectedCategoryId = selectedCategoryId;
        this.allCategories = LiveCategoryCache.getInstance().getLiveCategories();
        this.displayedCategories = allCategories;
    }

    public void selectCategory(String categoryId) {
        this.selectedCategoryId = categoryId;
        // Every row is rebound so the old row loses its highlight and the new one gains it.
        notifyDataSetChanged();
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.series_all_data_left_adapter, parent, false);
        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final CategoryViewHolder holder, int position) {
        final LiveCategoriesModelClass category = displayedCategories.get(position);
        holder.nameView.setText(category.getCategoryTitle());
        holder.countView.setText(String.valueOf(category.getIndex()));
        // A category with a null id is never selected, even when selectedCategoryId is also null.
        boolean selected = category.getCategoryId() != null && category.getCategoryId().equals(selectedCategoryId);
        // The background is set on both branches because holders are recycled: a recycled row
        // would otherwise keep the highlight of the row it showed before.
        holder.sidebarLayout.setBackground(context.getResources().getDrawable(selected ? R.color.hp_cyan : R.drawable.left_recycler_sidebar_tv));
        // Focus moves to the selected row only while the fragment has content and its search box
        // is not focused, so a rebind does not pull focus away from typing.
        if (selected && !fragment.isAdapterEmpty() && !fragment.isSearchFocused()) {
            holder.sidebarLayout.requestFocus();
        }
        holder.sidebarLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection is updated before the fragment opens the category, so the
                // highlight follows the click.
                selectCategory(category.getCategoryId());
                fragment.openCategory(category.getCategoryId(), category.getCategoryTitle());
            }
        });
    }

    @Override
    public int getItemCount() {
        return displayedCategories != null ? displayedCategories.size() : 0;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Both sides are lowercased, so "spo" matches "Sports". An empty query matches
                // every category that has a title; a category with a null title never matches.
                String filterString = constraint.toString().toLowerCase();
                ArrayList<LiveCategoriesModelClass> matches = new ArrayList<>();
                // When the cache gave no list, the result is an empty list, so the fragment is
                // told to show its empty message.
                if (allCategories != null) {
                    for (LiveCategoriesModelClass category : allCategories) {
                        if (category.getCategoryTitle() != null && category.getCategoryTitle().toLowerCase().contains(filterString)) {
                            matches.add(category);
                        }
                    }
                }
                FilterResults results = new FilterResults();
                results.values = matches;
                results.count = matches.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The shown list is replaced by the match list. An empty result shows the
                // fragment's message, and any match hides it again.
                displayedCategories = (ArrayList<LiveCategoriesModelClass>) results.values;
                if (displayedCategories.isEmpty()) {
                    fragment.showNoCategoryFound();
                } else {
                    fragment.hideNoCategoryFound();
                }
                notifyDataSetChanged();
            }
        };
    }

    static class CategoryViewHolder extends RecyclerView.ViewHolder {
        TextView nameView, countView;
        RelativeLayout sidebarLayout;

        CategoryViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_cat_name);
            countView = itemView.findViewById(R.id.tv_cat_count);
            sidebarLayout = itemView.findViewById(R.id.rl_sidebar);
        }
    }
}
