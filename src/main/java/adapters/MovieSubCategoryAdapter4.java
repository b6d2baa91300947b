package adapters;

import android.animation.Animator;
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
import androidx.cardview.widget.CardView;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import com.normenix.player.R;
import com.normenix.player.activities.MovieDetailActivity;
import com.normenix.player.activities.PlayExternalPlayerActivity;
import com.normenix.player.modelClass.ExternalPlayerModelClass;
import com.normenix.player.modelClass.LockSinglton;
import com.normenix.player.modelClass.MoviesDataModelClass;
import com.normenix.player.modelClass.PasswordModel;
import com.normenix.player.modelClass.PasswordStatusModel;

import jp.wasabeef.recyclerview.animators.holder.AnimateViewHolder;
import com.squareup.picasso.Picasso;

import app.data.MovieDataAndInfoCache;
import app.data.MovieDataCache;
import app.database.AccountPrefs;
import app.database.AppSettings;
import app.database.ExternalPlayerDatabase;
import app.database.FavouritesDbHelper;
import app.database.PasswordDatabase;
import app.iptv.loader.AppState;
import app.iptv.loader.AppUtils;

import java.util.ArrayList;

/**
 * Shows movie entries as poster cards. A tap opens MovieDetailActivity, unless the movie's
 * category is currently hidden, in which case a password sheet must be passed first. A long press
 * opens a menu with external players, the built-in players, playlist and favourite actions.
 */
public class MovieSubCategoryAdapter4 extends RecyclerView.Adapter<MovieSubCategoryAdapter4.MovieViewHolder> {

    /**
     * The list is held by reference, not copied. removeFromFavourites removes entries from it, and
     * a long press hands this same list to MovieDataAndInfoCache.
     */
    private ArrayList<MoviesDataModelClass> movies;
    private Context context;
    /**
     * Created once per adapter. It is queried on every bind to set the heart icon, and again each
     * time the popup menu opens.
     */
    FavouritesDbHelper favoritesDb;
    /**
     * These three fields and passwords are overwritten by each showPasswordDialog call, so they
     * refer to the views and rows of the most recently opened sheet.
     */
    TextView defaultPasswordText;
    Button submitButton, closeButton;
    ArrayList<PasswordModel> passwords;
    int i = 0;
    /**
     * Compared, ignoring case, with AppState.FAVOURITES_CATEGORY_TYPE to decide whether removing a
     * favourite also removes the card from this list.
     */
    String categoryType = AppState.DEFAULT_CATEGORY_TYPE;
    /**
     * Reloaded every time the popup menu is built. The menu click listener reads this same list,
     * so a menu item id is matched to a player by its index.
     */
    private ArrayList<ExternalPlayerModelClass> externalPlayers;
    /**
     * Reused across taps: the click listener clears it, then collectHiddenCategories appends into
     * this same instance and returns it.
     */
    private ArrayList<String> hiddenCategories = new ArrayList<>();

    public MovieSubCategoryAdapter4(ArrayList<MoviesDataModelClass> movies, Context context, String categoryType) {
        this.movies = movies;
        this.context = context;
        this.favoritesDb = new FavouritesDbHelper(context);
        this.categoryType = categoryType;
    }

    /**
     * Implements AnimateViewHolder, so an item animator from the recyclerview-animators library
     * calls these four hooks instead of running its own default add and remove animations.
     */
    class MovieViewHolder extends RecyclerView.ViewHolder  implements AnimateViewHolder {
        private ImageView imageView, heartView;
        private TextView titleView;
        private LinearLayout outerLayout;
        private CardView cardView;


        MovieViewHolder(View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.iv_image);
            titleView = itemView.findViewById(R.id.tv_title);
            cardView = itemView.findViewById(R.id.card_movie_sub_cat);
            heartView = itemView.findViewById(R.id.iv_heart);
            outerLayout = itemView.findViewById(R.id.ll_outer);

        }

        /**
         * Sets the start state for an add: the card is lifted by 30% of its height and made
         * transparent. For example, a 200 px card starts at translationY -60 and alpha 0.
         */
        @Override
        public void preAnimateAddImpl(RecyclerView.ViewHolder viewHolder) {
            View view = itemView;
            ViewCompat.setTranslationY(
                    view, -view.getHeight() * 0.3f);
            ViewCompat.setAlpha(itemView, 0);
        }
        /**
         * Slides the card up by 30% of its height while fading it out over 300 ms. The listener is
         * passed through so the animator learns when the removal has finished.
         */
        @Override
        public void animateRemoveImpl(RecyclerView.ViewHolder viewHolder, Animator.AnimatorListener listener) {
            itemView.animate().translationY(
                            -itemView.getHeight() * 0.3f)
                    .alpha(0)
                    .setDuration(300)
                    .setListener(listener)
                    .start();
        }
        /**
         * Undoes the offset and transparency set in preAnimateAddImpl, moving the card back to
         * translationY 0 and alpha 1 over 300 ms.
         */
        @Override
        public void animateAddImpl(RecyclerView.ViewHolder viewHolder, Animator.AnimatorListener listener) {
            itemView.animate().translationY(0)
                    .alpha(1)
                    .setDuration(300)
                    .setListener(listener)
                    .start();
        }
        /**
         * No start state is set for removal; animateRemoveImpl animates from wherever the card
         * currently is.
         */
        @Override
        public void preAnimateRemoveImpl(RecyclerView.ViewHolder viewHolder){

        }
    }

    @Override
    public MovieViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the returned view itself.
        View v = LayoutInflater.from(context).inflate(R.layout.custom_movie_sub_category_fragment, parent, false);
        return new MovieViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MovieViewHolder holder, int position) {

        // A null name sets empty text rather than leaving the view unchanged, so a recycled holder
        // does not keep the previous movie's title.
        if (movies.get(position).getName() != null) {
            holder.titleView.setText(movies.get(position).getName());
        } else {
            holder.titleView.setText("");
        }

        // Covers three icon cases. A null or empty icon gets the placeholder directly. A non-empty
        // URL is loaded by Picasso, resized to 120 by 160, with the placeholder shown while
        // loading and again if the load fails.
        if (movies.get(position).getStreamIcon() != null) {
            if (!movies.get(position).getStreamIcon().equalsIgnoreCase("")) {

                try {
                    Picasso.with(context).load(movies.get(position).getStreamIcon()).resize(120, 160).placeholder(R.drawable.movie_placeholder).error(R.drawable.movie_placeholder).into(holder.imageView);
                } catch (Exception e) {
                    // Only exceptions thrown while the load request is being built reach this
                    // toast. Failed downloads show the error drawable instead.
                    Toast.makeText(context, "" + e, Toast.LENGTH_SHORT).show();
                }

            } else {
                holder.imageView.setImageResource(R.drawable.movie_placeholder);
            }
        } else {
            holder.imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.movie_placeholder));
        }
        // Positions inside the listener are read through getAdapterPosition at click time, so they
        // follow inserts and removals made after this bind.
        holder.outerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String catId = movies.get(holder.getAdapterPosition()).getCategoryId();
                // Clearing first matters because collectHiddenCategories appends into the same
                // list; without it, ids from earlier taps would pile up.
                hiddenCategories.clear();
                hiddenCategories = collectHiddenCategories();
                // For a hidden category, the detail screen is opened only from the password
                // sheet's success path. Otherwise it opens at once.
                Boolean isHidden = isHiddenCategory(catId, hiddenCategories);
                if (isHidden) {
                    showPasswordDialog(holder.getAdapterPosition());
                } else {
                        Intent i = new Intent(context, MovieDetailActivity.class);
                        // These extra keys match those sent by handlePasswordResult, so
                        // MovieDetailActivity receives the same data whichever path opens it.
                        i.putExtra("streamId", movies.get(holder.getAdapterPosition()).getStreamId());
                        i.putExtra("MovieName", movies.get(holder.getAdapterPosition()).getName());
                        i.putExtra("num",movies.get(position).getNum());
                        i.putExtra("stream_type",movies.get(holder.getAdapterPosition()).getStreamType());
                        i.putExtra("ContainerExtension", movies.get(holder.getAdapterPosition()).getContainerExtension());
                        i.putExtra("ImageUrl", movies.get(holder.getAdapterPosition()).getStreamIcon());
                        i.putExtra("catid", movies.get(holder.getAdapterPosition()).getCategoryId());
                        context.startActivity(i);

                }
            }
        });


        // Both branches set visibility explicitly, because a recycled holder may still show the
        // heart from another movie.
        if (favoritesDb.isFavourite(movies.get(holder.getAdapterPosition()).getStreamId())) {
            holder.heartView.setVisibility(View.VISIBLE);
        } else {
            holder.heartView.setVisibility(View.GONE);
        }

        holder.outerLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // return true if the callback consumed the long click, false otherwise
                MovieDataAndInfoCache.getInstance().setMovies(movies);

                // Each field is read from the item at the holder's current adapter position, not
                // from the position captured when the card was bound.
                showPopupMenu(holder, movies.get(holder.getAdapterPosition()).getStreamId(), movies.get(holder.getAdapterPosition()).getCategoryId(), movies.get(holder.getAdapterPosition()).getName(), movies.get(holder.getAdapterPosition()).getStreamType(), movies.get(holder.getAdapterPosition()).getStreamIcon(), movies.get(holder.getAdapterPosition()).getContainerExtension(),movies.get(holder.getAdapterPosition()).getNum());

                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return movies.size();
    }


    /**
     * Builds and shows the long-press menu for one movie. The favourite flag picks which of menu
     * items 3 and 4 is made visible, so the meaning of those indices depends on the item order in
     * the menu resource. External players are then appended as extra items.
     */
    private void showPopupMenu(MovieViewHolder holder, int streamId, String categoryId, String name, String streamType, String streamIcon, String containerExtension,int num) {
        if (context != null) {
            PopupMenu popup = new PopupMenu(context, holder.titleView);
            popup.inflate(R.menu.menu_option_vls_mx_dwnld_fav);
            if (favoritesDb.isFavourite(streamId)) {
                popup.getMenu().getItem(3).setVisible(true);
            } else {
                popup.getMenu().getItem(4).setVisible(true);
            }
            // Loaded fresh from ExternalPlayerDatabase on every menu open, so players added since
            // the last menu appear without rebuilding the adapter.
            externalPlayers = new ArrayList<>();
            ExternalPlayerDatabase customSharedPreferences = new ExternalPlayerDatabase(context);
            externalPlayers = customSharedPreferences.getAllPlayers();
            if (externalPlayers != null) {
                try {
                    if (externalPlayers.size() > 0) {
                        // external players take menu item ids 0..n-1
                        for (int i = 0; i < externalPlayers.size(); i++) {
                            // The order argument is also i, so players appear in the order
                            // getAllPlayers returns them.
                            popup.getMenu().add(0, i, i, externalPlayers.get(i).getPlayerName());
                        }
                    }
                } catch (Exception ignored) {

                }
            }
            // Handles a click in two stages. First, the item id is compared with each player index
            // to launch an external player. Then the switch handles the resource ids of the fixed
            // items. Any id the switch does not list reaches default and returns false without
            // calling dismiss.
            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {


                    try {
                        if (externalPlayers != null && externalPlayers.size() > 0) {
                            for (int i = 0; i < externalPlayers.size(); i++) {
                                if (item.getItemId() == i) {
                                    // The URL comes from AppUtils.buildStreamUrl using the stream
                                    // id plus the current item's extension and type. Spaces are
                                    // then encoded before the URL goes to
                                    // PlayExternalPlayerActivity, together with the player's name
                                    // and data URI.
                                    String url = AppUtils.buildStreamUrl(context, streamId, movies.get(holder.getAdapterPosition()).getContainerExtension(), movies.get(holder.getAdapterPosition()).getStreamType());
                                    url = AppUtils.encodeSpacesInUrl(url);
                                    Intent intent = new Intent(context, PlayExternalPlayerActivity.class);
                                    intent.putExtra("url", url);
                                    intent.putExtra("app_name", externalPlayers.get(i).getPlayerName());
                                    intent.putExtra("com.normenix.player", externalPlayers.get(i).getDataUri());
                                    context.startActivity(intent);
                                    break;
                                }
                            }
                        }
                    } catch (Exception ignored) {

                    }

                    switch (item.getItemId()) {
                        case R.id.play_with_native:
                            // Both player cases pass the same stream details and
                            // AppState.PLAYER_MODE. The native branch calls openIjkVodPlayer with
                            // null in its seventh argument; the default branch calls
                            // openVodPlayer.
                            AppUtils.openIjkVodPlayer(context, streamId, containerExtension, categoryId, streamIcon, name, null, AppState.PLAYER_MODE);
                            break;

                        case R.id.play_with_default:
                            AppUtils.openVodPlayer(context, streamId, containerExtension, categoryId, streamIcon, name, AppState.PLAYER_MODE);
                            break;

                        case R.id.add_to_playlist:
                            // Empty strings fill the text parameters this call has no movie value
                            // for; num is passed through unchanged.
                            AppUtils.showPlaylistPopup(context, streamId, name, streamType, streamIcon, containerExtension, "", "", "", "", "", categoryId, "", "", "", num);
                            break;

                        case R.id.favoirte:
                            addToFavourites(name, streamType, streamId, streamIcon, containerExtension, num, categoryId);
                            break;

                        case R.id.unfavorite:
                            removeFromFavourites(streamId, holder.getAdapterPosition());
                            break;

                        // Returns before popup.dismiss(), like the default branch.
                        case R.id.download:
                                Toast.makeText(context, "Comming soon", Toast.LENGTH_SHORT).show();
                                return false;

                        default:
                            return false;
                    }
                    // Reached only after one of the five handled fixed items, each of which ends
                    // with break.
                    popup.dismiss();
                    return false;
                }


                // A positive result from addFavourite counts as success. On success,
                // MovieDataCache is emptied so its next reader loads favourites again, and the
                // heart is shown. Otherwise the heart is hidden and an error toast appears.
                private void addToFavourites(String name, String streamType, int streamId, String streamIcon, String containerExtension, int num, String categoryId) {
                    long result = favoritesDb.addFavourite(name, streamType, streamId, streamIcon, containerExtension, num, categoryId);
                    if (result > 0) {
                        MovieDataCache.getInstance().setMovies(null);

                        holder.heartView.setVisibility(View.VISIBLE);
                        AppUtils.showToast(context, context.getResources().getString(R.string.add_to_fav));
                    } else {
                        holder.heartView.setVisibility(View.GONE);
                        AppUtils.showToast(context, context.getResources().getString(R.string.error_on_adding_fav));
                    }
                }

                // position is the holder's adapter position at the moment the menu item was
                // clicked. rowsDeleted greater than zero counts as success; zero shows an error
                // and keeps the heart visible.
                private void removeFromFavourites(int streamId, int position) {
                    int rowsDeleted = favoritesDb.removeFavourite(streamId);
                    if (rowsDeleted > 0) {
                        AppUtils.showToast(context, context.getString(R.string.remove_from_fav));
                        holder.heartView.setVisibility(View.GONE);
                        // Only the favourites screen removes the row and raises
                        // AppState.favouritesChanged. Other screens just hide the heart.
                        if (categoryType.equalsIgnoreCase(AppState.FAVOURITES_CATEGORY_TYPE)) {
                            AppState.favouritesChanged = true;
                            MovieDataCache.getInstance().setMovies(null);

                            // Removing the entry shifts every later item down by one. The adapter
                            // is notified in the same step, so its count agrees with
                            // movies.size().
                            movies.remove(position);
                            notifyDataSetChanged();
                            notifyItemRemoved(position);
                        }
                    } else {
                        AppUtils.showToast(context, context.getResources().getString(R.string.error_on_remove_tofav));
                        holder.heartView.setVisibility(View.VISIBLE);
                    }
                }
            });
            popup.show();
        }
    }

    /**
     * Opens the password sheet for the movie at position, using the sheet built by
     * AppUtils.createBillPeriodDialog. Views are looked up after creation, and the sheet is shown
     * before its listeners are attached.
     */
    private void showPasswordDialog(int position) {
        BottomSheetDialog dialog = AppUtils.createBillPeriodDialog(context);
        submitButton = dialog.findViewById(R.id.bt_submit);
        closeButton = dialog.findViewById(R.id.bt_close);
        defaultPasswordText = dialog.findViewById(R.id.tv_default_password);
        EditText editText = dialog.findViewById(R.id.et_password);
        dialog.show();
        if (submitButton != null) {
            submitButton.setOnFocusChangeListener(new AppUtils.ButtonFocusListener(submitButton, context));
        }
        if (closeButton != null) {
            closeButton.setOnFocusChangeListener(new AppUtils.ButtonFocusListener(closeButton, context));
        }

        PasswordDatabase passwordDatabase = new PasswordDatabase(context);
        // Loaded once per sheet for the current user id. Whether this list is empty decides which
        // check validatePassword applies.
        passwords = passwordDatabase.getPasswords(AppSettings.getUserId(context));
        defaultPasswordText.setVisibility(View.GONE);
        // A one-element array lets the anonymous listener below write the typed text, since
        // captured locals must be effectively final.
        String[] selectedPassword = new String[1];
        editText.requestFocus();
        String password = editText.getText().toString();

        // Closing only dismisses the sheet; nothing is opened.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // Submitting runs three steps in order: reject empty input, validate it, then act on the
        // result.
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                boolean isEntered = isPasswordEntered();
                if (isEntered) {
                    boolean isValidPassword = validatePassword(password);
                    handlePasswordResult(isValidPassword);
                }
            }

            // A valid entry dismisses the sheet and opens the movie with the same extras as the
            // direct tap. An invalid one shows a toast and also dismisses, so the user must tap
            // the card again to retry.
            private void handlePasswordResult(boolean isValidPassword) {
                if (isValidPassword) {
                    dialog.dismiss();
                    String userName = AccountPrefs.getUsername(context);
                    int id = movies.get(position).getStreamId();
                    String containerExtension = movies.get(position).getContainerExtension();
                    String movieName = movies.get(position).getName();
                    Intent i = new Intent(context, MovieDetailActivity.class);
                    i.putExtra("streamId",id);
                    i.putExtra("stream_type", movies.get(position).getStreamType());
                    i.putExtra("MovieName",movieName);
                    i.putExtra("num",movies.get(position).getNum());
                    i.putExtra("ContainerExtension", containerExtension);
                    i.putExtra("ImageUrl", movies.get(position).getStreamIcon());
                    i.putExtra("catid", movies.get(position).getCategoryId());
                    context.startActivity(i);
                } else {
                    if (context != null) {
                        Toast.makeText(context, context.getResources().getString(R.string.parental_invalid_password), Toast.LENGTH_LONG).show();
                    }
                    dialog.dismiss();
                }
            }

            // Re-reads the field instead of using the password argument. When stored rows exist,
            // only matchesPassword can accept the input. When none exist, only the fixed default
            // compared below is accepted. For example, with no rows, typing 1111 returns true;
            // with rows present, the same input passes only if matchesPassword accepts it.
            private boolean validatePassword(String password) {
                selectedPassword[0] = String.valueOf(editText.getText());
                if (passwords.size() > 0) {
                    if (matchesPassword(AccountPrefs.getUsername(context), selectedPassword[0], AppSettings.getUserId(context))) {
                        return true;
                    }
                } else {
                    // no saved passwords: accept the default PIN
                    if (selectedPassword[0].equals("1111")) {
                        return true;
                    }
                }
                return false;
            }

            // Empty input shows a toast and returns false. Any other text returns true, whitespace
            // included, since nothing is trimmed.
            private boolean isPasswordEntered() {
                selectedPassword[0] = String.valueOf(editText.getText());
                if (selectedPassword != null && selectedPassword[0].equals("")) {
                    Toast.makeText(context, context.getResources().getString(R.string.enter_password_error), Toast.LENGTH_LONG).show();
                    return false;
                } else {
                    return selectedPassword != null && !selectedPassword[0].equals("");
                }
            }

            // Reloads the rows for the current user. A row counts when its getPassword() value
            // equals the account username and its getMessage() is non-empty. If several rows
            // count, the last one's message wins, and the typed text must equal it exactly, case
            // included.
            private boolean matchesPassword(String selectedUsername, String selectedPassword, int user_id) {
                ArrayList<PasswordModel> passwords = passwordDatabase.getPasswords(AppSettings.getUserId(context));
                boolean isMatchPassword = false;
                String message = "";
                if (passwords != null) {
                    for (PasswordModel passwordModel : passwords) {
                        if (passwordModel.getPassword().equals(selectedUsername)) {
                            if (!passwordModel.getMessage().isEmpty()) {
                                message = passwordModel.getMessage();
                                isMatchPassword = true;
                            }
                        }
                    }
                }
                if (isMatchPassword) {
                    if (selectedPassword != null && !selectedPassword.isEmpty() && !selectedPassword.equals("")) {
                        if (!message.equals("")) {
                            if (message.equals(selectedPassword)) {
                                return true;
                            }
                        }
                    }
                }
                return false;
            }
        });
    }

    /**
     * Builds the list of category ids that need a password. Each status row for the current user
     * whose getExpirationDate() equals "1" adds its getStatus() value. Ids listed in LockSinglton
     * are then removed. If the database returns null, the list comes back unchanged.
     */
    private ArrayList<String> collectHiddenCategories() {

        PasswordDatabase passwordDatabase = new PasswordDatabase(context);
        ArrayList<PasswordStatusModel> statuses = passwordDatabase.getPasswordStatuses(AppSettings.getUserId(context));
        if (statuses != null) {
            Log.e("hlo","n4");
            for (PasswordStatusModel passwordStatusModel : statuses) {

                if (passwordStatusModel.getExpirationDate().equals("1")) {
                    hiddenCategories.add(passwordStatusModel.getStatus());

                }
            }
            // categories unlocked in this session are not hidden
            hiddenCategories.removeAll(LockSinglton.getInstance().getItems());
        }
        return hiddenCategories;
    }

    /**
     * A linear scan using equals. A null value never matches, so a movie without a category id
     * opens directly.
     */
    private Boolean isHiddenCategory(String value, ArrayList<String> list) {
        for (String s : list) {
            if (s.equals(value)) {
                return true;
            }
        }
        return false;
    }

}
