/*
 * Shows series cards with cover, title and a heart for favorites, and opens
 * NewSeriesDetailActivity with the series' details on tap. A tap first checks the series' category
 * against locked ids from PasswordDatabase. A locked category opens a password dialog; success
 * records the category in LockSinglton, so later taps in that category open directly. A long press
 * opens a popup menu for playlists or for toggling the favorite in SeriesFavoriteDb. That path
 * updates the heart, clears SeriesDataCache and, on removal, drops the row from the list.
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
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import app.data.MovieDataCache;
import app.data.SeriesDataCache;
import app.database.AccountPrefs;
import app.database.AppSettings;
import app.database.PasswordDatabase;
import app.database.SeriesFavoriteDb;
import app.iptv.loader.AppUtils;

import com.normenix.player.R;
import com.normenix.player.activities.NewSeriesDetailActivity;
import com.normenix.player.fragments.FavMovieSeriesCatFragment;
import com.normenix.player.modelClass.LockSinglton;
import com.normenix.player.modelClass.PasswordModel;
import com.normenix.player.modelClass.PasswordStatusModel;
import com.normenix.player.modelClass.SeriesDataModelClass;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class SeriesAdapter2 extends RecyclerView.Adapter<SeriesAdapter2.SeriesViewHolder> {
    /**
     * Backing list, indexed by adapter position everywhere in this class. removeFavorite deletes
     * from it in place, and getItemCount reflects that.
     */
    private ArrayList<SeriesDataModelClass> seriesList;
    private Context context;
    /**
     * Told to start loading again when the last favorite is removed. It may be null, which is
     * checked before use.
     */
    FavMovieSeriesCatFragment favoritesFragment;
    /**
     * Rebuilt on every tap by clearing it and reloading it. It holds only ids of locked categories
     * that are not present in LockSinglton.
     */
    private ArrayList<String> lockedCategoryIds = new ArrayList<>();
    /**
     * Filled when the dialog opens. An empty list switches validation to the built-in default
     * password.
     */
    ArrayList<PasswordModel> passwordList;
    /**
     * These point at the views of the most recently opened password dialog; each call to
     * showPasswordDialog overwrites them.
     */
    Button closeButton, submitButton;
    PopupWindow popup;
    int selectedIndex = 0;

    TextView defaultPasswordText;

    /**
     * Favorite store opened once per adapter. It is queried on every bind to decide whether the
     * heart shows, and written to from the long-press menu.
     */
    private SeriesFavoriteDb favoritesStore;

    public SeriesAdapter2(ArrayList<SeriesDataModelClass> seriesList, Context context, FavMovieSeriesCatFragment favoritesFragment) {
        this.seriesList = seriesList;
        this.context = context;
        this.favoritesFragment = favoritesFragment;
        this.favoritesStore = new SeriesFavoriteDb(context);
    }

    @Override
    public SeriesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.custom_movie_sub_category_fragment, parent, false);
        return new SeriesViewHolder(itemView);
    }


    // Collects the locked category ids, minus those already unlocked in LockSinglton
    private ArrayList<String> loadLockedCategoryIds() {
        PasswordDatabase databaseHelper = new PasswordDatabase(context);

        // When the lookup yields null, nothing is added and the field is returned as it already
        // was.
        ArrayList<PasswordStatusModel> passwords = databaseHelper.getPasswordStatuses(AppSettings.getUserId(context));

        if (passwords != null) {
            Log.e("hlo","n4");
            for (PasswordStatusModel p : passwords) {
                // An entry counts as locked when its getExpirationDate value is the string "1".
                // Its getStatus value is then taken as the category id.
                if (p.getExpirationDate().equals("1")) {
                    lockedCategoryIds.add(p.getStatus());
                }
            }
            lockedCategoryIds.removeAll(LockSinglton.getInstance().getItems());

        }

        // This returns the lockedCategoryIds field itself and only ever appends to it, so callers must
        // clear it first or ids pile up across taps.
        return lockedCategoryIds;
    }


    /**
     * Linear, exact and case-sensitive match. An empty list yields false.
     */
    private Boolean containsString(String target, ArrayList<String> strings) {
        for (String item : strings) {
            if (item.equals(target)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Opens the parental password dialog for the series at position. A correct password unlocks
     * that series' category and opens its details. A wrong one shows an error toast and closes the
     * dialog.
     */
    private void showPasswordDialog(final int position) {

        androidx.appcompat.app.AppCompatDialog dialog = AppUtils.createBillPeriodDialog(context);
        submitButton = dialog.findViewById(R.id.bt_submit);
        closeButton = dialog.findViewById(R.id.bt_close);
        defaultPasswordText = dialog.findViewById(R.id.tv_default_password);
        final EditText passwordEditText = dialog.findViewById(R.id.et_password);
        dialog.show();
        // Attaches the AppUtils focus-change listener to each button the dialog layout provides.
        if (submitButton != null) {
            submitButton.setOnFocusChangeListener(new AppUtils.ButtonFocusListener(submitButton));
        }
        if (closeButton != null) {
            closeButton.setOnFocusChangeListener(new AppUtils.ButtonFocusListener(closeButton));
        }
        PasswordDatabase db = new PasswordDatabase(context);
        // Loaded once when the dialog opens and used only to choose between stored and default
        // checking. checkPassword reloads the entries itself.
        passwordList = db.getPasswords(AppSettings.getUserId(context));
        defaultPasswordText.setVisibility(View.GONE);
        // Single-element array, so the anonymous listener's methods can overwrite the entered text
        // from inside.
        final String[] enteredString = new String[1];
        passwordEditText.requestFocus();
        // Read right after the dialog opens, before any typing. isPasswordValid receives it but
        // reads the text field again itself.
        final String input = passwordEditText.getText().toString();

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }

        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Validation runs only for non-empty input. An empty field only shows a toast and
                // keeps the dialog open.
                if (isInputNotEmpty()) {
                    handleResult(isPasswordValid(input));
                }
            }

            private void handleResult(boolean validated) {
                if (validated) {
                    dialog.dismiss();
                    AccountPrefs.getUsername(context);
                    // Recording the category here is what makes loadLockedCategoryIds drop it, so
                    // further taps in this category skip the dialog.
                    LockSinglton.getInstance().addItem(seriesList.get(position).getCategoryId());
                    int vodid = seriesList.get(position).getSeriesId();
                    String vodname = seriesList.get(position).getName();
                    // Carries the same extras, under the same keys, as the direct-open path in
                    // onBindViewHolder.
                    Intent intent = new Intent(context, NewSeriesDetailActivity.class);
                    intent.putExtra("series_id", vodid);
                    intent.putExtra("seriesname", vodname);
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
                    if (context != null)
                        Toast.makeText(context,
                                context.getResources().getString(R.string.parental_invalid_password),
                                Toast.LENGTH_LONG).show();
                    dialog.dismiss();
                }
            }

            private boolean isPasswordValid(String password) {
                enteredString[0] = String.valueOf(passwordEditText.getText());
                // With at least one stored entry, the input must match the stored value for the
                // current username. With none, only the built-in default is accepted.
                if (passwordList.size() > 0) {
                    if (checkPassword(AccountPrefs.getUsername(context), enteredString[0], AppSettings.getUserId(context))) {
                        return true;
                    } else {
                        return false;
                    }
                } else {
                    // Default password when none has been stored
                    if (enteredString[0].equals("1111")) {
                        return true;
                    } else {
                        return false;
                    }
                }
            }

            private boolean isInputNotEmpty() {
                enteredString[0] = String.valueOf(passwordEditText.getText());
                // Empty text shows the enter-password toast and returns false. Any other text
                // returns true.
                if (enteredString != null && enteredString[0].equals("")) {
                    Toast.makeText(context,
                            context.getResources().getString(R.string.enter_password_error),
                            Toast.LENGTH_LONG).show();
                    return false;
                }
                if (enteredString != null && !enteredString[0].equals("")) {
                    return true;
                }
                return false;
            }

            // Scans the user's entries for ones whose getPassword equals the username and whose
            // getMessage is non-empty, and takes that message as the stored password. If several
            // match, the last one wins. The userid argument is not read; the entries are fetched
            // again for AppSettings' user id.
            private boolean checkPassword(String username, String password, int userid) {
                boolean matchFound = false;
                String storedPassword = "";
                ArrayList<PasswordModel> passwords = null;

                passwords = db.getPasswords(AppSettings.getUserId(context));

                if (passwords != null) {
                    for (PasswordModel p : passwords) {
                        if (p.getPassword().equals(username) && !p.getMessage().isEmpty()) {
                            storedPassword = p.getMessage();
                            matchFound = true;
                        }
                    }
                }


                // Returns true only when a match was found, the entered text is non-empty and it
                // equals the stored value exactly. Example: the stored message is "ab"; entering
                // "ab" gives true, while "AB" or an empty entry gives false.
                if (matchFound && password != null && !password.isEmpty() && !password.equals("") && !storedPassword.equals("")) {
                    if (storedPassword.equals(password)) {
                        return true;
                    } else {
                        return false;
                    }
                }

                return false;
            }
        });
    }


    /**
     * Caches the card's cover, title and favorite heart, and the outer layout that receives taps
     * and long presses.
     */
    class SeriesViewHolder extends RecyclerView.ViewHolder {
        private ImageView image, heartIcon;
        private TextView title;
        private LinearLayout outerLayout;

        SeriesViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_image);
            title = itemView.findViewById(R.id.tv_title);
            heartIcon = itemView.findViewById(R.id.iv_heart);
            outerLayout = itemView.findViewById(R.id.ll_outer);
        }

    }


    String pendingPassword;

    @Override
    public void onBindViewHolder(final SeriesViewHolder holder, final int position) {
        // A null name leaves the title blank.
        if (seriesList.get(position).getName() != null) {
            holder.title.setText(seriesList.get(position).getName());
        } else {
            holder.title.setText("");
        }
        // A null or empty cover URL shows the placeholder directly. Any other URL is loaded by
        // Picasso at 120 by 160, with the placeholder shown while loading and on error.
        if (seriesList.get(position).getCover() != null) {
            if (!seriesList.get(position).getCover().equalsIgnoreCase("")) {
                try {
                    Picasso.with(context)
                            .load(seriesList.get(position).getCover())
                            .resize(120, 160)
                            .placeholder(R.drawable.movie_placeholder)
                            .error(R.drawable.movie_placeholder)
                            .into(holder.image);
                } catch (Exception e) {
                    // Load setup failures are shown as a short toast with the exception text
                    // instead of escaping from the bind.
                    Toast.makeText(context, "" + e, Toast.LENGTH_SHORT).show();
                }

            } else {
                holder.image.setImageResource(R.drawable.movie_placeholder);
            }
        } else {
            holder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.movie_placeholder));
        }

        holder.outerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Category id of the tapped series, matched exactly against the locked ids.
                String pattern = seriesList.get(position).getCategoryId();
                // Cleared before reloading because loadLockedCategoryIds appends to this same list.
                lockedCategoryIds.clear();

                lockedCategoryIds = loadLockedCategoryIds();

                if (containsString(pattern, lockedCategoryIds)) {
                    showPasswordDialog(position);
                } else {
                    // Unlocked category: opens the details screen directly, with the series'
                    // fields as extras.
                    int vodid = seriesList.get(position).getSeriesId();
                    String vodname = seriesList.get(position).getName();
                    Intent intent = new Intent(context, NewSeriesDetailActivity.class);
                    intent.putExtra("series_id", vodid);
                    intent.putExtra("seriesname", vodname);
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
                }
            }
        });

        // Heart visibility is set one way or the other on every bind, so a recycled view never
        // keeps the previous row's state.
        if (favoritesStore.isFavorite(seriesList.get(holder.getAdapterPosition()).getSeriesId())) {
            holder.heartIcon.setVisibility(View.VISIBLE);
        } else {
            holder.heartIcon.setVisibility(View.GONE);
        }

        // Reads the row through holder.getAdapterPosition() at press time, so it follows the row's
        // current place after removals. Returning true consumes the long press, so a click does
        // not also fire.
        holder.outerLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showFavoriteMenu(holder, seriesList.get(holder.getAdapterPosition()).getSeriesId(),
                        seriesList.get(holder.getAdapterPosition()).getName(),
                        seriesList.get(holder.getAdapterPosition()).getCover(),
                        seriesList.get(holder.getAdapterPosition()).getPlot(),
                        seriesList.get(holder.getAdapterPosition()).getCast(),
                        seriesList.get(holder.getAdapterPosition()).getDirector(),
                        seriesList.get(holder.getAdapterPosition()).getGenre(),
                        seriesList.get(holder.getAdapterPosition()).getReleaseDate(),
                        seriesList.get(holder.getAdapterPosition()).getLastModified(),
                        seriesList.get(holder.getAdapterPosition()).getRating(),
                        seriesList.get(holder.getAdapterPosition()).getBackdropPath(),
                        seriesList.get(holder.getAdapterPosition()).getYoutubeTrailer(),
                        seriesList.get(holder.getAdapterPosition()).getCategoryId());
                return true;
            }
        });
    }

    private void showFavoriteMenu(SeriesViewHolder holder, int vodId, String vodName, String vodImage, String desc, String rating, String year, String releaseDate, String genre, String director, String backdrop, String youtube, String streamURL, String categoryId) {
        if (context != null) {
            // Anchored to the title view. With a null context the long press shows nothing.
            PopupMenu popup = new PopupMenu(context, holder.title);
            popup.inflate(R.menu.menu_option_playlist_fav);
            MenuItem item_fav;

            // Makes item 0 visible when the series is already a favorite, and item 1 when it is
            // not. The other items keep the visibility set in the menu resource.
            if (favoritesStore.isFavorite(vodId)) {
                item_fav = popup.getMenu().getItem(0);
            } else {
                item_fav = popup.getMenu().getItem(1);
            }
            item_fav.setVisible(true);

            PopupMenu.OnMenuItemClickListener menuItemClickListener = new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // Each handled item dismisses the popup afterwards, while unknown ids return
                    // false without dismissing. The listener returns false in every case.
                    switch (item.getItemId()) {
                        case R.id.add_to_playlist:
                            // Forwards the series fields to the shared playlist popup, tagged with
                            // the type "series".
                            AppUtils.showPlaylistPopup(context, vodId, vodName,
                                    "series", vodImage,
                                    "", desc, releaseDate, rating, year, backdrop,
                                    categoryId, genre, youtube, streamURL, -1);
                            break;
                        case R.id.favoirte:
                            addFavorite(vodId, vodName, vodImage, desc, rating, year, releaseDate, genre, director, backdrop, youtube, streamURL, categoryId);
                            break;
                        case R.id.unfavorite:
                            removeFavorite(vodId, holder.getAdapterPosition());
                            break;
                        default:
                            return false;
                    }
                    popup.dismiss();
                    return false;
                }

                private void addFavorite(int vodId, String vodName, String vodImage, String desc, String rating, String year, String releaseDate, String genre, String director, String backdrop, String youtube, String streamURL, String categoryId) {


                    // addSeries returns the inserted row id, and any value above zero counts as
                    // success. A failure hides the heart and shows an error toast.
                    long inserted_id = favoritesStore.addSeries(vodId, vodName, vodImage, desc, rating, year, releaseDate, genre, director, backdrop, youtube, streamURL, categoryId);
                    if (inserted_id > 0L) {
                        // Clears the cached series data after a successful insert.
                        SeriesDataCache.getInstance().setSeries(null);
                        holder.heartIcon.setVisibility(View.VISIBLE);
                        AppUtils.showToast(context, context.getResources().getString(R.string.add_to_fav));
                    } else {
                        holder.heartIcon.setVisibility(View.GONE);
                        AppUtils.showToast(context, context.getResources().getString(R.string.error_on_adding_fav));
                    }
                }

                void removeFavorite(int vodId, int position) {

                    // removeSeries returns a deleted-row count, and any value above zero counts as
                    // success.
                    int deleted_id = favoritesStore.removeSeries(vodId);
                    if (deleted_id > 0) {
                        AppUtils.showToast(context, context.getString(R.string.remove_from_fav));
                        holder.heartIcon.setVisibility(View.GONE);
                        // Uses holder.getAdapterPosition() as read when the menu item was clicked,
                        // then removes that row from the backing list before notifying.
                        seriesList.remove(position);
                        notifyDataSetChanged();
                        notifyItemRemoved(position);
                        SeriesDataCache.getInstance().setSeries(null);
                        // When the list becomes empty, the favorites fragment restarts its
                        // loading, provided one was supplied.
                        if (seriesList != null && seriesList.size() == 0) {
                            if (favoritesFragment != null) {
                                favoritesFragment.startLoading();
                            }
                        }
                    } else {
                        // Removal failed, so the heart stays visible and the row stays in the
                        // list.
                        AppUtils.showToast(context, context.getResources().getString(R.string.error_on_remove_tofav));
                        holder.heartIcon.setVisibility(View.VISIBLE);
                    }
                }


            };
            popup.setOnMenuItemClickListener(menuItemClickListener);
            popup.show();
        }
    }

    @Override
    public int getItemCount() {
        // Tracks the backing list's size, so rows removed through the favorite menu disappear from
        // the count.
        return seriesList.size();
    }
}
