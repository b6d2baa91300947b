/*
 * Binds series records to card rows of a RecyclerView, each showing a title, a cover image and a
 * heart icon when the series id is stored in SeriesFavoriteDb. A tap reads the locked category ids
 * from PasswordDatabase. For a locked category it opens a bottom-sheet password dialog. Otherwise,
 * or after a correct password, it starts NewSeriesDetailActivity with the series fields as extras.
 * A long press opens a popup to add or remove the favorite or add the series to a playlist.
 * filterSeries narrows the shown rows from the unfiltered list, and LockSinglton carries
 * categories already unlocked from one tap to the next.
 */
package adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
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
import app.iptv.loader.AppUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class SeriesAdapter extends RecyclerView.Adapter<SeriesAdapter.SeriesViewHolder> {
    /**
     * The rows currently shown. Every position-based lookup in binding, clicks and the dialog
     * reads this list, so when filterSeries replaces it, the same position can mean a different
     * series.
     */
    private ArrayList<SeriesDataModelClass> seriesList;
    /**
     * Starts as the same list object as seriesList, but filterSeries never reassigns it, so it
     * stays the unfiltered source that each search scans again. For example, searching "ab" and
     * then "a" filters the full list both times, not the earlier result.
     */
    private ArrayList<SeriesDataModelClass> allSeries;
    private Context context;
    /**
     * This view and the two buttons below are looked up again each time showPasswordDialog runs,
     * so they refer to the most recently opened dialog.
     */
    TextView defaultPasswordView;
    /**
     * Passwords for the current user, reloaded when each dialog opens. When this list is empty,
     * the dialog checks against the default password instead of stored ones.
     */
    ArrayList<PasswordModel> passwordModels;
    Button submitButton;
    Button closeButton;
    private SeriesFavoriteDb favoritesDb;
    /**
     * Scratch list that loadLockedCategoryIds fills on each tap. It is shared by all rows, so it
     * holds only the result of the latest tap.
     */
    private ArrayList<String> lockedCategoryIds = new ArrayList<>();


    /**
     * The caller's list object is kept, not copied, as both the shown and the full list until the
     * first filterSeries call.
     */
    public SeriesAdapter(ArrayList<SeriesDataModelClass> seriesList, Context context) {
        this.seriesList = seriesList;
        this.allSeries = seriesList;
        this.context = context;
        favoritesDb = new SeriesFavoriteDb(context);
    }

    /**
     * Holds the views of one card, looked up once when the row is inflated so binding does not
     * search the view tree again.
     */
    class SeriesViewHolder extends RecyclerView.ViewHolder {
        private ImageView thumbnailView;
        private TextView titleView;
        private LinearLayout outerLayout;
        AnimationView favoriteIcon;

        SeriesViewHolder(View itemView) {
            super(itemView);
            thumbnailView = itemView.findViewById(R.id.iv_image);
            titleView = itemView.findViewById(R.id.tv_title);
            favoriteIcon = itemView.findViewById(R.id.iv_heart);
            outerLayout = itemView.findViewById(R.id.ll_outer);
        }
    }

    @Override
    public SeriesViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // Every row uses the same card layout; attachToRoot is false because the RecyclerView
        // attaches the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.custom_movie_sub_category_fragment, parent, false);
        return new SeriesViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final SeriesViewHolder holder, final int i) {
        // A null name gets blank text so a recycled row does not keep the previous series title.
        if (seriesList.get(i).getName()!=null) {
            holder.titleView.setText(seriesList.get(i).getName());
            // The font is loaded from assets on every bind but applied only when a name exists; a
            // row with a null name keeps whatever typeface it already had.
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), "Fonts/open_sans_regular.ttf");
            holder.titleView.setTypeface(typeface);
        }
        else {
            holder.titleView.setText("");
        }

        // Three cover cases: a non-empty URL loads through Picasso, scaled to 120 by 160 with the
        // placeholder on error; an empty string or a null both set the placeholder directly, so
        // recycled rows lose the old image.
        if (seriesList.get(i).getCover()!=null) {
            if (!seriesList.get(i).getCover().equalsIgnoreCase("")) {
                try {
                    Picasso.with(context).load(seriesList.get(i).getCover()).resize(120, 160).placeholder(R.drawable.movie_placeholder).error(R.drawable.movie_placeholder).into(holder.thumbnailView);
                }
                catch (Exception e) {
                    // Exceptions thrown while setting up the load show a short toast with the
                    // exception text; failures during the load itself show the error placeholder
                    // instead.
                    Toast.makeText(context, ""+e, Toast.LENGTH_SHORT).show();

                }
            }
            else {
                holder.thumbnailView.setImageResource(R.drawable.movie_placeholder);
            }
        }
        else {
            holder.thumbnailView.setImageDrawable(context.getResources().getDrawable(R.drawable.movie_placeholder));
        }

        // The listener captures the bind position i, so a tap reads the series at that index of
        // seriesList as the list stands when the tap happens.
        holder.outerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String categoryId = seriesList.get(i).getCategoryId();
                // Cleared first because loadLockedCategoryIds appends to this same list. Without the
                // clear, ids from earlier taps would pile up as duplicates.
                lockedCategoryIds.clear();
                lockedCategoryIds = loadLockedCategoryIds();

                // Category ids are compared with exact string equality in containsValue; a match
                // sends the tap into the password dialog instead of opening the detail screen.
                if (containsValue(categoryId, lockedCategoryIds)) {

                    showPasswordDialog(i);

                }
                else {
                    // This block and the one in openSeriesDetail put the same keys with the same
                    // values, so a change to any key belongs in both.
                    int series_id = seriesList.get(i).getSeriesId();
                    String seriesname = seriesList.get(i).getName();

                    Intent intent = new Intent(context, NewSeriesDetailActivity.class);
                    intent.putExtra("series_id", series_id);
                    intent.putExtra("seriesname", seriesname);
                    intent.putExtra("plot", seriesList.get(i).getPlot());
                    intent.putExtra("genre", seriesList.get(i).getGenre());
                    intent.putExtra("cover", seriesList.get(i).getCover());
                    intent.putExtra("cast", seriesList.get(i).getCast());
                    intent.putExtra("director", seriesList.get(i).getDirector());
                    intent.putExtra("rating", seriesList.get(i).getRating());
                    intent.putExtra("release_date", seriesList.get(i).getReleaseDate());
                    intent.putExtra("catid", seriesList.get(i).getCategoryId());
                    intent.putExtra("back_drop", seriesList.get(i).getBackdropPath());
                    intent.putExtra("youtube_trailer", seriesList.get(i).getYoutubeTrailer());

                    context.startActivity(intent);
                }
            }
        });
        // The heart resource is set on every bind, then made visible only for series stored as
        // favorites, which resets state left over from a recycled row.
        holder.favoriteIcon.setImageResource(R.raw.favorite_motion);
        // Unlike the tap handler, this check and the long-press handler read the holder's current
        // adapter position rather than the captured i.
        if (favoritesDb.isFavorite(seriesList.get(holder.getAdapterPosition()).getSeriesId()))
            holder.favoriteIcon.setVisibility(View.VISIBLE);
        else
            holder.favoriteIcon.setVisibility(View.GONE);
        holder.outerLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Every field that the favorite store and the playlist popup need is read here
                // from the row's current position and passed into the popup as values.
                showFavoriteMenu(holder, seriesList.get(holder.getAdapterPosition()).getSeriesId(), seriesList.get(holder.getAdapterPosition()).getName(), seriesList.get(holder.getAdapterPosition()).getCover(), seriesList.get(holder.getAdapterPosition()).getPlot(), seriesList.get(holder.getAdapterPosition()).getCast(), seriesList.get(holder.getAdapterPosition()).getDirector(), seriesList.get(holder.getAdapterPosition()).getGenre(), seriesList.get(holder.getAdapterPosition()).getReleaseDate(), seriesList.get(holder.getAdapterPosition()).getLastModified(), seriesList.get(holder.getAdapterPosition()).getRating(), seriesList.get(holder.getAdapterPosition()).getBackdropPath(), seriesList.get(holder.getAdapterPosition()).getYoutubeTrailer(), seriesList.get(holder.getAdapterPosition()).getNum(),seriesList.get(holder.getAdapterPosition()).getCategoryId());
                return true;
            }
        });

    }

    @Override
    public int getItemCount() {
        // Counts the filtered list, so after a search the row count equals the number of matches,
        // and zero when nothing matched.
        return seriesList.size();
    }

    /**
     * Search mode of SeriesSubcategoryActivity: keeps the series whose name contains the query
     * (case-insensitive); an empty query shows every series. The no-data view shows when nothing matches.
     */
    public void filterSeries(String query, LinearLayout noDataView) {
        // A new list is built rather than editing seriesList, since seriesList may still be the
        // same object as allSeries and editing it would shrink the search source.
        ArrayList<SeriesDataModelClass> results = new ArrayList<>();
        for (SeriesDataModelClass series : allSeries) {
            // Both sides are lowercased, so the query "dark" matches a series named "The Dark
            // Hour". A series with a null name matches only the empty query.
            if (query.isEmpty() || (series.getName() != null && series.getName().toLowerCase().contains(query.toLowerCase()))) {
                results.add(series);
            }
        }
        seriesList = results;
        noDataView.setVisibility(seriesList.size() == 0 ? View.VISIBLE : View.GONE);
        // The whole set is refreshed because both the row count and which series sits at each
        // position may change.
        notifyDataSetChanged();
    }
    /**
     * Appends to the lockedCategoryIds field and returns that same list, so callers must clear it first.
     * It keeps only statuses whose expiration date equals "1", then drops any category already in
     * LockSinglton. A category unlocked once therefore stays unlocked for as long as that
     * singleton keeps it. A null result from the database leaves the list unchanged.
     */
    private ArrayList<String> loadLockedCategoryIds() {
        // Statuses are fetched for the AppSettings user id on every call, so database changes take
        // effect on the next tap.
        ArrayList<PasswordStatusModel> passwordStatusModels = new PasswordDatabase(context).getPasswordStatuses(AppSettings.getUserId(context));

        if (passwordStatusModels != null) {
            Log.e("hlo","n4");

            for (PasswordStatusModel model : passwordStatusModels) {
                // Here getStatus supplies the category id and getExpirationDate serves as the lock
                // flag; a null expiration value would throw a NullPointerException on equals.
                if (model.getExpirationDate().equals("1"))
                    lockedCategoryIds.add(model.getStatus());
            }
            // removeAll drops every copy of an unlocked id, including duplicates that come from
            // repeated statuses.
            lockedCategoryIds.removeAll(LockSinglton.getInstance().getItems());
        }
        return lockedCategoryIds;
    }
    /**
     * Linear scan using str.equals(key). A null key returns false, while a null entry in the list
     * would throw.
     */
    private Boolean containsValue(String key, ArrayList<String> mMovieCategories) {
        for (String str : mMovieCategories) {
            if (str.equals(key)) {
                return true;
            }
        }
        return false;
    }
    private void showPasswordDialog(int position) {
        // The dialog comes from AppUtils and its views may come back null, which is why the focus
        // listeners below are guarded.
        BottomSheetDialog dialog = AppUtils.createBillPeriodDialog(context);
        submitButton = dialog.findViewById(R.id.bt_submit);
        closeButton = dialog.findViewById(R.id.bt_close);
        defaultPasswordView = dialog.findViewById(R.id.tv_default_password);

        EditText passwordInput = dialog.findViewById(R.id.et_password);

        dialog.show();


        if (submitButton != null) {
            submitButton.setOnFocusChangeListener(new AppUtils.ButtonFocusListener(submitButton, context));
        }

        if (closeButton != null) {
            closeButton.setOnFocusChangeListener(new AppUtils.ButtonFocusListener(closeButton, context));
        }


        // Stored passwords are read once here to choose the check in isPasswordValid;
        // matchesPassword reads them again at submit time.
        PasswordDatabase passwordDatabase = new PasswordDatabase(context);
        passwordModels = passwordDatabase.getPasswords(AppSettings.getUserId(context));
        // Used without a null check, so the dialog layout must contain tv_default_password; the
        // same holds for the two buttons' click listeners below.
        defaultPasswordView.setVisibility(View.GONE);
        String[] inputPassword = new String[1];
        passwordInput.requestFocus();
        // Read right after focus is requested, before the user types, and then handed to
        // isPasswordValid.
        String initialText = passwordInput.getText().toString();

        // Closing only dismisses the dialog; the category stays locked and nothing is recorded in
        // LockSinglton.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input shows an error toast and leaves the dialog open for another try.
                // Non-empty input is checked, and the dialog then closes whether the password was
                // right or wrong.
                if (isInputPresent()) {
                    openSeriesDetail(isPasswordValid(initialText));
                }
            }

            private void openSeriesDetail(boolean isValid) {
                if (isValid) {
                    dialog.dismiss();
                    int series_id = seriesList.get(position).getSeriesId();
                    String seriesname = seriesList.get(position).getName();
                    AccountPrefs.getUsername(context);
                    // Recorded before starting the activity so later taps on any series in this
                    // category skip the dialog, since loadLockedCategoryIds removes LockSinglton items.
                    LockSinglton.getInstance().addItem(seriesList.get(position).getCategoryId());
                    Intent intent = new Intent(context, NewSeriesDetailActivity.class);
                    intent.putExtra("series_id", series_id);
                    intent.putExtra("seriesname", seriesname);
                    intent.putExtra("plot", seriesList.get(position).getPlot());
                    intent.putExtra("genre", seriesList.get(position).getGenre());
                    intent.putExtra("cover", seriesList.get(position).getCover());
                    intent.putExtra("cast", seriesList.get(position).getCast());
                    intent.putExtra("director", seriesList.get(position).getDirector());
                    intent.putExtra("rating", seriesList.get(position).getRating());
                    intent.putExtra("release_date", seriesList.get(position).getReleaseDate());
                    intent.putExtra("catid", seriesList.get(position).getCategoryId());
                    intent.putExtra("back_drop", seriesList.get(position).getBackdropPath());
                    intent.putExtra("youtube_trailer", seriesList.get(position).getYoutubeTrailer());
                    context.startActivity(intent);

                } else {
                    // A wrong password shows a toast and dismisses the dialog, so the user must
                    // tap the series again to retry.
                    if (context != null) {
                        Toast.makeText(context, context.getResources().getString(R.string.parental_invalid_password), Toast.LENGTH_LONG).show();
                    }
                    dialog.dismiss();
                }
            }

            // Branches on the list loaded when the dialog opened. If stored passwords exist, the
            // decision is left to matchesPassword.
            private boolean isPasswordValid(String initialText) {
                inputPassword[0] = String.valueOf(passwordInput.getText());

                if (passwordModels.size() > 0) {
                    return matchesPassword(AccountPrefs.getUsername(context), inputPassword[0], AppSettings.getUserId(context));
                } else {
                    // Without stored passwords the default one applies
                    return inputPassword[0].equals("1111");

                }
            }

            // Stores the current text in the shared one-element array so all the submit steps read
            // the same value. Returns true only for non-empty text.
            private boolean isInputPresent() {
                inputPassword[0] = String.valueOf(passwordInput.getText());
                if (inputPassword != null && inputPassword[0].equals("")) {
                    Toast.makeText(context, context.getResources().getString(R.string.enter_password_error), Toast.LENGTH_LONG).show();
                    return false;
                } else {
                    return inputPassword != null && !inputPassword[0].equals("");
                }
            }

            // Scans the user's stored entries for one whose getPassword equals the account
            // username and whose getMessage is non-empty; if several qualify, the last one wins.
            // The entered text must then equal that entry's message exactly. For example, an entry
            // with password field "user1" and message "4321" accepts "4321" for username user1 and
            // rejects any other input.
            private boolean matchesPassword(String userName, String enteredPassword, int userId) {
                boolean flag = false;
                String message = "";
                ArrayList<PasswordModel> passwordlist = passwordDatabase.getPasswords(AppSettings.getUserId(context));

                if (passwordlist != null) {
                    for (PasswordModel model : passwordlist) {
                        if (model.getPassword().equals(userName) && !model.getMessage().isEmpty()) {
                            flag = true;
                            message = model.getMessage();

                        }
                    }
                }

                return flag && enteredPassword != null && !enteredPassword.isEmpty() && !enteredPassword.equals("") && !message.equals("") && (message.equals(enteredPassword));

            }

        });

    }
    /**
     * Long-press popup anchored on the title view. It works on the values captured at long-press
     * time, so the menu acts on that series even if the list changes while it is open.
     */
    private void showFavoriteMenu(final SeriesAdapter.SeriesViewHolder holder, final int seriesId, final String name, final String cover, final String plot, final String cast, final String director, final String genre, final String releaseDate, final String lastModified, final String rating, final String backdropPath, final String youtubeTrailer, final int num, final String categoryId) {
        if (context != null) {
            PopupMenu popup = new PopupMenu(context, holder.titleView);
            popup.inflate(R.menu.menu_option_playlist_fav);
            MenuItem item;
            // Only one of the first two menu items is made visible, chosen by whether the series
            // is already a favorite. Which action sits at index 0 or 1 depends on the order in the
            // menu resource.
            if (favoritesDb.isFavorite(seriesId))
                item = popup.getMenu().getItem(0);
            else
                item = popup.getMenu().getItem(1);
            item.setVisible(true);
            PopupMenu.OnMenuItemClickListener menuItemClickListener = new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    switch (item.getItemId()) {
                        case R.id.favoirte:
                            addFavorite(seriesId, name, cover, plot, cast, director, genre, releaseDate, lastModified, rating, backdropPath, youtubeTrailer,categoryId);
                            break;
                        case R.id.unfavorite:
                            removeFavorite(seriesId, holder.getAdapterPosition());
                            break;
                        case R.id.add_to_playlist:
                            // The playlist entry passes "series" as the content type and an empty
                            // string in the sixth argument slot.
                            AppUtils.showPlaylistPopup(context, seriesId, name, "series", cover, "", plot, genre, cast, director, rating, categoryId, releaseDate, backdropPath, youtubeTrailer, num);

                            break;
                        default:
                            return false;
                    }
                    popup.dismiss();
                    // Returns false even after an item is handled; the popup has already been
                    // dismissed explicitly just above.
                    return false;
                }

                private void addFavorite(int id, String name, String cover, String plot, String cast, String director, String genre, String releaseDate, String lastModified, String rating, String backdropPath, String youtubeTrailer,String categoryId) {
                    // A result from addSeries greater than zero counts as success.
                    boolean flag = favoritesDb.addSeries(id, name, cover, plot, cast, director, genre, releaseDate, lastModified, rating, backdropPath, youtubeTrailer,categoryId)>0;
                    if (flag) {
                        // The cached series are set to null only on success, so a failed add
                        // leaves the cache untouched.
                        SeriesDataCache.getInstance().setSeries(null);
                        holder.favoriteIcon.setVisibility(View.VISIBLE);
                        AppUtils.showToast(context, context.getResources().getString(R.string.add_to_fav));
                    } else {
                        holder.favoriteIcon.setVisibility(View.GONE);
                        AppUtils.showToast(context, context.getResources().getString(R.string.error_on_adding_fav));
                    }
                }

                void removeFavorite(int id, int pos) {
                    // On success the heart is hidden at once and the adapter is notified; the
                    // series itself stays in seriesList.
                    if (favoritesDb.removeSeries(id)>0) {
                        AppUtils.showToast(context, context.getString(R.string.remove_from_fav));
                        holder.favoriteIcon.setVisibility(View.GONE);
                        notifyDataSetChanged();
                        notifyItemRemoved(pos);
                        SeriesDataCache.getInstance().setSeries(null);
                    } else {

                        AppUtils.showToast(context, context.getResources().getString(R.string.error_on_remove_tofav));
                        // On failure the heart is shown again, matching the favorite state the
                        // popup was opened with.
                        holder.favoriteIcon.setVisibility(View.VISIBLE);

                    }
                }
            };
            popup.setOnMenuItemClickListener(menuItemClickListener);
            popup.show();
        }
    }
}
