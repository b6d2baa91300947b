/*
 * Binds a list of series to the movie card layout, showing each name, its cover and a heart icon
 * when the series is a favourite. Favourite state is read from SeriesFavoriteDb on every bind.
 * Tapping a card passes twelve of that series' fields to the owning SeriesDetailActivity through
 * setdata.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.normenix.player.R;
import com.normenix.player.activities.SeriesDetailActivity;
import com.normenix.player.modelClass.SeriesDataModelClass;
import com.normenix.player.utils.signletonclassess.AnimationView;

import app.database.SeriesDatabase;
import app.database.SeriesFavoriteDb;

import java.util.ArrayList;

/**
 * The series list is kept by reference, so the caller's later changes to it show up on the next
 * bind.
 */
public class SeriesAdapter3 extends RecyclerView.Adapter<SeriesAdapter3.SeriesViewHolder> {

    private ArrayList<SeriesDataModelClass> series;
    private ArrayList<SeriesDataModelClass> selectedSeries;
    private SeriesFavoriteDb statusDb;
    private String sourceTag;
    private SeriesDatabase seriesDb;
    Context context;

    private SeriesDetailActivity activity;

    // Constructor
    public SeriesAdapter3(Context context, ArrayList<SeriesDataModelClass> series, SeriesDetailActivity activity, String sourceTag) {
        // Initialize the adapter

        this.context = context;
        // Both database helpers are created once per adapter with the given context.
        this.series = series;
        seriesDb = new SeriesDatabase(context);
        this.activity = activity;
        this.sourceTag = sourceTag;
        statusDb = new SeriesFavoriteDb(context);

    }

    @Override
    public SeriesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.custom_movie_sub_category, parent, false);
        return new SeriesViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SeriesViewHolder holder, int position) {

        // A null name shows the fallback title "Movie".
        if (series.get(position).getName() != null) {
            holder.titleView.setText(series.get(position).getName());
        } else {
            holder.titleView.setText("Movie");

        }

        // A null cover and an empty cover both end up with the placeholder. Any other value is
        // loaded by Picasso at 120 x 160 px, and an exception is shown as a toast.
        if (series.get(position).getCover() != null) {
            if (!series.get(position).getCover().equalsIgnoreCase("")) {
                try {
                    com.squareup.picasso.Picasso.with(context)
                            .load(series.get(position).getCover())
                            .resize(120, 160)
                            .placeholder(R.drawable.movie_placeholder)
                            .error(R.drawable.movie_placeholder)
                            .into(holder.posterView);
                } catch (Exception e) {
                    Toast.makeText(context, e + "", Toast.LENGTH_SHORT).show();
                }


            } else {
                holder.posterView.setImageResource(R.drawable.movie_placeholder);
            }

        } else {
            holder.posterView.setImageDrawable(context.getResources().getDrawable(R.drawable.movie_placeholder));
        }


        // The heart icon is shown only for a favourite series
        if (statusDb.isFavorite(series.get(holder.getAdapterPosition()).getSeriesId())) {
            holder.favIcon.setVisibility(View.VISIBLE);
        } else {
            holder.favIcon.setVisibility(View.GONE);
        }



        // Fields are read from the index captured when this row was bound, not from
        // getAdapterPosition at click time.
        holder.cardLayout.setOnClickListener(view -> {

            int seriesId= series.get(position).getSeriesId();
            String name= series.get(position).getName();
            String plot = series.get(position).getPlot();
            String genre= series.get(position).getGenre();
            String cover= series.get(position).getCover();
            String cast= series.get(position).getCast();
            String director= series.get(position).getDirector();
            String rating= series.get(position).getRating();
            String catid= series.get(position).getCategoryId();
            String releaseData= series.get(position).getReleaseDate();
            String backdropPath = series.get(position).getBackdropPath();
            String youtube_trailer= series.get(position).getYoutubeTrailer();


            if (sourceTag != null){
                sourceTag.equalsIgnoreCase("playlist");
            }
            // The arguments are positional, so their order has to match the parameter order of
            // setdata in SeriesDetailActivity.
            activity.setdata(seriesId,name,plot,genre,cover,cast,director,rating,catid,releaseData,backdropPath,youtube_trailer);


        });


    }

    @Override
    public int getItemCount() {
        return series.size();
    }

    /**
     * Looks up the same view IDs as the movie card, since both adapters inflate
     * custom_movie_sub_category.
     */
    public class SeriesViewHolder extends RecyclerView.ViewHolder {
        private ImageView posterView;
        private TextView titleView;
        private LinearLayout cardLayout;
        AnimationView favIcon;

        public SeriesViewHolder(View itemView) {
            super(itemView);
            posterView = itemView.findViewById(R.id.iv_image);
            titleView = itemView.findViewById(R.id.tv_title);
            cardLayout = itemView.findViewById(R.id.card_movie_sub_cat);
            favIcon = itemView.findViewById(R.id.iv_heart);

        }
    }
}
