/*
 * Shows the user's live-stream favorites in a RecyclerView and starts playback when a row is
 * tapped. onBindViewHolder fills each row from the streams list, and a tap reloads the locked
 * category ids at that moment. A row in an unlocked category plays at once. A row in a locked
 * category goes through showPasswordDialog, whose success path records the category in
 * LockSinglton before playing. The player setting picks ExoPlayerLiveActivity for "default",
 * LivePlayerActivity for "native", and otherwise an external player matched by name in
 * ExternalPlayerDatabase. A long press opens showOptionsMenu, which adds or removes the favorite
 * through LiveFavoriteDb and, after a removal that empties the list, calls the fragment's
 * startLoading.
 */
package adapters;

import android.animation.Animator;
import android.annotation.SuppressLint;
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
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.cardview.widget.CardView;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import jp.wasabeef.recyclerview.animators.holder.AnimateViewHolder;
import app.data.MovieDataCache;
import app.database.AccountPrefs;
import app.database.AppSettings;
import app.database.ExternalPlayerDatabase;
import app.database.LiveFavoriteDb;
import app.database.PasswordDatabase;
import com.squareup.picasso.Picasso;
import app.iptv.loader.AppState;
import app.iptv.loader.AppUtils;

import com.normenix.player.R;
import com.normenix.player.activities.PlayExternalPlayerActivity;
import com.normenix.player.exoplayer.ExoPlayerLiveActivity;
import com.normenix.player.fragments.FavMovieSeriesCatFragment;
import com.normenix.player.ijkplayer.activities.LivePlayerActivity;
import com.normenix.player.modelClass.ExternalPlayerModelClass;
import com.normenix.player.modelClass.LiveStreamDBModel;
import com.normenix.player.modelClass.LockSinglton;
import com.normenix.player.modelClass.PasswordModel;
import com.normenix.player.modelClass.PasswordStatusModel;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;

/**
 * The adapter and its dialogs share mutable fields (streams, lockedCategoryIds, passwordModels and
 * the dialog buttons), so each tap or dialog overwrites what the previous one left in them.
 */
public class LiveFavoritesAdapter extends RecyclerView.Adapter<LiveFavoritesAdapter.FavoriteViewHolder> {

    /**
     * Opened once in the constructor and used for two things: marking hearts during bind, and
     * adding or removing favorites from the options menu.
     */
    LiveFavoriteDb favoriteDatabase;
    int selectedPosition = 0;
    /**
     * The constructor keeps the caller's list reference, not a copy. removeFromFavorites removes
     * entries from it in place, so the caller's list shrinks too.
     */
    private ArrayList<LiveStreamDBModel> streams;
    public Context context;
    String playerKey = AppState.PLAYER_KEY;
    /**
     * Reassigned on every showPasswordDialog call to the buttons of the newest dialog.
     */
    Button submitButton, closeButton;
    /**
     * Refilled each time a dialog opens. verifyPassword only checks whether it is empty, to choose
     * between the stored passwords and the default PIN.
     */
    ArrayList<PasswordModel> passwordModels;
    PopupWindow popupWindow;
    /**
     * Reused across taps, which is why the tap handler clears it before calling
     * loadLockedCategoryIds.
     */
    private ArrayList<String> lockedCategoryIds = new ArrayList<>();
    TextView defaultPasswordText;
    /**
     * Its startLoading is called when the last favorite is removed. It may be null, and that case
     * is checked before the call.
     */
    FavMovieSeriesCatFragment fragment;

    /**
     * Keeps the given list and fragment as they are and opens LiveFavoriteDb with the same
     * context.
     */
    public LiveFavoritesAdapter(
            ArrayList<LiveStreamDBModel> streamList, Context context, FavMovieSeriesCatFragment fragment) {
        this.streams = streamList;
        this.context = context;
        this.favoriteDatabase = new LiveFavoriteDb(context);
        this.fragment = fragment;
    }

    /**
     * Appends to the lockedCategoryIds field and returns that same list, so callers clear it first or
     * ids pile up across taps. An entry counts only when getExpirationDate() is "1", and its
     * getStatus() value is the category id that gets collected. With no statuses stored, the list
     * comes back unchanged.
     */
    private ArrayList<String> loadLockedCategoryIds() {
        // Statuses are read for the current user id from AppSettings, so each logged-in user gets
        // their own lock set.
        ArrayList<PasswordStatusModel> statusModels = new PasswordDatabase(context).getPasswordStatuses(AppSettings.getUserId(context));
        if (statusModels != null) {
            Log.e("hlo", "n4");
            for (PasswordStatusModel model : statusModels) {
                // Example: given statuses (expiration "1", status "12") and (expiration "0",
                // status "7"), only "12" is added to the locked list.
                if (model.getExpirationDate().equals("1")) {
                    lockedCategoryIds.add(model.getStatus());
                }
            }
            // Categories already unlocked in this session need no password
            lockedCategoryIds.removeAll(LockSinglton.getInstance().getItems());
        }
        return lockedCategoryIds;
    }

    /**
     * Linear scan using equals. A null target never matches, and an empty list returns false.
     */
    private Boolean containsValue(String target, ArrayList<String> ids) {
        for (String id : ids) {
            if (id.equals(target)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds the password bottom sheet for the row at position and wires its buttons. Playback
     * starts only from the submit handler. position is captured when the dialog opens, so it
     * refers to the list as it was at that time.
     */
    private void showPasswordDialog(int position) {


        // createBillPeriodDialog supplies the bottom sheet whose layout holds the submit, close,
        // hint and password views looked up below.
        final BottomSheetDialog dialog = AppUtils.createBillPeriodDialog(context);
        submitButton = dialog.findViewById(R.id.bt_submit);
        closeButton = dialog.findViewById(R.id.bt_close);
        defaultPasswordText = dialog.findViewById(R.id.tv_default_password);
        EditText passwordInput = dialog.findViewById(R.id.et_password);
        dialog.show();
        if (submitButton != null) {
            // Each focus listener is attached only when its button was found in the dialog layout.
            submitButton.setOnFocusChangeListener(new AppUtils.ButtonFocusListener(submitButton));
        }
        if (closeButton != null) {
            closeButton.setOnFocusChangeListener(new AppUtils.ButtonFocusListener(closeButton));
        }
        PasswordDatabase passwordDatabase = new PasswordDatabase(context);

        // Loaded once when the dialog opens. matchesPassword reads the database again on each
        // submit.
        passwordModels = passwordDatabase.getPasswords(AppSettings.getUserId(context));
        // The default-password hint is hidden regardless of the stored state.
        defaultPasswordText.setVisibility(View.GONE);
        String initialText;
        // A one-element array, so the anonymous listener below can overwrite the entered text. A
        // captured local String would have to be effectively final.
        String[] password = new String[1];
        passwordInput.requestFocus();
        // Read right after the dialog appears, so this holds the field's starting text, before the
        // user types anything.
        initialText = passwordInput.getText().toString();
        // Close only dismisses the dialog. Nothing plays and LockSinglton is left unchanged.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // Submit runs hasInput first, so an empty field shows a toast and never reaches
        // verification.
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (hasInput()) {
                    handleResult(verifyPassword(initialText));

                }

            }

            // On success, the category is recorded in LockSinglton, so loadLockedCategoryIds drops it
            // and later taps in this session skip the dialog. The player choice then mirrors the
            // direct-play path in onBindViewHolder.
            private void handleResult(boolean isCorrect) {


                if (isCorrect) {


                    dialog.dismiss();
                    AccountPrefs.getUsername(context);
                    LockSinglton singleton = LockSinglton.getInstance();
                    // The row's category id is unlocked, not its stream id, so every stream in
                    // that category then skips the password for as long as LockSinglton holds the
                    // id.
                    singleton.addItem(streams.get(position).getCategoryId());
                    if ((AppSettings.getSelectedPlayer(context)).equalsIgnoreCase("default")) {
                        Intent player = new Intent(context, ExoPlayerLiveActivity.class);
                        player.putExtra("streamId", streams.get(position).getStreamId());

                        player.putExtra("MovieName", streams.get(position).getName());
                        player.putExtra("stream_type", streams.get(position).getStreamType());
                        // Both internal-player paths send an empty ContainerExtension, in the
                        // dialog path and in the direct-play path alike.
                        player.putExtra("ContainerExtension", "");
                        player.putExtra("ImageUrl", streams.get(position).getStreamIcon());

                        player.putExtra("catid", streams.get(position).getCategoryId());
                        player.putExtra("comeFrom", "favourite");
                        context.startActivity(player);
                    } else if (!AppSettings.getSelectedPlayer(context).equalsIgnoreCase("native")) {
                        ExternalPlayerDatabase playerDatabase = new ExternalPlayerDatabase(context);
                        ArrayList<ExternalPlayerModelClass> players = playerDatabase.getAllPlayers();
                        String selectedPlayerName = "";
                        String selectedDataUri = "";
                        // The first case-insensitive name match wins. With no match, both values
                        // stay empty strings and PlayExternalPlayerActivity still starts with
                        // them.
                        for (int i1 = 0; i1 < players.size(); i1++) {
                            if (AppSettings.getSelectedPlayer(context).equalsIgnoreCase(players.get(i1).getPlayerName())) {
                                selectedPlayerName = players.get(i1).getPlayerName();
                                selectedDataUri = players.get(i1).getDataUri();
                                break;
                            }
                        }

                        // The URL is built from the stream id, the account's allowed format and
                        // the stream type. encodeSpacesInUrl runs on it before it goes into the
                        // intent.
                        String url = AppUtils.buildStreamUrl(context, streams.get(position).getStreamId(), AccountPrefs.getAllowedFormat(context), streams.get(position).getStreamType());

                        String trimmedUrl = AppUtils.encodeSpacesInUrl(url);
                        Intent intent1 = new Intent(context, PlayExternalPlayerActivity.class);
                        intent1.putExtra("url", trimmedUrl);
                        intent1.putExtra("app_name", selectedPlayerName);
                        // The player's data URI goes under the package-named key, next to the URL
                        // and player name.
                        intent1.putExtra("com.normenix.player", selectedDataUri);
                        context.startActivity(intent1);
                    } else {
                        Intent player = new Intent(context, LivePlayerActivity.class);
                        player.putExtra("streamId", streams.get(position).getStreamId());

                        player.putExtra("MovieName", streams.get(position).getName());
                        player.putExtra("stream_type", streams.get(position).getStreamType());
                        player.putExtra("ContainerExtension", "");
                        player.putExtra("ImageUrl", streams.get(position).getStreamIcon());

                        player.putExtra("catid", streams.get(position).getCategoryId());
                        player.putExtra("comeFrom", "favourite");
                        context.startActivity(player);
                    }


                } else {
                    // A wrong password only shows a toast. The bottom sheet stays open, so the
                    // user can try again.
                    if (context != null) {
                        Toast.makeText(context, context.getResources().getString(R.string.parental_invalid_password), Toast.LENGTH_LONG).show();

                    }
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }


                }

            }

            // Decides from passwordModels as loaded when the dialog opened. If there is any stored
            // entry, matchesPassword checks the input against the account username's entry. If
            // there are none, only the default PIN passes. Example: with no stored entries, "1111"
            // returns true and "1234" returns false.
            private boolean verifyPassword(String initialText) {
                password[0] = String.valueOf(passwordInput.getText());
                if (passwordModels.size() > 0) {
                    String user = AccountPrefs.getUsername(context);
                    String pass = password[0];
                    int i = AppSettings.getUserId(context);

                    return Boolean.valueOf(matchesPassword(user, pass, i));
                } else {

                    // Without saved passwords the default PIN applies
                    if (password[0].equals("1111")) {
                        return true;
                    } else {
                        return false;
                    }
                }


            }

            // Re-reads the field into password[0] and returns true for any non-empty text.
            // Whitespace such as " " counts as input, because the check is an exact comparison
            // with the empty string.
            private boolean hasInput() {
                boolean hasInput = false;
                password[0] = String.valueOf(passwordInput.getText());

                if (password != null && password[0].equals("")) {
                    Toast.makeText(context, context.getResources().getString(R.string.enter_password_error), Toast.LENGTH_LONG).show();
                    hasInput = false;
                } else if (password != null) {
                    if (!password[0].equals("")) {
                        hasInput = true;
                    }
                }

                return hasInput;
            }


            // A stored entry matches when its getPassword() value equals the account username and
            // its getMessage() is non-empty. That message is then the expected password, and the
            // last matching entry wins. Example: with an entry (password "user1", message "4321")
            // and username "user1", input "4321" returns true; input "0000", or username "user2",
            // returns false.
            private boolean matchesPassword(String username, String enteredPassword, int i) {
                String message = "";
                boolean isMatched = false;
                // Reads the database again instead of using passwordModels, so an entry saved
                // while the dialog is open is still seen.
                ArrayList<PasswordModel> passwords = passwordDatabase.getPasswords(AppSettings.getUserId(context));
                if (passwords != null) {
                    for (PasswordModel p : passwords) {
                        if (p.getPassword().equals(username)) {
                            if (!p.getMessage().isEmpty()) {
                                message = p.getMessage();
                                isMatched = true;
                            }
                        }
                    }
                }
                if (isMatched) {
                    if (enteredPassword != null && !enteredPassword.isEmpty() && !enteredPassword.equals("")) {
                        if (!message.equals("") && message.equals(enteredPassword)) {
                            return true;
                        }
                    }
                    return false;
                } else {
                    return false;
                }


            }


        });


    }

    /**
     * Long-press menu for one row. The arguments are copied from the row at press time, so the
     * handlers act on that stream even if the list changes afterwards. Nothing happens when
     * context is null.
     */
    private void showOptionsMenu(FavoriteViewHolder holder, int streamId, String categoryId, String name, String streamType, String streamIcon, String containerExtension) {

        if (context != null) {
            // Anchored to the row's title view, so the menu opens at that row.
            PopupMenu popupMenu = new PopupMenu(context, holder.titleView);
            popupMenu.inflate(R.menu.menu_option_vls_mx_dwnld_fav);
            // One of the menu items at index 3 or 4 is made visible, depending on whether the
            // stream is already a favorite. The choice is by index, so reordering the menu
            // resource changes which item appears.
            if (favoriteDatabase.isLiveFavorite(streamId)) {
                popupMenu.getMenu().getItem(3).setVisible(true);
            } else {
                popupMenu.getMenu().getItem(4).setVisible(true);
            }
            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem menuItem) {
                    // Handled cases break to the shared dismiss below. Download and unknown ids
                    // return early instead. Every path returns false.
                    switch (menuItem.getItemId()) {
                        case R.id.favoirte:
                            addToFavorites(name, streamType, streamId, streamIcon, containerExtension, categoryId);
                            break;
                        case R.id.add_to_playlist:
                            // Only id, name, type, icon, extension and category are filled. The
                            // other text slots are empty strings and the last argument is -1.
                            AppUtils.showPlaylistPopup(context, streamId, name, streamType,
                                    streamIcon, containerExtension, "", "",
                                    "", "", "", categoryId, "", "", "", -1);
                            break;

                        case R.id.play_with_mx:
                            // The MX and VLC cases differ only in the player tag. Both pass the
                            // extension given to showOptionsMenu, which the long-press handler
                            // sets to an empty string.
                            AppUtils.openExternalPlayer(context, streamId, containerExtension, "mx", AppState.EXTERNAL_PLAYER_TYPE);
                            break;
                        case R.id.play_with_vlc:
                            AppUtils.openExternalPlayer(context, streamId, containerExtension, "vlc", AppState.EXTERNAL_PLAYER_TYPE);

                            break;
                        case R.id.download:
                            Toast.makeText(context, "Comming soon", Toast.LENGTH_SHORT).show();
                            return false;

                        case R.id.unfavorite:
                            removeFromFavorites(streamId, holder.getAdapterPosition());
                            break;
                        default:
                            return false;
                    }
                    popupMenu.dismiss(); // Dismiss the menu after handling the item
                    return false;
                }


                // Stores the row's fields as a live favorite, then shows that row's heart on
                // success or hides it on failure.
                private void addToFavorites(String name, String streamType, int streamId, String streamIcon, String containerExtension, String categoryId) {
                    // A result above zero means the row was inserted. Clearing MovieDataCache
                    // makes the next screen reload instead of showing the cached list.
                    // getLiveFavorites reads tv_archive and its duration as numbers, so both go as 0.
                    long result = favoriteDatabase.addLive(name, streamType, streamId, streamIcon, containerExtension, categoryId, null, null, null, "0", null, "0");
                    if (result > 0) {
                        MovieDataCache.getInstance().setMovies(null);
                        holder.heartView.setVisibility(View.VISIBLE); // Show the heart icon in the view holder
                        AppUtils.showToast(context, context.getResources().getString(R.string.add_to_fav));
                    } else {
                        holder.heartView.setVisibility(View.GONE); // Update the heart icon
                        AppUtils.showToast(context, context.getResources().getString(R.string.error_on_adding_fav));
                    }
                }

                // position comes from holder.getAdapterPosition() at click time. The database row
                // is removed first, and the list entry only if that succeeded.
                private void removeFromFavorites(int streamId, int position) {
                    int result = favoriteDatabase.removeLive(streamId);
                    if (result > 0) {
                        AppUtils.showToast(context, context.getString(R.string.remove_from_fav));
                        holder.heartView.setVisibility(View.GONE);
                        // Sets the shared AppState flag and clears the cache, the same cache reset
                        // done in addToFavorites.
                        AppState.favouritesChanged = true;
                        MovieDataCache.getInstance().setMovies(null);
                        // Removes the entry from the list shared with the caller. position must
                        // still be a valid index here, or remove throws IndexOutOfBoundsException.
                        streams.remove(position);
                        notifyDataSetChanged();
                        notifyItemRemoved(position);

                        // When the last favorite is gone, the fragment's startLoading runs,
                        // provided a fragment was given.
                        if (streams != null && streams.size() == 0) {
                            if (fragment != null) {
                                fragment.startLoading();
                            }
                        }

                    } else {
                        AppUtils.showToast(context, context.getResources().getString(R.string.error_on_remove_tofav));
                        // On failure the heart stays visible, because the stream is still stored
                        // as a favorite.
                        holder.heartView.setVisibility(View.VISIBLE);
                    }
                }
            });

            popupMenu.show();


        }
    }

    /**
     * Every row inflates the same layout, and viewType is not used.
     */
    @Override
    public FavoriteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.custom_live_subcategory_fragment, parent, false);
        return new FavoriteViewHolder(view);
    }

    /**
     * Binds text, thumbnail, progress and heart for one stream, then attaches tap and long-press
     * listeners. The tap listener uses the captured position. The heart check and the long press
     * use getAdapterPosition(), which follows later moves.
     */
    @Override
    public void onBindViewHolder(FavoriteViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        if (streams.get(position).getName() != null) {
            holder.titleView.setText(streams.get(position).getName());
        } else {
            holder.titleView.setText("");
        }
        if (streams.get(position).getStreamIcon() != null) {
            if (!streams.get(position).getStreamIcon().equalsIgnoreCase("")) {
                try {
                    // Icons load through Picasso, scaled to 120 by 160, with the placeholder shown
                    // while loading and on error. An exception thrown during the call is shown as
                    // a toast instead of ending the bind.
                    Picasso.with(context).load(streams.get(position).getStreamIcon()).resize(120, 160)
                            .placeholder(R.drawable.movie_placeholder).error(R.drawable.movie_placeholder)
                            .into(holder.thumbnailView);
                } catch (Exception e) {
                    Toast.makeText(context, "" + e, Toast.LENGTH_SHORT).show();
                }
            } else {
                // An empty icon string and a null icon both end in the placeholder image.
                holder.thumbnailView.setImageResource(R.drawable.movie_placeholder);
            }
        } else {
            holder.thumbnailView.setImageDrawable(context.getResources().getDrawable(R.drawable.movie_placeholder));
        }

        // The number is set only when present. Otherwise the recycled view keeps whatever text
        // it had before. A missing label clears it.
        if (streams.get(position).getNum() != null) {
            holder.numberView.setText("" + streams.get(position).getNum());
        }
        if (streams.get(position).getLabel() != null) {
            holder.subtitleView.setText(streams.get(position).getLabel());
        } else {
            holder.subtitleView.setText("");
        }

        // getSortIndex() drives the progress bar. The container is shown in both branches, so an
        // index of 0 still shows an empty bar.
        if (streams.get(position).getSortIndex() != 0) {
            holder.progressContainer.setVisibility(View.VISIBLE);
            holder.progressBar.setProgress(streams.get(position).getSortIndex());
        } else {
            holder.progressBar.setProgress(0);
            holder.progressContainer.setVisibility(View.VISIBLE);
        }

        holder.outerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Lock state is read at tap time, not bind time. A category unlocked in the
                // password dialog therefore plays directly on the next tap without a rebind.
                String id = streams.get(position).getCategoryId();
                // Cleared before reloading because loadLockedCategoryIds appends to this same list.
                lockedCategoryIds.clear();
                lockedCategoryIds = loadLockedCategoryIds();
                // Example: with locked ids ["5"], a row in category "5" opens the password dialog,
                // while a row in category "9" plays at once.
                if (!containsValue(id, lockedCategoryIds)) {
                    // The player setting is read on each tap, so a settings change applies without
                    // rebinding the rows.
                    if ((AppSettings.getSelectedPlayer(context)).equalsIgnoreCase("default")) {


                        Intent player = new Intent(context, ExoPlayerLiveActivity.class);
                        player.putExtra("streamId", streams.get(position).getStreamId());

                        player.putExtra("MovieName", streams.get(position).getName());
                        player.putExtra("stream_type", streams.get(position).getStreamType());
                        player.putExtra("ContainerExtension", "");
                        player.putExtra("ImageUrl", streams.get(position).getStreamIcon());

                        player.putExtra("catid", streams.get(position).getCategoryId());
                        player.putExtra("comeFrom", "favourite");
                        context.startActivity(player);
                    } else if (!AppSettings.getSelectedPlayer(context).equalsIgnoreCase("native")) {
                        ExternalPlayerDatabase playerDatabase = new ExternalPlayerDatabase(context);
                        ArrayList<ExternalPlayerModelClass> players = playerDatabase.getAllPlayers();
                        String selectedPlayerName = "";
                        String selectedDataUri = "";
                        // Same name lookup as in the dialog's success path: the first
                        // case-insensitive match supplies the name and data URI, and empty strings
                        // are used when nothing matches.
                        for (int i1 = 0; i1 < players.size(); i1++) {
                            if (AppSettings.getSelectedPlayer(context).equalsIgnoreCase(players.get(i1).getPlayerName())) {
                                selectedPlayerName = players.get(i1).getPlayerName();
                                selectedDataUri = players.get(i1).getDataUri();
                                break;
                            }
                        }

                        String url = AppUtils.buildStreamUrl(context, streams.get(position).getStreamId(), AccountPrefs.getAllowedFormat(context), streams.get(position).getStreamType());

                        String trimmedUrl = AppUtils.encodeSpacesInUrl(url);
                        Intent intent1 = new Intent(context, PlayExternalPlayerActivity.class);
                        intent1.putExtra("url", trimmedUrl);
                        intent1.putExtra("app_name", selectedPlayerName);
                        intent1.putExtra("com.normenix.player", selectedDataUri);
                        context.startActivity(intent1);
                    } else {
                        Intent player = new Intent(context, LivePlayerActivity.class);
                        player.putExtra("streamId", streams.get(position).getStreamId());

                        player.putExtra("MovieName", streams.get(position).getName());
                        player.putExtra("stream_type", streams.get(position).getStreamType());
                        player.putExtra("ContainerExtension", "");
                        player.putExtra("ImageUrl", streams.get(position).getStreamIcon());

                        player.putExtra("catid", streams.get(position).getCategoryId());
                        player.putExtra("comeFrom", "favourite");
                        context.startActivity(player);
                    }
                } else {
                    showPasswordDialog(position);
                }


            }
        });
        // Heart visibility is re-read from the database on every bind, so a recycled view never
        // keeps the previous stream's heart.
        if (favoriteDatabase.isLiveFavorite(streams.get(holder.getAdapterPosition()).getStreamId())) {
            holder.heartView.setVisibility(View.VISIBLE);
        } else {
            holder.heartView.setVisibility(View.GONE);
        }
        // Returning true consumes the long press, so the tap listener does not also fire for the
        // same gesture.
        holder.outerLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                showOptionsMenu(holder, streams.get(holder.getAdapterPosition()).getStreamId(),
                        streams.get(holder.getAdapterPosition()).getCategoryId(), streams.get(holder.getAdapterPosition()).getName(),
                        streams.get(holder.getAdapterPosition()).getStreamType(), streams.get(holder.getAdapterPosition()).getStreamIcon(), "");
                return true;
            }
        });


    }


    @Override
    public int getItemCount() {
        // Reads the size of the shared list, so removals made by removeFromFavorites count at
        // once.
        return streams.size();
    }

    /**
     * Finds the row views once per inflated layout and implements the add and remove animations
     * used by the recyclerview-animators item animator.
     */
    class FavoriteViewHolder extends RecyclerView.ViewHolder implements AnimateViewHolder {
        private ImageView thumbnailView;
        private TextView titleView;
        private TextView subtitleView;
        private TextView numberView;
        private CardView cardView;
        private ImageView heartView;
        private LinearLayout outerLayout;
        ProgressBar progressBar;
        LinearLayout progressContainer;

        FavoriteViewHolder(View view) {
            super(view);
            thumbnailView = view.findViewById(R.id.iv_image);
            titleView = view.findViewById(R.id.tv_title);
            subtitleView = view.findViewById(R.id.tv_ep_programme_title);
            numberView = view.findViewById(R.id.tv_num);
            cardView = view.findViewById(R.id.card_movie_sub_cat);
            heartView = view.findViewById(R.id.iv_heart);
            outerLayout = view.findViewById(R.id.ll_outer);
            progressContainer = view.findViewById(R.id.ll_pb_recent_watch1);

            progressBar = view.findViewById(R.id.pb_recent_watch1);
        }

        @Override
        public void preAnimateAddImpl(RecyclerView.ViewHolder holder) {
            View view = itemView;
            // Start state for an add: moved up by 30% of the row height and fully transparent,
            // which animateAddImpl reverses. Example: a 200 px row starts at -60 px.
            ViewCompat.setTranslationY(view, -view.getHeight() * 0.3f);
            ViewCompat.setAlpha(itemView, 0.0f);
        }

        @Override
        public void animateRemoveImpl(RecyclerView.ViewHolder holder, Animator.AnimatorListener listener) {
            // Slides the row up by 30% of its height and fades it out over 300 ms. The listener is
            // passed to the animator so the item animator is told when the removal ends.
            itemView.animate()
                    .translationY(-itemView.getHeight() * 0.3f)
                    .alpha(0.0f)
                    .setDuration(300)
                    .setListener(listener)
                    .start();
        }

        /**
         * No setup is needed before removal. animateRemoveImpl starts from the row's current
         * position and alpha.
         */
        @Override
        public void preAnimateRemoveImpl(RecyclerView.ViewHolder holder) {
        }

        @Override
        public void animateAddImpl(RecyclerView.ViewHolder holder, Animator.AnimatorListener listener) {
            // Returns the row to its resting position and full opacity over 300 ms, the same
            // duration as the removal.
            itemView.animate()
                    .translationY(0.0f)
                    .alpha(1.0f)
                    .setDuration(300)
                    .setListener(listener)
                    .start();
        }
    }


}
