/*
 * Lists series categories by name, inside a dialog. Tapping a row's title or its outer layout
 * passes that category's name and id, along with the dialog, to AppUtils.addToPlaylist. The item
 * list is kept as passed in and read directly for binding and for the row count.
 */
package adapters;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.normenix.player.R;
import com.normenix.player.modelClass.MovieSeriesCategriesModelClass;

import java.util.ArrayList;

import app.database.PlaylistDatabase;
import app.iptv.loader.AppUtils;

public class SeriesCategoryAdapter2 extends RecyclerView.Adapter <SeriesCategoryAdapter2.PlaylistViewHolder> {
    Context context;
    private Dialog dialog;
    /**
     * Read directly by getItemCount, so it must not be null.
     */
    private ArrayList<MovieSeriesCategriesModelClass> items;
    private PlaylistDatabase dbHelper;

    public SeriesCategoryAdapter2(Context context, ArrayList< MovieSeriesCategriesModelClass > items,
                                  Dialog dialog) {
        this.context = context;
        this.items = items;
        this.dialog = dialog;
        dbHelper = new PlaylistDatabase(context);
    }

    @Override
    public PlaylistViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With the parent passed, the layout_width and layout_height on the row's root are
        // applied.
        View view = LayoutInflater.from(context).inflate(R.layout.playlist_custom_view, parent, false);
        return new PlaylistViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final PlaylistViewHolder holder, int position) {
        holder.title.setText(items.get(position).getCategoryName());
        // The title and the outer layout get the same handler, so a tap on either part of the row
        // adds the category.
        holder.title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition is read at click time rather than using the bind-time
                // position, so the click reflects the row's current position.
                AppUtils.addToPlaylist(context,items.get(holder.getAdapterPosition()).getCategoryName(),
                        items.get(holder.getAdapterPosition()).getCategoryId(), dialog);

            }
        });

         holder.getOuterLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.addToPlaylist(context,items.get(holder.getAdapterPosition()).getCategoryName(),
                        items.get(holder.getAdapterPosition()).getCategoryId(), dialog);
            }
        });
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Caches the title view and the outer layout, looked up once per inflated row.
     */
    public class PlaylistViewHolder extends RecyclerView.ViewHolder {
        TextView  title;
        private LinearLayout outerLayout;

        public PlaylistViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_title);
            outerLayout = itemView.findViewById(R.id.ll_outer);
        }

        public LinearLayout getOuterLayout() {
            return outerLayout;
        }
    }
}
