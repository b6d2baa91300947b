/*
 * Lists season labels and reports a tap to NewSeriesDetailActivity.selectSeason, passing the label
 * and "no". The season given as selectedSeason is drawn in larger text than the others.
 */
package adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.normenix.player.R;
import com.normenix.player.activities.NewSeriesDetailActivity;

import java.util.ArrayList;

public class SeasonAdapter extends RecyclerView.Adapter<SeasonAdapter.SeasonViewHolder> {

    private ArrayList<String> seasons;
    Context context;
    /**
     * Fixed at construction and compared with each label in onBindViewHolder.
     */
    private String selectedSeason;

    private NewSeriesDetailActivity activity;

    public SeasonAdapter(ArrayList<String> seasons, Context context, NewSeriesDetailActivity activity, String selectedSeason) {
        this.seasons = seasons;
        this.context = context;

        this.activity = activity;
        this.selectedSeason = selectedSeason;
    }

    @Override
    public void onBindViewHolder(@NonNull final SeasonViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        holder.title.setText(seasons.get(position));


        // The container and the title get the same handler. A TextView with its own click listener
        // consumes taps on it, so the container's handler would not fire for taps on the text.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.selectSeason(seasons.get(position), "no");

            }
        });


        holder.title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                activity.selectSeason(seasons.get(position), "no");

            }
        });

        // The comparison ignores case, and a null season or no match gets the normal size. Sizes
        // are in sp: 22 for the selected season and 16 otherwise. Nothing here updates
        // selectedSeason, so a click alone does not move the larger text.
        String season = seasons.get(position);

        if (season != null && season.equalsIgnoreCase(selectedSeason)) {

            holder.title.setTextSize(22);
        }else {

            holder.title.setTextSize(16);

        }

    }

    @NonNull
    @Override
    public SeasonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.custom_seasoncat, parent, false);
        return new SeasonViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows.
        return seasons != null ? seasons.size() : 0;
    }

    public class SeasonViewHolder extends RecyclerView.ViewHolder {

        private TextView title;
        private LinearLayout container;

        public SeasonViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_title);
            container = itemView.findViewById(R.id.ll_outer);

        }
    }
}
