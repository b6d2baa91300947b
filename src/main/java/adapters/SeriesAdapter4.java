/*
 * Shows series as cards in a RecyclerView, opens a detail screen on tap, asks for a password first
 * when the card's category is locked, offers a long-press menu for favorites and playlists, and
 * filters by name on a background thread. Binding, item count and clicks all read seriesList,
 * which filterSeries swaps between allSeries and freshly built filtered lists. Each tap reloads
 * locked category ids from PasswordDatabase before it decides between the password bottom sheet
 * and the detail screen. Favorite state is read from and written to SeriesFavoriteDb, and each
 * successful change sets SeriesDataCache's series to null. A generation counter lets only the
 * newest filter request change the list.
 */
package adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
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

import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.normenix.player.R;
import com.normenix.player.activities.NewSeriesDetailActivity;
import com.normenix.player.modelClass.LockSinglton;
import com.normenix.player.modelClass.PasswordModel;
import com.normenix.player.modelClass.PasswordStatusModel;
import com.normenix.player.modelClass.SeriesDataModelClass;
import com.normenix.player.utils.signletonclassess.AnimationView;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.data.MovieDataCache;
import app.data.SeriesDataCache;
import app.database.AccountPrefs;
import app.database.AppSettings;
import app.database.PasswordDatabase;
import app.database.SeriesFavoriteDb;
import com.squareup.picasso.Picasso;
import app.iptv.loader.AppUtils;

import java.util.ArrayList;

public class SeriesAdapter4 extends RecyclerView.Adapter<SeriesAdapter4.SeriesViewHolder> {
    private ArrayList<SeriesDataModelClass> filteredSeries;
    /**
     * The constructor points this at the same list object as seriesList, so an empty query
     * restores exactly the list the adapter was built with.
     */
    private ArrayList<SeriesDataModelClass> allSeries;  // Original list of series
    private Context context;
    private SeriesFavoriteDb favoriteStore;
    String query = "";
    /**
     * Emptied and refilled on every card tap, so it only reflects the database as of the latest
     * tap.
     */
    private ArrayList<String> lockedCategoryIds = new ArrayList<>();
    // Currently shown list of series (initially same as allSeries)
    private ArrayList<SeriesDataModelClass> seriesList;
    /**
     * Reloaded each time the password dialog opens; whether it is empty decides between checking
     * stored passwords and the default password.
     */
    ArrayList<PasswordModel> passwords;
    /**
     * Overwritten by every showPasswordDialog call, so they always refer to the most recently
     * opened dialog.
     */
    Button submitButton, closeButton;
    TextView defaultPasswordView;

    /**
     * previousQueryLength and previousQuery hold the last query whose result was applied on the UI
     * thread; filterGeneration counts filter requests so older results can be dropped.
     */
    private int previousQueryLength;
    private String previousQuery = "";
    private int queryLength;
    private int filterGeneration;


    /**
     * No copy is made: seriesList and allSeries both start as the caller's list. The favorites
     * store is created once and reused for every bind and menu action.
     */
    public SeriesAdapter4(ArrayList<SeriesDataModelClass> seriesList, Context context) {
        this.seriesList = seriesList;
        this.context = context;
        this.allSeries = seriesList;
        favoriteStore = new SeriesFavoriteDb(context);


    }

    /**
     * This appends to the lockedCategoryIds field and returns that same list, so callers must clear
     * it first or duplicates build up. Only statuses whose expiration value equals "1" are
     * collected, and ids held by LockSinglton are taken out afterwards. A null result from the
     * database leaves the list as it was.
     */
    private ArrayList<String> loadLockedCategoryIds() {
        // A new PasswordDatabase is opened on each call, and statuses are fetched for the current
        // user id from AppSettings.
        PasswordDatabase dbHelper = new PasswordDatabase(context);
        ArrayList<PasswordStatusModel> statuses = dbHelper.getPasswordStatuses(AppSettings.getUserId(context));
        if (statuses != null) {
            Log.e("hlo", "n4");
            for (PasswordStatusModel passwordStatusModel : statuses) {
                if (passwordStatusModel.getExpirationDate().equals("1")) {

                    lockedCategoryIds.add(passwordStatusModel.getStatus());
                }
            }
            lockedCategoryIds.removeAll(LockSinglton.getInstance().getItems());
        }

        return lockedCategoryIds;
    }

    /**
     * This compares with equals, so a null value never matches, while a null entry in the
     * list would throw.
     */
    private Boolean containsItem(String value, ArrayList<String> list) {
        for (String item : list) {
            if (item.equals(value)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Caches the poster, title, clickable card and heart views from the custom_movie_sub_category
     * layout so binding avoids repeated lookups.
     */
    class SeriesViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout cardLayout;
        private TextView titleView;
        private ImageView posterImage;
        // Favorite heart view
        AnimationView heartView;

        SeriesViewHolder(@NonNull View itemView) {
            super(itemView);

            // Initialize your views
            posterImage = itemView.findViewById(R.id.iv_image);
            titleView = itemView.findViewById(R.id.tv_title);
            cardLayout = itemView.findViewById(R.id.card_movie_sub_cat);
            heartView = itemView.findViewById(R.id.iv_heart);
        }
    }

    @NonNull
    @Override
    public SeriesViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;

        // Every view type uses the same layout.
        view = LayoutInflater.from(context).inflate(R.layout.custom_movie_sub_category, parent, false);

        return new SeriesViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SeriesAdapter4.SeriesViewHolder holder, int position) {

        // The font is loaded from assets on every bind that has a name; a null name clears the
        // title, so a recycled view does not show the previous title.
        if (seriesList.get(position).getName() != null) {
            Typeface defaultTypeface = Typeface.createFromAsset(context.getAssets(), "Fonts/open_sans_regular.ttf");
            holder.titleView.setTypeface(defaultTypeface);
            holder.titleView.setText(seriesList.get(position).getName());
        } else {
            holder.titleView.setText("");
        }
        // A null or empty cover skips Picasso and shows the placeholder. Otherwise the image is
        // resized to 120 by 160 and falls back to the placeholder on load errors.
        if (seriesList.get(position).getCover() != null && !seriesList.get(position).getCover().equalsIgnoreCase("")) {
            try {
                Picasso.with(context)
                        .load(seriesList.get(position).getCover())
                        .resize(120, 160)
                        .placeholder(R.drawable.movie_placeholder)
                        .error(R.drawable.movie_placeholder)
                        .into(holder.posterImage);
            } catch (Exception e) {
                // Only exceptions thrown while building the Picasso request reach this toast;
                // failures during loading use the error drawable instead.
                Toast.makeText(context, "" + e, Toast.LENGTH_SHORT).show();
            }
        } else {
            holder.posterImage.setImageResource(R.drawable.movie_placeholder);
        }

        holder.cardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter position is read when the click happens, not at bind time, so the
                // lookup follows the current contents of seriesList.
                String item = seriesList.get(holder.getAdapterPosition()).getCategoryId();

                // The list is cleared before reloading because loadLockedCategoryIds adds to the
                // field instead of building a new list.
                lockedCategoryIds.clear();
                lockedCategoryIds = loadLockedCategoryIds();

                // A match means the category is locked, so the password dialog opens with the
                // current position; otherwise the detail screen opens at once.
                Boolean hasItem = containsItem(item, lockedCategoryIds);
                if (hasItem) {
                    showPasswordDialog(holder.getAdapterPosition());
                } else {
                    final int seriesId = seriesList.get(holder.getAdapterPosition()).getSeriesId();
                    String seriesName = seriesList.get(holder.getAdapterPosition()).getName();
                    // The detail screen gets the series id, name, number, plot, genre, cover,
                    // cast, director, rating, release date, backdrop, trailer and category id as
                    // extras; handleResult in the password dialog sends the same keys.
                    Intent intent = new Intent(context, NewSeriesDetailActivity.class);
                    intent.putExtra("series_id", seriesId);
                    intent.putExtra("seriesname", seriesName);
                    intent.putExtra("seriesnum", seriesList.get(position).getNum());
                    intent.putExtra("plot", seriesList.get(position).getPlot());
                    intent.putExtra("genre", seriesList.get(position).getGenre());
                    intent.putExtra("cover", seriesList.get(position).getCover());
                    intent.putExtra("cast", seriesList.get(position).getCast());
                    intent.putExtra("director", seriesList.get(position).getDirector());
                    intent.putExtra("rating", seriesList.get(position).getRating());
                    intent.putExtra("release_date", seriesList.get(position).getReleaseDate());
                    intent.putExtra("back_drop", seriesList.get(position).getBackdropPath());
                    intent.putExtra("youtube_trailer", seriesList.get(position).getYoutubeTrailer());
                    intent.putExtra("catid", seriesList.get(holder.getAdapterPosition()).getCategoryId());
                    context.startActivity(intent);
                }
            }
        });


        // Set long click listener for the playlist/favorites menu
        holder.cardLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Passes every field of the item at the current adapter position. Genre goes into
                // the parameter named secondDirector, and returning true stops the long press from
                // also counting as a click.
                showFavoritePopup(holder, seriesList.get(holder.getAdapterPosition()).getSeriesId(), seriesList.get(holder.getAdapterPosition()).getName(),
                        seriesList.get(holder.getAdapterPosition()).getCover(), seriesList.get(holder.getAdapterPosition()).getPlot(), seriesList.get(holder.getAdapterPosition()).getCast(),
                        seriesList.get(holder.getAdapterPosition()).getDirector(), seriesList.get(holder.getAdapterPosition()).getGenre(),
                        seriesList.get(holder.getAdapterPosition()).getReleaseDate(), seriesList.get(holder.getAdapterPosition()).getLastModified(),
                        seriesList.get(holder.getAdapterPosition()).getRating(), seriesList.get(holder.getAdapterPosition()).getBackdropPath(),
                        seriesList.get(holder.getAdapterPosition()).getYoutubeTrailer(),
                        seriesList.get(holder.getAdapterPosition()).getCategoryId());
                return true; // Return true to indicate that the long click was handled
            }
        });

        // Set heart icon based on favorite status

        holder.heartView.setImageResource(R.raw.favorite_motion);
        // The favorite lookup runs on every bind, so the heart is shown only for series the store
        // reports as favorites and is hidden on recycled views otherwise.
        boolean isFavorite = favoriteStore.isFavorite(seriesList.get(holder.getAdapterPosition()).getSeriesId());

        if (isFavorite) {
            // If it's a favorite, set the heart icon to visible
            holder.heartView.setVisibility(View.VISIBLE);
        } else {
            // If it's not a favorite, hide the heart icon
            holder.heartView.setVisibility(View.GONE);
        }


    }

    @Override
    public int getItemCount() {
        // Counts seriesList, so after filtering the list shows only the filtered items.
        return seriesList.size();
    }

    /**
     * position is the adapter position taken at the tap. The dialog comes from
     * AppUtils.createBillPeriodDialog and must contain the submit, close, default-password and
     * password views looked up below.
     */
    private void showPasswordDialog(final int position) {

        BottomSheetDialog dialog = AppUtils.createBillPeriodDialog(context);
        submitButton = dialog.findViewById(R.id.bt_submit);
        closeButton = dialog.findViewById(R.id.bt_close);
        defaultPasswordView = dialog.findViewById(R.id.tv_default_password);
        EditText password = dialog.findViewById(R.id.et_password);
        dialog.show();

        // Only the focus listeners are guarded against missing buttons; the click listeners set
        // later call closeButton and submitButton directly.
        if (submitButton != null) {
            submitButton.setOnFocusChangeListener(new AppUtils.ButtonFocusListener(submitButton));
        }
        if (closeButton != null) {
            closeButton.setOnFocusChangeListener(new AppUtils.ButtonFocusListener(closeButton));
        }
        PasswordDatabase passwordListDatabase = new PasswordDatabase(context);
        passwords = passwordListDatabase.getPasswords(AppSettings.getUserId(context));
        defaultPasswordView.setVisibility(View.GONE);
        // A one-element array lets the anonymous submit listener and its helper methods share the
        // typed text, since captured locals must stay final.
        final String[] input = new String[1];
        password.requestFocus();
        // Read right after the dialog opens, before the user types; the checks below read the
        // field again when Submit is pressed.
        String typedPassword = password.getText().toString();

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // On Submit, an empty field only shows a toast. Non-empty input is checked and then
        // handled by handleResult, which either opens the series or shows an error.
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isInputFilled()) {
                    boolean isPasswordCorrect = isPasswordCorrect(typedPassword);
                    handleResult(isPasswordCorrect);
                }
            }


            // The typedPassword argument is not read; the current field text is stored in input[0]
            // and used instead. With stored passwords the check goes to isPasswordCorrect1; with
            // none, only the literal default is accepted.
            private boolean isPasswordCorrect(String typedPassword) {
                input[0] = String.valueOf(password.getText());
                if (passwords.size() > 0) {
                    if (isPasswordCorrect1(AccountPrefs.getUsername(context), input[0], AppSettings.getUserId(context))) {
                        return true;

                    }
                    return false;
                } else {
                    // Default password when no password has been stored
                    if (input[0].equals("1111")) {
                        return true;
                    }
                    return false;
                }
            }

            // A correct password dismisses the dialog and opens the detail screen for the item at
            // the captured position. A wrong one shows a toast and still dismisses, so the user
            // must tap the card again to retry.
            private void handleResult(boolean isPasswordCorrect) {
                if (isPasswordCorrect) {
                    dialog.dismiss();
                    AccountPrefs.getUsername(context);
                    int seriesid = seriesList.get(position).getSeriesId();
                    String seriesn = seriesList.get(position).getName();
                    Intent i = new Intent(context, NewSeriesDetailActivity.class);
                    i.putExtra("series_id", seriesid);
                    i.putExtra("seriesname", seriesn);
                    i.putExtra("seriesnum", seriesList.get(position).getNum());
                    i.putExtra("plot", seriesList.get(position).getPlot());
                    i.putExtra("genre", seriesList.get(position).getGenre());
                    i.putExtra("cover", seriesList.get(position).getCover());
                    i.putExtra("cast", seriesList.get(position).getCast());
                    i.putExtra("director", seriesList.get(position).getDirector());
                    i.putExtra("rating", seriesList.get(position).getRating());
                    i.putExtra("release_date", seriesList.get(position).getReleaseDate());
                    i.putExtra("back_drop", seriesList.get(position).getBackdropPath());
                    i.putExtra("youtube_trailer", seriesList.get(position).getYoutubeTrailer());
                    i.putExtra("catid", seriesList.get(position).getCategoryId());
                    context.startActivity(i);
                } else {

                    if (context != null) {
                        Toast.makeText(context, context.getResources().getString(R.string.parental_invalid_password), Toast.LENGTH_LONG).show();
                    }
                    dialog.dismiss();
                }
            }

            // Re-queries passwords for the current user and picks entries whose getPassword equals
            // the username and whose getMessage is non-empty. getMessage is then the stored
            // secret, and if several entries match, the last one wins. The result is true only if
            // the input is non-empty and equals that stored value.
            private boolean isPasswordCorrect1(String username, String inputPassword, int currentUserId) {
                ArrayList<PasswordModel> passwords = passwordListDatabase.getPasswords(AppSettings.getUserId(context));
                boolean isPasswordMatched = false;
                String dbPassword = "";

                if (passwords != null) {
                    for (PasswordModel passwordModel : passwords) {
                        if (passwordModel.getPassword().equals(username) && !passwordModel.getMessage().isEmpty()) {
                            dbPassword = passwordModel.getMessage();
                            isPasswordMatched = true;
                        }
                    }

                }
                if (isPasswordMatched && inputPassword != null && !inputPassword.isEmpty() && !inputPassword.equals("") && !dbPassword.equals("") && dbPassword.equals(inputPassword)) {
                    return true;
                }

                return false;
            }

            // Copies the field text into input[0]. An empty string shows the enter-password toast
            // and returns false; any other text returns true.
            private boolean isInputFilled() {
                input[0] = String.valueOf(password.getText());
                if (input != null) {
                    if (input[0].equals("")) {
                        Toast.makeText(context, context.getResources().getString(R.string.enter_password_error), Toast.LENGTH_LONG).show();
                        return false;
                    }
                }
                if (input != null && !input[0].equals("")) {

                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Does nothing without a context. The menu anchors on the card's title, and each action
     * updates this holder's heart view directly, without a rebind.
     */
    private void showFavoritePopup(SeriesViewHolder holder, int seriesId, String name, String cover,
                                   String plot, String cast, String director,
                                   String secondDirector, String releaseDate, String lastModified,
                                   String rating, String backdropPath,
                                   String youtubeTrailer, String categoryId) {

        if (context != null) {
            PopupMenu popupMenu = new PopupMenu(context, holder.titleView);
            popupMenu.inflate(R.menu.menu_option_playlist_fav);

            // Shows one of the first two menu items depending on favorite state: index 0 when the
            // series is already a favorite, index 1 otherwise.
            boolean isFavorite = favoriteStore.isFavorite(seriesId);
            MenuItem menuItem = isFavorite ? popupMenu.getMenu().getItem(0) : popupMenu.getMenu().getItem(1);
            menuItem.setVisible(true);

            PopupMenu.OnMenuItemClickListener menuItemClickListener = new PopupMenu.OnMenuItemClickListener() {
                private void addToFavorites(int seriesId, String name, String cover,
                                            String plot, String cast, String director,
                                            String secondDirector, String releaseDate, String lastModified,
                                            String rating, String backdropPath,
                                            String youtubeTrailer, String categoryId) {
                    // A result above zero counts as success: it sets SeriesDataCache's series to
                    // null and shows the heart. Zero or a negative result hides the heart and
                    // shows an error toast.
                    long result = favoriteStore.addSeries(seriesId, name, cover, plot, cast, director,
                            secondDirector, releaseDate, lastModified, rating, backdropPath, youtubeTrailer, categoryId);
                    if (result > 0) {
                        SeriesDataCache.getInstance().setSeries(null);
                        holder.heartView.setVisibility(View.VISIBLE);
                        AppUtils.showToast(context, context.getResources().getString(R.string.add_to_fav));

                    } else {
                        holder.heartView.setVisibility(View.GONE);
                        AppUtils.showToast(context, context.getResources().getString(R.string.error_on_adding_fav));
                    }

                }

                // A positive count of removed rows means success: it hides the heart and sets the
                // cached series to null. Otherwise the heart stays visible with an error toast.
                void removeFromFavorites(int liveStreamId) {
                    int result = favoriteStore.removeSeries(liveStreamId);
                    if (result > 0) {
                        AppUtils.showToast(context, context.getString(R.string.remove_from_fav));
                        holder.heartView.setVisibility(View.GONE);
                        SeriesDataCache.getInstance().setSeries(null);


                    } else {
                        AppUtils.showToast(context, context.getResources().getString(R.string.error_on_remove_tofav));
                        holder.heartView.setVisibility(View.VISIBLE);

                    }
                }

                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // Playlist adds pass the type "series", an empty string and -1 to
                    // AppUtils.showPlaylistPopup. Unknown ids return false without dismissing the
                    // menu.
                    switch (item.getItemId()) {
                        case R.id.add_to_playlist:
                            // Add to playlist
                            AppUtils.showPlaylistPopup(context, seriesId, name, "series",
                                    cover, "", plot, secondDirector,
                                    cast, director, rating,
                                    categoryId, releaseDate, backdropPath, youtubeTrailer, -1);

                            break;
                        case R.id.favoirte:
                            // Add to favorite
                            addToFavorites(seriesId, name, cover, plot, cast, director, secondDirector,
                                    releaseDate, lastModified, rating, backdropPath, youtubeTrailer, categoryId);
                            break;
                        case R.id.unfavorite:
                            // Remove from favorite
                            removeFromFavorites(seriesId);
                            break;
                        default:
                            return false;
                    }
                    // Handled items dismiss the popup, and the listener then returns false in
                    // every handled case.
                    popupMenu.dismiss();
                    return false;
                }
            };

            popupMenu.setOnMenuItemClickListener(menuItemClickListener);
            popupMenu.show();
        }
    }

    /**
     * Filtering runs on a new background thread and applies its result on the UI thread, so the
     * context must be an Activity or the cast fails. A longer query that contains the last one
     * narrows the list already on screen, while any other one or an empty current list restarts
     * from allSeries. For example,
     * typing "ab" after "a" searches only the "a" matches, and going back to "a" searches every
     * series.
     */
    public void filterSeries(final String query, final LinearLayout emptyView) {
        // The list, the last query and its length are captured on the calling thread before the
        // worker starts, so the worker compares against the state at the time of this request.
        final ArrayList<SeriesDataModelClass> shownSeries = seriesList;
        final int shownQueryLength = previousQueryLength;
        final String shownQuery = previousQuery;
        // Each call takes a new generation number. The UI step below applies its result only if no
        // newer call has been made since.
        final int generation = ++filterGeneration;
        new Thread(new Runnable() {
            @Override
            public void run() {


                final ArrayList<SeriesDataModelClass> filteredSeries = new ArrayList<>();
                final int queryLength = query.length();
                ArrayList<SeriesDataModelClass> source = shownSeries;

                if (filteredSeries != null) {
                    filteredSeries.clear();
                }
                // An empty or null query skips matching and restores the full list.
                if (TextUtils.isEmpty(query)) {
                    filteredSeries.addAll(allSeries);
                } else {
                    // An empty shown list is never narrowed, so after a query with no matches the
                    // next query searches all series again. For example, "zz" with no hits
                    // followed by "zzx" scans allSeries.
                    if (source != null && source.size() == 0) {
                        source = allSeries;
                    } else if (shownQueryLength > queryLength || !query.toLowerCase().contains(shownQuery.toLowerCase())) {

                        source = allSeries;
                    }
                    if (source != null) {
                        for (SeriesDataModelClass series : source) {
                            // Names are compared in lower case, so "Dark" matches the query "ar".
                            // Series with a null name never match a non-empty query.
                            if (series.getName() != null && series.getName().toLowerCase().contains(query.toLowerCase())) {
                                filteredSeries.add(series);
                            }
                        }
                    }
                }
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Results from older requests are dropped. If "a" and then "ab" are typed
                        // quickly, the "a" result finds filterGeneration at 2 instead of 1 and
                        // returns.
                        if (generation != filterGeneration) {
                            return;
                        }
                        if (TextUtils.isEmpty(query)) {
                            seriesList = allSeries;
                        } else {

                            // Each branch assigns the filtered list, so any non-empty query shows
                            // whatever the worker found, empty or not.
                            if (filteredSeries.isEmpty()) {

                                seriesList = filteredSeries;
                            } else if (filteredSeries.isEmpty()) {
                                seriesList = filteredSeries;
                            } else {
                                seriesList = filteredSeries;
                            }
                        }
                        // The view passed in as emptyView is the empty-state indicator, shown only
                        // when the applied list has no items.
                        if (seriesList != null && seriesList.size() == 0) {
                            emptyView.setVisibility(View.VISIBLE);
                        } else {
                            emptyView.setVisibility(View.GONE);
                        }

                        // The query is saved only once its result is applied, so the next call's
                        // narrowing check compares against what is on screen.
                        previousQueryLength = queryLength;
                        previousQuery = query;
                        // The whole list is replaced, so a full change notification redraws every
                        // visible card.
                        notifyDataSetChanged();
                    }
                });
            }
        }).start();
    }
}
