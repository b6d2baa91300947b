/*
 * Shows favourite movies as cards with a thumbnail, a title and a heart that marks rows stored in
 * FavouritesDbHelper. Tapping a card opens MovieDetailActivity with the stream's details as
 * extras, and a long press opens a menu for playing, adding to a playlist or toggling the
 * favourite. filterMovies runs FavoriteFilterTask on a new thread, which hands its matches to
 * FavoriteFilterPublishTask on the UI thread to replace movies. Removing a favourite clears
 * MovieDataCache and asks the fragment to reload.
 */
package adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import app.data.MovieDataCache;
import app.database.FavouritesDbHelper;
import app.iptv.loader.AppState;
import app.iptv.loader.AppUtils;

import com.normenix.player.R;
import com.normenix.player.utils.signletonclassess.AnimationView;
import com.normenix.player.activities.MovieDetailActivity;
import com.normenix.player.fragments.FavoriteMovieFragment;
import com.normenix.player.modelClass.MoviesDataModelClass;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class FavoriteMovieAdapter extends RecyclerView.Adapter<FavoriteMovieAdapter.FavoriteViewHolder> {

    /**
     * The list rows are bound to; the filter publish step swaps it between allMovies and
     * searchResults.
     */
    ArrayList<MoviesDataModelClass> movies;
    /**
     * Set to the same list object as movies in the constructor; it is the full set each restarted
     * search scans.
     */
    ArrayList<MoviesDataModelClass> allMovies;
    Context context;
    private FavouritesDbHelper favoritesDb;
    /**
     * Written on the UI thread by FavoriteFilterTask just before the publish step reads it.
     */
    ArrayList<MoviesDataModelClass> searchResults;
    /**
     * Filtering compares this value with previousQueryLength. A query shorter than the last one
     * (for example "abc" becoming "ab") means characters were deleted, so the search restarts from
     * allMovies instead of narrowing the current results; so does one that doesn't contain the
     * last one (previousQuery).
     */
    public int queryLength;
    public int previousQueryLength;
    /**
     * Starts empty, and every query contains the empty string, so the first search scans the
     * current movies list.
     */
    String previousQuery = "";

    private FavoriteMovieFragment fragment;

    int position = 0;

    public FavoriteMovieAdapter(ArrayList<MoviesDataModelClass> movies, Context context, FavoriteMovieFragment fragment) {
        this.movies = movies;
        this.context = context;
        this.allMovies = movies;
        this.fragment = fragment;
        favoritesDb = new FavouritesDbHelper(context);
    }

    class FavoriteViewHolder extends RecyclerView.ViewHolder {
        private ImageView thumbnail;
        private TextView titleView;
        private LinearLayout cardLayout;
        private AnimationView heartIcon;

        FavoriteViewHolder(View view) {
            super(view);

            thumbnail = view.findViewById(R.id.iv_image);
            titleView = view.findViewById(R.id.tv_title);
            cardLayout = view.findViewById(R.id.card_movie_sub_cat);
            heartIcon = view.findViewById(R.id.iv_heart);
        }
    }

    // Show the options menu
    private void showPopupMenu(final FavoriteViewHolder holder, final int streamId,final String cat_id, final String name,final
    String streamType, final String streamIcon, final String container_extension, final int num) {

        if (context != null) {
            PopupMenu popup = new PopupMenu(context, holder.titleView);
            popup.inflate(R.menu.menu_option_vls_mx_dwnld_fav);

            // Check if item is already in favorites
            if (favoritesDb.isFavourite(streamId)) {
                // Menu items are chosen by index, so reordering the menu resource changes which
                // entry becomes visible.
                popup.getMenu().getItem(3).setVisible(true);
            } else {
                popup.getMenu().getItem(4).setVisible(true);
            }

            // Handle menu item clicks
            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    switch (item.getItemId()) {
                        case R.id.play_with_vlc:
                            // play_with_vlc and play_with_mx both call openExoPlayerStream with
                            // the same arguments and the current AppState.playerMode.
                            AppUtils.openExoPlayerStream(context,streamId,container_extension,"","","","",AppState.playerMode );

                            popup.dismiss();
                            return false;

                        case R.id.play_with_mx:
                            AppUtils.openExoPlayerStream(context,streamId,container_extension,"","","","",AppState.playerMode );
                            popup.dismiss();
                            return false;

                        case R.id.add_to_playlist:
                            AppUtils.showPlaylistPopup(context,streamId,name,streamType,streamIcon,container_extension,"","","","","",cat_id,"","","",num);
                            popup.dismiss();
                            return false;

                        case R.id.download:
                            Toast.makeText(context,"Comming soon",Toast.LENGTH_SHORT).show();
                            return false;

                        case R.id.favoirte:
                            addToFavourites(holder, name, streamType, streamId, streamIcon, container_extension, num, cat_id);
                            popup.dismiss();
                            return false;

                        case R.id.unfavorite:
                            // The adapter position is read when the menu item is clicked, so the
                            // removal animation targets the row now at that place.
                            removeFromFavourites(holder, streamId, holder.getAdapterPosition());
                            popup.dismiss();
                            return false;

                        default:
                            return false;
                    }
                }
            });

            popup.show();
        }
    }


    /**
     * Each call starts its own thread; FavoriteFilterTask casts context to Activity to post its
     * result, so this adapter needs an Activity context.
     */
    public void filterMovies(String query, TextView no_found) {
        Thread filteringThread = new Thread(new FavoriteFilterTask(this,query,no_found));
        filteringThread.start();
    }


    @Override
    public void onBindViewHolder(FavoriteViewHolder holder, int position) {
        this.position = position;

        if (movies.get(position).getName()!=null){
            holder.titleView.setText(movies.get(position).getName());
        }else {
            holder.titleView.setText("");
        }

        // Picasso loads only a non-empty icon URL at 120x160, using the placeholder while loading
        // and on error. A missing icon sets the placeholder directly, so a recycled card never
        // keeps another movie's image.
        if (movies.get(position).getStreamIcon() != null && !movies.get(position).getStreamIcon().equalsIgnoreCase("")) {
            try {
                Picasso.with(context).load(movies.get(position).getStreamIcon()).resize(120, 160).placeholder(R.drawable.movie_placeholder)
                        .error(R.drawable.movie_placeholder).into(holder.thumbnail);
            } catch (Exception e) {
                Toast.makeText(context, "" + e, Toast.LENGTH_SHORT).show();
            }
        } else {
            holder.thumbnail.setImageResource(R.drawable.movie_placeholder);
        }

        holder.cardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Positions are read from the holder at click time rather than the bind-time
                // parameter, so they stay correct after rows move or are removed.
                int stream_id = movies.get(holder.getAdapterPosition()).getStreamId();
                String containerExtension = movies.get(holder.getAdapterPosition()).getContainerExtension();
                String movieName = movies.get(holder.getAdapterPosition()).getName();
                Intent detailIntent = new Intent(context, MovieDetailActivity.class);
                // MovieDetailActivity receives the action "favlist" and the stream's id, type,
                // name, container extension, image URL and category id as extras.
                detailIntent.setAction("favlist");
                detailIntent.putExtra("streamId", stream_id);
                detailIntent.putExtra("stream_type", movies.get(holder.getAdapterPosition()).getStreamType());
                detailIntent.putExtra("MovieName",movieName);
                detailIntent.putExtra("ContainerExtension",containerExtension);
                detailIntent.putExtra("ImageUrl", movies.get(holder.getAdapterPosition()).getStreamIcon());
                detailIntent.putExtra("catid", movies.get(holder.getAdapterPosition()).getCategoryId());
                context.startActivity(detailIntent);
            }
        });

        holder.cardLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                showPopupMenu(holder, movies.get(holder.getAdapterPosition()).getStreamId(), movies.get(holder.getAdapterPosition()).getCategoryId(),
                        movies.get(holder.getAdapterPosition()).getName(), movies.get(holder.getAdapterPosition()).getStreamType(),
                        movies.get(holder.getAdapterPosition()).getStreamIcon(), movies.get(holder.getAdapterPosition()).getContainerExtension(),
                        movies.get(holder.getAdapterPosition()).getNum());
                // Returning true consumes the long press, so the card's click listener does not
                // also fire.
                return true;
            }
        });

        // Check if item is in favorites and set heart icon visibility accordingly
        boolean isFavorite = favoritesDb.isFavourite(movies.get(holder.getAdapterPosition()).getStreamId());
        AnimationView heartIcon = holder.heartIcon;
        if (isFavorite) {
            heartIcon.setVisibility(View.VISIBLE);
        } else {
            heartIcon.setVisibility(View.GONE);
        }
    }

    // Add item to favorites
    private void addToFavourites(FavoriteViewHolder holder, String name, String cover, int streamId, String streamIcon, String containerExtension, int tmdbId, String categoryId) {
        // A positive row id means the insert succeeded; only then is the shared movie cache
        // cleared and the heart shown, and on failure the heart is hidden.
        long result = favoritesDb.addFavourite(name, cover, streamId, streamIcon, containerExtension, tmdbId, categoryId);
        if (result > 0) {
            MovieDataCache.getInstance().setMovies(null);
            holder.heartIcon.setVisibility(View.VISIBLE); // Show heart icon
            AppUtils.showToast(context, context.getResources().getString(R.string.add_to_fav));

        } else {
            holder.heartIcon.setVisibility(View.GONE);
            AppUtils.showToast(context, context.getResources().getString(R.string.error_on_adding_fav));
        }
    }

    // Remove item from favorites
    private void removeFromFavourites(FavoriteViewHolder holder, int streamId, int position) {
        // A positive count means at least one row was deleted. The row is then animated out with
        // notifyItemRemoved, while movies itself is not changed here, and fragment.reloadFavorites
        // runs last.
        int result = favoritesDb.removeFavourite(streamId);
        if (result > 0) {
            AppUtils.showToast(context, context.getString(R.string.remove_from_fav));
            holder.heartIcon.setVisibility(View.GONE);
            notifyItemRemoved(position);
            MovieDataCache.getInstance().setMovies(null);
            fragment.reloadFavorites();

        } else {
            AppUtils.showToast(context, context.getResources().getString(R.string.error_on_remove_tofav));
            holder.heartIcon.setVisibility(View.VISIBLE); // Keep heart icon visible
        }
    }

    @Override
    public FavoriteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the adapter's context rather than the parent's, and lets RecyclerView
        // attach the card itself.
        View cardview = LayoutInflater.from(context).inflate(R.layout.custom_movie_sub_category, parent,
                false);
        return new FavoriteViewHolder(cardview);
    }

    @Override
    public int getItemCount() {
        return movies.size();
    }
}
