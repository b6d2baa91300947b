/*
 * Shows movies as poster rows in a RecyclerView, marks rows saved as favourites with a heart, and
 * opens the movie detail screen when a row is tapped. A tap first checks the row's category
 * against locked category ids, which are read from PasswordDatabase minus those already unlocked
 * in LockSinglton. A locked row goes through a bottom-sheet password dialog; on success the
 * category is recorded as unlocked, so later taps in that category skip the dialog. A long press
 * opens a popup menu for native or default playback, external players, playlists, and adding or
 * removing favourites. Removing a favourite drops the row, and once the list is empty the parent
 * fragment is asked to reload. The list is handed to MovieDataAndInfoCache at construction, so
 * adapter and cache hold the same list object.
 */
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.cardview.widget.CardView;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import jp.wasabeef.recyclerview.animators.holder.AnimateViewHolder;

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
import com.normenix.player.fragments.FavMovieSeriesCatFragment;
import com.normenix.player.modelClass.ExternalPlayerModelClass;
import com.normenix.player.modelClass.LockSinglton;
import com.normenix.player.modelClass.MoviesDataModelClass;
import com.normenix.player.modelClass.PasswordModel;
import com.normenix.player.modelClass.PasswordStatusModel;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class MoviesRowAdapter extends RecyclerView.Adapter<MoviesRowAdapter.MovieViewHolder> {
    /**
     * Used for inflating rows, building Intents, showing toasts and opening every database helper
     * in this adapter.
     */
    private Context context;
    /**
     * Backing list for every row; it is shrunk in place when a favourite is removed, which the
     * shared cache also sees.
     */
    private ArrayList<MoviesDataModelClass> movies;
    FavouritesDbHelper favoritesDb;
    /**
     * Reloaded from ExternalPlayerDatabase on each long press; a menu item whose id equals an
     * index here selects that player.
     */
    private ArrayList<ExternalPlayerModelClass> externalPlayers;
    PopupWindow popupWindow;
    /**
     * Saved passwords, reloaded each time the dialog opens; checkPassword only uses its size to
     * choose between the saved password and the default one.
     */
    ArrayList<PasswordModel> pass;
    /**
     * May be null; it is only used to call startLoading when the last row is removed.
     */
    FavMovieSeriesCatFragment parentFragment;

    String pendingStreamId;
    int selectedIndex = 0;


    String defaultPlayerName = AppState.defaultPlayerName;
    /**
     * Rebuilt on every row tap; buildProtectedIds appends into this same list, so the caller
     * clears it first.
     */
    private ArrayList<String> protectedIds = new ArrayList<>();
    public MoviesRowAdapter(ArrayList<MoviesDataModelClass> movies, Context context, FavMovieSeriesCatFragment parentFragment) {
        this.movies = movies;
        this.context = context;
        favoritesDb = new FavouritesDbHelper(context);
        this.parentFragment = parentFragment;
        MovieDataAndInfoCache cache = MovieDataAndInfoCache.getInstance();
        // Shares the adapter's list with the movie cache singleton.
        cache.setMovies(movies);
    }

    @Override
    public MovieViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View rowView = LayoutInflater.from(context).inflate(R.layout.custom_movie_sub_category_fragment, parent, false);
        return new MovieViewHolder(rowView);
    }

    @Override
    public void onBindViewHolder(MovieViewHolder holder, int position) {
        // A null name is shown as empty text, so a recycled holder never keeps a previous title.
        if (movies.get(position).getName() != null) {
            holder.titleView.setText(movies.get(position).getName());
        } else {
            holder.titleView.setText("");
        }


        // A null or empty icon URL shows the placeholder directly; otherwise Picasso loads the
        // image at 120x160 and uses the placeholder while loading and on error.
        if (movies.get(position).getStreamIcon() != null) {
            if (!movies.get(position).getStreamIcon().equalsIgnoreCase("")) {
                try {
                    Picasso.with(context)
                            .load(movies.get(position).getStreamIcon())
                            .resize(120, 160)

                            .placeholder(R.drawable.movie_placeholder)
                            .error(R.drawable.movie_placeholder)
                            .into(holder.posterView);

                } catch (Exception e) {
                    // Any exception from building the request is shown as a short toast with its
                    // text, and the poster keeps its previous image.
                    Toast.makeText(context, "" + e, Toast.LENGTH_SHORT).show();
                }
            } else {
                holder.posterView.setImageResource(R.drawable.movie_placeholder);
            }
        } else {
            // The null case sets the same placeholder through Resources.getDrawable rather than
            // setImageResource.
            holder.posterView.setImageDrawable(context.getResources().getDrawable(R.drawable.movie_placeholder));
        }

        holder.outerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time through getAdapterPosition, so it reflects
                // rows removed after this holder was bound.
                String CatId = movies.get(holder.getAdapterPosition()).getCategoryId();
                protectedIds.clear();
                protectedIds = buildProtectedIds();

                // Example: if categories 5 and 7 are locked and 5 was unlocked earlier, a tap on a
                // movie in category 7 opens the dialog and a tap in category 5 goes straight to
                // details.
                if (contains(CatId, protectedIds)) {
                    showPasswordDialog(holder.getAdapterPosition());
                } else {
                    // The action "favlist" and these extras are what MovieDetailActivity receives;
                    // the password dialog's success path builds the same Intent.
                    Intent intent = new Intent(context, MovieDetailActivity.class);
                    intent.setAction("favlist");
                    intent.putExtra("streamId", movies.get(holder.getAdapterPosition()).getStreamId());
                    intent.putExtra("MovieName", movies.get(holder.getAdapterPosition()).getName());
                    intent.putExtra("stream_type", movies.get(holder.getAdapterPosition()).getStreamType());
                    intent.putExtra("ContainerExtension", movies.get(holder.getAdapterPosition()).getContainerExtension());
                    intent.putExtra("ImageUrl", movies.get(holder.getAdapterPosition()).getStreamIcon());
                    intent.putExtra("catid", movies.get(holder.getAdapterPosition()).getCategoryId());
                    context.startActivity(intent);
                }
            }
        });

        // Heart visibility is set on every bind in both branches, because holders are recycled
        // between rows.
        if (favoritesDb.isFavourite(movies.get(holder.getAdapterPosition()).getStreamId())) {
            holder.heartView.setVisibility(View.VISIBLE);
        } else {
            holder.heartView.setVisibility(View.GONE);
        }

        holder.outerLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Passes the current row's fields by value, so the menu acts on the movie pressed
                // even if the list later changes.
                showOptionsMenu(holder, movies.get(holder.getAdapterPosition()).getStreamId(),
                        movies.get(holder.getAdapterPosition()).getCategoryId(),
                        movies.get(holder.getAdapterPosition()).getName(),
                        movies.get(holder.getAdapterPosition()).getStreamType(),
                        movies.get(holder.getAdapterPosition()).getStreamIcon(),
                        movies.get(holder.getAdapterPosition()).getContainerExtension(),
                        movies.get(holder.getAdapterPosition()).getNum());
                // Returning true consumes the long press, so the click listener does not also
                // fire.
                return true;
            }
        });

    }


    // Collects the locked category ids that have not been unlocked yet
    private ArrayList<String> buildProtectedIds() {
        // A status entry counts as locked when its expiration date field equals "1", and its
        // status field is the value compared with category ids. Example: entries for categories A
        // and B both marked "1", with A in LockSinglton, give [B].
        ArrayList<PasswordStatusModel> list =
                new PasswordDatabase(context).getPasswordStatuses(AppSettings.getUserId(context));

        if (list != null) {
            Log.e("hlo","n4");
            for (PasswordStatusModel item : list) {
                if (item.getExpirationDate().equals("1")) {
                    protectedIds.add(item.getStatus());
                }
            }

            // remove items already unlocked
            protectedIds.removeAll(LockSinglton.getInstance().getItems());
        }

        // Returns the field itself; when the database returns null nothing is added, so the list
        // stays empty after the caller's clear and no category is locked.
        return protectedIds;
    }

    /**
     * Plain equality scan; a null target yields false, since equals on a non-null element never
     * matches null.
     */
    private Boolean contains(String target, ArrayList<String> list) {
        for (String s : list) {
            if (s.equals(target)) {
                return true;
            }
        }
        return false;
    }


    /**
     * Row holder that also supports the drag and in/out animations defined by AnimateViewHolder.
     */
    class MovieViewHolder extends RecyclerView.ViewHolder implements AnimateViewHolder {
        private LinearLayout outerLayout;
        private ImageView posterView;
        private TextView titleView;
        private CardView cardView;
        private ImageView heartView;

        MovieViewHolder(View view) {
            super(view);
            // Looks up the poster, title, card, heart and outer layout once per holder, so binding
            // does not repeat findViewById.
            posterView = (ImageView) view.findViewById(R.id.iv_image);
            titleView = (TextView) view.findViewById(R.id.tv_title);
            cardView = (CardView) view.findViewById(R.id.card_movie_sub_cat);
            heartView = (ImageView) view.findViewById(R.id.iv_heart);
            outerLayout = (LinearLayout) view.findViewById(R.id.ll_outer);

        }

        @Override
        public void preAnimateAddImpl(RecyclerView.ViewHolder _holder) {
             // Before an add animation the row starts 30% of its height above its slot and fully
             // transparent; for a 200 px row that is -60 px.
             ViewCompat.setTranslationY(itemView, -itemView.getHeight() * 0.3f);
             ViewCompat.setAlpha(itemView, 0.0f);

        }

        @Override
        public void animateRemoveImpl(RecyclerView.ViewHolder holder, Animator.AnimatorListener listener) {
             // Removal mirrors the add: the row moves up 30% of its height and fades out over 300
             // ms, and the listener tells the animator when it is done.
             itemView.animate()
                    .setListener(listener)
                    .translationY(-itemView.getHeight() * 0.3f)
                    .alpha(0)
                    .setDuration(300)
                    .start();

        }

        /**
         * Left empty, so removal starts from the row's current position and alpha.
         */
        @Override
        public void preAnimateRemoveImpl(RecyclerView.ViewHolder _holder) {

        }

        @Override
        public void animateAddImpl(RecyclerView.ViewHolder holder, Animator.AnimatorListener listener) {
             // Brings the row from the offset set in preAnimateAddImpl back to its slot and full
             // opacity over 300 ms.
             itemView.animate()
                    .setListener(listener)
                    .translationY(0)
                    .alpha(1)
                    .setDuration(300)
                    .start();

        }
    }

    @Override
    public int getItemCount() {
        // Row count follows the list directly, so removing from movies must be followed by a
        // notify call.
        return movies.size();
    }

    /**
     * pos is the adapter position captured when the row was tapped; the success path reads the
     * movie at that index to unlock its category and open details.
     */
    private void showPasswordDialog(int pos) {

        final BottomSheetDialog dialog = new BottomSheetDialog(context);
        dialog.setContentView(R.layout.billperiod_bottomsheet_layout);

        // Expand the sheet fully
        FrameLayout bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
        // Forces the sheet into the expanded state, so the whole password form shows without
        // dragging.
        BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(bottomSheet);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);

        final  Button btnSubmit = dialog.findViewById(R.id.bt_submit);
        Button btnClose = dialog.findViewById(R.id.bt_close);
        final TextView tvPw = dialog.findViewById(R.id.tv_default_password);
        final EditText etPw = dialog.findViewById(R.id.et_password);

        // Focus listeners for the buttons
        if (btnSubmit != null) {
            btnSubmit.setOnFocusChangeListener(new AppUtils.ButtonFocusListener(btnSubmit));
        }
        if (btnClose != null) {
            btnClose.setOnFocusChangeListener(new AppUtils.ButtonFocusListener(btnClose));
        }

       PasswordDatabase passwordDatabase = new PasswordDatabase(context);
        // Reloaded on each dialog open, so passwords changed elsewhere take effect the next time
        // the dialog opens.
        pass = passwordDatabase.getPasswords(AppSettings.getUserId(context));

        // The default-password hint is always hidden in this dialog.
        tvPw.setVisibility(View.GONE);
        // A one-element array lets the anonymous listener's helper methods write the entered text,
        // since captured locals must stay effectively final.
        final String[] enteredPasswords = new String[1];
        etPw.requestFocus();
        // Read once while the dialog is built; checkPassword reads the field again itself, so this
        // value does not affect the result.
        final String enteredText = etPw.getText().toString();

        // CLOSE BUTTON
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation runs first, so empty input only shows an error toast and the dialog
                // stays open.
                if (validateInput()) {
                    handleResult(checkPassword(enteredText));
                }
            }

            // On success the category is added to LockSinglton before the detail screen starts,
            // unlocking every movie in that category for later taps. On failure a toast is shown
            // and the dialog closes, so the user must tap the row again.
            private void handleResult(boolean isValid) {
                if (isValid) {
                    dialog.dismiss();
                    AccountPrefs.getUsername(context);
                    LockSinglton.getInstance().addItem(movies.get(pos).getCategoryId());

                    Intent intent = new Intent(context, MovieDetailActivity.class);
                    intent.setAction("favlist");
                    intent.putExtra("streamId", movies.get(pos).getStreamId());
                    intent.putExtra("MovieName", movies.get(pos).getName());
                    intent.putExtra("stream_type", movies.get(pos).getStreamType());
                    intent.putExtra("ContainerExtension", movies.get(pos).getContainerExtension());
                    intent.putExtra("ImageUrl", movies.get(pos).getStreamIcon());
                    intent.putExtra("catid", movies.get(pos).getCategoryId());
                    context.startActivity(intent);

                } else {
                    if (context != null) {
                        Toast.makeText(
                                context,
                                context.getResources().getString(R.string.parental_invalid_password),
                                Toast.LENGTH_LONG
                        ).show();
                    }
                    dialog.dismiss();
                }
            }

            // With at least one saved password the entry must match the one saved for the current
            // username; with none, only the fixed default password is accepted. Example: with an
            // empty list, typing the default returns true and anything else returns false.
            private boolean checkPassword(String enteredText) {


                enteredPasswords[0] = String.valueOf(etPw.getText());

                if (pass.size() > 0) {
                    if (matchesSavedPassword(AccountPrefs.getUsername(context), enteredPasswords[0], AppSettings.getUserId(context))) {
                        return true;
                    } else {
                        return false;
                    }

                }else
                {
                    // default password when none is saved
                    if (enteredPasswords[0].equals("1111")) {
                        return true;
                    }

                }
                return false ;
            }

            // Returns false with an error toast for empty text; any other text, including only
            // spaces, passes on to checkPassword.
            private boolean validateInput() {
                enteredPasswords[0] = String.valueOf(etPw.getText());

                if (enteredPasswords[0] != null && enteredPasswords[0].equals("")) {
                    Toast.makeText(
                            context, context.getResources().getString(R.string.enter_password_error),
                            Toast.LENGTH_LONG
                    ).show();
                    return false;
                }

                return enteredPasswords[0] != null && !enteredPasswords[0].equals("") ? true : false;
            }

            // Reloads the passwords and scans for an entry whose getPassword equals the current
            // username and whose getMessage is non-empty; the last such entry wins. Returns true
            // only when an entry was found, the entry is non-empty, and it equals that saved value
            // exactly. Example: entry ("anna", "42"), user "anna", input "42" gives true; input
            // "43" gives false.
            private boolean matchesSavedPassword(String currentUsername, String enteredPassword,int AccId) {

                ArrayList<PasswordModel> pass = passwordDatabase.getPasswords(AppSettings.getUserId(context));
                boolean personalFound = false;
                String savedPassword = "";

                if (pass != null) {
                    for (PasswordModel p : pass) {
                        if (p.getPassword().equals(currentUsername) && !p.getMessage().isEmpty()) {
                            savedPassword = p.getMessage();
                            personalFound = true; // exact username password found
                        }
                    }


                }
                return personalFound  && (enteredPassword != null && !enteredPassword.isEmpty() && !enteredPassword.equals("")) && !savedPassword.equals("") &&
                        savedPassword.equals(enteredPassword);
            }
        });

        // Listeners are attached before the dialog is shown, so the first tap is handled.
        dialog.show();
    }

    private void showOptionsMenu(final MovieViewHolder holder, final int streamId, final String categoryId, final String name, final String streamType,
                                 final String icon, final String containerExtension, final int num) {

        if (context != null) {
            // The menu is anchored to the row's title view.
            PopupMenu popup = new PopupMenu(context, holder.titleView);

            popup.inflate(R.menu.menu_option_vls_mx_dwnld_fav);

            if (favoritesDb.isFavourite(streamId)) {
                // Only one of the items at index 3 and index 4 is made visible, depending on
                // whether the stream is already a favourite, so the menu offers either the
                // favourite action or the unfavourite action.
                popup.getMenu().getItem(3).setVisible(true);
            } else {
                popup.getMenu().getItem(4).setVisible(true);
            }
            externalPlayers = new ArrayList<ExternalPlayerModelClass>();
            ExternalPlayerDatabase externalPlayerDatabase = new
                    ExternalPlayerDatabase(context);
            externalPlayers = externalPlayerDatabase.getAllPlayers();
            if (externalPlayers != null) {
                try {
                    if (externalPlayers.size() > 0) {
                        for (int i = 0; i < externalPlayers.size(); i++) {

                            // Each player gets group 0 and item id and order equal to its index,
                            // so ids 0 to n-1 map back to externalPlayers; any exception while
                            // adding is swallowed and the menu shows without the rest of the
                            // players.
                            popup.getMenu().add(0, i, i, externalPlayers.get(i).getPlayerName());

                        }
                    }
                } catch (Exception e) {
                }
            }

            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

                @Override
                public boolean onMenuItemClick(MenuItem item) {

                    try {
                        // Player items are matched by id before the switch runs; a matched player
                        // starts PlayExternalPlayerActivity, and its id then reaches the default
                        // branch, which returns false.
                        if (externalPlayers != null && externalPlayers.size() > 0) {
                            for (int i = 0; i < externalPlayers.size(); i++) {
                                if (item.getItemId() == i) {
                                    // The stream URL is built from the stream id, extension and
                                    // type, and spaces are encoded before it is handed to the
                                    // external player.
                                    String url = AppUtils.encodeSpacesInUrl(AppUtils.buildStreamUrl(context, streamId, containerExtension, streamType));
                                    Intent intent = new Intent(context, PlayExternalPlayerActivity.class);
                                    intent.putExtra("url", url);
                                    intent.putExtra("app_name", externalPlayers.get(i).getPlayerName());
                                    intent.putExtra("com.normenix.player", externalPlayers.get(i).getDataUri());
                                    context.startActivity(intent);
                                    break;
                                }
                            }
                        }
                    } catch (Exception e) {
                    }


                    // Resource ids for the fixed menu actions are handled here; any other id is
                    // left unhandled by returning false.
                    switch (item.getItemId()) {
                        case R.id.play_with_native:
                            AppUtils.openIjkVodPlayer(context, streamId, containerExtension, categoryId, icon, name, "", AppState.vodPlayerMode);
                            break;
                        case R.id.play_with_default:
                            AppUtils.openVodPlayer(context, streamId, containerExtension, categoryId, icon, name, AppState.vodPlayerMode);
                            break;

                        case R.id.add_to_playlist: {
                            AppUtils.showPlaylistPopup(context, streamId, name, streamType, icon, containerExtension, "", "", "", "", "", categoryId, "", "", "", num);
                            break;
                        }
                        case R.id.download:
                            // Download only shows a toast and returns before the dismiss call.
                            Toast.makeText(context, "Comming soon", Toast.LENGTH_SHORT).show();
                            return false;

                        case R.id.favoirte: {
                            addFavourite(name, streamType, streamId, icon, containerExtension, num, categoryId);
                            break;
                        }
                        case R.id.unfavorite:
                            // The position is read when the item is chosen, so it matches the
                            // row's current place in the list.
                            removeFavourite(streamId, holder.getAdapterPosition());
                            break;

                        default:
                            return false;
                    }
                    // Reached only after a handled action; the listener still returns false.
                    popup.dismiss();

                    return false;
                }

                // A positive result from removeFavourite means a row was deleted. Then the heart
                // is hidden, AppState.favouritesChanged is set, MovieDataCache is emptied so its
                // next read reloads, and the row is removed from the list and the view. When that
                // leaves the list empty, the parent fragment reloads. Otherwise an error toast is
                // shown and the heart stays visible.
                private void removeFavourite(int streamId, int pos) {
                    if (
                            favoritesDb.removeFavourite(streamId) > 0) {
                        AppUtils.showToast(context, context.getString(R.string.remove_from_fav));
                        holder.heartView.setVisibility(View.GONE);
                        AppState.favouritesChanged = true;
                        MovieDataCache.getInstance().setMovies(null);
                        movies.remove(pos);
                        notifyDataSetChanged();
                         notifyItemRemoved(pos);
                        if (movies != null && movies.size() == 0) {
                            if (parentFragment != null) {
                                parentFragment.startLoading();
                            }
                        }
                    } else {
                        AppUtils.showToast(context, context.getResources().getString(R.string.error_on_remove_tofav));
                        holder.heartView.setVisibility(View.VISIBLE);
                    }
                }

                private void addFavourite(String name, String streamType, int streamId,
                                          String icon, String containerExtension, int num, String categoryId) {
                    // A positive result from addFavourite means the row was stored. Then the movie
                    // cache is cleared and the heart is shown; otherwise the heart is hidden and
                    // an error toast is shown.
                    if (favoritesDb.addFavourite(name, streamType, streamId, icon, containerExtension, num, categoryId) > 0) {
                        MovieDataCache.getInstance().setMovies(null);
                        holder.heartView.setVisibility(View.VISIBLE);
                        AppUtils.showToast(context, context.getResources().getString(R.string.add_to_fav));
                    } else {
                        holder.heartView.setVisibility(View.GONE);
                        AppUtils.showToast(context, context.getResources().getString(R.string.error_on_adding_fav));
                    }
                }

            });

            // Shown only when context is non-null; with a null context a long press does nothing
            // beyond consuming the event.
            popup.show();
        }
    }
}
