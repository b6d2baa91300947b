/*
 * Binds a list of movie entries to cards inside MovieDetailActivity, each showing a title, a
 * poster loaded with Picasso and a heart icon when the entry's stream id is stored in
 * FavouritesDbHelper. Tapping a card does not open a new screen: it hands the entry's fields back
 * to the activity through setMovieAndRefresh. The source string chosen at construction decides
 * which category id goes with them.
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
import com.normenix.player.activities.MovieDetailActivity;
import com.normenix.player.modelClass.MoviesDataModelClass;
import com.normenix.player.utils.signletonclassess.AnimationView;

import app.database.FavouritesDbHelper;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class MovieAdapter extends RecyclerView.Adapter<MovieAdapter.MovieViewHolder> {

    Context context;
    private ArrayList<MoviesDataModelClass> movies;
    private MovieDetailActivity activity;
    private FavouritesDbHelper watchlistStore;
    /**
     * Compared case-insensitively with "playlist" on each tap; null or any other value selects the
     * regular category id.
     */
    private String source;

    /**
     * Keeps the caller's list object itself, so later changes to it appear only after the caller
     * notifies the adapter.
     */
    public MovieAdapter(Context context, ArrayList<MoviesDataModelClass> movies, MovieDetailActivity activity, String source) {
        this.context = context;
        this.movies = movies;
        watchlistStore = new FavouritesDbHelper(context);
        this.activity = activity;
        this.source = source;
    }


    @Override
    public void onBindViewHolder(final MovieViewHolder holder, final int position) {

        // A null name shows the fixed text "Movie", so a recycled card never keeps the previous
        // row's title.
        if (movies.get(position).getName() != null)
            holder.titleView.setText(movies.get(position).getName());
        else
            holder.titleView.setText("Movie");

        // Null and empty icon URLs both fall back to the local placeholder. Otherwise Picasso
        // scales the image to 120 by 160 and shows the same placeholder while loading and on
        // error. Only exceptions thrown while starting the load reach the catch, which shows the
        // exception text as a toast.
        if (movies.get(position).getStreamIcon() != null) {
            if (!movies.get(position).getStreamIcon().equalsIgnoreCase("")) {
                try {
                    Picasso.with(context).load(movies.get(position).getStreamIcon()).resize(120, 160)
                            .placeholder(R.drawable.movie_placeholder)
                            .error(R.drawable.movie_placeholder)
                            .into(holder.imageView);
                } catch (Exception e) {
                    Toast.makeText(context, "" + e, Toast.LENGTH_SHORT).show();
                }
            } else {
                holder.imageView.setImageResource(R.drawable.movie_placeholder);
            }
        } else {
            holder.imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.movie_placeholder));
        }

        // The heart is set on every bind because holders are reused across rows.
        Boolean isFav = watchlistStore.isFavourite(movies.get(holder.getAdapterPosition()).getStreamId());
        holder.favIcon.setVisibility(isFav ? View.VISIBLE : View.GONE);

        holder.cardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int mvOrSerId = movies.get(position).getStreamId();
                String ext = movies.get(position).getContainerExtension();
                String movieName = movies.get(position).getName();
                // With source "playlist", for example "PlayList", the entry's playlist category id
                // is passed; otherwise its category id is. The remaining arguments are the same in
                // both branches.
                if (source != null && source.equalsIgnoreCase("playlist")) {
                    activity.setMovieAndRefresh(mvOrSerId, movieName, movies.get(position).getStreamType(), movies.get(position).getContainerExtension(), movies.get(position).getStreamIcon(), movies.get(position).getPlaylistCatId(), movies.get(position).getNum());
                } else {
                    activity.setMovieAndRefresh(mvOrSerId, movieName, movies.get(position).getStreamType(), movies.get(position).getContainerExtension(), movies.get(position).getStreamIcon(), movies.get(position).getCategoryId(), movies.get(position).getNum());
                }


            }
        });
    }


    @Override
    public MovieViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.custom_movie_sub_category, parent, false);

        return new MovieViewHolder(v);
    }


    @Override
    public int getItemCount() {

        return movies.size();
    }

    /**
     * Looks up the card views once per holder, so each bind only sets their content.
     */
    public class MovieViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;
        private TextView titleView;
        private LinearLayout cardLayout;
        AnimationView favIcon;

        public MovieViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_image);
            titleView = itemView.findViewById(R.id.tv_title);
            cardLayout = itemView.findViewById(R.id.card_movie_sub_cat);
            favIcon = itemView.findViewById(R.id.iv_heart);

        }
    }
}
