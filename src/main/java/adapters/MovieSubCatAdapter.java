/*
 * Shows playlist entries (movies and series) as a grid of cards, each with a title, a poster and a
 * heart that marks favourites. A tap opens the movie or series detail screen, unless the entry's
 * category is in the blocked list, in which case a password sheet must be passed first. A long
 * press opens a popup menu for copying to another playlist, moving, external players, removal and
 * favourites. The blocked list is rebuilt from the password database on every tap, and categories
 * unlocked with a correct password are kept in LockSinglton so later rebuilds leave them out.
 */
package adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import app.data.MovieDataCache;
import app.database.AccountPrefs;
import app.database.AppSettings;
import app.database.FavouritesDbHelper;
import app.database.PasswordDatabase;
import app.database.PlaylistDb;
import app.database.SeriesFavoriteDb;
import app.iptv.loader.AppState;
import app.iptv.loader.AppUtils;

import com.normenix.player.R;
import com.normenix.player.utils.signletonclassess.AnimationView;
import com.normenix.player.activities.MovieDetailActivity;
import com.normenix.player.activities.NewSeriesDetailActivity;
import com.normenix.player.activities.PlayListSubCatActivity;
import com.normenix.player.modelClass.LockSinglton;
import com.normenix.player.modelClass.MovieSeriesDataModelClass;
import com.normenix.player.modelClass.PasswordModel;
import com.normenix.player.modelClass.PasswordStatusModel;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * One card per list element; all the database helpers are built once in the constructor and reused
 * by every bind, click and menu action.
 */
public class MovieSubCatAdapter extends RecyclerView.Adapter<MovieSubCatAdapter.MovieViewHolder> {

    /**
     * Read by every bind and click, so the list must not shrink between a bind and a later click
     * on that card or the index lookups fail.
     */
    private ArrayList<MovieSeriesDataModelClass> movies;
    /**
     * Assigned the same list object as movies, so the two fields always see the same contents.
     */
    private ArrayList<MovieSeriesDataModelClass> originalMovies;
    private Context context;
    /**
     * Refilled in place on each tap: it is cleared, then loadBlockedIds appends to it and returns
     * it.
     */
    private ArrayList<String> blockedIds = new ArrayList<>();
    TextView defaultPasswordText;
    Button submitButton, closeButton;
    /**
     * Filled when the password sheet opens; checkPassword uses only its size to choose between
     * stored-password and fixed-value checking.
     */
    ArrayList<PasswordModel> passwordModels;
    private FavouritesDbHelper movieFavDb;
    private SeriesFavoriteDb seriesFavDb;

    private PlaylistDb playlistDb;
    /**
     * Used after a successful playlist removal to reload the list on screen.
     */
    private PlayListSubCatActivity activity;

    /**
     * Opens the favourites stores and the playlist store with the given context; the activity must
     * be the one that owns this list because its loadMovies is called after removals.
     */
    public MovieSubCatAdapter(ArrayList<MovieSeriesDataModelClass> movies, Context context, PlayListSubCatActivity activity) {
        this.movies = movies;
        this.context = context;
        this.originalMovies = movies;
        this.activity = activity;
        movieFavDb = new FavouritesDbHelper(context);
        seriesFavDb = new SeriesFavoriteDb(context);
        playlistDb = new PlaylistDb(context);
    }

    @Override
    public MovieViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.custom_movie_sub_category, parent, false);
        return new MovieViewHolder(view);
    }

    /**
     * Deletion happens only on the positive button, after the dialog is dismissed. The playlist
     * store returns a row count, and only a count above zero counts as success.
     */
    private void removeFromPlayList(int streamId) {
        new AlertDialog.Builder(context, R.style.AlertDialogCustom)
                .setCancelable(true)
                .setTitle(context.getResources().getString(R.string.confirm_to_removing))
                .setIcon(R.drawable.ic_question)
                .setMessage("Do you want to proceed ?")
                .setNegativeButton(context.getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Declining clears the shared flag, so a cancelled removal is not reported
                        // as a playlist change.
                        AppState.playlistUpdated = false;
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(context.getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        int isRemoved = 0;
                        // If the store is missing, isRemoved stays 0 and the error toast is shown.
                        if (playlistDb!=null) {
                            isRemoved = playlistDb.removeFromPlaylist(streamId);
                        }
                        if (isRemoved>0){
                            AppUtils.showToast(context,"Removed From Playlist Successfully");
                            // Reloading through the activity refreshes the whole list, so the
                            // removed row disappears without this adapter changing its own list.
                            activity.loadMovies();
                            AppState.playlistUpdated = true;
                        }else {
                            AppUtils.showToast(context,"Error on Removing");
                        }
                    }
                })
                .show();


    }


    /**
     * Binds text and poster from the element at position, wires click and long-click listeners
     * that read the element again when fired, then sets the heart from the matching favourites
     * store.
     */
    @Override
    public void onBindViewHolder(MovieViewHolder holder, final int position) {
        // A null name would leave old text from a recycled row, so it is set to an empty string
        // instead.
        if (movies.get(position).getName() != null) {
            holder.titleText.setText(movies.get(position).getName());
        } else {
            holder.titleText.setText("");
        }


        //for image
        // Check if movie image exists
        if (movies.get(position).getMovieSeriesImage() != null && !movies.get(position).getMovieSeriesImage().equalsIgnoreCase("")) {
            // If image exists, load it
            try {
                // The poster is scaled to 120 by 160 pixels; the placeholder is shown while
                // loading and also when the load fails.
                Picasso.with(context)
                        .load(movies.get(position).getMovieSeriesImage())
                        .resize(120, 160)
                        .placeholder(R.drawable.movie_placeholder)
                        .error(R.drawable.movie_placeholder)
                        .into(holder.posterImage);
            } catch (Exception e) {
                // Only exceptions thrown while building the request land here; failed downloads go
                // to the error drawable instead.
                Toast.makeText(context, "" + e, Toast.LENGTH_SHORT).show();
            }
        } else {
            // If no image, show the placeholder
            holder.posterImage.setImageResource(R.drawable.movie_placeholder);
        }


        // Mostly reads the element through getAdapterPosition at click time, while some fields
        // come from the bind-time position; both point to the same element as long as the list has
        // not moved since binding.
        holder.cardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String stream_type = movies.get(position).getStreamType();
                int movieId = movies.get(holder.getAdapterPosition()).getMovieSeriesId();
                String containerExtension = movies.get(holder.getAdapterPosition()).getContainerExtension();
                String movieName = movies.get(holder.getAdapterPosition()).getName();
                String catId = movies.get(holder.getAdapterPosition()).getCategoryId();
                // The clear matters because loadBlockedIds appends to this same list; without it,
                // ids loaded by earlier taps would stay in it.
                if (blockedIds != null) {
                    blockedIds.clear();
                }
                blockedIds = loadBlockedIds();
                // The check is against the entry's own category id, not its playlist category id,
                // so locking works per source category.
                if (containsValue(catId, blockedIds)) {
                    // Id is in the list of blocked ids
                    promptPassword(holder.getAdapterPosition());
                } else {
                    // Id is not in the list of blocked ids
                    if (stream_type != null && stream_type.equalsIgnoreCase("movie")) {

                        // Only a stream type equal to "movie", ignoring case, opens the movie
                        // screen; null or any other type falls through to the series screen.
                        Intent intent = new Intent(context, MovieDetailActivity.class);
                        // The "playlist" action and the catid extra carry the playlist category id
                        // to the detail screen.
                        intent.setAction("playlist");
                        intent.putExtra("streamId", movieId);
                        intent.putExtra("num",movies.get(holder.getAdapterPosition()).getNum());
                        intent.putExtra("stream_type",movies.get(holder.getAdapterPosition()).getStreamType());
                        intent.putExtra("MovieName", movieName);
                        intent.putExtra("ContainerExtension", containerExtension);
                        intent.putExtra("ImageUrl", movies.get(holder.getAdapterPosition()).getMovieSeriesId());
                        intent.putExtra("catid", movies.get(holder.getAdapterPosition()).getPlaylistCatId());
                        context.startActivity(intent);
                    } else {
                        String sSeriesId = movies.get(holder.getAdapterPosition()).getName();
                        Intent intent = new Intent(context, NewSeriesDetailActivity.class);
                        intent.putExtra("series_id", sSeriesId);
                        intent.putExtra("seriesname", movieName);
                        intent.putExtra("plot", movies.get(position).getPlot());
                        intent.putExtra("genre", movies.get(position).getGenre());
                        intent.putExtra("cover", movies.get(position).getMovieSeriesImage());
                        intent.putExtra("cast", movies.get(position).getCast());
                        intent.putExtra("director", movies.get(position).getDirector());
                        intent.putExtra("rating", movies.get(position).getRating());
                        intent.putExtra("release_date", movies.get(position).getReleaseDate());
                        intent.putExtra("back_drop", movies.get(position).getBackdropPath());
                        intent.putExtra("youtube_trailer", movies.get(position).getYoutubeTrailer());
                        context.startActivity(intent);
                    }
                }
            }
        });
        // Gathers every field the menu actions need when the press happens, so the menu does not
        // read the list again.
        holder.cardLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                openPopupMenu(holder,
                        movies.get(holder.getAdapterPosition()).getMovieSeriesId(),

                        movies.get(holder.getAdapterPosition()).getName(),
                        movies.get(holder.getAdapterPosition()).getStreamType(),
                        movies.get(holder.getAdapterPosition()).getMovieSeriesImage(),
                        movies.get(holder.getAdapterPosition()).getContainerExtension(),
                        movies.get(position).getPlot(),
                        movies.get(position).getCast(),
                        movies.get(position).getGenre(),
                        movies.get(position).getDirector(),
                        movies.get(position).getPlaylistCatId(),
                        movies.get(position).getPlaylistName(),
                        movies.get(position).getBackdropPath(),
                        movies.get(position).getYoutubeTrailer(),
                        movies.get(position).getStreamType(),
                        movies.get(position).getRating(),
                        movies.get(position).getReleaseDate(),
                        String.valueOf(movies.get(position).getNum())

                );
                // Returning true consumes the long press, so a normal click is not also fired.
                return true;
            }
        });


        boolean fav = false;
        // Expects a non-null stream type; "movie" entries are looked up in the movie favourites
        // store and everything else in the series store, by the same id.
        if (movies.get(position).getStreamType().equalsIgnoreCase("movie")) {
            fav = movieFavDb.isFavourite(movies.get(holder.getAdapterPosition()).getMovieSeriesId());
        } else {
            fav = seriesFavDb.isFavorite(movies.get(holder.getAdapterPosition()).getMovieSeriesId());
        }

        // GONE rather than INVISIBLE, so a recycled card never keeps the heart of the row it
        // showed before.
        if (fav) {
            holder.favIcon.setVisibility(View.VISIBLE);
        } else {
            holder.favIcon.setVisibility(View.GONE);
        }
    }

    /**
     * This is an exact, case-sensitive match. A null target returns false, an empty list returns
     * false, and a null element in list would throw.
     */
    private Boolean containsValue(String target, ArrayList<String> list) {
        for (String value : list) {
            if (value.equals(target)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Appends to the blockedIds field and returns that same list, so callers and the field share
     * one object.
     */
    private ArrayList<String> loadBlockedIds() {
        PasswordDatabase dbHandlerPassword = new PasswordDatabase(context);
        // Statuses are stored per user id from AppSettings, so each account has its own lock
        // settings.
        ArrayList<PasswordStatusModel> passwordStatusModels = dbHandlerPassword.getPasswordStatuses(AppSettings.getUserId(context));
        if (passwordStatusModels != null) {
            Log.e("hlo", "n4");
            // A row whose expiration-date field equals "1" marks a locked category, and its status
            // value is what gets added as the blocked id.
            for (PasswordStatusModel passwordStatusModel : passwordStatusModels) {
                // Process each passwordStatusModel object
                if (passwordStatusModel.getExpirationDate().equals("1")) {
                    blockedIds.add(passwordStatusModel.getStatus());
                }
            }
            // Categories already unlocked with a correct password are taken out, so they open
            // without a prompt until LockSinglton forgets them.
            blockedIds.removeAll(LockSinglton.getInstance().getItems());

        }
        return blockedIds;
    }

    /**
     * position is the adapter index captured at tap time; the submit handler reads the element at
     * that index when the password is accepted.
     */
    private void promptPassword(final int position) {
        // The sheet's views are looked up by id after it is created; the layout must contain the
        // submit, close, default-text and password ids.
        com.google.android.material.bottomsheet.BottomSheetDialog dialog = AppUtils.createBillPeriodDialog(context);

        submitButton = dialog.findViewById(R.id.bt_submit);
        closeButton = dialog.findViewById(R.id.bt_close);
        defaultPasswordText = dialog.findViewById(R.id.tv_default_password);
        EditText passwordEditText = dialog.findViewById(R.id.et_password);
        dialog.show();

        if (submitButton != null) {
            submitButton.setOnFocusChangeListener(new AppUtils.ButtonFocusListener(submitButton));
        }

        if (closeButton != null) {
            closeButton.setOnFocusChangeListener(new AppUtils.ButtonFocusListener(closeButton));
        }

        PasswordDatabase dbHandler = new PasswordDatabase(context);
        // Loaded before the sheet is used so checkPassword can decide which checking mode applies.
        passwordModels = dbHandler.getPasswords(AppSettings.getUserId(context));
        defaultPasswordText.setVisibility(View.GONE);

        // A one-element array so the anonymous listener and its helpers can write the typed text
        // into a shared local.
        final String[] password = new String[1];
        passwordEditText.requestFocus();
        // Read when the sheet opens, before the user types; checkPassword reads the field again
        // instead of using this value.
        final String typedText = passwordEditText.getText().toString();
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // Empty input only shows an error and leaves the sheet open; any non-empty input is
        // checked, and a wrong password closes the sheet, so each attempt needs a new tap.
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isInputValid()) {
                    if (checkPassword(typedText)) {
                        dialog.dismiss();
                        // Password is correct, start the next activity
                        String username = AccountPrefs.getUsername(context);
                        // Recording the entry's category id here makes loadBlockedIds leave that
                        // id out on every later load.
                        LockSinglton.getInstance().addItem(movies.get(position).getCategoryId());
                        // Same routing as a normal tap: "movie" opens the movie screen, anything
                        // else the series screen.
                        String streamType = movies.get(position).getStreamType();
                        if (streamType != null && streamType.equalsIgnoreCase("movie")) {
                            // Start the MovieDetailActivity for movies
                            Intent intent = new Intent(context, MovieDetailActivity.class);
                            intent.setAction("playlist");
                            intent.putExtra("streamId", movies.get(position).getMovieSeriesId());
                            intent.putExtra("num", movies.get(position).getNum());
                            intent.putExtra("stream_type",movies.get(position).getStreamType());
                            intent.putExtra("MovieName", movies.get(position).getName());
                            intent.putExtra("ContainerExtension", movies.get(position).getContainerExtension());
                            intent.putExtra("ImageUrl", movies.get(position).getMovieSeriesId());
                            intent.putExtra("catid", movies.get(position).getPlaylistCatId());
                            context.startActivity(intent);
                        } else {
                            // Start the NewSeriesDetailActivity for series or default case
                            String sSeriesId = movies.get(position).getName();
                            Intent intent = new Intent(context, NewSeriesDetailActivity.class);
                            intent.putExtra("series_id", sSeriesId);
                            intent.putExtra("seriesname", movies.get(position).getName());
                            intent.putExtra("plot", movies.get(position).getPlot());
                            intent.putExtra("genre", movies.get(position).getGenre());
                            intent.putExtra("cover", movies.get(position).getMovieSeriesImage());
                            intent.putExtra("cast", movies.get(position).getCast());
                            intent.putExtra("director", movies.get(position).getDirector());
                            intent.putExtra("rating", movies.get(position).getRating());
                            intent.putExtra("release_date", movies.get(position).getReleaseDate());
                            intent.putExtra("back_drop", movies.get(position).getBackdropPath());
                            intent.putExtra("youtube_trailer", movies.get(position).getYoutubeTrailer());
                            context.startActivity(intent);
                        }
                    } else {
                        // Password is incorrect, show a message
                        if (context != null) {
                            // The context check guards only the toast; the sheet is dismissed
                            // either way.
                            Toast.makeText(context, context.getResources().getString(R.string.parental_invalid_password), Toast.LENGTH_LONG).show();
                        }
                        dialog.dismiss();
                    }
                }
            }

            // Reads the current text from the field. With at least one stored password row, the
            // answer comes from verifyPassword; with none, the text is compared with a fixed
            // literal instead.
            private boolean checkPassword(String typedText) {
                password[0] = String.valueOf(passwordEditText.getText());
                if (passwordModels.size() > 0) {
                    if (verifyPassword(AccountPrefs.getUsername(context), password[0], AppSettings.getUserId(context)) == true) {
                        return true;
                    } else {
                        return false;
                    }
                }
                if (password[0].equals("1111")) {
                    return true;
                } else {
                    return false;
                }
            }

            // Both branches test the same array, which is never null, so the result depends only
            // on whether the text is empty.
            private boolean isInputValid() {
                password[0] = String.valueOf(passwordEditText.getText());
                if (password != null && password[0].equals("")) {
                    Toast.makeText(context, context.getResources().getString(R.string.enter_password_error), Toast.LENGTH_LONG).show();
                    return false;
                } else if (password != null && !password[0].equals("")) {
                    return true;
                }
                return false;
            }

            // Walks the user's stored rows and takes the message of each row whose password field
            // equals the username and whose message is non-empty; a later match overwrites an
            // earlier one. For example, rows (user1, "4321") and (user1, "9876") leave "9876" as
            // the value to match.
            private boolean verifyPassword(String username, String password, int userId) {
                // checking the verify password or not
                String passwordFromDb = "";
                boolean found = false;
                // Loaded again here rather than taken from passwordModels, so a change saved while
                // the sheet was open is still seen.
                ArrayList<PasswordModel> passwordModelList = dbHandler.getPasswords(AppSettings.getUserId(context));
                if (passwordModelList != null) {
                    for (PasswordModel userModel : passwordModelList) {
                        if (userModel.getPassword().equals(username) && !userModel.getMessage().isEmpty()) {
                            passwordFromDb = userModel.getMessage();
                            found = true;
                        }
                    }
                }

                // True only when a matching row was found and the typed text is non-empty and
                // exactly equal to the stored message; empty strings on either side always fail.
                return found && password != null && !password.isEmpty() && !password.equals("") && !passwordFromDb.equals("") && passwordFromDb.equals(password);


            }
        });
    }

    /**
     * stream_type and streamType are both filled from the same getter; stream_type picks the menu
     * layout and favourites store, streamType is compared with the playlist type when copying.
     */
    private void openPopupMenu(MovieViewHolder holder, int movieId, String movieName,
                               String stream_type,
                               String movieImage, String extension,
                               String plot,
                               String cast,
                               String genre,
                               String director,
                               String playlistCatId,
                               String playlistName,
                               String backDropPath,
                               String youtube_trailer,
                               String streamType,
                               String rating,
                               String releaseDate,
                               String num
    ) {

        // With no context, no menu is built and the long press does nothing further.
        if (context == null) {
            return;
        }
        // Anchored to the title so the popup appears beside the card's text.
        PopupMenu popupMenu = new PopupMenu(context, holder.titleText);
        popupMenu.inflate(R.menu.menu_playlist);
        // For series, items 0 and 1 are hidden; for other types they are shown. Then exactly one
        // of items 3 and 4 is made visible, item 4 when the entry is not a favourite and item 3
        // when it is.
        if (stream_type.equalsIgnoreCase("series")) {
            popupMenu.getMenu().getItem(0).setVisible(false);
            popupMenu.getMenu().getItem(1).setVisible(false);
            if (!seriesFavDb.isFavorite(movieId)) {
                popupMenu.getMenu().getItem(4).setVisible(true);
            } else {
                popupMenu.getMenu().getItem(3).setVisible(true);
            }
        } else {
            popupMenu.getMenu().getItem(0).setVisible(true);
            popupMenu.getMenu().getItem(1).setVisible(true);
            if (!movieFavDb.isFavourite(movieId)) {
                popupMenu.getMenu().getItem(4).setVisible(true);
            } else {
                popupMenu.getMenu().getItem(3).setVisible(true);
            }
        }
        PopupMenu finalPopupMenu = popupMenu;
        // Every handled case returns false; most also dismiss the menu themselves.
        finalPopupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.copy_to:
                        // Set before the copy popup opens, so the flag is raised even if that
                        // popup is cancelled.
                        AppState.playlistUpdated = true;
                        // Logic for Copy To
                        if (streamType.equalsIgnoreCase(AppState.playlistType)) {
                            // When the entry's type matches the current playlist type, the detail
                            // fields are passed as empty strings and only id, name, type, image,
                            // extension and number are sent; otherwise the full details go along.
                            // num was built from an int with String.valueOf, so it parses back.
                            AppUtils.showPlaylistPopup(context,movieId,movieName,stream_type,movieImage,extension,"","","","","","","","","",Integer.parseInt(num));
                        }else{
                            AppUtils.showPlaylistPopup(context,movieId,movieName,stream_type,movieImage,extension,plot,genre,cast,director,rating,"",releaseDate,backDropPath,youtube_trailer,Integer.parseInt(num));

                        }

                        finalPopupMenu.dismiss();
                        return false;
                    case R.id.move_to:
                        // Only raises the shared move flag; nothing else is done here.
                        AppState.moveFlag = true;

                        finalPopupMenu.dismiss();
                        return false;
                    case R.id.play_with_mx:
                        // Logic for Play with Mx Player
                        AppUtils.openExternalPlayer(context, movieId, extension, "mx",stream_type);
                        // Both external-player entries pass the stream type so the player helper
                        // can build the right stream address for movies or series.
                        finalPopupMenu.dismiss();
                        return false;
                    case R.id.play_with_vlc:
                        // Logic for Play with VLC Player
                        AppUtils.openExternalPlayer(context, movieId, extension, "vlc",stream_type);
                        finalPopupMenu.dismiss();
                        return false;
                    case R.id.remove_from_playlist:
                        // Logic for Remove
                        removeFromPlayList(movieId);

                        finalPopupMenu.dismiss();
                        return false;
                    // This case does not dismiss the menu, unlike the others.
                    case R.id.download:
                        Toast.makeText(context, "Comming soon", Toast.LENGTH_SHORT).show();
                        return false;
                    case R.id.favoirte:
                        // Logic for Favourite
                        streamType.equalsIgnoreCase(AppState.playlistType);
                        // The second argument carries the stream type, which decides which
                        // favourites store receives the entry.
                        addToFavourites(movieName, stream_type, movieId, movieImage, extension,num,playlistCatId);

                        finalPopupMenu.dismiss();
                        return false;
                    case R.id.unfavorite:
                        // Logic for Unfavorite
                        removeFromFavourites(movieId);

                        finalPopupMenu.dismiss();
                        return false;
                }
                return false;
            }

            // The heart is updated only from the result of the database call. A positive row count
            // hides it, and anything else keeps it visible. A series leaves the series store, which
            // the heart and the menu read for it.
            private void removeFromFavourites(int movieId) {

                if ((stream_type.equalsIgnoreCase("series") ? seriesFavDb.removeSeries(movieId) : movieFavDb.removeFavourite(movieId)) > 0) {
                    // Show a Toast message
                    AppUtils.showToast(context, context.getString(R.string.remove_from_fav));
                    holder.favIcon.setVisibility(View.GONE);
                    // The shared movie cache is emptied after a successful change.
                    MovieDataCache.getInstance().setMovies(null);
                } else {
                    AppUtils.showToast(context, context.getResources().getString(R.string.error_on_remove_tofav));
                    holder.favIcon.setVisibility(View.VISIBLE);
                }
            }

            // The cache is reset and the heart shown only when the store reports a positive
            // result. Otherwise the heart is hidden. A series goes to the series store.
            private void addToFavourites(String name, String img, int streamId, String streamIcon, String containerExtension, String num, String playlistCatId) {
                // The parameter named img holds the stream type: "series" routes to the series
                // store with the full detail fields, anything else to the movie store with the
                // number parsed from num. A result above zero counts as success.
                if ((img.equalsIgnoreCase("series") ? seriesFavDb.addSeries(streamId, name, streamIcon, plot, cast, director, genre, releaseDate, "", rating, backDropPath, youtube_trailer, playlistCatId) : movieFavDb.addFavourite(name, img, streamId, streamIcon, containerExtension, Integer.parseInt(num),playlistCatId)) > 0) {
                    // The cache is cleared on success so a later read does not return the list
                    // from before this entry was added.
                    MovieDataCache.getInstance().setMovies(null);
                    AppUtils.showToast(context, context.getResources().getString(R.string.add_to_fav));
                    holder.favIcon.setVisibility(View.VISIBLE);
                } else {
                    AppUtils.showToast(context, context.getResources().getString(R.string.error_on_adding_fav));
                    holder.favIcon.setVisibility(View.GONE);
                }

            }
        });


        // Shown only after the listener is set, so the first tap on an item is always handled.
        finalPopupMenu.show();
    }

    @Override
    public int getItemCount() {
        // Counts the same list that binding reads, so index lookups stay in range while it is
        // unchanged.
        return movies.size();
    }

    /**
     * Holds the four views looked up once per inflated row so binding does not search the view
     * tree again.
     */
    class MovieViewHolder extends RecyclerView.ViewHolder {
        private ImageView posterImage;
        private TextView titleText;
        private LinearLayout cardLayout;
        private AnimationView favIcon;

        MovieViewHolder(View itemView) {
            super(itemView);
            posterImage = itemView.findViewById(R.id.iv_image);
            titleText = itemView.findViewById(R.id.tv_title);
            // Both listeners are set on this layout, not on the root view, so only taps inside it
            // react.
            cardLayout = itemView.findViewById(R.id.card_movie_sub_cat);
            favIcon = itemView.findViewById(R.id.iv_heart);
        }
    }
}
