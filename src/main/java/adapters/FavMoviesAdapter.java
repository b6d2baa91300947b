/*
 * Shows the user's favourite movies as cards with a title, a poster and a heart icon, and sends
 * taps to the movie detail screen. On each tap the adapter rebuilds the list of locked category
 * IDs from PasswordDatabase, leaving out any already unlocked through LockSinglton. A movie in a
 * locked category first gets a bottom-sheet password dialog, and a correct code unlocks that
 * category and then opens the detail screen. A long press opens a popup menu for adding or
 * removing the favourite, playing with built-in or user-added external players, and adding to
 * playlists. A removal notifies the list, drops the MovieDataCache copy and asks the owning
 * activity to start loading again.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.normenix.player.R;
import com.normenix.player.utils.signletonclassess.AnimationView;
import com.normenix.player.activities.FavMoviesubCatActivity;
import com.normenix.player.activities.MovieDetailActivity;
import com.normenix.player.activities.PlayExternalPlayerActivity;
import com.normenix.player.modelClass.ExternalPlayerModelClass;
import com.normenix.player.modelClass.LockSinglton;
import com.normenix.player.modelClass.MoviesDataModelClass;
import com.normenix.player.modelClass.PasswordModel;
import com.normenix.player.modelClass.PasswordStatusModel;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.database.AccountPrefs;
import app.database.AppSettings;
import app.database.ExternalPlayerDatabase;
import app.database.FavouritesDbHelper;
import app.database.PasswordDatabase;
import app.data.MovieDataAndInfoCache;
import app.data.MovieDataCache;
import app.iptv.loader.AppState;
import app.iptv.loader.AppUtils;

import java.util.ArrayList;

/**
 * The list given to the constructor is kept by reference, not copied, so later changes to it by
 * the caller show up here on the next bind.
 */
public class FavMoviesAdapter extends RecyclerView.Adapter<FavMoviesAdapter.MovieViewHolder> {

    private ArrayList<MoviesDataModelClass> movies;
    private Context context;
    private FavouritesDbHelper favoritesDb;
    private FavMoviesubCatActivity activity;
    TextView defaultPasswordText;
    /**
     * Filled by openPasswordDialog and read by checkPassword, whose size decides between the
     * stored-password check and the built-in fallback code, so a dialog must be opened before a
     * check runs.
     */
    ArrayList<PasswordModel> passwords;
    int position = 0;
    /**
     * Holds category IDs, not stream IDs, matched against the tapped movie's getCategoryId(); it
     * is rebuilt on every tap.
     */
    ArrayList<String> lockedMovieIds = new ArrayList<>();
    /**
     * Overwritten each time a password dialog opens, so they always point at the buttons of the
     * latest dialog.
     */
    Button submitButton;
    Button closeButton;
    private ArrayList<MoviesDataModelClass> movieItems;


    public FavMoviesAdapter(ArrayList<MoviesDataModelClass> movies, Context context, FavMoviesubCatActivity activity) {
        this.movies = movies;
        this.context = context;
        // movies and movieItems name the same list object, which is also handed to
        // MovieDataAndInfoCache, so all three see the same contents.
        this.movieItems=movies;
        this.activity = activity;

        // Queried on every bind and when the popup menu opens to decide whether the heart icon and
        // the add or remove entry are shown.
        favoritesDb = new FavouritesDbHelper(context);
        MovieDataAndInfoCache.getInstance().setMovies(movies);
    }

    @Override
    public MovieViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.custom_movie_sub_category, parent, false);
        return new MovieViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MovieViewHolder holder, int position) {
        // This stores only the last bound position. The click handlers below call holder.getAdapterPosition() when
        // the click happens instead of using this value.
        this.position = position;

        // A null name gets an empty title so a recycled card does not keep the previous movie's
        // title.
        if (movies.get(position).getName() != null) {
            holder.titleView.setText(movies.get(position).getName());
        } else {
            holder.titleView.setText("");
        }

        // Picasso is used only for a non-empty URL; the image is resized to 120 x 160 px and the
        // placeholder shows while loading and on error. An exception is shown to the user as a
        // toast.
        if (movies.get(position).getStreamIcon() != null && !movies.get(position).getStreamIcon().equalsIgnoreCase("")) {
            try {
                com.squareup.picasso.Picasso.with(context)
                        .load(movies.get(position).getStreamIcon())
                        .resize(120, 160)
                        .placeholder(R.drawable.movie_placeholder)
                        .error(R.drawable.movie_placeholder)
                        .into(holder.posterView);
            } catch (Exception e) {
                Toast.makeText(context, "" + e, Toast.LENGTH_SHORT).show();
            }

        } else {

            // Setting the placeholder here keeps a recycled card from showing another movie's
            // poster.
            holder.posterView.setImageResource(R.drawable.movie_placeholder);
        }

        // The item is looked up at click time through getAdapterPosition, so the tap follows the
        // movie even if rows shifted after this bind.
        holder.cardLayout.setOnClickListener(v -> {
                    int streamId = movies.get(holder.getAdapterPosition()).getStreamId();
                    String movieName = movies.get(holder.getAdapterPosition()).getName();
                    String containerExtension = movies.get(holder.getAdapterPosition()).getContainerExtension();
                    String CategoryId = movies.get(holder.getAdapterPosition()).getCategoryId();
                    // loadLockedIds appends into this same field and returns it, so clearing first
                    // stops IDs from earlier taps from piling up.
                    lockedMovieIds.clear();
                    lockedMovieIds = loadLockedIds();
                    // Example: with locked IDs ["12", "40"], a movie in category "40" opens the
                    // password dialog and nothing is started yet, while one in category "7" goes
                    // straight to the detail screen.
                    if (listContains(CategoryId,lockedMovieIds)){
                        openPasswordDialog(holder.getAdapterPosition());
                    }
                else {
                    // handleResult builds the same action and extras after a correct password, so
                    // both paths give MovieDetailActivity the same input and must be kept in step.
                    Intent intent = new Intent(context, MovieDetailActivity.class);
                    intent.setAction("favlist");
                    intent.putExtra("streamId", streamId);
                    intent.putExtra("stream_type", movies.get(holder.getAdapterPosition()).getStreamType());
                    intent.putExtra("MovieName", movieName);
                    intent.putExtra("ContainerExtension", containerExtension);
                    intent.putExtra("ImageUrl", movies.get(holder.getAdapterPosition()).getStreamIcon());
                    intent.putExtra("catid", movies.get(holder.getAdapterPosition()).getCategoryId());

                    context.startActivity(intent);
                }
                }
                );

        // Returning true consumes the long press, so the normal click handler does not also run.
        holder.cardLayout.setOnLongClickListener(v -> {
            showPopupMenu(holder, movies.get(holder.getAdapterPosition()).getStreamId(), movies.get(holder.getAdapterPosition()).getCategoryId(), movies.get(holder.getAdapterPosition()).getName(), movies.get(holder.getAdapterPosition()).getStreamType(), movies.get(holder.getAdapterPosition()).getStreamIcon(), movies.get(holder.getAdapterPosition()).getContainerExtension(), movies.get(holder.getAdapterPosition()).getNum());
            return true;
        });


        // Favourite state is read from the database on every bind, so the heart shows VISIBLE for
        // a stored favourite and GONE otherwise.
        boolean favorite = favoritesDb.isFavourite(movies.get(holder.getAdapterPosition()).getStreamId());

        AnimationView favIcon = holder.favIcon;
        if (favorite) {

            favIcon.setVisibility(View.VISIBLE);
        } else {
            favIcon.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return movies.size();
    }

    /**
     * Replaced each time the popup menu opens. The menu listener maps item IDs back to indexes in
     * this list, so it must match the items added in that same call.
     */
    private ArrayList<ExternalPlayerModelClass> externalPlayers;


    /**
     * For the current user, takes each password status row whose getExpirationDate() is "1" and
     * adds its getStatus() value, then removes every ID held by LockSinglton. Example: rows ("1",
     * "12"), ("0", "40"), ("1", "55") with LockSinglton holding "55" give ["12"]. When no statuses
     * come back, the field is returned as it was.
     */
    private ArrayList<String> loadLockedIds()
    {
        PasswordDatabase passwordDatabase = new PasswordDatabase(context);
        ArrayList<PasswordStatusModel> statusModels = passwordDatabase.getPasswordStatuses(AppSettings.getUserId(context));
        if (statusModels != null) {
            Log.e("hlo","n4");
            for (PasswordStatusModel statusModel: statusModels) {
                if (statusModel.getExpirationDate().equals("1")) {
                    lockedMovieIds.add(statusModel.getStatus());
                }
            }
            lockedMovieIds.removeAll(LockSinglton.getInstance().getItems());
        }
        return lockedMovieIds;
    }
    /**
     * Exact, case-sensitive comparison with equals; an empty list gives false, and a null value
     * never matches.
     */
    private Boolean listContains(String value,ArrayList<String> list){
        for (String str: list){
            if (str.equals(value)){
                return true;
            }
        }
        return false;
    }
    /**
     * pos is the adapter position taken at tap time; it is carried into handleResult to pick which
     * movie to open once the code is accepted.
     */
    private void openPasswordDialog(int pos) {
        final BottomSheetDialog dialog = AppUtils.createBillPeriodDialog(context);
        submitButton = dialog.findViewById(R.id.bt_submit);
        closeButton = dialog.findViewById(R.id.bt_close);
        defaultPasswordText = dialog.findViewById(R.id.tv_default_password);
        EditText pass_txt = dialog.findViewById(R.id.et_password);
        dialog.show();

        if (submitButton != null) {
            submitButton.setOnFocusChangeListener(new AppUtils.ButtonFocusListener(submitButton));
        }
        if (closeButton != null) {
            closeButton.setOnFocusChangeListener(new AppUtils.ButtonFocusListener(closeButton));
        }

        PasswordDatabase passwordDb = new PasswordDatabase(context);
        passwords = passwordDb.getPasswords(AppSettings.getUserId(context));
        // Refreshing passwords here, before any submit, is what lets checkPassword see the current
        // user's stored entries.
        defaultPasswordText.setVisibility(View.GONE);

        // A one-element array lets the submit lambda and its helpers share the entered text;
        // validateInput and checkPassword each refill input[0] from the field.
        final String[] input = new String[1];
        pass_txt.requestFocus();
        String initialText = pass_txt.getText().toString();
        closeButton.setOnClickListener(view -> {
            dialog.dismiss();
        });

        // An empty entry only shows a toast and leaves the dialog open; a non-empty one is
        // checked, and handleResult then dismisses the dialog whether the code was right or wrong.
        submitButton.setOnClickListener(view -> {

            if (validateInput(input, pass_txt)) {

                handleResult(checkPassword(initialText, input, pass_txt, passwordDb), dialog, pos);
            }


        });

    }
    String pendingLockName;
    /**
     * On success, the category ID goes into LockSinglton, so loadLockedIds leaves it out and later
     * taps on that category open directly without a dialog.
     */
    private void handleResult(boolean isPass, BottomSheetDialog dialog, int pos) {
        if (isPass) {
            dialog.dismiss();
            AccountPrefs.getUsername(context);

            pendingLockName = movies.get(pos).getCategoryId();
            LockSinglton.getInstance().addItem(pendingLockName);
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
                Toast.makeText(context, context.getResources().getString(R.string.parental_invalid_password), Toast.LENGTH_LONG).show();
            }
            dialog.dismiss();
        }

    }


    /**
     * Reads the entered text again. When the user has stored passwords, it hands the current
     * username and the entered code to matchesStoredPassword. Otherwise it compares the entry with
     * a built-in fallback code.
     */
    private boolean checkPassword(String initialText, String[] input, EditText pass_txt, PasswordDatabase passwordDb) {


        boolean isPassword = false;
        input[0] = String.valueOf(pass_txt.getText());


            if (passwords.size() > 0) {
                String currUsername = AccountPrefs.getUsername(context);
                String passwordStr = input[0];
                // Check the entered code against the stored parental password
                if (matchesStoredPassword(currUsername, passwordStr, AppSettings.getUserId(context), passwordDb)) {
                    isPassword = true;
                } else {
                    isPassword = false;
                }
            } else {
                if (input[0].equals("1111")) {
                    isPassword = true;
                } else {
                    isPassword = false;
                }
            }


        return isPassword;
    }

    /**
     * True only for non-empty text; whitespace counts as input, so " " passes. An empty entry
     * shows the enter_password_error toast.
     */
    private boolean validateInput(String[] input, EditText pass_txt) {
        boolean isValidated = false;
        input[0] = String.valueOf(pass_txt.getText());
            if (input != null && input[0].equals("")){
                Toast.makeText(context, context.getResources().getString(R.string.enter_password_error), Toast.LENGTH_LONG).show();
                isValidated = false;
            }
            else {
                isValidated = input != null && !input[0].equals("");
            }

        return isValidated;
    }

    /**
     * Reloads the current user's passwords and takes the getMessage() of each row whose
     * getPassword() equals the first argument (the username passed by checkPassword) and whose
     * message is not empty, with a later matching row overriding an earlier one. Example: a
     * matching row with message "4321" accepts "4321" and rejects "432"; with no matching row,
     * every entry fails.
     */
    private boolean matchesStoredPassword(String password, String parentalCode, int userId, PasswordDatabase passwordDb) {
        boolean status = false;
        String parentalPassword = "";
         ArrayList<PasswordModel> passwords;
         passwords = passwordDb.getPasswords(AppSettings.getUserId(context));
        if (passwords != null) {
            for (PasswordModel passwordModel : passwords) {
                if (passwordModel.getPassword().equals(password) && !passwordModel.getMessage().isEmpty()) {
                    parentalPassword = passwordModel.getMessage();
                    status = true;
                }
            }
        }
        if (status) {
            return parentalCode != null && !parentalCode.isEmpty() && !parentalCode.equals("") && !parentalPassword.equals("") && parentalPassword.equals(parentalCode);
        } else {
            return false;
        }
    }


    /**
     * The menu is anchored to the card's title view. The entries shown depend on the movie's
     * favourite state, and the user's external players are appended after the fixed entries.
     */
    private void showPopupMenu(MovieViewHolder holder, int streamId, String categoryId, String title, String streamType, String imageUrl, String Extension, int num) {
        if (context == null) return;
        PopupMenu popupMenu = new PopupMenu(context, holder.titleView);

        popupMenu.inflate(R.menu.menu_option_vls_mx_dwnld_fav);

        boolean favorite = favoritesDb.isFavourite(streamId);
        if (favorite) {
            // Entries are picked by position in menu_option_vls_mx_dwnld_fav: index 3 is shown for
            // a favourite and index 4 otherwise, so reordering that menu changes which one
            // appears.
            popupMenu.getMenu().getItem(3).setVisible(true);
        } else {
            popupMenu.getMenu().getItem(4).setVisible(true);
        }
        externalPlayers = new ArrayList<>();
        externalPlayers = new ExternalPlayerDatabase(context).getAllPlayers();
        try {
            if (externalPlayers != null && externalPlayers.size() > 0) {
                for (int i = 0; i < externalPlayers.size(); i++) {
                    // External player items get IDs and order 0 to n-1, which the click listener
                    // uses as indexes into externalPlayers.
                    popupMenu.getMenu().add(0, i, i, externalPlayers.get(i).getPlayerName());
                }
            }
        } catch (Exception e) {

        }



            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {


                try {
                    // An item whose ID equals an external player's index builds the movie URL and
                    // starts PlayExternalPlayerActivity with that player's name and data URI.
                    // Control then still reaches the switch below.
                    if (externalPlayers != null && externalPlayers.size() > 0) {
                        for (int i = 0; i < externalPlayers.size(); i++) {
                            if (item.getItemId() == i) {
                                String url = AppUtils.buildMovieUrl(context, streamId, Extension, "movies");
                                Intent externalIntent = new Intent(context, PlayExternalPlayerActivity.class);
                                externalIntent.putExtra("url", url);
                                externalIntent.putExtra("app_name", externalPlayers.get(i).getPlayerName());
                                externalIntent.putExtra("com.normenix.player", externalPlayers.get(i).getDataUri());
                                context.startActivity(externalIntent);
                                break;
                            }
                        }
                    }
                } catch (Exception e) {

                }


                    // Handles the fixed entries by resource ID. The download entry only shows a
                    // toast and returns early without dismissing, and any other ID, external
                    // players included, falls to default.
                    switch (item.getItemId()) {
                        case R.id.favoirte:
                            addToFavourites(holder, title, streamType, streamId, imageUrl, Extension, num, categoryId);
                            break;

                        case R.id.unfavorite:
                            // The position is read when the entry is chosen, because the row may
                            // have moved since the menu opened.
                            int adapterPosition = holder.getAdapterPosition();
                            removeFromFavourites(holder, streamId, adapterPosition);
                            break;


                        case R.id.play_with_native:
                            AppUtils.openIjkVodPlayer(context, streamId, Extension, categoryId, imageUrl, title, "", AppState.playbackMode);
                            break;


                        case R.id.play_with_default:
                            AppUtils.openVodPlayer(context, streamId, Extension, categoryId, imageUrl, title, AppState.playbackMode);
                            break;

                        case R.id.add_to_playlist: {

                            AppUtils.showPlaylistPopup(context, streamId, title, "movie", imageUrl, Extension, "", "", "", "", "", categoryId, "", "","", num);

                        }
                        break;


                        case R.id.download: {

                            Toast.makeText(context, "Comming soon", Toast.LENGTH_SHORT).show();

                            return false;
                        }

                        default:
                            return false;
                    }

                    // to dismiss popup
                    popupMenu.dismiss();
                    return false;
                }
            });
            // Display the popup menu
            popupMenu.show();

    }

    /**
     * A positive result from addFavourite counts as a successful insert. The cached movie list is
     * set to null and the heart is shown; otherwise the heart is hidden and an error toast
     * appears.
     */
    private void addToFavourites(MovieViewHolder holder, String title, String streamType, int streamId, String imageUrl, String Extension, int num, String categoryId) {
        long result = favoritesDb.addFavourite(title, streamType, streamId, imageUrl, Extension, num, categoryId);
        if (result > 0) {
            // insertion successful
            MovieDataCache.getInstance().setMovies(null);
            holder.favIcon.setVisibility(View.VISIBLE);
            AppUtils.showToast(context, context.getResources().getString(R.string.add_to_fav));
        } else {
            // insertion failed
            holder.favIcon.setVisibility(View.GONE);
            AppUtils.showToast(context, context.getResources().getString(R.string.error_on_adding_fav));
        }
    }

    /**
     * A positive removal count triggers the row's remove animation through notifyItemRemoved at
     * the given position, drops the cached list and calls activity.startLoading(). A zero count
     * keeps the heart visible.
     */
    private void removeFromFavourites(MovieViewHolder holder, int streamId, int adapterPosition) {
        int result = favoritesDb.removeFavourite(streamId);

        if (result > 0) {
            // removal successful
            AppUtils.showToast(context, context.getString(R.string.remove_from_fav));
            holder.favIcon.setVisibility(View.GONE);
            notifyItemRemoved(adapterPosition);
            MovieDataCache.getInstance().setMovies(null);
            activity.startLoading();

        } else {
            // removal failed
            AppUtils.showToast(context, context.getResources().getString(R.string.error_on_remove_tofav));
            holder.favIcon.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Implements the recyclerview-animators hooks. Added rows slide down from 30% of their height
     * above and fade in, and removed rows slide up by the same amount and fade out, each over 300
     * ms.
     */
    class MovieViewHolder extends RecyclerView.ViewHolder implements jp.wasabeef.recyclerview.animators.holder.AnimateViewHolder {
        private ImageView posterView;
        private TextView titleView;
        private LinearLayout cardLayout;
        private AnimationView favIcon;

        MovieViewHolder(View itemView) {
            super(itemView);

            posterView = itemView.findViewById(R.id.iv_image);
            titleView = itemView.findViewById(R.id.tv_title);
            cardLayout = itemView.findViewById(R.id.card_movie_sub_cat);
            favIcon = itemView.findViewById(R.id.iv_heart);

        }

        @Override
        public void preAnimateAddImpl(RecyclerView.ViewHolder holder) {
            // Start state for the entry animation: shifted up by 30% of the item's height and
            // fully transparent. For a 160 px item this is -48 px. animateAddImpl() animates back to 0 and
            // alpha 1 over 300 ms.
            itemView.setTranslationY(-itemView.getHeight() * 0.3f);
            itemView.setAlpha(0f);
        }

        @Override
        public void animateRemoveImpl(RecyclerView.ViewHolder holder, Animator.AnimatorListener listener) {
            // The listener is passed to the animation so the item animator is told when the
            // removal finishes.
            itemView.animate()
                    .translationY(-itemView.getHeight() * 0.3f)
                    .alpha(0f)
                    .setDuration(300)
                    .setListener(listener)
                    .start();
        }

        /**
         * No start state is set for removal, so the removal animation begins from wherever the
         * view currently is.
         */
        @Override
        public void preAnimateRemoveImpl(RecyclerView.ViewHolder holder) {

        }

        @Override
        public void animateAddImpl(RecyclerView.ViewHolder holder, Animator.AnimatorListener listener) {
            itemView.animate()
                    .translationY(0)
                    .alpha(1f)
                    .setDuration(300)
                    .setListener(listener)
                    .start();
        }
    }

}
