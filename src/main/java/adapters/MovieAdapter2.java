/*
 * Shows a list of movie cards backed by a replaceable list. A tap opens a detail screen and a long
 * press opens a popup of play, favourite and playlist actions. Taps on movies whose category id is
 * in the locked set first go through a password bottom sheet, checked against PasswordDatabase or
 * against a fixed default when no password is stored. Search runs filterMovies on a worker thread
 * and swaps the shown list on the UI thread, while allMovies keeps the full list from the
 * constructor. The same FavouritesDbHelper drives the heart icon on bind and the favourite actions
 * in the menu.
 */
package adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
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

import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.data.MovieDataAndInfoCache;
import app.data.MovieDataCache;
import app.database.AccountPrefs;
import app.database.AppSettings;
import app.database.ExternalPlayerDatabase;
import app.database.FavouritesDbHelper;
import app.database.PasswordDatabase;
import app.iptv.loader.AppState;
import app.iptv.loader.AppUtils;
import com.normenix.player.R;
import com.normenix.player.activities.MovieDetailActivity;
import com.normenix.player.activities.PlayExternalPlayerActivity;
import com.normenix.player.modelClass.ExternalPlayerModelClass;
import com.normenix.player.modelClass.LockSinglton;
import com.normenix.player.modelClass.MoviesDataModelClass;
import com.normenix.player.modelClass.PasswordModel;
import com.normenix.player.modelClass.PasswordStatusModel;
import com.normenix.player.utils.signletonclassess.AnimationView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class MovieAdapter2 extends RecyclerView.Adapter<MovieAdapter2.MovieViewHolder> {
    /**
     * List currently bound to the rows. filterMovies replaces it with a new result list, so any
     * position must be read from it after the latest swap.
     */
    private ArrayList<MoviesDataModelClass> movies;
    ArrayList<PasswordModel> passwordModels;
    private Context context;
    Button submitButton, closeButton;
    TextView defaultPasswordText;
    int selectedPosition = 0;
    /**
     * Full unfiltered list. It starts as the same object as movies and is never reassigned, so an
     * empty query restores it.
     */
    private ArrayList<MoviesDataModelClass> allMovies;
    private FavouritesDbHelper favoritesDb;
    /**
     * Last external-player URL built in the popup menu, overwritten on each player choice.
     */
    String streamUrl = "";
    private ArrayList<ExternalPlayerModelClass> externalPlayers;
    /**
     * queryLength is set by the worker for the query being searched. previousQueryLength and
     * previousQuery record the last query whose results were applied, and filterMovies uses them
     * to decide whether it can narrow the shown list instead of rescanning allMovies.
     */
    public int queryLength;
    public int previousQueryLength;
    private String previousQuery = "";
    /**
     * Incremented on each filterMovies call. A worker's result is applied only if its captured
     * value still matches, so a slower earlier search cannot overwrite a newer one.
     */
    private int filterGeneration;

    /**
     * Category ids that require a password, refilled by loadLockedIds on each card tap.
     */
    private ArrayList<String> lockedIds = new ArrayList<String>();
    private ArrayList<MoviesDataModelClass> searchResults;

    /**
     * movies and allMovies share the passed list, and the same list is handed to
     * MovieDataAndInfoCache.
     */
    public MovieAdapter2(ArrayList<MoviesDataModelClass> movies, Context context) {
        this.movies = movies;
        this.context = context;
        this.allMovies = movies;
        favoritesDb = new FavouritesDbHelper(context);
        MovieDataAndInfoCache.getInstance().setMovies(movies);
    }

    /**
     * Caches the poster, title, click target and favourite heart views of one inflated
     * custom_movie_sub_category row.
     */
    class MovieViewHolder extends RecyclerView.ViewHolder {
        private ImageView image;
        private TextView title;
        private LinearLayout cardLayout;
        AnimationView heartView;

        MovieViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_image);
            title = itemView.findViewById(R.id.tv_title);
            cardLayout = itemView.findViewById(R.id.card_movie_sub_cat);
            heartView = itemView.findViewById(R.id.iv_heart);

        }
    }


    /**
     * Adds the status of every stored password entry whose expiration date field is "1" to
     * lockedIds, then drops any ids held in LockSinglton's items. It appends to the existing list
     * rather than starting fresh, so the caller clears lockedIds first. With no stored entries the
     * list is returned unchanged.
     */
    private ArrayList<String> loadLockedIds() {
        PasswordDatabase db = new PasswordDatabase(context);
        ArrayList<PasswordStatusModel> passwordStatuses = db.getPasswordStatuses(AppSettings.getUserId(context));
        if (passwordStatuses != null) {
            Log.e("hlo", "n4");
            for (PasswordStatusModel password : passwordStatuses) {
                if (password.getExpirationDate().equals("1")) {
                    lockedIds.add(password.getStatus());
                }
            }

            // Ids present in LockSinglton are removed, so a category listed there opens without a
            // password prompt.
            lockedIds.removeAll(LockSinglton.getInstance().getItems());

        }
        return lockedIds;
    }


    /**
     * Linear scan with String.equals, so matching is case-sensitive. An empty list gives false.
     */
    private Boolean containsString(String key, ArrayList<String> lockedIds) {
        for (String value : lockedIds) {
            if (value.equals(key)) {
                return true; // If key is found, return true
            }
        }
        return false; // If key is not found, return false
    }

    /**
     * Builds the password bottom sheet for the movie at index in the current list and wires close
     * and submit. On a correct password it opens the detail screen for that movie. index is the
     * adapter position captured at tap time.
     */
    private void showPasswordDialog(int index) {
        BottomSheetDialog dialog = AppUtils.createBillPeriodDialog(this.context);
        submitButton = dialog.findViewById(R.id.bt_submit);
        closeButton = dialog.findViewById(R.id.bt_close);
        defaultPasswordText = dialog.findViewById(R.id.tv_default_password);
        EditText editTextPassword = dialog.findViewById(R.id.et_password);
        dialog.show();
        // Focus listeners are attached only when the buttons exist in the dialog layout. The click
        // wiring below needs the layout to contain both buttons.
        if (submitButton != null)
            submitButton.setOnFocusChangeListener(new AppUtils.ButtonFocusListener(submitButton));

        if (closeButton != null)
            closeButton.setOnFocusChangeListener(new AppUtils.ButtonFocusListener(closeButton));


        PasswordDatabase passwordDatabase = new PasswordDatabase(this.context);
        // Stored passwords for the current user. An empty list selects the default-password branch
        // in checkPassword.
        passwordModels = passwordDatabase.getPasswords(AppSettings.getUserId(this.context));
        defaultPasswordText.setVisibility(View.GONE);
        // One-element array so the anonymous listener can write the typed text into a variable
        // captured from this method.
        final String typed[] = new String[1];
        editTextPassword.requestFocus();


        // This value is read once when the dialog opens. checkPassword re-reads the field at
        // submit time, so the text present on submit is what gets compared.
        String text = editTextPassword.getText().toString();
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Submit runs validation first, then the password check, then either opens the
                // movie or reports failure.
                if (validateInput()) {
                    boolean isPasswordValid = checkPassword(text);
                    handleResult(isPasswordValid);
                }
            }

            // Rejects empty input with a toast. Otherwise it returns true for any non-null text.
            private boolean validateInput() {
                typed[0] = String.valueOf(editTextPassword.getText());

                // Reject an empty password
                if (isPasswordEmpty(typed[0])) {
                    Toast.makeText(context, context.getResources().getString(R.string.enter_password_error), Toast.LENGTH_LONG).show();
                    return false;
                }


                // Any non-empty input is accepted for checking
                return isConfirmPasswordValid(typed[0]);
            }

            private boolean isPasswordEmpty(String typed) {
                return typed != null && typed.equals("");
            }


            private boolean isConfirmPasswordValid(String typed) {
                return typed != null && !typed.equals("");
            }

            private boolean checkPassword(String text) {
                typed[0] = String.valueOf(editTextPassword.getText());

                // When stored passwords exist, the input must match the user's stored one. When
                // none exist, only the fixed default string is accepted.
                if (passwordModels.size() > 0) {
                    if (isPasswordMatch(AccountPrefs.getUsername(context), typed[0], AppSettings.getUserId(context))) {
                        return true;
                    } else {
                        return false;
                    }
                } else {
                    // Without a stored password the default one applies
                    if (typed[0].equals("1111")) {
                        return true;

                    } else {
                        return false;
                    }
                }

            }

            // Both outcomes dismiss the dialog. Success builds the same MovieDetailActivity intent
            // as a direct tap, using index into the current movies list.
            private void handleResult(boolean isPasswordValid) {
                if (isPasswordValid) {
                    dialog.dismiss();
                  String username = AccountPrefs.getUsername(context);
                    int streamId = movies.get(index).getStreamId();
                    String ext = movies.get(index).getContainerExtension();
                    String mv_name = movies.get(index).getName();
                    Intent intent1 = new Intent(context, MovieDetailActivity.class);
                    intent1.putExtra("streamId", streamId);
                    intent1.putExtra("stream_type", movies.get(index).getStreamType());
                    intent1.putExtra("MovieName", mv_name);
                    intent1.putExtra("num", movies.get(index).getNum());
                    intent1.putExtra("ContainerExtension", ext);
                    intent1.putExtra("ImageUrl", movies.get(index).getStreamIcon());
                    intent1.putExtra("catid", movies.get(index).getCategoryId());
                    context.startActivity(intent1);
                } else {
                    if (context!=null)
                    {
                        Toast.makeText(context, context.getResources().getString(R.string.parental_invalid_password), Toast.LENGTH_LONG).show();
                    }

                    dialog.dismiss();
                }
            }

            // Scans the user's stored entries for those whose getPassword equals the username and
            // whose getMessage is non-empty, keeping the last such message as the stored password.
            // The typed text is valid only when a match was found, both strings are non-empty and
            // they are equal. For example, with a stored message "abc", typing "abc" returns true
            // and "ab" returns false.
            private boolean isPasswordMatch(String username, String password, int userId) {
                ArrayList<PasswordModel> passwordStatuses = passwordDatabase.getPasswords(AppSettings.getUserId(context));
                String storedPassword = "";
                boolean result = false;
                if (passwordStatuses != null) {
                    for (PasswordModel password1 : passwordStatuses) {
                        if (password1.getPassword().equals(username)) {
                            if (!password1.getMessage().isEmpty()) {
                                storedPassword = password1.getMessage();
                                result = true;
                            }
                        }
                    }
                }
                boolean isPasswordValid = result && password != null && !password.isEmpty() && !password.equals("") && !storedPassword.equals("") && storedPassword.equals(password);
                return isPasswordValid;
            }


        });
    }

    /**
     * Long-press menu for one movie, with fixed play, download, favourite and playlist items plus
     * one item per saved external player. Most values are passed in from the row at press time.
     * The external-player branch instead re-reads container extension and stream type from the
     * list through the holder's current position.
     */
    private void showOptionsMenu(MovieViewHolder holder, int streamId, String categoryId, String name, final String streamType, String streamIcon, String containerExt, int num) {
        if (context != null) {
            final PopupMenu popupMenu = new PopupMenu(context, holder.title);
            popupMenu.inflate(R.menu.menu_option_vls_mx_dwnld_fav);
            boolean isFavourite = favoritesDb.isFavourite(streamId);
            // The item at index 3 is made visible when the stream id is already a favourite, and
            // the one at index 4 otherwise.
            if (isFavourite) {
                popupMenu.getMenu().getItem(3).setVisible(true);
            } else {
                popupMenu.getMenu().getItem(4).setVisible(true);
            }

            externalPlayers = new ArrayList<>();
            ExternalPlayerDatabase db = new ExternalPlayerDatabase(context);
            externalPlayers = db.getAllPlayers();
            if (externalPlayers != null) {
                try {
                    if (externalPlayers.size() > 0) {
                        for (int i = 0; i < externalPlayers.size(); i++) {
                            // External players get menu ids 0 to size-1 in list order, which the
                            // click handler maps back to the list index. For example, three
                            // players get ids 0, 1 and 2.
                            popupMenu.getMenu().add(Menu.NONE, i, i, externalPlayers.get(i).getPlayerName());
                        }
                    }
                } catch (Exception e) {

                }
            }
            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    try {
                        if (externalPlayers != null) {
                            if (externalPlayers.size() > 0) {
                                // Matches the clicked id against external player indexes. A match
                                // builds the stream URL with spaces encoded and passes it, the
                                // player name and the player's data URI to
                                // PlayExternalPlayerActivity.
                                for (int i = 0; i < externalPlayers.size(); i++) {
                                    if (item.getItemId() == i) {
                                        streamUrl = AppUtils.buildStreamUrl(context, streamId, movies.get(holder.getAdapterPosition()).getContainerExtension(), movies.get(holder.getAdapterPosition()).getStreamType());
                                        streamUrl = AppUtils.encodeSpacesInUrl(streamUrl);
                                        Intent intent = new Intent(context, PlayExternalPlayerActivity.class);
                                        intent.putExtra("url", streamUrl);
                                        intent.putExtra("app_name", externalPlayers.get(i).getPlayerName());
                                        intent.putExtra("com.normenix.player", externalPlayers.get(i).getDataUri());
                                        context.startActivity(intent);
                                        break;
                                    }
                                }

                            }
                        }
                    } catch (Exception e) {

                    }

                    // Built-in items are dispatched by resource id. A click that only matched an
                    // external player reaches default and returns false.
                    switch (item.getItemId()) {
                        case R.id.play_with_default:
                            AppUtils.openVodPlayer(context, streamId, containerExt, categoryId, streamIcon, name, AppState.vodPlayerOption);
                            break;
                        case R.id.play_with_native:
                            AppUtils.openIjkVodPlayer(context, streamId, containerExt, categoryId, streamIcon, name, null, AppState.vodPlayerOption);
                            break;
                        case R.id.download:
                            Toast.makeText(context, "Comming soon", Toast.LENGTH_SHORT).show();

                            // Download only shows a toast and returns without dismissing the menu.
                            return false;
                        case R.id.favoirte:
                            addToFavourites(name, streamType, streamId, streamIcon, containerExt, num, categoryId);
                            break;
                        case R.id.unfavorite:
                            removeFromFavourites(streamId);
                            break;
                        case R.id.add_to_playlist:
                            AppUtils.showPlaylistPopup(context, streamId, name, streamType, streamIcon, containerExt, "", "", "", "", "", categoryId, "", "", "", num);

                            break;
                        default:
                            return false;
                    }
                    popupMenu.dismiss();
                    return false;
                }

                // A positive row id from addFavourite means success: MovieDataCache's movie list
                // is set to null and the heart is shown. Otherwise the heart is hidden.
                private void addToFavourites(String name, String streamType, int streamId, String streamIcon, String containerExt, int num, String categoryId) {
                    long id = favoritesDb.addFavourite(name, streamType, streamId, streamIcon, containerExt, num, categoryId);

                    if (id > 0) {
                        // Data inserted successfully
                        MovieDataCache.getInstance().setMovies(null);
                        holder.heartView.setVisibility(View.VISIBLE);
                        AppUtils.showToast(context, context.getResources().getString(R.string.add_to_fav));
                    } else {
                        // Error inserting data
                        holder.heartView.setVisibility(View.GONE);
                        AppUtils.showToast(context, context.getResources().getString(R.string.error_on_adding_fav));
                    }
                }


                // A positive count from removeFavourite hides the heart and nulls MovieDataCache's
                // list. Otherwise the heart stays visible.
                void removeFromFavourites(int liveStreamId) {
                    int id = favoritesDb.removeFavourite(liveStreamId);
                    if (id > 0) {
                        // Data removed successfully
                        AppUtils.showToast(context, context.getResources().getString(R.string.add_to_fav));
                        holder.heartView.setVisibility(View.GONE);
                        MovieDataCache.getInstance().setMovies(null);

                    } else {
                        // Error removing data
                        AppUtils.showToast(context, context.getResources().getString(R.string.error_on_remove_tofav));
                        holder.heartView.setVisibility(View.VISIBLE);

                    }
                }

            });
            popupMenu.show();
        }
    }

    /**
     * Searches names case-insensitively off the UI thread and publishes the result on it. movies,
     * previousQuery and the generation are captured before the thread starts. context must be an
     * Activity, because the result is posted with runOnUiThread.
     */
    public void filterMovies(final String query, final LinearLayout noresultTextView) {
        // Clear previous search results
        final ArrayList<MoviesDataModelClass> shownMovies = movies;
        final String lastQuery = previousQuery;
        final int generation = ++filterGeneration;

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Perform filtering in the background


                final ArrayList<MoviesDataModelClass> searchResults = new ArrayList<>();

                queryLength = query.length();
                if (searchResults != null) {
                    searchResults.clear();
                }

                if (TextUtils.isEmpty(query)) {
                    // If the query is empty, show all movies
                    searchResults.addAll(allMovies);
                } else {
                    // If a query is entered, filter movies based on the query


                    ArrayList<MoviesDataModelClass> source = shownMovies;
                    // The worker narrows the previously shown list only when the new query is not
                    // shorter and contains the last applied one; otherwise it rescans allMovies.
                    // Because && binds tighter than ||, an empty non-null shown list also forces a
                    // full scan. For example, after "bat" is applied, "batm" searches the shown
                    // list, "ba" (length 2 < 3) scans allMovies, and "car" (not containing "bat")
                    // scans allMovies.
                    if (source != null && source.size() == 0 || previousQueryLength > queryLength || !query.toLowerCase().contains(lastQuery.toLowerCase())) {
                        source = allMovies;
                    }
                    if (source != null) {
                        for (MoviesDataModelClass movie : source) {
                            // Entries with a null name never match.
                            if (movie.getName() != null && movie.getName().toLowerCase().contains(query.toLowerCase())) {
                                searchResults.add(movie);
                            }
                        }
                    }
                }

                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Drops the result if another filterMovies call started after this one, so
                        // only the newest search changes movies.
                        if (generation != filterGeneration) {
                            return;
                        }

                        // An empty query restores the full list. Otherwise the search result
                        // becomes the shown list, even when it is empty.
                        if (TextUtils.isEmpty(query)) {
                            // If the query is empty, show all movies
                            movies = allMovies;
                        } else {
                            if (!searchResults.isEmpty() || searchResults.isEmpty()) {
                                movies = searchResults;
                            }

                        }


                        // The no-result view is shown only for an empty non-null list.
                        if (movies != null) {
                            if (movies.size() == 0) {
                                noresultTextView.setVisibility(View.VISIBLE);
                            } else {
                                noresultTextView.setVisibility(View.GONE);
                            }
                        } else {
                            noresultTextView.setVisibility(View.GONE);
                        }


                        // The applied query is recorded only here, so a discarded stale result
                        // does not affect the next narrowing decision.
                        previousQueryLength = queryLength;
                        previousQuery = query;
                        notifyDataSetChanged();

                    }
                });


            }

        });
        thread.start();


    }


    @Override
    public void onBindViewHolder(final MovieViewHolder holder, final int position) {

        selectedPosition = position;
        if (movies.get(position).getName() != null) {
            // The font is loaded from assets on every bind of a named row. Rows without a name get
            // empty text.
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), "Fonts/open_sans_regular.ttf");
            holder.title.setTypeface(typeface);
            holder.title.setText(movies.get(position).getName());
        } else {
            holder.title.setText("");
        }
        // Posters load at 120x160 with the placeholder shown while loading and on error. A missing
        // or empty icon URL shows the placeholder directly, which also replaces an image left over
        // from a recycled row.
        if (movies.get(position).getStreamIcon() != null && !movies.get(position).getStreamIcon().equalsIgnoreCase("")) {
            try {
                Picasso
                        .with(context)
                        .load(movies.get(position).getStreamIcon())
                        .resize(120, 160)
                        .placeholder(R.drawable.movie_placeholder)
                        .error(R.drawable.movie_placeholder)
                        .into(holder.image);

            } catch (Exception e) {
                // An exception from the load call is shown as a toast instead of propagating out
                // of the bind.
                Toast.makeText(context, e + "", Toast.LENGTH_SHORT).show();
            }


        } else {
            holder.image.setImageResource(R.drawable.movie_placeholder);
        }

        // Reads the row through getAdapterPosition at click time, so it targets the movie now at
        // that slot even after a filter swap. The locked-id list is rebuilt on every tap, so
        // password status changes apply immediately.
        holder.cardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String category_id = movies.get(holder.getAdapterPosition()).getCategoryId();
                lockedIds.clear();
                lockedIds = loadLockedIds();

                // A locked category opens the password dialog. Other movies go straight to
                // MovieDetailActivity with stream id, type, name, number, extension, icon and
                // category id.
                if (containsString(category_id, lockedIds)) {
                    // Show password dialog

                    showPasswordDialog(holder.getAdapterPosition());
                } else {

                    int streamId = movies.get(holder.getAdapterPosition()).getStreamId();
                    String ext = movies.get(holder.getAdapterPosition()).getContainerExtension();
                    String mv_name = movies.get(holder.getAdapterPosition()).getName();
                    Intent intent1 = new Intent(context, MovieDetailActivity.class);
                    intent1.putExtra("streamId", streamId);
                    intent1.putExtra("stream_type", movies.get(holder.getAdapterPosition()).getStreamType());
                    intent1.putExtra("MovieName", mv_name);
                    intent1.putExtra("num", movies.get(position).getNum());
                    intent1.putExtra("ContainerExtension", ext);
                    intent1.putExtra("ImageUrl", movies.get(holder.getAdapterPosition()).getStreamIcon());
                    intent1.putExtra("catid", movies.get(holder.getAdapterPosition()).getCategoryId());
                    context.startActivity(intent1);

                }

            }
        });

        // Returning true consumes the long press, so the click listener does not also fire.
        holder.cardLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                // Show the options menu for this movie
                showOptionsMenu(holder, movies.get(holder.getAdapterPosition()).getStreamId(), movies.get(holder.getAdapterPosition()).getCategoryId(), movies.get(holder.getAdapterPosition()).getName(), movies.get(holder.getAdapterPosition()).getStreamType(), movies.get(holder.getAdapterPosition()).getStreamIcon(), movies.get(holder.getAdapterPosition()).getContainerExtension(), movies.get(holder.getAdapterPosition()).getNum());

                return true;
            }
        });

        // The heart is shown for favourites and hidden otherwise on every bind, because recycled
        // holders keep the previous row's visibility.
        holder.heartView.setImageResource(R.raw.favorite_motion);
        // Check if the item is a favourite
        boolean isFavourite = favoritesDb.isFavourite(movies.get(holder.getAdapterPosition()).getStreamId());
        if (isFavourite) {
            // If the item is a favourite, show the heart icon
            holder.heartView.setVisibility(View.VISIBLE);
        } else {
            // If the item is not a favourite, hide the heart icon
            holder.heartView.setVisibility(View.GONE);
        }


    }


    @Override
    public MovieViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated against the parent but not attached, so RecyclerView can attach the view
        // itself.
        View v = inflater.inflate(R.layout.custom_movie_sub_category, parent, false);
        return new MovieViewHolder(v);
    }


    @Override
    public int getItemCount() {
        // Counts the current list, which may be a filtered result.
        return movies.size();
    }
}
