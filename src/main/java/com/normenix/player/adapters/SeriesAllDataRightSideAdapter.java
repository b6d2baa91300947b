/*
 * Feeds a RecyclerView with either the full series catalogue or the continue-watching list, chosen
 * once by listType, so every row shares one view type: 1 for continue watching, 0 otherwise. Both
 * lists come from SeriesAndRecentCache, and a SeriesFilter narrows only the series list by
 * accent-insensitive name match. A tap checks the row's category against parental locks from
 * PasswordDatabase and may ask for a password first. Series rows then open
 * NewSeriesDetailActivity, while continue-watching rows load episodes through ContentFetcher,
 * whose callbacks start playback on a Cast device, a built-in player or an external one. Many
 * fields are shared scratch state written by bind and click handlers and read later by the
 * password dialog and the episode callbacks.
 */
package com.normenix.player.adapters;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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

import com.normenix.player.R;
import com.normenix.player.activities.NewSeriesDetailActivity;
import com.normenix.player.activities.PlayExternalPlayerActivity;
import com.normenix.player.chromecastfeature.ExpandedControlsActivity;
import com.normenix.player.fragments.SeriesAllFragment;
import com.normenix.player.modelClass.EpisodeSessonModelClass;
import com.normenix.player.modelClass.ExternalPlayerModelClass;
import com.normenix.player.modelClass.LockSinglton;
import com.normenix.player.modelClass.PasswordModel;
import com.normenix.player.modelClass.PasswordStatusModel;
import com.normenix.player.modelClass.RecentSeriesDataModelClass;
import com.normenix.player.modelClass.SeriesDataModelClass;
import com.normenix.player.utils.signletonclassess.AnimationView;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.database.AccountPrefs;
import app.database.AppSettings;
import app.database.ExternalPlayerDatabase;
import app.database.PasswordDatabase;
import app.database.SeriesFavoriteDb;

import app.iptv.loader.AppState;
import app.iptv.loader.AppUtils;
import app.iptv.loader.ContentFetcher;

import app.data.EpgHelper;
import app.data.EpisodeSessionListCache;
import app.data.SeriesAndRecentCache;

import cast.PlaybackLauncher;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.regex.Pattern;

import callbacks.EpisodeCallback;

public class SeriesAllDataRightSideAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable, EpisodeCallback {

    /**
     * seriesList and recentList are the unfiltered sources taken from the cache. The filtered
     * fields are what getItemCount and binding read, and publishResults replaces
     * filteredSeriesList with each filter result.
     */
    private final ArrayList<SeriesDataModelClass> seriesList;
    private ArrayList<SeriesDataModelClass> filteredSeriesList;
    private final ArrayList<RecentSeriesDataModelClass> recentList;
    private ArrayList<RecentSeriesDataModelClass> filteredRecentList;
    private Animation bounceAnim;
    private SeriesFilter seriesFilter;
    /**
     * These fields hold values of the most recently bound series row and are overwritten on every
     * bind. Click handlers and the password dialog pass them to openSeriesDetail, which uses them
     * only where the clicked row's own value is missing.
     */
    String seriesName, subtitle, coverUrl, plot, cast, director, genre, releaseDate, description, rating, categoryId, youtubeTrailer, backdropUrl, extraOne, extraTwo, extraThree;
    String seriesIdText, selectedName, recentCategoryId;
    String displayName = "";
    private SeriesFavoriteDb favouriteDb;
    private String selectedTitle = "";
    /**
     * The selected fields are set by a continue-watching click and read later by
     * fetchSeriesEpisodes and onEpisodesLoaded, so they must be filled before the fetch starts.
     */
    private String selectedSeriesId = "0";
    private String selectedEpisodeId = "";
    private String selectedEpisodeNum = "0";
    private String selectedSeriesIdText = "";
    private String selectedUrlPath = "";

    private String selectedCategoryId = "";
    private String selectedSeriesTitle = "";
    private String listType = "";
    /**
     * viewType is the last type given to onCreateViewHolder and currentViewType the last one seen
     * by onBindViewHolder. The password dialog and the favourite helpers branch on these instead
     * of on the row itself, which works because getItemViewType gives every row the same type.
     */
    int streamId, viewType, currentViewType;
    private Context context;
    /**
     * Fixed at "mobile", so the constructor always attempts the Cast session lookup.
     */
    private String deviceType = "mobile";

    SeriesAllFragment fragment;
    private int selectedSeason = 0;

    private SharedPreferences loginPrefs;
    private com.google.android.gms.cast.framework.CastSession castSession;
    int lastPosition;
    /**
     * pendingFocus is raised when a bind restores focus or a favourite is toggled, and lowered
     * only through clearPendingFocus. focusedPosition is the bind-time position of the focused
     * row, or -1 when that row loses focus.
     */
    public boolean pendingFocus = false;
    public int focusedPosition = -1;
    private ProgressDialog progressDialog;
    /**
     * loadLockedIds appends to this same list and returns it, which is why each click handler
     * clears it before reloading.
     */
    private ArrayList<String> lockedIds = new ArrayList<>();
    private Boolean pendingFlag = false;
    private View selectedView;
    Button submitButton, closeButton;
    TextView defaultPasswordText;
    ArrayList<PasswordModel> passwordList;
    /**
     * Updated by every getItemCount call and returned unchanged by getFilteredItemCount.
     */
    int itemCount = 0;

    /**
     * Each list and its filtered counterpart start from the same cache getter, so until a filter
     * publishes they hold whatever the cache returns. Any exception from the Cast lookup is
     * ignored and castSession stays null; onEpisodesLoaded looks the session up again before using
     * it.
     */
    public SeriesAllDataRightSideAdapter(Context context, String listType, SeriesAllFragment fragment) {
        this.context = context;
        this.seriesList = SeriesAndRecentCache.getInstance().getSeries();
        this.filteredSeriesList = SeriesAndRecentCache.getInstance().getSeries();
        this.recentList = SeriesAndRecentCache.getInstance().getRecentSeries();
        this.filteredRecentList = SeriesAndRecentCache.getInstance().getRecentSeries();
        this.seriesFilter = new SeriesFilter();
        this.bounceAnim = AnimationUtils.loadAnimation(context, R.anim.bounce);
        this.listType = listType;
        this.fragment = fragment;
        favouriteDb = new SeriesFavoriteDb(context);
        loginPrefs = context.getSharedPreferences("loginPrefs", Context.MODE_PRIVATE);
        if (deviceType.equals("mobile")) {
            try {
                castSession = com.google.android.gms.cast.framework.CastContext.getSharedInstance(context).getSessionManager().getCurrentCastSession();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Depends only on listType, so one adapter never mixes row kinds: "continue_watching" gives 1,
     * any other value gives 0.
     */
    @Override
    public int getItemViewType(int position) {
        if (listType.equals("continue_watching")) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * One SeriesFilter instance is reused for every query, and it narrows only the series list,
     * never the recent list.
     */
    @Override
    public Filter getFilter() {
        return seriesFilter;
    }

    public int getFocusedPosition() {
        return focusedPosition;
    }
    public int getFilteredItemCount() { return itemCount; }
    /**
     * Counts the filtered list for the active mode and stores the result in itemCount. A null list
     * counts as 0, which happens after a filter run while seriesList is null.
     */
    @Override
    public int getItemCount() {
        if (listType.equals("continue_watching")) {
            if (filteredRecentList != null && filteredRecentList.size() > 0) {
                itemCount = filteredRecentList.size();
                return filteredRecentList.size();
            } else {
                itemCount = 0;
                return 0;
            }
        } else {
            if (filteredSeriesList != null && filteredSeriesList.size() > 0) {
                itemCount = filteredSeriesList.size();
                return filteredSeriesList.size();
            } else {
                itemCount = 0;
                return 0;
            }
        }
    }

    /**
     * Binds one row along two branches chosen by view type. Each branch reads the row, fills name
     * and image, shows or hides the favourite mark, installs click handlers that run the
     * parental-lock check, and may request focus to restore the last opened item. Exceptions are
     * caught per branch, so a row whose data fails to parse stays partly bound rather than
     * breaking the list.
     */
    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(RecyclerView.ViewHolder holderImage, @SuppressLint("RecyclerView") final int position) {
        currentViewType = getItemViewType(position);
        if (currentViewType == 1) {
            ContinueWatchingViewHolder holder = (ContinueWatchingViewHolder) holderImage;
            try {
                // Holders are reused between rows, so the favourite icon resource is set again on
                // every bind before visibility is decided below.
                holder.ivFavourite.setImageResource(R.raw.favorite_motion);
                if (filteredRecentList != null && filteredRecentList.size() > 0) {
                    if (context != null) {
                        int seasonNo, episodeNo;
                        String selectedCover, seasonAndEpisode;
                        // RecentSeriesDbHelper fills the row by column: series name in playlistUrl, season in
                        // backdropPath, episode no in directory, elapsed time in lastModified, episode id in
                        // seriesId, series id in sortIndex, cover in categoryId, episode icon in genre, category
                        // id in rating.
                        selectedName = filteredRecentList.get(position).getPlaylistUrl();
                        recentCategoryId = filteredRecentList.get(position).getRating();
                        // Season and episode go through Integer.parseInt, so a non-numeric stored
                        // value throws into the outer catch and the rest of this row is not bound.
                        seasonNo = Integer.parseInt(filteredRecentList.get(position).getBackdropPath());
                        episodeNo = Integer.parseInt(filteredRecentList.get(position).getDirectory());
                        selectedCover = String.valueOf(filteredRecentList.get(position).getSortIndex());
                        seasonAndEpisode = String.valueOf(filteredRecentList.get(position).getLastModified());
                        String duration = filteredRecentList.get(position).getDuration();
                        String addedTime = filteredRecentList.get(position).getSeriesId();
                        String catId = filteredRecentList.get(position).getContainerExtension();
                        String youtubeTrailer = filteredRecentList.get(position).getTitle();
                        String plot = filteredRecentList.get(position).getCategoryId();
                        String movieImage = filteredRecentList.get(position).getGenre();

                        // Ends are trimmed and apostrophes become spaces; for example " Grey's
                        // Anatomy " is shown as "Grey s Anatomy".
                        displayName = selectedName.trim().replace("'", " ");

                        holder.SeriesName.setText(displayName);
                        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "Fonts/open_sans_regular.ttf");
                        holder.SeriesName.setTypeface(typeface);
                        // Builds a label such as "S2:E5" from the parsed season and episode
                        // numbers.
                        holder.SeriesAndEpisode.setText("S" + seasonNo + ":E" + episodeNo);
                        int currentSeconds = 0, totalSeconds = 0, watchedPercentage = 0;
                        try {
                            // The getLastModified value is treated as elapsed milliseconds and
                            // rounded to whole seconds, while duration is read as seconds.
                            // Example: 90000 ms and a duration of 1800 give 90 s, then 90 / 1800 *
                            // 100 = 5 percent on the progress bar.
                            currentSeconds = Math.round(EpgHelper.parseIntSafe(seasonAndEpisode) / 1000f);
                        } catch (Exception ignored) {
                        }

                        try {
                            totalSeconds = EpgHelper.parseIntSafe(duration);
                        } catch (Exception ignored) {
                        }

                        try {
                            watchedPercentage = Math.round(((float) currentSeconds / totalSeconds) * 100f);
                        } catch (Exception ignored) {
                        }

                        // At 0 percent the progress bar is hidden.
                        if (watchedPercentage != 0) {
                            holder.ll_pb_recent_watch.setVisibility(View.VISIBLE);
                            holder.pb_recent_watch.setProgress(watchedPercentage);
                        } else {
                            holder.ll_pb_recent_watch.setVisibility(View.GONE);
                        }
                        // An empty image string skips the network request and shows the
                        // placeholder straight away.
                        if (!movieImage.equals("")) {
                            try {
                                // When Picasso reports an error, or the request throws, a null
                                // path is loaded with the rounded_edge_3 placeholder. This puts
                                // the placeholder in the reused image view instead of the previous
                                // row's picture, and the name stays visible in every case.
                                Picasso.with(context).load(String.valueOf(movieImage)).fit().centerCrop().into(holder.MovieImage, new Callback() {
                                    @Override
                                    public void onError() {
                                        Picasso.with(context).load((String) null).placeholder(R.drawable.rounded_edge_3).fit().centerCrop().into(holder.MovieImage, new Callback() {
                                            @Override
                                            public void onError() {
                                            }

                                            @Override
                                            public void onSuccess() {

                                            }
                                        });
                                        holder.SeriesName.setVisibility(View.VISIBLE);
                                    }

                                    @Override
                                    public void onSuccess() {

                                    }
                                });
                            } catch (Exception e) {
                                Picasso.with(context).load((String) null).placeholder(R.drawable.rounded_edge_3).fit().centerCrop().into(holder.MovieImage, new Callback() {
                                    @Override
                                    public void onError() {
                                    }

                                    @Override
                                    public void onSuccess() {

                                    }
                                });
                                holder.SeriesName.setVisibility(View.VISIBLE);
                            }
                        } else {
                            Picasso.with(context).load((String) null).placeholder(R.drawable.rounded_edge_3).fit().centerCrop().into(holder.MovieImage, new Callback() {
                                @Override
                                public void onError() {
                                }

                                @Override
                                public void onSuccess() {

                                }
                            });
                            holder.SeriesName.setVisibility(View.VISIBLE);
                        }

                        // sortIndex is the same value the click handlers parse as the series id,
                        // so the favourite mark belongs to the series rather than the episode.
                        if (favouriteDb.isFavorite(filteredRecentList.get(position).getSortIndex())) {
                            holder.ivFavourite.setVisibility(View.VISIBLE);
                        } else {
                            holder.ivFavourite.setVisibility(View.INVISIBLE);
                        }

                        // The cardView, MovieImage and Movie listeners are identical. Each
                        // re-reads the row through getAdapterPosition, so it uses the row's
                        // current place rather than its bind-time position. It stores everything
                        // fetchSeriesEpisodes and onEpisodesLoaded need into the selected fields
                        // first, and only then either asks for a password or starts the fetch.
                        holder.cardView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                selectedSeriesIdText = String.valueOf(filteredRecentList.get(holder.getAdapterPosition()).getSortIndex());
                                selectedName = filteredRecentList.get(holder.getAdapterPosition()).getPlaylistUrl();
                                displayName = selectedName.trim().replace("'", " ");
                                selectedSeriesTitle = displayName;
                                selectedSeriesId = filteredRecentList.get(holder.getAdapterPosition()).getSeriesId();
                                selectedTitle = filteredRecentList.get(holder.getAdapterPosition()).getTitle();
                                selectedEpisodeId = filteredRecentList.get(holder.getAdapterPosition()).getContainerExtension();
                                selectedSeason = Integer.parseInt(filteredRecentList.get(holder.getAdapterPosition()).getBackdropPath());
                                selectedUrlPath = filteredRecentList.get(holder.getAdapterPosition()).getCategoryId();
                                selectedEpisodeNum = String.valueOf(filteredRecentList.get(holder.getAdapterPosition()).getLastModified());
                                selectedCategoryId = filteredRecentList.get(holder.getAdapterPosition()).getRating();
                                AppState.focusPosition = holder.getAdapterPosition();
                                selectedView = view;
                                String passwordStatus = filteredRecentList.get(holder.getAdapterPosition()).getRating();
                                // Clearing is required because loadLockedIds appends to this same
                                // list; without it, ids from earlier clicks would collect as
                                // duplicates.
                                lockedIds.clear();
                                lockedIds = loadLockedIds();
                                // The row is locked when its getRating value, the category id
                                // here, equals one of the locked ids.
                                if (isInList(passwordStatus, lockedIds)) {
                                    // Password is required, show password dialog box
                                    showPasswordDialog(holder.getAdapterPosition());
                                } else {
                                    fetchSeriesEpisodes();
                                }
                            }
                        });

                        // Same handler as on the card, so tapping the image or the surrounding
                        // layout leads to the same action.
                        holder.MovieImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                selectedSeriesIdText = String.valueOf(filteredRecentList.get(holder.getAdapterPosition()).getSortIndex());
                                selectedName = filteredRecentList.get(holder.getAdapterPosition()).getPlaylistUrl();
                                displayName = selectedName.trim().replace("'", " ");
                                selectedSeriesTitle = displayName;
                                selectedSeriesId = filteredRecentList.get(holder.getAdapterPosition()).getSeriesId();
                                selectedTitle = filteredRecentList.get(holder.getAdapterPosition()).getTitle();
                                selectedEpisodeId = filteredRecentList.get(holder.getAdapterPosition()).getContainerExtension();
                                selectedSeason = Integer.parseInt(filteredRecentList.get(holder.getAdapterPosition()).getBackdropPath());
                                selectedUrlPath = filteredRecentList.get(holder.getAdapterPosition()).getCategoryId();
                                selectedEpisodeNum = String.valueOf(filteredRecentList.get(holder.getAdapterPosition()).getLastModified());
                                selectedCategoryId = filteredRecentList.get(holder.getAdapterPosition()).getRating();
                                AppState.focusPosition = holder.getAdapterPosition();
                                selectedView = view;
                                String passwordStatus = filteredRecentList.get(holder.getAdapterPosition()).getRating();
                                lockedIds.clear();
                                lockedIds = loadLockedIds();
                                if (isInList(passwordStatus, lockedIds)) {
                                    // Password is required, show password dialog box
                                    showPasswordDialog(holder.getAdapterPosition());
                                } else {
                                    fetchSeriesEpisodes();
                                }
                            }
                        });

                        holder.Movie.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                selectedSeriesIdText = String.valueOf(filteredRecentList.get(holder.getAdapterPosition()).getSortIndex());
                                selectedName = filteredRecentList.get(holder.getAdapterPosition()).getPlaylistUrl();
                                displayName = selectedName.trim().replace("'", " ");
                                selectedSeriesTitle = displayName;
                                selectedSeriesId = filteredRecentList.get(holder.getAdapterPosition()).getSeriesId();
                                selectedTitle = filteredRecentList.get(holder.getAdapterPosition()).getTitle();
                                selectedEpisodeId = filteredRecentList.get(holder.getAdapterPosition()).getContainerExtension();
                                selectedSeason = Integer.parseInt(filteredRecentList.get(holder.getAdapterPosition()).getBackdropPath());
                                selectedUrlPath = filteredRecentList.get(holder.getAdapterPosition()).getCategoryId();
                                selectedEpisodeNum = String.valueOf(filteredRecentList.get(holder.getAdapterPosition()).getLastModified());
                                selectedCategoryId = filteredRecentList.get(holder.getAdapterPosition()).getRating();
                                AppState.focusPosition = holder.getAdapterPosition();
                                selectedView = view;
                                String passwordStatus = filteredRecentList.get(holder.getAdapterPosition()).getRating();
                                lockedIds.clear();
                                lockedIds = loadLockedIds();
                                if (isInList(passwordStatus, lockedIds)) {
                                    // Password is required, show password dialog box
                                    showPasswordDialog(holder.getAdapterPosition());
                                } else {
                                    fetchSeriesEpisodes();
                                }
                            }
                        });

                        // Restores focus on the item that was opened last
                        if (position == AppState.focusPosition && AppState.restoreFocus) {
                            // This restore happens once per request: restoreFocus is cleared and
                            // focusPosition reset to 0, so later binds of this position do not
                            // take focus again. pendingFocus stays true until clearPendingFocus is
                            // called.
                            pendingFocus = true;
                            AppState.restoreFocus = false;
                            holder.Movie.requestFocus();
                            AppState.focusPosition = 0;
                        }
                    }

                    // The listener captures the bind-time position, which is what focusedPosition
                    // reports while this row has focus.
                    holder.Movie.setOnFocusChangeListener(new ItemFocusListener(position));
                }
            } catch (Exception e) {
                Log.e("sdf", e.toString());
            }
        } else {
            try {
                ViewHolder holder = (ViewHolder) holderImage;
                holder.ivFavourite.setImageResource(R.raw.favorite_motion);
                if (filteredSeriesList != null && filteredSeriesList.size() > 0) {
                    if (context != null) {
                        SeriesDataModelClass series = filteredSeriesList.get(position);
                        // Every bind overwrites the adapter-wide fields with this row's values,
                        // turning null strings into "" and a num of -1 into an empty id.
                        // selectedName keeps its previous value when this row's name is null.
                        seriesIdText = series.getNum() != -1 ? String.valueOf(series.getNum()) : "";
                        if (series.getName() != null) {
                            selectedName = series.getName();
                        }
                        streamId = series.getSeriesId() != -1 ? series.getSeriesId() : -1;
                        coverUrl = series.getCover() != null ? series.getCover() : "";
                        plot = series.getPlot() != null ? series.getPlot() : "";
                        cast = series.getCast() != null ? series.getCast() : "";
                        director = series.getDirector() != null ? series.getDirector() : "";
                        genre = series.getGenre() != null ? series.getGenre() : "";
                        releaseDate = series.getReleaseDate() != null ? series.getReleaseDate() : "";
                        description = series.getLastModified() != null ? series.getLastModified() : "";
                        rating = series.getRating() != null ? series.getRating() : "";
                        categoryId = series.getCategoryId() != null ? series.getCategoryId() : "";
                        youtubeTrailer = series.getYoutubeTrailer() != null ? series.getYoutubeTrailer() : "";
                        backdropUrl = series.getBackdropPath() != null ? series.getBackdropPath() : "";
                        subtitle = "";

                        displayName = selectedName.trim().replace("'", " ");
                        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "Fonts/open_sans_regular.ttf");
                        holder.SeriesName.setTypeface(typeface);
                        holder.SeriesName.setText(displayName);
                        holder.SeriesName.setVisibility(View.VISIBLE);

                        // A rating that is null, "" or "0" leaves tv_rating untouched. The rating
                        // card is hidden on the next line for every row, whatever the rating.
                        if (rating != null && !rating.equals("") && !rating.equals("0")) {
                            holder.tv_rating.setText(rating);
                        }

                        holder.cv_rating.setVisibility(View.GONE);
                        // Uses the same load-and-placeholder scheme as the continue-watching
                        // image, applied to the series cover.
                        if (!coverUrl.equals("")) {
                            try {
                                Picasso.with(context).load(String.valueOf(coverUrl)).fit().centerCrop().into(holder.MovieImage, new Callback() {
                                    @Override
                                    public void onError() {
                                        Picasso.with(context).load((String) null).placeholder(R.drawable.rounded_edge_3).fit().centerCrop().into(holder.MovieImage, new Callback() {
                                            @Override
                                            public void onError() {
                                            }

                                            @Override
                                            public void onSuccess() {

                                            }
                                        });
                                        holder.SeriesName.setVisibility(View.VISIBLE);
                                    }

                                    @Override
                                    public void onSuccess() {

                                    }
                                });
                            } catch (Exception e) {
                                Picasso.with(context).load((String) null).placeholder(R.drawable.rounded_edge_3).fit().centerCrop().into(holder.MovieImage, new Callback() {
                                    @Override
                                    public void onError() {
                                    }

                                    @Override
                                    public void onSuccess() {

                                    }
                                });
                                holder.SeriesName.setVisibility(View.VISIBLE);
                            }
                        } else {
                            Picasso.with(context).load((String) null).placeholder(R.drawable.rounded_edge_3).fit().centerCrop().into(holder.MovieImage, new Callback() {
                                @Override
                                public void onError() {
                                }

                                @Override
                                public void onSuccess() {

                                }
                            });
                            holder.SeriesName.setVisibility(View.VISIBLE);
                        }

                        extraOne = "";
                        extraTwo = "";
                        extraThree = "";
                        // lastPosition holds the most recently bound position.
                        lastPosition = position;
                        seriesName = displayName.trim().replace("'", " ");

                        // The favourite lookup is keyed by the series id held in streamId for this
                        // row.
                        if (favouriteDb.isFavorite(streamId)) {
                            holder.ivFavourite.setVisibility(View.VISIBLE);
                        } else {
                            holder.ivFavourite.setVisibility(View.INVISIBLE);
                        }

                        // The three click handlers share one rule. The lock check uses the current
                        // row's category id through getAdapterPosition, and openSeriesDetail
                        // re-reads each value from that row, so the adapter-wide fields passed in
                        // serve only as fallbacks. The last argument is the bind-time position,
                        // which is saved as AppState.focusPosition for focus restore.
                        holder.cardView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String passwordStatus = filteredSeriesList.get(holder.getAdapterPosition()).getCategoryId();
                                lockedIds.clear();
                                lockedIds = loadLockedIds();
                                if (isInList(passwordStatus, lockedIds)) {
                                    // Password is required, show password dialog box
                                    showPasswordDialog(holder.getAdapterPosition());
                                } else {
                                    openSeriesDetail(holder.getAdapterPosition(), seriesName, subtitle, streamId, coverUrl, plot, cast, director, genre, releaseDate, description, rating, categoryId, youtubeTrailer, backdropUrl, extraOne, extraTwo, position);
                                }
                            }
                        });

                        holder.MovieImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String passwordStatus = filteredSeriesList.get(holder.getAdapterPosition()).getCategoryId();
                                lockedIds.clear();
                                lockedIds = loadLockedIds();
                                if (isInList(passwordStatus, lockedIds)) {
                                    // Password is required, show password dialog box
                                    showPasswordDialog(holder.getAdapterPosition());
                                } else {
                                    openSeriesDetail(holder.getAdapterPosition(), seriesName, subtitle, streamId, coverUrl, plot, cast, director, genre, releaseDate, description, rating, categoryId, youtubeTrailer, backdropUrl, extraOne, extraTwo, position);
                                }
                            }
                        });

                        holder.Movie.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String passwordStatus = filteredSeriesList.get(holder.getAdapterPosition()).getCategoryId();
                                lockedIds.clear();
                                lockedIds = loadLockedIds();
                                if (isInList(passwordStatus, lockedIds)) {
                                    // Password is required, show password dialog box
                                    showPasswordDialog(holder.getAdapterPosition());
                                } else {
                                    openSeriesDetail(holder.getAdapterPosition(), seriesName, subtitle, streamId, coverUrl, plot, cast, director, genre, releaseDate, description, rating, categoryId, youtubeTrailer, backdropUrl, extraOne, extraTwo, position);
                                }
                            }
                        });

                        // Long-press finds the row by the position captured at bind time and flips
                        // its favourite state. Returning true consumes the press, so no click
                        // follows it.
                        holder.Movie.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View view) {
                                boolean isInFavorite = favouriteDb.isFavorite(filteredSeriesList.get(position).getSeriesId());
                                applyFavouriteToggle(isInFavorite, holder, position, filteredSeriesList, holder.Movie);
                                return true;
                            }
                        });

                        holder.MovieImage.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                boolean isInFavorite = favouriteDb.isFavorite(filteredSeriesList.get(position).getSeriesId());
                                applyFavouriteToggle(isInFavorite, holder, position, filteredSeriesList, holder.Movie);
                                return true;
                            }
                        });


                        // Uses the same one-shot focus restore as the continue-watching branch.
                        if (position == AppState.focusPosition && AppState.restoreFocus) {
                            pendingFocus = true;
                            AppState.restoreFocus = false;
                            holder.Movie.requestFocus();
                            AppState.focusPosition = 0;
                        }

                        // While the category is "0" (favourites), each bind lets the row at
                        // AppState.favouritePosition take focus, or the last row when the list has
                        // shrunk below that index. Example: with five favourites, removing index 4
                        // reloads four rows; 4 > 3, so row 3 requests focus.
                        if (AppState.currentCategoryId.equals("0")) {
                            if (AppState.favouritePosition > filteredSeriesList.size() - 1) {
                                if (position == filteredSeriesList.size() - 1) {
                                    holder.Movie.requestFocus();
                                }
                            } else {
                                if (position == AppState.favouritePosition) {
                                    holder.Movie.requestFocus();
                                }
                            }
                        }
                    }

                    holder.Movie.setOnFocusChangeListener(new ItemFocusListener(position));
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Opens NewSeriesDetailActivity for the row at adapterPos. Each value is taken from that row
     * and falls back to the matching argument only when the row's value is null, or -1 for the
     * series id. position is saved as AppState.focusPosition before the activity starts, so the
     * list can restore focus when it is bound again.
     */
    private void openSeriesDetail(int adapterPos, String seriesName, String subtitle, int streamId, String coverUrl, String plot, String cast, String director, String genre, String releaseDate, String description, String rating, String categoryId, String youtubeTrailer, String backdropUrl, String extraOne, String extraTwo, int position) {
        if (context != null) {
            Log.e("new", filteredSeriesList.get(adapterPos).getSeriesId() + "");
            Log.e("new", adapterPos + "");
            Intent intent = new Intent(context, NewSeriesDetailActivity.class);
            // The "favlist" action is set only when the current category is "0" (favourites), compared
            // case-insensitively.
            if (AppState.currentCategoryId.equalsIgnoreCase("0")) {
                intent.setAction("favlist");
            }

            String newSeriesName = filteredSeriesList.get(adapterPos).getName() != null ? filteredSeriesList.get(adapterPos).getName() : seriesName;
            int newStreamId = filteredSeriesList.get(adapterPos).getSeriesId() != -1 ? filteredSeriesList.get(adapterPos).getSeriesId() : streamId;
            String newCoverUrl = filteredSeriesList.get(adapterPos).getCover() != null ? filteredSeriesList.get(adapterPos).getCover() : coverUrl;
            String newPlot = filteredSeriesList.get(adapterPos).getPlot() != null ? filteredSeriesList.get(adapterPos).getPlot() : plot;
            String newCast = filteredSeriesList.get(adapterPos).getCast() != null ? filteredSeriesList.get(adapterPos).getCast() : cast;
            String newDirector = filteredSeriesList.get(adapterPos).getDirector() != null ? filteredSeriesList.get(adapterPos).getDirector() : director;
            String newGenre = filteredSeriesList.get(adapterPos).getGenre() != null ? filteredSeriesList.get(adapterPos).getGenre() : genre;
            String newReleaseDate = filteredSeriesList.get(adapterPos).getReleaseDate() != null ? filteredSeriesList.get(adapterPos).getReleaseDate() : releaseDate;
            String newDescription = filteredSeriesList.get(adapterPos).getLastModified() != null ? description : description;
            String newRating = filteredSeriesList.get(adapterPos).getRating() != null ? filteredSeriesList.get(adapterPos).getRating() : rating;
            String newCategoryId = filteredSeriesList.get(adapterPos).getCategoryId() != null ? filteredSeriesList.get(adapterPos).getCategoryId() : categoryId;
            String newYoutubeTrailer = filteredSeriesList.get(adapterPos).getYoutubeTrailer() != null ? filteredSeriesList.get(adapterPos).getYoutubeTrailer() : youtubeTrailer;
            String newBackdropUrl = filteredSeriesList.get(adapterPos).getBackdropPath() != null ? filteredSeriesList.get(adapterPos).getBackdropPath() : backdropUrl;

            intent.putExtra("seriesname", newSeriesName);
            // series_id is sent as an int extra, and all the other extras are strings.
            intent.putExtra("series_id", newStreamId);
            intent.putExtra("cover", newCoverUrl);
            intent.putExtra("plot", newPlot);
            intent.putExtra("cast", newCast);
            intent.putExtra("director", newDirector);
            intent.putExtra("genre", newGenre);
            intent.putExtra("release_date", newReleaseDate);
            intent.putExtra("rating", newRating);
            intent.putExtra("catid", newCategoryId);
            intent.putExtra("youtube_trailer", newYoutubeTrailer);
            intent.putExtra("back_drop", newBackdropUrl);
            AppState.focusPosition = position;
            context.startActivity(intent);
        }
    }

    /**
     * Adds or removes the favourite according to isInFavorite, then asks the fragment to refresh
     * its sidebar. In the favourites category it saves the position and reloads the list; the bind
     * code then uses favouritePosition to put focus back near the toggled row.
     */
    private void applyFavouriteToggle(boolean isInFavorite,
                                      RecyclerView.ViewHolder holder,
                                      int position,
                                      ArrayList<SeriesDataModelClass> seriesModel,
                                      RelativeLayout layout) {
        if (isInFavorite) {
            removeFavourite(holder, position, seriesModel);
        } else {
            markFavourite(holder, position, seriesModel);
        }

        fragment.refreshSidebar();

        pendingFocus = true;
        if (AppState.currentCategoryId.equals("0")) {
            AppState.favouritePosition = position;
            fragment.reloadFavourites();
        }

    }

    /**
     * Each bound row gets its own listener holding that row's bind-time position. Gaining focus
     * records the position in focusedPosition, and losing focus sets it to -1.
     */
    public class ItemFocusListener implements View.OnFocusChangeListener {
        int position;

        public ItemFocusListener(int position) {
            this.position = position;
        }

        @SuppressLint("ResourceType")
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            if (hasFocus) {
                focusedPosition = position;
            } else {
                focusedPosition = -1;
            }
        }
    }

    /**
     * As with any android.widget.Filter, performFiltering runs on a worker thread and
     * publishResults runs on the UI thread.
     */
    private class SeriesFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // The query is lowercased and stripped of accents by normalizeText, then matched as a
            // substring of each series' normalized name, tested both lowercased and as is.
            // Example: "Élite" becomes "elite" and matches any name whose normalized form contains
            // "elite". An empty query matches every series.
            String filterPattern = normalizeText(constraint.toString().toLowerCase());
            FilterResults results = new FilterResults();
            if (seriesList != null) {
                final int count = seriesList.size();
                final ArrayList<SeriesDataModelClass> newList = new ArrayList<>(count);
                for (int i = 0; i < count; i++) {
                    final SeriesDataModelClass filterableString = seriesList.get(i);
                    if (filterableString.getNormalizedName().toLowerCase().contains(filterPattern) || filterableString.getNormalizedName().contains(filterPattern)) {
                        newList.add(filterableString);
                    }
                }
                results.values = newList;
                results.count = newList.size();
                return results;
            } else {
                // With no source list the result is null. publishResults then sets
                // filteredSeriesList to null and skips the refresh, so getItemCount reports 0.
                results.values = null;
                results.count = 0;
                return results;
            }
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            try {
                // After notifyDataSetChanged the fragment switches between the series grid and the
                // "no series found" message depending on whether the result is empty. Any
                // exception here is swallowed.
                filteredSeriesList = (ArrayList<SeriesDataModelClass>) filterResults.values;
                if (filteredSeriesList != null) {
                    notifyDataSetChanged();
                    if (filteredSeriesList != null && filteredSeriesList.size() == 0) {
                        fragment.hideSeriesData();
                        fragment.showNoRecord(context.getResources().getString(R.string.no_series_found));
                    } else {
                        fragment.showSeriesData();
                        fragment.hideNoRecord();
                    }
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Inflates the continue-watching layout for type 1 and the series layout otherwise, and the
     * holder constructors bind their fields. The type is also kept in viewType, which the password
     * dialog reads later.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        this.viewType = viewType;
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.series_all_data_right_adapter_con_wat, parent, false);
            return new ContinueWatchingViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.series_all_data_right_adapter, parent, false);
            return new ViewHolder(view);
        }
    }

    /**
     * Holder for a continue-watching row. ButterKnife.bind in the constructor fills the annotated
     * fields, and the matching _ViewBinding's unbind clears them.
     */
    static class ContinueWatchingViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_series_name)
        TextView SeriesName;
        @BindView(R.id.tv_season_and_episode)
        TextView SeriesAndEpisode;
        @BindView(R.id.rl_movie)
        RelativeLayout Movie;
        @BindView(R.id.iv_movie_image)
        ImageView MovieImage;
        @BindView(R.id.card_view)
        CardView cardView;
        @BindView(R.id.iv_favourite)
        AnimationView ivFavourite;
        @BindView(R.id.ll_pb_recent_watch)
        LinearLayout ll_pb_recent_watch;
        @BindView(R.id.pb_recent_watch)
        ProgressBar pb_recent_watch;
        @BindView(R.id.cv_rating)
        CardView cv_rating;
        @BindView(R.id.tv_rating)
        TextView tv_rating;

        ContinueWatchingViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for a series row, bound the same way but with the stream-options text and menu in
     * place of the episode label and progress views.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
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
        @BindView(R.id.ll_menu)
        LinearLayout llMenu;
        @BindView(R.id.cv_rating)
        CardView cv_rating;
        @BindView(R.id.tv_rating)
        TextView tv_rating;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * NFD splits an accented letter into a base letter plus combining marks, and the pattern then
     * deletes those marks; for example "ñ" becomes "n". The pattern is compiled again on every
     * call.
     */
    private String normalizeText(String text) {
        String normalized = Normalizer.normalize(text, Normalizer.Form.NFD);
        Pattern pattern = Pattern.compile("\\p{InCombiningDiacriticalMarks}+");
        return pattern.matcher(normalized).replaceAll("");
    }

    /**
     * Marks the row at position as a favourite: the star bounces and becomes visible, and the
     * row's fields are stored through addSeries. The local names are crossed: catId holds
     * getSeriesId() and is the key passed first, while seriesId holds the category id. The holder
     * cast follows currentViewType, which matches this row because all rows share one type.
     */
    private void markFavourite(RecyclerView.ViewHolder holder, int position, ArrayList<SeriesDataModelClass> seriesData) {
        String seriesId = seriesData.get(position).getCategoryId();
        int catId = seriesData.get(position).getSeriesId();
        String selectedName = seriesData.get(position).getName();
        String coverImage = seriesData.get(position).getCover();
        String plot = seriesData.get(position).getPlot();
        String cast = seriesData.get(position).getCast();
        String director = seriesData.get(position).getDirector();
        String genre = seriesData.get(position).getGenre();
        String releaseDate = seriesData.get(position).getReleaseDate();
        // addedTime is the series last_modified value, stored in that slot of addSeries.
        String addedTime = seriesData.get(position).getLastModified();
        String rating = seriesData.get(position).getRating();
        String backDrop = seriesData.get(position).getBackdropPath();
        String youtubeTrailer = seriesData.get(position).getYoutubeTrailer();
        String categoryId = seriesData.get(position).getCategoryId();
        int userId = AppSettings.getUserId(context);

        if (currentViewType == 1) {
            ContinueWatchingViewHolder continueWatchingViewHolder = (ContinueWatchingViewHolder) holder;
            continueWatchingViewHolder.ivFavourite.startAnimation(bounceAnim);
            continueWatchingViewHolder.ivFavourite.setVisibility(View.VISIBLE);
        } else {
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.ivFavourite.startAnimation(bounceAnim);
            viewHolder.ivFavourite.setVisibility(View.VISIBLE);
        }
        favouriteDb.addSeries(catId, selectedName, coverImage, plot, cast, director, genre, releaseDate, addedTime, rating, backDrop, youtubeTrailer, categoryId);
    }

    /**
     * Deletes the favourite by series id and hides the star, casting the holder by currentViewType
     * in the same way as markFavourite.
     */
    private void removeFavourite(RecyclerView.ViewHolder holder, int position, ArrayList<SeriesDataModelClass> seriesData) {
        int catId = seriesData.get(position).getSeriesId();
        favouriteDb.removeSeries(catId);
        if (currentViewType == 1) {
            ContinueWatchingViewHolder viewHolder = (ContinueWatchingViewHolder) holder;
            viewHolder.ivFavourite.setVisibility(View.INVISIBLE);
        } else {
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.ivFavourite.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Lowers pendingFocus, which is otherwise set only by bind-time focus restore and by favourite
     * toggling.
     */
    public void clearPendingFocus() {
        pendingFocus = false;
    }

    /**
     * Builds the list of locked categories. Every password status whose getExpirationDate() equals
     * "1" contributes its getStatus() value, and any id held by LockSinglton is removed again. The
     * method appends to the lockedIds field and returns that same list, and when the database
     * returns null the field comes back unchanged.
     */
    private ArrayList<String> loadLockedIds() {
        int userId = AppSettings.getUserId(context);
        PasswordDatabase passswordDb = new PasswordDatabase(context);
        ArrayList<String> finalList = new ArrayList<>();
        ArrayList<PasswordStatusModel> statusList = passswordDb.getPasswordStatuses(userId);
        if (statusList != null) {
            Log.e("hlo", "n4");
            for (PasswordStatusModel item : statusList) {
                if (item.getExpirationDate().equals("1")) {
                    lockedIds.add(item.getStatus());
                }
            }
            lockedIds.removeAll(LockSinglton.getInstance().getItems());
        }
        finalList = lockedIds;
        return finalList;
    }

    /**
     * Uses an exact, case-sensitive comparison; an empty list or no match gives false.
     */
    private Boolean isInList(String selectedValue, ArrayList<String> values) {
        Boolean finalValue = false;
        for (String value : values) {
            if (value.equals(selectedValue)) {
                finalValue = true;
                break;
            }
        }
        return finalValue;
    }

    /**
     * Shows the parental password sheet for the row at pos and, after a correct password,
     * continues with the action the click would have taken. The submit and close buttons must
     * exist in the sheet layout, because their click listeners are set without a null check.
     */
    private void showPasswordDialog(final int pos) {
        BottomSheetDialog dialog = AppUtils.createBillPeriodDialog(context);
        submitButton = dialog.findViewById(R.id.bt_submit);
        closeButton = dialog.findViewById(R.id.bt_close);
        defaultPasswordText = dialog.findViewById(R.id.tv_default_password);
        EditText passwordText = dialog.findViewById(R.id.et_password);

        dialog.show();
        if (submitButton != null) {
            submitButton.setOnFocusChangeListener(new AppUtils.ButtonFocusListener(submitButton, context));
        }
        if (closeButton != null) {
            closeButton.setOnFocusChangeListener(new AppUtils.ButtonFocusListener(closeButton, context));
        }

        PasswordDatabase passwordDb = new PasswordDatabase(context);
        // passwordList decides which check applies: the user's stored passwords, or a fixed
        // default when none are stored.
        passwordList = passwordDb.getPasswords(AppSettings.getUserId(context));
        defaultPasswordText.setVisibility(View.GONE);
        final String[] password = {""};
        passwordText.requestFocus();
        // This read happens before the user types anything, so it gives an empty string;
        // validateInput and checkPassword read the field again when submit is pressed.
        password[0] = passwordText.getText().toString();

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty entry shows a toast and keeps the sheet open. Otherwise the check
                // decides between continuing and the invalid-password toast, and that toast path
                // also closes the sheet.
                if (validateInput()) {
                    handlePasswordResult(checkPassword(password[0]), pos);
                }
            }

            private void handlePasswordResult(boolean isPasswordValid, int pos) {
                if (!isPasswordValid) {
                    passwordInvalidResponse();
                } else {
                    dialog.dismiss();
                    String username = AccountPrefs.getUsername(context);
                    // viewType equals the adapter's single row type. Continue-watching rows fetch
                    // episodes with the selected fields stored by the click, and series rows open
                    // the detail screen with pos as both the row and the focus position.
                    if (viewType == 1) {
                        fetchSeriesEpisodes();
                    } else {
                        openSeriesDetail(pos, seriesName, subtitle, streamId, coverUrl, plot, cast, director, genre, releaseDate, description, rating, categoryId, youtubeTrailer, backdropUrl, extraOne, extraTwo, pos);
                    }
                }
            }

            // When any stored password exists, the entered text is checked by validatePassword
            // against the current username's entry; when none exists, only the fixed default is
            // accepted.
            private boolean checkPassword(String p) {
                password[0] = String.valueOf(passwordText.getText());
                if (passwordList.size() > 0) {
                    if (validatePassword(AccountPrefs.getUsername(context), password[0], AppSettings.getUserId(context))) {
                        return true;
                    } else {
                        return false;
                    }
                } else {
                    if (password[0].equals("1111")) {
                        return true;
                    } else {
                        return false;
                    }
                }
            }

            private boolean validateInput() {
                password[0] = String.valueOf(passwordText.getText());
                if (password != null && password[0].equals("")) {
                    passwordEmpty();
                    return false;
                }
                return password != null && !password[0].equals("");
            }

            private void passwordEmpty() {
                Toast.makeText(context, context.getResources().getString(R.string.enter_password_error), Toast.LENGTH_LONG).show();
            }

            private void passwordInvalidResponse() {
                if (context != null) {
                    Toast.makeText(context, context.getResources().getString(R.string.parental_invalid_password), Toast.LENGTH_LONG).show();
                }
                dialog.dismiss();
            }

            // Reloads the user's password rows and keeps those whose getPassword() equals the
            // username and whose getMessage() is not empty, with the last such row's getMessage()
            // taken as the expected value. It returns true only when such a row exists and the
            // entered text is non-empty and equal to it exactly.
            private boolean validatePassword(String username, String password, int id) {
                ArrayList<PasswordModel> passwordList;
                passwordList = passwordDb.getPasswords(AppSettings.getUserId(context));
                Boolean isFound = false;
                String passwordValue = "";

                if (passwordList != null) {
                    for (PasswordModel item : passwordList) {
                        if (item.getPassword().equals(username)) {
                            if (!item.getMessage().isEmpty()) {
                                isFound = true;
                                passwordValue = item.getMessage();
                            }
                        }
                    }
                }

                if (isFound && password != null && !password.isEmpty() && !password.equals("")) {
                    if (!passwordValue.equals("") && passwordValue.equals(password)) {
                        return true;
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            }
        });
    }

    /**
     * Starts an episode load for the series in selectedSeriesIdText behind a progress dialog.
     * ContentFetcher reports back through this adapter's three callbacks, and each of them
     * dismisses the dialog. When the stored username or password is null or empty, nothing happens
     * and no dialog appears. selectedSeriesIdText must be an integer string, as the click handlers
     * set it from getSortIndex.
     */
    private void fetchSeriesEpisodes() {
        String userName = AccountPrefs.getUsername(context);
        String password = AccountPrefs.getPassword(context);
        if (userName != null && password != null && !userName.isEmpty() && !password.isEmpty()) {
            showProgress();
            ContentFetcher contentFetcher = new ContentFetcher(context, this);
            contentFetcher.loadSeriesEpisodes(Integer.parseInt(selectedSeriesIdText), null, selectedCategoryId, selectedName);
        }
    }

    /**
     * Creates a new dialog on each call, replacing the previous reference, and touching outside it
     * does not close it.
     */
    private void showProgress() {
        progressDialog = new ProgressDialog(context);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage(context.getResources().getString(R.string.please_wait));
        progressDialog.show();
    }

    /**
     * Any exception thrown while dismissing is ignored.
     */
    private void dismissProgress() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
        } catch (Exception ignored) {
        }
    }

    /**
     * Plays the selected episode once episodes arrive; a null or empty list only closes the
     * progress dialog. The Cast session is fetched again here rather than reused from the
     * constructor. With a connected session it opens the expanded controls when the receiver is
     * already playing the same stream URL, or loads the stream remotely. Otherwise it caches the
     * episodes and opens the player chosen in settings.
     */
    @Override
    public void onEpisodesLoaded(ArrayList<EpisodeSessonModelClass> episodes) {
        dismissProgress();
        if (episodes != null && episodes.size() > 0) {
            try {
                castSession = com.google.android.gms.cast.framework.CastContext.getSharedInstance(context).getSessionManager().getCurrentCastSession();
            } catch (Exception ignored) {
            }
            if (castSession != null && castSession.isConnected()) {
                // The subtitle is the localized season label followed by " - " and the season
                // number stored by the click.
                String type = context.getResources().getString(R.string.season_number) + " - " + selectedSeason;
                String url = AppUtils.encodeSpacesInUrl(AppUtils.buildStreamUrl(context, Integer.parseInt(selectedSeriesId), selectedEpisodeId, AppState.streamType));
                // Each link of the chain is null-checked, so the value falls back to "" when the
                // receiver has nothing loaded.
                String currentStreamUrl = castSession != null && castSession.getRemoteMediaClient() != null && castSession.getRemoteMediaClient().getMediaInfo() != null && castSession.getRemoteMediaClient().getMediaInfo().getContentId() != null ? castSession.getRemoteMediaClient().getMediaInfo().getContentId() : "";
                if (currentStreamUrl.equals(url)) {
                    Intent intent = new Intent(context, ExpandedControlsActivity.class);
                    context.startActivity(intent);
                } else {
                    // The title is the stored episode title, selectedUrlPath is passed as the
                    // image argument, and loadRemoteMedia receives selectedEpisodeNum parsed with
                    // parseIntSafe as its first argument.
                    MediaInfo mediaInfo = PlaybackLauncher.buildMediaInfo(selectedTitle, type, "", 0, url, "video/mp4", selectedUrlPath, "", null);
                    PlaybackLauncher.loadRemoteMedia(EpgHelper.parseIntSafe(selectedEpisodeNum), true, mediaInfo, castSession, context);
                }

            } else {
                // Only the local-player path caches the episode list; the Cast path leaves the
                // cache as it was.
                EpisodeSessionListCache.getInstance().setEpisodes(episodes);
                // The selected player is matched case-insensitively: "default" and "native" pick
                // the two built-in players, and any other value is looked up by name in
                // ExternalPlayerDatabase.
                if (AppSettings.getSelectedPlayer(context).equalsIgnoreCase("default")) {
                    AppUtils.openExoPlayerStreamById(context, selectedSeriesId, selectedEpisodeId, selectedTitle, "", AppState.streamType);
                } else if (AppSettings.getSelectedPlayer(context).equalsIgnoreCase("native")) {
                    AppUtils.openSeriesPlayer(context, selectedSeriesId, selectedEpisodeId, selectedTitle, "", AppState.streamType);
                } else {
                    String playerName = "", playerPath = "";
                    ExternalPlayerDatabase appsDatabase = new ExternalPlayerDatabase(context);
                    ArrayList<ExternalPlayerModelClass> externalPlayerList = appsDatabase.getAllPlayers();
                    // The first external player whose name matches wins. With no match, playerName
                    // and playerPath stay empty and the external-player activity is still started.
                    for (int i = 0; i < externalPlayerList.size(); i++) {
                        if (AppSettings.getSelectedPlayer(context).equalsIgnoreCase(externalPlayerList.get(i).getPlayerName())) {
                            playerName = externalPlayerList.get(i).getPlayerName();
                            playerPath = externalPlayerList.get(i).getDataUri();
                            break;
                        }
                    }
                    // The stream URL is built the same way as for Cast, from the selected series
                    // and episode ids, with spaces encoded.
                    String url = AppUtils.encodeSpacesInUrl(AppUtils.buildStreamUrl(context, Integer.parseInt(selectedSeriesId), selectedEpisodeId, AppState.streamType));
                    Intent mxPlayerIntent = new Intent(context, PlayExternalPlayerActivity.class);
                    mxPlayerIntent.putExtra("url", url);
                    mxPlayerIntent.putExtra("app_name", playerName);
                    // The chosen player's getDataUri() value is sent under the extra key
                    // "com.normenix.player".
                    mxPlayerIntent.putExtra("com.normenix.player", playerPath);
                    context.startActivity(mxPlayerIntent);
                }
            }
        }
    }

    /**
     * Both failure callbacks close the progress dialog and set the cached episode list to null, so
     * nothing from an earlier load stays cached.
     */
    @Override
    public void onNoData(String errorMessage) {
        dismissProgress();
        EpisodeSessionListCache.getInstance().setEpisodes(null);
    }

    @Override
    public void onError(String message) {
        dismissProgress();
        EpisodeSessionListCache.getInstance().setEpisodes(null);
    }
}
