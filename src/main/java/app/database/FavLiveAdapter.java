/*
 * Shows a list of favourite live streams in RecyclerView rows, with name, icon, channel number,
 * label, a progress bar and a heart when the stream is still in the live favourites database. A
 * tap on a row first builds the list of locked category ids from the password database, minus
 * those already held in LockSinglton. If the row's category is locked, a password sheet opens, and
 * a correct password adds the category to LockSinglton before playback. Otherwise the stream
 * starts at once in the player chosen in settings: ExoPlayerLiveActivity for "default",
 * LivePlayerActivity for "native", or a stored external player matched by name. A long press opens
 * a popup for external players, playlists and favourite changes, and a removal makes the hosting
 * activity reload.
 */
package app.database;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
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
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.normenix.player.R;
import com.normenix.player.utils.signletonclassess.AnimationView;
import com.normenix.player.activities.FavLivesubCatActivity;
import com.normenix.player.activities.PlayExternalPlayerActivity;
import com.normenix.player.exoplayer.ExoPlayerLiveActivity;
import com.normenix.player.ijkplayer.activities.LivePlayerActivity;
import com.normenix.player.modelClass.ExternalPlayerModelClass;
import com.normenix.player.modelClass.LiveStreamDBModel;
import com.normenix.player.modelClass.LockSinglton;
import com.normenix.player.modelClass.PasswordModel;
import com.normenix.player.modelClass.PasswordStatusModel;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.data.LiveStreamCache;
import app.data.MovieDataCache;
import app.iptv.loader.AppState;
import app.iptv.loader.AppUtils;

import com.squareup.picasso.Picasso;
import jp.wasabeef.recyclerview.animators.holder.AnimateViewHolder;

import java.util.ArrayList;

/**
 * Each row binds one LiveStreamDBModel from streamList by index, so the list and the adapter count
 * must change together.
 */
public class FavLiveAdapter extends RecyclerView.Adapter<FavLiveAdapter.FavLiveHolder> {
    private Context context;
    private ArrayList<LiveStreamDBModel> streamList;
    private ArrayList<LiveStreamDBModel> originalStreams;
    /**
     * Filled again from the password database each time the password sheet opens. Whether it is
     * empty decides which password check applies.
     */
    ArrayList<PasswordModel> passwordList;
    /**
     * Appended to by getLockedCategoryIds, so the click handler clears it before each refill.
     */
    private ArrayList<String> hiddenIds = new ArrayList<>();
    /**
     * Views of the most recent password sheet. They are replaced each time showPasswordDialog
     * runs.
     */
    TextView defaultPasswordText;
    Button submitButton, closeButton;

    private LiveFavoriteDb favDb;
    /**
     * Overwritten with the last bound position. The click listeners use the position they captured
     * at bind time instead.
     */
    int position = 0;
    private FavLivesubCatActivity activity;

    public FavLiveAdapter(ArrayList<LiveStreamDBModel> streamList, Context context, FavLivesubCatActivity activity) {
        this.streamList = streamList;
        this.context = context;
        // Both fields point at the same list object the caller passed in, so edits made by the
        // caller to that list show up here after a notify call.
        this.originalStreams = streamList;
        this.activity = activity;
        // One favourites database helper serves every bind and every menu action of this adapter.
        favDb = new LiveFavoriteDb(context);
    }

    // Collects the ids of locked categories, leaving out those already unlocked.
    private ArrayList<String> getLockedCategoryIds() {
        // Only statuses whose expiration field equals "1" count as locked, and for those the
        // status field holds the category id. Example: statuses (status "12", exp "1") and (status
        // "15", exp "0") with LockSinglton holding "12" give ["12"] after the loop and [] after
        // removeAll.
        ArrayList<PasswordStatusModel> statusList = new PasswordDatabase(context).getPasswordStatuses(AppSettings.getUserId(context));
        if (statusList != null) {
            Log.e("hlo", "n4");
            for (PasswordStatusModel model : statusList) {
                if (model.getExpirationDate().equals("1")) {
                    hiddenIds.add(model.getStatus());
                }
            }
            // removeAll drops every copy of each unlocked id, so a category listed twice is still
            // fully cleared.
            hiddenIds.removeAll(LockSinglton.getInstance().getItems());
        }
        // Returns the field itself. If the status list is null, it returns whatever hiddenIds
        // already held, which is empty after the clear in the click handler, so nothing counts as
        // locked.
        return hiddenIds;
    }

    /**
     * Linear scan with String.equals. A null categoryId never matches, so it yields FALSE.
     */
    private Boolean isHiddenId(String categoryId, ArrayList<String> ids) {
        for (String id : ids) {
            if (id.equals(categoryId)) {
                return Boolean.TRUE;
            }
        }
        return Boolean.FALSE;
    }

    /**
     * position is the row index whose stream plays once the password is accepted. The sheet layout
     * comes from AppUtils.createBillPeriodDialog, and its views are looked up by id after
     * creation.
     */
    private void showPasswordDialog(final int position) {
        final BottomSheetDialog dialog = AppUtils.createBillPeriodDialog(context);
        submitButton = (Button) dialog.findViewById(R.id.bt_submit);
        closeButton = dialog.findViewById(R.id.bt_close);
        defaultPasswordText = dialog.findViewById(R.id.tv_default_password);
        EditText et_tvgBotId;
        et_tvgBotId = dialog.findViewById(R.id.et_password);
        dialog.show();

        // Focus styling is only attached when the button exists in the sheet layout.
        if (submitButton != null) {
            submitButton.setOnFocusChangeListener(new AppUtils.ButtonFocusListener(submitButton, context));
        }
        if (closeButton != null) {
            closeButton.setOnFocusChangeListener(new AppUtils.ButtonFocusListener(closeButton, context));
        }

        PasswordDatabase passwordDatabase = new PasswordDatabase(context);
        passwordList = passwordDatabase.getPasswords(AppSettings.getUserId(context));
        // The default-password hint is always hidden in this flow.
        defaultPasswordText.setVisibility(View.GONE);

        // A one-element array lets the anonymous listener's methods store the typed text, because
        // captured locals must be effectively final.
        final String[] val = new String[1];
        et_tvgBotId.requestFocus();
        // Read when the sheet opens, before anything is typed. checkPassword ignores its argument
        // and reads the field again when Submit is pressed.
        String pas = et_tvgBotId.getText().toString();
        String finalPas = pas;
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field only shows a toast and leaves the sheet open. A non-empty field
                // is checked and the sheet then closes either way.
                if (isInputValid()) {
                    proceedWithResult(checkPassword(finalPas));
                }
            }

            // On success the sheet closes, the category is recorded as unlocked and playback
            // starts exactly as for an unlocked tap. On failure a toast appears and the row must
            // be tapped again.
            private void proceedWithResult(boolean checkpermission) {
                if (checkpermission) {
                    dialog.dismiss();

                    AccountPrefs.getUsername(context);
                    // Recording the category here means the next getLockedCategoryIds drops it, so
                    // later taps in this category play directly for as long as the singleton keeps
                    // it.
                    LockSinglton.getInstance().addItem(streamList.get(position).getCategoryId());

                    // The setting is compared without regard to case, so "Default" or "NATIVE"
                    // pick the same built-in players.
                    if (AppSettings.getSelectedPlayer(context).equalsIgnoreCase("default")) {
                        Intent playerIntent = new Intent(context, ExoPlayerLiveActivity.class);
                        playerIntent.putExtra("streamId", streamList.get(position).getStreamId());
                        playerIntent.putExtra("MovieName", streamList.get(position).getName());
                        playerIntent.putExtra("stream_type", streamList.get(position).getStreamType());
                        playerIntent.putExtra("ContainerExtension", "");
                        playerIntent.putExtra("ImageUrl", streamList.get(position).getStreamIcon());
                        playerIntent.putExtra("catid", streamList.get(position).getCategoryId());
                        playerIntent.putExtra("comeFrom", "favourite");
                        context.startActivity(playerIntent);

                    } else if (AppSettings.getSelectedPlayer(context).equalsIgnoreCase("native")) {
                        Intent playerIntent = new Intent(context, LivePlayerActivity.class);
                        playerIntent.putExtra("streamId", streamList.get(position).getStreamId());
                        playerIntent.putExtra("MovieName", streamList.get(position).getName());
                        playerIntent.putExtra("stream_type", streamList.get(position).getStreamType());
                        playerIntent.putExtra("ContainerExtension", "");
                        playerIntent.putExtra("ImageUrl", streamList.get(position).getStreamIcon());
                        playerIntent.putExtra("catid", streamList.get(position).getCategoryId());
                        playerIntent.putExtra("comeFrom", "favourite");
                        context.startActivity(playerIntent);

                    } else {
                        String playerName = "";
                        String playerId = "";

                        // The external branch takes the first stored player whose name matches the
                        // setting without regard to case. If none matches, empty name and data URI
                        // strings are still sent.
                        ExternalPlayerDatabase externalPlayerDatabase = new ExternalPlayerDatabase(context);
                        ArrayList<ExternalPlayerModelClass> externalList = externalPlayerDatabase.getAllPlayers();

                        for (int i = 0; i < externalList.size(); i++) {
                            if (AppSettings.getSelectedPlayer(context).equalsIgnoreCase(externalList.get(i).getPlayerName())) {
                                playerName = externalList.get(i).getPlayerName();
                                playerId = externalList.get(i).getDataUri();
                                break;
                            }
                        }
                        // The stream URL is built from stream id, allowed output format and stream
                        // type, then spaces in it are encoded before it goes to the external
                        // player activity.
                        String vlcMxUrl = AppUtils.encodeSpacesInUrl(AppUtils.buildStreamUrl(context, streamList.get(position).getStreamId(), AccountPrefs.getAllowedFormat(context), streamList.get(position).getStreamType()));
                        String app_name = playerName;
                        String playerExtra = playerId;
                        Intent intent = new Intent(context, PlayExternalPlayerActivity.class);
                        intent.putExtra("url", vlcMxUrl);
                        intent.putExtra("app_name", app_name);
                        intent.putExtra("com.normenix.player", playerExtra);
                        context.startActivity(intent);
                    }
                } else {
                    if (context != null) {
                        Toast.makeText(context, context.getResources().getString(R.string.parental_invalid_password), Toast.LENGTH_LONG).show();
                    }
                    dialog.dismiss();
                }
            }

            // If the user has any saved passwords, the entry must match that user's stored one
            // through matchesDefaultPassword. With none saved, it must equal the default lock
            // password from settings. Example: no saved passwords, default "0000", typed "0000"
            // gives true.
            private boolean checkPassword(String pas) {
                val[0] = String.valueOf(et_tvgBotId.getText());
                if (passwordList.size() > 0) {
                    if (matchesDefaultPassword(AccountPrefs.getUsername(context), val[0], AppSettings.getUserId(context))) {
                        return true;
                    }
                } else {
                    if (AppSettings.getDefaultLockPassword(context).equals(val[0])) {
                        return true;
                    }
                }
                return false;
            }

            // Reads the field again so the check sees the latest text. Empty text shows the
            // enter-password toast and returns false, any other text returns true.
            private boolean isInputValid() {
                val[0] = String.valueOf(et_tvgBotId.getText());
                if (val != null && val[0].equals("")) {
                    Toast.makeText(context, context.getResources().getString(R.string.enter_password_error), Toast.LENGTH_LONG).show();
                    return false;
                }
                if (val != null && !val[0].equals("")) {
                    return true;
                }
                return false;
            }

            // The database is read again here, and userId is not used. An entry counts when its
            // password field equals the username and its message is non-empty, and the last such
            // entry's message becomes the expected password. Example: entry (password "user1",
            // message "1234") with username "user1" accepts "1234" and rejects "12345".
            private boolean matchesDefaultPassword(String enteredUsername, String enteredPassword, int userId) {
                boolean result = false;
                String defaultpswrd = "";
                ArrayList<PasswordModel> passwordList = passwordDatabase.getPasswords(AppSettings.getUserId(context));
                if (passwordList != null) {
                    for (PasswordModel password : passwordList) {
                        if (password.getPassword().equals(enteredUsername) && !password.getMessage().isEmpty()) {
                            result = true;
                            defaultpswrd = password.getMessage();
                        }
                    }
                }
                return result && enteredPassword != null && !enteredPassword.isEmpty() && !enteredPassword.equals("") && !defaultpswrd.equals("") && defaultpswrd.equals(enteredPassword);
            }
        });
    }

    /**
     * The row values are captured at long-press time. epgId arrives as an empty string from the
     * only caller shown.
     */
    private void showContextMenu(final FavLiveHolder holder, final int streamId, final String categoryId, final String streamName, final String streamType, final String streamIcon, final String epgId) {
        if (context != null) {
            // The popup is anchored to the row's title view.
            PopupMenu popupMenu = new PopupMenu(context, holder.titleText);
            popupMenu.inflate(R.menu.menu_option_vls_mx_dwnld_fav);

            // Shows either the "unfavorite" or the "favorite" entry
            if (favDb.isLiveFavorite(streamId)) {
                Menu menu = popupMenu.getMenu();
                // Items are chosen by index, so the entry shown depends on the item order in the
                // menu resource.
                menu.getItem(3).setVisible(true);
            } else {
                Menu menu = popupMenu.getMenu();
                menu.getItem(4).setVisible(true);
            }
            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    switch (item.getItemId()) {
                        case R.id.play_with_vlc:
                            // The VLC and MX entries pass the stream id, the epg id and the global
                            // external player type from AppState, and AppUtils opens the player.
                            AppUtils.openExternalPlayer(context, streamId, epgId, "vlc", AppState.externalPlayerType);
                            break;
                        case R.id.play_with_mx:
                            AppUtils.openExternalPlayer(context, streamId, epgId, "mx", AppState.externalPlayerType);
                            break;
                        case R.id.add_to_playlist:
                            // Added to playlists with type "movie". The unused detail fields are
                            // sent as empty strings and the last argument as -1.
                            AppUtils.showPlaylistPopup(context, streamId, streamName, "movie", streamIcon, epgId, "", "", "", "", "", categoryId, "", "", "", -1);
                            break;
                        case R.id.favoirte:
                            addToFavorites(streamName, streamType, streamId, streamIcon, epgId, categoryId);
                            break;
                        case R.id.unfavorite:
                            removeFromFavorites(streamId, holder.getAdapterPosition());
                            break;
                        case R.id.download:
                            // Download only shows a toast and returns without the explicit dismiss
                            // below.
                            Toast.makeText(context, "Comming soon", Toast.LENGTH_SHORT).show();
                            return false;
                        default:
                            return false;
                    }
                    // Handled entries close the popup here. The listener still returns false.
                    popupMenu.dismiss();
                    return false;
                }

                private void addToFavorites(String name, String streamType, int streamId, String streamIcon, String epgId, String categoryId) {
                    // Only a positive result counts as added. On success the movie cache is set to
                    // null and the heart is shown.
                    // getLiveFavorites reads tv_archive and its duration as numbers, so both go as 0.
                    long result = favDb.addLive(name, streamType, streamId, streamIcon, epgId, categoryId, null, null, null, "0", null, "0");
                    if (result > 0) {
                        MovieDataCache.getInstance().setMovies(null);
                        holder.favIcon.setVisibility(View.VISIBLE);
                        AppUtils.showToast(context, context.getResources().getString(R.string.add_to_fav));
                    } else {
                        holder.favIcon.setVisibility(View.GONE);
                        AppUtils.showToast(context, context.getResources().getString(R.string.error_on_adding_fav));
                    }
                }

                // position comes from getAdapterPosition at the moment the menu entry is clicked.
                // A positive row count from removeLive counts as removed.
                private void removeFromFavorites(int streamId, int position) {
                    int result = favDb.removeLive(streamId);
                    if (result > 0) {
                        AppUtils.showToast(context, context.getString(R.string.remove_from_fav));
                        holder.favIcon.setVisibility(View.GONE);
                        // notifyItemRemoved starts the row's remove animation. Nulling the live
                        // stream cache and calling startLoading lets the activity rebuild its
                        // data.
                        notifyItemRemoved(position);
                        LiveStreamCache.getInstance().setLiveStreams(null);
                        activity.startLoading();

                    } else {
                        AppUtils.showToast(context, context.getResources().getString(R.string.error_on_remove_tofav));
                        // On failure the heart stays visible, since the stream is still stored.
                        holder.favIcon.setVisibility(View.VISIBLE);
                    }
                }
            });
            popupMenu.show();
        }
    }

    @Override
    public void onBindViewHolder(final FavLiveHolder holder, @SuppressLint("RecyclerView") final int position) {
        this.position = position;
        if (streamList.get(position).getName() != null) {
            holder.getTitleText().setText(streamList.get(position).getName());
        } else {
            holder.getTitleText().setText("");
        }

        // A null or empty icon URL shows the placeholder directly. Otherwise Picasso loads the
        // icon at 120x160 with the placeholder while loading and on error. An exception while
        // building the request is shown as a toast.
        if (streamList.get(position).getStreamIcon() != null && !streamList.get(position).getStreamIcon().equalsIgnoreCase("")) {
            try {
                Picasso.with(context).load(streamList.get(position).getStreamIcon()).resize(120, 160).placeholder(R.drawable.movie_placeholder).error(R.drawable.movie_placeholder).into(holder.getImageView());
            } catch (Exception e) {
                Toast.makeText(context, "" + e, Toast.LENGTH_SHORT).show();
            }
        } else {
            holder.getImageView().setImageResource(R.drawable.movie_placeholder);
        }

        // The number is only set when it is non-null. Otherwise the recycled view keeps the text
        // it had.
        if (streamList.get(position).getNum() != null) {
            holder.numberText.setText("" + streamList.get(position).getNum());
        }

        if (streamList.get(position).getLabel() != null) {
            holder.programmeTitle.setText(streamList.get(position).getLabel());
        } else {
            holder.programmeTitle.setText("");
        }

        // sortIndex drives the progress bar, and the layout is visible in both branches. Zero
        // resets the bar so a recycled row keeps no earlier progress.
        if (streamList.get(position).getSortIndex() != 0) {
            holder.recentWatchLayout.setVisibility(View.VISIBLE);
            holder.recentWatchProgress.setProgress(streamList.get(position).getSortIndex());
        } else {
            holder.recentWatchProgress.setProgress(0);
            holder.recentWatchLayout.setVisibility(View.VISIBLE);
        }

        holder.getCardView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("nbvsndf", "dsfghj");
                // Uses the bind-time position captured by this listener, not getAdapterPosition.
                String currentCategoyId = streamList.get(position).getCategoryId();
                // Cleared first because getLockedCategoryIds only appends, so stale ids from an
                // earlier tap would otherwise remain.
                hiddenIds.clear();
                hiddenIds = getLockedCategoryIds();
                if (isHiddenId(currentCategoyId, hiddenIds)) {
                    showPasswordDialog(position);
                } else {
                    // Same player dispatch as after a correct password, with the extras marked as
                    // coming from "favourite".
                    if (AppSettings.getSelectedPlayer(context).equalsIgnoreCase("default")) {
                        Intent playerIntent = new Intent(context, ExoPlayerLiveActivity.class);
                        playerIntent.putExtra("streamId", streamList.get(position).getStreamId());
                        playerIntent.putExtra("MovieName", streamList.get(position).getName());
                        playerIntent.putExtra("stream_type", streamList.get(position).getStreamType());
                        playerIntent.putExtra("ContainerExtension", "");
                        playerIntent.putExtra("ImageUrl", streamList.get(position).getStreamIcon());
                        playerIntent.putExtra("catid", streamList.get(position).getCategoryId());
                        playerIntent.putExtra("comeFrom", "favourite");
                        context.startActivity(playerIntent);

                    } else if (AppSettings.getSelectedPlayer(context).equalsIgnoreCase("native")) {
                        Intent playerIntent = new Intent(context, LivePlayerActivity.class);
                        playerIntent.putExtra("streamId", streamList.get(position).getStreamId());
                        playerIntent.putExtra("MovieName", streamList.get(position).getName());
                        playerIntent.putExtra("stream_type", streamList.get(position).getStreamType());
                        playerIntent.putExtra("ContainerExtension", "");
                        playerIntent.putExtra("ImageUrl", streamList.get(position).getStreamIcon());
                        playerIntent.putExtra("catid", streamList.get(position).getCategoryId());
                        playerIntent.putExtra("comeFrom", "favourite");
                        context.startActivity(playerIntent);

                    } else {
                        String playerName = "";
                        String playerId = "";

                        ExternalPlayerDatabase externalPlayerDatabase = new ExternalPlayerDatabase(context);
                        ArrayList<ExternalPlayerModelClass> externalList = externalPlayerDatabase.getAllPlayers();

                        // First case-insensitive name match wins. With no match, empty strings are
                        // sent on.
                        for (int i = 0; i < externalList.size(); i++) {
                            if (AppSettings.getSelectedPlayer(context).equalsIgnoreCase(externalList.get(i).getPlayerName())) {
                                playerName = externalList.get(i).getPlayerName();
                                playerId = externalList.get(i).getDataUri();
                                break;
                            }
                        }
                        String vlcMxUrl = AppUtils.encodeSpacesInUrl(AppUtils.buildStreamUrl(context, streamList.get(position).getStreamId(), AccountPrefs.getAllowedFormat(context), streamList.get(position).getStreamType()));
                        String app_name = playerName;
                        String playerExtra = playerId;
                        Intent intent = new Intent(context, PlayExternalPlayerActivity.class);
                        intent.putExtra("url", vlcMxUrl);
                        intent.putExtra("app_name", app_name);
                        intent.putExtra("com.normenix.player", playerExtra);
                        context.startActivity(intent);
                    }
                }
            }
        });

        // Reads getAdapterPosition at press time, so the row's current index is used even if items
        // moved after binding.
        holder.getCardView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showContextMenu(holder, streamList.get(holder.getAdapterPosition()).getStreamId(), streamList.get(holder.getAdapterPosition()).getCategoryId(), streamList.get(holder.getAdapterPosition()).getName(), streamList.get(holder.getAdapterPosition()).getStreamType(), streamList.get(holder.getAdapterPosition()).getStreamIcon(), "");
                // Returning true consumes the long press, so the click listener does not also
                // fire.
                return true;
            }
        });
        // The heart is read from the database on every bind, so changes made through the menu or
        // elsewhere show up on the next bind.
        boolean isFavorite = favDb.isLiveFavorite(streamList.get(holder.getAdapterPosition()).getStreamId());

        AnimationView ivFavorite = holder.getFavIcon();
        if (isFavorite) {
            ivFavorite.setVisibility(View.VISIBLE);
        } else {
            ivFavorite.setVisibility(View.GONE);
        }
    }

    @Override
    public FavLiveHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching. The parent only supplies layout params, and RecyclerView
        // adds the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.custom_live_sub_category, parent, false);
        return new FavLiveHolder(view);
    }

    @Override
    public int getItemCount() {
        // The count follows the shared list, so it changes whenever the caller edits that list.
        return streamList.size();
    }

    /**
     * Rows animate through AnimateViewHolder. Removal slides up by 30% of the row height while
     * fading out over 300 ms, and adding reverses that from the same start state.
     */
    class FavLiveHolder extends RecyclerView.ViewHolder implements AnimateViewHolder {
        LinearLayout recentWatchLayout;
        ProgressBar recentWatchProgress;
        private ImageView imageView;
        private TextView titleText;
        private TextView programmeTitle;
        private LinearLayout cardView;
        private AnimationView favIcon;
        private TextView numberText;

        /**
         * Looks up the row views once per holder from the custom_live_sub_category layout. Binds
         * then reuse these references.
         */
        FavLiveHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.iv_image);
            programmeTitle = (TextView) itemView.findViewById(R.id.tv_ep_programme_title);
            titleText = (TextView) itemView.findViewById(R.id.tv_title);
            cardView = (LinearLayout) itemView.findViewById(R.id.card_movie_sub_cat);
            favIcon = itemView.findViewById(R.id.iv_heart);
            recentWatchLayout = itemView.findViewById(R.id.ll_pb_recent_watch);
            recentWatchProgress = itemView.findViewById(R.id.pb_recent_watch);
            numberText = (TextView) itemView.findViewById(R.id.tv_num);
        }

        private ImageView getImageView() {
            return imageView;
        }

        private TextView getTitleText() {
            return titleText;
        }

        private LinearLayout getCardView() {
            return cardView;
        }

        private AnimationView getFavIcon() {
            return favIcon;
        }

        // Start state for the add animation: shifted up and transparent
        @Override
        public void preAnimateAddImpl(RecyclerView.ViewHolder d) {
            // Example: a 200 px tall row starts 60 px above its slot at alpha 0, and
            // animateAddImpl moves it back.
            ViewCompat.setTranslationY(itemView, -itemView.getHeight() * 0.3f);
            ViewCompat.setAlpha(itemView, 0f);
        }

        @Override
        public void animateRemoveImpl(RecyclerView.ViewHolder d, Animator.AnimatorListener listener) {
            // Example: a 200 px row moves up 60 px while fading to 0 over 300 ms. The listener
            // tells the item animator when the removal is done.
            itemView.animate().translationY(-itemView.getHeight() * 0.3f).alpha(0).setDuration(300).setListener(listener).start();
        }

        @Override
        public void animateAddImpl(RecyclerView.ViewHolder d, Animator.AnimatorListener listener) {
            // Returns the row to translation 0 and full opacity over 300 ms, ending the state set
            // by preAnimateAddImpl.
            itemView.animate().translationY(0).alpha(1).setDuration(300).setListener(listener).start();
        }

        @Override
        public void preAnimateRemoveImpl(RecyclerView.ViewHolder d) {

        }
    }
}
