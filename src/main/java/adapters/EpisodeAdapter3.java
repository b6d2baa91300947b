/*
 * Binds a list of series episodes to RecyclerView rows that show title, duration, poster and plot,
 * and turns taps on a row into playback. A tap first checks for a connected cast session. If the
 * receiver already plays this episode's stream, it opens the expanded controls. Otherwise it loads
 * the stream on the receiver from the stored resume position, and with no connected session it
 * opens the default, native or named external player chosen in settings. Long presses open a popup
 * with built-in entries plus every saved external player. The fields streamUrl, castUrl and
 * playerState are shared by all rows and overwritten by each bind and click, and a callback on the
 * cast session refreshes the whole list when the receiver's state moves into playing or paused.
 */
package adapters;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import cast.PlaybackLauncher;
import app.database.AppSettings;
import app.database.ExternalPlayerDatabase;
import app.database.RecentSeriesDbHelper;
import com.squareup.picasso.Picasso;
import app.iptv.loader.AppState;
import app.iptv.loader.AppUtils;

import com.normenix.player.R;
import com.normenix.player.activities.NewEpisodeDetailActivity;
import com.normenix.player.activities.PlayExternalPlayerActivity;
import com.normenix.player.chromecastfeature.ExpandedControlsActivity;
import com.normenix.player.modelClass.EpisodeSessonModelClass;
import com.normenix.player.modelClass.ExternalPlayerModelClass;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

import java.util.ArrayList;

public class EpisodeAdapter3 extends RecyclerView.Adapter<EpisodeAdapter3.EpisodeViewHolder> {

    /**
     * Backing list, held by reference rather than copied, so getItemCount and every listener read
     * the caller's list as it is at that moment.
     */
    ArrayList<EpisodeSessonModelClass> episodes;

    private Context context;

    /**
     * Stays null on leanback devices, when no session is current, or when the cast lookup throws;
     * every cast branch checks it before use.
     */
    CastSession castSession;

    /**
     * Last stream URL built by a bind or a click; one field serves all rows, so after a layout
     * pass it holds the URL of whichever row was bound last.
     */
    String streamUrl = "";

    /**
     * Content id of the receiver's media when it was last read; starts empty and keeps its old
     * value whenever the receiver reports no media info or content id.
     */
    private String castUrl = "";

    /**
     * Refilled from the external player database each time the popup opens; the popup's click
     * listener reads it later, so menu item ids line up with indexes in this list.
     */
    private ArrayList<ExternalPlayerModelClass> externalPlayers;

    /**
     * Set to "tv" when the device reports the leanback feature and "mobile" otherwise; only
     * "mobile" looks up a cast session.
     */
    String deviceType = "";

    /**
     * Receiver player state read during a bind whose stream matched the cast content id; starts at
     * 0 and is what castCallback compares against.
     */
    private int playerState = 0;

    /**
     * Store of watched episodes: countByEpisode tells whether a resume position exists for an id,
     * and getElapsedTime returns it.
     */
    RecentSeriesDbHelper episodeStore;

    /**
     * Looks up the row's views once per inflated layout, so rebinding a recycled row does no
     * findViewById calls.
     */
    public class EpisodeViewHolder extends RecyclerView.ViewHolder {

        TextView titleView, durationView;

        ImageView posterView;

        RelativeLayout playLayout;

        LinearLayout downloadLayout;

        TextView plotView;

        LinearLayout plotLayout;

        LinearLayout oneOuterLayout;

        RelativeLayout outerLayout;

        public EpisodeViewHolder(View view) {
            super(view);

            titleView = view.findViewById(R.id.tv_title);
            durationView = view.findViewById(R.id.tv_episode_duration);
            posterView = view.findViewById(R.id.img);
            outerLayout = view.findViewById(R.id.rl_outer);
            downloadLayout = view.findViewById(R.id.ll_download);
            plotView = view.findViewById(R.id.tv_plot);
            plotLayout = view.findViewById(R.id.ll_plot);
            oneOuterLayout = view.findViewById(R.id.ll_one_outer);
            playLayout = view.findViewById(R.id.rl_play);
        }
    }

    /**
     * Zooms a focused view slightly. Each focus change starts new 150 ms animators on the view
     * given to the constructor, not on the view passed to onFocusChange.
     */
    private class FocusScaleListener implements View.OnFocusChangeListener {
        private final View view;

        public FocusScaleListener(View view) {
            this.view = view;
        }

        /**
         * ofFloat with a single value animates from the property's current value, so an
         * interrupted animation carries on from wherever the view was.
         */
        private void animateScaleX(float scaleX) {
            ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(view, "scaleX", scaleX);
            scaleXAnimator.setDuration(150);
            scaleXAnimator.start();
        }

        private void animateScaleY(float scaleY) {
            ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(view, "scaleY", scaleY);
            scaleYAnimator.setDuration(150);
            scaleYAnimator.start();
        }

        private void animateAlpha(boolean hasFocus) {
            if (hasFocus) {
                float targetAlpha = hasFocus ? 0.6f : 0.5f;
                ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", targetAlpha);
                alphaAnimator.setDuration(150);
                alphaAnimator.start();
            }
        }

        @SuppressLint("ResourceType")
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Focus scales both axes by 1%; for example, a 300 px wide row grows to about 303 px.
            // Losing focus animates both axes back to 1.0.
            if (hasFocus) {
                animateScaleX(1.01f);
                animateScaleY(1.01f);
                Log.e("id is", "" + view.getTag());

            } else {
                animateScaleX(1.0f);
                animateScaleY(1.0f);
                animateAlpha(hasFocus);
            }
        }
    }

    /**
     * Picks the device type, opens the watched-episode store and, on mobile with a current
     * session, registers castCallback so that later receiver state changes refresh the list.
     */
    public EpisodeAdapter3(ArrayList<EpisodeSessonModelClass> episodes, Context context) {
        this.context = context;
        this.episodes = episodes;
        episodeStore = new RecentSeriesDbHelper(context);
        boolean hasLeanback = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_LEANBACK);

        if (hasLeanback) {
            deviceType = "tv";
        } else {
            deviceType = "mobile";
        }
        // The cast lookup runs only on mobile; any exception from the framework is swallowed and
        // leaves castSession null.
        if (deviceType.equals("mobile")) {
            try {
                castSession = CastContext.getSharedInstance(context).getSessionManager().getCurrentCastSession();
            } catch (Exception ignored) {
            }
        }
        try {
            if (castSession != null) {
                final RemoteMediaClient remoteMediaClient = castSession
                        .getRemoteMediaClient();
                // The early return ends only the constructor; every field is already set, so the
                // only thing skipped is the callback registration.
                if (remoteMediaClient == null) {
                    return;
                }
                // castCallback is an instance field initializer, and those run before the
                // constructor body, so it is already non-null here even though it is declared
                // further down.
                remoteMediaClient.registerCallback(castCallback);

            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Runs whenever this callback fires and compares the receiver's player state with the state
     * last read for this list's episode. Cast state 2 is playing and 3 is paused in MediaStatus,
     * so a change into either of those triggers notifyDataSetChanged(). A null remote media client, for example after
     * the session ends, throws inside the try and is ignored.
     */
    public RemoteMediaClient.Callback castCallback = new RemoteMediaClient.Callback() {
        @Override
        public void onStatusUpdated() {
            try {
                if (castSession != null) {
                    final RemoteMediaClient remoteMediaClient = castSession
                            .getRemoteMediaClient();
                    int state = remoteMediaClient.getPlayerState();
                    // playerState is assigned only in onBindViewHolder, never here. The refresh
                    // this triggers rebinds the rows, and the row whose stream matches then stores
                    // the new state.
                    if (state != playerState) {
                        if ((state == MediaStatus.PLAYER_STATE_PLAYING) || (state == MediaStatus.PLAYER_STATE_PAUSED)) {
                            EpisodeAdapter3.this.notifyDataSetChanged();
                        }
                    }
                }
            } catch (Exception ignored) {
            }
        }
    };

    /**
     * Builds a long-press popup anchored on the row's inner layout. It holds the menu resource's
     * built-in entries plus one entry per saved external player and handles the chosen item.
     */
    public void showExternalPlayerMenu(EpisodeViewHolder holder, String episodeId, String containerExtension, String title) {
        if (context != null) {
            PopupMenu popup = new PopupMenu(context, holder.oneOuterLayout);
            popup.inflate(R.menu.menu_only_vls_mx);
            AppUtils.parseIntOrZero(episodeId);

            externalPlayers = new ArrayList<>();
            // Reloaded on every popup so the entries match what is in the database at that moment.
            externalPlayers = new ExternalPlayerDatabase(context).getAllPlayers();

            if (externalPlayers != null) {
                try {
                    if (externalPlayers.size() > 0) {
                        for (int i2 = 0; i2 < externalPlayers.size(); i2++) {
                            // Both the item id and the order are the list index; for example,
                            // three players get ids 0, 1 and 2, which the click listener maps back
                            // to externalPlayers.
                            popup.getMenu().add(Menu.NONE, i2, i2, externalPlayers.get(i2).getPlayerName());
                        }
                    }
                } catch (Exception ignored) {
                }
            }
            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    try {
                        // A matching index starts the external player. episodeId must be a numeric
                        // string, or parseInt throws and the catch skips the launch.
                        if (externalPlayers != null && externalPlayers.size() > 0) {
                            for (int i2 = 0; i2 < externalPlayers.size(); i2++) {
                                if (item.getItemId() == i2) {
                                    streamUrl = AppUtils.buildStreamUrl(EpisodeAdapter3.this.context, Integer.parseInt(episodeId), containerExtension, AppState.DEFAULT_SOURCE);
                                    streamUrl = AppUtils.encodeSpacesInUrl(streamUrl);
                                    Intent intent = new Intent(context, PlayExternalPlayerActivity.class);
                                    intent.putExtra("url", streamUrl);
                                    intent.putExtra("app_name", externalPlayers.get(i2).getPlayerName());
                                    // The player's data URI travels under the extra key
                                    // "com.normenix.player", beside the URL and the player's
                                    // display name.
                                    intent.putExtra("com.normenix.player", externalPlayers.get(i2).getDataUri());
                                    context.startActivity(intent);
                                    break;
                                }
                            }
                        }
                    } catch (Exception ignored) {
                    }

                    // Control reaches this point even after an external player started; an id that
                    // matches neither built-in entry returns false here.
                    int id = item.getItemId();

                    if (id == R.id.play_with_default) {
                        AppUtils.openExoPlayerStreamById(context, episodeId, containerExtension, title, "", AppState.DEFAULT_SOURCE);
                    } else if (id == R.id.play_with_native) {
                        AppUtils.openSeriesPlayer(context, episodeId, containerExtension, title,"", AppState.DEFAULT_SOURCE);
                    } else {
                        return false;
                    }
                    // Dismissed explicitly only after one of the two built-in players is chosen.
                    popup.dismiss();

                    return false;
                }
            });
            popup.show();
        }
    }

    /**
     * Fills the row's views and, when this row's stream is already casting, records the receiver's
     * state. It then attaches click, long-click and focus listeners, all of which read the episode
     * at the position captured at bind time.
     */
    @Override
    public void onBindViewHolder(EpisodeViewHolder holder, final int position) {

        String episodeName = episodes.get(position).getTitle();

        // Visibility is set in both branches because rows are recycled; without the VISIBLE call,
        // a row that once hid its title would stay hidden for an episode that has one.
        if(episodeName != null && !episodeName.equalsIgnoreCase("") && !episodeName.isEmpty()){
            holder.titleView.setVisibility(View.VISIBLE);
            holder.titleView.setText(episodeName);
        }else {
            holder.titleView.setVisibility(View.GONE);
        }

        String duration = episodes.get(position).getDuration();

        // Null or empty durations hide the view, following the same recycle rule as the title.
        if(duration != null && !duration.equalsIgnoreCase("")){
            holder.durationView.setVisibility(View.VISIBLE);
            holder.durationView.setText(duration);
        }else {
            holder.durationView.setVisibility(View.GONE);
        }

        String imageUrl = episodes.get(position).getMovieImage();

        // Picasso shows the placeholder while loading and when loading fails. With no URL, the
        // placeholder is set directly so a recycled row does not keep the previous episode's
        // poster.
        if(imageUrl != null && !imageUrl.equalsIgnoreCase("")){
            Picasso
                    .with(context)
                    .load(imageUrl)
                    .placeholder(R.drawable.movie_placeholder)
                    .error(R.drawable.movie_placeholder)
                    .into(holder.posterView);
        }else {
            holder.posterView.setImageResource(R.drawable.movie_placeholder);
        }

        // The episode id must parse as an int; a non-numeric id throws NumberFormatException out
        // of the bind. The URL is built exactly as in the click handlers, so an equal string means
        // the receiver is playing this episode.
        streamUrl = AppUtils.buildStreamUrl(context, Integer.parseInt(episodes.get(position).getEpisodeId()), episodes.get(position).getContainerExtension(), AppState.DEFAULT_SOURCE);

        streamUrl = AppUtils.encodeSpacesInUrl(streamUrl);

        // castUrl changes only when the receiver has media info with a content id; otherwise the
        // value from an earlier bind or click remains.
        if (castSession != null) {
            if ((castSession.getRemoteMediaClient() != null) && (castSession.getRemoteMediaClient().getMediaInfo() != null)
                    && (castSession.getRemoteMediaClient().getMediaInfo().getContentId() != null)) {
                castUrl = castSession.getRemoteMediaClient().getMediaInfo().getContentId();
            }
        }
        // An exact string comparison, so the receiver's content id must equal the space-encoded
        // URL. On a match, the receiver's state is recorded for castCallback to compare against.
        if (castUrl.equals(streamUrl)) {
            if (castSession != null && castSession.getRemoteMediaClient() != null) {
                playerState = castSession.getRemoteMediaClient().getPlayerState();
            }
        } else {
            if(!deviceType.equals("mobile")){
            }
        }


        // The outer row, the inner layout and the play button each run this same click flow, so a
        // change to one belongs in all three.
        holder.outerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (episodeStore.countByEpisode(episodes.get(position).getEpisodeId()) > 0) {
                    Log.e("tttt", "" + episodeStore.getElapsedTime(episodes.get(position).getEpisodeId()).intValue());
                }

                // Casting needs both a session and a live connection; a session that exists but is
                // disconnected falls through to the local players.
                if ((castSession != null) && (castSession.isConnected())) {

                    // Stays -1 when the store has no record for this episode and is passed to
                    // loadRemoteMedia as is; otherwise it holds the stored elapsed time.
                    int presentTime = -1;

                    String subTitle = "";

                    if (episodeStore.countByEpisode(episodes.get(position).getEpisodeId()) > 0) {
                        presentTime = episodeStore.getElapsedTime(episodes.get(position).getEpisodeId()).intValue();

                        // Subtitle is the season_number string, " - ", then the season; for
                        // example, with a string of "Season" and season 2 it reads "Season - 2".
                        // Both branches build the same text.
                        subTitle = (context.getResources().getString(R.string.season_number) + " - " + episodes.get(position).getSeason());

                    } else {

                        subTitle = (context.getResources().getString(R.string.season_number) + " - " + episodes.get(position).getSeason());
                    }


                    // Rebuilt at click time because the shared field may hold another row's URL
                    // from the last bind.
                    streamUrl = AppUtils.buildStreamUrl(context, Integer.parseInt(episodes.get(position).getEpisodeId()), episodes.get(position).getContainerExtension(), AppState.DEFAULT_SOURCE);

                    streamUrl = AppUtils.encodeSpacesInUrl(streamUrl);

                    if (castSession != null) {
                        if ((castSession.getRemoteMediaClient() != null) && (castSession.getRemoteMediaClient().getMediaInfo() != null)
                                && (castSession.getRemoteMediaClient().getMediaInfo().getContentId() != null)) {
                            castUrl = castSession.getRemoteMediaClient().getMediaInfo().getContentId();
                        }

                    }

                    // When the receiver already holds this episode's stream, the expanded controls
                    // open instead of a new load.
                    if (castUrl.equals(streamUrl)) {
                        final Intent intent = new Intent(context, ExpandedControlsActivity.class);
                        context.startActivity(intent);
                    } else {
                        String movieName = episodes.get(position).getTitle();

                        // Builds media info from the title, subtitle, URL, the fixed type
                        // "video/mp4" and the poster URL, then loads it on the session starting
                        // from presentTime.
                        PlaybackLauncher.loadRemoteMedia(presentTime, true, PlaybackLauncher.buildMediaInfo(movieName, subTitle, "", 0, streamUrl, "video/mp4",
                                episodes.get(position).getMovieImage(), "", null), castSession, context);
                    }
                } else {
                    // The player setting is read on every tap: "default" and "native", matched
                    // case-insensitively, pick the built-in players, and any other value is looked
                    // up by name among the saved external players.
                    if(AppSettings.getSelectedPlayer(context).equalsIgnoreCase("default")){
                        AppUtils.openExoPlayerStreamById(context, episodes.get(position).getEpisodeId(), episodes.get(position).getContainerExtension(), episodes.get(position).getTitle(), "", AppState.DEFAULT_SOURCE);
                    }else if(AppSettings.getSelectedPlayer(context).equalsIgnoreCase("native")){
                        AppUtils.openSeriesPlayer(context, episodes.get(position).getEpisodeId(), episodes.get(position).getContainerExtension(), episodes.get(position).getTitle(), "", AppState.DEFAULT_SOURCE);
                    }else {
                        ArrayList<ExternalPlayerModelClass> players = new ExternalPlayerDatabase(context).getAllPlayers();
                        String uriStr = "";
                        String externalPlayerNAme = "";
                        // Case-insensitive name match, first hit wins; with no match, the name and
                        // URI stay at their initial values and the activity still starts with
                        // them.
                        for (int i = 0; i < players.size(); i++) {
                            if(AppSettings.getSelectedPlayer(context).equalsIgnoreCase(players.get(i).getPlayerName())){
                                externalPlayerNAme = players.get(i).getPlayerName();
                                uriStr = players.get(i).getDataUri();
                                break;
                            }
                        }
                        streamUrl = AppUtils.buildStreamUrl(context, Integer.parseInt(episodes.get(position).getEpisodeId()), episodes.get(position).getContainerExtension(), AppState.DEFAULT_SOURCE);

                        streamUrl = AppUtils.encodeSpacesInUrl(streamUrl);
                        Intent intent = new Intent(context, PlayExternalPlayerActivity.class);
                        intent.putExtra("url", streamUrl);
                        intent.putExtra("app_name", externalPlayerNAme);
                        intent.putExtra("com.normenix.player", uriStr);
                        context.startActivity(intent);
                    }
                }
            }
        });

        // Same flow for the inner layout; here presentTime and the subtitle are computed without
        // the two-branch form, with the same results.
        holder.oneOuterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (episodeStore.countByEpisode(episodes.get(position).getEpisodeId()) > 0) {
                    Log.e("tttt", "" + episodeStore.getElapsedTime(episodes.get(position).getEpisodeId()).intValue());
                }

                // Casting needs a session and a live connection, as in the outer-row handler.
                if ((castSession != null) && (castSession.isConnected())) {

                    int presentTime = -1;

                    if (episodeStore.countByEpisode(episodes.get(position).getEpisodeId()) > 0) {
                        presentTime = episodeStore.getElapsedTime(episodes.get(position).getEpisodeId()).intValue();
                    }

                    String subTitle = context.getResources().getString(R.string.season_number) + " - " + episodes.get(position).getSeason();

                    streamUrl = AppUtils.buildStreamUrl(context, Integer.parseInt(episodes.get(position).getEpisodeId()), episodes.get(position).getContainerExtension(), AppState.DEFAULT_SOURCE);

                    streamUrl = AppUtils.encodeSpacesInUrl(streamUrl);

                    // Same guard as above, folded into one condition; castUrl again keeps its
                    // earlier value when the receiver has no content id.
                    if ((castSession != null) && (castSession.getRemoteMediaClient() != null) && (castSession.getRemoteMediaClient().getMediaInfo() != null)
                            && (castSession.getRemoteMediaClient().getMediaInfo().getContentId() != null)) {
                        castUrl = castSession.getRemoteMediaClient().getMediaInfo().getContentId();
                    }

                    if (castUrl.equals(streamUrl)) {
                        final Intent intent = new Intent(context, ExpandedControlsActivity.class);
                        context.startActivity(intent);
                    } else {
                        String movieName = episodes.get(position).getTitle();
                        PlaybackLauncher.loadRemoteMedia(presentTime, true, PlaybackLauncher.buildMediaInfo(movieName, subTitle, "", 0, streamUrl, "video/mp4",
                                episodes.get(position).getMovieImage(), "", null), castSession, context);
                    }
                } else {
                    // Same player selection by setting as the outer-row handler.
                    if(AppSettings.getSelectedPlayer(context).equalsIgnoreCase("default")){
                        AppUtils.openExoPlayerStreamById(context, episodes.get(position).getEpisodeId(), episodes.get(position).getContainerExtension(), episodes.get(position).getTitle(), "", AppState.DEFAULT_SOURCE);
                    }else if(AppSettings.getSelectedPlayer(context).equalsIgnoreCase("native")){
                        AppUtils.openSeriesPlayer(context, episodes.get(position).getEpisodeId(), episodes.get(position).getContainerExtension(), episodes.get(position).getTitle(), "", AppState.DEFAULT_SOURCE);
                    }else {
                        ArrayList<ExternalPlayerModelClass> players = new ExternalPlayerDatabase(context).getAllPlayers();
                        String uriStr = "";
                        String externalPlayerNAme = "";
                        for (int i = 0; i < players.size(); i++) {
                            if(AppSettings.getSelectedPlayer(context).equalsIgnoreCase(players.get(i).getPlayerName())){
                                externalPlayerNAme = players.get(i).getPlayerName();
                                uriStr = players.get(i).getDataUri();
                                break;
                            }
                        }
                        streamUrl = AppUtils.buildStreamUrl(context, Integer.parseInt(episodes.get(position).getEpisodeId()), episodes.get(position).getContainerExtension(), AppState.DEFAULT_SOURCE);

                        streamUrl = AppUtils.encodeSpacesInUrl(streamUrl);
                        Intent intent = new Intent(context, PlayExternalPlayerActivity.class);
                        intent.putExtra("url", streamUrl);
                        intent.putExtra("app_name", externalPlayerNAme);
                        intent.putExtra("com.normenix.player", uriStr);
                        context.startActivity(intent);
                    }
                }
            }
        });

        // Third copy of the click flow; this is also the view that receives focus scaling at the
        // end of the bind.
        holder.playLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (episodeStore.countByEpisode(episodes.get(position).getEpisodeId()) > 0) {
                    Log.e("tttt", "" + episodeStore.getElapsedTime(episodes.get(position).getEpisodeId()).intValue());
                }

                if ((castSession != null) && (castSession.isConnected())) {

                    int presentTime = -1;

                    String subTitle = "";

                    // A stored record sets the resume position; both branches produce the same
                    // subtitle.
                    if (episodeStore.countByEpisode(episodes.get(position).getEpisodeId()) > 0) {

                        presentTime = episodeStore.getElapsedTime(episodes.get(position).getEpisodeId()).intValue();

                        subTitle = (context.getResources().getString(R.string.season_number) + " - " + episodes.get(position).getSeason());

                    } else {

                        subTitle = (context.getResources().getString(R.string.season_number) + " - " + episodes.get(position).getSeason());
                    }


                    streamUrl = AppUtils.buildStreamUrl(context, Integer.parseInt(episodes.get(position).getEpisodeId()), episodes.get(position).getContainerExtension(), AppState.DEFAULT_SOURCE);

                    streamUrl = AppUtils.encodeSpacesInUrl(streamUrl);

                    if (castSession != null) {
                        if ((castSession.getRemoteMediaClient() != null) && (castSession.getRemoteMediaClient().getMediaInfo() != null)
                                && (castSession.getRemoteMediaClient().getMediaInfo().getContentId() != null)) {
                            castUrl = castSession.getRemoteMediaClient().getMediaInfo().getContentId();
                        }
                    }

                    // Opens the expanded controls when the stream is already on the receiver,
                    // otherwise loads it remotely.
                    if (castUrl.equals(streamUrl)) {
                        final Intent intent = new Intent(context, ExpandedControlsActivity.class);
                        context.startActivity(intent);
                    } else {
                        String movieName = episodes.get(position).getTitle();
                        PlaybackLauncher.loadRemoteMedia(presentTime, true, PlaybackLauncher.buildMediaInfo(movieName, subTitle, "", 0, streamUrl, "video/mp4",
                                episodes.get(position).getMovieImage(), "", null), castSession, context);

                    }
                } else {
                    // Built-in or external player chosen by the saved setting, matched
                    // case-insensitively.
                    if(AppSettings.getSelectedPlayer(context).equalsIgnoreCase("default")){
                        AppUtils.openExoPlayerStreamById(context, episodes.get(position).getEpisodeId(), episodes.get(position).getContainerExtension(), episodes.get(position).getTitle(), "", AppState.DEFAULT_SOURCE);
                    }else if(AppSettings.getSelectedPlayer(context).equalsIgnoreCase("native")){
                        AppUtils.openSeriesPlayer(context, episodes.get(position).getEpisodeId(), episodes.get(position).getContainerExtension(), episodes.get(position).getTitle(), "", AppState.DEFAULT_SOURCE);
                    }else {
                        ArrayList<ExternalPlayerModelClass> players = new ExternalPlayerDatabase(context).getAllPlayers();
                        String uriStr = "";
                        String externalPlayerNAme = "";
                        for (int i = 0; i < players.size(); i++) {
                            if(AppSettings.getSelectedPlayer(context).equalsIgnoreCase(players.get(i).getPlayerName())){
                                externalPlayerNAme = players.get(i).getPlayerName();
                                uriStr = players.get(i).getDataUri();
                                break;
                            }
                        }
                        streamUrl = AppUtils.buildStreamUrl(context, Integer.parseInt(episodes.get(position).getEpisodeId()), episodes.get(position).getContainerExtension(), AppState.DEFAULT_SOURCE);

                        streamUrl = AppUtils.encodeSpacesInUrl(streamUrl);
                        Intent intent = new Intent(context, PlayExternalPlayerActivity.class);
                        intent.putExtra("url", streamUrl);
                        intent.putExtra("app_name", externalPlayerNAme);
                        intent.putExtra("com.normenix.player", uriStr);
                        context.startActivity(intent);
                    }
                }
            }
        });

        // Long presses on the play button, inner layout and outer row all open the same popup;
        // returning true consumes the press, so no click follows it.
        holder.playLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                showExternalPlayerMenu(holder, episodes.get(position).getEpisodeId(), episodes.get(position).getContainerExtension(), episodes.get(position).getTitle());
                return true;
            }
        });

        holder.oneOuterLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                showExternalPlayerMenu(holder, episodes.get(position).getEpisodeId(), episodes.get(position).getContainerExtension(), episodes.get(position).getTitle());
                return true;
            }
        });

        holder.outerLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                showExternalPlayerMenu(holder, episodes.get(position).getEpisodeId(), episodes.get(position).getContainerExtension(), episodes.get(position).getTitle());
                return true;
            }
        });

        String plot = episodes.get(position).getPlot();

        // Plot and its container are hidden for null, empty or the literal N/A in any case; for
        // example, "n/a" is hidden as well.
        if(plot != null && !plot.isEmpty() && !plot.equalsIgnoreCase("N/A")){
            holder.plotView.setVisibility(View.VISIBLE);
            holder.plotLayout.setVisibility(View.VISIBLE);
            holder.plotView.setText(plot);
        }else {
            holder.plotView.setVisibility(View.GONE);
            holder.plotLayout.setVisibility(View.GONE);
        }

        // Opens the detail screen, passing the episode's id, names, plot, image, duration,
        // container extension, rating and release date as extras under fixed keys.
        holder.downloadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, NewEpisodeDetailActivity.class);
                intent.putExtra("episode_id", episodes.get(position).getEpisodeId());
                intent.putExtra("name", episodes.get(position).getName());
                intent.putExtra("episode_name", episodes.get(position).getTitle());
                intent.putExtra("plot", episodes.get(position).getPlot());
                intent.putExtra("episode_image", episodes.get(position).getMovieImage());
                intent.putExtra("duration", episodes.get(position).getDuration());
                intent.putExtra("container_extension", episodes.get(position).getContainerExtension());
                intent.putExtra("rating", episodes.get(position).getRating());
                intent.putExtra("release_date", episodes.get(position).getReleaseDate());
                context.startActivity(intent);
            }
        });

        // setOnFocusChangeListener replaces any earlier listener, so rebinding a recycled row
        // installs one new scaler rather than stacking them.
        holder.playLayout.setOnFocusChangeListener(new FocusScaleListener(holder.playLayout));
    }

    @Override
    public EpisodeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        // attachToRoot is false because RecyclerView attaches the row itself; passing the parent
        // still lets the layout's parameters resolve against it.
        v = LayoutInflater.from(context).inflate(R.layout.custom_episode_view_adapter, parent, false);
        return new EpisodeViewHolder(v);
    }

    @Override
    public int getItemCount() {
        // Reads the caller's list live, so code that changes the list must notify the adapter to
        // keep rows in step.
        return episodes.size();
    }
}
