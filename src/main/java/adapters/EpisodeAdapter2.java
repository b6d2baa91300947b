/*
 * Binds a list of episode models to RecyclerView cards, each showing a title and a poster, and
 * hands the tapped episode's fields back to the owning EpisodeDetailActivity through
 * setEpisodeInfo. Each row view is inflated from the movie sub-category layout, and its views are
 * cached in EpisodeViewHolder. onBindViewHolder fills those views and installs the click handler
 * for the row.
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
import com.normenix.player.utils.signletonclassess.AnimationView;
import com.normenix.player.activities.EpisodeDetailActivity;
import com.normenix.player.modelClass.EpisodeSessonModelClass;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class EpisodeAdapter2 extends RecyclerView.Adapter<EpisodeAdapter2.EpisodeViewHolder> {
    /**
     * Backing list, read by position both when binding and in the click handler. Its size is the
     * item count, so any change to it must be followed by an adapter notify call to keep the rows
     * in step.
     */
    private ArrayList<EpisodeSessonModelClass> episodes;
    private EpisodeDetailActivity activity;
    Context context;
    private String sessionTitle;

    public EpisodeAdapter2(Context context, ArrayList<EpisodeSessonModelClass> episodes, EpisodeDetailActivity activity, String sessionTitle) {

        this.context = context;
        this.episodes = episodes;
        this.activity = activity;
        this.sessionTitle = sessionTitle;
    }

    @Override
    public EpisodeAdapter2.EpisodeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.custom_movie_sub_category, parent, false);
        return new EpisodeAdapter2.EpisodeViewHolder(v);
    }


    public class EpisodeViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private ImageView image; private AnimationView heartIcon;
        LinearLayout cardLayout;

        public EpisodeViewHolder(View v) {
            super(v);
            image = v.findViewById(R.id.iv_image);
            title = v.findViewById(R.id.tv_title);
            cardLayout = v.findViewById(R.id.card_movie_sub_cat);
            heartIcon = v.findViewById(R.id.iv_heart);
        }
    }


    @Override
    public void onBindViewHolder(final EpisodeAdapter2.EpisodeViewHolder holder, final int position) {
        // A null name falls back to the fixed label "Movie" rather than leaving the title empty.
        if (episodes.get(position).getName() != null) {
            holder.title.setText(episodes.get(position).getName());
        } else {
            holder.title.setText("Movie");
        }
        // Chooses the poster. A null or empty URL gets the bundled placeholder directly. Any other
        // URL is loaded by Picasso, scaled to 120 by 160 pixels, with the same placeholder shown
        // while loading and on error.
        if (episodes.get(position).getMovieImage() != null) {
            if (!episodes.get(position).getMovieImage().equalsIgnoreCase("")) {
                try {
                    Picasso.with(context)
                            .load(episodes.get(position).getMovieImage())
                            .resize(120, 160)
                            .placeholder(R.drawable.movie_placeholder)
                            .error(R.drawable.movie_placeholder)
                            .into(holder.image);
                }catch (Exception e){
                    // Any exception thrown while setting up the load is shown as a short toast
                    // with its text, instead of escaping from the bind.
                    Toast.makeText(context, ""+e, Toast.LENGTH_SHORT).show();
                }

            } else {
                holder.image.setImageResource(R.drawable.movie_placeholder);
            }
        } else {
            holder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.movie_placeholder));
        }

        holder.cardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies nine fields of the episode at the bound position and passes them to
                // setEpisodeInfo in this fixed order. The position is the one captured when the
                // row was bound; it is not re-read from the holder at click time.
                String episodeId="",episodeName="",title="",plot="",movieImage="",duration="",containerExtension="",rating="",releaseDate="";
                episodeId=episodes.get(position).getEpisodeId();
                episodeName=episodes.get(position).getName();
                title=episodes.get(position).getTitle();
                plot=episodes.get(position).getPlot();
                movieImage=episodes.get(position).getMovieImage();
                duration=episodes.get(position).getDuration();
                containerExtension=episodes.get(position).getContainerExtension();
                rating=episodes.get(position).getRating();
                releaseDate=episodes.get(position).getReleaseDate();
                activity.setEpisodeInfo(episodeId,episodeName,title,plot,movieImage,duration,containerExtension,rating,releaseDate);
            }
        });
    }

    @Override
    public int getItemCount() {
        return episodes.size();
    }
}
