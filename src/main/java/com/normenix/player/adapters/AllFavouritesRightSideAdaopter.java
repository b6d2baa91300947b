/*
 * Shows the user's saved live channels, movies or series in a RecyclerView, using listType
 * ("live", "vod" or "series") to pick the favourites store, the image field and the screen to
 * open. Binding fills each row's title and artwork and wires click, long-click and focus
 * listeners. A click first checks the item's category against the parental-lock list, then either
 * opens a password bottom sheet or starts the destination screen directly. A long click adds or
 * removes the item in the matching database, marks the adapter modified and asks the owning
 * fragment to refresh its left list and reload favourites. ContentFilter narrows
 * displayedFavourites by accent-insensitive name match and tells the fragment whether to show the
 * list or a no-record message.
 */
package com.normenix.player.adapters;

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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.normenix.player.R;
import com.normenix.player.activities.LiveSubcategoryActivity;
import com.normenix.player.activities.MovieDetailActivity;
import com.normenix.player.activities.NewSeriesDetailActivity;
import com.normenix.player.fragments.AllFavouritesFragment;
import com.normenix.player.modelClass.FavouritesDataModelClass;
import com.normenix.player.modelClass.LockSinglton;
import com.normenix.player.modelClass.PasswordModel;
import com.normenix.player.modelClass.PasswordStatusModel;
import com.normenix.player.utils.signletonclassess.AnimationView;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.database.AccountPrefs;
import app.database.AppSettings;
import app.database.FavouritesDbHelper;
import app.database.LiveFavoriteDb;
import app.database.PasswordDatabase;
import app.database.SeriesFavoriteDb;

import app.iptv.loader.AppState;
import app.iptv.loader.AppUtils;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.regex.Pattern;

public class AllFavouritesRightSideAdaopter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements  Filterable {


    private Context context;
    /**
     * Complete list passed in by the caller. It is assigned only in the constructor, and
     * ContentFilter always searches it.
     */
    private ArrayList<FavouritesDataModelClass> favourites;
    /**
     * The list that getItemCount, binding and every click read. It starts as the same ArrayList
     * object as favourites and is replaced by each published filter result, including a null one.
     */
    private ArrayList<FavouritesDataModelClass> displayedFavourites;
    private Animation bounceAnimation;
    /**
     * One store per list type. addFavourite, removeFavourite and the long-click membership checks
     * choose among them by listType.
     */
    LiveFavoriteDb liveStore;
    FavouritesDbHelper vodStore;
    private SeriesFavoriteDb seriesStore;

    private Boolean enabled = false;
    AllFavouritesFragment fragment;

    /**
     * Expected to be "live", "vod" or "series". With any other value, an unlocked click, a long
     * click and the focus restore all do nothing.
     */
    private String listType = "";

    /**
     * A single filter instance created with the adapter and returned by every getFilter call.
     */
    private ContentFilter filter = new ContentFilter();

    /**
     * Fields are marked for ButterKnife binding by id. The adapter's create, bind and favourite
     * methods cast to VodAllDataRightSideAdapter.ViewHolder instead.
     */
    static class ViewHolder extends RecyclerView.ViewHolder  {
        @BindView(R.id.tv_series_name)
        TextView SeriesName;
        @BindView(R.id.rl_movie)
        RelativeLayout Movie;
        @BindView(R.id.iv_movie_image)
        ImageView MovieImage;
        @BindView(R.id.card_view)
        CardView cardView;
        @BindView(R.id.tv_streamOptions)
        TextView tvStreamOptions;

        @BindView(R.id.iv_favourite)
        AnimationView ivFavourite;

        @BindView(R.id.cv_rating)
        CardView cv_rating;
        @BindView(R.id.tv_rating)
        TextView tv_rating;
        @BindView(R.id.ll_menu)
        LinearLayout llMenu;

        protected ViewHolder() {
            super((View) null);
        }


    }

    private String deviceType = "mobile";

    private String searchText = "";

    /**
     * Set by every long-click toggle and cleared only by resetModified, so isModified reports
     * whether any add or remove happened since the last reset.
     */
    public boolean modified = false;
    /**
     * Stays -1 while no row's Movie view has focus. Only PositionFocusListener writes it.
     */
    public int focusedPosition = -1;

    private String streamType = "";
    private String defaultId = "0";

    private String pendingStreamId = "";
    private String pendingName = "";
    private String pendingImage = "";
    private int pendingCount = 0;

    /**
     * Category ids that currently need the parental password. Every click clears it and refills it
     * from loadLockedCategoryIds before testing the clicked item.
     */
    private ArrayList<String> lockedCategoryIds = new ArrayList();

    /**
     * catType is only passed on to the live screen. Both list fields point to the caller's
     * ArrayList until a filter result is published, so changes to that list show up here until
     * then.
     */
    public AllFavouritesRightSideAdaopter(
            Context context,
            String listType,
            AllFavouritesFragment fragment,
            ArrayList<FavouritesDataModelClass> favourites,
            String catType
    ) {
        this.context = context;

        this.fragment = fragment;

        this.favourites = favourites;
        this.displayedFavourites = favourites;
        this.bounceAnimation = AnimationUtils.loadAnimation(context, R.anim.bounce);

        this.listType = listType;

        this.liveStore = new LiveFavoriteDb(context);
        this.vodStore = new FavouritesDbHelper(context);
        this.seriesStore = new SeriesFavoriteDb(context);

        this.catType = catType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflates the same row layout for every position, which matches getItemViewType always
        // returning 0.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.series_all_data_right_adapter, viewGroup, false);
        return new VodAllDataRightSideAdapter.ViewHolder(view);
    }

    String catType = "";
    /**
     * Copies the item at position into the store chosen by listType, compared case-sensitively.
     * Live rows get fixed empty and null values for the arguments the model does not fill. After
     * the write, the favourite icon bounces and is made visible.
     */
    private void addFavourite(RecyclerView.ViewHolder holder, int position, ArrayList<FavouritesDataModelClass> favourites, int size, String listType) {
        VodAllDataRightSideAdapter.ViewHolder allCategoryViewHolder = (VodAllDataRightSideAdapter.ViewHolder) holder;
        if (listType.equals("live")) {
            // getLiveFavorites reads tv_archive and its duration as numbers, so both go as 0.
            liveStore.addLive(
                    favourites.get(position).getName(),
                    favourites.get(position).getStreamType(),
                    favourites.get(position).getStreamId(),
                    favourites.get(position).getStreamIcon(),
                    "",
                    favourites.get(position).getCategoryId(),
                    null, null, null, "0", null, "0"
            );
        } else if (listType.equals("vod")) {
            vodStore.addFavourite(
                    favourites.get(position).getName(),
                    favourites.get(position).getStreamType(),
                    favourites.get(position).getStreamId(),
                    favourites.get(position).getStreamIcon(),
                    favourites.get(position).getContainerExtension(),
                    favourites.get(position).getNum(),
                    favourites.get(position).getCategoryId()
            );
        } else if (listType.equals("series")) {
            // The series store takes the id first, then the name, cover and remaining metadata in
            // this order.
            seriesStore.addSeries(
                    favourites.get(position).getStreamId(),
                    favourites.get(position).getName(),
                    favourites.get(position).getCover(),
                    favourites.get(position).getPlot(),
                    favourites.get(position).getCast(),
                    favourites.get(position).getDirector(),
                    favourites.get(position).getGenre(),
                    favourites.get(position).getReleaseDate(),
                    favourites.get(position).getLastModified(),
                    favourites.get(position).getRating(),
                    favourites.get(position).getBackdropPath(),
                    favourites.get(position).getYoutubeTrailer(),
                    favourites.get(position).getCategoryId()
            );
        }
        // The icon bounces only on add. removeFavourite just keeps it visible.
        allCategoryViewHolder.ivFavourite.startAnimation(bounceAnimation);
        allCategoryViewHolder.ivFavourite.setVisibility(View.VISIBLE);
    }

    /**
     * isFavourite is the store's membership check made at long-click time: true removes the item,
     * false adds it. Afterwards this marks the adapter modified, refreshes the fragment's left
     * adapter, saves the toggled position in AppState.lastFavouritePosition and starts the reload
     * task for the list type.
     */
    private void toggleFavourite(Boolean isFavourite, RecyclerView.ViewHolder viewHolder, int position, ArrayList<FavouritesDataModelClass> items, int resource, RelativeLayout layout, String listType) {
        if (isFavourite) {
            removeFavourite(viewHolder, position, items, resource, listType);
        } else {
            addFavourite(viewHolder, position, items, resource, listType);
        }

        // Stays true until resetModified. Adding and then removing the same item still leaves it
        // set, even though the stored favourites end up as before.
        modified = true;

        fragment.notifyLeftAdapter();

        if (this.listType.equalsIgnoreCase("live")) {
            // Saved before the task starts so the rebind that follows can focus this index, or the
            // last row if the list has shrunk below it.
            AppState.lastFavouritePosition = position;
            fragment.startLiveFavTask();
        } else if (this.listType.equalsIgnoreCase("vod")) {
            AppState.lastFavouritePosition = position;
            fragment.startVodFavTask();
        } else if (this.listType.equalsIgnoreCase("series")) {
            AppState.lastFavouritePosition = position;
            fragment.startSeriesFavTask();
        }
    }

    /**
     * Collects category ids from this user's password statuses whose getExpirationDate() is "1",
     * taking each id from getStatus(), then removes any id held in LockSinglton's items. Example:
     * statuses ("1","12"), ("0","7"), ("1","30") with LockSinglton holding "30" return ["12"]. Ids
     * are appended to the field and that same list is returned, which is why callers clear it
     * first. A null status list leaves it unchanged.
     */
    private ArrayList<String> loadLockedCategoryIds() {
        PasswordDatabase db = new PasswordDatabase(context);
        ArrayList<PasswordStatusModel> statuses = db.getPasswordStatuses(AppSettings.getUserId(context));
        if (statuses != null) {
            Log.e("hlo", "n4");
            for (PasswordStatusModel status : statuses) {
                if (status.getExpirationDate().equals("1")) {
                    this.lockedCategoryIds.add(status.getStatus());
                }
            }
            this.lockedCategoryIds.removeAll(LockSinglton.getInstance().getItems());
        }
        return this.lockedCategoryIds;
    }

    /**
     * Exact, case-sensitive linear search. An empty list or a null key gives false.
     */
    private Boolean containsString(String key, ArrayList<String> list) {
        for (String item : list) {
            if (item.equals(key)) {
                return true;
            }
        }
        return false;
    }

    /**
     * NFD splits letters such as é into a base letter plus a combining mark, and the pattern
     * deletes runs of those marks, so "café" becomes "cafe".
     */
    private String stripAccents(String text) {
        String normalized = Normalizer.normalize(text, Normalizer.Form.NFD);
        Pattern pattern = Pattern.compile("\\p{InCombiningDiacriticalMarks}+");
        return pattern.matcher(normalized).replaceAll("");
    }

    /**
     * Dialog views kept as fields. Each showPasswordDialog call overwrites them with the new
     * dialog's views.
     */
    Button submitButton;
    Button closeButton;

    TextView defaultPasswordView;
    /**
     * Stored password entries for the current user, reloaded every time the dialog opens.
     */
    ArrayList<PasswordModel> passwordModels;
    /**
     * Asks for the parental password before opening the item at position in displayedFavourites.
     * On success, position is read again, so it must still index the list that is shown.
     */
    private void showPasswordDialog(int position) {
        final BottomSheetDialog dialog = AppUtils.createBillPeriodDialog(this.context);

        submitButton = dialog.findViewById(R.id.bt_submit);
        closeButton = dialog.findViewById(R.id.bt_close);
        defaultPasswordView = dialog.findViewById(R.id.tv_default_password);
        final EditText et_password = dialog.findViewById(R.id.et_password);
        dialog.show();
        if (this.submitButton != null) {
            this.submitButton.setOnFocusChangeListener(new AppUtils.ButtonFocusListener(this.submitButton, this.context));
        }
        if (this.closeButton != null) {
            this.closeButton.setOnFocusChangeListener(new AppUtils.ButtonFocusListener(this.closeButton, this.context));
        }
        final PasswordDatabase passwordDatabase = new PasswordDatabase(this.context);
        // isPasswordCorrect uses this only to decide whether any stored entry exists.
        // matchesStoredPassword queries the database again at submit time.
        this.passwordModels = passwordDatabase.getPasswords(AppSettings.getUserId(this.context));
        this.defaultPasswordView.setVisibility(View.GONE);
        // A one-slot array lets the anonymous listener update the entered text, because captured
        // locals must be effectively final.
        final String[] text = new String[1];
        et_password.requestFocus();
        // Captured when the dialog opens, before anything is typed. The checks below read
        // et_password again when Submit is pressed.
        final String initialText = et_password.getText().toString();
        this.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        this.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty input only shows a toast and keeps the dialog open. A non-empty entry is
                // judged once, and the dialog closes whether or not it was right.
                if (isInputValid()) {
                    onPasswordResult(isPasswordCorrect(initialText));
                }
            }

            private void onPasswordResult(boolean isCorrect) {
                    // A correct password leads to the same destination an unlocked click would
                    // open for listType.
                    if (isCorrect) {
                        dialog.dismiss();
                        AccountPrefs.getUsername(context);

                        if (listType.equalsIgnoreCase("live")) {

                            String liveCatName = context.getResources().getString(R.string.live_favorites);

                            Intent intent = new Intent(context, LiveSubcategoryActivity.class);
                            intent.putExtra("cat_type", catType);
                            intent.putExtra("CategeoryId", "0");
                            intent.putExtra("categoryName", liveCatName);
                            context.startActivity(intent);

                        } else if (listType.equalsIgnoreCase("vod")) {
                            // Action "favlist" plus these extras describe the chosen movie. The
                            // series branch sends the same action with its own keys.
                            Intent intent = new Intent(context, MovieDetailActivity.class);
                            intent.setAction("favlist");
                            intent.putExtra("streamId", displayedFavourites.get(position).getStreamId());
                            intent.putExtra("MovieName", displayedFavourites.get(position).getName());
                            intent.putExtra("ImageUrl", displayedFavourites.get(position).getStreamIcon());
                            intent.putExtra("stream_type", displayedFavourites.get(position).getStreamType());
                            intent.putExtra("ContainerExtension", displayedFavourites.get(position).getContainerExtension());
                            intent.putExtra("catid", displayedFavourites.get(position).getCategoryId());

                            context.startActivity(intent);
                        } else if (listType.equalsIgnoreCase("series")) {

                            Intent intent = new Intent(context, NewSeriesDetailActivity.class);
                            intent.setAction("favlist");

                            intent.putExtra("seriesname", displayedFavourites.get(position).getName());
                            intent.putExtra("series_id", displayedFavourites.get(position).getStreamId());
                            intent.putExtra("cover", displayedFavourites.get(position).getCover());
                            intent.putExtra("plot", displayedFavourites.get(position).getPlot());
                            intent.putExtra("cast", displayedFavourites.get(position).getCast());
                            intent.putExtra("director", displayedFavourites.get(position).getDirector());
                            intent.putExtra("genre", displayedFavourites.get(position).getGenre());
                            intent.putExtra("release_date", displayedFavourites.get(position).getReleaseDate());
                            intent.putExtra("rating", displayedFavourites.get(position).getRating());
                            intent.putExtra("catid", displayedFavourites.get(position).getCategoryId());
                            intent.putExtra("youtube_trailer", displayedFavourites.get(position).getYoutubeTrailer());
                            intent.putExtra("back_drop", displayedFavourites.get(position).getBackdropPath());
                            context.startActivity(intent);
                        }
                    } else {
                        // A wrong password shows a toast and closes the dialog, so the user must
                        // click the item again to retry.
                        if (context != null) {
                            Toast.makeText(context, context.getResources().getString(R.string.parental_invalid_password), Toast.LENGTH_LONG).show();
                        }
                        dialog.dismiss();
                    }
            }

            // Reads the current field text. When passwordModels, loaded when the dialog opened, is
            // non-empty, only a stored match passes. When it is empty, a single fixed default code
            // is accepted instead.
            private boolean isPasswordCorrect(String enteredText) {
                    text[0] = String.valueOf(et_password.getText());
                    if (AllFavouritesRightSideAdaopter.this.passwordModels.size() > 0) {
                        if (matchesStoredPassword(AccountPrefs.getUsername(context), text[0], AppSettings.getUserId(context))) {
                            return true;
                        }
                        return false;
                    } else if (text[0].equals("1111")) {
                        return true;
                    } else {
                        return false;
                    }
            }

            // Stores the current text in text[0]. Only the empty string fails, so a lone space
            // counts as input and goes on to the password check.
            private boolean isInputValid() {
                    text[0] = String.valueOf(et_password.getText());
                    if (!(text == null || text[0].equals(""))) {
                        return true;
                    }
                    Toast.makeText(context, context.getResources().getString(R.string.enter_password_error), Toast.LENGTH_LONG).show();
                    return false;
            }

            // Scans this user's stored entries for one whose getPassword() equals the account
            // username and whose getMessage() is non-empty; the last such entry's getMessage()
            // becomes the expected value. Returns true only when such an entry exists and the
            // entered password is non-empty and equal to it. Example: an entry ("a", "abcd") with
            // username "a" accepts "abcd" and rejects "abce". With no entry for "a", every input
            // fails.
            private boolean matchesStoredPassword(String username, String password, int userId) {
                    ArrayList<PasswordModel> passwords = passwordDatabase.getPasswords(AppSettings.getUserId(context));
                    boolean found = false;
                    String storedPassword = "";
                    if (passwords != null) {
                        for (PasswordModel passwordModel : passwords) {
                            if (passwordModel.getPassword().equals(username) && !passwordModel.getMessage().isEmpty()) {
                                storedPassword = passwordModel.getMessage();
                                found = true;
                            }
                        }
                    }
                    if (!found || password == null || password.isEmpty() || password.equals("") || storedPassword.equals("") || !storedPassword.equals(password)) {
                        return false;
                    }
                    return true;
            }
        });
    }

    /**
     * Deletes the item by stream id from the store chosen by listType, compared case-sensitively,
     * and keeps the favourite icon visible without animation.
     */
    private void removeFavourite(RecyclerView.ViewHolder holder, int position, ArrayList<FavouritesDataModelClass> favourites, int size, String listType) {
        VodAllDataRightSideAdapter.ViewHolder allCategoryViewHolder = (VodAllDataRightSideAdapter.ViewHolder) holder;
        if (listType.equals("live")) {
            liveStore.removeLive(favourites.get(position).getStreamId());
        } else if (listType.equals("vod")) {
            vodStore.removeFavourite(favourites.get(position).getStreamId());
        } else if (listType.equals("series")) {
            seriesStore.removeSeries(favourites.get(position).getStreamId());
        }
        allCategoryViewHolder.ivFavourite.setVisibility(View.VISIBLE);
    }

    public boolean isModified() {
        return this.modified;
    }

    public int getFocusedPosition() {
        return this.focusedPosition;
    }

    /**
     * Cached by getItemCount. getDisplayedCount returns the size seen by the most recent
     * getItemCount call, not a freshly computed one.
     */
    int itemCount = 0;

    public int getDisplayedCount() {
        return this.itemCount;
    }

    @Override
    public Filter getFilter() {
        return this.filter;
    }

    @Override
    public int getItemCount() {
        // A null filter result sets displayedFavourites to null, and this reports it as zero
        // items.
        if (this.displayedFavourites == null || this.displayedFavourites.size() <= 0) {
            this.itemCount = 0;
            return 0;
        }
        this.itemCount = this.displayedFavourites.size();
        return this.displayedFavourites.size();
    }

    public void resetModified() {
        this.modified = false;
    }

    @Override
    public int getItemViewType(int position) {
        // One view type only. onBindViewHolder passes this 0 on to toggleFavourite as its resource
        // argument.
        return 0;
    }

    @Override
    @SuppressLint({"SetTextI18n"})
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, @SuppressLint({"RecyclerView"}) final int position) {
        final int viewType = getItemViewType(position);
        final VodAllDataRightSideAdapter.ViewHolder allCategoryDataViewHolder = (VodAllDataRightSideAdapter.ViewHolder) viewHolder;

        try {
            if (this.displayedFavourites == null || this.displayedFavourites.size() <= 0) {
                return;
            }

            if (this.context != null) {
                // The favourite icon is reset to this resource on every bind and made visible
                // further down, whatever the item's stored state.
                allCategoryDataViewHolder.ivFavourite.setImageResource(R.raw.favorite_motion);

                final FavouritesDataModelClass favouritesDataModelClass = this.displayedFavourites.get(position);

                String imageUrl;
                String title = favouritesDataModelClass.getName() != null ? favouritesDataModelClass.getName() : "";
                // -1 when the model has no stream id, and 0 when reading it throws
                // NumberFormatException.
                int streamId = -1;
                try {
                    if(favouritesDataModelClass.getStreamId() != null) {
                        streamId = favouritesDataModelClass.getStreamId();
                    }
                } catch (NumberFormatException e) {
                    streamId = 0;
                }

                // Live and vod rows show the stream icon, series rows the cover. A missing value
                // becomes the empty string and takes the placeholder path.
                if (this.listType.equalsIgnoreCase("live") || this.listType.equalsIgnoreCase("vod")) {
                    imageUrl = favouritesDataModelClass.getStreamIcon() != null ? favouritesDataModelClass.getStreamIcon() : "";
                } else {
                    imageUrl = favouritesDataModelClass.getCover() != null ? favouritesDataModelClass.getCover() : "";
                }

                // Trims the title and turns each apostrophe into a space, so " Rock's Night " is
                // shown as "Rock s Night".
                String finalTitle = title.trim().replace("'", " ");
                allCategoryDataViewHolder.SeriesName.setText(finalTitle);

                // Loaded from assets on every bind. If the asset is missing, createFromAsset
                // throws and the catch below skips the rest of the binding.
                Typeface openSansRegular = Typeface.createFromAsset(this.context.getAssets(), "Fonts/open_sans_regular.ttf");
                allCategoryDataViewHolder.SeriesName.setTypeface(openSansRegular);

                if (!imageUrl.equals("")) {
                        try {
                            Picasso imageLoader = Picasso.with(this.context);
                            // fit() sizes the image to the ImageView's measured bounds and
                            // centerCrop fills them. If loading fails, onError swaps in the
                            // rounded placeholder and makes the title visible.
                            imageLoader.load(imageUrl).fit().centerCrop().into(allCategoryDataViewHolder.MovieImage, new Callback() {
                                @Override
                                public void onError() {
                                    Picasso imageLoader = Picasso.with(AllFavouritesRightSideAdaopter.this.context);
                                    // Loading a null path makes Picasso cancel any pending request
                                    // for this view and show only the placeholder.
                                    imageLoader.load((String) null).placeholder(R.drawable.rounded_edge_3).fit().centerCrop().into(allCategoryDataViewHolder.MovieImage, new Callback() {
                                        @Override
                                        public void onError() {
                                        }

                                        @Override
                                        public void onSuccess() {
                                        }
                                    });
                                    allCategoryDataViewHolder.SeriesName.setVisibility(View.VISIBLE);
                                }

                                @Override
                                public void onSuccess() {
                                }
                            });
                        } catch (Exception e) {
                            // Same placeholder fallback when starting the request itself throws.
                            Picasso imageLoader2 = Picasso.with(this.context);
                            imageLoader2.load((String) null).placeholder(R.drawable.rounded_edge_3).fit().centerCrop().into(allCategoryDataViewHolder.MovieImage, new Callback() {
                                @Override
                                public void onError() {
                                }

                                @Override
                                public void onSuccess() {
                                }
                            });
                            allCategoryDataViewHolder.SeriesName.setVisibility(View.VISIBLE);
                        }
                } else {
                    // Rows with no image URL go straight to the placeholder, again with the title
                    // visible.
                    Picasso imageLoader3 = Picasso.with(this.context);
                    imageLoader3.load((String) null).placeholder(R.drawable.rounded_edge_3).fit().centerCrop().into(allCategoryDataViewHolder.MovieImage, new Callback() {
                        @Override
                        public void onError() {
                        }

                        @Override
                        public void onSuccess() {
                        }
                    });
                    allCategoryDataViewHolder.SeriesName.setVisibility(View.VISIBLE);
                }



                this.liveStore.isLiveFavorite(streamId).booleanValue();



                allCategoryDataViewHolder.ivFavourite.setVisibility(View.VISIBLE);

                // The card, the image and the Movie container share this click logic. The item is
                // looked up at getAdapterPosition() when clicked, not at the bound position.
                // Locked categories are re-read from the database on every click, so a lock change
                // takes effect on the next tap.
                allCategoryDataViewHolder.cardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                            final String strCatId = displayedFavourites.get(allCategoryDataViewHolder.getAdapterPosition()).getCategoryId();
                            lockedCategoryIds.clear();
                            lockedCategoryIds = loadLockedCategoryIds();
                            // A locked category goes through showPasswordDialog, which opens the
                            // same destination after a correct password. Otherwise the destination
                            // opens directly.
                            if (containsString(strCatId, lockedCategoryIds).booleanValue()) {
                            showPasswordDialog(allCategoryDataViewHolder.getAdapterPosition());
                        } else if (listType.equalsIgnoreCase("live")) {

                            String liveCatName = context.getResources().getString(R.string.live_favorites);

                            // catType is passed through unchanged. The live screen gets category
                            // id "0" with the live favourites title, not the clicked channel's own
                            // id.
                            Intent intent = new Intent(context, LiveSubcategoryActivity.class);
                            intent.putExtra("cat_type", catType);
                            intent.putExtra("CategeoryId", "0");
                            intent.putExtra("categoryName", liveCatName);
                            context.startActivity(intent);


                        } else if (listType.equalsIgnoreCase("vod")) {


                                Intent intent = new Intent(context, MovieDetailActivity.class);
                                intent.setAction("favlist");
                                // viewHolder here and allCategoryDataViewHolder above are the same
                                // object, so every getAdapterPosition() call in this handler reads
                                // the same current index.
                                intent.putExtra("streamId", displayedFavourites.get(viewHolder.getAdapterPosition()).getStreamId());
                                intent.putExtra("MovieName", displayedFavourites.get(viewHolder.getAdapterPosition()).getName());
                                intent.putExtra("ImageUrl", displayedFavourites.get(viewHolder.getAdapterPosition()).getStreamIcon());
                                intent.putExtra("stream_type", displayedFavourites.get(viewHolder.getAdapterPosition()).getStreamType());
                                intent.putExtra("ContainerExtension", displayedFavourites.get(viewHolder.getAdapterPosition()).getContainerExtension());
                                intent.putExtra("catid", displayedFavourites.get(viewHolder.getAdapterPosition()).getCategoryId());

                                context.startActivity(intent);
                        } else if (listType.equalsIgnoreCase("series")) {
                                // Series extras send the stream id as series_id together with the
                                // cover, plot, cast and other metadata from the model.
                                Intent intent = new Intent(context, NewSeriesDetailActivity.class);
                                intent.setAction("favlist");

                                intent.putExtra("seriesname", displayedFavourites.get(viewHolder.getAdapterPosition()).getName());
                                intent.putExtra("series_id", displayedFavourites.get(viewHolder.getAdapterPosition()).getStreamId());
                                intent.putExtra("cover", displayedFavourites.get(viewHolder.getAdapterPosition()).getCover());
                                intent.putExtra("plot", displayedFavourites.get(viewHolder.getAdapterPosition()).getPlot());
                                intent.putExtra("cast", displayedFavourites.get(viewHolder.getAdapterPosition()).getCast());
                                intent.putExtra("director", displayedFavourites.get(viewHolder.getAdapterPosition()).getDirector());
                                intent.putExtra("genre", displayedFavourites.get(viewHolder.getAdapterPosition()).getGenre());
                                intent.putExtra("release_date", displayedFavourites.get(viewHolder.getAdapterPosition()).getReleaseDate());
                                intent.putExtra("rating", displayedFavourites.get(viewHolder.getAdapterPosition()).getRating());
                                intent.putExtra("catid", displayedFavourites.get(viewHolder.getAdapterPosition()).getCategoryId());
                                intent.putExtra("youtube_trailer", displayedFavourites.get(viewHolder.getAdapterPosition()).getYoutubeTrailer());
                                intent.putExtra("back_drop", displayedFavourites.get(viewHolder.getAdapterPosition()).getBackdropPath());
                                context.startActivity(intent);
                            }
                        }
                });

                // A copy of the card's click handler, attached to the image view.
                allCategoryDataViewHolder.MovieImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        final String strCatId = displayedFavourites.get(allCategoryDataViewHolder.getAdapterPosition()).getCategoryId();
                        lockedCategoryIds.clear();
                        lockedCategoryIds = loadLockedCategoryIds();
                        if (containsString(strCatId, lockedCategoryIds).booleanValue()) {
                            showPasswordDialog(allCategoryDataViewHolder.getAdapterPosition());
                        } else if (listType.equalsIgnoreCase("live")) {


                            String liveCatName = context.getResources().getString(R.string.live_favorites);

                            Intent intent = new Intent(context, LiveSubcategoryActivity.class);
                            intent.putExtra("cat_type", catType);
                            intent.putExtra("CategeoryId", "0");
                            intent.putExtra("categoryName", liveCatName);
                            context.startActivity(intent);


                        } else if (listType.equalsIgnoreCase("vod")) {


                                Intent intent = new Intent(context, MovieDetailActivity.class);
                                intent.setAction("favlist");
                                intent.putExtra("streamId", displayedFavourites.get(viewHolder.getAdapterPosition()).getStreamId());
                                intent.putExtra("MovieName", displayedFavourites.get(viewHolder.getAdapterPosition()).getName());
                                intent.putExtra("ImageUrl", displayedFavourites.get(viewHolder.getAdapterPosition()).getStreamIcon());
                                intent.putExtra("stream_type", displayedFavourites.get(viewHolder.getAdapterPosition()).getStreamType());
                                intent.putExtra("ContainerExtension", displayedFavourites.get(viewHolder.getAdapterPosition()).getContainerExtension());
                                intent.putExtra("catid", displayedFavourites.get(viewHolder.getAdapterPosition()).getCategoryId());

                                context.startActivity(intent);
                        } else if (listType.equalsIgnoreCase("series")) {
                                Intent intent = new Intent(context, NewSeriesDetailActivity.class);
                                intent.setAction("favlist");

                                intent.putExtra("seriesname", displayedFavourites.get(viewHolder.getAdapterPosition()).getName());
                                intent.putExtra("series_id", displayedFavourites.get(viewHolder.getAdapterPosition()).getStreamId());
                                intent.putExtra("cover", displayedFavourites.get(viewHolder.getAdapterPosition()).getCover());
                                intent.putExtra("plot", displayedFavourites.get(viewHolder.getAdapterPosition()).getPlot());
                                intent.putExtra("cast", displayedFavourites.get(viewHolder.getAdapterPosition()).getCast());
                                intent.putExtra("director", displayedFavourites.get(viewHolder.getAdapterPosition()).getDirector());
                                intent.putExtra("genre", displayedFavourites.get(viewHolder.getAdapterPosition()).getGenre());
                                intent.putExtra("release_date", displayedFavourites.get(viewHolder.getAdapterPosition()).getReleaseDate());
                                intent.putExtra("rating", displayedFavourites.get(viewHolder.getAdapterPosition()).getRating());
                                intent.putExtra("catid", displayedFavourites.get(viewHolder.getAdapterPosition()).getCategoryId());
                                intent.putExtra("youtube_trailer", displayedFavourites.get(viewHolder.getAdapterPosition()).getYoutubeTrailer());
                                intent.putExtra("back_drop", displayedFavourites.get(viewHolder.getAdapterPosition()).getBackdropPath());
                                context.startActivity(intent);
                            }
                        }
                });

                // Another copy, on the Movie container, which is also the view that gets focus and
                // the focus listener.
                allCategoryDataViewHolder.Movie.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        final String strCatId = displayedFavourites.get(allCategoryDataViewHolder.getAdapterPosition()).getCategoryId();
                        lockedCategoryIds.clear();
                        lockedCategoryIds = loadLockedCategoryIds();
                        if (containsString(strCatId, lockedCategoryIds).booleanValue()) {
                            showPasswordDialog(allCategoryDataViewHolder.getAdapterPosition());
                        } else if (listType.equalsIgnoreCase("live")) {


                            String liveCatName = context.getResources().getString(R.string.live_favorites);

                            Intent intent = new Intent(context, LiveSubcategoryActivity.class);
                            intent.putExtra("cat_type", catType);
                            intent.putExtra("CategeoryId", "0");
                            intent.putExtra("categoryName", liveCatName);
                            context.startActivity(intent);


                        } else if (listType.equalsIgnoreCase("vod")) {


                                Intent intent = new Intent(context, MovieDetailActivity.class);
                            intent.setAction("favlist");
                            intent.putExtra("streamId", displayedFavourites.get(viewHolder.getAdapterPosition()).getStreamId());
                            intent.putExtra("MovieName", displayedFavourites.get(viewHolder.getAdapterPosition()).getName());
                            intent.putExtra("ImageUrl", displayedFavourites.get(viewHolder.getAdapterPosition()).getStreamIcon());
                            intent.putExtra("stream_type", displayedFavourites.get(viewHolder.getAdapterPosition()).getStreamType());
                            intent.putExtra("ContainerExtension", displayedFavourites.get(viewHolder.getAdapterPosition()).getContainerExtension());
                            intent.putExtra("catid", displayedFavourites.get(viewHolder.getAdapterPosition()).getCategoryId());

                            context.startActivity(intent);
                        } else if (listType.equalsIgnoreCase("series")) {
                            Intent intent = new Intent(context, NewSeriesDetailActivity.class);
                            intent.setAction("favlist");

                            intent.putExtra("seriesname", displayedFavourites.get(viewHolder.getAdapterPosition()).getName());
                            intent.putExtra("series_id", displayedFavourites.get(viewHolder.getAdapterPosition()).getStreamId());
                            intent.putExtra("cover", displayedFavourites.get(viewHolder.getAdapterPosition()).getCover());
                            intent.putExtra("plot", displayedFavourites.get(viewHolder.getAdapterPosition()).getPlot());
                            intent.putExtra("cast", displayedFavourites.get(viewHolder.getAdapterPosition()).getCast());
                            intent.putExtra("director", displayedFavourites.get(viewHolder.getAdapterPosition()).getDirector());
                            intent.putExtra("genre", displayedFavourites.get(viewHolder.getAdapterPosition()).getGenre());
                            intent.putExtra("release_date", displayedFavourites.get(viewHolder.getAdapterPosition()).getReleaseDate());
                            intent.putExtra("rating", displayedFavourites.get(viewHolder.getAdapterPosition()).getRating());
                            intent.putExtra("catid", displayedFavourites.get(viewHolder.getAdapterPosition()).getCategoryId());
                            intent.putExtra("youtube_trailer", displayedFavourites.get(viewHolder.getAdapterPosition()).getYoutubeTrailer());
                            intent.putExtra("back_drop", displayedFavourites.get(viewHolder.getAdapterPosition()).getBackdropPath());
                            context.startActivity(intent);
                        }
                    }
                });

                // A long click checks the item's current membership in the store for listType by
                // stream id and toggles it. Unlike the click handlers, it uses the position
                // captured at bind time, so it depends on rows being rebound after the list
                // changes. Returning true consumes the event, so no click follows.
                allCategoryDataViewHolder.Movie.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                            if (listType.equalsIgnoreCase("live")) {
                            toggleFavourite(liveStore.isLiveFavorite(displayedFavourites.get(position).getStreamId()), allCategoryDataViewHolder, position, displayedFavourites, viewType, allCategoryDataViewHolder.Movie, "live");
                        } else if (listType.equalsIgnoreCase("vod")) {

                            toggleFavourite(vodStore.isFavourite(displayedFavourites.get(position).getStreamId()), allCategoryDataViewHolder, position, displayedFavourites, viewType, allCategoryDataViewHolder.Movie, "vod");
                        } else if (listType.equalsIgnoreCase("series")) {

                            toggleFavourite(Boolean.valueOf(seriesStore.isFavorite(displayedFavourites.get(position).getStreamId())), allCategoryDataViewHolder, position, displayedFavourites, viewType, allCategoryDataViewHolder.Movie, "series");
                        }
                        return true;
                    }
                });
                // Same toggle, on the image view.
                allCategoryDataViewHolder.MovieImage.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                            if (listType.equalsIgnoreCase("live")) {

                            toggleFavourite(liveStore.isLiveFavorite(displayedFavourites.get(position).getStreamId()), allCategoryDataViewHolder, position, displayedFavourites, viewType, allCategoryDataViewHolder.Movie, "live");
                        } else if (listType.equalsIgnoreCase("vod")) {

                            toggleFavourite(vodStore.isFavourite(displayedFavourites.get(position).getStreamId()), allCategoryDataViewHolder, position, displayedFavourites, viewType, allCategoryDataViewHolder.Movie, "vod");
                        } else if (listType.equalsIgnoreCase("series")) {

                            toggleFavourite(Boolean.valueOf(seriesStore.isFavorite(displayedFavourites.get(position).getStreamId())), allCategoryDataViewHolder, position, displayedFavourites, viewType, allCategoryDataViewHolder.Movie, "series");
                        }
                        return true;
                    }
                });
                // Same toggle, on the card. All three pass Movie as the layout argument.
                allCategoryDataViewHolder.cardView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                            if (listType.equalsIgnoreCase("live")) {
                            toggleFavourite(liveStore.isLiveFavorite(displayedFavourites.get(position).getStreamId()), allCategoryDataViewHolder, position, displayedFavourites, viewType, allCategoryDataViewHolder.Movie, "live");
                        } else if (listType.equalsIgnoreCase("vod")) {

                            toggleFavourite(vodStore.isFavourite(displayedFavourites.get(position).getStreamId()), allCategoryDataViewHolder, position, displayedFavourites, viewType, allCategoryDataViewHolder.Movie, "vod");
                        } else if (listType.equalsIgnoreCase("series")) {

                            toggleFavourite(Boolean.valueOf(seriesStore.isFavorite(displayedFavourites.get(position).getStreamId())), allCategoryDataViewHolder, position, displayedFavourites, viewType, allCategoryDataViewHolder.Movie, "series");
                        }
                        return true;
                    }
                });
            }
            // Focus the item last toggled, or the last item when that index no longer exists.
            if (this.listType.equalsIgnoreCase("live")
                    ? this.listType.equalsIgnoreCase("live") && AppState.lastFavouritePosition > this.displayedFavourites.size() - 1 ? position == this.displayedFavourites.size() - 1
                    : this.listType.equalsIgnoreCase("live") && position == AppState.lastFavouritePosition
                    : this.listType.equalsIgnoreCase("vod")
                    ? this.listType.equalsIgnoreCase("vod") && AppState.lastFavouritePosition > this.displayedFavourites.size() - 1 ? position == this.displayedFavourites.size() - 1
                    : this.listType.equalsIgnoreCase("vod") && position == AppState.lastFavouritePosition
                    : this.listType.equalsIgnoreCase("series") && (this.listType.equalsIgnoreCase("series") && AppState.lastFavouritePosition > this.displayedFavourites.size() - 1
                    ? position == this.displayedFavourites.size() - 1 : this.listType.equalsIgnoreCase("series") && position == AppState.lastFavouritePosition)) {
                // Example: with five rows and lastFavouritePosition 5, after the sixth item was
                // removed, only position 4 requests focus. With lastFavouritePosition 2, only
                // position 2 does.
                allCategoryDataViewHolder.Movie.requestFocus();
            }
            // Every bind installs a listener tied to this position, so focusedPosition follows
            // whichever row's Movie view holds focus.
            allCategoryDataViewHolder.Movie.setOnFocusChangeListener(new PositionFocusListener(position));
        } catch (Exception e) {
        }
    }

    /**
     * Keeps the row index given at bind time and writes it to focusedPosition when focus is
     * gained, or -1 when it is lost.
     */
    public class PositionFocusListener implements View.OnFocusChangeListener {
        int position;

        public PositionFocusListener(int position) {
            this.position = position;
        }

        @Override
        @SuppressLint({"ResourceType"})
        public void onFocusChange(View view, boolean hasFocus) {
            AllFavouritesRightSideAdaopter.this.focusedPosition = hasFocus ? this.position : -1;
        }
    }

    /**
     * Follows android.widget.Filter: performFiltering runs on the filter's worker thread and
     * publishResults on the UI thread.
     */
    private class ContentFilter extends Filter {
        @Override
        protected Filter.FilterResults performFiltering(CharSequence charSequence) {
            // The query is lowercased, then accent-stripped, and matched against getNormalizedName
            // either lowercased or as is. Example: "Café" becomes "cafe" and matches a normalized
            // name "Cafe Nights". A blank query keeps every item, because String.contains of an
            // empty string is true.
            String query = AllFavouritesRightSideAdaopter.this.stripAccents(charSequence.toString().toLowerCase());
            Filter.FilterResults filterResults = new Filter.FilterResults();
            ArrayList<FavouritesDataModelClass> allFavourites = AllFavouritesRightSideAdaopter.this.favourites;
            int i = 0;
            // A null source gives a null result with count 0.
            if (allFavourites != null) {
                int size = allFavourites.size();
                ArrayList matches = new ArrayList(size);
                while (i < size) {
                    FavouritesDataModelClass favourite = allFavourites.get(i);
                    if (favourite.getNormalizedName().toLowerCase().contains(query) || favourite.getNormalizedName().contains(query)) {
                        matches.add(favourite);
                    }
                    i++;
                }
                filterResults.values = matches;
                filterResults.count = matches.size();
            } else {
                filterResults.values = null;
                filterResults.count = 0;
            }
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence charSequence, Filter.FilterResults filterResults) {
            try {
                // The result replaces displayedFavourites even when it is null. Only a non-null
                // result triggers notifyDataSetChanged and the fragment updates.
                AllFavouritesRightSideAdaopter.this.displayedFavourites = (ArrayList) filterResults.values;
                if (AllFavouritesRightSideAdaopter.this.displayedFavourites != null) {
                    AllFavouritesRightSideAdaopter.this.notifyDataSetChanged();
                    // An empty match list hides the data and shows the no-record message. Any
                    // other size shows the data and hides the message. Exceptions in this method
                    // are ignored.
                    if (AllFavouritesRightSideAdaopter.this.displayedFavourites != null && AllFavouritesRightSideAdaopter.this.displayedFavourites.size() == 0) {
                        AllFavouritesRightSideAdaopter.this.fragment.hideSeriesData();
                        AllFavouritesRightSideAdaopter.this.fragment.showNoRecordMessage(AllFavouritesRightSideAdaopter.this.context.getResources().getString(R.string.no_movie_found));
                        return;
                    }
                    AllFavouritesRightSideAdaopter.this.fragment.showSeriesData();
                    AllFavouritesRightSideAdaopter.this.fragment.hideNoRecordFound();
                }
            } catch (Exception e) {
            }
        }
    }

}
