/*
 * Lists live channels from LiveStreamAndDataCache in a RecyclerView and lets the user search, mark
 * favourites and start playback. StreamFilter narrows the full list by an accent-stripped,
 * lowercased name match and tells the owning LiveAllFragment whether to show the list or a
 * no-results message. Binding fills each row's name, number, icon, label, progress bar and
 * favourite marker, and attaches click and long-press handlers. A click on a row whose category is
 * password-locked opens a password sheet. Otherwise it plays the stream on a connected Cast
 * session, in one of two built-in player activities, or through an external player found in
 * ExternalPlayerDatabase. A long press toggles the favourite in LiveFavoriteDb and, in category
 * "0", stores the row in AppState.focusIndex so the next bind can give it focus again.
 */
package com.normenix.player.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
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
import com.normenix.player.activities.PlayExternalPlayerActivity;
import com.normenix.player.chromecastfeature.ExpandedControlsActivity;
import com.normenix.player.exoplayer.ExoPlayerLiveActivity;
import com.normenix.player.fragments.LiveAllFragment;
import com.normenix.player.ijkplayer.activities.LivePlayerActivity;
import com.normenix.player.modelClass.ExternalPlayerModelClass;
import com.normenix.player.modelClass.LiveStreamDBModel;
import com.normenix.player.modelClass.LockSinglton;
import com.normenix.player.modelClass.PasswordModel;
import com.normenix.player.modelClass.PasswordStatusModel;
import com.normenix.player.utils.signletonclassess.AnimationView;

import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.common.images.WebImage;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import cast.PlaybackLauncher;

import app.data.LiveStreamAndDataCache;
import app.database.AccountPrefs;
import app.database.AppSettings;
import app.database.ExternalPlayerDatabase;
import app.database.LiveFavoriteDb;
import app.database.PasswordDatabase;
import app.iptv.loader.AppState;
import app.iptv.loader.AppUtils;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * Holds two list references: allStreams is the fixed source for every filter pass, and streams is
 * the list rows are bound from, replaced by each filter result.
 */
public class LiveRightSideAdapter extends RecyclerView.Adapter<LiveRightSideAdapter.ViewHolder> implements Filterable {

    /**
     * Scanned in full on every filter pass, so a new query never narrows only the previous result.
     */
    private final ArrayList<LiveStreamDBModel> allStreams;
    private Boolean flagFalse = false;
    /**
     * Read again each time the password sheet opens; its size decides whether checkPassword
     * compares against stored rows or against the built-in value.
     */
    ArrayList<PasswordModel> passwordModels;
    /**
     * Starts from the cache like allStreams and is replaced in publishResults; it becomes null if
     * a filter pass had no source list, and getItemCount then reports 0.
     */
    private ArrayList<LiveStreamDBModel> streams;
    /**
     * Compared with "new_layout" in getItemViewType to choose between the two row layouts.
     */
    private String layoutType = "";
    private StreamFilter filter = new StreamFilter();
    private Context context;
    /**
     * Shared by binding (to show the marker), long presses (to read the current state) and the add
     * and remove helpers.
     */
    LiveFavoriteDb favouriteHelper;
    /**
     * Receives list or no-result toggles from the filter, and sidebar and refresh calls after
     * favourite toggles.
     */
    LiveAllFragment fragment;
    /**
     * Main-looper handler made in the constructor and passed to PlaybackLauncher on every Cast
     * load.
     */
    public Handler mainHandler;

    private String deviceType = "mobile";
    private String lastQuery = "";
    /**
     * Set by bindItem after each favourite toggle and reset only by clearChanged; readers use
     * isChanged.
     */
    public boolean changed = false;
    /**
     * Written by FocusIndexListener: the bound position of the row whose movieLayout gained focus,
     * or -1 after a focus loss.
     */
    public int focusedPosition = -1;

    private String searchText = "";

    private String defaultCategory = "0";
    private String pendingUrl = "", pendingName = "", pendingType = "";
    private int selectedIndex = 0;

    /**
     * Reassigned each time showPasswordDialog runs, so they point at the buttons of the most
     * recently opened sheet.
     */
    Button submitButton, closeButton;
    TextView defaultPasswordView;
    /**
     * Category ids guarded by a password. Each click clears the list, refills it through
     * loadLockedIds, and clears it again once the category is found unlocked.
     */
    private ArrayList<String> lockedIds = new ArrayList<>();
    /**
     * Looked up from the shared CastContext on each play attempt; if that lookup throws, it keeps
     * the session an earlier attempt stored.
     */
    private CastSession mCastSession;
    private String castContentId = "";

    public boolean isChanged() {
        return changed;
    }

    public int getFocusedPosition() {
        return focusedPosition;
    }

    public void clearChanged() {
        changed = false;
    }

    /**
     * Rebinds every row against the current streams list without running the filter again.
     */
    public void refreshData() {
        notifyDataSetChanged();
    }

    /**
     * Both lists come from getLiveStreams of the cache singleton. The bounce animation is loaded
     * once and reused for every favourite added, and mainHandler is bound to the main looper for
     * later Cast loads.
     */
    public LiveRightSideAdapter(Context context, String layoutType, LiveAllFragment fragment, String source) {
        this.context = context;
        this.fragment = fragment;
        allStreams = LiveStreamAndDataCache.getInstance().getLiveStreams();
        streams = LiveStreamAndDataCache.getInstance().getLiveStreams();
        bounceAnimation = AnimationUtils.loadAnimation(context, R.anim.bounce);
        this.layoutType = layoutType;
        this.source = source;
        favouriteHelper = new LiveFavoriteDb(context);
        mainHandler = new Handler(Looper.getMainLooper());
    }

    String source;
    private Animation bounceAnimation;
    /**
     * Written by getItemCount on each call; getStreamCount returns it, so it is only as current as
     * the last getItemCount.
     */
    int itemCount = 0;

    public int getStreamCount() {
        return itemCount;
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    /**
     * NFD splits an accented letter into the base letter plus a combining mark, and the regex then
     * deletes the marks. Example: "Café" decomposes to C, a, f, e plus a combining acute, and
     * leaves as "Cafe".
     */
    private String stripAccents(String input) {
        // Normalize the string to decompose combined characters
        String normalized = Normalizer.normalize(input, Normalizer.Form.NFD);
        // Remove diacritical marks
        Pattern pattern = Pattern.compile("\\p{InCombiningDiacriticalMarks}+");
        return pattern.matcher(normalized).replaceAll("");
    }

    /**
     * Android's Filter runs performFiltering on a worker thread and publishResults on the main
     * thread, so allStreams is scanned off the UI thread while streams is replaced only on it.
     */
    private class StreamFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Lowercasing comes before accent stripping, so "ÉLITE" becomes "élite" and then
            // "elite". An empty query matches every row, because contains("") is true.
            constraint = stripAccents(constraint.toString().toLowerCase());
            FilterResults filterResults = new FilterResults();
            final ArrayList<LiveStreamDBModel> list = allStreams;
            if (list != null) {
                final int count = list.size();
                // Capacity is the source size, the largest result possible.
                final ArrayList<LiveStreamDBModel> filteredList = new ArrayList<>(count);
                for (int i = 0; i < count; i++) {
                    // Only the query is stripped of accents; names are compared as
                    // getNormalizedName returns them.
                    final LiveStreamDBModel filterableString = list.get(i);
                    // Match the query against the lowercased and the unchanged normalized name
                    if ((filterableString.getNormalizedName().toLowerCase().contains(constraint)) ||
                            (filterableString.getNormalizedName().contains(constraint))) {
                        filteredList.add(filterableString);
                    }
                }
                filterResults.values = filteredList;
                filterResults.count = filteredList.size();
            } else {
                // With no source list the result is null with count 0; publishResults then stores
                // null in streams and skips the refresh.
                filterResults.values = null;
                filterResults.count = 0;
            }
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            try {
                // The result is cast without a check. Any exception in this method, including one
                // from the fragment calls, is caught below and ignored.
                streams = (ArrayList<LiveStreamDBModel>) results.values;
                if (streams != null) {
                    // The list is redrawn first, then the fragment switches between the list and
                    // the message based on the new size.
                    notifyDataSetChanged();
                    if (streams != null && streams.size() == 0) {
                        // Nothing matched: hide the list and show the message
                        fragment.hideSeriesData();
                        fragment.showNoRecordMessage(context.getResources().getString(R.string.no_movie_found));
                    } else {
                        // At least one match: the list comes back and the no-record view is
                        // hidden.
                        fragment.showSeriesData();
                        fragment.hideNoRecordView();
                    }

                }

            } catch (Exception e) {

            }
        }
    }

    /**
     * Returns the size of streams, or 0 when it is null or empty, and stores the same value in
     * itemCount for getStreamCount.
     */
    @Override
    public int getItemCount() {
        if (streams != null && streams.size() > 0)
            itemCount = streams.size();
        else {
            itemCount = 0;
        }
        return (streams == null) ? 0 : streams.size();
    }

    /**
     * The type depends only on layoutType, never on position, so every row in one adapter shares a
     * type: 1 for "new_layout", 0 otherwise.
     */
    @Override
    public int getItemViewType(int position) {
        if (layoutType.equals("new_layout")) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Type 1 inflates the new layout with the parent's context, and type 0 inflates the classic
     * layout with the adapter's context. Both go into the same ViewHolder, so each layout must
     * contain the two ButterKnife ids or holder creation throws.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v;
        if (viewType == 1) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.live_end_channel_adapter_new, parent, false);
            return new ViewHolder(v);
        } else {
            v = LayoutInflater.from(context).inflate(R.layout.live_end_channel_adapter, parent, false);
            return new ViewHolder(v);
        }

    }

    /**
     * Fills one row and attaches its handlers. Everything sits in one try block that logs any
     * exception, so a failure leaves that row partly bound instead of stopping the list. Nothing
     * is bound when streams is null or empty. The focus listener at the end is attached whenever
     * streams has rows, even when context is null.
     */
    @Override
    public void onBindViewHolder(final ViewHolder mainHolder, int position) {
        // Read once here so the long-press handlers can pass the row type on to bindItem.
        int itemType = getItemViewType(position);
        try {
            if (streams != null && streams.size() > 0) {

                if (context != null) {
                    // The icon's image is reset on every bind because holders are recycled; its
                    // visibility is set further down from LiveFavoriteDb.
                    mainHolder.ivFavourite.setImageResource(R.raw.favorite_motion);

                    // Stays -1 when the stream has no id, and the favourite lookup below then asks
                    // about -1.
                    int streamId = -1;
                    String image = "";
                    LiveStreamDBModel stream = streams.get(position);
                    if (stream.getNum() != null) {
                        stream.getNum();
                    }
                    String name = stream.getName() != null ? stream.getName() : "";
                    if (stream.getStreamType() != null) {
                        stream.getStreamType();
                    }
                    if (stream.getStreamId() != null) {
                        try {
                            streamId = stream.getStreamId();
                        } catch (NumberFormatException e) {
                            // A NumberFormatException from the getter maps the id to 0.
                            streamId = 0;
                        }
                    }

                    image = stream.getStreamIcon() != null ? stream.getStreamIcon() : "";

                    String movie = name;
                    // Trims first, then turns apostrophes into spaces: "  Rock'n TV " is shown as
                    // "Rock n TV".
                    movie = movie.trim().replace("'", " ");
                    mainHolder.SeriesName.setText(movie);

                    // Loaded from assets on every bind. If the asset cannot be read, the outer
                    // catch skips the rest of this row.
                    Typeface myCustomFont = Typeface.createFromAsset(context.getAssets(), "Fonts/open_sans_regular.ttf");
                    mainHolder.SeriesName.setTypeface(myCustomFont);

                    // When the number is null the text view is left alone, so a recycled holder
                    // keeps its earlier text.
                    if (streams.get(position).getNum() != null)
                        mainHolder.numberView.setText(streams.get(position).getNum() + "");

                    // An empty icon, or a throw from the load call, puts the rounded_edge_3
                    // drawable on movieImage and shows the name. The onError() callback of the first
                    // load does the same.
                    if (!image.equals("")) {
                        try {
                            // fit() makes Picasso wait until movieImage has been laid out and then
                            // size the image to its bounds; centerCrop fills those bounds and
                            // crops the overflow.
                            Picasso.with(context).load(image).fit().centerCrop().into(mainHolder.movieImage, new Callback() {
                                @Override
                                public void onError() {
                                    // load with a null path makes Picasso cancel any pending
                                    // request for the view and show only the placeholder drawable.
                                    Picasso.with(context).load((String) null).placeholder(R.drawable.rounded_edge_3).fit().centerCrop().into(mainHolder.movieImage, new Callback() {
                                        @Override
                                        public void onError() {

                                        }

                                        @Override
                                        public void onSuccess() {

                                        }
                                    });

                                    mainHolder.SeriesName.setVisibility(View.VISIBLE);
                                }

                                @Override
                                public void onSuccess() {

                                }
                            });

                        } catch (Exception e) {
                            Picasso.with(context).load((String) null).placeholder(R.drawable.rounded_edge_3).fit().centerCrop().into(mainHolder.movieImage, new Callback() {
                                @Override
                                public void onError() {

                                }

                                @Override
                                public void onSuccess() {

                                }
                            });
                            mainHolder.SeriesName.setVisibility(View.VISIBLE);
                        }
                    } else {
                        Picasso.with(context).load((String) null).placeholder(R.drawable.rounded_edge_3).fit().centerCrop().into(mainHolder.movieImage, new Callback() {
                            @Override
                            public void onError() {

                            }

                            @Override
                            public void onSuccess() {

                            }
                        });
                        mainHolder.SeriesName.setVisibility(View.VISIBLE);
                    }

                    // Uses streamId from above. INVISIBLE, not GONE, keeps the icon's space in the
                    // row layout, so rows line up whether or not they are favourites.
                    if (favouriteHelper.isLiveFavorite(streamId)) {
                        mainHolder.ivFavourite.setVisibility(View.VISIBLE);


                    } else {
                        mainHolder.ivFavourite.setVisibility(View.INVISIBLE);
                    }

                    // Only a non-empty label is written. Otherwise programmeView is cleared.
                    if (streams.get(position).getLabel() != null && !streams.get(position).getLabel().isEmpty()) {
                        mainHolder.programmeView.setText(streams.get(position).getLabel());
                    } else {
                        mainHolder.programmeView.setText("");
                    }


                    // A non-zero sort index becomes the progress value and zero sets progress 0.
                    // Both branches set the layout VISIBLE, so the bar shows on every row.
                    if (streams.get(position).getSortIndex() != 0) {
                        mainHolder.recentWatchLayout.setVisibility(View.VISIBLE);
                        mainHolder.recentWatchProgress.setProgress(streams.get(position).getSortIndex());
                    } else {

                        mainHolder.recentWatchProgress.setProgress(0);
                        mainHolder.recentWatchLayout.setVisibility(View.VISIBLE);
                    }

                    // The click handlers on cardView, movieLayout and movieImage run the same
                    // steps, and the password sheet's submit handler repeats the playback part, so
                    // a change must be made in all four. The category check uses the holder's
                    // current adapter position, while the stream details further down are read at
                    // the position captured when the row was bound.
                    mainHolder.cardView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Log.e("hlo", "view");
                            String typeId = "";


                            typeId = streams.get(mainHolder.getAdapterPosition()).getCategoryId();


                            // loadLockedIds appends to this field and returns the same list, so
                            // clearing first keeps ids from earlier clicks from building up.
                            lockedIds.clear();
                            lockedIds = loadLockedIds();


                            if (isInList(typeId, lockedIds)) {

                                // A locked category only opens the password sheet here; after a
                                // correct entry, the sheet starts playback itself.
                                showPasswordDialog(mainHolder.getAdapterPosition());


                            } else {
                                lockedIds.clear();
                                try {
                                    // If this lookup throws, the empty catch leaves mCastSession
                                    // holding whatever an earlier attempt stored.
                                    mCastSession = CastContext.getSharedInstance(context).getSessionManager().getCurrentCastSession();

                                } catch (Exception e) {

                                }

                                String url = "";
                                // A connected Cast session sends the stream to the receiver;
                                // otherwise the player chosen in settings plays it on the device.
                                if (mCastSession != null && mCastSession.isConnected()) {

                                    // castContentId holds the content id the session reports,
                                    // or nothing.
                                    castContentId = "";
                                    if (mCastSession != null && mCastSession.getRemoteMediaClient() != null &&
                                            mCastSession.getRemoteMediaClient().getMediaInfo() != null &&
                                            mCastSession.getRemoteMediaClient().getMediaInfo().getContentId() != null) {
                                        castContentId = mCastSession.getRemoteMediaClient().getMediaInfo().getContentId();
                                    }

                                    // For the "m3u" app type, url stays empty and the check below
                                    // always takes the load branch with an empty URL. Other types
                                    // build the URL from the stream id, the account's allowed
                                    // format and the stream type, with spaces encoded.
                                    if (!AppSettings.getCurrentAppType(context).equals("m3u")) {
                                        url = AppUtils.encodeSpacesInUrl(AppUtils.buildStreamUrl(context, streams.get(position).getStreamId(), AccountPrefs.getAllowedFormat(context), streams.get(position).getStreamType()));
                                    }

                                    // A stream whose URL is the current content id is already
                                    // playing: the expanded controls open instead of a new load.
                                    if (url.isEmpty() || !castContentId.equals(url)) {

                                        // The metadata carries the stream name as title and, when
                                        // present, the stream icon as its only image.
                                        MediaMetadata metaData = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);

                                        metaData.putString(MediaMetadata.KEY_TITLE, streams.get(position).getName());
                                        if (streams.get(position).getStreamIcon() != null)
                                            metaData.addImage(new WebImage(Uri.parse(streams.get(position).getStreamIcon())));
                                        // Uses the remote media client of the session tested
                                        // above, and mainHandler as the main-thread handler.
                                        PlaybackLauncher.loadRemoteMedia(mainHandler, mCastSession.getRemoteMediaClient(), url, metaData, context);

                                    } else {
                                        Intent intent;
                                        intent = new Intent(context, ExpandedControlsActivity.class);
                                        context.startActivity(intent);
                                    }

                                } else {

                                    Intent intent;

                                    // The player setting is compared without regard to case.
                                    // "default" and "native" open the two built-in activities, and
                                    // any other value is looked up by name among the saved
                                    // external players.
                                    if (AppSettings.getSelectedPlayer(context).equalsIgnoreCase("default")) {
                                        intent = new Intent(context, ExoPlayerLiveActivity.class);
                                    } else if (AppSettings.getSelectedPlayer(context).equalsIgnoreCase("native")) {

                                        intent = new Intent(context, LivePlayerActivity.class);

                                    } else {

                                        ArrayList<ExternalPlayerModelClass> externalPlayers = new ExternalPlayerDatabase(context).getAllPlayers();
                                        String appName = "";
                                        String appPackageName = "";
                                        // The first player whose name matches wins. With no match,
                                        // appName and appPackageName stay empty and are still
                                        // passed on.
                                        for (int i = 0; i < externalPlayers.size(); i++) {

                                            if (AppSettings.getSelectedPlayer(context).equalsIgnoreCase(externalPlayers.get(i).getPlayerName())) {
                                                appName = externalPlayers.get(i).getPlayerName();
                                                appPackageName = externalPlayers.get(i).getDataUri();
                                                break;
                                            }

                                        }

                                        // The URL is built here for every app type, unlike the
                                        // Cast branch, which skips it for "m3u".
                                        url = AppUtils.encodeSpacesInUrl(AppUtils.buildStreamUrl(context, streams.get(position).getStreamId(), AccountPrefs.getAllowedFormat(context), streams.get(position).getStreamType()));

                                        intent = new Intent(context, PlayExternalPlayerActivity.class);

                                        intent.putExtra("url", url);
                                        intent.putExtra("app_name", appName);
                                        // The matched player's getDataUri value goes under this
                                        // key.
                                        intent.putExtra("com.normenix.player", appPackageName);
                                        context.startActivity(intent);
                                        // Returns early because the built-in players' extras below
                                        // do not apply to the external player activity.
                                        return;


                                    }



                                    // Built-in players get the id, name, type, icon and category
                                    // of the stream; ContainerExtension is always sent empty from
                                    // this adapter.
                                    intent.putExtra("streamId", streams.get(position).getStreamId());
                                    intent.putExtra("MovieName", streams.get(position).getName());
                                    intent.putExtra("stream_type", streams.get(position).getStreamType());
                                    intent.putExtra("ContainerExtension", "");
                                    intent.putExtra("ImageUrl", streams.get(position).getStreamIcon());
                                    intent.putExtra("catid", streams.get(position).getCategoryId());

                                    context.startActivity(intent);
                                }
                            }
                        }
                    });
                    // Same steps as the cardView handler, for taps on the row layout.
                    mainHolder.movieLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            Log.e("hlo", "view");
                            String typeId = "";


                            typeId = streams.get(mainHolder.getAdapterPosition()).getCategoryId();


                            // Cleared before the reload for the same reason as in the cardView
                            // handler.
                            lockedIds.clear();
                            lockedIds = loadLockedIds();


                            if (isInList(typeId, lockedIds)) {

                                showPasswordDialog(mainHolder.getAdapterPosition());


                            } else {
                                lockedIds.clear();
                                try {
                                    mCastSession = CastContext.getSharedInstance(context).getSessionManager().getCurrentCastSession();

                                } catch (Exception e) {

                                }

                                String url = "";
                                if (mCastSession != null && mCastSession.isConnected()) {

                                    castContentId = "";
                                    if (mCastSession != null && mCastSession.getRemoteMediaClient() != null &&
                                            mCastSession.getRemoteMediaClient().getMediaInfo() != null &&
                                            mCastSession.getRemoteMediaClient().getMediaInfo().getContentId() != null) {
                                        castContentId = mCastSession.getRemoteMediaClient().getMediaInfo().getContentId();
                                    }

                                    if (!AppSettings.getCurrentAppType(context).equals("m3u")) {
                                        url = AppUtils.encodeSpacesInUrl(AppUtils.buildStreamUrl(context, streams.get(position).getStreamId(), AccountPrefs.getAllowedFormat(context), streams.get(position).getStreamType()));
                                    }

                                    // A stream whose URL matches what the receiver is already
                                    // playing opens the expanded controls instead of loading
                                    // again.
                                    if (url.isEmpty() || !castContentId.equals(url)) {

                                        MediaMetadata metaData = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);

                                        metaData.putString(MediaMetadata.KEY_TITLE, streams.get(position).getName());
                                        if (streams.get(position).getStreamIcon() != null)
                                            metaData.addImage(new WebImage(Uri.parse(streams.get(position).getStreamIcon())));
                                        PlaybackLauncher.loadRemoteMedia(mainHandler, mCastSession.getRemoteMediaClient(), url, metaData, context);

                                    } else {
                                        Intent intent;
                                        intent = new Intent(context, ExpandedControlsActivity.class);
                                        context.startActivity(intent);
                                    }

                                } else {

                                    Intent intent;

                                    if (AppSettings.getSelectedPlayer(context).equalsIgnoreCase("default")) {
                                        intent = new Intent(context, ExoPlayerLiveActivity.class);
                                    } else if (AppSettings.getSelectedPlayer(context).equalsIgnoreCase("native")) {

                                        intent = new Intent(context, LivePlayerActivity.class);

                                    } else {

                                        ArrayList<ExternalPlayerModelClass> externalPlayers = new ExternalPlayerDatabase(context).getAllPlayers();
                                        String appName = "";
                                        String appPackageName = "";
                                        for (int i = 0; i < externalPlayers.size(); i++) {

                                            if (AppSettings.getSelectedPlayer(context).equalsIgnoreCase(externalPlayers.get(i).getPlayerName())) {
                                                appName = externalPlayers.get(i).getPlayerName();
                                                appPackageName = externalPlayers.get(i).getDataUri();
                                                break;
                                            }

                                        }

                                        url = AppUtils.encodeSpacesInUrl(AppUtils.buildStreamUrl(context, streams.get(position).getStreamId(), AccountPrefs.getAllowedFormat(context), streams.get(position).getStreamType()));

                                        intent = new Intent(context, PlayExternalPlayerActivity.class);

                                        intent.putExtra("url", url);
                                        intent.putExtra("app_name", appName);
                                        intent.putExtra("com.normenix.player", appPackageName);
                                        context.startActivity(intent);
                                        return;


                                    }



                                    intent.putExtra("streamId", streams.get(position).getStreamId());
                                    intent.putExtra("MovieName", streams.get(position).getName());
                                    intent.putExtra("stream_type", streams.get(position).getStreamType());
                                    intent.putExtra("ContainerExtension", "");
                                    intent.putExtra("ImageUrl", streams.get(position).getStreamIcon());
                                    intent.putExtra("catid", streams.get(position).getCategoryId());

                                    context.startActivity(intent);
                                }
                            }
                        }
                    });
                    // Same steps again, for taps on the channel image.
                    mainHolder.movieImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            Log.e("hlo", "view");
                            String typeId = "";


                            typeId = streams.get(mainHolder.getAdapterPosition()).getCategoryId();


                            lockedIds.clear();
                            lockedIds = loadLockedIds();


                            if (isInList(typeId, lockedIds)) {

                                showPasswordDialog(mainHolder.getAdapterPosition());


                            } else {
                                lockedIds.clear();
                                try {
                                    mCastSession = CastContext.getSharedInstance(context).getSessionManager().getCurrentCastSession();

                                } catch (Exception e) {

                                }

                                String url = "";
                                if (mCastSession != null && mCastSession.isConnected()) {

                                    castContentId = "";
                                    if (mCastSession != null && mCastSession.getRemoteMediaClient() != null &&
                                            mCastSession.getRemoteMediaClient().getMediaInfo() != null &&
                                            mCastSession.getRemoteMediaClient().getMediaInfo().getContentId() != null) {
                                        castContentId = mCastSession.getRemoteMediaClient().getMediaInfo().getContentId();
                                    }

                                    if (!AppSettings.getCurrentAppType(context).equals("m3u")) {
                                        // As in the other handlers, the URL for the Cast check is
                                        // built only when the app type is not "m3u".
                                        url = AppUtils.encodeSpacesInUrl(AppUtils.buildStreamUrl(context, streams.get(position).getStreamId(), AccountPrefs.getAllowedFormat(context), streams.get(position).getStreamType()));
                                    }

                                    if (url.isEmpty() || !castContentId.equals(url)) {

                                        MediaMetadata metaData = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);

                                        metaData.putString(MediaMetadata.KEY_TITLE, streams.get(position).getName());
                                        if (streams.get(position).getStreamIcon() != null)
                                            metaData.addImage(new WebImage(Uri.parse(streams.get(position).getStreamIcon())));
                                        PlaybackLauncher.loadRemoteMedia(mainHandler, mCastSession.getRemoteMediaClient(), url, metaData, context);

                                    } else {
                                        Intent intent;
                                        intent = new Intent(context, ExpandedControlsActivity.class);
                                        context.startActivity(intent);
                                    }

                                } else {

                                    Intent intent;

                                    if (AppSettings.getSelectedPlayer(context).equalsIgnoreCase("default")) {
                                        intent = new Intent(context, ExoPlayerLiveActivity.class);
                                    } else if (AppSettings.getSelectedPlayer(context).equalsIgnoreCase("native")) {

                                        intent = new Intent(context, LivePlayerActivity.class);

                                    } else {

                                        ArrayList<ExternalPlayerModelClass> externalPlayers = new ExternalPlayerDatabase(context).getAllPlayers();
                                        String appName = "";
                                        String appPackageName = "";
                                        for (int i = 0; i < externalPlayers.size(); i++) {

                                            if (AppSettings.getSelectedPlayer(context).equalsIgnoreCase(externalPlayers.get(i).getPlayerName())) {
                                                appName = externalPlayers.get(i).getPlayerName();
                                                appPackageName = externalPlayers.get(i).getDataUri();
                                                break;
                                            }

                                        }

                                        url = AppUtils.encodeSpacesInUrl(AppUtils.buildStreamUrl(context, streams.get(position).getStreamId(), AccountPrefs.getAllowedFormat(context), streams.get(position).getStreamType()));

                                        intent = new Intent(context, PlayExternalPlayerActivity.class);

                                        intent.putExtra("url", url);
                                        intent.putExtra("app_name", appName);
                                        intent.putExtra("com.normenix.player", appPackageName);
                                        context.startActivity(intent);
                                        return;


                                    }


                                    intent.putExtra("streamId", streams.get(position).getStreamId());
                                    intent.putExtra("MovieName", streams.get(position).getName());
                                    intent.putExtra("stream_type", streams.get(position).getStreamType());
                                    intent.putExtra("ContainerExtension", "");
                                    intent.putExtra("ImageUrl", streams.get(position).getStreamIcon());
                                    intent.putExtra("catid", streams.get(position).getCategoryId());

                                    context.startActivity(intent);
                                }
                            }
                        }
                    });

                    // A long press toggles the favourite. Returning true consumes the event, so no
                    // click follows it.
                    mainHolder.movieLayout.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {

                            // The favourite state is read when the press happens, not at bind
                            // time, so changes made since the bind are taken into account.
                            Boolean flag = favouriteHelper.isLiveFavorite(streams.get(position).getStreamId());
                            bindItem(flag, mainHolder, position, streams, itemType, mainHolder.movieLayout);
                            return true;

                        }
                    });

                    // Same toggle for a long press on the image; the movieLayout is passed as the
                    // row view.
                    mainHolder.movieImage.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {

                            Boolean flag = favouriteHelper.isLiveFavorite(streams.get(position).getStreamId());
                            bindItem(flag, mainHolder, position, streams, itemType, mainHolder.movieLayout);
                            return true;

                        }
                    });

                    // Same toggle for a long press on the card.
                    mainHolder.cardView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {

                            Boolean flag = favouriteHelper.isLiveFavorite(streams.get(position).getStreamId());
                            bindItem(flag, mainHolder, position, streams, itemType, mainHolder.movieLayout);
                            return true;

                        }
                    });

                    // Applies only in category "0" (favourites). When the saved focus index lies past the
                    // end, the last row takes focus. Example: with 10 rows and focusIndex 12, row
                    // 9 requests focus.
                    if (AppState.currentCategoryId.equals("0") && AppState.focusIndex > streams.size() - 1) {
                        // Only the last row is tested here, so exactly one row takes focus when
                        // the saved index is past the end.
                        if (position == (streams.size() - 1)) {
                            mainHolder.movieLayout.requestFocus();
                        }

                    } else if (AppState.currentCategoryId.equals("0") && position == AppState.focusIndex) {
                        // Category "0" with the index in range: only the row at focusIndex takes
                        // focus. Outside category "0" no row requests focus here.
                        mainHolder.movieLayout.requestFocus();
                    }
                }


                // A new listener is made on every bind and carries this bind's position, so
                // focusedPosition reports the position the row had when it was last bound.
                mainHolder.movieLayout.setOnFocusChangeListener(new LiveRightSideAdapter.FocusIndexListener(position));


            }
        } catch (Exception e) {
            Log.e("hhsdf", e.toString());
        }
    }

    /**
     * flag is the favourite state read just before the toggle. The branch depends only on flag;
     * itemType and rllive play no part in the choice.
     */
    private void bindItem(Boolean flag, ViewHolder holder, int position, ArrayList<LiveStreamDBModel> streams, int itemType, RelativeLayout rllive) {
        if (flag) {

            // Already in favourites → remove
            removeFavourite(holder, position, streams, itemType);
        } else {

            // Not in favourites → add
            bindFavourite(holder, position, streams, itemType);

        }
        changed = true; // mark as changed
        // The fragment is told after every toggle, adding or removing.
        fragment.notifyLeftSidebarChanged();
        // In category "0" (favourites) the toggled row becomes the focus index. After refreshFavourites, the
        // bind step can then put focus back on that row.
        if (AppState.currentCategoryId.equals("0")) {
            AppState.focusIndex = position;
            fragment.refreshFavourites();
        }

    }

    /**
     * Copies the row's fields into LiveFavoriteDb. getTvArchive and getTvArchiveDuration must not
     * be null, because both are turned into strings with toString before the call.
     */
    private void bindFavourite(RecyclerView.ViewHolder holder, int position, ArrayList<LiveStreamDBModel> streams, int itemType) {
        ViewHolder mainHolder = (ViewHolder) holder;

        favouriteHelper.addLive(streams.get(position).getName(),
                streams.get(position).getStreamType(),
                streams.get(position).getStreamId(),
                streams.get(position).getStreamIcon(), "",
                streams.get(position).getCategoryId(), streams.get(position).getEpgChannelId(),
                streams.get(position).getAdded(), streams.get(position).getCustomSid(),
                streams.get(position).getTvArchive().toString(), streams.get(position).getDirectSource(), streams.get(position).getTvArchiveDuration().toString());

        // The bounce plays only when a favourite is added; removing one just hides the icon.
        mainHolder.ivFavourite.startAnimation(bounceAnimation);
        mainHolder.ivFavourite.setVisibility(View.VISIBLE);
    }

    private void removeFavourite(RecyclerView.ViewHolder holder, int position, ArrayList<LiveStreamDBModel> streams, int itemType) {
        ViewHolder mainHolder = (ViewHolder) holder;

        // The row is removed by stream id alone.
        favouriteHelper.removeLive(streams.get(position).getStreamId());
        mainHolder.ivFavourite.setVisibility(View.INVISIBLE);
    }

    /**
     * Adds getStatus of each password row whose getExpirationDate is "1", then drops any id that
     * LockSinglton holds. Example: rows (A,"1"), (B,"0"), (C,"1") with LockSinglton holding C
     * leave [A]. The list is not cleared here, and a null result from the database returns it
     * unchanged.
     */
    private ArrayList<String> loadLockedIds() {
        ArrayList<PasswordStatusModel> passwords;
        passwords = new PasswordDatabase(context).getPasswordStatuses(AppSettings.getUserId(context));

        if (passwords != null) {
            Log.e("hlo", "n4");
            for (PasswordStatusModel in : passwords) {
                if (in.getExpirationDate().equals("1")) {
                    lockedIds.add(in.getStatus());
                }

            }
            lockedIds.removeAll(LockSinglton.getInstance().getItems());

            return lockedIds;
        }

        return lockedIds;
    }

    /**
     * One listener per bind. Gaining focus stores the bound position and losing it stores -1, so
     * the value reflects only the most recent focus event.
     */
    public class FocusIndexListener implements View.OnFocusChangeListener {
        int position = 0;

        public FocusIndexListener(int position) {
            this.position = position;
        }

        @SuppressLint("ResourceType")
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            focusedPosition = hasFocus ? position : -1;
        }
    }

    /**
     * Linear, case-sensitive equals search; an empty list gives false.
     */
    private Boolean isInList(String name, ArrayList<String> list) {

        Boolean contain = false;
        for (String str : list) {
            if (str.equals(name)) {
                return true;
            }
        }
        return contain;
    }



    /**
     * Opens the password sheet for the row at position. Submit first checks that something was
     * typed, then checks the entry. On success it runs the same Cast or local playback as the
     * click handlers. A wrong entry shows a toast and closes the sheet, so the user must tap the
     * row again to retry.
     */
    private void showPasswordDialog(int position) {
        BottomSheetDialog dialog = AppUtils.createBillPeriodDialog(context);
        // The null checks below cover only the focus listeners; the click listeners further down
        // need both buttons and the default-password view to exist in the sheet.
        submitButton = dialog.findViewById(R.id.bt_submit);
        closeButton = dialog.findViewById(R.id.bt_close);
        defaultPasswordView = dialog.findViewById(R.id.tv_default_password);
        EditText passwordView = dialog.findViewById(R.id.et_password);

        dialog.show();

        // Attach focus listeners
        if (submitButton != null) submitButton.setOnFocusChangeListener(new AppUtils.ButtonFocusListener(submitButton));
        if (closeButton != null) closeButton.setOnFocusChangeListener(new AppUtils.ButtonFocusListener(closeButton));

        PasswordDatabase db = new PasswordDatabase(context);
        // Read on every open; checkPassword uses only its size to choose which check to run.
        passwordModels = db.getPasswords(AppSettings.getUserId(context));

        defaultPasswordView.setVisibility(View.GONE);

        // A one-element array lets the anonymous listener and its helper methods write the current
        // entry, since a captured local must be effectively final.
        final String[] enteredPassword = new String[1];
        passwordView.requestFocus();
        // Read once when the sheet opens; checkPassword receives this value but reads the field
        // again itself.
        String password = passwordView.getText().toString();

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (validateInput()) {
                    if (checkPassword(password)) {
                        dialog.dismiss();

                        AccountPrefs.getUsername(context);
                        // Cleared before playback, as in the click handlers.
                        lockedIds.clear();
                        try {
                            mCastSession = CastContext.getSharedInstance(context).getSessionManager().getCurrentCastSession();

                        } catch (Exception e) {

                        }

                        String url = "";
                        // From here the steps match the click handlers' playback branch, with
                        // position being the row the sheet was opened for.
                        if (mCastSession != null && mCastSession.isConnected()) {

                            castContentId = "";
                            if (mCastSession != null && mCastSession.getRemoteMediaClient() != null &&
                                    mCastSession.getRemoteMediaClient().getMediaInfo() != null &&
                                    mCastSession.getRemoteMediaClient().getMediaInfo().getContentId() != null) {
                                castContentId = mCastSession.getRemoteMediaClient().getMediaInfo().getContentId();
                            }

                            if (!AppSettings.getCurrentAppType(context).equals("m3u")) {
                                url = AppUtils.encodeSpacesInUrl(AppUtils.buildStreamUrl(context, streams.get(position).getStreamId(), AccountPrefs.getAllowedFormat(context), streams.get(position).getStreamType()));
                            }

                            if (url.isEmpty() || !castContentId.equals(url)) {

                                MediaMetadata metaData = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);

                                metaData.putString(MediaMetadata.KEY_TITLE, streams.get(position).getName());
                                if (streams.get(position).getStreamIcon() != null)
                                    metaData.addImage(new WebImage(Uri.parse(streams.get(position).getStreamIcon())));
                                PlaybackLauncher.loadRemoteMedia(mainHandler, mCastSession.getRemoteMediaClient(), url, metaData, context);

                            } else {
                                Intent intent;
                                intent = new Intent(context, ExpandedControlsActivity.class);
                                context.startActivity(intent);
                            }

                        } else {

                            Intent intent;

                            if (AppSettings.getSelectedPlayer(context).equalsIgnoreCase("default")) {
                                intent = new Intent(context, ExoPlayerLiveActivity.class);
                            } else if (AppSettings.getSelectedPlayer(context).equalsIgnoreCase("native")) {

                                intent = new Intent(context, LivePlayerActivity.class);

                            } else {

                                ArrayList<ExternalPlayerModelClass> externalPlayers = new ExternalPlayerDatabase(context).getAllPlayers();
                                String appName = "";
                                String appPackageName = "";
                                for (int i = 0; i < externalPlayers.size(); i++) {

                                    if (AppSettings.getSelectedPlayer(context).equalsIgnoreCase(externalPlayers.get(i).getPlayerName())) {
                                        appName = externalPlayers.get(i).getPlayerName();
                                        appPackageName = externalPlayers.get(i).getDataUri();
                                        break;
                                    }

                                }
                                url = AppUtils.encodeSpacesInUrl(AppUtils.buildStreamUrl(context, streams.get(position).getStreamId(), AccountPrefs.getAllowedFormat(context), streams.get(position).getStreamType()));

                                intent = new Intent(context, PlayExternalPlayerActivity.class);

                                intent.putExtra("url", url);
                                intent.putExtra("app_name", appName);
                                intent.putExtra("com.normenix.player", appPackageName);
                                context.startActivity(intent);
                                return;


                            }


                            intent.putExtra("streamId", streams.get(position).getStreamId());
                            intent.putExtra("MovieName", streams.get(position).getName());
                            intent.putExtra("stream_type", streams.get(position).getStreamType());
                            intent.putExtra("ContainerExtension", "");
                            intent.putExtra("ImageUrl", streams.get(position).getStreamIcon());
                            intent.putExtra("catid", streams.get(position).getCategoryId());

                            context.startActivity(intent);
                        }
                    } else {
                        if (context != null) {
                            Toast.makeText(context, context.getResources().getString(R.string.parental_invalid_password), Toast.LENGTH_LONG).show();
                        }
                        // The sheet closes after a wrong entry, so a retry starts again from the
                        // row.
                        dialog.dismiss();
                    }
                }
            }

            // Reads the field and does not use its argument. With stored password rows, the entry
            // goes to matchesPassword with the account username; with none, it must equal a fixed
            // built-in value.
            private boolean checkPassword(String password) {
                enteredPassword[0] = String.valueOf(passwordView.getText());

                if (passwordModels.size() > 0) {
                    if (matchesPassword(AccountPrefs.getUsername(context), enteredPassword[0], AppSettings.getUserId(context))) {
                        return true;
                    } else {
                        return false;
                    }
                } else {
                    if (enteredPassword[0].equals("1111")) {
                        return true;
                    } else {
                        return false;
                    }
                }
            }

            // enteredPassword[0] is refreshed from the field on each submit. Only an exact empty
            // string is rejected, so input of spaces alone passes.
            private boolean validateInput() {
                enteredPassword[0] = String.valueOf(passwordView.getText());

                if (enteredPassword != null && enteredPassword[0].equals("")) {
                    Toast.makeText(context, context.getResources().getString(R.string.enter_password_error), Toast.LENGTH_LONG).show();
                    return false;
                } else return enteredPassword != null && !enteredPassword[0].equals("");
            }

            // username is the account username. Entries whose getPassword() equals it supply
            // the expected value from getMessage(), and when several match, the last one wins.
            // Empty input, or no matching entry with a message, returns false.
            private boolean matchesPassword(String username, String givenPass, int userId) {
                // Rows are fetched again by the settings user id each time, not taken from
                // passwordModels.
                ArrayList<PasswordModel> userLogins = db.getPasswords(AppSettings.getUserId(context));
                if (userLogins != null) {
                    boolean userfound = false;
                    String password = "";
                    for (PasswordModel in : userLogins) {
                        if (in.getPassword().equals(username)) {
                            if (!in.getMessage().isEmpty()) {
                                userfound = true;
                                password = in.getMessage();
                            }

                        }
                    }
                    if (userfound) {
                        if (givenPass != null && !givenPass.isEmpty() && !givenPass.equals("")) {
                            // Compares only when both the typed value and the stored message are
                            // non-empty; every other case falls through to false.
                            if (!password.equals("")) {
                                return (password.equals(givenPass));
                            }
                        }
                    }

                }
                return false;
            }
        });
    }

    /**
     * SeriesName and ivFavourite are filled by ButterKnife.bind at the end of the constructor, and
     * the rest by findViewById. A findViewById lookup returns null for an id the layout lacks,
     * while a missing bound id throws.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_series_name)
        TextView SeriesName;
        @BindView(R.id.iv_favourite)
        AnimationView ivFavourite;
        TextView programmeView, numberView;
        ImageView movieImage;
        RelativeLayout movieLayout;
        CardView cardView;
        LinearLayout recentWatchLayout;
        ProgressBar recentWatchProgress;

        ViewHolder(View view) {
            super(view);
            numberView = view.findViewById(R.id.tv_num);
            programmeView = view.findViewById(R.id.tv_epg_programme);
            recentWatchLayout = view.findViewById(R.id.ll_pb_recent_watch1);
            recentWatchProgress = view.findViewById(R.id.pb_recent_watch1);
            movieLayout = view.findViewById(R.id.rl_movie);
            cardView = view.findViewById(R.id.card_view);
            movieImage = view.findViewById(R.id.iv_movie_image);
            // Runs the generated binding for this holder; the Unbinder it returns is not stored.
            ButterKnife.bind(this, view);
        }
    }
}
