/*
 * Shows a grid or list of movie and series entries with a poster, title and favourite heart, and
 * opens the matching detail screen on tap. Each tap rebuilds the set of locked category values
 * from PasswordDatabase, minus those already unlocked in LockSinglton. If the entry's category is
 * still locked, a bottom-sheet password dialog appears instead. A correct password adds the
 * category to LockSinglton and opens the same screen. A long press shows a popup menu whose
 * favourite actions update FavouritesDbHelper or SeriesFavoriteDb and the row's heart icon.
 */
package adapters;

import android.content.Context;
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

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.normenix.player.R;
import com.normenix.player.activities.MovieDetailActivity;
import com.normenix.player.activities.NewSeriesDetailActivity;
import com.normenix.player.modelClass.LockSinglton;
import com.normenix.player.modelClass.MovieSeriesDataModelClass;
import com.normenix.player.modelClass.PasswordModel;
import com.normenix.player.modelClass.PasswordStatusModel;
import com.normenix.player.utils.signletonclassess.AnimationView;

import app.data.MovieDataCache;
import app.data.SeriesDataCache;
import app.database.AccountPrefs;
import app.database.AppSettings;
import app.database.FavouritesDbHelper;
import app.database.PasswordDatabase;
import app.database.SeriesFavoriteDb;
import com.squareup.picasso.Picasso;
import app.iptv.loader.AppState;
import app.iptv.loader.AppUtils;

import java.util.ArrayList;

/**
 * Binds MovieSeriesDataModelClass rows to MovieViewHolder; movie and series entries share one
 * layout and differ only in which favourites store and which detail activity they use.
 */
public class MovieSubCategoryAdapter extends RecyclerView.Adapter<MovieSubCategoryAdapter.MovieViewHolder> {

    /**
     * Reassigned each time showPasswordDialog runs, so they always refer to the most recently
     * opened dialog's views.
     */
    Button submitButton, closeButton;
    TextView defaultPasswordText;
    FavouritesDbHelper movieFavorites;
    /**
     * Filled by showPasswordDialog; isPasswordValid only reads its size, to choose between the
     * stored-password check and the fixed default.
     */
    ArrayList<PasswordModel> passwordList;
    /**
     * Holds the list passed to the constructor; click handlers index it by adapter position, so
     * changes to it must be followed by the matching notify call.
     */
    private ArrayList<MovieSeriesDataModelClass> items;
    private Context context;
    private SeriesFavoriteDb seriesFavorites;
    /**
     * Category values that still need the password. It is rebuilt on every tap by
     * loadLockedCategoryIds, which appends to this same list.
     */
    private ArrayList<String> lockedCategoryIds = new ArrayList<>();

    /**
     * Both favourites helpers are created once here and reused by every bind, click and menu
     * action.
     */
    public MovieSubCategoryAdapter(ArrayList<MovieSeriesDataModelClass> items, Context context) {
        this.items = items;
        this.context = context;
        movieFavorites = new FavouritesDbHelper(context);
        seriesFavorites = new SeriesFavoriteDb(context);
    }

    @Override
    public MovieViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View v = LayoutInflater.from(context).inflate(R.layout.custom_movie_sub_category_fragment, parent, false);
        return new MovieViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final MovieViewHolder holder, final int position) {
        // A null name sets empty text rather than skipping, so a recycled holder never keeps the
        // previous row's title.
        if (items.get(position).getName() != null) {
            holder.titleText.setText(items.get(position).getName());
        } else {
            holder.titleText.setText("");
        }

        // Three cases: null URL or empty URL shows the placeholder directly, otherwise Picasso
        // loads the URL at 120 by 160 pixels with the same placeholder while loading and on error.
        if (items.get(position).getMovieSeriesImage() != null) {
            if (!items.get(position).getMovieSeriesImage().equalsIgnoreCase("")) {
                try {
                    Picasso.with(context).load(items.get(position).getMovieSeriesImage()).resize(120, 160).placeholder(R.drawable.movie_placeholder).error(R.drawable.movie_placeholder).into(holder.posterImage);
                } catch (Exception e1) {
                    // Any exception from building the Picasso request is shown to the user as a
                    // short toast with its text.
                    Toast.makeText(context, "" + e1, Toast.LENGTH_SHORT).show();
                }
            } else {
                holder.posterImage.setImageResource(R.drawable.movie_placeholder);
            }
        } else {
            holder.posterImage.setImageDrawable(context.getResources().getDrawable(R.drawable.movie_placeholder));
        }
        // The listener is reattached on every bind, replacing the one from the holder's previous
        // row.
        holder.outerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition is read at click time, so it reflects the row's current place
                // even if the list shifted after binding.
                String data = items.get(holder.getAdapterPosition()).getCategoryId();
                // Clearing is required because loadLockedCategoryIds adds to this field instead of
                // building a new list. Without it, entries from earlier taps would pile up.
                lockedCategoryIds.clear();
                // The method returns the same list object it filled, so this assignment keeps the
                // field pointing at the refreshed contents.
                lockedCategoryIds = loadLockedCategoryIds();
                // Example: a category value of "7" with locked values ["3", "7"] gives TRUE and
                // the password dialog is shown instead of the detail screen.
                Boolean containsName = containsString(data, lockedCategoryIds);
                if (!containsName) {
                    //Open content
                    if (items.get(position).getStreamType().equalsIgnoreCase("movie")) {
                        Intent i = new Intent(context, MovieDetailActivity.class);
                        // Movie screens receive the "playlist" action plus the stream id, number,
                        // name, type, container extension and image URL as extras.
                        i.setAction("playlist");
                        i.putExtra("streamId", items.get(holder.getAdapterPosition()).getMovieSeriesId());
                        i.putExtra("num", items.get(holder.getAdapterPosition()).getNum());
                        i.putExtra("MovieName", items.get(holder.getAdapterPosition()).getName());
                        i.putExtra("stream_type", items.get(holder.getAdapterPosition()).getStreamType());
                        i.putExtra("ContainerExtension", items.get(holder.getAdapterPosition()).getContainerExtension());
                        i.putExtra("ImageUrl", items.get(holder.getAdapterPosition()).getMovieSeriesImage());
                        context.startActivity(i);
                    } else if (items.get(position).getStreamType().equalsIgnoreCase("series")) {
                        // Series screens get no action, only the series id and the descriptive
                        // fields as extras.
                        int id = items.get(position).getMovieSeriesId();
                        String seriesname = items.get(position).getName();
                        Intent i = new Intent(context, NewSeriesDetailActivity.class);
                        i.putExtra("series_id", id);
                        i.putExtra("seriesname", seriesname);
                        i.putExtra("plot", items.get(position).getPlot());
                        i.putExtra("genre", items.get(position).getGenre());
                        i.putExtra("cover", items.get(position).getMovieSeriesImage());
                        i.putExtra("cast", items.get(position).getCast());
                        i.putExtra("director", items.get(position).getDirector());
                        i.putExtra("rating", items.get(position).getRating());
                        i.putExtra("release_date", items.get(position).getReleaseDate());
                        i.putExtra("back_drop", items.get(position).getBackdropPath());
                        i.putExtra("youtube_trailer", items.get(position).getYoutubeTrailer());
                        context.startActivity(i);
                    }
                } else {
                    // The current adapter position is passed so the dialog's success path opens
                    // this same entry.
                    showPasswordDialog(holder.getAdapterPosition());
                }
            }


        });

        // Any type other than "movie" is looked up in the series favourites store, not only
        // "series".
        boolean isItFav;
        if (items.get(position).getStreamType().equalsIgnoreCase("movie")) {
            isItFav = movieFavorites.isFavourite(items.get(holder.getAdapterPosition()).getMovieSeriesId());
        } else {
            isItFav = seriesFavorites.isFavorite(items.get(holder.getAdapterPosition()).getMovieSeriesId());
        }
        // Both branches are needed because the holder is recycled and may still show the heart
        // from an earlier row.
        if (isItFav) {
            holder.heartIcon.setVisibility(View.VISIBLE);
        } else {
            holder.heartIcon.setVisibility(View.GONE);
        }


        // Returning true consumes the long press, so the ordinary click listener does not also
        // fire.
        holder.outerLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The number is passed as a String and later parsed back with Integer.valueOf or
                // Integer.parseInt by the menu actions.
                showPopupMenu(holder,
                        items.get(holder.getAdapterPosition()).getMovieSeriesId(),
                        items.get(holder.getAdapterPosition()).getName(),
                        items.get(holder.getAdapterPosition()).getStreamType(),
                        items.get(holder.getAdapterPosition()).getMovieSeriesImage(),
                        items.get(holder.getAdapterPosition()).getContainerExtension(),
                        items.get(position).getPlot(),
                        items.get(position).getCast(),
                        items.get(position).getBackdropPath(),
                        items.get(position).getDirector(),
                        items.get(position).getGenre(),
                        items.get(position).getRating(),
                        items.get(position).getReleaseDate(),
                        items.get(position).getYoutubeTrailer(),
                        String.valueOf(items.get(position).getNum()),
                        items.get(position).getPlaylistCatId());
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts the caller's list directly, so it changes as soon as that list does.
        return items.size();
    }


    /**
     * This function collects the password protected categories that are still locked.
     */
    private ArrayList<String> loadLockedCategoryIds() {
        // A new PasswordDatabase is opened on every tap, and statuses are read for the user id
        // stored in AppSettings.
        PasswordDatabase db = new PasswordDatabase(context);
        int userId = AppSettings.getUserId(context);
        ArrayList<PasswordStatusModel> passwordStatuses = db.getPasswordStatuses(userId);
        // When the database returns null the list is returned as it stands, which after the
        // caller's clear is empty, so nothing is locked.
        if (passwordStatuses != null) {
            Log.e("hlo", "n4");
            //Collect protected categories...
            for (PasswordStatusModel model : passwordStatuses) {
                String status = model.getExpirationDate();
                // Only entries whose expiration date equals exactly "1" count as locked; the
                // category value added is taken from getStatus. A null expiration date would throw
                // here.
                if (status.equals("1")) {
                    lockedCategoryIds.add(model.getStatus());
                }
            }
            //Drop the categories already unlocked in this session.
            lockedCategoryIds.removeAll(LockSinglton.getInstance().getItems());
        }
        return lockedCategoryIds;
    }

    /**
     * This function checks if parameter value exists in the ArrayList<String> list
     * @param value, String to find.
     * @param list, ArrayList which need to be searched.
     * @return TRUE if value was found, FALSE otherwise.
     */
    private Boolean containsString(String value, ArrayList<String> list){
        // Compares with s.equals(value), so a null entry in list would throw. An empty list gives
        // FALSE.
        for (String s : list){
            if (s.equals(value)){
                return Boolean.TRUE;
            }
        }
        return Boolean.FALSE;
    }


    /**
     * Builds the password sheet through AppUtils.createBillPeriodDialog, wires its buttons, and on
     * submit checks the text and either opens the entry at position or reports an invalid
     * password.
     */
    private void showPasswordDialog(final int position) {
        final com.google.android.material.bottomsheet.BottomSheetDialog dialog = AppUtils.createBillPeriodDialog(context);
        final EditText etPassword;

        submitButton = dialog.findViewById(R.id.bt_submit);
        closeButton = dialog.findViewById(R.id.bt_close);
        defaultPasswordText = dialog.findViewById(R.id.tv_default_password);
        etPassword = dialog.findViewById(R.id.et_password);
        // The sheet is shown before the listeners are set; the views were already found, so the
        // order does not affect wiring.
        dialog.show();

        // Focus listeners are attached only when the button is found in the sheet's layout.
        if (submitButton != null) {
            submitButton.setOnFocusChangeListener(new AppUtils.ButtonFocusListener(submitButton, context));
        }
        if (closeButton != null) {
            closeButton.setOnFocusChangeListener(new AppUtils.ButtonFocusListener(closeButton, context));
        }

        final PasswordDatabase db = new PasswordDatabase(context);
        // Stored passwords are loaded once per dialog; isPasswordValid uses this snapshot only to
        // check whether any exist.
        passwordList = db.getPasswords(AppSettings.getUserId(context));
        // The default-password hint stays hidden for every dialog opened from this adapter.
        defaultPasswordText.setVisibility(View.GONE);
        // A one-element array lets the anonymous listener below write the entered text into a
        // local the compiler requires to be effectively final.
        final String[] passwordHolder = new String[1];

        etPassword.requestFocus();
        // isPasswordValid ignores its argument and rereads the field, so the value captured here
        // does not affect the result.
        final String typedText = etPassword.getText().toString();
        closeButton.setOnClickListener(v -> dialog.dismiss());
        submitButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Flow is fixed: an empty field only shows a toast and keeps the sheet open;
                // non-empty text is validated and then openContent decides between opening and
                // rejecting.
                if (isPasswordFilled()) {
                    boolean isValid = isPasswordValid(typedText);
                    openContent(isValid);
                }
            }

            // openOrNot comes from isPasswordValid; true unlocks and navigates, false reports the
            // error and closes the sheet.
            private void openContent(boolean openOrNot) {
                if (openOrNot) {
                    dialog.dismiss();

                    String user = AccountPrefs.getUsername(context);
                    //Add open content to singleton.
                    LockSinglton.getInstance().addItem(items.get(position).getCategoryId());

                    // Builds the same intents as the tap path, but from the position passed into
                    // the dialog.
                    if (items.get(position).getStreamType().equalsIgnoreCase("movie")) {
                        Intent i = new Intent(context, MovieDetailActivity.class);
                        i.setAction("playlist");
                        i.putExtra("streamId", items.get(position).getMovieSeriesId());
                        i.putExtra("num", items.get(position).getNum());
                        i.putExtra("MovieName", items.get(position).getName());
                        i.putExtra("stream_type", items.get(position).getStreamType());
                        i.putExtra("ContainerExtension", items.get(position).getContainerExtension());
                        i.putExtra("ImageUrl", items.get(position).getMovieSeriesImage());
                        context.startActivity(i);
                    } else if (items.get(position).getStreamType().equalsIgnoreCase("series")) {
                        int id = items.get(position).getMovieSeriesId();
                        String seriesname = items.get(position).getName();
                        Intent i = new Intent(context, NewSeriesDetailActivity.class);
                        i.putExtra("series_id", id);
                        i.putExtra("seriesname", seriesname);
                        i.putExtra("plot", items.get(position).getPlot());
                        i.putExtra("genre", items.get(position).getGenre());
                        i.putExtra("cover", items.get(position).getMovieSeriesImage());
                        i.putExtra("cast", items.get(position).getCast());
                        i.putExtra("director", items.get(position).getDirector());
                        i.putExtra("rating", items.get(position).getRating());
                        i.putExtra("release_date", items.get(position).getReleaseDate());
                        i.putExtra("back_drop", items.get(position).getBackdropPath());
                        i.putExtra("youtube_trailer", items.get(position).getYoutubeTrailer());
                        context.startActivity(i);
                    }
                } else {
                    // On a wrong password the sheet is dismissed as well, so the user has to tap
                    // the entry again to retry.
                    if (context != null) {
                        Toast.makeText(context, context.getResources().getString(R.string.parental_invalid_password), Toast.LENGTH_LONG).show();
                    }
                    dialog.dismiss();


                }
            }

            // With at least one stored password, the entry is checked against the user's saved
            // value; with none, it is compared with a fixed built-in literal.
            private boolean isPasswordValid(String typedText) {
                passwordHolder[0] = String.valueOf(etPassword.getText());
                if (passwordList.size() > 0) {
                    boolean isValid = matchesStoredPassword(AccountPrefs.getUsername(context), passwordHolder[0], AppSettings.getUserId(context));
                    if (isValid) {
                        return Boolean.TRUE;
                    } else {
                        return Boolean.FALSE;
                    }
                } else {
                    if (passwordHolder[0].equals("1111")) {
                        return Boolean.TRUE;
                    } else {
                        return Boolean.FALSE;
                    }
                }

            }

            // The holder array is never null here, so the result depends only on whether the field
            // is empty; the final FALSE is not reached in practice.
            private boolean isPasswordFilled() {
                passwordHolder[0] = String.valueOf(etPassword.getText());
                if (passwordHolder != null && passwordHolder[0].equals("")) {
                    Toast.makeText(context, context.getResources().getString(R.string.enter_password_error), Toast.LENGTH_LONG).show();
                    return Boolean.FALSE;
                } else if (passwordHolder != null && !passwordHolder[0].equals("")) {
                    return Boolean.TRUE;
                }
                return Boolean.FALSE;
            }

            // Reloads the passwords for the user id from AppSettings; the userId parameter is not
            // read. The entry whose getPassword equals the username and whose getMessage is
            // non-empty supplies the stored value; if several match, the last one wins.
            private boolean matchesStoredPassword(String username, String enteredPassword, int userId) {
                boolean match = false;
                String storedPassword = "";
                ArrayList<PasswordModel> passwordModels = db.getPasswords(AppSettings.getUserId(context));
                if (passwordModels != null) {
                    for (PasswordModel mod : passwordModels) {
                        if (mod.getPassword().equals(username) && !mod.getMessage().isEmpty()) {
                            storedPassword = mod.getMessage();
                            match = true;
                        }
                    }
                }
                // All four conditions must hold: a matching entry, non-null and non-empty input,
                // and a non-empty stored value; the final comparison is exact and case-sensitive.
                if (match && enteredPassword != null && !enteredPassword.isEmpty() && !enteredPassword.equals("") && !storedPassword.equals("")) {
                    if (storedPassword.equals(enteredPassword)) {
                        return Boolean.TRUE;
                    } else {
                        return Boolean.FALSE;
                    }
                } else {
                    return Boolean.FALSE;
                }
            }
        });
    }

    /**
     * Shows the long-press menu anchored to the row title; the caller passes each row field
     * separately so the menu actions need no further lookup in items.
     */
    private void showPopupMenu(final MovieViewHolder holder, final int streamId, final String name, final String streamType,
                               final String imageUrl, final String ContainerExtension, final String plot, final String cast,
                               final String backdrop_path, final String director, final String genre, final String rating,
                               final String releaseDate, final String youtube_trailer, final String num, final String playlistCatId) {
        if (context != null) {
            final PopupMenu popupMenu = new PopupMenu(context, holder.titleText);
            popupMenu.inflate(R.menu.menu_option_vls_mx_dwnld_fav);
            // Menu index 5 is hidden for every type, and indices 0 to 2 are hidden in both
            // branches below.
            popupMenu.getMenu().getItem(5).setVisible(false);
            MenuItem hideItem;
            // Both branches differ only in which favourites store is checked; an entry that is not
            // yet a favourite gets index 4 shown, otherwise index 3.
            if (streamType.equalsIgnoreCase("series")) {
                popupMenu.getMenu().getItem(0).setVisible(false);
                popupMenu.getMenu().getItem(1).setVisible(false);
                popupMenu.getMenu().getItem(2).setVisible(false);
                if (!seriesFavorites.isFavorite(streamId)) {
                    hideItem = popupMenu.getMenu().getItem(4);
                } else {
                    hideItem = popupMenu.getMenu().getItem(3);
                }
            } else {
                popupMenu.getMenu().getItem(0).setVisible(false);
                popupMenu.getMenu().getItem(1).setVisible(false);
                popupMenu.getMenu().getItem(2).setVisible(false);
                if (!movieFavorites.isFavourite(streamId)) {
                    hideItem = popupMenu.getMenu().getItem(4);
                } else {
                    hideItem = popupMenu.getMenu().getItem(3);
                }
            }

            // Only the chosen entry is forced visible; the other of the pair keeps whatever
            // visibility the menu resource sets.
            hideItem.setVisible(true);

            PopupMenu.OnMenuItemClickListener popupMenuClickListener = new PopupMenu.OnMenuItemClickListener() {

                // A positive return from addFavourite is treated as success; the cached movie list
                // is then set to null and the heart is shown, otherwise the heart is hidden and an
                // error toast appears.
                private void addMovieFavorite(FavouritesDbHelper db, String name, String streamType, int streamId, String imageUrl, String ContainerExtension, String num, String categoryId) {
                    long result = db.addFavourite(name, streamType, streamId, imageUrl, ContainerExtension, Integer.valueOf(num), categoryId);
                    if (result > 0) {
                        MovieDataCache.getInstance().setMovies(null);
                        holder.heartIcon.setVisibility(View.VISIBLE);
                        AppUtils.showToast(context, context.getResources().getString(R.string.add_to_fav));
                    } else {
                        holder.heartIcon.setVisibility(View.GONE);
                        AppUtils.showToast(context, context.getResources().getString(R.string.error_on_adding_fav));
                    }
                }

                private void addSeriesFavorite(int seriesId, String name, String coverUrl, String plot, String cast, String director, String genre, String releaseDate, String lastModified, String rating, String backDropPath, String youtubeTrailer) {

                    // Recreates the series helper if the field is null before adding.
                    if (seriesFavorites == null) {
                        seriesFavorites = new SeriesFavoriteDb(context);
                    }

                    // playlistCatId comes from the enclosing method's parameter, not from this
                    // method's arguments.
                    long result = seriesFavorites.addSeries(seriesId, name, coverUrl, plot, cast, director, genre, releaseDate, lastModified, rating, backDropPath, youtubeTrailer, playlistCatId);
                    if (result > 0) {
                        SeriesDataCache.getInstance().setSeries(null);
                        holder.heartIcon.setVisibility(View.VISIBLE);
                        AppUtils.showToast(context, context.getResources().getString(R.string.add_to_fav));
                    } else {
                        holder.heartIcon.setVisibility(View.GONE);
                        AppUtils.showToast(context, context.getResources().getString(R.string.error_on_adding_fav));
                    }

                }

                // Types equal to AppState.MOVIE_TYPE, compared case-insensitively, are removed
                // from the movie store; everything else, including a null type, goes to the series
                // store. A positive count means removed.
                public void removeFavorite(int streamId, String streamType) {
                    boolean removed;
                    if (streamType != null && streamType.equalsIgnoreCase(AppState.MOVIE_TYPE)) {
                        removed = movieFavorites.removeFavourite(streamId) > 0;
                    } else {
                        removed = seriesFavorites.removeSeries(streamId) > 0;
                    }
                    if (removed) {
                        AppUtils.showToast(context, context.getString(R.string.remove_from_fav));
                        holder.heartIcon.setVisibility(View.GONE);
                        MovieDataCache.getInstance().setMovies(null);
                    } else {
                        AppUtils.showToast(context, context.getResources().getString(R.string.error_on_remove_tofav));
                        holder.heartIcon.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // Every handled case either breaks to dismiss the menu or returns early; the
                    // method reports false for all items.
                    switch (item.getItemId()) {
                        case R.id.add_to_playlist: {
                            // num is parsed back to an int here; an empty string is passed in one
                            // of the descriptive slots.
                            AppUtils.showPlaylistPopup(context,
                                    streamId,
                                    name,
                                    streamType,
                                    imageUrl,
                                    ContainerExtension,
                                    plot,
                                    genre,
                                    cast,
                                    director,
                                    rating,
                                    "",
                                    releaseDate,
                                    backdrop_path,
                                    youtube_trailer,
                                    Integer.parseInt(num));
                            break;
                        }
                        // Movie entries go to FavouritesDbHelper with the playlist category id;
                        // all other types go to SeriesFavoriteDb with an empty last-modified
                        // value.
                        case R.id.favoirte: {
                            /**MOVIE FAVORITES*/
                            if (streamType != null && streamType.equalsIgnoreCase(AppState.MOVIE_TYPE)) {
                                addMovieFavorite(movieFavorites, name, streamType, streamId, imageUrl, ContainerExtension, num, playlistCatId);
                            }

                            /**SERIES FAVORITES*/
                            else {
                                addSeriesFavorite(streamId, name, imageUrl, plot, cast, director, genre, releaseDate, "", rating, backdrop_path, youtube_trailer);
                            }
                            break;
                        }
                        case R.id.unfavorite: {
                            removeFavorite(streamId, streamType);
                            break;
                        }
                        // Only shows a toast and returns without dismissing the menu explicitly.
                        case R.id.download: {
                            Toast.makeText(context, "Comming soon", Toast.LENGTH_SHORT).show();
                            return false;
                        }
                        // The external VLC player is opened only for movie entries; for other
                        // types the case just dismisses the menu.
                        case R.id.play_with_vlc: {
                            if (streamType.equalsIgnoreCase("movie"))
                                AppUtils.openExternalPlayer(context, streamId, ContainerExtension, "vlc", streamType);
                            break;
                        }
                        // MX is opened only for movies, while the ExoPlayer stream call below runs
                        // for every type.
                        case R.id.play_with_mx: {
                            if (streamType.equalsIgnoreCase("movie"))
                                AppUtils.openExternalPlayer(context, streamId, ContainerExtension, "mx",streamType);
                            AppUtils.openExoPlayerStream(context, streamId, ContainerExtension, "", "", "", "", streamType);
                            break;
                        }
                        default:
                            return false;
                    }
                    popupMenu.dismiss();
                    return false;
                }
            };
            popupMenu.setOnMenuItemClickListener(popupMenuClickListener);
            popupMenu.show();
        }
    }


    /**
     * Inner class, so it can be created only through an adapter instance; the fields are read
     * directly by the adapter's bind and menu code.
     */
    class MovieViewHolder extends RecyclerView.ViewHolder {
        private ImageView posterImage;
        private TextView titleText;
        private LinearLayout outerLayout;
        /**
         * Package-private so the menu's favourite actions can toggle its visibility after a
         * database change.
         */
        AnimationView heartIcon;



        /**
         * Looks up the four views once per holder so binding does not repeat findViewById for
         * every row.
         */
        MovieViewHolder(View v) {
            super(v);
            posterImage = v.findViewById(R.id.iv_image);
            titleText = v.findViewById(R.id.tv_title);
            heartIcon = v.findViewById(R.id.iv_heart);
            outerLayout = v.findViewById(R.id.ll_outer);
        }
    }
}
