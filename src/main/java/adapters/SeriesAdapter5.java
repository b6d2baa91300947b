/*
 * Shows series entries as grid cells with a title, a cover and a favorite heart, and handles taps
 * and long presses on each cell. A tap compares the item's category id with the ids gathered by
 * loadLockedCategoryIds. An unlocked series opens NewSeriesDetailActivity with the item's fields
 * as extras. A locked one goes through showPasswordDialog first, and its submit handler opens the
 * same activity when the password matches. A long press opens a popup that adds the series to
 * SeriesFavoriteDb, removes it, or passes it to the AppUtils playlist popup; lockedCategoryIds,
 * the dialog views and passwordList are fields shared across these calls.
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
import com.normenix.player.modelClass.LockSinglton;
import com.normenix.player.modelClass.PasswordModel;
import com.normenix.player.modelClass.PasswordStatusModel;
import com.normenix.player.modelClass.SeriesDataModelClass;

import java.util.ArrayList;

public class SeriesAdapter5 extends RecyclerView.Adapter<SeriesAdapter5.SeriesViewHolder> {
    /**
     * Each showPasswordDialog call sets these dialog views and the password list again, so they
     * always refer to the dialog shown most recently.
     */
    TextView defaultPasswordText;
    Button submitButton, closeButton;
    ArrayList<PasswordModel> passwordList;
    private ArrayList<SeriesDataModelClass> seriesList;
    int selectedPosition = 0;
    private Context context;
    private SeriesFavoriteDb favoritesManager;
    /**
     * Category ids that need the password before a series opens; loadLockedCategoryIds fills this
     * list and the tap handler reads it.
     */
    private ArrayList<String> lockedCategoryIds = new ArrayList<>();


    /**
     * The constructor stores the caller's list itself, not a copy, and opens one SeriesFavoriteDb
     * that both binding and the popup use for as long as the adapter lives.
     */
    public SeriesAdapter5(ArrayList<SeriesDataModelClass> seriesList, Context context) {
        this.seriesList = seriesList;
        this.context = context;
        this.favoritesManager = new SeriesFavoriteDb(context);
    }

    @Override
    public SeriesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false applies the cell's layout params but
        // leaves attaching the view to RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.custom_movie_sub_category_fragment, parent, false);
        return new SeriesViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SeriesViewHolder holder, int position) {

        // A null name sets empty text so that a recycled cell does not keep the title of an
        // earlier series.
        if (seriesList.get(position).getName() != null) {
            holder.titleView.setText(seriesList.get(position).getName());
        } else {
            holder.titleView.setText("");
        }
        // Covers fall into three cases: null and empty string both get the placeholder directly,
        // and any other value goes to Picasso, which scales it to 120 by 160 and shows the
        // placeholder while loading and on error.
        if (seriesList.get(position).getCover() != null) {
            if (!seriesList.get(position).getCover().equalsIgnoreCase("")) {
                try {
                    com.squareup.picasso.Picasso.with(context).load(seriesList.get(position).getCover()).resize(120, 160).placeholder(R.drawable.movie_placeholder).error(R.drawable.movie_placeholder).into(holder.imageView);
                } catch (Exception ex) {
                    // An exception thrown while building the request is shown as a short toast
                    // with its text instead of being rethrown.
                    Toast.makeText(context, "" + ex, Toast.LENGTH_SHORT).show();
                }
            } else {
                holder.imageView.setImageResource(R.drawable.movie_placeholder);
            }
        } else {

            holder.imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.movie_placeholder));
        }
        final SeriesViewHolder holders = holder;
        holder.outerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Positions are read from the holder when the click happens, not from the
                // bind-time position, so the listener acts on the item the cell holds at that
                // moment.
                int adapterPosition = holders.getAdapterPosition();
                String id = seriesList.get(holders.getAdapterPosition()).getCategoryId();
                // loadLockedCategoryIds appends into this same field and returns it, so clearing first
                // keeps ids from earlier taps from piling up.
                lockedCategoryIds.clear();
                lockedCategoryIds = loadLockedCategoryIds();

                // Locked categories ask for the parental password first
                if (containsString(id, lockedCategoryIds)) {
                    showPasswordDialog(holders.getAdapterPosition());
                } else {
                    // These extras use the same keys as in handlePasswordResult, so both paths
                    // open the detail screen with the same data.
                    int series_id = seriesList.get(adapterPosition).getSeriesId();
                    String name = seriesList.get(adapterPosition).getName();
                    Intent i = new Intent(context, NewSeriesDetailActivity.class);
                    i.putExtra("series_id", series_id);
                    i.putExtra("seriesname", name);
                    i.putExtra("seriesnum", seriesList.get(adapterPosition).getNum());
                    i.putExtra("plot", seriesList.get(adapterPosition).getPlot());
                    i.putExtra("genre", seriesList.get(adapterPosition).getGenre());
                    i.putExtra("cover", seriesList.get(adapterPosition).getCover());
                    i.putExtra("cast", seriesList.get(adapterPosition).getCast());
                    i.putExtra("director", seriesList.get(adapterPosition).getDirector());
                    i.putExtra("rating", seriesList.get(adapterPosition).getRating());
                    i.putExtra("release_date", seriesList.get(adapterPosition).getReleaseDate());
                    i.putExtra("catid", seriesList.get(adapterPosition).getCategoryId());
                    i.putExtra("back_drop", seriesList.get(adapterPosition).getBackdropPath());
                    i.putExtra("youtube_trailer", seriesList.get(adapterPosition).getYoutubeTrailer());
                    context.startActivity(i);
                }
            }
        });

        // Both branches set the heart's visibility, so a recycled cell never keeps a heart from
        // the series it showed before.
        if (favoritesManager.isFavorite(seriesList.get(holder.getAdapterPosition()).getSeriesId())) {
            holder.heartView.setVisibility(View.VISIBLE);
        } else {
            holder.heartView.setVisibility(View.GONE);

        }

        // Returning true consumes the long press, so the click listener does not also fire and
        // open the series.
        holder.outerLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // The episode run time goes into the parameter named num, and addToFavorites
                // passes it on as episodeRunTime.
                showFavoritePopup(holder,
                        seriesList.get(holder.getAdapterPosition()).getSeriesId(),
                        seriesList.get(holder.getAdapterPosition()).getName(),
                        seriesList.get(holder.getAdapterPosition()).getCover(),
                        seriesList.get(holder.getAdapterPosition()).getPlot(),
                        seriesList.get(holder.getAdapterPosition()).getCast(),
                        seriesList.get(holder.getAdapterPosition()).getDirector(),
                        seriesList.get(holder.getAdapterPosition()).getGenre(),
                        seriesList.get(holder.getAdapterPosition()).getReleaseDate(),
                        seriesList.get(holder.getAdapterPosition()).getEpisodeRunTime(),
                        seriesList.get(holder.getAdapterPosition()).getRating(),
                        seriesList.get(holder.getAdapterPosition()).getBackdropPath(),
                        seriesList.get(holder.getAdapterPosition()).getYoutubeTrailer(),
                        seriesList.get(holder.getAdapterPosition()).getCategoryId());
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return seriesList.size();
    }

    /**
     * Anchors a menu on the cell's title and acts on the values captured when the long press
     * happened; the holder is kept so the heart can be updated after a choice.
     */
    private void showFavoritePopup(SeriesViewHolder holders,
                                   int series_id,
                                   String name,
                                   String cover,
                                   String plot,
                                   String cast,
                                   String director,
                                   String genre,
                                   String release_date,
                                   String num,
                                   String rating,
                                   String backdrop_path,
                                   String youtube_trailer,
                                   String cat_id) {

        // With a null context no menu appears, and the long press has no further effect.
        if (context != null) {
            androidx.appcompat.widget.PopupMenu popupMenu = new androidx.appcompat.widget.PopupMenu(context, holders.titleView);

            popupMenu.inflate(R.menu.menu_option_playlist_fav);

            // Show either the "unfavorite" or the "favorite" entry
            if (favoritesManager.isFavorite(series_id)) {
                // Menu index 0 is shown for a series already in favorites and index 1 otherwise;
                // every other item keeps the visibility set in the menu resource.
                popupMenu.getMenu().getItem(0).setVisible(true);

            } else {
                popupMenu.getMenu().getItem(1).setVisible(true);
            }


            androidx.appcompat.widget.PopupMenu.OnMenuItemClickListener popupListener = new androidx.appcompat.widget.PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {

                    // Each branch works on the values captured when the popup opened, not on
                    // values read again from the list.
                    switch (item.getItemId()) {
                        case R.id.favoirte:
                            addToFavorites(series_id, name, cover, plot, cast, director, genre, release_date, num, rating, backdrop_path, youtube_trailer, cat_id);
                            break;

                        case R.id.unfavorite:
                            // The position is read from the holder at the moment of the menu
                            // choice.
                            removeFromFavorites(series_id, holders.getAdapterPosition());
                            break;
                        case R.id.add_to_playlist:
                            // Every series passes the same empty string and -1 in these two slots.
                            AppUtils.showPlaylistPopup(context, series_id, name, "series", cover, "", plot, genre, cast, director, rating, cat_id, release_date, backdrop_path, youtube_trailer, -1);
                            break;

                    }
                    // The menu is dismissed whichever item was picked, and the listener reports
                    // the click as not consumed.
                    popupMenu.dismiss();
                    return false;
                }

                // A positive result from addSeries counts as success; anything else shows the
                // error toast and keeps the heart hidden.
                private void addToFavorites(int series_id, String name, String cover, String plot, String cast, String director, String genre, String releaseDate, String episodeRunTime, String rating, String backdrop_path, String youtube_trailer, String cat_id) {
                    // For example, a returned value of 5 takes the success branch, while 0 or -1
                    // takes the error branch.
                    long check = favoritesManager.addSeries(series_id, name, cover, plot, cast, director, genre, releaseDate, episodeRunTime, rating, backdrop_path, youtube_trailer, cat_id);

                    if (check > 0) {
                        // The shared series cache is reset only after a successful write, so a
                        // failed add leaves it as it was.
                        SeriesDataCache.getInstance().setSeries(null);
                        holders.heartView.setVisibility(View.VISIBLE);
                        AppUtils.showToast(context, context.getResources().getString(R.string.add_to_fav));
                    } else {


                        AppUtils.showToast(context, context.getResources().getString(R.string.error_on_adding_fav));
                        holders.heartView.setVisibility(View.GONE);
                    }

                }

                // A positive count from removeSeries counts as removed, after which the cached
                // series list is cleared; on failure the heart stays visible.
                void removeFromFavorites(int series_id, int position) {
                    // removeSeries returns a count; for example 1 means one row was removed, and 0
                    // takes the error branch.
                    int check = favoritesManager.removeSeries(series_id);

                    if (check > 0) {
                        AppUtils.showToast(context, context.getString(R.string.remove_from_fav));
                        holders.heartView.setVisibility(View.GONE);
                        notifyDataSetChanged();
                        notifyItemRemoved(position);
                        SeriesDataCache.getInstance().setSeries(null);
                    } else {

                        AppUtils.showToast(context, context.getResources().getString(R.string.error_on_remove_tofav));

                        holders.heartView.setVisibility(View.VISIBLE);
                    }
                }
            };
            popupMenu.setOnMenuItemClickListener(popupListener);

            popupMenu.show();
        }
    }


    /**
     * Looks up the four child views once for each inflated cell, so binding does not repeat
     * findViewById.
     */
    class SeriesViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageView, heartView;
        private TextView titleView;
        private LinearLayout outerLayout;

        SeriesViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_image);
            titleView = itemView.findViewById(R.id.tv_title);
            heartView = itemView.findViewById(R.id.iv_heart);
            outerLayout = itemView.findViewById(R.id.ll_outer);

        }
    }

    /**
     * Reads the current user's password status rows and adds the status value of each row whose
     * expiration date field equals "1". For example, rows with fields "1", "0", "1" and statuses
     * A, B, C add A and C. Ids also held in LockSinglton's items are then dropped; removeAll
     * removes every copy of such an id. If the database returns null, the field is returned
     * without change.
     */
    private ArrayList<String> loadLockedCategoryIds() {
        PasswordDatabase passwordDatabase = new PasswordDatabase(context);
        ArrayList<PasswordStatusModel> passwordStatuses = passwordDatabase.getPasswordStatuses(AppSettings.getUserId(context));


        if (passwordStatuses != null) {
            Log.e("hlo", "n4");
            for (PasswordStatusModel passwordStatusModel : passwordStatuses) {
                if (passwordStatusModel.getExpirationDate().equals("1")) {
                    lockedCategoryIds.add(passwordStatusModel.getStatus());
                }

            }
            // Remove items obtained from LockSinglton instance
            lockedCategoryIds.removeAll(LockSinglton.getInstance().getItems());
        }
        return lockedCategoryIds;
    }

    /**
     * Returns true on the first entry that equals target exactly, with case counting; an empty
     * list gives false.
     */
    private Boolean containsString(String target, ArrayList<String> stringList) {
        for (String str : stringList) {
            if (str.equals(target)) {
                return true; // Found a match
            }
        }
        return false; // No match found
    }

    /**
     * Builds the bottom sheet from AppUtils.createBillPeriodDialog, wires its close and submit
     * buttons, and loads the user's stored passwords. The position passed in is the adapter
     * position captured at tap time, and the detail intent is built from it later.
     */
    private void showPasswordDialog(int position) {
        final com.google.android.material.bottomsheet.BottomSheetDialog dialog = AppUtils.createBillPeriodDialog(context);
        submitButton = dialog.findViewById(R.id.bt_submit);

        closeButton = dialog.findViewById(R.id.bt_close);

        defaultPasswordText = dialog.findViewById(R.id.tv_default_password);
        EditText passwordInput = dialog.findViewById(R.id.et_password);

        // The dialog is shown before its listeners are set, and focus listeners are attached only
        // to buttons that were found.
        dialog.show();
        if (submitButton != null) {
            submitButton.setOnFocusChangeListener(new AppUtils.ButtonFocusListener(submitButton));

        }
        if (closeButton != null) {
            closeButton.setOnFocusChangeListener(new AppUtils.ButtonFocusListener(closeButton));
        }

        final PasswordDatabase passwordDatabase = new PasswordDatabase(context);
        // The size of passwordList decides which rule applies on submit: any stored entry means a
        // per-user match, and an empty list means the fixed default.
        passwordList = passwordDatabase.getPasswords(AppSettings.getUserId(context));

        defaultPasswordText.setVisibility(View.GONE);

        // A one-element array lets the anonymous listener and its helper methods write the entered
        // text, which they could not do with a captured local.
        final String[] passwordHolder = new String[1];
        passwordInput.requestFocus();
        String typedText = passwordInput.getText().toString();
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Validation runs first, so an empty box only shows the toast and leaves the
                // dialog open for another try.
                if (validatePasswordInput()) {
                    boolean check = isPasswordValid(typedText);
                    handlePasswordResult(check);
                }
            }


            private boolean validatePasswordInput() {
                passwordHolder[0] = String.valueOf(passwordInput.getText());
                // An empty box returns false after a long toast; any other text passes, even
                // whitespace alone.
                if (passwordHolder != null && passwordHolder[0].equals("")) {
                    Toast.makeText(context, context.getResources().getString(R.string.enter_password_error), Toast.LENGTH_LONG).show();
                    return false;
                }
                return passwordHolder != null && !passwordHolder[0].equals("");
            }

            // Reads the box's current text itself, so the match uses what is typed at submit time
            // rather than the argument it receives.
            private boolean isPasswordValid(String typedText) {
                passwordHolder[0] = String.valueOf(passwordInput.getText());
                // For example, with one stored entry the default text is accepted only if it
                // equals that user's stored value; with no entries only the default is accepted.
                if (passwordList.size() > 0) {
                    if (checkPasswordMatch(AccountPrefs.getUsername(context), passwordHolder[0], AppSettings.getUserId(context))) {
                        return true;
                    }

                    return false;
                } else {
                    // No stored password yet: the default one applies
                    if (passwordHolder[0].equals(("1111"))) {
                        return true;
                    }

                    return false;
                }

            }

            // On a match the dialog closes and the detail screen opens with the same extras as an
            // unlocked tap. On a mismatch the dialog closes after the toast, so the user must tap
            // the series again to retry.
            private void handlePasswordResult(boolean matched) {
                if (matched) {
                    dialog.dismiss();
                    AccountPrefs.getUsername(context);
                    int series_id = seriesList.get(position).getSeriesId();
                    String name = seriesList.get(position).getName();
                    Intent i = new Intent(context, NewSeriesDetailActivity.class);
                    i.putExtra("series_id", series_id);
                    i.putExtra("seriesname", name);
                    i.putExtra("seriesnum", seriesList.get(position).getNum());
                    i.putExtra("plot", seriesList.get(position).getPlot());
                    i.putExtra("genre", seriesList.get(position).getGenre());
                    i.putExtra("cover", seriesList.get(position).getCover());
                    i.putExtra("cast", seriesList.get(position).getCast());
                    i.putExtra("director", seriesList.get(position).getDirector());
                    i.putExtra("rating", seriesList.get(position).getRating());
                    i.putExtra("release_date", seriesList.get(position).getReleaseDate());
                    i.putExtra("catid", seriesList.get(position).getCategoryId());
                    i.putExtra("back_drop", seriesList.get(position).getBackdropPath());
                    i.putExtra("youtube_trailer", seriesList.get(position).getYoutubeTrailer());
                    context.startActivity(i);
                } else {
                    if (context != null) {
                        Toast.makeText(context, context.getResources().getString(R.string.parental_invalid_password), Toast.LENGTH_LONG).show();
                    }
                    dialog.dismiss();

                }
            }

            // Loads the passwords again instead of using passwordList, and keeps the message of
            // the last entry whose password field equals the given username and whose message is
            // not empty. For example, entries (u1, 42) and (u1, 77) leave 77 as the value the
            // typed text must equal.
            private boolean checkPasswordMatch(String username, String typedText, int user_id) {
                ArrayList<PasswordModel> passwords = passwordDatabase.getPasswords(AppSettings.getUserId(context));
                String password = "";
                boolean found = false;
                if (passwords != null) {
                    for (PasswordModel passwordModel : passwords) {
                        if (passwordModel.getPassword().equals(username)) {
                            if (!passwordModel.getMessage().isEmpty()) {
                                password = passwordModel.getMessage();
                                found = true;
                            }
                        }
                    }
                }

                // A match needs an entry to have been found, non-empty typed text, a non-empty
                // stored value and exact equality, so blank input never matches.
                return found && typedText != null && !typedText.isEmpty() && !typedText.equals("") && !password.equals("") && password.equals(typedText);
            }
        });
    }

}
