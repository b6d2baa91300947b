/*
 * Shows movies as a RecyclerView grid of poster cards and sends taps to the movie detail screen,
 * with parental locks in the way. A tap rebuilds the locked-category list from PasswordDatabase,
 * minus the categories already unlocked in LockSinglton. A locked movie first opens a password
 * sheet, and a correct password records the unlock and starts the same detail intent. A long press
 * opens a popup that mixes fixed actions (VLC, MX, playlist, download, favourite toggles) with one
 * entry per external player read from ExternalPlayerDatabase. Favourite changes go through
 * FavouritesDbHelper, toggle the card's heart view and clear MovieDataCache's movie list.
 */
package adapters;

import android.animation.Animator;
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
import com.normenix.player.utils.signletonclassess.AnimationView;

import app.database.AccountPrefs;
import app.database.AppSettings;
import app.database.ExternalPlayerDatabase;
import app.database.FavouritesDbHelper;
import app.database.PasswordDatabase;
import app.data.MovieDataCache;
import app.iptv.loader.AppState;
import app.iptv.loader.AppUtils;

import com.squareup.picasso.Picasso;
import jp.wasabeef.recyclerview.animators.holder.AnimateViewHolder;

import java.util.ArrayList;

public class MovieSubCategoryAdapter2 extends RecyclerView.Adapter<MovieSubCategoryAdapter2.MovieViewHolder> {
    /**
     * The dialog's button and hint views, looked up again each time showPasswordDialog runs.
     */
    Button submitButton;
    Button closeButton;
    TextView defaultPasswordText;
    /**
     * Password records for the current user, loaded by showPasswordDialog; whether this list is
     * empty decides between the stored-password check and the default one.
     */
    ArrayList<PasswordModel> passwords;
    /**
     * Held by reference, not copied; binding and getItemCount read it directly, so the owner's
     * changes to the list show after a notify call.
     */
    private ArrayList<MoviesDataModelClass> movies;
    private Context context;
    /**
     * Reused across taps: the click handler clears it before fetchLockedCategories appends to it
     * again.
     */
    private ArrayList<String> lockedCategories = new ArrayList<>();
    /**
     * Replaced on every long press; the menu listener uses it to map the added item ids back to
     * players.
     */
    private ArrayList<ExternalPlayerModelClass> playerOptions;
    FavouritesDbHelper favoritesStore;

    public MovieSubCategoryAdapter2(ArrayList<MoviesDataModelClass> mList, Context mContext) {
        movies = mList;
        context = mContext;
        favoritesStore = new FavouritesDbHelper(context);
    }

    /**
     * Builds the list of categories that still need a password. Each status record whose
     * expiration field equals "1" adds its status value as a category id. Every id held in
     * LockSinglton is then removed. For example, records (status "12", "1") and (status "15",
     * "0"), with "12" already in LockSinglton, give an empty list. When the database returns null,
     * the list is returned as it was.
     */
    private ArrayList<String> fetchLockedCategories() {
        PasswordDatabase databaseHelper = new PasswordDatabase(context);
        ArrayList<PasswordStatusModel> result = databaseHelper.getPasswordStatuses(AppSettings.getUserId(context));
        if (result != null) {
            Log.e("hlo", "n4");
            for (PasswordStatusModel model : result) {
                if (model.getExpirationDate().equals("1")) {
                    lockedCategories.add(model.getStatus());

                }
            }
            // Removing after the loop means a category unlocked by password stays open for as long
            // as LockSinglton keeps it, even though the database still marks it.
            lockedCategories.removeAll(LockSinglton.getInstance().getItems());
        }
        return lockedCategories;
    }

    /**
     * Linear search with String.equals; a null target is never matched, and a null entry in the
     * list would throw.
     */
    private Boolean contains(String target, ArrayList<String> list) {
        for (String item : list) {
            if (item.equals(target)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Opens the parental password sheet for the movie at position. This is the position captured
     * at bind time, and it is used again after success to build the detail intent.
     */
    private void showPasswordDialog(final int position) {
        final BottomSheetDialog dialog = AppUtils.createBillPeriodDialog(context);
        submitButton = dialog.findViewById(R.id.bt_submit);
        closeButton = dialog.findViewById(R.id.bt_close);
        defaultPasswordText = dialog.findViewById(R.id.tv_default_password);
        final EditText passwordBoxEditText = dialog.findViewById(R.id.et_password);
        dialog.show();

        if (submitButton != null) {
            submitButton.setOnFocusChangeListener(new AppUtils.ButtonFocusListener(submitButton, context));
        }
        if (closeButton != null) {
            closeButton.setOnFocusChangeListener(new AppUtils.ButtonFocusListener(closeButton, context));
        }

        final PasswordDatabase passwordDatabase = new PasswordDatabase(context);
        // Kept in the field so isPasswordValid can choose its branch by the list's size.
        passwords = passwordDatabase.getPasswords(AppSettings.getUserId(context));


        defaultPasswordText.setVisibility(View.GONE);
        final String[] inputtedPassword = new String[1];
        passwordBoxEditText.requestFocus();
        final String[] finalIntegerKeyValue = {passwordBoxEditText.getText().toString()};

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty input stops here with its own toast; only non-empty input reaches the
                // check and its outcome.
                if (hasPasswordInput()) {
                    onPasswordChecked(isPasswordValid(finalIntegerKeyValue[0]));
                }
            }

            // On success, closes the sheet and adds the movie's category to LockSinglton, so the
            // next tap on any movie of that category skips the sheet. It then starts the detail
            // screen with the same extras as the unlocked path in onBindViewHolder. On failure,
            // shows the invalid-password toast and closes the sheet, so the user must tap the card
            // again to retry.
            private void onPasswordChecked(boolean isValid) {
                if (isValid) {
                    dialog.dismiss();

                    String username = AccountPrefs.getUsername(context);
                    LockSinglton.getInstance().addItem(movies.get(position).getCategoryId());

                    Intent intent = new Intent(context, MovieDetailActivity.class);
                    intent.setAction("backdrop");
                    intent.putExtra("streamId", movies.get(position).getStreamId());
                    intent.putExtra("MovieName", movies.get(position).getName());
                    intent.putExtra("stream_type", movies.get(position).getStreamType());
                    intent.putExtra("ContainerExtension", movies.get(position).getContainerExtension());
                    intent.putExtra("ImageUrl", movies.get(position).getStreamIcon());
                    intent.putExtra("catid", movies.get(position).getCategoryId());
                    intent.putExtra("num", movies.get(position).getNum());
                    context.startActivity(intent);
                }
                else {
                    if (context != null) {
                        Toast.makeText(context, context.getResources().getString(R.string.parental_invalid_password), Toast.LENGTH_LONG).show();
                    }
                    dialog.dismiss();
                }
            }

            // Reads the field afresh rather than using its argument. When the user has at least
            // one stored record, the entry must pass matchesStoredPassword.
            private boolean isPasswordValid(String value) {
                inputtedPassword[0] = String.valueOf(passwordBoxEditText.getText());
                if (passwords.size() > 0) {
                    if (matchesStoredPassword(AccountPrefs.getUsername(context), inputtedPassword[0], AppSettings.getUserId(context))) {
                        return true;
                    } else {
                        return false;
                    }
                } else {
                    // no password stored yet: the default one applies
                    if (inputtedPassword[0].equals("1111")) {
                        return true;
                    } else {
                        return false;
                    }
                }
            }

            // Stores the current text in inputtedPassword; an empty string shows the
            // enter-password toast and returns false, and any other text returns true.
            private boolean hasPasswordInput() {
                inputtedPassword[0] = String.valueOf(passwordBoxEditText.getText());
                if (inputtedPassword != null && inputtedPassword[0].equals("")) {
                    Toast.makeText(context, context.getResources().getString(R.string.enter_password_error), Toast.LENGTH_LONG).show();
                    return false;
                } else if (inputtedPassword != null && !inputtedPassword[0].equals("")) {
                    return true;
                } else {
                    return false;
                }
            }

            // Reloads the records and looks for the one whose getPassword equals key, which is the
            // account username passed in. That record's getMessage is taken as the stored
            // password; if several records match, the last one wins. Returns true only when a
            // record matched, both strings are non-empty and they are equal.
            private boolean matchesStoredPassword(String key, String enteredPassword, int userId) {
                boolean isMatched = false;
                String storedPassword = "";
                ArrayList<PasswordModel> passwords = passwordDatabase.getPasswords(AppSettings.getUserId(context));
                if (passwords != null) {
                    for (PasswordModel model : passwords) {
                        if (model.getPassword().equals(key) && !model.getMessage().isEmpty()) {
                            storedPassword = model.getMessage();
                            isMatched = true;
                        }
                    }
                }
                if (isMatched && enteredPassword != null && !enteredPassword.isEmpty() && !enteredPassword.equals("") && !storedPassword.equals("") && storedPassword.equals(enteredPassword)) {
                    return true;
                } else {
                    return false;
                }
            }
        });

    }

    /**
     * Builds and shows the long-press menu, anchored on the card's title. The arguments are a
     * snapshot of the movie's fields taken at the long press, so the listener does not read the
     * list again for them.
     */
    private void showPopupMenu(MovieViewHolder holder, int streamId, String categoryId, String name, String streamType, String streamIcon, String containerExtension, int num) {
        if (context != null) {
            PopupMenu popup = new PopupMenu(context, MovieViewHolder.getTitleView(holder));
            popup.inflate(R.menu.menu_option_vls_mx_dwnld_fav);
            // Exactly one of the two favourite entries, chosen by menu index, is made visible,
            // depending on whether the stream is already stored as a favourite.
            if (favoritesStore.isFavourite(streamId)) {
                popup.getMenu().getItem(3).setVisible(true);
            } else {
                popup.getMenu().getItem(4).setVisible(true);
            }

            playerOptions = new ArrayList<>();
            ExternalPlayerDatabase database = new ExternalPlayerDatabase(context);
            // The empty list made just above is replaced by the database result, which may be
            // null.
            playerOptions = database.getAllPlayers();
            if (playerOptions != null) {
                try {
                    if (playerOptions.size() > 0) {
                        for (int i = 0; i < playerOptions.size(); i++) {
                            // Each player is added with item id, order and position equal to its
                            // index in playerOptions; for example, the third player gets id 2,
                            // which is how the click listener finds it again.
                            popup.getMenu().add(0, i, i, playerOptions.get(i).getPlayerName());
                        }
                    }
                } catch (Exception e) {

                }
            }
            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem menuItem) {
                    // A clicked id between 0 and size-1 starts PlayExternalPlayerActivity with the
                    // player's name, its data URI and the encoded stream URL. The switch below
                    // still runs on the same id afterwards.
                    try {
                        if (playerOptions != null) {
                            if (playerOptions.size() > 0) {
                                // the external players were added with their index as item id
                                for (int i = 0; i < playerOptions.size(); i++) {
                                    if (menuItem.getItemId() == i) {
                                        String url = AppUtils.buildStreamUrl(context, streamId, containerExtension, streamType);
                                        url = AppUtils.encodeSpacesInUrl(url);
                                        Intent playWithMxPlayer = new Intent(context, PlayExternalPlayerActivity.class);
                                        playWithMxPlayer.putExtra("url", url);
                                        playWithMxPlayer.putExtra("app_name", playerOptions.get(i).getPlayerName());
                                        playWithMxPlayer.putExtra("com.normenix.player", playerOptions.get(i).getDataUri());
                                        context.startActivity(playWithMxPlayer);
                                        break;
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {

                    }
                    // Fixed menu actions; ids that match none of these fall to default and return
                    // false without dismissing the popup.
                    switch (menuItem.getItemId()) {
                        case R.id.play_with_vlc:
                            AppUtils.openExternalPlayer(context, streamId, containerExtension, "vlc", AppState.contentType);
                            break;
                        case R.id.play_with_mx:
                            AppUtils.openExternalPlayer(context, streamId, containerExtension, "mx", AppState.contentType);
                            break;
                        case R.id.add_to_playlist:
                            AppUtils.showPlaylistPopup(context, streamId, name, streamType, streamIcon, containerExtension, "", "", "", "", "", categoryId, "", "", "", num);
                            break;
                        // The download entry only shows a toast and returns before the popup is
                        // dismissed.
                        case R.id.download:
                            Toast.makeText(context, "Comming soon", Toast.LENGTH_SHORT).show();
                            return false;
                        case R.id.favoirte:
                            addToFavourites(name, streamType, streamId, streamIcon, containerExtension, num, categoryId);
                            break;
                        case R.id.unfavorite:
                            removeFromFavourites(streamId, holder.getAdapterPosition());
                            break;
                        default:
                            return false;
                    }
                    popup.dismiss();
                    return false;
                }

                // A positive row id from addFavourite counts as success: the cached movie list is
                // cleared so other screens reload with the new favourite, and the heart is shown.
                // Otherwise the heart is hidden and an error toast is shown.
                private void addToFavourites(String name, String streamType, int streamId, String streamIcon, String containerExtension, int num, String categoryId) {
                    long inserted = favoritesStore.addFavourite(name, streamType, streamId, streamIcon, containerExtension, num, categoryId);
                    if (inserted > 0) {
                        MovieDataCache.getInstance().setMovies(null);
                        holder.heartView.setVisibility(View.VISIBLE);
                        AppUtils.showToast(context, context.getResources().getString(R.string.add_to_fav));
                    } else {
                        holder.heartView.setVisibility(View.GONE);
                        AppUtils.showToast(context, context.getResources().getString(R.string.error_on_adding_fav));
                    }
                }

                // A positive delete count counts as success: a toast, a hidden heart, a cleared
                // cache, then change notifications for the holder's position taken at click time.
                // A zero count keeps the heart visible and shows an error toast.
                private void removeFromFavourites(int streamId, int position) {
                    int deleted = favoritesStore.removeFavourite(streamId);
                    if (deleted > 0) {
                        AppUtils.showToast(context, context.getString(R.string.remove_from_fav));
                        holder.heartView.setVisibility(View.GONE);
                        MovieDataCache.getInstance().setMovies(null);
                        try {
                            notifyDataSetChanged();
                        } catch (Exception e) {

                        }
                        notifyItemRemoved(position);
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
     * Fills one card and wires its listeners. Title, poster, heart state and both listeners are
     * set on every bind, since holders are reused for other positions.
     */
    @Override
    public void onBindViewHolder(final MovieViewHolder holder, final int position) {
        if (movies.get(position).getName() != null) {
            MovieViewHolder.getTitleView(holder).setText(movies.get(position).getName());
            // The font is loaded from assets again on each bind.
            Typeface fonts = Typeface.createFromAsset(context.getAssets(), "Fonts/open_sans_regular.ttf");
            MovieViewHolder.getTitleView(holder).setTypeface(fonts);
        } else {
            MovieViewHolder.getTitleView(holder).setText("");

        }

        if (movies.get(position).getStreamIcon() != null) {
            // A null or empty icon URL sets the placeholder directly. A non-empty one is loaded by
            // Picasso, resized to 120 by 160 pixels, with the same placeholder shown while loading
            // and on error.
            if (!movies.get(position).getStreamIcon().equalsIgnoreCase("")) {
                try {
                    Picasso.with(context).load(movies.get(position).getStreamIcon())
                            .resize(120, 160)
                            .placeholder(R.drawable.movie_placeholder)
                            .error(R.drawable.movie_placeholder)
                            .into(MovieViewHolder.getImageView(holder));
                } catch (Exception e) {
                    // Exceptions raised while starting the Picasso request are shown to the user
                    // as a toast of the exception text.
                    Toast.makeText(context, "" + e, Toast.LENGTH_SHORT).show();
                }

            } else {
                MovieViewHolder.getImageView(holder).setImageResource(R.drawable.movie_placeholder);
            }
        } else {
            MovieViewHolder.getImageView(holder).setImageDrawable(context.getResources().getDrawable(R.drawable.movie_placeholder));
        }
        MovieViewHolder.getContainer(holder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The lock check uses the category of the position captured at bind time, while
                // the unlocked path below reads the holder's current adapter position.
                String cat = movies.get(position).getCategoryId();
                lockedCategories.clear();
                // The list is rebuilt on every tap, so lock changes in the database and unlocks in
                // LockSinglton take effect without rebinding.
                lockedCategories = fetchLockedCategories();
                if (contains(cat, lockedCategories)) {
                    showPasswordDialog(position);
                } else {
                    Intent intent = new Intent(context, MovieDetailActivity.class);
                    intent.setAction("backdrop");
                    intent.putExtra("streamId", movies.get(holder.getAdapterPosition()).getStreamId());
                    intent.putExtra("MovieName", movies.get(holder.getAdapterPosition()).getName());
                    intent.putExtra("stream_type", movies.get(holder.getAdapterPosition()).getStreamType());
                    intent.putExtra("ContainerExtension", movies.get(holder.getAdapterPosition()).getContainerExtension());
                    intent.putExtra("ImageUrl", movies.get(holder.getAdapterPosition()).getStreamIcon());
                    intent.putExtra("catid", movies.get(holder.getAdapterPosition()).getCategoryId());
                    intent.putExtra("num", movies.get(holder.getAdapterPosition()).getNum());
                    context.startActivity(intent);
                }

            }
        });

        // The heart image is set first; its visibility then follows the favourites database for
        // the movie at the holder's current position.
        holder.heartView.setImageResource(R.raw.favorite_motion);
        if (favoritesStore.isFavourite(movies.get(holder.getAdapterPosition()).getStreamId())) {
            holder.heartView.setVisibility(View.VISIBLE);
        } else{
            holder.heartView.setVisibility(View.GONE);
        }
        // Returning true consumes the long press, so the click listener does not also fire.
        MovieViewHolder.getContainer(holder).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showPopupMenu(holder, movies.get(holder.getAdapterPosition()).getStreamId(), movies.get(holder.getAdapterPosition()).getCategoryId(), movies.get(holder.getAdapterPosition()).getName(), movies.get(holder.getAdapterPosition()).getStreamType(), movies.get(holder.getAdapterPosition()).getStreamIcon(), movies.get(holder.getAdapterPosition()).getContainerExtension(), movies.get(holder.getAdapterPosition()).getNum());
                return true;
            }
        });

    }

    /**
     * Inflates against the parent for layout params but with attachToRoot false, because
     * RecyclerView attaches the view itself.
     */
    @Override
    public MovieViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // inflate the layout
        View view = inflater.inflate(R.layout.custom_movie_sub_category_fragment, parent, false);
        return new MovieViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // The count follows the shared list's size at call time.
        return movies.size();
    }

    /**
     * Holds the views of one card and supplies the add and remove animations that the wasabeef
     * item animator calls through AnimateViewHolder.
     */
    class MovieViewHolder extends RecyclerView.ViewHolder implements AnimateViewHolder {
        // init the item view's
        private ImageView imageView;
        private TextView titleView;
        private CardView cardView;
        private LinearLayout container;
        /**
         * Package-private so the popup listener can toggle it directly; the other views are
         * reached through the static accessors below.
         */
        AnimationView heartView;

        MovieViewHolder(View itemView) {
            super(itemView);
            // get the reference of item view's
            imageView = itemView.findViewById(R.id.iv_image);
            titleView = itemView.findViewById(R.id.tv_title);
            cardView = itemView.findViewById(R.id.card_movie_sub_cat);
            heartView = itemView.findViewById(R.id.iv_heart);
            container = itemView.findViewById(R.id.ll_outer);

        }

        /**
         * The static accessors take the holder explicitly rather than reading the instance they
         * are called on.
         */
        static ImageView getImageView(MovieViewHolder holder) {
            return holder.imageView;
        }

        static LinearLayout getContainer(MovieViewHolder holder) {
            return holder.container;
        }

        static TextView getTitleView(MovieViewHolder holder) {
            return holder.titleView;
        }

        // AnimateViewHolder
        @Override
        public void preAnimateAddImpl(RecyclerView.ViewHolder holder) {
            // Starts an added item 30% of its height above its place and fully transparent; a
            // 200-pixel card starts at a translation of -60.
            ViewCompat.setTranslationY(itemView, -itemView.getHeight() * 0.3f);
            ViewCompat.setAlpha(itemView, 0);
        }

        @Override
        public void animateRemoveImpl(RecyclerView.ViewHolder holder, Animator.AnimatorListener listener) {
            // Removal slides the item up by the same 30% while fading it out over 300 ms; the
            // listener passed in must be attached so the animator learns when the animation ends.
            itemView.animate()
                    .translationY(-itemView.getHeight() * 0.3f)
                    .alpha(0)
                    .setDuration(300)
                    .setListener(listener)
                    .start();
        }

        /**
         * Leaves the item as it is before removal, so the remove animation starts from its current
         * position and alpha.
         */
        @Override
        public void preAnimateRemoveImpl(RecyclerView.ViewHolder holder) {

        }

        @Override
        public void animateAddImpl(RecyclerView.ViewHolder holder, Animator.AnimatorListener listener) {
            // Brings an added item from the pre-add offset back to translation 0 and full opacity
            // over 300 ms, again passing the listener through.
            itemView.animate()
                    .translationY(0)
                    .alpha(1)
                    .setDuration(300)
                    .setListener(listener)
                    .start();
        }
    }

}
