/*
 * Shows episodes as cards with a title and a poster, and opens EpisodeDetailActivity with the
 * episode's details when a card is clicked. The adapter reads the list passed to its constructor
 * directly, so row count and contents follow that list at bind and click time. Posters load
 * through Picasso, with a placeholder for missing URLs and for load errors.
 */
package adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.database.SeriesDatabase;
import com.squareup.picasso.Picasso;
import com.normenix.player.R;
import com.normenix.player.utils.signletonclassess.AnimationView;
import com.normenix.player.activities.EpisodeDetailActivity;
import com.normenix.player.modelClass.EpisodeSessonModelClass;

import java.util.ArrayList;

public class EpisodeAdapter extends RecyclerView.Adapter<EpisodeAdapter.EpisodeViewHolder> {

    ArrayList<EpisodeSessonModelClass> episodes;
    Context context;
    SeriesDatabase dbHelper;


    private ArrayList<EpisodeSessonModelClass> allEpisodes;


    public EpisodeAdapter(ArrayList<EpisodeSessonModelClass> episodes, Context context) {
        this.episodes = episodes;
        this.context = context;
        dbHelper = new SeriesDatabase(context);

        allEpisodes = episodes;


    }

    @Override
    public void onBindViewHolder(@NonNull EpisodeViewHolder holder, int position) {
        // A null title is written as empty text, so a recycled row does not keep the previous
        // episode's title.
        if (episodes.get(position).getTitle()!=null) {
            holder.title.setText(episodes.get(position).getTitle());
        }else {
            holder.title.setText("");
        }


        // Only a non-null, non-empty URL goes to Picasso. Otherwise the placeholder is set
        // directly, which also replaces a recycled row's image.
        if (!(episodes.get(position).getMovieImage() == null) && !(episodes.get(position).getMovieImage().equalsIgnoreCase(""))){
            try {
                // Picasso resizes the image to 120 by 160 pixels and shows the placeholder while
                // loading and on error. Exceptions thrown while starting the request are ignored,
                // and the row keeps whatever image it had.
                Picasso.with(context).load(episodes.get(position).getMovieImage()).resize(120,160).placeholder(R.drawable.movie_placeholder)
                        .error(R.drawable.movie_placeholder)
                        .into(holder.image);


            }catch (Exception ignored){}

        }else {
            holder.image.setImageResource(R.drawable.movie_placeholder);
        }



        // The extras are read from the list when the card is clicked, using the position captured
        // at bind time. The list must still hold that position when the click arrives.
        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, EpisodeDetailActivity.class);
                intent.putExtra("episode_id", episodes.get(position).getEpisodeId());
                intent.putExtra("name", episodes.get(position).getName());
                intent.putExtra("episode_name", episodes.get(position).getTitle());
                intent.putExtra("plot", episodes.get(position).getPlot());
                intent.putExtra("episode_image", episodes.get(position).getMovieImage());
                intent.putExtra("duration",episodes.get(position).getDuration());
                intent.putExtra("container_extension",episodes.get(position).getContainerExtension());
                intent.putExtra("rating",episodes.get(position).getRating());
                intent.putExtra("release_date",episodes.get(position).getReleaseDate());
                context.startActivity(intent);
            }
        });
        // Returning true consumes the long press, so it does nothing and does not also trigger the
        // click.
        holder.card.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
    }

    @NonNull
    @Override
    public EpisodeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.custom_movie_sub_category, parent, false);

        return new EpisodeViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return episodes.size();
    }

    /**
     * Caches the row views. findViewById returns null for an id that is not in the inflated
     * layout, and binding would then fail on that view.
     */
    class EpisodeViewHolder extends RecyclerView.ViewHolder {
        private ImageView image;
        private TextView title;
        private LinearLayout card;
        private AnimationView heart;

        EpisodeViewHolder(View view) {

            super(view);

            image = view.findViewById(R.id.iv_image);
            title = view.findViewById(R.id.tv_title);
            card = view.findViewById(R.id.card_movie_sub_cat);
            heart = view.findViewById(R.id.iv_heart);

        }


    }
}
