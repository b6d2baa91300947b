/*
 * Feeds a RecyclerView of movie cards in one of two modes chosen by listType: a
 * "continue_watching" row with watch progress and resume, or a searchable grid. Every row in one
 * adapter gets the view type given by listType, and getItemCount() counts continueWatchingMovies
 * or filteredMovies to match. MovieFilter matches an accent-stripped query against allMovies,
 * swaps in filteredMovies and tells VodAllFragment whether to show the list or a no-result
 * message. A tap checks the item's category against the locked list and, for a locked category,
 * asks for a password first; grid items then open MovieDetailActivity, and continue-watching items
 * go to playMovie(), which casts, hands off to an external player or opens the built-in one. A
 * long press toggles the favourite, and AppState fields carry focus positions across reloads and
 * returns from the detail screen.
 */
package com.normenix.player.adapters;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cast.PlaybackLauncher;

import com.normenix.player.R;
import com.normenix.player.activities.MovieDetailActivity;
import com.normenix.player.activities.PlayExternalPlayerActivity;
import com.normenix.player.chromecastfeature.ExpandedControlsActivity;
import com.normenix.player.fragments.VodAllFragment;
import com.normenix.player.modelClass.ExternalPlayerModelClass;
import com.normenix.player.modelClass.LockSinglton;
import com.normenix.player.modelClass.MoviesDataModelClass;
import com.normenix.player.modelClass.PasswordModel;
import com.normenix.player.modelClass.PasswordStatusModel;
import com.normenix.player.utils.signletonclassess.AnimationView;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.data.EpgHelper;
import app.data.MovieDataAndInfoCache;
import app.database.AccountPrefs;
import app.database.AppSettings;
import app.database.ExternalPlayerDatabase;
import app.database.FavouritesDbHelper;
import app.database.PasswordDatabase;
import app.iptv.loader.AppState;
import app.iptv.loader.AppUtils;

import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.Session;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.regex.Pattern;

public class VodAllDataRightSideAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

    private Context context;
    VodAllFragment fragment;
    /**
     * Rows shown in grid mode. MovieFilter.publishResults() replaces the whole list, and the bind,
     * tap and long-press handlers index into it.
     */
    private ArrayList<MoviesDataModelClass> filteredMovies; // search results
    /**
     * Filter input: performFiltering() reads it and never changes it.
     */
    private final ArrayList<MoviesDataModelClass> allMovies; // master list (originals)
    private final ArrayList<MoviesDataModelClass> pendingMovies;
    /**
     * The only source of rows when listType is "continue_watching"; nothing in this class
     * reassigns it after the constructor.
     */
    private ArrayList<MoviesDataModelClass> continueWatchingMovies;
    /**
     * Loaded once in the constructor and replayed on the heart icon each time animateFavourite()
     * adds a favourite.
     */
    private Animation bounceAnimation;
    FavouritesDbHelper favouriteStore;
    ArrayList<PasswordModel> passwordModels;

    private Boolean isSearching = false;

    private String listType = "";
    private MovieFilter movieFilter = new MovieFilter();

    private String deviceType = "mobile";
    private CastSession castSession;
    private String searchQuery = "";
    /**
     * Set to true by handleItemAction() and by the one-shot focus restores in onBindViewHolder();
     * only clearFocusRequest() sets it back to false.
     */
    public boolean focusRequested = false;
    /**
     * Written by PositionFocusListener: the position of the card that just gained focus, or
     * NO_POSITION after a card loses it.
     */
    public int focusedPosition = RecyclerView.NO_POSITION;
    private String referrer = "";
    private String currentPage = "0";
    private String lastQuery = "";
    private String streamBaseUrl = "";
    private String passwordInput = "";
    private int resumeIndex=0;

    /**
     * Refilled on each tap by clearing it and then calling readLockedNames(), which appends into
     * this same list and returns it.
     */
    private ArrayList<String> lockedNames = new ArrayList<>();

    /**
     * Looked up again from the new dialog each time showPasswordDialog() runs.
     */
    Button submitButton;
    Button closeButton;
    TextView defaultPasswordText;

    int watchedDuration=0;
    /**
     * Resume value of the last tapped continue-watching card, parsed from the getFirstSeen() value
     * of that item.
     */
    int selectedStreamId= 0;

    /**
     * These fields hold the values of the most recently bound grid card, written near the end of
     * the grid branch of onBindViewHolder(). The tap handlers pass them to openMovieDetail(),
     * which replaces each one with the tapped item's own field whenever that field is non-null.
     */
    String movieName;
    String streamType;
    int streamId;
    String streamIdText;
    String imageUrl;
    String fallbackImageUrl;
    String categoryId;
    String containerExtension;
    int position;

    /**
     * The last value returned by getItemCount(), kept for getVisibleItemCount().
     */
    int itemCount = 0;

    public boolean isFocusRequested() {
        return focusRequested;
    }

    /* -------------------- Ctor -------------------- */
    public VodAllDataRightSideAdapter(Context context, String listType,VodAllFragment fragment) {
        this.context = context;
        this.fragment = fragment;

        // Each list starts from the cache's movie list. getItemCount() reads
        // continueWatchingMovies in continue-watching mode and filteredMovies otherwise, so either
        // mode shows the cached movies until a filter result replaces filteredMovies.
        allMovies        = MovieDataAndInfoCache.getInstance().getMovies();
        filteredMovies   = MovieDataAndInfoCache.getInstance().getMovies();
        pendingMovies    = MovieDataAndInfoCache.getInstance().getMovies();
        continueWatchingMovies = MovieDataAndInfoCache.getInstance().getMovies();

        // Loaded once here; animateFavourite() reuses the same Animation object for every card.
        bounceAnimation = AnimationUtils.loadAnimation(context, R.anim.bounce);
        this.listType = listType;
        this.favouriteStore = new FavouritesDbHelper(context);
    }

    /* -------------------- ViewHolders -------------------- */
    static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * ButterKnife.bind() in the constructor fills these fields through the matching
         * ViewHolder_ViewBinding class, so the grid layout series_all_data_right_adapter must hold
         * every id listed here.
         */
        @BindView(R.id.tv_series_name) TextView SeriesName;
        @BindView(R.id.rl_movie) RelativeLayout Movie;
        @BindView(R.id.iv_movie_image) ImageView MovieImage;
        @BindView(R.id.card_view) CardView cardView;
        @BindView(R.id.tv_streamOptions) TextView tvStreamOptions;
        @BindView(R.id.iv_favourite) AnimationView ivFavourite;
        @BindView(R.id.cv_rating) CardView cv_rating;
        @BindView(R.id.tv_rating) TextView tv_rating;
        @BindView(R.id.ll_menu) LinearLayout llMenu;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    static class ContinueWatchingViewHolder extends RecyclerView.ViewHolder {
        /**
         * Filled the same way by ButterKnife.bind(); the layout series_end_adapter_watch_list must
         * hold every id here, including the progress bar row.
         */
        @BindView(R.id.tv_series_name) TextView SeriesName;
        @BindView(R.id.tv_season_and_episode) TextView SeriesAndEpisode;
        @BindView(R.id.rl_movie) RelativeLayout Movie;
        @BindView(R.id.iv_movie_image) ImageView MovieImage;
        @BindView(R.id.card_view) CardView cardView;
        @BindView(R.id.iv_favourite) AnimationView ivFavourite;
        @BindView(R.id.ll_pb_recent_watch) LinearLayout ll_pb_recent_watch;
        @BindView(R.id.pb_recent_watch) ProgressBar pb_recent_watch;
        @BindView(R.id.cv_rating) CardView cv_rating;
        @BindView(R.id.tv_rating) TextView tv_rating;

        ContinueWatchingViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * currentType decides which holder class to cast to, so it must match the holder's real class:
     * 1 for ContinueWatchingViewHolder, anything else for ViewHolder. The method bounces and shows
     * the heart, then stores the item at pos in data with its name, stream type, stream id, icon,
     * container extension, number and category id.
     */
    private void animateFavourite(RecyclerView.ViewHolder holder, int pos, ArrayList<MoviesDataModelClass> data, int currentType) {
        if (currentType == 1) {
            ContinueWatchingViewHolder vh = (ContinueWatchingViewHolder) holder;
            vh.ivFavourite.startAnimation(bounceAnimation);
            vh.ivFavourite.setVisibility(View.VISIBLE);
        } else {
            ViewHolder vh = (ViewHolder) holder;
            vh.ivFavourite.startAnimation(bounceAnimation);
            vh.ivFavourite.setVisibility(View.VISIBLE);
        }
        favouriteStore.addFavourite(
                data.get(pos).getName(),
                data.get(pos).getStreamType(),
                data.get(pos).getStreamId(),
                data.get(pos).getStreamIcon(),
                data.get(pos).getContainerExtension(),
                data.get(pos).getNum(),
                data.get(pos).getCategoryId()
        );
    }

    /**
     * isFav true removes the favourite of the item at pos in data, and false adds it. Either way
     * the fragment's category adapter is refreshed and focusRequested is set, so the caller
     * decides from the current store state which way the toggle goes.
     */
    private void handleItemAction(Boolean isFav, RecyclerView.ViewHolder holder, int pos, ArrayList<MoviesDataModelClass> data, int currentType, RelativeLayout layout) {
        if (isFav) {
            removeFavourite(holder, pos, data, currentType);
        } else {
            animateFavourite(holder, pos, data, currentType);
        }
        // Called only after the favourites store has already been changed by one of the two
        // branches above.
        fragment.refreshCategoryAdapter();
        focusRequested = true;
        // In category "0" (favourites) the toggled position is kept in AppState.focusIndex before the reload,
        // so the rebind can move focus back to it.
        if(AppState.currentCategoryId.equals("0")){
            AppState.focusIndex=pos;
            fragment.startFavouriteLoad();
        }
    }

    /**
     * The method appends to the lockedNames field rather than building a new list, so callers
     * clear it first, and it returns that same list. A PasswordStatusModel whose
     * getExpirationDate() equals "1" contributes its getStatus() value. Every name present in
     * LockSinglton's items is then taken out again. A null result from the database leaves the
     * list as it was.
     */
    private ArrayList<String> readLockedNames() {
        ArrayList<PasswordStatusModel> passwordStatusModels = new PasswordDatabase(context).getPasswordStatuses(AppSettings.getUserId(context));
        if (passwordStatusModels != null) {
            Log.e("hlo", "n4");
            for (PasswordStatusModel m : passwordStatusModels) {
                if (m.getExpirationDate().equals("1")) {
                    lockedNames.add(m.getStatus());
                }
            }
            // removeAll drops every copy of each listed name, not just the first one.
            lockedNames.removeAll(LockSinglton.getInstance().getItems());
        }

        return lockedNames;
    }

    /**
     * Exact, case-sensitive comparison; an empty array always gives false.
     */
    private Boolean containsName(String targetName, ArrayList<String> array) {
        for (String name : array) {
            if (name.equals(targetName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * NFD splits an accented letter into its base letter plus a combining mark, and the regex then
     * deletes the marks. For example, "Café" becomes "Cafe".
     */
    private String stripAccents(String text) {
        String normalized = Normalizer.normalize(text, Normalizer.Form.NFD);
        Pattern pattern = Pattern.compile("\\p{InCombiningDiacriticalMarks}+");
        return pattern.matcher(normalized).replaceAll("");
    }

    /**
     * A new instance is attached on every bind, carrying that bind's position, so focusedPosition
     * reports where the card that last gained focus was bound.
     */
    public class PositionFocusListener implements View.OnFocusChangeListener {

        int position;

        public PositionFocusListener(int position) {
            this.position = position;
        }

        @SuppressLint("ResourceType")
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            // Losing focus resets focusedPosition to NO_POSITION, which marks that no card is
            // known to hold focus.
            if (hasFocus) {
                focusedPosition = position;
            } else {
                focusedPosition = RecyclerView.NO_POSITION;
            }
        }
    }

    /* -------------------- Filter -------------------- */
    private class MovieFilter extends Filter {
        /**
         * Runs on Filter's worker thread. The query is lower-cased and then accent-stripped, and a
         * movie matches when its getNormalizedName(), either lower-cased or as is, contains the
         * query. An empty query matches every movie. Example: "Café" becomes "cafe", which matches
         * a normalized name "Cafe Society" through its lower-cased form.
         */
        @Override
        protected FilterResults performFiltering(CharSequence s) {
            String query = stripAccents(s.toString().toLowerCase());
            FilterResults results = new FilterResults();
            // A null master list gives null values with count 0.
            if (allMovies != null) {
                int n = allMovies.size();
                // Sized to the full list, so even the case where every movie matches needs no
                // regrowth.
                ArrayList<MoviesDataModelClass> filtered = new ArrayList<>(n);
                for (int i = 0; i < n; i++) {
                    MoviesDataModelClass movie = allMovies.get(i);

                    if (movie.getNormalizedName().toLowerCase().contains(query) ||
                            movie.getNormalizedName().contains(query)) {
                        filtered.add(movie);
                    }
                }
                results.values = filtered;
                results.count =  filtered.size();
            } else {
                results.values = null;
                results.count = 0;
            }
            return results;
        }

        /**
         * Runs on the UI thread with the result of performFiltering().
         */
        @Override
        protected void publishResults(CharSequence s, FilterResults results) {

            try {
                // Null values store null here, with no notify and no fragment call, and
                // getItemCount() then reports 0. Any exception, including a failed cast, is caught
                // and ignored, leaving whatever was already assigned.
                filteredMovies = (ArrayList<MoviesDataModelClass>) results.values;

                if (filteredMovies != null) {

                    // notifyDataSetChanged() rebinds every visible card, because the new list can
                    // differ at any position.
                    VodAllDataRightSideAdapter.this.notifyDataSetChanged();

                    // An empty result hides the list and shows the no_movie_found message; a
                    // non-empty one shows the list and hides the message.
                    if (filteredMovies != null && filteredMovies.size() == 0) {

                        fragment.hideSeriesData();

                        fragment.showNoRecordMessage(context.getResources().
                                getString(R.string.no_movie_found));
                    } else {
                        fragment.showMoviesList();
                        fragment.hideNoRecordText();
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * The same MovieFilter instance is returned on every call. Each filter() call on it cancels
     * requests that have not started yet, so during fast typing only the newest query is sure to
     * publish.
     */
    @Override
    public Filter getFilter() {
        return movieFilter;
    }

    /* -------------------- RecyclerView.Adapter -------------------- */
    @Override
    public int getItemViewType(int position) {
        // The type depends only on listType, never on position, so every row of one adapter uses
        // the same holder class: 1 for "continue_watching", 0 otherwise.
        return listType.equals("continue_watching") ? 1 : 0;
    }

    /**
     * Counts the list that matches listType and caches the result in itemCount. A null or empty
     * list gives 0, and with no rows onBindViewHolder() is not called at all.
     */
    @Override
    public int getItemCount() {

        if (listType.equals("continue_watching")){
            if (continueWatchingMovies!=null&&continueWatchingMovies.size()>0){
                itemCount=continueWatchingMovies.size();
                return continueWatchingMovies.size();
            }else{
                itemCount=0;
                return 0;
            }
        }else{
            if (filteredMovies!=null&&filteredMovies.size()>0){
                itemCount=filteredMovies.size();
                return filteredMovies.size();
            }else{
                itemCount=0;
                return 0;
            }
        }
    }

    public int getFocusedPosition() {
        return focusedPosition;
    }

    /**
     * Returns the count from the last getItemCount() call; it is not recomputed here.
     */
    public int getVisibleItemCount(){
        return itemCount;
    }

    /**
     * viewType comes from getItemViewType(): 1 inflates the continue-watching card, and anything
     * else inflates the grid card. attachToRoot is false because RecyclerView adds the view to
     * parent itself.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.series_end_adapter_watch_list, parent, false);
            return new ContinueWatchingViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.series_all_data_right_adapter, parent, false);
            return new ViewHolder(view);
        }
    }

    /**
     * Resets the flag that handleItemAction() and the focus restores in onBindViewHolder() set.
     */
    public void clearFocusRequest(){
        focusRequested=false;
    }

    /**
     * Parental-lock prompt. On a valid password it plays the item at adapterPosition in
     * continueWatchingMovies, using streamNumericId as the resume position. In the grid list it
     * opens the detail screen for the item at adapterPosition in filteredMovies instead.
     */
    private void showPasswordDialog(final int adapterPosition, final int streamNumericId) {
        // The dialog from AppUtils.createBillPeriodDialog must contain bt_submit, bt_close,
        // tv_default_password and et_password, since the code below looks up each of them.
        final BottomSheetDialog dialog = AppUtils.createBillPeriodDialog(context);
        submitButton = (Button) dialog.findViewById(R.id.bt_submit);
        closeButton = (Button) dialog.findViewById(R.id.bt_close);
        defaultPasswordText = (TextView) dialog.findViewById(R.id.tv_default_password);
        final EditText passwordInputEditText = (EditText) dialog.findViewById(R.id.et_password);
        // The dialog is shown before the listeners are attached. This method and the click
        // callbacks both run on the UI thread, so no tap can arrive before the listeners are in
        // place.
        dialog.show();

        if (submitButton != null) {
            submitButton.setOnFocusChangeListener(new AppUtils.ButtonFocusListener(submitButton, context));
        }
        if (closeButton != null) {
            closeButton.setOnFocusChangeListener(new AppUtils.ButtonFocusListener(closeButton, context));
        }

        PasswordDatabase passwordDatabase = new PasswordDatabase(context);
        // Loaded once per dialog; isPasswordValid() uses only its size to choose between the
        // stored-password check and the default.
        passwordModels = passwordDatabase.getPasswords(AppSettings.getUserId(context));

        defaultPasswordText.setVisibility(View.GONE);

        // Mutable holder captured by the listener below
        final String[] enteredPasswordHolder = new String[]{""};
        passwordInputEditText.requestFocus();
        // This is read as the dialog opens, before the user has typed anything.
        String password = passwordInputEditText.getText().toString();

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Submitting empty input shows a toast and keeps the dialog open. Any other input is
        // checked, and the dialog then closes whether or not it matched.
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validateInput()) {
                    onPasswordChecked(isPasswordValid(password), adapterPosition, streamNumericId);
                }
            }

            // A valid password closes the dialog before playback or the detail screen starts. An
            // invalid one shows a toast and closes the dialog, so the user has to tap the card again.
            private void onPasswordChecked(boolean isValid, final int adapterPosition, final int streamNumericId) {
                if (isValid) {
                    dialog.dismiss();
                    AccountPrefs.getUsername(context);
                    if (!listType.equals("continue_watching")) {
                        openMovieDetail(VodAllDataRightSideAdapter.this.streamId, VodAllDataRightSideAdapter.this.movieName, VodAllDataRightSideAdapter.this.streamType, VodAllDataRightSideAdapter.this.containerExtension, VodAllDataRightSideAdapter.this.categoryId, adapterPosition, VodAllDataRightSideAdapter.this.imageUrl, VodAllDataRightSideAdapter.this.fallbackImageUrl, adapterPosition);
                        return;
                    }
                    playMovie(
                            context,
                            continueWatchingMovies.get(adapterPosition).getStreamId(),
                            continueWatchingMovies.get(adapterPosition).getContainerExtension(),
                            continueWatchingMovies.get(adapterPosition).getCategoryId(),
                            continueWatchingMovies.get(adapterPosition).getStreamIcon(),
                            continueWatchingMovies.get(adapterPosition).getName(),
                            streamNumericId
                    );

                } else {
                    if (context != null) {
                        Toast.makeText(context, context.getResources().getString(R.string.parental_invalid_password), Toast.LENGTH_LONG).show();
                    }
                    dialog.dismiss();
                }
            }

            // Puts the field's current text into the holder. If the user has any stored passwords,
            // only matchesStoredPassword() decides; with none stored, only the fixed default in
            // the branch below is accepted.
            private boolean isPasswordValid(String initialText) {
                enteredPasswordHolder[0] = String.valueOf(passwordInputEditText.getText());
                if (passwordModels.size() > 0) {

                    if (matchesStoredPassword(AccountPrefs.getUsername(context), enteredPasswordHolder[0], AppSettings.getUserId(context))) {
                        return true;
                    }
                    return false;
                } else if (enteredPasswordHolder[0].equals("1111")) {
                    // Default password when none has been set
                    return true;
                } else
                    return false;
            }

            // Returns true only for non-empty input; an empty field shows the enter_password_error
            // toast.
            private boolean validateInput() {

                enteredPasswordHolder[0] = String.valueOf(passwordInputEditText.getText());

                if (enteredPasswordHolder != null && enteredPasswordHolder[0].equals("")) {
                    Toast.makeText(context, context.getResources().getString(R.string.enter_password_error), Toast.LENGTH_LONG).show();
                    return false;
                }
                return enteredPasswordHolder != null && !enteredPasswordHolder[0].equals("");
            }

            // Reloads the user's passwords and scans all of them. An entry whose getPassword()
            // equals userName and whose getMessage() is non-empty supplies getMessage() as the
            // stored value, and a later match replaces an earlier one. The result is true only
            // when such an entry exists and the entered text is non-empty and equal to it,
            // case-sensitively.
            private boolean matchesStoredPassword(String userName, String enteredPassword, int accountId) {
                ArrayList<PasswordModel> passwords = passwordDatabase.getPasswords(AppSettings.getUserId(context));
                String storedPassword = "";
                boolean exists = false;
                if (passwords != null) {
                    for (PasswordModel model : passwords) {
                        if (model.getPassword().equals(userName) && !model.getMessage().isEmpty()) {
                            exists = true;
                            storedPassword = model.getMessage();
                        }
                    }
                }
                return exists && enteredPassword != null && !enteredPassword.isEmpty() && !enteredPassword.equals("") && !storedPassword.equals("") && storedPassword.equals(enteredPassword);
            }

        });
    }


    /**
     * INVISIBLE keeps the heart's space, so the card's layout does not shift. The entry is removed
     * by the item's stream id alone.
     */
    private void removeFavourite(RecyclerView.ViewHolder holder, int pos, ArrayList<MoviesDataModelClass> data, int currentType) {
        if (currentType == 1) {
            ContinueWatchingViewHolder vh = (ContinueWatchingViewHolder) holder;
            vh.ivFavourite.setVisibility(View.INVISIBLE);
        } else {
            ViewHolder vh = (ViewHolder) holder;
            vh.ivFavourite.setVisibility(View.INVISIBLE);
        }
        favouriteStore.removeFavourite(data.get(pos).getStreamId());
    }

    /**
     * Builds the MovieDetailActivity intent for the item at pos in filteredMovies, so pos must be
     * a valid index there. The argument values are fallbacks: each one is replaced by the item's
     * own field when that field is non-null. resumeIndex is only stored in AppState for the later
     * focus restore. A null context only logs.
     */
    private void openMovieDetail(int streamId, String MovieName, String stream_type, String containerExtension,
                                 String catId, int pos, String streamImage, String imagePath, int resumeIndex) {
        if (context != null) {
            Intent intent = new Intent(context, MovieDetailActivity.class);
            // Category "0" (favourites) marks the launch with the "favlist" action.
            if (AppState.currentCategoryId.equalsIgnoreCase("0")) {
                intent.setAction("favlist");
            }

            if (filteredMovies.get(pos).getName() != null) {
                MovieName = filteredMovies.get(pos).getName();
            }
            if (filteredMovies.get(pos).getStreamType() != null) {
                stream_type = filteredMovies.get(pos).getStreamType();
            }


            if (filteredMovies.get(pos).getStreamId() != null) {
                try {
                    streamId = (int) filteredMovies.get(pos).getStreamId();
                } catch (NumberFormatException nfe) {
                    streamId = 0;
                }
            }
            if (filteredMovies.get(pos).getStreamIcon() != null) {
                streamImage = filteredMovies.get(pos).getStreamIcon();
            }

            if (filteredMovies.get(pos).getCategoryId() != null) {
                catId = filteredMovies.get(pos).getCategoryId();
            }

            if (filteredMovies.get(pos).getContainerExtension() != null) {
                containerExtension = filteredMovies.get(pos).getContainerExtension();
            }

            // The same trimming and apostrophe replacement as on the card, so " Ocean's Eleven "
            // becomes "Ocean s Eleven".
            MovieName = MovieName.trim();
            MovieName = MovieName.replace("'", " ");
            // Intent extras are matched by key name, so renaming any of these keys also needs the
            // same change where MovieDetailActivity reads it.
            intent.putExtra("streamId", streamId);
            intent.putExtra("MovieName", MovieName);
            intent.putExtra("ImageUrl", streamImage);
            intent.putExtra("stream_type", stream_type);
            intent.putExtra("ContainerExtension", containerExtension);
            intent.putExtra("catid", catId);
            // Stored so that, on return, the card at this position takes focus once (see the
            // restore block in onBindViewHolder()).
            AppState.resumeIndex=resumeIndex;
            context.startActivity(intent);
        } else {
            Log.e("Null hai context", ">>>>>>>>>>>True its Null");
        }

    }

    /**
     * Picks one of three routes. With a cast session, the movie goes to PlaybackLauncher. With a
     * non-default selected player, it goes to PlayExternalPlayerActivity. Otherwise the default
     * player is used.
     */
    public void playMovie(Context context, int streamId, String containerExtension, String categoryId,
                          String streamIcon, String movieName, int resumePosition) {
        // deviceType is never changed from "mobile" in this class, so the current cast session is
        // looked up on every call. An exception from the cast framework is ignored and leaves
        // castSession at its previous value.
        if (deviceType.equals("mobile")) {
            try {
                castSession = CastContext.getSharedInstance(context).getSessionManager().getCurrentCastSession();
            } catch (Exception e) {
            }
        }
        Session session = castSession;
        String appName = "";
        // A session that exists but is not connected falls through to the local routes.
        if (session != null && session.isConnected()) {
            // The cast URL is built with the fixed type "movie", while the external and default
            // routes use AppState.movieStreamType.
            String url = AppUtils.encodeSpacesInUrl(AppUtils.buildStreamUrl(context, streamId, containerExtension, "movie"));
            CastSession currentSession = castSession;
            // The contentId of the media the receiver currently holds, or "" when any link in the
            // chain is null; it is compared with the freshly built URL below.
            String currentUrl = currentSession != null && currentSession.getRemoteMediaClient() != null && castSession.getRemoteMediaClient().getMediaInfo() != null
                    && castSession.getRemoteMediaClient().getMediaInfo().getContentId() != null ? castSession.getRemoteMediaClient().getMediaInfo().getContentId() : "";
            if (currentUrl.equals(url)) {
                // This movie is already being cast: show the cast controls
                context.startActivity(new Intent(context, ExpandedControlsActivity.class));
            } else {
                // On this route the movie starts on the receiver at resumePosition, as "video/mp4"
                // with the adapter's referrer.
                PlaybackLauncher.loadRemoteMedia(resumePosition, true,
                        PlaybackLauncher.buildMediaInfo(movieName, "", "", 0, url, "video/mp4", referrer, "", null),
                        castSession, context);
            }
        } else {
            // Any selected player other than "default", ignoring case, goes to
            // PlayExternalPlayerActivity.
            if (!AppSettings.getSelectedPlayer(context).equalsIgnoreCase("default")) {
                ArrayList<ExternalPlayerModelClass> players = new ExternalPlayerDatabase(context).getAllPlayers();
                String packageName = "";
                // The first player whose name matches the selection, ignoring case, supplies the
                // app name and the getDataUri() value sent as the package. With no match both stay
                // "", and the activity is still started.
                for (int i = 0; i < players.size(); i++) {
                    if (AppSettings.getSelectedPlayer(context).equalsIgnoreCase(players.get(i).getPlayerName())) {
                        appName = players.get(i).getPlayerName();
                        packageName = players.get(i).getDataUri();
                        break;
                    }
                }
                String url = AppUtils.encodeSpacesInUrl(AppUtils.buildStreamUrl(context, streamId, containerExtension, AppState.movieStreamType));
                Intent intent = new Intent(context, PlayExternalPlayerActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("app_name", appName);
                intent.putExtra("com.normenix.player", packageName);
                context.startActivity(intent);
                // The return keeps the default player from opening as well.
                return;
            }
            // Default route: openVodPlayer receives the item's fields and
            // AppState.movieStreamType, but not resumePosition, which only the cast route uses.
            AppUtils.openVodPlayer(context, streamId, containerExtension, categoryId, streamIcon, movieName, AppState.movieStreamType);
            Log.e("www", "url");
        }
    }

    /**
     * Binds by the view type of position. Each branch returns early on an empty list, sets the
     * title, rating, progress and image, sets the heart from the favourites store, and attaches
     * tap, long-press and focus listeners that capture this bind's position. An exception inside a
     * branch is caught, leaving the card only partly bound.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {

        // The same value for every row, since getItemViewType() reads only listType.
        int currentType = getItemViewType(position);
        if (currentType == 1) {
            ContinueWatchingViewHolder vh = (ContinueWatchingViewHolder) holder;
            try {

                // Set on every bind, before the list check, so a reused holder gets the animation
                // drawable even when nothing else is bound.
                vh.ivFavourite.setImageResource(R.raw.favorite_motion);
                if (continueWatchingMovies == null || continueWatchingMovies.size() <= 0) {
                    return;
                }
                if (context != null) {

                    String movieName = continueWatchingMovies.get(position).getName();
                    String streamId = String.valueOf(continueWatchingMovies.get(position).getStreamId());
                    // seasonNumber holds getFirstSeen() and episodeNumber holds getLastSeen();
                    // below they are used as the watched time and the total duration.
                    String seasonNumber = String.valueOf(continueWatchingMovies.get(position).getFirstSeen());
                    String episodeNumber = String.valueOf(continueWatchingMovies.get(position).getLastSeen());
                    String streamIcon = continueWatchingMovies.get(position).getStreamIcon();
                    String categoryId = continueWatchingMovies.get(position).getCategoryId();
                    String containerExtension = continueWatchingMovies.get(position).getContainerExtension();
                    String rating = continueWatchingMovies.get(position).getRating();

                    movieName = movieName.trim();
                    movieName = movieName.replace("'", " ");
                    vh.SeriesName.setText(movieName);

                    // A typeface is created from assets on each bind; Fonts/open_sans_regular.ttf
                    // must exist in the app's assets.
                    Typeface typeface = Typeface.createFromAsset(context.getAssets(), "Fonts/open_sans_regular.ttf");
                    vh.SeriesName.setTypeface(typeface);

                    // The badge shows only for a non-null rating other than "" and "0".
                    if (rating != null && !rating.equals("") && !rating.equals("0")) {
                        vh.tv_rating.setText(rating);
                        vh.cv_rating.setVisibility(View.VISIBLE);
                    } else {
                        vh.cv_rating.setVisibility(View.GONE);
                    }

                    int watchedSeconds = 0;
                    int totalDuration = 0;
                    try {
                        watchedDuration = EpgHelper.parseIntSafe(seasonNumber);
                        // watchedDuration is divided by 1000 and rounded, so a getFirstSeen() of
                        // 90000 gives 90.
                        watchedSeconds = Math.round(watchedDuration / 1000.0F);
                        totalDuration = EpgHelper.parseIntSafe(episodeNumber);
                    } catch (Exception e) {
                    }

                    // Watched part as a percentage of the total duration
                    int watchedDurationPercentage;
                    try {
                        // The division is done in float: with 90 watched out of a total of 360, 90
                        // / 360 * 100 rounds to 25, and the bar is set to 25.
                        watchedDurationPercentage = Math.round((float) watchedSeconds / totalDuration * 100.0F);
                    } catch (Exception e) {
                        watchedDurationPercentage = 0;
                    }

                    // A result of 0 percent hides the whole progress row instead of showing an
                    // empty bar.
                    if(watchedDurationPercentage!=0){
                        vh.ll_pb_recent_watch.setVisibility(View.VISIBLE);
                        vh.pb_recent_watch.setProgress(watchedDurationPercentage);
                    } else {
                        vh.ll_pb_recent_watch.setVisibility(View.GONE);
                    }

                    // An empty icon goes straight to the rounded_edge_3 request. A non-empty one
                    // falls back to it in callback onError() or when the request throws. The title is
                    // made visible on every fallback path.
                    if (!streamIcon.equals("")) {
                        try {
                            Picasso.with(context)
                                    .load(streamIcon)
                                    .fit()
                                    .centerCrop()
                                    .into(vh.MovieImage, new Callback() {
                                        @Override
                                        public void onError() {
                                            // load((String) null) makes no request and only puts
                                            // the rounded_edge_3 placeholder into the image.
                                            Picasso.with(context)
                                                    .load((String) null).placeholder(R.drawable.rounded_edge_3)
                                                    .fit()
                                                    .centerCrop()
                                                    .into(vh.MovieImage, new Callback() {
                                                        @Override
                                                        public void onError() {

                                                        }

                                                        @Override
                                                        public void onSuccess() {

                                                        }
                                                    });
                                            vh.SeriesName.setVisibility(View.VISIBLE);
                                        }

                                        @Override
                                        public void onSuccess() {

                                        }
                                    });
                        } catch (Exception e) {
                            // Reached when setting up the first request throws; the placeholder
                            // request replaces it and the title is made visible.
                            Picasso.with(context)
                                    .load((String) null).placeholder(R.drawable.rounded_edge_3)
                                    .fit()
                                    .centerCrop()
                                    .into(vh.MovieImage, new Callback() {
                                        @Override
                                        public void onError() {

                                        }

                                        @Override
                                        public void onSuccess() {

                                        }
                                    });
                            vh.SeriesName.setVisibility(View.VISIBLE);
                        }
                    } else {
                        Picasso.with(context)
                                .load((String) null).placeholder(R.drawable.rounded_edge_3)
                                .fit()
                                .centerCrop()
                                .into(vh.MovieImage, new Callback() {
                                    @Override
                                    public void onError() {

                                    }

                                    @Override
                                    public void onSuccess() {

                                    }
                                });
                        vh.SeriesName.setVisibility(View.VISIBLE);
                    }

                    // streamId is the String form of getStreamId(); parseInt turns it back into
                    // the int key used by the favourites store.
                    if (favouriteStore.isFavourite(Integer.parseInt(streamId))) {
                        vh.ivFavourite.setVisibility(View.VISIBLE);

                    } else {
                        vh.ivFavourite.setVisibility(View.INVISIBLE);
                    }

                    // The card, image and outer-layout tap handlers run the same steps. The resume
                    // value comes from getFirstSeen() of the item at the bound position, while the
                    // played item's fields come from holder.getAdapterPosition(). A category found
                    // in the locked list goes through showPasswordDialog(); otherwise playback
                    // starts at once.
                    vh.cardView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String streamId = String.valueOf(continueWatchingMovies.get(position).getFirstSeen());

                            selectedStreamId=EpgHelper.parseIntSafe(streamId);

                            String categoryId = continueWatchingMovies.get(holder.getAdapterPosition()).getCategoryId();
                            // Cleared first because readLockedNames() appends to this list instead
                            // of replacing it.
                            lockedNames.clear();
                            lockedNames = readLockedNames();

                            if(containsName(categoryId, lockedNames)){
                                showPasswordDialog(holder.getAdapterPosition(), selectedStreamId);
                            }else{
                                playMovie(context, continueWatchingMovies.get(holder.getAdapterPosition()).getStreamId(), continueWatchingMovies.get(holder.getAdapterPosition()).getContainerExtension(), continueWatchingMovies.get(holder.getAdapterPosition()).getCategoryId(), continueWatchingMovies.get(holder.getAdapterPosition()).getStreamIcon(), continueWatchingMovies.get(holder.getAdapterPosition()).getName(), selectedStreamId);
                            }
                        }
                    });

                    vh.MovieImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String streamId = String.valueOf(continueWatchingMovies.get(position).getFirstSeen());
                            selectedStreamId=EpgHelper.parseIntSafe(streamId);

                            String categoryId = continueWatchingMovies.get(holder.getAdapterPosition()).getCategoryId();
                            lockedNames.clear();
                            lockedNames = readLockedNames();

                            if(containsName(categoryId, lockedNames)){
                                showPasswordDialog(holder.getAdapterPosition(), selectedStreamId);
                            }else{
                                playMovie(context, continueWatchingMovies.get(holder.getAdapterPosition()).getStreamId(), continueWatchingMovies.get(holder.getAdapterPosition()).getContainerExtension(), continueWatchingMovies.get(holder.getAdapterPosition()).getCategoryId(), continueWatchingMovies.get(holder.getAdapterPosition()).getStreamIcon(), continueWatchingMovies.get(holder.getAdapterPosition()).getName(), selectedStreamId);
                            }
                        }
                    });

                    vh.Movie.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String streamId = String.valueOf(continueWatchingMovies.get(position).getFirstSeen());
                            selectedStreamId=EpgHelper.parseIntSafe(streamId);

                            String categoryId = continueWatchingMovies.get(holder.getAdapterPosition()).getCategoryId();
                            lockedNames.clear();
                            lockedNames = readLockedNames();

                            if(containsName(categoryId, lockedNames)){
                                showPasswordDialog(holder.getAdapterPosition(), selectedStreamId);
                            }else{
                                playMovie(context, continueWatchingMovies.get(holder.getAdapterPosition()).getStreamId(), continueWatchingMovies.get(holder.getAdapterPosition()).getContainerExtension(), continueWatchingMovies.get(holder.getAdapterPosition()).getCategoryId(), continueWatchingMovies.get(holder.getAdapterPosition()).getStreamIcon(), continueWatchingMovies.get(holder.getAdapterPosition()).getName(), selectedStreamId);
                            }
                        }
                    });

                    // A long press toggles the favourite of the item at the bound position.
                    // Returning true consumes the event, so no tap follows the long press.
                    vh.Movie.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {

                            int pos = position;

                            Boolean isFavourite = favouriteStore.isFavourite(continueWatchingMovies.get(pos).getStreamId());
                            handleItemAction(isFavourite, holder, pos, continueWatchingMovies, currentType, vh.Movie);
                            return true;
                        }
                    });

                    vh.MovieImage.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {

                            int pos = position;
                            Boolean isFavourite = favouriteStore.isFavourite(continueWatchingMovies.get(pos).getStreamId());
                            handleItemAction(isFavourite, holder, pos, continueWatchingMovies, currentType, vh.Movie);
                            return true;
                        }
                    });

                    vh.cardView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {

                            int pos = position;
                            Boolean isFavourite = favouriteStore.isFavourite(continueWatchingMovies.get(pos).getStreamId());
                            handleItemAction(isFavourite, holder, pos, continueWatchingMovies, currentType, vh.Movie);
                            return true;
                        }
                    });

                    // One-shot restore: when AppState.restoreFocus is set, the card whose position
                    // equals AppState.resumeIndex takes focus. Both values are then reset, so
                    // later binds leave focus alone.
                    if(position==AppState.resumeIndex&&AppState.restoreFocus){
                        focusRequested=true;
                        AppState.restoreFocus=false;
                        vh.Movie.requestFocus();
                        AppState.resumeIndex=0;
                    }

                }
                // Set on every bind that gets past the empty-list check, even when context is
                // null.
                vh.Movie.setOnFocusChangeListener(new PositionFocusListener(position));

            } catch (Exception e) {
            }


        } else {
            ViewHolder vh = (ViewHolder) holder;
            // As in the other branch, this is set before the empty-list check so a reused holder
            // always gets the drawable.
            vh.ivFavourite.setImageResource(R.raw.favorite_motion);
            try {
                if (filteredMovies == null || filteredMovies.size() <= 0) {
                    return;
                }
                if (context != null) {

                    MoviesDataModelClass moviesDataModel = filteredMovies.get(position);

                    String movieName, streamType, streamId, streamIdText, imageUrl, categoryId, containerExtension, rating;

                    // Every getter is defaulted, "" for text and "-1" for a null stream id, so the
                    // string handling below never meets null; containerExtension is taken as is.
                    streamIdText = moviesDataModel.getNum() != null ? String.valueOf(moviesDataModel.getNum()) : "";
                    movieName = moviesDataModel.getName() != null ? moviesDataModel.getName() : "";
                    streamType = moviesDataModel.getStreamType() != null ? moviesDataModel.getStreamType() : "";
                    streamId = "-1";

                    if (moviesDataModel.getStreamId() != null) {
                        try {
                            streamId = String.valueOf(moviesDataModel.getStreamId());
                        } catch (NumberFormatException nfe) {
                            streamId = "0";
                        }
                    }
                    imageUrl = moviesDataModel.getStreamIcon() != null ? moviesDataModel.getStreamIcon() : "";
                    rating = moviesDataModel.getRating() != null ? moviesDataModel.getRating() : "";
                    categoryId = moviesDataModel.getCategoryId() != null ? moviesDataModel.getCategoryId() : "";
                    containerExtension = moviesDataModel.getContainerExtension();

                    movieName = movieName.trim();
                    movieName = movieName.replace("'", " ");
                    vh.SeriesName.setText(movieName);

                    Typeface typeface = Typeface.createFromAsset(context.getAssets(), "Fonts/open_sans_regular.ttf");
                    vh.SeriesName.setTypeface(typeface);

                    // An empty rating or "0" hides the badge; rating cannot be null here because
                    // of the default above.
                    if (rating != null && rating.equals("") || rating.equals("0")) {
                        vh.cv_rating.setVisibility(View.GONE);
                    } else {
                        vh.tv_rating.setText(rating);
                        vh.cv_rating.setVisibility(View.VISIBLE);
                    }

                    if (!imageUrl.equals("")) {
                        try {
                            Picasso.with(context)
                                    .load(imageUrl)
                                    .fit()
                                    .centerCrop()
                                    .into(vh.MovieImage, new Callback() {
                                        @Override
                                        public void onError() {
                                            Picasso.with(context)
                                                    .load((String) null).placeholder(R.drawable.rounded_edge_3)
                                                    .fit()
                                                    .centerCrop()
                                                    .into(vh.MovieImage, new Callback() {
                                                        @Override
                                                        public void onError() {

                                                        }

                                                        @Override
                                                        public void onSuccess() {

                                                        }
                                                    });
                                            vh.SeriesName.setVisibility(View.VISIBLE);
                                        }

                                        @Override
                                        public void onSuccess() {

                                        }
                                    });
                        } catch (Exception e) {
                            Picasso.with(context)
                                    .load((String) null).placeholder(R.drawable.rounded_edge_3)
                                    .fit()
                                    .centerCrop()
                                    .into(vh.MovieImage, new Callback() {
                                        @Override
                                        public void onError() {

                                        }

                                        @Override
                                        public void onSuccess() {

                                        }
                                    });
                            vh.SeriesName.setVisibility(View.VISIBLE);
                        }
                    } else {
                        Picasso.with(context)
                                .load((String) null).placeholder(R.drawable.rounded_edge_3)
                                .fit()
                                .centerCrop()
                                .into(vh.MovieImage, new Callback() {
                                    @Override
                                    public void onError() {

                                    }

                                    @Override
                                    public void onSuccess() {

                                    }
                                });
                        vh.SeriesName.setVisibility(View.VISIBLE);
                    }

                    // A null stream id reaches this check as "-1" and is looked up like any other
                    // id.
                    if (favouriteStore.isFavourite(Integer.parseInt(streamId))) {
                        vh.ivFavourite.setVisibility(View.VISIBLE);
                    } else {
                        vh.ivFavourite.setVisibility(View.INVISIBLE);
                    }

                    // These adapter-wide fields are overwritten by each grid bind, so they hold
                    // the last bound card and not necessarily the one tapped later.
                    this.movieName = movieName;
                    this.streamType = streamType;
                    this.streamId = Integer.parseInt(streamId);
                    this.streamIdText = streamIdText;
                    this.imageUrl = imageUrl;
                    this.fallbackImageUrl = "";
                    this.categoryId = categoryId;
                    this.containerExtension = containerExtension;
                    this.position = position;

                    // The card, image and outer-layout tap handlers check the tapped item's
                    // category, read at getAdapterPosition(), against the locked list. Locked
                    // items go through showPasswordDialog() with a resume value of 0. Others open
                    // the detail screen for that position, with this bind's position stored as the
                    // resume index.
                    vh.cardView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String categoryId2 = filteredMovies.get(holder.getAdapterPosition()).getCategoryId();
                            lockedNames.clear();
                            lockedNames = readLockedNames();

                            if(containsName(categoryId2, lockedNames)){
                                showPasswordDialog(holder.getAdapterPosition(), 0);
                            }else{
                                openMovieDetail(VodAllDataRightSideAdapter.this.streamId, VodAllDataRightSideAdapter.this.movieName, VodAllDataRightSideAdapter.this.streamType, containerExtension, VodAllDataRightSideAdapter.this.categoryId, holder.getAdapterPosition(), VodAllDataRightSideAdapter.this.imageUrl, VodAllDataRightSideAdapter.this.fallbackImageUrl, position);
                            }
                        }
                    });

                    vh.MovieImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String categoryId2 = filteredMovies.get(holder.getAdapterPosition()).getCategoryId();
                            lockedNames.clear();
                            lockedNames = readLockedNames();

                            if(containsName(categoryId2, lockedNames)){
                                showPasswordDialog(holder.getAdapterPosition(), 0);
                            }else{
                                openMovieDetail(VodAllDataRightSideAdapter.this.streamId, VodAllDataRightSideAdapter.this.movieName, VodAllDataRightSideAdapter.this.streamType, containerExtension, VodAllDataRightSideAdapter.this.categoryId, holder.getAdapterPosition(), VodAllDataRightSideAdapter.this.imageUrl, VodAllDataRightSideAdapter.this.fallbackImageUrl, position);
                            }
                        }
                    });

                    vh.Movie.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String categoryId2 = filteredMovies.get(holder.getAdapterPosition()).getCategoryId();
                            lockedNames.clear();
                            lockedNames = readLockedNames();

                            if(containsName(categoryId2, lockedNames)){
                                showPasswordDialog(holder.getAdapterPosition(), 0);
                            }else{
                                openMovieDetail(VodAllDataRightSideAdapter.this.streamId, VodAllDataRightSideAdapter.this.movieName, VodAllDataRightSideAdapter.this.streamType, containerExtension, VodAllDataRightSideAdapter.this.categoryId, holder.getAdapterPosition(), VodAllDataRightSideAdapter.this.imageUrl, VodAllDataRightSideAdapter.this.fallbackImageUrl, position);
                            }
                        }
                    });



                    // pos is fixed at bind time; the three long-press handlers below toggle the
                    // favourite of filteredMovies at that index.
                    int pos = position;
                    vh.Movie.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            Boolean isFavourite = favouriteStore.isFavourite(filteredMovies.get(pos).getStreamId());
                            handleItemAction(isFavourite, holder, pos, filteredMovies, currentType, vh.Movie);
                            return true;
                        }
                    });

                    vh.MovieImage.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            Boolean isFavourite = favouriteStore.isFavourite(filteredMovies.get(pos).getStreamId());
                            handleItemAction(isFavourite, holder, pos, filteredMovies, currentType, vh.Movie);
                            return true;
                        }
                    });

                    vh.cardView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            Boolean isFavourite = favouriteStore.isFavourite(filteredMovies.get(pos).getStreamId());
                            handleItemAction(isFavourite, holder, pos, filteredMovies, currentType, vh.Movie);
                            return true;
                        }
                    });

                    // The same one-shot restore as in the continue-watching branch.
                    if(position==AppState.resumeIndex&&AppState.restoreFocus){
                        focusRequested=true;
                        AppState.restoreFocus=false;
                        vh.Movie.requestFocus();
                        AppState.resumeIndex=0;
                    }

                    // In favourites, focus returns to the card at AppState.focusIndex, or to the
                    // last card when that index is past the end. Example: removing the last of 6
                    // favourites stores focusIndex 5; if the reload returns 5 items, 5 > 4, so
                    // card 4 takes focus. focusIndex is not reset here, so a later rebind of that
                    // card requests focus again.
                    if(AppState.currentCategoryId.equals("0")) {
                        if (AppState.focusIndex > filteredMovies.size() - 1) {
                            if (position == filteredMovies.size() - 1) {
                                vh.Movie.requestFocus();
                            }
                        } else {
                            if (position == AppState.focusIndex) {
                                vh.Movie.requestFocus();
                            }
                        }
                    }
                }
                // Focus is tracked for every grid card that gets past the empty-list check.
                vh.Movie.setOnFocusChangeListener(new PositionFocusListener(position));
            } catch (Exception e) {
            }

        }
    }
}
