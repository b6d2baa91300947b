/*
 * Shows series entries as cards and guards each tap with a parental-lock check before opening
 * NewSeriesDetailActivity with the series fields as intent extras. A tap reads the locked category
 * ids from PasswordDatabase and drops those already unlocked in LockSinglton. It then either opens
 * the detail screen directly or asks for a password in a bottom sheet; a correct password adds the
 * category to LockSinglton so later taps in it pass. A long press opens a popup to add or remove
 * the series in SeriesFavoriteDb, and filter narrows the shown list on a background thread before
 * swapping it in on the UI thread.
 */
package adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.normenix.player.R;
import com.normenix.player.utils.signletonclassess.AnimationView;
import com.normenix.player.activities.FavSeriesSubCatActivity;
import com.normenix.player.activities.NewSeriesDetailActivity;
import com.normenix.player.modelClass.LockSinglton;
import com.normenix.player.modelClass.PasswordModel;
import com.normenix.player.modelClass.PasswordStatusModel;
import com.normenix.player.modelClass.SeriesDataModelClass;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.data.MovieDataCache;
import app.data.SeriesDataCache;
import app.database.AccountPrefs;
import app.database.AppSettings;
import app.database.PasswordDatabase;
import app.database.SeriesDatabase;
import app.database.SeriesFavoriteDb;
import app.iptv.loader.AppUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class SeriesSubCatAdapter extends RecyclerView.Adapter<SeriesSubCatAdapter.SeriesViewHolder> {
    /**
     * The dialog views and the stored password list are replaced each time showPasswordDialog
     * runs.
     */
    TextView defaultPasswordText;
    ArrayList<PasswordModel> passwordList;
    String currentPassword;
    Button submitButton;
    Button closeButton;
    /**
     * This is the query currently displayed. filter reads it under the adapter's lock to decide
     * whether a new query only narrows the current results. It starts empty, and every query
     * starts with the empty string, so the first search narrows seriesList, which at that point is
     * originalList.
     */
    String searchText = "";
    int queryLength;
    int previousQueryLength;
    /**
     * Rows are bound from this list. It starts as the same object as originalList and is swapped
     * for filter results on the UI thread.
     */
    private ArrayList<SeriesDataModelClass> seriesList;
    private Context context;
    private SeriesDatabase prefsStore;
    private SeriesFavoriteDb favouriteStore;
    /**
     * The unfiltered list; an empty query restores it.
     */
    private ArrayList<SeriesDataModelClass> originalList;
    private ArrayList<SeriesDataModelClass> filteredList;
    /**
     * Only the three-argument constructor sets this. Removing a favourite calls its loadSeries, so
     * that path needs an adapter built with an activity.
     */
    private FavSeriesSubCatActivity activity;
    /**
     * Rebuilt from collectLockedIds on each card tap.
     */
    ArrayList<String> lockedIds = new ArrayList<>();

    public SeriesSubCatAdapter(ArrayList<SeriesDataModelClass> list, Context context) {
        this.seriesList = list;
        this.context = context;
        this.originalList = list;
        prefsStore = new SeriesDatabase(context);
        favouriteStore = new SeriesFavoriteDb(context);
    }

    public SeriesSubCatAdapter(ArrayList<SeriesDataModelClass> list, Context context, FavSeriesSubCatActivity activity) {
        this.seriesList = list;
        this.context = context;
        this.originalList = list;
        prefsStore = new SeriesDatabase(context);
        this.activity = activity;
        favouriteStore = new SeriesFavoriteDb(context);
    }

    /**
     * Returns the getStatus values of the current user's password-status rows whose
     * getExpirationDate equals "1", minus every value already in LockSinglton. A null result from
     * the database gives an empty list. For example, rows with statuses "12" and "40" both marked
     * "1", with "40" unlocked earlier, yield ["12"].
     */
    private ArrayList<String> collectLockedIds() {
        ArrayList<String> filterData = new ArrayList<>();
        PasswordDatabase databaseHandler = new PasswordDatabase(context);
        ArrayList<PasswordStatusModel> passwordStatus = databaseHandler.getPasswordStatuses(AppSettings.getUserId(context));
        if (passwordStatus != null) {
            Log.e("hlo", "n4");
            for (PasswordStatusModel passwordStatusModel : passwordStatus) {
                if (passwordStatusModel.getExpirationDate().equals("1")) {
                    filterData.add(passwordStatusModel.getStatus());
                }
            }
            // Categories unlocked by a correct password stay open for as long as LockSinglton
            // holds them.
            filterData.removeAll(LockSinglton.getInstance().getItems());
        }

        return filterData;
    }

    /**
     * Uses a plain equals match against each entry; a null value returns false.
     */
    private Boolean containsString(String value, ArrayList<String> list) {
        for (String s : list) {
            if (s.equals(value)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds the bottom sheet from AppUtils.createBillPeriodDialog and wires its buttons. position
     * is the adapter position of the tapped row, used after a correct password to read the series
     * to open.
     */
    private void showPasswordDialog(int position) {
        BottomSheetDialog passDialog = AppUtils.createBillPeriodDialog(context);
        submitButton = passDialog.findViewById(R.id.bt_submit);
        closeButton = passDialog.findViewById(R.id.bt_close);
        defaultPasswordText = passDialog.findViewById(R.id.tv_default_password);
        EditText passwordEdit = passDialog.findViewById(R.id.et_password);
        passDialog.show();

        if (submitButton != null)
            submitButton.setOnFocusChangeListener(new AppUtils.ButtonFocusListener(submitButton));
        if (closeButton != null)
            closeButton.setOnFocusChangeListener(new AppUtils.ButtonFocusListener(closeButton));


        // Whether this list is empty decides in checkPassword which password is required.
        PasswordDatabase databaseHandler = new PasswordDatabase(context);
        passwordList = databaseHandler.getPasswords(AppSettings.getUserId(context));
        defaultPasswordText.setVisibility(View.GONE);

        // A one-element array lets the anonymous listener below overwrite the typed text it holds.
        final String[] pass = {""};
        passwordEdit.requestFocus();
        String enteredPassword = passwordEdit.getText().toString();
        closeButton.setOnClickListener(view -> passDialog.dismiss());

        // Submit first rejects empty input with a toast and keeps the sheet open. It then checks
        // the password and either opens the series, or shows an error and dismisses the sheet.
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validateInput()) {
                    boolean isPasswordCorrect = checkPassword(enteredPassword);
                    handlePasswordResult(isPasswordCorrect);
                }
            }

            // Rereads the field at submit time; empty input returns false after the toast.
            private boolean validateInput() {
                pass[0] = String.valueOf(passwordEdit.getText());
                if (pass != null && pass[0].equals("")) {
                    Toast.makeText(context, context.getResources().getString(R.string.enter_password_error), Toast.LENGTH_LONG).show();
                    return false;
                }
                return pass != null && !pass[0].equals("");
            }

            // Reads the field's current text into pass[0]. With at least one stored password, the
            // entry is checked against the account's record through matchesStoredPassword.
            private boolean checkPassword(String enteredPassword) {
                pass[0] = String.valueOf(passwordEdit.getText());
                if (passwordList.size() > 0) {
                    boolean isPasswordCorrect = matchesStoredPassword(AccountPrefs.getUsername(context), pass[0], AppSettings.getUserId(context));
                    return isPasswordCorrect;
                } else {
                    // No parental password stored yet: only the default one is accepted
                    if (pass[0].equals("1111")) {
                        return true;
                    } else {
                        return false;
                    }
                }
            }

            // On success the category id goes into LockSinglton before the detail screen starts,
            // so collectLockedIds leaves it out on the next tap. The extras use the same keys as
            // the unlocked path in onBindViewHolder.
            private void handlePasswordResult(boolean isPasswordCorrect) {
                if (isPasswordCorrect) {
                    passDialog.dismiss();
                    String username = AccountPrefs.getUsername(context);
                    LockSinglton.getInstance().addItem(seriesList.get(position).getCategoryId());
                    final int id = seriesList.get(position).getSeriesId();

                    final String seriesName = seriesList.get(position).getName();

                    final Intent seriesIntent = new Intent(context, NewSeriesDetailActivity.class);
                    seriesIntent.putExtra("series_id", id);
                    seriesIntent.putExtra("seriesname", seriesName);
                    seriesIntent.putExtra("plot", seriesList.get(position).getPlot());
                    seriesIntent.putExtra("genre", seriesList.get(position).getGenre());
                    seriesIntent.putExtra("cover", seriesList.get(position).getCover());
                    seriesIntent.putExtra("cast", seriesList.get(position).getCast());
                    seriesIntent.putExtra("director", seriesList.get(position).getDirector());
                    seriesIntent.putExtra("rating", seriesList.get(position).getRating());
                    seriesIntent.putExtra("release_date", seriesList.get(position).getReleaseDate());
                    seriesIntent.putExtra("catid", seriesList.get(position).getCategoryId());
                    seriesIntent.putExtra("youtube_trailer", seriesList.get(position).getYoutubeTrailer());
                    context.startActivity(seriesIntent);
                } else {
                    if (context != null)
                        Toast.makeText(context, context.getResources().getString(R.string.parental_invalid_password), Toast.LENGTH_LONG).show();
                    passDialog.dismiss();
                }
            }

            // Scans the user's rows for one whose getPassword value equals the account username
            // and whose getMessage is non-empty, and takes that message as the stored password; a
            // later matching row overrides an earlier one. The result is true only when such a row
            // exists and the typed text equals the stored text exactly. For example, username
            // "tv1" with a row ("tv1", "4321") accepts "4321" and rejects "432" or an empty entry.
            private boolean matchesStoredPassword(String enteredUsername, String enteredPassword, int userId) {
                boolean validUser = false;
                boolean validPassword = false;
                String storedPassword = "";
                ArrayList<PasswordModel> passwordList = databaseHandler.getPasswords(AppSettings.getUserId(context));
                if (passwordList != null) {
                    for (PasswordModel l : passwordList) {
                        if (l.getPassword().equals(enteredUsername)) {
                            if (!l.getMessage().isEmpty()) {
                                validUser = true;
                                storedPassword = l.getMessage();
                            }
                        }
                    }
                }

                if (validUser) {
                    if (enteredPassword != null && !enteredPassword.isEmpty()) {
                        if (!enteredPassword.equals("")) {
                            if (!storedPassword.equals("")) {
                                if (storedPassword.equals(enteredPassword)) {
                                    validPassword = true;
                                } else
                                    validPassword = false;
                            }
                        } else
                            validPassword = false;
                    } else
                        validPassword = false;
                } else {
                    validPassword = false;
                }

                return validUser && validPassword;
            }
        });
    }

    /**
     * Shows a popup anchored on the title with one of the first two menu items made visible: index
     * 0 when the series is already a favourite, index 1 otherwise. The series fields are passed in
     * so that adding can store a full record.
     */
    private void showFavMenu(final SeriesViewHolder holder, final int sereiesId, final String name, final String cover, final String plot, final String cast, final String director, final String genre, final String releasedate, final String lastModified, final String rating, final String backdrop, final String youtube, final String categoryId) {
        if (context != null) {
            PopupMenu popup = new PopupMenu(context, holder.titleView);
            popup.inflate(R.menu.menu_option_playlist_fav);
            MenuItem itemFav = favouriteStore.isFavorite(sereiesId) ? popup.getMenu().getItem(0) : popup.getMenu().getItem(1);
            itemFav.setVisible(true);
            PopupMenu.OnMenuItemClickListener menuItemClickListener = new PopupMenu.OnMenuItemClickListener() {
                private void addToFavourites(int sereiesId, String name, String cover, String plot, String cast, String director, String genre, String releasedate, String lastModified, String rating, String backdrop, String youtube, String categoryId) {
                    // A positive result from addSeries counts as success: the heart is shown and
                    // the SeriesDataCache series are cleared to null. Otherwise the heart is
                    // hidden and an error toast appears.
                    if (favouriteStore.addSeries(sereiesId, name, cover, plot, cast, director, genre, releasedate, lastModified, rating, backdrop, youtube, categoryId) > 0) {
                        SeriesDataCache.getInstance().setSeries(null);
                        holder.favIcon.setVisibility(View.VISIBLE);
                        AppUtils.showToast(context, context.getResources().getString(R.string.add_to_fav));
                    } else {
                        holder.favIcon.setVisibility(View.GONE);
                        AppUtils.showToast(context, context.getResources().getString(R.string.error_on_adding_fav));
                    }
                }

                // A positive removeSeries result hides the heart, clears SeriesDataCache and asks
                // the activity to reload its series; otherwise the heart stays visible.
                void removeFromFavourites(final int sereiesId) {
                    final int subId = sereiesId;
                    if (favouriteStore.removeSeries(subId) > 0) {
                        AppUtils.showToast(context, context.getString(R.string.remove_from_fav));
                        holder.favIcon.setVisibility(View.GONE);
                        SeriesDataCache.getInstance().setSeries(null);
                        activity.loadSeries();
                    } else {
                        AppUtils.showToast(context, context.getResources().getString(R.string.error_on_remove_tofav));
                        holder.favIcon.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    switch (item.getItemId()) {
                        case R.id.favoirte:
                            addToFavourites(sereiesId, name, cover, plot, cast, director, genre, releasedate, lastModified, rating, backdrop, youtube, categoryId);
                            break;
                        case R.id.unfavorite:
                            removeFromFavourites(sereiesId);
                            break;
                        // The playlist option only shows a toast.
                        case R.id.add_to_playlist:
                            Toast.makeText(context, "Comming soon", Toast.LENGTH_SHORT).show();
                            break;
                        default:
                            return false;
                    }
                    // Handled items dismiss the popup; unknown ids return false before reaching
                    // this line.
                    popup.dismiss();
                    return false;
                }
            };
            popup.setOnMenuItemClickListener(menuItemClickListener);
            popup.show();
        }
    }

    /**
     * Runs the match on a new thread per call and applies the result on the UI thread, so context
     * must be an Activity. Matching is a case-insensitive substring test on the series name, and
     * entries with a null name never match. The empty-view layout is shown when the applied list
     * has no rows.
     */
    public void filter(final String query,final LinearLayout emptyView) {
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<SeriesDataModelClass> matches = new ArrayList<>();
                queryLength = query.length();
                if (matches != null)
                    matches.clear();

                if (TextUtils.isEmpty(query)) {
                    matches.addAll(originalList);
                } else {
                    ArrayList<SeriesDataModelClass> source;
                    String previousQuery;
                    // seriesList and searchText are read together under the adapter's lock because
                    // the UI-thread block below writes both under the same lock.
                    synchronized (SeriesSubCatAdapter.this) {
                        source = seriesList;
                        previousQuery = searchText;
                    }

                    // Search the full list again when nothing is left or the query does not extend the last one
                    if ((source != null && source.size() == 0) || !query.toLowerCase().startsWith(previousQuery.toLowerCase())) {
                        source = originalList;
                    }

                    if (source != null) {
                        for (SeriesDataModelClass series : source) {
                            if (series.getName() != null && series.getName().toLowerCase().contains(query.toLowerCase())) {
                                matches.add(series);
                            }
                        }
                    }
                }

                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // An empty query restores originalList; any other query shows its matches,
                        // even when there are none. searchText is updated in the same locked
                        // block, so the next call sees the list and the query that produced it
                        // together.
                        synchronized (SeriesSubCatAdapter.this) {
                            if (TextUtils.isEmpty(query)) {
                                seriesList = originalList;
                            } else {
                                filteredList = matches;
                                if (filteredList.isEmpty() || !filteredList.isEmpty()) {
                                    seriesList = filteredList;
                                }
                            }
                            searchText = query;
                        }

                        // The empty view is visible exactly when the shown list has no rows.
                        emptyView.setVisibility(seriesList != null && seriesList.size() == 0 ? View.VISIBLE : View.GONE);

                        // Only recorded here. The next call compares against searchText, set above
                        // to the query that was last displayed.
                        previousQueryLength = query.length();

                        // A full refresh is used because the whole list object may have been
                        // replaced.
                        SeriesSubCatAdapter.this.notifyDataSetChanged();
                    }
                });
            }
        });

        t.start();
    }

    /**
     * Sets the title, cover and heart for the row, and installs tap and long-press listeners that
     * look the row up through getAdapterPosition when the event fires.
     */
    @Override
    public void onBindViewHolder(final SeriesViewHolder holder, final int position) {
        // A null name shows an empty title, so a recycled card never keeps the previous text.
        if (seriesList.get(position).getName() != null)
            holder.titleView.setText(seriesList.get(position).getName());
        else
            holder.titleView.setText("");

        // A null or empty cover URL uses the placeholder. Otherwise Picasso loads it resized to
        // 120 by 160, and only exceptions thrown while starting the load are shown as a toast.
        if (seriesList.get(position).getCover() != null && !seriesList.get(position).getCover().equalsIgnoreCase("")) {
            try {
                Picasso.with(context).load(seriesList.get(position).getCover()).resize(120, 160)
                        .placeholder(R.drawable.movie_placeholder)
                        .error(R.drawable.movie_placeholder)
                        .into(holder.imageView);
            } catch (Exception e) {
                Toast.makeText(context, "" + e, Toast.LENGTH_SHORT).show();
            }
        } else {
            holder.imageView.setImageResource(R.drawable.movie_placeholder);
        }


        holder.cardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // The lock check uses the category id of the row at tap time. lockedIds is
              // recomputed on each tap, so a password entered earlier or a change in the database
              // takes effect immediately.
              String id=seriesList.get(holder.getAdapterPosition()).getCategoryId();
                lockedIds.clear();
                lockedIds = collectLockedIds();
                Boolean contains = containsString(id, lockedIds);
                if (contains) {
                    showPasswordDialog(holder.getAdapterPosition());
                } else {
                    // Unlocked categories open the detail screen directly with the same extras as
                    // after a correct password.
                    final int seriesId = seriesList.get(holder.getAdapterPosition()).getSeriesId();
                    final String seriesName = seriesList.get(holder.getAdapterPosition()).getName();
                    final Intent seriesIntent = new Intent(context, NewSeriesDetailActivity.class);
                    seriesIntent.putExtra("series_id", seriesId);
                    seriesIntent.putExtra("seriesname", seriesName);
                    seriesIntent.putExtra("plot", seriesList.get(position).getPlot());
                    seriesIntent.putExtra("genre", seriesList.get(position).getGenre());
                    seriesIntent.putExtra("cover", seriesList.get(position).getCover());
                    seriesIntent.putExtra("cast", seriesList.get(position).getCast());
                    seriesIntent.putExtra("director", seriesList.get(position).getDirector());
                    seriesIntent.putExtra("rating", seriesList.get(position).getRating());
                    seriesIntent.putExtra("release_date", seriesList.get(position).getReleaseDate());
                    seriesIntent.putExtra("catid", seriesList.get(holder.getAdapterPosition()).getCategoryId());
                    seriesIntent.putExtra("youtube_trailer", seriesList.get(position).getYoutubeTrailer());
                    context.startActivity(seriesIntent);
                }
            }
        });

        // Returning true consumes the long press, so the tap listener does not also fire.
        holder.cardLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showFavMenu(holder, seriesList.get(holder.getAdapterPosition()).getSeriesId(),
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

        // The heart is set on every bind from SeriesFavoriteDb, since holders are reused across
        // rows.
        Boolean isFav = favouriteStore.isFavorite(seriesList.get(holder.getAdapterPosition()).getSeriesId());
        if (isFav) {
            holder.favIcon.setVisibility(View.VISIBLE);
        } else {
            holder.favIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public SeriesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the same card layout as the movie list.
        View v = LayoutInflater.from(context).inflate(R.layout.custom_movie_sub_category, parent, false);
        return new SeriesViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return seriesList.size();
    }

    /**
     * Finds the card views once; the listeners and Picasso targets in onBindViewHolder and
     * showFavMenu use these fields.
     */
    class SeriesViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;
        private TextView titleView;
        private LinearLayout cardLayout;
        private AnimationView favIcon;

        SeriesViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_image);
            titleView = itemView.findViewById(R.id.tv_title);
            cardLayout = itemView.findViewById(R.id.card_movie_sub_cat);
            favIcon = itemView.findViewById(R.id.iv_heart);
        }
    }
}
