/*
 * Shows live stream records as RecyclerView cards, filters them by name, and starts playback when
 * a card is clicked. The constructor takes one list as both the shown list and the full search
 * source, then picks "tv" or "mobile" from the leanback feature. filterStreams builds results on a
 * worker thread and swaps them in on the UI thread; a generation counter keeps late results from
 * older queries from being applied. onBindViewHolder fills each card and attaches a click listener
 * that either loads the stream on a connected cast device or launches the chosen built-in or
 * external player, plus a focus listener that tracks the focused card.
 */
package adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import cast.PlaybackLauncher;
import app.data.LiveStreamAndDataCache;
import app.database.AccountPrefs;
import app.database.AppSettings;
import app.database.ExternalPlayerDatabase;
import app.database.LiveFavoriteDb;
import app.iptv.loader.AppUtils;

import com.normenix.player.R;
import com.normenix.player.activities.PlayExternalPlayerActivity;
import com.normenix.player.chromecastfeature.ExpandedControlsActivity;
import com.normenix.player.exoplayer.ExoPlayerLiveActivity;
import com.normenix.player.ijkplayer.activities.LivePlayerActivity;
import com.normenix.player.modelClass.ExternalPlayerModelClass;
import com.normenix.player.modelClass.LiveStreamDBModel;
import com.normenix.player.utils.signletonclassess.AnimationView;

import java.util.ArrayList;

public class LiveSubCategoryAdapter extends RecyclerView.Adapter<LiveSubCategoryAdapter.LiveSubCategoryViewHolder> {
    /**
     * previousQueryLength is written on the UI thread after a filter result is applied, while
     * queryLength is written earlier on the worker thread, so the two can briefly differ.
     */
    public int previousQueryLength;
    public int queryLength;
    /**
     * The list currently shown; getItemCount and every bind read it, and filterStreams replaces it
     * with either a result list or allStreams itself.
     */
    ArrayList<LiveStreamDBModel> liveStreams;
    int pendingCount = 0;
    /**
     * Holds the last URL built for an external player; it is overwritten on each click that takes
     * the external-player path.
     */
    String streamUrl = "";
    private Context context;
    /**
     * allStreams is the same reference as the constructor's list and is the source that every
     * query searches.
     */
    private ArrayList<LiveStreamDBModel> allStreams, searchResults;
    private com.google.android.gms.cast.framework.CastSession castSession;
    private ArrayList<String> playedStreamIds = new ArrayList<>();
    private LiveFavoriteDb favorites;
    /**
     * castContentId holds the content id of the media currently loaded on the cast device, for
     * comparison with the URL built for the clicked stream.
     */
    private String deviceType = "", castContentId = "";
    /**
     * Bound to the main looper and passed to PlaybackLauncher when loading media on the cast
     * device.
     */
    public Handler mainHandler;
    /**
     * -1 means no card has focus; FocusListener writes it and getFocusedPosition returns it.
     */
    public int focusedPosition = -1;
    /**
     * Raised once per filterStreams call. For example, the queries "a" then "ab" get generations 1
     * and 2, and if the result for "a" arrives later, 1 != 2 and it is dropped.
     */
    private int filterGeneration = 0;

    public LiveSubCategoryAdapter(ArrayList<LiveStreamDBModel> liveStreams, Context context) {
        this.liveStreams = liveStreams;
        this.context = context;
        allStreams = liveStreams;
        favorites = new LiveFavoriteDb(context);
        // The leanback feature marks a TV device, and only non-TV devices look up a cast session.
        if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_LEANBACK)) {

            deviceType = "tv";
        } else {

            deviceType = "mobile";
        }
        mainHandler = new Handler(Looper.getMainLooper());

        if (deviceType.equals("mobile")) {
            try {

                // Any exception from getting the shared CastContext is swallowed, leaving
                // castSession null, which the click handler treats as not casting.
                castSession = com.google.android.gms.cast.framework.CastContext.getSharedInstance(context).getSessionManager().getCurrentCastSession();
            } catch (Exception e) {

            }
        }


    }

    /**
     * context must be an Activity, because the result is posted back through runOnUiThread after a
     * cast; a late result is discarded when a newer call has raised filterGeneration.
     */
    public void filterStreams(final String query, final LinearLayout tv_error_empty) {
        final int generation = ++filterGeneration;
        new Thread(new Runnable() {
            @Override
            public void run() {

                // A new list is made for each call, so a worker never changes a list that the
                // adapter is already showing.
                final ArrayList<LiveStreamDBModel> searchResults = new ArrayList<>();
                queryLength = query.length();

                if (searchResults != null) searchResults.clear();


                if (!query.isEmpty()) {
                    // Every query searches the full allStreams list.
                    if (allStreams != null) {
                        for (LiveStreamDBModel liveStream : allStreams) {
                            // Matching is a case-insensitive substring test on the name, and
                            // streams with a null name are skipped. For example, the query "news"
                            // matches "World News HD".
                            if (liveStream.getName() != null
                                    && liveStream.getName().toLowerCase().contains(query.toLowerCase())) {
                                searchResults.add(liveStream);
                            }
                        }

                    }
                } else {
                    // An empty query copies every stream from allStreams into the result.
                    searchResults.addAll(allStreams);
                }


                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Applies only the newest query's result, so out-of-order worker threads
                        // cannot overwrite a newer list.
                        if (generation != filterGeneration) {
                            return;
                        }

                        if (!query.isEmpty()) {

                            if (searchResults.size() != 0 || searchResults.isEmpty()) {
                                liveStreams = searchResults;
                            }


                        } else {
                            // An empty query restores the allStreams reference itself rather than
                            // the copied list.
                            liveStreams = allStreams;
                        }

                        // The empty-state view is shown only when the applied list has no items.
                        if (liveStreams != null && liveStreams.size() == 0) {
                            tv_error_empty.setVisibility(View.VISIBLE);
                        } else {
                            tv_error_empty.setVisibility(View.GONE);

                        }

                        previousQueryLength = query.length();
                        // The whole list reference may have changed, so a full data-set refresh is
                        // used instead of item-level notifications.
                        notifyDataSetChanged();
                    }

                });
            }
        }).start();


    }

    /**
     * Returns -1 when no card currently has focus.
     */
    public int getFocusedPosition() {
        return focusedPosition;
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(LiveSubCategoryViewHolder holder, final int position) {
        if (liveStreams.get(position).getName() != null) {
            // The font is loaded from assets on each bind of a stream that has a name.
            Typeface custom_font = Typeface.createFromAsset(context.getAssets(), "Fonts/open_sans_regular.ttf");
            holder.titleView.setTypeface(custom_font);
            holder.titleView.setText(liveStreams.get(position).getName());
        } else {
            holder.titleView.setText("");
        }
        if (liveStreams.get(position).getStreamIcon() != null && !liveStreams.get(position).getStreamIcon().equalsIgnoreCase("")) {
            try {
                // Icons are resized to 120 by 160 and fall back to the placeholder while loading
                // and on error. An exception thrown here is shown as a toast instead of stopping
                // the bind.
                com.squareup.picasso.Picasso.with(context)
                        .load(liveStreams.get(position).getStreamIcon())
                        .resize(120, 160)
                        .placeholder(R.drawable.movie_placeholder)
                        .error(R.drawable.movie_placeholder).into(holder.imageView);
            } catch (Exception e) {
                Toast.makeText(context, "" + e, Toast.LENGTH_SHORT).show();
            }
        }
        if (liveStreams.get(position).getNum() != null) {
            // Concatenating with an empty string turns the number into text for the view.
            holder.numView.setText(liveStreams.get(position).getNum() + "");
        }
        if (liveStreams.get(position).getLabel() != null) {
            holder.programmeTitleView.setText(liveStreams.get(position).getLabel());
        } else {
            holder.programmeTitleView.setText("");
        }
        // The sort index is used as the resume bar's progress value, and a value of 0 resets the
        // bar to zero.
        if (liveStreams.get(position).getSortIndex() != 0) {
            holder.resumeProgressContainer.setVisibility(View.VISIBLE);
            holder.resumeProgress.setProgress(liveStreams.get(position).getSortIndex());
        } else {
            holder.resumeProgress.setProgress(0);
            holder.resumeProgressContainer.setVisibility(View.VISIBLE);
        }


        holder.cardLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Stores the list shown when the click happens, filtered or full, in the shared
                // LiveStreamAndDataCache before any playback starts.
                LiveStreamAndDataCache.getInstance().setLiveStreams(liveStreams);


                liveStreams.get(position).getCategoryId();
                playedStreamIds.clear();
                try {
                    // The cast session is read again on each click, since a connection may start
                    // after the adapter was built. On failure, the earlier value is kept.
                    castSession = com.google.android.gms.cast.framework.CastContext.getSharedInstance(context).getSessionManager().getCurrentCastSession();
                } catch (Exception e) {

                }

                String castUrl = "";
                Intent intent;
                // A connected cast session takes priority over every local player setting.
                if (castSession != null && castSession.isConnected()) {
                    castContentId = "";
                    if (castSession != null && castSession.getRemoteMediaClient() != null && castSession.getRemoteMediaClient().getMediaInfo() != null && castSession.getRemoteMediaClient().getMediaInfo().getContentId() != null) {
                        castContentId = castSession.getRemoteMediaClient().getMediaInfo().getContentId();
                    }
                    // For the "m3u" app type no URL is built, so castUrl stays empty and the check
                    // below takes the load branch.
                    if (!AppSettings.getCurrentAppType(context).equals("m3u")) {
                        castUrl = AppUtils.buildStreamUrl(context, liveStreams.get(position).getStreamId(), AccountPrefs.getAllowedFormat(context), liveStreams.get(position).getStreamType());

                        castUrl = AppUtils.encodeSpacesInUrl(castUrl);

                    }
                    // A stream that is already on the cast device opens the expanded controls instead of being loaded again
                    if (castUrl.isEmpty() || !castContentId.equals(castUrl)) {
                        // The card's name becomes the cast title, and its icon, when present, is
                        // added as the cast image.
                        com.google.android.gms.cast.MediaMetadata mediaMetadata = new com.google.android.gms.cast.MediaMetadata(com.google.android.gms.cast.MediaMetadata.MEDIA_TYPE_MOVIE);
                        mediaMetadata.putString("com.google.android.gms.cast.metadata.TITLE", liveStreams.get(position).getName());
                        if (liveStreams.get(position).getStreamIcon() != null) {
                            mediaMetadata.addImage(new com.google.android.gms.common.images.WebImage(Uri.parse(liveStreams.get(position).getStreamIcon())));
                        }


                        // Loads the built URL with its metadata on the cast device's remote media
                        // client.
                        PlaybackLauncher.loadRemoteMedia(mainHandler, castSession.getRemoteMediaClient(), castUrl, mediaMetadata, context);
                    } else {

                        intent = new Intent(context, ExpandedControlsActivity.class);
                        context.startActivity(intent);
                    }
                } else {
                    // The player setting is compared without case: "default" opens
                    // ExoPlayerLiveActivity, "native" opens LivePlayerActivity, and any other
                    // value is looked up as an external player name.
                    if (AppSettings.getSelectedPlayer(context).equalsIgnoreCase("default")) {
                        intent = new Intent(context, ExoPlayerLiveActivity.class);
                        // Both built-in players receive the same extra keys, and
                        // ContainerExtension is always empty for live streams.
                        intent.putExtra("streamId", liveStreams.get(position).getStreamId());
                        intent.putExtra("MovieName", liveStreams.get(position).getName());
                        intent.putExtra("stream_type", liveStreams.get(position).getStreamType());
                        intent.putExtra("ContainerExtension", "");
                        intent.putExtra("ImageUrl", liveStreams.get(position).getStreamIcon());
                        intent.putExtra("catid", liveStreams.get(position).getCategoryId());
                        context.startActivity(intent);
                    } else if (AppSettings.getSelectedPlayer(context).equalsIgnoreCase("native")) {
                        intent = new Intent(context, LivePlayerActivity.class);
                        intent.putExtra("streamId", liveStreams.get(position).getStreamId());
                        intent.putExtra("MovieName", liveStreams.get(position).getName());
                        intent.putExtra("stream_type", liveStreams.get(position).getStreamType());
                        intent.putExtra("ContainerExtension", "");
                        intent.putExtra("ImageUrl", liveStreams.get(position).getStreamIcon());
                        intent.putExtra("catid", liveStreams.get(position).getCategoryId());
                        context.startActivity(intent);
                    } else {
                        // The stored external players are searched by name without case, and the
                        // first match supplies the player name and data URI. With no match, both
                        // are passed as empty strings.
                        ExternalPlayerDatabase db = new ExternalPlayerDatabase(context);
                        String externalplayername = "";
                        String packagename = "";
                        ArrayList<ExternalPlayerModelClass> externalPlayerModelClassArrayList = db.getAllPlayers();
                        for (int j = 0; j < externalPlayerModelClassArrayList.size(); j++) {
                            if (AppSettings.getSelectedPlayer(context).equalsIgnoreCase(externalPlayerModelClassArrayList.get(j).getPlayerName())) {
                                externalplayername = externalPlayerModelClassArrayList.get(j).getPlayerName();
                                packagename = externalPlayerModelClassArrayList.get(j).getDataUri();
                                break;
                            }

                        }
                        // The stream URL is built from the account's allowed format and the stream
                        // type, and its spaces are encoded before it is handed to
                        // PlayExternalPlayerActivity.
                        streamUrl = AppUtils.buildStreamUrl(context, liveStreams.get(position).getStreamId(), AccountPrefs.getAllowedFormat(context), liveStreams.get(position).getStreamType());

                        streamUrl = AppUtils.encodeSpacesInUrl(streamUrl);
                        intent = new Intent(context, PlayExternalPlayerActivity.class);
                        intent.putExtra("url", streamUrl);
                        intent.putExtra("app_name", externalplayername);
                        intent.putExtra("com.normenix.player", packagename);
                        context.startActivity(intent);
                    }
                }
            }


        });
        // The heart image is set on every bind and then shown only for streams saved as live
        // favorites.
        holder.heartView.setImageResource(R.raw.favorite_motion);

        // Favorite status is looked up by stream id in LiveFavoriteDb each time a card is bound.
        if (favorites.isLiveFavorite(liveStreams.get(holder.getAdapterPosition()).getStreamId())) {
            holder.heartView.setVisibility(View.VISIBLE);
        } else {
            holder.heartView.setVisibility(View.GONE);
        }


        // The listener keeps the position from bind time and records it in focusedPosition when
        // the card gains focus.
        holder.cardLayout.setOnFocusChangeListener(new FocusListener(position));
    }

    @Override
    public LiveSubCategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false, so RecyclerView attaches the card itself.
        View mView = LayoutInflater.from(context).inflate(R.layout.custom_live_sub_category, parent, false);
        return new LiveSubCategoryViewHolder(mView);
    }

    @Override
    public int getItemCount() {
        // The count follows whichever list liveStreams points to after the last applied filter.
        return liveStreams.size();
    }


    /**
     * Looks up each card's child views once, when the holder is created, so binding only sets
     * their contents.
     */
    class LiveSubCategoryViewHolder extends RecyclerView.ViewHolder {
        AnimationView heartView;
        private ImageView imageView;
        private TextView programmeTitleView, numView, titleView;
        private LinearLayout cardLayout, resumeProgressContainer;
        private ProgressBar resumeProgress;

        LiveSubCategoryViewHolder(View v) {
            super(v);
            imageView = (ImageView) v.findViewById(R.id.iv_image);
            programmeTitleView = (TextView) v.findViewById(R.id.tv_ep_programme_title);
            numView = (TextView) v.findViewById(R.id.tv_num);
            titleView = (TextView) v.findViewById(R.id.tv_title);
            cardLayout = (LinearLayout) v.findViewById(R.id.card_movie_sub_cat);
            heartView = (AnimationView) v.findViewById(R.id.iv_heart);
            resumeProgressContainer = (LinearLayout) v.findViewById(R.id.ll_pb_recent_watch);
            resumeProgress = (ProgressBar) v.findViewById(R.id.pb_recent_watch);
        }


    }

    /**
     * Gaining focus stores this card's position in the adapter's focusedPosition, and losing focus
     * resets it to -1.
     */
    public class FocusListener implements View.OnFocusChangeListener {
        int position;

        public FocusListener(int position) {
            this.position = position;
        }

        @SuppressLint("ResourceType")
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                focusedPosition = position;
            } else {
                focusedPosition = -1;
            }
        }
    }


}
